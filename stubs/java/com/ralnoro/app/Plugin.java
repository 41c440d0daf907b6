// Stand-in for the maker's plug-in (com.ralnoro.app.Plugin): one versioned plug-in of a repository, a jar file
// or a folder named <name>_<version> in a "plugins" folder.
package com.ralnoro.app;

import java.io.File;

public class Plugin
{
    private final String _name;
    private final VersionSpec _version;
    private final File _file;

    Plugin(String name, VersionSpec version, File file)
    {
        _name = name;
        _version = version;
        _file = file;
    }

    public String getName()
    {
        return _name;
    }

    public VersionSpec getVersion()
    {
        return _version;
    }

    public File getFile()
    {
        return _file;
    }
}
