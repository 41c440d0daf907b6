package com.ralnoro.tools.installs.it.schema.install.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Font complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="Font">
 *   &lt;complexContent>
 *     &lt;extension base="{}InstallTaskData">
 *       &lt;sequence>
 *         &lt;element name="Path" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Face" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Font", propOrder =
{ "path", "face" }
)
public class Font extends InstallTaskData {

	// The XML element is the capitalised "Path", while the Java property is "path"; the propOrder
	// entries use the Java names.
	@XmlElement(name = "Path", required = true)
	protected String path;
	// Face is optional and stays null when the element is absent.
	@XmlElement(name = "Face")
	protected String face;

	/**
	 * Gets the value of the path property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Sets the value of the path property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPath(String value) {
		this.path = value;
	}

	/**
	 * Gets the value of the face property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFace() {
		return face;
	}

	/**
	 * Sets the value of the face property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFace(String value) {
		this.face = value;
	}

}
