// Stand-in for the maker's visuals library class com.ralnoro.visuals.util.XMLVisualException (not part of this
// project): thrown when a menu definition cannot be read.
package com.ralnoro.visuals.util;

public class XMLVisualException extends Exception
{
    public XMLVisualException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
