package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.ServerContext;

/**
 * Implementation of the ServerContext metadata type. The members of the component types between
 * SoftwareComponent and ServerContext are served by the generic implementation (ModelTypes), which
 * makes the concrete class.
 */
public abstract class ServerContextImpl extends SoftwareComponentImpl implements ServerContext {
}
