package com.ralnoro.tools.installs.it.schema.install.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for MergePicklist complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="MergePicklist">
 *   &lt;complexContent>
 *     &lt;extension base="{}InstallType">
 *       &lt;sequence>
 *         &lt;element name="fileList" type="{}FileList"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MergePicklist", propOrder =
{ "fileList" }
)
public class MergePicklist extends InstallType {

	// Serialized after the inherited ConstrainBy, hostList and destination elements, following the
	// base type's sequence.
	@XmlElement(required = true)
	protected FileList fileList;

	/**
	 * Gets the value of the fileList property.
	 * 
	 * @return possible object is {@link FileList }
	 * 
	 */
	public FileList getFileList() {
		return fileList;
	}

	/**
	 * Sets the value of the fileList property.
	 * 
	 * @param value
	 *            allowed object is {@link FileList }
	 * 
	 */
	public void setFileList(FileList value) {
		this.fileList = value;
	}

}
