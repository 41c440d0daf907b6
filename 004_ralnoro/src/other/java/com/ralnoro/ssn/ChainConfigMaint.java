/*
 * Runs configuration maintenance on a low-priority background thread. For each selected entry of
 * the panel's list, it starts a separate Java process with launcher arguments read from sasdm.ini,
 * records a status code on the entry and appends a numbered HTML line to
 * Globals.g_configUpdateText. Failures go to the panel's retryPrompt, which can retry the entry,
 * skip it or stop the run. When the loop ends, the panel switches to its summary on the Swing
 * event thread unless quiet mode is on.
 */
package com.ralnoro.ssn;

import java.io.File;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

public class ChainConfigMaint extends Thread
{
	private boolean             m_abort       = false;
	private boolean				m_finished    = false;
	private SSNResource			bundle		  = new SSNResource(PanelFinish.class);
	private String              m_sdmInstallDir = null;
	private ArrayList           m_listData    = null;
	private PanelConfigMaint    m_panelConfigMaint = null;

	public ChainConfigMaint(ArrayList listData, PanelConfigMaint panelConfigMaint,String sdmInstallDir)
	{
		setPriority(Thread.MIN_PRIORITY);

		m_listData         = listData;
		m_panelConfigMaint = panelConfigMaint;
		m_sdmInstallDir      = sdmInstallDir;
	}

	public void run()
	{
		boolean			sdmSuccess = false;
		String			docFile = null;
		String			docLink = null;
		int				cfgcount = 0;
		
		if (m_listData.size() > 0)
		{
			// The header assignment replaces any earlier text; with an empty list the shared text
			// is left as it was.
			Globals.g_configUpdateText = bundle.getString("PanelFinish.ConfigUpdateHeader.txt") + "<br>";
		}
		PanelConfigMaint.ListData listElement = null;
		for (int i=0;i<m_listData.size();i++)
		{
			listElement = (PanelConfigMaint.ListData)m_listData.get(i);
		    if (listElement.getSelected())
		    {
		    	sdmSuccess = launchSDM(listElement);
		    	if (!sdmSuccess)
		    	{
		    		// SDM failed
		    		int promptVal = m_panelConfigMaint.retryPrompt((i==m_listData.size()-1),listElement);
		    		if (promptVal ==1)
		    		{
		    			// user selected retry
		    			i--;
		    		}
		    		else
		    		{
		    			cfgcount++;
		    			int	sdmStatus = listElement.getStatus();
		    			// launchSDM sets 5 when the process returned -2, and that case gets the
		    			// cancel text with no document link.
		    			if (sdmStatus == 5)
		    			{
		    				Globals.g_configUpdateText += bundle.messageString("PanelFinish.ConfigUpdateCancel.txt",cfgcount + ". ",Utils.joinPath(listElement.getConfigDir(),listElement.getConfigLev()));
		    			}
		    			else
		    			{
		    				// Create problems text and report to user, record that failure happened.
		    				Globals.g_configUpdateText += bundle.messageString("PanelFinish.ConfigUpdateError.txt",cfgcount + ". ",Utils.joinPath(listElement.getConfigDir(),listElement.getConfigLev()));
		    				docFile = Utils.joinPath(listElement.getConfigDir(),listElement.getConfigLev(),Utils.joinPath("Documents", "ConfigurationErrors.html"));
		    				if (new File(docFile).isFile())
		    				{
		    					docLink = "<a href=\""+Utils.pathToURL(docFile)+"\">"+docFile+"</a><br><br>";
		    				}
		    				if (docLink != null)
		    				{
		    					Globals.g_configUpdateText += bundle.messageString("PanelFinish.ConfigUpdateErrorFile.txt",docLink);
		    					// Reset so that the next entry cannot reuse this link.
		    					docLink = null;
		    				}
		    				else
		    				{
		    					Globals.g_configUpdateText += bundle.messageString("PanelFinish.ConfigUpdateMissingLink.txt");
		    				}
		    			}
		    			if (promptVal == 0)
		    			{
		    				// stop processing the remaining entries
		    				i = m_listData.size();
		    			}
		    		}
		    	}
		    	else
		    	{
		    		cfgcount++;
		    		// Report success
		    		Globals.g_configUpdateText += bundle.messageString("PanelFinish.ConfigUpdateSuccess.txt",cfgcount + ". ",Utils.joinPath(listElement.getConfigDir(),listElement.getConfigLev()));
		    	    docFile = Utils.joinPath(listElement.getConfigDir(),listElement.getConfigLev(),Utils.joinPath("Documents", "UpdateInstructions.html"));
		    		if (new File(docFile).isFile())
					{
						docLink = "<a href=\""+Utils.pathToURL(docFile)+"\">"+docFile+"</a><br><br>";
					}
		    		if (docLink != null)
		    		{
		    			Globals.g_configUpdateText += bundle.messageString("PanelFinish.ConfigUpdateSuccessFile.txt",docLink);
		    			docLink = null;
		    		}
		    		else
		    		{
		    			Globals.g_configUpdateText += bundle.messageString("PanelFinish.ConfigUpdateMissingLink.txt");
		    		}
		    	}
		    }
		}
		// True once the loop has ended, unless m_abort was set.
		m_finished = (!m_abort);
		if (!Globals.g_quietMode)
		{
			// Swing components are to be updated on the event dispatch thread, so the summary
			// switch is queued there instead of running on this worker.
			SwingUtilities.invokeLater(new Runnable() {
			    public void run()
			    {
			        m_panelConfigMaint.morphForSummary();
			    }
			});
		}
	}

