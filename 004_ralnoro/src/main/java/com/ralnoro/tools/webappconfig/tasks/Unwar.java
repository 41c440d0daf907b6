package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.tools.webappconfig.util.CommonUtils;
import com.ralnoro.tools.webappconfig.util.ErrorHandling;
import com.ralnoro.tools.webappconfig.util.Logger;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipException;

import org.apache.tools.ant.Project;

/**
 * This task unwars the .war file.
 */
public final class Unwar extends TaskImpl
{
	/**********
	 * Constants
	 **********/

	/** The name of the property whose value is the name of the directory into which war files should be unwarred. */
	public static final String UNWAR_DIRECTORY_PROPERTY = "sas.webappconfig.unwar.directory";

	/**********
	 * Static methods
	 **********/

	/**
	 * Returns a map of parameters for a Unwar task.
	 *  
	 * @param war the location of the WAR file to be unwarred.
	 * @param folder the location where the WAR file should be unwarred to.
	 * @param clean whether to clean the folder before unwarring.
	 * 
	 * @return the map of parameters suitable for calling Unwar.
	 */
	public static Map prepareParameters(final String war, final String folder, final boolean clean)
	{
		final Map params = new HashMap(3);

		params.put(WAR_FILE_ATTR, war);
		params.put(DIRECTORY_ATTR, folder);
		params.put(CLEAN_ATTR, clean ? "true" : "false");

		return params;
	}

	/**
	 * Sets the name of the unwar directory.
	 *
	 * @param directory the directory in which the war file should be unwarred.
	 */
	static void setUnwarDirectoryName(final String directory)
	{
		// Setting this JVM-wide property redirects every later Unwar in the process to this
		// directory, overriding the directory parameter.
		System.setProperty(UNWAR_DIRECTORY_PROPERTY, directory);
	}

	/**********
	 * Public methods
	 **********/

	/**
	 * Constructs an Unwar task.
	 */
	public Unwar()
	{
		super();
		_overwrite = true;
	}

	/**
	 * Execute the unwar task.
	 * 
	 * @return true, if the war file was successfully unwarred.
	 * @throws WebAppConfigException on an error during unwarring.
	 */
	protected boolean doWork() throws WebAppConfigException
	{
		// The following variable specifies if files are to be overwritten each time the application is run.

		_overwrite = getValueAsBool(CLEAN_ATTR, true);

		// Get the WAR file to unwar.

		_warfilename = getValue(WAR_FILE_ATTR);

		// Given the WAR file, search for the name of the directory in which to unwar the WAR file.

		String directory = getUnwarDirectoryName(this);

		// The directory attribute is required only when the unwar-directory property is unset or
		// empty.
		if (CommonUtils.isEmpty(directory))
		{
			directory = getValue(DIRECTORY_ATTR);
		}

		// And now unwar the WAR file.

		return openWarFile(directory);
	}

	/**
	 * Gets the name of the unwar directory
	 *
	 * @param user the TaskImpl object that is using the unwar directory property.
	 * @return the directory in which the war file should be unwarred.
	 */
	static String getUnwarDirectoryName(final TaskImpl user)
	{
		return user.getProperty(UNWAR_DIRECTORY_PROPERTY);
	}

	/**********
	 * Private methods
	 **********/

