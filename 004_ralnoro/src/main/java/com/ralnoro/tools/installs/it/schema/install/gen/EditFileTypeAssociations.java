package com.ralnoro.tools.installs.it.schema.install.gen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines the contents of the EditFileTypeAssociations element
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EditFileTypeAssociations", propOrder = { "extension" })
public class EditFileTypeAssociations
    extends InstallType
{

    // At least one extension is required by the schema, but an empty list here marshals to none.
    @XmlElement(required = true)
    protected List<Extension> extension;

    /**
     * Gets the value of the extension property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is
     * why there is not a <CODE>set</CODE> method for the extension property.
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getExtension().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Extension }
     * 
     * 
     */
    public List<Extension> getExtension()
    {
        // Lazy creation keeps the getter from returning null.
        if (extension == null)
        {
            extension = new ArrayList<Extension>();
        }
        return this.extension;
    }

}
