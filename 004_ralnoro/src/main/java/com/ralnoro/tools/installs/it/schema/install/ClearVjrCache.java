/*
 * Empty subclass of gen ClearVjrCache, returned by ObjectFactoryEx.createClearVjrCache.
 */
package com.ralnoro.tools.installs.it.schema.install;

public class ClearVjrCache
extends com.ralnoro.tools.installs.it.schema.install.gen.ClearVjrCache
{


}
