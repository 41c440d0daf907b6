package com.ralnoro.metadata;

/** The Connection metadata type. */
public interface Connection extends PrimaryType {
}