	private boolean launchSDM(PanelConfigMaint.ListData listElement)
	{
		boolean	success = false;
		int status = 1;
		// Status 1 marks the entry while it runs. Status 3 is kept when the command cannot be read
		// or the process exits with a code other than 0 or -2.
		listElement.setStatus(status);
		status = 3;

		String javaArgs = getSDMCommand();

		if (javaArgs != null)
		{
			String configDir = Utils.joinPath(listElement.getConfigDir(),listElement.getConfigLev());

			// Quoted so that a Java home path with spaces stays one token of the command line.
			String javaCmd = "\"" + new File(System.getProperty("java.home"), "bin/java").getAbsolutePath() + "\"";

			// Extends the ini launcher arguments with the config folder joined with its level, the
			// global order, the selected language and fixed flags.
			javaArgs +=  " -configdir \"" + configDir + "\"" + " -applyconfigmaint" + " -maintorder " + Globals.g_order + " -lang " + Language.gs_SelectedLanguage + " -skiptempdelete";

			if(Globals.g_debug)
				javaArgs += " -debug";
			if(Globals.g_consoleMode)
				javaArgs += " -console";

			String fullCmd = javaCmd + " " + javaArgs;
			Logging.log.info("Launching: " + fullCmd);

			int returnCode = Utils.runProcess(fullCmd).getExitValue();
			Logging.log.info("Return Code: " + Integer.toString(returnCode));
			if (returnCode == 0)
			{
				success = true;
				status = 2;
			}
			else if (returnCode == -2)
			{
				// process was canceled
				status =  5;
			}
		}
		listElement.setStatus(status);
		return success;
	}

	private String getSDMCommand()
	{
		String command = null;

		PropsParser sdmProps = new PropsParser(true);

		try
		{
			sdmProps.load(new File(m_sdmInstallDir,"sasdm.ini"),null);

			// Reads the default section's launcherargs. If loading throws, null is returned, and
			// launchSDM treats that as a failure without starting a process.
			command = sdmProps.getINIValue("default","launcherargs",null);

		} catch (Exception e)
		{
			Logging.logStackTrace(e);
		}

		return command;
	}

	public boolean finished()
	{
		return m_finished;
	}
}
