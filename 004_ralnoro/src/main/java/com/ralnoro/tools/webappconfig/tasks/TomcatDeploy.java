package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.tools.webappconfig.util.CommonUtils;
import com.ralnoro.tools.webappconfig.util.ErrorHandling;
import com.ralnoro.tools.webappconfig.util.Logger;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.tools.ant.Project;

/**
 * Deploys a WAR file to Apache Tomcat.
 */
public final class TomcatDeploy extends TaskImpl
{
	/**********
	 * Constants
	 **********/

	/** The system property used to specify the location of the root of the Tomcat web server. */
	public static final String CATALINA_HOME_PROPERTY = "sas.webappconfig.catalina.home";

	/** The default subfolder of the Tomcat root in which all web applications reside, if no base is specified. */
	public static final String CATALINA_WEBAPPS_FOLDER = "webapps";

	/**
	 * The system property used to specify where in the Tomcat web server to place applications.
	 */
	public static final String CATALINA_APP_BASE = "sas.webappconfig.catalina.appBase";

	/*******
	 * Static initializer
	 *******/

	/**
	 * We create a list of jars we don't want in Tomcat.
	 */
	static
	{
		final List<String> badJars = new ArrayList<String>(2);

		badJars.add("xercesImpl.jar");
		badJars.add("xmlParserAPIs.jar");

		_PROBLEMATIC_JARS = Collections.unmodifiableList(badJars);
	}

	/****************
	 * Public Methods
	 ***************/

	/**
	 * Does the actual work of the task.
	 *
	 * @return <code>true</code> if the task successfully executed, <code>false</code> otherwise.
	 */
	protected boolean doWork() throws WebAppConfigException
	{
		// Get the parameters.

		final String war = getValue(TaskInterface.WAR_ATTR);
		final String context = getValue(TaskInterface.CONTEXT_ATTR);

		// Get Tomcat base locations

		setTomcatBase();
		setApplicationBase();

		// Ensure Tomcat is setup with versions of Java jars it can handle.

		if (false == ensureTomcatIsSafe())
		{
			// Deployment stops before any file is touched when an incompatible parser jar is
			// present.
			return false;
		}

		// Unwar the WAR file into a context in Tomcat.

		if (false == unwar(war))
		{
			return false;
		}

		// Delete the war file from Tomcat.

		deleteWarFile(war);		

		// Copy the context into Tomcat

		copyContextFile(context);	

		// We successfully deployed the war file.
		
		return true;
	}

	/**
	 * Gets an iterator over all the bad jars.
	 *
	 * @return the iterator.
	 */
	public static Iterator getBadJarIterator()
	{
		return _PROBLEMATIC_JARS.iterator();
	}

	/**
	 * Gets the Tomcat JAR directory given the base of the Tomcat installation.
	 *
	 * @param tomcatBase the root directory of the Tomcat installation.
	 * @return the location of Tomcat's JAR directory.
	 */
	public static File getTomcatJarDir(final String tomcatBase)
	{
		// For a base of "/opt/tomcat" this yields "/opt/tomcat/common/endorsed".
		return new File(new File(new File(tomcatBase), "common"), "endorsed");
	}

	/*****************
	 * Private Methods
	 ****************/

	/**
	 * Deletes the WAR file once it's been unwarred.
	 *
	 * @param war the name of the WAR file to delete.
	 */
	private void deleteWarFile(final String war)
	{
		final File warFile = getFile(war);

		if (warFile.exists())
		{
			// The delete result is ignored, so a copy that cannot be removed leaves deployment
			// still successful.
			warFile.delete();
		}
	}

