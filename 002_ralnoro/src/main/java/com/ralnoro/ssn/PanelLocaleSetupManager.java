/*
 * Implements a wizard panel where the user picks a regional locale from a combo box and checks the
 * products it should be applied to in a one-column check-box table. preShowUpdates and silentEvent
 * fill the combo from the deployment locale data, falling back to a per-platform default locale.
 * They then build the product rows from a LocaleSetupManager and apply any response-file values.
 * validateData gathers the checked rows, may ask the user to confirm an encoding change when the
 * "base" row is checked, and then asks the manager to apply the locale unless the wizard is in
 * record mode. The table model, renderer, editor and console prompt all read the shared
 * m_productIds list (row order) and m_products map (row data by id), so the manager must exist
 * before the rows are loaded.
 */
package com.ralnoro.ssn;

import com.ralnoro.ssn.lsm.JavaProductsWithLauncherFiles;
import com.ralnoro.ssn.lsm.LocaleSetupManager;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.tools.installs.it.DeploymentXMLReader;
import com.ralnoro.tools.installs.schema.ittasks.LocaleType;
import com.ralnoro.tools.installs.schema.ittasks.LocalesForHostType;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

/** A wizard panel to set locale settings.
 */
public class PanelLocaleSetupManager implements WizardPanelIface
{
	/**
	 * Fallback locales are cached once per platform family, and getFallbackSASLocale builds each
	 * on first use; because they are static, every panel instance shares the same objects.
	 */
	private  static SASLocale m_fallbackSASLocaleForMVS = null;
	private  static SASLocale m_fallbackSASLocaleForWIN = null;
	private  static SASLocale m_fallbackSASLocaleForUNX = null;

	private final SSNResource bundle;
	private final JPanel      m_panel;
  	private JTextArea         m_locale_info;	
	private JTextArea         m_product_info;
    private JComboBox         m_locale;
    private JLabel            m_localeLabel;
    /**
     * Set to true after the first load in preShowUpdates so later visits keep the user's checks;
     * responseData writes real values only once this is true.
     */
    private boolean           m_panelLoaded;

    private JScrollPane       m_listScrollPane;
	private JTable            m_prodList;
    private ProductTableModel m_prodListModel;
    private ActionListener    m_prodActionListener;
    private JButton           m_selectAllButton;
    private JButton           m_clearAllButton;
    private JPanel            m_buttonPanel = new JPanel(new GridBagLayout());
    /**
     * Holds "mvs", "win" or "unx", set by ensurePanelDataIsLoaded; getFallbackSASLocale and
     * loadComboData branch on it, so it must be set before either runs.
     */
    private String            m_platformFamily;
    /**
     * The order the combo was last filled for; comparing it with Globals.g_order skips reloading
     * the combo unless the order has changed.
     */
    private String            m_loadedForOrder;
	/**
	 * Comma-joined keys of the checked rows, rebuilt by validateData in row order (for example
	 * "a,base") and written out by responseData.
	 */
	private String            selectedProdcutsResponse="";
    /**
     * Indexes into the Yes/No options array; 0 and 1 equal JOptionPane.YES_OPTION and NO_OPTION,
     * which lets the console and dialog results be compared with the same constant.
     */
    private final static int  PROMPT_YES = 0;
    private final static int  PROMPT_NO  = 1;
	private RegistryAccess     registryAccess = null;
    /**
     * m_productIds fixes the row order and m_products maps each id to its row data;
     * ProductTableModel.load clears and refills both together, so every listed id has an entry.
     */
    private ArrayList<String>  m_productIds = new ArrayList<String>();
    private HashMap<String,ProductLocaleSelectionData>  m_products = new HashMap<String,ProductLocaleSelectionData>();
    /**
     * Stays null until preShowUpdates or silentEvent creates it, which must happen before
     * loadProdInfo because ProductTableModel.load reads the products from it.
     */
    LocaleSetupManager localeSetupManager = null;
    
