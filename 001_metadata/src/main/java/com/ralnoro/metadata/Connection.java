package com.ralnoro.metadata;

/** The Connection metadata type: how a server is reached, and the authentication domain it belongs to. */
public interface Connection extends PrimaryType {
    /**
     * Names of the attributes and the association that the getters below read.
     */
    String ATTRIBUTE_COMMUNICATIONPROTOCOL_NAME = "CommunicationProtocol";
    String ATTRIBUTE_APPLICATIONPROTOCOL_NAME = "ApplicationProtocol";
    String ASSOCIATION_DOMAIN_NAME = "Domain";

    String getCommunicationProtocol();

    String getApplicationProtocol();

    AuthenticationDomain getDomain() throws MdException;
}
