// Stand-in for the maker's utility library class com.ralnoro.util.SasPasswordEncodingException
// (not part of this project): thrown by SasPasswordString when text cannot be encoded or decoded.
package com.ralnoro.util;

public class SasPasswordEncodingException extends Exception
{
    public SasPasswordEncodingException(String message)
    {
        super(message);
    }
}
