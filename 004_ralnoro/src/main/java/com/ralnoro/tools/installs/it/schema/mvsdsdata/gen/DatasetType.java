package com.ralnoro.tools.installs.it.schema.mvsdsdata.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for DatasetType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatasetType", propOrder = {
    "mvs2BDSCODE",
    "loqual",
    "inpddname",
    "outpddname",
    "dfltddn",
    "datasettype",
    "blksize",
    "dsorg",
    "recfm",
    "lrecl",
    "spaceparms",
    "nosal",
    "noal",
    "aliasto",
    "tmpds",
    "bydsvolser"
})
public class DatasetType {

    // Each element is marked required in the schema binding, but JAXB does not enforce this when
    // reading. A missing element leaves the field null.
    @XmlElement(name = "MVS2BDSCODE", required = true)
    protected String mvs2BDSCODE;
    @XmlElement(name = "LOQUAL", required = true)
    protected String loqual;
    @XmlElement(name = "INPDDNAME", required = true)
    protected String inpddname;
    @XmlElement(name = "OUTPDDNAME", required = true)
    protected String outpddname;
    @XmlElement(name = "DFLTDDN", required = true)
    protected String dfltddn;
    @XmlElement(name = "DATASETTYPE", required = true)
    protected String datasettype;
    // Numeric-looking values such as the block size and record length are kept as raw strings with
    // no parsing or range check.
    @XmlElement(name = "BLKSIZE", required = true)
    protected String blksize;
    @XmlElement(name = "DSORG", required = true)
    protected String dsorg;
    @XmlElement(name = "RECFM", required = true)
    protected String recfm;
    @XmlElement(name = "LRECL", required = true)
    protected String lrecl;
    @XmlElement(name = "SPACEPARMS", required = true)
    protected String spaceparms;
    @XmlElement(name = "NOSAL", required = true)
    protected String nosal;
    @XmlElement(name = "NOAL", required = true)
    protected String noal;
    @XmlElement(name = "ALIASTO", required = true)
    protected String aliasto;
    @XmlElement(name = "TMPDS", required = true)
    protected String tmpds;
    @XmlElement(name = "BYDSVOLSER", required = true)
    protected String bydsvolser;

    /**
     * Gets the value of the mvs2BDSCODE property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMVS2BDSCODE() {
        // The getter and setter names follow the upper-case XML element names, not the camel-case
        // Java field names.
        return mvs2BDSCODE;
    }

    /**
     * Sets the value of the mvs2BDSCODE property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMVS2BDSCODE(String value) {
        this.mvs2BDSCODE = value;
    }

    /**
     * Gets the value of the loqual property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLOQUAL() {
        return loqual;
    }

    /**
     * Sets the value of the loqual property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLOQUAL(String value) {
        this.loqual = value;
    }

    /**
     * Gets the value of the inpddname property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getINPDDNAME() {
        return inpddname;
    }

    /**
     * Sets the value of the inpddname property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setINPDDNAME(String value) {
        this.inpddname = value;
    }

    /**
     * Gets the value of the outpddname property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOUTPDDNAME() {
        return outpddname;
    }

    /**
     * Sets the value of the outpddname property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOUTPDDNAME(String value) {
        this.outpddname = value;
    }

    /**
     * Gets the value of the dfltddn property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDFLTDDN() {
        return dfltddn;
    }

    /**
     * Sets the value of the dfltddn property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDFLTDDN(String value) {
        this.dfltddn = value;
    }

    /**
     * Gets the value of the datasettype property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDATASETTYPE() {
        return datasettype;
    }

    /**
     * Sets the value of the datasettype property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDATASETTYPE(String value) {
        this.datasettype = value;
    }

    /**
     * Gets the value of the blksize property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBLKSIZE() {
        return blksize;
    }

    /**
     * Sets the value of the blksize property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBLKSIZE(String value) {
        this.blksize = value;
    }

    /**
     * Gets the value of the dsorg property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDSORG() {
        return dsorg;
    }

    /**
     * Sets the value of the dsorg property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDSORG(String value) {
        this.dsorg = value;
    }

    /**
     * Gets the value of the recfm property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRECFM() {
        return recfm;
    }

    /**
     * Sets the value of the recfm property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRECFM(String value) {
        this.recfm = value;
    }

    /**
     * Gets the value of the lrecl property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLRECL() {
        return lrecl;
    }

    /**
     * Sets the value of the lrecl property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLRECL(String value) {
        this.lrecl = value;
    }

    /**
     * Gets the value of the spaceparms property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSPACEPARMS() {
        return spaceparms;
    }

    /**
     * Sets the value of the spaceparms property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSPACEPARMS(String value) {
        this.spaceparms = value;
    }

    /**
     * Gets the value of the nosal property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNOSAL() {
        return nosal;
    }

    /**
     * Sets the value of the nosal property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNOSAL(String value) {
        this.nosal = value;
    }

    /**
     * Gets the value of the noal property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNOAL() {
        return noal;
    }

    /**
     * Sets the value of the noal property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNOAL(String value) {
        this.noal = value;
    }

    /**
     * Gets the value of the aliasto property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getALIASTO() {
        return aliasto;
    }

    /**
     * Sets the value of the aliasto property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setALIASTO(String value) {
        this.aliasto = value;
    }

    /**
     * Gets the value of the tmpds property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTMPDS() {
        return tmpds;
    }

    /**
     * Sets the value of the tmpds property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTMPDS(String value) {
        this.tmpds = value;
    }

    /**
     * Gets the value of the bydsvolser property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBYDSVOLSER() {
        return bydsvolser;
    }

    /**
     * Sets the value of the bydsvolser property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBYDSVOLSER(String value) {
        this.bydsvolser = value;
    }

}
