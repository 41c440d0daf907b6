/*
 * Declares a deprecated AbstractPrompt subtype with the same shape as Prompt and no associations
 * of its own. GroupType is an int that can be set from an int or a String, and GroupInfo is a
 * String with value, state and max-length getters.
 */
package com.ralnoro.metadata;

@Deprecated
public abstract interface PromptGroup
  extends AbstractPrompt
{
  public static final String ATTRIBUTE_GROUPTYPE_NAME = "GroupType";
  public static final String ATTRIBUTE_GROUPINFO_NAME = "GroupInfo";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  public abstract int getGroupType();
  
  public abstract int getGroupTypeState();
  
  public abstract String getGroupInfo();
  
  public abstract int getGroupInfoState();
  
  public abstract int getGroupInfoMaxLength();
  
  public abstract void setGroupType(int value);
  
  public abstract void setGroupType(int value, int state);
  
  /**
   * String form of the GroupType setter, alongside the int form above.
   */
  public abstract void setGroupType(String value);
  
  public abstract void setGroupType(String value, int state);
  
  public abstract void setGroupTypeState(int state);
  
  public abstract void setGroupInfo(String value);
  
  public abstract void setGroupInfo(String value, int state);
  
  public abstract void setGroupInfoState(int state);
}
