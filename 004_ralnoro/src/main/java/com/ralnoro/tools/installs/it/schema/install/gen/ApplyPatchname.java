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
 * &lt;p&gt;Java class for ApplyPatchname complex type.
 *
 * &lt;p&gt;The following schema fragment specifies the expected content contained within this class.
 *
 * &lt;pre&gt;
 * &amp;lt;complexType name="ApplyPatchname"&amp;gt;
 *   &amp;lt;complexContent&amp;gt;
 *     &amp;lt;extension base="InstallType"&amp;gt;
 *       &amp;lt;sequence&amp;gt;
 *         &amp;lt;element name="fileList" type="FileList"/&amp;gt;
 *       &amp;lt;/sequence&amp;gt;
 *       &amp;lt;attribute name="args" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /&amp;gt;
 *       &amp;lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}NCName" /&amp;gt;
 *       &amp;lt;attribute name="parameters" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /&amp;gt;
 *       &amp;lt;attribute name="postOutput" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" /&amp;gt;
 *       &amp;lt;attribute name="sequence" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" /&amp;gt;
 *     &amp;lt;/extension&amp;gt;
 *   &amp;lt;/complexContent&amp;gt;
 * &amp;lt;/complexType&amp;gt;
 * &lt;/pre&gt;
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ApplyPatchname", propOrder = {
    "fileList"
})
public class ApplyPatchname
    extends InstallType
{

    // Required child element; it may still be null on an instance built in code or unmarshalled
    // without validation.
    @XmlElement(required = true)
    protected FileList fileList;
    // Declared anySimpleType, so any text is accepted and kept exactly as written, with no
    // whitespace collapsing.
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String args;
    // Optional NCName attribute. Its whitespace is collapsed on read, and it is null when the
    // attribute is absent.
    @XmlAttribute
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String name;
    // Same binding as args: free text, kept as is, and required only by the schema.
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String parameters;
    // A primitive boolean, so a missing attribute reads as false and can't be told apart from an
    // explicit false; the attribute is always written on marshal.
    @XmlAttribute(required = true)
    protected boolean postOutput;
    // xs:integer is unbounded, hence BigInteger rather than int or long. It is null when the
    // attribute is missing and the document was not validated.
    @XmlAttribute(required = true)
    protected BigInteger sequence;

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
     * Gets the value of the args property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getArgs() {
        return args;
    }

    /**
     * Sets the value of the args property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setArgs(String value) {
        this.args = value;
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
     * Gets the value of the parameters property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getParameters() {
        return parameters;
    }

    /**
     * Sets the value of the parameters property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setParameters(String value) {
        this.parameters = value;
    }

    /**
     * Gets the value of the postOutput property.
     *
     */
    public boolean isPostOutput() {
        // Returns false both for postOutput="false" and for a document that lacks the attribute.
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
     * Gets the value of the sequence property.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getSequence() {
        // May return null; callers that order tasks by sequence must allow for that.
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
