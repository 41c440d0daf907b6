package com.ralnoro.tools.installs.it.schema.install.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * &lt;p&gt;Java class for ConcatenateCmacros complex type.
 *
 * &lt;p&gt;The following schema fragment specifies the expected content contained within this class.
 *
 * &lt;pre&gt;
 * &amp;lt;complexType name="ConcatenateCmacros"&amp;gt;
 *   &amp;lt;complexContent&amp;gt;
 *     &amp;lt;extension base="InstallType"&amp;gt;
 *       &amp;lt;sequence&amp;gt;
 *         &amp;lt;element name="Paths" type="PathsList"/&amp;gt;
 *       &amp;lt;/sequence&amp;gt;
 *     &amp;lt;/extension&amp;gt;
 *   &amp;lt;/complexContent&amp;gt;
 * &amp;lt;/complexType&amp;gt;
 * &lt;/pre&gt;
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConcatenateCmacros", propOrder = {
    "paths"
})
public class ConcatenateCmacros
    extends InstallType
{

    // Required PathsList element named Paths; it may still be null without validation.
    @XmlElement(name = "Paths", required = true)
    protected PathsList paths;

    /**
     * Gets the value of the paths property.
     *
     * @return
     *     possible object is
     *     {@link PathsList }
     *
     */
    public PathsList getPaths() {
        // Returns null rather than an empty list when Paths is absent.
        return paths;
    }

    /**
     * Sets the value of the paths property.
     *
     * @param value
     *     allowed object is
     *     {@link PathsList }
     *
     */
    public void setPaths(PathsList value) {
        this.paths = value;
    }

}
