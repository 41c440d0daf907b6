package com.ralnoro.tools.installs.it.vjr;

/** A versioned-jar repository (VJR) store of a depot could not be read, written or validated. */
public class VJRException extends Exception {
    private static final long serialVersionUID = 1L;

    public VJRException(String message) {
        super(message);
    }

    public VJRException(String message, Throwable cause) {
        super(message, cause);
    }
}
