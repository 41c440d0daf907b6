package com.ralnoro.metadata;

/**
 * Dimension subtype that adds one AssociatedDirectory association. It has a list getter and a
 * single-object getter typed as Directory, with setters for both forms.
 */
@Deprecated
public interface SharedDimension extends com.ralnoro.metadata.Dimension
{

  /**
   * The name of the AssociatedDirectory association.
   */
  public final static java.lang.String ASSOCIATION_ASSOCIATEDDIRECTORY_NAME = "AssociatedDirectory";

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
   * Return the AssociatedDirectory association.
   */
  public abstract AssociationList getAssociatedDirectorys() throws com.ralnoro.metadata.MdException;

  /**
   * Single-object form of AssociatedDirectory, typed as Directory. The list getter keeps the
   * spelling getAssociatedDirectorys, so any caller must use that name as it stands.
   */
  public abstract Directory getAssociatedDirectory() throws com.ralnoro.metadata.MdException;

  /**
   * Return the AssociatedDirectory association.
   */
  public abstract AssociationList getAssociatedDirectorys(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Set the AssociatedDirectorys association.
   */
  public abstract void setAssociatedDirectorys(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the AssociatedDirectorys association and its state.
   */
  public abstract void setAssociatedDirectorys(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

  /**
   * Set the AssociatedDirectory association.
   */
  public abstract void setAssociatedDirectory(
  /* in */ Directory associatedDirectory);

}
