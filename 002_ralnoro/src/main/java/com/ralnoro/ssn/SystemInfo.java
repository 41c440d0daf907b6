/*
 * Builds a plain-text diagnostic report and writes it to a timestamped file in a given directory.
 * collectInfo is the entry point: it writes a header with the time and a version string, then
 * appends what getRegistryInfo, getSystemInfo and getOsInfo return, joined by the platform line
 * separator. getRegistryInfo walks products taken from the wizard's "execute" panel, the prompted
 * install panels and an optional jre panel, asks getProductDetails to read a fixed block of fields
 * for each from an opened registry, and closes the registry afterwards. getSystemInfo and
 * getOsInfo branch on the detected operating system and use native Windows calls, uname commands
 * run in a C locale, or Java system properties.
 */
package com.ralnoro.ssn;

import com.ralnoro.tools.deployjni.saswin.SASWinAPI;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SystemInfo {

	/**
	 * Platform line separator placed after every report line and section.
	 */
	private final String 	separator = System.getProperty("line.separator");

	/**
	 * Package-private, so only classes in this package can create an instance.
	 */
	SystemInfo() {

	}

	/**
	 * Returns the full path of the written report, or null when writing fails; home_loc is not
	 * read here.
	 */
	public String collectInfo(String home_loc, String temp_loc) {
		// One Date is formatted for both the file name and the header, so both carry the same
		// yyyyMMdd_HHmmss stamp.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
		Date my_time = new Date();
		String logName = "SDW_sysinfo_" + formatter.format(my_time) + ".dat";

		String buffer = "SAS Sysinfo Log: " + formatter.format(my_time) + separator;

		buffer += "SDW version: " + Utils.GetSDWVersion() + separator;
		buffer += separator;

		// The registry and processor sections are dropped when their methods return null, while
		// the OS section is appended unconditionally, so a null from getOsInfo shows up as the
		// text "null".
		String temp = null;
		if ((temp = getRegistryInfo()) != null)
			buffer += temp + separator;
		if ((temp = getSystemInfo()) != null)
			buffer += temp + separator;

		buffer += getOsInfo() + separator;

		// write out file
		String filename = Utils.joinPath(temp_loc,logName);
		try {
			// FileWriter replaces any existing file of the same name and writes in the platform
			// default encoding.
			FileWriter fout = new FileWriter(filename);
			fout.write(buffer);
			fout.close();
			return filename;
		} catch (IOException ioe) {
			// The error is logged and null returned so the caller can tell no report exists.
			Logging.log.severe("Error writing file: " + filename);
			return null;
		}
	} // collectInfo

	/**
	 * Retrieves a list of the installed products from the deployment
	 * registry with their versions and the platforms they are running on.
	 * 
	 * @return buffer
	 */
	private String getRegistryInfo() {
		// Starts empty rather than null, so a registry that will not open yields an empty section,
		// while a missing registry jar yields null and the section is dropped.
		String buffer = "";

		// Host suffix of the running OS, used as the platform for prompted and jre entries.
		String host = Utils.getOS_Suffix();

		RegistryAccess m_registryAccess = null;
		try {
			String deployJar = RegistryData.getDeployRegJar();
			if (deployJar == null)
				return null;
			File deployreg = new File(deployJar);

			// A missing path or one naming a directory counts as no registry.
			if (!deployreg.exists() || !deployreg.isFile())
				return null;

			m_registryAccess = new RegistryAccess(deployJar);

			// open registry
			if (m_registryAccess == null || !m_registryAccess.open())
				return buffer;

			// get install data from registry
			PanelExecute panelExecute = (PanelExecute)Globals.g_wizard.getPanel("execute");
			ArrayList<ProductData> installProducts = null;
			installProducts = panelExecute.getInstallProducts(false);

			// get info on installed products
			if (installProducts != null) {
				for (int i = 0; i < installProducts.size(); i++) {
					ProductData installData = installProducts.get(i);

					// handle special products
					String sku = installData.getSpsSku();

					boolean isStandardLanguage = false;
					// Hotfixes carry their own SKU data; other products look theirs up by SKU in
					// the global deployment data.
					if (installData.getType() == ProductData.TYPE_HOTFIX) {
						isStandardLanguage = ((HotFix) installData).getSpsSkuData().isStandardLanguage();
					} else {
						isStandardLanguage = Globals.g_deploymentData.getSpsSku(sku).isStandardLanguage();
					}

					// skip products of type 0 and alternate languages
					if (installData.getType() != ProductData.TYPE_SYSREQ && isStandardLanguage) {
						// For six product codes, matched case-insensitively, the platform comes
						// from the matching global override when that override is set; otherwise
						// the product's own platform is used.
						String product = installData.getProdCode();
						String version = installData.getProdVersion();

						// reset host for special case products
						if (product.equalsIgnoreCase("sasinstall") && Globals.g_sasinstallPlat != null)
							buffer += getProductDetails(m_registryAccess, product, version, Globals.g_sasinstallPlat);
						else if (product.equalsIgnoreCase("jmp") && Globals.g_jmpPlat != null)
							buffer += getProductDetails(m_registryAccess, product, version, Globals.g_jmpPlat);
						else if (product.equalsIgnoreCase("pcfilesrv") && Globals.g_pcfilesrvPlat != null)
							buffer += getProductDetails(m_registryAccess, product, version, Globals.g_pcfilesrvPlat);
						else if (product.equalsIgnoreCase("eguide") && Globals.g_eguidePlat != null)
							buffer += getProductDetails(m_registryAccess, product, version, Globals.g_eguidePlat);
						else if (product.equalsIgnoreCase("msofficeint") && Globals.g_msofficeintPlat != null)
							buffer += getProductDetails(m_registryAccess, product, version, Globals.g_msofficeintPlat);
						else if (product.equalsIgnoreCase("msoffintva") && Globals.g_msoffintvaPlat != null)
							buffer += getProductDetails(m_registryAccess, product, version, Globals.g_msoffintvaPlat);
						else
							buffer += getProductDetails(m_registryAccess, product, version, installData.getPlatform());
					}
				}
			}

			// get info to prompted products
			if (Globals.g_promptedInstalls != null) {
				// Prompted installs are all reported under the major release version and the local
				// host suffix, not under versions of their own.
				for (int i = 0; i < Globals.g_promptedInstalls.length; i++) {
					WizardPromptedIface promptedPanel = (WizardPromptedIface) Globals.g_wizard.getPanel(Globals.g_promptedInstalls[i]);
					String product = promptedPanel.getProductCode();
					String version = Globals.g_majorReleaseVersion;
					buffer += getProductDetails(m_registryAccess, product, version, host);
				}
			}

			// get info on jre if it was prompted for
			if (Globals.g_jrePrompted) {
				WizardPromptedIface jrePanel = (WizardPromptedIface) Globals.g_wizard.getPanel("jre");
				// The jre entry is added only when the prompted flag is set and the panel lookup
				// returns non-null.
				if (jrePanel != null) {
					String product = jrePanel.getProductCode();
					String version = Globals.g_majorReleaseVersion;
					buffer += getProductDetails(m_registryAccess, product, version, host);
				}
			}

		} catch (Exception e) {
			// Any exception ends the walk early, but the text gathered so far is still returned
			// below.
			e.printStackTrace();
			Logging.log.info(e.getMessage());
		} finally {
			// Runs whether the walk finished or threw, so an opened registry is closed on both
			// paths.
			if (m_registryAccess != null)
				m_registryAccess.close();
		}

		return buffer;
	} // getRegistryInfo

	/**
	 * Builds product detail string for the specified install
	 * 
	 * @param m_registryAccess
	 * @param product
	 * @param version
	 * @param host
	 * @return buffer
	 */
	private String getProductDetails(RegistryAccess m_registryAccess, String product, String version, String host) {
		// Each product becomes eleven key=value lines plus a blank line; the last eight are
		// registry lookups keyed by product, version and host.
		String buffer = "Product_Name=" + product + separator;
		buffer += "Version=" + version + separator;
		buffer += "Host=" + host + separator;
		buffer += "InstallTime=" + m_registryAccess.getInstallTime(product, version, host) + separator;
		buffer += "OrderNum=" + m_registryAccess.getInstallOrderNum(product, version, host) + separator;
		buffer += "Setnumid=" + m_registryAccess.getInstallSetnumid(product, version, host) + separator;
		buffer += "DisplayName=" + m_registryAccess.getInstallDisplayName(product, version, host) + separator;
		buffer += "InstallLoc=" + m_registryAccess.getInstallLoc(product, version, host) + separator;
		buffer += "InstallGUID=" + m_registryAccess.getInstallGUID(product, version, host) + separator;
		buffer += "InstallStatus=" + m_registryAccess.getInstallStatus(product, version, host) + separator;
		buffer += "ServicePack=" + m_registryAccess.getInstallServicePack(product, version, host) + separator;
		buffer += separator;
		return buffer;
	} // getProductDetails

	/**
	 * This routine gets the Processer and Systems info for the specific dist
	 * we're on.
	 */
	String getSystemInfo() {
		// Stays null on operating systems not matched below, which makes collectInfo omit the
		// section.
		String buffer = null;

		int osInfo = Utils.getOS();

		if (osInfo == Utils.OS_WINDOWS) {
			// Windows values come from native calls, with the four detail lines tab-indented under
			// the CPU line.
			buffer = "CPU=" + SASWinAPI.GetProcessorName() + System.getProperty("line.separator");
			buffer += "\tCPU_Architecture=" + SASWinAPI.GetArchitectureWin() + System.getProperty("line.separator");
			buffer += "\tCPU_Family=" + SASWinAPI.GetCPULevelWin() + System.getProperty("line.separator");
			buffer += "\tCPU_Model=" + SASWinAPI.GetCPUModelWin() + System.getProperty("line.separator");
			buffer += "\tCPU_Stepping=" + SASWinAPI.GetCPUSteppingWin() + System.getProperty("line.separator");

		} else if ((osInfo == Utils.OS_LINUX) || (osInfo == Utils.OS_SOLARIS) || (osInfo == Utils.OS_HPUX) || (osInfo == Utils.OS_AIX) || (osInfo == Utils.OS_ALX)) {
			// Unlike the Windows branch, no separator is added after each uname result.
			String[][] command = { { "uname", "-m" }, // Machine_Hardware
					{ "uname", "-p" }, // Processor_Type
					{ "uname", "-i" } // Platform
			}; // uname calls

			// LANG and LC_ALL set to C keep uname output free of locale-specific text.
			String[] envp = { "LANG=C", "LC_ALL=C" }; // environment for this
			// unix command

			String temp = Utils.ExecuteCommand(command[0], envp);
			if (temp.length() != 0 && !temp.equalsIgnoreCase(null))
				buffer = "Machine_Hardware=" + temp;
			temp = Utils.ExecuteCommand(command[1], envp);
			if (temp.length() != 0 && !temp.equalsIgnoreCase(null))
				buffer += "Processor_Type=" + temp;
			temp = Utils.ExecuteCommand(command[2], envp);
			if (temp.length() != 0 && !temp.equalsIgnoreCase(null))
				buffer += "Platform=" + temp;

		} else if (osInfo == Utils.OS_MVS) {
			String[][] command = { { "uname", "-m" } }; // uname calls

			String[] envp = { "LANG=C", "LC_ALL=C" }; // environment for this
			// unix command

			buffer = "Machine_Hardware=" + System.getProperty("os.arch");

			// A data model of "32" is written as the suffix "-31", and any other non-empty value
			// is written as is, so "64" gives "-64".
			String mode = System.getProperty("sun.arch.data.model");
			if (mode.length() != 0) {
				if (mode.equals("32"))
					buffer += "-31";
				else
					buffer += "-" + mode;
			}
			buffer += System.getProperty("line.separator");

			// Only uname -m is run in this branch, and its output is labelled Processor_Type.
			String temp = Utils.ExecuteCommand(command[0], envp);
			if (temp.length() != 0 && !temp.equalsIgnoreCase(null))
				buffer += "Processor_Type=" + temp;
		}

		return buffer;
	} // getSystemInfo

	/**
	 * This will get appropriate OS info for the specified dist
	 */
	String getOsInfo() {
		String buffer = null;

		int osInfo = Utils.getOS();

		if (osInfo == Utils.OS_WINDOWS) {
			// On Windows the whole OS section comes from OsLevelCheck.
			buffer = OsLevelCheck.getOsVersionDescription();

		} else if ((osInfo == Utils.OS_LINUX) || (osInfo == Utils.OS_SOLARIS) || (osInfo == Utils.OS_HPUX) || (osInfo == Utils.OS_AIX) || (osInfo == Utils.OS_ALX)) {
			// uname -s, -r and -v supply name, release level and version, each appended without an
			// added separator.
			String[][] command = { { "uname", "-s" }, // OSName
					{ "uname", "-r" }, // OSLevel
					{ "uname", "-v" } // OSVersion
			}; // uname calls

			String[] envp = { "LANG=C", "LC_ALL=C" }; // environment for this
			// unix command

			buffer = "OSName=" + Utils.ExecuteCommand(command[0], envp);
			buffer += "OSLevel=" + Utils.ExecuteCommand(command[1], envp);
			buffer += "OSVersion=" + Utils.ExecuteCommand(command[2], envp);

		} else if (osInfo == Utils.OS_MVS) {
			// Uses system properties only; on operating systems matched by no branch the result
			// stays null.
			buffer = "OSName=" + System.getProperty("os.name") + System.getProperty("line.separator");
			buffer += "OSVersion=" + System.getProperty("os.version") + System.getProperty("line.separator");

		}

		return buffer;
	} // getOsInfo
} // SystemInfo
