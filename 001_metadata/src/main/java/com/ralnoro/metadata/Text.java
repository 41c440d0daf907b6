/*
 * Declares the contract for a ContentLocation subtype with two String attributes and six
 * associations; TextStore extends it. Each attribute has value, State and MaxLength getters, and
 * String setters with and without an int state. Each association has a plural AssociationList
 * getter, a pRefresh overload and list setters. Five associations also have single-object forms,
 * typed PropertyType, AbstractProperty, QueryClause, MiningResult or AbstractTransformation. Only
 * the association getters declare MdException.
 */
package com.ralnoro.metadata;

/**
 * *** DO NOT USE *** Interface to implement the subject areas of this package
 * according to the SAS Open Metadata Interface. Internal use only - these
 * classes were generated.
 */
@Deprecated
public interface Text extends ContentLocation {

  // Declare the Attribute Constants
  static final String ATTRIBUTE_TEXTROLE_NAME = "TextRole";
  /**
   * Unlike TestRoot's numeric and date attributes, TextRole and TextType take only String values,
   * so they have no parsing overloads.
   */
  static final String ATTRIBUTE_TEXTTYPE_NAME = "TextType";

  // Declare the Association Constants
  static final String ASSOCIATION_ASSOCIATEDTYPE_NAME = "AssociatedType";
  /**
   * The single-object type comes from the getter, not from the constant. For example,
   * AssociatedType maps to PropertyType and AssociatedTrainedResult maps to MiningResult.
   */
  static final String ASSOCIATION_ASSOCIATEDPROPERTY_NAME = "AssociatedProperty";
  static final String ASSOCIATION_ASSOCIATEDQUERYCLAUSE_NAME = "AssociatedQueryClause";
  static final String ASSOCIATION_ASSOCIATEDTRAINEDRESULT_NAME = "AssociatedTrainedResult";
  static final String ASSOCIATION_ASSOCIATEDTRANSFORMATION_NAME = "AssociatedTransformation";
  /**
   * Targets has list forms only; there is no getTarget or setTarget.
   */
  static final String ASSOCIATION_TARGETS_NAME = "Targets";


  public void initializeRequiredObjects();

  public void initializePredObjects();


  // get methods for properties
  public String getTextRole();
  public int getTextRoleState();
  public int getTextRoleMaxLength();
  public String getTextType();
  public int getTextTypeState();
  public int getTextTypeMaxLength();

  // get methods for associations
  public AssociationList getAssociatedTypes() throws MdException;
  /**
   * Returns one typed object, while getAssociatedTypes returns the whole AssociationList; both
   * declare MdException.
   */
  public PropertyType getAssociatedType() throws MdException;
  public AssociationList getAssociatedPropertys() throws MdException;
  public AbstractProperty getAssociatedProperty() throws MdException;
  public AssociationList getAssociatedQueryClauses() throws MdException;
  public QueryClause getAssociatedQueryClause() throws MdException;
  public AssociationList getAssociatedTrainedResults() throws MdException;
  public MiningResult getAssociatedTrainedResult() throws MdException;
  public AssociationList getAssociatedTransformations() throws MdException;
  public AbstractTransformation getAssociatedTransformation() throws MdException;
  /**
   * The overloads below take pRefresh and return the same AssociationList type as their
   * no-argument forms.
   */
  public AssociationList getTargets() throws MdException;
  public AssociationList getAssociatedTypes(boolean pRefresh) throws MdException;
  public AssociationList getAssociatedPropertys(boolean pRefresh) throws MdException;
  public AssociationList getAssociatedQueryClauses(boolean pRefresh) throws MdException;
  public AssociationList getAssociatedTrainedResults(boolean pRefresh) throws MdException;
  public AssociationList getAssociatedTransformations(boolean pRefresh) throws MdException;
  public AssociationList getTargets(boolean pRefresh) throws MdException;

  // set methods for properties
  public void setTextRole( String pIn );
  public void setTextRole( String pIn, int pState );
  public void setTextRoleState( int pState );
  public void setTextType( String pIn );
  public void setTextType( String pIn, int pState );
  public void setTextTypeState( int pState );

  // set methods for associations
  public void setAssociatedTypes( AssociationList pIn );
  public void setAssociatedTypes( AssociationList pIn, int pState );
  /**
   * Single-object setters take no pState, unlike the list setters around them.
   */
  public void setAssociatedType( PropertyType pMeta );
  public void setAssociatedPropertys( AssociationList pIn );
  public void setAssociatedPropertys( AssociationList pIn, int pState );
  public void setAssociatedProperty( AbstractProperty pMeta );
  public void setAssociatedQueryClauses( AssociationList pIn );
  public void setAssociatedQueryClauses( AssociationList pIn, int pState );
  public void setAssociatedQueryClause( QueryClause pMeta );
  public void setAssociatedTrainedResults( AssociationList pIn );
  public void setAssociatedTrainedResults( AssociationList pIn, int pState );
  public void setAssociatedTrainedResult( MiningResult pMeta );
  public void setAssociatedTransformations( AssociationList pIn );
  public void setAssociatedTransformations( AssociationList pIn, int pState );
  public void setAssociatedTransformation( AbstractTransformation pMeta );
  /**
   * Targets closes the association setters with only the two list forms.
   */
  public void setTargets( AssociationList pIn );
  public void setTargets( AssociationList pIn, int pState );
}
