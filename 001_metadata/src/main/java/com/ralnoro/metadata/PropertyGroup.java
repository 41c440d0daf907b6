/*
 * Declares the deprecated property group metadata type, a LocalizedType with three int attributes
 * and five associations. IsVisible, Minimum and Maximum each have value and state getters, plus
 * setters that take an int or a String, with or without a state. ParentGroup returns a
 * PropertyGroup and SubpropertyGroups is a list, so a group can point to others of its own type.
 * GroupedProperties and Customizers are list-only, while AssociatedObject also has a single Root
 * form.
 */
package com.ralnoro.metadata;

@Deprecated
public abstract interface PropertyGroup
  extends LocalizedType
{
  /**
   * Attribute and association names; an association constant is singular exactly where a
   * single-object accessor exists, as with ParentGroup and AssociatedObject.
   */
  public static final String ATTRIBUTE_ISVISIBLE_NAME = "IsVisible";
  public static final String ATTRIBUTE_MINIMUM_NAME = "Minimum";
  public static final String ATTRIBUTE_MAXIMUM_NAME = "Maximum";
  public static final String ASSOCIATION_ASSOCIATEDOBJECT_NAME = "AssociatedObject";
  public static final String ASSOCIATION_CUSTOMIZERS_NAME = "Customizers";
  public static final String ASSOCIATION_PARENTGROUP_NAME = "ParentGroup";
  public static final String ASSOCIATION_GROUPEDPROPERTIES_NAME = "GroupedProperties";
  public static final String ASSOCIATION_SUBPROPERTYGROUPS_NAME = "SubpropertyGroups";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  public abstract int getIsVisible();
  
  public abstract int getIsVisibleState();
  
  /**
   * Minimum and Maximum are separate int attributes, and nothing in this interface links one to
   * the other, so no ordering between them is enforced here.
   */
  public abstract int getMinimum();
  
  public abstract int getMinimumState();
  
  public abstract int getMaximum();
  
  public abstract int getMaximumState();
  
  public abstract AssociationList getAssociatedObjects()
    throws MdException;
  
  public abstract Root getAssociatedObject()
    throws MdException;
  
  public abstract AssociationList getCustomizers()
    throws MdException;
  
  public abstract AssociationList getParentGroups()
    throws MdException;
  
  /**
   * Returns the parent as a PropertyGroup, the same type as this interface; getParentGroups gives
   * the list form.
   */
  public abstract PropertyGroup getParentGroup()
    throws MdException;
  
  public abstract AssociationList getGroupedProperties()
    throws MdException;
  
  /**
   * SubpropertyGroups has no single-object getter, so child groups come back only as an
   * AssociationList.
   */
  public abstract AssociationList getSubpropertyGroups()
    throws MdException;
  
  public abstract AssociationList getAssociatedObjects(boolean forceLoad)
    throws MdException;
  
  public abstract AssociationList getCustomizers(boolean forceLoad)
    throws MdException;
  
  public abstract AssociationList getParentGroups(boolean forceLoad)
    throws MdException;
  
  public abstract AssociationList getGroupedProperties(boolean forceLoad)
    throws MdException;
  
  public abstract AssociationList getSubpropertyGroups(boolean forceLoad)
    throws MdException;
  
  public abstract void setIsVisible(int value);
  
  public abstract void setIsVisible(int value, int state);
  
  public abstract void setIsVisible(String value);
  
  public abstract void setIsVisible(String value, int state);
  
  public abstract void setIsVisibleState(int state);
  
  public abstract void setMinimum(int value);
  
  public abstract void setMinimum(int value, int state);
  
  /**
   * String overload of the Minimum setter; IsVisible and Maximum have the same int and String
   * pairs.
   */
  public abstract void setMinimum(String value);
  
  public abstract void setMinimum(String value, int state);
  
  public abstract void setMinimumState(int state);
  
  public abstract void setMaximum(int value);
  
  public abstract void setMaximum(int value, int state);
  
  public abstract void setMaximum(String value);
  
  public abstract void setMaximum(String value, int state);
  
  public abstract void setMaximumState(int state);
  
  public abstract void setAssociatedObjects(AssociationList associations);
  
  public abstract void setAssociatedObjects(AssociationList associations, int state);
  
  public abstract void setAssociatedObject(Root object);
  
  public abstract void setCustomizers(AssociationList associations);
  
  public abstract void setCustomizers(AssociationList associations, int state);
  
  public abstract void setParentGroups(AssociationList associations);
  
  public abstract void setParentGroups(AssociationList associations, int state);
  
  /**
   * Single-object setter for the parent link; it takes a PropertyGroup and has no state argument.
   */
  public abstract void setParentGroup(PropertyGroup group);
  
  public abstract void setGroupedProperties(AssociationList associations);
  
  public abstract void setGroupedProperties(AssociationList associations, int state);
  
  public abstract void setSubpropertyGroups(AssociationList associations);
  
  public abstract void setSubpropertyGroups(AssociationList associations, int state);
}
