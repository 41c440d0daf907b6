/*
 * Deprecated transformation contract that extends PrimaryType with three attributes and twelve
 * associations. The attributes are the int flags IsActive and IsUserDefined and the string
 * TransformRole. Each attribute has value and state getters and setters that accept an optional
 * state. The int flags can also be set from a String, and the string attribute reports a maximum
 * length. Every association has a plural AssociationList getter with a refresh overload and list
 * setters with and without state. SourceCode alone also has a singular Text accessor.
 */
package com.ralnoro.metadata;

@Deprecated
public interface AbstractTransformation extends PrimaryType {
  /**
   * Constants giving the attribute names; the ASSOCIATION_ constants below name the twelve
   * association lists.
   */
  public static final String ATTRIBUTE_ISACTIVE_NAME = "IsActive";
  public static final String ATTRIBUTE_TRANSFORMROLE_NAME = "TransformRole";
  public static final String ATTRIBUTE_ISUSERDEFINED_NAME = "IsUserDefined";
  public static final String ASSOCIATION_COMPUTELOCATIONS_NAME = "ComputeLocations";
  public static final String ASSOCIATION_CONDITIONACTIONSETS_NAME = "ConditionActionSets";
  public static final String ASSOCIATION_DEPLOYEDCOMPONENTS_NAME = "DeployedComponents";
  /**
   * SourceCode is the only association here with a singular accessor pair, typed as Text.
   */
  public static final String ASSOCIATION_SOURCECODE_NAME = "SourceCode";
  public static final String ASSOCIATION_SOURCESPECIFICATIONS_NAME = "SourceSpecifications";
  public static final String ASSOCIATION_TARGETSPECIFICATIONS_NAME = "TargetSpecifications";
  public static final String ASSOCIATION_TRANSFORMATIONSOURCES_NAME = "TransformationSources";
  public static final String ASSOCIATION_CUSTOMIZERS_NAME = "Customizers";
  public static final String ASSOCIATION_SUBSTITUTIONVARIABLES_NAME = "SubstitutionVariables";
  public static final String ASSOCIATION_TRANSFORMATIONTARGETS_NAME = "TransformationTargets";
  public static final String ASSOCIATION_TRIGGEREDEVENTS_NAME = "TriggeredEvents";
  public static final String ASSOCIATION_TRIGGERINGEVENTS_NAME = "TriggeringEvents";
  
  @Override
  public abstract void initializeRequiredObjects();
  
  @Override
  public abstract void initializePredObjects();
  
  /**
   * IsActive is stored as an int and paired with its own int state through getIsActiveState.
   */
  public abstract int getIsActive();
  
  public abstract int getIsActiveState();
  
  /**
   * TransformRole is the only string attribute, so it alone has a MaxLength getter.
   */
  public abstract String getTransformRole();
  
  public abstract int getTransformRoleState();
  
  /**
   * Callers can read this limit before calling setTransformRole; none of the setter signatures
   * declare an exception for over-long input.
   */
  public abstract int getTransformRoleMaxLength();
  
  /**
   * IsUserDefined follows the same int-plus-state pattern as IsActive.
   */
  public abstract int getIsUserDefined();
  
  public abstract int getIsUserDefinedState();
  
  /**
   * The no-argument getters below each have a matching boolean refresh overload, and all of them
   * can throw MdException.
   */
  public abstract AssociationList getComputeLocations()
    throws MdException;
  
  public abstract AssociationList getConditionActionSets()
    throws MdException;
  
  public abstract AssociationList getDeployedComponents()
    throws MdException;
  
  /**
   * Plural list form of SourceCode; getSourceCode returns the same association as a single Text.
   */
  public abstract AssociationList getSourceCodes()
    throws MdException;
  
  public abstract Text getSourceCode()
    throws MdException;
  
  public abstract AssociationList getSourceSpecifications()
    throws MdException;
  
  public abstract AssociationList getTargetSpecifications()
    throws MdException;
  
  public abstract AssociationList getTransformationSources()
    throws MdException;
  
  public abstract AssociationList getCustomizers()
    throws MdException;
  
  public abstract AssociationList getSubstitutionVariables()
    throws MdException;
  
  public abstract AssociationList getTransformationTargets()
    throws MdException;
  
