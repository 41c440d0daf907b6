package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.Utils;
import com.ralnoro.tools.installs.it.WindowsRegistry;
import com.ralnoro.tools.installs.it.schema.install.gen.Action;
import com.ralnoro.tools.installs.it.schema.install.gen.EditFileTypeAssociations;
import com.ralnoro.tools.installs.it.schema.install.gen.Extension;

import java.util.List;

/**
 * registers file type associations for sas product
 */
public class EditFileTypeAssociationsTask extends InstallationTask
{
	/**
	 * Every key is written to the same hive and with the same value type, except EditFlags, which
	 * uses type 101.
	 */
	private static int _hive = WindowsRegistry.HKEY_CLASSES_ROOT;  
	private static int _type = WindowsRegistry.REG_SZ;

	private WindowsRegistry _winReg = null;
	
	/**
	 * Evaluated once at class load; _winReg stays null off Windows, so every method that uses it
	 * must check this first.
	 */
	public static final boolean WINDOWS_OS = (TaskHelper.getOS() == TaskHelper.OS_WINDOWS) ;

	public EditFileTypeAssociationsTask()
	{
		if (WINDOWS_OS)
		    _winReg = new WindowsRegistry(); 
	}

	public String descriptionForLog()
	{
		return null;
	}

	public void preExecute()
	{
	}

