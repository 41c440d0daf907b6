/*
 * Installs a spreadsheet add-in by finding the Office install root in the registry, writing an
 * .ini file under ProductHome, running a registration utility, copying an .xla file into the
 * Office library folder and enabling it there. preExecute fills productVersionExcelaccf and
 * msOfficeLocation, which execute and rollback both use to build their commands and paths, so it
 * has to run first. On undo, preExecute calls rollback itself and execute returns at once.
 * rollback disables the add-in if the file is present, then runs the utility in uninstall mode.
 */
package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.deployjni.JNIUtils;
import com.ralnoro.tools.deployjni.winregistry.WinRegAPI;
import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.WindowsRegistry;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class ConfigureExcelAccfTask extends InstallationTask
{
    private static ConfigureExcelAccfTask _configureExcelAccfTask = null;
    /**
     * Two-character suffix taken from ProductVersion in preExecute and appended after INSTALL or
     * UNINSTALL in the utility command.
     */
    private String productVersionExcelaccf= "";

    WindowsRegistry _winRegLog = null;
    /**
     * Path value of the Office Common InstallRoot key; it stays null when neither the 14.0 nor the
     * 12.0 Excel key is found.
     */
    private String msOfficeLocation = null;
    private String strLibrary=null;
    public static char quote = '\"';
   
    public ConfigureExcelAccfTask () {
        _configureExcelAccfTask = this;
         _winRegLog = new WindowsRegistry();
         // Localized name of the library subfolder, falling back to the English bundle when the
         // localized text is null or empty.
         strLibrary=getBundle().messageString("ConfigureExcelAccfTask.LibraryName");
         if((strLibrary== null)|| (strLibrary.length() == 0) )
         {
             strLibrary=getEnBundle().messageString("ConfigureExcelAccfTask.LibraryName");
         }
}

    public String descriptionForLog() {
        return "Financial Mgmt Add-in Excel";
    }

    @Override
    public void preExecute() throws Exception {
    	 /* this section of code is to check for the version of ms-office */

        String excelaccfVersion = "";
        excelaccfVersion = getController().getProperty("ProductVersion");
        // Takes the characters at index 0 and 2, skipping the separator, so "4.3" yields "43"; a
        // version shorter than three characters throws StringIndexOutOfBoundsException.
        productVersionExcelaccf= productVersionExcelaccf + excelaccfVersion.charAt(0);
        productVersionExcelaccf= productVersionExcelaccf + excelaccfVersion.charAt(2);


    	 String missingLib = "";
         String subExcelKey = "SOFTWARE\\Microsoft\\Office\\14.0\\Excel\\InstallRoot";
         String subCommonKey= "SOFTWARE\\Microsoft\\Office\\14.0\\Common\\InstallRoot";

         String valueName="Path";

         int hKey = WinRegAPI.HKEY_LOCAL_MACHINE;

         // The 14.0 Excel key is checked in the 64-bit view first, then the 32-bit view; in both
         // cases the location is read from the Common key, not the Excel key.
         if (WinRegAPI.isWindowsRegistryKey64(WinRegAPI.HKEY_LOCAL_MACHINE, subExcelKey)==true)
        {

            msOfficeLocation = WinRegAPI.getWinRegValueWow64(hKey, subCommonKey, valueName);
           
        }
        else if (WinRegAPI.isWindowsRegistryKey32(WinRegAPI.HKEY_LOCAL_MACHINE, subExcelKey)==true)
        {
            msOfficeLocation = WinRegAPI.getWinRegValue32(hKey, subCommonKey, valueName);
       
        }
        else 
        {
        	 // The 12.0 fallback is checked only in the 32-bit registry view.
        	 subExcelKey = "SOFTWARE\\Microsoft\\Office\\12.0\\Excel\\InstallRoot";
             subCommonKey= "SOFTWARE\\Microsoft\\Office\\12.0\\Common\\InstallRoot";
        	
             if (WinRegAPI.isWindowsRegistryKey32(WinRegAPI.HKEY_LOCAL_MACHINE, subExcelKey)==true)
             {
                 msOfficeLocation = WinRegAPI.getWinRegValue32(hKey, subCommonKey, valueName);
            
        }
        }

    	
        // Handle Uninstall
        if (isUndo() ) {
            // Undo work happens here, before the JNI library check below, so that check and the
            // setup notice are skipped on uninstall.
            rollback();
            return;
        }

     // Check that WinRegAPI is loaded
        if (! JNIUtils.libraryLoaded(JNIUtils.JNI_LIB_BASE, WinRegAPI.libNames)) {
            missingLib = JNIUtils.getJniLib(WinRegAPI.libNames);
            throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, null,
                    _bundle.messageString("Shared.MissingJNILib", missingLib),
                    "Unable to load library:  " + missingLib, null);
        }

    
        // Notify Setup
        notifySetup("Installing ExcelAccf");
    }

    @Override
    public void execute() throws InstallException
    {
    	if (isUndo() ) {
            return;
        }
    	
    	log.info("Configuring SAS Financial Mgmt Add-in Excel");
        // create the file
        try {
        // FileWriter replaces any existing file of this name, and the text written ends without a
        // final newline.
        File script = new File(resolveProperty("${ProductHome}\\SASSolutionsOfficeClient.ini"));
        String line=null;
        FileWriter  writer =new FileWriter(script); 
       
        line =";------------------------------------------------------------------------;";
        line+=("\n");
        line +="; URL or path for EnvironmentFactory.xml                                 ;"; 
        line+=("\n");
        line +=";------------------------------------------------------------------------;";
        line+=("\n");
        line +="[Environment Factory]";
        line +=("\n");  
        line+=Controller.installProperties.getProperty("soltnsoffint.servers.file").concat("/SASConfig/EnvironmentFactory.xml");
        log.info("ExcelAccf: "+line);
        writer.write(line);
        writer.close();
        // Registers the generated .ini for removal at uninstall.
        deleteAtUninstall(script, getTarget());
        }
        catch (IOException e){
        		e.printStackTrace();
                log.warn("Error writing SASSolutionsOfficeClient.ini file ");
        		
            }
      log.info("Created SASSolutionsOfficeClient.ini file");
      String command = "";
      //Register the FMRegisterUtility.exe
      command = resolveProperty(quote+"${ProductHome}\\FMRegisterUtility.exe"+ quote + " INSTALL" + productVersionExcelaccf);
      command = command.concat(" silent");
      TaskHelper.executeCommand(command);
      
      String srcFile = Controller.defaultController().getProperty("ProductHome") + "\\SAS Financial Management Functions.xla";
	  String tarFile = msOfficeLocation + "\\" + strLibrary+"\\SAS Financial Management Functions.xla";
	  
      // Unlike the .ini write, a failed copy stops the install with an unrecoverable error.
      try {
  		getController().getFS().copyFile(srcFile, tarFile);
  	} catch (IOException e) {
  		throw new InstallException(
  				InstallException.UNRECOVERABLE_SYSTEM_ISSUE,
  				this,
  				getBundle().messageString("InstallationTask.CopyFileError",
  						srcFile, tarFile),
  				getEnBundle().messageString(
  						"InstallationTask.CopyFileError", srcFile,
  						tarFile), e);
  	}    

      String fileToLoad = null;
	  // The enable step runs only when a file exists at this path; the tool receives it quoted
	  // after "enable@".
	  fileToLoad = msOfficeLocation+strLibrary+"\\SAS Financial Management Functions.xla";
	  File f=new File(fileToLoad);
	  if(f.exists())
		{
		  command = resolveProperty(quote+"${ProductHome}\\ExcelAddInTool.exe"+quote+" enable@"+quote+fileToLoad+quote);
	      TaskHelper.executeCommand(command);
		}
	  
    }
    
    @Override
    public void postExecute() throws Exception {
       
    }

    @Override
    public void retry() throws InstallException {
        
    }

    @Override
    public void rollback() throws InstallException {
     
    	String fileToUnload = null;
  	    // Built the same way as the path enabled in execute, so that disable targets the same
  	    // file.
  	    fileToUnload = msOfficeLocation+strLibrary+"\\SAS Financial Management Functions.xla";
  	    File f=new File(fileToUnload);
  	  	    
  	    if(f.exists())
  	  		{
  	    		String command = resolveProperty(quote+"${ProductHome}\\ExcelAddInTool.exe"+quote+" disable@"+quote+fileToUnload+quote);
  	    		TaskHelper.executeCommand(command);
  	  		}
  	    
        // Runs even when the add-in file was not found, using the suffix that preExecute computed.
        String command = resolveProperty(quote + "${ProductHome}\\FMRegisterUtility.exe" + quote + " UNINSTALL" + productVersionExcelaccf);
        command = command.concat(" silent");
        TaskHelper.executeCommand(command);
    }
}
