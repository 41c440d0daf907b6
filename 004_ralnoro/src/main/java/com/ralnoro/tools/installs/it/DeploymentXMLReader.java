/*
 * Loads a deployment description by unmarshalling XML into an ItTasks tree with JAXB, then answers
 * questions about it: locales per host and encoding, and the hotfix name, security flags, restart
 * need and maintenance-version range. Every query reads the tree parsed at construction. Hotfix
 * queries return null, false or 0 when the install or hotfix element is absent. The locale queries
 * read the locales element directly.
 */
package com.ralnoro.tools.installs.it;

import com.ralnoro.tools.installs.schema.ittasks.Hotfix;
import com.ralnoro.tools.installs.schema.ittasks.ItTasks;
import com.ralnoro.tools.installs.schema.ittasks.LocaleType;
import com.ralnoro.tools.installs.schema.ittasks.LocalesForHostType;
import com.ralnoro.tools.installs.schema.ittasks.Max;
import com.ralnoro.tools.installs.schema.ittasks.Version;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

public class DeploymentXMLReader {
	private ItTasks tasks;

	/**
	 * The context is built from the schema package through this class's loader, and unmarshalling
	 * against ItTasks.class binds the root to that type. Parse errors propagate as JAXBException.
	 */
	public DeploymentXMLReader(File deploymentFile) throws JAXBException {
		try {

			JAXBContext jc = JAXBContext.newInstance(
					"com.ralnoro.tools.installs.schema.ittasks",
					this.getClass().getClassLoader());

			Unmarshaller u = jc.createUnmarshaller();

			JAXBElement<ItTasks> deploymentDataJax = u
					.unmarshal(new StreamSource(deploymentFile), ItTasks.class);

			this.tasks = deploymentDataJax.getValue();
		}

		catch (JAXBException e) {
			throw e;
		}
	}
	
	/**
	 * Same as the File constructor, but reads the document from a stream.
	 */
	public DeploymentXMLReader(InputStream inputStream) throws JAXBException {
		try {

			JAXBContext jc = JAXBContext.newInstance(
					"com.ralnoro.tools.installs.schema.ittasks",
					this.getClass().getClassLoader());

			Unmarshaller u = jc.createUnmarshaller();

			JAXBElement<ItTasks> deploymentDataJax = u
					.unmarshal(new StreamSource(inputStream), ItTasks.class);

			this.tasks = deploymentDataJax.getValue();
		}

		catch (JAXBException e) {
			throw e;
		}
	}

	/**
	 * True whenever the falseSkus element is present, even if it is empty.
	 */
	public boolean isSysReq() {
		if (tasks.getFalseSkus() != null) {
			return true;
		}
		return false;
	}

	/**
	 * For host "mvs", a two-character two_byte is required and must match the entry's twoByte
	 * ignoring case. For any other host, the first entry whose host matches ignoring case is
	 * returned and two_byte is ignored. Example: ("MVS", "x") returns null at once because the
	 * code has length 1.
	 */
	public LocalesForHostType getLocalesForHost(String host, String two_byte) {

		if (host.equalsIgnoreCase("mvs") && two_byte == null) {
			return null;
		}

		if (host.equalsIgnoreCase("mvs") && two_byte.length() != 2) {
			return null;
		}

		final List<LocalesForHostType> locales = this.tasks.getLocales()
				.getLocalesForHost();

		for (LocalesForHostType l : locales) {
			if (l.getHost().equalsIgnoreCase(host)) {
				if (host.equalsIgnoreCase("mvs")) {
					if (l.getTwoByte().equalsIgnoreCase(two_byte)) {
						return l;
					}
				} else {
					return l;
				}
			}
		}

		return null;
	}

	
	/**
	 * Scans every mvs entry with a matching two-byte code and returns the first locale flagged
	 * default, moving on to later matching entries if one has none. Returns null if two_byte is
	 * not exactly two characters or nothing matches.
	 */
	public LocaleType getDefaultLocaleForMVSEncoding(String two_byte){
		if(two_byte == null || two_byte.length() != 2 ){
			return null;
		}
		
		final List<LocalesForHostType> locales = this.tasks.getLocales()
				.getLocalesForHost();
		
		for(LocalesForHostType lfh : locales){
			if(lfh.getHost().equalsIgnoreCase("mvs") && lfh.getTwoByte().equalsIgnoreCase(two_byte)){
				
				for(LocaleType l: lfh.getLocale()){
					if(l.isDefault() == true){
						return l;
					}
				}
						
				
			}
		}
		return null;
	}
	
