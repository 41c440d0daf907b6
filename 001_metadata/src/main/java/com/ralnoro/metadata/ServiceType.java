package com.ralnoro.metadata;

/**
 * Secondary type holding an interface name, a class identifier and the DeployedComponents
 * association. Both String attributes report their maximum length through a separate getter, so
 * values set on them should be checked against that length.
 */
@Deprecated
public interface ServiceType extends com.ralnoro.metadata.SecondaryType
{

  /**
   * The name of the InterfaceName attribute association.
   */
  public final static java.lang.String ATTRIBUTE_INTERFACENAME_NAME = "InterfaceName";

  /**
   * The name of the ClassIdentifier attribute association.
   */
  public final static java.lang.String ATTRIBUTE_CLASSIDENTIFIER_NAME = "ClassIdentifier";

  /**
   * The name of the DeployedComponents association.
   */
  public final static java.lang.String ASSOCIATION_DEPLOYEDCOMPONENTS_NAME = "DeployedComponents";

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
   * Return the InterfaceName attribute.
   */
  public abstract String getInterfaceName();

  /**
   * Return the state of the InterfaceName attribute.
   */
  public abstract int getInterfaceNameState();

  /**
   * Return the maximum length of the InterfaceName attribute.
   */
  public abstract int getInterfaceNameMaxLength();

  /**
   * Return the ClassIdentifier attribute.
   */
  public abstract String getClassIdentifier();

  /**
   * Return the state of the ClassIdentifier attribute.
   */
  public abstract int getClassIdentifierState();

  /**
   * Return the maximum length of the ClassIdentifier attribute.
   */
  public abstract int getClassIdentifierMaxLength();

  /**
   * Return the DeployedComponents association.
   */
  public abstract AssociationList getDeployedComponents() throws com.ralnoro.metadata.MdException;

  /**
   * Return the DeployedComponents association.
   */
  public abstract AssociationList getDeployedComponents(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Set the InterfaceName attribute.
   */
  public abstract void setInterfaceName(
  /* in */ java.lang.String interfaceName);

  /**
   * Set the InterfaceName attribute and its state.
   */
  public abstract void setInterfaceName(
  /* in */ java.lang.String interfaceName,

  /* in */ int flg);

  /**
   * Set the state of the InterfaceName attribute.
   */
  public abstract void setInterfaceNameState(
  /* in */ int state);

  /**
   * Set the ClassIdentifier attribute.
   */
  public abstract void setClassIdentifier(
  /* in */ java.lang.String classIdentifier);

  /**
   * Set the ClassIdentifier attribute and its state.
   */
  public abstract void setClassIdentifier(
  /* in */ java.lang.String classIdentifier,

  /* in */ int flg);

  /**
   * Set the state of the ClassIdentifier attribute.
   */
  public abstract void setClassIdentifierState(
  /* in */ int state);

  /**
   * Set the DeployedComponents association.
   */
  public abstract void setDeployedComponents(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the DeployedComponents association and its state.
   */
  public abstract void setDeployedComponents(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

}
