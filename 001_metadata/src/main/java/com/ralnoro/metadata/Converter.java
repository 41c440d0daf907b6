package com.ralnoro.metadata;

/** Conversions between the attribute fields of metadata objects and their map values. */
public final class Converter {
    private Converter() {
    }

    public static Integer toInteger(int value) {
        return Integer.valueOf(value);
    }

    /**
     * Decimal text of an int field, e.g. 12 gives "12".
     */
    public static String toString(int value) {
        return Integer.toString(value);
    }
}
