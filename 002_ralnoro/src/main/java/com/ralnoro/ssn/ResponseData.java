package com.ralnoro.ssn;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The answers of a response file: lines "KEY=value" as the panels' responseData() write them
 * (leading blanks allowed, '#' starts a comment, values taken as written, so paths keep their
 * backslashes). The instance made without a file name reads Globals.g_responseFile and is the one
 * getInstance() returns.
 */
public class ResponseData {
    private static ResponseData s_instance = null;
    private final String m_fileName;
    private final Map<String, String> m_values = new HashMap<>();
    private String m_curResponseFileName = null;

    /**
     * Reads Globals.g_responseFile at construction time, so a later change to that field does not
     * reach this instance.
     */
    public ResponseData() {
        this(Globals.g_responseFile);
        // Registers this instance, replacing any earlier one, so getInstance() returns it from now
        // on.
        s_instance = this;
    }

    public ResponseData(String fileName) {
        m_fileName = fileName;
    }

    /** The run's response data; without a response file, an empty one. */
    public static ResponseData getInstance() {
        // Created here but not loaded, so until load() is called every getProperty returns its
        // default.
        if (s_instance == null)
            s_instance = new ResponseData(Globals.g_responseFile);
        return s_instance;
    }

    /** Reads the file; false when it cannot be read. */
    public boolean load() {
        try (BufferedReader in = Files.newBufferedReader(Paths.get(m_fileName), StandardCharsets.UTF_8)) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                // Splits at the first '=', so a value may itself hold '=': "A=b=c" gives key A and
                // value "b=c".
                int eq = line.indexOf('=');
                // eq > 0 skips lines without '=' and lines with an empty key; a repeated key keeps
                // its last value.
                if (!line.startsWith("#") && eq > 0)
                    m_values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
            return true;
        } catch (IOException | RuntimeException e) {
            Logging.log.warning("Error loading response file " + m_fileName + ": " + e.getMessage());
            return false;
        }
    }

    public String getProperty(String key, String defaultValue) {
        return m_values.getOrDefault(key, defaultValue);
    }

    public void setProperty(String key, String value) {
        m_values.put(key, value);
    }

    /** The file this run records its answers in: ResponseRecord_<time>.txt in the SDW data folder. */
    public String getCurResponsefileName() {
        // Fixed at the first call, so every later call in the run names the same file.
        if (m_curResponseFileName == null)
            m_curResponseFileName = Utils.joinPath(Utils.getSDWDataPath(true),
                "ResponseRecord_" + new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date()) + ".txt");
        return m_curResponseFileName;
    }
}
