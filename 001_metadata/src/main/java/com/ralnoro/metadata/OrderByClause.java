/*
 * Declares an OrderByClause, a QueryClause subtype whose one association, OwningSelect, is reached
 * as a list or as a single Select.
 */
package com.ralnoro.metadata;

@Deprecated
public interface OrderByClause extends QueryClause
{

  public static final String ASSOCIATION_OWNINGSELECT_NAME = "OwningSelect";

  void initializeRequiredObjects();

  void initializePredObjects();

  public AssociationList getOwningSelects() throws MdException;

  /**
   * Returns the single owning Select, which may throw MdException.
   */
  public Select getOwningSelect() throws MdException;

  public AssociationList getOwningSelects(final boolean readImmediately) throws MdException;

  public void setOwningSelects(final AssociationList owningselects);

  public void setOwningSelects(final AssociationList owningselects, final int _am_state);

  public void setOwningSelect(final Select owningselect);
}
