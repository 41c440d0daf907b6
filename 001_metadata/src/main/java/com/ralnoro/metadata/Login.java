package com.ralnoro.metadata;

/**
* Login defines the behavior for the Login object.
* @deprecated
* Login PrimaryType represents a login credential, as well as other credentials
* used by clients to connect to data sources. In most cases, a Person object is
* associated with some number of Login objects. Within a single Metadata
* Repository, the combination of an encrypted user ID and an authentication
* domain must be unique. In other words, a user ID can, but does not need to, be
* unique, and a Login can be outside of any domain, but the combination of
* user ID and domain must be unique.
* There are a number of attributes associated with the Login object that can vary
* according to the environment.
*
*
*/
@Deprecated
public interface Login extends PrimaryType {
  /**
   * The names of a Login's attributes. getAttributeNames and similar name-based lookups match on
   * these exact strings, so each must keep the same spelling and case as its accessor (UserID for
   * getUserID, and so on).
   */
  public static final String ATTRIBUTE_USERID_NAME = "UserID";
  /**
   * Whether this value is plain or encoded is tracked on its own by getPasswordState and
   * setPasswordState. This string names the attribute only and says nothing about its state.
   */
  public static final String ATTRIBUTE_PASSWORD_NAME = "Password";
  /**
   * The value is stored as the int flag 0 or 1. String setters take "0" or "1" instead, and the
   * javadoc below gives "1" as the default.
   */
  public static final String ATTRIBUTE_TRUSTEDONLY_NAME = "TrustedOnly";
  /**
   * Like TrustedOnly, this is a 0/1 flag with String and int setters. Its javadoc gives "0" as the
   * default and calls it secondary to TrustedOnly.
   */
  public static final String ATTRIBUTE_OUTBOUNDONLY_NAME = "OutboundOnly";
  /**
   * The association name is singular, but its list accessors are plural (getAssociatedIdentitys,
   * setAssociatedIdentitys). The singular getAssociatedIdentity returns only the first entry, or
   * null.
   */
  public static final String ASSOCIATION_ASSOCIATEDIDENTITY_NAME = "AssociatedIdentity";
  /**
   * DataSources has only list accessors, with and without getFromRepos, and no single-object
   * helper.
   */
  public static final String ASSOCIATION_DATASOURCES_NAME = "DataSources";
  /**
   * The constant is "Domain", but the list accessors are getDomains and setDomains. getDomain
   * returns only the first AuthenticationDomain, or null when the list is empty.
   */
  public static final String ASSOCIATION_DOMAIN_NAME = "Domain";
  /**
   * Libraries has only list accessors; a Login has no single-Library convenience method.
   */
  public static final String ASSOCIATION_LIBRARIES_NAME = "Libraries";



  /**
  * Initialize the required metadata objects when a Login object
  * needs to re-set the required metadata objects.
  */
  public void initializeRequiredObjects();

  /**
  * Initialize the predefined metadata objects when a Login object
  * needs to re-set the predefined associations metadata objects.
  */

  public void initializePredObjects();

  /**
  * Returns the user identifier associated with this Login object.
  * @return a String which is the user identifier.
  */
  public String getUserID();

  /**
  * Get the state of the UserID attribute.
  * @return an int representing the state.
  * The state can be CMetadata.REPOSITORY, CMetadata.MODIFIED
  * or CMetadata.DECODED
  */
  public int getUserIDState();

  /**
  * Get the maximum length of the UserID attribute
  * that is allowed in the CMetadata interface.
  * @return an int representing the max length.
  */
  public int getUserIDMaxLength();

  /**
  * Returns the password for this Login object.
  * @return a String which is the password.
  */
  public String getPassword();

  /**
  * Get the state of the Password attribute.
  * @return an int representing the state.
  * The state can be CMetadata.REPOSITORY, CMetadata.MODIFIED
  * or CMetadata.DECODED
  */
  public int getPasswordState();

  /**
  * Get the maximum length of the Password attribute
  * that is allowed in the CMetadata interface.
  * @return an int representing the max length.
  */
  public int getPasswordMaxLength();

  /**
  * Returns 0 = FALSE and 1 = TRUE for the trusted only value.
  * &quot;1&quot; is the default value  This attribute is not required and is
  * not on for general SAS user IDs.
  * @return an int which is 0 = FALSE and 1 = TRUE.
  */
  public int getTrustedOnly();

  /**
  * Get the state of the TrustedOnly attribute.
  * @return an int representing the state.
  * The state can be CMetadata.REPOSITORY, CMetadata.MODIFIED
  * or CMetadata.DECODED.
  */
  public int getTrustedOnlyState();

