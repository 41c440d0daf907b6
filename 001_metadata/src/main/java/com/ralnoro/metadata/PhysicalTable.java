/*
 * Declares the deprecated physical table metadata type, a RelationalTable with five attributes and
 * five list associations. The flags IsCompressed, IsEncrypted and IsDBMSView are typed int and
 * have no max-length getters; their setters take an int or a String, each with an optional state.
 * DBMSType and SASTableName are Strings with value, state and max-length getters. Each association
 * (Aggregations, Indexes, SASPasswords, TrainedModelResults and ReachThruCubes) has a plain
 * getter, a forceLoad getter and two setters, one of which takes a state.
 */
package com.ralnoro.metadata;

@Deprecated
public abstract interface PhysicalTable
  extends RelationalTable
{
  /**
   * Attribute names for the table; each constant's value is the suffix of its getter, for example
   * IsDBMSView with getIsDBMSView.
   */
  public static final String ATTRIBUTE_ISCOMPRESSED_NAME = "IsCompressed";
  public static final String ATTRIBUTE_ISENCRYPTED_NAME = "IsEncrypted";
  public static final String ATTRIBUTE_DBMSTYPE_NAME = "DBMSType";
  public static final String ATTRIBUTE_SASTABLENAME_NAME = "SASTableName";
  public static final String ATTRIBUTE_ISDBMSVIEW_NAME = "IsDBMSView";
  public static final String ASSOCIATION_AGGREGATIONS_NAME = "Aggregations";
  public static final String ASSOCIATION_INDEXES_NAME = "Indexes";
  public static final String ASSOCIATION_SASPASSWORDS_NAME = "SASPasswords";
  public static final String ASSOCIATION_TRAINEDMODELRESULTS_NAME = "TrainedModelResults";
  public static final String ASSOCIATION_REACHTHRUCUBES_NAME = "ReachThruCubes";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  /**
   * The flag is returned as an int, not a boolean, and its state is read through a separate getter
   * rather than bundled with the value.
   */
  public abstract int getIsCompressed();
  
  public abstract int getIsCompressedState();
  
  public abstract int getIsEncrypted();
  
  public abstract int getIsEncryptedState();
  
  /**
   * The String attributes from here on carry a max-length getter, which the int flags above do not
   * have.
   */
  public abstract String getDBMSType();
  
  public abstract int getDBMSTypeState();
  
  public abstract int getDBMSTypeMaxLength();
  
  public abstract String getSASTableName();
  
  public abstract int getSASTableNameState();
  
  public abstract int getSASTableNameMaxLength();
  
  public abstract int getIsDBMSView();
  
  public abstract int getIsDBMSViewState();
  
  /**
   * List accessors with no single-object variant; the boolean overloads further down share these
   * names.
   */
  public abstract AssociationList getAggregations()
    throws MdException;
  
  public abstract AssociationList getIndexes()
    throws MdException;
  
  public abstract AssociationList getSASPasswords()
    throws MdException;
  
  public abstract AssociationList getTrainedModelResults()
    throws MdException;
  
  public abstract AssociationList getReachThruCubes()
    throws MdException;
  
  public abstract AssociationList getAggregations(boolean forceLoad)
    throws MdException;
  
  public abstract AssociationList getIndexes(boolean forceLoad)
    throws MdException;
  
  public abstract AssociationList getSASPasswords(boolean forceLoad)
    throws MdException;
  
  public abstract AssociationList getTrainedModelResults(boolean forceLoad)
    throws MdException;
  
  public abstract AssociationList getReachThruCubes(boolean forceLoad)
    throws MdException;
  
  public abstract void setIsCompressed(int value);
  
  public abstract void setIsCompressed(int value, int state);
  
  /**
   * String overload of the int flag setter, so a textual value can be handed over directly;
   * IsEncrypted and IsDBMSView have the same pair.
   */
  public abstract void setIsCompressed(String value);
  
  public abstract void setIsCompressed(String value, int state);
  
  public abstract void setIsCompressedState(int state);
  
  public abstract void setIsEncrypted(int value);
  
  public abstract void setIsEncrypted(int value, int state);
  
  public abstract void setIsEncrypted(String value);
  
  public abstract void setIsEncrypted(String value, int state);
  
  public abstract void setIsEncryptedState(int state);
  
  public abstract void setDBMSType(String value);
  
  public abstract void setDBMSType(String value, int state);
  
  public abstract void setDBMSTypeState(int state);
  
  public abstract void setSASTableName(String value);
  
  public abstract void setSASTableName(String value, int state);
  
  public abstract void setSASTableNameState(int state);
  
  public abstract void setIsDBMSView(int value);
  
  public abstract void setIsDBMSView(int value, int state);
  
  public abstract void setIsDBMSView(String value);
  
  public abstract void setIsDBMSView(String value, int state);
  
  public abstract void setIsDBMSViewState(int state);
  
  /**
   * Association setters take a whole AssociationList rather than single items, and the second form
   * of each also passes an int state.
   */
  public abstract void setAggregations(AssociationList associations);
  
  public abstract void setAggregations(AssociationList associations, int state);
  
  public abstract void setIndexes(AssociationList associations);
  
  public abstract void setIndexes(AssociationList associations, int state);
  
  public abstract void setSASPasswords(AssociationList associations);
  
  public abstract void setSASPasswords(AssociationList associations, int state);
  
  public abstract void setTrainedModelResults(AssociationList associations);
  
  public abstract void setTrainedModelResults(AssociationList associations, int state);
  
  public abstract void setReachThruCubes(AssociationList associations);
  
  public abstract void setReachThruCubes(AssociationList associations, int state);
}
