/*
 * Deprecated QueryClause subtype with the same owning-select contract as GroupByClause. It has a
 * list getter with and without a boolean flag, a single Select getter, and list, list-with-state
 * and single-Select setters, all keyed by the OwningSelect association name.
 */
package com.ralnoro.metadata;

@Deprecated
public interface HavingClause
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
  
  public abstract void setOwningSelects(AssociationList associations);
  
  public abstract void setOwningSelects(AssociationList associations, int state);
  
  public abstract void setOwningSelect(Select select);
}
