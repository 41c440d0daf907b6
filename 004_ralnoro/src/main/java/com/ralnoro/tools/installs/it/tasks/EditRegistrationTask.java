/*
 * Performs one Windows registry edit as an install task. preExecute copies the action, hive, key,
 * value name, data and type from the EditRegistration install data into fields, and the hive and
 * type strings become int codes through WindowsRegistry. execute then resolves properties in the
 * key and data, picks a WindowsRegistry call based on the action string, and writes uninstall data
 * when that call succeeds. Undo runs replay the uninstall log instead, and rollback hands
 * restoring to the helper. On any other OS, execute and rollback only log and return, because the
 * helper is created only on Windows.
 */
package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.WindowsRegistry;
import com.ralnoro.tools.installs.it.schema.install.gen.EditRegistration;

/**
 * @tbd this is a Windows specific class!
 * 
 */
public class EditRegistrationTask extends InstallationTask
{

	private String _action;
	private int _hive;
	private int _type;
	private String _key;
	private String _value;
	private String _valueName;
	private String _existingAction = null;
	private long _existingType = -1;
	private String _existingValue = null;
	private boolean _newKey = false;

	public final static String NEW = "new";

	public final static String ENTRY = "entry";

	public final static String TRUE = "true";

	public final static String FALSE = "false";

	/**
	 * Created only when the constructor runs on Windows and stays null elsewhere, which is why
	 * execute and rollback check the OS before touching it.
	 */
	private WindowsRegistry _winReg = null;

	@Override
	public String descriptionForLog()
	{
		return null;
	}

	/**
	 * Construct an instance of EditRegistrationTask.
	 */
	public EditRegistrationTask()
	{
		// OS code 1 is Windows
		if (TaskHelper.getOS() == TaskHelper.OS_WINDOWS)
		{
			_winReg = new WindowsRegistry();
		}
	}

	/**
	 * @see com.ralnoro.tools.installs.it.tasks.InstallationTask#execute()
	 * @throws InstallException
	 */
	@Override
	public void execute() throws InstallException
	{
		if (TaskHelper.getOS() != TaskHelper.OS_WINDOWS)
		{
			log
					.info("Skipping execute for RegistryEditor task running on non-Windows OS");
			return;
		}

		// Set before the undo check so that the same log location applies to both the undo path
		// and the normal path.
		_winReg.setUninstallLog(getController().metadataBackupDirectory(),
				"EditRegistration");

		// In undo mode, uninstallRegistryKeys does all the work, and the action dispatch and
		// writeUninstallData below are skipped.
		if (isUndo())
		{
			_winReg.uninstallRegistryKeys();
			return;
		}

		// Starting as empty strings means a null or empty key or data reaches WindowsRegistry as
		// "" instead of null, and only non-empty values go through property resolution.
		String key = "";
		String name = "";
		String value = "";

		boolean result = false;

		name = getValueName();
		if (name != null && "@".equals(name))
		{
			// Allow '@' to signify the empty string.
			name = "";
		}
		if (getValue() != null && !getValue().equals(""))
		{
			value = resolveProperty(getValue());
		}
		if (getKey() != null && !getKey().equals(""))
		{
			key = resolveProperty(getKey());
		}

		// key-only actions are logged without value details
		if (!"addKey".equals(getAction()) && !"removeKey".equals(getAction()))
		{
			log.info("perform registry operation: " + getAction() + ": "
					+ WindowsRegistry.hiveToString(getHive()) + "\\" + key
					+ "\\" + getValueName() + " data: " + value + " type: "
					+ WindowsRegistry.typeToString(getType()));
		} else
		{
			log.info("perform registry operation: " + getAction() + ": "
					+ WindowsRegistry.hiveToString(getHive()) + "\\" + key);
		}

		// Actions are matched exactly, including case. Each variant ending in 32 switches the
		// helper to 32-bit mode and then makes the same call as its plain form. An unrecognized
		// action leaves result false, so it is logged here and then fails with an exception below.
		if (getAction().equals("addKey"))
		{
			result = _winReg.createKey(getHive(), key);
		} else if (getAction().equals("addKey32"))
		{
			_winReg.setBitMode(WindowsRegistry.mode32);
			result = _winReg.createKey(getHive(), key);
		} else if (getAction().equals("logKeyTree"))
		{
			result = _winReg.logKeyTree(getHive(), key);
		} else if (getAction().equals("delKeyTree"))
		{
			result = _winReg.delKeyTree(getHive(), key);
		} else if (getAction().equals("removeKey"))
		{
			result = _winReg.deleteKey(getHive(), key);
		} else if (getAction().equals("removeKey32"))
		{
			_winReg.setBitMode(WindowsRegistry.mode32);
			result = _winReg.deleteKey(getHive(), key);
		} else if (getAction().equals("setValue"))
		{
			result = _winReg.setValue(getHive(), key, name, value, getType());
		} else if (getAction().equals("setValue32"))
		{
			_winReg.setBitMode(WindowsRegistry.mode32);
			result = _winReg.setValue(getHive(), key, name, value, getType());
		} else if (getAction().equals("removeValue"))
		{
			result = _winReg.deleteValue(getHive(), key, getValueName());
		} else if (getAction().equals("removeValue32"))
		{
			_winReg.setBitMode(WindowsRegistry.mode32);
			result = _winReg.deleteValue(getHive(), key, getValueName());
		} else
		{
			log.error("unrecognized action: " + getAction());
		}

		// Any false result, including an unrecognized action, becomes an
		// UNRECOVERABLE_SYSTEM_ISSUE exception. Its text shows the hive, the resolved key, the
		// value name, the unresolved data from getValue and the type name.
		if (!result)
		{
			String info = getAction() + ": "
					+ WindowsRegistry.hiveToString(getHive()) + "\\" + key
					+ "\\" + getValueName() + " " + getValue() + " "
					+ WindowsRegistry.typeToString(getType());

			throw new InstallException(
					InstallException.UNRECOVERABLE_SYSTEM_ISSUE,
					null,
					getController().getBundle().messageString(
							"RegistryEditor.execute", info),
					"error occurred modifying " + "Windows Registry: " + info,
					null);
		}

		// Reached only after a successful operation, so a failed edit writes no uninstall data in
		// this call.
		_winReg.writeUninstallData();

	}

