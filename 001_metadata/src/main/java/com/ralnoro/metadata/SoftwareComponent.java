package com.ralnoro.metadata;

/**
 * Primary type describing a software component: version, vendor, product and platform strings,
 * Major and Minor integers, and fourteen associations. Only Major and Minor take String overloads
 * on their setters; every String attribute reports its own maximum length. ClassIdentifier and
 * DeployedComponents use the same names as in ServiceType, so code that handles either type can
 * look them up by the same constant. Every association has a getter with and without the browse
 * flag and a setter with and without a state. Adding a new association needs a name constant and
 * all four methods to keep the pattern used by the existing ones.
 */
@Deprecated
public interface SoftwareComponent extends com.ralnoro.metadata.PrimaryType
{

  /**
   * The name of the SoftwareVersion attribute association.
   */
  public final static java.lang.String ATTRIBUTE_SOFTWAREVERSION_NAME = "SoftwareVersion";

  /**
   * The name of the Major attribute association.
   */
  public final static java.lang.String ATTRIBUTE_MAJOR_NAME = "Major";

  /**
   * The name of the Minor attribute association.
   */
  public final static java.lang.String ATTRIBUTE_MINOR_NAME = "Minor";

  /**
   * The name of the Vendor attribute association.
   */
  public final static java.lang.String ATTRIBUTE_VENDOR_NAME = "Vendor";

  /**
   * The name of the SpecVersion attribute association.
   */
  public final static java.lang.String ATTRIBUTE_SPECVERSION_NAME = "SpecVersion";

  /**
   * The name of the SpecVendor attribute association.
   */
  public final static java.lang.String ATTRIBUTE_SPECVENDOR_NAME = "SpecVendor";

  /**
   * The name of the VendorIdentifier attribute association.
   */
  public final static java.lang.String ATTRIBUTE_VENDORIDENTIFIER_NAME = "VendorIdentifier";

  /**
   * The name of the ClassIdentifier attribute association.
   */
  public final static java.lang.String ATTRIBUTE_CLASSIDENTIFIER_NAME = "ClassIdentifier";

  /**
   * The name of the ProductName attribute association.
   */
  public final static java.lang.String ATTRIBUTE_PRODUCTNAME_NAME = "ProductName";

  /**
   * The name of the Platform attribute association.
   */
  public final static java.lang.String ATTRIBUTE_PLATFORM_NAME = "Platform";

  /**
   * The name of the ProductIdentifier attribute association.
   */
  public final static java.lang.String ATTRIBUTE_PRODUCTIDENTIFIER_NAME = "ProductIdentifier";

  /**
   * The name of the ConfigureVersion attribute association.
   */
  public final static java.lang.String ATTRIBUTE_CONFIGUREVERSION_NAME = "ConfigureVersion";

  /**
   * The name of the CustomizedProperties association.
   */
  public final static java.lang.String ASSOCIATION_CUSTOMIZEDPROPERTIES_NAME = "CustomizedProperties";

  /**
   * The name of the CustomizedTransformations association.
   */
  public final static java.lang.String ASSOCIATION_CUSTOMIZEDTRANSFORMATIONS_NAME = "CustomizedTransformations";

  /**
   * The name of the CustomizedTypes association.
   */
  public final static java.lang.String ASSOCIATION_CUSTOMIZEDTYPES_NAME = "CustomizedTypes";

  /**
   * The name of the DependentComponents association.
   */
  public final static java.lang.String ASSOCIATION_DEPENDENTCOMPONENTS_NAME = "DependentComponents";

  /**
   * The name of the EditedProperties association.
   */
  public final static java.lang.String ASSOCIATION_EDITEDPROPERTIES_NAME = "EditedProperties";

  /**
   * The name of the EditedTypes association.
   */
  public final static java.lang.String ASSOCIATION_EDITEDTYPES_NAME = "EditedTypes";

  /**
   * The name of the ImplementedObjects association.
   */
  public final static java.lang.String ASSOCIATION_IMPLEMENTEDOBJECTS_NAME = "ImplementedObjects";

