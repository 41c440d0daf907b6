/*
 * Runs an external command to completion through a generated Bourne shell wrapper, optionally
 * inside an xterm, and keeps a status. The constructor does all the work: it writes the wrapper to
 * the temp location, makes it executable, runs it and waits, deletes it, then reads the command's
 * exit status back from a log file the wrapper writes. getStatus returns that value or a negative
 * code: -2 for an I/O error, -3 when interrupted, -4 when the log is missing or unreadable, and
 * -5, written by the wrapper itself, when a signal ends it. unixSearch and unixPathSearch locate
 * the xterm binary.
 */
package com.ralnoro.ssn;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;

public class KitUnixOEM {
    protected static SSNResource bundle = new SSNResource(KitUnixOEM.class);
    /**
     * Assigned once at the end of the constructor.
     */
    private int m_status = 0;
    
    public KitUnixOEM(String cmdpath, String cmdArgs) {
        FilenameFilter pathFilter = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                // Limits the recursive search to entries named "bin" or starting with "X".
                return name.startsWith("X") || name.equals("bin");
            } };
            
            // Both the wrapper and the status log have fixed names under the temp location and are
            // removed after the run.
            String logFileName = Globals.g_tempLocation + "/.unixkit_rc.log";
            String script = Globals.g_tempLocation + "/.unixkit_cmd.sh";
            Integer rc = new Integer(0);
            File rcFile = null;
            
            File scriptFile = new File(script);
            
            final Runtime myruntime = Runtime.getRuntime();
            try {
                // Create control script which will invoke command
                OutputStream scriptStream = new FileOutputStream(scriptFile);
                final PrintStream  scriptWriter = new PrintStream(scriptStream);
                
                scriptWriter.println("#!/bin/sh");
                // Create exit function to clean up rc.log file and exit shell
                scriptWriter.println("clean_up_and_exit () {");
                scriptWriter.println("  exit_status=$1");
                scriptWriter.println("  if [ -f " + logFileName + " ] ; then");
                scriptWriter.println("    rm -f " + logFileName);
                scriptWriter.println("  fi");
                // The status travels through the log file rather than the exit code, because the
                // function ends with a bare exit after the prompt; any older log is deleted first.
                scriptWriter.println("  $echo $exit_status >" +  logFileName);
                scriptWriter.println("  $echo");
                scriptWriter.println("  $echo");
                scriptWriter.println("  $echo");
                scriptWriter.println("  $echo " + bundle.messageString("Common.OEM.quitPrompt.txt"
                        ,bundle.getString("Common.Title.txt")));
                // Waits for Enter so a terminal window stays open until the user has read the
                // output.
                scriptWriter.println("  read dummy");
                scriptWriter.println("  exit");
                scriptWriter.println("}");
                // Create interrupt handler, called on SIGHUP, SIGINT and SIGTERM
                scriptWriter.println("handle_interrupt () {");
                scriptWriter.println("   clean_up_and_exit -5");
                scriptWriter.println("}");
                // Signals 1, 2 and 15 (HUP, INT, TERM) go to handle_interrupt, which records -5 in
                // the log.
                scriptWriter.println("trap 'handle_interrupt' 1 2 15");
                // $echo is resolved when clean_up_and_exit runs, so setting it here, after the
                // function definitions, still covers every call.
                scriptWriter.println("if [ -x /usr/bin/echo ]; then");
                scriptWriter.println("  echo=/usr/bin/echo");
                scriptWriter.println("elif [ -x /bin/echo ] ; then");
                scriptWriter.println("  echo=/bin/echo");
                scriptWriter.println("else");
                scriptWriter.println("  echo=echo");
                scriptWriter.println("fi");
                
                String cmd = cmdpath.toString();
                // The command line is cmdpath, a space and cmdArgs, written verbatim so shell
                // quoting and expansion apply; "/opt/x/run" with "-v a" gives "/opt/x/run -v a".
                if(cmdArgs != null && cmdArgs.length() > 0) {
                    cmd += " " + cmdArgs;
                }
                
                scriptWriter.println(cmd);
                Logging.log.info("Unix OEM invocation command: " + cmd);
                
                // $? is saved right after the command, before any other command replaces it.
                scriptWriter.println("myrc=$?");
                scriptWriter.println("clean_up_and_exit $myrc");
                scriptWriter.close();
                // chmod the control script to 755
                String[] mycommand = {"chmod", "755", script};
                Process scriptProc = myruntime.exec(mycommand);
                // chmod has to finish before the wrapper is executed, or launching it fails for
                // lack of execute permission and the status becomes -2.
                scriptProc.waitFor();
                scriptProc = null;
                
                String[] command = {""};
                
                // Only the first character of the resource is checked: 'y' runs the wrapper inside
                // an xterm, anything else runs it directly.
                if(bundle.getString("Common.OEM.requiresXterm").charAt(0) == 'y') {
                    // The xterm is 80x24 at the top left with 500 lines of scrollback, and -e
                    // makes it run the wrapper.
                    command = new String[] {unixSearch("xterm", pathFilter) ,
                    "-cu", "-aw", "-sb", "+si", "-sk",
                            "-sl", "500", "-wf", "+ls",
                            "-geometry", "80x24+0+0",
                            "-e", script  };
                }
                else {
                    command = new String[] { script };
                } 
                
                Logging.log.info("Unix OEM xterm invocation script: " + Arrays.toString(command));
                Process runProc = myruntime.exec(command);
                runProc.waitFor();
                // A nonzero exit from the launched process is kept as the status and the log is
                // not read.
                rc = new Integer(runProc.exitValue());
                runProc = null;
            } catch (IOException e1) {
                rc = new Integer(-2);
            } catch (InterruptedException e2) {
                rc = new Integer(-3);
            }
            try {
                if (scriptFile.exists())
                    scriptFile.delete();
            }
            catch(Exception e)
            {
                Logging.log.info("denied access to file, " + scriptFile.getName());
            }
            
            // On a zero launch exit the real status comes from the log; a command exiting 3 leaves
            // "3" there and gives status 3, an interrupted run leaves "-5".
            if (rc.intValue() == 0){
                try {
                    rcFile = new File(logFileName);
                    if (rcFile.exists()){
                        BufferedReader in = new BufferedReader(new FileReader(rcFile));
                        rc = new Integer(in.readLine());
                        in.close();
                        in = null; 
                        rcFile.delete();
                    }
                    else {
                        rc = new Integer(-4);
                    }
                    rcFile = null;
                } catch (IOException e1) {
                    rc = new Integer(-4);
                }
            }
            
            m_status = rc;
            Logging.log.info("OEM script return value: " + rc.toString());
    }
    
    /**
     * Tries six fixed directories in order, then searches depth-first under /usr/local, /usr and
     * /usr/bin; the first hit wins. With no hit it returns the bare program name and leaves
     * resolution to the process launcher.
     */
    private static String unixSearch (String program, FilenameFilter filter) {
        String found = null;
        
        File test = new File(Utils.joinPath("/usr/bin",program));
        if (!test.exists()) {
            test = new File(Utils.joinPath("/usr/local/bin",program));
            if (!test.exists()) {
                test = new File(Utils.joinPath("/usr/bin/X11", program));
                if (!test.exists()) {
                    test = new File(Utils.joinPath("/usr/openwin/bin",program));
                    if (!test.exists()) {
                        test = new File(Utils.joinPath("/usr/X11/bin", program));
                        if (!test.exists()) {
                            test = new File(Utils.joinPath("/usr/X11R6/bin", program));
                            if (!test.exists()) {
                                found = unixPathSearch (program, "/usr/local" ,filter);
                                if (found == null) {
                                    found = unixPathSearch (program, "/usr" ,filter);
                                    if (found == null) {
                                        found = unixPathSearch (program, "/usr/bin" ,filter);
                                        if (found == null) {
                                            test = new File(program);
                                        }
                                        else {
                                            test = new File(found);
                                        }
                                    }
                                    else {
                                        test = new File(found);
                                    }
                                }
                                else {
                                    test = new File(found);
                                }
                            }
                        }
                    }
                }
            }
        }
        return test.toString();
    }
    
    /**
     * Returns dirname/program if it exists, otherwise recurses into the filter-accepted children
     * in listing order and stops at the first match. For "/usr/local" that means /usr/local/xterm,
     * then /usr/local/bin/xterm, and so on. list returns null for a non-directory, so such entries
     * end the recursion, and any exception gives null.
     */
    private static String unixPathSearch(String program, String dirname, FilenameFilter filter) {
        String path = null;
        
        File test = new File(dirname + "/" + program);
        if (test.exists()) {
            path = test.toString();
        }
        else {
            try {
                File dir = new File(dirname);
                String[] longlist = dir.list(filter);
                int i = 0;
                if (longlist != null) {
                    while (path == null && i < longlist.length) {
                        path = unixPathSearch(program, dirname + "/" + longlist[i], filter);
                        i++;
                    }
                }
            }
            catch(Exception e) {
                path = null;
            }
        }
        
        return path;
    }
    
    public int getStatus() {
        return m_status;
    }
}
