package com.ralnoro.metadata;

/** The SASPassword metadata type. */
public interface SASPassword extends SecondaryType {

}
