/*
 * Launches Ant through its launcher class in a separate Java process to run configuration and
 * install scripts, building the command line from global settings and the given product data.
 * runAntScript finds a picklist file, turns it through getPickList into a classpath of jar
 * directories passed as -lib, and builds the command twice: as one quoted string and as an
 * argument list. The list feeds a ProcessBuilder only when a securestrong install needs its
 * directories added to Path. runInstallAntScript builds only the string form. cfgJarList is shared
 * across calls, and both runners return -1 when launching throws.
 */
package com.ralnoro.ssn;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Configure
{
  /**
   * Directory classpath from the cfgwizard picklist, filled on the first cfgwizard run and reused
   * after that. It is appended to every other product's classpath, which therefore gets nothing
   * after the separator until cfgwizard has run.
   */
  private static String cfgJarList = "";
  
  /**
   * Run an Ant script.
   */
  public static int runAntScript(ProductData prodData, String antScript, String antLogFile, String propertyFile, 
                                 boolean retrySetting, String target)
  {
    int returnCode = -1;
    // The pause dialog comes before the no-harm check, so it shows even when nothing is launched,
    // in which case 0 is returned.
    if (Globals.g_pauseConfig)
    {
      CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), "Paused", "Paused", 1);
    }
    if (Globals.g_doNoConfigHarm)
      return 0;
    
    ArrayList<String> cmdArray = new ArrayList<String>();
    
    // set the Java command to use
    String javaCmd = null;
    if (Globals.g_scriptJREHome != null)
    {
      javaCmd = new File(Utils.buildJavaCommand(Globals.g_scriptJREHome)).getAbsolutePath();
    }
    else
    {
      javaCmd = new File(Utils.getJavaCommand()).getAbsolutePath();
    }
    // The list gets the raw path because ProcessBuilder passes each element as one argument; the
    // string form is then quoted so that a path with spaces stays one token.
    cmdArray.add(javaCmd);
    javaCmd = "\"" + javaCmd + "\"";

    String prodCode = prodData.getProdCode();
    
    //get picklist of jars
    String prodOrder = null;
    String prodDataLoc = "";
    File pickList = null;
    // order the product belongs to
    if (Globals.g_mode == 2 && Globals.g_cmtTask != 5 && prodData.getInstanceData() != null)
    {
      prodOrder = prodData.getInstanceData().getOrder();
    }
    else
    {
      prodOrder = Globals.g_order;
    }
    
    //Determine if a maintroot exists, if it does, then use the maintroot picklist jars to configure the new maint release, otherwise use default picklist
    ProductData maintData = Globals.g_deploymentData.getMaintenance(prodOrder, prodCode, Utils.getOS_Suffix(), "xx", true);
    if(maintData != null)
    {
      String maintDataDir = Globals.g_deploymentData.getSpsSkuDataDir(prodOrder, maintData.getSpsSku(), true);
      if(maintDataDir != null)
      {
          pickList = new File(maintDataDir, "picklist");
        
          if (pickList.isFile())
          {
            prodDataLoc = Utils.joinPath(maintDataDir, "picklist");
            Logging.log.fine("Maintenance picklist location=" + prodDataLoc);
          }
          else
          {
            Logging.log.fine("Maintenance picklist location not found=" + prodDataLoc);
          }
      }
    }
    
    if(prodDataLoc.length() == 0)
    {
      String spsSku = null;
      // In mode 2 with task 5 the SKU comes from the product in the global order rather than from
      // prodData; the result is <startup>/product_data/<sku>/picklist.
      if (Globals.g_mode == 2 && Globals.g_cmtTask == 5)
      {
        spsSku = Globals.g_deploymentData.getProduct(Globals.g_order, prodCode, true).getSpsSku();
      }
      else
      {
        spsSku = prodData.getSpsSku();
      }
        
      prodDataLoc = Utils.joinPath(Utils.joinPath(Globals.g_startupLocation, "product_data"), spsSku);
      
      prodDataLoc = Utils.joinPath(prodDataLoc, "picklist");
      Logging.log.fine("picklist Location=" + prodDataLoc);
    }
    
    String path = "";
    // cfgwizard gets only its own cached list; other products get their own list followed by it.
    // Example: own list "/x" plus cached "/c" gives "/x:/c" where the separator is a colon.
    if (prodCode.compareTo("cfgwizard") == 0)
    {
      if (cfgJarList.length() == 0)
      {
        cfgJarList = getPickList(prodDataLoc);
      }
      path = cfgJarList;
    }
    else
    {
      path = getPickList(prodDataLoc) + System.getProperty("path.separator") + cfgJarList;
    }
    
    Logging.log.fine("configuration classpath=" + path);
    
    String javaCmdArgs = null;
    // Heap choice: explicit g_javaOptions win, then 1024M when migrating on an OS other than 8,
    // else 512M. g_javaOptions goes into the list as one element.
    if (Globals.g_javaOptions != null)
    {
      javaCmdArgs = " " + Globals.g_javaOptions;
      cmdArray.add(Globals.g_javaOptions);
    }
    else if (Utils.getOS() != 8 && Globals.g_migrate)
    {
      javaCmdArgs = " -Xmx1024M";
      cmdArray.add("-Xmx1024M");
    }
    else
    {
      javaCmdArgs = " -Xmx512M";
      cmdArray.add("-Xmx512M");
    }
    javaCmdArgs += " -classpath \""
                   + new File(Globals.g_setupLocation, "ant-launcher.jar").getAbsolutePath()
                   + "\""
                   + " -Dant.home=\"" + Globals.g_setupLocation + "\""
                   + " org.apache.tools.ant.launch.Launcher";
    cmdArray.add("-classpath");
    cmdArray.add(new File(Globals.g_setupLocation, "ant-launcher.jar").getAbsolutePath());
    cmdArray.add("-Dant.home=" + Globals.g_setupLocation);
    cmdArray.add("org.apache.tools.ant.launch.Launcher");

    // Log levels 0 and 1 both give -verbose; any other level gives -debug.
    if (Globals.g_logLevel == 0)
    {
      javaCmdArgs += " -verbose";
      cmdArray.add("-verbose");
    }
    else if (Globals.g_logLevel == 1)
    {
      javaCmdArgs += " -verbose";
      cmdArray.add("-verbose");
    }
    else
    {
      javaCmdArgs += " -debug";
      cmdArray.add("-debug");
    }

    String configLevDir = Globals.g_configData.getProperty("config.lev.dir", null);
    String cfgwizUtil = null;
    // In mode 2 the Utilities directory comes from the SDM home of g_cmtSASHome and the newest
    // cfgwizard SKU; otherwise it comes from the SDM home of the SASHome preference and the
    // order's cfgwizard directory.
    if (Globals.g_mode == 2)
    {
      cfgwizUtil = new File(Utils.getSDMHome(Globals.g_cmtSASHome) + File.separator + "products" + File.separator
                            + Globals.g_deploymentData.getNewestSpsSku("cfgwizard", null, false).getSpsSku(),
                            "Utilities").getAbsolutePath();
    }
    else
    {
      cfgwizUtil = new File(Utils.getSDMHome(Globals.g_wizardData.getPreference("SASHome", "")),
                            Globals.g_deploymentData
                                 .getProductDir(Globals.g_order, "cfgwizard", true, false) + "/Utilities").getAbsolutePath();
    }

    // Get additional targets to run, if any
    String fullTarget = null;
    // Example: target "config" with cfgwizard.config.additionalTargets set to "a b" gives "config
    // a b", which the list form splits into three arguments, while config.target.name still gets
    // only "config".
    String additionalTargets = Globals.g_configData
        .getProperty("cfgwizard." + target + ".additionalTargets", "");
    if (additionalTargets.length() > 0)
    {
      fullTarget = target + " " + additionalTargets;
    }
    else
    {
      fullTarget = target;
    }

    // set up Ant parameters
    String container = Globals.g_configDefaults.getDefault("webappsrv.12byte", null);
    // the websphere BA and ND variants are passed on as plain websphere
    if (container != null && (container.equalsIgnoreCase("websphereba") || container.equalsIgnoreCase("webspherend")))
    {
      container = "websphere";
    }

    // Holds the same options in the same order as the list built below. A change to one needs the
    // matching change to the other, since the string is always passed to executeProcess and the
    // list only through a ProcessBuilder.
    String antCmdArgs = (propertyFile == null ? "" : " -Dconfiguration.properties.file=\"" + propertyFile + "\"")
                        + (antLogFile == null ? "" : " -Dant.log.file=\"" + antLogFile + "\"")
                        + (cfgwizUtil == null ? "" : " -Dinstall.cfgwizard.utilities.dir=\"" + cfgwizUtil + "\"")
                        + (target == null ? "" : " -Dconfig.target.name=\"" + target + "\"")
                        + (!retrySetting ? "" : " -Dwizard.retry=\"true\"")
                        + (antLogFile == null ? "" : " -l \"" + antLogFile + "\"")
                        + (path.length() == 0 ? "" : " -lib \"" + path + "\"")
                        + (antScript == null ? "" : " -f \"" + antScript + "\"")
                        + (configLevDir == null ? "" : " -Dbasedir=\"" + configLevDir + "\"")
                        + (container == null ? "" : " -Dwebappsrv.container.type=\"" + container + "\"")
                        + (fullTarget == null ? "" : " " + fullTarget);
    if (propertyFile != null) 
    {
      cmdArray.add("-Dconfiguration.properties.file=" + propertyFile);
    }
    if (antLogFile != null) 
    {
      cmdArray.add("-Dant.log.file=" + antLogFile);
    }
    if (cfgwizUtil != null) 
    {
      cmdArray.add("-Dinstall.cfgwizard.utilities.dir=" + cfgwizUtil);
    }
    if (target != null) 
    {
      cmdArray.add("-Dconfig.target.name=" + target);
    }
    if (retrySetting) 
    {
      cmdArray.add("-Dwizard.retry=true");
    }
    if (antLogFile != null) 
    {
      cmdArray.add("-l");
      cmdArray.add(antLogFile);
    }
    if (path.length() > 0) 
    {
      cmdArray.add("-lib");
      cmdArray.add(path);
    }
    if (antScript != null) 
    {
      cmdArray.add("-f"); 
      cmdArray.add(antScript);
    }
    if (configLevDir != null) 
    {
      cmdArray.add("-Dbasedir=" + configLevDir);
    }
    if (container != null) 
    {
      cmdArray.add("-Dwebappsrv.container.type=" + container);
    }
    if (fullTarget != null)
    {
      String[] targetList = fullTarget.split(" ");
      for (int i = 0; i < targetList.length; ++i)
        cmdArray.add(targetList[i]);
    }

    // execute the command
    String command = javaCmd + javaCmdArgs + antCmdArgs;
    Logging.log.info("CONFIGURE: Launching Ant script - " + command);
    try
    {
      ProcessBuilder processBuilder = null;
      // A ProcessBuilder is made only when installing on OS 1 with securestrong among
      // g_fullInstalls; every other case leaves it null.
      if (Globals.g_install)
      {
        if (Utils.getOS() == 1)
        {
          // see if securestrong is present
          String prodVer = null;
          boolean securestrongInstalled = false;
          // Stops at the first securestrong entry and takes its version for the registry lookup.
          for (int i = 0; (i < Globals.g_fullInstalls.length) && (!securestrongInstalled); i++)
          {
            if (Globals.g_fullInstalls[i].getProdCode().equalsIgnoreCase("securestrong"))
            {
              securestrongInstalled = true;
              prodVer = Globals.g_fullInstalls[i].getProdVersion();
            }
          }

          if (securestrongInstalled)
          {
            String path32bit = null;
            String path64bit = null;
            RegistryAccess registryAccess = null;
            try
            {
              registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
              // Each location is looked up for the installed version first and then for the
              // default entry, the 64-bit one only for the wx6 suffix. A registry failure is
              // logged and leaves the paths null.
              if (registryAccess != null && registryAccess.open())
              {
                path32bit = registryAccess.getInstallLoc("securestrong", prodVer, "win");
                if (path32bit == null)
                {
                  // fall back to the default version
                  path32bit = registryAccess.getInstallLoc("securestrong", "default", "win");
                }
                if (Utils.getOS_Suffix() == "wx6")
                {
                  path64bit = registryAccess.getInstallLoc("securestrong", prodVer, "wx6");
                  if (path64bit == null)
                  {
                    // fall back to the default version
                    path64bit = registryAccess.getInstallLoc("securestrong", "default", "wx6");
                  }
                }
              }
            }
            catch (Exception e)
            {
              Logging.logStackTrace(e);
            }
            finally
            {
              if (registryAccess != null)
              {
                registryAccess.close();
              }
            }

            // Directories already on Path are matched case-insensitively as whole entries, and
            // missing ones are appended. Example: Path P with the 64-bit directory missing and the
            // 32-bit one present becomes P, a separator, then the 64-bit directory.
            if ((path32bit != null) || (path64bit != null))
            {
              processBuilder = new ProcessBuilder((String[]) cmdArray.toArray(new String[0]));
              Map<String, String> env = processBuilder.environment();
              String oldPathEnv = env.get("Path");
              String newPathEnv = oldPathEnv;
              String paths[] = oldPathEnv.split(File.pathSeparator);
              
              boolean found64bitInPath = false;
              boolean found32bitInPath = false;
              if (path64bit != null)
              {
                for (int i = 0; i < paths.length; ++i)
                {
                  if (paths[i].equalsIgnoreCase(path64bit))
                    found64bitInPath = true;
                }
                if (!found64bitInPath)
                {
                  newPathEnv += File.pathSeparator + path64bit;
                }
              }
              if (path32bit != null)
              {
                found32bitInPath = false;
                for (int i = 0; i < paths.length; ++i)
                {
                  if (paths[i].equalsIgnoreCase(path32bit))
                    found32bitInPath = true;
                }
                if (!found32bitInPath)
                {
                  newPathEnv += File.pathSeparator + path32bit;
                }
              }
              
              // The builder is kept only if this holds; found32bitInPath stays false when
              // path32bit is null, so in that case it is always kept. Otherwise it is set to null
              // and executeProcess receives null for it.
              if ((Utils.getOS_Suffix() == "wx6" && !found64bitInPath) || !found32bitInPath)
              {
                // The working directory and the new Path are set only on a kept builder.
                processBuilder.directory(new File(Globals.g_setupLocation));
                env.put("Path", newPathEnv);
                Logging.log.info("New Path: " + newPathEnv);
  
  
                // Logs each argument of the builder on its own line, indented six spaces.
                List<String> cmdList = processBuilder.command();
                String logText = null;
                Iterator<String> it = cmdList.iterator();
                while (it.hasNext())
                {
                  if (logText == null)
                  {
                    logText = "      " + it.next();
                  }
                  else
                  {
                    logText += Globals.g_eol + "      " + it.next();
                  }
                }
              
                if (logText != null)
                {
                  Logging.log.info("CONFIGURE: Launching Ant script with ProcessBuilder:" + Globals.g_eol + logText);
                }
              }
              else
                processBuilder = null;
            }
          }
        }
      }
      // The command string is passed in every case; processBuilder is non-null only on the
      // securestrong path above. Any exception is logged and -1 is returned.
      returnCode = KitAction.executeProcess(command, Globals.g_tempLocation + File.separator + "antscript",
                                            Globals.g_tempLocation + File.separator + ".antlog",
                                            processBuilder);
    }
    catch (Exception e)
    {
      Logging.logStackTrace(e);
    }

    Logging.log.info("Return Code: " + returnCode);
    return returnCode;
  }

  /**
   * Run an Ant script.
   */
  public static int runInstallAntScript(String prodCode, String prodName, String prodVer,
                                        String prodCustVer, String prodMaint, 
                                        String prodSASRel, String orderEncoding,
                                        String antScript, String antLogFile, String propertyFile, 
                                        String target)
  {
    // Builds only the string form of the command, with a fixed 256M heap, and passes product
    // details to Ant as install.currprod.* properties; -1 remains if launching throws.
    int returnCode = -1;

    // set the Java command to use
    String javaCmd = null;
    if (Globals.g_scriptJREHome != null)
    {
      javaCmd = "\"" + new File(Utils.buildJavaCommand(Globals.g_scriptJREHome)).getAbsolutePath() + "\"";
    }
    else
    {
      javaCmd = "\"" + new File(Utils.getJavaCommand()).getAbsolutePath() + "\"";
    }
    
    String javaCmdArgs = " -Xmx256M"
                         + " -classpath \""
                         + new File(Globals.g_setupLocation, "ant-launcher.jar").getAbsolutePath()
                         + "\""
                         + " -Dant.home=\"" + Globals.g_setupLocation + "\""
                         + " org.apache.tools.ant.launch.Launcher";
    if (Globals.g_logLevel == 0)
    {
      javaCmdArgs += " -verbose";
    }
    else if (Globals.g_logLevel == 1)
    {
      javaCmdArgs += " -verbose";
    }
    else
    {
      javaCmdArgs += " -debug";
    }

    // set up Ant parameters
    String antSrcDir = new File(antScript).getParent();
    // The script's directory and the temp location become install.currprod.dir and temp.dir.
    String antTempDir = Globals.g_tempLocation;
    
    // Get additional targets to run if any
    String fullTarget = null;
    // Extra targets come from the install data under deploywiz.<target>.additionalTargets and are
    // appended after the target with a space.
    String additionalTargets = Globals.g_installData.getProperty("deploywiz." + target + ".additionalTargets", "");
    if (additionalTargets.length() > 0)
    {
      fullTarget = target + " " + additionalTargets;
    }
    else
    {
      fullTarget = target;
    }
    
    // zos.install.locale is added only for target install-nosubmit, and jre.home only for product
    // sasinstall when g_jreHome is set. sas.home is always passed, as an empty quoted value when
    // the SASHome preference is missing.
    String antCmdArgs = (propertyFile == null ? "" : " -Dinstall.properties.file=\"" + propertyFile + "\"")
                        + (antLogFile == null ? "" : " -Dant.log.file=\"" + antLogFile + "\"")
                        + (antLogFile == null ? "" : " -l \"" + antLogFile + "\"")
                        + (antScript == null ? "" : " -f \"" + antScript + "\"")
                        + (antSrcDir == null ? "" : " -Dinstall.currprod.dir=\"" + antSrcDir + "\"")
                        + (antTempDir == null ? "" : " -Dtemp.dir=\"" + antTempDir + "\"")
                        + (prodCode == null ? "" : " -Dinstall.currprod.12byte=\"" + prodCode + "\"")
                        + (prodVer == null ? "" : " -Dinstall.currprod.version=\"" + prodVer + "\"")
                        + (prodName == null ? "" : " -Dinstall.currprod.legalname=\"" + prodName + "\"")
                        + (prodCustVer == null ? "" : " -Dinstall.currprod.custversion=\"" + prodCustVer + "\"")
                        + (prodMaint == null ? "" : " -Dinstall.currprod.maintversion=\"" + prodMaint + "\"")
                        + (prodSASRel == null ? "" : " -Dinstall.currprod.sasrelease=\"" + prodSASRel + "\"")
                        + (orderEncoding == null ? "" : " -Dorder.encoding=\"" + orderEncoding + "\"")
                        + ("install-nosubmit".equals(target) ? " -Dzos.install.locale=\"" + Language.gs_SelectedLanguage + "\"" : "")
                        + ("sasinstall".equalsIgnoreCase(prodCode) && Globals.g_jreHome != null ? " -Djre.home=\"" + Globals.g_jreHome + "\"" : "")
                        + " -Dsas.home=\"" + Globals.g_wizardData.getPreference("SASHome", "") + "\""
                        + (Globals.g_sid == null ? "" : " -Dsid.file=\"" + Globals.g_sid.getFormattedSIDFile().getAbsolutePath() + "\"")
                        + (fullTarget == null ? "" : " " + fullTarget);
    // execute the command
    String command = javaCmd + javaCmdArgs + antCmdArgs;
    // Mode 2 logs the launch as a task, other modes as an install.
    if (Globals.g_mode == 2)
    {
      Logging.log.info("TASK: Launching Task script - " + command);
    }
    else
    {
      Logging.log.info("INSTALL: Launching Install script - " + command);
    }
    try
    {
      returnCode = KitAction.executeProcess(command, Globals.g_tempLocation + File.separator + "antscript",
                                            Globals.g_tempLocation + File.separator + ".antlog");
    }
    catch (Exception e)
    {
      Logging.logStackTrace(e);
    }

    Logging.log.info("Return Code: " + returnCode);
    return returnCode;
  }

  /**
   * Reads one jar name per line from the picklist, resolves each to the newest matching jar under
   * g_vjrHome, and returns their parent directories joined by the platform path separator. A
   * missing file yields an empty string, and names not found are logged and left out.
   */
  private static String getPickList(String prodDataLoc)
  {
    String jarList = "";
    File lf = new File(prodDataLoc);
    if (lf.exists())
    {
      try
      {
        BufferedReader in = new BufferedReader(new FileReader(lf));
        String sLine = in.readLine();
        while (sLine != null)
        {
          // Lines are joined with ';' and split again below, so empty lines and the trailing ';'
          // give no entries. Example: lines "a.jar" and "b.jar" give "a.jar;b.jar;", which splits
          // into two names and becomes "dirA:dirB" where the separator is a colon.
          jarList += sLine + ";";
          sLine = in.readLine();
        }
        in.close();
      }
      catch (FileNotFoundException e)
      {
        Logging.log.severe("Failed to File Not Found: " + prodDataLoc + ": " + e.getLocalizedMessage());
      }
      catch (IOException e)
      {
        Logging.log.severe("Failed to IO Exception for file: " + prodDataLoc + ": " + e.getLocalizedMessage());
      }
    }
    //locate the newest versions of all the jars in the picklist from path 
    String[] jarfiles = jarList.split(";");
    jarList = "";
    for (int i = 0; i < jarfiles.length; i++)
    {
      if (jarfiles[i].length() > 0)
      {
        File temp = SearchFile.FindNewestJar(jarfiles[i], Globals.g_vjrHome, true);
        if(temp != null)
        {
        	// The jar's directory, not the jar itself, goes on the list.
        	jarList += temp.getParent();
	        if (i != jarfiles.length - 1)
	        {
	          jarList += System.getProperty("path.separator");
	        }
        }
	    else{
	    	Logging.log.warning(jarfiles[i] + " was not found in " + Globals.g_vjrHome);
	    }
      }
    }

    return jarList;
  }
}
