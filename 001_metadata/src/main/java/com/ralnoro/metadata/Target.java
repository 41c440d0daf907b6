package com.ralnoro.metadata;

/**
 * Secondary type with an Event string and four associations. OwningAnalyticColumn has both a list
 * form and a single-object form typed as AnalyticColumn; FitStatistics, TextualInformationObjects
 * and Models are lists only.
 */
@Deprecated
public interface Target extends SecondaryType
{

  /**
   * The name of the Event attribute association.
   */
  public final static java.lang.String ATTRIBUTE_EVENT_NAME = "Event";

  /**
   * The name of the FitStatistics association.
   */
  public final static java.lang.String ASSOCIATION_FITSTATISTICS_NAME = "FitStatistics";

  /**
   * The name of the OwningAnalyticColumn association.
   */
  public final static java.lang.String ASSOCIATION_OWNINGANALYTICCOLUMN_NAME = "OwningAnalyticColumn";

  /**
   * The name of the TextualInformationObjects association.
   */
  public final static java.lang.String ASSOCIATION_TEXTUALINFORMATIONOBJECTS_NAME = "TextualInformationObjects";

  /**
   * The name of the Models association.
   */
  public final static java.lang.String ASSOCIATION_MODELS_NAME = "Models";

  /**
   * Initialize the obligatory association endpoints.
   */
  @Override
  public abstract void initializeRequiredObjects();

  /**
   * Initialize the optional association endpoints.
   */
  @Override
  public abstract void initializePredObjects();

  /**
   * Return the Event attribute.
   */
  public abstract String getEvent();

  /**
   * Return the state of the Event attribute.
   */
  public abstract int getEventState();

  /**
   * Return the maximum length of the Event attribute.
   */
  public abstract int getEventMaxLength();

  /**
   * Return the FitStatistics association.
   */
  public abstract AssociationList getFitStatistics() throws com.ralnoro.metadata.MdException;

  /**
   * Return the OwningAnalyticColumn association.
   */
  public abstract AssociationList getOwningAnalyticColumns() throws com.ralnoro.metadata.MdException;

  /**
   * Single-object form of the owning column, typed as AnalyticColumn, next to the list form
   * returned by getOwningAnalyticColumns.
   */
  public abstract AnalyticColumn getOwningAnalyticColumn() throws com.ralnoro.metadata.MdException;

  /**
   * Return the TextualInformationObjects association.
   */
  public abstract AssociationList getTextualInformationObjects() throws com.ralnoro.metadata.MdException;

  /**
   * Return the Models association.
   */
  public abstract AssociationList getModels() throws com.ralnoro.metadata.MdException;

  /**
   * Return the FitStatistics association.
   */
  public abstract AssociationList getFitStatistics(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Return the OwningAnalyticColumn association.
   */
  public abstract AssociationList getOwningAnalyticColumns(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Return the TextualInformationObjects association.
   */
  public abstract AssociationList getTextualInformationObjects(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Return the Models association.
   */
  public abstract AssociationList getModels(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Set the Event attribute.
   */
  public abstract void setEvent(
  /* in */ java.lang.String event);

  /**
   * Set the Event attribute and its state.
   */
  public abstract void setEvent(
  /* in */ java.lang.String event,

  /* in */ int flg);

  /**
   * Set the state of the Event attribute.
   */
  public abstract void setEventState(
  /* in */ int state);

  /**
   * Set the FitStatistics association.
   */
  public abstract void setFitStatistics(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the FitStatistics association and its state.
   */
  public abstract void setFitStatistics(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

  /**
   * Set the OwningAnalyticColumns association.
   */
  public abstract void setOwningAnalyticColumns(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the OwningAnalyticColumns association and its state.
   */
  public abstract void setOwningAnalyticColumns(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

  /**
   * Set the OwningAnalyticColumn association.
   */
  public abstract void setOwningAnalyticColumn(
  /* in */ AnalyticColumn owningAnalyticColumn);

  /**
   * Set the TextualInformationObjects association.
   */
  public abstract void setTextualInformationObjects(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the TextualInformationObjects association and its state.
   */
  public abstract void setTextualInformationObjects(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

  /**
   * Set the Models association.
   */
  public abstract void setModels(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the Models association and its state.
   */
  public abstract void setModels(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

}
