package com.ralnoro.tools.installs.schema.ittasks;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FalseSkuType", propOrder = {
        "executables"
})
public class FalseSkuType {

    // Required by the schema, yet the getter still hands back an empty list when none was read.
    @XmlElement(required = true)
    protected List<ExecutableType> executables;
    @XmlAttribute(required = true)
    protected String name;

    /**
     * Gets the value of the executables property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the executables property.
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getExecutables().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ExecutableType }
     * 
     * 
     */
    public List<ExecutableType> getExecutables() {
        // Created lazily, so the returned list can be modified in place.
        if (executables == null) {
            executables = new ArrayList<ExecutableType>();
        }
        return this.executables;
    }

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

}
