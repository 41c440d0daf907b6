/*
 * Keeps an in-memory index of SID files found in a licenses directory under a given home
 * directory, and writes newly queued SIDs into it. The constructor scans that directory once. add
 * and remove only change a pending queue, and nothing reaches disk until store runs. store
 * replaces a single previously stored SID with the same setnumid, version and revision, picks a
 * file name free of collisions, and then writes the file.
 */
package com.ralnoro.ssn;

import java.io.File;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LicenseServer {
	/**
	 * Groups stored SIDs under the key setnumid:version:revision built in getSidsForSetnumid;
	 * store replaces only when that key's list holds exactly one entry.
	 */
	private Hashtable<String,Vector<SID>>	storedSetnumidHash = new Hashtable<String, Vector<SID>>();
	/**
	 * Collision keys (see getFileKey) of every file seen, including files that failed to parse; as
	 * a Vector, remove drops only the first match.
	 */
	private Vector<String>	storedFilenames = new Vector<String>();
	/**
	 * Cleared by every store call that finds it non-empty, even when storing failed.
	 */
	private Vector<SID>		queuedSids = new Vector<SID>();

	private File 	sasHome;
	private File	sidRepository;

	public LicenseServer(String sashome) {
		this(new File(sashome));
	}

	public LicenseServer(File sashome) {
		sasHome = sashome;
		sidRepository = new File(sasHome, "licenses");
		loadFromDisk(sidRepository);
	}

	public boolean add(SID sid) {
		return queuedSids.add(sid);
	}

	public boolean remove(SID sid) {
		return queuedSids.remove(sid);
	}

	/**
	 * Once success turns false it stays false, so the remaining queued SIDs are skipped rather
	 * than written.
	 */
	public boolean store() {
		boolean success = true;
		Pattern p = null;
		Matcher m = null;
		int maxCount = 999;
		String filename = null;
		p = Pattern.compile("^(.+)(\\..+)$");

		if (queuedSids.size() > 0) {
			if (!sidRepository.isDirectory() && !sidRepository.mkdirs()) {
				success = false;
				Logging.log.severe("Error creating license repository");
			}

			for (SID sid : queuedSids) {
				if (success) {
					// replace a previously stored license for the same setnumid
					Vector<SID> storedSids = getSidsForSetnumid(
							sid.getSetnumid(), sid.getVersion(),
							sid.getRevision(), true);

					if (storedSids.size() == 1) {
						// A stored SID that is itself queued again is left in place instead of
						// being deleted.
						if (!queuedSids.contains(storedSids.firstElement())) {
							if (!removeStored(storedSids.firstElement())) {
								success = false;
								Logging.log
										.severe("Error removing old license for setnumid "
												+ sid.getSetnumid());
							}
						}
					}

				}
				
				if (success) {
					// generate the filename for the license. Add -<n> for up to
					// maxCount files with the same name
					if (!storedFilenames.contains(getFileKey(sid.getSIDFile()
							.getName()))) {
						sid.setSIDFile(new File(sidRepository, sid.getSIDFile()
								.getName()));
					} else {
						filename = sid.getSIDFile().getName();
						m = p.matcher(filename);
						// The greedy pattern splits off the last extension: report.txt becomes
						// report-1.txt, a.b.c becomes a.b-1.c, and data becomes data-1. Setting i
						// past maxCount ends the loop at the first free name; reaching 999 fails
						// the store.
						for (int i = 1; i <= maxCount; i++) {
							if (m.find(0)) {
								filename = m.group(1) + "-" + i + m.group(2);
							} else {
								filename = sid.getSIDFile().getName() + "-" + i;
							}

							if (!storedFilenames.contains(getFileKey(filename))) {
								sid.setSIDFile(new File(sidRepository, filename));
								i = (maxCount + 1);
							} else if (i == maxCount) {
								success = false;
								Logging.log
										.severe("Maximum file count exceeded for storing license");
							}
						}
					}

					if (success) {
						if (!addStored(sid)) {
							success = false;
							Logging.log
									.severe("Error adding license to the repository");
						}
					}
				}
			}

			queuedSids.clear();
		}

		return success;
	}

	private String getFileKey(String filename) {

		String key = null;
		// Names are lowercased with a fixed English locale when Utils.getOS returns 1, making
		// collision checks case-insensitive there; otherwise they compare exactly.
		if (Utils.getOS() == 1) {
			key = filename.toLowerCase(Locale.ENGLISH);
		} else {
			key = filename;
		}

		return key;
	}

	private Vector<SID> getSidsForSetnumid(String setnumid, String version,
			String revision, boolean create) {
		String key = setnumid + ":" + version + ":" + revision;
		Vector<SID> sids = storedSetnumidHash.get(key);
		if (sids == null && create) {
			sids = new Vector<SID>();
			storedSetnumidHash.put(key, sids);
		}
		return sids;
	}

	private void loadFromDisk(File repository) {
		SID sid = null;
		Vector<SID> sids = null;
		// listFiles returns null when the repository is missing or not a directory, so the index
		// then starts empty.
		File[] files = repository.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				try {
					sid = new SID(files[i]);
					sids = getSidsForSetnumid(sid.getSetnumid(), sid.getVersion(), sid.getRevision(), true);
					sids.add(sid);
				} catch (Exception e) {
					Logging.log.info("Error encountered parsing "
							+ files[i].getName());
					Logging.log.info(e.getMessage());
				}

				// track the filename for collision detection
				storedFilenames.add(getFileKey(files[i].getName()));
			}
		}
	}

	private boolean addStored(SID sid) {
		boolean success = false;
		Vector<SID> sids = null;
		sids = getSidsForSetnumid(sid.getSetnumid(), sid.getVersion(),
				sid.getRevision(), true);
		sids.add(sid);
		storedFilenames.add(getFileKey(sid.getSIDFile().getName()));
		// The index and file-name list are updated before the write and kept whatever it returns.
		success = sid.writeFormattedSIDFile(sidRepository);

		return success;
	}

	private boolean removeStored(SID sid) {
		boolean success = false;

		Vector<SID> sids = getSidsForSetnumid(sid.getSetnumid(),
				sid.getVersion(), sid.getRevision(), false);
		if (sids != null) {
			// In-memory entries are dropped only after the file is deleted; if delete fails,
			// nothing changes and false is returned.
			if (sid.getSIDFile().delete()) {
				sids.removeElement(sid);
				storedFilenames
						.remove(getFileKey(sid.getSIDFile().getName()));
				success = true;
			}
		}

		return success;
	}
}
