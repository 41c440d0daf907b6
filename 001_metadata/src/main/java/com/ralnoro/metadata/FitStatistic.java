/*
 * A deprecated SecondaryType subtype that holds a fit statistic value as a double and a string
 * role, and is owned through an OwningTarget association. The double value has only value and
 * state getters and can be set from a double or a String. The role adds a max-length getter. The
 * owner can be read or set either as a list or as a single Target.
 */
package com.ralnoro.metadata;

/**************************************************************
 * FitStatistic interface
 **************************************************************/
@Deprecated
public interface FitStatistic extends SecondaryType {
	public final static String ATTRIBUTE_FITSTATISTICVALUE_NAME = "FitStatisticValue";
	public final static String ATTRIBUTE_ROLE_NAME = "Role";
	public final static String ASSOCIATION_OWNINGTARGET_NAME = "OwningTarget";

	public void initializeRequiredObjects();
	public void initializePredObjects();

	public double getFitStatisticValue ();
	public int getFitStatisticValueState();

	public String getRole ();
	public int getRoleState();
	public int getRoleMaxLength();

	public AssociationList getOwningTargets() throws MdException;
	public Target getOwningTarget() throws MdException;

	public AssociationList getOwningTargets(boolean getRepositoryObj) throws MdException;

	public void setFitStatisticValue(double dataValue);
	public void setFitStatisticValue(double dataValue, int dataState);
	/**
	 * These String setters let the double value be set from text.
	 */
	public void setFitStatisticValue(String dataValue);
	public void setFitStatisticValue(String dataValue, int dataState);
	public void setFitStatisticValueState(int dataValue);

	public void setRole(String dataValue);
	public void setRole(String dataValue, int dataState);
	public void setRoleState(int dataValue);

	public void setOwningTargets(AssociationList dataValue);
	public void setOwningTargets(AssociationList dataValue, int dataState);
	public void setOwningTarget(Target dataValue);
}
