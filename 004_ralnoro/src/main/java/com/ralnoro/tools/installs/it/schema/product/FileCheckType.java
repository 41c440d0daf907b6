/*
 * Maps a file check through JAXB field access: the comparison is the single required child
 * element, the file path a required attribute and the version an optional one. The accessors pass
 * values through unchanged.
 */
package com.ralnoro.tools.installs.it.schema.product;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the FileCheckType complex type: a check on a file, compared like the registry
 * checks beside it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FileCheckType", propOrder = { "fileCmp" })
public class FileCheckType {

    // The only child element, so propOrder lists just this field.
    @XmlElement(required = true)
    protected ComparisonType fileCmp;
    @XmlAttribute(required = true)
    protected String filePath;
    // Null when the fileVersion attribute is absent.
    @XmlAttribute
    protected String fileVersion;

    public ComparisonType getFileCmp() {
        return fileCmp;
    }

    public void setFileCmp(ComparisonType value) {
        this.fileCmp = value;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String value) {
        this.filePath = value;
    }

    public String getFileVersion() {
        return fileVersion;
    }

    public void setFileVersion(String value) {
        this.fileVersion = value;
    }
}
