package com.ralnoro.tools.installs.it.schema.metadata;

import com.ralnoro.tools.deployjni.JNIUtils;
import com.ralnoro.tools.deployjni.Utilities;
import com.ralnoro.tools.deployjni.disk.DiskInfoAPI;
import com.ralnoro.tools.deployjni.saswin.SASWinAPI;
import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.Utils;
import com.ralnoro.tools.installs.it.schema.metadata.gen.EntryType;
import com.ralnoro.tools.installs.it.tasks.InstallationTask;
import com.ralnoro.tools.installs.it.tasks.TaskHelper;
import com.ralnoro.tools.installs.it.view.SSNResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;

import org.apache.log4j.Logger;

/**
 * EntryData is a subclass of {@link com.ralnoro.tools.installs.it.schema.metadata.gen.EntryType} that
 * builds the Java API for metadata {@code <entry/>}s and the information they contain. These fields
 * include the destination {@code File}, among others.
 */
public class EntryData extends EntryType implements Comparable<EntryData> {
  /** Logger for collecting messages */
  protected static Logger log = Logger.getLogger("com.ralnoro.tools.installs.it.tasks.EntryData");

  /**
   * Constant value representing the "equate" element in comparison operations.
   */
  public static final String EQUATE = "equate";

  /**
   * Constant value representing the "version" element in comparison operations. <i>version</i>
   * comparisons are used to determine whether or not an extraction operation should be skipped.
   */
  public static final String VERSION = "version";

  /**
   * Constant String representing "YES" or "TRUE"
   */
  public static final String YES = "true";

  /**
   * Constant String representing "NO" or "FALSE"
   */
  public static final String NO = "false";

  /**
   * Constant String representing "NOT APPLICABLE"
   */
  public static final String NA = "na";

  /**
   * Constant String representing "FILE"
   */
  public static String FILE = "file";

  /**
   * Constant String representing "DIRECTORY"
   */
  public static String DIRECTORY = "directory";
  /**
   * Default serial version ID
   */
  private static final long serialVersionUID = 11L;
  /**
   * {@code HashMap} to hold name/value based configuration information for this {@code
   * EntryData} object
   */
  protected HashMap<String, String> _parameters;

  /**
   * {@code File} representing the local destination for the entry represented by this {@code
   * EntryData} object.
   */
  protected File _destination;

  /**
   * {@code EntryData} object representing information about the file this entry is meant to
   * backup to.
   */
  protected EntryData _backupEntry;

  /**
   * {@code EntryData} object representing information about the original entry associated with
   * this one.
   */
  protected EntryData _originalEntry = null;

  /**
   * The {@code ZipEntry} associated with this object.  This {@code ZipEntry} is the file to be
   * extracted to the local filesystem, back to {@code this}'s destination.
   */
  protected ZipEntry _zipEntry = null;

  /**
   * The current, internationalized {@code Resource} for {@code this} object
   */
  protected SSNResource _bundle = new SSNResource(getClass());

  /**
   * The {@code EnglishResource} for this {@code EntryData} object
   */
  protected SSNResource _enBundle = SSNResource.EnglishResource(getClass());

  /**
   * Comparison mode used to eliminate comparisons
   */
  public static final String CMP_NONE = "NONE";

  /**
   * Comparison mode used to indicate the use of a date-time stamp comparison for this entry
   */
  public static final String CMP_DATE = "DATE";

  /**
   * Comparison mode used to indicate the use of a file's version (internal encoded value) as the
   * comparison method for a given entry.
   */
  public static final String CMP_VERSION = "VERSION";

  /**
   * Comparison mode used to indicate that this entry should be extracted to the destination
   * filesystem using CheckSum comparisons to determine whether to overwrite an existing file.
   * Checksums are obtained on the installed file and then compared to the checksum of the
   * zip-entry.
   */
  public static final String CMP_CHECKSUM = "CHECKSUM";

  /**
   * Comparison mode used to indicate that the remote file should be deleted
   */
  public static final String CMP_DELETE = "DELETE";

  /**
   * Delete mode is matched without regard to case. A null compareby never means delete.
   */
  public boolean shouldDelete() {
    return null != getCompareby() && CMP_DELETE.equalsIgnoreCase(getCompareby());
  }

  /**
   * "equals" mode for use with {@code equates} comparisons.
   */
  public static final String EQUALS = "equals";

  /**
   * "lessthan" mode for use with {@code equates} comparisons.
   */
  public static final String LESS_THAN = "lessthan";

  /**
   * "lessthanequals" mode for use with {@code equates} comparisons.
   */
  public static final String LESS_THAN_EQUALS = "lessthanequals";

  /**
   * "greaterthan" mode for use with {@code equates} comparisons.
   */
  public static final String GREATER_THAN = "greaterthan";

  /**
   * "greaterthanequals" mode for use with {@code equates} comparisons.
   */
  public static final String GREATER_THAN_EQUALS = "greaterthanequals";


  /**
   * Default constructor, which leaves the destination unset.
   *
   * <div class="warning"> <h1>Warning!</h1> This constructor should not be used, as {@code
   * EntryData} needs a {@code File} or {@code String} destination to perform correctly.
   * </div>
   */
  public EntryData() {
    setBackupEntry(null);
  }

  /**
   * Constructor for use with an {@code EntryData} destination {@code String}.
   *
   * @param destination {@code String} containing the local destination filesystem location for the
   *     object this {@code EntryData} represents.
   */
  public EntryData(String destination) {
    this(new File(destination), false);
  }

  /**
   * Standard constructor for use with an {@code EntryData} destination {@code File}.
   *
   * @param destination {@code File} object representing the local destination filesystem location
   *     for the object this {@code EntryData} represents.
   */
  public EntryData(File destination) {
    this(destination, false);
  }

  /**
   * Standard constructor for use with an {@code EntryData} destination {@code String}.
   *
   * @param destination {@code String} containing the local destination filesystem location for the
   *     object this {@code EntryData} represents.
   * @param initializeBackup {@code true} if the compare-by mode should be set to {@code NONE} and
   *     the backup flag set to {@code true}.
   */
  public EntryData(String destination, boolean initializeBackup) {
    this(new File(destination), initializeBackup);
  }