	public void execute() throws InstallException
	{
		String shellNewKey = "";  //$NON-NLS-1$
		String defaultIconKey = "";  //$NON-NLS-1$
		String shellKey = "";  //$NON-NLS-1$
		String actionKey = "";  //$NON-NLS-1$
		String commandKey = "";  //$NON-NLS-1$
		String curVerKey = "";  //$NON-NLS-1$
		String ddeexecKey = "";  //$NON-NLS-1$
		String ddeappKey = "";  //$NON-NLS-1$
		String topicKey = "";  //$NON-NLS-1$
		String ifexecKey = "";  //$NON-NLS-1$

		boolean result = false;
        
        if (!WINDOWS_OS) {
            log.info("Skipping execute for EditFileTypeAssociations task running on non-Windows OS");
            return;
        }
		// The uninstall log must be set before any write or uninstall, so the keys can be recorded
		// or read back.
		_winReg.setUninstallLog(getController().metadataBackupDirectory(),
		                "EditFileTypeAssociations");
		// On undo, the keys from the uninstall log written by an earlier run are removed.
		if (isUndo())
		{
			_winReg.uninstallRegistryKeys();
		}
		else
		{
			EditFileTypeAssociations jaxb = (EditFileTypeAssociations) getData();

			List<Extension> extensions = jaxb.getExtension();

			// An extension without a name or current version key is skipped with a warning, so the
			// others are still registered.
			for (Extension extension : extensions) 
			{
				// validate extension data
				if (!validExtensionData(extension.getExtname(), extension.getCurverkey()))
					continue;

				// reset keys for new extension
				shellNewKey = "";  //$NON-NLS-1$
				defaultIconKey = "";  //$NON-NLS-1$
				shellKey = "";  //$NON-NLS-1$
				actionKey = "";  //$NON-NLS-1$
				commandKey = "";  //$NON-NLS-1$
				curVerKey = "";  //$NON-NLS-1$
				ddeappKey = "";  //$NON-NLS-1$
				topicKey = "";  //$NON-NLS-1$
				
				// register file extension key
                log.info(getController().getProperty ("ProductName") + ": register file extension: " + extension);

				// create top level extension key
				result = _winReg.createKey(_hive, extension.getExtname());
				// extension key default value, set to the id of the application used to open the file
				result = _winReg.setValue(_hive, extension.getExtname(), "", extension.getCurverkey(), _type);   //$NON-NLS-1$

				// Persistent handler key
				if (extension.getPersistenthandler() != null && "1".equals(extension.getPersistenthandler().toString())) //$NON-NLS-1$
				{
					result = _winReg.setValue(_hive, Utils.joinPath(extension.getExtname(), "PersistentHandler"), "", "{5e941d80-bf96-11cd-b579-08002b30bfeb}", _type); //$NON-NLS-1$ //$NON-NLS-2$
				}

				// Mime type settings
				if (extension.getMimetype() != null && !extension.getMimetype().equals("")) //$NON-NLS-1$
				{
					result = _winReg.setValue(_hive, extension.getExtname(), "Content Type", extension.getMimetype(), _type); //$NON-NLS-1$
					result = _winReg.setValue(_hive, Utils.joinPath("MIME\\Database\\Content Type", extension.getMimetype()), "Extension", extension.getExtname(), _type); //$NON-NLS-1$ //$NON-NLS-2$
				}

				// application id key - matches the curverkey of the extension key
				_winReg.createKey(_hive, Utils.joinPath(extension.getExtname(), extension.getCurverkey()));

				// ShellNew key - defined when right-clicking on a resource and choosing to create a new file
				if (extension.getShellnew() != null && "1".equals(extension.getShellnew().toString()))  //$NON-NLS-1$
				{
					shellNewKey = Utils.joinPath(extension.getExtname(), extension.getCurverkey(), "ShellNew");   //$NON-NLS-1$
					result = _winReg.createKey(_hive, shellNewKey);
					result = _winReg.setValue(_hive, shellNewKey, "NullFile", "", _type); //$NON-NLS-1$  //$NON-NLS-2$
				}

				// if there's no root key, we can stop
				if (extension.getRootkey() == null || extension.getRootkey().equals(""))  //$NON-NLS-1$
					continue;

				// root key - the object responsible for handling the file
				result = _winReg.createKey(_hive, extension.getRootkey());

				// CurVer key
				curVerKey = Utils.joinPath(extension.getRootkey(), "CurVer"); //$NON-NLS-1$
				result = _winReg.createKey(_hive, curVerKey);
				result = _winReg.setValue(_hive, curVerKey, "", extension.getCurverkey(), _type); //$NON-NLS-1$

				// description of the file type
				result = _winReg.createKey(_hive, extension.getCurverkey());
				result = _winReg.setValue(_hive, extension.getCurverkey(), "", extension.getDescription(), _type);  //$NON-NLS-1$

				// icon
				if (extension.getIconfile() != null && !extension.getIconfile().equals("") && extension.getIconnumber() != null) //$NON-NLS-1$
				{
					defaultIconKey = Utils.joinPath(extension.getCurverkey(), "DefaultIcon"); //$NON-NLS-1$
					result = _winReg.createKey(_hive, defaultIconKey);

					// The icon value takes the form "file,index", for example "C:\app\x.exe,2".
					result = _winReg.setValue(_hive, defaultIconKey, "", resolveProperty(extension.getIconfile()) + "," + extension.getIconnumber().toString(), _type); //$NON-NLS-1$ //$NON-NLS-2$
				}

				// editflags
				if (extension.getEditflags() != null && !extension.getEditflags().equals("")) //$NON-NLS-1$
				{
					result = _winReg.setValue(_hive, extension.getCurverkey(), "EditFlags", extension.getEditflags(), WindowsRegistry.REG_DWORD);   //$NON-NLS-1$
				}

				// show file extension
				if (extension.getShowext() != null && !extension.getShowext().equals("")) //$NON-NLS-1$
				{
					// A showext of 1 writes AlwaysShowExt and 0 writes NeverShowExt; any other
					// value writes neither.
					if ("1".equals(extension.getShowext().toString()))  //$NON-NLS-1$
					{
						result = _winReg.setValue(_hive, extension.getCurverkey(), "AlwaysShowExt", "", _type); //$NON-NLS-1$  //$NON-NLS-2$
					}
					else if ("0".equals(extension.getShowext().toString())) //$NON-NLS-1$
					{
						result = _winReg.setValue(_hive, extension.getCurverkey(), "NeverShowExt", "", _type); //$NON-NLS-1$  //$NON-NLS-2$
					}
				}

				// cannot be opened
				if (extension.getNoopen() != null && !extension.getNoopen().equals("")) //$NON-NLS-1$
				{
					result = _winReg.setValue(_hive, extension.getCurverkey(), "NoOpen", "", _type); //$NON-NLS-1$ //$NON-NLS-2$
				}

				// clsid
				if (extension.getClsid() != null && !extension.getClsid().equals("")) //$NON-NLS-1$
				{
					result = _winReg.setValue(_hive, extension.getCurverkey(), "CLSID", extension.getClsid(), _type);   //$NON-NLS-1$
				}

				// Actions
				List<Action> actions = extension.getAction();

				// The shell key is created only when there are actions, so an empty list leaves no
				// shell key behind.
				if (!actions.isEmpty())
				{
					// shell key
					shellKey = Utils.joinPath(extension.getCurverkey(), "shell");   //$NON-NLS-1$
					result = _winReg.createKey(_hive, shellKey);

					// default action
					if (extension.getDefaultaction() != null && !extension.getDefaultaction().equals("")) //$NON-NLS-1$
					{
						result = _winReg.setValue(_hive, shellKey, "", extension.getDefaultaction(), _type);  //$NON-NLS-1$
					}

					for (Action action : actions)
					{
						// validate action data
						if (!validActionData(action.getName(), action.getCommand()))
							continue;

						// resolve name
						String resolvedName = resolveProperty(action.getName());
                        log.info("creating action: " + resolvedName + " for " + shellKey); //$NON-NLS-1$ //$NON-NLS-2$
						actionKey = Utils.joinPath(shellKey, resolvedName);
						result = _winReg.createKey(_hive, actionKey);

						if (action.getMenu() != null && !action.getMenu().equals("")) //$NON-NLS-1$
						{
							result = _winReg.setValue(_hive, actionKey, "", resolveProperty(action.getMenu()), _type);  //$NON-NLS-1$
						}

						// command key
						commandKey = Utils.joinPath(actionKey, "command"); //$NON-NLS-1$
						result = _winReg.createKey(_hive, commandKey);
						result = _winReg.setValue(_hive, commandKey, "", resolveProperty(action.getCommand()), _type); //$NON-NLS-1$

						// dde
						if (action.getDde() != null && !action.getDde().equals("")) //$NON-NLS-1$
						{
							ddeexecKey = Utils.joinPath(actionKey, "ddeexec"); //$NON-NLS-1$
							result = _winReg.createKey(_hive, ddeexecKey);
							// The exec value is written as it is, not resolved, while the app,
							// topic and ifexec values are resolved.
							result = _winReg.setValue(_hive, ddeexecKey, "", action.getDde().getExec(), _type);    //$NON-NLS-1$

							if (action.getDde().getApp() != null && !action.getDde().getApp().equals("")) //$NON-NLS-1$
							{
								ddeappKey = Utils.joinPath(ddeexecKey, "application");   //$NON-NLS-1$
								result = _winReg.createKey(_hive, ddeappKey);
								result = _winReg.setValue(_hive, ddeappKey, "", resolveProperty(action.getDde().getApp()), _type);   //$NON-NLS-1$
							}

							if (action.getDde().getTopic() != null && !action.getDde().getTopic().equals("")) //$NON-NLS-1$
							{
								topicKey = Utils.joinPath(ddeexecKey, "topic");   //$NON-NLS-1$
								result = _winReg.createKey(_hive, topicKey);
								result = _winReg.setValue(_hive, topicKey, "", resolveProperty(action.getDde().getTopic()), _type); //$NON-NLS-1$
							}

							if (action.getDde().getIfexec() != null && !action.getDde().getIfexec().equals(""))
							{
								ifexecKey = Utils.joinPath(ddeexecKey, "ifexec");
								result = _winReg.createKey(_hive, ifexecKey);
								result = _winReg.setValue(_hive, ifexecKey, "", resolveProperty(action.getDde().getIfexec()), _type);
							}
						}
					}
				}
			}

			// result holds only the last write, so an earlier failure can still be reported as
			// success.
			if (result)
				log.info("file extensions registered successfully");  //$NON-NLS-1$
			else
				log.warn("one or more errors occurred while registering file extension");  //$NON-NLS-1$

			// write uninstall data
			_winReg.writeUninstallData();
		}
	}

