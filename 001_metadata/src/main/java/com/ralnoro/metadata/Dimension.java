/*
 * Declares a deprecated Classifier subtype with four attributes (dimension type, a numeric
 * cardinality, unique name and sort order) and five associations to other metadata objects. Each
 * attribute is read through a value getter paired with a state getter. The string attributes also
 * report a maximum length. Every setter has a form that takes a state alongside the value.
 * Associations are returned as AssociationList instances. The OLAP schema link also has
 * single-object accessors typed as OLAPSchema. The String constants give the attribute and
 * association names as text, and they match the accessor names.
 */
package com.ralnoro.metadata;

/**************************************************************
 * Dimension interface
 **************************************************************/
@Deprecated
public interface Dimension extends Classifier {
	public final static String ATTRIBUTE_DIMENSIONTYPE_NAME = "DimensionType";
	public final static String ATTRIBUTE_CARDINALITY_NAME = "Cardinality";
	public final static String ATTRIBUTE_UNIQUENAME_NAME = "UniqueName";
	public final static String ATTRIBUTE_SORTORDER_NAME = "SortOrder";
	public final static String ASSOCIATION_ASSOCIATEDOLAPSCHEMA_NAME = "AssociatedOLAPSchema";
	public final static String ASSOCIATION_CUBES_NAME = "Cubes";
	public final static String ASSOCIATION_HIERARCHIES_NAME = "Hierarchies";
	public final static String ASSOCIATION_LEVELS_NAME = "Levels";
	public final static String ASSOCIATION_MEASURES_NAME = "Measures";

	public void initializeRequiredObjects();
	public void initializePredObjects();

	public String getDimensionType ();
	public int getDimensionTypeState();
	public int getDimensionTypeMaxLength();

	/**
	 * Cardinality is the only attribute held as a double. It has no max-length getter because it
	 * is not a string.
	 */
	public double getCardinality ();
	public int getCardinalityState();

	public String getUniqueName ();
	public int getUniqueNameState();
	public int getUniqueNameMaxLength();

	public String getSortOrder ();
	public int getSortOrderState();
	public int getSortOrderMaxLength();

	/**
	 * getAssociatedOLAPSchemas returns the schema link as a list, while getAssociatedOLAPSchema
	 * returns a single OLAPSchema. Both can throw MdException.
	 */
	public AssociationList getAssociatedOLAPSchemas() throws MdException;
	public OLAPSchema getAssociatedOLAPSchema() throws MdException;
	public AssociationList getCubes() throws MdException;
	public AssociationList getHierarchies() throws MdException;
	public AssociationList getLevels() throws MdException;
	public AssociationList getMeasures() throws MdException;

	/**
	 * Each association getter is overloaded with a getRepositoryObj flag. What the flag changes is
	 * decided by the implementing class.
	 */
	public AssociationList getAssociatedOLAPSchemas(
		boolean getRepositoryObj) throws MdException;
	public AssociationList getCubes(
		boolean getRepositoryObj) throws MdException;
	public AssociationList getHierarchies(
		boolean getRepositoryObj) throws MdException;
	public AssociationList getLevels(
		boolean getRepositoryObj) throws MdException;
	public AssociationList getMeasures(
		boolean getRepositoryObj) throws MdException;

	public void setDimensionType(String dataValue);
	public void setDimensionType(String dataValue, int dataState);
	public void setDimensionTypeState(int dataValue);

	public void setCardinality(double dataValue);
	public void setCardinality(double dataValue, int dataState);
	/**
	 * The String overloads let cardinality be set from text instead of a double. The conversion is
	 * left to the implementation.
	 */
	public void setCardinality(String dataValue);
	public void setCardinality(String dataValue, int dataState);
	public void setCardinalityState(int dataValue);

	public void setUniqueName(String dataValue);
	public void setUniqueName(String dataValue, int dataState);
	public void setUniqueNameState(int dataValue);

	public void setSortOrder(String dataValue);
	public void setSortOrder(String dataValue, int dataState);
	public void setSortOrderState(int dataValue);

	public void setAssociatedOLAPSchemas(AssociationList dataValue);
	public void setAssociatedOLAPSchemas(
		AssociationList dataValue, int dataState);
	/**
	 * Besides its list setters, the OLAP schema link alone has a setter that takes one OLAPSchema
	 * object.
	 */
	public void setAssociatedOLAPSchema(OLAPSchema dataValue);
	public void setCubes(AssociationList dataValue);
	public void setCubes(AssociationList dataValue, int dataState);
	public void setHierarchies(AssociationList dataValue);
	public void setHierarchies(AssociationList dataValue, int dataState);
	public void setLevels(AssociationList dataValue);
	public void setLevels(AssociationList dataValue, int dataState);
	public void setMeasures(AssociationList dataValue);
	public void setMeasures(AssociationList dataValue, int dataState);
}