  /**
  * Returns 0 = FALSE and 1 = TRUE for the outbound only value.
  * &quot;0&quot; is the default value  This attribute is not required and is
  * secondary to the Trusted field.
  * @return an int which is 0 = FALSE and 1 = TRUE.
  */
  public int getOutboundOnly();

  /**
  * Get the state of the OutboundOnly attribute.
  * @return an int representing the state.
  * The state can be CMetadata.REPOSITORY, CMetadata.MODIFIED
  * or CMetadata.DECODED.
  */
  public int getOutboundOnlyState();

  /**
  * Returns the association list of AssociateddIdentity objects
  * associated with this Login object via the AssociatedIdentity
  * association.
  * An AssociateddIdentity is optional.
  * @return an AssociationList of AssociatedIdentity objects.
  * @throws MdException
  */
  public AssociationList getAssociatedIdentitys()
    throws MdException ;

  /**
   * Returns the first Identity objects associated with this Login object via
   * the AssociatedIdentity association.
   * This convenience method returns the first Identity (from the association of
   * all Identitys) or NULL if no Identitys were found.
   * An Identity is optional.
   * @return the first Identity or NULL.
   * @throws MdException
   */
  public Identity getAssociatedIdentity() throws MdException ;

  /**
  * Returns the association list of DataSource objects
  * associated with this Login object via the DataSources
  * association.
  * A DataSource is optional.
  * @return an AssociationList of DataSource objects.
  * @throws MdException
  */
  public AssociationList getDataSources()
    throws MdException ;

  /**
  * Returns the association list of AuthenticationDomain objects
  * associated with this Login object via the Domain
  * association.
  * An AuthenticationDomain is optional.
  * @return an AssociationList of AuthenticationDomain objects.
  * @throws MdException
  */
  public AssociationList getDomains()
    throws MdException ;

  /**
   * Returns the first AuthenticationDomain object associated with this Login
   * object via the Domain association.
   * This convenience method returns the first AuthenticationDomain (from the
   * association of all AuthenticationDomains) or NULL if no AuthenticationDomains
   * were found.
   * An AuthenticationDomain is optional.
   * @return the first AuthenticationDomain or NULL.
   * @throws MdException
   */
  public AuthenticationDomain getDomain() throws MdException ;

  /**
  * Returns an association list of Library objects
  * associated with this Login object via the Libraries
  * association.
  * Library is optional.
  * @return an AssociationList of Library objects.
  * @throws MdException
  */
  public AssociationList getLibraries()
    throws MdException ;

  /**
  * Returns an association list of AssociateddIdentity objects
  * associated with this Login object via the AssociatedIdentity
  * association.
  * An AssociateddIdentity is optional.
  * This uses the repository to get the objects.
  * @param getFromRepos indicates that we always get the stored objects
  * from the repository if its value is true.
  * @return an AssociationList of AssociatedIdentity objects.
  * @throws MdException
  */
  public AssociationList getAssociatedIdentitys(boolean getFromRepos)
    throws MdException;

  /**
  * Returns an association list of DataSource objects
  * associated with this Login object via the DataSources
  * association.
  * A DataSource is optional.
  * This uses the repository to get the objects.
  * @param getFromRepos indicates that we always get the stored objects
  * from the repository if its value is true.
  * @return an AssociationList of DataSource objects.
  * @throws MdException
  */
  public AssociationList getDataSources(boolean getFromRepos)
    throws MdException;

  /**
  * Returns an association list of AuthenticationDomain objects
  * associated with this Login object via the Domain
  * association.
  * An AuthenticationDomain is optional.
  * This uses the repository to get the objects.
  * @param getFromRepos indicates that we always get the stored objects
  * from the repository if its value is true.
  * @return an AssociationList of AuthenticationDomain objects.
  * @throws MdException
  */
  public AssociationList getDomains(boolean getFromRepos)
    throws MdException;

  /**
  * Returns an association list of Library objects
  * associated with this Login object via the Libraries
  * association.
  * Library is optional.
  * This uses the repository to get the objects.
  * @param getFromRepos indicates that we always get the stored objects
  * from the repository if its value is true.
  * @return an AssociationList of Library objects.
  * @throws MdException
  */
  public AssociationList getLibraries(boolean getFromRepos)
    throws MdException;

  /**
  * A utility routine which sets the value of the UserID attribute
  * to a String representing the user identifier.
  * @param _userID a String which is the user identifier; may be
  *          encoded, as set via the setUserIDState() method.
  */
  public void setUserID(String _userID);

