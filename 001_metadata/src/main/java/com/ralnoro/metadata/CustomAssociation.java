/*
 * Declares accessors for a custom association record: a string PartnerName, an int isOwned value
 * and two associations whose reads declare MdException. OwningObject has a list getter and also a
 * single-object getter returning Root.
 */
package com.ralnoro.metadata;

/**
 * Deprecated, and usable wherever a SecondaryType is expected.
 */
@Deprecated
public interface CustomAssociation extends SecondaryType {
  public static final String ATTRIBUTE_PARTNERNAME_NAME = "PartnerName";
  /**
   * The lowercase "is" matches getisOwned and setisOwned, so name-based lookups must keep this
   * exact case.
   */
  public static final String ATTRIBUTE_ISOWNED_NAME = "isOwned";

  public static final String ASSOCIATION_ASSOCIATEDOBJECTS_NAME = "AssociatedObjects";
  public static final String ASSOCIATION_OWNINGOBJECT_NAME = "OwningObject";

  public abstract void initializeRequiredObjects();

  public abstract void initializePredObjects();

  public abstract String getPartnerName();

  public abstract int getPartnerNameState();

  public abstract int getPartnerNameMaxLength();

  /**
   * isOwned is exposed as an int with a state but no max-length getter, unlike the string
   * PartnerName.
   */
  public abstract int getisOwned();

  public abstract int getisOwnedState();

  public abstract AssociationList getAssociatedObjects() throws MdException;

  public abstract AssociationList getOwningObjects() throws MdException;

  public abstract Root getOwningObject() throws MdException;

  public abstract AssociationList getAssociatedObjects(boolean flag)
      throws MdException;

  public abstract AssociationList getOwningObjects(boolean flag)
      throws MdException;

  public abstract void setPartnerName(String value);

  public abstract void setPartnerName(String value, int state);

  public abstract void setPartnerNameState(int state);

  public abstract void setisOwned(int value);

  public abstract void setisOwned(int value, int state);

  /**
   * The String overloads also set isOwned; how the text maps onto the int is left to the
   * implementation.
   */
  public abstract void setisOwned(String value);

  public abstract void setisOwned(String value, int state);

  public abstract void setisOwnedState(int state);

  public abstract void setAssociatedObjects(
      AssociationList list);

  public abstract void setAssociatedObjects(
      AssociationList list, int state);

  public abstract void setOwningObjects(AssociationList list);

  public abstract void setOwningObjects(AssociationList list,
      int state);

  public abstract void setOwningObject(Root root);
}
