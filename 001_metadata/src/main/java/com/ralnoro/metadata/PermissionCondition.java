/*
 * Declares a deprecated metadata type that carries a Text attribute and an
 * OwningAccessControlEntry association. Unlike the primary types alongside it, it extends
 * SecondaryType.
 */
package com.ralnoro.metadata;

@Deprecated
public abstract interface PermissionCondition
  extends SecondaryType
{
  public static final String ATTRIBUTE_TEXT_NAME = "Text";
  public static final String ASSOCIATION_OWNINGACCESSCONTROLENTRY_NAME = "OwningAccessControlEntry";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  public abstract String getText();
  
  public abstract int getTextState();
  
  public abstract int getTextMaxLength();
  
  /**
   * The plural list accessors keep the name form Entrys. getOwningAccessControlEntry and
   * setOwningAccessControlEntry are the single AccessControlEntry counterparts.
   */
  public abstract AssociationList getOwningAccessControlEntrys()
    throws MdException;
  
  public abstract AccessControlEntry getOwningAccessControlEntry()
    throws MdException;
  
  public abstract AssociationList getOwningAccessControlEntrys(boolean forceLoad)
    throws MdException;
  
  public abstract void setText(String value);
  
  public abstract void setText(String value, int state);
  
  public abstract void setTextState(int state);
  
  public abstract void setOwningAccessControlEntrys(AssociationList associations);
  
  public abstract void setOwningAccessControlEntrys(AssociationList associations, int state);
  
  public abstract void setOwningAccessControlEntry(AccessControlEntry entry);
}
