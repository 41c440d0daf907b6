package com.ralnoro.metadata;

/** The ContentLocation metadata type. */
public interface ContentLocation extends PrimaryType {
}
