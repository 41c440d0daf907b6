// Stand-in for the maker's plug-in repository (com.ralnoro.app.Repository): the "plugins" folders of the folders
// listed in the system property sas.app.repository.path, holding plug-ins as <name>_<version>[.jar].
package com.ralnoro.app;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Repository
{
    public static final String PATH_PROPERTY = "sas.app.repository.path";

    private final List<Plugin> _plugins = new ArrayList<Plugin>();

    public static Repository getDefaultRepository()
    {
        String path = System.getProperty(PATH_PROPERTY);
        if (null == path || path.trim().isEmpty())
        {
            throw new IllegalStateException(PATH_PROPERTY + " is not set");
        }
        Repository repository = new Repository();
        for (String folder : path.split(File.pathSeparator))
        {
            File[] entries = new File(folder, "plugins").listFiles();
            for (int i = 0; null != entries && i < entries.length; i++)
            {
                String name = entries[i].getName().replaceFirst("\\.jar$", "");
                int split = name.lastIndexOf('_');
                if (split > 0)
                {
                    repository._plugins.add(new Plugin(name.substring(0, split),
                            new VersionSpec(name.substring(split + 1)), entries[i]));
                }
            }
        }
        return repository;
    }

    /** The plug-ins of the pick list, each in the version asked for or else the newest; one missing fails. */
    public Plugin[] find(PickList picklist)
    {
        List<Plugin> found = new ArrayList<Plugin>();
        for (Map.Entry<String, VersionSpec> pick : picklist._picks.entrySet())
        {
            Plugin best = null;
            for (Plugin plugin : _plugins)
            {
                if (plugin.getName().equals(pick.getKey())
                        && (null == pick.getValue() ? null == best || plugin.getVersion().compareTo(best.getVersion()) > 0
                                                    : 0 == pick.getValue().compareTo(plugin.getVersion())))
                {
                    best = plugin;
                }
            }
            if (null == best)
            {
                throw new IllegalArgumentException("Plug-in not in the repository: " + pick.getKey()
                        + (null == pick.getValue() ? "" : " " + pick.getValue()));
            }
            found.add(best);
        }
        return found.toArray(new Plugin[0]);
    }
}
