package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.metadata.Root;

import java.util.Properties;

/**
 * Supplies modeled properties read from metadata.
 */
public interface ModeledPropertyInterface
{

	/** 
 	 * Returns the metadata values of the associated modeled property.
	 * @param root metadata object to read from
	 */
	public Properties getModeledProperties(Root root);

}
