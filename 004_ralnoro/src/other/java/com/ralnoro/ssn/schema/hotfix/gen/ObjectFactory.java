package com.ralnoro.ssn.schema.hotfix.gen;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.ralnoro.ssn.schema.hotfix.gen package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The empty namespace URI puts these elements in no namespace, matching the {} references in
     * the schema; changing it would stop unmarshalled elements from matching these declarations.
     */
    private final static QName _Install_QNAME = new QName("", "install");
    private final static QName _PackageFile_QNAME = new QName("", "packageFile");
    private final static QName _Active_QNAME = new QName("", "active");
    private final static QName _Checksum_QNAME = new QName("", "checksum");
    private final static QName _Docurl_QNAME = new QName("", "docurl");
    private final static QName _Size_QNAME = new QName("", "size");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.ralnoro.ssn.schema.hotfix.gen
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Order }
     * 
     */
    public Order createOrder() {
        // Each create method returns a new empty instance whose required fields are still null
        // until set.
        return new Order();
    }

    /**
     * Create an instance of {@link HotFixPackagesIndex }
     * 
     */
    public HotFixPackagesIndex createHotFixPackagesIndex() {
        return new HotFixPackagesIndex();
    }

    /**
     * Create an instance of {@link HotFixPackage }
     * 
     */
    public HotFixPackage createHotFixPackage() {
        return new HotFixPackage();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "install")
    public JAXBElement<Boolean> createInstall(Boolean value) {
        // A null scope makes this a global element declaration; a null value is wrapped as is, and
        // the element is then marshalled as nil or omitted depending on the context.
        return new JAXBElement<Boolean>(_Install_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "packageFile")
    public JAXBElement<String> createPackageFile(String value) {
        // The QName in the wrapper decides the element name on output, so the value is written as
        // packageFile whatever the surrounding class is.
        return new JAXBElement<String>(_PackageFile_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "active")
    public JAXBElement<Boolean> createActive(Boolean value) {
        return new JAXBElement<Boolean>(_Active_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "checksum")
    public JAXBElement<String> createChecksum(String value) {
        return new JAXBElement<String>(_Checksum_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "docurl")
    public JAXBElement<String> createDocurl(String value) {
        return new JAXBElement<String>(_Docurl_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "size")
    public JAXBElement<String> createSize(String value) {
        return new JAXBElement<String>(_Size_QNAME, String.class, null, value);
    }

}
