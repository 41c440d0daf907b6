package com.ralnoro.metadata;

/** The SASClientConnection metadata type. */
public interface SASClientConnection extends Connection {
}
