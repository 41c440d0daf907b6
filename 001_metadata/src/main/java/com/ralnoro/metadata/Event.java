/*
 * An event in the metadata model, declared as a deprecated PrimaryType subtype. It holds a
 * condition and an event role as strings and links to event brokers and transforms. Each string
 * attribute is read through value, state and max-length getters and written through setters with
 * an optional state argument. All three associations are multi-valued AssociationList links with
 * getRepositoryObj getter overloads. TriggeredTransforms and TriggeringTransforms are separate
 * associations, so each is read and set on its own.
 */
package com.ralnoro.metadata;

/**************************************************************
 * Event interface
 **************************************************************/
@Deprecated
public interface Event extends PrimaryType {
	public final static String ATTRIBUTE_CONDITION_NAME = "Condition";
	public final static String ATTRIBUTE_EVENTROLE_NAME = "EventRole";
	public final static String ASSOCIATION_EVENTBROKERS_NAME = "EventBrokers";
	public final static String ASSOCIATION_TRIGGEREDTRANSFORMS_NAME = "TriggeredTransforms";
	public final static String ASSOCIATION_TRIGGERINGTRANSFORMS_NAME = "TriggeringTransforms";

	public void initializeRequiredObjects();
	public void initializePredObjects();

	/**
	 * The condition is returned as a plain String. This interface places no constraint on its
	 * syntax.
	 */
	public String getCondition ();
	public int getConditionState();
	public int getConditionMaxLength();

	public String getEventRole ();
	public int getEventRoleState();
	public int getEventRoleMaxLength();

	public AssociationList getEventBrokers()  throws MdException;
	public AssociationList getTriggeredTransforms()  throws MdException;
	public AssociationList getTriggeringTransforms()  throws MdException;

	public AssociationList getEventBrokers(
		boolean getRepositoryObj)  throws MdException;
	public AssociationList getTriggeredTransforms(
		boolean getRepositoryObj)  throws MdException;
	public AssociationList getTriggeringTransforms(
		boolean getRepositoryObj)  throws MdException;

	public void setCondition(String dataValue);
	public void setCondition(String dataValue, int dataState);
	public void setConditionState(int dataValue);

	public void setEventRole(String dataValue);
	public void setEventRole(String dataValue, int dataState);
	public void setEventRoleState(int dataValue);

	public void setEventBrokers(AssociationList dataValue);
	public void setEventBrokers(AssociationList dataValue, int dataState);

	public void setTriggeredTransforms(AssociationList dataValue);
	public void setTriggeredTransforms(AssociationList dataValue, int dataState);

	public void setTriggeringTransforms(AssociationList dataValue);
	public void setTriggeringTransforms(AssociationList dataValue, int dataState);
}
