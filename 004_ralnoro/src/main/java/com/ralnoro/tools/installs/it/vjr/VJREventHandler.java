package com.ralnoro.tools.installs.it.vjr;

/** Told of every VJR event; its answer lets the running operation go on or stops it. */
public interface VJREventHandler {
    /**
     * ABORT makes the running operation throw a VJRException; CONTINUE lets it go on.
     */
    enum Action { CONTINUE, ABORT }

    Action notify(VJREvent event);
}
