/*
 * Declares the contract for a role: two String attributes, Context and ObjectRole, and one
 * RoleObject association typed DataTable.
 */
package com.ralnoro.metadata;

@Deprecated
public interface Role extends SecondaryType {

	/**
	 * Context and ObjectRole each have value, state and max-length getters, and setters with an
	 * optional state int.
	 */
	String ATTRIBUTE_CONTEXT_NAME = "Context";

	String ATTRIBUTE_OBJECTROLE_NAME = "ObjectRole";

	String ASSOCIATION_ROLEOBJECT_NAME = "RoleObject";

	void initializeRequiredObjects();

	void initializePredObjects();

	String getContext();

	int getContextState();

	int getContextMaxLength();

	String getObjectRole();

	int getObjectRoleState();

	int getObjectRoleMaxLength();

	AssociationList getRoleObjects() throws MdException;

	/**
	 * Returns one DataTable; getRoleObjects gives the RoleObject association as an
	 * AssociationList, and only the list form has an inAllContexts overload.
	 */
	DataTable getRoleObject() throws MdException;

	AssociationList getRoleObjects(boolean inAllContexts) throws MdException;

	void setContext(String value);

	void setContext(String value, int state);

	void setContextState(int value);

	void setObjectRole(String value);

	void setObjectRole(String value, int state);

	void setObjectRoleState(int value);

	void setRoleObjects(AssociationList value);

	void setRoleObjects(AssociationList value, int state);

	void setRoleObject(DataTable value);
}
