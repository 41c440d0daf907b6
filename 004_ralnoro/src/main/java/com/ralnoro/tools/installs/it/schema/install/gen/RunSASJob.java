package com.ralnoro.tools.installs.it.schema.install.gen;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the RunSASJob complex type: a batch job program run after the install, and the
 * files that job changes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RunSASJob", propOrder = { "fileList" })
public class RunSASJob extends CommandLineArgType {

    // Optional and null when absent; unlike the list fields, it is not created on demand.
    protected FileList fileList;
    // job and sequence are required attributes.
    @XmlAttribute(required = true)
    protected String job;
    // BigInteger holds any integer the schema allows, with no overflow.
    @XmlAttribute(required = true)
    protected BigInteger sequence;

    public FileList getFileList() {
        return fileList;
    }

    public void setFileList(FileList value) {
        this.fileList = value;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String value) {
        this.job = value;
    }

    public BigInteger getSequence() {
        return sequence;
    }

    public void setSequence(BigInteger value) {
        this.sequence = value;
    }
}
