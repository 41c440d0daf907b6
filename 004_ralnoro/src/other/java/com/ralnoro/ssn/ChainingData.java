/*
 * Persists a chained install's progress across runs in sdwchain.txt under the SDW data path,
 * beside a separate response file read through ResponseData. The stage and step accessors only
 * change the in-memory Properties. Call load() first for a new instance to see earlier progress,
 * and save() to write changes to disk. Keys are built from stage and step numbers, so the status
 * of stage 2, step 3 lives under stage2_step_installstatus3.
 */
package com.ralnoro.ssn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * SDW Installation Wizard
 * Data for keeping track of a chained SDW install
 */

public class ChainingData {
	/**
	 * Stored per step by setInstallStatus; a step with no stored value reads as NOT_STARTED.
	 */
	public static final int INSTALLSTATUS_NOT_STARTED = 0;
	public static final int INSTALLSTATUS_SUCCESS = 1;
	public static final int INSTALLSTATUS_FAILURE = 2;
	public static final int INSTALLSTATUS_RUNNING = 3;
	public static final int INSTALLSTATUS_WARNING = 4;

	private final String STAGE_COUNT = "stage_count";
	private final String STAGE = "stage";
	private final String _STEP_COUNT = "_step_count";
	private final String _STEP_PRODCODE = "_step_prodcode";
	private final String _STEP_INSTALLSTATUS = "_step_installstatus";
	
	private Properties m_chainProps = new Properties();
	private File m_propsFile = null;
	private String m_chainRFile = null;
	private ResponseData m_chainRData = null;
		
	public ChainingData() {
		String propsFile = Utils.joinPath(Utils.getSDWDataPath(true),"sdwchain.txt");
		m_propsFile = new File(propsFile);
		m_chainRFile = Utils.joinPath(Utils.getSDWDataPath(true),"sdwchainrfile.properties");
		m_chainRData = new ResponseData(m_chainRFile);
	}
	
	public boolean load() {
		boolean valid = false;
		try {
			if(m_propsFile.isFile()) {				
				FileInputStream fis = new FileInputStream(m_propsFile);
				m_chainProps.load(fis);
				fis.close();
				// valid is set before the response data is read, so a failure there is logged and
				// load still returns true.
				valid = true;
				if (new File(m_chainRFile).isFile())
					m_chainRData.load();
			}
		} catch (Exception e) {
			Logging.log.warning("Error loading chain data: " + m_propsFile.toString());
		}
		return valid;
	}

	String getChainRFile()
	{
		return m_chainRFile;
	}
	
	public boolean save() {
		boolean valid = false;
		try {
			FileOutputStream fos = new FileOutputStream(m_propsFile);
			m_chainProps.store(fos,null);
			fos.close();
			valid = true;
		} catch (Exception e) {
			Logging.log.info("Error saving chain data: " + m_propsFile.toString());
		}
		return valid;
	}
	
	public boolean delete() {
		boolean valid = false;
		
		// keep the chain data when the wizard ended with return code 9999
		if (Globals.g_wizard.getReturnCode() != 9999 )
		{
			// The response file's deletion result is ignored; only the properties file decides the
			// return value, and a missing one gives false.
			try {					
				File responseFile = new File(m_chainRFile);
				responseFile.delete();
			}
			catch (Exception e)
			{
				Logging.log.warning("Error deleting chain response data: " + m_chainRFile);
			}
			
			try {
				if(m_propsFile.isFile())
					valid = m_propsFile.delete();
			} catch (Exception e) {
				Logging.log.warning("Error deleting chain data: " + m_propsFile.toString());
			}
		}
		else
			valid = true;
		return valid;
	}

	public void clear() {
		// Clears only memory; the file keeps its values until save() overwrites it.
		m_chainProps.clear();
	}

	public String getResponseFile()
	{
		return m_chainRFile;
	}
	
	public void setResponseFile(String filename)
	{
		m_chainRFile = filename;
		// Replaces the ResponseData, so later getResponse calls read from the instance for the new
		// file.
		m_chainRData = new ResponseData(m_chainRFile);
	}
	
	public String getResponse(String key, String defaultValue)
	{
		String response = null;
		
		if(m_chainRData != null)
			response = m_chainRData.getProperty(key, defaultValue);
		else
			response = defaultValue;
		
		return response;
	}

	public int getStageCount() {
		// An absent key reads as 0; a stored value that is not a decimal integer makes parseInt
		// throw NumberFormatException.
		int count = Integer.parseInt(m_chainProps.getProperty(STAGE_COUNT,"0"));

		return count;
	}
	
	public void setStageCount(int count) {
		m_chainProps.setProperty(STAGE_COUNT,Integer.toString(count));
	}

	public int getStageStepCount(int stage) {
		// For stage 4 the key is stage4_step_count.
		int count = Integer.parseInt(m_chainProps.getProperty(STAGE + Integer.toString(stage) + _STEP_COUNT,"0"));
		return count;
		
	}
	
	public void setStageStepCount(int stage, int count) {
		m_chainProps.setProperty(STAGE + Integer.toString(stage) + _STEP_COUNT, Integer.toString(count));
	}

	public String getProductSpsSku(int stage, int offset) {
		// An unset step's SKU reads as an empty string.
		String code = m_chainProps.getProperty(STAGE + Integer.toString(stage) + _STEP_PRODCODE + Integer.toString(offset), "");
		return code;
	}
	
	public void setProductSpsSku(int stage, int offset, String sku) {
		m_chainProps.setProperty(STAGE + Integer.toString(stage) + _STEP_PRODCODE + Integer.toString(offset), sku);
	}	

	public int getInstallStatus(int stage, int offset) {
		int status = Integer.parseInt(m_chainProps.getProperty(STAGE + Integer.toString(stage) + _STEP_INSTALLSTATUS + Integer.toString(offset),Integer.toString(INSTALLSTATUS_NOT_STARTED)));
		return status;
	}
	
	public void setInstallStatus(int stage, int offset, int status) {
		m_chainProps.setProperty(STAGE + Integer.toString(stage) + _STEP_INSTALLSTATUS + Integer.toString(offset), Integer.toString(status));
	}

}