    /** Constructor. */
    public PanelLocaleSetupManager()
    {
    	bundle = new SSNResource(PanelLocaleSetupManager.class);
        m_panel     = new JPanel(new GridBagLayout());
        m_locale_info   = null;
        m_locale    = null;
        m_localeLabel = null;
        m_panelLoaded = false;
        m_listScrollPane = null;
        m_prodList       = null;
        m_prodListModel = null;
        m_prodActionListener = null;
        m_selectAllButton    = null;
        m_clearAllButton     = null;
        m_platformFamily     = null;
        m_loadedForOrder     = null;
        
        // Widgets are built first and then placed, since layoutWidgets adds the components that
        // initialize creates; data loading waits until preShowUpdates.
        initialize();
        layoutWidgets();
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#getPanel()
     */
    public JPanel getPanel()
    {
        return m_panel;
    }   
    
    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#getHeader()
     */
    public String getHeader()
    {
        return bundle.getString("PanelLocaleSetupManager.Header.txt");
    }
    
    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#getHeaderDesc()
     */
    public String getHeaderDesc()
    {
        // Record mode gets its own description because validateData only records the choices there
        // and applies nothing.
        if( Globals.g_recordMode )
        {
            return bundle.getString("PanelLocaleSetupManager.HeaderDescRecordOnly.txt");
        }
        else
        {
            return bundle.getString("PanelLocaleSetupManager.HeaderDesc.txt");
        }
    }
  
	/**
	 * Points RegistryData at Globals.g_cmtSASHome, opens the deployment registry jar and reads the
	 * encoding name. It returns "" if the jar is missing, cannot be opened or throws, so callers
	 * always get a non-null string, and the finally block closes the access object whenever one
	 * exists.
	 */
	private String getPriorSASEncoding() {
		String priorSASEncoding = "";

		try {
		      RegistryData.setRegistry( Globals.g_cmtSASHome );
				registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
				if ( registryAccess.open() ) {
					priorSASEncoding = registryAccess.getSashomeEncodingName();
				}
		} catch( FileNotFoundException e) {
			Logging.log.info("Deployment registry jar not found: " + RegistryData.getDeployRegJar());
			Logging.logStackTrace(e);
		} catch( Exception e) {
			Logging.log.info("Failed to load deployment registry jar: " + RegistryData.getDeployRegJar());					
			Logging.logStackTrace(e);					
		} finally {
			if ( registryAccess != null ) {
				registryAccess.close();
			}
		}
		return priorSASEncoding;
	}
    
	// Notify user that the SAS Foundation encoding will be changed.
	private boolean notifyUserOfChangedEncoding(String sasEncoding) {
		// Returns true without asking when the prior encoding is utf-8 or already equals the new
		// one, ignoring case; for example, a prior "UTF-8" with a new "latin1" passes silently.
		String priorSASEncoding = getPriorSASEncoding(); 
			
		if ( priorSASEncoding.equalsIgnoreCase("utf-8") ||
			     priorSASEncoding.equalsIgnoreCase(sasEncoding) ) {
			return true;
		}
	
		// Quiet mode cannot prompt, so the change is only logged and accepted.
		if ( Globals.g_quietMode ) {
			Logging.log.info("The encoding of SAS software will be changed from "
					+ priorSASEncoding + " to " + sasEncoding);
			return true;
		}
	
		// Starts at No, so a console return other than 0 or 1 leaves the answer as No.
		int    promptVal = PROMPT_NO;
		int    defaultButton  = PROMPT_NO;
		String msgTxt = bundle.messageString(
				"PanelLocaleSetupManager.QuestionBox.EncodingToChange.txt", 
		    	priorSASEncoding, sasEncoding);
		String[] options = new String[] {
				Util.getLabelWithoutMnemonic(bundle.getString("Common.Yes.txt")),
				Util.getLabelWithoutMnemonic(bundle.getString("Common.No.txt"))		
		};
	
		// The console path prints the message and offers a single choice that defaults to No.
		if ( Globals.g_consoleMode ) {
			ConsoleMode.printInfoText(msgTxt);
			int returnCode = ConsoleMode.promptSingleChoice(options, null, null, defaultButton, true);
			if ( returnCode == PROMPT_YES ) {
				promptVal = PROMPT_YES;
			} else if ( returnCode == PROMPT_NO ) {
				promptVal = PROMPT_NO;
			}
		} else {
	        // The message is shown as HTML in a transparent, read-only editor pane, using the
	        // cancel button's font name so the dialog text matches the wizard.
	        JEditorPane msgArea  = new JEditorPane();
	        msgArea.setOpaque(false);
	        msgArea.setEditable(false);
	        msgArea.setContentType("text/html");
	            
	        String msgPrefix  = "<html><font size=-1 face=\"" + 
			  Globals.g_wizard.getCancelButton().getFont().getFontName() + "\">";
	        String msgPostfix = "</font></html>";
	        msgArea.setText(msgPrefix + msgTxt + msgPostfix);
	        // Moving the caret to 0 keeps a long message scrolled to its top.
	        msgArea.setCaretPosition(0);              
			String title = bundle.getString("PanelLocaleSetupManager.QuestionBox.Title.txt");
		    
		    // With an options array the dialog returns the index of the chosen button, so "Yes" at
		    // index 0 equals YES_OPTION; every other result, including closing the dialog (-1),
		    // counts as No.
		    switch( JOptionPane.showOptionDialog(Globals.g_wizard.getFrame(), msgArea, title, 
				      			JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, 
				      			options[defaultButton]))
		    {
		    case JOptionPane.YES_OPTION:
		      promptVal = JOptionPane.YES_OPTION;
		      break;
		    default:
		      promptVal = JOptionPane.NO_OPTION;
		      break;
		    }
		}  
	
		// This works for both paths because PROMPT_YES and JOptionPane.YES_OPTION are both 0.
		if ( promptVal != JOptionPane.YES_OPTION ) {
			return false;
		} 
		Logging.log.info("The encoding of SAS software will be changed from "
							+ priorSASEncoding + " to " + sasEncoding);
		return true;
	}
        
    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#validateData()
     */
    public boolean validateData()
    {
      	boolean baseIsSelected = false;
        SASLocale selectedLocale;
		// If the combo has no selection, the platform's fallback locale is used instead.
		if ( m_locale.getSelectedIndex() > -1 ) {
			selectedLocale = (SASLocale) m_locale.getSelectedItem();
		} else {
			selectedLocale = getFallbackSASLocale();			
		}
      	     
        // If there are no products recorded for locale setup, return false
        if ( noProductsForLocaleSetup() )
        {
            return false;
        }

        String mvaPosixName = selectedLocale.getMVAPosixName();
        String sasEncoding  = selectedLocale.getSASEncoding();
        // Prior to a new validation event wipe out the last stored user response.
        PanelLocaleSetupManagerFinish.getProductList().clear();
        selectedProdcutsResponse ="";
        // Retrieve the language display name from the Resource bundle
        PanelLocaleSetupManagerFinish.setNewLocale(bundle.getString("Common.LocaleDisplayName."+mvaPosixName+".txt"));

        if ( mvaPosixName == null ) {
        	Logging.log.warning("MVA posix locale name not available for the selected locale");
        } else {
        	// Check that the MVA lang code is in the correct format before we break it apart
        	String[] languageAndCountry = selectedLocale.getMVAPosixName().split("_");
        	// Requires exactly one underscore: "en_US" splits into 2 parts and proceeds, while
        	// "en" or "a_b_c" is only logged, changes nothing and still returns true.
        	if ( languageAndCountry.length == 2 ) {
	        	// Create a list of all the product ids passed in.
	        	List<String> productKeys = new ArrayList<String>();
	        	// Go through all selected products
	      		for (String productKey : m_productIds) {
	      			ProductLocaleSelectionData selectionData = m_products.get(productKey);
	      			if (selectionData.getInstall()) {
	      				// Keep track of selected products for the response file
	      				if (selectedProdcutsResponse.length() > 0) {
	      					selectedProdcutsResponse = selectedProdcutsResponse + ",";
	      				}
	      				selectedProdcutsResponse = selectedProdcutsResponse + productKey;
	      				
	      				// The base product is handled separately from the java products
	      				if ( productKey.equals("base")) {
	      					baseIsSelected = true;
	      				} else {	      				
		      				productKeys.add(productKey);
	      				}
		      			// Keep track of selected products for the finish panel	
		      			ProductData productData = selectionData.getProductData();
		      			String displayName = productData.getProdName();
		      			String version = productData.getProdCustVersion();		      			
		      			PanelLocaleSetupManagerFinish.getProductList().add(displayName+" "+version);
	      			}
	      		}
            	// Only a checked "base" row triggers the encoding confirmation, and declining
            	// returns false before any setting is changed.
            	if ( baseIsSelected && ! notifyUserOfChangedEncoding(sasEncoding) ) {
            		return false;
            	}
	      		// If user is in record mode - do not modify the regional settings
                if ( Globals.g_recordMode ) {
                    Logging.log.info("User is in record mode, therefore no changes will be made to the regional settings for the installed products.");
                } else {
                	// Process all selected java products
      	            if(!localeSetupManager.setLocaleForSelectedJavaProducts(mvaPosixName, productKeys) ) {
      	            	Logging.log.severe("Unable to set locale settings for certain java products.");
      	            }
      	            PanelLocaleSetupManagerFinish.setDefaultMVALanguage(null);
                
                	// If base was selected, extra work needs to be done
                	if ( baseIsSelected ) {
                    	// Change SAS Foundation properties
                		if (! localeSetupManager.setLocaleForBase(mvaPosixName) ) {
                			Logging.log.severe("Unable to set locale settings for SAS Foundation.");	
                		}
                		// Change deployment registry 
                		if (! localeSetupManager.updateDeploymentRegistry(mvaPosixName) ) {
                			Logging.log.severe("Unable to set locale settings in the SAS deployment registry.");
                		}	                    
                	}
               }
          	} else {
        		Logging.log.severe("MVA posix locale name missing a language or country code: " 
        				            + mvaPosixName + ", locale settings will not be modified.");        		
        	}       	
        }
        // Reached in every case except an empty product list or a declined encoding change.
        return true;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#displayPanel()
     */
    public boolean displayPanel()
    {
        return true;
    }   
    
    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#getNextPanelID()
     */
    public String getNextPanelID()
    {
        String panelID = "localesetupmanagerfinish";
        
        return panelID;
    }    
    
    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#preShowUpdates(com.ralnoro.ssn.Wizard)
     */
    public void preShowUpdates(Wizard wizardFramework)
    {      
    	// Platform family and combo data are refreshed on every showing (the combo only when the
    	// order changed), while products and response values are loaded only on the first showing
    	// so the user's later checks survive.
    	ensurePanelDataIsLoaded();
        if( ! m_panelLoaded )
        {
        	// Created before loadProdInfo because ProductTableModel.load reads the product list
        	// from it.
        	localeSetupManager = new LocaleSetupManager(Globals.g_cmtSASHome);
        	loadProdInfo();
            loadResponseData();
            m_panelLoaded = true;            
        } 
        return;
    }        
    
    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#staticHeight()
     */
    public boolean staticHeight()
    {
        return false;
    }   
    
    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#getCancelMsg()
     */
    public String getCancelMsg()
    {
        return null;
    }   
    
    /**
     * Returns the component that should get initial focus
     * @return JComponent - The component that should get initial focus
     */
    public JComponent initialFocus()
    {
        return m_locale;
    }
    
    /**
     * Do nothing.
     * @see com.ralnoro.ssn.WizardPanelIface#initializePanel()
     */
    public void initializePanel()
    {
        // Do nothing
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#backEvent()
     */
    public void backEvent(String backPanelID)
    {
        // Do nothing.
    }
    
    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#silentEvent()
     */
    public boolean silentEvent()
    {
        // Unlike preShowUpdates, this always reloads the products and response data and validates
        // only when the response data is valid; it never sets m_panelLoaded, so responseData keeps
        // its empty values on this path.
        ensurePanelDataIsLoaded();
        
        // Load the products available for locale setup
    	localeSetupManager = new LocaleSetupManager(Globals.g_cmtSASHome);
        loadProdInfo();        
        boolean valid = loadResponseData();
        if( valid ) 
        {
            valid = validateData();
        }
        
        return valid;
    }
    
    
    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#responseData()
     */
    public String[] responseData()
    {
        // Lines starting with "#" are descriptive entries; indexes 1 and 3 are filled in only
        // after the panel has been loaded.
        String[] data = new String[] 
            {
                "#REGION_SETTING=<locale setting code>",
                " REGION_SETTING=",                
        		"#PRODUCT_SELECTION_FOR_LOCALE=<products to apply the local setting to>",
        		" PRODUCT_SELECTION_FOR_LOCALE=",
            };
        
        if( m_panelLoaded )
        {
            // Writes the selected combo item's posix name, for example " REGION_SETTING=en_US".
            data[1] = " REGION_SETTING=" + ((SASLocale) m_locale.getSelectedItem()).getMVAPosixName();
            data[3] = " PRODUCT_SELECTION_FOR_LOCALE=" + selectedProdcutsResponse;
       }
        
        return data;
    }
    
    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#consoleEvent()
     */
    public int consoleEvent()
    {
        // Prompt for the locale
        int returnCode = ConsoleMode.promptComboBox(m_locale);

        // Allow the user to choose the products that the regional settings should be applied to
        ConsoleMode.SelectionItem[] options = new ConsoleMode.SelectionItem[m_productIds.size()];
        String id = null;
        ProductLocaleSelectionData data = null;
        for (int i=0; i<options.length; i++)
        {
            id = m_productIds.get(i);
            data = m_products.get(id);
            // Include the product name and version in the display
            String displayName = m_products.get(id).getProductData().getProdName()+" "+m_products.get(id).getProductData().getProdCustVersion();
            options[i] = new ConsoleMode.SelectionItem(displayName,
                                                       data.getInstall(),
                                                       ! data.getSelectable());
        }

        // The combo prompt's return code is overwritten here, so only the multi-choice result
        // decides what is applied and returned.
        returnCode = ConsoleMode.promptMultiChoice(options, null);
       
        // Take action based upon prompt selection
        if( returnCode > -1 )
        {
            // Answers are copied back only for a non-negative result; setInstall ignores rows that
            // are not selectable.
            for (int i=0; i<options.length; i++)
            {
                id = m_productIds.get(i);
                data = m_products.get(id);
                data.setInstall(options[i].getSelected());
            }
        }
        
        return returnCode;
    }
    
    /**
     * Returns true only when REGION_SETTING matches a combo item and PRODUCT_SELECTION_FOR_LOCALE
     * is present. An unmatched region is always logged, while missing keys are logged only in
     * quiet mode.
     */
    private boolean loadResponseData()
    {
        boolean valid = false;
        
        // Set region
        String responseRegion = Wizard.getResponse("REGION_SETTING", null);
        if ( responseRegion != null )
        {
        	// Stops at the first combo item whose posix name equals the response value exactly,
        	// such as "en_US".
        	for ( int i=0; (i < m_locale.getItemCount()) && (! valid); i++ ) {
        		SASLocale sasLocale = (SASLocale) m_locale.getItemAt(i);
        		if ( responseRegion.equals(sasLocale.getMVAPosixName())) {
                    m_locale.setSelectedItem(sasLocale);
                    valid = true;                    
        		}
        	}
            if( ! valid )
            {
                Wizard.logResponseInvalid(getHeader(), "REGION_SETTING", responseRegion, null);
            }
        }
        else
        {
            valid = false;
            if( Globals.g_quietMode )
            {
                Wizard.logResponseMissing(getHeader(), "REGION_SETTING");
            }
        }
        
        // Set Products
        String productSelectionResponse = Wizard.getResponse("PRODUCT_SELECTION_FOR_LOCALE", null);
        if (productSelectionResponse != null)
        {
            // The value is split on commas and each row is checked only if its key appears in it;
            // keys with no matching row are ignored, and because matching is exact, "a, base"
            // yields " base", which does not match "base".
            Vector<String> productKeys = new Vector<String>(Arrays.asList(productSelectionResponse.split(",")));             
            String productKey = "";
            for (int i=0; i<m_productIds.size(); i++)
            {
                productKey = m_productIds.get(i);
                if (productKeys.contains(productKey)) {
                	// setInstall has no effect on rows that are not selectable, so those stay
                	// checked whatever the response says.
                	m_products.get(productKey).setInstall(true);
                } else  {
                	m_products.get(productKey).setInstall(false);
                }                	
            }
        }
        else
        {
            valid = false;
            if( Globals.g_quietMode )
            {
                Wizard.logResponseMissing(getHeader(), "PRODUCT_SELECTION_FOR_LOCALE");
            }
        }
        
        return valid;
    }

    private void loadProdInfo()
    {
        // Rows are rebuilt first, and the preferred row height from Utils is applied only when it
        // is positive.
        m_prodListModel.load();
        
        int rowHeight = Utils.getPreferredRowHeight(m_prodList);
        if( rowHeight > 0 )
        {
            m_prodList.setRowHeight(rowHeight);
        }
    }
   
    private void initialize() 
    {
      	m_locale_info = new JTextArea(bundle.getString("PanelLocaleSetupManager.LocaleInfo.txt"));
        m_locale_info.setEditable(false);
        m_locale_info.setFocusable(false);
        m_locale_info.setLineWrap(true);
        m_locale_info.setWrapStyleWord(true);
        m_locale_info.setOpaque(false);
        
        m_product_info = new JTextArea(bundle.getString("PanelLocaleSetupManager.SelectProducts.txt"));
        m_product_info.setEditable(false);
        m_product_info.setFocusable(false);
        m_product_info.setLineWrap(true);
        m_product_info.setWrapStyleWord(true);
        m_product_info.setOpaque(false);
        
        m_locale = new JComboBox();
        m_locale.setEnabled(true);
        m_locale.setMaximumRowCount(22);
        m_locale.setToolTipText(bundle.getString("PanelLocaleSetupManager.Tooltip.txt"));
        String mtxt = bundle.getString("PanelLocaleSetupManager.LocaleLabel.txt");
        m_localeLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
        m_localeLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_localeLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_localeLabel.setLabelFor(m_locale);
        
        m_prodListModel = new ProductTableModel();
        m_prodList = new JTable(m_prodListModel);
        // The table has no header, draws no grid and allows one cell selection at a time, so it
        // reads as a plain list of check boxes.
        m_prodList.setCellSelectionEnabled(true);
        m_prodList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_prodList.setTableHeader(null);
        m_prodList.setShowGrid(false);
        m_prodList.setOpaque(true);
        
        // This keeps track of when the user hits the enter key
        // as we would like to pass this on to the generic key listener in order
        // to allow the enter key to be used to fire off default button.
        m_prodList.addKeyListener(
            new KeyListener()
            {
             public void keyPressed(KeyEvent e)
                                    {if (e.getKeyCode() == KeyEvent.VK_ENTER)
                                     {m_prodList.getParent().dispatchEvent(e);}};
             public void keyReleased(KeyEvent e){}
             public void keyTyped(KeyEvent e){}
            });
        
        m_listScrollPane = new JScrollPane(m_prodList);
        // The viewport takes the table's background so the empty space below the last row looks
        // like part of the table.
        m_listScrollPane.getViewport().setBackground(m_prodList.getBackground());
            
        mtxt = bundle.getString("Common.SelectAll.txt");
        // Each button label is stripped of its mnemonic marker, and the marked key becomes the
        // button's mnemonic.
        String txt = Util.getLabelWithoutMnemonic(mtxt);
        int mkey = Util.getDisplayedMnemonic(mtxt);
        
        m_selectAllButton = new JButton(txt);
        m_selectAllButton.setMnemonic(mkey);

        mtxt = bundle.getString("Common.ClearAll.txt");
        txt  = Util.getLabelWithoutMnemonic(mtxt);
        mkey = Util.getDisplayedMnemonic(mtxt);        
        m_clearAllButton  = new JButton(txt);
        m_clearAllButton.setMnemonic(mkey);        
        
        // One listener serves both buttons and tells them apart by event source.
        m_prodActionListener = new SelectClearActionListener();
        m_selectAllButton.addActionListener(m_prodActionListener);
        m_clearAllButton.addActionListener(m_prodActionListener);
        
        // Must follow the JTable's creation, since the renderers are set on its column model.
        installRenderers();
    }


    private void layoutWidgets() 
    {      
        // Uses a three-column grid: row 0 holds the info text, row 1 the label (columns 0 and 1)
        // and the combo (column 2, which takes spare width), row 2 the product text, row 3 the
        // table and row 4 the buttons. Constraint fields carry over between adds, so rows 3 and 4
        // keep gridx 0, gridwidth 3 and a WEST anchor.
        GridBagConstraints c = new GridBagConstraints();

        c.weighty    = 0.0;
        c.gridheight = 1;

        c.gridx      = 0;
        c.gridy      = 0;
        c.weightx    = 0.0;
        c.gridwidth  = 3;
        c.fill       = GridBagConstraints.HORIZONTAL;
        c.anchor     = GridBagConstraints.WEST;
        c.insets     = new Insets(0,0,5,0);
        m_panel.add(m_locale_info,c);

        c.gridx      = 0;
        c.gridy      = 1;
        c.weightx    = 0.0;
        c.gridwidth  = 2;
        c.fill       = GridBagConstraints.NONE;
        c.anchor     = GridBagConstraints.WEST;
        c.insets     = new Insets(0,20,5,0);
        m_panel.add(m_localeLabel,c);

        c.gridx      = 2;
        c.gridy      = 1;
        c.weightx    = 1.0;
        c.gridwidth  = 1;
        c.fill       = GridBagConstraints.HORIZONTAL;
        c.anchor     = GridBagConstraints.WEST;
        c.insets     = new Insets(0,10,5,5);
        m_panel.add(m_locale,c);

        c.gridx      = 0;
        c.gridy      = 2;
        c.weightx    = 0.0;
        c.gridwidth  = 3;
        c.fill       = GridBagConstraints.HORIZONTAL;
        c.anchor     = GridBagConstraints.WEST;
        c.insets     = new Insets(5,0,5,0);
        m_panel.add(m_product_info,c);

        c.gridy      = 3;
        // Only the table row has vertical weight, so it takes all extra height when the panel
        // grows.
        c.weighty    = 1.0;
        c.fill       = GridBagConstraints.BOTH;
        c.insets     = new Insets(0,0,0,0);        
        m_panel.add(m_listScrollPane,c);
        
        // The button panel is filled before being added, so it is laid out with its buttons
        // already in place.
        initButtonPanel();
        c.gridy      = 4;
        c.weighty    = 0.0;
        c.fill       = GridBagConstraints.HORIZONTAL;
        c.insets     = new Insets(5,5,0,0);
        m_panel.add(m_buttonPanel,c);
    } 
    
    private void initButtonPanel()
    {
        GridBagConstraints c = new GridBagConstraints();
        
        c.gridy      = 0;
        c.gridwidth  = 1;
        c.gridheight = 1;
        c.weighty    = 0.0;
        c.fill       = GridBagConstraints.NONE;
        c.anchor     = GridBagConstraints.WEST;
        
        c.gridx      = 0;
        c.weightx    = 0.0;
        c.insets     = new Insets(0,0,0,5);
        m_buttonPanel.add(m_selectAllButton,c);
        
        c.gridx      = 1;
        // The second cell takes all spare width, which keeps both buttons pressed to the left.
        c.weightx    = 1.0;
        c.insets     = new Insets(0,5,0,0);
        m_buttonPanel.add(m_clearAllButton,c);
        
        // The narrower button takes the wider one's preferred size, so widths of 80 and 95 both
        // become 95; the height is copied from the wider button too.
        if( m_selectAllButton.getPreferredSize().getWidth() < m_clearAllButton.getPreferredSize().getWidth() )
        {
            m_selectAllButton.setPreferredSize(m_clearAllButton.getPreferredSize());
        }
        else if( m_clearAllButton.getPreferredSize().getWidth() < m_selectAllButton.getPreferredSize().getWidth() )
        {
            m_clearAllButton.setPreferredSize(m_selectAllButton.getPreferredSize());
        }
    }
    
    public String getHelpTopic()
    {
       // Strips the package name and its dot from the class name, so
       // "com.ralnoro.ssn.PanelLocaleSetupManager" yields "PanelLocaleSetupManager".
       return getClass().getName().substring(
          getClass().getPackage().getName().length()+1,
          getClass().getName().length());
    }
    
    private void ensurePanelDataIsLoaded()
    {
        // Any system other than MVS or Windows is treated as "unx".
        if( Utils.getOS() == Utils.OS_MVS )
        {
            m_platformFamily = "mvs";
        }
        else if( Utils.getOS() == Utils.OS_WINDOWS )
        {
            m_platformFamily = "win";
        }
        else
        {
            m_platformFamily = "unx";
        }
        
        // m_loadedForOrder is null before the first load, so the first call always fills the
        // combo.
        if( ! Globals.g_order.equals(m_loadedForOrder) )
        {
            loadComboData();
            m_loadedForOrder = Globals.g_order;
        }        
    }
    
    private void loadComboData() {
    	// Keeps the current selection before the items are replaced, so it can be restored by
    	// posix name after the reload.
    	SASLocale prevSelLocale = (SASLocale) m_locale.getSelectedItem();
  
    	m_locale.removeAllItems();

    	// The TreeSet orders locales by their natural ordering and drops any that compare as
    	// equal.
    	TreeSet<SASLocale> sasLocales = new TreeSet<SASLocale>(loadLocaleData().values());
    	boolean matchingDefaultSet = false;
    	Locale localeDefault = Locale.getDefault();
    	String fallbackMVAPosixName = getFallbackSASLocale().getMVAPosixName();
    	for ( SASLocale sasLocale : sasLocales) {
    		m_locale.addItem(sasLocale);
    		// Pick a Locale for default selection. On MVS the locale tagged for
    		// default selection is used; elsewhere the match with the java locale
    		// is first priority, followed by the standard fallback locale.
    		if ( ! matchingDefaultSet ) {
      			if ( "mvs".equals(m_platformFamily) ) {
      				if (sasLocale.isDefaultSelection()) {
      					m_locale.setSelectedItem(sasLocale);   					
      					matchingDefaultSet = true;
      				}
      			} else {
      				if (sasLocale.isMatchForJavaLocale(localeDefault) ) {
      					m_locale.setSelectedItem(sasLocale);
      					matchingDefaultSet = true;
      				} else if ( fallbackMVAPosixName.equals(sasLocale.getMVAPosixName()) ) {
      					m_locale.setSelectedItem(sasLocale);      								
      				}
      			}
    		}
    	} 	
    	// Attempt to restore user's prior selection if this instance of the panel has
    	// been visited in the backward direction.
    	if ( prevSelLocale != null ) {
    		String prevSelPosixName = prevSelLocale.getMVAPosixName();
    		if ( prevSelPosixName != null ) {
    			boolean keepLooking = true;
	    		for ( int i = 0; i < m_locale.getItemCount() && keepLooking; i++ ) {
	    			SASLocale sasLocale = (SASLocale) m_locale.getItemAt(i);		
	    			if ( prevSelPosixName.equals(sasLocale.getMVAPosixName()) )	{
	    				m_locale.setSelectedItem(sasLocale);      								
	    				keepLooking = false;
	    			}
	    		}
    		}
    	}
    	// If no default selection was established, pick the first locale in the list
    	if ( m_locale.getSelectedIndex() < 0 && m_locale.getItemCount() > 0 ) {
    		m_locale.setSelectedIndex(0);
    	}  	
    }
    
    /**
     * Gather all Locale objects for the current platform.
     * @return Hashtable<String,SASLocale> - keyed by MVAPosixName
     */
    private Hashtable<String,SASLocale> loadLocaleData() {
    	// Reads locales for two platform keys, the family and Utils.getOS_Suffix(), keyed by posix
    	// name, so an entry from the second key replaces one with the same name from the first.
    	// Only on MVS is the order's encoding passed to the reader and to each SASLocale. Any
    	// exception is logged and the locales gathered so far are kept.
    	Hashtable<String,SASLocale> sasLocaleMap = new Hashtable<String,SASLocale>();
    	String[] processPlatforms;
    	LocaleType    localeType;
    	SASLocale     sasLocale;
    	DeploymentXMLReader m_reader  = Kit.getDeploymentXMLReader();
    	
    	try {
			if (m_reader != null) {
	            String encodingTwoByte = null;
	            if( "mvs".equals(m_platformFamily) ) {
                    encodingTwoByte = Globals.g_deploymentData.getOrder(Globals.g_order).getEncoding();
	            }
	
				processPlatforms = new String[] {m_platformFamily, Utils.getOS_Suffix()};
				for (String processPlatform : processPlatforms) {
					LocalesForHostType localesForHostType = m_reader.getLocalesForHost(processPlatform, encodingTwoByte);
					if (localesForHostType!= null) {
						List<LocaleType> localeTypes = localesForHostType.getLocale();
			    		if ( localeTypes != null ) {			
				    		for ( Iterator<LocaleType> it = localeTypes.iterator(); it.hasNext(); ) {
				    			localeType = it.next();
				        		sasLocale  = new SASLocale(localeType, encodingTwoByte);
				        		sasLocaleMap.put(sasLocale.getMVAPosixName(), sasLocale);        		
				    		}    	    		
			    		}    		
					}
				}
    		} else  {
        		Logging.log.warning("Locale Processing was unable to find the deployment.xml that contains locale/languae data");
        	}
    	} catch (Exception e) {
			Logging.logStackTrace(e);			 					    				
		}
   		// An empty result gets the fallback locale, so the combo always has at least one item.
   		if ( sasLocaleMap.isEmpty() ) {
   			SASLocale fallbackLocale = getFallbackSASLocale();
			sasLocaleMap.put( fallbackLocale.getMVAPosixName(), fallbackLocale);   					
   		}
    	return sasLocaleMap;
    }
    
    private SASLocale getFallbackSASLocale() {
    	SASLocale fallbackLocale;

  		// A null family fails both string checks and takes the "unx" branch. Only the MVS fallback
  		// is marked for default selection, which is what the MVS branch of loadComboData looks
  		// for.
  		if ( "mvs".equals(m_platformFamily) ) {
			if ( m_fallbackSASLocaleForMVS == null ) {
				m_fallbackSASLocaleForMVS = new SASLocale("en_US","open_ed-1047","Cp1047","ibm-1047","SBCS","w0");
				m_fallbackSASLocaleForMVS.setDefaultSelection(true);		
    		}
			fallbackLocale = m_fallbackSASLocaleForMVS;   		
		} else if ( "win".equals(m_platformFamily) ) {
    		if ( m_fallbackSASLocaleForWIN == null ) {
    			m_fallbackSASLocaleForWIN = new SASLocale("en_US","wlatin1","Cp1252");
    		}
			fallbackLocale = m_fallbackSASLocaleForWIN;    		
    	} else {
    		if ( m_fallbackSASLocaleForUNX == null ) {
    			m_fallbackSASLocaleForUNX = new SASLocale("en_US","latin1","ISO8859-1");
    		}
			fallbackLocale = m_fallbackSASLocaleForUNX;    		
    	}
        return fallbackLocale;
    }
    
    class SelectClearActionListener implements ActionListener
    {
        public SelectClearActionListener()
        {}
        
        public void actionPerformed(ActionEvent e)
        {
            // Select All and Clear All both go through selectAll, which leaves rows that are not
            // selectable untouched.
            if( e.getSource() == m_selectAllButton )
            {
                m_prodListModel.selectAll(true);
            }
            else if( e.getSource() == m_clearAllButton )
            {
                m_prodListModel.selectAll(false);
            }
        }        
    }
    
    // Renders each product row as a check box labelled with the product name.
    private class ProductCellRenderer extends JCheckBox implements TableCellRenderer
    {
        public ProductCellRenderer()
        {}
        
        /**
         * One check box paints every row. Its text, check state and enabled flag come from the
         * row's entry in m_productIds and m_products rather than from the cell value, which only
         * has to be a Boolean; rows that are not selectable are drawn disabled and checked.
         */
        public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column)
        {     
            if( value == null )
            {
                setText("");
                setSelected(false);
                setEnabled(false);
            }
            else
            {
                if( isSelected )
                {
                      setForeground(table.getSelectionForeground());
                      setBackground(table.getSelectionBackground());
                }
                else
                {
                      setForeground(table.getForeground());
                      setBackground(table.getBackground());
                }
                
                if( value instanceof Boolean )
                {
                    String id = m_productIds.get(row);
                    ProductLocaleSelectionData prodData = m_products.get(id);
                    setText(prodData.getName());
                    setSelected(prodData.getInstall());
                    setEnabled(prodData.getSelectable());
                }
          }
          
          return this;
        }
    }
    
    /**
     * Mirrors the renderer so the check box being edited shows the same label and state. As a
     * DefaultCellEditor around a JCheckBox, it passes a Boolean to setValueAt when the box is
     * toggled.
     */
    private class ProductCellEditor extends DefaultCellEditor
    {
        private JCheckBox m_checkBox;
        
        public ProductCellEditor(JCheckBox checkBox)
        {
            super(checkBox);
            m_checkBox = checkBox;
        }
        
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
            int row, int column)
        {
            if( value == null )
            {
                m_checkBox.setText("");
                m_checkBox.setSelected(false);
                m_checkBox.setEnabled(false);
            }
            else
            {
                if( isSelected )
                {
                      m_checkBox.setForeground(table.getSelectionForeground());
                      m_checkBox.setBackground(table.getSelectionBackground());
                }
                else
                {
                      m_checkBox.setForeground(table.getForeground());
                      m_checkBox.setBackground(table.getBackground());
                }
                
                if( value instanceof Boolean )
                {
                    String id = m_productIds.get(row);
                    ProductLocaleSelectionData prodData = m_products.get(id);
                    m_checkBox.setText(prodData.getName());
                    m_checkBox.setSelected(prodData.getInstall());
                    m_checkBox.setEnabled(prodData.getSelectable());
                }
          }
          
          return m_checkBox;
        }
    }
    
    /**
     * Keeps this rule: a row that is not selectable is always marked for install. The constructor
     * and setSelectable(false) force the flag true, and setInstall ignores such rows;
     * setSelectable(true) leaves the flag as it was.
     */
    class ProductLocaleSelectionData
    {
        private final ProductData baseProduct;
        private boolean m_install    = false;
        private boolean m_selectable = false;
        
        public ProductLocaleSelectionData(ProductData prodData, boolean selectable)
        {
            baseProduct = prodData;
            m_selectable = selectable;
            if( ! m_selectable )
            {
                m_install = true;
            }
        }
        
        public boolean getInstall()
        {
            return m_install;
        }
        
        public boolean getSelectable()
        {
            return m_selectable;
        }
        
        public ProductData getProductData()
        {
            return baseProduct;
        }
        
        public String getName()
        {
            return baseProduct.getProdName();
        }
        
        public void setInstall(boolean install)
        {
            if( m_selectable )
            {
                m_install = install;
            }
        }
        
        public void setSelectable(boolean selectable)
        {
            m_selectable = selectable;
            
            if( ! m_selectable )
            {
                m_install = true;
            }
        }
    }
    
    private void installRenderers()
    {
        m_prodList.getColumnModel().getColumn(ProductTableModel.PRODUCT_COLUMN).setCellRenderer(new ProductCellRenderer());
        m_prodList.getColumnModel().getColumn(ProductTableModel.PRODUCT_COLUMN).setCellEditor(new ProductCellEditor(new JCheckBox()));
    }
    
    /**
     * Exposes one Boolean column whose rows follow m_productIds and whose row count comes from
     * m_products.
     */
    class ProductTableModel extends AbstractTableModel
    {
        public static final int PRODUCT_COLUMN = 0;
        
        public ProductTableModel()
        {
        }
                
        public int getColumnCount()
        {
            return 1;
        }
        
        public String getColumnName(int index)
        {
            return null;
        }
        
        public Class getColumnClass(int index)
        {
            return Boolean.class;
        }        
        
        public int getRowCount()
        {
            return m_products.size();
        }
        
        public boolean isCellEditable(int rowIndex, int columnIndex)
        {            
            // Every cell accepts edits, and rows that are not selectable are protected because
            // setInstall ignores them.
            return true;
        }
        
        public Object getValueAt(int rowIndex, int columnIndex)
        {       
            // The cell value is the row's install flag, matching the Boolean column class.
            String id = m_productIds.get(rowIndex);
            boolean selected = false;
            if (id!=null)
            {

                ProductLocaleSelectionData prodData = m_products.get(id);
                selected = prodData.getInstall();
            }
           return selected;
        }
        
        public void setValueAt(Object value, int rowIndex, int columnIndex)
        {
            String id = m_productIds.get(rowIndex);
            if( (id != null) && (value instanceof Boolean) )
            {
                ProductLocaleSelectionData prodData = m_products.get(id);
                prodData.setInstall(((Boolean)value).booleanValue());
                // Firing the cell update makes the table repaint the row with the new state.
                fireTableCellUpdated(rowIndex,columnIndex);
            }
        }
        
  
		public void load()
		{			
			// Both collections are cleared and refilled from the manager's products in key order,
			// all as selectable rows, so every row starts unchecked.
			m_products.clear();
			m_productIds.clear();
			
			JavaProductsWithLauncherFiles javaProducts = localeSetupManager.getJavaProducts();						
			List<String> keys = new ArrayList<String>(javaProducts.getProductKeys());			
			for (String key : keys)
	          {
	        	 ProductLocaleSelectionData productLocaleSelectionData = new ProductLocaleSelectionData(javaProducts.getProductData(key),true);	        	 
	        	 m_products.put(key,productLocaleSelectionData);
	        	 m_productIds.add(key);
	          }

			// Add base product 
			if (localeSetupManager.isBaseSASInstalled()) 
			{
				// The "base" row gets a ProductData with the manager's base version and a fixed
				// display name, with the other fields empty, zero or false; it is added last, so
				// it is always the final row.
				ProductData baseProductData = new ProductData("base", "", "", "", 
		                                                      localeSetupManager.getBaseSASVersion(), "0", "", "",
		                                                      "SAS Foundation", 0, 0, 0, false, "", "", "", "", "", false, false, false, false,
		                                                      false, "", "", Long.valueOf(0L).longValue());
				ProductLocaleSelectionData baseProductLocaleSelectionData = new ProductLocaleSelectionData(baseProductData,true);
				m_products.put("base", baseProductLocaleSelectionData);
				m_productIds.add("base");
			}
			// Let listeners know if/when to redraw the model
			fireTableDataChanged();
			// A structure change makes the JTable rebuild its columns from the model, which drops
			// the custom renderer and editor, so installRenderers must run again right after.
			fireTableStructureChanged();
			installRenderers();
			
			// Only enable the select/clear buttons if products have be recognized
			
			m_selectAllButton.setEnabled(m_products.size() > 0);
			// Both buttons are enabled only when at least one row exists.
			m_clearAllButton.setEnabled(m_products.size() > 0);
			
			// Warn the user if no products are available for locale setup
			if (noProductsForLocaleSetup())
			{
				// Calling noProductsForLocaleSetup here logs or shows the empty-list warning when
				// the panel loads.
				return;
			}

		}
		
  
		/**
		 * Sets the flag only on selectable rows, then refreshes the table and reinstalls the
		 * renderers for the same reason as load.
		 */
		public void selectAll(boolean value)
		{
            String id = null;
            ProductLocaleSelectionData prodData = null;
            
            for(int i=0;i<m_productIds.size();i++)
            {
                id = m_productIds.get(i);                
                prodData = m_products.get(id);
                if(prodData!=null)
                {
                    if(prodData.getSelectable())
                    {
                        prodData.setInstall(value);
                    }
                }
            }
            
            fireTableDataChanged();
            fireTableStructureChanged();
            installRenderers();
		}
        
		/**
		 * Empties both collections together, keeping the list and the map consistent.
		 */
		public void clear() {
			m_products.clear();
			m_productIds.clear();
			
			fireTableDataChanged();
		}
    }

	private void constructProductData(String productCode)	{
	
	}
    
    /**
     * Returns true when there are no rows. In quiet mode it logs a severe message; otherwise it
     * shows a warning dialog and moves focus to the table. Because both load and validateData call
     * it, the warning can appear at both points.
     */
    public boolean noProductsForLocaleSetup() 
    {
        // If there are no products recorded for updating, return true
        if( m_productIds.size() == 0 )
        {
            if( Globals.g_quietMode )
            {
                Logging.log.severe("No products are available for Locale Setup on this machine.");
            }
            else
            {
                // Build display message.
                CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
                    bundle.getString("PanelLocaleSetupManager.NoProductLocaleSetupMsg.txt"),
                        bundle.getString("Common.Warning.txt"),JOptionPane.WARNING_MESSAGE);
                
                m_prodList.requestFocus();
            }
          
            return true;
        }
       
        return false;
    }
}
