package com.ralnoro.ssn;

/** Work that a retry dialog can start again when the user asks for it. */
public interface RetryIface {
    /**
     * Called each time the user asks for the work to run again.
     */
    void retry();
}
