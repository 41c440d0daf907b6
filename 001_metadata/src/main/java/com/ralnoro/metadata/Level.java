package com.ralnoro.metadata;

/** The Level metadata type. */
public interface Level extends Feature {

}
