/*
 * Runs an external command with stdout and stderr merged and returns the output lines gathered by
 * a second thread; after the timeout the process is killed, and the lines read so far are still
 * returned.
 */
package com.ralnoro.ssn;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Runs a command and returns its output lines; a command still running after the timeout is killed. */
public class RuntimeExecutor {
    private final long m_timeoutMillis;

    public RuntimeExecutor(long timeoutMillis) {
        m_timeoutMillis = timeoutMillis;
    }

    public String[] execute(String[] cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        List<String> lines = new ArrayList<>();
        // Draining the pipe on its own thread keeps a command with much output from blocking while
        // waitFor waits.
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String line;
                while ((line = in.readLine()) != null)
                    synchronized (lines) { lines.add(line); }
            } catch (IOException e) {
                Logging.log.fine("Error reading command output: " + e.getMessage());
            }
        });
        reader.start();
        if (!p.waitFor(m_timeoutMillis, TimeUnit.MILLISECONDS)) {
            p.destroyForcibly();
            Logging.log.info("Command timed out after " + m_timeoutMillis + " ms: " + String.join(" ", cmd));
        }
        // Gives the reader at most one second more; it may still be adding, hence the copy under
        // the lock.
        reader.join(1000);
        synchronized (lines) { return lines.toArray(new String[0]); }
    }
}
