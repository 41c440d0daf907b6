package com.ralnoro.metadata;

/**
 * Metadata interface for a select; it extends ClassifierMap and adds parse and substitution flags
 * plus one association each for the GROUP BY, HAVING, ORDER BY and WHERE clauses. Each association
 * has a list getter, a single-object getter and setters; the browse-flag getters and the setters
 * that take a state take an extra int alongside the value.
 */
@Deprecated
public interface Select extends com.ralnoro.metadata.ClassifierMap
{

  /**
   * The name of the IsParseAllowed attribute association.
   */
  public final static java.lang.String ATTRIBUTE_ISPARSEALLOWED_NAME = "IsParseAllowed";

  /**
   * The name of the IsSubstitutionAllowed attribute association.
   */
  public final static java.lang.String ATTRIBUTE_ISSUBSTITUTIONALLOWED_NAME = "IsSubstitutionAllowed";

  /**
   * The name of the GroupByForSelect association.
   */
  public final static java.lang.String ASSOCIATION_GROUPBYFORSELECT_NAME = "GroupByForSelect";

  /**
   * The name of the HavingForSelect association.
   */
  public final static java.lang.String ASSOCIATION_HAVINGFORSELECT_NAME = "HavingForSelect";

  /**
   * The name of the OrderByForSelect association.
   */
  public final static java.lang.String ASSOCIATION_ORDERBYFORSELECT_NAME = "OrderByForSelect";

  /**
   * The name of the WhereForSelect association.
   */
  public final static java.lang.String ASSOCIATION_WHEREFORSELECT_NAME = "WhereForSelect";

  /**
   * Initialize the obligatory association endpoints.
   */
  @Override
  public abstract void initializeRequiredObjects();

  /**
   * Initialize the optional association endpoints.
   */
  @Override
  public abstract void initializePredObjects();

  /**
   * Return the IsParseAllowed attribute.
   */
  public abstract int getIsParseAllowed();

  /**
   * Return the state of the IsParseAllowed attribute.
   */
  public abstract int getIsParseAllowedState();

  /**
   * Return the IsSubstitutionAllowed attribute.
   */
  public abstract int getIsSubstitutionAllowed();

  /**
   * Return the state of the IsSubstitutionAllowed attribute.
   */
  public abstract int getIsSubstitutionAllowedState();

  /**
   * Return the GroupByForSelect association.
   */
  public abstract AssociationList getGroupByForSelects() throws com.ralnoro.metadata.MdException;

  /**
   * Single-object form of the GroupByForSelect association, typed as GroupByClause, next to the
   * list form returned by getGroupByForSelects.
   */
  public abstract GroupByClause getGroupByForSelect() throws com.ralnoro.metadata.MdException;

  /**
   * Return the HavingForSelect association.
   */
  public abstract AssociationList getHavingForSelects() throws com.ralnoro.metadata.MdException;

  /**
   * Single-object form of the HavingForSelect association, typed as HavingClause, next to the list
   * form returned by getHavingForSelects.
   */
  public abstract HavingClause getHavingForSelect() throws com.ralnoro.metadata.MdException;

  /**
   * Return the OrderByForSelect association.
   */
  public abstract AssociationList getOrderByForSelects() throws com.ralnoro.metadata.MdException;

  /**
   * Single-object form of the OrderByForSelect association, typed as OrderByClause, next to the
   * list form returned by getOrderByForSelects.
   */
  public abstract OrderByClause getOrderByForSelect() throws com.ralnoro.metadata.MdException;

  /**
   * Return the WhereForSelect association.
   */
  public abstract AssociationList getWhereForSelects() throws com.ralnoro.metadata.MdException;

  /**
   * Single-object form of the WhereForSelect association, typed as WhereClause, next to the list
   * form returned by getWhereForSelects.
   */
  public abstract WhereClause getWhereForSelect() throws com.ralnoro.metadata.MdException;

  /**
   * Return the GroupByForSelect association.
   */
  public abstract AssociationList getGroupByForSelects(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Return the HavingForSelect association.
   */
  public abstract AssociationList getHavingForSelects(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Return the OrderByForSelect association.
   */
  public abstract AssociationList getOrderByForSelects(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Return the WhereForSelect association.
   */
  public abstract AssociationList getWhereForSelects(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Set the IsParseAllowed attribute.
   */
  public abstract void setIsParseAllowed(
  /* in */ int isParseAllowed);

  /**
   * Set the IsParseAllowed attribute and its state.
   */
  public abstract void setIsParseAllowed(
  /* in */ int isParseAllowed,

  /* in */ int flg);

  /**
   * Set the IsParseAllowed attribute using a String.
   */
  public abstract void setIsParseAllowed(
  /* in */ String pszIsParseAllowed);

  /**
   * Set the IsParseAllowed attribute and its state using a String.
   */
  public abstract void setIsParseAllowed(
  /* in */ String pszIsParseAllowed,

  /* in */ int flg);

  /**
   * Set the state of the IsParseAllowed attribute.
   */
  public abstract void setIsParseAllowedState(
  /* in */ int state);

  /**
   * Set the IsSubstitutionAllowed attribute.
   */
  public abstract void setIsSubstitutionAllowed(
  /* in */ int isSubstitutionAllowed);

  /**
   * Set the IsSubstitutionAllowed attribute and its state.
   */
  public abstract void setIsSubstitutionAllowed(
  /* in */ int isSubstitutionAllowed,

  /* in */ int flg);

  /**
   * Set the IsSubstitutionAllowed attribute using a String.
   */
  public abstract void setIsSubstitutionAllowed(
  /* in */ String pszIsSubstitutionAllowed);

  /**
   * Set the IsSubstitutionAllowed attribute and its state using a String.
   */
  public abstract void setIsSubstitutionAllowed(
  /* in */ String pszIsSubstitutionAllowed,

  /* in */ int flg);

  /**
   * Set the state of the IsSubstitutionAllowed attribute.
   */
  public abstract void setIsSubstitutionAllowedState(
  /* in */ int state);

  /**
   * Set the GroupByForSelects association.
   */
  public abstract void setGroupByForSelects(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the GroupByForSelects association and its state.
   */
  public abstract void setGroupByForSelects(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

  /**
   * Set the GroupByForSelect association.
   */
  public abstract void setGroupByForSelect(
  /* in */ GroupByClause groupByForSelect);

  /**
   * Set the HavingForSelects association.
   */
  public abstract void setHavingForSelects(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the HavingForSelects association and its state.
   */
  public abstract void setHavingForSelects(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

  /**
   * Set the HavingForSelect association.
   */
  public abstract void setHavingForSelect(
  /* in */ HavingClause havingForSelect);

  /**
   * Set the OrderByForSelects association.
   */
  public abstract void setOrderByForSelects(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the OrderByForSelects association and its state.
   */
  public abstract void setOrderByForSelects(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

  /**
   * Set the OrderByForSelect association.
   */
  public abstract void setOrderByForSelect(
  /* in */ OrderByClause orderByForSelect);

  /**
   * Set the WhereForSelects association.
   */
  public abstract void setWhereForSelects(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the WhereForSelects association and its state.
   */
  public abstract void setWhereForSelects(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

  /**
   * Set the WhereForSelect association.
   */
  public abstract void setWhereForSelect(
  /* in */ WhereClause whereForSelect);

}
