/*
 * Loads the installed-files validation list of a SAS Home from XML through JAXB, lets entries be
 * dropped by relative file name, and writes the list back to the same file. unmarshalData must
 * succeed before removeFile or marshalData is called, because m_list stays null until then.
 */
package com.ralnoro.ssn;

import com.ralnoro.tools.installs.it.schema.validation.ObjectFactory;
import com.ralnoro.tools.installs.it.schema.validation.ValidationListType;
import com.ralnoro.tools.installs.it.schema.validation.ValidationType;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.transform.stream.StreamSource;

/**
 * The list of installed files with their checksums that the install tool writes for validation
 * (SASHome/InstallMisc/InstallLogs/ValidationFileList.xml); names are relative to SAS Home.
 */
public class ValidationFileList {
    private final File m_file;
    private ValidationListType m_list = null;

    public ValidationFileList(String sasHome) {
        m_file = new File(Utils.joinPaths(sasHome, "InstallMisc", "InstallLogs", "ValidationFileList.xml"));
    }

    public boolean unmarshalData() {
        try {
            JAXBContext jc = JAXBContext.newInstance(ValidationListType.class);
            // Reads with ValidationListType as the declared type, so the root element name is not
            // checked against a registered one.
            m_list = jc.createUnmarshaller().unmarshal(new StreamSource(m_file), ValidationListType.class).getValue();
            return true;
        } catch (Exception e) {
            Logging.log.warning("Error reading " + m_file + ": " + e.getMessage());
            return false;
        }
    }

    public void removeFile(String name) {
        // Backslashes become slashes on both sides, so "bin\\a.dll" matches a stored "bin/a.dll";
        // every matching entry is removed, and a name with no match changes nothing.
        String wanted = name.replace('\\', '/');
        m_list.getSasfile().removeIf((ValidationType v) -> v.getName().replace('\\', '/').equals(wanted));
    }

    public boolean marshalData() {
        try {
            JAXBElement<ValidationListType> root = new ObjectFactory().createInstalledFiles(m_list);
            // The context is built from the package name, which needs the package's ObjectFactory;
            // createInstalledFiles supplies the root element the class alone lacks.
            Marshaller m = JAXBContext.newInstance(ValidationListType.class.getPackage().getName()).createMarshaller();
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            // Overwrites the file that was read, formatted with indentation.
            m.marshal(root, m_file);
            return true;
        } catch (Exception e) {
            Logging.log.warning("Error writing " + m_file + ": " + e.getMessage());
            return false;
        }
    }
}
