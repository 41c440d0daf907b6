/*
 * Parses a sectioned licence data file into an upper-cased section map of NAME=VALUE entries,
 * checks that [SID] holds ORDER and SETNUMID, and builds one inner view per optional section
 * present (SETINIT, JMPPER, SPDSLIC, TLETTER). The views are inner classes that read the shared
 * section map through get, so each value is looked up at call time. Date values become day counts
 * from today through daysTo. The sections can be written back alone as a formatted copy, whose
 * path is then remembered.
 */
package com.ralnoro.ssn;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * A licence data file (SID file). The file is text in sections; each section line is
 * NAME=VALUE, '#' starts a comment, and text before the first section (a mail header, for
 * example) is ignored:
 * <pre>
 * [SID]       ORDER, SETNUMID, SITENAME, PLATFORM, VERSION, REVISION, PRODUCT, PHONEHOME
 * [SETINIT]   EXPIRE (yyyy-mm-dd), GRACE and WARN (days after EXPIRE), OSNAME (comma list)
 * [TLETTER]   one line per licensed product: product name=expiration date
 * [JMPPER]    PLATFORM, ARCHITECTURE, RELEASE, SITEID, START, EXPIRE, DEATH
 * [SPDSLIC]   EXPIRE, DEATH
 * </pre>
 * A file without a [SID] section holding ORDER and SETNUMID is not a licence data file.
 */
public class SID {
    private File m_sidFile;
    private File m_formattedFile = null;
    /**
     * Section name (upper-cased) to its entries, both in file order; entry names keep their case,
     * so get("SID", "ORDER") needs the key written exactly ORDER.
     */
    private final Map<String, Map<String, String>> m_sections = new LinkedHashMap<>();
    private final SetinitFile m_setinit;
    private final JMPPerFile m_jmpPer;
    private final SPDSLicFile m_spdsLic;
    private final TLetter m_tletter;

    public SID(String sidFile) throws IOException {
        this(new File(sidFile));
    }

