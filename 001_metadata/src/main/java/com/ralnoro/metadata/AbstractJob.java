/*
 * Deprecated job contract that extends Transformation with a single association, JobActivities.
 * The association is read as an AssociationList, optionally with a refresh flag, and replaced with
 * or without a state value.
 */
package com.ralnoro.metadata;

@Deprecated
public interface AbstractJob extends Transformation {
  public static final String ASSOCIATION_JOBACTIVITIES_NAME = "JobActivities";
  
  @Override
  public abstract void initializeRequiredObjects();
  
  @Override
  public abstract void initializePredObjects();
  
  public abstract AssociationList getJobActivities()
    throws MdException;
  
  public abstract AssociationList getJobActivities(boolean refresh)
    throws MdException;
  
  public abstract void setJobActivities(AssociationList associations);
  
  public abstract void setJobActivities(AssociationList associations, int state);
}
