/*
 * Declares a RelationalSchema subtype that adds only a SchemaName string. It is read with its
 * state and length limit and set with a value, with a value and state, or with the state alone.
 */
package com.ralnoro.metadata;

@Deprecated
public interface DatabaseSchema extends RelationalSchema {
  public static final String ATTRIBUTE_SCHEMANAME_NAME = "SchemaName";

  public abstract void initializeRequiredObjects();

  public abstract void initializePredObjects();

  public abstract String getSchemaName();

  public abstract int getSchemaNameState();

  public abstract int getSchemaNameMaxLength();

  public abstract void setSchemaName(String value);

  public abstract void setSchemaName(String value, int state);

  public abstract void setSchemaNameState(int state);
}
