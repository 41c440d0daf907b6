/*
 * Warning panel whose text comes from bundle keys prefixed with this class's simple name; its next
 * panel depends on the task.
 */
package com.ralnoro.ssn;

public class PanelWarningDeployWebApps extends PanelWarning
{
    protected String getSubClassName() { return PanelWarningDeployWebApps.class.getSimpleName(); }

    public String getNextPanelID()
    {
        switch (Globals.g_cmtTask)
        {
            case 34 : return "selectdeploywebappinstances";
            // Any other task code goes to the finish panel.
            default : return "finish";
        }
    }
}
