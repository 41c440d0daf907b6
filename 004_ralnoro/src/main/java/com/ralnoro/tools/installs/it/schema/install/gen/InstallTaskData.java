package com.ralnoro.tools.installs.it.schema.install.gen;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Common base of the install.xml and metadata types. It adds no content, so it is transient to
 * JAXB: subclasses bind as if they had no base (which also lets SubstitutionValue hold a value).
 */
@XmlTransient
public class InstallTaskData {
}
