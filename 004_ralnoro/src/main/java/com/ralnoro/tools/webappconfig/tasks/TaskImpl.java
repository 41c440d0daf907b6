package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.tools.webappconfig.propertymgmt.AbstractPropertyPreprocessor;
import com.ralnoro.tools.webappconfig.propertymgmt.FileListPropertySource;
import com.ralnoro.tools.webappconfig.propertymgmt.PropertyMap;
import com.ralnoro.tools.webappconfig.propertymgmt.PropertySourceInterface;
import com.ralnoro.tools.webappconfig.propertymgmt.PropertySourceList;
import com.ralnoro.tools.webappconfig.util.CommonUtils;
import com.ralnoro.tools.webappconfig.util.ErrorHandling;
import com.ralnoro.tools.webappconfig.util.Logger;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.TaskContainer;

/**
 * The base class from which all task implementations are derived.
 */
public abstract class TaskImpl extends Task implements TaskInterface, TaskContainer
{
	/********************
	 * Abstract Methods *
	 ********************/

	/**
	 * Do the actual work of the task.
	 *
	 * @return true if work succeeded.
	 * @throws WebAppConfigException if an error during processing occurs.
	 */
	protected abstract boolean doWork() throws WebAppConfigException;

	/*********
	 * Implementation of Ant Requirements
	 *********/

	/**
	 * Construct a task.
	 */
	protected TaskImpl()
	{
		super();
	}

	/**
	 * Makes this Ant task available to Ant
	 */
	public void execute() throws BuildException
	{
		// A false result from performWork becomes a BuildException with no message; errors already
		// logged by process travel only as the cause of the wrapped exception.
		boolean rval = false;

		try
		{
			rval = performWork();
		}
		catch (final WebAppConfigException e)
		{
			throw new BuildException(e);
		}

		if (false == rval)
		{
			throw new BuildException();
		}
	}

	/**
	 * Executes all the work of the task.
	 *
	 * @return true if the task executed successfully.
	 * @throws WebAppConfigException if an error occurs while processing.
	 */
	public final boolean performWork() throws WebAppConfigException
	{
		// The attributes collected by the setters are passed read-only, so a task cannot alter its
		// own initial parameters while processing.
		return process(Collections.unmodifiableMap(_initialParams));
	}

	/***
	 * Parse Ant attributes
	 */

	/**
	 * Sets the caseinsensitive attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setCaseinsensitive(final String arg)
	{
		// Attribute setters store the literal string; interpretation happens later through
		// getValue and getValueAsBool against the map given to process.
		addParameter(TaskInterface.CASE_INSENSITIVE_ATTR, arg);
	}

	/**
	 * Sets the checkXerces attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setCheckXerces(final String arg)
	{
		addParameter(TaskInterface.CHECK_XERCES_ATTR, arg);
	}

	/**
	 * Sets the clean attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setClean(final String arg)
	{
		addParameter(TaskInterface.CLEAN_ATTR, arg);
	}

	/**
	 * Sets the context attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setContext(final String arg)
	{
		addParameter(TaskInterface.CONTEXT_ATTR, arg);
	}

	/**
	 * Sets the definitions attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setDefinitions(final String arg)
	{
		addParameter(TaskInterface.DEFINITIONS_ATTR, arg);
	}

	/**
	 * Set the destDirMacros attribute.
	 *
	 * @param arg the attribute value.
	 */
	public final void setDestDirMacros(final String arg)
	{
		addParameter(TaskInterface.DESTINATION_DIRECTORY_MACROS_ATTR, arg);
	}

	/**
	 * Set the destFileMacros attribute.
	 *
	 * @param arg the attribute value.
	 */
	public final void setDestFileMacros(final String arg)
	{
		addParameter(TaskInterface.DESTINATION_FILE_MACROS_ATTR, arg);
	}

