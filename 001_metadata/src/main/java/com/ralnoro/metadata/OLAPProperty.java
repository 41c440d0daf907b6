/*
 * Declares the typed view of an OLAPProperty, a Feature subtype. It adds the text attribute
 * SASFormat, with value, int state and max length, and two associations: Hierarchies, available
 * only as a list, and AssociatedLevel, available as a list or as one Level. Association getters
 * may throw MdException.
 */
package com.ralnoro.metadata;

@Deprecated
public interface OLAPProperty extends Feature
{

  public static final String ATTRIBUTE_SASFORMAT_NAME = "SASFormat";

  public static final String ASSOCIATION_HIERARCHIES_NAME = "Hierarchies";

  public static final String ASSOCIATION_ASSOCIATEDLEVEL_NAME = "AssociatedLevel";

  void initializeRequiredObjects();

  void initializePredObjects();

  /**
   * SASFormat is a String attribute, so it has a max-length getter.
   */
  public String getSASFormat();

  public int getSASFormatState();

  public int getSASFormatMaxLength();

  public AssociationList getHierarchies() throws MdException;

  public AssociationList getAssociatedLevels() throws MdException;

  /**
   * Returns the single Level for the AssociatedLevel association; the list form is
   * getAssociatedLevels.
   */
  public Level getAssociatedLevel() throws MdException;

  public AssociationList getHierarchies(final boolean readImmediately) throws MdException;

  public AssociationList getAssociatedLevels(final boolean readImmediately) throws MdException;

  public void setSASFormat(final String sasformat);

  public void setSASFormat(final String sasformat, final int _am_state);

  public void setSASFormatState(final int _am_state);

  public void setHierarchies(final AssociationList hierarchies);

  public void setHierarchies(final AssociationList hierarchies, final int _am_state);

  public void setAssociatedLevels(final AssociationList associatedlevels);

  public void setAssociatedLevels(final AssociationList associatedlevels, final int _am_state);

  public void setAssociatedLevel(final Level associatedlevel);
}
