package com.ralnoro.ssn.schema.hotfix.gen;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

/**
* This ObjectFactory class contains factory methods for each Java content interface
* and Java element interface generated in the package.
*/
@XmlRegistry
public class ObjectFactory {

    /**
     * Each name uses the empty namespace, matching the unqualified element refs in the schema;
     * changing one breaks the match with its XmlElementDecl below.
     */
    private final static QName _Install_QNAME = new QName("", "install");
    private final static QName _Releasedate_QNAME = new QName("", "releasedate");
    private final static QName _Checksum_QNAME = new QName("", "checksum");
    private final static QName _Idoc_QNAME = new QName("", "idoc");
    private final static QName _Size_QNAME = new QName("", "size");
    private final static QName _Displayversion_QNAME = new QName("", "displayversion");
    private final static QName _Securityfix_QNAME = new QName("", "securityfix");
    private final static QName _ExcludedSDWVersions_QNAME = new QName("", "excludedSDWVersions");
    private final static QName _PackageFile_QNAME = new QName("", "packageFile");
    private final static QName _Active_QNAME = new QName("", "active");
    private final static QName _Forceuip_QNAME = new QName("", "forceuip");
    private final static QName _Onlyinchain_QNAME = new QName("", "onlyinchain");
    private final static QName _Displayname_QNAME = new QName("", "displayname");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.ralnoro.ssn.schema.hotfix.gen
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Docs }
     * 
     */
    public Docs createDocs() {
        return new Docs();
    }

    /**
     * Create an instance of {@link HotFixPackagesIndex }
     * 
     */
    public HotFixPackagesIndex createHotFixPackagesIndex() {
        return new HotFixPackagesIndex();
    }

    /**
     * Create an instance of {@link Doc }
     * 
     */
    public Doc createDoc() {
        return new Doc();
    }

    /**
     * Create an instance of {@link Order }
     * 
     */
    public Order createOrder() {
        return new Order();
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
        // The null scope makes this a global element declaration, not one bound to a containing
        // class.
        return new JAXBElement<Boolean>(_Install_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "releasedate")
    public JAXBElement<String> createReleasedate(String value) {
        return new JAXBElement<String>(_Releasedate_QNAME, String.class, null, value);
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
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "idoc")
    public JAXBElement<Boolean> createIdoc(Boolean value) {
        return new JAXBElement<Boolean>(_Idoc_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "size")
    public JAXBElement<String> createSize(String value) {
        return new JAXBElement<String>(_Size_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "displayversion")
    public JAXBElement<String> createDisplayversion(String value) {
        return new JAXBElement<String>(_Displayversion_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "securityfix")
    public JAXBElement<Boolean> createSecurityfix(Boolean value) {
        return new JAXBElement<Boolean>(_Securityfix_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "excludedSDWVersions")
    public JAXBElement<String> createExcludedSDWVersions(String value) {
        return new JAXBElement<String>(_ExcludedSDWVersions_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "packageFile")
    public JAXBElement<String> createPackageFile(String value) {
        // Wraps the value under the packageFile name; a null value gives an element with no
        // content, not a missing one.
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
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "forceuip")
    public JAXBElement<Boolean> createForceuip(Boolean value) {
        return new JAXBElement<Boolean>(_Forceuip_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "onlyinchain")
    public JAXBElement<Boolean> createOnlyinchain(Boolean value) {
        return new JAXBElement<Boolean>(_Onlyinchain_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "displayname")
    public JAXBElement<String> createDisplayname(String value) {
        return new JAXBElement<String>(_Displayname_QNAME, String.class, null, value);
    }

}
