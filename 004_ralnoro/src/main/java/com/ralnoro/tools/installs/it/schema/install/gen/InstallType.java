package com.ralnoro.tools.installs.it.schema.install.gen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for InstallType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="InstallType">
 *   &lt;complexContent>
 *     &lt;extension base="{}InstallTaskData">
 *       &lt;sequence>
 *         &lt;element name="ConstrainBy" type="{}ConstrainBy"/>
 *         &lt;element name="hostList" type="{}HostList" minOccurs="0"/>
 *         &lt;element name="destination" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InstallType", propOrder =
{ "constrainBy", "hostList", "destination" }
)
@XmlSeeAlso(
{ BuildSASDesktop.class, CreateLauncherShortcut.class, BuildSASRegistry.class, ConfigureUnixAuthentication.class, CreateWindowsShortcut.class, ApplySASLicense.class, AssembleWindowsHelp.class, EditFileTypeAssociations.class, CreateUnixLink.class, ClearVjrCache.class, RunFileUtility.class, CheckStreamsEnabled.class, BatchRegistration.class, ApplyRegistryFile.class, ApplyPatchname.class, ModifyIni.class, EditSASConfig.class, BuildHelpIndex.class, ConfigurePCFileSrv.class, ConfigureAutocadplgn.class, CheckPairsGroupType.class, Extract.class, EditDeploymentRegistry.class, EditRegistration.class, ConfigureODBCDriver.class, Mvsextract.class, SetEnvironment.class, RegisterFonts.class, ConcatenateCmacros.class, ConfigurePerfMon.class, ConfigureMSOfficeInt.class, RunRegistrationAtEnd.class, ConfigureABMClient.class, ConfigureExcelAccf.class, MergePicklist.class, RemoveUninstallData.class, DeploymentRegistryQuery.class, CommandLineArgType.class}
)
public class InstallType extends InstallTaskData {

	// The subclasses listed in XmlSeeAlso inherit these three elements, which are written before
	// each subclass's own elements.
	@XmlElement(name = "ConstrainBy", required = true)
	protected ConstrainBy constrainBy;
	// Optional element; it stays null when absent, and no default is supplied.
	protected HostList hostList;
	// The schema requires one or more destination elements; an empty list passes unmarshalling but
	// breaks that rule on output.
	@XmlElement(required = true)
	protected List<String> destination;

	/**
	 * Gets the value of the constrainBy property.
	 * 
	 * @return possible object is {@link ConstrainBy }
	 * 
	 */
	public ConstrainBy getConstrainBy() {
		return constrainBy;
	}

	/**
	 * Sets the value of the constrainBy property.
	 * 
	 * @param value
	 *            allowed object is {@link ConstrainBy }
	 * 
	 */
	public void setConstrainBy(ConstrainBy value) {
		this.constrainBy = value;
	}

	/**
	 * Gets the value of the hostList property.
	 * 
	 * @return possible object is {@link HostList }
	 * 
	 */
	public HostList getHostList() {
		return hostList;
	}

	/**
	 * Sets the value of the hostList property.
	 * 
	 * @param value
	 *            allowed object is {@link HostList }
	 * 
	 */
	public void setHostList(HostList value) {
		this.hostList = value;
	}

	/**
	 * Gets the value of the destination property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the destination property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getDestination().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 */
	public List<String> getDestination() {
		// Created on first access, so a caller that never calls this getter sees the field as
		// null.
		if (destination == null) {
			destination = new ArrayList<String>();
		}
		return this.destination;
	}

}
