package com.ralnoro.ssn;

/**
 * This panel prompts the user to choose the language they are licensed.
 *
 */
public class PanelDepotSubsetLanguages extends PanelDepotSubsetBase implements WizardPanelIface
{
  /**
   * Current choices are saved first so they can be restored on return, then the language
   * selections in the subset data are cleared.
   */
  public void backEvent(String backPanelID)
  {
    // Save the user input data before leaving
    saveSelections();
    Globals.g_subsetData.clearLanguageSelections();
  } // backEvent ----------------------------------------------------------

  /**
   * Reloads the language list on each check so listData matches the current subset data before
   * preShowUpdates uses it.
   */
  public boolean displayPanel()
  {
    if (Globals.g_subsetData != null)
    {
      // Skipped when language filtering is off or the order has no languages.
      listData = Globals.g_subsetData.loadLanguages();

      // Display this panel when the user enters subsetting mode and it has a list of languages
      return (Globals.g_subsetData.isSubsetByLanguage() && listData.size() > 0) ? true : false;
    }
    else
      return false;

  } // displayPanel -------------------------------------------------------- 


  public String getHeader()
  {
    return bundle.getString("PanelDepotSubsetLanguages.Header.txt");
  } // getHeader ----------------------------------------------------------- 

  public String getHeaderDesc()
  {
    return bundle.getString("PanelDepotSubsetLanguages.HeaderDesc.txt");
  } // getHeaderDesc -------------------------------------------------------

  public String getNextPanelID()
  {
    return "destination"; //$NON-NLS-1$
  } // getNextPanelID ------------------------------------------------------

  public void preShowUpdates(Wizard wizardFramework)
  {
    restoreSelections();

    loadProdInfo();

  } // preShowUpdates ------------------------------------------------------ 

  /**
   * Saves first so the selection test and later panels see what is currently checked; fails when
   * no language is chosen.
   */
  public boolean validateData()
  {
    boolean valid = true;

    saveSelections();

    // Must have at least one language selected
    if (!anythingSelected())
    {
      if (Globals.g_quietMode)
      {
        Logging.log.severe("To subset this order, you must choose at least one of the product Languages.");
      }
      else
      {
        CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), bundle.getString("PanelDepotSubsetLanguages.RequiredStepMsg.txt"), bundle.getString("Common.Warning.txt"), 2); 
      }

      valid = false;
    }

    return valid;
  } // validateData --------------------------------------------------------

} // PanelDepotSubsetLanguages -------------------------------------------
