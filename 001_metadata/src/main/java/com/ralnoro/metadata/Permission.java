/*
 * Declares the deprecated permission metadata type. It has a String Type attribute, read through
 * value, state and max-length getters and written with or without a state. It also has an
 * AccessControlEntries association list that can be fetched with or without a forceLoad flag and
 * replaced with an optional state.
 */
package com.ralnoro.metadata;

@Deprecated
public abstract interface Permission
  extends PrimaryType
{
  public static final String ATTRIBUTE_TYPE_NAME = "Type";
  public static final String ASSOCIATION_ACCESSCONTROLENTRIES_NAME = "AccessControlEntries";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  public abstract String getType();
  
  public abstract int getTypeState();
  
  public abstract int getTypeMaxLength();
  
  public abstract AssociationList getAccessControlEntries()
    throws MdException;
  
  public abstract AssociationList getAccessControlEntries(boolean forceLoad)
    throws MdException;
  
  public abstract void setType(String value);
  
  public abstract void setType(String value, int state);
  
  public abstract void setTypeState(int state);
  
  public abstract void setAccessControlEntries(AssociationList associations);
  
  public abstract void setAccessControlEntries(AssociationList associations, int state);
}
