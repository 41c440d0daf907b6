package com.ralnoro.ssn;

import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * The version a SAS jar's manifest carries in its main attribute SAS-Version (or, when that is
 * absent, Implementation-Version), as major.minor.micro; manifests compare by that version.
 */
public class SASManifest implements Comparable<SASManifest> {
    private final String m_version;

    public SASManifest(Manifest manifest) {
        Attributes main = manifest == null ? null : manifest.getMainAttributes();
        String version = main == null ? null : main.getValue("SAS-Version");
        if (version == null && main != null)
            version = main.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
        // Trimmed, so a version of only blanks leaves hasSASVersion() false.
        m_version = version == null ? null : version.trim();
    }

    public boolean hasSASVersion() {
        return m_version != null && !m_version.isEmpty();
    }

    /** The third part of the version ("0" when there is none). */
    public String getMicroVersion() {
        // Needs a version (hasSASVersion() true), since a null m_version throws here. "9.4" gives
        // "0" and "9.4.1" gives "1".
        String[] parts = m_version.split("\\.");
        return parts.length > 2 ? parts[2] : "0";
    }

    @Override
    public int compareTo(SASManifest other) {
        return JREData.compare(m_version, other.m_version);
    }
}
