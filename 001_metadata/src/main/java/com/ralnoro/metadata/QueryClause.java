/*
 * Declares the contract for a query clause holding a Columns list and a SourceCode association.
 * SourceCode is read either as an AssociationList through getSourceCodes or as one Text through
 * getSourceCode, and setSourceCode takes a single Text.
 */
package com.ralnoro.metadata;

@Deprecated
public interface QueryClause extends SecondaryType {

	String ASSOCIATION_COLUMNS_NAME = "Columns";

	String ASSOCIATION_SOURCECODE_NAME = "SourceCode";

	void initializeRequiredObjects();

	void initializePredObjects();

	AssociationList getColumns() throws MdException;

	AssociationList getSourceCodes() throws MdException;

	Text getSourceCode() throws MdException;

	AssociationList getColumns(boolean inAllContexts) throws MdException;

	AssociationList getSourceCodes(boolean inAllContexts) throws MdException;

	void setColumns(AssociationList value);

	void setColumns(AssociationList value, int state);

	void setSourceCodes(AssociationList value);

	void setSourceCodes(AssociationList value, int state);

	void setSourceCode(Text value);
}
