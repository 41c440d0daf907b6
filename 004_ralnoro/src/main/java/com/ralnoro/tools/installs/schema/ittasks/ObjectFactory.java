package com.ralnoro.tools.installs.schema.ittasks;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Empty namespace URI: these elements are unqualified.
     */
    private final static QName _Name_QNAME = new QName("", "Name");
    private final static QName _Version_QNAME = new QName("", "Version");
    /**
     * Deployment reuses the Version type under a different element name.
     */
    private final static QName _Deployment_QNAME = new QName("", "Deployment");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package:
     * com.ralnoro.tools.installs.schema.ittasks
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link RegCheckType }
     * 
     */
    public RegCheckType createRegCheckType() {
        return new RegCheckType();
    }

    /**
     * Create an instance of {@link ExecutableType }
     * 
     */
    public ExecutableType createExecutableType() {
        // Plain no-argument construction; list fields stay null until their getters run.
        return new ExecutableType();
    }

    /**
     * Create an instance of {@link Min }
     * 
     */
    public Min createMin() {
        return new Min();
    }

    /**
     * Create an instance of {@link Version }
     * 
     */
    public Version createVersion() {
        return new Version();
    }

    /**
     * Create an instance of {@link DestinationType }
     * 
     */
    public DestinationType createDestinationType() {
        return new DestinationType();
    }

    /**
     * Create an instance of {@link Hotfix }
     * 
     */
    public Hotfix createHotfix() {
        return new Hotfix();
    }

    /**
     * Create an instance of {@link ItTasks }
     * 
     */
    public ItTasks createItTasks() {
        return new ItTasks();
    }

    /**
     * Create an instance of {@link LocaleType }
     * 
     */
    public LocaleType createLocaleType() {
        return new LocaleType();
    }

    /**
     * Create an instance of {@link RegActionType }
     * 
     */
    public RegActionType createRegActionType() {
        return new RegActionType();
    }

    /**
     * Create an instance of {@link InstallType }
     * 
     */
    public InstallType createInstallType() {
        return new InstallType();
    }

    /**
     * Create an instance of {@link Max }
     * 
     */
    public Max createMax() {
        return new Max();
    }

    /**
     * Create an instance of {@link FalseSkuType }
     * 
     */
    public FalseSkuType createFalseSkuType() {
        return new FalseSkuType();
    }

    /**
     * Create an instance of {@link FileCheckType }
     * 
     */
    public FileCheckType createFileCheckType() {
        return new FileCheckType();
    }

    /**
     * Create an instance of {@link LocalesForHostType }
     * 
     */
    public LocalesForHostType createLocalesForHostType() {
        return new LocalesForHostType();
    }

    /**
     * Create an instance of {@link LocalesType }
     * 
     */
    public LocalesType createLocalesType() {
        return new LocalesType();
    }

    /**
     * Create an instance of {@link PreRegCheckType }
     * 
     */
    public PreRegCheckType createPreRegCheckType() {
        return new PreRegCheckType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "Name")
    public JAXBElement<String> createName(String value) {
        // The null scope makes these global element declarations.
        return new JAXBElement<String>(ObjectFactory._Name_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Version }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "Version")
    public JAXBElement<Version> createVersion(Version value) {
        // Overloads createVersion(): the argument form wraps a value as a Version element.
        return new JAXBElement<Version>(ObjectFactory._Version_QNAME, Version.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Version }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "Deployment")
    public JAXBElement<Version> createDeployment(Version value) {
        // Same Version class as createVersion, but written as a Deployment element.
        return new JAXBElement<Version>(ObjectFactory._Deployment_QNAME, Version.class, null, value);
    }

}
