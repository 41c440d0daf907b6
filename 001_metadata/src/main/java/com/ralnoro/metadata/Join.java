package com.ralnoro.metadata;

/** The Join metadata type. */
public interface Join extends ClassifierMap {
}
