/*
 * Deprecated contract for a unique key, extending Key, with one int attribute, IsPrimary, and two
 * associations, ForeignKeys and Table. IsPrimary follows the value, state and state-only setter
 * pattern, with int and String setter overloads. Both associations have list getters that declare
 * MdException. Only Table also has a single-object getter and setter, typed DataTable; ForeignKeys
 * can be reached only as an AssociationList.
 */
package com.ralnoro.metadata;

@Deprecated
public abstract interface UniqueKey
  extends Key
{
  public static final String ATTRIBUTE_ISPRIMARY_NAME = "IsPrimary";
  public static final String ASSOCIATION_FOREIGNKEYS_NAME = "ForeignKeys";
  public static final String ASSOCIATION_TABLE_NAME = "Table";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  public abstract int getIsPrimary();
  
  public abstract int getIsPrimaryState();
  
  public abstract AssociationList getForeignKeys()
    throws MdException;
  
  public abstract AssociationList getTables()
    throws MdException;
  
  public abstract DataTable getTable()
    throws MdException;
  
  public abstract AssociationList getForeignKeys(boolean flag)
    throws MdException;
  
  public abstract AssociationList getTables(boolean flag)
    throws MdException;
  
  public abstract void setIsPrimary(int value);
  
  public abstract void setIsPrimary(int value, int state);
  
  public abstract void setIsPrimary(String value);
  
  public abstract void setIsPrimary(String value, int state);
  
  public abstract void setIsPrimaryState(int state);
  
  public abstract void setForeignKeys(AssociationList list);
  
  public abstract void setForeignKeys(AssociationList list, int state);
  
  public abstract void setTables(AssociationList list);
  
  public abstract void setTables(AssociationList list, int state);
  
  public abstract void setTable(DataTable table);
}
