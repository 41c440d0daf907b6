/*
 * Static helpers shared by install tasks: platform detection, platform suffixes, running external
 * commands, Unix file permissions, classpath resources and string joining. getOS detects the
 * platform once and caches it in m_os together with m_isunix. It uses Globals.g_debugPlatform when
 * that is set, or otherwise reads os.name through getOS(true). isWindows, isUnix, getOS_Suffix,
 * executeProcess and FileMode all read that cache. getOS_Suffix keeps its own result in
 * m_osSuffix, which resetMOS does not clear. Native calls go through SASWinAPI on Windows and
 * DiskInfoAPI elsewhere, with a loaded-library check before first use that raises an
 * InstallException when the library is missing.
 */
package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.deployjni.JNIUtils;
import com.ralnoro.tools.deployjni.disk.DiskInfoAPI;
import com.ralnoro.tools.deployjni.saswin.SASWinAPI;
import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.view.SSNResource;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Useful methods for all install tasks.
 */

public class TaskHelper
{

	/**
	 * With realValue false this returns getOS(), which honours the cache and the debug override.
	 * With true it classifies os.name directly: Windows, Mac and the OpenVMS fallback match by
	 * prefix, the rest by case-insensitive equality. E.g. Windows 10 gives OS_WINDOWS, SunOS gives
	 * OS_SOLARIS, and an unknown name gives OS_UNDEFINED.
	 */
	public static int getOS(boolean realValue)
	{
		int rc = OS_UNDEFINED;

        String osName = System.getProperty("os.name");

        if(!realValue) {
        	rc = getOS();
        }
        else
		if(osName.startsWith("Windows")) {
			rc = OS_WINDOWS;
		}
		else
        if(osName.equalsIgnoreCase("Linux")) {
            rc = OS_LINUX;
        }
        else
        if(osName.equalsIgnoreCase("Solaris") || osName.equalsIgnoreCase("SunOS") ) {
            rc = OS_SOLARIS;
        }
        else
        if(osName.equalsIgnoreCase("HP-UX") ) {
            rc = OS_HPUX;
        }
        else
        if(osName.equalsIgnoreCase("AIX") ) {
            rc = OS_AIX;
        }
        else
        if(osName.equalsIgnoreCase("OpenVMS") ) {
            rc = OS_OPENVMS;
        }
        else
        if(osName.equalsIgnoreCase("Compaq's Digital UNIX") || osName.equalsIgnoreCase("OSF1") ) {
            rc = OS_ALX;
        }
        else
        if(osName.equalsIgnoreCase("z/OS") ) {
            rc = OS_MVS;
        }
        else
        if(osName.startsWith("Mac") ) {
            rc = OS_MAC;
        }
        else
        if(osName.startsWith("OpenVMS") ) { // Common prefix and we don't know the point revision
            rc = OS_OPENVMS;
		}

        return rc;
	}

    /**
     * getOS sets this only for Linux, Solaris, HP-UX, AIX and OS_ALX; Mac, z/OS and OpenVMS leave
     * it false.
     */
    protected static boolean m_isunix = false;
    public static boolean isUnix() {
    	// m_os stays OS_UNDEFINED until getOS caches a result, and it also stays so when no
    	// platform was recognised; in that case detection runs again on each call.
    	if(m_os != OS_UNDEFINED) {
    		return m_isunix; // Already determined
        }
    	getOS(); // to determine basic values
    	return m_isunix;
    }

