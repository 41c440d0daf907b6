/*
 * Runs a SAS batch job as a post-install step and reports the files the job is declared to modify.
 * The constructor queues postInstall on this very instance, so preExecute must run first to fill
 * jobFile, modifiedFileList and sasJobLog; the other lifecycle methods do nothing. postInstall
 * checks the job file and builds the SAS command line from batch arguments, a platform config file
 * and the task's own arguments. It then runs the job, passes the exit code and log to
 * processSASOutput, and removes SAS temp files.
 */
package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.ProcessingTask;
import com.ralnoro.tools.installs.it.Utils;
import com.ralnoro.tools.installs.it.schema.install.gen.FileList;
import com.ralnoro.tools.installs.it.schema.install.gen.RunSASJob;
import com.ralnoro.tools.installs.it.schema.metadata.EntryData;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class RunSASJobTask extends CommandLineArgTask
{
    private static final String TASK_NAME = "RunSASJob";
    private static Logger log = Logger.getLogger("com.ralnoro.tools.installs.it.tasks.RunSASJobTask");

    private File jobFile = null;
    private FileList modifiedFileList = null;
    /**
     * Built from the job's file name, so a job /opt/jobs/load.sas gives "RunSASJob_load.sas.log".
     */
    private String sasJobLog = null;

    public RunSASJobTask()
    {
        Controller.defaultController().getPostProcessingQueue().add(new ProcessingTask(this, this.getClass(), "postInstall"));
    }

    public String descriptionForLog()
    {
        // jobFile stays null until preExecute has accepted a job path.
        if (this.jobFile == null)
        {
            return null;
        }
        // LinkedHashMap keeps the job first and the modified files in list order, keyed "modified
        // file1", "modified file2" and so on.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("sas job", this.jobFile.getAbsolutePath());
        if (this.modifiedFileList != null)
        {
            int i = 1;
            for (String s : this.modifiedFileList.getFile())
            {
                params.put("modified file" + i, resolveProperty(s));
                i++;
            }
        }
        return TaskHelper.getDescriptionForLog(TASK_NAME, params);
    }

    public void preExecute() throws Exception
    {
        String sasJobFilePath = ((RunSASJob)getData()).getJob();
        // A null or empty job path is a package error and stops the task before super.preExecute
        // runs.
        if ((sasJobFilePath != null) && (!sasJobFilePath.equals("")))
        {
            this.jobFile = new File(resolveProperty(sasJobFilePath));
            this.modifiedFileList = ((RunSASJob)getData()).getFileList();
            this.sasJobLog = "RunSASJob_" + this.jobFile.getName() + ".log";

            super.preExecute();
        }
        else
        {
            throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, this, getBundle().messageString("RunSASJob.JobFileNotDefined"), getEnBundle().messageString("RunSASJob.JobFileNotDefined"), null);
        }
    }

    public void execute() throws InstallException
    {
    }

    public void postExecute() throws Exception
    {
    }

    public void retry() throws InstallException
    {
    }

    public void rollback() throws InstallException
    {
    }

    public int postInstall()
    {
        int ret = 0;

        // jobFile is null here when preExecute did not accept a job path; -1 reports failure to
        // the caller.
        if (this.jobFile == null)
        {
            log.error("The job file is not defined.");
            ret = -1;
            return ret;
        }

        if (!this.jobFile.exists())
        {
            log.error("The SAS job file does not exist: " + this.jobFile.getAbsolutePath());
            ret = -1;
            return ret;
        }

        ProcessBuilder pb = null;
        // On a platform that is neither Unix nor Windows, or without the SAS executable, no job
        // runs and the method only cleans temp files and returns 0.
        if (((TaskHelper.isUnix()) || (TaskHelper.isWindows())) && (getSASExe().exists()))
        {
            List<String> sasArgs = getSASBatchArgs(this.jobFile, this.sasJobLog);

            if (TaskHelper.isWindows())
            {
                sasArgs.add("-config");
                // Windows uses the English NLS config under the SAS Foundation root, while Unix
                // uses sasv9.cfg directly under that root.
                sasArgs.add(Utils.joinPath(getSASFoundationRoot(), "nls\\en\\sasv9.cfg"));
            }
            else if (TaskHelper.isUnix())
            {
                sasArgs.add("-config");
                sasArgs.add(getSASFoundationRoot() + "/sasv9.cfg");
            }

            // Task-specific arguments go last, after the batch arguments and the config option.
            sasArgs.addAll(getResolvedArgs((RunSASJob)getData()));

            log.info("Running the sas job: " + this.jobFile.getAbsolutePath());

            pb = new ProcessBuilder(sasArgs);
            if (pb != null)
            {
                int rc = 0;
                try
                {
                    rc = InstallationTask.executeProcess(pb, log);
                    if (rc != 0)
                    {
                        ret = rc;
                    }

                    if (this.modifiedFileList != null)
                    {
                        for (String s : this.modifiedFileList.getFile())
                        {
                            File modifiedFilePath = new File(resolveProperty(s));
                            String action = "Added";
                            // Checked after the job has run, so a listed file that exists then is
                            // reported as Changed, and one that does not as Added.
                            if (modifiedFilePath.exists())
                            {
                                action = "Changed";
                            }
                            EntryData data = new EntryData(modifiedFilePath);
                            notifySetup(action, data, null);
                            notifyProgressComplete(action, data);
                        }
                    }
                }
                catch (Exception e)
                {
                    // An exception sets -1, but processSASOutput below still runs with rc, which
                    // stays 0 if executeProcess itself threw.
                    log.error(getEnBundle().messageString("InstallationTask.OperationFailedEx", pb.command()), e);
                    ret = -1;
                }

                processSASOutput(rc, getSASLog(this.sasJobLog));
            }
            else
            {
                log.info("Could not invoke SAS to run the SAS job.");
            }
        }

        deleteSASTempFiles();

        return ret;
    }
}
