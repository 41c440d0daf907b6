/*
 * Makes isClonedRecursively return false instead of null when unset, so callers unboxing it to
 * boolean avoid a NullPointerException.
 */
package com.ralnoro.tools.installs.it.schema.install;

public class CreateUnixLink
extends com.ralnoro.tools.installs.it.schema.install.gen.CreateUnixLink
{

    @Override
    public Boolean isClonedRecursively()
    {
        if ( super.isClonedRecursively() == null )
        {
            return false;
        }
        return super.isClonedRecursively();
    }

}
