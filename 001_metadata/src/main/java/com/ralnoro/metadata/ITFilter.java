/*
 * Deprecated SecondaryType subtype, rather than a PrimaryType one, holding the FilterString and
 * FilterRole string attributes and one FilterSubscriber association. The attributes follow the
 * value, state and max-length getter pattern, with three setters each. The subscriber can be read
 * as a list, with or without a boolean flag, or as a single ITContentSubscriber, whose Filters
 * association holds filters in turn.
 */
package com.ralnoro.metadata;

@Deprecated
public interface ITFilter
  extends SecondaryType
{
  public static final String ATTRIBUTE_FILTERSTRING_NAME = "FilterString";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  public abstract String getFilterString();
  
  public abstract int getFilterStringState();
  
  public abstract int getFilterStringMaxLength();
  
  public abstract String getFilterRole();
  
  public abstract int getFilterRoleState();
  
  public abstract int getFilterRoleMaxLength();
  
  public abstract AssociationList getFilterSubscribers()
    throws MdException;
  
  /**
   * The single-object getter and setter are typed ITContentSubscriber, not the broader
   * ITSubscriber.
   */
  public abstract ITContentSubscriber getFilterSubscriber()
    throws MdException;
  
  public abstract AssociationList getFilterSubscribers(boolean flag)
    throws MdException;
  
  public abstract void setFilterString(String value);
  
  public abstract void setFilterString(String value, int state);
  
  public abstract void setFilterStringState(int state);
  
  public abstract void setFilterRole(String value);
  
  public abstract void setFilterRole(String value, int state);
  
  public abstract void setFilterRoleState(int state);
  
  public abstract void setFilterSubscribers(AssociationList associations);
  
  public abstract void setFilterSubscribers(AssociationList associations, int state);
  
  public abstract void setFilterSubscriber(ITContentSubscriber contentSubscriber);
  
  public static final String ATTRIBUTE_FILTERROLE_NAME = "FilterRole";
  
  public static final String ASSOCIATION_FILTERSUBSCRIBER_NAME = "FilterSubscriber";
}
