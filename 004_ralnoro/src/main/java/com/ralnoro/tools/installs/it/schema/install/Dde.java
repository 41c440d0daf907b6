package com.ralnoro.tools.installs.it.schema.install;

/**
 * Extended type for the generated Dde class.
 */
public class Dde
extends com.ralnoro.tools.installs.it.schema.install.gen.Dde
{
}
