/*
 * Loads a set of SKU strings from a text file, one per line, and answers case-insensitive
 * membership checks against it. Every string is lower-cased with the English locale before it is
 * stored, looked up or removed.
 */
package com.ralnoro.ssn;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

public class DepotExclusions {
    //holds the skus read from the exclusion file, one per line, in lower case
    private File exclusionFile;
    /**
     * Duplicates are kept out by add, so each SKU appears once.
     */
    private Vector spsSkus = new Vector();

    public DepotExclusions(String file) throws IOException {
        this(new File(file));
    }

    /**
     * A missing or unreadable file throws IOException out of the constructor. An empty file gives
     * an empty set, and an error while closing the file is ignored.
     */
    public DepotExclusions(File file) throws IOException {
        exclusionFile = file;

        FileInputStream stream = null;
        try {
            stream = new FileInputStream(exclusionFile);
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            String spsSku = reader.readLine();
            while (spsSku != null) {
                add(spsSku);
                spsSku = reader.readLine();
            }
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {}
            }
        }
    }

    public boolean contains(String spsSku) {
        // Passing null throws NullPointerException from toLowerCase.
        return spsSkus.contains(spsSku.toLowerCase(Locale.ENGLISH));
    }

    public void add(String spsSku) {
        // Lines that differ only in case are stored once, e.g. "ABC" and "abc" both end up as
        // "abc".
        if (!contains(spsSku)) {
            spsSkus.add(spsSku.toLowerCase(Locale.ENGLISH));
        }
    }

    public boolean remove(String spsSku) {
        return spsSkus.remove(spsSku.toLowerCase(Locale.ENGLISH));
    }

    public Enumeration elements() {
        return spsSkus.elements();
    }
}
