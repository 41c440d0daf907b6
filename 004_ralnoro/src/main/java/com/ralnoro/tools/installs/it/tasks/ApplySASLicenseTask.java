/*
 * Applies a license supplied through the "SID" controller property, but only after installation
 * finishes. The constructor puts postInstall on the controller's post-processing queue. execute
 * only records the foundation root and schedules the license target for deletion at uninstall.
 * postInstall extracts the setinit content to a temporary file, copies it to the platform's
 * license location, and then runs the batch tool with -setinit and a config file. It returns the
 * tool's code, where 1 means warnings and 2 means errors, or -1 when the process itself fails.
 */
package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.ProcessingTask;
import com.ralnoro.tools.installs.it.Utils;
import com.ralnoro.tools.installs.it.schema.install.gen.ApplySASLicense;
import com.ralnoro.tools.installs.it.schema.metadata.EntryData;
import com.ralnoro.tools.installs.it.view.SSNResource;
import com.ralnoro.tools.installs.resource.SID;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.log4j.Logger;

public class ApplySASLicenseTask extends InstallationTask {
    private static final String SETINIT_LOG = "setinit.log";
    private static final String TASK_NAME = "applyLicence";
    /**
     * Static and shared by every instance, so postInstall is queued once per JVM however many
     * tasks are built; nothing resets it.
     */
    private static boolean postProcessingInitialized = false;

    public ApplySASLicenseTask() {

        /*
         * add the post installation portion of this task to a queue to be
         * executed
         */
        if (!postProcessingInitialized) {
            // The queued entry refers to postInstall by its name as a string, at highest priority,
            // so renaming that method must be matched here.
            Controller.defaultController().getPostProcessingQueue()
                    .add(
                            new ProcessingTask(this, this.getClass(),
                                    "postInstall", ProcessingTask.Priority.HIGHEST));
            postProcessingInitialized = true;
        }

    }

    @Override
    public void preExecute() {

    }

    /*
     * Executed in post install.
     */
    public int postInstall() {
        int returnCode = 0;

        // A missing SID property is not a failure: the method returns 0 and does nothing else.
        if (Controller.defaultController().getProperty("SID") == null) {
            // no license was provided - skip without an error
            log.info("License file was not provided, skipping ApplySASLicenseTask");
            return returnCode;
        }

        // create tmp dir to prevent errors
        if (TaskHelper.isUnix()) {
            // Creates ProductHome/install/admin/tmp on Unix only; the mkdirs result is ignored, so
            // an existing directory is not an error.
            new File(getController()
                    .getFS()
                    .append(
                            Controller.defaultController().getProperty(
                                    "ProductHome"))
                    + File.separator + "install" + File.separator + "admin"
                    + File.separator + "tmp").mkdirs();

        }

        log.info("Starting extraction of SAS license");
        // Extraction comes first because the extracted file is both the copy source and the
        // setinit input; an IOException there surfaces as an InstallException before anything is
        // copied.
        File licenseSetinit = extractLicenseSetinit();
        File licenseTarget = getLicenseTarget();
        // getLicenseTarget returns null on platforms that are neither Unix nor Windows, which
        // skips the copy.
        if (null != licenseTarget) {
            if (licenseTarget.exists()) {
                // A failed delete only logs a warning, and copyFile still runs against the
                // existing file.
                if (!licenseTarget.delete()) { //instead just write over the file
                    log.warn("Failed to update SAS License file under SAS root location.");
                }
            }
            copyFile(licenseSetinit, licenseTarget);
        }

        // run setinit to apply the license
        ProcessBuilder pb = null;
        if (TaskHelper.isUnix() || TaskHelper.isWindows()) {
            List<String> sasArgs = getSASBatchArgs(licenseSetinit, SETINIT_LOG);
            // -setinit is inserted at index 1, directly after the first element of the argument
            // list returned by getSASBatchArgs.
            sasArgs.add(1, "-setinit");
            if (TaskHelper.isWindows()) {
                sasArgs.add("-config");
                sasArgs.add(Utils.joinPath(getSASFoundationRoot(),
                        "nls\\en\\sasv9.cfg"));
            } else if (TaskHelper.isUnix()) {
                sasArgs.add("-config");
                sasArgs.add(getSASFoundationRoot() + "/sasv9.cfg");
            }

            pb = new ProcessBuilder(sasArgs);

            log.info("Starting application of SAS license");

            // The core catalog is reported to listeners as "Changed" around the process run.
            File coreFile = new File(getCorePath());
            EntryData metadata = new EntryData(coreFile);
            notifySetup("Changed", metadata, null);
            try {
                returnCode = InstallationTask.executeProcess(pb, log);
                notifyProgressComplete("Changed", metadata);
            }
            catch (Exception e) {
                log.error("Failed to run SAS to apply the SAS License file."
                        + e.getMessage());
                return -1;
            }
            // Check SAS log for product errors
            processSASOutput(returnCode, getSASLog(SETINIT_LOG));
            // Only codes 1 and 2 get a summary message here; any other code is returned without
            // one.
            if (returnCode == 1) {
                log
                        .info("There were warning(s) in the SAS log while applying the SAS license,  please see the SAS log content above for more details");
            }
            else if (returnCode == 2) {
                log
                        .error("There were error(s) in the SAS log while applying the SAS license, please see the SAS log content above for more details");
            }
        }

        return returnCode;
    }

