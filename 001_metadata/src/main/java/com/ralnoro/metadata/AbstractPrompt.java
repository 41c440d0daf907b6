/*
 * Deprecated prompt contract with four associations, named by the string constants:
 * PromptReferences, ValueSource, PromptEnabledObject and ReferencedPrompts. Every association has
 * a plural AssociationList getter, a refresh-flag overload, and a setter taking the list with or
 * without an int state. ValueSource and PromptEnabledObject also get singular accessors typed as
 * Transformation and Root. No string or numeric attributes are declared here.
 */
package com.ralnoro.metadata;

@Deprecated
public interface AbstractPrompt extends PrimaryType {
  public static final String ASSOCIATION_PROMPTREFERENCES_NAME = "PromptReferences";
  public static final String ASSOCIATION_VALUESOURCE_NAME = "ValueSource";
  public static final String ASSOCIATION_PROMPTENABLEDOBJECT_NAME = "PromptEnabledObject";
  public static final String ASSOCIATION_REFERENCEDPROMPTS_NAME = "ReferencedPrompts";
  
  @Override
  public abstract void initializeRequiredObjects();
  
  @Override
  public abstract void initializePredObjects();
  
  public abstract AssociationList getPromptReferences()
    throws MdException;
  
  public abstract AssociationList getValueSources()
    throws MdException;
  
  /**
   * Single-object form of getValueSources, typed as Transformation rather than as a list.
   */
  public abstract Transformation getValueSource()
    throws MdException;
  
  public abstract AssociationList getPromptEnabledObjects()
    throws MdException;
  
  /**
   * Single-object form of getPromptEnabledObjects, typed as the base Root type.
   */
  public abstract Root getPromptEnabledObject()
    throws MdException;
  
  public abstract AssociationList getReferencedPrompts()
    throws MdException;
  
  /**
   * The refresh overloads mirror the no-argument getters one for one; all four can throw
   * MdException.
   */
  public abstract AssociationList getPromptReferences(boolean refresh)
    throws MdException;
  
  public abstract AssociationList getValueSources(boolean refresh)
    throws MdException;
  
  public abstract AssociationList getPromptEnabledObjects(boolean refresh)
    throws MdException;
  
  public abstract AssociationList getReferencedPrompts(boolean refresh)
    throws MdException;
  
  public abstract void setPromptReferences(AssociationList associations);
  
  public abstract void setPromptReferences(AssociationList associations, int state);
  
  public abstract void setValueSources(AssociationList associations);
  
  public abstract void setValueSources(AssociationList associations, int state);
  
  public abstract void setValueSource(Transformation valueSource);
  
  public abstract void setPromptEnabledObjects(AssociationList associations);
  
  public abstract void setPromptEnabledObjects(AssociationList associations, int state);
  
  public abstract void setPromptEnabledObject(Root promptEnabledObject);
  
  public abstract void setReferencedPrompts(AssociationList associations);
  
  public abstract void setReferencedPrompts(AssociationList associations, int state);
}