	/**
	 * Opens the War file for unwarring.
	 *
	 * @param destination the location to place the War file's contents.
	 * @return <code>true</code> if all files in the WAR file were successfully copied.
	 * @throws WebAppConfigException if an error occurs while unwarring the file.
	 */
	private boolean openWarFile(final String destination) throws WebAppConfigException
	{
		// Now we open the war file.

		final File warFile = new File(_warfilename);

		if (false == warFile.exists())
		{
			throw new WebAppConfigException(ErrorHandling.generateWarfileDoesNotExistErrorMessage(this, _warfilename),
											null);
		}

		JarFile war = null;

		try
		{
			war = new JarFile(warFile);
		}
		catch (final IOException e)
		{
			throw new WebAppConfigException(ErrorHandling.generateCannotOpenFileErrorMessage(this, _warfilename), e);
		}

		// Now we make the destination if it doesn't exist.

		final File directory = new File(destination);

		// With clean on, the whole destination tree is deleted first, so files not in the WAR are
		// lost.
		if (_overwrite)
			CommonUtils.destroyDirectory(directory);
		
		CommonUtils.ensureDirectoryExists(this, directory);

		// Loop through each entry in the zip file, incrementing a percentage complete value.

		final Enumeration warEntries = war.entries();
		final int expectedCount = war.size();
		int actualCount = 0;
		int currentPercentage = 0;

		try
		{
			while (warEntries.hasMoreElements())
			{
				final JarEntry entry = (JarEntry) warEntries.nextElement();
				copyEntry(entry, directory, war);

				actualCount++;
				// Progress is in tenths, logged as multiples of ten percent; with 25 entries,
				// entry 3 gives 1 and logs 10%. The loop runs only when entries exist, so
				// expectedCount is not zero there.
				final int newPercentage = (actualCount * 10) / expectedCount;

				if (newPercentage > currentPercentage)
				{
					Logger.log(Project.MSG_INFO, this, ErrorHandling.generatePercentCompleteInfoMessage(this, newPercentage * 10));
					currentPercentage = newPercentage;
				}
			}
		}
		finally
		{
			try
			{
				// The JAR is closed even when copying fails; a close error is logged and not
				// rethrown.
				war.close();
			}
			catch (final IOException e)
			{
				Logger.log(Project.MSG_ERR, this, e);
			}
		}

		// Now set the modified times appropriately for the directories.
		
		for (final Iterator iter = _subdirectories.entrySet().iterator(); iter.hasNext();)
		{
			// Directory times are set after every file is written, since writing files into a
			// directory changes its modification time.
			final Map.Entry entry = (Map.Entry) iter.next();
		
			((File)entry.getKey()).setLastModified(((JarEntry)entry.getValue()).getTime());
		}

		// Success!

		return true;
	}

	/**
	 * Copies the contents of a single entry from the JAR into the file system.
	 *
	 * @param entry the entry to copy.
	 * @param directory the destination directory where the entry is to be written.
	 * @param war the source of the WAR file.
	 * @throws WebAppConfigException if an error occurs.
	 */
	private void copyEntry(final JarEntry entry, final File directory, final JarFile war) throws WebAppConfigException
	{
		// Validate the JAR entry

		final String entryName = entry.getName();

		if (CommonUtils.isEmpty(entryName))
		{
			return;
		}

		// Create a destination File object for this entry.

		final File fileEntry = new File(directory, entryName);

		try
		{
			// Entry names with ".." or absolute parts could resolve outside the destination; such
			// entries abort the whole unwar.
			if (!isInsideDirectory(directory, fileEntry))
			{
				throw new WebAppConfigException(ErrorHandling.generateCannotOpenFileErrorMessage(this, entryName), null);
			}
		}
		catch (final IOException e)
		{
			throw new WebAppConfigException(ErrorHandling.generateCannotOpenFileErrorMessage(this, entryName), e);
		}

		// If the entry is a directory, make a new directory in the output directory.
		// Else we write out the file to the output directory.

		if (entry.isDirectory())
		{
			makeDirectory(entry, fileEntry);
		}

		else
		{
			makeFile(entry, fileEntry, war);
		}
	}

	/**
	 * Indicates whether a file lies within the given directory.
	 *
	 * @param directory the enclosing directory.
	 * @param file the file to check.
	 * @return true if the file is the directory itself or lies beneath it.
	 * @throws IOException if a canonical path could not be determined.
	 */
	private static boolean isInsideDirectory(final File directory, final File file) throws IOException
	{
		final String base = directory.getCanonicalPath();
		final String path = file.getCanonicalPath();
		final String prefix = base.endsWith(File.separator) ? base : base + File.separator;

		// The trailing separator keeps "/app2" from matching a base of "/app".
		return path.equals(base) || path.startsWith(prefix);
	}