    public static boolean isWindows()
	{
		return (getOS() == OS_WINDOWS);
	}
	
	
	/**
	 * Returns the cached platform when known. Otherwise it derives the platform, stores it in m_os
	 * and sets m_isunix, so later calls skip detection.
	 */
	public static int getOS()
	{
		int rc = OS_UNDEFINED;

		if (m_os != OS_UNDEFINED)
		{
			rc = m_os;
		}
		else
		{
			// A debug suffix overrides real detection by mapping back to its OS constant, e.g. lax
			// gives OS_LINUX; an unrecognised suffix leaves OS_UNDEFINED.
			if (null != Globals.g_debugPlatform)
			{
				if (Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_SAX) || Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_S64))
				{
					rc = OS_SOLARIS;
				}
				else if (Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_LIX) || Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_LAX)
					|| Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_LNX))
				{
					rc = OS_LINUX;
				}
				else if (Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_H6I) || Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_H64))
				{
					rc = OS_HPUX;
				}
				else if (Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_R64))
				{
					rc = OS_AIX;
				}
				else if (Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_VMI))
				{
					rc = OS_OPENVMS;
				}
				else if (Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_ALX))
				{
					rc = OS_ALX;
				}
				else if (Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_W64) || Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_WX6)
					|| Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_WIN))
				{
					rc = OS_WINDOWS;
				}
				else if (Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_MVS))
				{
					rc = OS_MVS;
				}
				else if (Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_MAC))
				{
					rc = OS_MAC;
				}
				else if (Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_VMI))
				{
					rc = OS_OPENVMS;
				}
			}
			else
			{
				rc = getOS(true);
			}

			m_os = rc;

			if ((rc == OS_LINUX) || (rc == OS_SOLARIS) || (rc == OS_HPUX) || (rc == OS_AIX) || (rc == OS_ALX))
			{
				m_isunix = true;
			}
		}

		return rc;
	}

   
	protected static int gc_count = 0;
	/**
	 * Message bundle for the localised error texts this class throws.
	 */
	private static SSNResource _bundle = new SSNResource(InstallationTask.class);
    /**
     * Cached platform; 0 equals OS_UNDEFINED and means not detected yet.
     */
    protected static int m_os = 0;
    /**
     * Cached suffix; null means not computed yet, while an empty string is a computed result and
     * is kept.
     */
    protected static String m_osSuffix = null;

   
    /**
     * Platform codes returned by getOS.
     */
    public static final int OS_UNDEFINED        = 0;
    public static final int OS_WINDOWS          = 1;
    public static final int OS_LINUX            = 2;
    public static final int OS_SOLARIS          = 3;
    public static final int OS_HPUX             = 4;
    public static final int OS_AIX              = 5;
    public static final int OS_OPENVMS          = 6;
    public static final int OS_ALX              = 7;
    public static final int OS_MVS              = 8;
    public static final int OS_MAC              = 9;

    // OS suffix values
    public static final String OS_SUFFIX_SAX  = "sax";
    /**
     * Suffixes returned by getOS_Suffix and also accepted by getOS as Globals.g_debugPlatform
     * values.
     */
    public static final String OS_SUFFIX_S64  = "s64";
    public static final String OS_SUFFIX_LIX  = "lix";
    public static final String OS_SUFFIX_LAX  = "lax";
    public static final String OS_SUFFIX_LNX  = "lnx";
    public static final String OS_SUFFIX_H6I  = "h6i";
    public static final String OS_SUFFIX_H64  = "h64";
    public static final String OS_SUFFIX_R64  = "r64";
    public static final String OS_SUFFIX_ALX  = "alx";
    public static final String OS_SUFFIX_W64  = "w64";
    public static final String OS_SUFFIX_WX6  = "wx6";
    public static final String OS_SUFFIX_WIN  = "win";
    public static final String OS_SUFFIX_MVS  = "mvs";
    public static final String OS_SUFFIX_MAC  = "mac";
    public static final String OS_SUFFIX_VMI  = "vmi";

	/**
	 * Return the platform suffix as used in directories, filenames,environment variables
	 * etc.
	 * 
	 * @return The OS specific suffix for the current platform.
	 */
	public static String getOS_Suffix()
	{
		String suffix = "";

		// Once m_osSuffix is set, neither the debug platform nor arch detection is consulted
		// again.
		if (null != m_osSuffix)
		{
			suffix = m_osSuffix;
		}
		else
		{
			if (null != Globals.g_debugPlatform)
			{
				// The debug value is returned as given, without being checked against the known
				// suffixes.
				suffix = Globals.g_debugPlatform;
			}
			else
			{
				// Try to distinguish itanium from other platforms.

				String osArch = System.getProperty("os.arch");
				// Each flag compares a prefix of os.arch case-insensitively, with a length check
				// first so a short value cannot make substring throw; e.g. amd64 sets only x86_64.
				boolean itanium = ((osArch.length() >= 4) && ((osArch.substring(0, 4)).equalsIgnoreCase("ia64"))) ? true : false; // Itanium
				boolean x86 = ((osArch.length() >= 3) && ((osArch.substring(0, 3)).equalsIgnoreCase("x86"))) ? true : false; // Linux - Solaris
				boolean x86_64 = ((osArch.length() >= 5) && ((osArch.substring(0, 5)).equalsIgnoreCase("amd64"))) ? true : false;
				switch (getOS())
				{
					case OS_WINDOWS:
						// isWow64 below is a SASWinAPI call, so its library must be loaded before
						// the 32/64-bit choice is made.
						if (!JNIUtils.libraryLoaded(JNIUtils.JNI_LIB_BASE, SASWinAPI.libNames))
						{
							String missingLib = JNIUtils.getJniLib(SASWinAPI.libNames);
							throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, null, _bundle.messageString("Shared.MissingJNILib", missingLib),
								"Unable to load library:  " + missingLib, null );
						}
						
						// ia64 gives w64; otherwise a process that SASWinAPI reports as WOW64
						// gives wx6, and the rest give win.
						if (itanium)
						{
							suffix = OS_SUFFIX_W64;
						}
						else
						{
							if (SASWinAPI.isWow64())
							{
								suffix = OS_SUFFIX_WX6;
							}
							else
							{
								suffix = OS_SUFFIX_WIN;
							}
						}
						break;

					case OS_LINUX:
						// need to check processor to differentiate lix or lnx
						if (!x86_64)
						{
							try
							{
								// When os.arch is not amd64, the first six bytes printed by uname
								// -m decide x86_64; any failure leaves the flag false.
								Process p = Runtime.getRuntime().exec("uname -m");
								BufferedInputStream in = new BufferedInputStream(p.getInputStream());
								// Note: This relies on the exact Linux String value for "uname -m".
								byte[] output = new byte[6]; // We expect a 6 character return from uname -m
								// Reads at most six bytes; a shorter reply leaves zero bytes in
								// the buffer, so the comparison fails.
								in.read(output, 0, 6);
								if (new String(output).equals("x86_64"))
								{
									x86_64 = true;
								}
							}
							catch (Exception e)
							{
								// silent ... not finding x86_64 will result in false, which is our desired result.
							}
						}
						// Itanium takes precedence: ia64 gives lix, x86_64 gives lax, and anything
						// else gives lnx.
						if (itanium)
						{
							suffix = OS_SUFFIX_LIX;
						}
						else if (x86_64)
						{
							suffix = OS_SUFFIX_LAX;
						}
						else
						{
							suffix = OS_SUFFIX_LNX;
						}
						break;

					case OS_SOLARIS:
						// Solaris on x86 gives sax; any other processor gives s64.
						if (x86)
						{
							suffix = OS_SUFFIX_SAX;
						}
						else
						{
							suffix = OS_SUFFIX_S64;
						}
						break;

					case OS_HPUX:
						if (itanium)
						{
							suffix = OS_SUFFIX_H6I;
						}
						else
						{
							suffix = OS_SUFFIX_H64;
						}
						break;

					case OS_AIX:
						suffix = OS_SUFFIX_R64;
						break;

					case OS_ALX:
						suffix = OS_SUFFIX_ALX;
						break;

					case OS_OPENVMS:
						suffix = OS_SUFFIX_VMI;
						break;

					case OS_MVS:
						suffix = OS_SUFFIX_MVS;
						break;

					case OS_MAC:
						suffix = OS_SUFFIX_MAC;
						break;

					// An unrecognised platform yields an empty suffix, which is still cached.
					default:
						suffix = "";
						break;
				}
			}
			m_osSuffix = suffix;
		}
		return suffix;
	}

	/**
	 * Runs a command and returns its exit code, or -1 when no code could be obtained. On Windows
	 * the command runs directly. On other platforms except OpenVMS it is wrapped in a generated sh
	 * script at the path script, which writes $? into the file rcLog, and the code is read back
	 * from that file. On OpenVMS nothing runs and -1 is returned.
	 */
	public static int executeProcess(String command, String script, String rcLog) throws IOException, InterruptedException
	{
		int returnCode = -1;

		if (getOS() == TaskHelper.OS_WINDOWS)
		{
			Process p = Runtime.getRuntime().exec(command);
			// Both output streams are drained on background threads so the child cannot stall on a
			// full pipe before waitFor returns.
			drainStream(p.getInputStream());
			drainStream(p.getErrorStream());
			p.waitFor();
			returnCode = p.exitValue();
		}
		else
		{
			if (getOS() != TaskHelper.OS_OPENVMS)
			{
				// A blank command is rejected before any file is written.
				if (command.trim().length() == 0)
				{
					throw new IllegalArgumentException();
				}

				File scriptFile = new File(script);
				File rcFile = new File(rcLog);

				PrintStream out = new PrintStream(new FileOutputStream(scriptFile));
				out.println("#!/bin/sh");
				// The script picks an echo binary from two fixed paths and keeps it in $echo for
				// the status line below.
				out.println("if [ -x /usr/bin/echo ]; then ");
				out.println("  echo=/usr/bin/echo");
				out.println("elif [ -x /bin/echo ] ; then ");
				out.println("  echo=/bin/echo");
				out.println("fi");
				// Removes a leftover rc file first, so an old code is not read back if the command
				// never reaches the status line.
				out.println("if [ -f \"" + rcFile.getAbsolutePath() + "\" ]; then ");
				out.println("  rm -f \"" + rcFile.getAbsolutePath() + "\"");
				out.println("fi");

				out.println(command);
				// $? is taken right after the command; e.g. an exit of 3 leaves 3 in the rc file,
				// and this method returns 3.
				out.println("$echo $? >\"" + rcFile.getAbsolutePath() + "\"");
				out.close();

				try
				{

					if (!JNIUtils.libraryLoaded(JNIUtils.JNI_LIB_BASE, DiskInfoAPI.libNames))
					{
						String missingLib = JNIUtils.getJniLib(DiskInfoAPI.libNames);
						throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, null, _bundle.messageString("Shared.MissingJNILib", missingLib),
							"Unable to load library:  " + missingLib, null );
					}
					// The script is run by path through sh -c, so it must be executable; 0755
					// gives the owner rwx and everyone else r-x.
					DiskInfoAPI.SetFileMode(scriptFile.getAbsolutePath(), 0755); // Make executable
					// The exit value of this shell process is not read; only the rc file carries
					// the result.
					Process p = Runtime.getRuntime().exec("/bin/sh -c " + script);
					drainStream(p.getInputStream());
					drainStream(p.getErrorStream());
					p.waitFor();
				}
				finally
				{
					// This cleanup runs even if starting the shell fails; with Globals.g_debug
					// set, both files are kept on disk.
					if (scriptFile.isFile())
					{
						if (!Globals.g_debug)
						{
							scriptFile.delete();
						}
					}

					// If the temporary file exists, read the return for error checking, first.
					if (rcFile.isFile())
					{
						try
						{
							BufferedReader in = new BufferedReader(new FileReader(rcFile));
							// Only the first line is parsed; a missing or non-numeric line leaves
							// returnCode at -1.
							returnCode = Integer.parseInt(in.readLine()); // just get the return.
							in.close();
							in = null;
						}
						catch (Exception ex)
						{
							// silent
						}

						if (!Globals.g_debug)
						{
							rcFile.delete();
						}
					}
				}
			}
		}

		return returnCode;
	}

	/**
	 * Reads and discards a stream on a daemon thread, so it neither blocks the caller nor keeps
	 * the JVM alive; the stream is closed once it reaches end of file.
	 */
	public static void drainStream(final InputStream is)
	{
		Thread t = new Thread()
		{
			public void run()
			{
				try
				{
					byte[] buf = new byte[4096];
					while (is.read(buf) != -1)
					{
					}
					is.close();
				}
				catch (IOException ignore)
				{
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Waits for the process to exit by default.
	 */
	public static String executeCommand(String command)
	{
		return (executeCommand(command, true));
	}

	/**
	 * Returns standard output with the line breaks removed, so a and b on two lines give ab. Any
	 * exception, including a failed start, is swallowed, and whatever was collected so far is
	 * returned.
	 */
	public static String executeCommand(String command, boolean wait)
	{
		String results = "";

		try
		{
			Process p = Runtime.getRuntime().exec(command);
			BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;

			// Gobble up stdio on the process pipe and read output
			while ((line = input.readLine()) != null)
			{
				results = results + line;
			}

			input.close();

			// Output has already been read to the end here; wait only adds waiting for the process
			// to exit.
			if (wait)
			{
				p.waitFor();
			}
		}
		catch (Exception ignore)
		{
		}

		return results;
	}

   
    /**
     * Non-static inner class, so an instance needs an enclosing TaskHelper object. It holds one
     * file's permission bits in memory, edited by addPerm, remPerm and setPerm and written back
     * only by commit.
     */
    public class FileMode
	{

        //////////////////////////////////////////////////////////
	    //          Static fields of the FileMode class
	    /////////////////////////////////////////////////////////

        public static final int OWNERRWX = 0700;
        public static final int OWNERR   = 0400;
        public static final int OWNERW   = 0200;
        public static final int OWNERX   = 0100;
        /**
         * Each user class is the previous mask shifted right three bits, e.g. OWNERRWX 0700 gives
         * GROUPRWX 070 and OTHERRWX 07.
         */
        public static final int GROUPRWX = OWNERRWX>>3;
        public static final int GROUPR   = OWNERR>>3;
        public static final int GROUPW   = OWNERW>>3;
        public static final int GROUPX   = OWNERX>>3;
        public static final int OTHERRWX = GROUPRWX>>3;
        public static final int OTHERR   = GROUPR>>3;
        public static final int OTHERW   = GROUPW>>3;
        public static final int OTHERX   = GROUPX>>3;

        //////////////////////////////////////////////////////////
	    //          Instance fields of the FileMode class
	    /////////////////////////////////////////////////////////

	    // Stores the filename
	    private String filename;

	    // Stores the 9-bit UNIX file permissions.
	    private int mode;	    

	    /**
	     * The native library is checked before the argument, so a missing library is reported even
	     * for a null path. On Windows, OpenVMS and z/OS the mode starts at 0 instead of being read
	     * from disk.
	     */
	    public FileMode(File filepath) throws NullPointerException,FileNotFoundException {
	        mode = -1;
	        if(!JNIUtils.libraryLoaded(JNIUtils.JNI_LIB_BASE, DiskInfoAPI.libNames)) {
	        	String missingLib = JNIUtils.getJniLib(DiskInfoAPI.libNames);
	            throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, null, _bundle.messageString("Shared.MissingJNILib", missingLib), "Unable to load library:  " + missingLib, null  );
	        }

	        // If filepath is null we should throw an exception.
	        if(filepath == null) throw new NullPointerException();

	        // If the file doesn't exist we throw an exception.
  	        if(!filepath.exists()) throw new FileNotFoundException();

                // Stores the file name for use later
  	        filename = filepath.getAbsolutePath();

  	        if((TaskHelper.getOS() == TaskHelper.OS_WINDOWS) || (TaskHelper.getOS() == TaskHelper.OS_OPENVMS) || (TaskHelper.getOS() == TaskHelper.OS_MVS)) {
  				mode = 0;
  	        }
  			else
  	        {
		  		mode = DiskInfoAPI.GetFileMode(filename);
  	        }
   	    }

  	    public FileMode(String filepath) throws NullPointerException,FileNotFoundException {
  		    this(new File(filepath));
  	    }

  	    public int getPerm() {
  		    return mode;
  	    }

  	    /**
  	     * True when any bit of flag is set, not all of them; e.g. mode 0640 with OWNERRWX gives
  	     * true although the owner lacks execute.
  	     */
  	    public boolean checkPerm(int flag) {
  		    int result = mode & flag;
  		    if(result == 0) return false;
  		    return true;
  	    }

  	    /**
  	     * Changes only the in-memory mode; commit must be called to apply it to the file.
  	     */
  	    public void addPerm(int flag) {
  		    mode = mode | flag;
  	    }

  	    public void remPerm(int flag) {
  		    mode = mode & ~flag;
  	    }

  	    public void setPerm(int permission) {
  		    mode = permission;
  	    }

  	    /**
  	     * Writes the mode through DiskInfoAPI and returns its result; on Windows, OpenVMS and z/OS
  	     * nothing is written and 0 is returned.
  	     */
  	    public int commit() {
                  if((TaskHelper.getOS() == TaskHelper.OS_WINDOWS) || (TaskHelper.getOS() == TaskHelper.OS_OPENVMS) || (TaskHelper.getOS() == TaskHelper.OS_MVS)) {
                    return 0;
  	        }
  			return DiskInfoAPI.SetFileMode(filename, mode);
  	    }
    }

    /**
     * Looks the resource up through the class's loader, so resourcePath is taken from the
     * classpath root; the result is null when nothing is found.
     */
    public static InputStream getResourceInputStream(Class<?> cl, String resourcePath)
    {
    	InputStream is = cl.getClassLoader().getResourceAsStream(resourcePath);
    	return(is);
    }

    /**
     * Uses the platform default charset and ends every line, the last included, with \n, so CRLF
     * input comes back with LF endings.
     */
    public static String getResourceString(Class<?> cl, String resourcePath) throws IOException
    {
        InputStream is = TaskHelper.getResourceInputStream(cl, resourcePath);
        BufferedReader br = new BufferedReader(new InputStreamReader(is));

        StringBuffer resourceBuffer = new StringBuffer();
        String line = null;
        while ((line = br.readLine()) != null) {
        	resourceBuffer.append(line);
        	resourceBuffer.append("\n");
        }
        return(resourceBuffer.toString());
    }

    /**
     * Copies the resource to destFile in 64 KiB chunks until read reports no more data.
     */
    public static void getResourceFile(Class<?> cl, String resourcePath, File destFile) throws IOException
    {
        InputStream is = TaskHelper.getResourceInputStream(cl, resourcePath);
        FileOutputStream fos = new FileOutputStream(destFile);
        int max = 64 * 1024;
        int offset = 0;
        byte[] buffer = new byte[max];
        int len = 0;

        while ((len = is.read(buffer, 0, max)) > 0) {
            fos.write(buffer, 0, len);
        }
        is.close();
        fos.close();
    }
    
	/**
	 * Builds a log description from a task name and its arguments, one argument per line.
	 */
	public static String getDescriptionForLog(String taskName, Map<String, String> args)
	{
		StringBuffer description = new StringBuffer();

		description.append(taskName);
		description.append("\n\t");
		// Lines follow the map's iteration order, which for a HashMap is unspecified.
		for(String key : args.keySet())
		{
			String val = args.get(key);
			description.append(key);
			description.append(": ");
			description.append(val);
			description.append("\n\t");
		}
		// Drops only the trailing tab, so the text ends with a newline; e.g. SetEnvironmentTask
		// with name PATH gives SetEnvironmentTask, newline, tab, name: PATH, newline.
		description.setLength(description.length() - 1);

		return (description.toString());
	}
	
	/**
	 * Clears only the cached platform, so the next getOS call detects it again; m_osSuffix and
	 * m_isunix keep their values.
	 */
	public static void resetMOS() {
		m_os = OS_UNDEFINED;
	}
	
	
	/**
	 * Null parts count as an empty collection, a null delimiter as an empty one, and null elements
	 * as empty strings. Each part is followed by the delimiter and the last delimiter is then cut
	 * off; e.g. a and b with ; give a;b, and no parts give an empty string.
	 */
	public static String join(Collection<?> parts, String delimiter)
	{
		if (parts == null)
		{
			parts = Collections.emptyList();
		}

		if (delimiter == null)
		{
			delimiter = "";
		}

		StringBuilder sb = new StringBuilder();
		for (Object part : parts)
		{
			sb.append(part != null ? part.toString() : "");
			sb.append(delimiter);
		}
		if (sb.length() > 0)
		{
			sb.setLength(sb.length() - delimiter.length());
		}

		return (sb.toString());
	}
}
