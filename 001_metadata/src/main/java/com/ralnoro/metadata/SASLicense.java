package com.ralnoro.metadata;

/** The SASLicense metadata type. */
public interface SASLicense extends PrimaryType {

}
