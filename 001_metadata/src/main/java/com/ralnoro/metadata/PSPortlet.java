/*
 * Declares the deprecated portlet metadata type, with one String attribute and two associations.
 * LayoutComponents is list-only, while AssociatedContentCollection can be used both as an
 * AssociationList and as a single Tree.
 */
package com.ralnoro.metadata;

@Deprecated
public abstract interface PSPortlet
  extends PrimaryType
{
  /**
   * This attribute name starts in lowercase, unlike the other constants, and its accessors keep
   * that form (getportletType, setportletType), so string comparisons against it must use
   * portletType exactly.
   */
  public static final String ATTRIBUTE_PORTLETTYPE_NAME = "portletType";
  public static final String ASSOCIATION_LAYOUTCOMPONENTS_NAME = "LayoutComponents";
  public static final String ASSOCIATION_ASSOCIATEDCONTENTCOLLECTION_NAME = "AssociatedContentCollection";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  public abstract String getportletType();
  
  public abstract int getportletTypeState();
  
  public abstract int getportletTypeMaxLength();
  
  public abstract AssociationList getLayoutComponents()
    throws MdException;
  
  public abstract AssociationList getAssociatedContentCollections()
    throws MdException;
  
  /**
   * Single Tree form of the association that getAssociatedContentCollections returns as a list;
   * setAssociatedContentCollection is the matching setter.
   */
  public abstract Tree getAssociatedContentCollection()
    throws MdException;
  
  public abstract AssociationList getLayoutComponents(boolean forceLoad)
    throws MdException;
  
  public abstract AssociationList getAssociatedContentCollections(boolean forceLoad)
    throws MdException;
  
  public abstract void setportletType(String value);
  
  public abstract void setportletType(String value, int state);
  
  public abstract void setportletTypeState(int state);
  
  public abstract void setLayoutComponents(AssociationList associations);
  
  public abstract void setLayoutComponents(AssociationList associations, int state);
  
  public abstract void setAssociatedContentCollections(AssociationList associations);
  
  public abstract void setAssociatedContentCollections(AssociationList associations, int state);
  
  public abstract void setAssociatedContentCollection(Tree tree);
}
