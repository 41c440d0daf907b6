/*
 * Sets up a shared java.util.logging logger that writes to a timestamped file under the path from
 * Utils.getSDWDataPath. createLog must run before log, logStackTrace or closeLog are used, because
 * log stays null until then.
 */
package com.ralnoro.ssn;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class Logging {

	private static String TIMESTAMP_FORMAT = "yyyy-MM-dd-HH.mm.ss";
	/**
	 * Computed once at class initialization, so both log names and getTimeStamp share one stamp
	 * for the whole run.
	 */
	private static String timeStamp = new SimpleDateFormat(TIMESTAMP_FORMAT).format(new Date());
	
	private final static String SDW_LOG_FILE_NAME = "SDW_" + timeStamp + ".log";
	private final static String SDM_LOG_FILE_NAME = "SDM_" + timeStamp + ".log";
	private final static String SDW_ALT_LOG_FILE_NAME = "SDW_%u.log";
	private final static String SDM_ALT_LOG_FILE_NAME = "SDM_%u.log";

	public static Logger log; 
	
	public static void createLog() {
		FileHandler fh = null;
		log = Logger.getLogger("com.ralnoro.ssn");
		// Parent handlers are disabled, so if no file handler can be created below, records are
		// written nowhere.
		log.setUseParentHandlers(false);
		
		String rootLogPath = Utils.getSDWDataPath(true);
		
		
		try {
			// Modes 2 and 5 take the SDM name and every other mode the SDW name; the handler
			// appends instead of overwriting.
			if (Globals.g_mode == 2 || Globals.g_mode == 5) {
				fh = new FileHandler(Utils.joinPath(rootLogPath, SDM_LOG_FILE_NAME), true);
			} else {
				fh = new FileHandler(Utils.joinPath(rootLogPath, SDW_LOG_FILE_NAME), true);
			}
		} catch (IOException e1) {
			// perhaps the specified log file isn't accessible. Try a uniquely numbered log instead
			System.err.print("Can't create log file: " + Utils.joinPath(rootLogPath, SDW_LOG_FILE_NAME));
			e1.printStackTrace();
			try {
				if (Globals.g_mode == 2 || Globals.g_mode == 5) {
					// FileHandler replaces %u with a number that makes the name unique, so this
					// can succeed where the fixed name could not be opened.
					fh = new FileHandler(Utils.joinPath(rootLogPath, SDM_ALT_LOG_FILE_NAME), true);
				} else {
					fh = new FileHandler(Utils.joinPath(rootLogPath, SDW_ALT_LOG_FILE_NAME), true);
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		 catch (SecurityException e1) {
			e1.printStackTrace();
		} 
		if (fh != null) {
			fh.setFormatter(new SimpleFormatter());
			log.addHandler(fh);
		}
		
		log.fine("Initialized Logging Class");
	}
	
	public static void closeLog() {
		Handler tmpHan = null;
		// Handlers are closed but stay attached to the logger.
		Iterator<Handler> hanIter = Arrays.asList(log.getHandlers()).iterator();
		while (hanIter.hasNext()) {
			tmpHan = hanIter.next();
			tmpHan.close();
		}
	}
	
	public static void logStackTrace( Throwable e ) {
		log.severe(getFormattedLogMsg(e));
	}
	
	public static String getFormattedLogMsg( Throwable e ) {
	    // Joins toString and each stack frame with newlines; causes are not appended.
	    String logMsg = e.toString();
	    StackTraceElement[] stackTrace = e.getStackTrace();
	    for (int i = 0; i < stackTrace.length; i++) {
	    	logMsg += "\n" + stackTrace[i].toString();
	    }
	    
	    return logMsg;
	}
	
	
	public static String getTimeStamp() {
		return timeStamp;
	}


}
