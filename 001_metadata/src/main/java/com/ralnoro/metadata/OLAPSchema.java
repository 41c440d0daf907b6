/*
 * Declares the associations an OLAPSchema adds to DeployedDataPackage: Cubes and Dimensions,
 * available as lists only, and LogFile, available as a list or as one File. It adds no attributes,
 * and its association getters may throw MdException.
 */
package com.ralnoro.metadata;

@Deprecated
public interface OLAPSchema extends DeployedDataPackage
{

  /**
   * Measure declares a constant with the same name and value, so qualify it with the interface
   * when both are in scope to avoid an ambiguous reference.
   */
  public static final String ASSOCIATION_CUBES_NAME = "Cubes";

  public static final String ASSOCIATION_LOGFILE_NAME = "LogFile";

  public static final String ASSOCIATION_DIMENSIONS_NAME = "Dimensions";

  void initializeRequiredObjects();

  void initializePredObjects();

  public AssociationList getCubes() throws MdException;

  public AssociationList getLogFiles() throws MdException;

  /**
   * Returns the single File for the LogFile association.
   */
  public File getLogFile() throws MdException;

  public AssociationList getDimensions() throws MdException;

  public AssociationList getCubes(final boolean readImmediately) throws MdException;

  public AssociationList getLogFiles(final boolean readImmediately) throws MdException;

  public AssociationList getDimensions(final boolean readImmediately) throws MdException;

  public void setCubes(final AssociationList cubes);

  public void setCubes(final AssociationList cubes, final int _am_state);

  public void setLogFiles(final AssociationList logfiles);

  public void setLogFiles(final AssociationList logfiles, final int _am_state);

  public void setLogFile(final File logfile);

  public void setDimensions(final AssociationList dimensions);

  public void setDimensions(final AssociationList dimensions, final int _am_state);
}
