/*
 * Reads text files of name=value lines, optionally grouped under [section] headers, into memory,
 * and writes them back out. load fills a table of sections, the get and set methods read or change
 * it, and save writes every section to a file. Section and value names are stored lowercased with
 * the English locale, so lookups ignore case. Lines that come before any header belong to the ""
 * section, which is the one getProperty and setProperty use.
 */
package com.ralnoro.tools.installs.it;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

class PropsParser {
	/**
	 * Maps each lowercased section name to a Hashtable that maps lowercased names to their values.
	 */
	private Hashtable m_sectionHash = new Hashtable();
	/**
	 * When false, lines starting with "[" are not treated as headers, every pair goes into the ""
	 * section, and save writes no headers.
	 */
	private boolean m_iniFile = false;

	public PropsParser(boolean iniFile){
	    m_iniFile = iniFile;
	}

	public void load( File file, PrintWriter debugFile ) throws FileNotFoundException, IOException {
		String line = null;
		String section = "";
		// Top-of-file lines are added to any "" section already present, so loading several files
		// merges their unsectioned values.
		Hashtable valueHash = (Hashtable)m_sectionHash.get(section);
		if(valueHash == null) valueHash = new Hashtable();

		try {
			BufferedReader in = new BufferedReader( new FileReader( file ) );
			line = in.readLine();
			if (debugFile != null && line != null) debugFile.println("From file: " + file.getName());
			while ( line != null ) {
				line = line.trim();
				if ( line.length() > 0 && ! line.startsWith("#") ) { // ignore comments

					if (m_iniFile && line.startsWith( "[" ) ) { // section
						// A header here saves the section read so far, including the "" section;
						// a repeated header replaces the earlier section's values instead of
						// merging.
						m_sectionHash.put(section.toLowerCase(Locale.ENGLISH), valueHash);
						// Drops the first and last characters, so "[Main]" gives "Main", which is
						// stored as "main".
						section = line.substring( 1, line.length() - 1 );
						valueHash= new Hashtable();

					} else  if ( line.indexOf("=") > -1 ) { // name-value
						// Splits at the first "=", so "a=b=c" gives name "a" and value "b=c". A
						// later duplicate name overwrites the earlier one.
						int equalIndex = line.indexOf("=");
						String name = line.substring(0,equalIndex).toLowerCase(Locale.ENGLISH).trim();
						String value = line.substring(equalIndex+1).trim();
	                    valueHash.put( name, value );
	                    if (debugFile != null) debugFile.println("   " + line);
	                } //endif a name-value pair
                } // endif line length > 0
				line = in.readLine();
            } // endwhile more file lines
            // Stores the last section read, which no following header will store.
            m_sectionHash.put(section.toLowerCase(Locale.ENGLISH), valueHash);
            in.close();

		} catch ( FileNotFoundException e )  {
	    	throw( e );
		} catch ( IOException e ) {
			throw( e );
		}
    } // end load()



	/**
	 * Hashtable enumeration order is unspecified, so sections and names come out in no fixed
	 * order, and comments from the source are not kept. The file is created only when at least one
	 * section exists. In INI mode the "" section is written with the header "[]". upperCase
	 * changes only the names, not the values.
	 */
	public void save( String fullFilePath, boolean upperCase ) throws IOException {
	    try {
	    	PrintWriter outputFile = null;

	    	String sectionKey = null;
	    	String valueKey = null;
	    	String value = null;
	    	Hashtable valueHash = null;

	    	// Walk through collections of sections and values
		    Enumeration sectionsKeys = m_sectionHash.keys();
	        while ( sectionsKeys.hasMoreElements() ) {
	            if ( outputFile == null ) {
		    		outputFile = new PrintWriter( new BufferedWriter(new FileWriter(fullFilePath)) );
		    	}
	                sectionKey = (String) sectionsKeys.nextElement();
	                if (m_iniFile) outputFile.println( "[" +sectionKey+ "]" );

	                // Get the collection of values for the current section
	                valueHash = (Hashtable) m_sectionHash.get(sectionKey);
	                if (valueHash != null) {

	                	// Now walk through the collection of values
	                	Enumeration	valueKeys = valueHash.keys();
	                	while ( valueKeys.hasMoreElements() ) {

	                    	valueKey = (String) valueKeys.nextElement();
	                    	value = (String) valueHash.get(valueKey);

	                    	if (value != null) {
	                    		if(upperCase)
	                        	outputFile.println( valueKey.toUpperCase(Locale.ENGLISH) + "=" + value );
	                    		else
			                        outputFile.println( valueKey + "=" + value );
	                    	}
	                    }
		        }
	        }

	        if (outputFile != null )  outputFile.close();

	    } catch ( IOException e ) {
			throw( e );
		}
    }


	public Enumeration getNames( ) {
		return getNames(""); // The empty section
	}


	public Enumeration getNames( String section ) {
		Hashtable valueHash = (Hashtable) m_sectionHash.get(section.toLowerCase(Locale.ENGLISH));
		// Expects the section to exist, since a missing one leaves valueHash null.
		return valueHash.keys();
	}

	public String getProperty(String name, String defaultValue) {
		return getINIValue("", name, defaultValue); // The empty section
	}

	public void setProperty(String name, String value) {
		setINIValue("", name, value); // The empty section
	}

	public String getINIValue( String section, String name, String defaultValue ) {
		String value = null;

		Hashtable valueHash = (Hashtable) m_sectionHash.get(section.toLowerCase(Locale.ENGLISH));
		if (valueHash != null)
		value = (String) valueHash.get(name.toLowerCase(Locale.ENGLISH));

		// The default is used when either the section or the name is absent.
		if (value == null)
			value = defaultValue;

		return value;
	}

	public void setINIValue( String section, String name, String value ) {

		Hashtable valueHash = (Hashtable)m_sectionHash.get(section.toLowerCase(Locale.ENGLISH));

		if (valueHash == null)
		    valueHash = new Hashtable();

		valueHash.put(name.toLowerCase(Locale.ENGLISH), value);

		// Putting the table back is what adds a section that did not exist before.
		m_sectionHash.put(section.toLowerCase(Locale.ENGLISH), valueHash);

	}
}
