/*
 * Runs external registration commands once the rest of the install has finished. Each
 * forward-install instance queues a post-processing call, by class and method name, to the static
 * runRegistrationAtEnd, which hands off to the most recently constructed instance. preExecute
 * appends the controller's 12ByteCode property to a list shared by all instances, and executeAtEnd
 * later walks that whole list and launches the matching executables. In undo mode nothing is
 * queued or recorded; execute instead calls rollback, which runs /unregister commands for the
 * current property value.
 */
package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.ProcessingTask;

import java.io.File;
import java.util.ArrayList;

public class RunRegistrationAtEndTask extends InstallationTask
{
    /**
     * Overwritten by every constructor call, so the static entry point reaches the last instance
     * created.
     */
    private static RunRegistrationAtEndTask _runRegistrationAtEndTask = null;
    /**
     * Static so that codes collected by separate instances during preExecute are all still present
     * when the queued end-of-install call runs.
     */
    private static ArrayList<String> _12bytesToRegister = new ArrayList<String>();

    public RunRegistrationAtEndTask()
    {
        _runRegistrationAtEndTask = this;
        if (!isUndo())
        {
            // The queue entry names the class and the static method, not this instance.
            Controller.defaultController().getPostProcessingQueue().add(new ProcessingTask(getClass(), "runRegistrationAtEnd"));
        }
    }

    public static int runRegistrationAtEnd() throws Exception
    {
        return _runRegistrationAtEndTask.executeAtEnd();
    }

    public String descriptionForLog()
    {
        return "Run Registration at the end";
    }

    public void preExecute() throws Exception
    {
        if (isUndo())
        {
            return;
        }
        notifySetup("Running Registration at the end");
        log.info("in RunRegistrationAtEnd preExecute");

        // Duplicates are kept, so two tasks with the same code make the end-of-install commands
        // run twice.
        _12bytesToRegister.add(getController().getProperty("12ByteCode"));
    }

    public void execute() throws InstallException
    {
        if (isUndo())
        {
            rollback();
            return;
        }
        log.info("Running Registration At End");
    }

    /**
     * Matching is by substring, and "eguide" is checked first. A value such as "eguide_x" runs
     * SEGuide.exe and then RegTasks.exe from eguideHome. Only a value without "eguide" is tested
     * for "msofficeint", and values matching neither are skipped. The result is always 0, whatever
     * the commands do.
     */
    public int executeAtEnd()
    {
        log.info("POSTPROCESS: runRegistrationAtEndTask called");
        String command = "";
        String twelvebyte = "";
        for (int i = 0; i < _12bytesToRegister.size(); i++)
        {
          twelvebyte = _12bytesToRegister.get(i);
          if (twelvebyte.contains("eguide")) {
            command = resolveProperty("${eguideHome}\\SEGuide.exe").concat(" /register");
            TaskHelper.executeCommand(command);
            log.info("POSTPROCESS: executing " + command);
            command = resolveProperty("${eguideHome}\\RegTasks.exe").concat(" /register");
            TaskHelper.executeCommand(command);
            log.info("POSTPROCESS: executing " + command);
          }
          else if (twelvebyte.contains("msofficeint")) {
            command = resolveProperty("${msofficeintHome}\\RegTasks.exe").concat(" /register");
            TaskHelper.executeCommand(command);
            log.info("POSTPROCESS: executing " + command);
          }
        }
        return 0;
    }

    public void postExecute() throws Exception
    {
		log.debug("in RunRegistrationAtEnd postExecute");
    }

    public void retry() throws InstallException
    {
		log.debug("in RunRegistrationAtEnd retry");
    }

    public void rollback() throws InstallException
    {
		log.debug("in RunRegistrationAtEnd rollback");
                String command ="";
                // Unlike executeAtEnd, this compares the whole property ignoring case, so only a
                // value equal to "eguide" in any case triggers it. Each executable is unregistered
                // only if its file exists, RegTasks.exe before SEGuide.exe.
                if(getController().getProperty("12ByteCode").equalsIgnoreCase("eguide"))
                {
                  command = resolveProperty("${eguideHome}\\RegTasks.exe");
                  if(new File(command).exists())
                  {
                    command = command.concat(" /unregister");
                    TaskHelper.executeCommand(command);
                    log.info("POSTPROCESS: executing " + command);
                  }
                  command = resolveProperty("${eguideHome}\\SEGuide.exe");
                  if(new File(command).exists())
                  {
                    command = command.concat(" /unregister");
                    TaskHelper.executeCommand(command);
                    log.info("POSTPROCESS: executing " + command);
                  }
                }
                if(getController().getProperty("12ByteCode").equalsIgnoreCase("msofficeint"))
                {
                  command = resolveProperty("${msofficeintHome}\\RegTasks.exe");
                  if(new File(command).exists())
                  {
                    command = command.concat(" /unregister");
                    TaskHelper.executeCommand(command);
                    log.info("POSTPROCESS: executing " + command);
                  }
                }
    }

    public InstallationTask.UninstallTarget getUninstallTarget()
    {
        return InstallationTask.UninstallTarget.PREINSTALL;
    }
}
