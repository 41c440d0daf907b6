package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.tools.webappconfig.util.Logger;

import java.util.HashMap;

import org.apache.tools.ant.Task;

/**
 * Provides a singleton implementation of a ModeledPropertyInterface instances.
 */
public class ModeledPropertyFactory
{

	/**
	 * Cache of instances keyed by class name. The map is not synchronized.
	 */
	private static HashMap classNames = new HashMap();

	/**
	 * Return the singleton object of a ModeledPropertyInterface class.
	 * @param  className the name of the class to instantiate.
	 * @return ModeledPropertyInterface the ModeledPropertyInterface loaded.
	 */
	public static ModeledPropertyInterface getInstance(String className)
	{
		return getInstance(className, null);
	}

	/**
	 * Return the singleton object of a ModeledPropertyInterface class.
	 * @param  className the name of the class to instantiate.
	 * @param task the task used when logging errors.
	 * @return ModeledPropertyInterface the ModeledPropertyInterface loaded.
	 */
	public static ModeledPropertyInterface getInstance(String className, Task task)
	{
		ModeledPropertyInterface modeledProperty = (ModeledPropertyInterface)classNames.get(className);
		if (modeledProperty == null)
		{
			Class myClass;
			try
			{
				myClass = Class.forName(className);
			}
			catch (ClassNotFoundException e)
			{
				Logger.log(0, task, "ModeledClass " + className + " could not be found.");
				return null;
			}
			try
			{
				// The class is instantiated twice. The first instance is used only for the type
				// check, and the second is the one cached.
				Object instance = myClass.newInstance();
				// A class that does not implement ModeledPropertyInterface is not cached, and null
				// is returned without logging.
				if (instance instanceof ModeledPropertyInterface)
				{
					modeledProperty = (ModeledPropertyInterface)myClass.newInstance();
					classNames.put(className, modeledProperty);
				}
			}
			catch (InstantiationException e)
			{
				Logger.log(0, task, "ModeledClass " + className + " could not be instantiated.");
				return null;
			}
			catch (IllegalAccessException e)
			{
				Logger.log(0, task, "ModeledClass " + className + " could not be found.");
				return null;
			}
		}
		return modeledProperty;
	}

	/**
	 * Delete the contents of the factory.
	 */
	public void destroy()
	{
		// This is an instance method that clears static state. After it runs, any getInstance call
		// fails with a NullPointerException.
		classNames.clear();
		classNames = null;
	}
}
