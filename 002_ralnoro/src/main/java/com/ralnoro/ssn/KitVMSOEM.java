/*
 * OpenVMS counterpart of the Unix launcher. It writes a DCL procedure to the temp location that
 * runs the command, writes 0 or 1 for success or failure into a status file, and prompts before
 * exiting. It runs the procedure either in a new terminal through a one-line wrapper procedure or
 * directly, waits for it, deletes it unless debugging, and reads the status back. getStatus
 * returns that value or -2 for an I/O error, -3 when interrupted, and -4 when the status file is
 * missing or unreadable.
 */
package com.ralnoro.ssn;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class KitVMSOEM {
    protected static SSNResource bundle = new SSNResource(KitUnixOEM.class);
    private int m_status = 0;
    /**
     * DCL command that creates a new terminal and waits for it to finish.
     */
    private static String dterm = "create/terminal/wait";
    
    public KitVMSOEM(String cmdpath, String cmdArgs) {
        FilenameFilter pathFilter = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.startsWith("X") || name.equals("bin");
            }
        };
        
        String fiScriptName = Globals.g_tempLocation + java.io.File.separator + "foundationInstall.com";
        String fiScriptStatus = Globals.g_tempLocation + java.io.File.separator + "foundationIntall.out";
        File fiRcFile = new File(fiScriptStatus);
        File fiScriptFile = new File(fiScriptName);
        
        String fiScriptSpec = Utils.unixToVMSPath(fiScriptName);
        int rc = -1;
        String command = null;
        
        final Runtime myruntime = Runtime.getRuntime();
        try {
            PrintStream out = new PrintStream(new FileOutputStream(fiScriptFile));
            
            out.println("$ set nover");
            out.println("$ set noon");
            out.println("$ set proc/parse=extend");
            out.println("$ rcfile = \""+Utils.unixToVMSPath(fiRcFile.getAbsolutePath())+"\"");
            // Deletes every version of an earlier status file so that an older result is never
            // read back.
            out.println("$ if f$search(rcfile) .nes. \"\" then delete/nolog 'rcfile';*");
            
            // set up a local symbol to the command to execute.  The command may be
            // a .com procedure, which is invoked with @.
            String cmdprefix;
            
            // A path containing ".com" is run as a command procedure with @; any other path
            // becomes a foreign-command symbol with $.
            if (cmdpath.indexOf(".com") == -1) {
                cmdprefix = "$ ";
                out.println("$ sascmd :== $" + Utils.unixToVMSPath(cmdpath));
            }
            else {
                cmdprefix = "$@ ";
                out.println("$ sascmd :== @" + Utils.unixToVMSPath(cmdpath));
            }
            
            // invoke sascmd
            if(cmdArgs != null && cmdArgs.length() > 0) {
                out.println(cmdprefix + "sascmd " + cmdArgs);
            } else {
                out.println(cmdprefix + "sascmd");
            }
            
            // $status has its low bit set on success, so the file gets 0 for success and 1 for
            // failure.
            out.println("$ if (.not. $status) ");
            out.println("$ then");
            out.println("$    rc = 1");
            out.println("$ else");
            out.println("$    rc = 0");
            out.println("$ endif");
            out.println("$ open/write fp 'rcfile");
            // ''rc' substitutes the symbol's value inside the quoted string, so the file holds "0"
            // or "1".
            out.println("$ write fp \"''rc'\"");
            out.println("$ close fp");
            
            String promptStr = bundle.messageString("Common.OEM.quitPrompt.txt"
                    ,bundle.getString("Common.Title.txt"));
            // The last character of the prompt message is dropped before it is used as the inquire
            // prompt.
            promptStr = promptStr.substring(0, promptStr.length() - 1);
            out.println("$ inquire dummy \"" + promptStr + "\"");
            out.close();
            
            if(bundle.getString("Common.OEM.requiresXterm").charAt(0) == 'y') {
                // The terminal command is wrapped in exec_cmd.com, which ends with exit 1.
                command = createDCLScript(dterm + " @" + fiScriptSpec);
            } else {
                command = fiScriptSpec; 
            }
            
            Logging.log.info("VMS OEM decterm invocation script: " + fiScriptSpec);
            Logging.log.info("Execute command: " + command);
            
            Process proc = Runtime.getRuntime().exec(command);
            proc.waitFor();
            rc = proc.exitValue();
            
            proc = null;
        } catch (IOException e1) {
            rc = -2;
        } catch (InterruptedException e2) {
            rc = -3;
        }
        try {
            // With Globals.g_debug set, the generated procedure is kept on disk.
            if (fiScriptFile.exists() && !Globals.g_debug)
                fiScriptFile.delete();
        } catch(Exception e)
        {
            Logging.log.info("Unexpected exception executing " + fiScriptFile.getName() );
            Logging.log.info(e.getMessage());
        }
        // The status file is read only when the process exit value is 1, as the wrapper's exit 1
        // produces; any other exit value is kept as the status.
        if (rc == 1) {
            try {
                if (fiRcFile.exists()){
                    BufferedReader in = new BufferedReader(new FileReader(fiRcFile));
                    
                    rc = Integer.parseInt(in.readLine());
                    in.close();
                    in = null;
                    fiRcFile.delete();
                }
                else {
                    rc = -4;
                }
                fiRcFile = null;
            } catch (IOException e1) {
                rc = -4;
            }
        }
        
        m_status = rc;
        
        
        Logging.log.info("OEM script return value: " + rc);
    }
    
    
    /**
     * Writes exec_cmd.com with three lines (set nover, the given command, exit 1) and returns its
     * VMS path. The path is returned even when the file could not be created, after logging the
     * exception.
     */
    private String createDCLScript(String cmd){
        String dclScriptName = Globals.g_tempLocation + File.separator + "exec_cmd.com";
        File dclScriptFile = new File(dclScriptName);
        PrintStream out = null;
        try {
            out = new PrintStream(new FileOutputStream(dclScriptFile));
            out.println("$ set nover");
            out.println("$ " + cmd);
            out.println("$ exit 1");
            out.close();
        } catch (FileNotFoundException ex) {
            Logger.getLogger(KitVMSOEM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (out != null) {
                out.close();
            }
        }
        return Utils.unixToVMSPath(dclScriptName);
    }
    
    
    public int getStatus() {
        return m_status;
    }
}
