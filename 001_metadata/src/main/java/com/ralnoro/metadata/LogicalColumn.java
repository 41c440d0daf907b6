package com.ralnoro.metadata;

/** The LogicalColumn metadata type. */
public interface LogicalColumn extends Feature {
}
