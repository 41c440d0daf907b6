/*
 * Warning panel keyed by this simple class name, always followed by the migrateloadcontent panel.
 */
package com.ralnoro.ssn;

public class PanelWarningLoadContent extends PanelWarning
{
    protected String getSubClassName() { return PanelWarningLoadContent.class.getSimpleName(); }

    public String getNextPanelID()
    {
        return "migrateloadcontent";
    }
}
