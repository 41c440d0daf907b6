/*
 * Deprecated contract for a variable metadata object on SecondaryType, with two String attributes,
 * Marker and ValueType, each exposing value, state and max-length getters. It has two
 * associations: AssociatedObject, whose single form is typed as the general Root, and
 * OwningTransformation, whose single form is an AbstractTransformation. Every association getter
 * declares MdException, while the attribute getters and all setters declare none.
 */
package com.ralnoro.metadata;

@Deprecated
public abstract interface Variable
  extends SecondaryType
{
  public static final String ATTRIBUTE_MARKER_NAME = "Marker";
  public static final String ATTRIBUTE_VALUETYPE_NAME = "ValueType";
  public static final String ASSOCIATION_ASSOCIATEDOBJECT_NAME = "AssociatedObject";
  public static final String ASSOCIATION_OWNINGTRANSFORMATION_NAME = "OwningTransformation";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  public abstract String getMarker();
  
  public abstract int getMarkerState();
  
  public abstract int getMarkerMaxLength();
  
  public abstract String getValueType();
  
  public abstract int getValueTypeState();
  
  public abstract int getValueTypeMaxLength();
  
  public abstract AssociationList getAssociatedObjects()
    throws MdException;
  
  /**
   * Returns the association as a Root rather than a narrower type, so a caller that needs a
   * particular kind must check or cast the result itself.
   */
  public abstract Root getAssociatedObject()
    throws MdException;
  
  public abstract AssociationList getOwningTransformations()
    throws MdException;
  
  public abstract AbstractTransformation getOwningTransformation()
    throws MdException;
  
  public abstract AssociationList getAssociatedObjects(boolean flag)
    throws MdException;
  
  public abstract AssociationList getOwningTransformations(boolean flag)
    throws MdException;
  
  public abstract void setMarker(String value);
  
  public abstract void setMarker(String value, int state);
  
  public abstract void setMarkerState(int state);
  
  public abstract void setValueType(String value);
  
  public abstract void setValueType(String value, int state);
  
  public abstract void setValueTypeState(int state);
  
  public abstract void setAssociatedObjects(AssociationList list);
  
  public abstract void setAssociatedObjects(AssociationList list, int state);
  
  public abstract void setAssociatedObject(Root object);
  
  /**
   * Each association has its own list setter, state-taking list setter and single-object setter,
   * so the two associations are set independently.
   */
  public abstract void setOwningTransformations(AssociationList list);
  
  public abstract void setOwningTransformations(AssociationList list, int state);
  
  public abstract void setOwningTransformation(AbstractTransformation transformation);
}
