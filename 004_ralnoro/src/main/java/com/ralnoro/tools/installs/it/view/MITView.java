/*
 * Base view for the installer in which every failure and message callback is a no-op, so a
 * subclass overrides only the ones it handles. The logger and both resource bundles are keyed on
 * getClass(), so a subclass instance uses its own class's logger name and resources. The
 * controller is set by the constructor or by setController, and it stays null with the no-argument
 * constructor.
 */
package com.ralnoro.tools.installs.it.view;

import com.ralnoro.tools.installs.it.Controller;

import org.apache.log4j.Logger;

public class MITView {
	protected Logger log = Logger.getLogger( getClass().getName() );

	protected SSNResource _bundle = new SSNResource( getClass() );
	protected SSNResource _enBundle = SSNResource.EnglishResource( getClass() );
	protected Controller _controller;
	
	public MITView() {
	}
	
	public MITView( Controller cl ) {
		setController( cl );
	}

	public boolean rollbackFailurePrompt( String message, Throwable t ) { 
		return true; 
	}
	public void improperConfiguration(String message, Exception e ) throws Exception {}

	public void setupFailure( String message, Exception e ) throws Exception {}

	public void packageVerificationFailure( String failureList ) throws Exception {}
	
	public void applicationFailure( Exception exc ) throws Exception {}

	public void displayConfirmationMessage( String message, int messageType ) {}

	public void displayConfirmationMessage( String message, int messageType, String titleMsg, boolean exitFlag, Integer exitCode ) {}

	public SSNResource getBundle() {
		return _bundle;
	}

	public void setBundle( SSNResource bundle ) {
		this._bundle = bundle;
	}

	/**
	 * Shorthand for logReference(true); this base version returns null.
	 */
	public String logReference() {
		return logReference( true );
	}
	
	public String logReference( boolean addPrefix ) {
		return null;
	}

	public void exitWithoutRollback() {
	}

	public void rollbackSuccessful() throws Exception {
	}
	
	public void rollbackUnsuccessful() throws Exception {
	}
	
	public Controller getController() {
		return _controller;
	}

	public void setController( Controller cl ) {
		this._controller = cl;
	}

}