  /**
   * Standard constructor for use with an {@code EntryData} destination {@code File}.
   * <p/>
   * The name is set to the filename of {@code destination}, followed by the local destination
   * {@code File}, the size of the file (or {@code 0} if the entry is a directory) and its type.
   * The modification time of the destination {@code File} is also recorded at this point.
   *
   * @param destination {@code File} object representing the local destination filesystem location
   *     for the object this {@code EntryData} represents.
   * @param initializeBackup {@code true} if the compare-by mode should be set to {@code NONE} and
   *     the backup flag set to {@code true}.
   */
  public EntryData(File destination, boolean initializeBackup) {
    // The parameter map is created first because the setters below call initializeBackupData. This
    // map is needed for toString.
    _parameters = new HashMap<String, String>();

    setName(destination.getName());
    setDestination(destination);

    // A path that does not exist is neither a file nor a directory, so its size and type stay
    // unset. lastModified is then 0.
    if (destination.isFile()) {
      setSize(destination.length());
      setType(EntryData.FILE);
    } else if (destination.isDirectory()) {
      setSize(new Long(0));
      setType(EntryData.DIRECTORY);
    }
    setLastModified(destination.lastModified());

    if (initializeBackup) {
      // Setting compareby before backup means initializeBackupData runs with both values set on
      // the second call. The first call returns early because backup is still null.
      setCompareby(CMP_NONE); // forces initializeBackupData() to be called.
      setBackup(true);
    }
  }

  /**
   * Returns the user ID for this entry.
   *
   * @return {@code Integer} containing the user ID for this entry
   */
  public Integer getOwnerID() {
    // "default", an empty string and a null owner all mean no explicit ID is set.
    if (null == getOwner() || getOwner().equals("default")) {
      return null;
    }
    if (0 == getOwner().length()) {
      return null;
    }
    // The value returned is parsed from the owner string.
    return Integer.valueOf(getOwner());
  }

  /**
   * Sets the user ID for this entry.
   *
   * @param id {@code Integer} containing the user ID for this entry
   */
  public void setOwnerID(Integer id) {
    if (null == id) {
      setOwner("");
    } else {
      setOwner(id.toString());
    }
  }

  /**
   * Returns the group ID for this entry.
   *
   * @return {@code Integer} containing the group ID for this entry
   */
  public Integer getGroupID() {
    if (null == getGroup() || getGroup().equals("default")) {
      return null;
    }
    if (0 == getGroup().length()) {
      return null;
    }
    // The value returned is parsed from the group string.
    return Integer.valueOf(getGroup());
  }

  /**
   * Sets the group ID for this entry.
   *
   * @param id {@code Integer} containing the group ID for this entry
   */
  public void setGroupID(Integer id) {
    if (null == id) {
      setGroup("");
    } else {
      setGroup(id.toString());
    }
  }

  /**
   * Adds a name/value combination to the parameters of {@code this}.
   *
   * @param attr {@code String} specifying the parameter name
   * @param val {@code String} specifying the parameter value
   */
  public void addParameter(String attr, String val) {
    if (null == _parameters) {
      _parameters = new HashMap<String, String>();
    }
    _parameters.put(attr, val);
  }

  /**
   * Sets the original {@code EntryData} associated with this object.
   *
   * @param data {@code EntryData} object to set as the original entry
   */
  public void setOriginalEntryData(EntryData data) {
    _originalEntry = data;
  }

  /**
   * Returns the original {@code EntryData} associated with this object.
   *
   * @return {@code EntryData} set as the original entry, or {@code null}
   */
  public EntryData getOriginalEntryData() {
    return _originalEntry;
  }

  /*
   * (non-Javadoc)
   * @see com.ralnoro.tools.installs.it.schema.metadata.gen.EntryType#setCompareby(java.lang.String)
   */
  @Override
  public void setCompareby(String value) {
    super.setCompareby(value);
    initializeBackupData();
  }

  /*
   * (non-Javadoc)
   * @see com.ralnoro.tools.installs.it.schema.metadata.gen.EntryType#setBackup(java.lang.Boolean)
   */
  @Override
  public void setBackup(Boolean value) {
    super.setBackup(value);
    initializeBackupData();
  }

  /**
   * Returns whether or not the destination for a given {@code EntryData} is considered locked.
   * On Windows the JNI is used; elsewhere a file lock is attempted.
   *
   * @return {@code true} if the destination filesystem path represented by the local {@code
   *     File}(s) for this {@code EntryData} is locked.
   */
  public boolean destinationLocked() {
    if (getDestination() == null) {
      return false;
    }
    // The interned absolute path is used as the lock, so every EntryData with the same destination
    // path shares one monitor. This serializes the lock and write checks for that path inside this
    // JVM.
    synchronized (getDestination().getAbsolutePath().intern()) {
      File dest = getDestination();
      if (!dest.isFile()) {
        return false;
      }
      // OS code 1 uses the Windows JNI lock test. Every other OS tries an exclusive FileChannel
      // lock on the file opened read-write.
      if (Utilities.getOS() == TaskHelper.OS_WINDOWS) {
        boolean retval = SASWinAPI.isFileLocked(dest.getAbsolutePath());
        if (retval) {
          log.warn("Win JNI returned that File is locked (could not establish a delete lock): " + dest.getAbsolutePath());
          int retries = 1;
          // The lock is tested at most four times in all: one first try and three retries, each
          // after a GC and a three-second sleep. A file that stays locked delays this call by
          // about nine seconds.
          while (retval && retries < 4) {
            System.gc();
            try {
              Thread.sleep(3000); // wait 3 seconds
            } catch (InterruptedException ie) {
              // ignored, the lock is tested again
            }
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd G hh:mm:ss");
            Date now = new Date();
            String dateString = formatter.format(now);

            log.warn(dateString + "testing lock for " + dest + " failed, so retrying after garbage "
                    + "collection and waiting three seconds (just in case).  "
                    + retries + " retries");
            retval = SASWinAPI.isFileLocked(dest.getAbsolutePath());
            retries++;
          }
        }
        return retval;
      } else {
        RandomAccessFile raf = null;
        FileLock lock = null;
        try {
          // Opening with "rw" can fail for a read-only file. That case falls to the
          // FileNotFoundException handler, where destinationChangeable() decides the result.
          raf = new RandomAccessFile(dest, "rw");
          lock = raf.getChannel().tryLock();
          if (null == lock) {
            log.warn("File is locked (could not establish a file lock): " + dest.getAbsolutePath());
            int retries = 1;
            while (null == lock && retries < 4) {
              System.gc();
              try {
                Thread.sleep(3000); // wait 3 seconds
              } catch (InterruptedException ie) {
                // ignored, the lock is tried again
              }
              SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd G hh:mm:ss");
              Date now = new Date();
              formatter.format(now);
              log.warn("testing lock for " + dest + " failed, so retrying after garbage "
                      + "collection and waiting three seconds (just in case).  "
                      + retries + " retries");
              retries++;
              lock = raf.getChannel().tryLock();
              if (null != lock) {
                log.warn("lock acquired!");
              }
            }
            if (null == lock) {
              return true;
            } else {
              lock.release();
            }
          } else {
            lock.release();
          }
        } catch (FileNotFoundException ex) {
          if (this.destinationChangeable()) {
            return false;
          }
          log.warn("File is locked (could not find file): " + dest.getAbsolutePath());
          return true;
        } catch (IOException ex) {
          log.warn("File is locked (I/O exception trying to establish a file lock): "
                  + dest.getAbsoluteFile());
          return true;
        } catch (OverlappingFileLockException ex) {
          log.warn("Ignoring that the file is locked by the install (OverlappingFileLockException): "
                  + dest.getAbsoluteFile());
          return false;
        } finally {
          // The RandomAccessFile is closed on every path, which also releases any lock still held
          // on its channel.
          if (null != raf) {
            try {
              raf.close();
              raf = null;
            } catch (IOException ex) {
              log.error("Error closing file:  " + ex.toString());
            }
          }
        }
      }
      return false;
    }
  }

