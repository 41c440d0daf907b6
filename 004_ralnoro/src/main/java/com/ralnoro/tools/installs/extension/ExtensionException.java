package com.ralnoro.tools.installs.extension;

/** The extension registry cannot be read, or a file type cannot be registered. */
public class ExtensionException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * cause is null when the failure is a check of this package rather than a caught exception.
	 */
	public ExtensionException(String message, Throwable cause) {
		super(message, cause);
	}
}
