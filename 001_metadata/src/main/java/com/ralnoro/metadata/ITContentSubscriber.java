/*
 * Deprecated ITSubscriber subtype that adds two string attributes, ArchiveReceiveBy and
 * EmailFormat, and a Filters association. The strings follow the value, state and max-length
 * pattern, with three setters each. Filters is a list, read with or without a boolean flag.
 * ITFilter refers back to this type through its single FilterSubscriber accessor.
 */
package com.ralnoro.metadata;

@Deprecated
public interface ITContentSubscriber
  extends ITSubscriber
{
  public static final String ATTRIBUTE_ARCHIVERECEIVEBY_NAME = "ArchiveReceiveBy";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  public abstract String getArchiveReceiveBy();
  
  public abstract int getArchiveReceiveByState();
  
  public abstract int getArchiveReceiveByMaxLength();
  
  public abstract String getEmailFormat();
  
  public abstract int getEmailFormatState();
  
  public abstract int getEmailFormatMaxLength();
  
  /**
   * Filters has no single-object accessor, so it is handled only as an AssociationList.
   */
  public abstract AssociationList getFilters()
    throws MdException;
  
  public abstract AssociationList getFilters(boolean flag)
    throws MdException;
  
  public abstract void setArchiveReceiveBy(String value);
  
  public abstract void setArchiveReceiveBy(String value, int state);
  
  public abstract void setArchiveReceiveByState(int state);
  
  public abstract void setEmailFormat(String value);
  
  public abstract void setEmailFormat(String value, int state);
  
  public abstract void setEmailFormatState(int state);
  
  public abstract void setFilters(AssociationList associations);
  
  public abstract void setFilters(AssociationList associations, int state);
  
  public static final String ATTRIBUTE_EMAILFORMAT_NAME = "EmailFormat";
  
  public static final String ASSOCIATION_FILTERS_NAME = "Filters";
}