	/**
	 * Sets the destination attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setDestination(final String arg)
	{
		addParameter(TaskInterface.DESTINATION_ATTR, arg);
	}

	/**
	 * Sets the directory attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setDirectory(final String arg)
	{
		addParameter(TaskInterface.DIRECTORY_ATTR, arg);
	}

	/**
	 * Sets the excluded attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setExcluded(final String arg)
	{
		addParameter(TaskInterface.EXCLUDED_ATTR, arg);
	}

	/**
	 * Sets the failonerror attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setFailOnError(final String arg)
	{
		addParameter(TaskInterface.FAIL_ON_ERROR_ATTR, arg);
	}

	/**
	 * Sets the files attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public void setFiles(final String arg)
	{
		addParameter(TaskInterface.FILES_ATTR, arg);
	}

	/**
	 * Sets the checkdirs attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setCheckdirs(final String arg)
	{
		addParameter(TaskInterface.CHECK_DIRS_ATTR, arg);
	}

	/**
	 * Sets the fixups attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setFixups(final String arg)
	{
		addParameter(TaskInterface.FIXUPS_ATTR, arg);
	}

	/**
	 * Sets the iftrue attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setIftrue(final String arg)
	{
		addParameter(TaskInterface.IF_TRUE_ATTR, arg);
	}

	/**
	 * Sets the move attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setMove(final String arg)
	{
		addParameter(TaskInterface.MOVE_ATTR, arg);
	}

	/**
	 * Sets the name attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setName(final String arg)
	{
		// The name is kept apart from the parameter map and is used only for the informational
		// message logged before doWork runs.
		_name = arg;
	}

	/**
	 * Sets the namespace attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setNamespace(final String arg)
	{
		addParameter(TaskInterface.NAMESPACE_ATTR, arg);
	}

	/**
	 * Sets the negate attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setNegate(final String arg)
	{
		addParameter(TaskInterface.NEGATE_ATTR, arg);
	}

	/**
	 * Sets the onerror attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setOnerror(final String arg)
	{
		addParameter(TaskInterface.ON_ERROR_ATTR, arg);
	}

	/**
	 * Sets the optional attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setOptional(final String arg)
	{
		addParameter(TaskInterface.OPTIONAL_ATTR, arg);
	}

	/**
	 * Sets the picklist attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setPicklist(final String arg)
	{
		addParameter(TaskInterface.PICKLIST_ATTR, arg);
	}

	/**
	 * Sets the properties attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setProperties(final String arg)
	{
		addParameter(TaskInterface.PROPERTIES_ATTR, arg);
	}

	/**
	 * Sets the property attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setProperty(final String arg)
	{
		addParameter(TaskInterface.PROPERTY_ATTR, arg);
	}

	/**
	 * Sets the propertyname attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setPropertyname(final String arg)
	{
		addParameter(TaskInterface.PROPERTYNAME_ATTR, arg);
	}

	/**
	 * Set the propsFileName attribute.
	 *
	 * @param arg the attribute value.
	 */
	public final void setPropsFileName(final String arg)
	{
		addParameter(TaskInterface.PROPERTIES_FILE_NAME_ATTR, arg);
	}

	/**
	 * Sets the recurse attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setRecurse(final String arg)
	{
		addParameter(TaskInterface.RECURSE_ATTR, arg);
	}

	/**
	 * Sets the required attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setRequired(final String arg)
	{
		addParameter(TaskInterface.REQUIRED_ATTR, arg);
	}

	/**
	 * Sets the source attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setSource(final String arg)
	{
		addParameter(TaskInterface.SOURCE_ATTR, arg);
	}

	/**
	 * Sets the sourceDirs attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setSourceDirs(final String arg)
	{
		addParameter(TaskInterface.SOURCE_DIRECTORIES_ATTR, arg);
	}

	/**
	 * Sets the sourceFiles attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setSourceFiles(final String arg)
	{
		addParameter(TaskInterface.SOURCE_FILES_ATTR, arg);
	}

	/**
	 * Set the stripRootContext attribute.
	 *
	 * @param arg the attribute value.
	 */
	public final void setStripRootContext(final String arg)
	{
		addParameter(TaskInterface.STRIP_ROOT_CONTEXT_ATTR, arg);
	}

