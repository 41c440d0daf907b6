// Stand-in for the error the maker's metadata-server handles raise: carries the server's
// severity ("Error", "Warning", ...) and message. See /work/tools/IOMI.md.
package com.ralnoro.meta.SASOMI;

public class OMIException extends Exception {
    private final String severity;

    public OMIException(String severity, String message) {
        super(message);
        this.severity = severity;
    }

    public String getSeverity() {
        return severity;
    }
}
