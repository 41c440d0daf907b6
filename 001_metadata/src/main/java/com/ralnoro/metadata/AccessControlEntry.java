/*
 * Deprecated contract that extends AccessControl, so it also carries Objects and
 * AccessControlTemplates. It adds three associations: AssociatedCondition, Identities and
 * Permissions. All three have list getters with refresh overloads and list setters with optional
 * state. AssociatedCondition also has a singular accessor typed as PermissionCondition. No
 * attributes are added.
 */
package com.ralnoro.metadata;

@Deprecated
public interface AccessControlEntry extends AccessControl {
  public static final String ASSOCIATION_ASSOCIATEDCONDITION_NAME = "AssociatedCondition";
  public static final String ASSOCIATION_IDENTITIES_NAME = "Identities";
  public static final String ASSOCIATION_PERMISSIONS_NAME = "Permissions";
  
  @Override
  public abstract void initializeRequiredObjects();
  
  @Override
  public abstract void initializePredObjects();
  
  public abstract AssociationList getAssociatedConditions()
    throws MdException;
  
  /**
   * Singular form of getAssociatedConditions, typed as PermissionCondition; like every getter here
   * it can throw MdException.
   */
  public abstract PermissionCondition getAssociatedCondition()
    throws MdException;
  
  /**
   * Identities and Permissions are list-only, with no singular accessor.
   */
  public abstract AssociationList getIdentities()
    throws MdException;
  
  public abstract AssociationList getPermissions()
    throws MdException;
  
  public abstract AssociationList getAssociatedConditions(boolean refresh)
    throws MdException;
  
  public abstract AssociationList getIdentities(boolean refresh)
    throws MdException;
  
  public abstract AssociationList getPermissions(boolean refresh)
    throws MdException;
  
  public abstract void setAssociatedConditions(AssociationList associations);
  
  public abstract void setAssociatedConditions(AssociationList associations, int state);
  
  /**
   * Singular setter matching getAssociatedCondition; the list forms are setAssociatedConditions.
   */
  public abstract void setAssociatedCondition(PermissionCondition condition);
  
  public abstract void setIdentities(AssociationList associations);
  
  public abstract void setIdentities(AssociationList associations, int state);
  
  public abstract void setPermissions(AssociationList associations);
  
  public abstract void setPermissions(AssociationList associations, int state);
}
