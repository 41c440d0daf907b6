/*
 * Deprecated PrimaryType subtype that ITContentSubscriber and ITEventSubscriber extend. It carries
 * the QueueName, DeliveryTransport and URL string attributes, each with value, state and
 * max-length getters and three setters, and four associations. Content destination, profile owner
 * and subscriber email have list and single-object accessors, typed Directory, Person and Email.
 * Subscribed channels is list-only. Association getters declare MdException; setters and attribute
 * getters do not.
 */
package com.ralnoro.metadata;

@Deprecated
public abstract interface ITSubscriber
  extends PrimaryType
{
  public static final String ATTRIBUTE_QUEUENAME_NAME = "QueueName";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  public abstract String getQueueName();
  
  public abstract int getQueueNameState();
  
  public abstract int getQueueNameMaxLength();
  
  /**
   * DeliveryTransport and URL mirror the same-named ITChannel attributes and use the same name
   * strings, but are declared independently here.
   */
  public abstract String getDeliveryTransport();
  
  public abstract int getDeliveryTransportState();
  
  public abstract int getDeliveryTransportMaxLength();
  
  public abstract String getURL();
  
  public abstract int getURLState();
  
  public abstract int getURLMaxLength();
  
  /**
   * List getters come first, with each single-object getter right after its list form.
   */
  public abstract AssociationList getContentDestinations()
    throws MdException;
  
  public abstract Directory getContentDestination()
    throws MdException;
  
  public abstract AssociationList getProfileOwners()
    throws MdException;
  
  public abstract Person getProfileOwner()
    throws MdException;
  
  /**
   * Subscribed channels has no single-object accessor, like ITChannel, whose channel-subscription
   * and subscriber-group associations are also list-only.
   */
  public abstract AssociationList getSubscribedChannels()
    throws MdException;
  
  public abstract AssociationList getSubscriberEmails()
    throws MdException;
  
  public abstract Email getSubscriberEmail()
    throws MdException;
  
  /**
   * Flagged overloads exist for all four list getters.
   */
  public abstract AssociationList getContentDestinations(boolean flag)
    throws MdException;
  
  public abstract AssociationList getProfileOwners(boolean flag)
    throws MdException;
  
  public abstract AssociationList getSubscribedChannels(boolean flag)
    throws MdException;
  
  public abstract AssociationList getSubscriberEmails(boolean flag)
    throws MdException;
  
  public abstract void setQueueName(String value);
  
  public abstract void setQueueName(String value, int state);
  
  public abstract void setQueueNameState(int state);
  
  public abstract void setDeliveryTransport(String value);
  
  public abstract void setDeliveryTransport(String value, int state);
  
  public abstract void setDeliveryTransportState(int state);
  
  public abstract void setURL(String value);
  
  public abstract void setURL(String value, int state);
  
  public abstract void setURLState(int state);
  
  public abstract void setContentDestinations(AssociationList associations);
  
  public abstract void setContentDestinations(AssociationList associations, int state);
  
  /**
   * Sets the content destination from one Directory; profile owner and subscriber email have
   * matching single setters below.
   */
  public abstract void setContentDestination(Directory directory);
  
  public abstract void setProfileOwners(AssociationList associations);
  
  public abstract void setProfileOwners(AssociationList associations, int state);
  
  public abstract void setProfileOwner(Person person);
  
  public abstract void setSubscribedChannels(AssociationList associations);
  
  public abstract void setSubscribedChannels(AssociationList associations, int state);
  
  public abstract void setSubscriberEmails(AssociationList associations);
  
  public abstract void setSubscriberEmails(AssociationList associations, int state);
  
  public abstract void setSubscriberEmail(Email email);
  
  /**
   * Name constants are singular where an association has a single-object accessor, and plural for
   * subscribed channels.
   */
  public static final String ATTRIBUTE_DELIVERYTRANSPORT_NAME = "DeliveryTransport";
  
  public static final String ATTRIBUTE_URL_NAME = "URL";
  
  public static final String ASSOCIATION_CONTENTDESTINATION_NAME = "ContentDestination";
  
  public static final String ASSOCIATION_PROFILEOWNER_NAME = "ProfileOwner";
  
  public static final String ASSOCIATION_SUBSCRIBEDCHANNELS_NAME = "SubscribedChannels";
  
  public static final String ASSOCIATION_SUBSCRIBEREMAIL_NAME = "SubscriberEmail";
}
