/*
 * Declares a deprecated AbstractPrompt subtype with two attributes and no associations of its own.
 * PromptType is an int that can be set from an int or a String, and PromptInfo is a String with
 * value, state and max-length getters.
 */
package com.ralnoro.metadata;

@Deprecated
public abstract interface Prompt
  extends AbstractPrompt
{
  public static final String ATTRIBUTE_PROMPTTYPE_NAME = "PromptType";
  public static final String ATTRIBUTE_PROMPTINFO_NAME = "PromptInfo";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  /**
   * Unlike PromptInfo, this int-typed attribute has no max-length getter.
   */
  public abstract int getPromptType();
  
  public abstract int getPromptTypeState();
  
  public abstract String getPromptInfo();
  
  public abstract int getPromptInfoState();
  
  public abstract int getPromptInfoMaxLength();
  
  public abstract void setPromptType(int value);
  
  public abstract void setPromptType(int value, int state);
  
  public abstract void setPromptType(String value);
  
  public abstract void setPromptType(String value, int state);
  
  public abstract void setPromptTypeState(int state);
  
  public abstract void setPromptInfo(String value);
  
  public abstract void setPromptInfo(String value, int state);
  
  public abstract void setPromptInfoState(int state);
}
