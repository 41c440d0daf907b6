package com.ralnoro.ssn;

import com.ralnoro.tools.deployjni.JNIUtils;
import com.ralnoro.tools.deployjni.saswin.SASWinAPI;
import com.ralnoro.tools.deployjni.winregistry.WinRegAPI;

/*
 * The Reboot object has the knowledge
 * of locating the "PendingFileRenameOperations" value
 * indicating the SDW has forced a reboot to perform
 * a file rename operation after the current reboot completes.
 * 
 * Also sets the command used to restart the SDW after a reboot.
 */
public class Reboot
{
	    
	// Windows Session Manager key
	private String pendingRebootKey = "SYSTEM\\CurrentControlSet\\Control\\Session Manager";
	// Location of "MULTI_SZ" value PendingFileRenameOperations
	//	indicating SDW has done a file replacement.
	private String pendingRebootName = "PendingFileRenameOperations";
		
	// Registry Run Once key
	private String runOnceKey   = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\RunOnce";	
	private String restartSDWkey = "SASSystemPrep";
	
	/*
	 * Get Pending Reboot Value (if it exists)
	 */
	String getRebootPendingValue()
	{
		String value = null;
		
		// only works with Windows platform
		if ( Utils.getOS() == Utils.OS_WINDOWS )
		{
			
			//Test to see if Pending Reboot entry exists (will be null if not)
		    value = WinRegAPI.getWinRegMultiStrValue(JNIUtils.getWindowsPlatform(), WinRegAPI.HKEY_LOCAL_MACHINE,
                    pendingRebootKey, pendingRebootName);
		    Logging.log.fine("Registry pending reboot value=" + value);
	    } 
		
		return value;
	}
	
	/*
	 * Set the Restart value in the Registry for this SDW run.
	 */
	public void setRestartSDW()
	{		

		// only works with Windows platform
		if ( Utils.getOS() == Utils.OS_WINDOWS)
		{
	        
	        // The path is quoted so a startup folder with spaces still runs as one command.
	        String cmd = "\"" + Utils.joinPath(Globals.g_startupLocation, "setup.exe") + "\"";
	        String myoption = Globals.g_restartCommandOptions;
	        
	        if (myoption != null && myoption.length() > 0)
	        {
	            cmd += " " + Globals.g_restartCommandOptions;
	            // An order option is added only when the restart options do not already carry one,
	            // so it is never given twice.
	            if (myoption.indexOf("-order") == -1)
	            {
	                cmd += " -order " + Globals.g_order;
	            }
	        }
	        
	        // The restart is marked as a re-entry only when home status is known and no updates
	        // are required.
	        if (Globals.g_sasHomeStatus != null && !Globals.g_sasHomeStatus.updatesRequired())
	        {
	            cmd += " -reentry";
	        }
	        setRestartCmd(runOnceKey, restartSDWkey, cmd);
	        
	        String logEntry = "Information for restarting:" + 
	            '\n' + "   registry key:   " + runOnceKey + 
	            '\n' + "   registry value: " + restartSDWkey + 
	            '\n' + "   command:        " + cmd;
	        Logging.log.info(logEntry);
		}
		
		return;
	}
	
	/*
	 * Place restart SDW command in the Run Once key
	 * so SDW will restart itself automatically.
	 */
	private void setRestartCmd(String regKey, String regName, String cmd)
	{
		// only works with Windows platform
		if ( Utils.getOS() == Utils.OS_WINDOWS)
		{
			try
			{
				// Compared by value, so the 32-bit platform name selects the 32-bit
				// registry calls. Otherwise the WOW64 calls are used.
				if ("win".equals(JNIUtils.getWindowsPlatform()))
				{
				    WinRegAPI.CreateRegKey32(WinRegAPI.HKEY_LOCAL_MACHINE, regKey);
				    WinRegAPI.SetRegValue32(WinRegAPI.HKEY_LOCAL_MACHINE, regKey, regName, cmd,
				            WinRegAPI.REG_SZ);
				}
				else
				{
				    WinRegAPI.CreateRegKeyWow64(WinRegAPI.HKEY_LOCAL_MACHINE, regKey);
				    WinRegAPI.SetRegValueWow64(WinRegAPI.HKEY_LOCAL_MACHINE, regKey, regName, cmd,
				            WinRegAPI.REG_SZ);
				}
                
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Logging.logStackTrace(e);
			}
		}
		return;
	}
	    
	/**
	 * The arguments are not used. The result is true only on the Windows platform.
	 */
	boolean setUserInfo(String domainNameValue, String userNameValue, String passwordValue)
	{
		boolean  valid = true;
		
		// only works with Windows platform
		if ( Utils.getOS() != Utils.OS_WINDOWS)
		{
			// Cannot perform reboot, so return that none is needed.
			valid = false;
		}
		
		return valid;
	}
	
	boolean restoreOrgUserInfo()
	{
		boolean  valid = false;
		
		// only works with Windows platform
		if ( Utils.getOS() != Utils.OS_WINDOWS)
		{
			// Cannot perform reboot, so return that none is done.
			return valid;
		}
        
		return true;		
	}
	
	boolean setReboot()
	{
		boolean  flag = false;
		
		// only works with Windows platform
		if ( Utils.getOS() != Utils.OS_WINDOWS)
		{
			// Cannot perform reboot, so return that none is done.
			return false;
		}
		
		// Returns true only if the shutdown request was accepted. Logging happens after the call.
		flag = SASWinAPI.SystemShutdown();
	    		
		if (flag)
	    {
	        Logging.log.info("System shutting down now.");
	    }
		else
	    {
	        Logging.log.info("JNI shutdown call failed.");
	    }
		return flag;
	}
}
