package com.ralnoro.tools.installs.it.schema.install.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * &lt;p&gt;Java class for CommandLineArgType complex type.
 *
 * &lt;p&gt;The following schema fragment specifies the expected content contained within this class.
 *
 * &lt;pre&gt;
 * &amp;lt;complexType name="CommandLineArgType"&amp;gt;
 *   &amp;lt;complexContent&amp;gt;
 *     &amp;lt;extension base="InstallType"&amp;gt;
 *       &amp;lt;sequence&amp;gt;
 *         &amp;lt;element name="ArgList" type="ArgList" minOccurs="0"/&amp;gt;
 *       &amp;lt;/sequence&amp;gt;
 *       &amp;lt;attribute name="args" type="{http://www.w3.org/2001/XMLSchema}string" /&amp;gt;
 *     &amp;lt;/extension&amp;gt;
 *   &amp;lt;/complexContent&amp;gt;
 * &amp;lt;/complexType&amp;gt;
 * &lt;/pre&gt;
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CommandLineArgType", propOrder = {
    "argList"
})
@XmlSeeAlso({
    // Listed so a JAXBContext built from this class also knows these subclasses and can bind them.
    EmbedJava.class,
    RunApplication.class,
    RunSASJob.class
})
public class CommandLineArgType
    extends InstallType
{

    // Optional element; null when no ArgList child is present.
    @XmlElement(name = "ArgList")
    protected ArgList argList;
    // Optional string attribute kept verbatim. It sits alongside argList, and nothing here stops
    // both being set or both being null.
    @XmlAttribute
    protected String args;

    /**
     * Gets the value of the argList property.
     *
     * @return
     *     possible object is
     *     {@link ArgList }
     *
     */
    public ArgList getArgList() {
        // Null means no ArgList element; this getter does not create one.
        return argList;
    }

    /**
     * Sets the value of the argList property.
     *
     * @param value
     *     allowed object is
     *     {@link ArgList }
     *
     */
    public void setArgList(ArgList value) {
        this.argList = value;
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

}
