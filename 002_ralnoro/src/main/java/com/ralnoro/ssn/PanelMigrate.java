/*
 * Builds the wizard page that asks whether to migrate from an earlier deployment and, if so, which
 * migration package directory to use. It then checks that package and records the choice in shared
 * Globals state. The constructors build and lay out the widgets, and preShowUpdates fills them
 * once from stored responses. validateData runs when the page is left, or through silentEvent in
 * quiet mode, and passes the package through a chain of guarded checks: layout and tier list,
 * per-tier invalid flags, product compatibility, utility version and, when reconfiguring, pruning
 * of already-configured plan entries. Only when all of them pass are g_configData and
 * g_planConfigs written, and getNextPanelID then routes on the tier and port state that validation
 * left behind.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;
import java.util.jar.Manifest;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Provides the screen for choosing whether to migrate and which SAS Migration Utility package to use.
 */
public class PanelMigrate implements WizardPanelIface, ActionListener {
	/**
	 * Resource lookup for this class; several of its keys are built at run time by splicing
	 * m_sdmtask in after "PanelMigrate".
	 */
	private SSNResource       bundle                = new SSNResource(PanelMigrate.class);
	private JPanel            m_panel               = new JPanel(new GridBagLayout());
	private JTextArea         m_infoText            = null;
	private JCheckBox         m_migrateCheckBox     = null;
	private JLabel            m_smuPackageLabel     = null;
	private KitTextField      m_smuPackage          = null;
	private KitBrowseButton   m_browseButton        = null;
	/**
	 * Set once loadResponseData has run through preShowUpdates; until then responseData reports
	 * "no" whatever the checkbox shows.
	 */
	private boolean			  m_panelLoaded         = false;
	/**
	 * Absolute path of the template.xml that getSMUMachines last loaded without error, used to
	 * skip reloading the same schema on a repeat validation.
	 */
	private String            m_previousSchema      = "";
	/**
	 * Task text inserted into resource keys; the empty default selects the plain keys, while a
	 * task "X" reads keys such as "PanelMigrateX.Header.txt".
	 */
	private String            m_sdmtask             = "";
	
	/**
	 * Used to instantiate this panel with stored task name, allowing for multiple help sections based on task
	 * @param sdmTask
	*/
	public PanelMigrate (String sdmTask) {
		// The task must be stored before initialize runs, because initialize builds the
		// instruction and checkbox key names from it.
		this.m_sdmtask = sdmTask;
		initialize();
		layoutWidgets();
	}
	
	
	/**
	 * Leaves m_sdmtask empty, so every task-specific key falls back to its plain "PanelMigrate."
	 * form.
	 */
	public PanelMigrate() {
		initialize();
		layoutWidgets();
	}


	@Override
	public JPanel getPanel() {
		return m_panel;
	}


	@Override
	public String getHeader() {
		// Besides the page title, this text labels every quiet-mode missing or invalid response
		// logged by this page.
		return bundle.getString("PanelMigrate" + this.m_sdmtask + ".Header.txt");
	}


	@Override
	public String getHeaderDesc() {
		return bundle.getString("PanelMigrate" + this.m_sdmtask + ".HeaderDesc.txt");
	}


