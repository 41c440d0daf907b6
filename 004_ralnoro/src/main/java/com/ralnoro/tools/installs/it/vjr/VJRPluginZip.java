package com.ralnoro.tools.installs.it.vjr;

import java.io.File;

/** A plugin zip in the VJR store of a depot (one versioned jar, zipped). */
public class VJRPluginZip {
    /**
     * Two instances are equal when their File objects are equal, which compares the abstract paths
     * and not the contents. A relative path and an absolute path to the same zip are unequal.
     */
    private final File file;

    public VJRPluginZip(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return file.getName();
    }

    /**
     * File.length gives 0 when the zip is missing or unreadable, not an error.
     */
    public long getSize() {
        return file.length();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VJRPluginZip && ((VJRPluginZip) o).file.equals(file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }
}
