/*
 * Deprecated aggregation contract on PrimaryType with a string attribute, Type, and an int
 * attribute, Nway. It also has three associations: Levels, AggregationTables and OwningCube.
 * OwningCube has both a list accessor and a singular accessor typed as Cube, while Levels and
 * AggregationTables are list-only. Each attribute has a state getter and setters with optional
 * state, and Nway can also be set from a String.
 */
package com.ralnoro.metadata;

@Deprecated
public interface Aggregation extends PrimaryType {
  public static final String ATTRIBUTE_TYPE_NAME = "Type";
  public static final String ATTRIBUTE_NWAY_NAME = "Nway";
  public static final String ASSOCIATION_LEVELS_NAME = "Levels";
  public static final String ASSOCIATION_AGGREGATIONTABLES_NAME = "AggregationTables";
  public static final String ASSOCIATION_OWNINGCUBE_NAME = "OwningCube";
  
  @Override
  public abstract void initializeRequiredObjects();
  
  @Override
  public abstract void initializePredObjects();
  
  /**
   * Type is a string, so it reports a maximum length; Nway is an int and does not.
   */
  public abstract String getType();
  
  public abstract int getTypeState();
  
  public abstract int getTypeMaxLength();
  
  public abstract int getNway();
  
  public abstract int getNwayState();
  
  public abstract AssociationList getLevels()
    throws MdException;
  
  public abstract AssociationList getAggregationTables()
    throws MdException;
  
  public abstract AssociationList getOwningCubes()
    throws MdException;
  
  /**
   * Singular form of getOwningCubes, typed as Cube.
   */
  public abstract Cube getOwningCube()
    throws MdException;
  
  public abstract AssociationList getLevels(boolean refresh)
    throws MdException;
  
  public abstract AssociationList getAggregationTables(boolean refresh)
    throws MdException;
  
  public abstract AssociationList getOwningCubes(boolean refresh)
    throws MdException;
  
  public abstract void setType(String value);
  
  public abstract void setType(String value, int state);
  
  public abstract void setTypeState(int state);
  
  public abstract void setNway(int value);
  
  public abstract void setNway(int value, int state);
  
  /**
   * The String overloads accept the Nway value as text.
   */
  public abstract void setNway(String value);
  
  public abstract void setNway(String value, int state);
  
  public abstract void setNwayState(int state);
  
  public abstract void setLevels(AssociationList associations);
  
  public abstract void setLevels(AssociationList associations, int state);
  
  public abstract void setAggregationTables(AssociationList associations);
  
  public abstract void setAggregationTables(AssociationList associations, int state);
  
  public abstract void setOwningCubes(AssociationList associations);
  
  public abstract void setOwningCubes(AssociationList associations, int state);
  
  /**
   * Singular setter paired with setOwningCubes, which replace the list form.
   */
  public abstract void setOwningCube(Cube owningCube);
}
