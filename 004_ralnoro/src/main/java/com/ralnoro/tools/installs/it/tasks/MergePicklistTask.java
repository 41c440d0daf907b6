package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.deployjni.JNIUtils;
import com.ralnoro.tools.deployjni.disk.DiskInfoAPI;
import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.Utils;
import com.ralnoro.tools.installs.it.schema.install.gen.MergePicklist;
import com.ralnoro.tools.installs.it.schema.metadata.EntryData;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class MergePicklistTask extends InstallationTask {
	private final static String TASK_NAME = "MergePicklist";

	/**
	 * The constant order follows the order in which the parts appear within a file.
	 */
	private enum PicklistPart {
		// These are in order because that's what we expect to see in the file
		PICKLIST_VERSION, NAME, VERSION, OPTIONAL;

		// Name constants
		public static final String PICKLIST_VERSION_PROPERTY = "PickList-Version";

		public static final String NAME_V1_PROPERTY = "name";

		public static final String VERSION_V1_PROPERTY = "version";

		public static final String OPTIONAL_V1_PROPERTY = "optional";

		/**
		 * Unknown property names throw IllegalArgumentException, which makes the whole file
		 * unreadable.
		 */
		public static PicklistPart parse(String property) {
			final PicklistPart part;
			if (property.equals(NAME_V1_PROPERTY))
				part = NAME;
			else if (property.equals(VERSION_V1_PROPERTY))
				part = VERSION;
			else if (property.equals(OPTIONAL_V1_PROPERTY))
				part = OPTIONAL;
			else if (property.equals(PICKLIST_VERSION_PROPERTY))
				part = PICKLIST_VERSION;
			else
				throw new IllegalArgumentException("Unknown picklist part: "
						+ property);
			return part;
		}
	}

	/**
	 * Entry (line) in the picklist for a single jar
	 */
	public class PicklistEntry {
		/** Fully qualified jar name */
		private final String name;

		private String version = null;

		/** May be null */
		private String optional = null;

		public PicklistEntry(String name) {
			this.name = name;
		}

		/**
		 * @param version
		 *            the version to set
		 */
		public void setVersion(String version) {
			this.version = version;
		}

		/**
		 * @param optional
		 *            the optional to set
		 */
		public void setOptional(String optional) {
			this.optional = optional;
		}

		/**
		 * @return the version
		 */
		public String getVersion() {
			return version;
		}

		/**
		 * @return the optional
		 */
		public String getOptional() {
			return optional;
		}

		/**
		 * This is the pick list representation of this entry. NOTE: This doesn't include a blank line at the end, so
		 * callers should add it themselves.
		 * 
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			// Output looks like "name=a.jar", "version=1.2", and then "optional=..." only when
			// optional is set; there is no newline after the last line.
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			pw.print(PicklistPart.NAME_V1_PROPERTY);
			pw.print("=");
			pw.println(name);
			pw.print(PicklistPart.VERSION_V1_PROPERTY);
			pw.print("=");
			if (optional != null) {
				pw.println(version);
				pw.print(PicklistPart.OPTIONAL_V1_PROPERTY);
				pw.print("=");
				pw.print(optional);
			} else {
				pw.print(version);
			}

			return sw.toString();
		}
	}

	public class Picklist {
		private final Logger log = Logger.getLogger("com.ralnoro.tools.installs.it.tasks.Picklist");

		private Integer version = null;

		/** Map file name to entry */
		private final Map<String, PicklistEntry> entryMap = new LinkedHashMap<String, PicklistEntry>();

		/**
		 * The first non-blank line must be "PickList-Version=1". After it, each entry is name=,
		 * then version=, then an optional optional=. Any other order throws.
		 */
		public void read(InputStream inputStream) throws IOException {
			BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
			String line = null;
			PicklistPart lastPart = null;
			PicklistEntry entry = null;
			String name = null;
			while ((line = br.readLine()) != null) {
				line = line.trim();
				if (line.equals("")) {
					continue;
				}
				// Break into key=value pair. Lose whitespace on both sides.
				String[] parts = line.split("=", 2);
				if (parts.length == 2) {
					String property = parts[0].trim();
					String value = parts[1].trim();
					PicklistPart part = PicklistPart.parse(property);
					if (version != null) { // Past the first line
						if (part == PicklistPart.NAME) {
							if (lastPart == PicklistPart.NAME)
								throw new IllegalStateException("name= not valid here: " + lastPart);
							// An entry is stored only when the next name= arrives or the input
							// ends, so the last entry is added after the loop. A repeated name
							// replaces the earlier entry while keeping its place in the map order.
							if (entry != null) {
								// Add the last entry to the map
								entryMap.put(name, entry);
							}
							entry = new PicklistEntry(value); // Creates next entry
							name = value;
						} else if (part == PicklistPart.VERSION) {
							if (lastPart != PicklistPart.NAME)
								throw new IllegalStateException("version= not valid here: " + lastPart);
							entry.setVersion(value);
						} else if (part == PicklistPart.OPTIONAL) {
							if (lastPart != PicklistPart.VERSION)
								throw new IllegalStateException("optional= not valid here: " + lastPart);
							entry.setOptional(value);
						} else { // Should never happen unless PicklistPart.
							// parse(prop) is wrong
							log.error("Found part " + part);
							throw new IllegalStateException("Unexpected picklist entry part on " + line);
						}
					} else { // Only the first line
						if (part != PicklistPart.PICKLIST_VERSION) {
							log.error("Expected part " + PicklistPart.PICKLIST_VERSION + ", found " + part);
							throw new IllegalStateException("Expecting picklist version in " + line);
						}
						if (value.equals("1")) {
							version = 1;
						} else {
							throw new IllegalArgumentException("Unsupported picklist version " + value);
						}
					}
					lastPart = part;
				} else {
					throw new IllegalStateException("Invalid picklist line " + line);
				}
			}
			if (entry != null) {
				// Add the last entry to the map
				entryMap.put(name, entry);
			}
		}

		/**
		 * The output is written as US-ASCII and flushed, but the stream is not closed; the caller
		 * owns it.
		 */
		public void write(OutputStream outputStream) throws UnsupportedEncodingException {
			if (version == null)
				throw new IllegalStateException("Picklist version can't be null");

			PrintWriter pw = new PrintWriter(new OutputStreamWriter(outputStream, "US-ASCII"));
			pw.print(PicklistPart.PICKLIST_VERSION_PROPERTY);
			pw.print("=");
			pw.println(version);
			for (String name : entryMap.keySet()) {
				// Write out each entry. Visually keep them separated by a
				// blank line.
				pw.println("");
				pw.println(entryMap.get(name));
			}
			pw.flush();
		}

		/**
		 * Merge the given picklist by version into this one.
		 * 
		 * @param merge
		 */
		public void mergeWith(Picklist merge) {
			// The merged list takes the merge file's version, which also lets a picklist read from
			// a missing file be written.
			version = merge.version;
			for (String jarName : merge.entryMap.keySet()) {
				PicklistEntry mergeEntry = merge.entryMap.get(jarName);
				String mergeVer = mergeEntry.getVersion();
				if (entryMap.keySet().contains(jarName)) {
					// Picklist already has a version. See if the merge version
					// is newer.
					PicklistEntry entry = entryMap.get(jarName);
					String existingVer = entry.getVersion();
					// The merge entry replaces only the version and optional fields, and only when
					// this comparison is positive; otherwise the existing entry is kept unchanged.
					if (DiskInfoAPI.compareFileVersionStrings(existingVer, mergeVer) > 0) {
						// Update existing entry
						log.info("Updating picklist entry for " + jarName + " to " + mergeVer);
						entry.setVersion(mergeVer);
						// Accept optional from merge
						entry.setOptional(mergeEntry.getOptional());
					} else {
						log.info("Keeping existing picklist entry for " + jarName + " at " + existingVer);
					}
				} else {
					// No existing version. Just add the entry.
					log.info("Adding new picklist entry for " + jarName + " at " + mergeVer);
					// New jars share the merge file's entry object and are appended after the
					// existing entries.
					entryMap.put(jarName, mergeEntry);
				}
			}
		}
	}

	/**
	 * Keep a list of all the picklists we changed (not backup ones). We need to do this because if we've changed more
	 * than one, then we need to restore them all when the install fails.
	 */
	private final Set<EntryData> originalPicklists = new HashSet<EntryData>();

	public void execute() throws InstallException {
		if (!JNIUtils.libraryLoaded(JNIUtils.JNI_LIB_BASE, DiskInfoAPI.libNames)) {
			final String missingLib = JNIUtils
					.getJniLib(DiskInfoAPI.libNames);
			throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, this,
					getBundle().messageString("InstallationTask.MissingJNILib",
							missingLib),
					getEnBundle().messageString(
							"InstallationTask.MissingJNILib", missingLib), null);
		}

		// Each file name must end in ".merge"; the target is the same path without that suffix,
		// e.g. lib.picklist.merge merges into lib.picklist.
		for (String mergeName : getFiles()) {
			mergeName = resolveProperty(mergeName);
			File mergeFile = new File(mergeName);

			if (!mergeFile.exists() || !mergeName.endsWith(".merge")) {
				log.error("Merge picklist " + mergeFile + " doesn't exist or has bad name");
				continue;
			}

			String existingName = mergeName.replaceAll("\\.merge$", "");
			existingName = resolveProperty(existingName);
			File existingFile = new File(existingName);

			// In this mode a missing target is copied from its ".full" sibling and not merged, and
			// the merge file is left in place.
			if (getController().getProperty("12ByteCode").equalsIgnoreCase("basejars")
					&& !existingFile.exists()) {
				String fullPicklistName = existingName + ".full";
				File fullPicklistFile = new File(fullPicklistName);
				log.info("Maintenance for "
						+ getController().getProperty(
								"12ByteCode")
						+ "contains a new picklist.");
				if (fullPicklistFile.exists()) {
					log.info("Copying new picklist: source: "
							+ fullPicklistFile.getAbsolutePath()
							+ "destination: " + existingFile.getAbsolutePath());
					try {
						getController().getFS().copyFile(fullPicklistFile,
								existingFile);
					} catch (Exception e) {
						log.warn("Unable to copy new picklist to: "
								+ existingFile.getAbsolutePath());
						log.warn(Utils.getFormattedLogMsg(e));
					}
				} else
					log
							.warn("Full picklist does not exist: "
									+ fullPicklistFile.getAbsolutePath());
				continue;
			}

			try {
				Picklist merge = new Picklist();
				InputStream mergeIn = getController().getFS().getInputStream(mergeName);
				try {
					merge.read(mergeIn);
				} finally {
					mergeIn.close();
				}
				Picklist existing = new Picklist();
				if (existingFile.exists()) {
					InputStream existingIn = getController().getFS().getInputStream(
							existingName);
					try {
						existing.read(existingIn);
					} finally {
						existingIn.close();
					}
				}
				// When the target file is absent, this merge produces a new picklist made from the
				// merge entries alone.
				existing.mergeWith(merge);
				write(existing, existingFile);

				// Delete the merge picklist
				EntryData mergeData = new EntryData(mergeFile);
				String action = "Removed";
				notifySetup(action, mergeData, "Removing merge file");
				// The merge file is deleted only after the merged picklist is written; if the
				// deletion fails, this is reported but does not stop the task.
				if (mergeFile.delete()) {
					notifyProgressComplete(action, mergeData);
				} else {
					notifyProgressFailure(action, mergeData);
				}
			} catch (Exception e) {
				log
						.error("Picklist file error, skipping merge for "
								+ mergeFile, e);
				continue;
			}
		}
	}

	public void postExecute() throws Exception {
	}

	public void retry() throws InstallException {
	}

	/**
	 * Restores every picklist written during this run, including ones that were newly added and
	 * had no backup.
	 */
	public void rollback() throws InstallException {
		// Roll back entire picklist file if we changed anything
		for (EntryData original : originalPicklists) {
			original.performRestoreForTask(MergePicklistTask.this);
		}
	}

	@Override
	public String descriptionForLog() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("fileList", getFiles().toString());
		return TaskHelper.getDescriptionForLog(TASK_NAME, params);
	}

	private void write(Picklist picklist, File file) throws IOException {
		EntryData data = new EntryData(file);
		String action = "Added";

		// An existing file is backed up before it is overwritten, so rollback can restore it.
		if (file.exists()) {
			action = "Changed";
			data.setCompareby("NONE");
			data.setBackup(true);
			data.initializeBackupData();
			data.performBackupForTask(this);
		}

		notifySetup(action, data, "Merging pick list");
		picklist.write(getController().getFS().getOutputStream(file.getPath()));

		notifyProgressComplete(action, data);
		// The file is recorded for rollback only after a successful write.
		originalPicklists.add(data);
	}

	private List<String> getFiles() {
		return ((MergePicklist) getData()).getFileList().getFile();
	}
}
