package com.ralnoro.tools.installs.it.schema.install.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for FileExistConstraint complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="FileExistConstraint">
 *   &lt;complexContent>
 *     &lt;extension base="{}InstallTaskData">
 *       &lt;attribute name="type">
 *         &lt;simpleType>
 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *           &lt;/restriction>
 *         &lt;/simpleType>
 *       &lt;/attribute>
 *       &lt;attribute name="path">
 *         &lt;simpleType>
 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *           &lt;/restriction>
 *         &lt;/simpleType>
 *       &lt;/attribute>
 *       &lt;attribute name="test">
 *         &lt;simpleType>
 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *             &lt;enumeration value="exist"/>
 *             &lt;enumeration value="notexist"/>
 *           &lt;/restriction>
 *         &lt;/simpleType>
 *       &lt;/attribute>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FileExistConstraint")
public class FileExistConstraint extends InstallTaskData {

	/**
	 * Attributes here are optional; the getters below replace null with a default, while the
	 * fields keep null.
	 */
	@XmlAttribute
	protected String type;
	@XmlAttribute
	protected String path;
	@XmlAttribute
	protected FileExistTest test;

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getType() {
		// A missing type attribute reads as "file". Because the field stays null, marshalling
		// still leaves the attribute out.
		if (type == null) {
			return "file";
		} else {
			return type;
		}
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setType(String value) {
		this.type = value;
	}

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
	 * Gets the value of the test property.
	 * 
	 * @return possible object is {@link FileExistTest }
	 * 
	 */
	public FileExistTest getTest() {
		if (test == null) {
			// A missing test attribute is treated as EXIST, so the check defaults to requiring the
			// path to be present.
			return FileExistTest.EXIST;
		} else {
			return test;
		}
	}

	/**
	 * Sets the value of the test property.
	 * 
	 * @param value
	 *            allowed object is {@link FileExistTest }
	 * 
	 */
	public void setTest(FileExistTest value) {
		this.test = value;
	}

}