	/**
	 * Sets the value attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setValue(final String arg)
	{
		addParameter(TaskInterface.VALUE_ATTR, arg);
	}

	/**
	 * Sets the war attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setWar(final String arg)
	{
		addParameter(TaskInterface.WAR_ATTR, arg);
	}

	/**
	 * Sets the warfile attribute.
	 *
	 * @param arg the attribute's value.
	 */
	public final void setWarfile(final String arg)
	{
		// Nested tasks are accepted so Ant can build the element, but they are discarded and never
		// executed.
		addParameter(TaskInterface.WAR_FILE_ATTR, arg);
	}

	/***
	 * Add child tasks
	 */

	/**
	 * Add a task as a sub-element of this task.
	 *
	 * @param nestedTask new task
	 */
	public void addTask(final Task nestedTask)
	{
	}

	/***
	 * Property methods
	 */

	/**
	 * Gets a property value.
	 *
	 * @param propertyName the name of the property to retrieve
	 */
	public final String getProperty(final String propertyName)
	{
		// System properties win over Ant project properties; a system property that is empty falls
		// through to the project lookup.
		String rval = System.getProperty(propertyName);

		if (CommonUtils.isEmpty(rval))
		{
			final Project myProject = getProject();

			if (null != myProject)
			{
				rval = myProject.getProperty(propertyName);
			}
		}

		return rval;
	}

	/**
	 * Sets a property value.
	 *
	 * @param propertyName the name of the property to set
	 * @param value the value to which the property should be set.
	 */
	public final void setProperty(final String propertyName, final String value)
	{
		// Properties are write-once: an existing non-empty value is kept, and a different new
		// value only produces a warning.
		final String oldValue = getProperty(propertyName);

		if (!CommonUtils.isEmpty(oldValue))
		{
			if (!oldValue.equals(value))
			{
				Logger.log(Project.MSG_WARN, this, ErrorHandling.generateCannotRedefinePropertyErrorMessage(this,
																											propertyName));
			}

			return;
		}

		final Project myProject = getProject();

		if (null != myProject)
		{
			// setNewProperty is used when a project exists, so Ant's own rule against overriding
			// properties also applies.
			myProject.setNewProperty(propertyName, value);
		}
		else
		{
			// Without a project, the value lands in JVM-wide system properties, visible to every
			// later task in the same process.
			System.setProperty(propertyName, value);
		}
	}

	/**
	 * Adds an Ant attribute to the map of initial parameters
	 *
	 * @param paramName the name of the parameter
	 * @param paramValue the value of the parameter
	 */
	protected void addParameter(final String paramName, final String paramValue)
	{
		// A repeated attribute replaces the earlier value for the same key.
		_initialParams.put(paramName, paramValue);
	}

	/*********
	 * Executing tasks
	 *********/

	/**
	 * Call another task.
	 *
	 * @param task the task to call.
	 * @param parameters the parameters to pass to the task's <code>process()</code> method.
	 * @return true if the task executed successfully.
	 * @throws WebAppConfigException if an error occurs while processing.
	 */
	protected final boolean callTask(final TaskImpl task, final Map parameters) throws WebAppConfigException
	{
		// The called task inherits this task's project and task name so its logging and property
		// lookups behave as if it were this task.
		task.setProject(getProject());
		task.setTaskName(getTaskName());

		// The child is run through process directly, so its own iftrue conditions still apply but
		// its initial attributes are ignored.
		return task.process(parameters);
	}

	/**
	 * Performs all the work this task is supposed to accomplish.
	 *
	 * @param params parameters and properties the task may require to accomplish its work.
	 * @return true if the task executed successfully.
	 * @throws WebAppConfigException if an error occurs while processing.
	 */
	public final boolean process(final Map params) throws WebAppConfigException
	{
		// The map is stored before the conditions are checked because meetsAllConditions and every
		// getValue read from it.
		_params = params;

		try
		{
			// A task whose iftrue conditions fail is skipped and still reports success.
			return meetsAllConditions() ? _doWork() : true;
		}
		catch (final WebAppConfigException e)
		{
			Logger.log(Project.MSG_ERR, this, e);
			// Configuration errors are logged here and rethrown, so callers see both the log entry
			// and the exception.
			throw e;				
		}
		catch (final Throwable t)
		{
			WebAppConfigException.logUnexpectedException(this, t);
			// Any other throwable, including runtime errors, is logged and turned into a plain
			// failure instead of propagating.
			return false;
		}		
	}

