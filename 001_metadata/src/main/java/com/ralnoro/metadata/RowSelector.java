/*
 * Declares a query clause that adds a String RowsSelected attribute and one owning ClassifierMap
 * to QueryClause's Columns and SourceCode associations.
 */
package com.ralnoro.metadata;

@Deprecated
public interface RowSelector extends QueryClause {

	String ATTRIBUTE_ROWSSELECTED_NAME = "RowsSelected";

	String ASSOCIATION_OWNINGCLASSIFIERMAP_NAME = "OwningClassifierMap";

	/**
	 * Redeclares the two initializers already declared by QueryClause, so implementing classes get
	 * no new obligation from them.
	 */
	void initializeRequiredObjects();

	void initializePredObjects();

	String getRowsSelected();

	int getRowsSelectedState();

	int getRowsSelectedMaxLength();

	AssociationList getOwningClassifierMaps() throws MdException;

	ClassifierMap getOwningClassifierMap() throws MdException;

	AssociationList getOwningClassifierMaps(boolean inAllContexts)
			throws MdException;

	void setRowsSelected(String value);

	void setRowsSelected(String value, int state);

	void setRowsSelectedState(int value);

	void setOwningClassifierMaps(AssociationList value);

	void setOwningClassifierMaps(AssociationList value, int state);

	void setOwningClassifierMap(ClassifierMap value);
}
