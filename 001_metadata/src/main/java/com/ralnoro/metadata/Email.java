/*
 * Models an email entry as a deprecated ContentLocation subtype. It has string address and
 * email-type attributes, each readable with its state and maximum length. Its two associations,
 * EmailSubscriber and Persons, are read as AssociationList instances, with or without a
 * getRepositoryObj flag, and set with or without a state.
 */
package com.ralnoro.metadata;

/**************************************************************
 * Email interface
 **************************************************************/
@Deprecated
public interface Email extends ContentLocation {
	public static final String ATTRIBUTE_ADDRESS_NAME = "Address";
	public static final String ATTRIBUTE_EMAILTYPE_NAME = "EmailType";
	public static final String ASSOCIATION_EMAILSUBSCRIBER_NAME = "EmailSubscriber";
	public static final String ASSOCIATION_PERSONS_NAME = "Persons";

	public void initializeRequiredObjects();
	public void initializePredObjects();

	public String getAddress();
	public int getAddressState();
	public int getAddressMaxLength();

	public String getEmailType();
	public int getEmailTypeState();
	public int getEmailTypeMaxLength();

	/**
	 * The EmailSubscriber getter returns a list despite its singular name. No single-object
	 * accessor is declared for it.
	 */
	public AssociationList getEmailSubscriber() throws MdException;
	public AssociationList getPersons() throws MdException;

	public AssociationList getEmailSubscriber(boolean getRepositoryObj) throws MdException;
	public AssociationList getPersons(boolean getRepositoryObj) throws MdException;

	public void setAddress(String dataValue);
	public void setAddress(String dataValue, int dataState);
	public void setAddressState(int dataValue);

	public void setEmailType(String dataValue);
	public void setEmailType(String dataValue, int dataState);
	public void setEmailTypeState(int dataValue);

	public void setEmailSubscriber(AssociationList dataValue);
	public void setEmailSubscriber(AssociationList dataValue, int dataState);

	public void setPersons(AssociationList dataValue);
	public void setPersons(AssociationList dataValue, int dataState);
}
