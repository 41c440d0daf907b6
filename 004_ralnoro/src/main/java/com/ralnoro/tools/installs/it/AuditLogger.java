/*
 * Records the files an installation plans to touch and the files it actually touched, then writes
 * each set as a plain-text audit log. Setup callbacks fill the planned add, change, remove and
 * backup lists, and progress-completion callbacks fill the matching "actual" lists, both keyed by
 * the exact action strings "Added", "Changed", "Removed" and "Backed up". writePreExecutionLog
 * renders the planned lists and writePostExecutionLog the actual ones through the shared
 * writeAuditLog, so each should be called after its callbacks have arrived. The lists are only
 * appended to here, so a later write repeats everything recorded so far.
 */
package com.ralnoro.tools.installs.it;

import com.ralnoro.tools.installs.it.listener.InstallationProgressListener;
import com.ralnoro.tools.installs.it.listener.InstallationSetupListener;
import com.ralnoro.tools.installs.it.schema.metadata.EntryData;
import com.ralnoro.tools.installs.it.tasks.InstallationTask;
import com.ralnoro.tools.installs.it.view.SSNResource;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.apache.log4j.Logger;

public class AuditLogger 
extends Object
implements InstallationProgressListener, InstallationSetupListener {
	
	/**
	 * Planned entries, filled by setupAction; the _actual* vectors below hold the entries reported
	 * complete by progressCompleteAction, one pair per action kind.
	 */
	protected Vector<EntryData> _adds;
	protected Vector<EntryData> _removes;
	protected Vector<EntryData> _changes;
	protected Vector<EntryData> _backups;
	protected Vector<EntryData> _actualAdds;
	protected Vector<EntryData> _actualRemoves;
	protected Vector<EntryData> _actualChanges;
	protected Vector<EntryData> _actualBackups;
	
	protected Controller _controller;
	/**
	 * Built from this.getClass(), so a subclass instance loads the bundle for the subclass rather
	 * than for AuditLogger; it supplies the localized failure messages used by writeAuditLog.
	 */
	protected SSNResource _bundle = new SSNResource(this.getClass());

    /**
     * Joined into both the log file names and the bundle keys, so "pre" yields a name ending in
     * "preexec.log" and the key "AuditLogger.preExecutionWriteFailure".
     */
    public static final String prePrefix = "pre";
	public static final String postPrefix = "post";

	/**
	 * Fixed at construction, so the name reflects the uninstall flag as it stood when the logger
	 * was created.
	 */
	public final File preExecutionLog;
	public final File postExecutionLog;

	protected static Logger log = Logger.getLogger(AuditLogger.class.getName());
	
	/**
	 * controller must be non-null, because the file names below are derived from its log path,
	 * package identifier and "ProductLanguage" property.
	 */
	public AuditLogger(Controller controller) {
		super();
		
		this.setController(controller);

		// All eight lists start empty, so the callbacks and writers never see null.
		this.setAdds(new Vector<EntryData>());
		this.setActualAdds(new Vector<EntryData>());
		this.setChanges(new Vector<EntryData>());
		this.setActualChanges(new Vector<EntryData>());
		this.setRemoves(new Vector<EntryData>());
		this.setActualRemoves(new Vector<EntryData>());
		this.setBackups(new Vector<EntryData>());
		this.setActualBackups(new Vector<EntryData>());

		// Set file destinations.
		if ( Controller.uninstall_mode ) { 
		    // Example: package identifier "pkg" and language "en" in uninstall mode give
		    // "pkg_en_Uninstall_preexec.log" and "pkg_en_Uninstall_postexec.log" in the log
		    // directory.
		    this.preExecutionLog = new File (controller.getLogPath(), this.getController().getPackageIdentifier() + "_" +
							     this.getController().getProperty("ProductLanguage") + 
							     "_" + "Uninstall_" + this.prePrefix + "exec.log");
	            this.postExecutionLog = new File (controller.getLogPath(), this.getController().getPackageIdentifier() + "_" +
							      this.getController().getProperty("ProductLanguage") + 
							      "_" + "Uninstall_" + this.postPrefix + "exec.log");
		} else {
		    // Same naming scheme, with "Install_" in place of "Uninstall_".
		    this.preExecutionLog = new File (controller.getLogPath(), this.getController().getPackageIdentifier() + "_" +
							     this.getController().getProperty("ProductLanguage") + "_" + "Install_" + 
							     this.prePrefix + "exec.log");
	            this.postExecutionLog = new File (controller.getLogPath(), this.getController().getPackageIdentifier() + "_" +
							      this.getController().getProperty("ProductLanguage") + "_" + "Install_" + 
							      this.postPrefix + "exec.log");
		}

 		}
	
    /**
     * Builds an HTML anchor whose target is a file URL and whose visible text is the same absolute
     * path.
     */
    public String preExecutionLogLink() {
	return "<a href=\"file://" + this.preExecutionLog.getAbsolutePath() + "\">" + this.preExecutionLog.getAbsolutePath() + "</a>";
    }

    public String postExecutionLogLink() {
	return "<a href=\"file://" + this.postExecutionLog.getAbsolutePath() + "\">" + this.postExecutionLog.getAbsolutePath() + "</a>";
    }

    public String preExecutionLogPath() {
	return this.preExecutionLog.getAbsolutePath();
    }

    public String postExecutionLogPath() {
	return this.postExecutionLog.getAbsolutePath();
    }

	/**
	 * Reads the planned lists, so only entries announced through setupAction before this call
	 * appear.
	 */
	public void writePreExecutionLog() {
		writeAuditLog(this.prePrefix, this.preExecutionLog, this.getAdds(), this.getBackups(), this.getChanges(), this.getRemoves());
	}

	/**
	 * Reads the actual lists, so entries whose actions failed or were never reported complete do
	 * not appear.
	 */
	public void writePostExecutionLog() {
		writeAuditLog(this.postPrefix, this.postExecutionLog, this.getActualAdds(), this.getActualBackups(), this.getActualChanges(), this.getActualRemoves());
	}

	/**
	 * Creates the parent directory if needed, overwrites output, writes one header line and then
	 * four sections in fixed order: Added, Backup, Changed, Removed. Any failure along the way,
	 * including path resolution or host lookup, is rethrown as an unrecoverable InstallException
	 * whose message key is built from logPrefix.
	 */
	public void writeAuditLog(String logPrefix, File output, Vector<EntryData> adds, Vector<EntryData> backups, Vector<EntryData> changes, Vector<EntryData> removes) {

	try {
		// A failed mkdirs is turned into an exception here so it reaches the InstallException
		// handler below instead of surfacing later when the file is opened.
		if (!output.getParentFile().isDirectory()) {
			if (!output.getParentFile().mkdirs()) {
				throw new Exception("Failure to create directory:  " + output.getParent());  
			}
		}
		// append is false, so each call replaces any earlier log at this path.
		final BufferedWriter out = new BufferedWriter(new FileWriter(
										output, false));

		/*--------------- Add Installation Date and Time ----------------------*/

		out.write("Installation Date ");

		GregorianCalendar now = new GregorianCalendar();
		// The no-argument SimpleDateFormat uses the default pattern and locale, so the timestamp
		// format depends on the machine.
		SimpleDateFormat format = new SimpleDateFormat();

		out.write(format.format(now.getTime()));

		/*--------------- Add User ID ----------------------*/

		String username = null;
		// The user segment is left out entirely when the user.name property is absent.
		if ((username = System.getProperty("user.name")) != null) {

			out.write(" / User ID " + username);

		}

		/*--------------- Add IP Address and Host name----------------------*/
		InetAddress i = InetAddress.getLocalHost();

		// Address and host name come from InetAddress.getLocalHost(); if that lookup fails, the
		// whole log is abandoned through the catch below.
		out.write(" / IP Address " + i.getHostAddress());

		out.write(" / Host " + i.getHostName());

		/*--------------- Add Installation Summary Header----------------------*/

		out.newLine();
		// Two line breaks end the header line and leave a blank line before the first section.
		out.newLine();
		out.write("Added Files");
		out.newLine();
		if (adds.size() > 0) {
			for (final EntryData e : adds) {
				// Each entry is listed by the canonical path of its destination, which resolves
				// relative segments and can itself throw an IOException.
				out.write(e.getDestination().getCanonicalPath());
				out.newLine();
			}
		} else {
			// An empty section still gets a placeholder line, so every log shows all four headings
			// with something under each.
			this.writeNoFiles(out, logPrefix);
		}
		// The blank line separates sections.
		out.newLine();
		out.write("Backup Files");
		out.newLine();
		if (backups.size() > 0) {
			for (final EntryData e : backups) {
				out.write(e.getDestination().getCanonicalPath());
				out.newLine();
			}
		} else {
			this.writeNoFiles(out, logPrefix);
		}
		out.newLine();
		out.write("Changed Files");
		out.newLine();
		if (changes.size() > 0) {
			for (final EntryData e : changes) {
				out.write(e.getDestination().getCanonicalPath());
				out.newLine();
			}
		} else {
			this.writeNoFiles(out, logPrefix);
		}
		out.newLine();
		out.write("Removed Files");
		out.newLine();
		if (removes.size() > 0) {
			for (final EntryData e : removes) {
				out.write(e.getDestination().getCanonicalPath());
				out.newLine();
			}
		} else {
			this.writeNoFiles(out, logPrefix);
		}
		out.close();
	} catch (Exception e) {
		// Example: logPrefix "post" gives the key "AuditLogger.postExecutionWriteFailure" and the
		// detail "Error writing post-execution file audit log", with the caught exception kept as
		// the cause.
		throw new InstallException(
				InstallException.UNRECOVERABLE_SYSTEM_ISSUE,
				null,
				this.getBundle().messageString(
						"AuditLogger." + logPrefix + "ExecutionWriteFailure"),
				"Error writing " + logPrefix + "-execution file audit log",
				e);
	}

	}

	/**
	 * Writes the placeholder line for an empty section, reporting a write failure with the same
	 * InstallException as writeAuditLog.
	 */
	private void writeNoFiles(BufferedWriter out, String logPrefix) {

	try {
		out.write("There were no files to be processed.");
		out.newLine();
	} catch (Exception e) {
		throw new InstallException(
				InstallException.UNRECOVERABLE_SYSTEM_ISSUE,
				null,
				this.getBundle().messageString(
						"AuditLogger." + logPrefix + "ExecutionWriteFailure"),
				"Error writing " + logPrefix + "-execution file audit log",
				e);
	}
	}

	/**
	 * Only setup and completion events feed the audit, so byte counts and begin events are
	 * ignored.
	 */
	@Override
	public void bytesMoved(long numBytes) {
		// Ignore

	}

	@Override
	public void progressBeginningAction(String action, EntryData metaData) {
		// Ignore

	}

	@Override
	public void progressBeginningAction(String description) {
		// Ignore

	}

	/**
	 * Matching is exact and case-sensitive, and any other action string is dropped. The same entry
	 * reported twice is stored twice.
	 */
	@Override
	public void progressCompleteAction(String action, EntryData metaData) {
		if (action.equals("Added"))
			this.getActualAdds().add(metaData);
		else if (action.equals("Changed")) {
			this.getActualChanges().add(metaData);
		} else if (action.equals("Removed")) {
			this.getActualRemoves().add(metaData);
		} else if (action.equals("Backed up")) {
			this.getActualBackups().add(metaData);
		}

	}

	@Override
	public void progressCompleteAction(String description) {
		// Ignore

	}

	@Override
	public void progressFailedAction(String action, EntryData metaData) {
		// Ignore

	}

	/**
	 * Same mapping as progressCompleteAction, but into the planned lists that writePreExecutionLog
	 * reads.
	 */
	@Override
	public void setupAction(String action, EntryData metaData) {
		if (action.equals("Added"))
			this.getAdds().add(metaData);
		else if (action.equals("Changed")) {
			this.getChanges().add(metaData);
		} else if (action.equals("Removed")) {
			this.getRemoves().add(metaData);
		} else if (action.equals("Backed up")) {
			this.getBackups().add(metaData);
		}

	}

	@Override
	public void setupAction(String description) {
		// ignore

	}

	protected Vector<EntryData> getAdds() {
		return _adds;
	}

	protected void setAdds(Vector<EntryData> adds) {
		_adds = adds;
	}

	protected Vector<EntryData> getRemoves() {
		return _removes;
	}

	protected void setRemoves(Vector<EntryData> removes) {
		_removes = removes;
	}

	protected Vector<EntryData> getChanges() {
		return _changes;
	}

	protected void setChanges(Vector<EntryData> changes) {
		_changes = changes;
	}

	/**
	 * The actual lists are publicly readable and replaceable; replacing one changes what
	 * writePostExecutionLog prints.
	 */
	public Vector<EntryData> getActualAdds() {
		return _actualAdds;
	}

	public void setActualAdds(Vector<EntryData> actualAdds) {
		_actualAdds = actualAdds;
	}

	public Vector<EntryData> getActualRemoves() {
		return _actualRemoves;
	}

	public void setActualRemoves(Vector<EntryData> actualRemoves) {
		_actualRemoves = actualRemoves;
	}

	public Vector<EntryData> getActualChanges() {
		return _actualChanges;
	}

	public void setActualChanges(Vector<EntryData> actualChanges) {
		_actualChanges = actualChanges;
	}

	public Controller getController() {
		return _controller;
	}

	public void setController(Controller controller) {
		_controller = controller;
	}

	public SSNResource getBundle() {
		return _bundle;
	}

	public void setBundle(SSNResource bundle) {
		_bundle = bundle;
	}

	public Vector<EntryData> getBackups() {
		return _backups;
	}

	public void setBackups(Vector<EntryData> backups) {
		_backups = backups;
	}

	public Vector<EntryData> getActualBackups() {
		return _actualBackups;
	}

	public void setActualBackups(Vector<EntryData> actualBackups) {
		_actualBackups = actualBackups;
	}

	@Override
	public void installStartedAction() {
		// Ignore
		
	}

	@Override
	public void installCompletedAction() {
		// Ignore
		
	}

	@Override
	public void taskStartedAction(InstallationTask task) {
		// Ignore
		
	}
}
