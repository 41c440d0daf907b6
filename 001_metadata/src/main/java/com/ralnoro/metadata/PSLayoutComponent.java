/*
 * Declares a deprecated primary metadata type that links owning pages to a list of portlets. Each
 * association name constant has its own accessor group, and owning pages can be read or written
 * either as an AssociationList or as a single PSPortalPage.
 */
package com.ralnoro.metadata;

@Deprecated
public abstract interface PSLayoutComponent
  extends PrimaryType
{
  public static final String ASSOCIATION_OWNINGPAGE_NAME = "OwningPage";
  public static final String ASSOCIATION_PORTLETS_NAME = "Portlets";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  public abstract AssociationList getOwningPages()
    throws MdException;
  
  /**
   * Companion to getOwningPages that returns a single PSPortalPage instead of an AssociationList,
   * and pairs with setOwningPage.
   */
  public abstract PSPortalPage getOwningPage()
    throws MdException;
  
  public abstract AssociationList getPortlets()
    throws MdException;
  
  public abstract AssociationList getOwningPages(boolean forceLoad)
    throws MdException;
  
  public abstract AssociationList getPortlets(boolean forceLoad)
    throws MdException;
  
  public abstract void setOwningPages(AssociationList associations);
  
  public abstract void setOwningPages(AssociationList associations, int state);
  
  public abstract void setOwningPage(PSPortalPage page);
  
  public abstract void setPortlets(AssociationList associations);
  
  public abstract void setPortlets(AssociationList associations, int state);
}
