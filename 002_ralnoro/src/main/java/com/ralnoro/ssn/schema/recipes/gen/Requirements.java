package com.ralnoro.ssn.schema.recipes.gen;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java class for requirements element declaration</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this java content object.</p>
 *
 * <p>
 * <pre>{@code <element name="requirements">}</pre>
 * <pre>{@code   <complexType>}</pre>
 * <pre>{@code     <sequence>}</pre>
 * <pre>{@code       <element ref="{}req" maxOccurs="unbounded"/>}</pre>
 * <pre>{@code       <element ref="{}nreq" maxOccurs="unbounded"/>}</pre>
 * <pre>{@code     </sequence>}</pre>
 * <pre>{@code   </complexType>}</pre>
 * <pre>{@code </element>}</pre>
 * </p>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"req", "nreq"})
@XmlRootElement(name = "requirements")
public class Requirements {

    // The schema gives unbounded req followed by unbounded nreq, in that order. All req elements
    // are written before any nreq, whatever order the caller added them in.
    @XmlElement(required = true)
    protected List<Req> req;
    // Both lists are required by the schema but may be empty in memory. An empty list writes no
    // elements.
    @XmlElement(required = true)
    protected List<Nreq> nreq;

    /**
     * Gets the value of the req property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the req property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReq().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Req }
     *
     *
     *
     */
    public List<Req> getReq() {
        // The list is created lazily so this getter never returns null. The returned list is the
        // live backing list.
        if (req == null) {
            req = new ArrayList<>();
        }
        return this.req;
    }

    /**
     * Gets the value of the nreq property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the nreq property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getNreq().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Nreq }
     *
     *
     *
     */
    public List<Nreq> getNreq() {
        // This works the same way as getReq. Items added here are written after every req element.
        if (nreq == null) {
            nreq = new ArrayList<>();
        }
        return this.nreq;
    }

}
