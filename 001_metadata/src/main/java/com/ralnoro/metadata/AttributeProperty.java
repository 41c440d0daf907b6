package com.ralnoro.metadata;

/**
 * Interface for primary object AttributeProperty. This is an internal
 * interface. This interface provides access to all required PROPERTY
 * attributes, methods and associations normally applicable with this class of
 * objects.
 */
@Deprecated
public interface AttributeProperty extends PrototypeProperty {
	/** ***** java interface :: attribute names ****** **/
	final String ATTRIBUTE_PROPERTYROLE_NAME = "PropertyRole";
	/**
	 * PropertyName and PropertyRole are String attributes, and each has a maximum-length getter.
	 */
	final String ATTRIBUTE_PROPERTYNAME_NAME = "PropertyName";
	/**
	 * DefaultValue is held as a String whatever the property's type, and its length is limited by
	 * getDefaultValueMaxLength.
	 */
	final String ATTRIBUTE_DEFAULTVALUE_NAME = "DefaultValue";
	/**
	 * SQLType is an int attribute with no maximum-length getter. It can also be set from a String.
	 */
	final String ATTRIBUTE_SQLTYPE_NAME = "SQLType";
	/**
	 * OwningType has list getters and setters plus a single PropertyType getter and setter. The
	 * single setter takes no state.
	 */
	final String ASSOCIATION_OWNINGTYPE_NAME = "OwningType";

	/**
	 * Initialize and populate metadata object
	 */
	@Override
	public void initializeRequiredObjects();

	/**
	 * Initialize and populate metadata object
	 */
	@Override
	public void initializePredObjects();

	/** ***** java interface :: getter methods :: attributes ****** **/
	/**
	 * Get the PropertyRole attribute
	 * 
	 * @return
	 */
	public String getPropertyRole();

	/**
	 * Get the PropertyRoleState 
	 * 
	 * @return
	 */
	public int getPropertyRoleState();

	/**
	 * Get the maximum length of the PropertyRole attribute
	 * 
	 * @return
	 */
	public int getPropertyRoleMaxLength();

	/**
	 * Get the PropertyName attribute
	 * 
	 * @return
	 */
	public String getPropertyName();

	/**
	 * Get the PropertyNameState 
	 * 
	 * @return
	 */
	public int getPropertyNameState();

	/**
	 * Get the maximum length of the PropertyName attribute
	 * 
	 * @return
	 */
	public int getPropertyNameMaxLength();

	/**
	 * Get the DefaultValue attribute
	 * 
	 * @return
	 */
	public String getDefaultValue();

	/**
	 * Get the DefaultValueState 
	 * 
	 * @return
	 */
	public int getDefaultValueState();

	/**
	 * Get the maximum length of the DefaultValue attribute
	 * 
	 * @return
	 */
	public int getDefaultValueMaxLength();

	/**
	 * Get the SQLType attribute
	 * 
	 * @return
	 */
	public int getSQLType();

	/**
	 * Get the SQLTypeState 
	 * 
	 * @return
	 */
	public int getSQLTypeState();

	/** ***** java interface :: getter methods :: associations ****** **/
	/**
	 * Get the propertyTypes that the AttributeProperty OwningType to.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMPropertyType
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getOwningTypes() throws MdException;

	/**
	 * Get the propertyType that the AttributeProperty OwningType to.
	 * 
	 * @return - the associated <code>PropertyType</code> object
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public PropertyType getOwningType() throws MdException;

	/**
	 * Get the propertyTypes that the AttributeProperty OwningTypes to.
	 * 
	 * @param nowait
	 *            - if true, get what's in cache without waiting for reconcile.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMPropertyType
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getOwningTypes(boolean nowait) throws MdException;

	/** ***** java interface :: setter methods :: attributes ****** **/
	/**
	 * Set the PropertyRole attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setPropertyRole(String value);

	/**
	 * Set the PropertyRole attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setPropertyRole(String value, int state);

	/**
	 * Set the PropertyRoleState attribute
	 * 
	 * @param state - the desired state of property for attribute
	 */
	public void setPropertyRoleState(int state);

	/**
	 * Set the PropertyName attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setPropertyName(String value);

	/**
	 * Set the PropertyName attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setPropertyName(String value, int state);

	/**
	 * Set the PropertyNameState attribute
	 * 
	 * @param state - the desired state of property for attribute
	 */
	public void setPropertyNameState(int state);

	/**
	 * Set the DefaultValue attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setDefaultValue(String value);

	/**
	 * Set the DefaultValue attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setDefaultValue(String value, int state);

	/**
	 * Set the DefaultValueState attribute
	 * 
	 * @param state - the desired state of property for attribute
	 */
	public void setDefaultValueState(int state);

	/**
	 * Set the SQLType attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setSQLType(int value);

	/**
	 * Set the SQLType attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setSQLType(int value, int state);

	/**
	 * Set the SQLType attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setSQLType(String value);

	/**
	 * Set the SQLType attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setSQLType(String value, int state);

	/**
	 * Set the SQLTypeState attribute
	 * 
	 * @param state - the desired state of property for attribute
	 */
	public void setSQLTypeState(int state);

	/** ***** java interface :: setter methods :: associations ****** **/
	/**
	 * Set the iMPropertyTypes that the AttributeProperty OwningTypes to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setOwningTypes(AssociationList value);

	/**
	 * Set the iMPropertyTypes that the AttributeProperty OwningTypes to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setOwningTypes(AssociationList value, int state);

	/**
	 * Set the propertyType that the AttributeProperty OwningType to.
	 * @param value
	 * 			Value to set association to.
	 */
	public void setOwningType(PropertyType value);
}