  /**
  * A utility routine which sets the value of the UserID attribute
  * to a String representing the user identifier;
  * also sets the state of this UserID as specified; may be encoded;
  * the valid values for this state are
  * CMetadata.REPOSITORY, CMetadata.MODIFIED, and CMetadata.DECODED.
  * @param _userID a String which is the user identifier.
  * @param _userIDState an int which is the state of UserID:
  *          CMetadata.REPOSITORY, CMetadata.MODIFIED, and CMetadata.DECODED.
  */
  public void setUserID(String _userID, int _userIDState);

  /**
  * A utility routine which sets the state of the UserID attribute
  * with the int representing the state of this UserID; may be encoded;
  * the valid values for this state are
  * CMetadata.REPOSITORY,  CMetadata.MODIFIED, and CMetadata.DECODED.
  * @param _userIDState an int which is the state of UserID:
  *          CMetadata.REPOSITORY, CMetadata.MODIFIED, and CMetadata.DECODED.
  */
  public void setUserIDState(int _userIDState);

  /**
  * A utility routine which sets the value of the Password attribute
  * to a String representing the password.
  * @param _password a String which is the password; may be encoded,
  *          as set via the setPasswordState() method.
  */
  public void setPassword(String _password);

  /**
  * A utility routine which sets the value of the Password attribute
  * to a String representing the password;
  * also sets the state of this Password as specified; may be encoded;
  * the valid values for this state are
  * CMetadata.REPOSITORY,  CMetadata.MODIFIED, and CMetadata.DECODED.
  * @param _password a String which is the password.
  * @param _passwordState an int reresenting the state of password:
  *          CMetadata.REPOSITORY,  CMetadata.MODIFIED, and CMetadata.DECODED
  */
  public void setPassword(String _password, int _passwordState);

  /**
  * A utility routine which sets the state of the Password attribute
  * with the int representing the state of this Password;
  * may be encoded;
  * the valid values for this state are
  * CMetadata.REPOSITORY,  CMetadata.MODIFIED, and CMetadata.DECODED.
  * @param _passwordState an int reresenting the state of password:
  *          CMetadata.REPOSITORY,  CMetadata.MODIFIED, and CMetadata.DECODED.
  */
  public void setPasswordState(int _passwordState);

  /**
  * A utility routine which sets the value of the TrustedOnly attribute
  * as specified by the int.
  * @param _trustedOnly an int reresenting the state of TrustedOnly:
  *          0 = FALSE and 1 = TRUE.
  */
  public void setTrustedOnly(int _trustedOnly);

  /**
  * A utility routine which sets the value of the TrustedOnly attribute.
  * @param _trustedOnly an int reresenting the state of TrustedOnly:
  *          0 = FALSE and 1 = TRUE.
  * @param _trustedOnlyState an int reresenting the state of TrustedOnly:
  *          CMetadata.REPOSITORY,  CMetadata.MODIFIED, and CMetadata.DECODED.
  */
  public void setTrustedOnly(int _trustedOnly, int _trustedOnlyState);

  /**
  * A utility routine which sets the value of the TrustedOnly attribute.
  * @param _trustedOnly a String reresenting the state of TrustedOnly:
  *          &quot;0&quot; = FALSE and &quot;1&quot; = TRUE.
  */
  public void setTrustedOnly(String _trustedOnly);

  /**
  * A utility routine which sets the value of the TrustedOnly attribute.
  * @param _trustedOnly a String reresenting the state of TrustedOnly:
  *          &quot;0&quot; = FALSE and &quot;1&quot; = TRUE.
  * @param _trustedOnlyState an int reresenting the state of TrustedOnly:
  *          CMetadata.REPOSITORY,  CMetadata.MODIFIED, and CMetadata.DECODED.
  */
  public void setTrustedOnly(String _trustedOnly, int _trustedOnlyState);

  /**
  * A utility routine which sets the state of the TrustedOnly attribute.
  * @param _trustedOnlyState an int reresenting the state of TrustedOnly:
  *          CMetadata.REPOSITORY,  CMetadata.MODIFIED, and CMetadata.DECODED.
  */
  public void setTrustedOnlyState(int _trustedOnlyState);

  /**
  * A utility routine which sets the value of the OutboundOnly attribute
  * as specified by the int.
  * @param _outboundOnly an int reresenting the state of OutboundOnly:
  *          0 = FALSE and 1 = TRUE.
  */
  public void setOutboundOnly(int _outboundOnly);

  /**
  * A utility routine which sets the value of the OutboundOnly attribute.
  * @param _outboundOnly an int reresenting the state of OutboundOnly:
  *          0 = FALSE and 1 = TRUE.
  * @param _outboundOnlyState an int reresenting the state of OutboundOnly:
  *          CMetadata.REPOSITORY,  CMetadata.MODIFIED, and CMetadata.DECODED.
  */
  public void setOutboundOnly(int _outboundOnly, int _outboundOnlyState);

