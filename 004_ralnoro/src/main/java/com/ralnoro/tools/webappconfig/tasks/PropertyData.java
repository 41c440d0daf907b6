package com.ralnoro.tools.webappconfig.tasks;

/**
 * Names one modeled property: the Ant property to set and the metadata property (of the "Application
 * Configuration" property set) whose default value it takes.
 */
public class PropertyData
{
    private final String _antPropertyName;
    private final String _omrPropertyName;

    /**
     * Both names are stored as given, with no null or empty check, and cannot be changed
     * afterwards.
     */
    public PropertyData(String antPropertyName, String omrPropertyName)
    {
        _antPropertyName = antPropertyName;
        _omrPropertyName = omrPropertyName;
    }

    public String getAntPropertyName()
    {
        return _antPropertyName;
    }

    public String getOmrPropertyName()
    {
        return _omrPropertyName;
    }
}
