// Stand-in for the maker's editable property map (com.ralnoro.storage.editableproperties.PropertyMap):
// a PropertyList read from name=value text (the form PropertyList.save writes), looked up by name.
package com.ralnoro.storage.editableproperties;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Iterator;

public class PropertyMap extends PropertyList
{
    /** Adds the properties of the text: blank lines and lines starting with '#' or '!' are skipped. */
    public void load(Reader reader) throws IOException
    {
        BufferedReader lines = new BufferedReader(reader);
        for (String line = lines.readLine(); null != line; line = lines.readLine())
        {
            String text = line.trim();
            int split = text.indexOf('=');
            if (!text.isEmpty() && !text.startsWith("#") && !text.startsWith("!"))
            {
                addProperty(split < 0 ? text : text.substring(0, split).trim(), split < 0 ? "" : text.substring(split + 1).trim());
            }
        }
    }

    public Iterator<String> getPropertyIterator()
    {
        return _properties.keySet().iterator();
    }

    public String getProperty(String name)
    {
        return _properties.get(name);
    }

    public void setProperty(String name, String value)
    {
        addProperty(name, value);
    }
}
