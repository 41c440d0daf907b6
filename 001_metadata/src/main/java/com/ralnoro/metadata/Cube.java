/*
 * Declares the accessor contract for a cube record in a metadata model: two string attributes and
 * twelve named associations exposed as AssociationList values. Every association read declares
 * MdException, while the setters declare no checked exceptions, so a caller only has to handle
 * MdException on the read side. Four associations also have a single-object getter and setter
 * typed as Cube, File or OLAPSchema, beside the list form. The string constants hold the names
 * under which these attributes and associations are known, and any lookup by name must use these
 * exact spellings.
 */
package com.ralnoro.metadata;

@Deprecated
public interface Cube extends Classifier {
  /**
   * Each attribute name matches the suffix of its getter trio, e.g. CubeType pairs with
   * getCubeType, getCubeTypeState and getCubeTypeMaxLength.
   */
  public static final String ATTRIBUTE_CUBETYPE_NAME = "CubeType";
  public static final String ATTRIBUTE_CUBENAME_NAME = "CubeName";

  /**
   * Names of the four links with a single-object accessor are singular while their list getters
   * are plural, e.g. AssociatedFile against getAssociatedFiles. So a constant cannot always be
   * derived from a list method's name.
   */
  public static final String ASSOCIATION_AGGREGATIONS_NAME = "Aggregations";
  public static final String ASSOCIATION_ASSOCIATEDFILE_NAME = "AssociatedFile";
  public static final String ASSOCIATION_DIMENSIONS_NAME = "Dimensions";
  public static final String ASSOCIATION_HIERARCHIES_NAME = "Hierarchies";
  public static final String ASSOCIATION_PARENTCUBES_NAME = "ParentCubes";
  /**
   * PreviousGeneration and NextGeneration both resolve to a Cube through their single-object
   * getters, so following them leads from one cube to another without leaving this type.
   */
  public static final String ASSOCIATION_PREVIOUSGENERATION_NAME =
      "PreviousGeneration";
  public static final String ASSOCIATION_REACHTHRUTABLES_NAME =
      "ReachThruTables";
  public static final String ASSOCIATION_ASSOCIATEDOLAPSCHEMA_NAME =
      "AssociatedOLAPSchema";
  public static final String ASSOCIATION_FORMULAS_NAME = "Formulas";
  public static final String ASSOCIATION_MEASURES_NAME = "Measures";
  public static final String ASSOCIATION_NEXTGENERATION_NAME = "NextGeneration";
  public static final String ASSOCIATION_SUBCUBES_NAME = "SubCubes";

  /**
   * Two no-argument initialisers with no declared exceptions; nothing in this interface fixes
   * their order, either between them or against the other calls.
   */
  public abstract void initializeRequiredObjects();

  public abstract void initializePredObjects();

  /**
   * Each string attribute has three getters: its value, an int state and an int maximum length.
   * Value and state are read separately, so a caller needing both makes two calls.
   */
  public abstract String getCubeType();

  public abstract int getCubeTypeState();

  public abstract int getCubeTypeMaxLength();

  public abstract String getCubeName();

  public abstract int getCubeNameState();

  public abstract int getCubeNameMaxLength();

  /**
   * Every association has a no-argument list getter declaring MdException, which callers must
   * catch or propagate.
   */
  public abstract AssociationList getAggregations() throws MdException;

  public abstract AssociationList getAssociatedFiles() throws MdException;

  /**
   * File resolves to a type in com.ralnoro.metadata, not java.io.File, because this file has no
   * imports. This getter returns the single object, while getAssociatedFiles returns the list
   * form.
   */
  public abstract File getAssociatedFile() throws MdException;

  public abstract AssociationList getDimensions() throws MdException;

  public abstract AssociationList getHierarchies() throws MdException;

  public abstract AssociationList getParentCubes() throws MdException;

  public abstract AssociationList getPreviousGenerations() throws MdException;

  public abstract Cube getPreviousGeneration() throws MdException;

  public abstract AssociationList getReachThruTables() throws MdException;

  public abstract AssociationList getAssociatedOLAPSchemas() throws MdException;

