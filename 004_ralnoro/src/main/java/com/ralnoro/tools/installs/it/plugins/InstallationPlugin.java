/*
 * Abstract base for installation tasks that adds a log-description hook, a logger and two resource
 * bundles, each keyed to the concrete subclass through getClass() when the fields are initialized;
 * the setters let a caller replace either bundle after construction.
 */
package com.ralnoro.tools.installs.it.plugins;

import com.ralnoro.tools.installs.it.tasks.InstallationTask;
import com.ralnoro.tools.installs.it.view.SSNResource;

import org.apache.log4j.Logger;

/**
 * Base class for installation plugins, providing resource bundles and a
 * logger.
 */
public abstract class 	InstallationPlugin 
		extends 		InstallationTask {
	
	public abstract String descriptionForLog();
	
	protected SSNResource _bundle = new SSNResource(getClass());
	protected SSNResource _enBundle = SSNResource.EnglishResource(getClass());
	/**
	 * Named after the concrete subclass, not this base class; a subclass field also called log
	 * hides this one.
	 */
	protected Logger log = Logger.getLogger(getClass().getName());
	
	public SSNResource getBundle() {
		return _bundle;
	}
	
	public void setBundle(SSNResource bundle) {
		_bundle = bundle;
	}
	
	public SSNResource getEnBundle() {
		return _enBundle;
	}
	
	public void setEnBundle(SSNResource enBundle) {
		_enBundle = enBundle;
	}
	
}