	/*********
	 * Helpers
	 *********/

	/**
	 * Indicates whether a parameter exists.
	 *
	 * @param name the of the parameter for which to search
	 * @return true if the parameter exists, false otherwise.
	 */
	protected final boolean paramExists(final String name)
	{
		return _params.containsKey(name);
	}

	/**
	 * Retrieves the value of a parameter.
	 * 
	 * @param name the name of the parameter for which to return a value.
	 * @return the parameter's value from the parameter map.
	 */
	protected final String getValue(final String name) throws WebAppConfigException
	{
		// A missing parameter and an empty one are treated alike: both raise a missing-parameter
		// error.
		final String value = CommonUtils.getParameter(_params, name);

		if (CommonUtils.isEmpty(value))
		{
			throw new WebAppConfigException(ErrorHandling.generateMissingParameterErrorMessage(this, name), null);
		}

		return value;
	}

	/**
	 * Retrieves the value of a parameter, with fallback support.
	 * <p>
	 * If a parameter is defined both in an older form and a newer form, for example, "name" and "newName", this
	 * method first searches for the newer form, "newName", and, if that form was not found, searches for the older form,
	 * "name". The older form is obviously deprecated.
	 * </p>
	 *
	 * @param preferredName the preferred (i.e., newer) name to use for the parameter.
	 * @param deprecatedName the deprecated (i.e., older) name to use if the preferred name was not found.
	 * @return the parameter's value from the parameter map.
	 * @throws WebAppConfigException if neither the newer nor older form of the parameter was found.
	 */
	protected final String getValue(final String preferredName,
									final String deprecatedName) throws WebAppConfigException
	{
		String value = CommonUtils.getParameter(_params, preferredName);

		if (CommonUtils.isEmpty(value))
		{
			// The deprecated name is consulted only when the preferred one is absent or empty, and
			// using it logs a warning.
			value = CommonUtils.getParameter(_params, deprecatedName);

			if (CommonUtils.isEmpty(value))
			{
				// The error names only the preferred parameter, even though both names were tried.
				throw new WebAppConfigException(ErrorHandling.generateMissingParameterErrorMessage(this,
																								   preferredName),
												null);
			}

			Logger.log(Project.MSG_WARN, this,
					   ErrorHandling.generateDeprecatedAttributeWarningMessage(this, preferredName, deprecatedName));
		}

		return value;
	}

	/**
	 * Retrieves the value of a parameter, as a boolean value.
	 * 
	 * @param name the name of the parameter for which to return a value.
	 * @param defaultValue the value to assign if the parameter does not exist or was invalid.
	 * @return the parameter's value from the parameter map.
	 */
	protected final boolean getValueAsBool(final String name, final boolean defaultValue)
	{
		// Missing or unparseable values fall back to defaultValue, as decided by
		// CommonUtils.isSet.
		return CommonUtils.isSet(CommonUtils.getParameter(_params, name), defaultValue);		
	}		

	/***
	 * Private helpers
	 */

	/**
	 * Performs the actual work of the task.
	 *
	 * @return true if the task executed successfully.
	 * @throws WebAppConfigException if an error occurs while processing.
	 */
	private boolean _doWork() throws WebAppConfigException
	{
		if (null != _name)
		{
			Logger.log(Project.MSG_INFO, this, ErrorHandling.generateExecutingTaskInfoMessage(this, _name));
		}

		return doWork();
	}

