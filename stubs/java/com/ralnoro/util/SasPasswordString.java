// Stand-in for the maker's utility library class com.ralnoro.util.SasPasswordString (not part of
// this project). The encoding is this project's own reversible obscuring (no protection):
//   {sas001}<Base64 of the UTF-8 bytes>
//   {sas002}<Base64 of the UTF-8 bytes, each XORed with a rolling key byte>
// Text without one of these prefixes is clear text; decode returns it unchanged.
package com.ralnoro.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class SasPasswordString
{
    private static final String DEFAULT_SCHEME = "sas002";

    /** Encodes with the default scheme (sas002). */
    public static String encode(String password) throws SasPasswordEncodingException
    {
        return encode(DEFAULT_SCHEME, password);
    }

    /** Encodes with the named scheme, "sas001" or "sas002". */
    public static String encode(String scheme, String password) throws SasPasswordEncodingException
    {
        if (password == null)
            throw new SasPasswordEncodingException("No password to encode");
        byte[] b = password.getBytes(StandardCharsets.UTF_8);
        if ("sas002".equals(scheme))
            mask(b);
        else if (!"sas001".equals(scheme))
            throw new SasPasswordEncodingException("Unknown encoding scheme: " + scheme);
        return "{" + scheme + "}" + Base64.getEncoder().encodeToString(b);
    }

    /** Returns the clear text of an encoded password; clear text (or null) is returned as it is. */
    public static String decode(String text) throws SasPasswordEncodingException
    {
        if (!isEncoded(text))
            return text;
        byte[] b;
        try
        {
            b = Base64.getDecoder().decode(text.substring(8));
        }
        catch (IllegalArgumentException e)
        {
            throw new SasPasswordEncodingException("Malformed encoded password: " + e.getMessage());
        }
        if (text.startsWith("{sas002}"))
            mask(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    /** True when the text carries a {sas001} or {sas002} prefix. */
    public static boolean isEncoded(String text)
    {
        return text != null && (text.startsWith("{sas001}") || text.startsWith("{sas002}"));
    }

    private static void mask(byte[] b)
    {
        for (int i = 0; i < b.length; i++)
            b[i] ^= (byte) (0x5A + 31 * i);
    }
}
