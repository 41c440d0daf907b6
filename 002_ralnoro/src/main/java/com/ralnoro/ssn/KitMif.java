package com.ralnoro.ssn;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The install status file (sas.mif in the temporary folder) in the status MIF form that software
 * distribution systems read: a component with an InstallStatus group whose Status attribute is
 * "Success" or "Failed" and whose Description attribute explains it. A child installer may leave
 * one behind; its status then stands for the installer's result.
 */
public class KitMif
{
    private String status;

    /** Reads the status the last installer left in the temporary folder, if any. */
    public KitMif()
    {
        try {
            Matcher m = Pattern.compile("NAME\\s*=\\s*\"Status\".*?VALUE\\s*=\\s*\"([^\"]*)\"", Pattern.DOTALL)
                    .matcher(new String(Files.readAllBytes(getMifFile().toPath())));
            if (m.find()) {
                status = m.group(1);
            }
        } catch (IOException e) {
            status = null;
        }
    }

    private static File getMifFile()
    {
        return new File(System.getProperty("java.io.tmpdir"), "sas.mif");
    }

    public static void clearMif()
    {
        getMifFile().delete();
    }

    public String getStatus()
    {
        return status;
    }

    /** 0 for "Success", else -1. */
    public int getStatusRC()
    {
        return "Success".equalsIgnoreCase(status) ? 0 : -1;
    }

    public static void createMif(File mifFile, String status, String description) throws IOException
    {
        try (PrintWriter out = new PrintWriter(mifFile)) {
            out.println("START COMPONENT");
            out.println("NAME = \"WORKSTATION\"");
            out.println("  START GROUP");
            out.println("    NAME = \"InstallStatus\"");
            out.println("    ID = 2");
            out.println("    CLASS = \"MICROSOFT|JOBSTATUS|1.0\"");
            out.println("    START ATTRIBUTE");
            out.println("      NAME = \"Status\"");
            out.println("      ID = 1");
            out.println("      TYPE = STRING(32)");
            out.println("      VALUE = \"" + status + "\"");
            out.println("    END ATTRIBUTE");
            out.println("    START ATTRIBUTE");
            out.println("      NAME = \"Description\"");
            out.println("      ID = 2");
            out.println("      TYPE = STRING(128)");
            out.println("      VALUE = \"" + description + "\"");
            out.println("    END ATTRIBUTE");
            out.println("  END GROUP");
            out.println("END COMPONENT");
        }
    }
}
