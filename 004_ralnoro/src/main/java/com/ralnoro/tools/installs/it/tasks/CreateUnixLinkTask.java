package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.schema.install.gen.CreateUnixLink;
import com.ralnoro.tools.installs.it.schema.install.gen.InstallType;
import com.ralnoro.tools.installs.it.schema.install.gen.Project;
import com.ralnoro.tools.installs.it.schema.install.gen.Target;
import com.ralnoro.tools.installs.it.schema.metadata.EntryData;
import com.ralnoro.tools.installs.it.schema.metadata.gen.EntryType;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.Vector;

/**
 * @see InstallationTask
 * 
 * @see CreateUnixLink
 */
public class CreateUnixLinkTask extends InstallationTask
{

   protected List<EntryType> _modifiedEntries = new Vector<EntryType>();

   protected int _dataHash;

   /**
    * copies the entries back to the current task data if there were any entries added
    */
   @Override
   public void postExecute() throws Exception
   {
      // Entries are replaced only when this run recorded something, so an empty run keeps the data
      // from an earlier run for rollback.
      if (getModifiedEntries().size() > 0) {
         getCurrentTaskData().getEntryData().clear();
         getCurrentTaskData().getEntryData().addAll(getModifiedEntries());
      }
   }

   /**
    * use data hash to retrieve the object out of Controller
    */
   public CreateUnixLink getCurrentTaskData()
   {
      Project project = getController().getCurrentContext().getProject();
      for (Target target : project.getTarget()) {
         for (Object task : target.getTasks()) {

            if (task instanceof CreateUnixLink) {
               CreateUnixLink cul = (CreateUnixLink) task;
               // The task is found again by the hash of its unresolved attributes, so two
               // CreateUnixLink tasks with identical attributes resolve to the first one. Returns
               // null when none match, and callers then fail on dereference.
               if (calculateDataHash(cul) == getDataHash()) {
                  return cul;
               }
            }
         }
      }
      return null;
   }

   /**
    * @param notifyOnly
    *           the boolean flag to notify for restore
    */
   private void processRollbackData(boolean notifyOnly)
   {
      List<EntryType> rollbackEntries = getCurrentTaskData().getEntryData();

      // process the directories from back to front after the files
      // restore for simple tasks and files of directory
      if (rollbackEntries != null && rollbackEntries.size() > 0) {
         List<EntryData> directories = new Vector<EntryData>();
         for (EntryType type : rollbackEntries) {

            // A plain EntryType from getModifiedEntries is wrapped in an EntryData for its path,
            // marked for backup so that the restore removes or restores it.
            EntryData entryData;
            if (type instanceof EntryData) {
               entryData = (EntryData) type;
            } else {
               entryData = new EntryData();
               entryData.setName(type.getName());
               entryData.setType(type.getType());
               entryData.setDestination(new File(type.getName()));
               entryData.setLink(EntryData.FILE.equals(type.getType()));
               entryData.setBackup(true);
            }
            if (notifyOnly) {
               entryData.notifyRestoreForTask(this);
            } else {
               // process the directories separately, after all files
               if (type.getType().equals(EntryData.FILE)) {
                  entryData.performRestoreForTask(this);
               } else {
                  directories.add(entryData);
               }
            }
         }

         // sort the directories in reverse order by name (so they are handled children before parents)
         TreeMap<String, EntryData> sortedMap = new TreeMap<String, EntryData>(
               Collections.reverseOrder());
         for (EntryData entryData : directories) {
            sortedMap.put(entryData.getName(), entryData);
         }
         Iterator<String> iterator = sortedMap.keySet().iterator();
         while (iterator.hasNext()) {
            String key = iterator.next();
            EntryData entryData = sortedMap.get(key);

            if (null != entryData) {
               entryData.performRestoreForTask(this);
            }
         }
      }
   }

   /**
    * Creates symbolic links based on the data in this tasks
    */
   @Override
   public void execute() throws InstallException
   {
      // Cloning needs both clone attributes; if either is missing the task falls back to a single
      // link from linkname and target.
      if (getDirectoryToClone() != null && getCloneDirectoryPath() != null) {
         iterateAndClone(File.separator, false);
      } else {
         createLink(new File(getLinkName()), new File(getLinkTarget()), false);
      }
   }

