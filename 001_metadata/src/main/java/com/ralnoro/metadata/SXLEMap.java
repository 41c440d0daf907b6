package com.ralnoro.metadata;

/** The SXLEMap metadata type. */
public interface SXLEMap extends PrimaryType {
}