    public SID(File sidFile) throws IOException {
        m_sidFile = sidFile;
        if (!sidFile.isFile())
            throw new FileNotFoundException(sidFile.getPath());
        // Lines before the first [section] header are skipped because section is still null.
        List<String> lines = Files.readAllLines(sidFile.toPath(), StandardCharsets.UTF_8);
        Map<String, String> section = null;
        for (String line : lines) {
            line = line.trim();
            // A repeated header replaces the earlier section of that name, dropping its entries; a
            // repeated name inside a section keeps the last value.
            if (line.startsWith("[") && line.endsWith("]")) {
                section = new LinkedHashMap<>();
                m_sections.put(line.substring(1, line.length() - 1).trim().toUpperCase(Locale.ENGLISH), section);
            } else if (section != null && !line.startsWith("#") && line.indexOf('=') > 0) {
                int eq = line.indexOf('=');
                section.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        // Checked before the views are built, so a file failing this never yields a SID object.
        if (get("SID", "ORDER") == null || get("SID", "SETNUMID") == null)
            throw new IOException("Not a SAS installation data file: " + sidFile.getPath());
        // Each getter of a view returns null when its section is absent; TLetter.getList relies on
        // this, since it reads the TLETTER section without a null check.
        m_setinit = m_sections.containsKey("SETINIT") ? new SetinitFile() : null;
        m_jmpPer = m_sections.containsKey("JMPPER") ? new JMPPerFile() : null;
        m_spdsLic = m_sections.containsKey("SPDSLIC") ? new SPDSLicFile() : null;
        m_tletter = m_sections.containsKey("TLETTER") ? new TLetter() : null;
    }

    private String get(String section, String name) {
        Map<String, String> s = m_sections.get(section);
        return s == null ? null : s.get(name);
    }

    /** Days from today to a yyyy-mm-dd date (negative when past); Integer.MIN_VALUE if unset. */
    static int daysTo(String date) {
        if (date == null)
            return Integer.MIN_VALUE;
        try {
            return (int) ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(date));
        } catch (DateTimeParseException e) {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Missing or non-numeric values count as 0, so an absent GRACE or WARN adds nothing to the
     * death date.
     */
    private static int intOf(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public File getSIDFile() { return m_sidFile; }
    public void setSIDFile(File file) { m_sidFile = file; }
    public String getOrder() { return get("SID", "ORDER"); }
    public String getSetnumid() { return get("SID", "SETNUMID"); }
    public String getSiteName() { return get("SID", "SITENAME"); }
    public String getVersion() { return get("SID", "VERSION"); }
    public String getRevision() { return get("SID", "REVISION"); }
    public String getPhoneHome() { return get("SID", "PHONEHOME"); }
    public String getPlatformShort() { return get("SID", "PLATFORM"); }

    /**
     * Falls back to "SAS " plus VERSION, which reads "SAS null" when VERSION is also absent.
     */
    public String getSIDHeader() {
        String product = get("SID", "PRODUCT");
        return product != null ? product : "SAS " + getVersion();
    }

    /**
     * Codes are matched in lower case; an unknown code is returned as written, and a missing one
     * yields null.
     */
    public String getPlatformLong() {
        String p = getPlatformShort() == null ? "" : getPlatformShort().toLowerCase(Locale.ENGLISH);
        switch (p) {
            case "win": return "Windows";
            case "wx6": return "Windows for x64";
            case "w64": return "Windows for Itanium";
            case "lnx": return "Linux";
            case "lax": return "Linux for x64";
            case "s64": return "Solaris SPARC (64-bit)";
            case "sax": return "Solaris for x64";
            case "h6i": return "HP-UX Itanium";
            case "r64": return "AIX (64-bit)";
            case "mvs": return "z/OS";
            case "z64": return "z/OS (64-bit)";
            default: return getPlatformShort();
        }
    }

    /**
     * Case-insensitive; a null argument or a missing PLATFORM entry is never valid.
     */
    public boolean isValidPlatform(String platform) {
        return platform != null && platform.equalsIgnoreCase(getPlatformShort());
    }

    /** A requirement of null means the order names no release. */
    public boolean isValidVersion(String version) {
        return version == null || version.equals(getVersion());
    }

    /**
     * Null passes, as in isValidVersion; otherwise the match is exact and case-sensitive.
     */
    public boolean isValidRevision(String revision) {
        return revision == null || revision.equals(getRevision());
    }

    public SetinitFile getSetinit() { return m_setinit; }
    public JMPPerFile getJMPPer() { return m_jmpPer; }
    public SPDSLicFile getSPDSLic() { return m_spdsLic; }
    public TLetter getTLetter() { return m_tletter; }
    public File getFormattedSIDFile() { return m_formattedFile; }

    /** Copies the file as it is to the given path. */
    public boolean write(String path) throws IOException {
        // Copies the current m_sidFile, which setSIDFile may have changed, and overwrites any
        // existing target.
        Files.copy(m_sidFile.toPath(), new File(path).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return true;
    }

    public boolean writeFormattedSIDFile(String folder) {
        return writeFormattedSIDFile(new File(folder));
    }

    /** Writes the sections alone (no surrounding text) under the file's name into the folder. */
    public boolean writeFormattedSIDFile(File folder) {
        // The output keeps the source file's name, so writing into the folder that holds the
        // source replaces the original with the stripped form.
        File out = new File(folder, m_sidFile.getName());
        try (PrintWriter w = new PrintWriter(out, "UTF-8")) {
            for (Map.Entry<String, Map<String, String>> s : m_sections.entrySet()) {
                w.println("[" + s.getKey() + "]");
                for (Map.Entry<String, String> e : s.getValue().entrySet())
                    w.println(e.getKey() + "=" + e.getValue());
            }
        } catch (IOException e) {
            Logging.log.warning("Error writing SID file " + out + ": " + e.getMessage());
            return false;
        }
        // Set only after a successful write, so getFormattedSIDFile stays null until a formatted
        // copy exists.
        m_formattedFile = out;
        return true;
    }

    /** The SAS setinit: dies GRACE + WARN days after it expires. */
    public class SetinitFile {
        public int getDaysToExpire() { return daysTo(get("SETINIT", "EXPIRE")); }

        /**
         * Death is EXPIRE plus GRACE plus WARN days, for example 10 + 30 + 15 = 55 days from
         * today. The unset marker is passed through unchanged so callers can still tell it apart.
         */
        public int getDaysToDeath() {
            int days = getDaysToExpire();
            return days == Integer.MIN_VALUE ? days : days + intOf(get("SETINIT", "GRACE")) + intOf(get("SETINIT", "WARN"));
        }

        /** OSNAME lists the Windows versions the setinit allows; other platforms are not limited. */
        public boolean isValidOSNAME(String winVersion, String platform) {
            String osname = get("SETINIT", "OSNAME");
            // No OSNAME list, or no Windows version to test, places no limit.
            if (osname == null || osname.isEmpty() || winVersion == null)
                return true;
            // Only platforms starting with "w" are checked; with a null platform the list is still
            // checked.
            if (platform != null && !platform.toLowerCase(Locale.ENGLISH).startsWith("w"))
                return true;
            // Entries are trimmed and compared case-insensitively, so OSNAME=Win10, Win11 accepts
            // "win11".
            for (String name : osname.split(","))
                if (name.trim().equalsIgnoreCase(winVersion))
                    return true;
            return false;
        }
    }

    public class JMPPerFile {
        public String getPlatform() { return get("JMPPER", "PLATFORM"); }
        public String getArchitecture() { return get("JMPPER", "ARCHITECTURE"); }
        public String getRelease() { return get("JMPPER", "RELEASE"); }
        public String getSiteID() { return get("JMPPER", "SITEID"); }
        /**
         * Same day-count rule as daysTo: negative once the START date has passed,
         * Integer.MIN_VALUE when START is missing or unparseable.
         */
        public int getDaysToStart() { return daysTo(get("JMPPER", "START")); }
        public int getDaysToExpire() { return daysTo(get("JMPPER", "EXPIRE")); }
        public int getDaysToDeath() { return daysTo(get("JMPPER", "DEATH")); }
    }

    public class SPDSLicFile {
        public int getDaysToExpire() { return daysTo(get("SPDSLIC", "EXPIRE")); }
        public int getDaysToDeath() { return daysTo(get("SPDSLIC", "DEATH")); }
    }

    /** The licensed products with their expiration dates. */
    public class TLetter {
        /**
         * Builds a new Vector on each call, in file order; entries are product name to expiration
         * text as written, not parsed.
         */
        public Vector<TletterData> getList() {
            Vector<TletterData> list = new Vector<>();
            for (Map.Entry<String, String> e : m_sections.get("TLETTER").entrySet())
                list.add(new TletterData(e.getKey(), e.getValue()));
            return list;
        }
    }

    public static class TletterData {
        private final String m_product;
        private final String m_expiration;

        TletterData(String product, String expiration) {
            m_product = product;
            m_expiration = expiration;
        }

        public String getProduct() { return m_product; }
        public String getExpiration() { return m_expiration; }
    }
}