    /**
     * Gives setinit.sas under the foundation root on Unix, core\sasinst\setinit.sss on Windows,
     * and null elsewhere; execute must set the foundation root before this is used.
     */
    private File getLicenseTarget() {
        File licenseTarget = null;
        if (TaskHelper.isUnix()) {
            licenseTarget = new File(getSASFoundationRoot(), "setinit.sas");
        }
        else if (TaskHelper.isWindows()) {
            licenseTarget = new File(getSASFoundationRoot(),
                    "core\\sasinst\\setinit.sss");
        }
        return licenseTarget;
    }

    /**
     * For root R this gives R/sashelp/core.sas7bcat on Unix and R/core/sashelp/core.sas7bcat on
     * Windows, each segment joined through the controller's FS.
     */
    private String getCorePath() {
        String corePath = getController().getFS().append(getSASFoundationRoot());
        if (TaskHelper.isWindows()) {
            corePath = getController().getFS().append(corePath, "core");
        }
        return getController().getFS()
                .append(corePath, "sashelp", "core.sas7bcat");
    }

    /**
     * Static, so it needs no instance; the random UUID in the file name keeps repeated extractions
     * apart, and the path is stored in the property "applyLicence.setinitPath".
     */
    public static File extractLicenseSetinit() {

        Controller controller = Controller.defaultController();

        try {
            SID sid = new SID(controller.getFS().getInputStream(
                    controller.getProperty("SID")));

            SID.SetinitFile setinit = sid.getSetinit();

            File installMisc = new File(getSASHome(), "InstallMisc");
            File license = new File(installMisc, "setinit."
                    + UUID.randomUUID() + ".sas");

            // On the mvs platform the temp file is removed at JVM exit only when the host property
            // job.submit is TRUE (any case); on every other platform it always is.
            if (TaskHelper.getOS_Suffix() == "mvs") {
                if ("TRUE".equalsIgnoreCase(MvsextractTask
                        .getHostProperty("job.submit")))
                    license.deleteOnExit();
            }
            else {
                license.deleteOnExit();
            }
            Logger logger = Logger.getLogger(ApplySASLicenseTask.class
                    .getSimpleName());

            logger.info("Extracting license to temp file " + license);

            controller.setProperty(getTaskName() + ".setinitPath", license
                    .getPath());

            setinit.extract(getWriter(license));
            return license;
        }
        catch (IOException e) {
            // An IOException from reading the SID or writing the file becomes an InstallException
            // with code 1, carrying both a localized and an English message.
            SSNResource resource = new SSNResource(ApplySASLicenseTask.class);
            throw new InstallException(
                    1,
                    null,
                    resource
                            .messageString("ApplySASLicense.ExtractFailed"),
                    SSNResource
                            .EnglishResource(
                                    ApplySASLicense.class)
                            .messageString(
                                    "ApplySASLicense.ExtractFailed"), e);
        }

    }

    @Override
    public String descriptionForLog() {
        // The map stays empty, so the log description carries only the task name.
        Map<String, String> params = new HashMap<String, String>();

        return TaskHelper.getDescriptionForLog(TASK_NAME, params);
    }

    protected static Writer getWriter(File license) throws IOException {

        return new FileWriter(license);
    }

    public static String getTaskName() {
        return TASK_NAME;
    }

    @Override
    public void retry() throws InstallException {

    }

    @Override
    public void execute() throws InstallException {

        // Sets the foundation root from ProductHome so getLicenseTarget can resolve the file to
        // delete at uninstall.
        setSASFoundationRoot(getController().getProperty("ProductHome"));
        deleteAtUninstall(getLicenseTarget(), getTarget());

    }

    /*
     * execution happens in post install.
     */
    @Override
    public void postExecute() throws Exception {

    }

    @Override
    public void rollback() throws InstallException {

    }
}
