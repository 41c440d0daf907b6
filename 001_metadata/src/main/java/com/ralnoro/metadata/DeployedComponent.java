/*
 * Declares accessors for an installed software component: an int IsLicensed, a string
 * InstallationLocation and fourteen associations. These link it to machines, services,
 * connections, tasks, processes, licenses, events, data packages and other components. Only
 * AssociatedMachine and DescriptiveComponent have single-object forms, returning Machine and
 * SoftwareComponent; the other twelve are list-only. Every association has a no-argument getter
 * and a boolean-taking getter, both declaring MdException, plus list setters with and without a
 * state.
 */
package com.ralnoro.metadata;

/**
 * Extends SoftwareComponent, so a DeployedComponent can itself be the value returned by another
 * component's getDescriptiveComponent.
 */
@Deprecated
public interface DeployedComponent extends SoftwareComponent {
  /**
   * IsLicensed is an int with a state but no max-length getter. InstallationLocation, being a
   * string, has all three getters.
   */
  public static final String ATTRIBUTE_ISLICENSED_NAME = "IsLicensed";
  public static final String ATTRIBUTE_INSTALLATIONLOCATION_NAME = "InstallationLocation";

  /**
   * AssociatedMachine and DescriptiveComponent are singular because they also have single-object
   * accessors. Their list getters still add an s, as in getAssociatedMachines.
   */
  public static final String ASSOCIATION_ASSOCIATEDMACHINE_NAME = "AssociatedMachine";
  public static final String ASSOCIATION_DESCRIPTIVECOMPONENT_NAME = "DescriptiveComponent";
  public static final String ASSOCIATION_SERVICETYPES_NAME = "ServiceTypes";
  public static final String ASSOCIATION_SOURCECONNECTIONS_NAME = "SourceConnections";
  /**
   * UsedByComponents and UsingComponents are separate lists, and nothing in this interface links
   * one to the other.
   */
  public static final String ASSOCIATION_USEDBYCOMPONENTS_NAME = "UsedByComponents";
  public static final String ASSOCIATION_COMPUTETASKS_NAME = "ComputeTasks";
  /**
   * DeployedDataPackage declares a DeployedComponents list, but no declaration here connects it to
   * this DataPackages list.
   */
  public static final String ASSOCIATION_DATAPACKAGES_NAME = "DataPackages";
  public static final String ASSOCIATION_INITPROCESSES_NAME = "InitProcesses";
  public static final String ASSOCIATION_LICENSES_NAME = "Licenses";
  public static final String ASSOCIATION_NAMEDSERVICES_NAME = "NamedServices";
  public static final String ASSOCIATION_PROVIDERCONNECTIONS_NAME = "ProviderConnections";
  public static final String ASSOCIATION_REGISTEREDEVENTS_NAME = "RegisteredEvents";
  public static final String ASSOCIATION_SERVICENAMES_NAME = "ServiceNames";
  public static final String ASSOCIATION_USINGCOMPONENTS_NAME = "UsingComponents";

  public abstract void initializeRequiredObjects();

  public abstract void initializePredObjects();

  /**
   * Returned as an int rather than boolean, so callers compare against whatever values the
   * implementation stores.
   */
  public abstract int getIsLicensed();

  public abstract int getIsLicensedState();

  public abstract String getInstallationLocation();

  public abstract int getInstallationLocationState();

  public abstract int getInstallationLocationMaxLength();

  public abstract AssociationList getAssociatedMachines() throws MdException;

  /**
   * Machine resolves to a type in com.ralnoro.metadata because this file has no imports.
   */
  public abstract Machine getAssociatedMachine() throws MdException;

  public abstract AssociationList getDescriptiveComponents() throws MdException;

  /**
   * The return type is the supertype SoftwareComponent, so the result may or may not be a
   * DeployedComponent.
   */
  public abstract SoftwareComponent getDescriptiveComponent()
      throws MdException;

  public abstract AssociationList getServiceTypes() throws MdException;

  public abstract AssociationList getSourceConnections() throws MdException;

  public abstract AssociationList getUsedByComponents() throws MdException;

  public abstract AssociationList getComputeTasks() throws MdException;

  public abstract AssociationList getDataPackages() throws MdException;

