/*
 * Drives the wizard step where the user picks products to keep, following the same save, restore
 * and select-all pattern as the platform step, with listData and the shared Globals.g_subsetData.
 * Once the selection is valid, product dependencies are added, plus unique unselectable SKUs in
 * subset-all mode.
 */
package com.ralnoro.ssn;

import javax.swing.JOptionPane;

public class PanelDepotSubsetProducts extends PanelDepotSubsetBase implements
		WizardPanelIface {

	public void backEvent(String backPanelID) {
		saveSelections();

		// clear prod selections
		Globals.g_subsetData.clearProductSelections();
	}

	public boolean displayPanel() {
		
		if (Globals.g_subsetData != null) {
			listData = Globals.g_subsetData.loadProducts();
			// Needs loadProducts to return a non-null list; an empty list skips all setup and
			// returns false.
			if (listData.size() > 0) {
				// Here recipe data is applied before the subset-by-products check, so it is loaded
				// even when the method returns true.
				if (Globals.g_subsetWithRecipe)
					Globals.g_subsetRecipes.loadRecipeData(listData);

				if(Globals.g_subsetData.isSubsetByProducts())
					return true;
				if (!Globals.g_subsetWithRecipe) {
					loadProdInfo();
					selectAll();
				}
			}
		}
		return false;
	}

	public String getHeader() {
		String headerProperty;
		
		// The first flag that is set decides the header, in the order clients, non-configurable,
		// recipe or all; otherwise the Foundation header is used.
		if (Globals.g_subsetClients)
			headerProperty = bundle.getString("PanelDepotSubsetProducts.Header.SubsetClient.txt");
		else if (Globals.g_subsetNonConfig)
			headerProperty = bundle.getString("PanelDepotSubsetProducts.Header.SubsetNonConfigurable.txt");
		else if (Globals.g_subsetWithRecipe || Globals.g_subsetAll)
			headerProperty = bundle.getString("PanelDepotSubsetProducts.Header.SubsetProducts.txt");
		else
			headerProperty = bundle.getString("PanelDepotSubsetProducts.Header.SubsetSASFoundation.txt");
		return headerProperty;
	}

	public String getHeaderDesc() {
		return bundle.getString("PanelDepotSubsetProducts.HeaderDesc.txt");
	}

	public String getNextPanelID() {
		return "selectsubsetLanguages";
	}

	public void preShowUpdates(Wizard wizardFramework) {

		restoreSelections();
		loadProdInfo();
		
		// A one-shot reset: selectAll overrides the restored choices, then the flag is cleared.
		if (Globals.g_subsetResetSelectionsProducts) {
			selectAll();
			Globals.g_subsetResetSelectionsProducts = false;
		}
	}

	public boolean validateData() {

		boolean valid = true;

		saveSelections();

		if (!anythingSelected()) {
			
			String requiredStepMsgStr = "PanelDepotSubsetProducts.RequiredStepMsg.txt";
			
			if (Globals.g_quietMode) {
				
				// The logged text depends on the subset mode, while the dialog always uses the one
				// key.
				if(Globals.g_subsetAll || Globals.g_subsetClients)
                    Logging.log.severe("To subset this order, you must choose at least one of the products.");
                else
                    Logging.log.severe("To subset this order, you must choose at least one of the SAS Foundation products.");
			} else {
				
				CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), bundle.getString(requiredStepMsgStr),
						bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);
			}
			valid = false;
		} else {
			// Dependencies are added only when at least one product is selected.
			Globals.g_subsetData.addProductDependencies();

			if (Globals.g_subsetAll)
		        Globals.g_subsetData.addUniqueUnselectableSkus();
		}

		return valid;
	}
}
