package com.ralnoro.ssn;

import javax.swing.JOptionPane;

/**
 * Wizard step for choosing which languages to keep in the depot subset; the list handling comes
 * from PanelDepotSubsetBase.
 */
public class PanelDepotSubsetLanguages extends PanelDepotSubsetBase implements WizardPanelIface
{
    /**
     * Event that fires when Back button clicked.
     *
     * Parameter: Actual previous panel displayed
     */
    @Override
    public void backEvent(String backPanelID)
    {
        // Selections are saved before the clear, so they can be restored if the user comes forward
        // again.
        saveSelections();

        // Unselect any languages marked as selected...
        Globals.g_subsetData.clearLanguageSelections();
    }

    /**
     * Return whether the panel is to be displayed or not...
     *
     * Return: true = display, false = skip
     */
    @Override
    public boolean displayPanel()
    {
        if (Globals.g_subsetData != null)
        {
            // The language list is loaded here, before the check, so an empty list skips the panel
            // and preShowUpdates can use listData.
            listData = Globals.g_subsetData.loadLanguages();

            // The panel is shown only when subsetting by language and at least one language is
            // available.
            if (Globals.g_subsetData.isSubsetByLanguage() && listData.size() > 0)
                return true;
        }
        return false;
    }

    /**
     * Get the main title for the page header.
     *
     * Return: Header text
     */
    @Override
    public String getHeader()
    {
        return bundle.getString("PanelDepotSubsetLanguages.Header.txt");
    }

    /**
     * Get the header description to be shown under the title in the header area.
     *
     * Return: Header description text
     */
    @Override
    public String getHeaderDesc()
    {
        return bundle.getString("PanelDepotSubsetLanguages.HeaderDesc.txt");
    }

    /**
     * Return the next panel to be shown.
     *
     * Return: Next panel ID
     */
    @Override
    public String getNextPanelID()
    {
        return "destination";
    }

    /**
     * Perform any updates required to variable values, widget labels, etc., based
     * on user changes made on prior panels.
     *
     * Parm: wizardFramework - Wizard Framework
     */
    @Override
    public void preShowUpdates(Wizard wizardFramework)
    {
        restoreSelections();
        loadProdInfo();
    }

    /**
     * Validation of data before moving to next panel.
     *
     * Return: Boolean success flag
     */
    @Override
    public boolean validateData()
    {
        boolean valid = true;

        saveSelections();

        // At least one language must be picked; an empty subset is rejected.
        if (!anythingSelected())
        {
            CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), bundle.getString("PanelDepotSubsetLanguages.RequiredStepMsg.txt"),
                                                                      bundle.getString("Common.Warning.txt"),
                                                                      JOptionPane.WARNING_MESSAGE);
            valid = false;
        }

        return valid;
    }
}
