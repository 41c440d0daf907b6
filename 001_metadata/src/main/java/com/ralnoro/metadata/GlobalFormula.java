/*
 * A deprecated Feature subtype holding a unique name, an expression and a role as strings, and
 * linked to an associated cube. Each string has value, state and max-length getters, and setters
 * with an optional state. The cube link can be read or set either as an AssociationList or as a
 * single Cube.
 */
package com.ralnoro.metadata;

/**************************************************************
 * GlobalFormula interface
 **************************************************************/
@Deprecated
public interface GlobalFormula extends Feature {
	/**
	 * Because it extends Feature, a global formula also inherits the target and source feature-map
	 * associations.
	 */
	public final static String ATTRIBUTE_UNIQUENAME_NAME = "UniqueName";
	public final static String ATTRIBUTE_EXPRESSION_NAME = "Expression";
	public final static String ATTRIBUTE_GLOBALFORMULAROLE_NAME = "GlobalFormulaRole";
	public final static String ASSOCIATION_ASSOCIATEDCUBE_NAME = "AssociatedCube";

	public void initializeRequiredObjects();
	public void initializePredObjects();

	public String getUniqueName ();
	public int getUniqueNameState();
	public int getUniqueNameMaxLength();

	/**
	 * The expression is kept as a plain String, and its maximum length is reported by
	 * getExpressionMaxLength.
	 */
	public String getExpression ();
	public int getExpressionState();
	public int getExpressionMaxLength();

	public String getGlobalFormulaRole ();
	public int getGlobalFormulaRoleState();
	public int getGlobalFormulaRoleMaxLength();

	public AssociationList getAssociatedCubes() throws MdException;
	public Cube getAssociatedCube() throws MdException;

	public AssociationList getAssociatedCubes(
		boolean getRepositoryObj) throws MdException;

	public void setUniqueName(String dataValue);
	public void setUniqueName(String dataValue, int dataState);
	public void setUniqueNameState(int dataValue);

	public void setExpression(String dataValue);
	public void setExpression(String dataValue, int dataState);
	public void setExpressionState(int dataValue);

	public void setGlobalFormulaRole(String dataValue);
	public void setGlobalFormulaRole(String dataValue, int dataState);
	public void setGlobalFormulaRoleState(int dataValue);

	public void setAssociatedCubes(AssociationList dataValue);
	public void setAssociatedCubes(AssociationList dataValue, int dataState);
	public void setAssociatedCube(Cube dataValue);
}
