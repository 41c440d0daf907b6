package com.ralnoro.ssn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Contains chaining data to be stored and retrieved.
 */
public class ChainingData {

    /**
     * Install status.
     */
    public static final int INSTALLSTATUS_NOT_STARTED = 0;

    /**
     * Install status.
     */
    public static final int INSTALLSTATUS_SUCCESS = 1;

    /**
     * Install status.
     */
    public static final int INSTALLSTATUS_FAILURE = 2;

    /**
     * Install status.
     */
    public static final int INSTALLSTATUS_RUNNING = 3;

    /**
     * Install status.
     */
    public static final int INSTALLSTATUS_WARNING = 4;

    // Constants used in file specification.
    private final String STAGE_COUNT = "stage_count";
    private final String STAGE = "stage";
    private final String _STEP_COUNT = "_step_count";
    private final String _STEP_PRODCODE = "_step_prodcode";
    private final String _STEP_INSTALLSTATUS = "_step_installstatus";

    /**
     * Properties where chaining data is stored.
     */
    private Properties m_chainProps = new Properties();

    /**
     * Properties file where details are stored and retrieved.
     */
    private File m_propsFile = null;

    /**
     * File is used for sharing the input response data file location.
     */
    private String m_chainRFile = null;

    /**
     * Class that represents and manages the chain response data
     */
    private ResponseData m_chainRData = null;

    /**
     * Constructor.
     */
    public ChainingData() {
        // Both chain files live in the SDW data directory, so chain state survives when another
        // process is started.
        String propsFile = Utils.joinPath(Utils.getSDWDataPath(true), "sdwchain.txt");
        m_propsFile = new File(propsFile);
        m_chainRFile = Utils.joinPath(Utils.getSDWDataPath(true), "sdwchainrfile.properties");
        m_chainRData = new ResponseData(m_chainRFile);
    }

    /**
     * Loads the properties file.
     *
     * @return true on successful loading or false if properties file does not exist.
     */
    public boolean load() {
        boolean valid = false;
        try {
            // A missing properties file is not an error and returns false. The response data is
            // loaded only when its own file also exists.
            if (m_propsFile.isFile()) {
                FileInputStream fis = new FileInputStream(m_propsFile);
                m_chainProps.load(fis);
                fis.close();
                valid = true;
                // valid is already true at this point, so a failure loading the response data is
                // logged but still returns true.
                if (new File(m_chainRFile).isFile())
                    m_chainRData.load();
            }
        }
        catch (Exception e) {
            Logging.log.warning("Error loading chain data: " + m_propsFile.toString());
        }

        return valid;
    }

    /**
     * Loads the chaining data; with responseRequired, true only when the chain response file
     * (sdwchainrfile.properties) exists as well.
     */
    public boolean load(boolean responseRequired) {
        return load() && (!responseRequired || new File(m_chainRFile).isFile());
    }

    /**
     * Deletes the chain response file; true when it is gone.
     */
    public boolean deleteChainRFile() {
        File file = new File(m_chainRFile);
        return !file.exists() || file.delete();
    }

    /**
     * Returns the chain input response file.
     */
    String getChainRFile() {
       return m_chainRFile;
   }

    /**
     * Writes the chaining data to a properties file.
     *
     * @return true on successful writing or false otherwise.
     */
    public boolean save() {
        boolean valid = false;
        try {
            FileOutputStream fos = new FileOutputStream(m_propsFile);
            // Properties.store writes a timestamp comment line. A null header just omits the extra
            // comment.
            m_chainProps.store(fos, (String)null);
            fos.close();
            valid = true;
        }
        catch (Exception e) {
            Logging.log.info("Error saving chain data: " + m_propsFile.toString());
        }
        return valid;
    }

