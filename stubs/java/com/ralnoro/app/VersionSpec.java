// Stand-in for the maker's plug-in version (com.ralnoro.app.VersionSpec): a dotted version such as "1.2.10",
// compared part by part (numeric parts as numbers).
package com.ralnoro.app;

public class VersionSpec implements Comparable<VersionSpec>
{
    private final String _text;

    public VersionSpec(String text)
    {
        _text = text;
    }

    public int compareTo(VersionSpec other)
    {
        String[] a = _text.split("\\.");
        String[] b = other._text.split("\\.");
        for (int i = 0; i < Math.min(a.length, b.length); i++)
        {
            int c = a[i].matches("\\d+") && b[i].matches("\\d+")
                    ? Long.compare(Long.parseLong(a[i]), Long.parseLong(b[i])) : a[i].compareTo(b[i]);
            if (c != 0)
            {
                return c;
            }
        }
        return a.length - b.length;
    }

    @Override
    public String toString()
    {
        return _text;
    }
}
