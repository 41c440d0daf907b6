package com.ralnoro.metadata;

/** The LocalizedResource metadata type. */
public interface LocalizedResource extends SecondaryType {

}