    /**
     * Deletes the chaining properties file.
     */
    public boolean delete() {
        boolean valid = false;
        // For the return code 9999 both files are kept and true is returned, which preserves chain
        // state for a later run.
        if (Globals.g_wizard.getReturnCode() != Globals.EXITCODE_SHUTDOWN)
        {
           // Delete response file
           try
           {
              File responseFile = new File(m_chainRFile);
              // File.delete reports failure by returning false rather than throwing, so the result
              // of this call is ignored.
              responseFile.delete();
           }
           catch (Exception e)
           {
              Logging.log.warning("Error deleting chain response data: " + m_chainRFile);
           }
           // Delete the chain file
           try
           {
              if (m_propsFile.isFile())
              {
                 // The result reflects only the properties file. If that file is already absent,
                 // the method returns false.
                 valid = m_propsFile.delete();
              }
           }
           catch (Exception e)
           {
               Logging.log.warning("Error deleting chain data: " + m_propsFile.toString());
           }
        }
        else
           valid = true;
        return valid;
    }

    /**
     * Clears all properties.
     */
    public void clear() {
        m_chainProps.clear();
    }

    /**
     * Returns the response file in use for this chain process
     * or null if undefined.
     */
    public String getResponseFile() {
        return m_chainRFile;
    }

    /**
     * Sets the response file for the given chain process.
     */
    public void setResponseFile(String filename) {
        // A new ResponseData is built but not loaded here, so answers come from the file only
        // after load() reads it.
        m_chainRFile = filename;
        m_chainRData = new ResponseData(m_chainRFile);
    }

    /**
     * Retrieve the requested answer value from the chain responseFile
     *
     * @param key the question key to search for.
     * @param defaultValue the default value to return if the given key was not found.
     */
    public String getResponse(String key, String defaultValue) {
        String response = null;
        if (m_chainRData != null)
            response = m_chainRData.getProperty(key, defaultValue);
        else
            response = defaultValue;

        return response;
    }

    /**
     * Returns the number of stages.
     */
    public int getStageCount() {
        // Keys look like "stage2_step_count". A missing key reads as 0, and a non-numeric value
        // throws NumberFormatException.
        return Integer.parseInt(m_chainProps.getProperty(STAGE_COUNT, "0"));
    }

    /**
     * Sets the number of stages.
     */
    public void setStageCount(int count) {
        m_chainProps.setProperty(STAGE_COUNT, Integer.toString(count));
    }

    /**
     * Returns the number of steps for the given stage.
     */
    public int getStageStepCount(int stage) {
        int count = Integer.parseInt(m_chainProps.getProperty(STAGE +
                Integer.toString(stage) + _STEP_COUNT, "0"));
        return count;
    }

    /**
     * Sets the number of steps for the given stage.
     */
    public void setStageStepCount(int stage, int count) {
        m_chainProps.setProperty(STAGE + Integer.toString(stage) + _STEP_COUNT, Integer.toString(count));
    }

    /**
     * Returns the product code for the given stage and offset.
     */
    public String getProductSpsSku(int stage, int offset) {
        // The key combines the stage and offset, e.g. stage 2, offset 3 gives
        // "stage2_step_prodcode3". An unset key returns an empty string.
        String code = m_chainProps.getProperty(STAGE + Integer.toString(stage)
                + _STEP_PRODCODE + Integer.toString(offset), "");
        return code;
    }

    /**
     * Sets the product code for the given stage and offset.
     */
    public void setProductSpsSku(int stage, int offset, String code) {
        m_chainProps.setProperty(STAGE + Integer.toString(stage)
                + _STEP_PRODCODE + Integer.toString(offset), code);
    }

    /**
     * Returns the recorded install status for the given stage and offset.
     */
    public int getInstallStatus(int stage, int offset) {
        // An unset step reads as INSTALLSTATUS_NOT_STARTED (0).
        int status = Integer.parseInt(m_chainProps.getProperty(STAGE + Integer.toString(stage)
                + _STEP_INSTALLSTATUS + Integer.toString(offset),
                Integer.toString(ChainingData.INSTALLSTATUS_NOT_STARTED)));
        return status;
    }

    /**
     * Sets the recorded install status for the given stage and offset.
     */
    public void setInstallStatus(int stage, int offset, int status) {
        m_chainProps.setProperty(STAGE + Integer.toString(stage)
               + _STEP_INSTALLSTATUS + Integer.toString(offset), Integer.toString(status));
    }
}
