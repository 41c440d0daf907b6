/*
 * Handles the installer's failure and status callbacks without a GUI. Messages and stack traces go
 * to the log4j logger inherited from MITView, and confirmation messages are dropped. Fatal paths
 * end in doSystemExit, which records the failure on the controller's SAS controller when a
 * controller is set and then throws an Exception. The caller's stack unwinds instead of the JVM
 * stopping. The rollback outcome methods also throw after logging, so those outcomes surface to
 * the caller as exceptions too.
 */
package com.ralnoro.tools.installs.it.view;

import java.io.File;

public class HeadlessView extends MITView {
	private String _logReference = null;

	/**
	 * Logs a rollback failure.
	 * @param message failure description
	 * @param t cause, may be null
	 * @return always true
	 */
	public boolean rollbackFailurePrompt( String message, Throwable t ) {
		log.fatal( message );
		if ( t != null ) {
			log.fatal( t );
			log.fatal( t );
			// Writes each stack frame as its own fatal log entry so the whole trace appears in the
			// log.
			StackTraceElement[] elements = t.getStackTrace(); 
			for ( int i = 0 ; i < elements.length ; i++ ) {
				log.fatal( elements[ i ] );
			}
		}
		return true;
	}

	public void applicationFailure( Exception exc ) throws Exception {

	}

	/**
	 * Builds and caches the text that points the user at the log file. The text is set only when
	 * addPrefix is true and the log4j.appender.LogFile.file system property names an existing
	 * file. Otherwise an empty string is cached, and because the field is then non-null, later
	 * calls return it without checking again.
	 */
	public String logReference( boolean addPrefix ) {
		if ( _logReference == null &&  addPrefix ) {
			String logFileFullPath = System.getProperty( "log4j.appender.LogFile.file" );
			if ( logFileFullPath != null && new File( logFileFullPath ).isFile() ) {
				_logReference = getBundle().messageString( "SwingView.SeeLog" ) + ":\n" + System.getProperty( "log4j.appender.LogFile.file" );
			}
		}
		if (_logReference == null) {
			_logReference = new String();
		}
		return _logReference;
	}

	public void improperConfiguration( String message, Exception e ) throws Exception {
		log.fatal( message );
		if ( e != null ) {
			log.fatal( e );
			StackTraceElement[] elements = e.getStackTrace(); 
			for ( int i = 0 ; i < elements.length ; i++ ) {
				log.fatal( elements[ i ] );
			}
		}
		doSystemExit(1);
	}

	public void installationUnnecessary(String message) throws Exception {
		log.fatal( message );
		doSystemExit(0);
	}

	public void displayConfirmationMessage( String message, int messageType ) {
		this.displayConfirmationMessage( message, messageType, null, false, null );
	}

	/**
	 * Headless runs show nothing, so the five-argument form, which the two-argument form forwards
	 * to, has an empty body.
	 */
	public void displayConfirmationMessage( String message, int messageType, String titleMsg, boolean exitFlag, Integer exitCode ) {
	}

	public void setupFailure( String message, Exception e ) throws Exception {
		log.fatal( message );
		if ( e != null ) {
			log.fatal( e );
			StackTraceElement[] elements = e.getStackTrace(); 
			for ( int i = 0 ; i < elements.length ; i++ ) {
				log.fatal( elements[ i ] );
			}
		}
		doSystemExit(1);
	}
	
	/**
	 * Throws without logging failureList.
	 */
	public void packageVerificationFailure( String failureList ) throws Exception {
		throw new Exception("Install Failure");
	}

	public String getLogReference() {
		return _logReference;
	}

	public void setLogReference( String logReference ) {
		this._logReference = logReference;
	}

	public void exitWithoutRollback() {
		log.fatal( "Failure occurred with no rollbacks.  Exiting..." );
		System.out.println( getBundle().getString( "SwingView.ErrorOccurred" ) + ".  " + getBundle().getString( "Common.Exiting" ) );
		// Without a controller nothing is recorded. Only a hotfix run ends the JVM here, with
		// status -1; other runs return normally.
		if ( getController() != null ) {
			getController().getSASController().recordInstallFailure();
			if ( getController().isHotfix() ) {
				System.exit( -1 );
			}
		}
	}
	
	/**
	 * Does not stop the JVM: the thrown exception carries the failure back to the caller whatever
	 * returnCode is passed.
	 */
	public void doSystemExit( int returnCode ) throws Exception {
		if ( getController() != null ) {
			getController().getSASController().recordInstallFailure();
		}
		throw new Exception("Install Failure");
	}
	
	public void rollbackSuccessful() throws Exception {
		super.rollbackSuccessful();
	    log.warn("Install failed but rollback was successful, exiting with error code -3");
		throw new Exception("Install failed but rollback was successful, exiting with error code -3");
	}
	
	public void rollbackUnsuccessful() throws Exception {
		super.rollbackUnsuccessful();
	    log.warn("Install failed and rollback was not successful, exiting with error code -4");
		throw new Exception("Install failed and rollback was not successful, exiting with error code -4");
	}

}
