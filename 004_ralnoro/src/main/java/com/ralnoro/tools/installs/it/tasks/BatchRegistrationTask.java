/*
 * Runs an external registration tool against installed files: it registers them during install and
 * unregisters them on undo, on rollback, or before an existing registered file is changed. Each
 * instance subscribes itself to the default notification handler for progress, rollback and setup
 * events. During setup, each "Checked" entry flagged for registration is copied into the task's
 * own entry list, with ProductHome or SASHome replaced by placeholders. execute then runs
 * register, or unregister when undoing, over that list. Each command runs from ProductHome with
 * its output drained; a nonzero exit aborts registration but only warns on unregistration.
 */
package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.NotificationHandler;
import com.ralnoro.tools.installs.it.listener.InstallationProgressListener;
import com.ralnoro.tools.installs.it.listener.InstallationSetupListener;
import com.ralnoro.tools.installs.it.listener.RollbackProgressListener;
import com.ralnoro.tools.installs.it.schema.install.BatchRegistration;
import com.ralnoro.tools.installs.it.schema.metadata.EntryData;
import com.ralnoro.tools.installs.it.schema.metadata.gen.EntryType;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

public class BatchRegistrationTask extends InstallationTask implements
        InstallationProgressListener, RollbackProgressListener,
        InstallationSetupListener {
	
    public final static String REGISTER = "register";
    public final static String UNREGISTER = "unregister";
    private static final String EXE = ".exe";
    
    /**
     * Shared by all instances and never cleared; it is read and filled only while isUndo() is
     * true, so each resolved path is unregistered at most once per JVM.
     */
    private static Set<String>       _unregisteredFiles = new HashSet<String>();
    
    public BatchRegistrationTask() {
        NotificationHandler n = NotificationHandler.defaultHandler();
        n.addProgressListener(this);
        n.addRollbackProgressListener(this);
        n.addSetupListener(this);
    }

    @Override
    public void preExecute() {
    	notifySetup("Registering relevant installed files in the Windows Registry");

    }

    @Override
    public void postExecute() {
        notifyProgressComplete(getBundle().messageString("BatchRegister.RegistrationComplete"));
    }

    public void registerAction(String action, EntryData entry) {
    	// Wraps the single entry in a one-element list so both paths share the loop below.
    	registerAction(action, Arrays.asList(new EntryData[]{entry}));
    }

    public void registerAction(String action, List<? extends EntryType> entries) {
        int returnCode = 0;
        for (EntryType entryData : entries) {
            returnCode = 0;
            String name = entryData.getName();
        	// An entry with a null name is skipped with a warning instead of aborting the batch.
        	if (name == null) {
        		log.warn("File to register is a null value, skipping self-registration: " + name);
        		continue;
        	}
        	// Expands placeholders such as ${ProductHome} written by saveEntry, so the skip set
        	// holds real paths.
        	String fileToRegister = resolveProperty(name);
        	if (isUndo()) {
    	        if (_unregisteredFiles.contains(fileToRegister)) {
    	            log.info(fileToRegister + " has already been unregistered, skipping.");
    	            continue;
    	        }
    	    }
        	
	        ProcessBuilder  pb = null;
	        
	        // The cast requires every element to be an EntryData; any other EntryType fails here
	        // with a ClassCastException.
	        List<String> execCommand = getExecCommand(action, (EntryData) entryData);
	        pb = new ProcessBuilder(execCommand);
	        
	        File productHome = new File(getController().getProperty("ProductHome"));
	        // Every command runs with ProductHome as its working directory, so relative tool or
	        // file paths resolve against it.
	        pb.directory(productHome); // set current working directory
	        
	        
	        try {
	        	log.info("attempting to " + action + " " + fileToRegister + " by executing " + execCommand);
	        	if (pb.directory() != null) {
	        	   log.info("from " + pb.directory().getAbsolutePath());
	        	}
	            Process p = pb.start();

	            String line = null;
	
	            // stderr is read on its own thread while stdout is read here, so the tool never
	            // blocks on a full pipe.
	            final BufferedReader error = new BufferedReader(new InputStreamReader(p.getErrorStream()));
	            Thread errorReader = new Thread() {
	                public void run() {
	                    try {
	                        String errorLine = null;
	                        while ((errorLine = error.readLine()) != null) {
	                            log.info("\tstderr:" + errorLine);
	                        }
	                        error.close();
	                    }
	                    catch (IOException e) {
	                    }
	                }
	            };
	            errorReader.start();
	            BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
	            while ((line = input.readLine()) != null) {
	                // stdout goes to System.out, while stderr goes to the log.
	                System.out.println("\tstdout:  " + line);
	            }
	            input.close();
	            // Joining the reader thread before waitFor ensures every stderr line is logged
	            // before the exit value is read.
	            errorReader.join();
	
	            p.waitFor();
	            returnCode = p.exitValue();
	            log.info("" + action + " complete with exit value " + returnCode);
	        }
	        catch (Exception e) {
	            // Failing to start or read the process is unrecoverable for both actions, unlike a
	            // nonzero exit code.
	            throw new InstallException(
	                    InstallException.UNRECOVERABLE_TOOL_ISSUE,
	                    this,
	                    getBundle().messageString("BatchRegister.RegistrationError",
	                            action),
	                    getEnBundle().messageString("BatchRegister.RegistrationError",
	                            action), e);
	        }
	
	        // For example, exit code 3 on "register" throws and stops the remaining entries, while
	        // exit code 3 on "unregister" only logs a warning and the loop moves on.
	        if (returnCode != 0) {
	            if (REGISTER.equalsIgnoreCase(action)) {
	            	throw new InstallException(
		                    InstallException.UNRECOVERABLE_TOOL_ISSUE,
		                    this,
		                    getBundle().messageString("BatchRegister.NonZeroExitValueOnRegistration",
		                            returnCode, fileToRegister),
		                    getEnBundle().messageString("BatchRegister.NonZeroExitValueOnRegistration",
		                            returnCode, fileToRegister), null);
	            }
	            else {
	            	log.warn(getBundle().messageString("BatchRegister.NonZeroExitValueOnUnregistration",
		                            returnCode, fileToRegister));
	            }

	        }
	        // The path is recorded even after a nonzero unregister exit, so it is not attempted
	        // again.
	        if (isUndo()) {
	        	_unregisteredFiles.add(fileToRegister);
	        }
        }
    }
    
    /**
     * Example: with ProductHome /opt/p, destination /opt/p/bin/x.dll is stored as
     * ${ProductHome}/bin/x.dll; ProductHome is tested before SASHome, so a path under both gets
     * the ProductHome placeholder.
     */
    private void saveEntry(EntryData entryData) {

        /* save the entry in the list of destination files - make the sas home in the name parameter
         * be a syntax that will be able to be resolved later, ${ProductHome} or ${SASHome}
         * Register and Unregister params are all properties that will resolve later as well */
        EntryData uninstallEntryData = new EntryData();
        String path = entryData.getDestination().getAbsolutePath();
        String producthome = getController().getProperty("ProductHome");
        String sashome = getController().getProperty("SASHome");
        
        if (path.startsWith(producthome)) {
            path = path.replace(producthome, "${ProductHome}");
        } else if (path.startsWith(sashome)) {
            path = path.replace(sashome, "${SASHome}");
        } 
        
        uninstallEntryData.setName(path);
        uninstallEntryData.setRegisterParams(entryData.getRegisterParams());
        uninstallEntryData.setUnregisterParams(entryData.getUnregisterParams());
        uninstallEntryData.setRegisterTool(entryData.getRegisterTool());
        // getTaskEntryData returns the task data's own list, so this addition is what execute
        // later iterates.
        getTaskEntryData().add(uninstallEntryData);
    }

    private List<EntryType> getTaskEntryData() {

        return ((BatchRegistration) getData()).getEntryData();
    }

    /**
     * Builds the tool in quotes, then the parameters split on spaces in order, then the quoted
     * file path unless the name ends in .exe (any case). Example: tool T, params "/s /i" and name
     * a.dll give ["\"T\"", "/s", "/i", "\"a.dll\""] after resolution; the quotes are part of the
     * argument strings.
     */
    protected List<String> getExecCommand(String action, EntryData entryData) {
        String tool = entryData.getRegisterTool();
        String name = entryData.getName();
        String execParams = null;
        // A null or empty tool is an unrecoverable error; both messages here come from the
        // localized bundle.
        if (tool != null && !tool.equalsIgnoreCase("")) {
	    	tool = "\"" + resolveProperty(tool) + "\"";
	    }
		else {
			throw new InstallException(
                    InstallException.UNRECOVERABLE_TOOL_ISSUE,
                    this,
                    getBundle().messageString("BatchRegister.RegistrationError",
                            action),
                    getBundle().messageString("BatchRegister.RegistrationError",
                            action), null);
		}
        
        // Only the exact string "register" selects the register parameters; any other action,
        // including a different case, uses the unregister ones.
        if (action.equals(REGISTER)) {
        	execParams = entryData.getRegisterParams();
        }
        else {
        	execParams = entryData.getUnregisterParams();
        }
        execParams = resolveProperty(execParams);
     
        List<String> execCommand = new ArrayList<String> (Arrays
	                        .asList(new String[] { tool}));
        // When there are no parameters, the command is just the tool and, for non-.exe names, the
        // file.
        if (execParams != null) {
	    	StringTokenizer tokens = new StringTokenizer(execParams, " ");
	    	while (tokens.hasMoreTokens()){//if params present add them in order
	    		execCommand.add(tokens.nextToken());
	    	}
        }
        if (!name.toLowerCase().endsWith(EXE)) {//adds file only if file is not exe
        	String path = resolveProperty(name);
        	execCommand.add("\"" + path + "\"");
        }
        
        return execCommand;
    }

    public void bytesMoved(long numBytes) {
    }

    public void progressBeginningAction(String action, EntryData metaData) {
        // Unregisters an existing registered file before it is changed; "Added" files are new and
        // have nothing registered yet, and a destination that does not exist is skipped.
        if (!action.equals("Added") && metaData.isRegister() && metaData.getDestination().exists()) {
        	//dont unregister if file is new.  (Install ->Changed->Install->Added) 
        	//Dont unregister if its still not installed
            registerAction(UNREGISTER, metaData);
        }
    }

    public void progressFailedAction(String action, EntryData metaData) {
    }

    public void progressCompleteAction(String action, EntryData metaData) {
    }

    public void progressBeginningAction(String description) {
    }

    public void progressCompleteAction(String description) {
    }

    @Override
    public String descriptionForLog() {
        return "BatchRegister";
    }

    public void rollbackBytesMoved(long numBytes) {
    }

    public void rollbackFailure(String description) {
    }

    public void rollbackProgressBeginningAction(String description) {
    }

    public void rollbackProgressCompleteAction(String description) {
    }

    @Override
    public void retry() throws InstallException {
    }

    @Override
    public void rollback() throws InstallException {
    }

    public void rollbackProgressBeginningAction(String action, EntryData metaData) {
        File destinationFile = metaData.getDestination();
        // if file didnt exists ie. they removed it 
        // manually don't attempt unregister
        if (destinationFile.exists() && metaData.isRegister() && metaData.getDestination().exists()) {
            registerAction(UNREGISTER, metaData);
        }
    }

    public void rollbackProgressCompleteAction(String action,
            EntryData metaData) {
        // Delegates to progressCompleteAction, which does nothing.
        progressCompleteAction(action, metaData);
    }

    public void allRollbackCompleteAction() {

    }

    @Override
    public void execute() throws InstallException {
    	// The same saved entry list is used in both modes; only the action differs.
    	if (!isUndo()) {
    		registerAction(REGISTER, getTaskEntryData()); 
    	}
    	else {
    		registerAction(UNREGISTER, getTaskEntryData()); 
    	}
    }

    public void installStartedAction() {
        
    }

    public void installCompletedAction() {
        
    }

    public void taskStartedAction(InstallationTask task) {
        
    }
    
    @Override
    public UninstallTarget getUninstallTarget() {
        return UninstallTarget.PREINSTALL;
    }
    
    public void setupAction(String action, EntryData metaData) {
        // Only "Checked" setup events whose metadata is present and flagged for registration are
        // saved for execute.
        if ("Checked".equals(action) && metaData != null && metaData.isRegister()) {
            log.info("File to register: " + metaData.getDestination());
            saveEntry(metaData);
        }
    }

    public void setupAction(String description) {
        
    }
}
