package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.metadata.MdFactory;
import com.ralnoro.metadata.MdFactoryImpl;
import com.ralnoro.metadata.MdObjectStore;
import com.ralnoro.metadata.Root;
import com.ralnoro.metadata.TextStore;
import com.ralnoro.metadata.util.ConfigurablePropertiesUtil;
import com.ralnoro.storage.editableproperties.PropertyMap;
import com.ralnoro.tools.webappconfig.util.Logger;
import com.ralnoro.util.SasPasswordString;

import java.io.StringReader;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * Metadata access of the object property tasks: the connection to the metadata server, a configured object found
 * by its FQID, and its property text stores (the notes "Public Configuration Properties" and "Private Configuration
 * Properties", name=value lines). Failures are logged for the task and give null or false.
 */
public final class ObjectPropertiesUtil
{
    private ObjectPropertiesUtil()
    {
    }

    /** Logs on to the server (the password may be encoded); null when that fails. */
    public static MdFactory makeConnection(Task task, String host, String port, String user, String password)
    {
        try
        {
            MdFactory factory = new MdFactoryImpl(false);
            // The password goes through SasPasswordString.decode before use. An exception from the
            // constructor, the decode or the logon all end in the null return, and the factory is
            // not kept.
            factory.getConnection().makeOMRConnection(host, port, user, SasPasswordString.decode(password));
            return factory;
        }
        catch (Exception e)
        {
            Logger.log(Project.MSG_ERR, task, "Cannot connect to the metadata server " + host + ":" + port + ": " + e);
            return null;
        }
    }

    public static MdObjectStore createObjectStore(Task task, MdFactory factory)
    {
        try
        {
            return factory.createObjectStore();
        }
        catch (Exception e)
        {
            Logger.log(Project.MSG_ERR, task, "Cannot create a metadata object store: " + e);
            return null;
        }
    }

    /** The configured object (a SoftwareComponent) with the FQID in the repository; null when not found. */
    public static Root getRoot(Task task, MdFactory factory, String fqid, MdObjectStore store, String repositoryFQID)
    {
        try
        {
            // Only the first object of the subset is used; others with the same id are ignored.
            List found = factory.getOMIUtil().getMetadataObjectsSubset(store, repositoryFQID, "SoftwareComponent", 408,
                    "<XMLSelect search=\"*[@Id='" + fqid + "']\"/>");
            if (!found.isEmpty())
            {
                return (Root) found.get(0);
            }
            // An object that is not found is logged as an error and gives null, the same result as
            // a failed query.
            Logger.log(Project.MSG_ERR, task, "No configured object has the id " + fqid);
        }
        catch (Exception e)
        {
            Logger.log(Project.MSG_ERR, task, "Cannot read the configured object " + fqid + ": " + e);
        }
        return null;
    }

    /** The public or private property text store of the object; null when it has none. */
    public static TextStore getTextStore(Task task, Root root, boolean publicVersion)
    {
        try
        {
            // This gives null when the root has no such note, and an exception also gives null.
            // Callers therefore cannot tell a missing store from a failed read.
            return ConfigurablePropertiesUtil.note(root, publicVersion ? ConfigurablePropertiesUtil.PUBLIC_PROPERTIES
                    : ConfigurablePropertiesUtil.PRIVATE_PROPERTIES);
        }
        catch (Exception e)
        {
            Logger.log(Project.MSG_ERR, task, "Cannot read the property text stores of " + root + ": " + e);
        }
        return null;
    }

    /** Puts the name=value lines of the text store into the map. */
    public static void appendProperties(Task task, Map properties, TextStore textStore)
    {
        try
        {
            PropertyMap text = new PropertyMap();
            // A store with no text loads as no properties. Loaded names overwrite same-named
            // entries already in the map. If an exception occurs while iterating, the entries put
            // before it stay.
            text.load(new StringReader(null == textStore.getStoredText() ? "" : textStore.getStoredText()));
            for (Iterator names = text.getPropertyIterator(); names.hasNext();)
            {
                String name = (String) names.next();
                properties.put(name, text.getProperty(name));
            }
        }
        catch (Exception e)
        {
            Logger.log(Project.MSG_ERR, task, "Cannot read the properties of " + textStore + ": " + e);
        }
    }

    /**
     * Stores the texts in the object's public and private property text stores (a missing store is made in the
     * repository) and writes the object to the server.
     */
    public static boolean setObjectProps(Task task, MdFactory factory, MdObjectStore store, String repositoryID,
                                         Root root, String publicText, String privateText)
    {
        try
        {
            // Pass 0 handles the public store and pass 1 the private one. The same index chooses
            // the store, the name of a created store and the text, so these three must stay in
            // step.
            for (int i = 0; i < 2; i++)
            {
                TextStore textStore = getTextStore(task, root, 0 == i);
                if (null == textStore)
                {
                    textStore = (TextStore) factory.createComplexMetadataObject(store, 0 == i ? ConfigurablePropertiesUtil.PUBLIC_PROPERTIES
                            : ConfigurablePropertiesUtil.PRIVATE_PROPERTIES,
                            "TextStore", repositoryID);
                    // A created store is attached to the root's notes so that the object refers to
                    // it when it is written.
                    root.getNotes().add(textStore);
                }
                textStore.setStoredText(0 == i ? publicText : privateText);
            }
            // There is a single write after both texts are set. An exception before it returns
            // false without this update call, and the in-memory objects are already changed.
            root.updateMetadataAll();
            return true;
        }
        catch (Exception e)
        {
            Logger.log(Project.MSG_ERR, task, "Cannot write the properties of " + root + ": " + e);
            return false;
        }
    }

    public static void closeConnection(Task task, MdFactory factory)
    {
        // Null is accepted so that this can follow a makeConnection that returned null. The
        // connection is closed before the factory is disposed.
        if (null != factory)
        {
            factory.closeOMRConnection();
            factory.dispose();
        }
    }
}
