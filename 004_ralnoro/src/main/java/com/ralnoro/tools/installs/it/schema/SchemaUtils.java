/*
 * Reads a product XML file into a ProdPkg tree and a deployment XML file into an ItTasks tree
 * through JAXB. The two static methods share no state, and each one builds its own JAXBContext on
 * every call.
 */
package com.ralnoro.tools.installs.it.schema;

import com.ralnoro.tools.installs.it.schema.product.ProdPkg;
import com.ralnoro.tools.installs.schema.ittasks.ItTasks;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

public class SchemaUtils {
    
    public static ProdPkg unmarshalProductXml(File productXml) throws JAXBException {
        String productXmlPackage = "com.ralnoro.tools.installs.it.schema.product";
        JAXBContext jc = JAXBContext.newInstance(productXmlPackage, SchemaUtils.class.getClassLoader());
        Unmarshaller u = jc.createUnmarshaller();
        // Passing ProdPkg.class binds the root element to that type whatever its element name.
        // Parse and binding failures surface to the caller as JAXBException, and the same holds
        // for the ItTasks method below.
        JAXBElement<ProdPkg> installJax = u.unmarshal(new StreamSource(productXml),ProdPkg.class);
        return installJax.getValue();
    }
    
    public static ItTasks unmarshalDeploymentXml(File deploymentXml) throws JAXBException {
        String deployXmlPackage = "com.ralnoro.tools.installs.schema.ittasks";
        JAXBContext jc = JAXBContext.newInstance(deployXmlPackage, SchemaUtils.class.getClassLoader());
        Unmarshaller u = jc.createUnmarshaller();
        JAXBElement<ItTasks> deployJax = u.unmarshal(new StreamSource(deploymentXml),ItTasks.class);
        return deployJax.getValue();
    }

}
