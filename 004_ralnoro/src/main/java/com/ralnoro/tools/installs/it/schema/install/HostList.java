/*
 * Joins the names from the gen HostList with commas for toString.
 */
package com.ralnoro.tools.installs.it.schema.install;

public class HostList
extends com.ralnoro.tools.installs.it.schema.install.gen.HostList
{

    @Override
    public String toString()
    {
        StringBuffer retval = new StringBuffer();
        for( String name : getName() ) {
            retval.append( name + ", " );
        }
        // Strips the trailing ", ", so names a and b give "a, b", and no names give "".
        if( retval.length() <= 2 ) {
            return retval.toString();
        } else {
            return retval.substring( 0, retval.length() - 2 );
        }
    }

}
