package com.ralnoro.ssn;

import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LicenseServer
{
    private File sasHome;
    private File sidRepository;
    private Hashtable<String, Vector<SID>> storedSetnumidHash;
    private Vector<String> storedFilenames;
    private Vector<SID> queuedSids;

    public LicenseServer(String sashome)
    {
        this(new File(sashome));
    }

    public LicenseServer(File sashome)
    {
        storedSetnumidHash = new Hashtable<String, Vector<SID>>();
        storedFilenames = new Vector<String>();
        queuedSids = new Vector<SID>();

        sasHome = sashome;
        sidRepository = new File(sasHome, "licenses");

        // Existing licenses are indexed at construction; later store() calls rely on this index to
        // detect replacements and name collisions.
        loadFromDisk(sidRepository);
    }

    public boolean add(SID sid)
    {
        return queuedSids.add(sid);
    }

    public boolean remove(SID sid)
    {
        return queuedSids.remove(sid);
    }

    public boolean store()
    {
        boolean success = true;
        int maxCount = 999;
        // Group 1 is everything before the last dot and group 2 the extension including the dot,
        // so "a.b.txt" splits into "a.b" and ".txt".
        Pattern pattern = Pattern.compile("^(.+)(\\..+)$");
        Matcher matcher;
        SID sid;
        Iterator<SID> iter;

        // If no items to write, return
        if (queuedSids.size() > 0) {
            // Create the repository if it doesn't exist
            if (!sidRepository.isDirectory()) {
                // On failure success stays false, which suppresses every write below while the
                // queue is still cleared.
                if (!sidRepository.mkdirs()) {
                    success = false;
                    Logging.log.severe("Error creating license repository");
                }
            }

            // Write/rename incoming SIDs
            iter = queuedSids.iterator();
            while (iter.hasNext()) {

                sid = iter.next();

                // If current entry hasn't already been written in an earlier pass through the queue and the spware setnumid is already in the license server remove it
                if (success) {
                    Vector<SID> v = getSidsForSetnumid(sid.getSetnumid(), true);
                    // Only a single stored license for the setnumid is replaced, and only if it is
                    // not itself queued, so SIDs written earlier in this pass are kept.
                    if (v.size() == 1) {
                        if (!queuedSids.contains(v.firstElement())) {
                            if (!removeStored(v.firstElement())) {
                                success = false;
                                Logging.log.severe(new StringBuilder("Error removing old license for setnumid ").append(sid.getSetnumid()).toString());
                            }
                        }
                    }
                }

                // See if sid needs renamed, to avoid collisions with existing licenses
                if (success) {
                    if (storedFilenames.contains(getFileKey(sid.getSIDFile().getName()))) {
                        String filename = sid.getSIDFile().getName();

                        // Check for a valid file extension
                        matcher = pattern.matcher(filename);

                        // Descend tree making licenses more unique
                        for (int i = 1; i <= maxCount; i++) {
                            // The matcher is not reset, so find() succeeds only on the first pass;
                            // later passes append to the already suffixed name, e.g. "lic.txt"
                            // becomes "lic-1.txt", then "lic-1.txt-2".
                            if (matcher.find()) {
                                // Replace extension
                                filename = new StringBuilder(matcher.group(1)).append("-").append(i).append(matcher.group(2)).toString();
                            } else {
                                // No file extension exists, so just tack on the level
                                filename = new StringBuilder(filename).append("-").append(i).toString();
                            }

                            // If our new name is unique at this level, set up the SID to write to the new location; otherwise, descend another level
                            if (!storedFilenames.contains(getFileKey(filename))) {
                                sid.setSIDFile(new File(sidRepository, filename));
                                // Setting i past maxCount ends the loop once a free name is found.
                                i = maxCount + 1;
                            } else if (i == maxCount) {
                                success = false;
                                Logging.log.severe("Maximum file count exceeded for storing license");
                            }
                        }
                    } else {
                        sid.setSIDFile(new File(sidRepository, sid.getSIDFile().getName()));
                    }

                    // Write out file formatted and add to stored tracker
                    if (success) {
                        if (!addStored(sid)) {
                            success = false;
                            Logging.log.severe("Error adding license to the repository");
                        }
                    }
                }
            }

            // Clear the in-memory queue
            queuedSids.clear();
        }
        return success;
    }

    private String getFileKey(String filename)
    {
        String key;

        // On OS type 1 file names are compared case-insensitively
        if (Utils.getOS() == 1)
            key = filename.toLowerCase(Locale.ENGLISH);
        else
            key = filename;

        return key;
    }

    private Vector<SID> getSidsForSetnumid(String setnumid, boolean create)
    {
        Vector<SID> sids;

        sids = storedSetnumidHash.get(setnumid);
        // With create false a missing setnumid yields null, which callers must check.
        if (sids == null &&  create) {
            sids = new Vector<SID>();
            storedSetnumidHash.put(setnumid, sids);
        }

        return sids;
    }

    private void loadFromDisk(File repository)
    {
        SID sid = null;
        File[] files = repository.listFiles();
        Vector<SID> sids;

        // If possible, just finish quickly if no license dir or no licenses
        if (files != null) {
            for (File file : files) {
                try {
                    sid = new SID(file);
                    sids = getSidsForSetnumid(sid.getSetnumid(), true);
                    sids.add(sid);
                } catch (Exception e) {
                    Logging.log.info(new StringBuilder("Error encountered parsing ").append(file.getName()).toString());
                    Logging.log.info(e.getMessage());
                }
                // The file name is recorded even when parsing failed, so unparseable files still
                // block reuse of their names.
                storedFilenames.add(getFileKey(file.getName()));
            }
        }
    }

    private boolean addStored(SID sid)
    {
        boolean success = false;

        // Update stored tracker
        Vector<SID> sids = getSidsForSetnumid(sid.getSetnumid(), true);
        sids.add(sid);
        // The tracker is updated before the write, so a failed write still leaves the name and SID
        // recorded.
        storedFilenames.add(getFileKey(sid.getSIDFile().getName()));

        // Write the formatted SID file to the license repo
        success = sid.writeFormattedSIDFile(sidRepository);

        return success;
    }

    private boolean removeStored(SID sid)
    {
        boolean success = false;
        Vector<SID> sids = getSidsForSetnumid(sid.getSetnumid(), false);

        // Delete the file from disk
        if (sids != null && sid.getSIDFile().delete()) {
            // Update stored tracker
            sids.removeElement(sid);
            storedFilenames.remove(getFileKey(sid.getSIDFile().getName()));
            // Report as success, even if keys weren't present
            success = true;
        }

        return success;
    }
}
