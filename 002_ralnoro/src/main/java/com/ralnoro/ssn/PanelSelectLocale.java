package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.tools.installs.it.DeploymentXMLReader;
import com.ralnoro.tools.installs.schema.ittasks.LocaleType;
import com.ralnoro.tools.installs.schema.ittasks.LocalesForHostType;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 *  GUI panel used to allow for user selection of a "locale" and "unicode enabled" indicator.
 */
public class PanelSelectLocale implements WizardPanelIface {
    
	private static SASLocale m_fallbackSASLocaleForMVS = null;
	private static SASLocale m_fallbackSASLocaleForWIN = null;
	private static SASLocale m_fallbackSASLocaleForUNX = null;

    // Standard localized resources for SSN package consumption
    private final SSNResource bundle   = new SSNResource(PanelSelectLocale.class);
    
    // Assorted Panel-LIke Widgets
    private final JPanel        m_panel = new JPanel(new GridBagLayout());
    private       JTextArea     m_locale_info = null;
    private       JComboBox     m_locale = null;
    private       JLabel        m_localeLabel = null;
    private       JTextArea     m_unicode_info = null;
    private       JCheckBox     m_unicode = null;
    
    /** Indicates that combo data and radio data has been loaded from response */
    private boolean m_panelLoaded = false;
    
    private boolean m_showUnicode = false;
    private String m_platformFamily = null;
    private String m_loadedForOrder = null;

    /**
     *  Cannonical ctor.
     */
    public PanelSelectLocale(){
        // Create GUI panel's selection widgets
        initialize();
        // Adjust Containment for panel's  selection widgets
        layoutWidgets();
    }

    public JPanel getPanel() { return(m_panel); }
    
    public String getHeader() { 
        return(bundle.getString("PanelSelectLocale.Header.txt"));
    }

    public String getHeaderDesc() { 
        return(bundle.getString("PanelSelectLocale.HeaderDesc.txt"));
    }
    
    public String getCancelMsg() { return(null); }
    public boolean staticHeight() { return(true); }

    public JComponent initialFocus() { return(m_locale); }

    /**
     *  Called after panel is displayed.
     *  Assures that GUI response selections are validated (again ?)
     */
    public boolean validateData() { 
        // A negative index means the combo is empty or nothing is chosen. Quiet mode skips the
        // dialog but still fails the step.
        if (m_locale.getSelectedIndex() < 0){
            if (!Globals.g_quietMode){
                CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
                        bundle.getString("PanelSelectLocale.ErrorMsg.txt"),
                        bundle.getString("Common.Warning.txt"),
                        2);

                m_locale.requestFocus();
            }
            return(false);
        }
        // At this point m_locale refererences a valid SASLocale object

        // Fall back to the platform default when no selection exists
        SASLocale selectedLocale;
        // The guard above already returned on a negative index, so in practice the selected item
        // is always used here.
        if (m_locale.getSelectedIndex() > -1){
            selectedLocale = (SASLocale)m_locale.getSelectedItem();
        } else {
            selectedLocale = getFallbackSASLocale();
        }

        // Great, so we've got the SASLocale, simply track it
        Globals.g_sasDefaultLocale = selectedLocale.clone();
        
        // The unicode flag is honoured only when the prompt applied. A checkbox left ticked from
        // an earlier order is ignored when the prompt is hidden.
        if (m_showUnicode && m_unicode.isSelected()){
            Globals.g_sasDefaultLocale.setAsUnicode();
        }

