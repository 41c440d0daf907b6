/*
 * Adds no members to RelationalTable; it only redeclares that interface's two initializers.
 */
package com.ralnoro.metadata;

@Deprecated
public interface QueryTable extends RelationalTable {

	void initializeRequiredObjects();

	void initializePredObjects();

}
