package com.ralnoro.tools.installs.schema.ittasks;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes Max before Min in the output, whatever order the setters are called in.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Version", propOrder = {
    "max",
    "min"
})
public class Version {

    // Both bounds are optional elements, so either may be null, meaning no limit on that side.
    @XmlElement(name = "Max")
    protected Max max;
    @XmlElement(name = "Min")
    protected Min min;

    /**
     * Gets the value of the max property.
     *
     * @return possible object is {@link Max }
     *
     */
    public Max getMax() {
        return max;
    }

    /**
     * Sets the value of the max property.
     *
     * @param value allowed object is {@link Max }
     *
     */
    public void setMax(Max value) {
        this.max = value;
    }

    /**
     * Gets the value of the min property.
     *
     * @return possible object is {@link Min }
     *
     */
    public Min getMin() {
        return min;
    }

    /**
     * Sets the value of the min property.
     *
     * @param value allowed object is {@link Min }
     *
     */
    public void setMin(Min value) {
        this.min = value;
    }

}
