/*
 * Performs one file task chosen by the type passed to the constructor: running an external
 * command, unpacking with Unzip, or copying a file. run() stores a return code that getRC reports
 * afterwards; ArchiveFileDialog hands these workers to DlgBusyMsg.execute.
 */
package com.ralnoro.ssn;

import com.ralnoro.tools.installs.it.tasks.TaskHelper;

public class ArchiveWorker implements Runnable 
{
    final static int RUN_COMMAND = 0;
    final static int ZIP_COMMAND = 1;
    final static int COPY_COMMAND = 2;

    private String [] myCommand;
    private String source;
    private String dest;
    private int commandType;
    private int myRC;

    public ArchiveWorker(int type, String [] command)
    {
        myCommand = command;
        commandType = type;
    }

    public ArchiveWorker(int type, String from, String to)
    {
        source = from;
        dest = to;
        commandType = type;
    }

    public void run()
    {
        try
        {
            // Reports 0 once the command's process ends, ignoring the exit status that waitFor
            // returns.
            if (commandType == RUN_COMMAND)
            {
                Process runCmd = Runtime.getRuntime().exec(myCommand);
                TaskHelper.drainStream(runCmd.getInputStream());
                TaskHelper.drainStream(runCmd.getErrorStream());
                runCmd.waitFor();    
                myRC = 0;
            }
            else if (commandType == ZIP_COMMAND)
            {
                Unzip.getAll(source, dest);
            }
            else
            {
                myRC = Utils.copyFile(source, dest);
            }
        }
        catch(Exception e) 
	{
	    // Any failure in the three branches, including a throwing unzip, sets 1; otherwise the zip
	    // branch leaves myRC at its initial 0.
	    myRC = 1;
	}
    }

    public int getRC()
    {
        return myRC;
    }
}
