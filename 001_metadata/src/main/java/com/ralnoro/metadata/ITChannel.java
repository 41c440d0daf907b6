/*
 * Deprecated PrimaryType subtype with six string attributes (Subject, PresentationLanguage,
 * DeliveryTransport, Frequency, URL, DefaultTransport) and five associations. Each string
 * attribute has value, state and max-length getters, and value, value-with-state and state
 * setters. Associations are read as AssociationList, with or without a boolean flag, and written
 * as lists with an optional int state. Only the content destination also has single-object
 * accessors, typed Directory as in ITSubscriber. Channels reference subscriber groups and channel
 * subscriptions, while ITSubscriber has its own subscribed-channels association.
 */
package com.ralnoro.metadata;

@Deprecated
public interface ITChannel
  extends PrimaryType
{
  public static final String ATTRIBUTE_SUBJECT_NAME = "Subject";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  public abstract String getSubject();
  
  public abstract int getSubjectState();
  
  public abstract int getSubjectMaxLength();
  
  public abstract String getPresentationLanguage();
  
  public abstract int getPresentationLanguageState();
  
  public abstract int getPresentationLanguageMaxLength();
  
  /**
   * DeliveryTransport and URL use the same attribute name strings as in ITSubscriber, though the
   * two interfaces declare them separately.
   */
  public abstract String getDeliveryTransport();
  
  public abstract int getDeliveryTransportState();
  
  public abstract int getDeliveryTransportMaxLength();
  
  public abstract String getFrequency();
  
  public abstract int getFrequencyState();
  
  public abstract int getFrequencyMaxLength();
  
  public abstract String getURL();
  
  public abstract int getURLState();
  
  public abstract int getURLMaxLength();
  
  /**
   * DefaultTransport is a separate attribute from DeliveryTransport, with its own state and max
   * length.
   */
  public abstract String getDefaultTransport();
  
  public abstract int getDefaultTransportState();
  
  public abstract int getDefaultTransportMaxLength();
  
  /**
   * Getters for the list associations; each declares MdException, unlike the attribute getters.
   */
  public abstract AssociationList getArchivePaths()
    throws MdException;
  
  public abstract AssociationList getArchives()
    throws MdException;
  
  public abstract AssociationList getContentDestinations()
    throws MdException;
  
  /**
   * Single-Directory view of the content destination association, the one association here with
   * such an accessor.
   */
  public abstract Directory getContentDestination()
    throws MdException;
  
  public abstract AssociationList getSubscriberGroups()
    throws MdException;
  
  public abstract AssociationList getChannelSubscriptions()
    throws MdException;
  
  /**
   * Flagged overloads match the plain list getters one for one.
   */
  public abstract AssociationList getArchivePaths(boolean flag)
    throws MdException;
  
  public abstract AssociationList getArchives(boolean flag)
    throws MdException;
  
  public abstract AssociationList getContentDestinations(boolean flag)
    throws MdException;
  
  public abstract AssociationList getSubscriberGroups(boolean flag)
    throws MdException;
  
  public abstract AssociationList getChannelSubscriptions(boolean flag)
    throws MdException;
  
  /**
   * Setters declare no checked exception; the overloads that take an int state set the value and
   * the state in one call.
   */
  public abstract void setSubject(String value);
  
  public abstract void setSubject(String value, int state);
  
  public abstract void setSubjectState(int state);
  
  public abstract void setPresentationLanguage(String value);
  
  public abstract void setPresentationLanguage(String value, int state);
  
  public abstract void setPresentationLanguageState(int state);
  
  public abstract void setDeliveryTransport(String value);
  
  public abstract void setDeliveryTransport(String value, int state);
  
  public abstract void setDeliveryTransportState(int state);
  
  public abstract void setFrequency(String value);
  
  public abstract void setFrequency(String value, int state);
  
  public abstract void setFrequencyState(int state);
  
  public abstract void setURL(String value);
  
  public abstract void setURL(String value, int state);
  
  public abstract void setURLState(int state);
  
  public abstract void setDefaultTransport(String value);
  
  public abstract void setDefaultTransport(String value, int state);
  
  public abstract void setDefaultTransportState(int state);
  
  public abstract void setArchivePaths(AssociationList associations);
  
  public abstract void setArchivePaths(AssociationList associations, int state);
  
  public abstract void setArchives(AssociationList associations);
  
  public abstract void setArchives(AssociationList associations, int state);
  
  public abstract void setContentDestinations(AssociationList associations);
  
  public abstract void setContentDestinations(AssociationList associations, int state);
  
  /**
   * Sets the content destination from one Directory instead of a list.
   */
  public abstract void setContentDestination(Directory directory);
  
  public abstract void setSubscriberGroups(AssociationList associations);
  
  public abstract void setSubscriberGroups(AssociationList associations, int state);
  
  public abstract void setChannelSubscriptions(AssociationList associations);
  
  public abstract void setChannelSubscriptions(AssociationList associations, int state);
  
  /**
   * Remaining name constants; ATTRIBUTE_SUBJECT_NAME is at the top. The content destination name
   * is singular while its list accessors are plural.
   */
  public static final String ATTRIBUTE_PRESENTATIONLANGUAGE_NAME = "PresentationLanguage";
  
  public static final String ATTRIBUTE_DELIVERYTRANSPORT_NAME = "DeliveryTransport";
  
  public static final String ATTRIBUTE_FREQUENCY_NAME = "Frequency";
  
  public static final String ATTRIBUTE_URL_NAME = "URL";
  
  public static final String ATTRIBUTE_DEFAULTTRANSPORT_NAME = "DefaultTransport";
  
  public static final String ASSOCIATION_ARCHIVEPATHS_NAME = "ArchivePaths";
  
  public static final String ASSOCIATION_ARCHIVES_NAME = "Archives";
  
  public static final String ASSOCIATION_CONTENTDESTINATION_NAME = "ContentDestination";
  
  public static final String ASSOCIATION_SUBSCRIBERGROUPS_NAME = "SubscriberGroups";
  
  public static final String ASSOCIATION_CHANNELSUBSCRIPTIONS_NAME = "ChannelSubscriptions";
}
