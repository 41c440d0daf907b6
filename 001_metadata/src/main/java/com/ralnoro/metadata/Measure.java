/*
 * Declares the typed view of a Measure object, a LogicalColumn subtype: each attribute comes as a
 * value getter, an int state getter and matching setters, and each association comes as an
 * AssociationList whose getters may throw MdException. The attribute and association names are
 * also published as string constants. Only declarations appear here; the interface holds no state
 * and fixes no order of calls.
 */
package com.ralnoro.metadata;

@Deprecated
public interface Measure extends LogicalColumn
{

  public static final String ATTRIBUTE_ISSTOREDSTATISTIC_NAME = "IsStoredStatistic";

  public static final String ATTRIBUTE_STATISTIC_NAME = "Statistic";

  public static final String ATTRIBUTE_UNIQUENAME_NAME = "UniqueName";

  public static final String ATTRIBUTE_UNITS_NAME = "Units";

  public static final String ASSOCIATION_CUBES_NAME = "Cubes";

  public static final String ASSOCIATION_OWNINGDIMENSION_NAME = "OwningDimension";

  /**
   * An interface method without a modifier is still public and abstract, so this method is as
   * visible as the explicitly public ones.
   */
  void initializeRequiredObjects();

  void initializePredObjects();

  /**
   * IsStoredStatistic is an int, so it has no max-length getter, and its setters accept either an
   * int or a String form.
   */
  public int getIsStoredStatistic();

  public int getIsStoredStatisticState();

  public String getStatistic();

  public int getStatisticState();

  public int getStatisticMaxLength();

  public String getUniqueName();

  public int getUniqueNameState();

  public int getUniqueNameMaxLength();

  public String getUnits();

  public int getUnitsState();

  public int getUnitsMaxLength();

  /**
   * Cubes has only the list getter, while OwningDimension below has both a plural list getter and
   * a single Dimension getter; the constant keeps the singular name.
   */
  public AssociationList getCubes() throws MdException;

  public AssociationList getOwningDimensions() throws MdException;

  public Dimension getOwningDimension() throws MdException;

  public AssociationList getCubes(final boolean readImmediately) throws MdException;

  public AssociationList getOwningDimensions(final boolean readImmediately) throws MdException;

  /**
   * Each two-argument setter takes the same kind of int state that the matching get...State method
   * returns.
   */
  public void setIsStoredStatistic(final int isstoredstatistic);

  public void setIsStoredStatistic(final int isstoredstatistic, final int _am_state);

  public void setIsStoredStatistic(final String isstoredstatistic);

  public void setIsStoredStatistic(final String isstoredstatistic, final int _am_state);

  public void setIsStoredStatisticState(final int _am_state);

  public void setStatistic(final String statistic);

  public void setStatistic(final String statistic, final int _am_state);

  public void setStatisticState(final int _am_state);

  public void setUniqueName(final String uniquename);

  public void setUniqueName(final String uniquename, final int _am_state);

  public void setUniqueNameState(final int _am_state);

  public void setUnits(final String units);

  public void setUnits(final String units, final int _am_state);

  public void setUnitsState(final int _am_state);

  public void setCubes(final AssociationList cubes);

  public void setCubes(final AssociationList cubes, final int _am_state);

  public void setOwningDimensions(final AssociationList owningdimensions);

  public void setOwningDimensions(final AssociationList owningdimensions, final int _am_state);

  public void setOwningDimension(final Dimension owningdimension);
}
