/*
 * Extends JarFile with one mutable string tag, propertyOwner, that callers can set and read
 * alongside the open archive. Every constructor only passes its arguments to the matching JarFile
 * constructor.
 */
package com.ralnoro.ssn.utils;

import java.io.File;
import java.io.IOException;
import java.util.jar.JarFile;

/**
 * This class implements a simple extension to JarFile that includes storage and
 * retrieval of a propertyOwner key.
 */
public class PropertyJarFile extends JarFile {
    /**
     * This starts as null, and no constructor sets it, so it stays null until setPropertyOwner is
     * called.
     */
    private String propertyOwner = null;

    public PropertyJarFile(File file, boolean verify, int mode) throws IOException {
        super(file, verify, mode);
    }

    public PropertyJarFile(File file, boolean verify) throws IOException {
        super(file, verify);
    }

    public PropertyJarFile(File file) throws IOException {
        super(file);
    }

    public PropertyJarFile(String name, boolean verify) throws IOException {
        super(name, verify);
    }

    public PropertyJarFile(String name) throws IOException {
        super(name);
    }

    public String getPropertyOwner() {
        return propertyOwner;
    }

    public void setPropertyOwner(String propertyOwner) {
        this.propertyOwner = propertyOwner;
    }
}
