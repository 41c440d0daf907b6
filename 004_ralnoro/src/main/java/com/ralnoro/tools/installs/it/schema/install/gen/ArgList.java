package com.ralnoro.tools.installs.it.schema.install.gen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * &lt;p&gt;Java class for ArgList complex type.
 *
 * &lt;p&gt;The following schema fragment specifies the expected content contained within this class.
 *
 * &lt;pre&gt;
 * &amp;lt;complexType name="ArgList"&amp;gt;
 *   &amp;lt;complexContent&amp;gt;
 *     &amp;lt;extension base="InstallTaskData"&amp;gt;
 *       &amp;lt;sequence&amp;gt;
 *         &amp;lt;element name="Arg" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/&amp;gt;
 *       &amp;lt;/sequence&amp;gt;
 *     &amp;lt;/extension&amp;gt;
 *   &amp;lt;/complexContent&amp;gt;
 * &amp;lt;/complexType&amp;gt;
 * &lt;/pre&gt;
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArgList", propOrder = {
    "arg"
})
public class ArgList
    extends InstallTaskData
{

    // The list holds every Arg element in document order. The schema needs at least one, but an
    // empty list still marshals to no Arg elements.
    @XmlElement(name = "Arg", required = true)
    protected List<String> arg;

    /**
     * Gets the value of the arg property.
     *
     * &lt;p&gt;
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the Jakarta XML Binding object.
     * This is why there is not a &lt;CODE&gt;set&lt;/CODE&gt; method for the arg property.
     *
     * &lt;p&gt;
     * For example, to add a new item, do as follows:
     * &lt;pre&gt;
     *    getArg().add(newItem);
     * &lt;/pre&gt;
     *
     *
     * &lt;p&gt;
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     *
     */
    public List<String> getArg() {
        // Created lazily, so this getter never returns null. Callers add to the returned list
        // because there is no setter.
        if (arg == null) {
            // The first call on an object with no Arg content stores an empty list, which then
            // marshals as zero elements.
            arg = new ArrayList<>();
        }
        return this.arg;
    }

}
