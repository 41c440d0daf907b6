/*
 * Deprecated AccessControl subtype that adds a string attribute, Use, and a list association,
 * AccessControlItems. Use has value, state and maximum-length getters and setters with optional
 * state. The association follows the usual list getter, refresh getter and list setter pattern.
 */
package com.ralnoro.metadata;

@Deprecated
public interface AccessControlTemplate extends AccessControl {
  public static final String ATTRIBUTE_USE_NAME = "Use";
  public static final String ASSOCIATION_ACCESSCONTROLITEMS_NAME = "AccessControlItems";
  
  @Override
  public abstract void initializeRequiredObjects();
  
  @Override
  public abstract void initializePredObjects();
  
  public abstract String getUse();
  
  public abstract int getUseState();
  
  /**
   * Length limit for the Use string, so callers can check a value before calling setUse.
   */
  public abstract int getUseMaxLength();
  
  public abstract AssociationList getAccessControlItems()
    throws MdException;
  
  public abstract AssociationList getAccessControlItems(boolean refresh)
    throws MdException;
  
  public abstract void setUse(String value);
  
  public abstract void setUse(String value, int state);
  
  public abstract void setUseState(int state);
  
  public abstract void setAccessControlItems(AssociationList associations);
  
  public abstract void setAccessControlItems(AssociationList associations, int state);
}
