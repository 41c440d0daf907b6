package com.ralnoro.metadata;

/**
 * Metadata interface for a service component with a remote-access flag and a factory class name.
 * The int flag can also be set from a String, while the factory class name is a String attribute
 * with a maximum length reported by its own getter.
 */
@Deprecated
public interface ServiceComponent extends ConfiguredComponent
{

  /**
   * The name of the IsRemotelyAccessible attribute association.
   */
  public final static java.lang.String ATTRIBUTE_ISREMOTELYACCESSIBLE_NAME = "IsRemotelyAccessible";

  /**
   * The name of the FactoryClassName attribute association.
   */
  public final static java.lang.String ATTRIBUTE_FACTORYCLASSNAME_NAME = "FactoryClassName";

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
   * Return the IsRemotelyAccessible attribute.
   */
  public abstract int getIsRemotelyAccessible();

  /**
   * Return the state of the IsRemotelyAccessible attribute.
   */
  public abstract int getIsRemotelyAccessibleState();

  /**
   * Return the FactoryClassName attribute.
   */
  public abstract String getFactoryClassName();

  /**
   * Return the state of the FactoryClassName attribute.
   */
  public abstract int getFactoryClassNameState();

  /**
   * Return the maximum length of the FactoryClassName attribute.
   */
  public abstract int getFactoryClassNameMaxLength();

  /**
   * Set the IsRemotelyAccessible attribute.
   */
  public abstract void setIsRemotelyAccessible(
  /* in */ int isRemotelyAccessible);

  /**
   * Set the IsRemotelyAccessible attribute and its state.
   */
  public abstract void setIsRemotelyAccessible(
  /* in */ int isRemotelyAccessible,

  /* in */ int flg);

  /**
   * Set the IsRemotelyAccessible attribute using a String.
   */
  public abstract void setIsRemotelyAccessible(
  /* in */ String pszIsRemotelyAccessible);

  /**
   * Set the IsRemotelyAccessible attribute and its state using a String.
   */
  public abstract void setIsRemotelyAccessible(
  /* in */ String pszIsRemotelyAccessible,

  /* in */ int flg);

  /**
   * Set the state of the IsRemotelyAccessible attribute.
   */
  public abstract void setIsRemotelyAccessibleState(
  /* in */ int state);

  /**
   * Set the FactoryClassName attribute.
   */
  public abstract void setFactoryClassName(
  /* in */ java.lang.String factoryClassName);

  /**
   * Set the FactoryClassName attribute and its state.
   */
  public abstract void setFactoryClassName(
  /* in */ java.lang.String factoryClassName,

  /* in */ int flg);

  /**
   * Set the state of the FactoryClassName attribute.
   */
  public abstract void setFactoryClassNameState(
  /* in */ int state);

}
