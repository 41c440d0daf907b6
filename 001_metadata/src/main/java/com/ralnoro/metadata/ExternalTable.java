/*
 * A deprecated DataTable subtype that adds only an OwningFile association. The association is read
 * or set either as an AssociationList or as a single File, and its list getter has a
 * getRepositoryObj overload.
 */
package com.ralnoro.metadata;

/**************************************************************
 * ExternalTable interface
 **************************************************************/
@Deprecated
public interface ExternalTable extends DataTable {
	public static final String ASSOCIATION_OWNINGFILE_NAME = "OwningFile";

	public void initializeRequiredObjects();
	public void initializePredObjects();

	public AssociationList getOwningFiles() throws MdException;
	public File getOwningFile() throws MdException;

	public AssociationList getOwningFiles(boolean getRepositoryObj) throws MdException;

	public void setOwningFiles(AssociationList dataValue);
	public void setOwningFiles(AssociationList dataValue, int dataState);
	public void setOwningFile(File dataValue);
}
