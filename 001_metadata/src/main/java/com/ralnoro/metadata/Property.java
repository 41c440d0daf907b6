/*
 * Declares the deprecated property metadata type, an AbstractProperty with six attributes and four
 * associations. DefaultValue, PropertyRole, PropertyName and Delimiter are Strings with value,
 * state and max-length getters; UseValueOnly and SQLType are ints whose setters also accept a
 * String. Each association has an AssociationList getter with a forceLoad overload, two list
 * setters, and a single-object getter and setter typed as Root, PropertyType or PropertySet.
 */
package com.ralnoro.metadata;

@Deprecated
public abstract interface Property
  extends AbstractProperty
{
  /**
   * Attribute name constants whose values match the getter suffixes below, for example SQLType
   * with getSQLType.
   */
  public static final String ATTRIBUTE_DEFAULTVALUE_NAME = "DefaultValue";
  public static final String ATTRIBUTE_PROPERTYROLE_NAME = "PropertyRole";
  public static final String ATTRIBUTE_PROPERTYNAME_NAME = "PropertyName";
  public static final String ATTRIBUTE_DELIMITER_NAME = "Delimiter";
  public static final String ATTRIBUTE_USEVALUEONLY_NAME = "UseValueOnly";
  public static final String ATTRIBUTE_SQLTYPE_NAME = "SQLType";
  /**
   * Association name constants are singular, while the list accessors add an s, for example
   * AssociatedObject with getAssociatedObjects and getAssociatedObject.
   */
  public static final String ASSOCIATION_ASSOCIATEDLOCALIZEDOBJECT_NAME = "AssociatedLocalizedObject";
  public static final String ASSOCIATION_ASSOCIATEDOBJECT_NAME = "AssociatedObject";
  public static final String ASSOCIATION_OWNINGTYPE_NAME = "OwningType";
  public static final String ASSOCIATION_ASSOCIATEDPROPERTYSET_NAME = "AssociatedPropertySet";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  public abstract String getDefaultValue();
  
  public abstract int getDefaultValueState();
  
  public abstract int getDefaultValueMaxLength();
  
  public abstract String getPropertyRole();
  
  public abstract int getPropertyRoleState();
  
  public abstract int getPropertyRoleMaxLength();
  
  public abstract String getPropertyName();
  
  public abstract int getPropertyNameState();
  
  public abstract int getPropertyNameMaxLength();
  
  public abstract String getDelimiter();
  
  public abstract int getDelimiterState();
  
  public abstract int getDelimiterMaxLength();
  
  /**
   * UseValueOnly and SQLType are int-typed, so they have no max-length getter.
   */
  public abstract int getUseValueOnly();
  
  public abstract int getUseValueOnlyState();
  
  public abstract int getSQLType();
  
  public abstract int getSQLTypeState();
  
  /**
   * Each association here has a list getter and a single-object getter. AssociatedLocalizedObject
   * and AssociatedObject both return Root, so the method name, not the return type, tells them
   * apart.
   */
  public abstract AssociationList getAssociatedLocalizedObjects()
    throws MdException;
  
  public abstract Root getAssociatedLocalizedObject()
    throws MdException;
  
  public abstract AssociationList getAssociatedObjects()
    throws MdException;
  
  public abstract Root getAssociatedObject()
    throws MdException;
  
  public abstract AssociationList getOwningTypes()
    throws MdException;
  
  /**
   * This single-object getter returns PropertyType, a narrower type than the Root returned for the
   * two associated-object links.
   */
  public abstract PropertyType getOwningType()
    throws MdException;
  
  public abstract AssociationList getAssociatedPropertySets()
    throws MdException;
  
  public abstract PropertySet getAssociatedPropertySet()
    throws MdException;
  
  public abstract AssociationList getAssociatedLocalizedObjects(boolean forceLoad)
    throws MdException;
  
  public abstract AssociationList getAssociatedObjects(boolean forceLoad)
    throws MdException;
  
  public abstract AssociationList getOwningTypes(boolean forceLoad)
    throws MdException;
  
  public abstract AssociationList getAssociatedPropertySets(boolean forceLoad)
    throws MdException;
  
  public abstract void setDefaultValue(String value);
  
  public abstract void setDefaultValue(String value, int state);
  
  public abstract void setDefaultValueState(int state);
  
  public abstract void setPropertyRole(String value);
  
  public abstract void setPropertyRole(String value, int state);
  
  public abstract void setPropertyRoleState(int state);
  
  public abstract void setPropertyName(String value);
  
  public abstract void setPropertyName(String value, int state);
  
  public abstract void setPropertyNameState(int state);
  
  public abstract void setDelimiter(String value);
  
  public abstract void setDelimiter(String value, int state);
  
  public abstract void setDelimiterState(int state);
  
  public abstract void setUseValueOnly(int value);
  
  public abstract void setUseValueOnly(int value, int state);
  
  public abstract void setUseValueOnly(String value);
  
  public abstract void setUseValueOnly(String value, int state);
  
  public abstract void setUseValueOnlyState(int state);
  
  public abstract void setSQLType(int value);
  
  public abstract void setSQLType(int value, int state);
  
  /**
   * String overload for the int SQLType, so a textual value can be passed; setUseValueOnly has the
   * same overload.
   */
  public abstract void setSQLType(String value);
  
  public abstract void setSQLType(String value, int state);
  
  public abstract void setSQLTypeState(int state);
  
  public abstract void setAssociatedLocalizedObjects(AssociationList associations);
  
  public abstract void setAssociatedLocalizedObjects(AssociationList associations, int state);
  
  /**
   * Single-object setter with no state argument, unlike the list setters, which come in plain and
   * state-taking forms.
   */
  public abstract void setAssociatedLocalizedObject(Root object);
  
  public abstract void setAssociatedObjects(AssociationList associations);
  
  public abstract void setAssociatedObjects(AssociationList associations, int state);
  
  public abstract void setAssociatedObject(Root object);
  
  public abstract void setOwningTypes(AssociationList associations);
  
  public abstract void setOwningTypes(AssociationList associations, int state);
  
  public abstract void setOwningType(PropertyType type);
  
  public abstract void setAssociatedPropertySets(AssociationList associations);
  
  public abstract void setAssociatedPropertySets(AssociationList associations, int state);
  
  /**
   * Takes a PropertySet, the same type that getAssociatedPropertySet returns.
   */
  public abstract void setAssociatedPropertySet(PropertySet propertySet);
}
