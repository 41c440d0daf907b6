/*
 * A deprecated SecondaryType subtype with three string attributes, Context, Identifier and
 * ImportType, and an OwningObject association. Each string has value, state and max-length
 * getters, and setters with an optional state. The owning object can be read or set either as an
 * AssociationList or as a single Root.
 */
package com.ralnoro.metadata;

/**************************************************************
 * ExternalIdentity interface
 **************************************************************/
@Deprecated
public interface ExternalIdentity extends SecondaryType {
	public static final String ATTRIBUTE_CONTEXT_NAME = "Context";
	public static final String ATTRIBUTE_IDENTIFIER_NAME = "Identifier";
	public static final String ATTRIBUTE_IMPORTTYPE_NAME = "ImportType";
	public static final String ASSOCIATION_OWNINGOBJECT_NAME = "OwningObject";

	public void initializeRequiredObjects();
	public void initializePredObjects();

	public String getContext();
	public int getContextState();
	public int getContextMaxLength();

	public String getIdentifier();
	public int getIdentifierState();
	public int getIdentifierMaxLength();

	public String getImportType();
	public int getImportTypeState();
	public int getImportTypeMaxLength();

	public AssociationList getOwningObjects() throws MdException;
	/**
	 * getOwningObject returns one Root. It is the single-valued view of the same association that
	 * getOwningObjects returns as a list.
	 */
	public Root getOwningObject() throws MdException;

	public AssociationList getOwningObjects(boolean getRepositoryObj) throws MdException;

	public void setContext(String dataValue);
	public void setContext(String dataValue, int dataState);
	public void setContextState(int dataValue);

	public void setIdentifier(String dataValue);
	public void setIdentifier(String dataValue, int dataState);
	public void setIdentifierState(int dataValue);

	public void setImportType(String dataValue);
	public void setImportType(String dataValue, int dataState);
	public void setImportTypeState(int dataValue);

	public void setOwningObjects(AssociationList dataValue);
	public void setOwningObjects(AssociationList dataValue, int dataState);
	public void setOwningObject(Root dataValue);
}
