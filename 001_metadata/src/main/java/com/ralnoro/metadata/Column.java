package com.ralnoro.metadata;

/** The Column metadata type. */
public interface Column extends LogicalColumn {

}
