/*
 * Deprecated PrimaryType subtype with a DisplayName string attribute and seven associations:
 * access control entries, associated home folder, identity changes, identity groups, internal
 * login info, logins and responsibilities. Every association has a list getter, a flagged list
 * getter, and list setters with an optional int state. Home folder and internal login info also
 * have single-object accessors, typed Tree and InternalLogin. IdentityGroup extends this interface
 * and adds member identities, so groups carry every accessor declared here.
 */
package com.ralnoro.metadata;

@Deprecated
public interface Identity
  extends PrimaryType
{
  public static final String ATTRIBUTE_DISPLAYNAME_NAME = "DisplayName";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  /**
   * DisplayName is the only attribute, with the usual value, state and max-length getters and
   * three setters.
   */
  public abstract String getDisplayName();
  
  public abstract int getDisplayNameState();
  
  public abstract int getDisplayNameMaxLength();
  
  public abstract AssociationList getAccessControlEntries()
    throws MdException;
  
  /**
   * Home folder is exposed both as a list and as one Tree.
   */
  public abstract AssociationList getAssociatedHomeFolders()
    throws MdException;
  
  public abstract Tree getAssociatedHomeFolder()
    throws MdException;
  
  public abstract AssociationList getIdentityChanges()
    throws MdException;
  
  public abstract AssociationList getIdentityGroups()
    throws MdException;
  
  /**
   * Internal login info likewise has a list form and a single InternalLogin form.
   */
  public abstract AssociationList getInternalLoginInfos()
    throws MdException;
  
  public abstract InternalLogin getInternalLoginInfo()
    throws MdException;
  
  public abstract AssociationList getLogins()
    throws MdException;
  
  public abstract AssociationList getResponsibilities()
    throws MdException;
  
  /**
   * Flagged overloads for the seven list getters, in the same order.
   */
  public abstract AssociationList getAccessControlEntries(boolean flag)
    throws MdException;
  
  public abstract AssociationList getAssociatedHomeFolders(boolean flag)
    throws MdException;
  
  public abstract AssociationList getIdentityChanges(boolean flag)
    throws MdException;
  
  public abstract AssociationList getIdentityGroups(boolean flag)
    throws MdException;
  
  public abstract AssociationList getInternalLoginInfos(boolean flag)
    throws MdException;
  
  public abstract AssociationList getLogins(boolean flag)
    throws MdException;
  
  public abstract AssociationList getResponsibilities(boolean flag)
    throws MdException;
  
  public abstract void setDisplayName(String value);
  
  public abstract void setDisplayName(String value, int state);
  
  public abstract void setDisplayNameState(int state);
  
  public abstract void setAccessControlEntries(AssociationList associations);
  
  public abstract void setAccessControlEntries(AssociationList associations, int state);
  
  public abstract void setAssociatedHomeFolders(AssociationList associations);
  
  public abstract void setAssociatedHomeFolders(AssociationList associations, int state);
  
  public abstract void setAssociatedHomeFolder(Tree tree);
  
  public abstract void setIdentityChanges(AssociationList associations);
  
  public abstract void setIdentityChanges(AssociationList associations, int state);
  
  public abstract void setIdentityGroups(AssociationList associations);
  
  public abstract void setIdentityGroups(AssociationList associations, int state);
  
  public abstract void setInternalLoginInfos(AssociationList associations);
  
  public abstract void setInternalLoginInfos(AssociationList associations, int state);
  
  /**
   * Single-object setter for internal login info; the other associations apart from the home
   * folder can only be set as lists.
   */
  public abstract void setInternalLoginInfo(InternalLogin internalLogin);
  
  public abstract void setLogins(AssociationList associations);
  
  public abstract void setLogins(AssociationList associations, int state);
  
  public abstract void setResponsibilities(AssociationList associations);
  
  public abstract void setResponsibilities(AssociationList associations, int state);
  
  /**
   * Name constants; the home-folder and internal-login-info names are singular, matching their
   * single-object accessors.
   */
  public static final String ASSOCIATION_ACCESSCONTROLENTRIES_NAME = "AccessControlEntries";
  
  public static final String ASSOCIATION_ASSOCIATEDHOMEFOLDER_NAME = "AssociatedHomeFolder";
  
  public static final String ASSOCIATION_IDENTITYCHANGES_NAME = "IdentityChanges";
  
  public static final String ASSOCIATION_IDENTITYGROUPS_NAME = "IdentityGroups";
  
  public static final String ASSOCIATION_INTERNALLOGININFO_NAME = "InternalLoginInfo";
  
  public static final String ASSOCIATION_LOGINS_NAME = "Logins";
  
  public static final String ASSOCIATION_RESPONSIBILITIES_NAME = "Responsibilities";
}
