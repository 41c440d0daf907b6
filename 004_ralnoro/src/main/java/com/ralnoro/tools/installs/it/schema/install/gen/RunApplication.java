package com.ralnoro.tools.installs.it.schema.install.gen;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for RunApplication complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RunApplication", propOrder = {
    "workingDirectory",
    "fileList"
})
public class RunApplication
    extends CommandLineArgType
{

    // Bound with XmlAccessType.FIELD, so JAXB reads and writes these fields directly and the
    // accessors are never used for binding. propOrder fixes the child order: WorkingDirectory is
    // written before fileList.
    @XmlElement(name = "WorkingDirectory")
    protected String workingDirectory;
    // Marked required, but this is only a schema hint. Unmarshalling does not reject a document
    // without it, so this can still be null.
    @XmlElement(required = true)
    protected FileList fileList;
    // CollapsedStringAdapter trims the value and collapses inner runs of whitespace to single
    // spaces on read. For example, "  my   app " becomes "my app".
    @XmlAttribute(name = "name", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String name;
    @XmlAttribute(name = "asUser")
    protected String asUser;
    // A primitive boolean cannot record absence. A missing attribute reads as false, and
    // marshalling always writes the attribute.
    @XmlAttribute(name = "postOutput", required = true)
    protected boolean postOutput;
    // A wrapper Boolean, so an absent attribute stays null and is left out on output.
    // isRunAtPostProcess maps null to false.
    @XmlAttribute(name = "runAtPostProcess")
    protected Boolean runAtPostProcess;
    // An arbitrary-precision integer with no bound. It is null if the attribute is missing, so
    // callers must check before comparing.
    @XmlAttribute(name = "sequence", required = true)
    protected BigInteger sequence;

    /**
     * Gets the value of the workingDirectory property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getWorkingDirectory() {
        return workingDirectory;
    }

    /**
     * Sets the value of the workingDirectory property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setWorkingDirectory(String value) {
        this.workingDirectory = value;
    }

    /**
     * Gets the value of the fileList property.
     * 
     * @return
     *     possible object is
     *     {@link FileList }
     *     
     */
    public FileList getFileList() {
        return fileList;
    }

    /**
     * Sets the value of the fileList property.
     * 
     * @param value
     *     allowed object is
     *     {@link FileList }
     *     
     */
    public void setFileList(FileList value) {
        this.fileList = value;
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

    /**
     * Gets the value of the asUser property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAsUser() {
        return asUser;
    }

    /**
     * Sets the value of the asUser property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAsUser(String value) {
        this.asUser = value;
    }

    /**
     * Gets the value of the postOutput property.
     * 
     */
    public boolean isPostOutput() {
        return postOutput;
    }

    /**
     * Sets the value of the postOutput property.
     * 
     */
    public void setPostOutput(boolean value) {
        this.postOutput = value;
    }

    /**
     * Gets the value of the runAtPostProcess property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isRunAtPostProcess() {
        // Absent attribute means false. Callers never see null, but they also cannot tell "absent"
        // from an explicit false.
        if (runAtPostProcess == null) {
            return false;
        } else {
            return runAtPostProcess;
        }
    }

    /**
     * Sets the value of the runAtPostProcess property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setRunAtPostProcess(Boolean value) {
        this.runAtPostProcess = value;
    }

    /**
     * Gets the value of the sequence property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getSequence() {
        return sequence;
    }

    /**
     * Sets the value of the sequence property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setSequence(BigInteger value) {
        this.sequence = value;
    }

}
