package com.ralnoro.ssn;

/**
 * This panel prompts the user to choose the Platform for which they are licensed.
 */
public class PanelDepotSubsetPlatform extends PanelDepotSubsetBase implements WizardPanelIface
{
  /**
   * Saves the checked platforms for a later return, then clears the platform selections in the
   * subset data.
   */
  public void backEvent(String backPanelID)
  {
    // Save the user input data before leaving
    saveSelections();
    Globals.g_subsetData.clearPlatformSelections();
  } // backEvent ----------------------------------------------------------

  /**
   * Shown only when platform filtering is on; otherwise platforms are still loaded so later panels
   * have them.
   */
  public boolean displayPanel()
  {
    if (Globals.g_subsetData != null)
    {
      // Display this panel when the user enters subsetting mode
      if (Globals.g_subsetData.isSubsetByPlatform())
        return true;
      else
        Globals.g_subsetData.loadPlatforms();
    }
    return false;
  } // displayPanel -------------------------------------------------------- 

  public String getHeader()
  {
    return bundle.getString("PanelDepotSubsetPlatform.Header.txt");
  } // getHeader ----------------------------------------------------------- 

  public String getHeaderDesc()
  {
    return bundle.getString("PanelDepotSubsetPlatform.HeaderDesc.txt");
  } // getHeaderDesc -------------------------------------------------------

  public String getNextPanelID()
  {
    return "selectsubsetProducts"; //$NON-NLS-1$
  } // getNextPanelID ------------------------------------------------------

  public void preShowUpdates(Wizard wizardFramework)
  {
    // listData is refreshed here rather than in displayPanel, so selections are restored against
    // the current platform list.
    listData = Globals.g_subsetData.loadPlatforms();

    restoreSelections();

    loadProdInfo();

    if (!panelLoaded)
    {
      panelLoaded = true;
    }

  } // preShowUpdates ------------------------------------------------------ 

  /**
   * Saves before checking; a subset needs at least one platform, else the page stays.
   */
  public boolean validateData()
  {
    boolean valid = true;

    saveSelections();

    // Must have at least one platform selected
    if (!anythingSelected())
    {
      if (Globals.g_quietMode)
      {
        Logging.log.severe("To subset this order, you must choose at least one of the Platforms.");
      }
      else
      {
        CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), bundle.getString("PanelDepotSubsetPlatform.RequiredStepMsg.txt"), bundle.getString("Common.Warning.txt"), 2); 
      }

      valid = false;
    }

    return valid;
  } // validateData --------------------------------------------------------

} // PanelDepotSubsetPlatform --------------------------------------------