  /**
   * The name of the SoftwareGroups association.
   */
  public final static java.lang.String ASSOCIATION_SOFTWAREGROUPS_NAME = "SoftwareGroups";

  /**
   * The name of the SoftwareTrees association.
   */
  public final static java.lang.String ASSOCIATION_SOFTWARETREES_NAME = "SoftwareTrees";

  /**
   * The name of the ValidatedProperties association.
   */
  public final static java.lang.String ASSOCIATION_VALIDATEDPROPERTIES_NAME = "ValidatedProperties";

  /**
   * The name of the ValidatedTypes association.
   */
  public final static java.lang.String ASSOCIATION_VALIDATEDTYPES_NAME = "ValidatedTypes";

  /**
   * The name of the DependsOnComponents association.
   */
  public final static java.lang.String ASSOCIATION_DEPENDSONCOMPONENTS_NAME = "DependsOnComponents";

  /**
   * The name of the DeployedComponents association.
   */
  public final static java.lang.String ASSOCIATION_DEPLOYEDCOMPONENTS_NAME = "DeployedComponents";

  /**
   * The name of the PropertyGroups association.
   */
  public final static java.lang.String ASSOCIATION_PROPERTYGROUPS_NAME = "PropertyGroups";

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
   * Return the SoftwareVersion attribute.
   */
  public abstract String getSoftwareVersion();

  /**
   * Return the state of the SoftwareVersion attribute.
   */
  public abstract int getSoftwareVersionState();

  /**
   * Return the maximum length of the SoftwareVersion attribute.
   */
  public abstract int getSoftwareVersionMaxLength();

  /**
   * Return the Major attribute.
   */
  public abstract int getMajor();

  /**
   * Return the state of the Major attribute.
   */
  public abstract int getMajorState();

  /**
   * Return the Minor attribute.
   */
  public abstract int getMinor();

  /**
   * Return the state of the Minor attribute.
   */
  public abstract int getMinorState();

  /**
   * Return the Vendor attribute.
   */
  public abstract String getVendor();

  /**
   * Return the state of the Vendor attribute.
   */
  public abstract int getVendorState();

  /**
   * Return the maximum length of the Vendor attribute.
   */
  public abstract int getVendorMaxLength();

  /**
   * Return the SpecVersion attribute.
   */
  public abstract String getSpecVersion();

  /**
   * Return the state of the SpecVersion attribute.
   */
  public abstract int getSpecVersionState();

  /**
   * Return the maximum length of the SpecVersion attribute.
   */
  public abstract int getSpecVersionMaxLength();

  /**
   * Return the SpecVendor attribute.
   */
  public abstract String getSpecVendor();

  /**
   * Return the state of the SpecVendor attribute.
   */
  public abstract int getSpecVendorState();

  /**
   * Return the maximum length of the SpecVendor attribute.
   */
  public abstract int getSpecVendorMaxLength();

  /**
   * Return the VendorIdentifier attribute.
   */
  public abstract String getVendorIdentifier();

  /**
   * Return the state of the VendorIdentifier attribute.
   */
  public abstract int getVendorIdentifierState();

  /**
   * Return the maximum length of the VendorIdentifier attribute.
   */
  public abstract int getVendorIdentifierMaxLength();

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
   * Return the ProductName attribute.
   */
  public abstract String getProductName();

  /**
   * Return the state of the ProductName attribute.
   */
  public abstract int getProductNameState();

  /**
   * Return the maximum length of the ProductName attribute.
   */
  public abstract int getProductNameMaxLength();

  /**
   * Return the Platform attribute.
   */
  public abstract String getPlatform();

  /**
   * Return the state of the Platform attribute.
   */
  public abstract int getPlatformState();

  /**
   * Return the maximum length of the Platform attribute.
   */
  public abstract int getPlatformMaxLength();

  /**
   * Return the ProductIdentifier attribute.
   */
  public abstract String getProductIdentifier();

