// Stand-in for the maker's pick list (com.ralnoro.app.PickList): the plug-ins an application needs, one a line
// as "<name>" (newest version) or "<name> <version>"; blank lines and lines starting with '#' are skipped.
package com.ralnoro.app;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class PickList
{
    /** Plug-in name to the version asked for (null: the newest). */
    final Map<String, VersionSpec> _picks = new LinkedHashMap<String, VersionSpec>();

    public PickList(InputStream stream) throws IOException
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        for (String line = reader.readLine(); null != line; line = reader.readLine())
        {
            String[] words = line.trim().split("\\s+");
            if (!words[0].isEmpty() && !words[0].startsWith("#"))
            {
                _picks.put(words[0], words.length > 1 ? new VersionSpec(words[1]) : null);
            }
        }
    }
}
