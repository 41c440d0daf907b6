package com.ralnoro.metadata;

/**
 * Interface for primary object CalculatedMember. This is an internal interface.
 * This interface provides access to all required PROPERTY attributes, methods
 * and associations normally applicable with this class of objects.
 */
@Deprecated
public interface CalculatedMember extends GlobalFormula {
	/** ***** java interface :: attribute names ****** **/
	final String ASSOCIATION_ASSOCIATEDLEVEL_NAME = "AssociatedLevel";
	/**
	 * OwningHierarchy and AssociatedLevel each have list forms plus a single Level or Hierarchy
	 * getter and setter. The plural spelling "Hierarchys" in the method names must be kept as it
	 * stands.
	 */
	final String ASSOCIATION_OWNINGHIERARCHY_NAME = "OwningHierarchy";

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
	 * Get the levels that the CalculatedMember AssociatedLevel to.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMLevel
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getAssociatedLevels() throws MdException;

	/**
	 * Get the level that the CalculatedMember AssociatedLevel to.
	 * 
	 * @return - the <code>level</code> of associated IMLevel
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public Level getAssociatedLevel() throws MdException;

	/**
	 * Get the hierarchys that the CalculatedMember OwningHierarchy to.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMHierarchy
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getOwningHierarchys() throws MdException;

	/**
	 * Get the Hierarchy that the CalculatedMember OwningHierarchy to.
	 * 
	 * @return - the <code>hierarchy</code> of associated IMHierarchy
	 *         object
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public Hierarchy getOwningHierarchy() throws MdException;

	/**
	 * Get the getAssociatedLevels that the CalculatedMember
	 * AssociatedLevels to.
	 * 
	 * @param nowait
	 *            - if true, get what's in cache without waiting for reconcile.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMLevel
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getAssociatedLevels(boolean nowait)
			throws MdException;

	/**
	 * Get the hierarchys that the CalculatedMember getOwningHierarchys to.
	 * 
	 * @param nowait
	 *            - if true, get what's in cache without waiting for reconcile.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMHierarchy
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getOwningHierarchys(boolean nowait)
			throws MdException;

	/** ***** java interface :: setter methods :: associations ****** **/
	/**
	 * Set the iMLevels that the CalculatedMember AssociatedLevels to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setAssociatedLevels(AssociationList value);

	/**
	 * Set the iMLevels that the CalculatedMember AssociatedLevels to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setAssociatedLevels(AssociationList value, int state);

	/**
	 * Set the level that the CalculatedMember AssociatedLevel to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setAssociatedLevel(Level value);

	/**
	 * Set the iMHierarchys that the CalculatedMember OwningHierarchys to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setOwningHierarchys(AssociationList value);

	/**
	 * Set the iMHierarchys that the CalculatedMember OwningHierarchys to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setOwningHierarchys(AssociationList value, int state);

	/**
	 * Set the Hierarchy that the CalculatedMember OwningHierarchy to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setOwningHierarchy(Hierarchy value);

}
