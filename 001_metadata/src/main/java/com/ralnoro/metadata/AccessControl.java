/*
 * Deprecated access-control contract on PrimaryType with two list associations, Objects and
 * AccessControlTemplates, and no attributes. Each association has a plain getter, a refresh-flag
 * getter, and setters taking an AssociationList with or without an int state. AccessControlEntry
 * and AccessControlTemplate extend this type.
 */
package com.ralnoro.metadata;

@Deprecated
public interface AccessControl extends PrimaryType {
  public static final String ASSOCIATION_OBJECTS_NAME = "Objects";
  public static final String ASSOCIATION_ACCESSCONTROLTEMPLATES_NAME = "AccessControlTemplates";
  
  @Override
  public abstract void initializeRequiredObjects();
  
  @Override
  public abstract void initializePredObjects();
  
  public abstract AssociationList getObjects()
    throws MdException;
  
  public abstract AssociationList getAccessControlTemplates()
    throws MdException;
  
  /**
   * The refresh overloads mirror the plain getters; both forms can throw MdException.
   */
  public abstract AssociationList getObjects(boolean refresh)
    throws MdException;
  
  public abstract AssociationList getAccessControlTemplates(boolean refresh)
    throws MdException;
  
  public abstract void setObjects(AssociationList associations);
  
  public abstract void setObjects(AssociationList associations, int state);
  
  public abstract void setAccessControlTemplates(AssociationList associations);
  
  public abstract void setAccessControlTemplates(AssociationList associations, int state);
}
