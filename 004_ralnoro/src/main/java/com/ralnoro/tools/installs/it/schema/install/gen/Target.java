package com.ralnoro.tools.installs.it.schema.install.gen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "tasks"
})
@XmlRootElement(name = "target")
public class Target
    extends InstallTaskData
{

    // The element name chooses the subclass on read, and the runtime class chooses the element
    // name on write. Adding a new task type means adding an entry here; otherwise marshalling that
    // object fails, and its element is not read as a task on unmarshal.
    @XmlElements({
        // Every listed type must be an InstallType subtype to fit the list. List order follows the
        // document, so tasks keep their source order.
        @XmlElement(name = "modifyIni", type = ModifyIni.class),
        @XmlElement(name = "removeUninstallData", type = RemoveUninstallData.class),
        @XmlElement(name = "ConcatenateCmacros", type = ConcatenateCmacros.class),
        @XmlElement(name = "editRegistration", type = EditRegistration.class),
        @XmlElement(name = "runSASJob", type = RunSASJob.class),
        @XmlElement(name = "editFileTypeAssociations", type = EditFileTypeAssociations.class),
        @XmlElement(name = "RegisterFonts", type = RegisterFonts.class),
        @XmlElement(name = "buildSASDesktop", type = BuildSASDesktop.class),
        @XmlElement(name = "createWindowsShortcut", type = CreateWindowsShortcut.class),
        @XmlElement(name = "mvsextract", type = Mvsextract.class),
        @XmlElement(name = "runFileUtility", type = RunFileUtility.class),
        @XmlElement(name = "applyPatchname", type = ApplyPatchname.class),
        @XmlElement(name = "MergePicklist", type = MergePicklist.class),
        @XmlElement(name = "configureODBCDriver", type = ConfigureODBCDriver.class),
        @XmlElement(name = "configureABMClient", type = ConfigureABMClient.class),
        @XmlElement(name = "extract", type = Extract.class),
        @XmlElement(name = "createLauncherShortcut", type = CreateLauncherShortcut.class),
        @XmlElement(name = "createUnixLink", type = CreateUnixLink.class),
        @XmlElement(name = "assembleWinHelp", type = AssembleWindowsHelp.class),
        @XmlElement(name = "configurePCFileSrv", type = ConfigurePCFileSrv.class),
        @XmlElement(name = "runRegistrationAtEnd", type = RunRegistrationAtEnd.class),
        @XmlElement(name = "setEnvironment", type = SetEnvironment.class),
        @XmlElement(name = "embedJava", type = EmbedJava.class),
        @XmlElement(name = "configureUnixAuthentication", type = ConfigureUnixAuthentication.class),
        @XmlElement(name = "editSASConfig", type = EditSASConfig.class),
        @XmlElement(name = "buildHelpIndex", type = BuildHelpIndex.class),
        @XmlElement(name = "configurePerfMon", type = ConfigurePerfMon.class),
        @XmlElement(name = "batchRegistration", type = BatchRegistration.class),
        @XmlElement(name = "checkPairsGroupType", type = CheckPairsGroupType.class),
        @XmlElement(name = "checkStreamsEnabled", type = CheckStreamsEnabled.class),
        @XmlElement(name = "buildSASRegistry", type = BuildSASRegistry.class),
        @XmlElement(name = "configureAutocadplgn", type = ConfigureAutocadplgn.class),
        @XmlElement(name = "configureExcelAccf", type = ConfigureExcelAccf.class),
        @XmlElement(name = "clearVjrCache", type = ClearVjrCache.class),
        @XmlElement(name = "editDeploymentRegistry", type = EditDeploymentRegistry.class),
        @XmlElement(name = "configureMSOfficeInt", type = ConfigureMSOfficeInt.class),
        @XmlElement(name = "applySASLicense", type = ApplySASLicense.class),
        @XmlElement(name = "applyRegistryFile", type = ApplyRegistryFile.class),
        @XmlElement(name = "DeploymentRegistryQuery", type = DeploymentRegistryQuery.class),
        @XmlElement(name = "runApplication", type = RunApplication.class)
    })
    protected List<InstallType> tasks;
    // NCName with whitespace collapsing applied. Null if missing despite required.
    @XmlAttribute(name = "name", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String name;

    /**
     * Gets the value of the tasks property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the tasks property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTasks().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ModifyIni }
     * {@link RemoveUninstallData }
     * {@link ConcatenateCmacros }
     * {@link EditRegistration }
     * {@link RunSASJob }
     * {@link EditFileTypeAssociations }
     * {@link RegisterFonts }
     * {@link BuildSASDesktop }
     * {@link CreateWindowsShortcut }
     * {@link Mvsextract }
     * {@link RunFileUtility }
     * {@link ApplyPatchname }
     * {@link MergePicklist }
     * {@link ConfigureODBCDriver }
     * {@link ConfigureABMClient }
     * {@link Extract }
     * {@link CreateLauncherShortcut }
     * {@link CreateUnixLink }
     * {@link AssembleWindowsHelp }
     * {@link ConfigurePCFileSrv }
     * {@link RunRegistrationAtEnd }
     * {@link SetEnvironment }
     * {@link EmbedJava }
     * {@link ConfigureUnixAuthentication }
     * {@link EditSASConfig }
     * {@link BuildHelpIndex }
     * {@link ConfigurePerfMon }
     * {@link BatchRegistration }
     * {@link CheckPairsGroupType }
     * {@link CheckStreamsEnabled }
     * {@link BuildSASRegistry }
     * {@link ConfigureAutocadplgn }
     * {@link ConfigureExcelAccf }
     * {@link ClearVjrCache }
     * {@link EditDeploymentRegistry }
     * {@link ConfigureMSOfficeInt }
     * {@link ApplySASLicense }
     * {@link ApplyRegistryFile }
     * {@link DeploymentRegistryQuery }
     * {@link RunApplication }
     * 
     * 
     */
    public List<InstallType> getTasks() {
        // Lazy creation during unmarshalling. A target with no tasks returns an empty list, never
        // null.
        if (tasks == null) {
            tasks = new ArrayList<InstallType>();
        }
        return this.tasks;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

}
