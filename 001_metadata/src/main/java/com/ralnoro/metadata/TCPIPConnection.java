package com.ralnoro.metadata;

/**
 * Connection through host name, service and port. Port is an int that also accepts a String
 * setter, while HostName and Service are Strings that each report a maximum length. The interface
 * itself does not say whether Service or Port takes precedence when both are set.
 */
@Deprecated
public interface TCPIPConnection extends OpenClientConnection
{

  /**
   * The name of the HostName attribute association.
   */
  public final static java.lang.String ATTRIBUTE_HOSTNAME_NAME = "HostName";

  /**
   * The name of the Service attribute association.
   */
  public final static java.lang.String ATTRIBUTE_SERVICE_NAME = "Service";

  /**
   * The name of the Port attribute association.
   */
  public final static java.lang.String ATTRIBUTE_PORT_NAME = "Port";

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
   * Return the HostName attribute.
   */
  public abstract String getHostName();

  /**
   * Return the state of the HostName attribute.
   */
  public abstract int getHostNameState();

  /**
   * Return the maximum length of the HostName attribute.
   */
  public abstract int getHostNameMaxLength();

  /**
   * Return the Service attribute.
   */
  public abstract String getService();

  /**
   * Return the state of the Service attribute.
   */
  public abstract int getServiceState();

  /**
   * Return the maximum length of the Service attribute.
   */
  public abstract int getServiceMaxLength();

  /**
   * Return the Port attribute.
   */
  public abstract int getPort();

  /**
   * Return the state of the Port attribute.
   */
  public abstract int getPortState();

  /**
   * Set the HostName attribute.
   */
  public abstract void setHostName(
  /* in */ java.lang.String hostName);

  /**
   * Set the HostName attribute and its state.
   */
  public abstract void setHostName(
  /* in */ java.lang.String hostName,

  /* in */ int flg);

  /**
   * Set the state of the HostName attribute.
   */
  public abstract void setHostNameState(
  /* in */ int state);

  /**
   * Set the Service attribute.
   */
  public abstract void setService(
  /* in */ java.lang.String service);

  /**
   * Set the Service attribute and its state.
   */
  public abstract void setService(
  /* in */ java.lang.String service,

  /* in */ int flg);

  /**
   * Set the state of the Service attribute.
   */
  public abstract void setServiceState(
  /* in */ int state);

  /**
   * Set the Port attribute.
   */
  public abstract void setPort(
  /* in */ int port);

  /**
   * Set the Port attribute and its state.
   */
  public abstract void setPort(
  /* in */ int port,

  /* in */ int flg);

  /**
   * Set the Port attribute using a String.
   */
  public abstract void setPort(
  /* in */ String pszPort);

  /**
   * Set the Port attribute and its state using a String.
   */
  public abstract void setPort(
  /* in */ String pszPort,

  /* in */ int flg);

  /**
   * Set the state of the Port attribute.
   */
  public abstract void setPortState(
  /* in */ int state);

}
