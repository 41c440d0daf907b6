package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.schema.install.gen.ApplyPatchname;
import com.ralnoro.tools.installs.it.schema.install.gen.FileList;
import com.ralnoro.tools.installs.it.schema.metadata.EntryData;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * This task runs the <code>patchname</code> utility on each file
 * of its file list.
 * The timestamps of the files are saved during execute and
 * restored after the utility has processed each file.
 */

public class ApplyPatchnameTask extends InstallationTask {

    protected String _application;
    protected String _args;
    protected String _parameters;
    protected List<String> _fileList;
    protected boolean _postOutputAsProgress = true;
    private static final String APPLICATION = "/utilities/bin/patchname";
    /**
     * Static, so timestamps are shared by every instance and persist across runs, keyed only by
     * file name; two files with the same name in different directories overwrite each other.
     */
    private static HashMap<String,Long> _timestamps = new HashMap<String,Long>();

    private final static String TASK_NAME = "applypatchname";

    /**
     * Runs before postExecute and must cover the same files, otherwise the restore step finds no
     * saved timestamp.
     */
    public void execute() throws InstallException
    {

        ApplyPatchname data = (ApplyPatchname) getData();
        // Get the file list
        FileList fileList = data.getFileList();

        for (String file : fileList.getFile()) {
            /*
            * Save the timestamps of all the files.
            */
            File f = new File(resolveProperty(file));
            // lastModified returns 0 for a missing file, and that 0 is what gets stored and
            // restored later.
            long timestamp = f.lastModified();
            log.debug("Storing " + f.getName() + " with timestamp of " + timestamp + "(" + DateFormat.getDateInstance().format(new Date(timestamp)) + ")" );
            // Keyed by bare name, not path, to match the lookup in postExecute.
            _timestamps.put(f.getName(),timestamp);
        }
    }

    /**
     * @throws java.lang.Exception
     * @see com.ralnoro.tools.installs.it.tasks.InstallationTask#preExecute()
     */
    public void preExecute() throws Exception
    {
        StringBuffer logString = new StringBuffer(getEnBundle().messageString("ExecuteExternalApplication.PreExecuteBegin", getApplication()));
        StringBuffer notification = new StringBuffer(getBundle().messageString("ExecuteExternalApplication.PreExecuteBegin", getApplication()));
        if (getArgs() != null)
        {
            logString.append(getEnBundle().messageString("ExecuteExternalApplication.PreExecuteEnd") + getArgs());
            notification.append(getBundle().messageString("ExecuteExternalApplication.PreExecuteEnd") + getArgs());
        }
        if (getParameters() != null)
        {
            logString.append(getEnBundle().messageString("ExecuteExternalApplication.PreExecuteEnd") + getParameters());
            notification.append(getBundle().messageString("ExecuteExternalApplication.PreExecuteEnd") + getParameters());
        }
        
        notifySetup(notification.toString(), logString.toString());
    }

    /**
    * A retry runs execute again.
    */
    public void retry() throws InstallException
    {
        // Only re-records timestamps; the utility itself runs in postExecute.
        execute();
    }

    /**
    * The rollback for this task will be no-ops.
    */
    public void rollback() throws InstallException
    {
    }

