/*
 * Declares the deprecated contract for a type-definition metadata object, built on PrimaryType.
 * Each named attribute has a value getter and a matching int state getter, and each String
 * attribute also has a maximum-length getter. Setters come in three forms: value only, value plus
 * state, and state only. The single association, AssociatedContentType, can be read as an
 * AssociationList or as one ContentType, and those reads may throw MdException. The string
 * constants hold the attribute and association names that match these accessors.
 */
package com.ralnoro.metadata;

@Deprecated
public abstract interface TypeDefinition
  extends PrimaryType
{
  /**
   * Each ATTRIBUTE_*_NAME constant holds the name of the attribute whose accessors use the same
   * word, for example "TypeName" for getTypeName, getTypeNameState and setTypeName.
   */
  public static final String ATTRIBUTE_TYPENAME_NAME = "TypeName";
  public static final String ATTRIBUTE_METADATATYPE_NAME = "MetadataType";
  public static final String ATTRIBUTE_DEFAULTUPDATESALLOWED_NAME = "DefaultUpdatesAllowed";
  public static final String ATTRIBUTE_DEFINITIONVERSION_NAME = "DefinitionVersion";
  public static final String ATTRIBUTE_APPLICABLEPERMISSIONS_NAME = "ApplicablePermissions";
  public static final String ATTRIBUTE_DEFAULTICON_NAME = "DefaultIcon";
  public static final String ATTRIBUTE_CONTAINERTYPE_NAME = "ContainerType";
  public static final String ATTRIBUTE_DEFAULTLOCATION_NAME = "DefaultLocation";
  public static final String ATTRIBUTE_JAVACLASS_NAME = "JavaClass";
  public static final String ATTRIBUTE_RESOURCETEMPLATE_NAME = "ResourceTemplate";
  public static final String ATTRIBUTE_ALLOWSCHILDREN_NAME = "AllowsChildren";
  public static final String ATTRIBUTE_CONTAINERASSOCIATION_NAME = "ContainerAssociation";
  public static final String ATTRIBUTE_SUPPORTEDOBJECTVERSIONMIN_NAME = "SupportedObjectVersionMin";
  public static final String ATTRIBUTE_SUPPORTEDOBJECTVERSIONMAX_NAME = "SupportedObjectVersionMax";
  /**
   * The ASSOCIATION_ prefix marks the one association name. Its accessors use the plural for the
   * list form, getAssociatedContentTypes, and the singular for the ContentType form.
   */
  public static final String ASSOCIATION_ASSOCIATEDCONTENTTYPE_NAME = "AssociatedContentType";
  
  /**
   * Both initialize methods take no arguments and return nothing, so any effect is on the
   * implementing object itself. Each sibling interface shown here declares the same pair again.
   */
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  public abstract String getTypeName();
  
  /**
   * State getters return an int kept apart from the value, so a caller needs two calls to read a
   * value and its state; the same pairing holds for every attribute below.
   */
  public abstract int getTypeNameState();
  
  /**
   * Max-length getters appear only for String attributes; the int and double attributes, such as
   * DefaultUpdatesAllowed and DefinitionVersion, have none.
   */
  public abstract int getTypeNameMaxLength();
  
  public abstract String getMetadataType();
  
  public abstract int getMetadataTypeState();
  
  public abstract int getMetadataTypeMaxLength();
  
  /**
   * DefaultUpdatesAllowed and AllowsChildren are typed int rather than boolean, and their setters
   * accept either an int or a String.
   */
  public abstract int getDefaultUpdatesAllowed();
  
  public abstract int getDefaultUpdatesAllowedState();
  
  /**
   * DefinitionVersion and the SupportedObjectVersionMin/Max pair are doubles; the min and max are
   * two independent attributes, and nothing in this contract ties one to the other.
   */
  public abstract double getDefinitionVersion();
  
  public abstract int getDefinitionVersionState();
  
  public abstract String getApplicablePermissions();
  
  public abstract int getApplicablePermissionsState();
  
  public abstract int getApplicablePermissionsMaxLength();
  
  public abstract String getDefaultIcon();
  
  public abstract int getDefaultIconState();
  
  public abstract int getDefaultIconMaxLength();
  
  public abstract String getContainerType();
  
  public abstract int getContainerTypeState();
  
  public abstract int getContainerTypeMaxLength();
  
  public abstract String getDefaultLocation();
  
  public abstract int getDefaultLocationState();
  
  public abstract int getDefaultLocationMaxLength();
  
  public abstract String getJavaClass();
  
  public abstract int getJavaClassState();
  
  public abstract int getJavaClassMaxLength();
  
  public abstract String getResourceTemplate();
  
  public abstract int getResourceTemplateState();
  
  public abstract int getResourceTemplateMaxLength();
  
  public abstract int getAllowsChildren();
  
  public abstract int getAllowsChildrenState();
  
  public abstract String getContainerAssociation();
  
  public abstract int getContainerAssociationState();
  
  public abstract int getContainerAssociationMaxLength();
  
  public abstract double getSupportedObjectVersionMin();
  
  public abstract int getSupportedObjectVersionMinState();
  
  public abstract double getSupportedObjectVersionMax();
  
  public abstract int getSupportedObjectVersionMaxState();
  
  /**
   * The association can be read three ways: the no-argument list form, the single ContentType
   * form, and a list form taking a boolean flag. All three declare MdException, unlike the plain
   * attribute getters.
   */
  public abstract AssociationList getAssociatedContentTypes()
    throws MdException;
  
  public abstract ContentType getAssociatedContentType()
    throws MdException;
  
  public abstract AssociationList getAssociatedContentTypes(boolean flag)
    throws MdException;
  
  /**
   * Setters declare no exception; the one-argument form passes no state, while the two-argument
   * form sets value and state in one call.
   */
  public abstract void setTypeName(String value);
  
  public abstract void setTypeName(String value, int state);
  
  public abstract void setTypeNameState(int state);
  
  public abstract void setMetadataType(String value);
  
  public abstract void setMetadataType(String value, int state);
  
  public abstract void setMetadataTypeState(int state);
  
  public abstract void setDefaultUpdatesAllowed(int value);
  
  public abstract void setDefaultUpdatesAllowed(int value, int state);
  
  /**
   * String overloads of the numeric setters let a value arrive as text, next to the typed int or
   * double form.
   */
  public abstract void setDefaultUpdatesAllowed(String value);
  
  public abstract void setDefaultUpdatesAllowed(String value, int state);
  
  public abstract void setDefaultUpdatesAllowedState(int state);
  
  public abstract void setDefinitionVersion(double value);
  
  public abstract void setDefinitionVersion(double value, int state);
  
  public abstract void setDefinitionVersion(String value);
  
  public abstract void setDefinitionVersion(String value, int state);
  
  public abstract void setDefinitionVersionState(int state);
  
  public abstract void setApplicablePermissions(String value);
  
  public abstract void setApplicablePermissions(String value, int state);
  
  public abstract void setApplicablePermissionsState(int state);
  
  public abstract void setDefaultIcon(String value);
  
  public abstract void setDefaultIcon(String value, int state);
  
  public abstract void setDefaultIconState(int state);
  
  public abstract void setContainerType(String value);
  
  public abstract void setContainerType(String value, int state);
  
  public abstract void setContainerTypeState(int state);
  
  public abstract void setDefaultLocation(String value);
  
  public abstract void setDefaultLocation(String value, int state);
  
  public abstract void setDefaultLocationState(int state);
  
  public abstract void setJavaClass(String value);
  
  public abstract void setJavaClass(String value, int state);
  
  public abstract void setJavaClassState(int state);
  
  public abstract void setResourceTemplate(String value);
  
  public abstract void setResourceTemplate(String value, int state);
  
  public abstract void setResourceTemplateState(int state);
  
  public abstract void setAllowsChildren(int value);
  
  public abstract void setAllowsChildren(int value, int state);
  
  public abstract void setAllowsChildren(String value);
  
  public abstract void setAllowsChildren(String value, int state);
  
  public abstract void setAllowsChildrenState(int state);
  
  public abstract void setContainerAssociation(String value);
  
  public abstract void setContainerAssociation(String value, int state);
  
  public abstract void setContainerAssociationState(int state);
  
  public abstract void setSupportedObjectVersionMin(double value);
  
  public abstract void setSupportedObjectVersionMin(double value, int state);
  
  public abstract void setSupportedObjectVersionMin(String value);
  
  public abstract void setSupportedObjectVersionMin(String value, int state);
  
  public abstract void setSupportedObjectVersionMinState(int state);
  
  public abstract void setSupportedObjectVersionMax(double value);
  
  public abstract void setSupportedObjectVersionMax(double value, int state);
  
  public abstract void setSupportedObjectVersionMax(String value);
  
  public abstract void setSupportedObjectVersionMax(String value, int state);
  
  public abstract void setSupportedObjectVersionMaxState(int state);
  
  /**
   * The list setters take an AssociationList, with or without a state; setAssociatedContentType
   * instead takes one ContentType and has no state form.
   */
  public abstract void setAssociatedContentTypes(AssociationList list);
  
  public abstract void setAssociatedContentTypes(AssociationList list, int state);
  
  public abstract void setAssociatedContentType(ContentType contentType);
}
