/*
 * Empty subclass of gen FontsList; it inherits all state unchanged.
 */
package com.ralnoro.tools.installs.it.schema.install;

public class FontsList
extends com.ralnoro.tools.installs.it.schema.install.gen.FontsList
{


}
