/*
 * Declares an OnClause, a QueryClause subtype whose one association, OwningJoin, is reached as a
 * list or as a single Join.
 */
package com.ralnoro.metadata;

@Deprecated
public interface OnClause extends QueryClause
{

  public static final String ASSOCIATION_OWNINGJOIN_NAME = "OwningJoin";

  void initializeRequiredObjects();

  void initializePredObjects();

  public AssociationList getOwningJoins() throws MdException;

  /**
   * Returns the single owning Join, which may throw MdException.
   */
  public Join getOwningJoin() throws MdException;

  public AssociationList getOwningJoins(final boolean readImmediately) throws MdException;

  public void setOwningJoins(final AssociationList owningjoins);

  public void setOwningJoins(final AssociationList owningjoins, final int _am_state);

  public void setOwningJoin(final Join owningjoin);
}
