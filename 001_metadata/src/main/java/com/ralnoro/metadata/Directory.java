/*
 * Describes a directory in the metadata model as a deprecated ContentLocation subtype. It has a
 * name, a relative flag held as an int and a role, plus seven associations covering files, a
 * parent, dimensions, IT channels and subscribers, path channels and sub-directories. The string
 * attributes expose value, state and max-length getters. The integer flag offers only value and
 * state. Every association has a no-argument getter, a getter taking a getRepositoryObj flag, and
 * setters with and without a state. The parent link also has a single-valued getter and setter
 * typed as Directory, so one directory can refer to another as its parent.
 */
package com.ralnoro.metadata;

/**************************************************************
 * Directory interface
 **************************************************************/
@Deprecated
public interface Directory extends ContentLocation {
	public static final String ATTRIBUTE_DIRECTORYNAME_NAME = "DirectoryName";
	public static final String ATTRIBUTE_ISRELATIVE_NAME = "IsRelative";
	public static final String ATTRIBUTE_DIRECTORYROLE_NAME = "DirectoryRole";
	public static final String ASSOCIATION_FILES_NAME = "Files";
	public static final String ASSOCIATION_PARENT_NAME = "Parent";
	public static final String ASSOCIATION_DIMENSIONS_NAME = "Dimensions";
	public static final String ASSOCIATION_ITCHANNELS_NAME = "ITChannels";
	public static final String ASSOCIATION_ITSUBSCRIBERS_NAME = "ITSubscribers";
	public static final String ASSOCIATION_PATHCHANNELS_NAME = "PathChannels";
	public static final String ASSOCIATION_SUBDIRECTORIES_NAME = "SubDirectories";

	public void initializeRequiredObjects();
	public void initializePredObjects();

	public String getDirectoryName();
	public int getDirectoryNameState();
	public int getDirectoryNameMaxLength();

	/**
	 * IsRelative is typed as int rather than boolean, and it has no max-length getter.
	 */
	public int getIsRelative();
	public int getIsRelativeState();

	public String getDirectoryRole();
	public int getDirectoryRoleState();
	public int getDirectoryRoleMaxLength();

	public AssociationList getFiles() throws MdException;
	/**
	 * getParents returns the parent link as a list, while getParent returns it as a single
	 * Directory.
	 */
	public AssociationList getParents() throws MdException;
	public Directory getParent() throws MdException;
	public AssociationList getDimensions() throws MdException;
	public AssociationList getITChannels() throws MdException;
	public AssociationList getITSubscribers() throws MdException;
	public AssociationList getPathChannels() throws MdException;
	public AssociationList getSubDirectories() throws MdException;

	public AssociationList getFiles(boolean getRepositoryObj) throws MdException;
	public AssociationList getParents(boolean getRepositoryObj) throws MdException;
	public AssociationList getDimensions(boolean getRepositoryObj) throws MdException;
	public AssociationList getITChannels(boolean getRepositoryObj) throws MdException;
	public AssociationList getITSubscribers(boolean getRepositoryObj) throws MdException;
	public AssociationList getPathChannels(boolean getRepositoryObj) throws MdException;
	public AssociationList getSubDirectories(boolean getRepositoryObj) throws MdException;

	/**
	 * As with the other attributes, the two-argument setter stores a state together with the
	 * value. The State setter takes the state by itself.
	 */
	public void setDirectoryName(String dataValue);
	public void setDirectoryName(String dataValue, int dataState);
	public void setDirectoryNameState(int dataValue);

	public void setIsRelative(int dataValue);
	public void setIsRelative(int dataValue, int dataState);
	/**
	 * The String overloads set the int flag from text. How the text is converted is up to the
	 * implementing class.
	 */
	public void setIsRelative(String dataValue);
	public void setIsRelative(String dataValue, int dataState);
	public void setIsRelativeState(int dataValue);

	public void setDirectoryRole(String dataValue);
	public void setDirectoryRole(String dataValue, int dataState);
	public void setDirectoryRoleState(int dataValue);

	public void setFiles(AssociationList dataValue);
	public void setFiles(AssociationList dataValue, int dataState);
	public void setParents(AssociationList dataValue);
	public void setParents(AssociationList dataValue, int dataState);
	/**
	 * Sets the parent as one Directory. It is the single-valued counterpart of setParents.
	 */
	public void setParent(Directory dataValue);
	public void setDimensions(AssociationList dataValue);
	public void setDimensions(AssociationList dataValue, int dataState);
	public void setITChannels(AssociationList dataValue);
	public void setITChannels(AssociationList dataValue, int dataState);
	public void setITSubscribers(AssociationList dataValue);
	public void setITSubscribers(AssociationList dataValue, int dataState);
	public void setPathChannels(AssociationList dataValue);
	public void setPathChannels(AssociationList dataValue, int dataState);
	public void setSubDirectories(AssociationList dataValue);
	public void setSubDirectories(AssociationList dataValue, int dataState);
}
