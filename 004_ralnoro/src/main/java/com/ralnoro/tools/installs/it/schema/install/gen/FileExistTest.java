package com.ralnoro.tools.installs.it.schema.install.gen;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for FileExistTest.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="FileExistTest">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="exist"/>
 *     &lt;enumeration value="notexist"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "FileExistTest")
@XmlEnum
public enum FileExistTest {

	/**
	 * represents 'exist' value for the argument
	 */
	@XmlEnumValue("exist")
	EXIST("exist"),
	/**
	 * represents 'notexist' value for the argument
	 */
	@XmlEnumValue("notexist")
	NOTEXIST("notexist");
	/**
	 * Holds the exact XML literal, which is matched case-sensitively by fromValue.
	 */
	private final String value;

	FileExistTest(String v) {
		value = v;
	}

	/**
	 * returns the raw String value of this constant
	 */
	public String value() {
		return value;
	}

	/**
	 * returns the enum from the respective String value passed
	 */
	public static FileExistTest fromValue(String v) {
		// A linear scan is enough for two constants; "exist" returns EXIST and "notexist" returns
		// NOTEXIST.
		for (FileExistTest c : FileExistTest.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		// Any other string, including a different case, fails here. A null argument throws
		// NullPointerException from equals and never reaches this line.
		throw new IllegalArgumentException(v);
	}

}
