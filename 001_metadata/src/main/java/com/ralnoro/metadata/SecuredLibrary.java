package com.ralnoro.metadata;

/** The SecuredLibrary metadata type. */
public interface SecuredLibrary extends DeployedDataPackage {
}