	/**
	 * Creates a sub-directory in the output directory if it does not already exist.
	 *
	 * @param entry the definition of the jar entry that should be created
	 * @param fileEntry where the entry should be created.
	 * @throws WebAppConfigException if an error occurs while creating the entry.
	 */
	private void makeDirectory(final JarEntry entry, final File fileEntry) throws WebAppConfigException
	{
		CommonUtils.ensureDirectoryExists(this, fileEntry);
		
		if (_overwrite)
		{
			// Remember the entry so the directory's timestamp can be restored once all of its contents have been
			// written, since writing into the directory changes its timestamp.
	
			final long timestamp = entry.getTime();
			
			// An entry time of -1 means the time is unknown, so no timestamp is restored.
			if (-1 != timestamp)
			{
				_subdirectories.put(fileEntry, entry);
			}
		}
	}	

	/**
	 * Copies a file to the file system.
	 *
	 * @param entry a definition of the file to copy
	 * @param fileEntry the destination in the file system for the file being copied.
	 * @param war the source of the WAR file.
	 * @throws WebAppConfigException if an I/O error occurs.
	 */
	private void makeFile(final JarEntry entry, final File fileEntry,
						  final JarFile war) throws WebAppConfigException
	{
		// Don't overwrite the file unless the user wants us to.
		// Note that we're assuming if the file exists, it has the same content
		// as the file we wish to write out.
		
		if (!_overwrite && fileEntry.exists())
		{
			// Without clean, existing files are kept untouched, even if their content differs from
			// the WAR.
			return;
		}

		// Copy data from the JAR entry to the output stream, if there is more to copy.

		CommonUtils.ensureDirectoryExists(this, fileEntry.getParentFile());
		InputStream input = null;

		try
		{
			input = war.getInputStream(entry);
		}
		catch (final ZipException e)
		{
			throw new WebAppConfigException(ErrorHandling.generateCannotOpenFileErrorMessage(this, entry.getName()), e);
		}
		catch (final IOException e)
		{
			throw new WebAppConfigException(ErrorHandling.generateCannotOpenFileErrorMessage(this, entry.getName()), e);
		}

		OutputStream output = null;

		try
		{
			output = new FileOutputStream(fileEntry);
		}
		catch (final FileNotFoundException e)
		{
			CommonUtils.closeInputStream(input);
			throw new WebAppConfigException(ErrorHandling.generateCannotOpenFileErrorMessage(this, fileEntry), e);
		}

		try
		{
			boolean done = false;

			while (false == done)
			{
				// The shared buffer makes an Unwar instance unsuitable for concurrent copies.
				final int count = input.read(_buffer);

				if (-1 == count)
				{
					done = true;
				}
				else
				{
					output.write(_buffer, 0, count);
				}
			}
		}
		catch (final IOException e)
		{
			throw new WebAppConfigException(ErrorHandling.generateCannotCopyFileErrorMessage(this,
																							  new File(_warfilename),
																							  fileEntry),
											e);
		}
		finally
		{
			CommonUtils.closeInputStream(input);
			CommonUtils.closeOutputStream(output);

			// The timestamp is applied even after a failed copy, since this runs in the finally
			// block.
			final long timestamp = entry.getTime();
			
			if (-1 != timestamp)
			{
				fileEntry.setLastModified(timestamp);
			}
		}
	}

	/******
	 * Members
	 ******/

	/** Initial estimate for the number of directories. */
	private static final int _INITIAL_DIRECTORY_ESTIMATE = 16;

	/** Size of the buffer used to copy and move files. */
	private static final int _BUFFER_SIZE = 8192;

	/** Buffer used to copy and move files. */
	private byte[] _buffer = new byte[_BUFFER_SIZE];

	/** The name of the war file to unwar. */
	private String _warfilename = null;

	/** Indicates whether files in the destination should be overwritten. */
	private boolean _overwrite;
	
	/** The set of all the subdirectories being created. */
	private Map _subdirectories = new HashMap(_INITIAL_DIRECTORY_ESTIMATE);
}