	/**
	 * @see com.ralnoro.tools.installs.it.tasks.InstallationTask#postExecute()
	 */
	@Override
	public void postExecute()
	{
	}

	/**
	 * @see com.ralnoro.tools.installs.it.tasks.InstallationTask#preExecute()
	 */
	@Override
	public void preExecute()
	{
		notifySetup(getBundle().messageString("RegistryEditor.PreExecute"),
				getEnBundle().messageString("RegistryEditor.PreExecute"));
		// The fields are refreshed from the install data on every preExecute, so execute relies on
		// preExecute having run first to have an action, hive and key.
		setAction(((EditRegistration) getData()).getAction());
		// set reg info

		setHive(((EditRegistration) getData()).getHive());
		setKey(((EditRegistration) getData()).getKey());
		setValueName(((EditRegistration) getData()).getName());
		setValue(((EditRegistration) getData()).getData());
		setType(((EditRegistration) getData()).getType());
	}

	/**
	 * Reruns execute in full, including the OS and undo checks.
	 */
	@Override
	public void retry() throws InstallException
	{
		// Retry is the same as execute.
		execute();
	}

	/**
	 * @throws InstallException
	 * @see com.ralnoro.tools.installs.it.tasks.InstallationTask#rollback()
	 */
	@Override
	public void rollback() throws InstallException
	{
		if (TaskHelper.getOS() != TaskHelper.OS_WINDOWS)
		{
			log.info("Skipping rollback for RegistryEditor task running on non-Windows OS");
			return;
		}

		_winReg.rollbackRegistryKeys();
	}

	public String getAction()
	{
		return _action;
	}

	public void setAction(String action)
	{
		this._action = action;
	}

	public int getHive()
	{
		return _hive;
	}

	public void setHive(String hive)
	{
		// Stores the int code returned by stringToHive, so getHive returns that code and not the
		// original text; setType below works the same way with stringToType.
		this._hive = WindowsRegistry.stringToHive(hive);
	}

	public int getType()
	{
		return _type;
	}

	public void setType(String type)
	{
		this._type = WindowsRegistry.stringToType(type);
	}

	public String getKey()
	{
		return _key;
	}

	public void setKey(String key)
	{
		this._key = key;
	}

	public String getValue()
	{
		return _value;
	}

	public void setValue(String value)
	{
		this._value = value;
	}

	public String getValueName()
	{
		return _valueName;
	}

	public void setValueName(String valueName)
	{
		this._valueName = valueName;
	}

	public String getExistingAction()
	{
		return _existingAction;
	}

	public void setExistingAction(String existingAction)
	{
		this._existingAction = existingAction;
	}

	public long getExistingType()
	{
		return _existingType;
	}

	public void setExistingType(long existingType)
	{
		this._existingType = existingType;
	}

	public String getExistingValue()
	{
		return _existingValue;
	}

	public void setExistingValue(String existingValue)
	{
		this._existingValue = existingValue;
	}

	public boolean isNewKey()
	{
		return _newKey;
	}

	public void setNewKey(boolean newKey)
	{
		this._newKey = newKey;
	}

}
