package com.ralnoro.metadata.util;

import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdStore;
import com.ralnoro.metadata.Root;
import com.ralnoro.metadata.TextStore;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * The configuration properties of a configurable object: its notes (TextStores) "Public Configuration
 * Properties" and "Private Configuration Properties", each holding properties text.
 */
public final class ConfigurablePropertiesUtil {
    public static final String PUBLIC_PROPERTIES = "Public Configuration Properties";
    public static final String PRIVATE_PROPERTIES = "Private Configuration Properties";

    private ConfigurablePropertiesUtil() {
    }

    /** Reads the object's public and private properties into the given maps. */
    public static void getObjectProperties(Root object, Map<String, String> publicProperties,
            Map<String, String> privateProperties) throws MdException {
        read(note(object, PUBLIC_PROPERTIES), publicProperties);
        read(note(object, PRIVATE_PROPERTIES), privateProperties);
    }

    /**
     * Writes the maps as the object's public and private properties (a missing note is created); the
     * changes go to the server with the store's updatedMetadataAll.
     */
    public static void setObjectProperties(Root object, Map<String, String> publicProperties,
            Map<String, String> privateProperties) throws MdException {
        write(object, PUBLIC_PROPERTIES, publicProperties);
        write(object, PRIVATE_PROPERTIES, privateProperties);
    }

    /** The object's note (TextStore) of that name; null when it has none. */
    public static TextStore note(Root object, String name) throws MdException {
        for (Object note : object.getNotes()) {
            if (note instanceof TextStore && name.equals(((TextStore) note).getName())) {
                return (TextStore) note;
            }
        }
        return null;
    }

    private static void read(TextStore note, Map<String, String> target) throws MdException {
        // A null map skips that note, and a missing note leaves the map as it was. Keys read are
        // added to the map, overwriting equal keys and keeping the others.
        if (note == null || target == null) {
            return;
        }
        Properties p = new Properties();
        try {
            p.load(new StringReader(note.getStoredText()));
        } catch (IOException e) {
            throw new MdException("The properties of " + note.getName() + " cannot be read: " + e.getMessage(), e);
        }
        for (String key : p.stringPropertyNames()) {
            target.put(key, p.getProperty(key));
        }
    }

    private static void write(Root object, String name, Map<String, String> values) throws MdException {
        // A null map leaves the note untouched. An empty map writes empty text and still creates a
        // missing note.
        if (values == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        // Entries are sorted by key through a TreeMap, so the same values always give the same
        // text and the comparison before setStoredText can skip an unchanged note. Each entry is
        // stored through its own Properties so its escaping matches what Properties.load reads
        // back.
        for (Map.Entry<String, String> e : new TreeMap<String, String>(values).entrySet()) {
            Properties one = new Properties();
            // Properties refuses a null value, so null is written as an empty value and reads back
            // as "" rather than null.
            one.setProperty(e.getKey(), e.getValue() == null ? "" : e.getValue());
            StringWriter w = new StringWriter();
            try {
                one.store(w, null);
            } catch (IOException ex) {
                throw new MdException(ex.getMessage(), ex);
            }
            // Properties.store writes a date comment first
            text.append(w.toString().substring(w.toString().indexOf('\n') + 1));
        }
        TextStore note = note(object, name);
        if (note == null) {
            MdStore store = object.getObjectStore();
            note = (TextStore) store.getFactory().createComplexMetadataObject(store, name, "TextStore",
                    object.getRepositoryID());
            object.getNotes().add(note);
        }
        // The text is set only when it differs, so rewriting unchanged values does not put the
        // note on the store's change list.
        if (!text.toString().equals(note.getStoredText())) {
            note.setStoredText(text.toString());
        }
    }
}