  /**
   * Returns whether or not the permissions of the destination for a given {@code EntryData} can be
   * changed.  If the file mode cannot be read, or the mode is at least {@code 600}, the
   * destination is considered changeable; otherwise the mode is temporarily changed and restored.
   *
   * @return {@code true} if the destination filesystem path represented by the local {@code File}
   *     for this {@code EntryData} is changeable.
   */
  public boolean destinationChangeable() {
    File destination = getDestination();
    int origMode = DiskInfoAPI.GetFileMode(destination.getAbsolutePath());

    // only the last three octal digits of the mode are looked at
    if (-1 == origMode || (DiskInfoAPI.GetOctalFileMode(destination.getAbsolutePath()) % 1000) >= 600) {
      log.warn("destinationChangeable - mode " + origMode + " found for " + destination.getAbsolutePath()
              + " was invalid");
      return true;
    }

    // Setting mode 755 is a probe. A -1 result means the mode cannot be changed, and the original
    // mode is then left as it was.
    int retval = DiskInfoAPI.SetFileMode(destination.getAbsolutePath(), 755);
    if (-1 == retval) {
      log.warn("destinationChangeable - unable to change " + destination.getAbsolutePath());
      return false;
    }

    // The original mode is put back so the probe leaves the file's permissions unchanged. The
    // return value of this restore is not checked.
    DiskInfoAPI.SetFileMode(destination.getAbsolutePath(), origMode);
    return true;
  }


  /**
   * Returns whether or not the destination for a given {@code EntryData} is considered writeable.
   * An existing file that cannot be written is checked with {@code destinationChangeable()}.
   * Directories are checked directly with {@code Utils.canWriteToPath(File)}; otherwise the
   * nearest existing ancestor directory is checked.
   *
   * @return {@code true} if the destination filesystem path represented by the local {@code File}
   *     for this {@code EntryData} is writable.
   */
  public boolean destinationWriteable() {
    if (getDestination() == null) {
      return true;
    }
    synchronized (getDestination().getAbsolutePath().intern()) {
      File destination = getDestination();
      if (destination.exists()) {
        // no reason to keep looking for write access to an
        // existing file if the file already reports that
        // it is marked as read only
        if (!destination.canWrite()) {
          return destinationChangeable();
        }
      }
      if (destination.isDirectory()) {
        return Utils.canWriteToPath(destination);
      } else {
        File parent = destination.getParentFile();
        if (null == parent) {
          return Utils.canWriteToPath(destination);
        }
        // This climbs to the nearest existing ancestor of the absolute path so write access is
        // checked where the missing directories would be created. If no ancestor exists, the
        // destination is not writeable.
        parent = parent.getAbsoluteFile();
        while (null != parent && !parent.exists()) {
          parent = parent.getParentFile();
        }
        return null != parent && Utils.canWriteToPath(parent);
      }
    }
  }


  /**
   * Accessor method for {@code this.destination}.  This method returns the local {@code File}
   * destination for the filesystem object represented by the this {@code EntryData} object.
   *
   * @return {@code File} object containing local destination for the filesystem object represented
   *     by the this {@code EntryData} object
   */
  public File getDestination() {
    return _destination;
  }

  /**
   * Sets the destination to the provided {@code File} object and then calls {@code
   * this.initializeBackupData()}.
   *
   * @param destination {@code File} to set the destination object to
   */
  public void setDestination(File destination) {
    _destination = destination;
    initializeBackupData();
  }

  /**
   * Returns the AltDestOnly flag, simultaneously checking for null to force a return value when
   * value has not been set
   *
   * @return {@code Boolean} containing value of {@code altDestOnly} if one has been set, {@code
   *     false} otherwise
   */
  @Override
  public Boolean isAltDestOnly() {
    // Each unset flag in the generated type reads as false, so callers can unbox the result
    // without a null check.
    if (null == super.isAltDestOnly()) {
      return false;
    }
    return super.isAltDestOnly();
  }

  /**
   * Returns the AlternateCopy flag, simultaneously checking for null to force a return value when
   * value has not been set
   *
   * @return {@code Boolean} containing value of {@code alternateCopy} if one has been set, {@code
   *     false} otherwise
   */
  @Override
  public Boolean isAlternateCopy() {
    if (null == super.isAlternateCopy()) {
      return false;
    }
    return super.isAlternateCopy();
  }

  /**
   * Returns the Backup flag, simultaneously checking for null to force a return value when value
   * has not been set
   *
   * @return {@code Boolean} containing value of {@code backup} if one has been set, {@code false}
   *     otherwise
   */
  @Override
  public Boolean isBackup() {
    if (null == super.isBackup()) {
      return false;
    }
    return super.isBackup();
  }