  public abstract AssociationList getTriggeredEvents()
    throws MdException;
  
  public abstract AssociationList getTriggeringEvents()
    throws MdException;
  
  /**
   * Refresh overloads, one per association, listed in the same order as the plain getters.
   */
  public abstract AssociationList getComputeLocations(boolean refresh)
    throws MdException;
  
  public abstract AssociationList getConditionActionSets(boolean refresh)
    throws MdException;
  
  public abstract AssociationList getDeployedComponents(boolean refresh)
    throws MdException;
  
  public abstract AssociationList getSourceCodes(boolean refresh)
    throws MdException;
  
  public abstract AssociationList getSourceSpecifications(boolean refresh)
    throws MdException;
  
  public abstract AssociationList getTargetSpecifications(boolean refresh)
    throws MdException;
  
  public abstract AssociationList getTransformationSources(boolean refresh)
    throws MdException;
  
  public abstract AssociationList getCustomizers(boolean refresh)
    throws MdException;
  
  public abstract AssociationList getSubstitutionVariables(boolean refresh)
    throws MdException;
  
  public abstract AssociationList getTransformationTargets(boolean refresh)
    throws MdException;
  
  public abstract AssociationList getTriggeredEvents(boolean refresh)
    throws MdException;
  
  public abstract AssociationList getTriggeringEvents(boolean refresh)
    throws MdException;
  
  /**
   * Int flag setters come as int or String input, each with or without a state. The String form
   * takes the value as text.
   */
  public abstract void setIsActive(int value);
  
  public abstract void setIsActive(int value, int state);
  
  public abstract void setIsActive(String value);
  
  public abstract void setIsActive(String value, int state);
  
  public abstract void setIsActiveState(int state);
  
  /**
   * TransformRole has no int overloads, only String ones, with or without a state.
   */
  public abstract void setTransformRole(String value);
  
  public abstract void setTransformRole(String value, int state);
  
  public abstract void setTransformRoleState(int state);
  
  public abstract void setIsUserDefined(int value);
  
  public abstract void setIsUserDefined(int value, int state);
  
  public abstract void setIsUserDefined(String value);
  
  public abstract void setIsUserDefined(String value, int state);
  
  public abstract void setIsUserDefinedState(int state);
  
  /**
   * Association setters replace the whole list; the second form also takes an int state.
   */
  public abstract void setComputeLocations(AssociationList associations);
  
  public abstract void setComputeLocations(AssociationList associations, int state);
  
  public abstract void setConditionActionSets(AssociationList associations);
  
  public abstract void setConditionActionSets(AssociationList associations, int state);
  
  public abstract void setDeployedComponents(AssociationList associations);
  
  public abstract void setDeployedComponents(AssociationList associations, int state);
  
  public abstract void setSourceCodes(AssociationList associations);
  
  public abstract void setSourceCodes(AssociationList associations, int state);
  
  /**
   * Singular setter matching getSourceCode; the list forms remain setSourceCodes.
   */
  public abstract void setSourceCode(Text sourceCode);
  
  public abstract void setSourceSpecifications(AssociationList associations);
  
  public abstract void setSourceSpecifications(AssociationList associations, int state);
  
  public abstract void setTargetSpecifications(AssociationList associations);
  
  public abstract void setTargetSpecifications(AssociationList associations, int state);
  
  public abstract void setTransformationSources(AssociationList associations);
  
  public abstract void setTransformationSources(AssociationList associations, int state);
  
  public abstract void setCustomizers(AssociationList associations);
  
  public abstract void setCustomizers(AssociationList associations, int state);
  
  public abstract void setSubstitutionVariables(AssociationList associations);
  
  public abstract void setSubstitutionVariables(AssociationList associations, int state);
  
  public abstract void setTransformationTargets(AssociationList associations);
  
  public abstract void setTransformationTargets(AssociationList associations, int state);
  
  public abstract void setTriggeredEvents(AssociationList associations);
  
  public abstract void setTriggeredEvents(AssociationList associations, int state);
  
  /**
   * TriggeringEvents is paired with TriggeredEvents above; both are list-only associations.
   */
  public abstract void setTriggeringEvents(AssociationList associations);
  
  public abstract void setTriggeringEvents(AssociationList associations, int state);
}
