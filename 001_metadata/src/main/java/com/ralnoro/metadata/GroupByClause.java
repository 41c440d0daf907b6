/*
 * Deprecated QueryClause subtype that declares one association, the owning select, named by
 * ASSOCIATION_OWNINGSELECT_NAME. It can be read as an AssociationList, with or without a boolean
 * flag, or as a single Select. It can be written as a list, as a list with an int state, or as a
 * single Select.
 */
package com.ralnoro.metadata;

@Deprecated
public interface GroupByClause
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
