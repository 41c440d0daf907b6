package com.ralnoro.ssn.schema.hotfix.package_manifest.gen;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;
import jakarta.xml.bind.annotation.adapters.CollapsedStringAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the com.ralnoro.ssn.schema.hotfix.package_manifest.gen package.
 * <p>
 * An ObjectFactory allows you to programatically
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
     * The empty namespace URI means every element here is unqualified. Matching is done on the
     * local name only, and each name must equal the field name used by the generated classes.
     */
    private static final QName _Product_QNAME = new QName("", "product");
    private static final QName _Id_QNAME = new QName("", "id");
    private static final QName _Config_QNAME = new QName("", "config");
    private static final QName _ConfigUpdate_QNAME = new QName("", "configUpdate");
    private static final QName _Sku_QNAME = new QName("", "sku");
    private static final QName _ContainerId_QNAME = new QName("", "containerId");
    private static final QName _InstallUpdate_QNAME = new QName("", "installUpdate");
    /**
     * This and the config declaration carry defaultValue "false". That default is used when the
     * element is present but empty, not when it is missing.
     */
    private static final QName _ConfigureDataOnly_QNAME = new QName("", "configureDataOnly");

    /**
     * Create a new ObjectFactory that can be used to create
     * new instances of schema derived classes for package:
     * com.ralnoro.ssn.schema.hotfix.package_manifest.gen
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link InstallAndConfigPair }
     *
     */
    public InstallAndConfigPair createInstallAndConfigPair() {
        return new InstallAndConfigPair();
    }

    /**
     * Create an instance of {@link ContainerManifest }
     *
     */
    public ContainerManifest createContainerManifest() {
        return new ContainerManifest();
    }

    /**
     * Create an instance of {@link InstallAndConfigPairs }
     *
     */
    public InstallAndConfigPairs createInstallAndConfigPairs() {
        return new InstallAndConfigPairs();
    }

    /**
     * Create an instance of {@link Update }
     *
     */
    public Update createUpdate() {
        return new Update();
    }

    /**
     * Create an instance of {@link Skus }
     *
     */
    public Skus createSkus() {
        return new Skus();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "", name = "product")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createProduct(String value) {
        // The scope is null, so each element is declared at global scope. The value is passed
        // through unchanged: collapsing is done by the adapter during marshalling, not here.
        return new JAXBElement<>(_Product_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "", name = "id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createId(String value) {
        return new JAXBElement<>(_Id_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "", name = "config", defaultValue = "false")
    public JAXBElement<Boolean> createConfig(Boolean value) {
        // Unlike the String factories, this one takes a Boolean, which may be null. A null value
        // gives an element with xsi:nil handling left to the marshaller.
        return new JAXBElement<Boolean>(_Config_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "", name = "configUpdate")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createConfigUpdate(String value) {
        return new JAXBElement<>(_ConfigUpdate_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "", name = "sku")
    public JAXBElement<String> createSku(String value) {
        // This is the only String factory without CollapsedStringAdapter. Sku text is therefore
        // kept as written, including any surrounding whitespace.
        return new JAXBElement<>(_Sku_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "", name = "containerId")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createContainerId(String value) {
        return new JAXBElement<>(_ContainerId_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "", name = "installUpdate")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createInstallUpdate(String value) {
        return new JAXBElement<>(_InstallUpdate_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "", name = "configureDataOnly", defaultValue = "false")
    public JAXBElement<Boolean> createConfigureDataOnly(Boolean value) {
        return new JAXBElement<Boolean>(_ConfigureDataOnly_QNAME, Boolean.class, null, value);
    }

}
