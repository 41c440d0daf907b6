package com.ralnoro.ssn;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

/**
 * This class loads and saves the properties file. This class does not depend on
 * any other classes in the project and can be used independently in another
 * project.
 */
class PropsParser
{

    private Hashtable m_sectionHash = new Hashtable();

    private boolean   m_iniFile     = false;

    /**
     * Constructor
     * 
     * @param iniFile
     *            set to true for an ini file with sections, false for
     *            properties file without sections
     */
    public PropsParser(boolean iniFile)
    {
        m_iniFile = iniFile;
    }


    /**
     * Loads the name=value pairs of a file into the section tables.
     * 
     * @param file
     *            the file to read
     * @param debugFile
     *            writer that receives the loaded lines, or null
     * @throws FileNotFoundException
     * @throws IOException
     * 
     */
    public void load(File file, PrintWriter debugFile) throws FileNotFoundException, IOException
    {
        String line = null;
        String section = "";
        // Root entries from an earlier load are reused, so loading several files adds to the root
        // section. Named sections always start with a fresh table.
        Hashtable valueHash = (Hashtable) m_sectionHash.get(section);
        if (valueHash == null)
            valueHash = new Hashtable();

        // load the file
        // load using UTF-8 encoding which handles most content
        FileInputStream stream = null;
        try
        {
            stream = new FileInputStream(file);
            BufferedReader in = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            line = in.readLine();
            if (debugFile != null && line != null)
                debugFile.println("From file: " + file.getName());

            while (line != null)
            {
                // trim so we don't have to test for leading and trailing
                // blanks
                line = line.trim();

                // After trimming, "#" marks a comment only at the start of a line. A "#" later in
                // a value is kept.
                if (line.length() > 0 && !line.startsWith("#"))
                {
                    // if the current line is the beginning of a section
                    // record previous section and start a new section
                    if (m_iniFile && line.startsWith("["))
                    {
                        // The table being finished is stored only if it is named or holds entries,
                        // so an empty root before the first header adds nothing. A repeated
                        // section name replaces the earlier table instead of merging with it.
                        if (section.length() > 0 || !valueHash.isEmpty())
                            m_sectionHash.put(section.toLowerCase(Locale.ENGLISH), valueHash);

                        // The section name is everything between the first and last characters, so
                        // "[Main]" gives "Main". The last character is dropped whatever it is, and
                        // surrounding spaces inside the brackets are kept.
                        section = line.substring(1, line.length() - 1);
                        valueHash = new Hashtable();
                    }
                    else
                    {
                        // write the current line contents to the current
                        // hashtable
                        if (line.indexOf("=") > -1)
                        {
                            // The line is split at the first "=", so values may contain "=": "a =
                            // b=c" gives name "a" and value "b=c". Names are lowercased but values
                            // keep their case, and a repeated name keeps the last value.
                            int equalIndex = line.indexOf("=");
                            String name = line.substring(0, equalIndex).toLowerCase(Locale.ENGLISH).trim();
                            String value = line.substring(equalIndex + 1).trim();
                            valueHash.put(name, value);
                            if (debugFile != null)
                                debugFile.println("   " + line);
                        }
                    }
                }
                line = in.readLine();
            }
            // The last table is always stored, even if empty, so after any load the root or last
            // section has a table for getNames.
            m_sectionHash.put(section.toLowerCase(Locale.ENGLISH), valueHash);
            in.close();
        }
        catch (FileNotFoundException e)
        {
            throw e;
        }
        catch (IOException e)
        {
            throw e;
        }
        finally
        {
            if (stream != null)
            {
                try
                {
                    stream.close();
                }
                catch (IOException e)
                {
                    // exception not handled
                }
            }
        }
    }


