package com.ralnoro.ssn;

import com.ralnoro.tools.installs.it.schema.validation.ObjectFactory;
import com.ralnoro.tools.installs.it.schema.validation.ValidationListType;
import com.ralnoro.tools.installs.it.schema.validation.ValidationType;

import java.io.File;
import java.util.Iterator;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.transform.stream.StreamSource;

/**
 * The list of installed files (names relative to SASHome, with checksums) that the install tool
 * writes to SASHome/InstallMisc/InstallLogs/ValidationFileList.xml; read, trimmed and written back
 * when files are removed from SASHome.
 */
public class ValidationFileList
{
    private final File file;
    private ValidationListType data;

    public ValidationFileList(String sasHome)
    {
        file = new File(Utils.joinPath(sasHome, "InstallMisc", "InstallLogs"), "ValidationFileList.xml");
    }

    public boolean unmarshalData()
    {
        try {
            data = JAXBContext.newInstance(ValidationListType.class).createUnmarshaller()
                    .unmarshal(new StreamSource(file), ValidationListType.class).getValue();
            return true;
        } catch (Exception e) {
            Logging.log.warning("Cannot read " + file + ": " + e);
            return false;
        }
    }

    /** Drops the entry of this SASHome-relative name (either separator). */
    public void removeFile(String name)
    {
        String n = name.replace('\\', '/');
        for (Iterator<ValidationType> i = data.getSasfile().iterator(); i.hasNext();) {
            if (i.next().getName().replace('\\', '/').equals(n)) {
                i.remove();
            }
        }
    }

    public boolean marshalData()
    {
        try {
            Marshaller m = JAXBContext.newInstance(ValidationListType.class.getPackage().getName()).createMarshaller();
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            m.marshal(new ObjectFactory().createInstalledFiles(data), file);
            return true;
        } catch (Exception e) {
            Logging.log.warning("Cannot write " + file + ": " + e);
            return false;
        }
    }
}
