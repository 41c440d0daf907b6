package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.deployjni.JNIUtils;
import com.ralnoro.tools.deployjni.saswin.SASWinAPI;
import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.NotificationHandler;
import com.ralnoro.tools.installs.it.schema.install.Copy;
import com.ralnoro.tools.installs.it.schema.install.Delete;
import com.ralnoro.tools.installs.it.schema.install.RunFileUtility;
import com.ralnoro.tools.installs.it.schema.install.gen.ConstrainBy;
import com.ralnoro.tools.installs.it.schema.install.gen.FileExistConstraint;
import com.ralnoro.tools.installs.it.schema.install.gen.FileExistTest;
import com.ralnoro.tools.installs.it.schema.install.gen.HostList;
import com.ralnoro.tools.installs.it.schema.install.gen.InstallType;
import com.ralnoro.tools.installs.it.schema.install.gen.PropertyMatchConstraint;
import com.ralnoro.tools.installs.it.schema.install.gen.PropertyMatchTest;
import com.ralnoro.tools.installs.it.schema.install.gen.Target;
import com.ralnoro.tools.installs.it.schema.metadata.EntryData;
import com.ralnoro.tools.installs.it.view.SSNResource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * 
 * Represents an executable task, defined by InstallType data describing
 * the work that must be done to be considered complete.
 * 
 * The abstract methods define the minimum behavior required of subclasses to support
 * execution, retry and rollback.
 */
public abstract class InstallationTask
{
	public static final String ROLLBACK = "rollbackAndFail";
	public static final String PROMPT = "prompt";

	public final static String ADDED_FILE = "Added";
	public final static String CHANGED_FILE = "Changed";
	public final static String REMOVED_FILE = "Removed";
	public final static String CHECKED_FILE = "Checked";
	public final static String BACKED_UP_FILE = "Backed up";
	
	public final static String METADATA_EVENT = "Metadata event";

	/**
	 * Resource bundles for localized messaging (String arguments).
	 */
	protected SSNResource _bundle = new SSNResource(getClass());
	protected SSNResource _enBundle = SSNResource.EnglishResource(getClass());

	/**
	 * Logger for general and file specific messaging.
	 */
	protected Logger log = Logger.getLogger(getClass().getName());
	protected Logger fileLog = Logger.getLogger("FileLog");

	/**
	 * Summary of what the individual task will do.
	 */
  protected String _description = null;
	
	protected HashMap<String, String> dataProperties = new HashMap<String, String>();

	protected int _fileCount = 0;

	/**
	 * True when running on Windows.
	 */
	public final static boolean WINDOWS_OS = TaskHelper.isWindows();

	/**
	 * the name of the SAS configuration file
	 */
	public static final String SAS_CONFIG_FILENAME = "sasv9.cfg";

	protected String _backupKey = null;
	
	/**
	 * Set to true if the installation is running to uninstall.
	 */
	protected boolean _undo = false;

	/**
	 * Action for failure.  ROLLBACK or PROMPT.
	 */
	protected String _failureAction = ROLLBACK;

	/**
	 * List of allowed hosts.  Name will be checked against list of hosts defined in file.
	 */
	protected HostList _hostList = null;

	/**
	 * Reference to Controller managing tasks in this installation.
	 */
	protected Controller _controller;

	/**
	 * The schema bean of the local data needed to complete this installation.
	 * Upcast to one of the extensions of InstallType.
	 */
	protected InstallType _data = null;

	/**
	 * For tasks that are rollback eligible, may be represented by a Target containing another Tasks block
	 * to specify how to reverse the work done by this task.
	 * 
	 * For tasks that are not rollback eligible, this left null.
	 */
	protected Target target = null;

	/**
	 * The alternate SKU, if any.
	 */
	protected String _altsku = null;
	
	/**
	 * Sets the schema bean of the local data needed to complete this installation.
	 * @param data
	 */
	public void setData(InstallType data)
	{
		_data = data;
	}

	/**
	 * Gets the schema bean of the local data needed to complete this installation.
	 * @return data
	 */
	public InstallType getData()
	{
		return _data;
	}

	/**
	 * For tasks that are rollback eligible, may be represented by a Target containing another Tasks block
	 * to specify how to reverse the work done by this task.
	 * 
	 * For tasks that are not rollback eligible, this will be null.
	 * 
	 * @return the target
	 */
	protected Target getTarget()
	{
		return target;
	}


