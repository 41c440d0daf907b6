package com.ralnoro.tools.installs.it.schema.validation;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.ralnoro.tools.installs.it.schema.validation package. 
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
     * Empty namespace, so InstalledFiles is an unqualified root element.
     */
    private final static QName _InstalledFiles_QNAME = new QName("", "InstalledFiles");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.ralnoro.tools.installs.it.schema.validation
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ValidationListType }
     * 
     */
    public ValidationListType createValidationListType() {
        return new ValidationListType();
    }

    /**
     * Create an instance of {@link ValidationType }
     * 
     */
    public ValidationType createValidationType() {
        return new ValidationType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ValidationListType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "InstalledFiles")
    public JAXBElement<ValidationListType> createInstalledFiles(ValidationListType value) {
        // Wraps the value as an InstalledFiles element; the null scope marks it as a global
        // declaration.
        return new JAXBElement<ValidationListType>(_InstalledFiles_QNAME, ValidationListType.class, null, value);
    }

}
