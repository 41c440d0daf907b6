package com.ralnoro.tools.installs.it.schema.metadata;

/**
 * Class that allows subclassing ContentsType objects
 * 
 *
 */
public class ContentsType extends com.ralnoro.tools.installs.it.schema.metadata.gen.ContentsType {
}
