package com.ralnoro.ssn;

/**
 * This panel prompts the user to choose either SAS Foundation or a list of products.
 *
 */
public class PanelDepotSubsetProducts extends PanelDepotSubsetBase implements WizardPanelIface
{
  /**
   * Saves the checked products for a later return, then clears the product selections in the
   * subset data.
   */
  public void backEvent(String backPanelID)
  {
    // Save the user input data before leaving
    saveSelections();
    Globals.g_subsetData.clearProductSelections();
  } // backEvent ----------------------------------------------------------

  /**
   * Loads the product list before deciding, so an empty list skips the page even with product
   * filtering on.
   */
  public boolean displayPanel()
  {
    if (Globals.g_subsetData != null)
    {
      listData = Globals.g_subsetData.loadProducts();

      // Display this panel when the user enters subsetting mode and it has a list of products
      return (Globals.g_subsetData.isSubsetByProducts() && listData.size() > 0) ? true : false;
    }
    else
      return false;
  } // displayPanel -------------------------------------------------------- 


  /**
   * Header and description switch to the NF texts under the same subsetAll or subsetClients
   * condition used for the messages.
   */
  public String getHeader()
  {
    if (Globals.g_subsetAll || Globals.g_subsetClients)
      return bundle.getString("PanelDepotSubsetProducts.HeaderNF.txt");
    else
      return bundle.getString("PanelDepotSubsetProducts.Header.txt");
  } // getHeader ----------------------------------------------------------- 

  public String getHeaderDesc()
  {
    if (Globals.g_subsetAll || Globals.g_subsetClients)
      return bundle.getString("PanelDepotSubsetProducts.HeaderDescNF.txt");
    else
      return bundle.getString("PanelDepotSubsetProducts.HeaderDesc.txt");
  } // getHeaderDesc -------------------------------------------------------

  public String getNextPanelID()
  {
    return "selectsubsetLanguages"; //$NON-NLS-1$
  } // getNextPanelID ------------------------------------------------------

  public void preShowUpdates(Wizard wizardFramework)
  {
    restoreSelections();

    loadProdInfo();

  } // preShowUpdates ------------------------------------------------------ 

  /**
   * Saves before checking; without any product chosen the page fails, and the message wording
   * depends on the NF condition.
   */
  public boolean validateData()
  {
    boolean valid = true;

    saveSelections();

    // Must have at least one product selected
    if (!anythingSelected())
    {
      // Select the proper message
      String requiredStepMsgStr = null;

      if (Globals.g_subsetAll || Globals.g_subsetClients)
        requiredStepMsgStr = "PanelDepotSubsetProducts.RequiredStepMsgNF.txt";
      else
        requiredStepMsgStr = "PanelDepotSubsetProducts.RequiredStepMsg.txt";

      if (Globals.g_quietMode)
      {
        if (Globals.g_subsetAll || Globals.g_subsetClients)
          Logging.log.severe("To subset this order, you must choose at least one of the products.");
        else
          Logging.log.severe("To subset this order, you must choose at least one of the SAS Foundation products.");
      }
      else
      {
        CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), bundle.getString(requiredStepMsgStr), bundle.getString("Common.Warning.txt"), 2);
      }

      valid = false;
    }

    return valid;
  } // validateData --------------------------------------------------------

} // PanelDepotSubsetProducts ---------------------------------------------
