package com.ralnoro.metadata;

/**
 * Adds a Protocol string, with its own maximum length, to ContentLocation.
 */
@Deprecated
public interface Stream extends com.ralnoro.metadata.ContentLocation
{

  /**
   * The name of the Protocol attribute association.
   */
  public final static java.lang.String ATTRIBUTE_PROTOCOL_NAME = "Protocol";

  /**
   * Initialize the obligatory association endpoints.
   */
  @Override
  public abstract void initializeRequiredObjects();

  /**
   * Initialize the optional association endpoints.
   */
  @Override
  public abstract void initializePredObjects();

  /**
   * Return the Protocol attribute.
   */
  public abstract String getProtocol();

  /**
   * Return the state of the Protocol attribute.
   */
  public abstract int getProtocolState();

  /**
   * Return the maximum length of the Protocol attribute.
   */
  public abstract int getProtocolMaxLength();

  /**
   * Set the Protocol attribute.
   */
  public abstract void setProtocol(
  /* in */ java.lang.String protocol);

  /**
   * Set the Protocol attribute and its state.
   */
  public abstract void setProtocol(
  /* in */ java.lang.String protocol,

  /* in */ int flg);

  /**
   * Set the state of the Protocol attribute.
   */
  public abstract void setProtocolState(
  /* in */ int state);

}
