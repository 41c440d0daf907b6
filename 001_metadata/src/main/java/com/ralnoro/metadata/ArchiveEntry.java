package com.ralnoro.metadata;

/**
 * Interface for primary object ArchiveEntry. This is an internal interface.
 * This interface provides access to all required PROPERTY attributes, methods
 * and associations normally applicable with this class of objects.
 */
@Deprecated
public interface ArchiveEntry extends Text {
	/** ***** java interface :: attribute names ****** **/
	final String ATTRIBUTE_ENTRYNAME_NAME = "EntryName";
	/**
	 * Path and EntryName are String attributes, and each has its own state and maximum length.
	 */
	final String ATTRIBUTE_PATH_NAME = "Path";
	/**
	 * OwningArchive is read either as an AssociationList or as one ArchiveFile. The list getter
	 * with nowait set to true returns cached entries without waiting for reconcile.
	 */
	final String ASSOCIATION_OWNINGARCHIVE_NAME = "OwningArchive";

	/**
	 * Initialize and populate metadata object
	 */
	@Override
	public void initializeRequiredObjects();

	/**
	 * Initialize and populate metadata object
	 */
	@Override
	public void initializePredObjects();

	/** ***** java interface :: getter methods :: attributes ****** **/
	/**
	 * Get the EntryName attribute
	 * 
	 * @return
	 */
	public String getEntryName();

	/**
	 * Get the EntryNameState 
	 * 
	 * @return
	 */
	public int getEntryNameState();

	/**
	 * Get the maximum length of the EntryName attribute
	 * 
	 * @return
	 */
	public int getEntryNameMaxLength();

	/**
	 * Get the Path attribute
	 * 
	 * @return
	 */
	public String getPath();

	/**
	 * Get the PathState 
	 * 
	 * @return
	 */
	public int getPathState();

	/**
	 * Get the maximum length of the Path attribute
	 * 
	 * @return
	 */
	public int getPathMaxLength();

	/** ***** java interface :: getter methods :: associations ****** **/
	/**
	 * Get the archiveFiles that the ArchiveEntry OwningArchive to.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMArchiveFile
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getOwningArchives() throws MdException;
	/**
	 * Single-object form of OwningArchive that returns the associated ArchiveFile. It throws
	 * MdException in the same way as the list getter.
	 */
	public ArchiveFile getOwningArchive() throws MdException;

	/**
	 * Get the archiveFiles that the ArchiveEntry OwningArchives to.
	 * 
	 * @param nowait
	 *            - if true, get what's in cache without waiting for reconcile.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMArchiveFile
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getOwningArchives(boolean nowait) throws MdException;

	/** ***** java interface :: setter methods :: attributes ****** **/
	/**
	 * Set the EntryName attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setEntryName(String value);

	/**
	 * Set the EntryName attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setEntryName(String value, int state);

	/**
	 * Set the EntryNameState attribute
	 * 
	 * @param state - the desired state of property for attribute
	 */
	public void setEntryNameState(int state);

	/**
	 * Set the Path attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setPath(String value);

	/**
	 * Set the Path attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setPath(String value, int state);

	/**
	 * Set the PathState attribute
	 * 
	 * @param state - the desired state of property for attribute
	 */
	public void setPathState(int state);

	/** ***** java interface :: setter methods :: associations ****** **/
	/**
	 * Set the archiveFile that the ArchiveEntry OwningArchive to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setOwningArchives(AssociationList value);

	/**
	 * Set the iMArchiveFiles that the ArchiveEntry OwningArchives to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setOwningArchives(AssociationList value, int state);
	/**
	 * Sets OwningArchive from one ArchiveFile. Unlike setOwningArchives, there is no overload that
	 * takes a state.
	 */
	public void setOwningArchive(ArchiveFile value);
}
