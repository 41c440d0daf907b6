/*
 * Declares a deprecated secondary metadata type for a phone entry, with two String attributes,
 * Number and PhoneType, and a Persons association list.
 */
package com.ralnoro.metadata;

@Deprecated
public abstract interface Phone
  extends SecondaryType
{
  public static final String ATTRIBUTE_NUMBER_NAME = "Number";
  public static final String ATTRIBUTE_PHONETYPE_NAME = "PhoneType";
  public static final String ASSOCIATION_PERSONS_NAME = "Persons";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  /**
   * Number is typed String, not a numeric type, and like PhoneType it has a max-length getter next
   * to its value and state getters.
   */
  public abstract String getNumber();
  
  public abstract int getNumberState();
  
  public abstract int getNumberMaxLength();
  
  public abstract String getPhoneType();
  
  public abstract int getPhoneTypeState();
  
  public abstract int getPhoneTypeMaxLength();
  
  /**
   * Persons is list-only, with no single Person accessor, and is read with or without the
   * forceLoad flag.
   */
  public abstract AssociationList getPersons()
    throws MdException;
  
  public abstract AssociationList getPersons(boolean forceLoad)
    throws MdException;
  
  public abstract void setNumber(String value);
  
  public abstract void setNumber(String value, int state);
  
  public abstract void setNumberState(int state);
  
  public abstract void setPhoneType(String value);
  
  public abstract void setPhoneType(String value, int state);
  
  public abstract void setPhoneTypeState(int state);
  
  public abstract void setPersons(AssociationList associations);
  
  public abstract void setPersons(AssociationList associations, int state);
}
