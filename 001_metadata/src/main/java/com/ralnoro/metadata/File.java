/*
 * Models a file as a deprecated Text subtype. It has a relative-name flag held as an int, a file
 * name and a file extension, plus five associations to cubes, external tables, OLAP schemas,
 * directories and scripted connections. The strings expose value, state and max-length getters,
 * while the int flag exposes only value and state. Setters take an optional state, and the flag
 * can also be set from a String. The cube, external table and OLAP schema links each have a list
 * form and a single-object form typed as Cube, ExternalTable and OLAPSchema. Directories and
 * scripted connections are lists only. Every list getter is overloaded with a getRepositoryObj
 * flag.
 */
package com.ralnoro.metadata;

/**************************************************************
 * File interface
 **************************************************************/
@Deprecated
public interface File extends Text {
    /**
     * These constants give the attribute and association names as text. Each value matches the
     * part of the accessor name that follows get or set.
     */
    public static final String ATTRIBUTE_ISARELATIVENAME_NAME  = "IsARelativeName";
    public static final String ATTRIBUTE_FILENAME_NAME = "FileName";
    public static final String ATTRIBUTE_FILEEXTENSION_NAME = "FileExtension";
    public static final String ASSOCIATION_ASSOCIATEDCUBE_NAME = "AssociatedCube";
    public static final String ASSOCIATION_ASSOCIATEDEXTERNALTABLE_NAME
        = "AssociatedExternalTable";
    public static final String ASSOCIATION_ASSOCIATEDOLAPSCHEMA_NAME
        = "AssociatedOLAPSchema";
    public static final String ASSOCIATION_DIRECTORIES_NAME = "Directories";
    public static final String ASSOCIATION_SCRIPTEDCONNECTIONS_NAME = "ScriptedConnections";

    public void initializeRequiredObjects();
    public void initializePredObjects();

    /**
     * IsARelativeName is typed as int and has no max-length getter.
     */
    public int getIsARelativeName();
    public int getIsARelativeNameState();

    public String getFileName();
    public int getFileNameState();
    public int getFileNameMaxLength();

    public String getFileExtension();
    public int getFileExtensionState();
    public int getFileExtensionMaxLength();

    public AssociationList getAssociatedCubes() throws MdException;
    public Cube getAssociatedCube() throws MdException;
    public AssociationList getAssociatedExternalTables() throws MdException;
    /**
     * ExternalTable declares a matching OwningFile link typed as File, so each of the two types
     * can refer to the other.
     */
    public ExternalTable getAssociatedExternalTable() throws MdException;
    public AssociationList getAssociatedOLAPSchemas() throws MdException;
    public OLAPSchema getAssociatedOLAPSchema() throws MdException;
    public AssociationList getDirectories() throws MdException;
    public AssociationList getScriptedConnections() throws MdException;

    public AssociationList getAssociatedCubes(
    	boolean getRepositoryObj) throws MdException;
    public AssociationList getAssociatedExternalTables(
    	boolean getRepositoryObj) throws MdException;
    public AssociationList getAssociatedOLAPSchemas(
    	boolean getRepositoryObj) throws MdException;
    public AssociationList getDirectories(
    	boolean getRepositoryObj) throws MdException;
    public AssociationList getScriptedConnections(
    	boolean getRepositoryObj) throws MdException;

    public void setIsARelativeName(int dataValue);
    public void setIsARelativeName(int dataValue, int dataState);
    /**
     * The String overloads set the int flag from text. The conversion is left to the implementing
     * class.
     */
    public void setIsARelativeName(String dataValue);
    public void setIsARelativeName(String dataValue, int dataState);
    public void setIsARelativeNameState(int dataValue);

    public void setFileName(String dataValue);
    public void setFileName(String dataValue, int dataState);
    public void setFileNameState(int dataValue);

    public void setFileExtension(String dataValue);
    public void setFileExtension(String dataValue, int dataState);
    public void setFileExtensionState(int dataValue);

    public void setAssociatedCubes(AssociationList dataValue);
    public void setAssociatedCubes(AssociationList dataValue, int dataState);
    public void setAssociatedCube(Cube dataValue);
    public void setAssociatedExternalTables(AssociationList dataValue);
    public void setAssociatedExternalTables(AssociationList dataValue, int dataState);
    public void setAssociatedExternalTable(ExternalTable dataValue);
    public void setAssociatedOLAPSchemas(AssociationList dataValue);
    public void setAssociatedOLAPSchemas(AssociationList dataValue, int dataState);
    public void setAssociatedOLAPSchema(OLAPSchema dataValue);
    public void setDirectories(AssociationList dataValue);
    public void setDirectories(AssociationList dataValue, int dataState);
    public void setScriptedConnections(AssociationList dataValue);
    public void setScriptedConnections(AssociationList dataValue, int dataState);
}
