/*
 * Deprecated PrimaryType subtype that holds three associations: members, group subscriptions and
 * software components. Each association is read and written as an AssociationList. Every
 * association has a plain getter, a getter with a boolean flag, a setter, and a setter that also
 * takes an int state. Only the getters declare MdException. The string constants give the
 * association names, spelled as in the accessor names.
 */
package com.ralnoro.metadata;

@Deprecated
public interface Group
  extends PrimaryType
{
  public static final String ASSOCIATION_MEMBERS_NAME = "Members";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  public abstract AssociationList getMembers()
    throws MdException;
  
  public abstract AssociationList getGroupSubscriptions()
    throws MdException;
  
  public abstract AssociationList getSoftwareComponents()
    throws MdException;
  
  public abstract AssociationList getMembers(boolean flag)
    throws MdException;
  
  public abstract AssociationList getGroupSubscriptions(boolean flag)
    throws MdException;
  
  public abstract AssociationList getSoftwareComponents(boolean flag)
    throws MdException;
  
  public abstract void setMembers(AssociationList associations);
  
  public abstract void setMembers(AssociationList associations, int state);
  
  public abstract void setGroupSubscriptions(AssociationList associations);
  
  public abstract void setGroupSubscriptions(AssociationList associations, int state);
  
  public abstract void setSoftwareComponents(AssociationList associations);
  
  public abstract void setSoftwareComponents(AssociationList associations, int state);
  
  /**
   * These two names sit apart from ASSOCIATION_MEMBERS_NAME but belong to the same set, one
   * constant per association.
   */
  public static final String ASSOCIATION_GROUPSUBSCRIPTIONS_NAME = "GroupSubscriptions";
  public static final String ASSOCIATION_SOFTWARECOMPONENTS_NAME = "SoftwareComponents";
}