    /**
     * @throws InstallException
     * @see com.ralnoro.tools.installs.it.tasks.InstallationTask#postExecute()
     */
    public void postExecute() throws InstallException
    {

        // Undo does not run the utility at all.
        if (isUndo()) return;
        

        /*
        * This Vector holds the application and its arguments,
        * shared as the base of the command for every file.
        */
        Vector<String> args = new Vector<String>();
        //add the application to the args
        args.add(getApplication());
        // Split on runs of whitespace, so "-a  -b" becomes two arguments; quoted arguments with
        // spaces are not supported.
        if (getArgs() != null && getArgs().length() > 0)
        {
            //split the arguments and add to the vector
            args.addAll(Arrays.asList(getArgs().split("\\s+")));
        }
        
        ApplyPatchname data = (ApplyPatchname) getData();
        // Get the file list
        FileList fileList = data.getFileList();

        for (String file : fileList.getFile()) {

            // Fully resolve property information
            file = resolveProperty(file);

            File f = new File(file);
            EntryData metadata = new EntryData(f);
            notifySetup("Changed", metadata, null);
            //Reset arguments
            Vector<String> cmdArgs = new Vector<String>(args);
            cmdArgs.add(resolveProperty(file));
            // Appended only when set, since parameters are optional.
            if (getParameters() != null)
                cmdArgs.add(getParameters());
            for (String s:cmdArgs)
                log.debug("Command Arg: " + s);

            ProcessBuilder pb = new ProcessBuilder(cmdArgs);
            pb.redirectErrorStream(true);
            Process process = null;
            try
            {
                //start the process
                process = pb.start();
            }
            //if the process cannot be started, throw an InstallException
            catch (Exception e)
            {
                throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, this, null, 
                    "Could not execute " + getApplication() + " with args " + getArgs() + " and paramters " + getParameters() + "on file " + file, e);
            }
            /*
            * if the process could be started, do processing on the output
            */
            int returnCode = -1;
            notifyProgressStart("Executing " + cmdArgs.toString());
            if (isPostOutputAsProgress())
            {
                // stderr is merged into stdout, so reading stdout consumes both.
                BufferedReader confStdOut = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line = null;
                //as long as there is input to process
                while (true)
                {
                    try
                    {
                        // On an IOException, line keeps its previous value and may be posted again
                        // below.
                        line = confStdOut.readLine();
                    }
                    catch (IOException e)
                    {
                        log.error("Error reading output of " + getApplication() + e.getMessage());
                    }
                    //if there is something to put on the status tree, do so
                    if (line != null)
                    {
                        notifyProgressComplete(line);
                    }
                    //check to see if the process is finished by trying to get the return code
                    try
                    {
                        // exitValue throws while the child is still running, which drives the loop
                        // below.
                        returnCode = process.exitValue();
                        break;
                    }
                    //if the process has not yet finished, the above throws an IllegalThreadStateException.
                    //at that point try again to process the output
                    catch (IllegalThreadStateException e)
                    {
                        try
                        {
                            //loop through the output of the process and add it to the menu
                            //but ignore any reported errors as there is nothing to do
                            while((line = confStdOut.readLine())!=null)
                            {
                                notifyProgressComplete(line);
                            }
                        }
                        catch (IOException e1) 
                        {
                            //stop searching for output
                        }
                    }
                    //keep trying to either process more of the output, or to finish the process
                }
            }
            //if the output is not postOutputAsProgress, discard the output and wait for the process to end
            else
            {
                TaskHelper.drainStream(process.getInputStream());
                boolean childFinished = false;
                while(!childFinished)
                {
                    try
                    {
                        //just wait for the process to end
                        returnCode = process.waitFor();

                        /*
                        * We only get here if the waitFor didn't get
                        * interrupted.  So just set the childFinished
                        * flag.
                        */
                        childFinished = true;
                    }

                    /*
                    * If we end up here, the waitFor got interrupted.
                    * so just loop again....
                    */
                    catch (InterruptedException e)
                    {
                    }
                }
            }

            /*
            * Restore the timestamp of all the files
            */
            log.debug("Restoring " + f.getName() + " to timestamp of " + _timestamps.get(f.getName()) + "(" + DateFormat.getDateInstance().format(new Date(_timestamps.get(f.getName())))  + ")" );
            // Restored after the utility runs and before the exit code is checked, so the
            // timestamp is reset even when the utility fails. If execute never stored this name,
            // the get returns null and unboxing throws.
            f.setLastModified(_timestamps.get(f.getName()));

            //if the return code is not zero, throw an InstallException
            if (returnCode != 0)
            {
                // Stops at the first failing file; later files are left unprocessed.
                throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, this, null, 
                    getApplication() + " with args " + getArgs() + " exited with non-zero return code:  " + returnCode, null);
            }

            notifyProgressComplete("Successfully Executed " + getApplication());
            notifyProgressComplete("Changed", metadata);

        }
    }

    public String getArgs()
    {
        return ((ApplyPatchname)getData()).getArgs();
    }

    public String getParameters()
    {
        // Property references are resolved each time this is called.
        return resolveProperty(((ApplyPatchname)getData()).getParameters());
    }

    public boolean isPostOutputAsProgress()
    {
        return ((ApplyPatchname)getData()).isPostOutput();
    }

    /* Path of the patchname utility below ProductHome */
    public String getApplication()
    {
        // Built from the ProductHome property, e.g. "/opt/prod" gives
        // "/opt/prod/utilities/bin/patchname".
        return Controller.defaultController().getProperty("ProductHome") + APPLICATION;
    }

    public String descriptionForLog()
    {
        Map<String, String> params = new HashMap();
        params.put("args", getArgs());
        params.put("parameters", getParameters());
        return TaskHelper.getDescriptionForLog(TASK_NAME, params);
    }
}
