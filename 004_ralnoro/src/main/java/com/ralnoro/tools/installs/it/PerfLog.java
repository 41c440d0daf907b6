package com.ralnoro.tools.installs.it;

import java.util.ArrayDeque;
import java.util.Deque;

import org.apache.log4j.Logger;

/**
 * Timing log for debugging runs: an entry is opened before a piece of work and finished after it;
 * finishing logs what was timed and how long it took, to the "PerfLog" logger. Entries nest.
 */
public class PerfLog {
	private static final PerfLog instance = new PerfLog();
	private static final Logger log = Logger.getLogger("PerfLog");

	/**
	 * Open entries as {description, start millis}, with the most recently opened at the head.
	 */
	private final Deque<Object[]> entries = new ArrayDeque<Object[]>();

	public static PerfLog getInstance() {
		return instance;
	}

	/** Opens an entry for the work of owner's method, described by the details. */
	public synchronized void newEntry(Object owner, String method, String... details) {
		// owner must not be null. With no details, the description ends in a space.
		String what = owner.getClass().getSimpleName() + "." + method + " " + String.join(" ", details);
		entries.push(new Object[] { what, System.currentTimeMillis() });
	}

	/** Finishes the entry opened last and logs its duration. */
	public synchronized void finishLastEntry() {
		// Finishing with nothing open logs nothing. The stack is shared by all threads, so this
		// closes whichever entry any thread opened last.
		Object[] entry = entries.poll();
		if (entry != null) {
			log.info(entry[0] + ": " + (System.currentTimeMillis() - (Long) entry[1]) + " ms");
		}
	}
}