	@Override
	public boolean validateData() {
		// Each later check is guarded by valid, so at most one failure message is set in errMsg
		// and shown at the end.
		boolean valid = true;
		String      smuPackage           = "";
		String      smuGUID              = "";
		String      smuSASVersion        = "";
		File        smuTierDir           = null;
		ArrayList<String> planConfigs    = null;

		if (m_migrateCheckBox.isSelected()) {
			// smu package must be defined and a valid smu package
			smuPackage = Utils.trimTrailingSlashes(m_smuPackage.getText());
			m_smuPackage.setText(smuPackage);
			String errMsg = null;
			if (smuPackage.length() == 0) {
				valid = false;
				if (Globals.g_quietMode) {
					Wizard.logResponseMissing(getHeader(), "MIGRATION_PACKAGE");
				} else {
					errMsg = bundle.messageString("Common.Error.RequiredField.txt", bundle.getString("PanelMigrate.SMUPackageFieldName.txt"));
				}
			}
			// getSMUMachines also sets Globals.g_smuMachines and g_migrationSchema, which the tier
			// and matrix checks below read, so it must run first.
			if (valid && (! getSMUMachines(smuPackage))) {
				valid = false;
				if (Globals.g_quietMode) {
					Wizard.logResponseInvalid(getHeader(), "MIGRATION_PACKAGE", smuPackage, null);
				} else {
					errMsg = bundle.messageString("Common.Error.InvalidField.txt", bundle.getString("PanelMigrate.SMUPackageFieldName.txt"));
				}
			}
			
			// smu package tiers must all be valid
			if (valid)	{
				String invalidMachines = "";
				boolean isInvalid = false;
				String TRUE       = "true";
				// A tier fails only if its smu.properties exists and SMU.package.is_invalid equals
				// "true" in any case; a missing or unreadable file leaves the tier accepted. With
				// tiers A and B and only B flagged, the message lists "\tB\n".
				for (int i=0; i< Globals.g_smuMachines.length; i++) {
					String machine = Globals.g_smuMachines[i];
					File smuPropFile = new File(smuPackage, machine + File.separator + "smu.properties");
					if (smuPropFile.exists()) {
						Properties smuProps = new Properties();
						FileInputStream fis = null;
						try {
							fis = new FileInputStream(smuPropFile);
							smuProps.load(fis);
						}
						catch (IOException e) {}

						String invalid = smuProps.getProperty("SMU.package.is_invalid");
						if (TRUE.equalsIgnoreCase(invalid)) {
							isInvalid = true;
							invalidMachines += "\t" + machine + "\n";
						}
					}
				}

				if (isInvalid) {
					valid = false;
					Logging.log.severe("Migration package: the following tiers are the smu package are invalid\n" + invalidMachines);

					if (Globals.g_quietMode) {
						Wizard.logResponseInvalid(getHeader(), "MIGRATION_PACKAGE", smuPackage, null);
					} else {
						errMsg = bundle.messageString("PanelMigrate.InvalidSMUPackageTiers.txt", invalidMachines);
					}
				}
			}

			// products must be compatible according to the migration matrix report
			if (valid) {
				ArrayList machines = null;
				// Machines from both getOrigMachines(false) and getOrigMachines(true) are combined
				// so the report covers every original machine.
				machines = Globals.g_migrationSchema.getOrigMachines(false);
				machines.addAll(Globals.g_migrationSchema.getOrigMachines(true));
				MigrationMatrixReport matrix = new MigrationMatrixReport(smuPackage, (String[]) machines.toArray(new String[0]));
				// Every product of the current order is checked; any incompatibility rejects the
				// package unless g_forceMigration is set, in which case it is only logged as a
				// warning.
				ArrayList<MigrationMatrixReport.MatrixReportProduct> incompatibilities = matrix.checkIncompatibilities(Globals.g_deploymentData.getAllProducts(Globals.g_order, true));

				if (! incompatibilities.isEmpty()) {
					String products = "";
					for (int i=0; i<incompatibilities.size(); i++) {
						MigrationMatrixReport.MatrixReportProduct data = incompatibilities.get(i);
						products = products + "\t" + data.getName() + "\n";
					}

					if (Globals.g_forceMigration) {
						Logging.log.warning("User forced migration: Migration package selected has the following incompatibilities, " + products);
					}
					else {
						valid = false;
						Logging.log.severe("Migration package: matrix incompatibilities found for\n" + products);

						if (Globals.g_quietMode) {
							Wizard.logResponseInvalid(getHeader(), "MIGRATION_PACKAGE", smuPackage, null);
						} else {
							errMsg = bundle.messageString("PanelMigrate.MigrationMatrixIncompatibilities.txt", products);
						}
					}
				}
			}

			// packaged smu version and sas version must be compatible
			if (valid) {
				// Set when the required utility version cannot be read; the version comparison is
				// then skipped and the package passes this check. A missing package
				// manifest.properties, in contrast, fails it.
				boolean bskipVerChk = false;
				File    manifestPropertiesFile = null;
				Properties manifestProperties  = new Properties();
				// The package's manifest.properties supplies SMU.SAS.version, SMU.version and
				// SMU.GUID for the steps below.
				manifestPropertiesFile = new File(smuPackage, "manifest.properties");
				try {
					if (manifestPropertiesFile.isFile()) {
						FileInputStream fis = new FileInputStream(manifestPropertiesFile);
						manifestProperties.load(fis);
						fis.close();
					}
					else {
						Logging.log.warning("Migration package: Manifest.properties file does not exist: " + manifestPropertiesFile.toString());
						errMsg = bundle.getString("PanelMigrate.SMUPackageVersionMismatch.txt");
						valid = false;
					}

				} catch (Exception e){
					Logging.log.warning("Migration package: Error loading manifest.properties file: " + manifestPropertiesFile.toString());
					errMsg = bundle.getString("PanelMigrate.SMUPackageVersionMismatch.txt");
					valid = false;
				}


				if (valid){
					smuSASVersion = manifestProperties.getProperty("SMU.SAS.version", "");
					String smuVersion = null;
					// A major version of "1" marks a source version outside the mapping below. For
					// "9.3" the utility directory becomes utilities/smu93 and the major version
					// "3".
					String smuUtil = "smu",
						smuMajorVersion = "1";
					
					// SAS variant to utility mapping
					if( smuSASVersion.equals("9.2") ){
						smuUtil = "smu92";
						smuMajorVersion = "2";
					}
					else if( smuSASVersion.equals("9.3") ){
						smuUtil = "smu93";
						smuMajorVersion = "3";
					}
					else if( smuSASVersion.equals("9.4") ){
						smuUtil = "smu94";
						smuMajorVersion = "4";
					}
					
					// other SAS versions: required smu version comes from the properties template
					if( smuMajorVersion == "1" ){
						File templateFile = null;
						Properties templateProperties = new Properties();
						templateFile = new File( Utils.joinPath(Globals.g_startupLocation, "utilities", "smu"), "smu.properties.template" );
						try {
							if (templateFile.isFile()) {
								FileInputStream fis = new FileInputStream(templateFile);
								templateProperties.load(fis);
								fis.close();
							}
							else {
								Logging.log.warning("Migration package: Version check skipped: Smu.properties.template file does not exist: " + templateFile.toString());
								bskipVerChk = true;
							}
						} catch (Exception e){
							Logging.log.warning("Migration package: Version check skipped: Error loading smu.properties.template file: " + templateFile.toString());
							bskipVerChk = true;
						}
						
						smuVersion = templateProperties.getProperty("SMU.version", "");
					}
					// 9.2 and later: required smu version comes from the utility's manifest
					else {
						// Mapped versions build the requirement from the utility's MANIFEST.MF:
						// major "3" and a micro version of 7 give "3.7".
						File smuFile = new File( Utils.joinPath(Globals.g_startupLocation, "utilities", smuUtil), "MANIFEST.MF");
						if( !smuFile.exists() ){
							Logging.log.warning("Migration package: Version check skipped: Error loading manifest: " + smuFile.getAbsolutePath());
							bskipVerChk = true;
						}
						
						if( valid && !bskipVerChk ){
							SASManifest manifest = null;
							FileInputStream fis  = null;
							try {
								fis = new FileInputStream(smuFile);
								Manifest man = new Manifest(fis);
								manifest = new SASManifest(man);
								smuVersion = smuMajorVersion + "." + manifest.getMicroVersion();
							} catch (Exception e) {
								Logging.log.warning("Migration package: Version check skipped: Error loading manifest: " + smuFile.getAbsolutePath());
								bskipVerChk = true;
							} finally {
								try {
									if (fis != null) {
										fis.close();
									}
								} catch (IOException e) {
									Logging.logStackTrace(e);
								}
							}
						}
					}
					
					// The package's SMU.version, defaulting to "0", must equal the requirement
					// exactly as a string, so "3.7" and "3.07" do not match. A null requirement
					// counts as a match, and g_forceMigration turns a mismatch into a warning
					// only.
					if( valid && !bskipVerChk ){
						boolean versionMatch = true;
						if( smuVersion != null ){
							if( manifestProperties.getProperty("SMU.version", "0").equals(smuVersion) ){
								Logging.log.fine("Migration package selected, " + smuPackage + " version " +
										manifestProperties.getProperty("SMU.version", "missing") +
										", meets the SAS Migration Utility version requirement, " + smuVersion);
							}
							else {
								versionMatch = false;
							}

						}

						if( !versionMatch ){
							if (! Globals.g_forceMigration) {
								valid = false;
								Logging.log.warning("Migration package selected, " + smuPackage + " version " +
										manifestProperties.getProperty("SMU.version", "missing") +
										", does not meet the SAS Migration Utility version requirement, " + smuVersion);
								if (Globals.g_quietMode) {
									Wizard.logResponseInvalid(getHeader(), "MIGRATION_PACKAGE", smuPackage, null);
								} else {
									errMsg = bundle.getString("PanelMigrate.SMUPackageVersionMismatch.txt");
								}
							} else {
								Logging.log.warning("User forced migration: Migration package selected, " + smuPackage + " version " +
										manifestProperties.getProperty("SMU.version") +
										", does not meet the SAS Migration Utility version requirement, " + smuVersion);
							}
						}
					}

					// packaged smu guid being set
					if (valid) {
						// The GUID is read only on success and is later stored as
						// config.smu.version.
						smuGUID = manifestProperties.getProperty("SMU.GUID", "");
					}
				}
			}


			// when reconfiguring, drop configurations that are already in the status list
			if (valid && Globals.g_reconfigure && Globals.g_configStatus!=null && Globals.g_planConfigs!=null) {
				ConfigStatus.StatusEntry[]statusEntries = Globals.g_configStatus.getStatusEntries();
				if ( statusEntries!=null) {
					planConfigs = new ArrayList<String>();
					String droppedConfigs = "";
					for (int i=0; i< Globals.g_planConfigs.length; i++) {
						boolean inStatus = false;
						for (int j=0; j<statusEntries.length && !inStatus; j++) {
							if (Globals.g_planConfigs[i].equalsIgnoreCase(statusEntries[j].getCode())) {
								inStatus=true;
							}
						}
						if (inStatus && !Globals.g_resumeChain) {
							//these configs are kept even though they were already configured
							if (Globals.g_planConfigs[i].equalsIgnoreCase("cfgwizard") ||
								Globals.g_planConfigs[i].equalsIgnoreCase("vfabrictcsvr") ||
								Globals.g_planConfigs[i].equalsIgnoreCase("tcsclusterc") ||
								Globals.g_planConfigs[i].equalsIgnoreCase("jboss") ||
									Globals.g_planConfigs[i].equalsIgnoreCase("weblogic") ||
								    Globals.g_planConfigs[i].equalsIgnoreCase("websphereba") ||
								    Globals.g_planConfigs[i].equalsIgnoreCase("webspherend")) {
								planConfigs.add(Globals.g_planConfigs[i]);
								if (Globals.g_skipGendefaultList == null) {
									Globals.g_skipGendefaultList = new ArrayList<String>();
								}
								Globals.g_skipGendefaultList.add(Globals.g_planConfigs[i].toLowerCase(Locale.ENGLISH));
							} else if (!Globals.g_noMigrateFilter && !Globals.g_planConfigs[i].equalsIgnoreCase("levconfig")) {
								// collect the names of dropped products for the warning
								ProductData prodData = Globals.g_deploymentData.getProduct(Globals.g_order, Globals.g_planConfigs[ i ], true );
								if (prodData!=null) {
									if (droppedConfigs.length()>0) {
										droppedConfigs += "\n" + prodData.getProdName();
									} else {
										droppedConfigs = prodData.getProdName();
									}
								}
							}
							
						} else {									
							//not in status list
							planConfigs.add(Globals.g_planConfigs[i]);									
						}
					}

					// Zero or one remaining entry rejects the page. Otherwise, if any names were
					// collected, an interactive user is asked to confirm and answering No keeps
					// them here; quiet mode proceeds without asking.
					if (planConfigs.size()<2) {
						errMsg = bundle.getString("PanelMigrate.MigrateNoProducts.txt");
						valid = false;
					} else if (droppedConfigs.length() > 0) {
						if (!Globals.g_quietMode) {
							int response = CustMsgBox.showConfirmDialog(Globals.g_wizard.getFrame(), bundle.messageString("PanelMigrate.MigrateAgainWarning.txt", droppedConfigs), Globals.g_wizard.getWizardTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_OPTION);
							if (response==JOptionPane.NO_OPTION) {
								valid = false;
							}
						}
					}
				}
			}

			// Shared state is written only after every check passed; g_planConfigs is replaced
			// only when pruning produced a non-empty list.
			if (valid) {
				// store off the smu package
				Globals.g_configData.setProperty("config.migration.smu.file", smuPackage);

				if ((planConfigs!=null)&&(planConfigs.size()>0)) {
					Globals.g_planConfigs = planConfigs.toArray(new String[0]);
				}				
				
				// store off the migration selected flag
				Globals.g_migrate = true;
				Globals.g_configData.setProperty("config.migration.is_selected", "True");

				// store off the other properties from the smu package
				Logging.log.info("SAS Migration Utility Package: " + smuPackage);
				Globals.g_configData.setProperty("config.smu.version", smuGUID);
				Globals.g_configData.setProperty("config.migration.sas.version", smuSASVersion);


				// if the package has a single tier, automatically select the tier
				if ((Globals.g_smuMachines != null) && (Globals.g_smuMachines.length == 1)) {
					Globals.g_smuMachine = Globals.g_smuMachines[0];

					Globals.g_configData.setProperty("config.migration.package.tier.dir", 
							Utils.joinPath(smuPackage, Globals.g_smuMachines[0]));
					valid = Utils.validateSMUTierExecution(Globals.g_configData.getProperty("config.migration.package.tier.dir", null));
					if (! valid) {
						errMsg = bundle.messageString("PanelMigrate.SMUTierIsAnalyzeOnly.txt", Globals.g_smuMachine);
					}
					Logging.log.info(Globals.g_smuMachine + " was automatically selected from the SAS Migration Utility Package.");
					
					// if there are new tiers already, remove them they are no longer valid because the selected tier may have changed.
					if (valid && Globals.g_migrationSchema.hasNewTiers()) {
						Globals.g_migrationSchema.deleteNewTiers();
					}

					// automatically add this as a "new tier"
					Globals.g_migrationSchema.addNewTier(Globals.g_smuMachine);
					if (! Globals.g_migrationSchema.originalTierHasPorts(Globals.g_smuMachine)) {
						// if there are no original ports for this tier
						// that are used in dynamic config dialogs, then automatically
						// load the config dialogs for this tier.
						DynamicDialogs.loadConfigDialogs();
					}
				}
			}


			// In quiet mode the failure was already logged at the check that set valid to false;
			// interactively errMsg is shown if set and focus returns to the package field.
			if (! valid) {
				// generate an alert that there are errors
				if (! Globals.g_quietMode) {
					if (errMsg != null) {
						CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
								errMsg,
								bundle.getString("Common.Warning.txt"),
								JOptionPane.WARNING_MESSAGE);
					}
					m_smuPackage.requestFocus();
				}
			}
		} else {
			// Clearing the tier and schema globals makes getNextPanelID skip the host and port
			// pages. Config dialogs are reloaded outside configuration mode.
			Globals.g_smuMachine = null;
			Globals.g_smuMachines = null;
			Globals.g_migrationSchema = null;

			Globals.g_migrate = false;
			Globals.g_configData.setProperty("config.migration.is_selected", "False");
			Globals.g_configData.setProperty("config.migration.package.tier.dir", "");

			if (Globals.g_mode != Globals.MODE_CONFIGURATION) {
				DynamicDialogs.loadConfigDialogs();
			}
		}

