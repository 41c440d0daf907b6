/*
 * Checked exception that GroovyLauncher uses to wrap reflection or Groovy failures while parsing,
 * loading or instantiating classes.
 */
package com.ralnoro.ssn.utils;

public class GroovyClassLoadingException extends Exception {


	public GroovyClassLoadingException() {
	}


	public GroovyClassLoadingException(String message) {
		super(message);
	}

	
	public GroovyClassLoadingException(Throwable cause) {
		super(cause);
	}

	public GroovyClassLoadingException(String message, Throwable cause) {
		super(message, cause);
	}

}
