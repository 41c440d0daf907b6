/*
 * Deprecated property contract built on LocalizedType, with five int-valued flag attributes and
 * five associations. The flags are IsVisible, IsUpdateable, IsExpert, IsRequired and IsLinked.
 * Every flag has a value getter and a state getter, plus setters that take the value as an int or
 * as a String, each with or without a state. AssociatedPropertyGroup and StoredConfiguration have
 * both list and singular accessors, while Customizers, Editors and Validators are list-only. The
 * string constants give the attribute and association names.
 */
package com.ralnoro.metadata;

@Deprecated
public interface AbstractProperty extends LocalizedType {
  /**
   * The ATTRIBUTE_ constants name the five flag attributes below; the ASSOCIATION_ constants name
   * the five association lists.
   */
  public static final String ATTRIBUTE_ISVISIBLE_NAME = "IsVisible";
  public static final String ATTRIBUTE_ISUPDATEABLE_NAME = "IsUpdateable";
  public static final String ATTRIBUTE_ISEXPERT_NAME = "IsExpert";
  public static final String ATTRIBUTE_ISREQUIRED_NAME = "IsRequired";
  public static final String ATTRIBUTE_ISLINKED_NAME = "IsLinked";
  public static final String ASSOCIATION_ASSOCIATEDPROPERTYGROUP_NAME = "AssociatedPropertyGroup";
  public static final String ASSOCIATION_STOREDCONFIGURATION_NAME = "StoredConfiguration";
  public static final String ASSOCIATION_CUSTOMIZERS_NAME = "Customizers";
  public static final String ASSOCIATION_EDITORS_NAME = "Editors";
  public static final String ASSOCIATION_VALIDATORS_NAME = "Validators";
  
  @Override
  public abstract void initializeRequiredObjects();
  
  @Override
  public abstract void initializePredObjects();
  
  /**
   * The flags are typed int, not boolean, and each has a separate int state read through its own
   * State getter.
   */
  public abstract int getIsVisible();
  
  public abstract int getIsVisibleState();
  
  public abstract int getIsUpdateable();
  
  public abstract int getIsUpdateableState();
  
  public abstract int getIsExpert();
  
  public abstract int getIsExpertState();
  
  public abstract int getIsRequired();
  
  public abstract int getIsRequiredState();
  
  public abstract int getIsLinked();
  
  public abstract int getIsLinkedState();
  
  /**
   * Plural list view of AssociatedPropertyGroup; getAssociatedPropertyGroup gives the same
   * association typed as PropertyGroup.
   */
  public abstract AssociationList getAssociatedPropertyGroups()
    throws MdException;
  
  public abstract PropertyGroup getAssociatedPropertyGroup()
    throws MdException;
  
  public abstract AssociationList getStoredConfigurations()
    throws MdException;
  
  /**
   * Singular accessor for StoredConfiguration, typed as Text.
   */
  public abstract Text getStoredConfiguration()
    throws MdException;
  
  /**
   * Customizers, Editors and Validators have only list accessors, with no singular getter or
   * setter.
   */
  public abstract AssociationList getCustomizers()
    throws MdException;
  
  public abstract AssociationList getEditors()
    throws MdException;
  
  public abstract AssociationList getValidators()
    throws MdException;
  
  public abstract AssociationList getAssociatedPropertyGroups(boolean refresh)
    throws MdException;
  
  public abstract AssociationList getStoredConfigurations(boolean refresh)
    throws MdException;
  
  public abstract AssociationList getCustomizers(boolean refresh)
    throws MdException;
  
  public abstract AssociationList getEditors(boolean refresh)
    throws MdException;
  
  public abstract AssociationList getValidators(boolean refresh)
    throws MdException;
  
  /**
   * Each flag has four value setters: int or String input, each with or without a state code. The
   * State setter changes the state alone.
   */
  public abstract void setIsVisible(int value);
  
  public abstract void setIsVisible(int value, int state);
  
  public abstract void setIsVisible(String value);
  
  public abstract void setIsVisible(String value, int state);
  
  public abstract void setIsVisibleState(int state);
  
  public abstract void setIsUpdateable(int value);
  
  public abstract void setIsUpdateable(int value, int state);
  
  public abstract void setIsUpdateable(String value);
  
  public abstract void setIsUpdateable(String value, int state);
  
  public abstract void setIsUpdateableState(int state);
  
  public abstract void setIsExpert(int value);
  
  public abstract void setIsExpert(int value, int state);
  
  public abstract void setIsExpert(String value);
  
  public abstract void setIsExpert(String value, int state);
  
  public abstract void setIsExpertState(int state);
  
  public abstract void setIsRequired(int value);
  
  public abstract void setIsRequired(int value, int state);
  
  public abstract void setIsRequired(String value);
  
  public abstract void setIsRequired(String value, int state);
  
  public abstract void setIsRequiredState(int state);
  
  public abstract void setIsLinked(int value);
  
  public abstract void setIsLinked(int value, int state);
  
  public abstract void setIsLinked(String value);
  
  public abstract void setIsLinked(String value, int state);
  
  public abstract void setIsLinkedState(int state);
  
  public abstract void setAssociatedPropertyGroups(AssociationList associations);
  
  public abstract void setAssociatedPropertyGroups(AssociationList associations, int state);
  
  /**
   * Singular setter for the association whose list form is replaced by
   * setAssociatedPropertyGroups.
   */
  public abstract void setAssociatedPropertyGroup(PropertyGroup propertyGroup);
  
  public abstract void setStoredConfigurations(AssociationList associations);
  
  public abstract void setStoredConfigurations(AssociationList associations, int state);
  
  /**
   * Singular setter taking a Text; it pairs with setStoredConfigurations on the list side.
   */
  public abstract void setStoredConfiguration(Text storedConfiguration);
  
  public abstract void setCustomizers(AssociationList associations);
  
  public abstract void setCustomizers(AssociationList associations, int state);
  
  public abstract void setEditors(AssociationList associations);
  
  public abstract void setEditors(AssociationList associations, int state);
  
  public abstract void setValidators(AssociationList associations);
  
  public abstract void setValidators(AssociationList associations, int state);
}