		return valid;
	}


	@Override
	public boolean displayPanel() {
		// A single-account setup hides the page and records migration as off here, clearing the
		// package and tier properties.
		boolean display = true;

		if (Globals.g_singleAccount) {
			// only display if not a single account
			display = false;

			// no migration for a single account
			Globals.g_migrate = false;
			Globals.g_configData.setProperty("config.migration.smu.file", "");
			Globals.g_configData.setProperty("config.migration.is_selected", "False");
			Globals.g_configData.setProperty("config.migration.package.tier.dir", "");
		}
		
		return display;
	}


	@Override
	public String getNextPanelID() {
		// The order decides precedence: configuration mode with task 37 first, then several tiers,
		// then a chosen tier that has original ports, else the first dynamic config dialog or
		// "execute".
		String panelID = null;
		if ( (Globals.g_mode == Globals.MODE_CONFIGURATION) && (Globals.g_cmtTask == 37) ) {
			panelID = "selectloadcontentinstances";
		} else if ((Globals.g_smuMachines !=null ) && (Globals.g_smuMachines.length > 1)) {
			//ok, we will need to prompt for which host this should be run on
			panelID="selecthost";
		} else if ((Globals.g_smuMachine!=null) && (Globals.g_migrationSchema.originalTierHasPorts(Globals.g_smuMachine))) {
			//ok lets give them a chance to fix any port conflicts now that a machine is picked
			panelID="portremap";
		} else {
			if ((Globals.g_dynamicConfigDialogs!=null) && (Globals.g_dynamicConfigDialogs.length>0)) {
				panelID = Globals.g_dynamicConfigDialogs[0];
			} else {
				panelID="execute";
			}
		}

		return panelID;
	}

	@Override
	public void preShowUpdates(Wizard wizardFramework) {
		// Responses are applied only on the first showing, so returning to the page keeps what the
		// user has changed.
		if (! m_panelLoaded) {
			loadResponseData();
			m_panelLoaded = true;
		}
	}


	@Override
	public boolean staticHeight() {
		return true;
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
		// Validation runs only if the responses loaded without a missing or invalid value; either
		// failure returns false.
		boolean valid = loadResponseData();

		if (valid) {
			valid = validateData();
		}

		return valid;
	}


	@Override
	public String[] responseData() {
		// Returns null when quiet and recording at once; otherwise "#" lines describe each key and
		// the space-prefixed lines carry values.
		if (Globals.g_quietMode && Globals.g_recordMode) {
			return null;
		}

		String[] data =  {
				"#PERFORM_MIGRATION=yes/no",
				" PERFORM_MIGRATION=no",
				"#MIGRATION_PACKAGE=<full path>",
				" MIGRATION_PACKAGE="
		};

		// Defaults of "no" and an empty path stay unless the page was loaded and the box is
		// checked; a package "<dir>" then gives " MIGRATION_PACKAGE=<dir>".
		if (m_panelLoaded && m_migrateCheckBox.isSelected()) {
			data[1] = " PERFORM_MIGRATION=yes";
			data[3] = " MIGRATION_PACKAGE=" + m_smuPackage.getText();
		}

		return data;
	}

	@Override
	public void initializePanel() {}

	@Override
	public void backEvent( String backPanelID ){
		// validateData appends to the skip list during pruning, so clearing it on Back lets a
		// later validation rebuild it without repeats.
		Globals.g_skipGendefaultList = null;
	}

	@Override
	public int consoleEvent() {
		// The path prompt runs only when the boolean prompt returned zero or more and migration
		// was chosen; that prompt's code then becomes the result.
		int returnCode = ConsoleMode.promptBoolean(m_migrateCheckBox);
		enableControls();
		if (returnCode > -1) {
			if (m_migrateCheckBox.isSelected()) {
				returnCode = ConsoleMode.promptText(m_smuPackageLabel.getText(), m_smuPackage);
			}
		}

		return returnCode;
	}


	private boolean loadResponseData() {
		boolean valid = true;


		// PERFORM_MIGRATION accepts "yes" or "no" in any case. Missing or other values, and "yes"
		// without MIGRATION_PACKAGE, fail only in quiet mode; interactively the widgets are left
		// as they are.
		String responseMigrate = Wizard.getResponse("PERFORM_MIGRATION", null);

		if (responseMigrate != null) {
			if (responseMigrate.equalsIgnoreCase("yes")) {
				m_migrateCheckBox.setSelected(true);

				String responseSMUPackage = Wizard.getResponse("MIGRATION_PACKAGE", null);
				if (responseSMUPackage != null) {
					m_smuPackage.setText(responseSMUPackage);
				} else {
					if (Globals.g_quietMode) {
						valid = false;
						Wizard.logResponseMissing(getHeader(), "MIGRATION_PACKAGE");
					}
				}
			} else if (responseMigrate.equalsIgnoreCase("no")) {
				m_migrateCheckBox.setSelected(false);
			} else {
				if (Globals.g_quietMode) {
					valid = false;
					Wizard.logResponseInvalid(getHeader(), "PERFORM_MIGRATION", responseMigrate, null);
				}
			}
		} else {
			if (Globals.g_quietMode) {
				valid = false;
				Wizard.logResponseMissing(getHeader(), "PERFORM_MIGRATION");
			}
		}

		return valid;
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		// Only the checkbox registers this listener, so only its toggles change the enabled state.
		if (obj == m_migrateCheckBox) {
			enableControls();
		}
	}


	private void enableControls() {
		// The label, field and browse button are enabled together, following the checkbox.
		boolean enabled = m_migrateCheckBox.isSelected();
		m_smuPackageLabel.setEnabled(enabled);
		m_smuPackage.setEnabled(enabled);
		m_browseButton.setEnabled(enabled);
	}


	private void initialize() {
		// The instruction text is formatted with g_majorReleaseVersion; its key and the checkbox
		// key depend on m_sdmtask.
		m_infoText = new JTextArea(bundle.messageString("PanelMigrate" + this.m_sdmtask + ".Instructions.txt", Globals.g_majorReleaseVersion));
		m_infoText.setEditable(false);
		m_infoText.setFocusable(false);
		m_infoText.setLineWrap(true);
		m_infoText.setWrapStyleWord(true);
		m_infoText.setOpaque(false);

		String mtxt = bundle.getString("PanelMigrate" + this.m_sdmtask + ".MigrateCheckBox.txt");
		// The label text carries its own mnemonic marker, which Util splits into the visible text,
		// the mnemonic key and its index.
		m_migrateCheckBox = new JCheckBox(Util.getLabelWithoutMnemonic(mtxt));
		m_migrateCheckBox.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_migrateCheckBox.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_migrateCheckBox.addActionListener(this);

		m_smuPackage = new KitTextField();
		// The package widgets start disabled to match the initially unchecked box.
		m_smuPackage.setEnabled(false);

		mtxt = bundle.getString("PanelMigrate.SMUPackageLabel.txt");
		m_smuPackageLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_smuPackageLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_smuPackageLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_smuPackageLabel.setLabelFor(m_smuPackage);
		m_smuPackageLabel.setEnabled(false);

		mtxt = bundle.getString("Common.Browse1.txt");
		// The browse button is tied to m_smuPackage and limited to directories, since a package is
		// a directory.
		m_browseButton = new KitBrowseButton(Util.getLabelWithoutMnemonic(mtxt), "", 0, m_smuPackage);
		m_browseButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_browseButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_browseButton.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		m_browseButton.setEnabled(false);
	}


	private void layoutWidgets() {
		// One constraints object is reused: anchor, gridheight and weighty are set once, and every
		// other field is reassigned before each add.
		GridBagConstraints c = new GridBagConstraints();
		c.gridheight = 1;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 2;
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0,0,0,0);
		m_panel.add(m_infoText, c);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 2;
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(10,0,0,0);
		m_panel.add(m_migrateCheckBox, c);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 2;
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(5,0,5,0);
		m_panel.add(m_smuPackageLabel, c);

		// The field stretches across column 0 with weightx 1, while the browse button keeps its
		// size in column 1 with a 5-pixel left gap.
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0,0,0,0);
		m_panel.add(m_smuPackage, c);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.weightx = 0;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 5, 0, 0);
		m_panel.add(m_browseButton, c);
	}



	/**
	 * Derive the configuration machine names for a SMU package.
	 *
	 * @param   smuPackage
	 * @return boolean: true for valid package, false otherwise
	 */
	private boolean getSMUMachines(String smuPackage){
		// A package is accepted only as a directory holding manifest.properties and
		// migration-schemas/template.xml whose schema yields at least one original machine. On any
		// failure, including a logged exception, g_smuMachines is set to null.
		boolean valid = false;
		boolean mdServer = false;
		ArrayList machines = null;

		// load the migration schema 
		File smuFile = new File(smuPackage);
		
		// check whether the metadata server is among the planned configurations
		if( Globals.g_planConfigs != null ){
			// mdServer records whether the plan includes metadatasrv; it selects which original
			// machines the schema returns.
			for( int i=0; i<Globals.g_planConfigs.length && !mdServer; i++ ){
				if( Globals.g_planConfigs[i].equalsIgnoreCase("metadatasrv") ){
					mdServer = true;
				}
			}
		}

		if (smuFile.isDirectory()) {
			File manifest = new File(smuFile, "manifest.properties");
			if (manifest.isFile()){
				File schemaDir =  new File(smuFile, "migration-schemas");
				if( schemaDir.isDirectory() ){
					File schemaFile = new File(schemaDir, "template.xml");
					if( schemaFile.isFile() ){
						try {
							// A repeat check of the same template.xml, while the tier list is still
							// set, reuses the loaded schema and returns early. Globals.g_smuMachines
							// is then left as the earlier call set it, and the tier list is not rebuilt.
							if( schemaFile.getAbsolutePath().equals(m_previousSchema) && Globals.g_migrationSchema != null && Globals.g_smuMachines != null){
								valid = true;
								return valid;
							}
								
							// The schema is cleared before reloading so that a constructor
							// exception leaves it null rather than holding the previous package's
							// schema.
							Globals.g_migrationSchema = null;
							Globals.g_migrationSchemaFile = schemaFile;
							Globals.g_migrationSchema = new MigrationSchema(Globals.g_migrationSchemaFile);
							machines = Globals.g_migrationSchema.getOrigMachines(mdServer);
							
							if( !mdServer ){
								// with more than one deployment step, also include the metadata server machines
								if( Globals.g_machine.getDeploymentStepLabels().size() > 1 ){
									machines.addAll(Globals.g_migrationSchema.getOrigMachines(true));
								}
							}
							if( machines.size() > 0 ){
								valid = true;
							}
							// The path is remembered only after a load without exceptions, even
							// when the machine list was empty.
							m_previousSchema = schemaFile.getAbsolutePath();
						} catch(Exception e){
							Logging.log.severe(e.getMessage());
							Logging.logStackTrace(e);
						}
					}
				}
			}
		}

		if (valid) {
			Globals.g_smuMachines = (String[])machines.toArray(new String[0]);
		} else {
			Globals.g_smuMachines = null;
		}
		
		return valid;
	}

	
	
	@Override
	public String getHelpTopic() {
		// Strips the package prefix, so "com.ralnoro.ssn.PanelMigrate" gives "PanelMigrate"; the
		// topic is the same for every m_sdmtask.
		return this.getClass().getName().substring( this.getClass().getPackage().getName().length() + 1, this.getClass().getName().length() );
	}

}
