/*
 * Declares the deprecated portal profile metadata type. It holds one String attribute,
 * PreferredLocale, with value, state and max-length getters, and one PortalPages association. That
 * association is exposed as an AssociationList that can be read with or without a forceLoad flag
 * and set with an optional state.
 */
package com.ralnoro.metadata;

@Deprecated
public abstract interface PSPortalProfile
  extends PrimaryType
{
  public static final String ATTRIBUTE_PREFERREDLOCALE_NAME = "PreferredLocale";
  public static final String ASSOCIATION_PORTALPAGES_NAME = "PortalPages";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  public abstract String getPreferredLocale();
  
  public abstract int getPreferredLocaleState();
  
  public abstract int getPreferredLocaleMaxLength();
  
  public abstract AssociationList getPortalPages()
    throws MdException;
  
  public abstract AssociationList getPortalPages(boolean forceLoad)
    throws MdException;
  
  public abstract void setPreferredLocale(String value);
  
  public abstract void setPreferredLocale(String value, int state);
  
  public abstract void setPreferredLocaleState(int state);
  
  public abstract void setPortalPages(AssociationList associations);
  
  public abstract void setPortalPages(AssociationList associations, int state);
}
