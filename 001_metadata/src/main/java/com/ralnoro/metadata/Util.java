package com.ralnoro.metadata;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Output of the metadata library: diagnostic lines (printOutputln) go to the output stream, the
 * XML traffic with the server (logTraffic) to the log stream when logging is enabled.
 */
public class Util {
    /**
     * Lines reach this stream only while debug is true.
     */
    private static PrintStream out = System.out;
    /**
     * Traffic is written only after setLogStream and while the factory enables logging.
     */
    private static PrintStream log = null;
    static boolean debug = false;

    public static void printOutputln(String line) {
        if (debug) {
            out.println(line);
        }
    }

    /** Writes one request or answer to the log stream, when logging is enabled. */
    public static void logTraffic(MdFactory factory, String what, String xml) {
        if (log != null && factory != null && factory.isLoggingEnabled()) {
            log.println(what + ": " + xml);
            log.flush();
        }
    }

    /**
     * Though instance methods, these replace the static streams for all users; both flush on every
     * line.
     */
    public void setOutputStream(OutputStream stream) {
        out = new PrintStream(stream, true);
    }

    public void setLogStream(OutputStream stream) {
        log = new PrintStream(stream, true);
    }
}