	/**
	 * @param target the target to set
	 */
	public void setTarget(Target target)
	{
		this.target = target;
	}

	/**
	 * @return the alternate SKU
	 */
	public String getAltsku()
	{
		return _altsku;
	}

	/**
	 * @param altsku the alternate SKU to set
	 */
	public void setAltSku(String altsku)
	{
		_altsku = altsku;
	}

	/**
	 * Constructor with weak binding to a Controller holding execution context.
	 * @param controller
	 */
	public InstallationTask(Controller controller)
	{
		setController(controller);
	}

	/**
	 * Default class constructor.
	 */
	public InstallationTask()
	{
		super();
	}

	public String resolveProperty(String value)
	{
		// Finds each ${name} token; the group is everything up to the first closing brace, so
		// nesting is not supported and ${} yields an empty name.
		Pattern pattern = Pattern.compile("\\$\\{([^\\}]*)\\}");
		Matcher matcher = pattern.matcher(value);
		StringBuffer resolvedValue = new StringBuffer();
		boolean symbolFound = false;
		boolean resolvedProdHomeInfo = true;
		while (matcher.find())
		{
			symbolFound = true;
			String symbolValue = matcher.group(1);

			// look for a function call
			Pattern methodPattern = Pattern.compile("([^(]+)\\(([^)]+)\\)");
			Matcher methodMatcher = methodPattern.matcher(symbolValue);
			if (methodMatcher.matches())
			{
				String methodName = methodMatcher.group(1);
				String methodParams = methodMatcher.group(2);
				String[] params = methodParams.split(",");
				if (methodName.equals("PRODUCTHOME"))
				{
					// Both params[0] and params[1] are read below, so a call with fewer than two
					// comma-separated arguments that still passes through the property check
					// throws ArrayIndexOutOfBoundsException.
					if ((params.length == 2) || (getController().getProperty(symbolValue) != null))
					{
						String productHome = getController().getSASController().getProductHome(params[0], params[1]);
						if (productHome != null)
						{
							log.info("*PRODUCT HOME: " + resolvedValue);
							// Matcher.appendReplacement treats backslash and dollar in the
							// replacement as escapes, so both are doubled first; a home of C:\SAS
							// becomes C:\\SAS and is written back as C:\SAS.
							matcher.appendReplacement(resolvedValue, productHome.replaceAll("\\\\", "\\\\\\\\").replaceAll("\\$", "\\\\\\$"));
						}
						else
						{
							throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, this, getBundle().messageString("InstallationTask.PropertyNotSet", getClass().getName(), symbolValue), getBundle()
									.messageString("InstallationTask.PropertyNotSet", getClass().getName(), symbolValue), null);
						}
					}
					else
					{
						throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, this, getBundle().messageString("InstallationTask.PropertyNotSet", getClass().getName(), symbolValue), getBundle()
								.messageString("InstallationTask.PropertyNotSet", getClass().getName(), symbolValue), null);
					}
				}
			}
			else
			{
				// A plain name with no controller property falls back to the product home table,
				// trying each known key whose name plus "Home" occurs in the token.
				if (getController().getProperty(symbolValue) == null)
				{
					//check productHomeInfo to see if one of the following keys exist:
					String[] productHomeKeys = {"platfmltypes", "mgmtconsole", "databuilder", "eguide", "msofficeint", "eguide_wx6"};
					
					for (String homeKey : productHomeKeys)
					{
						try
						{
							// Only keys contained in the token are tried; when none match, no
							// replacement is appended and resolvedProdHomeInfo stays true, so the
							// token is dropped from the result without an error.
							if (symbolValue.contains(homeKey+"Home"))
							{
								String home = _controller.getProductHomeInfo().get(homeKey+"Home");
								if (home != null)
								{
									matcher.appendReplacement(resolvedValue, home.replaceAll("\\\\", "\\\\\\\\").replaceAll("\\$", "\\\\\\$"));
								}
								else
								{
									// This flag is never reset inside the loop, so one unresolved
									// home makes every later token in the same value fail the
									// check below as well.
									resolvedProdHomeInfo = false;
									log.info("Unable to resolve ${"+homeKey+"Home} in "+value);
								}
						}
						else
						{
							log.info("symbolValue does NOT contain "+homeKey+"Home");
						}
					}
					catch (Exception e)
					{
						log.info("Unable to resolve ${"+homeKey+"Home} in "+value);
					}
					}

					// Throws on an unresolved home unless the 12ByteCode property equals itrmeg,
					// ignoring case; getProperty returning null for 12ByteCode raises
					// NullPointerException here instead.
					if (resolvedProdHomeInfo == false && !_controller.getProperty("12ByteCode").equalsIgnoreCase("itrmeg"))
					{
					throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, this, getBundle().messageString("InstallationTask.PropertyNotSet", getClass().getName(), symbolValue), getBundle()
							.messageString("InstallationTask.PropertyNotSet", getClass().getName(), symbolValue), null);
					}
					}
				else
				{
					matcher.appendReplacement(resolvedValue, getController().getProperty(matcher.group(1)).replaceAll("\\\\", "\\\\\\\\").replaceAll("\\$", "\\\\\\$"));
				}
			}
		}
		// appendTail is only needed when at least one token matched; otherwise the input is
		// returned unchanged.
		if (symbolFound)
		{
			matcher.appendTail(resolvedValue);
			log.debug(value + " -> " + resolvedValue);
		}
		else
		{
			// no symbols to replace, must not be a property expression
			resolvedValue.append(value);
		}
		return resolvedValue.toString();
	}

	public String resolveShortPaths(String value)
	{
		// Replaces each $Short{path} token; on Windows an existing path becomes its short form, on
		// other platforms the token is replaced by the long path as written.
		Pattern pattern = Pattern.compile("\\$Short\\{([^\\}]*)\\}");
		Matcher matcher = pattern.matcher(value);
		String shortPath = "";
		StringBuffer resolvedValue = new StringBuffer();
		while (matcher.find())
		{
			String longPathValue = matcher.group(1);
			File longPath = new File(longPathValue);
			if (WINDOWS_OS)
			{
				// The short-path lookup needs the native library, so a missing one fails the whole
				// resolution rather than leaving the token in place.
				if (!JNIUtils.libraryLoaded(JNIUtils.JNI_LIB_BASE, SASWinAPI.libNames))
				{
					String missingLib = JNIUtils.getJniLib(SASWinAPI.libNames);
					throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, null, getBundle().messageString("Controller.MissingJNILib", missingLib), "Unable to load library: " + " " + missingLib, null);
				}
				if (longPath.exists())
				{
					shortPath = SASWinAPI.GetShortPath(longPathValue);
					matcher.appendReplacement(resolvedValue, shortPath.replaceAll("\\\\", "\\\\\\\\").replaceAll("\\$", "\\\\\\$"));
					log.info("Changed long path \"" + longPathValue + "\" to short path: \"" + shortPath + "\"");
				}
				else
				{
					// A path that does not exist gets no replacement appended, so the whole
					// $Short{...} token is removed from the result, not kept as the long path.
					log.warn("Could not resolve \"" + longPath + "\" to short path. Path does not exist.");
				}
			}
			else
			{
				matcher.appendReplacement(resolvedValue, longPathValue.replaceAll("\\\\", "\\\\\\\\").replaceAll("\\$", "\\\\\\$"));
			}
		}
		matcher.appendTail(resolvedValue);
		return resolvedValue.toString();
	}

	/**
	 * Each map entry is resolved and passed to a public one-argument String setter named from the
	 * key; key "backupKey" calls setBackupKey. A key with no such setter, or a setter that throws,
	 * aborts with an InstallException. An empty key fails on substring.
	 */
	public void takeAttributesFromMap(HashMap<String, String> parameters)
	{
		for (String key : parameters.keySet())
		{
			String resolvedValue = resolveProperty(parameters.get(key));
			String methodName = "set" + key.substring(0, 1).toUpperCase() + key.substring(1, key.length());
			try
			{
				Method method = this.getClass().getMethod(methodName, String.class);
				method.invoke(this, resolvedValue);
			}
			catch (Exception e)
			{
				throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, this,
						// msg
						getBundle().messageString("InstallationTask.UnidentifiedTaskAttribute", key, getClass().getName()),
						// logMsg
						getBundle().messageString("InstallationTask.UnidentifiedTaskAttribute", key, getClass().getName()),
						// innerException
						e);
			}
		}
	}

	/**
	 * Creates maps to hold files added, changed, or removed by this task.
	 */
	public void preExecute() throws Exception
	{
		// Starts each run with fresh add, change and remove maps so entries from an earlier
		// execution are not carried over; the check map is not reset.
		setFilesToAdd(new HashMap<String, Long>());
		setFilesToChange(new HashMap<String, Long>());
		setFilesToRemove(new HashMap<String, Long>());
	}
	
	abstract public String descriptionForLog();
	abstract public void execute() throws InstallException;
	abstract public void retry() throws InstallException;
	abstract public void rollback() throws InstallException;
	abstract public void postExecute() throws Exception;
	
	/**
	 * A missing or empty host list means the task runs on every platform; otherwise the list name
	 * must contain the platform suffix, with "win" looked up as "w32".
	 */
	public boolean executeOnCurrentHost() {
	    if (getHostList() == null || getHostList().getName().isEmpty())
	        return true;
	    
	    String OS_Suffix = TaskHelper.getOS_Suffix();
	    if (OS_Suffix.equalsIgnoreCase("win"))
	        OS_Suffix = "w32";	    
	    if (getHostList().getName().contains(OS_Suffix))
	        return true;
	    
	    String taskDescription = descriptionForLog();
	    if (taskDescription == null) {
	        taskDescription = ".  ";
	    } else {
	        taskDescription = "\n" + taskDescription + "\n\t";
	    }
	    log.info(
	        "Skipping task"
	        + taskDescription
	        + "Package platform ("
	        + TaskHelper.getOS_Suffix()
	        + ") not contained in host list ("
	        + getHostList()
	        + ")");
	    return false;
	}

	/**
	 * Maps keyed by full path to files to be handled by this task.
	 */
	protected HashMap<String, Long> _filesToAdd = new HashMap<String, Long>();
	protected HashMap<String, Long> _filesToChange = new HashMap<String, Long>();
	protected HashMap<String, Long> _filesToRemove = new HashMap<String, Long>();
	protected HashMap<String, Long> _filesToCheck = new HashMap<String, Long>();
	
	private static final int bufferSize = 256 * 1024;
	
	/**
	 * Logs a pending action for one file entry and broadcasts it; when the entry has no name the
	 * absolute destination path is used, so the destination must then be set.
	 */
	public void notifySetup(final String action, EntryData metaData, final String message)
	{
		// Fall back to the destination path when no name is set.
		String name = metaData.getName();
		if (name == null)
		{
			name = metaData.getDestination().getAbsolutePath();
		}

		String logMessage = name + " is to be " + action;
		if (message != null)
		{
			logMessage += "(" + message + ")";
		}
		log.info(logMessage);
		getNotifier().fireSetupNotification(action, metaData, message);
	}

	public void notifySetup(String description, String logDescription)
	{
		if (logDescription != null) log.info("Setup event:  " + logDescription);
		
		notifySetup(description);
	}

	public void notifySetup(String description)
	{
		getNotifier().fireSetupNotification(description);
	}

	public void notifyProgressComplete(String description)
	{
		log.info("notifyProgressComplete notification broadcast.  Description:  " + description);
		getNotifier().fireProgressCompleteNotification(description);
	}

	public void notifyRollbackProgressComplete(String description)
	{
		log.info("notifyRollbackProgressComplete notification broadcast.\n\tDescription:  " + description);
		getNotifier().fireRollbackProgressCompleteNotification(description);
	}

	public void notifyProgressComplete(String action, EntryData metaData)
	{
		// A null size is reported as zero bytes.
		Long size = new Long(0);
		if (metaData.getSize() != null)
		{
			size = metaData.getSize();
		}
		String logMessage = metaData.getName() + " (" + size + " bytes) has been successfully " + action;
		log.info(logMessage);
		getNotifier().fireProgressCompleteNotification(action, metaData);
	}
	
	public NotificationHandler getNotifier()
	{
		return NotificationHandler.defaultHandler();
	}

	public void notifyRollbackProgressComplete(String action, EntryData metaData, long bytes)
	{
		String logMessage = metaData.getName() + " have been " + action + " (" + bytes + " bytes) for rollback";
		log.info(logMessage);
		log.info("notifyRollbackProgressComplete notification broadcast:\n\taction:  " + action + "\n\tmetaData name:  " + metaData.getName() + "\n\tbytes:  " + bytes);
		getNotifier().rollbackBytesMoved(bytes);
		getNotifier().fireRollbackProgressCompleteNotification(action, metaData);
	}

	public void notifyProgressStart(String description)
	{
		log.info("notifyProgressStart notification broadcast.\n\tdescription:  " + description);
		getNotifier().fireProgressBeginNotification(description);
	}

	public void notifyRollbackProgressStart(String description)
	{
		log.info("notifyRollbackProgressStart notification broadcast.\n\tdescription:  " + description);
		getNotifier().fireRollbackProgressBeginNotification(description);
	}

	public void notifyProgressStart(String action, EntryData metaData)
	{
		String logMessage = metaData.getName() + " is about to be " + action;
		fileLog.info(logMessage);
		getNotifier().fireProgressBeginNotification(action, metaData);
	}

	public void notifyProgressFailure(String action, EntryData metaData)
	{
		String logMessage = metaData.getName() + " failed to be " + action;
		log.info(logMessage);
		getNotifier().fireProgressFailedNotification(action, metaData);
	}
	
    /**
     * A single static buffer is shared by every task instance, so concurrent calls to
     * streamDataWithNotifications would overwrite each other's data.
     */
    private static final byte [] buf = new byte[bufferSize];

	/**
	 * Copies the stream to the end, reporting each chunk to the rollback or normal byte counters
	 * before writing it; neither stream is closed here.
	 */
	public void streamDataWithNotifications(InputStream is, OutputStream os, boolean rollback) throws IOException
    {
        int n;
        while ((n = is.read(buf)) > -1) {
            if (rollback)
                notifyRollbackBytesMoved(n);
            else
                notifyBytesMoved(n);
            
            os.write(buf, 0, n);
        }
    }
	
	public void notifyRollbackProgressStart(String action, EntryData metaData)
	{
		String logMessage = metaData.getName() + " is about to be " + action + " for rollback";
		fileLog.info(logMessage);
		getNotifier().fireRollbackProgressBeginNotification(action, metaData);
	}

	public void notifyBytesMoved(long bytes)
	{
		getNotifier().bytesMoved(bytes);
	}

	public void notifyRollbackBytesMoved(long bytes)
	{
		getNotifier().rollbackBytesMoved(bytes);
	}

	public String getBackupKey()
	{
		return _backupKey;
	}

	public void setBackupKey(String backupKey)
	{
		_backupKey = backupKey;
	}

	/**
	 * An undo run whose target name ends with "uninstall" is reported as not undo; getTarget must
	 * be set whenever _undo is true, or this throws NullPointerException.
	 */
	public boolean isUndo()
	{
		if (_undo && getTarget().getName().endsWith("uninstall")) return false;
		return _undo;
	}

	public void setUndo(boolean undo)
	{
		_undo = undo;
	}

	public HashMap<String, Long> getFilesToAdd()
	{
		return _filesToAdd;
	}

	public void setFilesToAdd(HashMap<String, Long> filesToAdd)
	{
		_filesToAdd = filesToAdd;
	}

	public HashMap<String, Long> getFilesToChange()
	{
		return _filesToChange;
	}

	public void setFilesToChange(HashMap<String, Long> filesToChange)
	{
		_filesToChange = filesToChange;
	}

	public HashMap<String, Long> getFilesToRemove()
	{
		return _filesToRemove;
	}

	public void setFilesToRemove(HashMap<String, Long> filesToRemove)
	{
		_filesToRemove = filesToRemove;
	}

	public HashMap<String, Long> getFilesToCheck()
	{
		return _filesToCheck;
	}

	public void setFilesToCheck(HashMap<String, Long> filesToCheck)
	{
		_filesToCheck = filesToCheck;
	}

	public String getFailureAction()
	{
		return _failureAction;
	}

	public void setFailureAction(String failureAction)
	{
		_failureAction = failureAction;
	}

	/**
	 * Reads the host list from the task data, not from _hostList set below, so setData must be
	 * called before this.
	 */
	public HostList getHostList()
	{
		return getData().getHostList();
	}

	public void setHostList(HostList hostList)
	{
		_hostList = hostList;
	}

	public SSNResource getBundle()
	{
		return _bundle;
	}

	public void setBundle(SSNResource sasr)
	{
		_bundle = sasr;
	}

	public SSNResource getEnBundle()
	{
		return _enBundle;
	}

	public void setEnBundle(SSNResource sasr)
	{
		_enBundle = sasr;
	}

	public Controller getController()
	{
		return _controller;
	}

	public void setController(Controller controller)
	{
		_controller = controller;
	}

	public String getDescription()
	{
		return _description;
	}

	public void setDescription(String description)
	{
		_description = description;
	}

	/**
	 * Runs an external executable file. The application log (the LOG arg) records the execution and
	 * the combined output of the process.
	 * 
	 * @param pb
	 *            Process Builder
	 * @return the exit value of the process
	 */
	static public int executeProcess(ProcessBuilder pb, Logger log) throws IOException, InterruptedException
	{
		// merge standard error into standard out.
		pb.redirectErrorStream(true);

		log.info("preparing to execute " + pb.command());
		Process process = pb.start();
		BufferedReader input = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String line = null;

		while ((line = input.readLine()) != null)
		{
			log.info(line);
		}
		log.info("Reading output is done.");
		input.close();
		log.info("Waiting for process to signal done.");
		int rc = process.waitFor();
		log.info("execution complete with exit value " + rc);
		return process.exitValue();
	}

	public static String getSASHome()
	{
		Controller controller = Controller.defaultController();
		String ProductHomePath = controller.getProperty("SASHome");
		return controller.getFS().getAbsolutePath(ProductHomePath);
	}

    /**
     * Copies the SAS log to the task log, deletes it once it has been read,
     * and fails if the SAS return code indicates an error.
     * 
     * @param rc SAS return code to check
     * @param logFilePath Log file listed as the -log paramater to SAS
     */
	protected void processSASOutput(int rc, String logFilePath) throws InstallException
	{

		// read the file returned in the parameter list
		List<String> errors = new ArrayList<String>();
		File logFile = new File(logFilePath);

		log.info("Invocation of SAS returned " + rc);
		if (rc >= 2)
		{
			errors.add("SAS invocation return code of " + rc + "\n");
		}

		if (logFile.exists())
		{
			BufferedReader logReader = null;
			boolean deleteLog = false;
			try
			{
				log.info("SAS log contents:");
				String line = null;
				logReader = new BufferedReader(new InputStreamReader(new FileInputStream(logFile)));
				while ((line = logReader.readLine()) != null)
				{
					log.info(line);
				}
				// Set only after the whole log was read, so an unreadable log is kept on disk.
				deleteLog = true;
			}
			catch (IOException e)
			{
				log.info("Unable to open the SAS log " + logFile, e);
			}
			finally
			{
				log.info("end of SAS log");
				if (logReader != null)
				{
					try
					{
						logReader.close();
					}
					catch (IOException e)
					{
						log.info("Unable to close the SAS log " + logFile, e);
					}
				}
				if (deleteLog)
				{
					logFile.delete();
				}
			}

		}
		if (errors.size() > 0)
		{
			// this job failed
			throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, this, getBundle().messageString("InstallationTask.SASOutputErrors", errors), getEnBundle().messageString("InstallationTask.SASOutputErrors", errors),
					null);
		}
	}

	public int getFileCount()
	{
		return _fileCount;
	}

	public void setFileCount(int fileCount)
	{
		_fileCount = fileCount;
	}

	// local SAS Reference information
	private static String SASFoundationRoot;

	protected void setSASFoundationRoot(String path)
	{
		SASFoundationRoot = path;
	}

	protected String getSASFoundationRoot()
	{
		return SASFoundationRoot;
	}

	/**
	 * On Windows sashelp sits under the core directory of the foundation root, elsewhere directly
	 * beneath it. The root is static and must be set before this is called.
	 */
	protected File getSASHelp()
	{
		File sasroot;
		sasroot = new File(getSASFoundationRoot());

		if (TaskHelper.isWindows())
		{
			sasroot = new File(sasroot, "core");
		}
		return new File(sasroot, "sashelp");
	}

	/**
	 * Builds the command line for a batch SAS run: executable, program via -sysin, log under the
	 * install log directory, then options that suppress interactive and startup behavior.
	 */
	protected List<String> getSASBatchArgs(File inputFile, String logFilename)
	{
		File sasexe = getSASExe();
		List<String> args = new ArrayList<String>();
		args.add(sasexe.getPath());
				
		// The -sysin option names the batch input program ("program.sas")
		args.add("-sysin");
		args.add(inputFile.getPath());

		// Specify the location of the SAS log using the -log option.
		
		args.addAll(getLogArgs(logFilename));
		
		args.add("-nodms"); // Turn off the SAS Display Manager . When this
		// system option is in effect, SAS runs in batch
		// mode
		args.add("-noterminal"); // Do not used terminal windowing features, do
		// set NODMS
		args.add("-noautoexec");
		args.add("-nodate");
		args.add("-nostimer");
		// Disable buffering of log output.
		args.add("-unbuflog");

		
		//  Windows specific
		if (TaskHelper.isWindows())
		{
			args.add("-sasuser");
			// The sasuser path is wrapped in quotes here because it may contain spaces.
			args.add("\"" + getInstallMisc() + "\"");
			args.add("-icon");
			args.add("-nosplash");
			args.add("-noprngetlist");
			args.add("-msg");
			args.add("!SASROOT/core/sasmsg");
		}
		else if (TaskHelper.isUnix())
		{
			
			args.add("-filelocks"); 
			args.add("none");

			
			args.add("-nonews");

			String foundation = getSASFoundationRoot();
			// Defines sasroot for the SAS session so the Unix options below can resolve against
			// the foundation root.
			args.add("-set");
			args.add("sasroot");
			args.add(foundation);
			
			args.add("-sasuser");
			args.add(foundation+"/install/admin");

			args.add("-work");
			args.add(foundation+"/install/admin");
			
			args.add("-msg");
			args.add(foundation+"/sasmsg");
		}

		return args;
	}

	/**
	 * Removes catalog and item store files left in InstallMisc by batch runs; a missing or
	 * unreadable directory is ignored.
	 */
	protected void deleteSASTempFiles()
	{
		File dir = new File(getInstallMisc().toString());
		String[] files = dir.list();
		if (files == null)
		{
			return;
		}
		for (int i = 0; i < files.length; i++)
		{
			if (files[i].endsWith(".sas7bcat") || files[i].endsWith(".sas7bitm"))
			{
				String fileDelete = getInstallMisc().toString() + File.separator + files[i];
				File file = new File(fileDelete);
				if (file != null && file.exists())
				{
					file.delete();
				}
			}
		}
	}
	
	private List<String> getLogArgs(String file){
		List<String> args = new ArrayList<String>();
		
		String logFile = getSASLog(file);
		// Other platforms get no -log option, so their output is not sent to the install log
		// directory.
		if (TaskHelper.isWindows() || TaskHelper.isUnix())
		{
			args.add("-log");
			args.add(logFile);
		}
		return args;
	}
	
	protected File getSASExe()
	{
		// An unsupported platform still returns a File, pointing at a path that will not exist,
		// after a fatal log entry.
		String sas = "/unsupported_platform";
		if (TaskHelper.isWindows())
		{
			sas = getController().getFS().append(getSASFoundationRoot(), "sas.exe");
		}
		else if (TaskHelper.isUnix())
		{
			sas = getController().getFS().append(getSASFoundationRoot(), "bin", "sas_en");
		}
		else
		{
			log.fatal("Not a supported platform for this task: " + TaskHelper.getOS());
		}
		return new File(sas);
	}

	public enum UninstallTarget
	{
		PREINSTALL, INSTALL, POSTINSTALL, SAME
	};

	/**
	 * Indicates what the rollback tasks should target.
	 */
	public UninstallTarget getUninstallTarget()
	{
		// Subclasses override this to aim their rollback at a different phase; the default keeps
		// the same target.
		return UninstallTarget.SAME;
	}

	/**
	 * Copies a file by running a runFileUtility / copy task.
	 * 
	 * @param from - the file system path of the file to copy.  Relative paths are based on the current working directory.
	 * @param to File object representing the full-path of the desired destination produced by the copy.
	 */
	protected void copyFile(File from, File to)
	{
		log.info("Copy from: " + from.getAbsolutePath());
		log.info("Copy to: " + to.getAbsolutePath());
		Copy copy = new Copy();
		copy.setFrom(from.getAbsolutePath());
		copy.setTo(to.getAbsolutePath());

		RunFileUtility runFileUtility = new RunFileUtility();
		runFileUtility.setAction("copy");
		runFileUtility.setCopy(copy);

		RunFileUtilityTask runFileUtilityTask = new RunFileUtilityTask();
		runFileUtilityTask.setData(runFileUtility);
		runFileUtilityTask.setController(getController());

		runFileUtilityTask.execute();
	}


	/**
	 * Nothing is deleted now; a delete step is added to the removal target, to be run when that
	 * target runs.
	 */
	protected void deleteAtUninstall(File file, Target removalTarget)
	{

		Delete delete = new Delete();
		delete.setFile(file.getAbsolutePath());
		RunFileUtility runFileUtility = new RunFileUtility();
		runFileUtility.setAction("delete");
		runFileUtility.setDelete(delete);

		removalTarget.getTasks().add(runFileUtility);
	}

	/**
	 * constrainBy locale, property matches, or the presence of files. (All must apply).
	 * @return constrain test result.
	 */
	public boolean isConstraintMet()
	{
		boolean isMet = true;
		ConstrainBy constrainBy = getConstrainBy();

		if (constrainBy != null)
		{
			if (constrainBy.getLocale() != null)
			{
				log.info("checking constrainBy Locale");
				// check that this locale is set
				isMet = isLocaleConstraintMet(resolveProperty(constrainBy.getLocale()));
			}

			List<PropertyMatchConstraint> constraints = constrainBy.getPropertyMatch();
			int propertyIndex = 0;
			while (isMet && propertyIndex < constraints.size())
			{
				log.info("checking constrainBy PropertyMatch " + propertyIndex);
				isMet = isPropertyMatchConstraintMet(constraints.get(propertyIndex));
				propertyIndex++;
			}

			List<FileExistConstraint> fileConstraints = constrainBy.getFileExist();
			int fileIndex = 0;
			while (isMet && fileIndex < fileConstraints.size())
			{
				log.info("checking constrainBy FileExist " + fileIndex);
				isMet = isFileExistConstraintMet(fileConstraints.get(fileIndex));
				fileIndex++;
			}
		}

		log.info("All constrainBy tests met: " + isMet);
		return isMet;
	}

	/**
	 * Only EQUALS and NOTEQUALS are tested; any other test counts as met.
	 */
	protected boolean isPropertyMatchConstraintMet(PropertyMatchConstraint propertyMatch)
	{
		boolean isMet = true;
		String value = resolveProperty(propertyMatch.getValue());
		String match = resolveProperty(propertyMatch.getMatch());
		PropertyMatchTest test = propertyMatch.getTest();
		if (test.equals(PropertyMatchTest.EQUALS))
		{
			isMet = value.equals(match);
			log.info("'" + value + "' equals '" + match + "': " + isMet);
		}
		else if (test.equals(PropertyMatchTest.NOTEQUALS))
		{
			isMet = !value.equals(match);
			log.info("'" + value + "' notequals '" + match + "': " + isMet);
		}
		return isMet;
	}

	/**
	 * A type other than "file" or "directory", or an unknown test, counts as met. A null type
	 * throws NullPointerException.
	 */
	protected boolean isFileExistConstraintMet(FileExistConstraint fileExist)
	{
		boolean isMet = true;
		File path = new File(resolveProperty(fileExist.getPath()));
		FileExistTest test = fileExist.getTest();
		String fileType = fileExist.getType();
		if (test.equals(FileExistTest.EXIST))
		{
			if (fileType.equals("file"))
			{
				isMet = path.isFile();
				log.info("'" + path + "' file exists: " + isMet);
			}
			else if (fileType.equals("directory"))
			{
				isMet = path.isDirectory();
				log.info("'" + path + "' directory exists: " + isMet);
			}
		}
		else if (test.equals(FileExistTest.NOTEXIST))
		{
			if (fileType.equals("file"))
			{
				isMet = !path.isFile();
				log.info("'" + path + "' file does not exist: " + isMet);
			}
			else if (fileType.equals("directory"))
			{
				isMet = !path.isDirectory();
				log.info("'" + path + "' directory does not exist: " + isMet);
			}
		}
		return isMet;
	}

        protected boolean isLocaleConstraintMet(String locale)
        {
                // Default is to accept all locales.
                return true;
        }

	protected ConstrainBy getConstrainBy()
	{
		return getData().getConstrainBy();
	}

	public File getSASConfigFile(String lang)
	{
		String sasRoot = getSASFoundationRoot();
		File config = null;
		// Only an English configuration on Unix lives directly in the foundation root; every other
		// case is under nls/<lang>.
		if("en".equals(lang) && TaskHelper.isUnix())
  		     config = new File(sasRoot,SAS_CONFIG_FILENAME);
                else 
                {
                     config = new File(getController().getFS().append(sasRoot, "nls", lang, SAS_CONFIG_FILENAME));
		}
		return config;
	}

	protected File getInstallMisc()
	{
		return new File(getSASHome(), "InstallMisc");
	}

	protected File getInstallLogs()
	{
		return getController().getLogPath();
	}

	protected String getSASLog(String logFilename)
	{
		return new File(getInstallLogs(), logFilename).getPath();
	}
}
