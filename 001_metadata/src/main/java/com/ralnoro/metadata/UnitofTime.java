/*
 * Deprecated contract for a unit-of-time metadata object on SecondaryType. It holds two String
 * attributes, UnitofTimeRole and Unit, one int attribute, NumberofUnits, and one association to a
 * ContentLocation. Each attribute pairs a value getter with a state getter, and the two String
 * attributes add a max-length getter. The association is read either as an AssociationList or as a
 * single ContentLocation, and each of those getters declares MdException.
 */
package com.ralnoro.metadata;

@Deprecated
public abstract interface UnitofTime
  extends SecondaryType
{
  public static final String ATTRIBUTE_UNITOFTIMEROLE_NAME = "UnitofTimeRole";
  public static final String ATTRIBUTE_UNIT_NAME = "Unit";
  public static final String ATTRIBUTE_NUMBEROFUNITS_NAME = "NumberofUnits";
  public static final String ASSOCIATION_ASSOCIATEDCONTENTLOCATION_NAME = "AssociatedContentLocation";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  public abstract String getUnitofTimeRole();
  
  public abstract int getUnitofTimeRoleState();
  
  public abstract int getUnitofTimeRoleMaxLength();
  
  public abstract String getUnit();
  
  public abstract int getUnitState();
  
  public abstract int getUnitMaxLength();
  
  /**
   * NumberofUnits is the only numeric attribute here, so it has no max-length getter; its setters
   * accept an int or a String, each with an optional state.
   */
  public abstract int getNumberofUnits();
  
  public abstract int getNumberofUnitsState();
  
  public abstract AssociationList getAssociatedContentLocations()
    throws MdException;
  
  public abstract ContentLocation getAssociatedContentLocation()
    throws MdException;
  
  public abstract AssociationList getAssociatedContentLocations(boolean flag)
    throws MdException;
  
  public abstract void setUnitofTimeRole(String value);
  
  public abstract void setUnitofTimeRole(String value, int state);
  
  public abstract void setUnitofTimeRoleState(int state);
  
  public abstract void setUnit(String value);
  
  public abstract void setUnit(String value, int state);
  
  public abstract void setUnitState(int state);
  
  public abstract void setNumberofUnits(int value);
  
  public abstract void setNumberofUnits(int value, int state);
  
  public abstract void setNumberofUnits(String value);
  
  public abstract void setNumberofUnits(String value, int state);
  
  public abstract void setNumberofUnitsState(int state);
  
  public abstract void setAssociatedContentLocations(AssociationList list);
  
  public abstract void setAssociatedContentLocations(AssociationList list, int state);
  
  /**
   * Sets the association from one ContentLocation without a state, unlike the list setters above.
   */
  public abstract void setAssociatedContentLocation(ContentLocation contentLocation);
}
