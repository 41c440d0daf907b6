package com.ralnoro.ssn;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The MIF status file (sas.mif in the system temp folder) that setups write to report their
 * result to software distribution tools: a component with a group holding the attributes
 * "Status" (Success or Failed) and "Description".
 */
public class KitMif {
    private String m_status = null;

    /** Reads the status of the MIF file, if there is one. */
    public KitMif() {
        // With no MIF file, or none that names a Status attribute, the status stays null, and
        // getStatusRC gives -1.
        File mif = getMifFile();
        if (mif.isFile()) {
            try {
                // ISO-8859-1, the same encoding createMif writes.
                List<String> lines = Files.readAllLines(mif.toPath(), StandardCharsets.ISO_8859_1);
                // Finds the line that reads NAME="Status" once spaces are removed, ignoring case.
                // The value is the first VALUE line before that attribute's END ATTRIBUTE line.
                for (int i = 0; i < lines.size() && m_status == null; i++)
                    if (lines.get(i).replace(" ", "").equalsIgnoreCase("NAME=\"Status\""))
                        for (int j = i + 1; j < lines.size() && m_status == null && !lines.get(j).contains("END ATTRIBUTE"); j++)
                            if (lines.get(j).trim().startsWith("VALUE"))
                                m_status = lines.get(j).substring(lines.get(j).indexOf('=') + 1).trim().replace("\"", "");
            } catch (IOException e) {
                Logging.log.info("Error reading MIF file: " + e.getMessage());
            }
        }
    }

    static File getMifFile() {
        return new File(System.getProperty("java.io.tmpdir"), "sas.mif");
    }

    public String getStatus() {
        return m_status;
    }

    /** 0 for Success, -1 for any other status. */
    public int getStatusRC() {
        return "Success".equalsIgnoreCase(m_status) ? 0 : -1;
    }

    public static void clearMif() {
        // The result of delete is ignored, so a missing file is not an error.
        getMifFile().delete();
    }

    /**
     * Writes to the given file, which need not be getMifFile. The format matches what the
     * constructor reads back.
     */
    public static void createMif(File file, String status, String description) throws IOException {
        try (PrintWriter w = new PrintWriter(file, "ISO-8859-1")) {
            w.println("START COMPONENT");
            w.println("  NAME = \"Deployment Wizard\"");
            w.println("  START GROUP");
            w.println("    NAME = \"InstallStatus\"");
            w.println("    ID = 2");
            w.println("    CLASS = \"MICROSOFT|JOBSTATUS|1.0\"");
            attribute(w, 1, "Status", status);
            attribute(w, 2, "Description", description);
            w.println("  END GROUP");
            w.println("END COMPONENT");
        }
    }

    private static void attribute(PrintWriter w, int id, String name, String value) {
        w.println("    START ATTRIBUTE");
        w.println("      NAME = \"" + name + "\"");
        w.println("      ID = " + id);
        w.println("      ACCESS = READ-ONLY");
        w.println("      TYPE = STRING(128)");
        // The value is written as given inside quotes. The constructor strips every quote when
        // reading.
        w.println("      VALUE = \"" + value + "\"");
        w.println("    END ATTRIBUTE");
    }
}
