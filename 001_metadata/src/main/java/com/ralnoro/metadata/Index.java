/*
 * Deprecated PrimaryType subtype with three int attributes (IsClustered, IsUnique, IsNoMiss), an
 * IndexName string attribute, and two associations, columns and owning physical table. Each int
 * attribute has value and state getters, and setters taking an int or a String, each with or
 * without a state, plus a state-only setter. Only IndexName has a max-length getter. Columns are
 * list-only, while the owning table also has single PhysicalTable accessors.
 */
package com.ralnoro.metadata;

@Deprecated
public interface Index
  extends PrimaryType
{
  public static final String ATTRIBUTE_ISCLUSTERED_NAME = "IsClustered";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  /**
   * The Is attributes are returned as int rather than boolean, and the interface places no limit
   * on their range.
   */
  public abstract int getIsClustered();
  
  public abstract int getIsClusteredState();
  
  public abstract int getIsUnique();
  
  public abstract int getIsUniqueState();
  
  public abstract String getIndexName();
  
  public abstract int getIndexNameState();
  
  public abstract int getIndexNameMaxLength();
  
  public abstract int getIsNoMiss();
  
  public abstract int getIsNoMissState();
  
  public abstract AssociationList getColumns()
    throws MdException;
  
  /**
   * Owning physical table has both a list getter and, below, a single PhysicalTable getter;
   * columns have only the list form.
   */
  public abstract AssociationList getOwningPhysicalTables()
    throws MdException;
  
  public abstract PhysicalTable getOwningPhysicalTable()
    throws MdException;
  
  public abstract AssociationList getColumns(boolean flag)
    throws MdException;
  
  public abstract AssociationList getOwningPhysicalTables(boolean flag)
    throws MdException;
  
  /**
   * Each int attribute accepts an int or a String value; how a String maps to the int is left to
   * the implementation.
   */
  public abstract void setIsClustered(int value);
  
  public abstract void setIsClustered(int value, int state);
  
  public abstract void setIsClustered(String value);
  
  public abstract void setIsClustered(String value, int state);
  
  public abstract void setIsClusteredState(int state);
  
  public abstract void setIsUnique(int value);
  
  public abstract void setIsUnique(int value, int state);
  
  public abstract void setIsUnique(String value);
  
  public abstract void setIsUnique(String value, int state);
  
  public abstract void setIsUniqueState(int state);
  
  public abstract void setIndexName(String value);
  
  public abstract void setIndexName(String value, int state);
  
  public abstract void setIndexNameState(int state);
  
  public abstract void setIsNoMiss(int value);
  
  public abstract void setIsNoMiss(int value, int state);
  
  public abstract void setIsNoMiss(String value);
  
  public abstract void setIsNoMiss(String value, int state);
  
  public abstract void setIsNoMissState(int state);
  
  public abstract void setColumns(AssociationList associations);
  
  public abstract void setColumns(AssociationList associations, int state);
  
  public abstract void setOwningPhysicalTables(AssociationList associations);
  
  public abstract void setOwningPhysicalTables(AssociationList associations, int state);
  
  public abstract void setOwningPhysicalTable(PhysicalTable physicalTable);
  
  /**
   * Name constants for the remaining attributes and associations; ATTRIBUTE_ISCLUSTERED_NAME is
   * declared at the top instead.
   */
  public static final String ATTRIBUTE_ISUNIQUE_NAME = "IsUnique";
  
  public static final String ATTRIBUTE_INDEXNAME_NAME = "IndexName";
  
  public static final String ATTRIBUTE_ISNOMISS_NAME = "IsNoMiss";
  
  public static final String ASSOCIATION_COLUMNS_NAME = "Columns";
  
  public static final String ASSOCIATION_OWNINGPHYSICALTABLE_NAME = "OwningPhysicalTable";
}
