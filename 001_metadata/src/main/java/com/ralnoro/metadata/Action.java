/*
 * Deprecated action contract on PrimaryType with three attributes and one list association,
 * ConditionActionSets. UniqueIdentifier and ActionType are strings with value, state and
 * maximum-length getters. InstanceVersion is an int whose setters accept an int or a String. Every
 * setter comes with and without an int state, and each attribute has its own State setter.
 */
package com.ralnoro.metadata;

@Deprecated
public interface Action extends PrimaryType {
  public static final String ATTRIBUTE_UNIQUEIDENTIFIER_NAME = "UniqueIdentifier";
  public static final String ATTRIBUTE_ACTIONTYPE_NAME = "ActionType";
  /**
   * InstanceVersion is the only numeric attribute here; the other two are strings with length
   * limits.
   */
  public static final String ATTRIBUTE_INSTANCEVERSION_NAME = "InstanceVersion";
  public static final String ASSOCIATION_CONDITIONACTIONSETS_NAME = "ConditionActionSets";
  
  @Override
  public abstract void initializeRequiredObjects();
  
  @Override
  public abstract void initializePredObjects();
  
  public abstract String getUniqueIdentifier();
  
  public abstract int getUniqueIdentifierState();
  
  /**
   * Maximum length for UniqueIdentifier; getActionTypeMaxLength reports the matching limit for
   * ActionType.
   */
  public abstract int getUniqueIdentifierMaxLength();
  
  public abstract String getActionType();
  
  public abstract int getActionTypeState();
  
  public abstract int getActionTypeMaxLength();
  
  /**
   * Returned as an int; the separate State getter carries its int state code.
   */
  public abstract int getInstanceVersion();
  
  public abstract int getInstanceVersionState();
  
  public abstract AssociationList getConditionActionSets()
    throws MdException;
  
  public abstract AssociationList getConditionActionSets(boolean refresh)
    throws MdException;
  
  public abstract void setUniqueIdentifier(String value);
  
  public abstract void setUniqueIdentifier(String value, int state);
  
  public abstract void setUniqueIdentifierState(int state);
  
  public abstract void setActionType(String value);
  
  public abstract void setActionType(String value, int state);
  
  public abstract void setActionTypeState(int state);
  
  public abstract void setInstanceVersion(int value);
  
  public abstract void setInstanceVersion(int value, int state);
  
  /**
   * The String setters take the InstanceVersion value as text instead of an int.
   */
  public abstract void setInstanceVersion(String value);
  
  public abstract void setInstanceVersion(String value, int state);
  
  public abstract void setInstanceVersionState(int state);
  
  public abstract void setConditionActionSets(AssociationList associations);
  
  public abstract void setConditionActionSets(AssociationList associations, int state);
}