   /**
    * Converts a link destination (link target) to one relative to link location.
    * 
    * @param link the location of the link on the filesystem.
    * @param linkDestination the destination of the link.
    * 
    * @return the function returns a File object that represents the path of the link destination
    * as a relative path from the linked to location.  For example, product Y exists along path
    * /myroot/myproducts/products/Y and product X needs to create a relative link to product Y from
    * path /myroot/myproducts/data/x/deployedrules/.
    *          
    * Load path pseudo:  /myroot/myproducts/products/Y/Foo
    * Execute phase example
    * link:  /myroot/myproducts/data/x/deployedrules/FooJS
    * linkDestination:  /myroot/myproducts/products/Y/Foo
    * link destination result:  ../../../products/Y/Foo 
    */
   private File calculatedRelativeDestination(File link, File linkDestination)
   {

      // split the path components using both / and \ so that we can build a source/target path
      // from the path components 
      String[] linkSegments = link.getAbsolutePath().split("/|\\\\");
      String[] linkDestinationSegments = linkDestination.getAbsolutePath().split("/|\\\\");
      // Only the shared leading segments can match, so comparison stops at the shorter path.
      int minLength = linkSegments.length < linkDestinationSegments.length
            ? linkSegments.length
            : linkDestinationSegments.length;

      int i = 0;
      for (; i < minLength; i++) {
         if (!linkSegments[i].equals(linkDestinationSegments[i])) {
            break;
         }
      }

      // i is now the offset
      // for each enclosing parent directory in the link, add depth so we can build relative path components
      StringBuffer convertedDestinationPath = new StringBuffer();
      // One "../" per link segment after the common prefix, excluding the link's own name.
      // Example: link /a/b/c/L and target /a/x/T share "" and "a", giving ../../x/T/.
      for (int j = i; j < linkSegments.length - 1; j++) {
         // Use File.separator to match end of path string formating
         convertedDestinationPath.append(".." + File.separator);
      }

      // append the destination location of the new link retaining '../' prefix 
      for (int j = i; j < linkDestinationSegments.length; j++) {
         // Use File.separator to match end of path string formating
         convertedDestinationPath.append(linkDestinationSegments[j] + File.separator);
      }

      // The result always ends in a separator, even when it names a file.
      return new File(convertedDestinationPath.toString());
   }

