/*
 * Manages Windows restart state through registry calls and a native shutdown. It reads pending
 * file-rename operations, registers setup.exe under the Run key so it starts again at logon, sets
 * and later undoes the Winlogon automatic-logon values, and triggers a shutdown. Every method does
 * nothing when Utils.getOS() is not 1, and returns null or false where it returns a value. Each
 * registry access picks the 32-bit or Wow64 API by comparing JNIUtils.getWindowsPlatform() with
 * "win". setUserInfo backs up the values it overwrites under prefixed names, and
 * restoreOrgUserInfo reads those backups, so restoring depends on setUserInfo having run first.
 */
package com.ralnoro.ssn;

import com.ralnoro.tools.deployjni.JNIUtils;
import com.ralnoro.tools.deployjni.saswin.SASWinAPI;
import com.ralnoro.tools.deployjni.winregistry.WinRegAPI;

public class Reboot{

  private String pendingRebootKey = "SYSTEM\\CurrentControlSet\\Control\\Session Manager";
  private String pendingRebootName = "PendingFileRenameOperations";

  private String runKey = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Run";
  private String restartSDWkey = "SASSystemPrep";
  
  private String regWinLogon = "SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion\\Winlogon";
  private String defDomainName = "DefaultDomainName";
  private String defUserName = "DefaultUserName";
  private String defPassword = "DefaultPassword";
  private String AutoAdminLogon = "AutoAdminLogon";
  /**
   * Prefix for backup value names; for example, DefaultUserName is backed up as
   * sas_DefaultUserName.
   */
  private String PREX = "sas_";
    
  String getRebootPendingValue(){
    String value = null;

    if ( Utils.getOS() != 1){
      return null;
    }

    // The value is returned as given by getWinRegMultiStrValue and is also logged at fine level.
    value = WinRegAPI.getWinRegMultiStrValue(JNIUtils.getWindowsPlatform(), 
					     8, 
					     pendingRebootKey, pendingRebootName);
    Logging.log.fine("Registry pending reboot value=" + value);

    return value;
  }

  public void setRestartSDW(){
    if ( Utils.getOS() == 1){
      // With options "-silent" and g_order 3, the command becomes the setup.exe path followed by "
      // -silent -order 3". If the options already contain "-order", they are passed unchanged. If
      // there are no options, the command is only the path and no order is added.
      String cmd = Utils.joinPath(Globals.g_startupLocation, "setup.exe");
      String myoption = Globals.g_restartCommandOptions; 
      if ( myoption != null && myoption.length() > 0){
	cmd = cmd + " " + Globals.g_restartCommandOptions;
	if ( myoption.indexOf("-order") == -1 ){
	  cmd = cmd + " -order " + Globals.g_order;
	}
      }
      setRestartCmd(runKey, restartSDWkey, cmd);
      String logEntry = "Information for restarting:\n"
	+ "   registry key:   " + runKey + "\n"
	+ "   registry value: " + restartSDWkey + "\n"
	+ "   command:        " + cmd;
      Logging.log.info(logEntry);
    }
  }

  /**
   * Removes the Run value written by setRestartSDW; any exception is logged, not thrown.
   */
  void removeRestartSDWCmd(){

    if ( Utils.getOS() == 1){
      try{
	if ( JNIUtils.getWindowsPlatform() == "win"){
	  WinRegAPI.DelRegKeyValue(8, 
                                   runKey, restartSDWkey);
        }
        else{
	  WinRegAPI.DelRegKeyValue64(8, 
                                     runKey, restartSDWkey);
        }
      }
      catch(Exception e){
	e.printStackTrace();
	Logging.logStackTrace(e);
      }
    }
  }

  /**
   * Exceptions are logged and swallowed, so callers such as setRestartSDW log the restart
   * information even when the write failed.
   */
  private void setRestartCmd(String regKey, String regName, String cmd){
    
    if ( Utils.getOS() == 1){
      try{
	if ( JNIUtils.getWindowsPlatform() == "win"){
	  WinRegAPI.SetRegValue32(8,
				  regKey, regName, cmd, 
				  109);
	}
	else{
	  WinRegAPI.SetRegValueWow64(8, 
				     regKey, regName, cmd, 
				     109);
	}
      }
      catch( Exception e ) {
	e.printStackTrace();
	Logging.logStackTrace(e);
      }
    }
  }

