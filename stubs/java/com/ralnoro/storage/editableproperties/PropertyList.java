// Stand-in for the maker's editable property list (com.ralnoro.storage.editableproperties.PropertyList):
// ordered name=value properties, saved one a line as they stand.
package com.ralnoro.storage.editableproperties;

import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

public class PropertyList
{
    protected final Map<String, String> _properties = new LinkedHashMap<String, String>();

    public void addProperty(String name, String value)
    {
        _properties.put(name, value);
    }

    public void save(Writer writer) throws IOException
    {
        for (Map.Entry<String, String> property : _properties.entrySet())
        {
            writer.write(property.getKey() + "=" + property.getValue() + System.lineSeparator());
        }
        writer.flush();
    }
}