	/**
	 * Indicates whether the necessary conditions for this task to execute are met.
	 * @return true if all conditions are satisfied.
	 */
	private boolean meetsAllConditions()
	{
		// With no iftrue parameter the parsed list is expected to be empty, so every task runs by
		// default.
		final String[] variables = CommonUtils.parseCommaDelimitedInput((String) _params.get(TaskInterface.IF_TRUE_ATTR));

		for (int i = 0; i < variables.length; i++)
		{
			String variable = variables[i];
			boolean negate = false;

			// Each leading "!" flips the sense, so "!!flag" is the same as "flag" and "!!!flag"
			// the same as "!flag".
			while (variable.startsWith("!"))
			{
				variable = variable.substring(1);
				negate = !negate;
			}

			// The name itself is tested with default true, and the first false entry stops the
			// check, so all entries must hold.
			boolean rval = CommonUtils.isSet(variable, true);

			if (negate)
			{
				rval = !rval;
			}

			if (!rval)
			{
				return false;
			}
		}

		return true;
	}

	/***
	 * Properties
	 */

	/**
	 * Returns a set of properties specified in the parameterName task attribute, else the set of properties specified in
	 * the alternateName task attribute, else the set of properties contained in a nested propertysourcelist element in
	 * this task, else an empty set of properties.
	 * <p>
	 * This method provides a standard algorithm for reading properties supplied either via a task attribute or a nested
	 * propertysource list. A preprocessor may optionally be supplied to process properties as they are read.
	 * </p>
	 *
	 * @param preprocessor an optional preprocessor to use to transform the properties as they are read.
	 * @param parameterName the name of the attribute which indicates which properties to read.
	 * @param alternateParameterName the name of an alternate attribute which may also indicate which properties to read.
	 * @return a PropertyMap containing the resolved properties.
	 * @throws WebAppConfigException any error that occurs.
	 */
	protected PropertyMap readProperties(final AbstractPropertyPreprocessor preprocessor,
										 final String parameterName,
										 final String alternateParameterName) throws WebAppConfigException
	{
		if (paramExists(parameterName))
		{
			// A source named by attribute replaces any nested propertysourcelist for the rest of
			// this task's life.
			_propertySource = new FileListPropertySource(this, getValue(parameterName), preprocessor);
			return resolveProperties();
		}

		if (paramExists(alternateParameterName))
		{
			// Reached only when the preferred attribute is absent, so this lookup finds the
			// alternate name and logs the deprecation warning.
			_propertySource = new FileListPropertySource(this, getValue(parameterName, alternateParameterName),
														 preprocessor);
			return resolveProperties();
		}

		if (null != _propertySource)
		{
			if (null != preprocessor)
			{
				// A null preprocessor leaves whatever preprocessor the nested source already had.
				_propertySource.setPreprocessor(preprocessor);
			}

			return resolveProperties();
		}

		// With neither attribute nor nested list, the shared empty map is returned instead of a
		// new one.
		return PropertyMap.EMPTY_PROPERTY_MAP;
	}

	/**
	 * Return the property source object currently being used by this task.
	 *
	 * @return the property source.
	 */
	protected final PropertySourceInterface getPropertySource()
	{
		return _propertySource;
	}

	/**
	 * Resolves the property source into an actual map of properties.
	 *
	 * @return a PropertyMap with all resolved properties.
	 * @throws WebAppConfigException if an error occurs.
	 */
	private PropertyMap resolveProperties() throws WebAppConfigException
	{
		return new PropertyMap(false, _propertySource.resolveProperties(this));
	}

	/***
	 * Property
	 */

	/**
	 * Adds a propertysourcelist to the task.
	 *
	 * @param source the propertysourcelist to add.
	 */
	public void addConfiguredPropertysourcelist(final PropertySourceList source)
	{
		_propertySource = source;
	}

	/*********
	 * Members
	 *********/

	/**
	 * Map of all parameter names/values as passed in as a Map to the process() method.
	 */
	private Map _params;

	/**
	 * The user-specified name of the task. Statically set, unlike the task-name Ant attribute, which can be dynamically
	 * set.
	 */
	private String _name;

	/**
	 * Map of all parameter names/values to use for the Ant parameters which Ant can interpret literally. This map is
	 * separate from the _params map, which contains all the parameter names/values to pass into the process() method
	 * and contains interpreted (as opposed to literal) values of Ant attributes as well as actual parameters to be
	 * passed to child tasks.
	 */
	private Map _initialParams = new HashMap();

	/**
	 * The property source from which to read properties from.
	 */
	private PropertySourceInterface _propertySource;
}
