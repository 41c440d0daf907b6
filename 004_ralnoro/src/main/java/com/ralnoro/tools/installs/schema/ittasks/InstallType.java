package com.ralnoro.tools.installs.schema.ittasks;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InstallType", propOrder = {
        "destination",
        "hotfix"
})
public class InstallType {

    // Required list; elements named destination, serialised in list order.
    @XmlElement(required = true)
    protected List<DestinationType> destination;
    @XmlElement(name = "Hotfix")
    protected Hotfix hotfix;
    // Left as a Boolean with no default, so callers must handle null.
    @XmlAttribute
    protected Boolean targetByBaseHost;

    /**
     * Gets the value of the destination property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the destination property.
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getDestination().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DestinationType }
     * 
     * 
     */
    public List<DestinationType> getDestination() {
        // Created lazily; the returned list is live.
        if (destination == null) {
            destination = new ArrayList<DestinationType>();
        }
        return this.destination;
    }

    /**
     * Gets the value of the hotfix property.
     * 
     * @return possible object is {@link Hotfix }
     * 
     */
    public Hotfix getHotfix() {
        return hotfix;
    }

    /**
     * Sets the value of the hotfix property.
     * 
     * @param value
     *            allowed object is {@link Hotfix }
     * 
     */
    public void setHotfix(Hotfix value) {
        this.hotfix = value;
    }

    /**
     * Gets the value of the targetByBaseHost property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isTargetByBaseHost() {
        return targetByBaseHost;
    }

    /**
     * Sets the value of the targetByBaseHost property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setTargetByBaseHost(Boolean value) {
        this.targetByBaseHost = value;
    }

}
