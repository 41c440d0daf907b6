/*
 * Warning panel keyed by this simple class name, always followed by the execute panel.
 */
package com.ralnoro.ssn;

public class PanelWarningHotFixDeployWebApps extends PanelWarning
{
    protected String getSubClassName() { return PanelWarningHotFixDeployWebApps.class.getSimpleName(); }

    public String getNextPanelID()
    {
        return "execute";
    }
}
