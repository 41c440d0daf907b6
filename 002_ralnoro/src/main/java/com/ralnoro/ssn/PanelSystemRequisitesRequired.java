/*
 * Works out which system requisites the chosen products need and shows them as a sorted HTML list
 * inside a wizard panel. populate rebuilds the shared Globals.g_requiredSRWs and
 * Globals.g_optionalSRWs lists from the deployment data, the selected installs and m_responseSRWs,
 * then keeps only the newest required dotnet and vcredist versions. preShowUpdates, validateData
 * and silentEvent all call populate, so the lists reflect current global state each time.
 * preShowUpdates then sorts the required list with a natural-order comparator and renders one
 * table row per product into the editor pane.
 */
package com.ralnoro.ssn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PanelSystemRequisitesRequired implements WizardPanelIface {

	private SSNResource bundle = new SSNResource(PanelSystemRequisitesRequired.class);

	private JPanel m_panel = new JPanel(new GridBagLayout());

	private JTextArea		m_requiredLabel		= null;
	private JEditorPane		m_requiredPane		= null;
	private JScrollPane 	m_scrollPane 		= null;

	/**
	 * When non-null, a product whose product code, lower-cased with the English locale, is a key
	 * here is made required, and the trigger check in populate is skipped for every product.
	 */
	private HashMap<String,?> m_responseSRWs = null;
	
	
	public PanelSystemRequisitesRequired() {
		initialize();
	}

	@Override
	public JPanel getPanel() {
		return m_panel;
	}
	

	@Override
	public String getHeader() {
		return bundle.getString("PanelSystemRequisitesRequired.Header.txt");
	}
	

	@Override
	public String getHeaderDesc() {
		return bundle.getString("PanelSystemRequisitesRequired.HeaderDesc.txt");
	}

	

	/**
	 * Recomputes both lists whenever the wizard validates; this panel never rejects the step.
	 */
	@Override
	public boolean validateData() {
		populate();
		return true;
	}


	@Override
	public boolean displayPanel() {
		return true;

	}
	
	@Override
	public String getNextPanelID() {	
			// The next panel is fixed, whatever the lists contain.
			return "systemrequisitesoptional";
	}

	
	@Override
	public void preShowUpdates(Wizard wizardFramework) {
		
		String sysReq = "";
		m_requiredPane.setText("");
		
		populate();
		
		// Example: "Product 9" sorts before "Product 10" because 9.0 < 10.0. A segment such as
		// "4.10" parses as 4.1, so it sorts before "4.9".
		Collections.sort(Globals.g_requiredSRWs, new Comparator<ProductData>() {
			@Override
			public int compare(ProductData pd1, ProductData pd2) {

				Pattern pattern = Pattern.compile("(\\d+(\\.\\d+)?|\\D+)");
				Matcher matcher1 = pattern.matcher(pd1.getProdName());
				Matcher matcher2 = pattern.matcher(pd2.getProdName());

				int result = 0;
				// Walks both names segment by segment in step, and the first unequal segment
				// decides. A name that runs out of segments first sorts first. If both run out
				// with every segment equal, for instance names differing only in case, the
				// case-sensitive compareTo on the full names breaks the tie.
				while (result == 0) {
					boolean matcher1Result = matcher1.find();
					boolean matcher2Result = matcher2.find();
					if (!matcher1Result && !matcher2Result) {
						result = pd1.getProdName().compareTo(pd2.getProdName());
						break;
					} else if (!matcher1Result) {
						result = -1;
						break;
					} else if (!matcher2Result) {
						result = 1;
						break;
					}

					String matcher1Group = matcher1.group();
					String matcher2Group = matcher2.group();

					// Two segments starting with a digit are numeric - compare as Doubles
					if (Character.isDigit(matcher1Group.toCharArray()[0]) && Character.isDigit(matcher2Group.toCharArray()[0])) {
						// A digit run against a text run is compared as text below.
						result = Double.valueOf(matcher1Group).compareTo(Double.valueOf(matcher2Group));
					} else {
						// Text or mixed segments - do a case-insensitive string comparison on the group.
						result = matcher1Group.compareToIgnoreCase(matcher2Group);
					}
				}
				return result;
			}
		});
		
		// Product names are inserted as-is into the HTML, one single-cell row each.
		for (ProductData productData : Globals.g_requiredSRWs) {
			sysReq = sysReq + "<tr><td>" + productData.getProdName() + "</td></tr>";
		}
		// Checked after the loop, so for an empty list this message replaces the empty row string
		// and still ends up inside the table tags.
		if (Globals.g_requiredSRWs.isEmpty()) {
			sysReq = "No system requisites are required for the products selected.";
		}
			
		m_requiredPane.setText("<html><table cellspacing=0 cellpadding=0 style=\"border-collapse: collapse;\">" + sysReq + "</table></html>");
		
	}

	@Override
	public boolean staticHeight() {
		return false;
	}

	@Override
	public String getCancelMsg() {
		return null;
	}

	@Override
	public JComponent initialFocus() {
		return null;
	}

	@Override
	public boolean silentEvent() {
		// Lets the wizard recompute the lists without showing the panel; always reports success.
		populate();
		return true;
	}


	@Override
	public String[] responseData() {
		return null;
	}

	@Override
	public void initializePanel() {
		
	}

	@Override
	public void backEvent(String backPanelID) {
		
	}
	
	@Override
	public int consoleEvent() {
		return 0;
	}
	
	private void populate () {
		
		// Products are fetched for the current OS suffix. Both global lists are then replaced by
		// fresh ones, so each call starts from scratch and earlier results are discarded.
		ProductData[] fullProductList = Globals.g_deploymentData.getProdsForPlat(Globals.g_order, Utils.getOS_Suffix(), false);
		
		Globals.g_requiredSRWs = new ArrayList<>();
		Globals.g_optionalSRWs = new ArrayList<>();
		
		for (int i = 0; i < fullProductList.length; i++ ) {

			// Products listed in the response SRWs are always required.
			if (m_responseSRWs != null && m_responseSRWs.containsKey(fullProductList[i].getProdCode().toLowerCase(Locale.ENGLISH))) {
				Globals.g_requiredSRWs.add(fullProductList[i]);
				fullProductList[i].setRequired(true);

			}

			// Without response SRWs, a system requisite is required only if a selected install triggers it;
			// otherwise it is moved to the optional list.
			if (Globals.g_deploymentData.getSpsSku(fullProductList[i].getSpsSku()).isSysReq() && m_responseSRWs == null) {

				// With no selected installs this loop never runs, and the requisite lands in
				// neither list.
				for (int j = 0; j < Globals.g_selectedInstalls.length; j++) {

					//The list of elements returned by this method may contain multiple SKUs.
					if (Globals.g_deploymentData.getFullSkuRequirements(Utils.getOS_Suffix(), Globals.g_selectedInstalls[j].getSpsSku(), 
							null, "triggers_install").contains(fullProductList[i].getSpsSku())) {

						fullProductList[i].setRequired(true);
						Globals.g_requiredSRWs.add(fullProductList[i]);
						
						//Remove product instance from Globals.g_optionalSRWs, since it may have been added for an
						//earlier install that did not trigger it.
						Globals.g_optionalSRWs.remove(fullProductList[i]);

						break;
					} else {
						// A non-triggering install unmarks the product, but a later install that
						// does trigger it still wins, because the match branch re-adds it and
						// stops the loop.
						fullProductList[i].setRequired(false);
						Globals.g_requiredSRWs.remove(fullProductList[i]);
						
						if (!Globals.g_optionalSRWs.contains(fullProductList[i])) {
							Globals.g_optionalSRWs.add(fullProductList[i]);
						}
					}
				}
			}
		}
		//Remove older versions of dotNet if one has already been required.
		requireLatestDotnet();
		//Remove older versions of vcredist if one has already been required.
		requireLatestVcredist();
	}
	
	/*
	 * If more than one version of Dotnet is required, only keep the most recent version as required;
	 * older versions are moved to the optional list.
	 */
	private void requireLatestDotnet() {
		
		ProductData dotnet46 = Globals.g_deploymentData.getProduct(Globals.g_order, "dotnet46", false);
		ProductData dotnet461 = Globals.g_deploymentData.getProduct(Globals.g_order, "dotnet461", false);
		ProductData dotnet471 =  Globals.g_deploymentData.getProduct(Globals.g_order, "dotnet471", false);
		ProductData dotnet48 =  Globals.g_deploymentData.getProduct(Globals.g_order, "dotnet48", false);
		
		ArrayList<ProductData> dotnets = new ArrayList<ProductData>() {{
		    add(dotnet48);
		    add(dotnet471);
		    add(dotnet461);
		    add(dotnet46);
		}};
		
		// Entries run newest first, so j only needs to reach the second-to-last entry, and a
		// required version drops every older required one after it. Example: with dotnet48 and
		// dotnet461 required, j=0 removes dotnet461 from the required list and adds it to the
		// optional list. Any null entry is skipped.
		for (int j = 0; j < dotnets.size() - 1; j++) {
			if (dotnets.get(j) != null && Globals.g_requiredSRWs.contains(dotnets.get(j))) {
				for (int k = j + 1; k < dotnets.size(); k++) {
					if (dotnets.get(k) != null  && Globals.g_requiredSRWs.contains(dotnets.get(k))) {
						Globals.g_requiredSRWs.remove(dotnets.get(k));
						if (!Globals.g_optionalSRWs.contains(dotnets.get(k))) {
							dotnets.get(k).setRequired(false);
							Globals.g_optionalSRWs.add(dotnets.get(k));
						}	
					}
				}
			}
		}
	}

	/*
	 * If more than one version of vcredist is required, only keep the most recent version as required;
	 * older versions are moved to the optional list.
	 */
	private void requireLatestVcredist() {
		
		ProductData vcredist2015 = Globals.g_deploymentData.getProduct(Globals.g_order, "vcredist2015", false);
		ProductData vcredist2017 = Globals.g_deploymentData.getProduct(Globals.g_order, "vcredist2017", false);
		ProductData vcredist2019 = Globals.g_deploymentData.getProduct(Globals.g_order, "vcredist2019", false);

		ArrayList<ProductData> vcredists = new ArrayList<ProductData>() {{
			add(vcredist2019);
			add(vcredist2017);
			add(vcredist2015);
		}};
		
		// Same newest-first sweep as for dotnet: with vcredist2019 and vcredist2015 required,
		// vcredist2015 moves to the optional list.
		for (int j = 0; j < vcredists.size() - 1; j++) {
			if (vcredists.get(j) != null && Globals.g_requiredSRWs.contains(vcredists.get(j))) {
				for (int k = j + 1; k < vcredists.size(); k++) {
					if (vcredists.get(k) != null  && Globals.g_requiredSRWs.contains(vcredists.get(k))) {
						Globals.g_requiredSRWs.remove(vcredists.get(k));
						if (!Globals.g_optionalSRWs.contains(vcredists.get(k))) {
							vcredists.get(k).setRequired(false);
							Globals.g_optionalSRWs.add(vcredists.get(k));
						}	
					}
				}
			}
		}
	}
	
	private void initialize() {

		m_requiredLabel = new JTextArea(bundle.getString("PanelSystemRequisitesRequired.RequisitesPreviewLabel.txt"));
		m_requiredLabel.setEditable(false);
		m_requiredLabel.setFocusable(false);
		m_requiredLabel.setLineWrap(false);
		m_requiredLabel.setOpaque(false);

		m_requiredPane = new JEditorPane();
		m_requiredPane.setOpaque(false);
		m_requiredPane.setEditable(false);
		m_requiredPane.setContentType("text/html");
		// Makes the HTML pane render with the component's own font and foreground colour rather
		// than the HTML defaults.
		m_requiredPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);


		GridBagConstraints c = new GridBagConstraints();
		m_scrollPane = new JScrollPane(m_requiredPane);

		c.gridheight = 1;
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1.0;
		// The label row takes no extra vertical space, so the scroll pane below absorbs all
		// growth.
		c.weighty = 0.0;
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.SOUTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 0, 0);
		m_panel.add(m_requiredLabel, c);

		c.gridx = 0;
		c.gridy = 1;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		// Leaves a 10-pixel gap between the label and the list.
		c.insets = new Insets(10, 0, 0, 0);
		m_panel.add(m_scrollPane, c);

	}


	@Override
	public String getHelpTopic() {
		return "PanelSystemRequisitesRequired";
	}
	

	public void actionPerformed(ActionEvent e) {}

	/**
	 * Keeps Next as the root pane's default button so Enter advances the wizard; focusLost does
	 * the same.
	 */
	public void focusGained(FocusEvent e) {
		Globals.g_wizard.getFrame().getRootPane().setDefaultButton(Globals.g_wizard.getNextButton());		
	}

	public void focusLost(FocusEvent e) {
		Globals.g_wizard.getFrame().getRootPane().setDefaultButton(Globals.g_wizard.getNextButton());		
	}
	
}