   /**
    * makes system calls to ln utility through java
    */
   private void createLink(File link, File linkDestination, boolean onlyNotify)
   {
      String linkTo = linkDestination.getPath();
      log.debug("createLink: link destination is: " + linkTo);

      if (((CreateUnixLink) getData()).isLinkRelativeToTarget()) {
         linkDestination = calculatedRelativeDestination(link, linkDestination);
      }

      EntryData entryData = new EntryData(link, !onlyNotify && !isUndo());
      entryData.setType(EntryData.FILE);

      if (!isUndo()) {
         // The test uses the raw, unconverted destination path, so relative-link conversion does
         // not change which u8 or dbcs rule applies.
         if (linkTo.endsWith("sas_u8")) {
            if (!forceU8()) {
               entryData.sendNotificationsForTask(this, "\n" + "CreateUnixLink: Skipping symbolic link creation for "
                     + link.getName() + ". utf-8 was not selected.");
               // A sas_u8 link is created only when the install encoding is utf-8; otherwise the
               // user is told and nothing is backed up or linked.
               return;
            } else {
               log.info("utf-8 flag detected - setting u8 as default");
            }
         } else if (linkDbcs(linkTo)) {
            log.info("Dbcs language for the selected locale is not installed. Using English for DBCS for default");
         }
      }

      if (isUndo()) {
         if (onlyNotify) {
            entryData.notifyRestoreForTask(this);
         } else {
            entryData.performRestoreForTask(this);

            // now we need to process all the directories
            processRollbackData(onlyNotify);
         }
      } else {
         if (onlyNotify) {
            entryData.sendNotificationsForTask(this);
            entryData.notifyBackupForTask(this);
         } else {
            entryData.performBackupForTask(this);

            // if the parent directories don't exist, then we can't do a ln -s
            // so -- record the missing ones for rollback and create them first
            File parent = link.getParentFile();
            // Missing ancestors are recorded from the deepest upward, so rollback can remove every
            // directory this task created and none that existed before.
            if (!parent.exists()) {
               while (!parent.exists()) {
                  EntryType backupEntry = new EntryType();
                  backupEntry.setName(parent.getAbsolutePath());
                  backupEntry.setType(EntryData.DIRECTORY);
                  getModifiedEntries().add(backupEntry);
                  parent = parent.getParentFile();
               }

               // mkdirs creates the whole chain at once; by now parent points at the first
               // existing ancestor, so that is the directory named in the error message.
               if (!link.getParentFile().mkdirs()) {
                  throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, this,
                        getBundle().messageString("CreateUnixLink.DirectoryCreationFailure", parent, link.getName()),
                        "Failure creating directory (" + parent + ") to hold symbolic link named " + link.getName(),
                        null);
               }
            }

            notifyProgressStart("Added", entryData);
            try {
               Process p = Runtime.getRuntime()
                     .exec(new String[] { "ln", "-s", linkDestination.getPath(), link.getAbsolutePath() });
               // Only completion is awaited; the exit status of ln is not read, so a failing ln
               // (for example an existing link) still counts as added.
               p.waitFor();
            } catch (Exception e) {
               throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, this,
                     getBundle().messageString("CreateUnixLink.GenericSystemError", parent, link.getName()),
                     "System error while creating symbolic link", e);
            }
            // The link flag is set only after ln has run, so a restore treats the entry as a
            // symlink rather than a regular file.
            entryData.setLink(true);
            notifyProgressComplete("Added", entryData);
         }
      }
   }

   @Override
   protected boolean isLocaleConstraintMet(String locale)
   {
      boolean isMet = false;
      String langCode = getController().getProperty("ProductLanguage");
      String localeLangCode = EditSASConfigTask.localeToLang2(locale);

      log.debug("Product language code: " + langCode);
      log.debug("Selected locale: " + locale);
      log.debug("Selected locale language code: " + localeLangCode);
      log.debug("Link target: " + getLinkTarget());

      // The constraint is met only by a dbcs link target in use, or by a locale whose language
      // matches ProductLanguage; an English product with a non-dbcs target never matches.
      if (!linkDbcs(getLinkTarget()) && "en".equalsIgnoreCase(langCode)) {
         isMet = false;
      } else if (linkDbcs(getLinkTarget())) {
         isMet = true;
      } else {
         log.info("Checking for match of " + locale + " and " + langCode);
         // An explicit locale of at least two characters is mapped with localeToLang2; a shorter
         // one falls back to the JVM default locale.
         if (locale.length() >= 2) {
            isMet = EditSASConfigTask.localeToLang2(locale).equalsIgnoreCase(langCode);
            log.debug("Using localeToLang2(), isMet = " + isMet);
         } else {
            log.info("Checking system locale, " + Locale.getDefault() + "for match. localeTwoLangCode is "
                  + localeTwoLangCode(Locale.getDefault()));
            isMet = localeTwoLangCode(Locale.getDefault()).equalsIgnoreCase(langCode);
         }

         log.info("constraintMet is " + isMet);
         return isMet;
      }

      return isMet;
   }

   private boolean forceU8()
   {
      boolean forceU8 = false;

      if ("utf-8"
            .equalsIgnoreCase(Controller.installProperties.getProperty("sashome.encoding.name"))) {
         forceU8 = true;
      }
      return forceU8;
   }

   private boolean linkDbcs(String linkTgt)
   {
      boolean forceDbcs = false;
      String langForLocale = EditSASConfigTask
            .localeToLang2(Controller.installProperties.getProperty("sashome.locale.name"));

      log.debug("linkDbcs: Link Target is: " + linkTgt);

      if (null == linkTgt) { // non-linking sasdbcs entry
         return false;
      }

      // This is true only for a sas_dbcs target whose selected locale is a DBCS language that is
      // not among the selected languages.
      if (!linkTgt.endsWith("sas_dbcs")) {
         log.debug("linkDbcs: not processing sas_dbcs link");
         forceDbcs = false;
      } else if (!EditSASConfigTask.isDBCS(langForLocale)) {
         log.debug("linkDbcs(): selected locale language " + langForLocale + " is not DBCS");
         forceDbcs = false;
      } else if (!Controller.installProperties.getProperty("selected.languages")
            .contains(langForLocale)) {
         log.debug("linkDbcs(): language for selected locale " + langForLocale + " is not installed");
         forceDbcs = true;
      }

      return forceDbcs;
   }

   private String localeTwoLangCode(Locale locale)
   {
      // Language and Country
      String language = locale.getLanguage();
      String reigion = locale.getCountry();
      String twoLangCode = null;

      // for chinese, the country decides between simplified and traditional
      if (language.equalsIgnoreCase("zh")) {
         if (reigion.equalsIgnoreCase("CN")) {
            twoLangCode = "zh";
         } else if (reigion.equalsIgnoreCase("TW")) { // traditional chinese
            twoLangCode = "zt";
         } else if (reigion.equalsIgnoreCase("HK")) { // traditional chinese
            twoLangCode = "zt";
         } else {
            // A zh locale with any country other than CN, TW or HK maps to en.
            twoLangCode = "en";
         }
      } else {
         // for others, use the lowercase language code
         twoLangCode = language.toLowerCase(Locale.ENGLISH);
      }

      return twoLangCode;
   }

   private void iterateAndClone(String relativePath, boolean onlyNotify)
   {
      if (isUndo()) {
         // Undo replays the stored rollback entries instead of walking the source tree again.
         processRollbackData(onlyNotify);
      } else {
         File cloneTarget = new File(getDirectoryToClone() + relativePath);

         // create symlinks for all return values in current directory
         List<File> kids = Arrays.asList(cloneTarget.listFiles());
         for (File kid : kids) {

            EntryData entryData = new EntryData(
                  new File(getController().getFS().append(getCloneDirectoryPath(), relativePath, kid.getName())), true);

            if (onlyNotify) {
               if (kid.isFile()) {
                  entryData.sendNotificationsForTask(this, "Adding symbolic link "
                        + entryData.getDestination().getAbsolutePath() + " -> " + kid.getAbsolutePath());
               } else {
                  entryData.sendNotificationsForTask(this);
               }
            } else {
               entryData.performBackupForTask(this);
               EntryType backupEntry = new EntryType();
               if (kid.isFile()) {
                  // record the link in the modified entries so it can be rolled back
                  getModifiedEntries().add(backupEntry);
                  createLink(entryData.getDestination(), kid, onlyNotify);
                  backupEntry.setType(EntryData.FILE);
                  backupEntry.setName(entryData.getDestination().getAbsolutePath());
               } else {
                  // Directory entries are created but never added, so only files are rolled back
                  // from this list.
                  backupEntry.setType(EntryData.DIRECTORY);
               }
            }

            // recursively clone subdirectories (if applicable)
            if (kid.isDirectory() && isClonedRecursively()) {
               // relativePath always starts and ends with a separator, beginning with
               // File.separator, so the recursion builds paths like /sub/dir/.
               iterateAndClone(relativePath + kid.getName() + File.separator, onlyNotify);
            }
         }
      }
   }

   @Override
   public void preExecute() throws Exception
   {

      if (getDirectoryToClone() != null && getCloneDirectoryPath() != null) {

         // if the directory to clone doesn't exist, then we're done
         if (!new File(getDirectoryToClone()).exists())
            return;

         EntryData entryData = new EntryData();
         entryData.setDestination(new File(getCloneDirectoryPath()));
         entryData.sendNotificationsForTask(this);
         iterateAndClone(File.separator, true);
      } else {
         if (getLinkName() == null)
            throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, this,
                  getBundle().messageString("CreateUnixLink.MissingNameParameter"),
                  "Missing name parameter in symbolic link creation specification.", null);
         if (getLinkTarget() == null)
            throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, this,
                  getBundle().messageString("CreateUnixLink.MissingTargetParameter"),
                  "Missing target parameter in symbolic link creation specification.", null);
         createLink(new File(getLinkName()), new File(getLinkTarget()), true);
      }
   }

   @Override
   public void retry() throws InstallException
   {
      execute();
   }

   @Override
   public void rollback() throws InstallException
   {
      // The undo flag is set before dispatch, so createLink and iterateAndClone take their restore
      // branches.
      setUndo(true);
      if (getDirectoryToClone() != null && getCloneDirectoryPath() != null) {
         iterateAndClone(File.separator, false);
      } else {
         createLink(new File(getLinkName()), new File(getLinkTarget()), false);
      }
   }

   @Override
   public void setData(InstallType data)
   {
      super.setData(data);
      // The hash is taken from the unresolved data so that getCurrentTaskData can match it against
      // the project's task objects later.
      this.setDataHash(calculateDataHash((CreateUnixLink) data));
   }

   // task data accessors
   // all property resolution happens explicitly in here
   private String getLinkTarget()
   {
      String target = ((CreateUnixLink) getData()).getTarget();
      if (target != null) {
         // Property references are resolved on each access, so the values reflect the current
         // controller properties.
         return resolveProperty(target);
      }
      return null;
   }

   private String getLinkName()
   {
      String linkName = ((CreateUnixLink) getData()).getLinkname();
      if (linkName != null) {
         return resolveProperty(linkName);
      }
      return null;
   }

   private String getDirectoryToClone()
   {
      String directoryToClone = ((CreateUnixLink) getData()).getDirectoryToClone();
      if (directoryToClone != null) {
         return resolveProperty(directoryToClone);
      }
      return null;
   }

   private String getCloneDirectoryPath()
   {
      String cloneDirectoryPath = ((CreateUnixLink) getData()).getCloneDirectoryPath();
      if (cloneDirectoryPath != null) {
         return resolveProperty(cloneDirectoryPath);
      }
      return null;
   }

   private int calculateDataHash(CreateUnixLink o)
   {
      final int prime = 31;
      int result = 1;
      // This uses the same scheme as a generated hashCode, with 1231 and 1237 standing for the
      // boolean. Distinct tasks can collide.
      result = prime * result + ((o.getCloneDirectoryPath() == null) ? 0 : o.getCloneDirectoryPath().hashCode());
      result = prime * result + (o.isClonedRecursively() ? 1231 : 1237);
      result = prime * result + ((o.getDirectoryToClone() == null) ? 0 : o.getDirectoryToClone().hashCode());
      result = prime * result + ((o.getLinkname() == null) ? 0 : o.getLinkname().hashCode());
      result = prime * result + ((o.getTarget() == null) ? 0 : o.getTarget().hashCode());
      return result;
   }

   private boolean isClonedRecursively()
   {
      return ((CreateUnixLink) getData()).isClonedRecursively();
   }

   @Override
   public String descriptionForLog()
   {
      return "CreateUnixLink:\n" + "\tlinkName:  " + getLinkName() + "\n" + "\ttarget:  " + getLinkTarget() + "\n"
            + "\tcloneDirectoryPath:  " + getCloneDirectoryPath() + "\n" + "\tdirectoryToClone:  "
            + getDirectoryToClone() + "\n" + "\tclonedRecursively:  " + isClonedRecursively() + "\n"
            + "\tconstrainBy:  " + getConstrainBy();
   }

   /**
    * @return the _modifiedEntries
    */
   private List<EntryType> getModifiedEntries()
   {
      return _modifiedEntries;
   }

   /**
    * @return the _dataHash
    */
   private int getDataHash()
   {
      return _dataHash;
   }

   /**
    * @param dataHash
    *           the _dataHash to set
    */
   private void setDataHash(int dataHash)
   {
      this._dataHash = dataHash;
   }
}
