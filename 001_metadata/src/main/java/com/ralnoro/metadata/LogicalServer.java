package com.ralnoro.metadata;

/** The LogicalServer metadata type. */
public interface LogicalServer extends ServerComponent {
}
