/*
 * Rewrites an INI file in place by applying edits described in an XML file from the install
 * package. execute first loads the INI into the shared ini map with parseIni, then streams the XML
 * through IniXmlHandler, which adds, replaces or removes sections and keys in that same map, and
 * finally writes the whole map back over the INI through getWriter. preExecute checks the required
 * attributes and the XML's existence beforehand. On MVS every phase returns at once.
 */
package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.schema.install.gen.ModifyIni;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class ModifyIniTask extends InstallationTask {

	/**
	 * Section name to ordered key/value map, in file order; the null section holds keys that
	 * appear before any header.
	 */
	protected Map<String,Map<String,String>> ini;

	public void preExecute() throws Exception {
		// On MVS this returns before super.preExecute, so the base checks are skipped as well.
		if (TaskHelper.getOS() == TaskHelper.OS_MVS) {
			return;
		}
		if (getIniFile() == null) {
			// throw exception on missing iniFile
			throw new InstallException(
					InstallException.UNRECOVERABLE_SYSTEM_ISSUE,
					this,
					getBundle().messageString("IniModify.IniFileRequired"),
					"iniFile is a required attribute for the iniModify task",
					null);
		}
		if (getModificationXml() == null) {
			// throw exception on missing modificationXml
			throw new InstallException(
					InstallException.UNRECOVERABLE_PACKAGE_ISSUE,
					this,
					getBundle().messageString("IniModify.ModificationXmlRequired"),
					"modificationXml is a required attribute for the iniModify task",
					null);
		}
		// confirm the existence of the xml file
		if (!getController().getFS().exists(getModificationXml())) {
			throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, this,
					getBundle().messageString("IniModify.ModificationXmlMustExist", getModificationXml()),
					"modification XML file must exist",
					null
			);
		}
		super.preExecute();
	}


	public void execute() throws InstallException {
		if (TaskHelper.getOS() == TaskHelper.OS_MVS) {
			return;
		}
		// confirm the existence of the ini that will be modified
		if (!getController().getFS().exists(getIniFile())) {
			throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, this,
					getBundle().messageString("IniModify.IniFileMustExist", getIniFile()),
					"ini file must exist",
					null
			);
		}

		// The INI must be loaded before parsing, because the handler edits the map that parseIni
		// builds.
		try {
			// read the ini file into memory
			parseIni(getIniFile());

			// create the SAX parser
			XMLReader parser = XMLReaderFactory.createXMLReader();
			// do not resolve external entities
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// With both entity features off, the modification XML cannot pull in external files or
			// URLs.
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// create the reader for the xml
			InputStream is = getController().getFS().getInputStream(getModificationXml());
			// create the handler and set it on the parser
			ContentHandler handler = new IniXmlHandler();
			parser.setContentHandler(handler);
			parser.parse(new InputSource(new InputStreamReader(is)));
		} catch (Exception e) {
			// A failure to read the INI or to parse the XML is reported as a package issue.
			throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, this,
					getBundle().messageString("IniModify.CanNotReadFile", getModificationXml()),
					"Can not read file",
					e
			);
		}
		
		// write out the updated ini
		try {
			// FileWriter truncates the INI, so everything not held in the map, such as comments,
			// blank lines and empty sections, is lost.
			BufferedWriter bw = getWriter();
			for (String section : getIni().keySet()) {
				// The null section is written without a header line.
				if (section != null) {
					bw.append("[" + section + "]");
					bw.newLine();
				}
				for (String key : getIni().get(section).keySet()) {
					String val = getIni().get(section).get(key);
					// The key test ignores case, so "masterprop" also gets @SASHOME@ replaced by
					// the SASHome system property.
					if ("MASTERPROP".equalsIgnoreCase(key)){
						val = val.replace("@SASHOME@", System.getProperty("SASHome") );
					} 
					bw.append( key + "=" + val);
					bw.newLine();
				}
				// Each section, including the null one, is followed by one blank line.
				bw.newLine();
			}
			bw.flush();
		} catch (Exception e) {
			throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, this,
					getBundle().messageString("IniModify.CanNotWriteFile", getIniFile()),
					"Can not write file",
					e
			);
		}	
	}

	@Override
	public void postExecute() throws Exception {

	}

	@Override
	public void retry() throws InstallException {

	}

	@Override
	public void rollback() throws InstallException {



	}

	@Override
	public String descriptionForLog() {
		Map<String,String> params = new HashMap<String, String>();
		// The log description carries no parameters.
		return TaskHelper.getDescriptionForLog("IniModifyTask", params); 
	}

	/**
	 * Lines that match neither pattern are dropped. A section's map is created only when its first
	 * key appears, so a header with no keys never reaches ini, and a repeated header replaces the
	 * earlier map.
	 */
	protected void parseIni(String path) throws IOException {
		String section = null;
		InputStream is = getController().getFS().getInputStream(path);
		BufferedReader br = new BufferedReader(
				new InputStreamReader(is)
		);
		// Since matches() needs the whole line, "[core]" is a header but "[core] x" is not.
		Pattern sectionRegex = Pattern.compile("^\\[([^]]+)\\]");
		// The leading \s* absorbs indentation, so "  a=b" gives key "a", while spaces before '='
		// stay part of the key.
		Pattern keyValueRegex = Pattern.compile("^\\s*([^=]+)=(.*)$");
		String line;
		Map<String,String> props = null;
		this.ini = new LinkedHashMap<String, Map<String,String>>();
		while ((line = br.readLine()) != null) {
			Matcher sectionMatch = sectionRegex.matcher(line);
			Matcher keyValueMatch = keyValueRegex.matcher(line);
			if (sectionMatch.matches()) {
				// The previous section is stored only when the header that ends it is reached, or
				// after the loop.
				if (props != null) {
					this.ini.put(section, props);
				}
				section = sectionMatch.group(1);
				props = null;
			}
			else if (keyValueMatch.matches()) {
				if (props == null) {
					props = new LinkedHashMap<String, String>();
				}
				props.put(keyValueMatch.group(1), keyValueMatch.group(2));
			}
		}

		if (props != null) {
			this.ini.put(section, props);
		}

	}

	public String getIniFile() {
		return ((ModifyIni)getData()).getIniFile();
	}

	public String getModificationXml() {
		// The XML path is always resolved against the package directory.
		return getController().getPackageDir() + File.separator + ((ModifyIni)getData()).getModificationXml();
	}

	public Map<String,Map<String,String>> getIni() {
		return this.ini;
	}

	/**
	 * Output goes only through this method.
	 */
	protected BufferedWriter getWriter() throws IOException {
		return new BufferedWriter(
				new FileWriter(getIniFile())
		);
	}
	
	private final class IniXmlHandler extends DefaultHandler {
		private static final String INI_MODIFY = "iniModify";
		private static final String SECTION = "section";
		private static final String NAME = "name";
		private static final String REMOVE = "remove";
		private static final String TRUE = "true";
		private static final String SEQUENCE = "sequence";

		/**
		 * These fields carry state between SAX callbacks: section is set by a section start tag
		 * and cleared at its end tag, and key is non-null only while a value's text is being
		 * gathered.
		 */
		private String section = null, key = null;
		private StringBuilder buffer = new StringBuilder();
		/**
		 * This set persists for the whole document, so a removed name also blocks values from
		 * later section elements that have the same name.
		 */
		private Set<String> removedSections = new HashSet<String>();

		public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
			boolean remove = false;
			if (SECTION.equals(name)) {
				// this can result in removing an entire section
				for (int i = 0; i < attributes.getLength(); i++) {
					if (NAME.equals(attributes.getLocalName(i))) {
						section = attributes.getValue(i);
					}
					else if (REMOVE.equals(attributes.getLocalName(i)) && TRUE.equals(attributes.getValue(i))) {
						remove = true;
					}
				}
				if (remove) {
					ini.remove(section);
					removedSections.add(section);
				}
			}
			else if (!INI_MODIFY.equals(name)) {
				key = name;
				buffer.setLength(0);
				for (int i = 0; i < attributes.getLength(); i++) {
					if (SEQUENCE.equals(attributes.getLocalName(i))) {
						// A sequence attribute makes repeated names distinct: <path sequence="2">
						// yields the key "path_2".
						key = key + "_" + attributes.getValue(i);
					}
					else if (REMOVE.equals(attributes.getLocalName(i)) && TRUE.equals(attributes.getValue(i))) {
						remove = true;
					}
				}
				if (remove) {
					Map<String,String> props = ini.get(section);
					if (props != null) {
						props.remove(key);
					}
					// Clearing key makes characters and endElement ignore this element's text.
					key = null;
				}
			}
		}

		public void endElement(String uri, String localName, String name) throws SAXException {
			if (SECTION.equals(name)) {
				section = null;
			}
			else if (!INI_MODIFY.equals(name) && (key != null) && !removedSections.contains(section)) {
				Map<String,String> props = ini.get(section);
				if (props == null) {
					props = new LinkedHashMap<String, String>();
					ini.put(section, props);
				}
				String temp = buffer.toString();
				// Separators are made native. On Unix, "lib\a.jar;lib\b.jar" becomes
				// "lib/a.jar:lib/b.jar"; on Windows, "a/b:c" becomes "a\b;c".
				temp = temp.replace("\\", File.separator);
				temp = temp.replace("/", File.separator);
				temp = temp.replace(";", File.pathSeparator);
				temp = temp.replace(":", File.pathSeparator);
				props.put(key, temp);
				buffer.setLength(0);
				key = null;
			}
		}

		/**
		 * SAX may deliver one value's text in several chunks, so the chunks are appended rather
		 * than assigned.
		 */
		public void characters(char[] ch, int start, int length) throws SAXException {
			if (key != null) {
				buffer.append(ch, start, length);
			}
		}
	}
}
