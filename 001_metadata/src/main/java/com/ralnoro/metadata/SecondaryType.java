package com.ralnoro.metadata;

/** The SecondaryType metadata type. */
public interface SecondaryType extends Root {
}