	/**
	 * Requires a five-character locale name such as "en_US", compared ignoring case within mvs
	 * entries that match two_byte.
	 */
	public LocaleType getLocaleForMVSEncodingAndName(String two_byte, String localeName){
		if(two_byte == null || two_byte.length() != 2 ){
			return null;
		}
		if(localeName == null || localeName.length() != 5 ){
			return null;
		}
		
		final List<LocalesForHostType> locales = this.tasks.getLocales()
				.getLocalesForHost();
		
		for(LocalesForHostType lfh : locales){
			if(lfh.getHost().equalsIgnoreCase("mvs") && lfh.getTwoByte().equalsIgnoreCase(two_byte)){
				
				for(LocaleType l: lfh.getLocale()){
					if(l.getName().equalsIgnoreCase(localeName)){
						return l;
					}
				}
						
				
			}
		}
		return null;
	}

	/**
	 * Any null along the install path is treated as false.
	 */
	public boolean isTargetByBaseHost() {

		try {
			return this.tasks.getInstall().isTargetByBaseHost();
		} catch (NullPointerException e) {
			return false;
		}

	}

	/**
	 * Returns null when the install or hotfix element is missing.
	 */
	public String getHotFixName() {
		try {
			return this.tasks.getInstall().getHotfix().getName();
		} catch (NullPointerException e) {
			return null;
		}
	}

	/** The install task's hotfix element, or null. */
	private Hotfix getHotfix() {
		return this.tasks.getInstall() == null ? null : this.tasks.getInstall().getHotfix();
	}

	/**
	 * An absent hotfix means no security fix, and the sequence below falls back to 0.
	 */
	public boolean getHotFixSecurityFix() {
		return getHotfix() != null && getHotfix().isSecurityFix();
	}

	public int getHotFixSecuritySequence() {
		return getHotfix() != null ? getHotfix().getSecuritySequence() : 0;
	}

	public boolean isToolingRestartRequiredBeforeApplying() {
		return getHotfix() != null && getHotfix().isToolingRestart();
	}

	/** The languages SAS can be localized in for a locale (ll_CC), best first: its language, then English. */
	public List<String> getLocalizationLanguages(String mvaPosixLocaleName) {
		// Example: "zh_TW" gives [zt, zh, en], "zh_CN" gives [zh, en], and "en_US" gives just [en]
		// because English is not added twice.
		String[] parts = mvaPosixLocaleName.split("_");
		List<String> languages = new java.util.ArrayList<String>();
		if ("zh".equals(parts[0]) && parts.length > 1 && !"CN".equals(parts[1]))
			languages.add("zt");
		languages.add(parts[0]);
		if (!languages.contains("en"))
			languages.add("en");
		return languages;
	}

	/**
	 * A hotfix name that is null or empty counts as not a hotfix.
	 */
	public boolean isHotFix() {
		String hotFixName = this.getHotFixName();
		if ((hotFixName == null) || hotFixName.equals("")) {
			return false;
		}
		return true;
	}

	public String getDescription() {
		return this.tasks.getDescription();
	}

	/**
	 * Null unless both the hotfix version and its min element exist.
	 */
	public String getHotFixMinMaintVersion() {
		String minVersion = null;
		if (this.getHotFixVersion() != null
				&& this.getHotFixVersion().getMin() != null) {
			minVersion = this.getHotFixVersion().getMin().getValue();
		}
		return minVersion;
	}

	public String getHotFixMaxMaintVersion() {
		String maxVersion = null;
		if (this.getHotFixMaxVersion() != null) {
			maxVersion = this.getHotFixMaxVersion().getValue();
		}

		return maxVersion;
	}

	/**
	 * Defaults to true when no max element is given.
	 */
	public boolean isHotFixMaintVersionExclusive() {
		boolean exclusive = true;
		if (this.getHotFixMaxVersion() != null) {
			exclusive = this.getHotFixMaxVersion().isExclusive();
		}
		return exclusive;
	}

	/**
	 * Null when either the install or the hotfix element is missing; shared by the min and max
	 * lookups.
	 */
	private Version getHotFixVersion() {
		Version hotFixVersion = null;
		if (this.tasks.getInstall() != null
				&& this.tasks.getInstall().getHotfix() != null) {
			hotFixVersion = this.tasks.getInstall().getHotfix().getVersion();
		}
		return hotFixVersion;
	}

	private Max getHotFixMaxVersion() {
		Max maxVersion = null;
		if (this.getHotFixVersion() != null) {
			maxVersion = this.getHotFixVersion().getMax();
		}

		return maxVersion;
	}

}