    /**
     * saves the name=value pairs of all sections to a properties file
     * 
     * @param fullFilePath
     *            full file path
     * @param upperCase
     *            true to write the names in upper case
     * @throws IOException
     */
    public void save(String fullFilePath, boolean upperCase) throws IOException
    {
        PrintStream outputFile = null;
        try
        {
            String sectionKey = null;
            String valueKey = null;
            String value = null;
            Hashtable valueHash = null;
            Enumeration sectionsKeys = m_sectionHash.keys();

            while (sectionsKeys.hasMoreElements())
            {
                // The file is opened only once a section exists, so with nothing loaded or set, no
                // file is created or truncated.
                if (outputFile == null)
                    outputFile = new PrintStream(new FileOutputStream(fullFilePath), false, "UTF-8");

                sectionKey = (String) sectionsKeys.nextElement();
                // Sections and names are written in Hashtable enumeration order, not the order
                // they were loaded.
                if (m_iniFile)
                    outputFile.println("[" + sectionKey + "]");

                valueHash = (Hashtable) m_sectionHash.get(sectionKey);
                if (valueHash != null)
                {
                    Enumeration valueKeys = valueHash.keys();
                    while (valueKeys.hasMoreElements())
                    {
                        valueKey = (String) valueKeys.nextElement();
                        value = (String) valueHash.get(valueKey);
                        if (value != null)
                        {
                            if (upperCase)
                                outputFile.println(valueKey.toUpperCase(Locale.ENGLISH) + "=" + value);
                            else
                                outputFile.println(valueKey + "=" + value);
                        }
                    }
                }
            }

            // PrintStream does not throw on write failures, so checkError is the only place they
            // surface.
            if (outputFile != null && outputFile.checkError())
                throw new IOException("Error writing file: " + fullFilePath);
        }
        catch (IOException e)
        {
            throw e;
        }
        finally
        {
            if (outputFile != null)
                outputFile.close();
        }
    }


    /**
     * Get the keys/names in this table the root section.
     */
    public Enumeration getNames()
    {
        return getNames("");
    }


    /**
     * Get the keys/names in this table for a specific section.
     */
    public Enumeration getNames(String section)
    {
        // get the hashtable for the specific section
        Hashtable valueHash = (Hashtable) m_sectionHash.get(section.toLowerCase(Locale.ENGLISH));
        // The section must already exist, because an unknown section has no table here.
        return valueHash.keys();
    }


    /**
     * Gets the property value for the property name in the root section
     * 
     * @param name
     *            the property name
     * @param defaultValue
     *            the default value if the property name is not found
     * @return the property's value
     */
    public String getProperty(String name, String defaultValue)
    {
        return getINIValue("", name, defaultValue);
    }


    /**
     * sets the value for a property name in the root section
     * 
     * @param name
     *            the property name
     * @param value
     *            the property value to set
     */
    public void setProperty(String name, String value)
    {
        setINIValue("", name, value);
    }


    /**
     * Gets the property value for the property name in an INI section
     * 
     * @param section
     *            the section in which the property should be found
     * @param name
     *            the property name
     * @param defaultValue
     *            the default value if the property name is not found
     * @return the property's value
     */
    public String getINIValue(String section, String name, String defaultValue)
    {
        String value = null;
        // get the hashtable for the specific section
        Hashtable valueHash = (Hashtable) m_sectionHash.get(section.toLowerCase(Locale.ENGLISH));
        // Both section and name are lowercased, so lookups ignore case: "Port" and "PORT" find the
        // same value.
        if (valueHash != null)
            value = (String) valueHash.get(name.toLowerCase(Locale.ENGLISH));

        if (value == null)
            value = defaultValue;

        return value;
    }


    /**
     * sets the value for a property name in an INI section
     * 
     * @param section
     *            the section in which to set the property name value
     * @param name
     *            the property name
     * @param value
     *            the property value to save
     */
    public void setINIValue(String section, String name, String value)
    {
        Hashtable valueHash = (Hashtable) m_sectionHash.get(section.toLowerCase(Locale.ENGLISH));
        if (valueHash == null)
            valueHash = new Hashtable();
        // Hashtable rejects null, so value must not be null.
        valueHash.put(name.toLowerCase(Locale.ENGLISH), value);
        // This put is needed when the table was newly created above.
        m_sectionHash.put(section.toLowerCase(Locale.ENGLISH), valueHash);
    }

}