  public abstract AssociationList getInitProcesses() throws MdException;

  public abstract AssociationList getLicenses() throws MdException;

  public abstract AssociationList getNamedServices() throws MdException;

  public abstract AssociationList getProviderConnections() throws MdException;

  public abstract AssociationList getRegisteredEvents() throws MdException;

  public abstract AssociationList getServiceNames() throws MdException;

  public abstract AssociationList getUsingComponents() throws MdException;

  /**
   * Boolean-taking overloads follow for all fourteen associations, each separately abstract from
   * its no-argument form.
   */
  public abstract AssociationList getAssociatedMachines(boolean flag)
      throws MdException;

  public abstract AssociationList getDescriptiveComponents(boolean flag)
      throws MdException;

  public abstract AssociationList getServiceTypes(boolean flag)
      throws MdException;

  public abstract AssociationList getSourceConnections(boolean flag)
      throws MdException;

  public abstract AssociationList getUsedByComponents(boolean flag)
      throws MdException;

  public abstract AssociationList getComputeTasks(boolean flag)
      throws MdException;

  public abstract AssociationList getDataPackages(boolean flag)
      throws MdException;

  public abstract AssociationList getInitProcesses(boolean flag)
      throws MdException;

  public abstract AssociationList getLicenses(boolean flag)
      throws MdException;

  public abstract AssociationList getNamedServices(boolean flag)
      throws MdException;

  public abstract AssociationList getProviderConnections(boolean flag)
      throws MdException;

  public abstract AssociationList getRegisteredEvents(boolean flag)
      throws MdException;

  public abstract AssociationList getServiceNames(boolean flag)
      throws MdException;

  public abstract AssociationList getUsingComponents(boolean flag)
      throws MdException;

  /**
   * IsLicensed can be set from an int or a String, each with an optional state. The String form
   * leaves conversion to the implementation.
   */
  public abstract void setIsLicensed(int value);

  public abstract void setIsLicensed(int value, int state);

  public abstract void setIsLicensed(String value);

  public abstract void setIsLicensed(String value, int state);

  public abstract void setIsLicensedState(int state);

  public abstract void setInstallationLocation(String value);

  public abstract void setInstallationLocation(String value, int state);

  public abstract void setInstallationLocationState(int state);

  public abstract void setAssociatedMachines(
      AssociationList list);

  public abstract void setAssociatedMachines(
      AssociationList list, int state);

  /**
   * The single-object setters for the machine and the descriptive component take no state, unlike
   * the list setters.
   */
  public abstract void setAssociatedMachine(Machine machine);

  public abstract void setDescriptiveComponents(
      AssociationList list);

  public abstract void setDescriptiveComponents(
      AssociationList list, int state);

  public abstract void setDescriptiveComponent(
      SoftwareComponent component);

  public abstract void setServiceTypes(AssociationList list);

  public abstract void setServiceTypes(AssociationList list,
      int state);

  public abstract void setSourceConnections(
      AssociationList list);

  public abstract void setSourceConnections(
      AssociationList list, int state);

  public abstract void setUsedByComponents(
      AssociationList list);

  public abstract void setUsedByComponents(
      AssociationList list, int state);

  public abstract void setComputeTasks(AssociationList list);

  public abstract void setComputeTasks(AssociationList list,
      int state);

  public abstract void setDataPackages(AssociationList list);

  public abstract void setDataPackages(AssociationList list,
      int state);

  public abstract void setInitProcesses(AssociationList list);

  public abstract void setInitProcesses(AssociationList list,
      int state);

  public abstract void setLicenses(AssociationList list);

  public abstract void setLicenses(AssociationList list,
      int state);

  public abstract void setNamedServices(AssociationList list);

  public abstract void setNamedServices(AssociationList list,
      int state);

  public abstract void setProviderConnections(
      AssociationList list);

  public abstract void setProviderConnections(
      AssociationList list, int state);

  public abstract void setRegisteredEvents(
      AssociationList list);

  public abstract void setRegisteredEvents(
      AssociationList list, int state);

  public abstract void setServiceNames(AssociationList list);

  public abstract void setServiceNames(AssociationList list,
      int state);

  public abstract void setUsingComponents(AssociationList list);

  public abstract void setUsingComponents(AssociationList list,
      int state);
}
