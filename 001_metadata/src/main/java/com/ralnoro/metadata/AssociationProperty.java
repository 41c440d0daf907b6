package com.ralnoro.metadata;

/**
 * Interface for primary object AssociationProperty. This is an internal
 * interface. This interface provides access to all required PROPERTY
 * attributes, methods and associations normally applicable with this class of
 * objects.
 */
@Deprecated
public interface AssociationProperty extends PrototypeProperty {
	/** ***** java interface :: attribute names ****** **/
	final String ATTRIBUTE_METADATATYPE_NAME = "MetadataType";
	/**
	 * AssociationName and PartnerName are String attributes, and each has its own maximum length
	 * and state.
	 */
	final String ATTRIBUTE_ASSOCIATIONNAME_NAME = "AssociationName";
	/**
	 * PartnerName is kept separately from AssociationName, with its own state and length limit.
	 */
	final String ATTRIBUTE_PARTNERNAME_NAME = "PartnerName";
	/**
	 * Minimum is an int attribute with int and String setter overloads, each with and without a
	 * state argument.
	 */
	final String ATTRIBUTE_MINIMUM_NAME = "Minimum";
	/**
	 * Maximum follows the same pattern as Minimum, with int and String setters. The interface does
	 * not check one against the other.
	 */
	final String ATTRIBUTE_MAXIMUM_NAME = "Maximum";
	/**
	 * AssociatedPrototypes is reached only through AssociationList forms, and there is no
	 * single-object accessor.
	 */
	final String ASSOCIATION_ASSOCIATEDPROTOTYPES_NAME = "AssociatedPrototypes";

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
	 * Get the MetadataType attribute
	 * 
	 * @return
	 */
	public String getMetadataType();

	/**
	 * Get the MetadataTypeState 
	 * 
	 * @return
	 */
	public int getMetadataTypeState();

	/**
	 * Get the maximum length of the MetadataType attribute
	 * 
	 * @return
	 */
	public int getMetadataTypeMaxLength();

	/**
	 * Get the AssociationName attribute
	 * 
	 * @return
	 */
	public String getAssociationName();

	/**
	 * Get the AssociationNameState 
	 * 
	 * @return
	 */
	public int getAssociationNameState();

	/**
	 * Get the maximum length of the AssociationName attribute
	 * 
	 * @return
	 */
	public int getAssociationNameMaxLength();

	/**
	 * Get the PartnerName attribute
	 * 
	 * @return
	 */
	public String getPartnerName();

	/**
	 * Get the PartnerNameState 
	 * 
	 * @return
	 */
	public int getPartnerNameState();

	/**
	 * Get the maximum length of the PartnerName attribute
	 * 
	 * @return
	 */
	public int getPartnerNameMaxLength();

	/**
	 * Get the Minimum attribute
	 * 
	 * @return
	 */
	public int getMinimum();

	/**
	 * Get the MinimumState 
	 * 
	 * @return
	 */
	public int getMinimumState();

	/**
	 * Get the Maximum attribute
	 * 
	 * @return
	 */
	public int getMaximum();

	/**
	 * Get the MaximumState 
	 * 
	 * @return
	 */
	public int getMaximumState();

	/** ***** java interface :: getter methods :: associations ****** **/
	/**
	 * Get the prototypes that the AssociationProperty AssociatedPrototypes
	 * to.
	 * 
	 * @return - the <code>AssociationList</code> of associated prototype
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getAssociatedPrototypes() throws MdException;

	/**
	 * Get the prototypes that the AssociationProperty AssociatedPrototypes to.
	 * 
	 * @param nowait
	 *            - if true, get what's in cache without waiting for reconcile.
	 * 
	 * @return - the <code>AssociationList</code> of associated prototype
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getAssociatedPrototypes(boolean nowait)
			throws MdException;

	/** ***** java interface :: setter methods :: attributes ****** **/
	/**
	 * Set the MetadataType attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setMetadataType(String value);

	/**
	 * Set the MetadataType attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setMetadataType(String value, int state);

	/**
	 * Set the MetadataTypeState attribute
	 * 
	 * @param state - the desired state of property for attribute
	 */
	public void setMetadataTypeState(int state);

	/**
	 * Set the AssociationName attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setAssociationName(String value);

	/**
	 * Set the AssociationName attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setAssociationName(String value, int state);

	/**
	 * Set the AssociationNameState attribute
	 * 
	 * @param state - the desired state of property for attribute
	 */
	public void setAssociationNameState(int state);

	/**
	 * Set the PartnerName attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setPartnerName(String value);

	/**
	 * Set the PartnerName attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setPartnerName(String value, int state);

	/**
	 * Set the PartnerNameState attribute
	 * 
	 * @param state - the desired state of property for attribute
	 */
	public void setPartnerNameState(int state);

	/**
	 * Set the Minimum attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setMinimum(int value);

	/**
	 * Set the Minimum attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setMinimum(int value, int state);

	/**
	 * Set the Minimum attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setMinimum(String value);

	/**
	 * Set the Minimum attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setMinimum(String value, int state);

	/**
	 * Set the MinimumState attribute
	 * 
	 * @param state - the desired state of property for attribute
	 */
	public void setMinimumState(int state);

	/**
	 * Set the Maximum attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setMaximum(int value);

	/**
	 * Set the Maximum attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setMaximum(int value, int state);

	/**
	 * Set the Maximum attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setMaximum(String value);

	/**
	 * Set the Maximum attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setMaximum(String value, int state);

	/**
	 * Set the MaximumState attribute
	 * 
	 * @param state - the desired state of property for attribute
	 */
	public void setMaximumState(int state);

	/** ***** java interface :: setter methods :: associations ****** **/
	/**
	 * Set the prototypes that the AssociationProperty AssociatedPrototypes to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setAssociatedPrototypes(AssociationList value);

	/**
	 * Set the prototypes that the AssociationProperty AssociatedPrototypes
	 * to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setAssociatedPrototypes(AssociationList value, int state);

}
