package com.ralnoro.metadata;

/**
 * Error of the metadata library. When it comes from the metadata server it carries the server's
 * message and its severity ("Error", "Warning", ...); otherwise both are null.
 */
public class MdException extends Exception {
    /**
     * Both stay null for the one- and two-argument constructors, so null means the error was not
     * reported by the server.
     */
    private String sasMessage;
    private String sasSeverity;

    public MdException(String message) {
        super(message);
    }

    public MdException(String message, Throwable cause) {
        super(message, cause);
    }

    /** An error reported by the metadata server. */
    public MdException(String severity, String message, Throwable cause) {
        // The server message also becomes the exception message, so getMessage and getSASMessage
        // agree.
        super(message, cause);
        this.sasSeverity = severity;
        this.sasMessage = message;
    }

    public String getSASMessage() {
        return sasMessage;
    }

    public String getSASMessageSeverity() {
        return sasSeverity;
    }
}