  /**
  * A utility routine which sets the value of the OutboundOnly attribute.
  * @param _outboundOnly a String reresenting the state of OutboundOnly:
  *          &quot;0&quot; = FALSE and &quot;1&quot; = TRUE.
  */
  public void setOutboundOnly(String _outboundOnly);

  /**
  * A utility routine which sets the value of the OutboundOnly attribute.
  * @param _outboundOnly a String reresenting the state of OutboundOnly:
  *          &quot;0&quot; = FALSE and &quot;1&quot; = TRUE.
  * @param _outboundOnlyState an int reresenting the state of OutboundOnly:
  *          CMetadata.REPOSITORY,  CMetadata.MODIFIED, and CMetadata.DECODED.
  */
  public void setOutboundOnly(String _outboundOnly, int _outboundOnlyState);

  /**
  * A utility routine which sets the state of the OutboundOnly attribute.
  * @param _outboundOnlyState an int reresenting the state of OutboundOnly:
  *          CMetadata.REPOSITORY,  CMetadata.MODIFIED, and CMetadata.DECODED.
  */
  public void setOutboundOnlyState(int _outboundOnlyState);

  /**
   * A utility routine which sets the associatedIdentity association with the
   * objects specified by the AssociationList.
   * @param _associatedIdentitys an AssociationList of associatedIdentity objects.
   */
   public void setAssociatedIdentitys(AssociationList _associatedIdentitys);

  /**
   * A utility routine which sets a state and the
   * AssociatedIdentity association with
   * the objects specified by the AssociationList.
   * @param _associatedIdentitys an AssociationList of AssociateddIdentity objects.
   * @param _associatedIdentitysState the state of this association.
    * Values for this state are CMetadata.REPOSITORY, CMetadata.MODIFIED,
    *    and CMetadata.DECODED.
  */
   public void setAssociatedIdentitys(AssociationList _associatedIdentitys, int _associatedIdentitysState);

  /**
   * A convenience method to sets the associatedIdentitys association with the
   * objects specified by the AssociationList.
   * This convenience method might be confusing because it looks as though
   * it sets the AssociatedIdentity association.
   * @param _associatedIdentity an Identity object.
   */
   public void setAssociatedIdentity(Identity _associatedIdentity);


  /**
   * A utility routine which sets the DataSources association with the
   * objects specified by the AssociationList.
   * @param _dataSources an AssociationList of DataSource objects.
   */
  public void setDataSources(AssociationList _dataSources);

  /**
   * A utility routine which sets a state and the
   * DataSources association with
   * the objects specified by the AssociationList.
   * @param _dataSources an AssociationList of DataSource objects.
   * @param _dataSourcesState the state of this association.
    * Values for this state are CMetadata.REPOSITORY, CMetadata.MODIFIED,
    *    and CMetadata.DECODED.
  */
  public void setDataSources(AssociationList _dataSources, int _dataSourcesState);

  /**
   * A utility routine which sets the Domains association with the
   * objects specified by the AssociationList.
   * @param _domains an AssociationList of AuthenticationDomain objects.
   */
  public void setDomains(AssociationList _domains);

  /**
   * A utility routine which sets a state and the
   * Domains association with
   * the objects specified by the AssociationList.
   * @param _domains an AssociationList of AuthenticationDomain objects.
   * @param _domainsState the state of this association.
    * Values for this state are CMetadata.REPOSITORY, CMetadata.MODIFIED,
    *    and CMetadata.DECODED.
  */
  public void setDomains(AssociationList _domains, int _domainsState);

  /**
   * A convenience method to sets the Domains association with the
   * objects specified by the AssociationList.
   * This convenience method might be confusing because it looks as though
   * it sets the Domain association.
   * @param _domain an AuthenticationDomain object.
   */
  public void setDomain(AuthenticationDomain _domain);

  /**
   * A utility routine which sets the Libraries association with the
   * objects specified by the AssociationList.
   * @param _libraries an AssociationList of Library objects.
   */
  public void setLibraries(AssociationList _libraries);

  /**
   * A utility routine which sets a state and the
   * Libraries association with
   * the objects specified by the AssociationList.
   * @param _libraries an AssociationList of Library objects.
   * @param _librariesState the state of this association.
    * Values for this state are CMetadata.REPOSITORY, CMetadata.MODIFIED,
    *    and CMetadata.DECODED.
  */
  public void setLibraries(AssociationList _libraries, int _librariesState);
}
