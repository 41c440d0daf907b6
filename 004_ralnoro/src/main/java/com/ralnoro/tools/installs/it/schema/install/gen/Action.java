package com.ralnoro.tools.installs.it.schema.install.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="InstallTaskData"&gt;
 *       &lt;sequence maxOccurs="unbounded"&gt;
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}token"/&gt;
 *         &lt;element name="menu" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="command" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="dde" type="DDE" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "menu",
    "command",
    "dde"
})
@XmlRootElement(name = "action")
public class Action
    extends InstallTaskData
{

    // The schema wraps name, menu, command and dde in a repeating sequence, yet each is bound to a
    // single field, so when several groups occur only one value per field is held after
    // unmarshalling.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String name;
    // Optional in the schema; stays null when the element is absent, and a null field is left out
    // when marshalling.
    protected String menu;
    // Required only as a schema rule: JAXB does not reject a missing element on unmarshal unless
    // schema validation is enabled, so this can still be null.
    @XmlElement(required = true)
    protected String command;
    // Optional child element of the schema type DDE; null means no dde element was present.
    protected Dde dde;

    /**
     * Gets the value of the name property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getName() {
        // Holds the token after CollapsedStringAdapter has trimmed it and folded inner whitespace
        // runs to single spaces, so "  a   b " reads as "a b".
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
        // No collapsing happens here; the adapter is applied only when unmarshalling, so a value
        // set in code is written out exactly as given.
        this.name = value;
    }

    /**
     * Gets the value of the menu property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMenu() {
        return menu;
    }

    /**
     * Sets the value of the menu property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMenu(String value) {
        this.menu = value;
    }

    /**
     * Gets the value of the command property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCommand() {
        return command;
    }

    /**
     * Sets the value of the command property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setCommand(String value) {
        this.command = value;
    }

    /**
     * Gets the value of the dde property.
     *
     * @return
     *     possible object is
     *     {@link Dde }
     *
     */
    public Dde getDde() {
        return dde;
    }

    /**
     * Sets the value of the dde property.
     *
     * @param value
     *     allowed object is
     *     {@link Dde }
     *
     */
    public void setDde(Dde value) {
        this.dde = value;
    }

}
