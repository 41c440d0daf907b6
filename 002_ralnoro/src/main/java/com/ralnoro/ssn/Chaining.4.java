package com.ralnoro.ssn;

import com.ralnoro.ssn.install.GroovyInstallTask;
import com.ralnoro.ssn.utils.GroovyLauncher;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.SwingUtilities;

/**
 * Worker thread that runs each product's install, update or configuration step in turn; Swing
 * timer calls go through invokeLater because this code runs off the event thread.
 */
public class Chaining extends Thread
{
    private boolean m_uninstallDataAdded = false;
	private String m_antLog = "";
	private boolean m_abort = false;
	private boolean m_configDataSaved = false;
	private boolean m_installDataSaved = false;
	private PanelExecute m_panelExecute = null;
	private ProductData m_currentProdData = null;
	private RegistryAccess m_registryAccess = null;
	private boolean startedMetadataServerOnce = false;

	/**
	 * Launches the current product step (install, update, post-process or configuration) and returns its result code.
	 */
	private int launchInstall( String startupLocation, String antTarget, boolean retrySetting )
	{
		int retVal = 0;
		m_antLog = "";
		
		String antPlatformLogStr = m_currentProdData.getPlatform();
		if( antPlatformLogStr!=null && !antPlatformLogStr.isEmpty() )
			antPlatformLogStr = "_" + antPlatformLogStr;
		else
			antPlatformLogStr = "";
		
		File defaultLogDir;
        if( Globals.g_mode == 2 )
            defaultLogDir = new File( Globals.g_cmtSASHome, "InstallMisc/InstallLogs" );
        else
            defaultLogDir = new File( Globals.g_wizardData.getPreference( "SASHome", "" ), "InstallMisc/InstallLogs" );
		
		
		String chainingRef = m_currentProdData.getChainingRef( false );
		// Display any HTML instructions
		if( chainingRef != null && ( chainingRef.toLowerCase().endsWith(".html") ||
				chainingRef.toLowerCase().endsWith(".htm") ) )
		{	
			String fullExe = Utils.joinPath( startupLocation, chainingRef );
			
			if( m_panelExecute.showOEMDialog(m_currentProdData.getProdCode(), fullExe) )
				retVal = 0;
			else
				retVal = -1;
		}
		else
		{	
			// Start Timer for interactive installs
			ProductData pd = m_currentProdData;
			String installRef = null;
	        if( pd != null ){
	            installRef = pd.getInstallRef(pd.isInteractive());
	        	// The countdown timer for an install.xml-driven package is started only if
	        	// startTimerForITPackage agrees; every other package starts it unconditionally
	        	// unless quiet. The matching stop at the end of the method uses a similar test, so
	        	// the start and stop conditions must be changed together.
	        	if( Globals.g_cmtTask != 28 && ( installRef == null || installRef.toLowerCase().endsWith("install.xml")) && pd.getType() != 0 && Globals.g_cmtTask != 41 && Globals.g_cmtTask != 40 && pd.getType() != 4 ){
	        		if( startTimerForITPackage(pd) && !Globals.g_quietMode ){
	        			SwingUtilities.invokeLater( new Runnable() { public void run() { m_panelExecute.startTimer(); } } );
	        		}
	        	}
	        	else if( !Globals.g_quietMode ){	
	        			SwingUtilities.invokeLater( new Runnable() { public void run() { m_panelExecute.startTimer(); } } );
	        	}
	        }
			
	        // In mode 2 with install targets, everything except type 5 goes through a registry
	        // lookup and then either the IT target or the deploywiz script. Types 2 and 5
	        // otherwise fall to the configuration branch at the bottom.
	        if( Globals.g_mode == 2 && m_currentProdData.getType() != 5 && Globals.g_cmtTask != 54 && Globals.g_cmtInstallTargets != null )
			{
	        	if( !Globals.g_quietMode ){
					SwingUtilities.invokeLater( new Runnable() { public void run() { m_panelExecute.startTimer(); } } );
	        	}

	        	// An abort requested before this point returns -1 without touching the registry or
	        	// running any script.
	        	if( m_abort )
				{
					retVal = -1;
				}
				else
				{
					String prodCode = m_currentProdData.getProdCode();
					String prodVer = m_currentProdData.getProdVersion();
					String platform = m_currentProdData.getPlatform();
                    String installDir = null;
 
                    // The lookup falls back to the "default" version key when no version-specific
                    // install location is recorded. The result is published as
                    // <prodCode>.install.dir for the scripts that follow.
                    if (m_registryAccess != null && m_registryAccess.open()) {
                        if (platform != null) {
                            installDir = m_registryAccess.getInstallLoc(prodCode, prodVer, platform);
                            if (installDir == null)
                                installDir = m_registryAccess.getInstallLoc(prodCode, "default", platform);
                        } else {
                            installDir = m_registryAccess.getInstallLoc(prodCode, prodVer);
                            if (installDir == null)
                                installDir = m_registryAccess.getInstallLoc(prodCode, "default");
                        }

                        // get JRE home
                        if (Globals.g_jreHome == null) {
                            ProductData prodData = Globals.g_deploymentData.getProduct(Globals.g_order, "javaruntime", true);
                            if (prodData != null) {
                                String jreDir = m_registryAccess.getInstallLoc("javaruntime", Globals.g_majorReleaseVersion);
                                if (jreDir != null)
                                    Globals.g_jreHome = jreDir;
                            }
                        }
                        m_registryAccess.close();
						if( installDir != null ) Globals.g_installData.setProperty( prodCode + ".install.dir", installDir );
						Logging.log.fine( prodCode + ".install.dir=" + installDir );
                    }
					
					
					if (Globals.g_cmtRunITTarget)
					{
						if( "installtool".equalsIgnoreCase(m_currentProdData.getProdCode()) )
						{
							try
							{	
								m_panelExecute.hideOverallProgress();
								retVal = new InstallToolConnector().postProcess();
							}
							catch( Exception e )
							{
								Logging.logStackTrace( e );
								retVal = -1;
							}
						}
						else
						{					
							retVal = KitAction.kitClickAction( m_currentProdData, startupLocation, false );
						}
					}
					else
					{
						// The script path comes from deploywiz.<antTarget>.script.file in the
						// install defaults and may contain properties that are resolved here. A
						// missing file yields -1.
						String script = Globals.g_installDefaults.getDefault("deploywiz." + antTarget + ".script.file", "");
						
				 		if( PropertyRules.containsProperty(script) )
				 			script = PropertyRules.resolveProperties( script, 1 );
				 		
				 		Logging.log.finer( "Chaining::launchInstall() Finding script: " + script );
				 		File scriptFile = new File( script );
					 	if( scriptFile.isFile() )
					 	{
					 		// temporarily save install.properties
					 		Globals.g_installData.makeTemporary();
					 		Globals.g_installData.save();
					 		
							String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date());
							String logDir = Globals.g_installDefaults.getDefault("deploywiz." + antTarget + ".log.dir", null);
							File antLogFile = null;
							if( logDir!=null ){
								if( PropertyRules.containsProperty(logDir) )
									logDir = PropertyRules.resolveProperties( logDir, 1 );
						    
								// Log name pattern:
								// <prodCode>[_<platform>]_<antTarget>_<yyyy-MM-dd-HH.mm.ss>.log.
								// m_antLog remembers it so the caller can point at the log after a
								// failure.
								antLogFile = new File(logDir, prodCode + antPlatformLogStr + "_" + antTarget + "_" + timeStamp + ".log");
							}else{
								antLogFile = new File(defaultLogDir, prodCode + antPlatformLogStr + "_" + antTarget + "_" + timeStamp + ".log");
							}
							m_antLog = antLogFile.getAbsolutePath();
					 		
					 		
							if( script.endsWith(".groovy" ) )
							{
								try
								{
									Logging.log.finer( "Chaining::launchInstall() Found groovy script: " + script );
									java.lang.Object groovyInstance = null;
									
									// On OS code 8 no Groovy runtime is used; only the two named
									// scripts map to precompiled classes, and any other .groovy
									// script leaves the instance null and fails below with -1.
									if( Utils.getOS() == 8 )
									{
										String scriptClassName = null;
										if( script.endsWith("ConfigAgentCredentials.groovy") )
											scriptClassName = "com.ralnoro.ssn.install.ConfigAgentCredentials";
										else if( script.endsWith("PushAgentMetadata.groovy") )
											scriptClassName = "com.ralnoro.ssn.install.PushAgentMetadata";
										
										if( scriptClassName != null )
										{
											Logging.log.finer( "Chaining::launchInstall() On MVS loading Java class " + scriptClassName );
											groovyInstance = Class.forName( scriptClassName ).newInstance();
										}
									}
									else
									{
										GroovyLauncher groovyLauncher = GroovyLauncher.getDefaultGroovyLauncher();
										groovyInstance = groovyLauncher.constructGroovyInstance( scriptFile );
									}
									// Anything that is not a GroovyInstallTask, including a null
									// instance, is reported and returns -1 rather than throwing.
									if( groovyInstance instanceof GroovyInstallTask )
									{
										Logging.log.finer( "Chaining::launchInstall() Constructed GroovyInstallTask from: " + script );
										
										GroovyInstallTask installTask = (GroovyInstallTask)groovyInstance;
										installTask.init( Globals.g_installData, m_currentProdData );
										installTask.setLogger( Logging.log );
									
										Logging.log.finer( "Chaining::launchInstall() Launching GroovyInstallTask from: " + script );
										retVal = installTask.execute( antTarget );
										Logging.log.finer( "Chaining::launchInstall() Finished executing GroovyInstallTask from: " + script );
									}
									else
									{
										Logging.log.severe( "Chaining::launchInstall() This groovy class does not implement GroovyInstallTask: " + script );
										retVal = -1;
									}

								}
								catch( Exception e )
								{
									Logging.logStackTrace(e);
									retVal = -1;
								}
								
							}
							else
							{												
								retVal = Configure.runInstallAntScript(prodCode, m_currentProdData.getProdName(), prodVer,
										m_currentProdData.getProdCustVersion(), m_currentProdData.getProdMaint(),
										m_currentProdData.getProdSASRelease(),
										Globals.g_deploymentData.getOrder( Globals.g_order ).getEncoding(),
										scriptFile.getAbsolutePath(), antLogFile.getAbsolutePath(), Globals.g_installData.getFilePath(), antTarget );
							}
						}
					 	else
					 	{
					 		retVal = -1;
					 	}
					}
				}
				// stopTimer runs after every path in this branch, including an abort, so the timer
				// started above is always ended.
				m_panelExecute.stopTimer();
			}
			else if (m_currentProdData.getType() != 2 && m_currentProdData.getType() != 5 )
			{
			    if( "cfgwizard".equalsIgnoreCase(m_currentProdData.getProdCode()) )
                {
                    // The configuration wizard registers the order through a depot add job in mode
                    // 4. Any final status other than 4 is treated as failure. Registry data is
                    // then refreshed for the current platform.
                    DepotManager cmtDepot = new DepotManager(new File(Utils.getSDMHome(Globals.g_wizardData.getPreference("SASHome", ""))));
                    DepotManager.AddJob cmtJob = cmtDepot.createAddJob( Globals.g_deploymentData, Globals.g_order );
                    cmtJob.setMode(4);
                    cmtJob.run();
                    if(cmtJob.getStatus() != 4) retVal = -1;
                    // The reference returned by setRegistryData replaces m_registryAccess, and
                    // that is the instance closed afterwards.
                    m_registryAccess.open();
                    m_registryAccess = DeploymentManager.setRegistryData(Globals.g_majorReleaseVersion, m_currentProdData.getPlatform(), m_registryAccess);
                    m_registryAccess.close();
                }
				else if( "installtool".equalsIgnoreCase(m_currentProdData.getProdCode()) || "mit".equalsIgnoreCase(m_currentProdData.getProdCode()) )
				{	
					try
					{
						m_panelExecute.hideOverallProgress();
						retVal = new InstallToolConnector().postProcess();
					}
					catch( Exception e )
					{
						Logging.logStackTrace( e );
						retVal = -1;
					}
					// On OS code 8, after a successful install tool run, the sasinstall zip is
					// unpacked into SASHome and its install.xml is run. It runs the add-svc and
					// then fix-tkmvsenv targets when jobs are submitted, or install-nosubmit when
					// they are not. fix-tkmvsenv runs only if add-svc returned 0.
					if( retVal == 0 && Utils.getOS() == 8 )
					{
			    		ProductData sasinstallData = Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", false);
			    		if( sasinstallData != null )
			    		{
			    			String prodCode = sasinstallData.getProdCode();
			    			
			    			String zipFile = sasinstallData.getChainingRef(false);
			    			String sasHome = Globals.g_wizardData.getPreference( "SASHome", "" );
			    			
			    			if( zipFile != null && zipFile.toLowerCase(Locale.ENGLISH).endsWith(".zip") )
			    			{
			    				try
			    				{
			    					// The install directory is taken from where the zip places
			    					// <prodCode>_install.xml relative to SASHome. If the zip has
			    					// no such entry, nothing is unpacked and retVal stays 0.
			    					String installDir = Unzip.getEntryPath( new File( Globals.g_startupLocation, zipFile ), prodCode + "_install.xml", sasHome);
			    					if( installDir != null )
			    					{
			    						installDir = sasHome + File.separator + installDir;
			    						
			    						Unzip.getAll( Globals.g_startupLocation + File.separator + zipFile, sasHome );
			    						
										File scriptFile = new File( installDir, prodCode + "_install.xml" );
										if( scriptFile.isFile() )
										{
											if( Globals.g_zosJobSubmit ){
												String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date());
												File antLogFile = new File( defaultLogDir, prodCode + antPlatformLogStr + "_add-svc_" + timeStamp + ".log");
												m_antLog = antLogFile.getAbsolutePath();
												
					                            retVal = Configure.runInstallAntScript(prodCode, sasinstallData.getProdName(),
					                                    sasinstallData.getProdVersion(), sasinstallData.getProdCustVersion(), sasinstallData.getProdMaint(),
					                                    sasinstallData.getProdSASRelease(), Globals.g_deploymentData.getOrder( Globals.g_order ).getEncoding(),
					                                    scriptFile.getAbsolutePath(), antLogFile.getAbsolutePath(), Globals.g_installData.getFilePath(), "add-svc");  
												
					                            if( retVal == 0 )
					                            {
													timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date());
													antLogFile = new File( defaultLogDir, prodCode + antPlatformLogStr + "_fix-tkmvsenv_" + timeStamp + ".log");
													m_antLog = antLogFile.getAbsolutePath();
													
						                            retVal = Configure.runInstallAntScript(prodCode, sasinstallData.getProdName(),
						                                    sasinstallData.getProdVersion(), sasinstallData.getProdCustVersion(), sasinstallData.getProdMaint(),
						                                    sasinstallData.getProdSASRelease(), Globals.g_deploymentData.getOrder( Globals.g_order ).getEncoding(),
						                                    scriptFile.getAbsolutePath(), antLogFile.getAbsolutePath(), Globals.g_installData.getFilePath(), "fix-tkmvsenv");  
					                            }
				                            }else{
												String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date());
												File antLogFile = new File( defaultLogDir, prodCode + antPlatformLogStr + "_install-nosubmit_" + timeStamp + ".log");
												m_antLog = antLogFile.getAbsolutePath();
												
					                            retVal = Configure.runInstallAntScript(prodCode, sasinstallData.getProdName(),
					                                    sasinstallData.getProdVersion(), sasinstallData.getProdCustVersion(), sasinstallData.getProdMaint(),
					                                    sasinstallData.getProdSASRelease(), Globals.g_deploymentData.getOrder( Globals.g_order ).getEncoding(),
					                                    scriptFile.getAbsolutePath(), antLogFile.getAbsolutePath(), Globals.g_installData.getFilePath(), "install-nosubmit");  		                            
				                            }
										}
										else
										{
											Logging.log.fine( "Install script not found: " + scriptFile.getPath() );
										}
			    					}
			    				}
			    				catch( Exception e )
			    				{
			    					Logging.logStackTrace( e );
			    					retVal = -1;
			    				}
			    			}
			    		}
					}
				}
				else
				{
					if( m_currentProdData.getType() != 0 && !"zosinstwiz".equalsIgnoreCase(m_currentProdData.getProdCode()))
					{
						// For tasks other than 28, 40 and 41 the registry is checked for an
						// earlier install before the kit runs. Those three tasks instead adjust
						// the silent and interactive arguments for uninstall.
						if( Globals.g_cmtTask != 28 && Globals.g_cmtTask != 41 && Globals.g_cmtTask != 40 ) // check for previously installed component.
						{
							
							if( m_registryAccess != null && m_registryAccess.open() )
					    	{
								String version = m_currentProdData.getProdVersion();
								if( "javaruntime".equalsIgnoreCase( m_currentProdData.getProdCode() ) )
									version = Globals.g_majorReleaseVersion;
								String platform = m_currentProdData.getPlatform();
							    // These two products are looked up under both the 9.4 and 9.4SA
							    // registries. If MsiInstallData reports auto-update, the method
							    // returns 10 at once, skipping the kit action and the timer stop
							    // at the end.
							    if( m_currentProdData.getProdCode().equals("eguide") || m_currentProdData.getProdCode().equals("msofficeint"))
							    {
									// Office and eGuide integration can work with 9.4 and 9.4SA.
							    	ArrayList<String> versionsList = new ArrayList<String>();
									m_registryAccess.close();
									m_registryAccess.open("9.4");
									String versions[] = m_registryAccess.getInstallVersions(m_currentProdData.getProdCode(), platform);
									if( versions != null && versions.length > 0)
									{
										List<String> tmp = Arrays.asList(versions);
										versionsList.addAll(tmp);
									}
									m_registryAccess.close();
									m_registryAccess.open("9.4SA");
									versions = m_registryAccess.getInstallVersions(m_currentProdData.getProdCode(), platform);
									if( versions != null && versions.length > 0)
									{
										List<String> tmp = Arrays.asList(versions);
										versionsList.addAll(tmp);
									}
									
									MsiInstallData msi = new MsiInstallData( m_currentProdData, (String[])versionsList.toArray(new String[0]));
									if( msi.isAutoUpdate() )
									{
										m_registryAccess.close();
										Logging.log.info("The product " + m_currentProdData.getProdCode() + " is verified installed.");
										return 10;
									}
	
									m_registryAccess.close();
									// The default registry is reopened so that setRegistryData
									// below works against it, as it does for every other product.
									m_registryAccess.open();
									
									
							    }
	
									setRegistryData(version, platform);
									m_registryAccess.close();
					    	}
						} 
						else // set the uninstall args accordingly.
						{
							String prodCode = m_currentProdData.getProdCode();
							
							if(m_currentProdData.getProdCode().equals("txtandocconv"))
							{
								if( Utils.getOS() == 1 )
								{
									m_currentProdData.setSilentArgs("/S");
								}
								m_currentProdData.setInteractiveArgs("");
							}else if (m_currentProdData.getProdCode().equals("dffedsas") || m_currentProdData.getProdCode().equals("dfscrfedsas"))
							{
								// This uses installRef from the timer check above; a null
								// installRef or a path without a parent throws here.
								String dfLog = new File( installRef ).getParent().concat( "\\INSTALL.LOG" );
								if (new File( dfLog ).exists())
								{
									m_currentProdData.setSilentArgs("/S \""+dfLog+"\"");
								}
								if (m_currentProdData.getProdCode().equals("dfscrfedsas"))Globals.PRODVER_DFSCRFEDSAS = m_currentProdData.getProdVersion();
							}else if( Globals.g_dataFluxProductList.indexOf(m_currentProdData.getProdCode()) >= 0 )
							{
								if( Utils.getOS() == 1 )
								{
									String dfLog = new File( installRef ).getParent().concat( "\\INSTALL.LOG" );
									if (new File( dfLog ).exists())
									{
										if (m_currentProdData.getProdCode().equals("knwldgebseci"))
										{
											m_currentProdData.setSilentArgs("/S /REMOVE_DATA=y");
										}else{
											m_currentProdData.setSilentArgs("/S \""+dfLog+"\"");
										}
									}
								}
							}
						}
					}
					retVal = KitAction.kitClickAction( m_currentProdData, startupLocation, m_currentProdData.isInteractive() );
					
					String prodCode = m_currentProdData.getProdCode();
					if( retVal == 0 )
					{
						try
						{
	                        // The Windows uninstall link is added at most once per run;
	                        // m_uninstallDataAdded guards repeats.
	                        if(Utils.getOS() == 1 && Globals.g_cmtTask != 28 && !Globals.g_srwOnly && !m_uninstallDataAdded && Globals.g_sdmSelected) setupWindowsUninstallLink();
	                        
						    if( m_registryAccess != null && m_registryAccess.open() )
						    {
						    	String installDir = null;
						    	String platform = m_currentProdData.getPlatform();
	                            if (platform != null) {
	                                installDir = m_registryAccess.getInstallLoc(prodCode, m_currentProdData.getProdVersion(), platform);
	                                if (installDir == null) {
	                                    installDir = m_registryAccess.getInstallLoc(prodCode, "default", platform);
	                                }
	                            } else {
	                                installDir = m_registryAccess.getInstallLoc(prodCode, m_currentProdData.getProdVersion());
	                                if (installDir == null) {
	                                    installDir = m_registryAccess.getInstallLoc(prodCode, "default");
	                                }
	                            }
	                            m_registryAccess.close();
		
							    // Post-install scripts run only when the registry gives an
							    // existing install directory. A missing directory silently leaves
							    // the kit result as the return value.
							    if( installDir != null && new File( installDir ).isDirectory() )
							    {
							    	
							    	// The install data is saved once per run, before any
							    	// per-product exclusions or install.dir values are written.
							    	if( !m_installDataSaved ){
							    		saveInstallData();
							    		m_installDataSaved = true;
							    	}
								    
									// Excluded property keys are removed from the install data
									// before it is written for the script.
									if( Globals.g_installExcludeProps != null )
									{
										String key = null;
										String value = null;
										Iterator keyIter = Globals.g_installExcludeProps.keySet().iterator();
										
										while( keyIter.hasNext() )
										{
											key = (String) keyIter.next();
											if( key != null )
											{
												value = Globals.g_installData.getProperty(key, null);
												
												if( value != null )
													Globals.g_installData.removeProperty( key );
											}
										}
									}
                                    Globals.g_installData.setProperty( prodCode + ".install.dir", installDir );
                                    Logging.log.fine( prodCode + ".install.dir=" + installDir );
                                    
                                    if( Utils.getOS() == 8 )
                                    {
                                    	Globals.g_installData.setProperty("zos.install.locale", Language.gs_SelectedLanguage);
                                    	Globals.g_installData.setProperty( "ssd.dir", Globals.g_startupLocation );
                                    	// Splits the startup location into up to three properties
                                    	// ssd.dir1..ssd.dir3 of at most 65 characters each. A tail
                                    	// of 55 characters or fewer gets "/products/" appended and
                                    	// ends the loop; a tail of 56 to 64 characters is stored
                                    	// without the suffix. Example: a 140-character path gives
                                    	// ssd.dir1 = chars 0-64, ssd.dir2 = chars 65-129, ssd.dir3
                                    	// = the last 10 chars plus "/products/". Anything past 195
                                    	// characters is dropped.
                                    	int start = 0; int count = 1; int strlen = 0;
                                    	strlen = Globals.g_startupLocation.length();
                                    	while( count <= 3 && start <= strlen ){
                                    	    if( (strlen - start) <= 55 ){
                                    	        Globals.g_installData.setProperty( "ssd.dir"+count, Globals.g_startupLocation.substring(start)+"/products/");
                                    	        // Moving start past strlen stops the loop, so no
                                    	        // further ssd.dir entries are written after the
                                    	        // suffixed one.
                                    	        start = strlen+1;
                                    	    }else{
                                    	        if( (strlen - start) >= 65 ){
                                    	            Globals.g_installData.setProperty( "ssd.dir"+count, Globals.g_startupLocation.substring(start, (start+65)) );
                                    	            start = start + 65;
                                    	        }else{
	                                    	        Globals.g_installData.setProperty( "ssd.dir"+count, Globals.g_startupLocation.substring(start, strlen) );
	                                    	        // Setting start to exactly strlen lets the loop run
	                                    	        // once more if count allows; that pass sees a
	                                    	        // zero-length tail (0 <= 55) and writes an entry
	                                    	        // holding only "/products/".
	                                    	        start = strlen;
                                    	        }
                                    	    }
                                    	    count++;
                                    	}
                                    	
                                    	Globals.g_installData.setProperty( "orderdata.dir", Utils.joinPath(Globals.g_deploymentData.getOrderDir(), Globals.g_order) );
                                    }
                                    
                                    // temporarily save install.properties
                                    Globals.g_installData.makeTemporary();
                                    Globals.g_installData.save();
                                    
                                    boolean maintMode = false;
                                    
                                    String maintLevel = m_currentProdData.getProdMaint();
                                    if( maintLevel != null && maintLevel.length() > 0 )
                                    {
                                        // Integer.parseInt throws on a non-numeric maintenance
                                        // level; the exception is caught below, which skips the
                                        // ant script and leaves retVal at the kit action's result.
                                        if( Integer.parseInt(maintLevel) > 0 )
                                            maintMode = true;
                                    }
                                    
                                    // run the ant configuration script
                                    if (m_currentProdData.getType() != 4)
                                    {
                                        // A numeric maintenance level above zero runs
                                        // <prodCode>_update.xml with target "update". Otherwise
                                        // <prodCode>_install.xml runs with target "install". Type
                                        // 4 products skip both. A missing script only logs and
                                        // keeps the kit result.
                                        if (maintMode)
                                        {
                                            String scriptName = prodCode + "_update.xml";
                                            File scriptFile = new File( Utils.joinPath( installDir, scriptName ) );
                                            
                                            if( scriptFile.isFile() )
                                            {
                        				 		String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date());
                                                File antLogFile = new File( defaultLogDir, prodCode + antPlatformLogStr + "_update_" + timeStamp + ".log");
                                                m_antLog = antLogFile.getAbsolutePath();
                                                retVal = Configure.runInstallAntScript(prodCode, m_currentProdData.getProdName(), m_currentProdData.getProdVersion(),
                                                    m_currentProdData.getProdCustVersion(), m_currentProdData.getProdMaint(),
                                                    m_currentProdData.getProdSASRelease(),
                                                    Globals.g_deploymentData.getOrder( Globals.g_order ).getEncoding(),
                                                    scriptFile.getAbsolutePath(), antLogFile.getAbsolutePath(), Globals.g_installData.getFilePath(), "update");
                                            }
                                            else
                                            {
                                                Logging.log.fine( "Update script not found: " + scriptFile.getPath() );
                                            }
                                        }
                                        else
                                        {
                                            String scriptName = prodCode + "_install.xml";
                                            File scriptFile = new File( Utils.joinPath( installDir, scriptName ) );
                                            if( scriptFile.isFile() )
                                            {
                        				 		String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date());
                                                File antLogFile = new File( defaultLogDir, prodCode + antPlatformLogStr + "_install_" + timeStamp + ".log");
                                                m_antLog = antLogFile.getAbsolutePath();
                                                retVal = Configure.runInstallAntScript(prodCode, m_currentProdData.getProdName(), m_currentProdData.getProdVersion(),
                                                    m_currentProdData.getProdCustVersion(), m_currentProdData.getProdMaint(),
                                                    m_currentProdData.getProdSASRelease(),
                                                    Globals.g_deploymentData.getOrder( Globals.g_order ).getEncoding(),
                                                    scriptFile.getAbsolutePath(), antLogFile.getAbsolutePath(), Globals.g_installData.getFilePath(), "install");
                                            }
                                            else
                                            {
                                                Logging.log.fine( "Install script not found: " + scriptFile.getPath() );
                                            }
                                        }
									}
							    }

						    }
						}
						catch( Exception e )
						{
							// Failures in the post-install step are logged but do not change
							// retVal, so a kit success still returns 0.
							Logging.log.severe(e.getMessage());
							Logging.logStackTrace( e );
						}
					}
				}
			}
			else
			{
				// The metadata server is restarted only before the first type 5 product in this
				// run.
				if( m_currentProdData.getType() == 5 && !startedMetadataServerOnce )
				{
					MetadataAccess.restartMetadataServer( true );
					startedMetadataServerOnce = true;
				}
				
				// Permission checks, the permissions script and saving the config data happen once
				// per run, before the first configuration step. The config data is not saved if an
				// abort is already pending, but the once-only flag is still set.
				if( !m_configDataSaved )
				{
					checkSASPermissions();
					
				    if( Globals.g_mode != 2 && Globals.g_install )
    					executePermsScript( Globals.g_vjrHome );
					
					if( !m_abort )
						saveConfigData();
					
					m_configDataSaved = true;
				}

				// If the product belongs to another order, save its original install directories
				if( Globals.g_cmtTask == 2 && m_currentProdData.getOrder() != null && !Globals.g_order.equalsIgnoreCase(m_currentProdData.getOrder()) )
				{
					saveCurrentProductOrderInstallDirs();
				}
				
				if( !Globals.g_quietMode )
					SwingUtilities.invokeLater( new Runnable() { public void run() { m_panelExecute.startTimer(); } } );
				
				if( m_abort )
				{
					retVal = -1;
				}
				else
				{	
					retVal = launchConfigScripts( antTarget, retrySetting );
				}
				m_panelExecute.stopTimer();
			}
    		
    		//Stop Timer for interactive installs
    		if( installRef == null || installRef.endsWith("install.xml")){
    			if( startTimerForITPackage(pd) && !Globals.g_quietMode )
    				SwingUtilities.invokeLater( new Runnable() { public void run() { m_panelExecute.stopTimer(); } } );
    		}else if(!Globals.g_quietMode ){ 
				SwingUtilities.invokeLater( new Runnable() { public void run() { m_panelExecute.stopTimer(); } } );
            }
		}
		
		// 0 means success and -1 failure. Other values come straight from the kit, script, install
		// tool or config launcher, and 10 is returned earlier for an already installed integration
		// product.
		return retVal;
	}
}
