package com.ralnoro.metadata;

/** The ContentType metadata type. */
public interface ContentType extends PrimaryType {
}
