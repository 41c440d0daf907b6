/*
 * Declares a NamedSet, a GlobalFormula subtype whose only added association,
 * AssociatedHierarchies, is reached as an AssociationList.
 */
package com.ralnoro.metadata;

@Deprecated
public interface NamedSet extends GlobalFormula
{

  public static final String ASSOCIATION_ASSOCIATEDHIERARCHIES_NAME = "AssociatedHierarchies";

  void initializeRequiredObjects();

  void initializePredObjects();

  /**
   * AssociatedHierarchies has list access only, and the getter may throw MdException.
   */
  public AssociationList getAssociatedHierarchies() throws MdException;

  public AssociationList getAssociatedHierarchies(final boolean readImmediately) throws MdException;

  public void setAssociatedHierarchies(final AssociationList associatedhierarchies);

  public void setAssociatedHierarchies(final AssociationList associatedhierarchies, final int _am_state);
}
