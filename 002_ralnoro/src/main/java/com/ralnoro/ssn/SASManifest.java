package com.ralnoro.ssn;

import java.util.jar.Manifest;

/**
 * The version a jar's manifest carries (Implementation-Version, else Specification-Version), read
 * as dotted numbers major.minor.micro... so that two jars can be ordered by it.
 */
public class SASManifest implements Comparable<SASManifest>
{
    private final String version;

    public SASManifest(Manifest manifest)
    {
        String v = null;
        if (manifest != null) {
            v = manifest.getMainAttributes().getValue("Implementation-Version");
            if (v == null) {
                v = manifest.getMainAttributes().getValue("Specification-Version");
            }
        }
        version = v == null ? null : v.trim();
    }

    public boolean hasSASVersion()
    {
        return version != null && version.length() > 0;
    }

    /** The third number of the version, "0" when the version has fewer parts. */
    public String getMicroVersion()
    {
        String[] parts = version.split("[.]");
        return parts.length > 2 ? parts[2] : "0";
    }

    /** Orders by the version's numbers, left to right; a missing number counts as 0. */
    public int compareTo(SASManifest other)
    {
        String[] a = version.split("[.]"), b = other.version.split("[.]");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? number(a[i]) : 0, y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(String s)
    {
        String digits = s.replaceAll("^\\D*(\\d*).*$", "$1");
        return digits.length() == 0 ? 0 : Long.parseLong(digits);
    }
}
