/*
 * Declares the contract for a property type: an int SQLType attribute and eight associations whose
 * names are held in the ASSOCIATION_ constants. Each association has an AssociationList getter, an
 * overload taking inAllContexts, and setters with and without a state int. ElementType and
 * StoredConfiguration add a getter and setter for one object, typed PropertyType and Text. Only
 * the association getters declare MdException, so attribute reads and all setters need no
 * checked-exception handling.
 */
package com.ralnoro.metadata;

@Deprecated
public interface PropertyType extends LocalizedType {

	/**
	 * SQLType is the one attribute here and it is numeric, so unlike the String attributes of the
	 * other interfaces shown it has no max-length getter.
	 */
	String ATTRIBUTE_SQLTYPE_NAME = "SQLType";

	String ASSOCIATION_ARRAYTYPES_NAME = "ArrayTypes";

	String ASSOCIATION_CUSTOMIZERS_NAME = "Customizers";

	String ASSOCIATION_EDITORS_NAME = "Editors";

	/**
	 * ElementType is typed by PropertyType itself, so a property type can refer to another
	 * property type through getElementType and setElementType.
	 */
	String ASSOCIATION_ELEMENTTYPE_NAME = "ElementType";

	String ASSOCIATION_STOREDCONFIGURATION_NAME = "StoredConfiguration";

	String ASSOCIATION_TYPEDATTPROPERTIES_NAME = "TypedAttProperties";

	String ASSOCIATION_TYPEDPROPERTIES_NAME = "TypedProperties";

	String ASSOCIATION_VALIDATORS_NAME = "Validators";

	void initializeRequiredObjects();

	void initializePredObjects();

	int getSQLType();

	int getSQLTypeState();

	AssociationList getArrayTypes() throws MdException;

	AssociationList getCustomizers() throws MdException;

	AssociationList getEditors() throws MdException;

	AssociationList getElementTypes() throws MdException;

	/**
	 * Returns one PropertyType, while getElementTypes gives the ElementType association as an
	 * AssociationList; the constant is singular but the list getter's name is plural.
	 */
	PropertyType getElementType() throws MdException;

	AssociationList getStoredConfigurations() throws MdException;

	Text getStoredConfiguration() throws MdException;

	AssociationList getTypedAttProperties() throws MdException;

	AssociationList getTypedProperties() throws MdException;

	AssociationList getValidators() throws MdException;

	AssociationList getArrayTypes(boolean inAllContexts) throws MdException;

	AssociationList getCustomizers(boolean inAllContexts) throws MdException;

	AssociationList getEditors(boolean inAllContexts) throws MdException;

	AssociationList getElementTypes(boolean inAllContexts) throws MdException;

	AssociationList getStoredConfigurations(boolean inAllContexts)
			throws MdException;

	AssociationList getTypedAttProperties(boolean inAllContexts)
			throws MdException;

	AssociationList getTypedProperties(boolean inAllContexts)
			throws MdException;

	AssociationList getValidators(boolean inAllContexts) throws MdException;

	void setSQLType(int value);

	void setSQLType(int value, int state);

	/**
	 * The String overloads let the SQLType value be given as text; how that text maps to the int
	 * is left to the implementing class.
	 */
	void setSQLType(String value);

	void setSQLType(String value, int state);

	void setSQLTypeState(int value);

	void setArrayTypes(AssociationList value);

	void setArrayTypes(AssociationList value, int state);

	void setCustomizers(AssociationList value);

	void setCustomizers(AssociationList value, int state);

	void setEditors(AssociationList value);

	void setEditors(AssociationList value, int state);

	void setElementTypes(AssociationList value);

	void setElementTypes(AssociationList value, int state);

	void setElementType(PropertyType value);

	void setStoredConfigurations(AssociationList value);

	void setStoredConfigurations(AssociationList value, int state);

	void setStoredConfiguration(Text value);

	void setTypedAttProperties(AssociationList value);

	void setTypedAttProperties(AssociationList value, int state);

	void setTypedProperties(AssociationList value);

	void setTypedProperties(AssociationList value, int state);

	void setValidators(AssociationList value);

	void setValidators(AssociationList value, int state);
}
