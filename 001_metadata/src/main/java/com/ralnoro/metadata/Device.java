/*
 * Declares a ContentLocation subtype with a string DeviceName and one association to its
 * DeviceType. The association is offered as a list, as a boolean-taking list read and as a single
 * DeviceType accessor, and its reads declare MdException.
 */
package com.ralnoro.metadata;

@Deprecated
public interface Device extends ContentLocation {
  public static final String ATTRIBUTE_DEVICENAME_NAME = "DeviceName";
  public static final String ASSOCIATION_ASSOCIATEDDEVICETYPE_NAME = "AssociatedDeviceType";

  public abstract void initializeRequiredObjects();

  public abstract void initializePredObjects();

  public abstract String getDeviceName();

  public abstract int getDeviceNameState();

  public abstract int getDeviceNameMaxLength();

  public abstract AssociationList getAssociatedDeviceTypes() throws MdException;

  public abstract DeviceType getAssociatedDeviceType() throws MdException;

  public abstract AssociationList getAssociatedDeviceTypes(boolean flag)
      throws MdException;

  public abstract void setDeviceName(String value);

  public abstract void setDeviceName(String value, int state);

  public abstract void setDeviceNameState(int state);

  public abstract void setAssociatedDeviceTypes(
      AssociationList list);

  public abstract void setAssociatedDeviceTypes(
      AssociationList list, int state);

  /**
   * The single-object setter takes no state, unlike setAssociatedDeviceTypes.
   */
  public abstract void setAssociatedDeviceType(DeviceType deviceType);
}
