/*
 * Declares a device type record with four int attributes, Width, Height, IsColor and BitDepth, and
 * two list associations, DeployedDevices and ContentTypes. Each attribute has a value getter and a
 * state getter, and five setters: int, int with state, String, String with state, and state alone.
 * None of the four has a max-length getter, since none is a string.
 */
package com.ralnoro.metadata;

@Deprecated
public interface DeviceType extends PrimaryType {
  public static final String ATTRIBUTE_WIDTH_NAME = "Width";
  public static final String ATTRIBUTE_HEIGHT_NAME = "Height";
  public static final String ATTRIBUTE_ISCOLOR_NAME = "IsColor";
  public static final String ATTRIBUTE_BITDEPTH_NAME = "BitDepth";

  /**
   * DeployedDevices is list-only, while Device has a single-object getter returning DeviceType. A
   * device therefore reaches its type directly, but a type reaches its devices only through the
   * list.
   */
  public static final String ASSOCIATION_DEPLOYEDDEVICES_NAME = "DeployedDevices";
  public static final String ASSOCIATION_CONTENTTYPES_NAME = "ContentTypes";

  public abstract void initializeRequiredObjects();

  public abstract void initializePredObjects();

  public abstract int getWidth();

  public abstract int getWidthState();

  public abstract int getHeight();

  public abstract int getHeightState();

  /**
   * IsColor is an int, not a boolean, so it follows the same getter and setter shape as the
   * numeric attributes.
   */
  public abstract int getIsColor();

  public abstract int getIsColorState();

  public abstract int getBitDepth();

  public abstract int getBitDepthState();

  public abstract AssociationList getDeployedDevices() throws MdException;

  public abstract AssociationList getContentTypes() throws MdException;

  public abstract AssociationList getDeployedDevices(boolean flag)
      throws MdException;

  public abstract AssociationList getContentTypes(boolean flag)
      throws MdException;

  public abstract void setWidth(int value);

  public abstract void setWidth(int value, int state);

  /**
   * The String setters let values arrive as text; conversion to int is left to the implementation.
   */
  public abstract void setWidth(String value);

  public abstract void setWidth(String value, int state);

  public abstract void setWidthState(int state);

  public abstract void setHeight(int value);

  public abstract void setHeight(int value, int state);

  public abstract void setHeight(String value);

  public abstract void setHeight(String value, int state);

  public abstract void setHeightState(int state);

  public abstract void setIsColor(int value);

  public abstract void setIsColor(int value, int state);

  public abstract void setIsColor(String value);

  public abstract void setIsColor(String value, int state);

  public abstract void setIsColorState(int state);

  public abstract void setBitDepth(int value);

  public abstract void setBitDepth(int value, int state);

  public abstract void setBitDepth(String value);

  public abstract void setBitDepth(String value, int state);

  /**
   * setBitDepthState, like the other state setters, changes only the state and leaves the value as
   * the implementation holds it.
   */
  public abstract void setBitDepthState(int state);

  public abstract void setDeployedDevices(AssociationList list);

  public abstract void setDeployedDevices(AssociationList list,
      int state);

  public abstract void setContentTypes(AssociationList list);

  public abstract void setContentTypes(AssociationList list,
      int state);
}
