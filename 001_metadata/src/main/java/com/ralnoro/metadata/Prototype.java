/*
 * Declares the contract for a prototype: a String MetadataType attribute with value, state and
 * max-length getters, and two list associations, Associations and PrototypeProperties. Both
 * associations are read as AssociationList, with or without the inAllContexts flag, and those
 * reads declare MdException. Each attribute and association setter comes with and without a state
 * int.
 */
package com.ralnoro.metadata;

@Deprecated
public interface Prototype extends PrimaryType {

	String ATTRIBUTE_METADATATYPE_NAME = "MetadataType";

	String ASSOCIATION_ASSOCIATIONS_NAME = "Associations";

	String ASSOCIATION_PROTOTYPEPROPERTIES_NAME = "PrototypeProperties";

	void initializeRequiredObjects();

	void initializePredObjects();

	String getMetadataType();

	int getMetadataTypeState();

	int getMetadataTypeMaxLength();

	AssociationList getAssociations() throws MdException;

	AssociationList getPrototypeProperties() throws MdException;

	AssociationList getAssociations(boolean inAllContexts) throws MdException;

	AssociationList getPrototypeProperties(boolean inAllContexts)
			throws MdException;

	void setMetadataType(String value);

	void setMetadataType(String value, int state);

	void setMetadataTypeState(int value);

	void setAssociations(AssociationList value);

	void setAssociations(AssociationList value, int state);

	void setPrototypeProperties(AssociationList value);

	void setPrototypeProperties(AssociationList value, int state);
}
