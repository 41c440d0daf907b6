package com.ralnoro.ssn;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs a command with a time limit and returns the lines it printed on standard output.
 */
public class RuntimeExecutor
{
    private final long timeout;

    /** @param timeout milliseconds the command may run */
    public RuntimeExecutor(long timeout)
    {
        this.timeout = timeout;
    }

    /** Standard output lines; throws when the command does not end in time. */
    public String[] execute(String[] cmd) throws Exception
    {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(false).start();
        List<String> lines = new ArrayList<String>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String line;
                while ((line = in.readLine()) != null) {
                    synchronized (lines) { lines.add(line); }
                }
            } catch (Exception e) {
                // stream closed when the process is killed
            }
        });
        reader.start();
        if (!p.waitFor(timeout, TimeUnit.MILLISECONDS)) {
            p.destroyForcibly();
            throw new Exception("Command timed out after " + timeout + " ms: " + String.join(" ", cmd));
        }
        reader.join(timeout);
        synchronized (lines) { return lines.toArray(new String[0]); }
    }
}