  /**
   * Returns the Link flag, simultaneously checking for null to force a return value when value has
   * not been set
   *
   * @return {@code Boolean} containing value of {@code link} if one has been set, {@code false}
   *     otherwise
   */
  @Override
  public Boolean isLink() {
    if (null == super.isLink()) {
      return false;
    }
    return super.isLink();
  }

  /**
   * Returns the New flag, simultaneously checking for null to force a return value when value has
   * not been set
   *
   * @return {@code Boolean} containing value of {@code new} if one has been set, {@code false}
   *     otherwise
   */
  @Override
  public Boolean isNew() {
    if (null == super.isNew()) {
      return false;
    }
    return super.isNew();
  }

  /**
   * Returns the Patch flag, simultaneously checking for null to force a return value when value has
   * not been set
   *
   * @return {@code Boolean} containing value of {@code patch} if one has been set, {@code false}
   *     otherwise
   */
  @Override
  public Boolean isPatch() {
    if (null == super.isPatch()) {
      return false;
    }
    return super.isPatch();
  }

  /**
   * Returns the Reboot flag, simultaneously checking for null to force a return value when value
   * has not been set
   *
   * @return {@code Boolean} containing value of {@code reboot} if one has been set, {@code false}
   *     otherwise
   */
  @Override
  public Boolean isReboot() {
    if (null == super.isReboot()) {
      return false;
    }
    return super.isReboot();
  }

  /**
   * Returns the Register flag, simultaneously checking for null to force a return value when value
   * has not been set
   *
   * @return {@code Boolean} containing value of {@code register} if one has been set, {@code
   *     false} otherwise
   */
  @Override
  public Boolean isRegister() {
    if (null == super.isRegister()) {
      return false;
    }
    return super.isRegister();
  }

  /**
   * Returns the Setuid flag, simultaneously checking for null to force a return value when value
   * has not been set
   *
   * @return {@code Boolean} containing value of {@code setuid} if one has been set, {@code false}
   *     otherwise
   */
  @Override
  public Boolean isSetuid() {
    if (null == super.isSetuid()) {
      return false;
    }
    return super.isSetuid();
  }

  /**
   * Returns the Shared flag, simultaneously checking for null to force a return value when value
   * has not been set
   *
   * @return {@code Boolean} containing value of {@code shared} if one has been set, {@code false}
   *     otherwise
   */
  @Override
  public Boolean isShared() {
    if (null == super.isShared()) {
      return false;
    }
    return super.isShared();
  }

  /**
   * Returns the Tkpatch flag, simultaneously checking for null to force a return value when value
   * has not been set
   *
   * @return {@code Boolean} containing value of {@code tkpatch} if one has been set, {@code false}
   *     otherwise
   */
  @Override
  public Boolean isTkpatch() {
    if (null == super.isTkpatch()) {
      return false;
    }
    return super.isTkpatch();
  }

  /**
   * Returns the Uninstall flag, simultaneously checking for null to force a return value when value
   * has not been set
   *
   * @return {@code Boolean} containing value of {@code uninstall} if one has been set, {@code
   *     false} otherwise
   */
  @Override
  public Boolean isUninstall() {
    if (null == super.isUninstall()) {
      return false;
    }
    return super.isUninstall();
  }

  /**
   * Updates and initializes the data used for backup/undo capabilities: the {@code new} flag and,
   * unless an uninstall is provided, the backup {@code EntryData} object.
   * <p/>
   * <div class="warning">
   * <p/>
   * <h1>Warning!</h1> This method is called from {@code this.setDestination(File)}, {@code
   * this.setCompareby(String)} and {@code this.setBackup(Boolean)} to make certain that the
   * back-up data is initialized if any of them change after the object has already been assigned
   * a value.
   *
   * </div>
   */
  public void initializeBackupData() {
    // Backup data is built only once compareby, the backup flag and the destination are all set.
    // Each of the three setters calls this method, so the last one to be set triggers the work.
    if (null == getCompareby() || null == isBackup() || null == getDestination()) {
      return;
    }

    //new set to false if we're gonna delete it, otherwise check for file
    if (shouldDelete()) {
      setNew(false);
    } else {
      if (getDestination().exists()) {
        setNew(false);
      } else {
        setNew(true);
      }
    }

    Controller controller = Controller.defaultController();
    // With uninstallProvided set to "true", the new flag is still updated but no backup entry is
    // created.
    if (null != controller.getProperty("uninstallProvided") &&
        controller.getProperty("uninstallProvided").equals("true")) {
      return; // uninstall provided, no backup entry should be provided
    }
    if (getDestination().isFile() && isBackup()) {
      // An existing backup is kept unless the entry is being deleted. Passing true to
      // getBackupLocation creates the backup directory only when a new backup entry is built.
      if (getBackupLocation(false).exists() && !shouldDelete()) {
        //backup already exists, no new backup entry
      } else {
        //need backup entry
        if (getDestination().exists()) {
          setBackupEntry(new EntryData(getBackupLocation(true)));
        }
      }
    } else { //must be a directory or not backup
      // A directory, or a file that is not backed up, still gets a backup entry when altDestOnly
      // is set.
      if (isAltDestOnly()) { //need to set backupEntry
        setBackupEntry(new EntryData(getBackupLocation(true)));
      }
    }
  }

  /**
   * Returns the backup location of this file
   *
   * @param createBackupDirectory {@code true} if the backup directory should be created
   * @return {@code File} in the backup location that should contain this file's backup
   */
  public File getBackupLocation(boolean createBackupDirectory) {
    return new File(Controller.defaultController().getBackupDestination(getDestination().getParent(), createBackupDirectory),
            getDestination().getName());
  }

  /**
   * Sends setup notifications for this entry to {@code task} without an additional message.
   *
   * @param task {@code InstallationTask} object to send notifications to
   */
  public void sendNotificationsForTask(InstallationTask task) {
    sendNotificationsForTask(task, null);
  }

  /**
   * Sends setup notifications for this entry to {@code task}: a backup notification if a backup
   * entry exists, followed by "Removed", "Changed" or "Added" for this entry.
   *
   * @param task {@code InstallationTask} object to send notifications to
   * @param additionalMessage additional message passed with the notification, may be {@code null}
   */
  public void sendNotificationsForTask(InstallationTask task, String additionalMessage) {
    notifyBackupForTask(task); //if backup has occurred
    if (this.shouldDelete()) {
      task.notifySetup("Removed", this, additionalMessage);
    } else if (getDestination().exists()) {
      task.notifySetup("Changed", this, additionalMessage);
    } else {
      task.notifySetup("Added", this, additionalMessage);
    }
  }

