/*
 * Declares the contract for a responsible party: a String Role attribute and two list
 * associations, Objects and Persons. Neither association has a single-object accessor, so both are
 * read and replaced only as AssociationList values; reads of them declare MdException while
 * setters do not.
 */
package com.ralnoro.metadata;

@Deprecated
public interface ResponsibleParty extends SecondaryType {

	String ATTRIBUTE_ROLE_NAME = "Role";

	String ASSOCIATION_OBJECTS_NAME = "Objects";

	String ASSOCIATION_PERSONS_NAME = "Persons";

	void initializeRequiredObjects();

	void initializePredObjects();

	String getRole();

	int getRoleState();

	int getRoleMaxLength();

	AssociationList getObjects() throws MdException;

	AssociationList getPersons() throws MdException;

	AssociationList getObjects(boolean inAllContexts) throws MdException;

	AssociationList getPersons(boolean inAllContexts) throws MdException;

	void setRole(String value);

	void setRole(String value, int state);

	void setRoleState(int value);

	void setObjects(AssociationList value);

	void setObjects(AssociationList value, int state);

	void setPersons(AssociationList value);

	void setPersons(AssociationList value, int state);
}
