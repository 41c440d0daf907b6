package com.ralnoro.ssn;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * The system requisite batch file: a script in the batch folder (Utils.getBatchFilePath) into
 * which the commands of the system requisites are written when the user asks for a batch file
 * instead of running them. One instance per run.
 */
public class BatchFile {
    private static BatchFile s_instance = null;
    private File m_file = null;
    private PrintWriter m_out = null;

    public static synchronized BatchFile getInstance() {
        if (s_instance == null)
            s_instance = new BatchFile();
        return s_instance;
    }

    /** Starts a new batch file, replacing one left by an earlier run. */
    public void createBatchFile() throws IOException {
        // Any writer from an earlier call is closed first, so the old file is released before it
        // is deleted.
        close();
        File folder = new File(Utils.getBatchFilePath(true));
        folder.mkdirs();
        m_file = new File(folder, Utils.getOS() == Utils.OS_WINDOWS ? "sasrequisites.bat" : "sasrequisites.sh");
        // If an earlier file cannot be deleted, the failure is reported as a SecurityException
        // naming its path.
        if (m_file.exists() && !m_file.delete())
            throw new SecurityException(m_file.getPath());
        m_out = new PrintWriter(new FileWriter(m_file));
        Globals.g_batchFile = m_file.getAbsolutePath();
    }

    /** Writes the command lines of one system requisite setup action, headed by its product. */
    public void addCommandLines(String commandLines, ProductData product) {
        // Before createBatchFile, or after close, command lines are dropped without notice.
        if (m_out == null)
            return;
        m_out.println((Utils.getOS() == Utils.OS_WINDOWS ? "rem " : "# ") + product.getProdName());
        m_out.println(commandLines);
        // Flushing after each action keeps the file length, which isEmpty reads, up to date.
        m_out.flush();
    }

    public void close() {
        if (m_out != null)
            m_out.close();
        m_out = null;
    }

    public boolean isEmpty() {
        // True before any file was created and while nothing has been written to it.
        return m_file == null || m_file.length() == 0;
    }

    public String getBatchFileName() {
        return m_file == null ? null : m_file.getName();
    }
}
