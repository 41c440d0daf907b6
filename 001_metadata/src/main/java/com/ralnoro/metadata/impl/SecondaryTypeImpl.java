package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.SecondaryType;

/** Implementation of the SecondaryType metadata type. */
public class SecondaryTypeImpl extends RootImpl implements SecondaryType {
}
