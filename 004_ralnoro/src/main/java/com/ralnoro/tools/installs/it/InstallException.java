/*
 * Unchecked installation failure that carries a severity code, the task that raised it and a
 * separate log message. logString builds a severity-specific preamble followed by the log message,
 * then appends the source task's description when one exists.
 */
package com.ralnoro.tools.installs.it;

import com.ralnoro.tools.installs.it.tasks.InstallationTask;

public class InstallException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * The severity codes run from 0 to 4. logString has a preamble only for these five values.
	 */
	public static final int REMEDIATION_POSSIBLE = 0;
	public static final int UNRECOVERABLE_SYSTEM_ISSUE = 1;
	public static final int UNRECOVERABLE_PACKAGE_ISSUE = 2;
	public static final int UNRECOVERABLE_TOOL_ISSUE = 3;
	public static final int USER_CANCELLED = 4;
	
	/**
	 * This default applies until a constructor runs. The no-argument constructor replaces it with
	 * REMEDIATION_POSSIBLE, and the full constructor replaces it with the given severity.
	 */
	private int _severity = UNRECOVERABLE_TOOL_ISSUE;
	private InstallationTask _source;
	private String _logMessage;

	/**
	 * Creates an empty <code>InstallException</code>.
	 */
	public InstallException() {
		super();
		setSeverity(REMEDIATION_POSSIBLE);
	}

	public InstallException(int severity, InstallationTask source, String message, String logMessage, Throwable originalException) {
		super(message,originalException);
		setSeverity(severity);
		setSource(source);
		setLogMessage(logMessage);
	}
	
	public String logString() {
		StringBuffer retval = new StringBuffer();
		
		// A severity outside 0 to 4 adds no preamble, so only the task information, if any,
		// appears. A null log message is appended as the text "null".
		if (getSeverity() == REMEDIATION_POSSIBLE) {
			retval.append("There is a problem with the package being installed.  User remediation may be possible:\n"+getLogMessage());
		} else if (getSeverity() == UNRECOVERABLE_PACKAGE_ISSUE) {
			retval.append("There is a problem with the package being installed:  "+getLogMessage());
		} else if (getSeverity() == UNRECOVERABLE_SYSTEM_ISSUE) {
			retval.append("There is a problem that seems to be related to the system running the install:  "+getLogMessage());			
		} else if (getSeverity() == UNRECOVERABLE_TOOL_ISSUE) {
			retval.append("There is a problem that seems to be an issue with the installer:  "+getLogMessage());
		} else if (getSeverity() == USER_CANCELLED) {
			retval.append("The user cancelled installation.  "+getLogMessage());
		}
		// The task section is added only when there is a source task and its descriptionForLog is
		// not null.
		if (getSource() != null) {
			String taskInfo = getSource().descriptionForLog();
			if (taskInfo != null) {
				retval.append("\nAdditional information about the task which threw the exception is shown below:\n"+taskInfo);
			}
		}
		
		return retval.toString();
	}

	// Accessor for the property "_severity"
	public int getSeverity() {
		return _severity;
	}

	// Setter for the property "_severity"
	public void setSeverity(int severity) {
		this._severity = severity;
	}

	// Accessor for the property "_source"
	public InstallationTask getSource() {
		return _source;
	}

	// Setter for the property "_source"
	public void setSource(InstallationTask source) {
		this._source = source;
	}

	public String getLogMessage() {
		return _logMessage;
	}

	public void setLogMessage(String logMessage) {
		this._logMessage = logMessage;
	}

}