	/**
	 * Ensures the Tomcat may be used with their versions of the Java jars.
	 * <p>
	 * Tomcat may ship with jars which this task requires to be more up-to-date. This method checks for the presence of
	 * such jars in Tomcat's folders.
	 * </p>
	 *
	 * @return true if Tomcat is okay.
	 */
	private boolean ensureTomcatIsSafe()
	{
		// Do nothing if the user wants us to.

		final boolean checkXerces = getValueAsBool(CHECK_XERCES_ATTR, true);

		if (false == checkXerces)
		{
			return true;
		}

		// Check each bad jar.

		final File commonEndorsedFolder = getTomcatJarDir(_tomcatBase);
		// Every bad jar is checked before returning so each one found is logged, not just the
		// first.
		boolean isSafe = true;

		for (final Iterator iter = getBadJarIterator(); iter.hasNext();)
		{
			final File jar = new File(commonEndorsedFolder, (String) iter.next());

			if (jar.exists())
			{
				Logger.log(Project.MSG_ERR, this, ErrorHandling.generateIncompatibleJarErrorMessage(this, jar));
				isSafe = false;
			}
		}

		return isSafe;
	}

	/**
	 * Copies the context file from the user-specified source to the Tomcat application base folder.
	 *
	 * @param context the location of the context file
	 * @throws WebAppConfigException if the context could not be opened for reading, or the destination in Tomcat could
	 *           not be opened for writing.
	 */
	private void copyContextFile(final String context) throws WebAppConfigException
	{
		// The destination keeps only the file name of the context file, placed in the application
		// base folder.
		CommonUtils.copyFile(this, new File(context), getFile(context));		
	}
	
	/**
	 * Unwars the WAR file into the tomcat context.
	 *
	 * @param war the location of the war file.
	 * @return true if the war file was unwarred successfully.
	 * @throws WebAppConfigException if an error occurs while executing the unwar task.
	 */
	private boolean unwar(final String war) throws WebAppConfigException
	{
		// The target folder is derived from the WAR name, and the folder is cleaned before
		// unwarring.
		final Map parameters = Unwar.prepareParameters(war, getFolder(war), true);		
		return callTask(new Unwar(), parameters);
	}

	/**
	 * Sets up the default location of where to place Tomcat files once it is running.
	 */
	private void setApplicationBase()
	{
		_applicationBase = getProperty(CATALINA_APP_BASE);

		if (CommonUtils.isEmpty(_applicationBase))
		{
			_applicationBase = CATALINA_WEBAPPS_FOLDER;
		}
	}

	/**
	 * Gets the base of the Tomcat installation.
	 *
	 * @throws WebAppConfigException if the base could not be determined.
	 */
	private void setTomcatBase() throws WebAppConfigException
	{
		_tomcatBase = getProperty(CATALINA_HOME_PROPERTY);

		if (CommonUtils.isEmpty(_tomcatBase))
		{
			// Without a Tomcat home no target paths can be built, so the task fails here before
			// any work.
			throw new WebAppConfigException(ErrorHandling.generateMissingBaseErrorMessage(this), null);
		}
	}

	/**
	 * Retrieves the target folder in Tomcat from the given WAR file name.
	 *
	 * @param war the WAR file whose contents are to be unwarred.
	 * @return a string representing the target folder.
	 * @throws WebAppConfigException if a valid WAR file could not be opened.
	 */
	private String getFolder(final String war) throws WebAppConfigException
	{
		String warFileFolder = CommonUtils.convertWarFileNameToFolderName(this, war);
		return getFile(warFileFolder).toString();
	}

	/**
	 * Creates a file object for a given file, while changing the tail of the file to point to the proper location in
	 * Tomcat.
	 * 
	 * @param file The original file
	 * @return A File object pointing to the new location
	 */
	private File getFile(String file)
	{
		String name = new File(file).getName();
		// A relative application base such as "webapps" is resolved against the Tomcat home,
		// giving "<home>/webapps/<name>".
		File tom_base = new File(_tomcatBase, _applicationBase);
		File file_object = new File(tom_base, name);
		
		return file_object;
	}

	/*********
	 * Members
	 *********/

	/***
	 * A set of JAR files which, for any number of reasons, we don't want in Tomcat.
	 */
	private static final List _PROBLEMATIC_JARS;

	/**
	 * The base directory in which the Tomcat installation resides.
	 */
	private String _tomcatBase;

	/** The default directory to install applications to in Tomcat's root. */
	private String _applicationBase;
}