  /**
   * Only non-empty arguments are written, while AutoAdminLogon is always set to "1". Each call
   * reassigns valid, so the result reflects only the AutoAdminLogon write.
   */
  boolean setUserInfo(String domainNameValue, String userNameValue,
                      String passwordValue) {
    boolean valid = false;
    if ( Utils.getOS() != 1){
      return false;
    }

    if ( domainNameValue != null && domainNameValue.length() > 0){
      valid = regValueSetSave(8, 
			      regWinLogon, defDomainName, domainNameValue);
    }

    if ( userNameValue != null && userNameValue.length() > 0){
      valid = regValueSetSave(8, 
			      regWinLogon, defUserName, userNameValue);
    }

    if ( passwordValue != null && passwordValue.length() > 0){
      valid = regValueSetSave(8, 
			      regWinLogon, defPassword, passwordValue);
    }
    else{
      Logging.log.info("password registry is empty or null");
    }
    valid = regValueSetSave(8, 
			    regWinLogon, AutoAdminLogon, "1");
    return valid;
  }

  // Keeps an existing value under a prefixed name before writing the new one.
  private boolean regValueSetSave(int key, String subKey, 
				  String valueName, String value){
    boolean valid = false;
    if ( Utils.getOS() != 1){
      return false;
    }

    try{
      if ( JNIUtils.getWindowsPlatform() == "win"){
	String oldValue = WinRegAPI.getWinRegValue32(key, subKey, valueName);
	// A backup is written only when the old value is non-empty and differs from the new one. If
	// the old value was "a" and the new one is "b", then sas_X becomes "a" and X becomes "b". If
	// they were equal, no backup exists, and a later restore deletes X instead.
	if ( oldValue != null && oldValue.length() > 0 && !oldValue.equals(value)){
	  String altkeyName = PREX + valueName;
	  WinRegAPI.SetRegValue32(key, subKey, altkeyName, oldValue, 
				  109);
	}
	valid = WinRegAPI.SetRegValue32(key,subKey, valueName, 
					value, 109);
      }
      else{
	String oldValue = WinRegAPI.getWinRegValueWow64(key, subKey, valueName);
	if ( oldValue != null && oldValue.length() > 0 && !oldValue.equals(value)){
	  String altkeyName = PREX + valueName;
	  WinRegAPI.SetRegValueWow64(key, subKey, altkeyName, oldValue, 
				     109);
	}
	valid = WinRegAPI.SetRegValueWow64(key, subKey, valueName, 
					   value, 109);
      }
      // Only the main write decides the result; the result of the backup write is ignored.
      return valid;
    } 
    catch( Exception e ) {
      e.printStackTrace();
      Logging.logStackTrace(e);
      return false;
    }
  }

  /**
   * All four values are restored even if setUserInfo skipped some, so values that have no backup
   * are deleted. The returned flag comes from the AutoAdminLogon step alone.
   */
  boolean restoreOrgUserInfo(){
    boolean valid = false;

    if ( Utils.getOS() == 1){
      valid = restoreOrgRegKeyValue(8, 
				    regWinLogon, defDomainName);
      valid = restoreOrgRegKeyValue(8, 
				    regWinLogon, defUserName);
      valid = restoreOrgRegKeyValue(8, 
				    regWinLogon, defPassword);
      valid = restoreOrgRegKeyValue(8, 
				    regWinLogon, AutoAdminLogon);
    }
    return valid;
  }

  // Puts back a saved prefixed value, or deletes the value if none was saved.
  private boolean restoreOrgRegKeyValue(int key, String subKey, String valueName){
    boolean valid = false;
    if ( Utils.getOS() != 1){
      return false;
    }
    try{
      if ( JNIUtils.getWindowsPlatform() == "win"){
	String value = WinRegAPI.getWinRegValue32(key, subKey, 
						  PREX + valueName);
	// If sas_X is "a", X is set to "a" and sas_X is removed. If there is no backup, X is deleted
	// and valid stays false, even when the delete succeeds.
	if ( value != null && value.length() > 0){
	  valid = WinRegAPI.SetRegValue32(key, subKey, 
					  valueName, value, 
					  109);
	  WinRegAPI.DelRegKeyValue(key, subKey, 
				   PREX + valueName);
	}
	else{
	  WinRegAPI.DelRegKeyValue(key,subKey, valueName);
	}
      }
      else{
	String value = WinRegAPI.getWinRegValueWow64(key, subKey, 
						     PREX + valueName);
	if ( value != null && value.length() > 0){
	  valid = WinRegAPI.SetRegValueWow64(key, subKey, valueName, value,
					     109);
	  WinRegAPI.DelRegKeyValue64(key, subKey, PREX + valueName);
	}
	else{
	  WinRegAPI.DelRegKeyValue64(key, subKey, valueName);
	}
      }
      return valid;
    } 
    catch( Exception e ) {
      e.printStackTrace();
      Logging.logStackTrace(e);
      return false;
    }
  }  

  boolean setReboot(){
    boolean flag = false;

    if ( Utils.getOS() != 1){
      return false;
    }

    // Returns the native call's result unchanged; only the log message differs between success and
    // failure.
    flag = SASWinAPI.SystemShutdown();

    if ( flag ){
      Logging.log.info("System shutting down now.");
    }
    else{
      Logging.log.info("JNI shutdown call failed.");
    }

    return flag;
  }

}