        if (Globals.g_debug){
            Logging.log.info("SAS Default Locale MVA Posix Name="+Globals.g_sasDefaultLocale.getMVAPosixName());
            Logging.log.info("SAS Default SAS Encoding="+Globals.g_sasDefaultLocale.getSASEncoding());
            Logging.log.info("SAS Default Java Encoding="+Globals.g_sasDefaultLocale.getJavaEncoding());
            
            String ibmEncoding = Globals.g_sasDefaultLocale.getIbmEncoding();
            	   if (ibmEncoding != null){ 
            		   Logging.log.info("SAS Default IBM Encoding="+ibmEncoding);
            	   }

            String encodingType = Globals.g_sasDefaultLocale.getEncodingType();
  	   		   if (encodingType != null){
  	   			   Logging.log.info("SAS Default Encoding Type="+encodingType);
  	   		   }
  	   		   
  	   		String encodingTwoByte = Globals.g_sasDefaultLocale.getEncodingTwoByte();
 	   		   if (encodingTwoByte != null){
 	   			   Logging.log.info("SAS Default Encoding Two Byte="+encodingTwoByte);
 	   		   }
        }
        return(true); 
    }
    
    /**
     *  Used to assure that the run defines a default locale if one can be defined
     */
    public boolean displayPanel(){
        if (Globals.g_skipLocalePrompt){
            return(false);
        }
        
        // First attempt to recover locale from prior run, bypassing
        // user prompt in that case
        SASLocale sasLocaleFromDeploymentReg = SASLocale.getSASLocaleFromDeploymentReg();
        // A locale recovered from the deployment registry becomes the default without prompting.
        // The panel is still shown in record-only mode so that its responses are captured.
        if (sasLocaleFromDeploymentReg == null){
            if (Globals.g_selectedInstalls != null && Globals.g_selectedInstalls.length > 0){
                // No data from registry but products are selected for installation,
                // so prompt user for a locale to apply to them
                return(true);
            }
        } else {
            // SAS Products were already installed and locale defaults can be recovered
            // Set Globals.g_sasDefaultLocale for default used
            Globals.g_sasDefaultLocale = sasLocaleFromDeploymentReg;
        }
        
        if ((Globals.g_recordMode == true) && (Globals.g_recordOnly == true)){
            return(true);
        }
        return(false); 
    } 

    /**
     *  Used to override default navigation that normally proceeds 
     *  to the panel just added to the Globals.g_wizard.addWizardPanel() ctor.
     */
    public String getNextPanelID(){
        return("selectdefaultproductforfiletypes");
    }
    /**
     *  Before displaying main frame to user this updates the panel with what's relevant
     *  for locale as follows:
     *  * Supply unicode prompts when deemed relevant
     *  * Supply appropriate combo values and default
     *  * Supply appropriate detault for yes / no based on response file while in panel
     */
    public void preShowUpdates(Wizard wizardFramework) {
    	
    	// Repopulates the combo box contents when the assigned order changed
        ensurePanelDataIsLoaded();

        // Response values are applied only on the first show. After that, what the user changed in
        // the widgets is kept across later shows.
        if (m_panelLoaded == false){
            loadResponseData();
            m_panelLoaded = true;
        }
            
        // The UNICODE checkbox & its label is only displayed and enabled
        // when m_showUnicode is true
        m_unicode_info.setEnabled(m_showUnicode);
        m_unicode_info.setVisible(m_showUnicode);
        m_unicode.setEnabled(m_showUnicode);
        m_unicode.setVisible(m_showUnicode);
    }
    
    public String[] responseData() { 
    	String[] data = null;
    	// The UNICODE_SERVER lines are written only when the prompt applies, which keeps the
    	// response file in step with what loadResponseData reads back.
    	if (m_showUnicode){
    		// Default response file key and value
    		data = new String[] {
        			"#REGION_SETTING=<region setting code>" 
        			, " REGION_SETTING=" 
        			, "#UNICODE_SERVER=yes/no"
        			, " UNICODE_SERVER=" 
    		};
    		// Until the panel has been loaded the combo may hold no selection, so only the
    		// template lines with empty values are returned.
    		if (m_panelLoaded == true) {
	            // Replace value of data[1] with current selection
	            SASLocale sasLocale = (SASLocale)m_locale.getSelectedItem();
	            data[1] = " REGION_SETTING=" + sasLocale.getMVAPosixName();
	            if (m_unicode.isSelected()){
	            	data[3] = " UNICODE_SERVER=yes";
	            } else {
	            	data[3] = " UNICODE_SERVER=no";
	            }
    		}
    	} else {
	    	// Default response file key and value
	    	data = new String[] {
	    			"#REGION_SETTING=<locale setting code>" 
	    			, " REGION_SETTING=" 
	    	};
	
	    	if (m_panelLoaded == true) {
	            // Replace value of data[1] with current selection
	            SASLocale sasLocale = (SASLocale)m_locale.getSelectedItem();
	            data[1] = " REGION_SETTING=" + sasLocale.getMVAPosixName();
	    	}
    	}
        return(data);
    }
    
    public void initializePanel() {}
    public void backEvent(String backPanelID) {}

    public boolean silentEvent() { 
    	boolean valid = false;
        // ensurePanelDataIsLoaded must run first, because the response value is matched against
        // the combo items and m_showUnicode must already be set.
        ensurePanelDataIsLoaded();
        valid = loadResponseData();
        if (valid == true){
        	valid = validateData();
        }
        return(valid); 
    } 

    public int consoleEvent() {
        int returnCode = ConsoleMode.promptComboBox(m_locale);
        // The unicode question is asked only after a successful locale prompt. A negative return
        // code from the first prompt is passed straight back.
        if ((returnCode > -1) && (m_showUnicode)){
        	returnCode = ConsoleMode.promptBoolean(m_unicode);
        }
    	return(returnCode);
    }

    /**
     *  Reflect the user's response for silent mode into the panel
     *  Like any other panel, these widgets will be used by method responseData
     *  to reflect responses to be saved as the user's most recent response,
     *  to be used for the next wizard run
     */
    private boolean loadResponseData(){

    	boolean valid = false;
        String responseRegion = Wizard.getResponse("REGION_SETTING", null);
        if (responseRegion != null){
        	// Did user specify a value that is acceptable ?
        	for (int i = 0; ((i < m_locale.getItemCount()) && (valid == false)); i++){
            	SASLocale sasLocale = (SASLocale)m_locale.getItemAt(i);
            	if (responseRegion.equals(sasLocale.getMVAPosixName())){
                    m_locale.setSelectedItem(sasLocale);
                    valid = true;
            	}
            }
        	if (valid == false){
        		// We couldn't resolve user's specification
        		// so log it and return in-valid status
        		Wizard.logResponseInvalid(this.getHeader(), "REGION_SETTING", responseRegion, null);
        	}
        } else {
        	// A missing REGION_SETTING always makes the result invalid, but it is logged as
        	// missing only in quiet mode.
        	valid = false;
        	// Specification is required if quiet
        	if (Globals.g_quietMode){
        		Wizard.logResponseMissing(this.getHeader(), "REGION_SETTING");
        	}
        }
        
        // UNICODE_SERVER is checked only when the region is valid and the prompt applies. Any
        // value other than yes or no, in any case, is logged as invalid.
        if ((valid == true) && (m_showUnicode)){
        	String responseUnicode = Wizard.getResponse("UNICODE_SERVER", null);
        	if (responseUnicode != null){
        		if (responseUnicode.equalsIgnoreCase("yes")){
        			m_unicode.setSelected(true);
        		} else if (responseUnicode.equalsIgnoreCase("no")){
        			m_unicode.setSelected(false);
        		} else {
        			valid = false;
        			Wizard.logResponseInvalid(this.getHeader(), "UNICODE_SERVER", responseUnicode, null);
        		}
        	} else {
            	valid = false;
            	// Specification is required if quiet
            	if (Globals.g_quietMode){
            		Wizard.logResponseMissing(this.getHeader(), "UNICODE_SERVER");
            	}
        	}
        }

        return(valid);
    }

    /**
     *  Instanitate the widgets
     */
    private void initialize(){

        m_locale_info = new JTextArea(bundle.getString("PanelSelectLocale.LocaleInfo.txt"));
        m_locale_info.setEditable(false);
        // Keeping the text area out of focus traversal leaves initial focus on the combo.
        m_locale_info.setFocusable(false); // always have the default combo selection have initial focus
        m_locale_info.setLineWrap(true);
        m_locale_info.setWrapStyleWord(true);
        m_locale_info.setOpaque(false);

        m_locale = new JComboBox();
        m_locale.setEnabled(true);
        m_locale.setMaximumRowCount(22);
        m_locale.setToolTipText(bundle.getString("PanelSelectLocale.Tooltip.txt"));

        String mtxt = bundle.getString("PanelSelectLocale.LocaleLabel.txt");
        m_localeLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
        m_localeLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_localeLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_localeLabel.setLabelFor(m_locale);
        
        m_unicode_info = new JTextArea(bundle.getString("PanelSelectLocale.UnicodeInfo.txt"));
        m_unicode_info.setEditable(false);
        m_unicode_info.setFocusable(false); // always have the default combo selection have initial focus
        m_unicode_info.setLineWrap(true);
        m_unicode_info.setWrapStyleWord(true);
        m_unicode_info.setOpaque(false);

        mtxt = bundle.getString("PanelSelectLocale.UnicodeLabel.txt");
        m_unicode = new JCheckBox(Util.getLabelWithoutMnemonic(mtxt));
        m_unicode.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_unicode.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
    }

    /**
     *  Containment that the GridBagConstraints require
     */
    private void layoutWidgets(){

        GridBagConstraints c = new GridBagConstraints();
        c.weighty = 0.0;
        c.gridheight = 1;

        int row = 0;

        // Selected Locale info text
        c.gridx         = 0; // first column
        c.gridy         = row++;
        c.weightx       = 0.0;
        // The info text spans all three columns. The label below takes columns 0–1 and the combo
        // takes column 2, with weightx 1.0 so the combo absorbs extra width.
        c.gridwidth     = 3;
        c.fill          = GridBagConstraints.HORIZONTAL;
        c.anchor        = GridBagConstraints.WEST;
        c.insets        = new Insets(0, 0, 5, 0);

        m_panel.add(m_locale_info, c);

        // Selected Locale label
        c.gridx         = 0; // first column
        c.gridy         = row;
        c.weightx       = 0.0;
        c.gridwidth     = 2;
        c.fill          = GridBagConstraints.NONE;
        c.anchor        = GridBagConstraints.WEST;
        c.insets        = new Insets(0, 20, 5, 0);

        m_panel.add(m_localeLabel, c);

        // Selected Locale combo
        c.gridx         = 2; // third column
        c.gridy         = row++;
        c.weightx       = 1.0;
        c.gridwidth     = 1;
        c.fill          = GridBagConstraints.HORIZONTAL;
        c.anchor        = GridBagConstraints.WEST;
        c.insets        = new Insets(0, 10, 5, 5);

        m_panel.add(m_locale, c);

        // Unicode info text
        c.gridx         = 0; // first column
        c.gridy         = row++;
        c.weightx       = 0.0;
        c.gridwidth     = 3;
        c.fill          = GridBagConstraints.HORIZONTAL;
        c.anchor        = GridBagConstraints.WEST;
        c.insets        = new Insets(20, 0, 5, 0);

        m_panel.add(m_unicode_info, c);

        // Selected Unicode checkbox and label
        c.gridx         = 0; // first column
        c.gridy         = row;
        c.weightx       = 0.0;
        c.gridwidth     = 3;
        c.fill          = GridBagConstraints.HORIZONTAL;
        c.anchor        = GridBagConstraints.WEST;
        c.insets        = new Insets(0, 15, 5, 0);

        m_panel.add(m_unicode, c);
    } 

    /**
        *  Provides the base name for the online help topic:
        *  the running class name without its package name.
        */
    public String getHelpTopic(){
        // The package name plus its trailing dot is cut off. For example,
        // "com.ralnoro.ssn.PanelSelectLocale" becomes "PanelSelectLocale".
        String ret = this.getClass().getName().substring(this.getClass().getPackage().getName().length() + 1,
                this.getClass().getName().length());
        return(ret);
    } 

    /**
     *  Determines the platform family and whether the unicode prompt applies,
     *  and reloads the combo data when the assigned order has changed.
     */
    private void ensurePanelDataIsLoaded(){

        // The family is re-derived on every call and decides both the fallback locale and whether
        // the unicode prompt can appear. MVS never shows the unicode prompt.
        if (com.ralnoro.ssn.Utils.getOS() == com.ralnoro.ssn.Utils.OS_MVS){
            m_platformFamily = "mvs";
        } else if (com.ralnoro.ssn.Utils.getOS() == com.ralnoro.ssn.Utils.OS_WINDOWS){
            m_platformFamily = "win";
        } else {
        	m_platformFamily = "unx";
        }

        m_showUnicode = false;
        if (!("mvs".equals(m_platformFamily))){
            OrderData orderData = Globals.g_deploymentData.getOrder(Globals.g_order);
    		if (orderData != null){
    			// Unicode support is only offered if the Plan is in the PLANNING state      
    			m_showUnicode = orderData.isPlanning();
    		}
    	}

        // Repopulate the combo for a different order
        if (!(Globals.g_order.equals(m_loadedForOrder))){
            loadComboData();
            m_loadedForOrder = Globals.g_order;
        }
    }

    /**
     *  Repopulates the locale combo and picks a default selection,
     *  preserving the previous selection where possible.
     */
    private void loadComboData(){

        // Repopulate the combo for the order's selected language
        // try to preserve a valid selection between reloads
        SASLocale prevSelLocale = (SASLocale)m_locale.getSelectedItem();
        m_locale.removeAllItems();
        // The TreeSet sorts the locales by SASLocale's natural ordering and drops entries that
        // compare equal.
        java.util.TreeSet<SASLocale> sasLocales =
            new java.util.TreeSet<SASLocale>(loadLocaleData().values());

        // Populate the combo and also define a default selection
        boolean matchingDefaultSet = false;
        java.util.Locale localeDefault = java.util.Locale.getDefault();
        
        String fallbackMVAPosixName = getFallbackSASLocale().getMVAPosixName();
        
        for (SASLocale sasLocale : sasLocales) {
            m_locale.addItem(sasLocale);

            if (matchingDefaultSet == false) {
            	
            	// On MVS the java.util.Locale has no relevance to the default value,
            	// so the locale flagged as default selection is used
            	if ("mvs".equals(m_platformFamily)) {
            		if (sasLocale.isDefaultSelection()){
            			m_locale.setSelectedItem(sasLocale);
            			matchingDefaultSet = true;
            		}
            	} else {
                    // A match with the JVM default locale wins and ends the search. A fallback
                    // name match only provisionally selects an item, so a later JVM match can
                    // still replace it.
                    if (sasLocale.isMatchForJavaLocale(localeDefault)){
                        m_locale.setSelectedItem(sasLocale);
                        matchingDefaultSet = true;
                    } else if (fallbackMVAPosixName.equals(sasLocale.getMVAPosixName())){
                    	m_locale.setSelectedItem(sasLocale);
                    }
            	}
            }
        }
        // A previous selection with the same posix name overrides any default chosen above.
        if (prevSelLocale != null){
            String prevSelPosixName = prevSelLocale.getMVAPosixName();
            if (prevSelPosixName != null){
                // Reset previous selection
                boolean keepLooking = true; // Can stop looking after match
                for (int i = 0; ((i < m_locale.getItemCount()) && (keepLooking)); i++){
                    SASLocale sasLocale = (SASLocale)m_locale.getItemAt(i);
                    if (prevSelPosixName.equals(sasLocale.getMVAPosixName())){
                        m_locale.setSelectedItem(sasLocale);
                        keepLooking = false;
                    }
                }
            }
        }

        // If neither a default nor a restored selection was made, the first item is chosen. An
        // empty combo stays unselected.
        if ((m_locale.getSelectedIndex() < 0) && (m_locale.getItemCount() > 0)) {  
            // If no selection, select first element in list
            m_locale.setSelectedIndex(0);
        }
    }

    /***
     *  For the platform under analysis,
     *  returns the SASLocale objects read from deployment.xml, keyed by MVA posix name.
     *  Falls back to the platform default locale when none can be read.
     */
    private Hashtable<String,SASLocale> loadLocaleData(){

        Hashtable<String, SASLocale> sasLocaleMap = new Hashtable<String,SASLocale>();

        com.ralnoro.tools.installs.it.DeploymentXMLReader m_reader = com.ralnoro.ssn.Kit.getDeploymentXMLReader();
        try {
        	if (m_reader != null){

        		String encodingTwoByte = null;
        		if ("mvs".equals(m_platformFamily)){
                    // The two-byte encoding comes from the order only on MVS; on other platforms
                    // null is passed to the reader.
                    encodingTwoByte = Globals.g_deploymentData.getOrder(Globals.g_order).getEncoding();
                }
                // Locales are read for both the family name and the OS suffix. Entries with the
                // same posix name overwrite earlier ones, so the suffix-specific data wins.
                String[] processPlatforms = new String[] { m_platformFamily, com.ralnoro.ssn.Utils.getOS_Suffix() };
                        
                for (String processPlatform : processPlatforms) {
                    LocalesForHostType localesForHostType = m_reader.getLocalesForHost(processPlatform, encodingTwoByte);
                    if (localesForHostType != null){
                        List<LocaleType> localeTypes = localesForHostType.getLocale();
                        if (localeTypes != null) {
                            for (LocaleType localeType : localeTypes){
                                SASLocale sasLocale = new SASLocale(localeType, encodingTwoByte);
                                sasLocaleMap.put(sasLocale.getMVAPosixName(), sasLocale);
                            }
                        }
                    }
                }
        	} else {
	        	Logging.log.warning("Locale Processing was unable to find the deployment.xml that contains locale/languae data");
        	}
        	
        } catch(Exception e){
             Logging.logStackTrace(e);
        }
        
        // Use the fallback locale when no locale data was loaded
        if (sasLocaleMap.isEmpty()){
            SASLocale fallbackLocale = getFallbackSASLocale();
            sasLocaleMap.put(fallbackLocale.getMVAPosixName(), fallbackLocale);
        }

        return(sasLocaleMap);
    }

    /**
     * Each platform's fallback is built lazily and cached in a static field. Only the MVS fallback
     * carries the default-selection flag, which loadComboData relies on for MVS.
     */
    private SASLocale getFallbackSASLocale(){
        SASLocale fallbackLocale;
        if ("mvs".equals(m_platformFamily)) {
  		    if (m_fallbackSASLocaleForMVS == null){
  	            m_fallbackSASLocaleForMVS = new SASLocale("en_US", "open_ed-1047", "Cp1047", "ibm-1047", "SBCS", "w0");
  	            m_fallbackSASLocaleForMVS.setDefaultSelection(true);
  		    }
  		    fallbackLocale = m_fallbackSASLocaleForMVS;
        } else if ("win".equals(m_platformFamily)){
			if (m_fallbackSASLocaleForWIN == null){
	            m_fallbackSASLocaleForWIN = new SASLocale("en_US", "wlatin1", "Cp1252");
			}
			fallbackLocale = m_fallbackSASLocaleForWIN;
        } else { 
        	if (m_fallbackSASLocaleForUNX == null){
	            m_fallbackSASLocaleForUNX = new SASLocale("en_US", "latin1", "ISO8859-1");
        	}
			fallbackLocale = m_fallbackSASLocaleForUNX;
        }
        return(fallbackLocale);
    }
}
