package com.ralnoro.tools.installs.schema.ittasks;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocaleType")
public class LocaleType {

    /**
     * Whitespace is collapsed on read, and the value is typed as an XML language code.
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "language")
    protected String name;
    @XmlAttribute(required = true)
    protected String sasEncoding;
    /**
     * Required, like name and sasEncoding; encodingType and ibmEncoding are optional.
     */
    @XmlAttribute(required = true)
    protected String javaEncoding;
    @XmlAttribute
    protected String encodingType;
    @XmlAttribute
    protected String ibmEncoding;
    /**
     * Named _default because default is a Java keyword; the attribute is still called default.
     */
    @XmlAttribute(name = "default")
    protected Boolean _default;

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the sasEncoding property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSasEncoding() {
        return sasEncoding;
    }

    /**
     * Sets the value of the sasEncoding property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSasEncoding(String value) {
        this.sasEncoding = value;
    }

    /**
     * Gets the value of the javaEncoding property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getJavaEncoding() {
        return javaEncoding;
    }

    /**
     * Sets the value of the javaEncoding property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setJavaEncoding(String value) {
        this.javaEncoding = value;
    }

    /**
     * Gets the value of the encodingType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getEncodingType() {
        return encodingType;
    }

    /**
     * Sets the value of the encodingType property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setEncodingType(String value) {
        this.encodingType = value;
    }

    /**
     * Gets the value of the ibmEncoding property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIbmEncoding() {
        return ibmEncoding;
    }

    /**
     * Sets the value of the ibmEncoding property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setIbmEncoding(String value) {
        this.ibmEncoding = value;
    }

    /**
     * Gets the value of the default property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isDefault() {
        // Returns the raw Boolean, so null means the attribute was absent.
        return _default;
    }

    /**
     * Sets the value of the default property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setDefault(Boolean value) {
        this._default = value;
    }

}
