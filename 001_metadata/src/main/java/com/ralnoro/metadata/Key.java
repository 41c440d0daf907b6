package com.ralnoro.metadata;

/** The Key metadata type. */
public interface Key extends SecondaryType {
}
