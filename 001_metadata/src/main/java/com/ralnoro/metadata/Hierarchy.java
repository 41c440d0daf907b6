/*
 * Deprecated PrimaryType subtype with four attributes and seven associations. Each string
 * attribute has a value getter, a state getter and a max-length getter, plus setters for the
 * value, the value with a state, and the state alone. Cardinality is a double and has no
 * max-length getter. Associations are read through AssociationList getters, with and without a
 * boolean flag, and written through list setters with an optional int state. Owning dimension and
 * root hierarchy level also have single-object accessors. Association getters declare MdException;
 * attribute accessors and setters do not.
 */
package com.ralnoro.metadata;

@Deprecated
public interface Hierarchy
  extends PrimaryType
{
  public static final String ATTRIBUTE_CARDINALITY_NAME = "Cardinality";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  /**
   * Cardinality is the only numeric attribute here, so unlike the string attributes it has no
   * max-length getter.
   */
  public abstract double getCardinality();
  
  public abstract int getCardinalityState();
  
  public abstract String getUniqueName();
  
  public abstract int getUniqueNameState();
  
  public abstract int getUniqueNameMaxLength();
  
  public abstract String getDefaultMember();
  
  public abstract int getDefaultMemberState();
  
  public abstract int getDefaultMemberMaxLength();
  
  public abstract String getAllMember();
  
  public abstract int getAllMemberState();
  
  public abstract int getAllMemberMaxLength();
  
  public abstract AssociationList getNamedSets()
    throws MdException;
  
  /**
   * The owning dimension is exposed both as a list and, through getOwningDimension, as one
   * Dimension; its name constant is singular to match.
   */
  public abstract AssociationList getOwningDimensions()
    throws MdException;
  
  public abstract Dimension getOwningDimension()
    throws MdException;
  
  public abstract AssociationList getCalculatedMembers()
    throws MdException;
  
  public abstract AssociationList getCubes()
    throws MdException;
  
  public abstract AssociationList getLevels()
    throws MdException;
  
  public abstract AssociationList getOLAPProperties()
    throws MdException;
  
  /**
   * Root hierarchy level follows the same list-plus-single pattern, returning a HierarchyLevel
   * whose getAssociatedHierarchy in turn yields a Hierarchy.
   */
  public abstract AssociationList getRootHierarchyLevels()
    throws MdException;
  
  public abstract HierarchyLevel getRootHierarchyLevel()
    throws MdException;
  
  /**
   * The boolean-flag overloads repeat each list getter above one for one; what the flag changes is
   * up to the implementation.
   */
  public abstract AssociationList getNamedSets(boolean flag)
    throws MdException;
  
  public abstract AssociationList getOwningDimensions(boolean flag)
    throws MdException;
  
  public abstract AssociationList getCalculatedMembers(boolean flag)
    throws MdException;
  
  public abstract AssociationList getCubes(boolean flag)
    throws MdException;
  
  public abstract AssociationList getLevels(boolean flag)
    throws MdException;
  
  public abstract AssociationList getOLAPProperties(boolean flag)
    throws MdException;
  
  public abstract AssociationList getRootHierarchyLevels(boolean flag)
    throws MdException;
  
  /**
   * Cardinality has double and String setter overloads, each with or without an int state, while
   * its getter returns only a double.
   */
  public abstract void setCardinality(double value);
  
  public abstract void setCardinality(double value, int state);
  
  public abstract void setCardinality(String value);
  
  public abstract void setCardinality(String value, int state);
  
  public abstract void setCardinalityState(int state);
  
  public abstract void setUniqueName(String value);
  
  public abstract void setUniqueName(String value, int state);
  
  public abstract void setUniqueNameState(int state);
  
  public abstract void setDefaultMember(String value);
  
  public abstract void setDefaultMember(String value, int state);
  
  public abstract void setDefaultMemberState(int state);
  
  public abstract void setAllMember(String value);
  
  public abstract void setAllMember(String value, int state);
  
  public abstract void setAllMemberState(int state);
  
  public abstract void setNamedSets(AssociationList associations);
  
  public abstract void setNamedSets(AssociationList associations, int state);
  
  public abstract void setOwningDimensions(AssociationList associations);
  
  public abstract void setOwningDimensions(AssociationList associations, int state);
  
  /**
   * Single-object setter for the owning dimension, the counterpart of getOwningDimension. Apart
   * from the root hierarchy level, no other association here has such a setter.
   */
  public abstract void setOwningDimension(Dimension dimension);
  
  public abstract void setCalculatedMembers(AssociationList associations);
  
  public abstract void setCalculatedMembers(AssociationList associations, int state);
  
  public abstract void setCubes(AssociationList associations);
  
  public abstract void setCubes(AssociationList associations, int state);
  
  public abstract void setLevels(AssociationList associations);
  
  public abstract void setLevels(AssociationList associations, int state);
  
  public abstract void setOLAPProperties(AssociationList associations);
  
  public abstract void setOLAPProperties(AssociationList associations, int state);
  
  public abstract void setRootHierarchyLevels(AssociationList associations);
  
  public abstract void setRootHierarchyLevels(AssociationList associations, int state);
  
  public abstract void setRootHierarchyLevel(HierarchyLevel hierarchyLevel);
  
  /**
   * Name constants for the remaining attributes and associations; ATTRIBUTE_CARDINALITY_NAME is
   * declared at the top of the interface instead.
   */
  public static final String ATTRIBUTE_UNIQUENAME_NAME = "UniqueName";
  
  public static final String ATTRIBUTE_DEFAULTMEMBER_NAME = "DefaultMember";
  
  public static final String ATTRIBUTE_ALLMEMBER_NAME = "AllMember";
  
  public static final String ASSOCIATION_NAMEDSETS_NAME = "NamedSets";
  
  /**
   * The owning-dimension and root-hierarchy-level names are singular, while their list accessors
   * use plural method names.
   */
  public static final String ASSOCIATION_OWNINGDIMENSION_NAME = "OwningDimension";
  
  public static final String ASSOCIATION_CALCULATEDMEMBERS_NAME = "CalculatedMembers";
  
  public static final String ASSOCIATION_CUBES_NAME = "Cubes";
  
  public static final String ASSOCIATION_LEVELS_NAME = "Levels";
  
  public static final String ASSOCIATION_OLAPPROPERTIES_NAME = "OLAPProperties";
  
  public static final String ASSOCIATION_ROOTHIERARCHYLEVEL_NAME = "RootHierarchyLevel";
}
