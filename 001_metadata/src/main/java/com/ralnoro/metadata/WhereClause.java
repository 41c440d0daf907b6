/*
 * Deprecated contract for a WHERE clause on QueryClause that adds only the OwningSelect
 * association. It is read as an AssociationList or as a single Select, each read declaring
 * MdException, and set by list, by list with state, or by one Select.
 */
package com.ralnoro.metadata;

@Deprecated
public abstract interface WhereClause
  extends QueryClause
{
  public static final String ASSOCIATION_OWNINGSELECT_NAME = "OwningSelect";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  public abstract AssociationList getOwningSelects()
    throws MdException;
  
  public abstract Select getOwningSelect()
    throws MdException;
  
  public abstract AssociationList getOwningSelects(boolean flag)
    throws MdException;
  
  public abstract void setOwningSelects(AssociationList list);
  
  public abstract void setOwningSelects(AssociationList list, int state);
  
  public abstract void setOwningSelect(Select select);
}