  public abstract OLAPSchema getAssociatedOLAPSchema() throws MdException;

  public abstract AssociationList getFormulas() throws MdException;

  public abstract AssociationList getMeasures() throws MdException;

  public abstract AssociationList getNextGenerations() throws MdException;

  public abstract Cube getNextGeneration() throws MdException;

  public abstract AssociationList getSubCubes() throws MdException;

  /**
   * Every association also has a boolean-taking list getter. It is a separate abstract method from
   * the no-argument one, and the interface does not define either in terms of the other, so an
   * implementer supplies both.
   */
  public abstract AssociationList getAggregations(boolean flag)
      throws MdException;

  public abstract AssociationList getAssociatedFiles(boolean flag)
      throws MdException;

  public abstract AssociationList getDimensions(boolean flag)
      throws MdException;

  public abstract AssociationList getHierarchies(boolean flag)
      throws MdException;

  public abstract AssociationList getParentCubes(boolean flag)
      throws MdException;

  public abstract AssociationList getPreviousGenerations(boolean flag)
      throws MdException;

  public abstract AssociationList getReachThruTables(boolean flag)
      throws MdException;

  public abstract AssociationList getAssociatedOLAPSchemas(boolean flag)
      throws MdException;

  public abstract AssociationList getFormulas(boolean flag)
      throws MdException;

  public abstract AssociationList getMeasures(boolean flag)
      throws MdException;

  public abstract AssociationList getNextGenerations(boolean flag)
      throws MdException;

  public abstract AssociationList getSubCubes(boolean flag)
      throws MdException;

  /**
   * Attribute setters come in three shapes: value only, value with an explicit state, and
   * setCubeTypeState, which changes the state without passing a value.
   */
  public abstract void setCubeType(String value);

  public abstract void setCubeType(String value, int state);

  public abstract void setCubeTypeState(int state);

  public abstract void setCubeName(String value);

  public abstract void setCubeName(String value, int state);

  public abstract void setCubeNameState(int state);

  /**
   * Association setters replace a whole AssociationList, with or without a state, and unlike the
   * getters they declare no MdException.
   */
  public abstract void setAggregations(AssociationList list);

  public abstract void setAggregations(AssociationList list,
      int state);

  public abstract void setAssociatedFiles(
      AssociationList list);

  public abstract void setAssociatedFiles(AssociationList list,
      int state);

  /**
   * Single-object setters exist only for AssociatedFile, PreviousGeneration, AssociatedOLAPSchema
   * and NextGeneration, and none of the four has a state overload.
   */
  public abstract void setAssociatedFile(File file);

  public abstract void setDimensions(AssociationList list);

  public abstract void setDimensions(AssociationList list,
      int state);

  public abstract void setHierarchies(AssociationList list);

  public abstract void setHierarchies(AssociationList list,
      int state);

  public abstract void setParentCubes(AssociationList list);

  public abstract void setParentCubes(AssociationList list,
      int state);

  public abstract void setPreviousGenerations(
      AssociationList list);

  public abstract void setPreviousGenerations(
      AssociationList list, int state);

  public abstract void setPreviousGeneration(Cube cube);

  public abstract void setReachThruTables(AssociationList list);

  public abstract void setReachThruTables(AssociationList list,
      int state);

  public abstract void setAssociatedOLAPSchemas(
      AssociationList list);

  public abstract void setAssociatedOLAPSchemas(
      AssociationList list, int state);

  public abstract void setAssociatedOLAPSchema(OLAPSchema schema);

  public abstract void setFormulas(AssociationList list);

  public abstract void setFormulas(AssociationList list,
      int state);

  public abstract void setMeasures(AssociationList list);

  public abstract void setMeasures(AssociationList list,
      int state);

  public abstract void setNextGenerations(
      AssociationList list);

  public abstract void setNextGenerations(AssociationList list,
      int state);

  public abstract void setNextGeneration(Cube cube);

  public abstract void setSubCubes(AssociationList list);

  public abstract void setSubCubes(AssociationList list,
      int state);
}
