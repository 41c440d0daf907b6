/*
 * The code reads the extension registry XML once and answers questions about which products open
 * which file extensions. The constructor builds a map from product code, in sorted order, to an
 * insertion-ordered map from the lowercased extension name to its XML element. Every query
 * lowercases the extension it is given and returns a new sorted set. registerDefault uses one
 * product's element and that product's properties to write the HKCR entries through
 * WindowsRegistry.
 */
package com.ralnoro.tools.installs.extension;

import com.ralnoro.tools.installs.it.AltskuProperties;
import com.ralnoro.tools.installs.it.WindowsRegistry;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The file types the installed products can open (SASHome/InstallMisc/extensionRegistry.xml):
 * <pre>
 * &lt;extensionRegistry&gt;
 *   &lt;product code="base"&gt;
 *     &lt;extension name=".sas" progId="SAS.Program.1" description="SAS Program"
 *                command="&amp;quot;@sas.install.dir@\sas.exe&amp;quot; &amp;quot;%1&amp;quot;" alias="false"/&gt;
 * </pre>
 * An alias extension opens through another extension's program id. Tokens @key@ in a command are
 * the install tool's properties of the product.
 */
public class ExtensionRegistry {
	/** product code to extension name to its element */
	private final Map<String, Map<String, Element>> products = new TreeMap<String, Map<String, Element>>();

	public ExtensionRegistry(File file) throws ExtensionException {
		try {
			// A default DocumentBuilderFactory is used, and getElementsByTagName finds product
			// elements at any depth below the root.
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
			NodeList list = root.getElementsByTagName("product");
			for (int i = 0; i < list.getLength(); i++) {
				Element product = (Element) list.item(i);
				Map<String, Element> extensions = new LinkedHashMap<String, Element>();
				NodeList exts = product.getElementsByTagName("extension");
				for (int j = 0; j < exts.getLength(); j++)
					extensions.put(((Element) exts.item(j)).getAttribute("name").toLowerCase(), (Element) exts.item(j));
				// A repeated product code replaces the earlier product's whole map, and a missing
				// code attribute gives the key "".
				products.put(product.getAttribute("code"), extensions);
			}
		} catch (Exception e) {
			throw new ExtensionException("Unable to read the extension registry " + file, e);
		}
	}

	public Set<String> getProductsWithExtensions() {
		// Returns a copy, so callers cannot change the registry through it.
		return new TreeSet<String>(products.keySet());
	}

	public Set<String> getExtensions(String product) {
		Map<String, Element> extensions = products.get(product);
		// The product code must match exactly; an unknown product gives an empty set rather than
		// null.
		return extensions == null ? new TreeSet<String>() : new TreeSet<String>(extensions.keySet());
	}

	public Set<String> getExtensions() {
		Set<String> all = new TreeSet<String>();
		// Each product adds its own extensions, and the set merges names that several products
		// share.
		for (String product : products.keySet())
			all.addAll(getExtensions(product));
		return all;
	}

	public Set<String> getProductsForExtension(String ext) {
		Set<String> result = new TreeSet<String>();
		// A linear scan over all products. For example, ".SAS" is lowercased to ".sas" and is
		// found wherever a product lists .sas.
		for (Map.Entry<String, Map<String, Element>> e : products.entrySet())
			if (e.getValue().containsKey(ext.toLowerCase()))
				result.add(e.getKey());
		return result;
	}

	/** Extensions more than one product offers. */
	public Set<String> getSharedExtensions() {
		Set<String> shared = new TreeSet<String>();
		// For example, if both base and another product list .sas, its product set has two entries
		// and .sas counts as shared.
		for (String ext : getExtensions())
			if (getProductsForExtension(ext).size() > 1)
				shared.add(ext);
		return shared;
	}

	public Set<String> getProductsWithSharedExtensions() {
		Set<String> result = new TreeSet<String>();
		for (String ext : getSharedExtensions())
			result.addAll(getProductsForExtension(ext));
		return result;
	}

	public boolean isAlias(String ext, String product) {
		Element e = products.containsKey(product) ? products.get(product).get(ext.toLowerCase()) : null;
		// An unknown product, an unknown extension or a missing alias attribute, which reads as
		// "", all give false; "TRUE" counts as true.
		return e != null && "true".equalsIgnoreCase(e.getAttribute("alias"));
	}

	public String getExtensionDescription(String ext, String progId) {
		for (Map<String, Element> extensions : products.values()) {
			Element e = extensions.get(ext.toLowerCase());
			// Products are searched in sorted code order and the first match wins. A null progId
			// matches any entry.
			if (e != null && (progId == null || progId.equalsIgnoreCase(e.getAttribute("progId"))))
				return e.getAttribute("description");
		}
		// With no match, the extension itself is returned, so ".xyz" describes itself as ".xyz".
		return ext;
	}

	/**
	 * Makes the product being set up (install tool property 12ByteCode) the program that opens
	 * the extension: HKCR\ext points at its program id, whose open command is written with the
	 * product's properties filled in.
	 */
	public void registerDefault(String ext, WindowsRegistry winReg, AltskuProperties props) throws ExtensionException {
		// A null or unknown product code leaves e null, and the next step throws.
		String product = props.getProperty("12ByteCode");
		Element e = product == null || !products.containsKey(product) ? null : products.get(product).get(ext.toLowerCase());
		if (e == null)
			throw new ExtensionException("The product " + product + " does not open " + ext, null);
		String progId = e.getAttribute("progId");
		// Sets the default value of HKCR\<ext> to the program id as a REG_SZ string.
		boolean ok = winReg.setValue(WindowsRegistry.HKEY_CLASSES_ROOT, ext, "", progId, WindowsRegistry.REG_SZ);
		// The command is written only after the extension key succeeded, and only when the element
		// has a command attribute.
		if (ok && e.hasAttribute("command")) {
			Matcher m = Pattern.compile("@([^@]+)@").matcher(e.getAttribute("command"));
			StringBuffer command = new StringBuffer();
			while (m.find()) {
				String value = props.getProperty(m.group(1));
				// For example, "@sas.install.dir@\sas.exe" with sas.install.dir=C:\P becomes
				// "C:\P\sas.exe". An unknown key leaves "@key@" in place, and quoteReplacement
				// keeps backslashes and '$' in values literal.
				m.appendReplacement(command, Matcher.quoteReplacement(value == null ? m.group() : value));
			}
			m.appendTail(command);
			// ok now reflects the open-command write, so a failure of either write reaches the
			// check below.
			ok = winReg.setValue(WindowsRegistry.HKEY_CLASSES_ROOT, progId + "\\shell\\open\\command", "", command.toString(), WindowsRegistry.REG_SZ);
		}
		// The exception says which extension and product could not be registered; the registry
		// write that succeeded before the failure is not undone.
		if (!ok)
			throw new ExtensionException("Unable to register " + ext + " for " + product, null);
	}
}
