package com.ralnoro.tools.installs.it.schema.metadata.gen;

import com.ralnoro.tools.installs.it.schema.install.gen.InstallTaskData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for EntryType complex type
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EntryType")
public class EntryType
    extends InstallTaskData
{

    /**
     * Every attribute is an optional wrapper type. A null value means the attribute was absent
     * from the XML, and it is then omitted again when marshalling.
     */
    @XmlAttribute
    protected String name;
    @XmlAttribute
    protected String md5;
    @XmlAttribute
    protected Integer mode;
    @XmlAttribute
    protected Boolean tkpatch;
    @XmlAttribute
    protected Boolean patch;
    @XmlAttribute
    protected String patchval;
    @XmlAttribute
    protected Boolean setuid;
    @XmlAttribute
    protected String type;
    /**
     * The explicit name maps the underscored XML attribute to a camel-case Java field. Renaming
     * the field leaves the XML name unchanged.
     */
    @XmlAttribute(name = "register_tool")
    protected String registerTool;
    @XmlAttribute
    protected String group;
    @XmlAttribute
    protected Boolean uninstall;
    @XmlAttribute(name = "register_params")
    protected String registerParams;
    @XmlAttribute
    protected String owner;
    @XmlAttribute
    protected Boolean reboot;
    @XmlAttribute
    protected Boolean link;
    @XmlAttribute
    protected String registryval;
    @XmlAttribute
    protected String registrykey;
    @XmlAttribute
    protected Boolean shared;
    @XmlAttribute
    protected String equate;
    @XmlAttribute
    protected String compareby;
    @XmlAttribute
    protected Boolean backup;
    @XmlAttribute(name = "unregister_params")
    protected String unregisterParams;
    @XmlAttribute
    protected Boolean register;
    @XmlAttribute
    protected String version;
    @XmlAttribute
    protected String altDests;
    /**
     * The value is read from the last_modified attribute as a Long, so any text that is not an
     * integer fails to bind.
     */
    @XmlAttribute(name = "last_modified")
    protected Long lastModified;
    @XmlAttribute
    protected Long size;
    /**
     * The XML attribute is called "new". The field carries a leading underscore because new is a
     * Java keyword.
     */
    @XmlAttribute(name = "new")
    protected Boolean _new;
    /**
     * The XML attribute name altDest_only differs from the field name only by its underscore.
     */
    @XmlAttribute(name = "altDest_only")
    protected Boolean altDestOnly;
    @XmlAttribute(name = "alternate_copy")
    protected Boolean alternateCopy;
    @XmlAttribute(name = "md5_rootflag")
    protected String md5Rootflag;
    @XmlAttribute(name = "md5_relative_path")
    protected String md5RelativePath;
    @XmlAttribute(name = "md5_redirect")
    protected String md5Redirect;
    @XmlAttribute(name = "md5_mod")
    protected String md5Mod;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        // Like every getter here, this returns null when the attribute was not present.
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

    /**
     * Gets the value of the md5 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMd5() {
        return md5;
    }

    /**
     * Sets the value of the md5 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMd5(String value) {
        this.md5 = value;
    }

    /**
     * Gets the value of the mode property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getMode() {
        // The value is an Integer parsed from the attribute text. Any interpretation of its digits
        // is left to the caller.
        return mode;
    }

    /**
     * Sets the value of the mode property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setMode(Integer value) {
        this.mode = value;
    }

    /**
     * Gets the value of the tkpatch property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isTkpatch() {
        // Boolean accessors return the wrapper type, so unboxing the result of an absent attribute
        // throws a NullPointerException.
        return tkpatch;
    }

    /**
     * Sets the value of the tkpatch property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setTkpatch(Boolean value) {
        this.tkpatch = value;
    }

    /**
     * Gets the value of the patch property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isPatch() {
        return patch;
    }

    /**
     * Sets the value of the patch property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setPatch(Boolean value) {
        this.patch = value;
    }

    /**
     * Gets the value of the patchval property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPatchval() {
        return patchval;
    }

    /**
     * Sets the value of the patchval property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPatchval(String value) {
        this.patchval = value;
    }

    /**
     * Gets the value of the setuid property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isSetuid() {
        return setuid;
    }

    /**
     * Sets the value of the setuid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setSetuid(Boolean value) {
        this.setuid = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the registerTool property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRegisterTool() {
        return registerTool;
    }

    /**
     * Sets the value of the registerTool property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRegisterTool(String value) {
        this.registerTool = value;
    }

    /**
     * Gets the value of the group property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGroup() {
        return group;
    }

    /**
     * Sets the value of the group property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGroup(String value) {
        this.group = value;
    }

    /**
     * Gets the value of the uninstall property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isUninstall() {
        return uninstall;
    }

    /**
     * Sets the value of the uninstall property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUninstall(Boolean value) {
        this.uninstall = value;
    }

    /**
     * Gets the value of the registerParams property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRegisterParams() {
        return registerParams;
    }

    /**
     * Sets the value of the registerParams property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRegisterParams(String value) {
        this.registerParams = value;
    }

    /**
     * Gets the value of the owner property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOwner() {
        return owner;
    }

    /**
     * Sets the value of the owner property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOwner(String value) {
        this.owner = value;
    }

    /**
     * Gets the value of the reboot property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isReboot() {
        return reboot;
    }

    /**
     * Sets the value of the reboot property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setReboot(Boolean value) {
        this.reboot = value;
    }

    /**
     * Gets the value of the link property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isLink() {
        return link;
    }

    /**
     * Sets the value of the link property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setLink(Boolean value) {
        this.link = value;
    }

    /**
     * Gets the value of the registryval property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRegistryval() {
        return registryval;
    }

    /**
     * Sets the value of the registryval property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRegistryval(String value) {
        this.registryval = value;
    }

    /**
     * Gets the value of the registrykey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRegistrykey() {
        return registrykey;
    }

    /**
     * Sets the value of the registrykey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRegistrykey(String value) {
        this.registrykey = value;
    }

    /**
     * Gets the value of the shared property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isShared() {
        return shared;
    }

    /**
     * Sets the value of the shared property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setShared(Boolean value) {
        this.shared = value;
    }

    /**
     * Gets the value of the equate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEquate() {
        return equate;
    }

    /**
     * Sets the value of the equate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEquate(String value) {
        this.equate = value;
    }

    /**
     * Gets the value of the compareby property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCompareby() {
        return compareby;
    }

    /**
     * Sets the value of the compareby property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCompareby(String value) {
        this.compareby = value;
    }

    /**
     * Gets the value of the backup property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isBackup() {
        return backup;
    }

    /**
     * Sets the value of the backup property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setBackup(Boolean value) {
        this.backup = value;
    }

    /**
     * Gets the value of the unregisterParams property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUnregisterParams() {
        return unregisterParams;
    }

    /**
     * Sets the value of the unregisterParams property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUnregisterParams(String value) {
        this.unregisterParams = value;
    }

    /**
     * Gets the value of the register property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isRegister() {
        return register;
    }

    /**
     * Sets the value of the register property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setRegister(Boolean value) {
        this.register = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the altDests property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAltDests() {
        return altDests;
    }

    /**
     * Sets the value of the altDests property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAltDests(String value) {
        this.altDests = value;
    }

    /**
     * Gets the value of the lastModified property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getLastModified() {
        return lastModified;
    }

    /**
     * Sets the value of the lastModified property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setLastModified(Long value) {
        this.lastModified = value;
    }

    /**
     * Gets the value of the size property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getSize() {
        return size;
    }

    /**
     * Sets the value of the size property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setSize(Long value) {
        this.size = value;
    }

    /**
     * Gets the value of the new property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isNew() {
        return _new;
    }

    /**
     * Sets the value of the new property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setNew(Boolean value) {
        this._new = value;
    }

    /**
     * Gets the value of the altDestOnly property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isAltDestOnly() {
        return altDestOnly;
    }

    /**
     * Sets the value of the altDestOnly property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setAltDestOnly(Boolean value) {
        this.altDestOnly = value;
    }

    /**
     * Gets the value of the alternateCopy property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isAlternateCopy() {
        return alternateCopy;
    }

    /**
     * Sets the value of the alternateCopy property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setAlternateCopy(Boolean value) {
        this.alternateCopy = value;
    }

    /**
     * Gets the value of the md5Rootflag property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMd5Rootflag() {
        return md5Rootflag;
    }

    /**
     * Sets the value of the md5Rootflag property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMd5Rootflag(String value) {
        this.md5Rootflag = value;
    }

    /**
     * Gets the value of the md5RelativePath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMd5RelativePath() {
        return md5RelativePath;
    }

    /**
     * Sets the value of the md5RelativePath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMd5RelativePath(String value) {
        this.md5RelativePath = value;
    }

    /**
     * Gets the value of the md5Redirect property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMd5Redirect() {
        return md5Redirect;
    }

    /**
     * Sets the value of the md5Redirect property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMd5Redirect(String value) {
        this.md5Redirect = value;
    }

    /**
     * Gets the value of the md5Mod property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMd5Mod() {
        return md5Mod;
    }

    /**
     * Sets the value of the md5Mod property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMd5Mod(String value) {
        this.md5Mod = value;
    }

}
