package com.ralnoro.metadata;

/**
 * Secondary type that links predecessor and successor lists through two associations. There is no
 * single-object getter for either, so both are only ever reached as an AssociationList.
 */
@Deprecated
public interface StepPrecedence extends com.ralnoro.metadata.SecondaryType
{

  /**
   * The name of the Predecessors association.
   */
  public final static java.lang.String ASSOCIATION_PREDECESSORS_NAME = "Predecessors";

  /**
   * The name of the Successors association.
   */
  public final static java.lang.String ASSOCIATION_SUCCESSORS_NAME = "Successors";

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
   * Return the Predecessors association.
   */
  public abstract AssociationList getPredecessors() throws com.ralnoro.metadata.MdException;

  /**
   * Return the Successors association.
   */
  public abstract AssociationList getSuccessors() throws com.ralnoro.metadata.MdException;

  /**
   * Return the Predecessors association.
   */
  public abstract AssociationList getPredecessors(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Return the Successors association.
   */
  public abstract AssociationList getSuccessors(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Set the Predecessors association.
   */
  public abstract void setPredecessors(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the Predecessors association and its state.
   */
  public abstract void setPredecessors(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

  /**
   * Set the Successors association.
   */
  public abstract void setSuccessors(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the Successors association and its state.
   */
  public abstract void setSuccessors(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

}