  /**
   * Return the state of the ProductIdentifier attribute.
   */
  public abstract int getProductIdentifierState();

  /**
   * Return the maximum length of the ProductIdentifier attribute.
   */
  public abstract int getProductIdentifierMaxLength();

  /**
   * Return the ConfigureVersion attribute.
   */
  public abstract String getConfigureVersion();

  /**
   * Return the state of the ConfigureVersion attribute.
   */
  public abstract int getConfigureVersionState();

  /**
   * Return the maximum length of the ConfigureVersion attribute.
   */
  public abstract int getConfigureVersionMaxLength();

  /**
   * Return the CustomizedProperties association.
   */
  public abstract AssociationList getCustomizedProperties() throws com.ralnoro.metadata.MdException;

  /**
   * Return the CustomizedTransformations association.
   */
  public abstract AssociationList getCustomizedTransformations() throws com.ralnoro.metadata.MdException;

  /**
   * Return the CustomizedTypes association.
   */
  public abstract AssociationList getCustomizedTypes() throws com.ralnoro.metadata.MdException;

  /**
   * Return the DependentComponents association.
   */
  public abstract AssociationList getDependentComponents() throws com.ralnoro.metadata.MdException;

  /**
   * Return the EditedProperties association.
   */
  public abstract AssociationList getEditedProperties() throws com.ralnoro.metadata.MdException;

  /**
   * Return the EditedTypes association.
   */
  public abstract AssociationList getEditedTypes() throws com.ralnoro.metadata.MdException;

  /**
   * Return the ImplementedObjects association.
   */
  public abstract AssociationList getImplementedObjects() throws com.ralnoro.metadata.MdException;

  /**
   * Return the SoftwareGroups association.
   */
  public abstract AssociationList getSoftwareGroups() throws com.ralnoro.metadata.MdException;

  /**
   * Return the SoftwareTrees association.
   */
  public abstract AssociationList getSoftwareTrees() throws com.ralnoro.metadata.MdException;

  /**
   * Return the ValidatedProperties association.
   */
  public abstract AssociationList getValidatedProperties() throws com.ralnoro.metadata.MdException;

  /**
   * Return the ValidatedTypes association.
   */
  public abstract AssociationList getValidatedTypes() throws com.ralnoro.metadata.MdException;

  /**
   * Return the DependsOnComponents association.
   */
  public abstract AssociationList getDependsOnComponents() throws com.ralnoro.metadata.MdException;

  /**
   * Return the DeployedComponents association.
   */
  public abstract AssociationList getDeployedComponents() throws com.ralnoro.metadata.MdException;

  /**
   * Return the PropertyGroups association.
   */
  public abstract AssociationList getPropertyGroups() throws com.ralnoro.metadata.MdException;

