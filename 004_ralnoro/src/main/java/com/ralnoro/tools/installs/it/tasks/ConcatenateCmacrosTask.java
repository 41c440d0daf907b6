package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.ProcessingTask;
import com.ralnoro.tools.installs.it.Utils;
import com.ralnoro.tools.installs.it.schema.install.gen.ConcatenateCmacros;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConcatenateCmacrosTask extends InstallationTask {

   private static final int LIBNAME_LENGTH_MAX = 8;
   private static final String TASK_NAME = "ConcatenateCmacros";

   private static final String CMACROS_LOG = "cmacros.log";

   // key: 12ByteCode
   // value: paths
   private static Map<String, List<File>> cmacroPaths = new HashMap<String, List<File>>();


   public ConcatenateCmacrosTask() {
   }

   @Override
   public void preExecute() {
      log.info("Compiled macros will be concatenated once installation is complete.");
   }

   @Override
   public void execute() {
      // Save current execute item's cmacroPaths
      List<File> paths = getCmacroPaths();
      if (paths.size() > 0) {
         // The post-install step is queued only once, by whichever task first adds paths, since
         // the static map is shared by every instance and only that one call sees it empty.
         if (cmacroPaths.size() == 0) { // First task to use ConcatenateCmacros

            // Add task to queue
            getController().getPostProcessingQueue()
               .add(new ProcessingTask(this, this.getClass(), "postInstall"));

         }
         // Keyed by the product's 12ByteCode, so a second execute for the same product replaces
         // its earlier paths rather than adding to them.
         cmacroPaths.put(getController().getProperty("12ByteCode"), paths);
      }
      else {
         log.info("No compiled macro paths were specified.");
      }
   }

   @Override
   public void postExecute() {
      // no op
   }

   @Override
   public void retry() {
      // no op
   }

   @Override
   public void rollback() {
      // no op
   }

   @SuppressWarnings("unused") // gets invoked by the controller
   public int postInstall() {
      Set<File> failedPaths = new HashSet<File>();

      // The return value is the number of distinct paths that failed; zero means either everything
      // succeeded or there was nothing to do.
      if (cmacroPaths.size() > 0) {
         // Log what we're going to do
         log.info("Starting extraction of compiled macro concatenator");

         // Extract the concatenator
         File concatenator = null;
         try {
            concatenator = extractConcatenator();
         } catch (IOException e) {
            // We're not going to go through and try this for every product in the next for loop;
            // If it doesn't work once it won't work later
            log.error("Can't extract cmacro concatenator program", e);
         }

         // If extraction failed, nothing is attempted and zero is returned, so an extraction
         // failure is only visible in the log.
         if (concatenator != null) {
            // Loop through products and tell SAS to concatenate them
            for (String product : cmacroPaths.keySet()) {
               List<File> paths = cmacroPaths.get(product);
               log.info("Starting concatenation of cmacros for " + product);
               for (File path : paths) {
                  try {
                     // Each path is run separately, so one failing path does not stop the
                     // remaining paths or products.
                     postInstallExecute(concatenator, product, path);
                  }
                  catch (InstallException e) {
                     log.error("Concatenation of cmacros in " + path + " failed: " + e.getMessage());
                     // If multiple paths have issues we want to add
                     // all the failed ones rather than just the latest
                     // one, so that's why I'm using a set to track them
                     failedPaths.add(path);
                  }
               }
            }
         }
      }

      return failedPaths.size();
   }

   /**
    *  Calls batch with the specified 12ByteCode and path
    */
   private void postInstallExecute(File cmacroConcatenator, String product, File path) {

      // Ensure that product is defined ("shouldn't" ever happen)
      assert product != null : "getProperty(TWELVE_BYTE_CODE) can't realistically return null";

      ProcessBuilder pb = null;

      // Check the OS and construct the installer command
      if (TaskHelper.isUnix() || TaskHelper.isWindows()) {

         // build up the command
         List<String> batchArgs = getSASBatchArgs(cmacroConcatenator, CMACROS_LOG);

         // Pass the library name and the path to SAS as a sysparm option
         String libname = product.substring(0, Math.min(product.length(), LIBNAME_LENGTH_MAX));
         batchArgs.add("-sysparm");
         // The sysparm value is "libname,path", so the SAS program must split on the first comma.
         batchArgs.add(libname + "," + path);

         // Build the process command
         pb = new ProcessBuilder(batchArgs);

         // Execute the process and retrieve the return code
         int rc = 0;
         try {
            rc = executeProcess(pb, log);
         }
         catch (Exception e) {
            throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, this, getBundle()
                  .messageString("InstallationTask.OperationFailedEx", pb.command()),
                  getEnBundle().messageString("InstallationTask.OperationFailedEx", pb.command()),
                  e);
         }

         // The return code and the shared cmacros.log are checked together; every call writes to
         // the same log name.
         processSASOutput(rc, getSASLog(CMACROS_LOG));
      }
   }




   /**
    * Brings out ConcatenateCmacros from within the JAR.
    *
    * @return ConcatenateCmacros
    * @throws IOException
    */
   public File extractConcatenator() throws IOException {
      // Variables used in extracting ConcatenateCmacros.sas from JAR
      String packageName = "com/ralnoro/tools/installs/it/tasks/";
      String programName = "ConcatenateCmacros.sas";

      // Create the machine representation of the file
      File program = new File(getInstallMisc(), programName);

      // Transfer the resource in the JAR
      TaskHelper.getResourceFile(this.getClass(), packageName + programName, program);
      return program;
   }

  /**
    * Gets the paths to the pathlist
    */
   private List<File> getCmacroPaths() {
      List<File> paths = new ArrayList<File>();

      for (String path : ((ConcatenateCmacros)getData()).getPaths().getPath()) {
         // Properties are resolved before slashes are normalised, so values substituted into the
         // path are normalised as well.
         paths.add(new File(Utils.fixPathSlashes(resolveProperty(path))));
      }

      return paths;
   }

   @Override
   public String descriptionForLog() {
      Map<String, String> params = new HashMap<String, String>();
      params.put("12ByteCode", getController().getProperty("12ByteCode"));
      return TaskHelper.getDescriptionForLog(TASK_NAME, params);
   }

   /**
    * Gets the the name of the task.
    */
   public static String getTaskName() {
      return TASK_NAME;
   }

}
