package com.ralnoro.metadata;

/** The Location metadata type. */
public interface Location extends SecondaryType {

}
