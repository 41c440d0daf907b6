package com.ralnoro.metadata;

/**
 * Interface for primary object ArchiveFile. This is an internal interface. This
 * interface provides access to all required PROPERTY attributes, methods and
 * associations normally applicable with this class of objects.
 */
@Deprecated
public interface ArchiveFile extends File {
	/** ***** java interface :: attribute names ****** **/
	final String ASSOCIATION_ARCHIVEENTRIES_NAME = "ArchiveEntries";
	/**
	 * AssociatedMiningResult has both a list form and a single MiningResult form, and the single
	 * setter takes no state.
	 */
	final String ASSOCIATION_ASSOCIATEDMININGRESULT_NAME = "AssociatedMiningResult";
	/**
	 * OwningChannel also exposes a single ITChannel getter and setter next to the list forms.
	 * ArchiveEntries has only the list forms.
	 */
	final String ASSOCIATION_OWNINGCHANNEL_NAME = "OwningChannel";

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

	/** ***** java interface :: getter methods :: associations ****** **/
	/**
	 * Get the archiveEntrys that the ArchiveFile ArchiveEntries to.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMArchiveEntry
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getArchiveEntries() throws MdException;

	/**
	 * Get the miningResults that the ArchiveFile AssociatedMiningResult to.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMMiningResult
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getAssociatedMiningResults() throws MdException;

	/**
	 * Get the miningResult that the ArchiveFile AssociatedMiningResult to.
	 * 
	 * @return - the associated <code>MiningResult</code> object
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public MiningResult getAssociatedMiningResult() throws MdException;

	/**
	 * Get the iTChannels that the ArchiveFile OwningChannel to.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMITChannel
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getOwningChannels() throws MdException;

	/**
	 * Get iTChannel that the ArchiveFile OwningChannel to.
	 * 
	 * @return - the <code>ITChannel</code> of associated IMITChannel
	 *         object
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public ITChannel getOwningChannel() throws MdException;

	/**
	 * Get the archiveEntrys that the ArchiveFile getArchiveEntries to.
	 * 
	 * @param nowait
	 *            - if true, get what's in cache without waiting for reconcile.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMArchiveEntry
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getArchiveEntries(boolean nowait) throws MdException;

	/**
	 * Get the getAssociatedMiningResults that the ArchiveFile
	 * getAssociatedMiningResults to.
	 * 
	 * @param nowait
	 *            - if true, get what's in cache without waiting for reconcile.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMMiningResult
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getAssociatedMiningResults(boolean nowait)
			throws MdException;

	/**
	 * Get the iTChannels that the ArchiveFile OwningChannels to.
	 * 
	 * @param nowait
	 *            - if true, get what's in cache without waiting for reconcile.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMITChannel
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getOwningChannels(boolean nowait) throws MdException;

	/** ***** java interface :: setter methods :: associations ****** **/
	/**
	 * Set the iMArchiveEntrys that the ArchiveFile ArchiveEntries to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setArchiveEntries(AssociationList value);

	/**
	 * Set the iMArchiveEntrys that the ArchiveFile ArchiveEntries to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setArchiveEntries(AssociationList value, int state);

	/**
	 * Set the iMMiningResults that the ArchiveFile AssociatedMiningResults to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setAssociatedMiningResults(AssociationList value);

	/**
	 * Set the iMMiningResults that the ArchiveFile AssociatedMiningResults to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setAssociatedMiningResults(AssociationList value, int state);
	/**
	 * Set the iMMiningResults that the ArchiveFile AssociatedMiningResult to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setAssociatedMiningResult(MiningResult value);

	/**
	 * Set the iTChannels that the ArchiveFile OwningChannels to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setOwningChannels(AssociationList value);
	
	/**
	 * Set the iTChannels that the ArchiveFile OwningChannels to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setOwningChannels(AssociationList value, int state);
	
	/**
	 * Set the iTChannels that the ArchiveFile OwningChannel to.
	 * @param value
	 * 			Value to set association to.
	 */
	public void setOwningChannel(ITChannel value);
}
