/*
 * Declares the typed view of a NamedService object, a PrimaryType subtype. It has two text
 * attributes, ServiceName and Type, each with a value, an int state and a max length. There are
 * two associations: NamedComponent, reachable as a list or as one DeployedComponent, and the
 * plural NamingServices, reachable only as a list. Association getters may throw MdException.
 */
package com.ralnoro.metadata;

@Deprecated
public interface NamedService extends PrimaryType
{

  public static final String ATTRIBUTE_SERVICENAME_NAME = "ServiceName";

  public static final String ATTRIBUTE_TYPE_NAME = "Type";

  public static final String ASSOCIATION_NAMEDCOMPONENT_NAME = "NamedComponent";

  public static final String ASSOCIATION_NAMINGSERVICES_NAME = "NamingServices";

  void initializeRequiredObjects();

  void initializePredObjects();

  public String getServiceName();

  public int getServiceNameState();

  public int getServiceNameMaxLength();

  /**
   * The attribute constant's value is just "Type", so match it by whole string.
   */
  public String getType();

  public int getTypeState();

  public int getTypeMaxLength();

  public AssociationList getNamedComponents() throws MdException;

  /**
   * Returns the typed single object for the NamedComponent association, beside the list form
   * above.
   */
  public DeployedComponent getNamedComponent() throws MdException;

  /**
   * NamingServices is plural, so it has no single-object getter or setter.
   */
  public AssociationList getNamingServices() throws MdException;

  public AssociationList getNamedComponents(final boolean readImmediately) throws MdException;

  public AssociationList getNamingServices(final boolean readImmediately) throws MdException;

  public void setServiceName(final String servicename);

  public void setServiceName(final String servicename, final int _am_state);

  public void setServiceNameState(final int _am_state);

  public void setType(final String type);

  public void setType(final String type, final int _am_state);

  public void setTypeState(final int _am_state);

  public void setNamedComponents(final AssociationList namedcomponents);

  public void setNamedComponents(final AssociationList namedcomponents, final int _am_state);

  public void setNamedComponent(final DeployedComponent namedcomponent);

  public void setNamingServices(final AssociationList namingservices);

  public void setNamingServices(final AssociationList namingservices, final int _am_state);
}
