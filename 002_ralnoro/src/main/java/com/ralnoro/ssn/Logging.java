package com.ralnoro.ssn;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class Logging
{
	private static String TIMESTAMP_FORMAT = "yyyy-MM-dd-HH.mm.ss";
	/**
	 * Computed once at class load, so both file names and getTimeStamp share one value for the
	 * whole run.
	 */
	private static String timeStamp = new SimpleDateFormat(TIMESTAMP_FORMAT).format(new Date());
	private final static String SDW_LOG_FILE_NAME = "SDW_" + timeStamp + ".log";
	private final static String SDM_LOG_FILE_NAME = "SDM_" + timeStamp + ".log";
	/**
	 * %u is replaced by FileHandler with a unique number when the name is already locked.
	 */
	private final static String SDW_ALT_LOG_FILE_NAME = "SDW_%u.log";
	private final static String SDM_ALT_LOG_FILE_NAME = "SDM_%u.log";

	public static Logger log;

	public static void createLog()
	{
		// create a logging object
		log = Logger.getLogger("com.ralnoro.ssn");
		// Records go only to the file handler added here, not to the parent console handlers.
		log.setUseParentHandlers(false);

		// create an appending file handler to insure that logs are not overwritten and
		// we don't get a similar name if run at similar times
		String rootLogPath = Utils.getSDWDataPath(true);
		FileHandler fh = null;
		try
		{
			// attempt to use default log file name
			if (Globals.g_mode == Globals.MODE_CONFIGURATION || Globals.g_mode == Globals.MODE_APPRENTICE || Globals.g_mode == Globals.MODE_VJR_PRUNER)
				fh = new FileHandler(Utils.joinPath(rootLogPath, SDM_LOG_FILE_NAME), true);
			else
				fh = new FileHandler(Utils.joinPath(rootLogPath, getSdwLogFileName()), true);

		}
		catch (IOException e)
		{
			// The message always names the SDW file, even when the SDM name was the one that
			// failed.
			System.err.print("Can't create log file: " + Utils.joinPath(rootLogPath, getSdwLogFileName()));
			e.printStackTrace();

			try
			{
				// either the file exists and is write protected or we don't have permission for it
				if (Globals.g_mode == Globals.MODE_CONFIGURATION || Globals.g_mode == Globals.MODE_APPRENTICE)
					fh = new FileHandler(Utils.joinPath(rootLogPath, SDM_ALT_LOG_FILE_NAME), true);
				else
					fh = new FileHandler(Utils.joinPath(rootLogPath, SDW_ALT_LOG_FILE_NAME), true);
			}
			catch (SecurityException e1)
			{
				e1.printStackTrace();
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}

		// If both attempts failed, or a SecurityException came first, fh is still null and no
		// file handler is added.
		if (fh != null)
		{
			fh.setFormatter(new SimpleFormatter());
			log.addHandler(fh);
		}

		log.fine("Initialized Logging Class");

	}

	public static void closeLog()
	{
		// Closing the handlers releases the log file locks; the handlers stay attached to the
		// logger.
		Iterator<Handler> hanIter = Arrays.asList(log.getHandlers()).iterator();
		while (hanIter.hasNext())
		{
			Handler tmpHan = hanIter.next();
			tmpHan.close();
		}
	}

	public static void logStackTrace(Throwable e)
	{
		log.severe(getFormattedLogMsg(e));
	}

	public static String getFormattedLogMsg(Throwable e)
	{
		String logMsg = e.toString();
		StackTraceElement[] stackTrace = e.getStackTrace();
		for (int i = 0; i < stackTrace.length; i++)
		{
			logMsg += "\n" + stackTrace[i].toString();
		}
		Throwable cause = e.getCause();
		if ( cause != null ) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			// When there is a cause, the whole trace of e is printed again, and it includes the
			// "Caused by" chain.
			e.printStackTrace(pw);
			logMsg += "\n\nCaused by:\n";
			logMsg += sw.toString();
		}
		return logMsg;
	}

	public static String getTimeStamp()
	{
		return timeStamp;
	}

	public static String getSdwLogFileName()
	{
		return SDW_LOG_FILE_NAME;
	}
}