  /**
   * Notifies the task of the backup entry, if there is one.
   *
   * @param task {@code InstallationTask} object to send notifications to
   */
  public void notifyBackupForTask(InstallationTask task) {
    // Only a CreateBackupLoc value of "false", in any case, turns backups off. A missing property
    // leaves them on.
    if (String.valueOf(false).equalsIgnoreCase(Controller.defaultController().getProperty("CreateBackupLoc"))) {
      return; //do not create backup
    }
    if (null != getBackupEntry()) {
      //then backup occurred so notify
      task.notifySetup("Backed up", this.getBackupEntry(), null);
    }
  }

  /**
   * Performs restoration of a given file from backups, or removes it if there is no backup.
   *
   * @param task {@code InstallationTask} object we should print messages to and get data from.
   * @return {@code true} if a directory's permissions were already restored, {@code false}
   *     otherwise
   */
  public boolean performRestoreForTask(InstallationTask task) {

    File sharedFilesLoc = null;
    File sharedFilesLoc32 = null;

    if (getDestination() == null) {
      return false;
    }

    Controller controller = Controller.defaultController();
    // don't call setDestination, just use backupDestination and
    // _destination to restore/delete.
    if (!isBackup() || null == getDestination() ||
        (null != controller.getProperty("uninstallProvided") &&
            controller.getProperty("uninstallProvided").equals("true"))) {
      return false; //not marked for backup, or an uninstall is provided
    }

    // A backup is restored only for entries whose type is not "directory". That makes the
    // DIRECTORY branch below reachable only if the type changes between these checks.
    if (getBackupLocation(false).exists() && !isDirectory()) { //restore the backup
      File backupDestination = getBackupLocation(false);

      // In undo mode the regular progress notifications are sent, and otherwise the rollback ones.
      // A deleted entry counts as "Added" back, and any other entry as "Changed".
      if (task.isUndo()) {
        if (this.shouldDelete()) {
          task.notifyProgressStart("Added", this);
        } else {
          task.notifyProgressStart("Changed", this);
        }
      } else {
        if (this.shouldDelete()) {
          task.notifyRollbackProgressStart("Added", this);
        } else {
          task.notifyRollbackProgressStart("Changed", this);
        }
      }

      if (getType().equals(EntryData.DIRECTORY)) {
        if (Utilities.getOS() != TaskHelper.OS_WINDOWS && getMode() != null) { //unix directory
          if (!JNIUtils.libraryLoaded(JNIUtils.JNI_LIB_BASE,
                  DiskInfoAPI.libNames)) {
            String missingLib = JNIUtils.getJniLib(DiskInfoAPI.libNames);
            throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, task,
                    getBundle().messageString("InstallationTask.MissingJNILib", missingLib),
                    "Unable to load library:  " + missingLib, null);
          }

          try {
            int success = DiskInfoAPI.SetOctalFileMode(getDestination().getAbsolutePath(), getMode());
            if (0 != success) {
              throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, task,
                      getBundle().messageString("ZipExtractor.FilePermissionRestorationFailure",
                              getMode(), getDestination()),
                      "Error restoring permissions to " + getMode() + " for file " + getDestination(), null);
            }
          } catch (Exception e) {
            throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, task,
                    getBundle().messageString("ZipExtractor.FilePermissionRestorationFailure",
                            getMode(), getDestination()),
                    "Error restoring permissions to "
                            + getMode() + " for file " + getDestination(), e);
          }
        }
      } else { //delete the file, and move backup there
        File destination = getDestination();
        // The current file must be removed before the backup is moved into its place. A failed
        // delete stops the restore with an exception.
        if (destination.exists()) {
          if (!destination.delete()) {
            throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, task,
                    getBundle().messageString("ZipExtractor.FileRemovalError", destination),
                    "UnableToRemove " + destination, null);
          }
        }

        File directory = new File(destination.getParent());
        if (!directory.exists()) {
          log.info("PerformRestoreForTask: Creating directory: " + directory.toString());
          directory.mkdirs();
        }

        log.info("PerformRestoreForTask: Moving " + backupDestination.toString() + " To " + destination.toString());
        if (!Utils.moveFile(backupDestination, destination)) {
          throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, task,
                  getBundle().messageString("Shared.FileRestorationError", backupDestination, destination),
                  "Failure restoring " + backupDestination + " to " + destination, null);
        }
      }
      log.warn(this.getDestination().getAbsolutePath() + " restored successfully.");

      // The && binds tighter than ||. Completion is reported for any non-directory, and for a
      // directory only on non-Windows when a mode is set.
      if (!getDestination().isDirectory() || Utilities.getOS() != TaskHelper.OS_WINDOWS && getMode() != null) {
        if (getDestination().isDirectory()) {
          int filemode = DiskInfoAPI.GetOctalFileMode(getDestination().getAbsolutePath());
          // If the directory already has the expected mode, true is returned with no second
          // completion notification.
          if (filemode == getMode().intValue()) { //don't repeat notification if permissions are ok
            return true;
          }
        }
        if (task.isUndo()) {
          if (this.shouldDelete()) {
            task.notifyProgressComplete("Added", this);
          } else {
            task.notifyProgressComplete("Changed", this);
          }
        } else {
          if (this.shouldDelete()) {
            task.notifyRollbackProgressComplete("Added", this, getDestination().length());
          } else {
            task.notifyRollbackProgressComplete("Changed", this, backupDestination.length());
          }
        }
      }
    } else {
      if (getDestination().exists() || Utils.isLink(getDestination())) {
        if (!getDestination().isDirectory()) {
          // The size is read before the delete because length() returns 0 once the file is gone.
          long fileSize = getDestination().length();
          if (task.isUndo()) {
            task.notifyProgressStart("Removed", this);
          } else {
            task.notifyRollbackProgressStart("Removed", this);
          }
          if (getDestination().delete()) {
            log.warn(this.getDestination().getAbsolutePath() + " removed successfully..");
            if (task.isUndo()) {
              task.notifyProgressComplete("Removed", this);
            } else {
              task.notifyRollbackProgressComplete("Removed", this, fileSize);
            }
          } else {
            log.warn(this.getDestination().getAbsolutePath() + " was unable to be removed.");
            // A file that cannot be deleted now is queued for deletion when the program exits, and
            // no completion notification is sent.
            Controller.getFileDeleteOnExit().push(getDestination());
          }
        } else { //directory
          String[] list = getDestination().list();
          if (task.isUndo()) {
            task.notifyProgressStart("Removed", this);
          } else {
            task.notifyRollbackProgressStart("Removed", this);
          }
          // A null listing, meaning an I/O error, is handled the same way as a non-empty
          // directory.
          if (null != list && (list.length == 0)) {
            if (getDestination().delete()) {
              log.warn(this.getDestination().getAbsolutePath() + " removed successfully..");
              if (task.isUndo()) {
                task.notifyProgressComplete("Removed", this);
              } else {
                task.notifyRollbackProgressComplete("Removed", this, getDestination().length());
              }
            } else {
              log.warn(this.getDestination().getAbsolutePath() + " was empty but unable to be removed.");
            }
          } else {
            log.warn(this.getDestination().getAbsolutePath()
                    + " was marked to be deleted but the directory was not empty.");

            /*
             * The non-empty directory is queued for deletion on exit. If it lies under
             * SASHome (or, on Windows, under a shared files location) and ends with the
             * product directory name, its parents up to that base location are queued too.
             */

            String sasHome = controller.getProperty("SASHome");

            if (Utilities.getOS() == TaskHelper.OS_WINDOWS) {
              if (null == controller.getProperty("SHAREDFILES")) {
                log.info("performRestoreForTask: SHAREDFILES property is not set.");
              } else {
                sharedFilesLoc = new File(controller.getProperty("SHAREDFILES"));
              }

              if (null == controller.getProperty("SHAREDFILES32")) {
                log.info("performRestoreForTask: SHAREDFILES32 property is not set.");
              } else {
                sharedFilesLoc32 = new File(controller.getProperty("SHAREDFILES32"));
              }
            }

            String prodDirName = new File(controller.getProperty("ProductHome")).getName();
            String destination = "";
            //if the path ends with ".", use the parent path instead
            if (getDestination().getPath().endsWith(".")) {
              destination = getDestination().getParent();
            } else {
              destination = getDestination().getPath();
            }

            String baseLoc = null;
            // SASHome takes precedence. The two shared file locations are used as a base only on
            // Windows and only when their properties are set.
            if (Utils.isChildOf(destination, sasHome)) {
              baseLoc = new String(sasHome);
            } else if (null != sharedFilesLoc && Utilities.getOS() == TaskHelper.OS_WINDOWS
                    && Utils.isChildOf(destination, sharedFilesLoc.getPath())) {
              baseLoc = new String(sharedFilesLoc.getPath());
            } else if (null != sharedFilesLoc32 && Utilities.getOS() == TaskHelper.OS_WINDOWS
                    && Utils.isChildOf(destination, sharedFilesLoc32.getPath())) {
              baseLoc = new String(sharedFilesLoc32.getPath());
            }
            // queue the parent directories up to, but not including, the base location
            if (null != baseLoc) {
              if ((new File(baseLoc)).exists() && destination.endsWith(prodDirName)) {
                File tmpPath = new File(getDestination().getParent());
                // Parents are queued innermost first, stopping at the base location or at the
                // first missing directory. For example, with base /opt/home, /opt/home/a/b/prod
                // queues /opt/home/a/b and then /opt/home/a.
                while (null != tmpPath
                        && !new File(baseLoc).getPath().equals(tmpPath.getPath()) && tmpPath.exists()) {
                  Controller.getDirDeleteOnExit().push(tmpPath);
                  tmpPath = tmpPath.getParentFile();
                }
              }
            }
            // The directory itself is always queued, whether or not its parents were.
            Controller.getDirDeleteOnExit().push(getDestination());
          }
        }
      }
    }
    return false;
  }

  private boolean isDirectory() {
    return (DIRECTORY.equals(getType()));
  }

  /**
   * Sends setup notifications describing how this entry will be restored.
   *
   * @param task {@code InstallationTask} object we should print messages to and get data from.
   */
  public void notifyRestoreForTask(InstallationTask task) {
    Controller controller = Controller.defaultController();
    // don't call setDestination, just use backupDestination and
    // _destination to restore/delete.
    if (!isBackup() || null == getDestination() ||
        (null != controller.getProperty("uninstallProvided") &&
            controller.getProperty("uninstallProvided").equals("true"))) {
      return; //not marked for backup, or an uninstall is provided
    }

    if (getDestination().exists()) {
      // now check for backup of file, if backup exists.
      if (getBackupLocation(false).exists()) {
        // just restore
        task.notifySetup("Changed", this, null);
      } else {
        // backup doesn't exist, just delete file
        task.notifySetup("Removed", this, null);
      }
    } else {
      task.notifySetup("Added", this, null);
    }
  }

  /**
   * Unless the {@code CreateBackupLoc} property is {@code false}, performs a backup operation for
   * this {@code EntryData}, if the value of {@code this.getBackupEntry()} is not {@code null}.
   *
   * @param task {@code InstallationTask} object we should print messages to and get data from.
   */
  public void performBackupForTask(InstallationTask task) {
    if (String.valueOf(false).equalsIgnoreCase(Controller.defaultController().getProperty("CreateBackupLoc"))) {
      return; //do not create backup
    }
    if (null != getBackupEntry()) {
      //back up the file first...
      File backupDestination;
      if (getDestination().exists()) {
        // move the existing file to the backup entry's destination
        backupDestination = getBackupEntry().getDestination();
        // The backup's parent directory is created on demand, and failing to create it stops the
        // install.
        if (!backupDestination.getParentFile().exists()) {
          if (!backupDestination.getParentFile().mkdirs()) {
            throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, task,
                    getBundle().messageString("ZipExtractor.DirectoryCreationError",
                            backupDestination.getParentFile().getAbsolutePath()),
                    "Error creating directory:  " + backupDestination.getParentFile().getAbsolutePath(), null);
          }
        }

        // The original is moved, not copied, so after a successful backup the destination no
        // longer exists. That is why an entry being deleted is reported as "Removed" here.
        if (Utils.moveFile(getDestination(), backupDestination)) {
          log.warn("backed up " + getDestination().getAbsolutePath() + " to "
                  + backupDestination.getAbsolutePath());
          //send out backup notification
          task.notifyProgressComplete("Backed up", getBackupEntry());
          if (shouldDelete()) { //if we're deleting this now, set removed
            task.notifyProgressComplete("Removed", this);
          }
        } else {
          throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, task,
                  getBundle().messageString("InstallationTask.FileMoveError", getDestination(), backupDestination),
                  "Failure moving " + getDestination() + " to " + backupDestination + " for backup purposes", null);
        }
      } else {
        log.warn("The file " + getDestination().getAbsolutePath() + " does not exist to backup");
      }
    }
  }

  /**
   * Compares {@code this} with the specified object by name.  A {@code null} argument, or a
   * {@code null} name on the other object, sorts after this object.
   *
   * @param o the object to be compared.
   * @return a negative integer, zero, or a positive integer as this object is less than, equal to,
   * or greater than the specified object.
   */
  public int compareTo(EntryData o) {
    if (null == o) {
      // A null argument sorts after this object, so it returns -1 instead of throwing.
      return -1;
    } else {
      return nullSafeCompare(this.getName(), o.getName());
    }
  }

  /**
   * Compares two {@code String}s, null safe; {@code null} sorts last.
   *
   * @param one {@code String} one to compare
   * @param two {@code String} two to compare
   * @return integer representing the comparison of the two {@code String}s
   */
  private int nullSafeCompare(String one, String two) {
    if (one == null) {
      // A null name sorts after any non-null name, and two null names compare as equal.
      return (two == null) ? 0 : 1;
    }

    if (two == null) {
      return -1;
    }

    return one.compareTo(two);
  }

  /**
   * Gets the backup entry.
   *
   * @return {@code EntryData} object representing info. for the backup location of this entry or
   *     {@code null} if no backup entry exists.
   */
  public EntryData getBackupEntry() {
    return _backupEntry;
  }

  /**
   * Sets this object's internal backup entry object to the value specified by {@code backupEntry}
   * and resets the backup entry's name to this object's name
   *
   * @param backupEntry {@code EntryData} object representing backup info. for this object's backup
   *     entry
   */
  private void setBackupEntry(EntryData backupEntry) {
    _backupEntry = backupEntry;
    // The backup entry is renamed to this entry's name so notifications show the original name and
    // not the backup path's file name.
    if (_backupEntry != null && _backupEntry.getName() != null) {
      _backupEntry.setName(this.getName());
    }
  }

  /**
   * Gets the localized {@code SSNResource} for this {@code EntryData} object which was set when the
   * object was created, unless {@code setBundle(SSNResource)} was called since.
   *
   * @return {@code SSNResource} for this {@code EntryData} object
   */
  public SSNResource getBundle() {
    return _bundle;
  }

  /**
   * Sets the localized {@code SSNResource} for this {@code EntryData} object to the value given by
   * {@code bundle}.
   *
   * @param bundle {@code SSNResource} object to set the current internationalized {@code
   *     SSNResource} object to
   */
  public void setBundle(SSNResource bundle) {
    _bundle = bundle;
  }

  /**
   * Gets the English {@code SSNResource} for this {@code EntryData} object which was set when the
   * object was created, unless {@code setEnBundle(SSNResource)} was called since.
   *
   * @return English {@code SSNResource} for this {@code EntryData} object
   */
  public SSNResource getEnBundle() {
    return _enBundle;
  }

  /**
   * Sets the English {@code SSNResource} for this {@code EntryData} object to the value given by
   * {@code enBundle}.
   *
   * @param enBundle {@code SSNResource} object to set the current English {@code SSNResource}
   *     object to
   */
  public void setEnBundle(SSNResource enBundle) {
    _enBundle = enBundle;
  }

  /**
   * Sets the {@code ZipEntry} object associated with this {@code EntryData} to the {@code ZipEntry}
   * specified in {@code zipEntry}.
   *
   * @param zipEntry {@code ZipEntry} associated with this object
   */
  public void setZipEntry(ZipEntry zipEntry) {
    _zipEntry = zipEntry;
  }

  /**
   * Returns the {@code ZipEntry} object associated with this {@code EntryData}.
   *
   * @return {@code ZipEntry} object contained by this {@code EntryData}
   */
  public ZipEntry getZipEntry() {
    return _zipEntry;
  }

  /**
   * Determines whether an install action is required to extract this entry, based on the
   * comparison defined in {@code compareby}: none, date, version or checksum.
   *
   * @param file {@code File} on the local filesystem to compare
   * @param zipEntry {@code ZipEntry} which should be compared against the properties of {@code
   *     file}.
   * @param task InstallationTask object we should print messages to and get data from
   * @return {@code true} if {@code destination} operation should continue, {@code false} if it
   *     should be skipped
   * @throws com.ralnoro.tools.installs.it.InstallException if a version-based or checksum-based
   *     comparison fails
   */
  public boolean runtimeActionRequired(File file, ZipEntry zipEntry, InstallationTask task) {
    String logEntry;
    boolean pass = false;
    long local;
    long remote;

    //we can quit if it is being deleted
    if (shouldDelete()) {
      return true; //just delete
    }

    // files are always overwritten when the controller requests it
    if (Controller.defaultController().alwaysOverwrite()) {
      log.warn("File check skipped for " + getDestination().getAbsolutePath());
      return true;
    }


    // Directories and new entries are always installed. Only existing files are compared.
    if (!(file.isDirectory())) {
      if (!(isNew())) {
        if (CMP_NONE.equalsIgnoreCase(getCompareby())) { //don't check
          log.warn("No comparisons requested for " + file.getAbsolutePath());
          pass = true; //always install
        } else if (CMP_DATE.equalsIgnoreCase(getCompareby())) { //use date check
          local = file.lastModified();
          remote = zipEntry.getTime();
          pass = compareFiles(local, remote, getEquate()); //compare by the equate attribute

          logEntry = "Date comparisons for " + file.getAbsolutePath()
                  + ".  Installed file last modified:  " + local + "(" + new Date(local).toString() + "), " +
                  "zip entry last modified:  " + remote + "(" + new Date(remote).toString() + ")";

          if (pass) {
            logEntry += "  " + file.getAbsolutePath() + " will be installed";
          } else {
            logEntry += "  " + file.getAbsolutePath() + " will be skipped";
          }
          log.warn(logEntry);
        } else if (VERSION.equalsIgnoreCase(getCompareby())) { //use version check
          logEntry = "Version comparisons for " + file.getAbsolutePath() + ".  ";

          if (!JNIUtils.libraryLoaded(JNIUtils.JNI_LIB_BASE,
                  DiskInfoAPI.libNames)) {
            String missingLib = JNIUtils.getJniLib(DiskInfoAPI.libNames);
            throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, task,
                    getBundle().messageString("InstallationTask.MissingJNILib", missingLib),
                    "Unable to load library:  " + missingLib, null);
          }

          try {
            logEntry += "Installed file version:  " + DiskInfoAPI.getFileVersion(file);
          } catch (Exception e) {
            throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, task,
                    getBundle().messageString("ZipExtractor.VersionFailure", file),
                    "Error determining version for file " + file, e);
          }

          logEntry += ", zip entry version:  " + this.getVersion();

          int comparisonResult = 0;
          try {
            // Only a result of exactly 1 installs the entry; any other nonzero result skips it.
            comparisonResult = DiskInfoAPI.compareFileVersionToString(file, this.getVersion());
          } catch (Exception e) {
            throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, task,
                    getBundle().messageString("ZipExtractor.FileComparisonError"),
                    getEnBundle().messageString("ZipExtractor.FileComparisonError"), null);
          }

          // A result of 0 means the version could not be used, so the date is compared using the
          // equate attribute.
          if (0 == comparisonResult) { //fall back to the modified time
            logEntry += "  File version unable to be used as method of comparison, so reverting to date/time check.\n\t\t";
            local = file.lastModified();
            remote = zipEntry.getTime();
            logEntry += "Date comparisons for " + file.getAbsolutePath()
                    + ".  Installed file last modified:  " + local + "(" + new Date(local).toString() + "), " +
                    "zip entry last modified:  " + remote + "(" + new Date(remote).toString() + ")";

            pass = compareFiles(local, remote, getEquate());

            if (pass) {
              logEntry += "  " + file.getAbsolutePath() + " will be installed";
            } else {
              logEntry += "  " + file.getAbsolutePath() + " will be skipped";
            }
          } else if (comparisonResult == 1) {
            logEntry += "  " + file.getAbsolutePath() + " will be installed";
            pass = true; //we will install it
          } else {
            logEntry += "  " + file.getAbsolutePath() + " will be skipped";
            pass = false; //we will not install it
          }

          log.warn(logEntry);
        } else if (CMP_CHECKSUM.equalsIgnoreCase(getCompareby())) { //use checksum check
          CheckedInputStream cis = null;
          try {
            cis = new CheckedInputStream(new FileInputStream(file),
                    new CRC32());
            byte[] tempBuf = new byte[128];
            // The whole file is read only so the CRC32 covers every byte. The buffer contents are
            // thrown away.
            while (cis.read(tempBuf) >= 0) {
            }
          } catch (Exception e) {
            throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, task,
                    getBundle().messageString("ZipExtractor.ChecksumMatchingError"),
                    getEnBundle().messageString("ZipExtractor.ChecksumMatchingError"), null);
          } finally {
            if (null != cis) {
              try {
                cis.close();
              } catch (IOException ex) {
                log.error("Error closing file:  " + ex.toString());
              }
            }
          }
          // If no compareby mode matches, pass stays false and the file is skipped.
          local = cis.getChecksum().getValue();
          // ZipEntry.getCrc returns -1 when the CRC is unknown, and no CRC32 value equals -1.
          remote = zipEntry.getCrc();

          pass = compareFiles(local, remote, getEquate());

          logEntry = "Checksum comparisons for " + file.getAbsolutePath()
                  + ".  Installed file checksum:  " + local + ", zip entry last modified:  " + remote;

          if (pass) {
            logEntry += "  " + file.getAbsolutePath() + " will be installed";
          } else {
            logEntry += "  " + file.getAbsolutePath() + " will be skipped";
          }
          log.warn(logEntry);
        }
      } else { //file is new so install it
        pass = true;
        log.warn(file.getAbsolutePath()
                + " will be installed unconditionally because it is a new file");
      }
    } else { //file is directory, so we don't compare it
      pass = true;
      log.warn(file.getAbsolutePath()
              + " will be installed unconditionally because it is a directory");
    }

    return pass;
  }

  /**
   * Compares {@code remote} against {@code local} using the mode given by {@code equate}.
   * <p/>
   * <b>Note:</b>  {@code local} and {@code remote} are typically either checksum values or
   * {@code timestamp} values of a {@code File} and a {@code ZipEntry}.
   *
   * @param local {@code long} representing the local value
   * @param remote {@code long} representing the remote value
   * @param equate {@code String} comparison mode: {@code greaterthan}, {@code greaterthanequals},
   *     {@code lessthan}, {@code lessthanequals} or {@code equals}
   * @return {@code boolean} true if {@code remote} compares to {@code local} as {@code equate}
   *     requires, false otherwise (including unknown modes)
   */
  private boolean compareFiles(long local, long remote, String equate) {
    if (GREATER_THAN.equalsIgnoreCase(equate)) {
      // In every mode remote is the left operand, so "greaterthan" installs when the zip entry's
      // value is larger. An unknown or null equate never installs.
      if (remote > local) {
        return true; //extract operation
      }
    } else if (GREATER_THAN_EQUALS.equalsIgnoreCase(equate)) {
      if (remote >= local) {
        return true; //extract operation
      }
    } else if (LESS_THAN.equalsIgnoreCase(equate)) {
      if (remote < local) {
        return true; //extract operation
      }
    } else if (LESS_THAN_EQUALS.equalsIgnoreCase(equate)) {
      if (remote <= local) {
        return true; //extract operation
      }
    } else if (EQUALS.equalsIgnoreCase(equate)) {
      if (remote == local) {
        return true; //extract operation
      }
    }
    return false;
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    StringWriter sw = new StringWriter();
    sw.append("EntryData[");
    // The parameter map is null when the no-argument constructor was used and addParameter was
    // never called, so this line then throws.
    sw.append(_parameters.toString());
    sw.append(", destination=");
    sw.append((null != _destination) ? _destination.getAbsolutePath() : "(not set)");
    sw.append("]");

    return sw.toString();
  }
}
