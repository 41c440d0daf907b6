/*
 * Declares the deprecated base interface extended by PSLayoutComponent, PSPortalPage, PSPortlet,
 * Permission and other primary metadata types in this package. It adds to Root a String PublicType
 * attribute, an int IsHidden flag and a FavoritesContainers association list.
 */
package com.ralnoro.metadata;

@Deprecated
public abstract interface PrimaryType
  extends Root
{
  public static final String ATTRIBUTE_PUBLICTYPE_NAME = "PublicType";
  public static final String ATTRIBUTE_ISHIDDEN_NAME = "IsHidden";
  public static final String ASSOCIATION_FAVORITESCONTAINERS_NAME = "FavoritesContainers";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  public abstract String getPublicType();
  
  public abstract int getPublicTypeState();
  
  public abstract int getPublicTypeMaxLength();
  
  /**
   * IsHidden is typed int with no max-length getter, and its setters take either an int or a
   * String, with or without a state.
   */
  public abstract int getIsHidden();
  
  public abstract int getIsHiddenState();
  
  public abstract AssociationList getFavoritesContainers()
    throws MdException;
  
  public abstract AssociationList getFavoritesContainers(boolean forceLoad)
    throws MdException;
  
  public abstract void setPublicType(String value);
  
  public abstract void setPublicType(String value, int state);
  
  public abstract void setPublicTypeState(int state);
  
  public abstract void setIsHidden(int value);
  
  public abstract void setIsHidden(int value, int state);
  
  public abstract void setIsHidden(String value);
  
  public abstract void setIsHidden(String value, int state);
  
  public abstract void setIsHiddenState(int state);
  
  public abstract void setFavoritesContainers(AssociationList associations);
  
  public abstract void setFavoritesContainers(AssociationList associations, int state);
}
