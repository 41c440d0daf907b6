package com.ralnoro.ssn;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.transform.stream.StreamSource;

import com.ralnoro.tools.installs.it.schema.validation.ObjectFactory;
import com.ralnoro.tools.installs.it.schema.validation.ValidationListType;

/**
 * The installed files and their checksums that the install tool keeps in
 * {@code <SASHome>/InstallMisc/InstallLogs/ValidationFileList.xml}; names are relative to SAS Home.
 */
public class ValidationFileList {
    private final File file;
    private ValidationListType list;

    public ValidationFileList(String sasHome) {
        file = new File(sasHome, "InstallMisc/InstallLogs/ValidationFileList.xml");
    }

    public boolean unmarshalData() {
        try {
            list = JAXBContext.newInstance(ValidationListType.class).createUnmarshaller()
                    .unmarshal(new StreamSource(file), ValidationListType.class).getValue();
            return true;
        } catch (Exception e) {
            Logging.log.warning("Cannot read " + file + ": " + e);
            return false;
        }
    }

    public void removeFile(String name) {
        String n = name.replace('\\', '/');
        list.getSasfile().removeIf(v -> v.getName().replace('\\', '/').equals(n));
    }

    public void marshalData() {
        try {
            Marshaller m = JAXBContext.newInstance(ValidationListType.class.getPackage().getName()).createMarshaller();
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            m.marshal(new ObjectFactory().createInstalledFiles(list), file);
        } catch (Exception e) {
            Logging.log.severe("Cannot write " + file + ": " + e);
        }
    }
}
