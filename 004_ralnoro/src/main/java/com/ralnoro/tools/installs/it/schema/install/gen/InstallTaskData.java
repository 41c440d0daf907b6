package com.ralnoro.tools.installs.it.schema.install.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the InstallTaskData complex type: the empty base type that every
 * install.xml type extends.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InstallTaskData")
public class InstallTaskData {
}
