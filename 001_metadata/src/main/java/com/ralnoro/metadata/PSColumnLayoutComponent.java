/*
 * Declares a PSColumnLayoutComponent, a PSLayoutComponent subtype that adds two attributes.
 * ColumnWidth is text, with a max length. NumberOfPortlets is an int whose setters also accept a
 * String.
 */
package com.ralnoro.metadata;

@Deprecated
public interface PSColumnLayoutComponent extends PSLayoutComponent
{

  public static final String ATTRIBUTE_COLUMNWIDTH_NAME = "ColumnWidth";

  public static final String ATTRIBUTE_NUMBEROFPORTLETS_NAME = "NumberOfPortlets";

  void initializeRequiredObjects();

  void initializePredObjects();

  /**
   * ColumnWidth is typed as String, not a number, so its values carry a maximum length rather than
   * a numeric range.
   */
  public String getColumnWidth();

  public int getColumnWidthState();

  public int getColumnWidthMaxLength();

  public int getNumberOfPortlets();

  public int getNumberOfPortletsState();

  public void setColumnWidth(final String columnwidth);

  public void setColumnWidth(final String columnwidth, final int _am_state);

  public void setColumnWidthState(final int _am_state);

  public void setNumberOfPortlets(final int numberofportlets);

  public void setNumberOfPortlets(final int numberofportlets, final int _am_state);

  /**
   * The String overloads let NumberOfPortlets be set from text, with or without a state.
   */
  public void setNumberOfPortlets(final String numberofportlets);

  public void setNumberOfPortlets(final String numberofportlets, final int _am_state);

  public void setNumberOfPortletsState(final int _am_state);
}
