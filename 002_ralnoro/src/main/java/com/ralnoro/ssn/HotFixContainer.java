/*
 * Reads a hot fix container's manifest once, in the constructor, and answers questions about its
 * updates from that parsed tree. Updates are looked up by id, or by a SKU they list. Install and
 * configure updates are linked through optional pair entries, and a pair can be found from either
 * of its two ids.
 */
package com.ralnoro.ssn;

import com.ralnoro.ssn.schema.hotfix.package_manifest.gen.ContainerManifest;
import com.ralnoro.ssn.schema.hotfix.package_manifest.gen.InstallAndConfigPair;
import com.ralnoro.ssn.schema.hotfix.package_manifest.gen.Update;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;

import java.io.IOException;
import java.io.InputStream;

/**
 * The manifest.xml of a hot fix container (hot_fix_data/<dir>/manifest.xml in a hot fix
 * package): the container id, its updates (id, product, whether configurable or configure-data
 * only, skus) and the pairs of an install update with its configure update.
 */
public class HotFixContainer {
    private final ContainerManifest m_manifest;

    public HotFixContainer(InputStream manifestXml) throws IOException {
        try {
            m_manifest = (ContainerManifest) JAXBContext.newInstance(ContainerManifest.class)
                .createUnmarshaller().unmarshal(manifestXml);
        } catch (JAXBException e) {
            // Wraps the JAXB failure so that callers handle a bad manifest and an unreadable
            // stream as the same IOException.
            throw new IOException("Invalid hot fix container manifest: " + e.getMessage(), e);
        }
    }

    public String getContainerId() {
        return m_manifest.getContainerId();
    }

    private Update getUpdate(String id) {
        // Returns the first update with that id, or null, which the boolean checks below turn into
        // false.
        for (Update update : m_manifest.getUpdate())
            if (update.getId().equals(id))
                return update;
        return null;
    }

    private InstallAndConfigPair getPair(String id) {
        // The pairs element is optional, so a manifest without it reports every update as
        // unpaired.
        if (m_manifest.getInstallAndConfigPairs() != null)
            for (InstallAndConfigPair pair : m_manifest.getInstallAndConfigPairs().getInstallAndConfigPair())
                if (pair.getInstallUpdate().equals(id) || pair.getConfigUpdate().equals(id))
                    return pair;
        return null;
    }

    /** The id of the update that holds the sku, or null. */
    public String getMemberIdForSku(String sku) {
        // SKU matching is exact and case-sensitive, and updates with no skus element are skipped.
        for (Update update : m_manifest.getUpdate())
            if (update.getSkus() != null && update.getSkus().getSku().contains(sku))
                return update.getId();
        return null;
    }

    public boolean isHotFixConfigurable(String id) {
        Update update = getUpdate(id);
        // Boolean.TRUE.equals makes a missing attribute (null) count as false.
        return update != null && Boolean.TRUE.equals(update.isConfig());
    }

    public boolean isHotFixConfigureDataOnly(String id) {
        Update update = getUpdate(id);
        return update != null && Boolean.TRUE.equals(update.isConfigureDataOnly());
    }

    public boolean isUpdatePaired(String id) {
        return getPair(id) != null;
    }

    public String getInstallUpdate(String id) {
        InstallAndConfigPair pair = getPair(id);
        return pair == null ? null : pair.getInstallUpdate();
    }

    public String getConfigUpdate(String id) {
        InstallAndConfigPair pair = getPair(id);
        // Given the install update's id, this returns its configure partner; given the configure
        // id, it returns that same id.
        return pair == null ? null : pair.getConfigUpdate();
    }
}
