/*
 * Deprecated metadata contract for an extension object with one string attribute, ExtensionType,
 * and one association, OwningObject. Each has a value getter, state getter and setters, and the
 * attribute also reports a maximum length. The association is exposed both as an AssociationList
 * and as a single Root object. The two constants hold the attribute and association names as
 * strings.
 */
package com.ralnoro.metadata;

@Deprecated
public interface AbstractExtension extends SecondaryType {
  public static final String ATTRIBUTE_EXTENSIONTYPE_NAME = "ExtensionType";
  public static final String ASSOCIATION_OWNINGOBJECT_NAME = "OwningObject";
  
  @Override
  public abstract void initializeRequiredObjects();
  
  @Override
  public abstract void initializePredObjects();
  
  public abstract String getExtensionType();
  
  public abstract int getExtensionTypeState();
  
  public abstract int getExtensionTypeMaxLength();
  
  public abstract AssociationList getOwningObjects()
    throws MdException;
  
  /**
   * Singular, Root-typed counterpart of getOwningObjects; like the list getters it can throw
   * MdException.
   */
  public abstract Root getOwningObject()
    throws MdException;
  
  public abstract AssociationList getOwningObjects(boolean refresh)
    throws MdException;
  
  public abstract void setExtensionType(String value);
  
  public abstract void setExtensionType(String value, int state);
  
  public abstract void setExtensionTypeState(int state);
  
  public abstract void setOwningObjects(AssociationList associations);
  
  public abstract void setOwningObjects(AssociationList associations, int state);
  
  public abstract void setOwningObject(Root owningObject);
}
