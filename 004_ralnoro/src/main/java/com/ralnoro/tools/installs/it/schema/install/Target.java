/*
 * Empty subclass of gen Target, returned by ObjectFactoryEx.createTarget.
 */
package com.ralnoro.tools.installs.it.schema.install;

public class Target
extends com.ralnoro.tools.installs.it.schema.install.gen.Target
{


}
