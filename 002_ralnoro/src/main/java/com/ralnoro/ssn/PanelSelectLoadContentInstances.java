package com.ralnoro.ssn;

/**
 *  class PanelSelectLoadContentInstances
 *  Panel for Selecting instances to support Load Content Wizard task.
 *
 *  This class provides a tailored version of the parent class PanelSelectInstances
 *  This class will select SAS instances on which to perform Load Content tasks.
 */
public class PanelSelectLoadContentInstances extends PanelSelectInstances {
    
    // dynamically initialized for:  getColumns
    protected String[] m_columns = null;

    @Override
    protected String getSubClassName() { return(PanelSelectLoadContentInstances.class.getSimpleName()); }

    /**
     *  Defers to the parent's display decision.
     */
    @Override
    public boolean displayPanel(){
        boolean ret = super.displayPanel();
        
        return ret;
    }

    @Override
    protected String[] getColumns(){
        // Version is not shown; the ID column is only added in debug mode
        if (m_columns == null){
            // With g_debug set the table gets a third "ID" column. The array is built once and
            // cached, so toggling the flag later has no effect.
            if (Globals.g_debug){
                m_columns = new String[] { "Instance", "Type", "ID" };
            } else {
                m_columns = new String[] { "Instance", "Type" };
            }
        }
        return(m_columns);
    }

    // Load Content wizard task uses its own config property for the target list
    @Override
    protected String getConfigTargetListPropertyName(){
        return ("cfgwizard.loadContent.target.list");
    }
    
    /**
     *  If the Load Content Wizard was invoked without running Installation Tasks
     *  first, the config status object is not yet defined, so it is loaded here
     *  for the selected target system.
     */
    @Override
    public boolean validateData() {
        // The config status is loaded only after the parent accepts the selection and only when
        // none exists yet. A failed load is logged and does not turn a valid selection into a
        // failure.
        boolean ret = super.validateData(); 
        if ((ret == true) && (Globals.g_configStatus == null)){
            // Got selected target system, now
            // define the config status for the target
            try {
                Globals.g_configStatus = ConfigStatus.loadDefaultConfigStatus();
            }
            catch(Exception e){
                Logging.logStackTrace(e);
            }
        }
        return(ret);
    }

}