  /**
   * Return the CustomizedProperties association.
   */
  public abstract AssociationList getCustomizedProperties(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Return the CustomizedTransformations association.
   */
  public abstract AssociationList getCustomizedTransformations(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Return the CustomizedTypes association.
   */
  public abstract AssociationList getCustomizedTypes(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Return the DependentComponents association.
   */
  public abstract AssociationList getDependentComponents(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Return the EditedProperties association.
   */
  public abstract AssociationList getEditedProperties(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Return the EditedTypes association.
   */
  public abstract AssociationList getEditedTypes(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Return the ImplementedObjects association.
   */
  public abstract AssociationList getImplementedObjects(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Return the SoftwareGroups association.
   */
  public abstract AssociationList getSoftwareGroups(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Return the SoftwareTrees association.
   */
  public abstract AssociationList getSoftwareTrees(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Return the ValidatedProperties association.
   */
  public abstract AssociationList getValidatedProperties(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Return the ValidatedTypes association.
   */
  public abstract AssociationList getValidatedTypes(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Return the DependsOnComponents association.
   */
  public abstract AssociationList getDependsOnComponents(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Return the DeployedComponents association.
   */
  public abstract AssociationList getDeployedComponents(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Return the PropertyGroups association.
   */
  public abstract AssociationList getPropertyGroups(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Set the SoftwareVersion attribute.
   */
  public abstract void setSoftwareVersion(
  /* in */ java.lang.String softwareVersion);

  /**
   * Set the SoftwareVersion attribute and its state.
   */
  public abstract void setSoftwareVersion(
  /* in */ java.lang.String softwareVersion,

  /* in */ int flg);

  /**
   * Set the state of the SoftwareVersion attribute.
   */
  public abstract void setSoftwareVersionState(
  /* in */ int state);

  /**
   * Set the Major attribute.
   */
  public abstract void setMajor(
  /* in */ int major);

  /**
   * Set the Major attribute and its state.
   */
  public abstract void setMajor(
  /* in */ int major,

  /* in */ int flg);

  /**
   * Set the Major attribute using a String.
   */
  public abstract void setMajor(
  /* in */ String pszMajor);

  /**
   * Set the Major attribute and its state using a String.
   */
  public abstract void setMajor(
  /* in */ String pszMajor,

  /* in */ int flg);

  /**
   * Set the state of the Major attribute.
   */
  public abstract void setMajorState(
  /* in */ int state);

  /**
   * Set the Minor attribute.
   */
  public abstract void setMinor(
  /* in */ int minor);

  /**
   * Set the Minor attribute and its state.
   */
  public abstract void setMinor(
  /* in */ int minor,

  /* in */ int flg);

  /**
   * Set the Minor attribute using a String.
   */
  public abstract void setMinor(
  /* in */ String pszMinor);

  /**
   * Set the Minor attribute and its state using a String.
   */
  public abstract void setMinor(
  /* in */ String pszMinor,

  /* in */ int flg);

  /**
   * Set the state of the Minor attribute.
   */
  public abstract void setMinorState(
  /* in */ int state);

  /**
   * Set the Vendor attribute.
   */
  public abstract void setVendor(
  /* in */ java.lang.String vendor);

  /**
   * Set the Vendor attribute and its state.
   */
  public abstract void setVendor(
  /* in */ java.lang.String vendor,

  /* in */ int flg);

  /**
   * Set the state of the Vendor attribute.
   */
  public abstract void setVendorState(
  /* in */ int state);

  /**
   * Set the SpecVersion attribute.
   */
  public abstract void setSpecVersion(
  /* in */ java.lang.String specVersion);

  /**
   * Set the SpecVersion attribute and its state.
   */
  public abstract void setSpecVersion(
  /* in */ java.lang.String specVersion,

  /* in */ int flg);

  /**
   * Set the state of the SpecVersion attribute.
   */
  public abstract void setSpecVersionState(
  /* in */ int state);

  /**
   * Set the SpecVendor attribute.
   */
  public abstract void setSpecVendor(
  /* in */ java.lang.String specVendor);

  /**
   * Set the SpecVendor attribute and its state.
   */
  public abstract void setSpecVendor(
  /* in */ java.lang.String specVendor,

  /* in */ int flg);

  /**
   * Set the state of the SpecVendor attribute.
   */
  public abstract void setSpecVendorState(
  /* in */ int state);

  /**
   * Set the VendorIdentifier attribute.
   */
  public abstract void setVendorIdentifier(
  /* in */ java.lang.String vendorIdentifier);

  /**
   * Set the VendorIdentifier attribute and its state.
   */
  public abstract void setVendorIdentifier(
  /* in */ java.lang.String vendorIdentifier,

  /* in */ int flg);

  /**
   * Set the state of the VendorIdentifier attribute.
   */
  public abstract void setVendorIdentifierState(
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
   * Set the ProductName attribute.
   */
  public abstract void setProductName(
  /* in */ java.lang.String productName);

  /**
   * Set the ProductName attribute and its state.
   */
  public abstract void setProductName(
  /* in */ java.lang.String productName,

  /* in */ int flg);

  /**
   * Set the state of the ProductName attribute.
   */
  public abstract void setProductNameState(
  /* in */ int state);

  /**
   * Set the Platform attribute.
   */
  public abstract void setPlatform(
  /* in */ java.lang.String platform);

  /**
   * Set the Platform attribute and its state.
   */
  public abstract void setPlatform(
  /* in */ java.lang.String platform,

  /* in */ int flg);

  /**
   * Set the state of the Platform attribute.
   */
  public abstract void setPlatformState(
  /* in */ int state);

  /**
   * Set the ProductIdentifier attribute.
   */
  public abstract void setProductIdentifier(
  /* in */ java.lang.String productIdentifier);

  /**
   * Set the ProductIdentifier attribute and its state.
   */
  public abstract void setProductIdentifier(
  /* in */ java.lang.String productIdentifier,

  /* in */ int flg);

  /**
   * Set the state of the ProductIdentifier attribute.
   */
  public abstract void setProductIdentifierState(
  /* in */ int state);

  /**
   * Set the ConfigureVersion attribute.
   */
  public abstract void setConfigureVersion(
  /* in */ java.lang.String configureVersion);

  /**
   * Set the ConfigureVersion attribute and its state.
   */
  public abstract void setConfigureVersion(
  /* in */ java.lang.String configureVersion,

  /* in */ int flg);

  /**
   * Set the state of the ConfigureVersion attribute.
   */
  public abstract void setConfigureVersionState(
  /* in */ int state);

  /**
   * Set the CustomizedProperties association.
   */
  public abstract void setCustomizedProperties(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the CustomizedProperties association and its state.
   */
  public abstract void setCustomizedProperties(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

  /**
   * Set the CustomizedTransformations association.
   */
  public abstract void setCustomizedTransformations(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the CustomizedTransformations association and its state.
   */
  public abstract void setCustomizedTransformations(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

  /**
   * Set the CustomizedTypes association.
   */
  public abstract void setCustomizedTypes(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the CustomizedTypes association and its state.
   */
  public abstract void setCustomizedTypes(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

  /**
   * Set the DependentComponents association.
   */
  public abstract void setDependentComponents(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the DependentComponents association and its state.
   */
  public abstract void setDependentComponents(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

  /**
   * Set the EditedProperties association.
   */
  public abstract void setEditedProperties(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the EditedProperties association and its state.
   */
  public abstract void setEditedProperties(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

  /**
   * Set the EditedTypes association.
   */
  public abstract void setEditedTypes(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the EditedTypes association and its state.
   */
  public abstract void setEditedTypes(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

  /**
   * Set the ImplementedObjects association.
   */
  public abstract void setImplementedObjects(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the ImplementedObjects association and its state.
   */
  public abstract void setImplementedObjects(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

  /**
   * Set the SoftwareGroups association.
   */
  public abstract void setSoftwareGroups(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the SoftwareGroups association and its state.
   */
  public abstract void setSoftwareGroups(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

  /**
   * Set the SoftwareTrees association.
   */
  public abstract void setSoftwareTrees(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the SoftwareTrees association and its state.
   */
  public abstract void setSoftwareTrees(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

  /**
   * Set the ValidatedProperties association.
   */
  public abstract void setValidatedProperties(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the ValidatedProperties association and its state.
   */
  public abstract void setValidatedProperties(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

  /**
   * Set the ValidatedTypes association.
   */
  public abstract void setValidatedTypes(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the ValidatedTypes association and its state.
   */
  public abstract void setValidatedTypes(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

  /**
   * Set the DependsOnComponents association.
   */
  public abstract void setDependsOnComponents(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the DependsOnComponents association and its state.
   */
  public abstract void setDependsOnComponents(
  /* in */ com.ralnoro.metadata.AssociationList value,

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

  /**
   * Set the PropertyGroups association.
   */
  public abstract void setPropertyGroups(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the PropertyGroups association and its state.
   */
  public abstract void setPropertyGroups(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

}
