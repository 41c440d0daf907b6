/*
 * Declares the contract for a property set: two String attributes, SetRole and PropertySetName,
 * and two associations, OwningObject and SetProperties. Each attribute has a value getter, a state
 * getter and a max-length getter, plus setters with and without a state int. Association reads
 * return an AssociationList and declare MdException. OwningObject also has a single-object getter
 * and setter typed as Root.
 */
package com.ralnoro.metadata;

@Deprecated
public interface PropertySet extends SecondaryType {

	String ATTRIBUTE_SETROLE_NAME = "SetRole";

	String ATTRIBUTE_PROPERTYSETNAME_NAME = "PropertySetName";

	String ASSOCIATION_OWNINGOBJECT_NAME = "OwningObject";

	String ASSOCIATION_SETPROPERTIES_NAME = "SetProperties";

	void initializeRequiredObjects();

	void initializePredObjects();

	String getSetRole();

	int getSetRoleState();

	int getSetRoleMaxLength();

	String getPropertySetName();

	int getPropertySetNameState();

	int getPropertySetNameMaxLength();

	AssociationList getOwningObjects() throws MdException;

	Root getOwningObject() throws MdException;

	AssociationList getSetProperties() throws MdException;

	AssociationList getOwningObjects(boolean inAllContexts) throws MdException;

	AssociationList getSetProperties(boolean inAllContexts)
			throws MdException;

	void setSetRole(String value);

	void setSetRole(String value, int state);

	void setSetRoleState(int value);

	void setPropertySetName(String value);

	void setPropertySetName(String value, int state);

	void setPropertySetNameState(int value);

	void setOwningObjects(AssociationList value);

	void setOwningObjects(AssociationList value, int state);

	void setOwningObject(Root value);

	void setSetProperties(AssociationList value);

	void setSetProperties(AssociationList value, int state);
}
