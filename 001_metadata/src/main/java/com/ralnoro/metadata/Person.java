/*
 * Declares the deprecated person metadata type, an Identity that adds a String Title attribute and
 * four list associations: EmailAddresses, Locations, PhoneNumbers and SubscriberIdentities. Title
 * follows the value, state and max-length getter pattern and can be set with or without an int
 * state. Each association has a plain list getter, an overload that takes a boolean forceLoad, and
 * two setters, the second of which also takes a state.
 */
package com.ralnoro.metadata;

@Deprecated
public abstract interface Person
  extends Identity
{
  public static final String ATTRIBUTE_TITLE_NAME = "Title";
  /**
   * Association names, each matching the suffix of its getter and setter, for example Locations
   * with getLocations and setLocations.
   */
  public static final String ASSOCIATION_EMAILADDRESSES_NAME = "EmailAddresses";
  public static final String ASSOCIATION_LOCATIONS_NAME = "Locations";
  public static final String ASSOCIATION_PHONENUMBERS_NAME = "PhoneNumbers";
  public static final String ASSOCIATION_SUBSCRIBERIDENTITIES_NAME = "SubscriberIdentities";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  public abstract String getTitle();
  
  public abstract int getTitleState();
  
  public abstract int getTitleMaxLength();
  
  /**
   * None of the four associations has a single-object getter here, so results come back only as
   * AssociationList.
   */
  public abstract AssociationList getEmailAddresses()
    throws MdException;
  
  public abstract AssociationList getLocations()
    throws MdException;
  
  public abstract AssociationList getPhoneNumbers()
    throws MdException;
  
  public abstract AssociationList getSubscriberIdentities()
    throws MdException;
  
  public abstract AssociationList getEmailAddresses(boolean forceLoad)
    throws MdException;
  
  public abstract AssociationList getLocations(boolean forceLoad)
    throws MdException;
  
  public abstract AssociationList getPhoneNumbers(boolean forceLoad)
    throws MdException;
  
  public abstract AssociationList getSubscriberIdentities(boolean forceLoad)
    throws MdException;
  
  public abstract void setTitle(String value);
  
  public abstract void setTitle(String value, int state);
  
  public abstract void setTitleState(int state);
  
  public abstract void setEmailAddresses(AssociationList associations);
  
  public abstract void setEmailAddresses(AssociationList associations, int state);
  
  public abstract void setLocations(AssociationList associations);
  
  public abstract void setLocations(AssociationList associations, int state);
  
  public abstract void setPhoneNumbers(AssociationList associations);
  
  public abstract void setPhoneNumbers(AssociationList associations, int state);
  
  public abstract void setSubscriberIdentities(AssociationList associations);
  
  public abstract void setSubscriberIdentities(AssociationList associations, int state);
}
