/*
 * Deprecated Identity subtype that adds a GroupType string attribute and a MemberIdentities
 * association, so a group also keeps every Identity accessor. GroupType follows the value, state
 * and max-length pattern. Member identities are list-only, read with or without a boolean flag.
 */
package com.ralnoro.metadata;

@Deprecated
public interface IdentityGroup
  extends Identity
{
  public static final String ATTRIBUTE_GROUPTYPE_NAME = "GroupType";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  public abstract String getGroupType();
  
  public abstract int getGroupTypeState();
  
  public abstract int getGroupTypeMaxLength();
  
  /**
   * Members are returned only as an AssociationList; there is no single-identity accessor.
   */
  public abstract AssociationList getMemberIdentities()
    throws MdException;
  
  public abstract AssociationList getMemberIdentities(boolean flag)
    throws MdException;
  
  public abstract void setGroupType(String value);
  
  public abstract void setGroupType(String value, int state);
  
  public abstract void setGroupTypeState(int state);
  
  public abstract void setMemberIdentities(AssociationList associations);
  
  public abstract void setMemberIdentities(AssociationList associations, int state);
  
  public static final String ASSOCIATION_MEMBERIDENTITIES_NAME = "MemberIdentities";
}
