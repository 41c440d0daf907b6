package com.ralnoro.ssn;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * The system requisite batch file: instead of running the system requirement steps of the selected
 * products, the install tool's setup actions collect their command lines here (one block per
 * product) for the user to run later. Kept in Utils.getBatchFilePath.
 */
public class BatchFile
{
    private static BatchFile instance;

    private PrintWriter out;
    private int lines = 0;

    public static synchronized BatchFile getInstance()
    {
        if (instance == null) {
            instance = new BatchFile();
        }
        return instance;
    }

    public String getBatchFileName()
    {
        return Utils.getOS() == 1 ? "sysreq.bat" : "sysreq.sh";
    }

    /** Starts an empty batch file, replacing an earlier one. */
    public void createBatchFile() throws IOException
    {
        File file = new File(Utils.getBatchFilePath(true), getBatchFileName());
        if (file.exists() && !file.delete()) {
            throw new SecurityException("Cannot delete " + file);
        }
        file.getParentFile().mkdirs();
        out = new PrintWriter(new FileWriter(file));
        out.println(Utils.getOS() == 1 ? "@echo off" : "#!/bin/sh");
        lines = 0;
        file.setExecutable(true);
    }

    /** Appends the command lines of one setup action under a comment naming the product. */
    public void addCommandLines(String commandLines, ProductData product)
    {
        if (out == null) {
            return;
        }
        out.println((Utils.getOS() == 1 ? "rem " : "# ") + product.getProdName());
        out.println(commandLines);
        lines++;
        out.flush();
    }

    public void close()
    {
        if (out != null) {
            out.close();
            out = null;
        }
    }

    /** True when no command lines were written. */
    public boolean isEmpty()
    {
        return lines == 0;
    }
}
