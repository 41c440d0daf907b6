/*
 * Adds a value to, or removes it from, a machine-wide Windows environment variable stored in the
 * registry, as an install task that can be undone. Both execute and rollback lead to
 * executeWindows. That method reads the name, the value and an optional delimiter from the task
 * data, and isUndo() decides whether the value is added or removed. With a delimiter the variable
 * is handled as a list of parts and rebuilt by addValue or removeValue; without one the whole
 * value is written or deleted. After the change the environment change is broadcast through
 * SASWinAPI, and any other platform raises an InstallException.
 */
package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.deployjni.saswin.SASWinAPI;
import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.Utils;
import com.ralnoro.tools.installs.it.WindowsRegistry;
import com.ralnoro.tools.installs.it.schema.install.gen.SetEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetEnvironmentTask extends InstallationTask
{
	/**
	 * On undo this hands off to rollback, which also reaches executeWindows; the isUndo() check
	 * inside it then selects the removal path.
	 */
	@Override
	public void execute() throws InstallException
	{
		if (isUndo())
		{
			rollback();
		}
		else
		{
			if (TaskHelper.isWindows())
			{
				executeWindows(getName(), getValue());
			}
			else
			{
				int platform = TaskHelper.getOS();
				throw new InstallException(InstallException.UNRECOVERABLE_TOOL_ISSUE, this, getBundle().messageString("InstallationTask.UnsupportedPlatform", platform),
					getEnBundle().messageString("InstallationTask.UnsupportedPlatform", platform), null);
			}
		}

	}

	/**
	 * Shared by every instance of this task; all registry reads and writes go through it.
	 */
	private static WindowsRegistry winreg = new WindowsRegistry();

	private static final int HIVE = WindowsRegistry.HKEY_LOCAL_MACHINE;
	/**
	 * Machine-wide environment variables live under this key of HKEY_LOCAL_MACHINE, so changes
	 * here affect every user.
	 */
	private static final String KEY = "System\\CurrentControlSet\\Control\\Session Manager\\Environment";

	@SuppressWarnings("static-access")
	protected void executeWindows(String name, String value)
	{
		String delimiter = getDelimiter();
		// Swaps in the spelling already stored under the key, so logging and writes use the stored
		// name.
		name = getEnvironmentName(name);
		String curVal = getEnvironmentValue(name);
		// REG_NONE here means the variable does not exist yet.
		int curType = winreg.getValueType(HIVE, KEY, name);
		if (curType == WindowsRegistry.REG_NONE)
		{
			log.info("Environment variable " + name + " does not exist");
		}
		else
		{
			log.info("Environment variable " + name + " exists with value '" + curVal + "'");
		}
		if (!isUndo())
		{
			log.info("Adding value " + value);
			// Cases:
			// No delimiter
			//	- Variable doesn't exist: set it to the new value
			//	- Variable already exists: reset it with the new value
			// Delimiter
			//	- Variable doesn't exist: set it to the new value
			//	- Variable already exists: replace it with new string appended to the old one

			if (delimiter != null)
			{
				String newVal = addValue(curVal, value);
				log.info("Replacing current value with '" + newVal + "'");
				// A new variable is written as REG_SZ, while an existing one keeps its current
				// value type.
				winreg.setValue(HIVE, KEY, name, newVal, curType == WindowsRegistry.REG_NONE ? WindowsRegistry.REG_SZ : curType);
			}
			else
			{
				log.info("Setting new variable to '" + value + "'");
				// Without a delimiter the new value overwrites whatever was there, and the type is
				// set to REG_SZ.
				winreg.setValue(HIVE, KEY, name, value, WindowsRegistry.REG_SZ);
			}
		}
		else
		{
			// Cases:
			// No delimiter
			//	- Variable doesn't exist: Nothing to do
			//	- Variable exists: If current value is not this value, do nothing
			//			If current value IS this value, delete the variable
			// Delimiter
			//	- Variable exists: just remove this value of it, but do not delete the variable
			log.info("Removing value " + value);
			if (delimiter != null)
			{
				String newVal = removeValue(curVal, value);
				log.info("Replacing current value with '" + newVal + "'");
				winreg.setValue(HIVE, KEY, name, newVal, curType);
			}
			else
			{
				// Deletes only on an exact, case-sensitive match, so a value that was edited after
				// installation is left in place.
				if (curVal.equals(value))
				{
					log.info("Deleting variable " + name);
					winreg.deleteValue(HIVE, KEY, name);
				}
				else
				{
					log.warn("Variable has changed since installation, skipping deletion");
				}
			}
		}

		// Runs after both the add and the remove paths; the result is only logged, so a failed
		// broadcast does not fail the task.
		boolean registered = SASWinAPI.registerEnvironmentChange();
		log.info("registerEnvironmentChange for environment variable " + name + " with value " + value + ": " + registered);
	}

	/**
	 * Uses the same platform rule as execute; the direction of the change is decided inside
	 * executeWindows by isUndo(), not here.
	 */
	@Override
	public void rollback() throws InstallException
	{
		if (TaskHelper.isWindows())
		{
			executeWindows(getName(), getValue());
		}
		else
		{
			int platform = TaskHelper.getOS();
			throw new InstallException(InstallException.UNRECOVERABLE_TOOL_ISSUE, this, getBundle().messageString("InstallationTask.UnsupportedPlatform",
				platform), getEnBundle().messageString("InstallationTask.UnsupportedPlatform", platform), null);
		}
	}

	@Override
	public void postExecute() throws Exception
	{
	}

	@Override
	public void retry() throws InstallException
	{
	}

	/**
	 * A null delimiter is still put in the map and prints as null in the log text.
	 */
	@Override
	public String descriptionForLog()
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", getName());
		params.put("value", getValue());
		params.put("delimiter", getDelimiter());

		return TaskHelper.getDescriptionForLog("SetEnvironmentTask", params);
	}

	/**
	 * Returns the stored spelling of the last entry under the key that matches case-insensitively,
	 * or the given name unchanged when none matches; e.g. path becomes Path if the key holds Path.
	 */
	private String getEnvironmentName(String name)
	{
		for (String aName : winreg.getChildrenForKey(HIVE, KEY))
		{
			if (aName.equalsIgnoreCase(name))
			{
				name = aName;
			}
		}
		return name;
	}

	/**
	 * Splits the current value on the delimiter (String.split treats it as a regular expression)
	 * and drops every part equal to value; e.g. a;b;a with a removed gives b.
	 */
	private String removeValue(String curVal, String value)
	{
		String delimiter = getDelimiter();
		List<String> valueParts = new ArrayList<String>();
		for (String part : curVal.split(delimiter))
		{
			if (!part.equals(value))
			{
				valueParts.add(part);
			}
			else
			{
				log.info("Found " + value + ", removing");
			}
		}
		return TaskHelper.join(valueParts, delimiter);
	}

	/**
	 * Keeps all existing parts in order and appends value only when no part equals it exactly, so
	 * a repeated install adds no duplicate; e.g. C:\a;C:\b plus C:\c gives C:\a;C:\b;C:\c, while
	 * plus C:\a leaves it unchanged.
	 */
	private String addValue(String curVal, String value)
	{
		String delimiter = getDelimiter();
		List<String> valueParts = new ArrayList<String>();
		boolean found = false;
		for (String part : curVal.split(delimiter))
		{
			if (part.equals(value))
			{
				found = true;
				log.info("Found " + value + ", so won't add it");
			}
			valueParts.add(part);
		}
		if (!found)
		{
			valueParts.add(value);
			log.info("Didn't find " + value + ", adding");
		}
		return TaskHelper.join(valueParts, delimiter);
	}

	/**
	 * A missing variable reads as an empty string, so callers never get null.
	 */
	private String getEnvironmentValue(String name)
	{
		String value = winreg.getValue(HIVE, KEY, name);
		return (value != null ? value : "");
	}

	private String getName()
	{
		return ((SetEnvironment) getData()).getName();
	}

	/**
	 * Property references in the configured value are resolved first, and the result then goes
	 * through Utils.fixPathSlashes.
	 */
	private String getValue()
	{
		return Utils.fixPathSlashes(resolveProperty(((SetEnvironment) getData()).getValue()));
	}

	private String getDelimiter()
	{
		return ((SetEnvironment) getData()).getDelimiter();
	}

}
