/*
 * Drives a wizard step where the user picks which platforms of a depot order to keep, holding the
 * checks in the base class's listData and in the shared Globals.g_subsetData. preShowUpdates
 * reloads the platform list and restores earlier choices. validateData saves the choices, rejects
 * an empty selection, then scans each entry's alternate SKUs for Java runtime SKUs. When a 32-bit
 * WIN or LNX runtime is checked without its WX6 or LAX counterpart, flags are set so that getJREs
 * returns entries for the matching 64-bit runtime and private JRE SKUs. getJREs therefore reflects
 * the most recent validateData call.
 */
package com.ralnoro.ssn;

import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.JOptionPane;

public class PanelDepotSubsetPlatform extends PanelDepotSubsetBase implements
		WizardPanelIface {
	
	/**
	 * Reset to false at the start of each scan, then set from the checked entries whose alternate
	 * SKUs match a runtime SKU.
	 */
	private boolean winJRESelected;
	private boolean wx6JRESelected;
	private boolean lnxJRESelected;
	private boolean laxJRESelected;
	/**
	 * SKUs of the 64-bit runtime and private JRE found by the scan, handed to getJREs; as sets
	 * they hold each SKU once.
	 */
	private HashSet<String> wx6JREs = new HashSet<String>();
	private HashSet<String> laxJREs = new HashSet<String>();
	/**
	 * Set by select64bitJREsForSelected32bitJREs from the scan flags and read by getJREs.
	 */
	private boolean addwx6;
	private boolean addlax;
	private String wx6Name;
	private String laxName;

	public void backEvent(String backPanelID) {
		// Selections are saved before the platform selections in the shared subset data are
		// cleared.
		saveSelections();

		// clear platform selections
		Globals.g_subsetData.clearPlatformSelections();
	}

	public boolean displayPanel() {
		if (Globals.g_subsetData != null) {
			
			// Returns true at once when subsetting by platform, without loading the list.
			if (Globals.g_subsetData.isSubsetByPlatform())
				return true;

			listData = Globals.g_subsetData.loadPlatforms();

			if (listData != null) {
				// In recipe mode the recipe data is applied to the list; otherwise product info is
				// loaded and every entry is selected.
				if (Globals.g_subsetWithRecipe)
					Globals.g_subsetRecipes.loadRecipeData(listData);
				else {
					loadProdInfo();
					selectAll();
				}
			}
		}
		return false;
	}

	public String getHeader() {
		return bundle.getString("PanelDepotSubsetPlatform.Header.txt");
	}

	public String getHeaderDesc() {
		return bundle.getString("PanelDepotSubsetPlatform.HeaderDesc.txt");
	}

	public String getNextPanelID() {
		return "selectsubsetProducts";
	}

	public void preShowUpdates(Wizard wizardFramework) {

		// The list is reloaded on every show, and recipe data is applied only in recipe mode.
		listData = Globals.g_subsetData.loadPlatforms();
		if (listData != null && Globals.g_subsetWithRecipe) {
			Globals.g_subsetRecipes.loadRecipeData(listData);
		}

		// Restore runs first, so the reset flag can override restored choices with selectAll; the
		// flag is then cleared so this happens once.
		restoreSelections();
		loadProdInfo();

		if (Globals.g_subsetResetSelectionsPlatforms) {
			selectAll();
			Globals.g_subsetResetSelectionsPlatforms = false;
		}

		if (!panelLoaded) {
			panelLoaded = true;
		}
	}

	public boolean validateData() {

		boolean valid = true;

		saveSelections();

		// Quiet mode logs the error instead of showing a dialog; either way the result is invalid.
		if (!anythingSelected()) {
			if (Globals.g_quietMode) {
				Logging.log.severe("To subset this order, you must choose at least one of the Platforms.");
			} else {
				CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), bundle
						.getString("PanelDepotSubsetPlatform.RequiredStepMsg.txt"), bundle
						.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);
			}
			valid = false;
		}

		// Runs even when nothing is selected; the scan must come first because the next call reads
		// its flags.
		scanForSelectedJREs();
		select64bitJREsForSelected32bitJREs();
		return valid;
	}
	
	//Special Handling for JREs
	private void scanForSelectedJREs() {
		winJRESelected = false;
		wx6JRESelected = false;
		lnxJRESelected = false;
		laxJRESelected = false;
		
		// Each lookup may return null, so every comparison below checks its SKU object first.
		SpsSkuData winJRT = Globals.g_deploymentData.getSpsSkuByProdCode(
                Globals.g_order, "javaruntime", "WIN", false);
		SpsSkuData wx6JRT = Globals.g_deploymentData.getSpsSkuByProdCode(
                Globals.g_order, "javaruntime", "WX6", false);
		SpsSkuData lnxJRT = Globals.g_deploymentData.getSpsSkuByProdCode(
                Globals.g_order, "javaruntime", "LNX", false);
		SpsSkuData laxJRT = Globals.g_deploymentData.getSpsSkuByProdCode(
                Globals.g_order, "javaruntime", "LAX", false);	
		SpsSkuData wx6PJRE = Globals.g_deploymentData.getSpsSkuByProdCode(
                Globals.g_order, "privatejre", "WX6", false);
		SpsSkuData laxPJRE = Globals.g_deploymentData.getSpsSkuByProdCode(
                Globals.g_order, "privatejre", "LAX", false);	
                
		// go through the panel data to find which JREs are selected
		// so the matching 64-bit JREs can be added if necessary
		for (DepotSubsetListData platform : listData) {
			// The else-if chain files each alternate SKU under the first runtime it matches. An
			// entry holding the WX6 runtime SKU sets wx6JRESelected only when checked, but its SKU
			// is added to wx6JREs either way.
			for (String altsku : platform.getAltSkus()) {
				if (winJRT != null && altsku.equals(winJRT.getSpsSku())) {
					if (platform.isSelected()) {
						winJRESelected = true;
					}
				} else if (wx6JRT != null && altsku.equals(wx6JRT.getSpsSku())) {
					if (platform.isSelected()) {
						wx6JRESelected = true;
					}
					wx6JREs.add(altsku);
					wx6Name = wx6JRT.getDisplayName("en");
				} else if (wx6PJRE != null && altsku.equals(wx6PJRE.getSpsSku())){
					wx6JREs.add(altsku);
				} else if (lnxJRT != null && altsku.equals(lnxJRT.getSpsSku())) {
					if (platform.isSelected()) {
						lnxJRESelected = true;
					}				
				} else if (laxJRT != null && altsku.equals(laxJRT.getSpsSku())) {
					if (platform.isSelected()) {
						laxJRESelected = true;
					}
					laxJREs.add(altsku);
					laxName = laxJRT.getDisplayName("en");
				} else if (laxPJRE != null && altsku.equals(laxPJRE.getSpsSku())){
					laxJREs.add(altsku);
				}
			}			
		}
	}
	
	//flag the 64bit JREs to add when the 32bit JRE is selected without them
	private void select64bitJREsForSelected32bitJREs() {
		  // Example: WIN checked and WX6 unchecked gives addwx6 true; both checked gives false.
		  addwx6 = winJRESelected && !wx6JRESelected;
		  addlax = lnxJRESelected && !laxJRESelected;
	}

	public ArrayList<DepotSubsetListData> getJREs() {
		// Returns an empty list when neither flag is set; each entry carries the collected SKU set
		// and the English display name.
		ArrayList<DepotSubsetListData> results = new ArrayList<DepotSubsetListData>();
		DepotSubsetListData product = null;
		if (addwx6){
			product = new DepotSubsetListData(wx6JREs, wx6Name, null, false);
			results.add(product);
		}
		if (addlax){
			product = new DepotSubsetListData(laxJREs, laxName, null, false);
			results.add(product);
		}
		return results;
	}
	
	/**
	 * @return true if "win" is selected and "wx6" is not
	 */
	public boolean isOnlyWINSelected() {
		boolean isWinSelected = false;
		boolean isWx6Selected = false;
		// This check and the one below compare lowercase platform codes rather than SKUs, and
		// return false when no list is loaded.
		if (listData == null)
			return false;
		for (DepotSubsetListData platform : listData) {
			if ("win".equals(platform.getCode()) && platform.isSelected()) {
				isWinSelected = true;
			} else if ("wx6".equals(platform.getCode()) && platform.isSelected()) {
				isWx6Selected = true;
			}
		}
		return isWinSelected && !isWx6Selected;
	}
	/**
	 * @return true if "lnx" is selected and "lax" is not
	 */
	public boolean isOnlyLNXSelected() {
		boolean isLnxSelected = false;
		boolean isLaxSelected = false;
		if (listData == null)
			return false;
		for (DepotSubsetListData platform : listData) {
			if ("lnx".equals(platform.getCode()) && platform.isSelected()) {
				isLnxSelected = true;
			} else if ("lax".equals(platform.getCode()) && platform.isSelected()) {
				isLaxSelected = true;
			}
		}
		return isLnxSelected && !isLaxSelected;
	}
}
