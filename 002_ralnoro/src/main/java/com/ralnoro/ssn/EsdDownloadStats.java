package com.ralnoro.ssn;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.swing.Timer;

/**
 * Download stats and event window text.
 */
public class EsdDownloadStats implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	// Resource bundle used to translate the event window text
	private transient SSNResource bundle = new SSNResource( EsdDownloadStats.class );
	
   //===============================================================================
   // Inner class
   //===============================================================================
	
	private static final int SIZE_PREVCOUNTS = 10;
	
	/**
	 * Individual tasks being tracked. 
	 *
	 */
	private class Task implements Serializable {
		
		private static final long	serialVersionUID	= -3784992435371224501L;
		
		// stats on how much work was done for this task
		private long currCount = 0;
		private long totalCount = 0;
		private long startingCount = 0;
		
		// Array of previous counts to help with average calculation.
		// Starts with SIZE_PREVCOUNTS entries, rotated each second
		private ArrayList<Long> prevCounts = new ArrayList<Long>(SIZE_PREVCOUNTS);
		
		// false while the task is stopped or finished
		public boolean active = true;
		
		Task() {
			// add the init counts
			for (int i=0; i<SIZE_PREVCOUNTS; i++) {
				prevCounts.add(new Long(0));
			}
		}
		
		/**
		 * Restart the task from zero values.
		 */
		public void reset() {
			currCount = 0;
			totalCount = 0;
			startingCount = 0;
			active = true;
			
			prevCounts.clear();
			for (int i=0; i<SIZE_PREVCOUNTS; i++) {
				prevCounts.add(new Long(0));
			}
		}
	}
	
   //===============================================================================
   // Inner class
   //===============================================================================
	
	/**
	 * Class containing stats for the download.
	 */
	private class Stats implements Serializable {
		
		private static final long	serialVersionUID	= -3666959398462208129L;
		
		/**
		 * LinkedHashMap -> to permit iteration through the list in the same ordering as the tasks are added.
		 * Key of name, Value is an instantiation of a Task.
		 */
		private LinkedHashMap tasks = new LinkedHashMap();
		
		// When this was started, used to track the elapsed time from 'start' to current  
		private long startTime = 0;
	}
	
	//===============================================================================
	// Below inner class, inner class reference
	//===============================================================================
	
	private Stats stats = null;
	private Timer timer = null;
	
	// tracks event window text handed out to the progress window
	private boolean newText = false;
	private int newTextStartingPoint = 0;
	private int prevTextStartingPoint = 0;
	private SimpleDateFormat dateFormatter = new SimpleDateFormat("'['HH:mm:ss']: '");
	private ArrayList<String> eventWindowText = new ArrayList<String>();
	
	private boolean resetProgressBar = false;
	
   //===============================================================================
   // ctor
   //===============================================================================
	
	public EsdDownloadStats() {
		stats = new Stats();
		stats.startTime = System.currentTimeMillis();
		
		startTimer();
	}

	//===============================================================================	
	// Public methods
	//===============================================================================
	
	/**
	 * Starts collecting information to grab status on the download.
	 */
	public void startTimer() {
		// create and start the timer
	    timer = new Timer( 1000, new ActionListener() {
	    	public void actionPerformed(ActionEvent evt) {
	    		timerEvent(); 
	    	}
	    });
	    timer.start();
	}
	
	/**
	 * Task to keep track of the previous current count.  Gives an average per second count 
	 * displayed to the user for monitoring.
	 */
	private void timerEvent() {
		
		if ((stats != null) && (stats.tasks != null)) {
			// rotate the previous counts, and zero the most recent one
			Iterator iter = stats.tasks.values().iterator();
			while (iter.hasNext()) {
				
				Task task = (Task)iter.next();
				// Inactive tasks are not rotated, so their buckets freeze until the task is
				// started again; getAvg returns 0 for them in the meantime.
				if (!task.active) {
					continue;
				}
				
				// Shifts every slot one place toward the end, so the oldest count, in the last
				// slot, wraps to slot 0 and is then overwritten with 0. The list therefore always
				// holds SIZE_PREVCOUNTS one-second buckets, with slot 0 being the second in
				// progress.
				Collections.rotate(task.prevCounts,1);
				task.prevCounts.set(0, new Long(0));
			}
		}
	}

	// Task methods
	
	/**
	 * Add a task to collect stats on.
	 * 
	 * @param name String identifying the task.
	 * @param currCount Current count, used for tracking the progress of the task.
	 * @param totalCount When current count hits this value, the task is complete. 
	 */
	public void addTask(String name, long currCount, long totalCount) {
		// create a task and add it to the list
		stats.tasks.remove(name);
		
		Task task = new Task();
		task.currCount = currCount;
		task.totalCount = totalCount;
		task.startingCount = 0;
		// This inserts in front of the SIZE_PREVCOUNTS zeros from the constructor, so the list
		// grows to 11 entries. The seed count sits in slot 0 and counts toward the average until
		// it rotates out. For example, with currCount 500 the first reading is 500 / 10 = 50 per
		// second, even with no work done.
		task.prevCounts.add(0, new Long(currCount));
		task.active = true;
		
		stats.tasks.put( name, task );
		
		Logging.log.finer( "Adding Task: " + name + " Count: " + currCount + " of " + totalCount );
	}
	
	/**
	 * Adds a task for tracking with a currCount of 0.  This is used when the task is 
	 * a simple counter (e.g. file counting starts from 0 and goes to some maximum value;
	 * or progress of tasks where there is no need to modify the count).
	 * 
	 * @param name String identifying the task.
	 * @param totalCount When current count hits this value, the task is complete.
	 */
	public void addTask(String name, long totalCount) {
		addTask(name, 0, totalCount);
	}
	
	/**
	 * Same as addTask(String, long, long).
	 *
	 * @see addTask long, long parameters.
	 */
	public void addTask(String name, int totalCount) {
		addTask(name, 0, totalCount);
	}
	
	/**
	 * Add a count to the current count.  If task not present, method will ignore the call.
	 * 
	 * @param name String identifying the task.
	 * @param count Value to add to the current count for the task. 
	 */
	public void addToTask(String name, long count) {
		// add a count, to a specific task
		try {
			// if it pukes, then its likely the task wasn't found
			Task task = (Task)stats.tasks.get(name);
			// A missing task makes get return null and the dereference throw. The empty catch
			// below turns that into a silent no-op, as the method contract says.
			task.currCount += count;
			
			// add the count to the previous list counter
			Long prevCountObj = task.prevCounts.get(0);
			long prevCount = prevCountObj.longValue();
			prevCount += count;
			task.prevCounts.set(0, new Long(prevCount));
		}
		catch (Exception e) {
		}
	}
	
	/**
	 * Same as the long parameters version of this method.
	 * @see addToTask long parameters.
	 */
	public void addToTask(String name, int count) {
		addToTask(name, (long)count);
	}
	
	/**
	 * Subtract a count.  If currCount reduces to < 0 it will be set to 0.
	 * 
	 * @param name String identifying the task.
	 * @param count Value to decrement from the current count for the task.
	 */
	public void delFromTask(String name, long count) {
		// subtract a count, from a specific task
		try {
			// if it pukes, then its likely the task wasn't found
			Task task = (Task)stats.tasks.get(name);
			task.currCount -= count;
			
			// Only the current count is clamped at 0; the per-second bucket is not reduced here,
			// so removals never lower getAvg.
			if (task.currCount < 0) {
				task.currCount = 0;
			}
		}
		catch (Exception e) {
			Logging.log.severe("Bug!  Could not find task " + name);
		}
	}
	
	/**
	 * Same as long parameters version of this method.
	 * @see delFromTask long parameters.
	 */
	public void delFromTask(String name, int count) {
		delFromTask(name, (long)count);
	}
	
	/**
	 * Resets a task completely.
	 * 
	 * @param name String identifying the task.
	 * @param currCount Current count, used for tracking the progress of the task.
	 * @param totalCount When current count hits this value, the task is complete.
	 */
	public void resetTask(String name, long currCount, long totalCount) {
		// restart a task from the given counts
		try {
			// if it pukes, then its likely the task wasn't found
			Task task = (Task)stats.tasks.get(name);
			// reset() rebuilds prevCounts with exactly SIZE_PREVCOUNTS zeros and clears the
			// counts. The counts are then overwritten, and startingCount records where this run
			// began, so progress since a restart can be measured against getStartingCount.
			task.reset();
			
			task.currCount = currCount;
			task.totalCount = totalCount;
			task.startingCount = currCount;
			task.active = true;
		}
		catch (Exception e) {
			Logging.log.severe("Bug!  Could not find task " + name);
		}
	}
	
	/**
	 * Sets the current and total counts to the provided value and marks the task inactive.
	 * 
	 * @param name String identifying the task.
	 * @param count Will set both current and total count to this value.
	 */
	public void finishTask(String name, long count) {
		// mark a task as finished (set to max value)
		try {
			// if it pukes, then its likely the task wasn't found
			Task task = (Task)stats.tasks.get(name);
			task.currCount = count;
			task.totalCount = count;
			task.active = false;
		}
		catch (Exception e) {
			Logging.log.severe("Bug!  Could not find task " + name);
		}
	}
	
	/**
	 * Same as the long parameters version of this method.
	 * @see finishTask long parameters.
	 */
	public void finishTask(String name, int count) {
		finishTask(name, (long)count);
	}
	
	/**
	 * Sets the current count to equal the total count for the provided task.
	 * 
	 * @param name String identifying the task.
	 */
	public void finishTask(String name) {
		// Unlike the other finishTask variants, this one is not wrapped in a catch, so an unknown
		// name throws a NullPointerException to the caller.
		finishTask(name, ((Task)stats.tasks.get(name)).totalCount);
	}
	
	// Stats methods
	
	/**
	 * @param name String representing a task.
	 * 
	 * @return The average of the last 10 calls to timerEvent() -> the averagePreviousCount.
	 * Will return 0 if task not identified in stats, or task not active.
	 */
	public double getAvg(String name) {
		
		double avg = 0;
		
		if (stats.tasks.get( name ) == null) {
			return 0;
		}
		else {
			Task task = (Task)stats.tasks.get( name );
			if (!task.active) {
				return 0;
			}
		}
		
		Task task = (Task)stats.tasks.get( name );
		
		// now go through all of the previous counts, and get their sum
		Iterator iter = task.prevCounts.iterator();
		double sum = 0;
		while (iter.hasNext()) {
			
			// cast to a long
			Long count = (Long)iter.next();
			
			// sum this value
			sum += count.doubleValue();
		}
		
		// finally the average
		avg = sum / (double)SIZE_PREVCOUNTS;
		
		return avg;
	}
	
	/**
	 * @return Sum of the current counts for ALL of the tasks in stats.
	 */
	public double getCurrCount() {
		
		double count = 0;
		
		Iterator iter = stats.tasks.values().iterator();
		while (iter.hasNext()) {
			
			Task task = (Task)iter.next();
			
			// add this task's current count
			count += (double)task.currCount;
		}
		
		return count;
	}
	
	/**
	 * @return Sum of the total count for ALL tasks in stats.
	 */
	public double getTotalCount() {
		
		double count = 0;
		
		Iterator iter = stats.tasks.values().iterator();
		while (iter.hasNext()) {
			
			Task task = (Task)iter.next();
			
			// add this task's total count
			count += (double)task.totalCount;
		}
		
		return count;
	}
	
	/**
	 * @return Sum of the starting count for ALL tasks in stats (starting count 
	 * is set when a task is reset).
	 */
	public double getStartingCount() {
		
		double count = 0;
		
		Iterator iter = stats.tasks.values().iterator();
		while (iter.hasNext()) {
			
			Task task = (Task)iter.next();
			
			// add this task's starting count
			count += (double)task.startingCount;
		}
		
		return count;
	}
	
	// Monitor text methods
	
	/**
	 * Adds additional text to the SSNEventWindow object.  Displays with a time stamp.
	 * 
	 * @param text Text to display.
	 */
	public void addText(String text) {
		
		// add with a date time stamp of message being displayed
		Date dNow = new Date();
		synchronized (eventWindowText) {
			eventWindowText.add(dateFormatter.format(dNow) + text);
		}
		newText = true;
		// This counts entries added since getText last reset it to the list size.
		newTextStartingPoint += 1;
	}
	
	/**
	 * If true, the progress window will reupdate text information to the user (since the last time
	 * getNewText was called).
	 * 
	 * @return True if there is new text to display to user (i.e. there is more text that was added
	 * since the text was last retrieved).
	 */
	public boolean newText() {
		return newText;
	}
	
	/**
	 * @return The entire set of text to display to user.  Begins from when this class was
	 * instantiated.
	 */
	public ArrayList<String> getText() {
		// set the starting point to the current length of text, so just
		// new text is sent again
		newText = false;
		// Callers receive the live list, not a copy. Later addText calls mutate it under the
		// eventWindowText lock, so readers iterating it must hold that same lock.
		newTextStartingPoint = eventWindowText.size();
		return eventWindowText;
	}
	
	/**
	 * @return Returns text added between previous calls to this method, to the current
	 * call.  Should take less memory to pass between threads than calling getText().
	 */
	public ArrayList<String> getNewText() {
		// only return the string set from the last call to this method,
		// and the current point
		newText = false;
		// The size is read outside the lock, so text added between this read and the copy is left
		// for the next call. prevTextStartingPoint tracks getNewText only and is independent of
		// newTextStartingPoint, which getText and addText maintain.
		int currTextLength = eventWindowText.size();
		
		ArrayList<String> returnList = null;
		synchronized (eventWindowText) {
			// The copy is taken so the returned list does not share storage with eventWindowText
			// after the lock is released.
			returnList = new ArrayList<String>(eventWindowText.subList(prevTextStartingPoint, currTextLength));
		}
		prevTextStartingPoint = currTextLength;
		
		return returnList;
	}
	
	// Other public methods
	
	/**
	 * Retrieves the current count for a given task as a long.
	 * 
	 * @param task Name of the task.
	 * @return Returns 0 if task doesn't exist.
	 */
	public long getCurrCountAsLong(String task) {
		if (stats.tasks.get( task ) != null) {
			return ((Task)stats.tasks.get( task )).currCount;
		}
		return 0;
	}
	
	/**
	 * Sets the current count for a given task.  Does nothing if the task doesn't exist.
	 * 
	 * @param task Name of the task.
	 * @param count New current count.
	 */
	public void setCurrCountFromLong(String task, long count) {
		if (stats.tasks.get( task ) != null) {
			((Task)stats.tasks.get( task )).currCount = count;
		}
	}
	
	/**
	 * @param task Name of the task.
	 * @return Returns current count of the task provided.  Value is returned as a double.
	 * Will return 0 if task doesn't exist.
	 */
	public double getCurrCount(String task) {
		if (stats.tasks.get( task ) != null) {
			return ((Task)stats.tasks.get( task )).currCount;
		}
		return 0;
	}
	
	/**
	 * @param task Name of the task.
	 * @return Returns total count of the task provided.  Value is returned as a double.
	 * Will return 0 if task doesn't exist.
	 */
	public double getTotalCount(String task) {
		if (stats.tasks.get( task ) != null) {
			return ((Task)stats.tasks.get( task )).totalCount;
		}
		return 0;
	}
	
	/**
	 * @return Start time in milliseconds, when this object was instantiated.
	 */
	public long getStartTime() {
		return stats.startTime;
	}
	
	/**
	 * Saves the current download status to a file.  Allows the downloaded to be picked up where it left off.
	 */
	public void saveStats() {
		try {
			// only save if the download directory exists
			if(new File( Globals.g_downloadDir ).exists()) {
				ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(
						Utils.joinPath(Globals.g_downloadDir, "stats")));
				oos.writeObject(stats);
				oos.close();
			}
			
		}
		catch(IOException e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			
			Logging.log.severe( "Trying to write stats to directory " + Globals.g_downloadDir + " but got error..." );
			// The trace goes into a StringWriter that is never logged, so only the severe message
			// above reaches the log.
			e.printStackTrace( pw );
		}
	}
	
	/**
	 * Loads from disk the download status.  When download is restarted, can pick up where it left off.
	 * 
	 * @return True if it was able to load the stats.  Otherwise false.  If no stats were found, or couldn't read the file, 
	 * then false.
	 */
	public boolean loadStats() {
		
		try {
			File statFile = new File(Globals.g_downloadDir, "stats");
			if(!statFile.exists()) {
				return false;
			}
			
			ObjectInputStream ois = new ObjectInputStream(new FileInputStream(
					Utils.joinPath(Globals.g_downloadDir, "stats")));
			
			// This replaces the whole Stats, including startTime, with the saved one, so elapsed
			// time continues from the original start. Task is a non-static inner class, so the
			// outer EsdDownloadStats is serialized with it; bundle is transient, which is why it
			// is marked so.
			stats = (Stats)ois.readObject();
			ois.close();
			// The stats file is consumed on a successful load, so a later restart without a new
			// saveStats starts fresh.
			statFile.delete();
			
			// A null result is reported as a successful load; a non-null Stats counts only if it
			// holds at least one task.
			if ((stats == null) || (stats.tasks == null)) {
				return true;
			}
			else {
				return (!stats.tasks.isEmpty());
			}
		}
		catch(Exception e) {
			
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			
			Logging.log.severe( "Trying to reads stats from " + Globals.g_downloadDir + " but got error..." );
			e.printStackTrace( pw );
			
			return false;
		}
	}
	
	/**
	 * @title Label of the task that has stopped.
	 */
	public void stopped(String name) {
		if (stats.tasks.get(name) == null) {
			return;
		}
		else {
			Task task = (Task)stats.tasks.get( name );
			task.active = false;
		}
	}
	
	/**
	 * @title Label of the task that has started.
	 */
	public void started(String name) {
		if (stats.tasks.get(name) == null) {
			return;
		}
		else {
			Task task = (Task)stats.tasks.get( name );
			task.active = true;
		}
	}
	
	public boolean activeTask(String name) {
		if (stats.tasks.get(name) == null) {
			return false;
		}
		else {
			return ((Task)stats.tasks.get( name )).active;
		}
	}
	
	/**
	 * Convenience method.  Retrieves the current locale's text equivalent of the input
	 * message passed.  Will output.
	 * 
	 * @param msg Message code.  Should begin with pmsg_ (e.g. pmsg_createdFile).  Will
	 * automatically attempt to retrieve the message from the various resource bundles if 
	 * does not begin with pmsg_.
	 */
	public void eventMsg(String msg) {
		addText(bundle.messageString(msg));
	}
	
	/**
	 * Convenience method.  Retrieves the current locale's text equivalent of the input
	 * message passed.  Will output obj1 in place of 1, 2, etc. in resource file.
	 * 
	 * @param msg Message code.  Should begin with pmsg_ (e.g. pmsg_createdFile).  Will
	 * automatically attempt to retrieve the message from the various resource bundles if 
	 * does not begin with pmsg_.
	 * @param obj1 Object to pass to message formatter.
	 */
	public void eventMsg(String msg, Object obj1) {
		addText(bundle.messageString(msg, obj1));
	}
	
	/**
	 * Convenience method.  Retrieves the current locale's text equivalent of the input
	 * message passed.  Will output obj1 in place of 1, 2, etc. in resource file.
	 * 
	 * @param msg Message code.  Should begin with pmsg_ (e.g. pmsg_createdFile).  Will
	 * automatically attempt to retrieve the message from the various resource bundles if 
	 * does not begin with pmsg_.
	 * @param int1 Object to pass to message formatter.
	 */
	public void eventMsg(String msg, int int1) {
		// The int is boxed so the formatter receives an Integer argument.
		addText(bundle.messageString(msg, new Integer(int1)));
	}
	
	/**
	 * Convenience method.  Retrieves the current locale's text equivalent of the input
	 * message passed.  Will output obj1, etc. in place of 1, 2, etc. in resource file.
	 * 
	 * @param msg Message code.  Should begin with pmsg_ (e.g. pmsg_createdFile).  Will
	 * automatically attempt to retrieve the message from the various resource bundles if 
	 * does not begin with pmsg_.
	 * @param obj1 Object to pass to message formatter.
	 * @param obj2 Object to pass to message formatter.
	 */
	public void eventMsg(String msg, Object obj1, Object obj2) {
		addText(bundle.messageString(msg, obj1, obj2));
	}
	
	/**
	 * Convenience method.  Retrieves the current locale's text equivalent of the input
	 * message passed.  Will output obj1, etc. in place of 1, 2, etc. in resource file.  These
	 * objects will be cast as Integers when passed to the formatter vs. Objects.
	 * 
	 * @param msg Message code.  Should begin with pmsg_ (e.g. pmsg_createdFile).  Will
	 * automatically attempt to retrieve the message from the various resource bundles if 
	 * does not begin with pmsg_.
	 * @param int1 Object to pass to message formatter.
	 * @param int2 Object to pass to message formatter.
	 */
	public void eventMsg(String msg, int int1, int int2) {
		addText(bundle.messageString(msg, new Integer(int1), new Integer(int2)));
	}
	
	/**
	 * Convenience method.  Retrieves the current locale's text equivalent of the input
	 * message passed.  Will output obj1, etc. in place of 1, 2, etc. in resource file.
	 * 
	 * @param msg Message code.  Should begin with pmsg_ (e.g. pmsg_createdFile).  Will
	 * automatically attempt to retrieve the message from the various resource bundles if 
	 * does not begin with pmsg_.
	 * @param obj1 Object to pass to message formatter.
	 * @param obj2 Object to pass to message formatter.
	 * @param obj3 Object to pass to message formatter.
	 */
	public void eventMsg(String msg, Object obj1, Object obj2, Object obj3) {
		addText(bundle.messageString(msg, obj1, obj2, obj3));
	}
	
	/**
	 * Convenience method.  Retrieves the current locale's text equivalent of the input
	 * message passed.  Will output obj1, etc. in place of 1, 2, etc. in resource file.  These
	 * objects will be cast as Integers when passed to the formatter vs. Objects.
	 * 
	 * @param msg Message code.  Should begin with pmsg_ (e.g. pmsg_createdFile).  Will
	 * automatically attempt to retrieve the message from the various resource bundles if 
	 * does not begin with pmsg_.
	 * @param int1 Object to pass to message formatter.
	 * @param int2 Object to pass to message formatter.
	 * @param int3 Object to pass to message formatter.
	 */
	public void eventMsg(String msg, int int1, int int2, int int3) {
		addText(bundle.messageString(msg, new Integer(int1), new Integer(int2), new Integer(int3)));
	}
	
	public void resetProgressBar()
	{
		resetProgressBar = true;
	}

	public boolean resetProgressBarHappened()
	{
		// This read-and-clear means each resetProgressBar() request is reported to exactly one
		// caller.
		boolean result = resetProgressBar;
		resetProgressBar = false;
		return result;
	}

	//===============================================================================
   // Static constants used for message type
   //===============================================================================
	
	public static final int WARNING = 1;
	public static final int ERROR = 2;
	public static final int RETRY = 3;
	public static final int SERVER_DISCONNECT = 4;
	public static final int SERVER_TIMEOUT = 5;
	public static final int SUCCESSFUL_DOWNLOAD = 6;
	public static final int SUCCESSFUL_UNZIP = 7;
	public static final int USER_INTERRUPT = 8;
	public static final int SERVER_INTERRUPT = 9;
}