	protected boolean validExtensionData(String extname, String curVerKey)
	{
		if (extname == null || extname.equals(""))   //$NON-NLS-1$
		{
			log.warn("invalid extension name: " + extname);   //$NON-NLS-1$
			return false;
		}

		if (curVerKey == null || curVerKey.equals("")) //$NON-NLS-1$
		{
			log.warn("invalid current version key: " + curVerKey);   //$NON-NLS-1$
			return false;
		}

		return true;
	}

	protected boolean validActionData(String name, String command)
	{
		if (name == null || name.equals("")) //$NON-NLS-1$
		{
			log.warn("invalid acion name: " + name); //$NON-NLS-1$
			return false;
		}

		if (command == null || command.equals(""))  //$NON-NLS-1$
		{
			log.warn("invalid action command: " + command); //$NON-NLS-1$
			return false;
		}
		
		return true;
	}

	public void postExecute() throws Exception
	{
	    // nothing to do here
	    
	}

	public void retry() throws InstallException
	{
		// A retry writes all keys again. Writes to existing keys overwrite the same values.
		execute();
	}

	public void rollback() throws InstallException
	{
		if (!WINDOWS_OS) {
            log.info("Skipping rollback for EditFileTypeAssociations task running on non-Windows OS");
            return;
        }
		// Removes the keys recorded in this run; the uninstall log must have been set in execute
		// first.
		_winReg.rollbackRegistryKeys();
	}
}
