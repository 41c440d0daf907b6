/*
 * Unchecked exception raised by the hotfix index code; the optional path names the file involved,
 * and getLogMessage joins its formatted message with that of its cause.
 */
package com.ralnoro.ssn;

public class HotFixIndexException extends RuntimeException {
   
	private static final long serialVersionUID = 1L;
	/**
	 * Set only by the three-argument constructor and null otherwise.
	 */
	private String path;
	
	public String getPath() {
		return path;
	}
	
	public HotFixIndexException() {
        super();
    }

    public HotFixIndexException(String message, Throwable cause) {
        super(message, cause);
    }

    public HotFixIndexException(String message) {
        super(message);
    }

    public HotFixIndexException(Throwable cause) {
        super(cause);
    }
    
    public HotFixIndexException(String message, Throwable cause, String mypath){
    	super(message,cause);
    	path = mypath;
    }
    
    public String getLogMessage() {
    	String logMsg = Logging.getFormattedLogMsg(this);
    	Throwable cause = getCause();
    	if (cause != null) {
    		// The cause's text follows a blank-line separated heading.
    		logMsg = logMsg + "\n\nCaused by:\n\n" + Logging.getFormattedLogMsg(cause);
    	}
    	return logMsg;
    }
}
