package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.tools.installs.extension.ExtensionRegistry;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * The PanelSelectDefaultProductForFileTypes prompts the user to choose the default product for SAS file types.
 * 
 */
public class PanelSelectDefaultProductForFileTypes implements WizardPanelIface {
   // Resource Bundle for localized product labels
   private SSNResource bundle                = new SSNResource(PanelSelectDefaultProductForFileTypes.class);

   /**
    * Sentinel product code meaning "keep whatever product is already registered as default"; it is
    * also the value written to and read from the response file.
    */
   public static final String useExisting = "use_existing_option";

   // The Main Panel of this Wizard Selection
   private JPanel             m_panel        = new JPanel(new GridBagLayout());

   // Layout Widgets
   private JTextArea          m_instructions      = null;
   private JRadioButton       m_firstButton = null;
   private JRadioButton       m_secondButton = null;
   private JRadioButton       m_thirdButton = null;
   private JRadioButton       m_fourthButton = null;
   private boolean            m_panelLoaded  = false;

   /* Stores a list of products to install */
   List<String> productsToInstall = new ArrayList<String>();
   /* Stores a list of products already installed */
   List<String> productsInstalled = new ArrayList<String>();
   /* Stores a map of products for file type management for the selected buttons */
   Map<Integer, String> buttonMap = new HashMap<Integer, String>();
   /* Stores the button map from the previous time the panel was shown */
   Map<Integer, String> previousButtonMap = new HashMap<Integer, String>();
   ExtensionRegistry extRegistry = null;

   // Any product in the list of selectable products will be considered when deciding
   // when to show this panel
   private static final List<String> selectableProducts = Arrays
	   .asList(new String[] { "sasinstall", "eguide", "sasuniviewer" });

   private static final int maxNumOfButtons = 4;

   // Constructor - Configure and layout the widgets
   public PanelSelectDefaultProductForFileTypes()
   {
      initialize();
      layoutWidgets();
   }

   // Return the main panel associated with this card of the CardLayout
   public JPanel getPanel()
   {
      return m_panel;
   }

   // Return Header to be displayed on Wizard panel
   public String getHeader()
   {
      return bundle.getString("PanelSelectDefaultProductForFileTypes.Header.txt");
   }

   // Return the Header Description to be displayed on Wizard panel
   public String getHeaderDesc()
   {
      return bundle.getString("PanelSelectDefaultProductForFileTypes.HeaderDesc.txt");
   }

   // Called when we are ready to leave this panel
   public boolean validateData()
   {
      // reset our note that we have validated data
      Globals.g_defaultProductForFileTypes = null;

      // Starts as useExisting so that a state with no button selected leaves the existing default
      // unchanged.
      String selectedProductCode = useExisting;
      if (m_firstButton.isSelected())
         selectedProductCode = buttonMap.get(0);
      else if (m_secondButton.isSelected())
         selectedProductCode = buttonMap.get(1);
      else if (m_thirdButton.isSelected())
         selectedProductCode = buttonMap.get(2);
      else if (m_fourthButton.isSelected())
         selectedProductCode = buttonMap.get(3);

      // Leaving the global null tells later steps to keep the current registration; responseData
      // writes null back out as use_existing_option.
      if (selectedProductCode.equals(useExisting))
         // The user didn't want to override an existing registered default product
         return true;

      // The panel uses the product code "sasinstall", but the registry and response file call it
      // "base", so the code is translated before it is stored.
      if(selectedProductCode.equals("sasinstall"))
         selectedProductCode="base";
         
      Globals.g_defaultProductForFileTypes= selectedProductCode;
      return true; // All done
   }

   /**
    * Will display the panel if:
    * - at least one of the products (SAS Foundation, EGuide, and SAS Universal Viewer) is selected for install
    * - the products selected for install plus those already installed number at least two
    */
   public boolean displayPanel()
   {
      // Only display for Windows
      if (Utils.getOS() != Utils.OS_WINDOWS)
         return false;

      // do not display when only updating SRW or if we don't know if this is a new install or not
      if (Globals.g_srwOnly || Globals.g_resumeChain)
         return false;

      // These lists and the flag are rebuilt on every call, so results from a previous pass
      // through the wizard cannot linger.
      productsToInstall.clear();
      productsInstalled.clear();
      Globals.g_ProductsWithSharedFileTypesAlreadyInstalled = false;



      // Find the list of products which will install SAS File Types
      productsToInstall = getProdsToInstallWithSharedFileTypes();
      // Return if nothing will be installed
      if (productsToInstall.isEmpty()) {
	  return false;
      }

      // look at the registry to see which eligible products are already installed
      productsInstalled= getProdsInstalledWithSharedFileTypes();
      // Only when something is already installed is the active SAS location read; g_updatingBase
      // is true when base is both being installed and already installed but the platforms differ,
      // e.g. "win" installing over an active "wx6".
      if (productsInstalled.size()>0){
	  Globals.g_ProductsWithSharedFileTypesAlreadyInstalled=true;
	  Globals.g_activeSasLocation = FileTypeManagementData.getActiveSasLocation();
	  //check if the user might be reinstalling with a different bitness
	  Globals.g_updatingBase = productsToInstall.contains("sasinstall") && productsInstalled.contains("sasinstall") && !(Globals.g_installingBasePlatform.equals(Globals.g_activeBasePlatform));
      }

      // Have the wizard ask the user about shared file types only when there are at least
      // two candidate products among those being installed and those already installed
      if (productsToInstall.size() + productsInstalled.size() < 2) {
          // Example: installing only eguide with nothing eligible installed gives 1 + 0 = 1, so
          // there is no choice to offer and the panel is skipped.
          return false;
      }
      
      return true;
   }

   //gets a list of products selected for install that have shared filetypes options
   private List<String> getProdsToInstallWithSharedFileTypes() {
       List<String> products = new ArrayList<String>();
       if (Globals.g_selectedInstalls==null)
    	   return products;
       for (int i=0;i<Globals.g_selectedInstalls.length;i++){
	   String productCode = Globals.g_selectedInstalls[i].getProdCode();
	   if (selectableProducts.contains(productCode)){
	       // Records the platform of the base install when it is selected.
	       if("sasinstall".equals(productCode)){
	           Globals.g_installingBasePlatform=Globals.g_selectedInstalls[i].getPlatform();
	       }
	       // The added code is lower-cased, but the contains check above is case-sensitive, so
	       // only codes already in lower case reach this line.
	       products.add(productCode.toLowerCase());
	   }
       }

       return products;
   }

   //get a list of supported products installed on the registry
   private List<String> getProdsInstalledWithSharedFileTypes() {
       List<String> products = new ArrayList<String>();
       // The registry is opened only when SASHome/deploymntreg/sas.tools.deploymntreg.jar exists;
       // otherwise the list stays empty and nothing counts as installed.
       File deploymntRegJar = new File(Globals.g_wizardData.getPreference(
         	"SASHome", "") + File.separator + "deploymntreg", "sas.tools.deploymntreg.jar");
       if (deploymntRegJar.exists()) {
         RegistryAccess registryAccess = null;
         try {
        	 RegistryData.setRegistry(Globals.g_wizardData.getPreference(
         		"SASHome", ""));
           registryAccess = new RegistryAccess(RegistryData
             .getDeployRegJar());
           registryAccess.open();
           for (String product:selectableProducts){        	   
        	   if (isProductInstalled(registryAccess,product))
        		   products.add(product);
           }
           
         } catch (FileNotFoundException e) {
           // Registry failures are logged and swallowed, and products found before the failure are
           // kept, so the panel still works with a partial list.
           Logging.logStackTrace(e);
         } catch (Exception e) {
           Logging.logStackTrace(e);
         }
         // The close is placed outside the try so the registry is closed whether or not the loop
         // threw.
         if (registryAccess != null)
           registryAccess.close();
       }
       return products;
   }
   
   //check if a given product is installed, and set the active base platform if referring to base
   private boolean isProductInstalled (RegistryAccess registryAccess, String code){
	// The registry stores SAS Foundation under "base".
	if (code.equalsIgnoreCase("sasinstall"))
	   code="base";
 	String[] versions = registryAccess.getInstallVersions(code, Utils.getOS_Suffix());
       if (versions != null && versions.length > 0) {
           for (int i = 0; i < versions.length; i++) {
               String installLoc = registryAccess.getInstallLoc(code, versions[i]);
               File installDir = new File(installLoc);
               // Base counts as installed only when its location equals the active SAS location,
               // and that match also records which platform is active. Any other product counts as
               // installed as soon as its directory exists.
               if (installDir.exists())  {
         		  if (code=="base" && installLoc.equalsIgnoreCase(FileTypeManagementData.getActiveSasLocation())){
      		          Globals.g_activeBasePlatform=Utils.getOS_Suffix();
         			  return true;
      	            }
         		  if (code!="base")
             		  return true;
         	  }
           }
       }
       // On 64-bit Windows ("wx6") the 32-bit "win" registrations are checked as well. Here a
       // non-empty location is enough, and the directory is not checked for existence.
       if (Utils.getOS_Suffix()=="wx6"){
           versions = registryAccess.getInstallVersions(code,  "win");
           if (versions != null && versions.length > 0) {
               for (int i = 0; i < versions.length; i++) {
                   String installLoc = registryAccess.getInstallLoc(code, versions[i], "win");
                   if (installLoc != null && !installLoc.equals(""))  {
	         		  if (code=="base" && installLoc.equalsIgnoreCase(FileTypeManagementData.getActiveSasLocation())){
      		             Globals.g_activeBasePlatform="win";
         			     return true;
   	                  }
	         		  if (code!="base")
	             		  return true;
                   }
               }
           }
       }
       return false;
   }
   
   // Returns the internal ID of the next panel 
   public String getNextPanelID()
   {
      // Proceed with installing the JRE
      return "jre";
   }
   
   // Find the first button index that is not configured
   private int findNextFreeButton(){
     // Returns -1 when all four slots are taken; callers then drop the product silently.
     for(int i=0;i<maxNumOfButtons;i++){
       if(!buttonMap.containsKey(i))
         return i;
     }
     return -1;
   }
   
   // Called immediately before the panel is displayed
   public void preShowUpdates(Wizard wizardFramework)
   {
      // disable all buttons
      m_firstButton.setEnabled(false);
      // Every button is hidden and buttonMap is cleared first, so slots left over from a previous
      // display do not survive when the product lists shrink.
      m_firstButton.setVisible(false);
      m_secondButton.setEnabled(false);
      m_secondButton.setVisible(false);
      m_thirdButton.setEnabled(false);
      m_thirdButton.setVisible(false);
      m_fourthButton.setEnabled(false);
      m_fourthButton.setVisible(false);
      buttonMap.clear();
     
      
      // If we haven't yet loaded our panel data, attempt to load it
      if (!m_panelLoaded)
      {
         // Attempt to load property value from the response file
         if (!loadResponseData())
         {
        	 // default to first button
           m_firstButton.setSelected(true);
         }

         // remember that we have loaded
         m_panelLoaded = true;
      }
      
      // Determine what buttons to add to the panel
      for (int i=0; i < selectableProducts.size(); i++){
        // Update the button based on the selectable product's name
	int buttonIndex;
        // Slots are filled in selectableProducts order (sasinstall, eguide, sasuniviewer), so the
        // button order is fixed no matter what order the products were selected in.
        if (productsToInstall.contains(selectableProducts.get(i))){
          buttonIndex = findNextFreeButton();
          if(buttonIndex >= 0)
            buttonMap.put(buttonIndex, selectableProducts.get(i));
        }
      }
      // Offer the option to keep the current default when recording a response file
      // or when eligible products are already installed
      if (Globals.g_recordMode || productsInstalled.size()>0){
        // The "keep existing" option always takes the first slot after the products, so with three
        // products it becomes the fourth button.
        int buttonIndex = findNextFreeButton();
        if (buttonIndex >= 0)
          buttonMap.put(buttonIndex, useExisting);
      }

      // Set the Text for our Buttons
      m_firstButton.setText(getDisplayName(buttonMap.get(0)));
      // The first two buttons are always shown. displayPanel guarantees at least two entries in
      // total, but a missing key here would pass null to getDisplayName.
      m_firstButton.setEnabled(true);
      m_firstButton.setVisible(true);
      m_secondButton.setText(getDisplayName(buttonMap.get(1)));
      m_secondButton.setEnabled(true);
      m_secondButton.setVisible(true);
      if (buttonMap.containsKey(2)){
         m_thirdButton.setText(getDisplayName(buttonMap.get(2)));
         m_thirdButton.setEnabled(true);
         m_thirdButton.setVisible(true);
      }
      if (buttonMap.containsKey(3)){
      	m_fourthButton.setText(getDisplayName(buttonMap.get(3)));
      	m_fourthButton.setEnabled(true);
      	m_fourthButton.setVisible(true);
      }
      
      // Determine which radio button to select based on the response file and previous settings
      if (Globals.g_responseFile != null)
      {
        // Determine which radio button to select based on the g_defaultProductForFileTypes value
       Set<Integer> buttonIndexes = buttonMap.keySet();
       String defaultProduct=Globals.g_defaultProductForFileTypes;
       //value may be null at this point, set to useExisting so we can validate a selection
       if (defaultProduct==null)
    	   defaultProduct=useExisting;
       
       for (Integer index:buttonIndexes){
	   String productToCheck = defaultProduct;
	   if (productToCheck.equalsIgnoreCase("base"))
	       productToCheck="sasinstall";
	   if (!buttonMap.get(index).equals(productToCheck))
	       continue;
	   // The response value is mapped back to its slot. Slots 2 and 3 fall back to the first
	   // button if that button was not enabled this time.
	   if (index==1)
	       m_secondButton.setSelected(true);
	   else if (index==2) {
	       if (m_thirdButton.isEnabled())
		   m_thirdButton.setSelected(true);
	       else
		   m_firstButton.setSelected(true);
	   }
	   else if (index==3){
	       if (m_fourthButton.isEnabled())
		   m_fourthButton.setSelected(true);
	       else
		   m_firstButton.setSelected(true);
	   }
	   else
	       m_firstButton.setSelected(true);
	   break;
	  }
       // Falls back to the first button when the response names a product that has no button, so
       // the group always has a selection.
       if(!isAnyButtonSelected())
	   m_firstButton.setSelected(true);
      }     
      else if (!buttonMap.equals(previousButtonMap))
      {
        // Without a response file, the user's earlier choice is kept only if the same buttons
        // appear in the same order; otherwise the index could now point to a different product.
        m_firstButton.setSelected(true);
      }
      previousButtonMap.clear();
      previousButtonMap.putAll(buttonMap);
   }
   
   private boolean isAnyButtonSelected(){
       if (m_firstButton.isSelected()) return true;
       if (m_secondButton.isSelected()) return true;
       // A hidden third or fourth button may still hold an old selection, so it only counts while
       // it is enabled.
       if (m_thirdButton.isEnabled() && m_thirdButton.isSelected()) return true;
       if (m_fourthButton.isEnabled() && m_fourthButton.isSelected()) return true;
       return false;
   }

   /**
    * Returns a string including name and, on 64-bit Windows, bitness for use in radiobutton display
    */
   private String getDisplayName(String productCode){
     String productName = productCode;
     if(productCode.equals(useExisting))
       productName = bundle.getString("PanelSelectDefaultProductForFileTypes.LeaveCurrentDefaultButton.txt");
     else {
       ProductData prodData = getSelectedProductData(productCode);
       if (prodData != null) {
         // add that we are doing 32bit / 64bit windows
         StringBuffer displayNameExtended = new StringBuffer(prodData.getProdName());
        
         // On 64-bit Windows a bitness tag is added: "win" products are tagged 32-bit and all
         // others 64-bit.
         if (Utils.getOS_Suffix().equals("wx6")) {
        	String bitTag = bundle.getString("PanelExecute.64BitTag.txt");
        	if (prodData.getPlatform().equalsIgnoreCase("win"))
        		bitTag = bundle.getString("PanelExecute.32BitTag.txt");

        	productName= displayNameExtended
        		.append(" ")
        		.append(bundle.messageString("PanelExecute.InstallBitOrLangTag.txt", bitTag)).toString();
         }
         else  
        	productName= displayNameExtended.toString();
       }
     }
     return productName;
   }
   
   /**
    * Returns the selected productData for the given product.
    * Can return null.
    * 
    * @param productCode the product code to look up
    * @return the ProductData
    */
   private ProductData getSelectedProductData(String productCode)
   {
      ProductData selectedProductData = null;

      // This throws if g_selectedInstalls is null. A null return falls back to showing the raw
      // product code.
      for (ProductData productData : Globals.g_selectedInstalls)
      {
         if (productCode.equals(productData.getProdCode()))
         {
            selectedProductData = productData;
            break;
         }
      }

      return selectedProductData;
   }
   
   // This card should be a static height
   public boolean staticHeight()
   {
      return true;
   }

   // Return a string that describes what will happen
   // if the user presses Cancel on this card
   public String getCancelMsg()
   {
      return null;
   }

   // Return the component to give default Focus to
   public JComponent initialFocus()
   {
	 // The fourth button is the fallback, even when nothing is selected.
	 if (m_firstButton.isSelected())
		 return ((JComponent)m_firstButton);
	 else if (m_secondButton.isSelected()){
		 return ((JComponent)m_secondButton);
   	 }
	 else if (m_thirdButton.isSelected()){
		 return ((JComponent)m_thirdButton);
	 }

      return ((JComponent)m_fourthButton);
   }

   // Called in silent mode
   public boolean silentEvent()
   {
      return loadResponseData();
   }

   // Return the String Array for the respose
   public String[] responseData()
   {
     // Create String array with lines for response file
     String[] data = new String[2];
     String response;
     data[0] = "#DEFAULT_PRODUCT_FOR_SAS_FILE_TYPES=<default product to open SAS file types, possible choices are: " +
     		"base, eguide, sasuniviewer or use_existing_option>";

     // If the panel data was loaded, output the selected answer
     if (m_panelLoaded){
	   response= Globals.g_defaultProductForFileTypes;
	   if (response==null)
		   response=useExisting;
       data[1] = " DEFAULT_PRODUCT_FOR_SAS_FILE_TYPES=" + response;
     }
     else
       data[1] = " DEFAULT_PRODUCT_FOR_SAS_FILE_TYPES=";
    
     return data;
   }

   // Called immediately before this panel is displayed
   public void initializePanel()
   {
      // Nothing to do
   }

   // This method is called just before we "back up" off this panel
   public void backEvent(String backPanelID)
   {
      // Nothing to do
   }

   // The following method is called when the wizard is in console mode
   public int consoleEvent()
   {
     JRadioButton[] options = new JRadioButton[maxNumOfButtons];
     options[0]=m_firstButton;
     options[1]=m_secondButton;
     options[2]=m_thirdButton;
     options[3]=m_fourthButton;
     
     JTextArea noDescriptions = new JTextArea("");
     // One entry shorter than options; every entry shares the same empty description area.
     JTextArea[] infos = new JTextArea[maxNumOfButtons-1];
     infos[0]=noDescriptions;
     infos[1]=noDescriptions;
     infos[2]=noDescriptions;
     int result = ConsoleMode.promptRadioButtons(options, infos);

     return result;
   }

   // Utility method for loading data
   private boolean loadResponseData()
   {
      boolean successful = true;
      // Get the default product preference from the response file
      String response = Wizard.getResponse("DEFAULT_PRODUCT_FOR_SAS_FILE_TYPES", null);
      // With no response entry, the default follows the precedence sasinstall, then eguide, then
      // sasuniviewer, counting products both installing and installed. This always reports
      // success.
      if (response == null){
        // No default value was specified, set one depending on what products are installing
    	  if (productsToInstall.contains("sasinstall")||productsInstalled.contains("sasinstall")){
	    	// set to base if it's installed or about to be installed
    		Globals.g_defaultProductForFileTypes = "base";
    	  }
          else if (productsToInstall.contains("eguide")||productsInstalled.contains("eguide"))
          {
        	  // if base is not installed, set to eguide since it's next in precedence
              Globals.g_defaultProductForFileTypes = "eguide";            
          }
	      else if (productsToInstall.contains("sasuniviewer")||productsInstalled.contains("sasuniviewer"))
    	  {
	        // if neither base nor eguide is installed, choose sasuniviewer
        	Globals.g_defaultProductForFileTypes = "sasuniviewer";            
    	  }
	    
	      // Sanity check that we have selected something
	      else {
	
	        // We have no selectable default file type products to offer the user
	          Globals.g_defaultProductForFileTypes = null;
	      }
          Logging.log.info("Default response set to "+ Globals.g_defaultProductForFileTypes + " " +
          		          "due to data missing from response file.");
          return successful;
      }

      response=response.toLowerCase();
      Globals.g_defaultProductForFileTypes = response;

      
      // use_existing_option is compared without regard to case and is stored as null, the same as
      // choosing "keep existing" on the panel.
      if (response.equalsIgnoreCase(useExisting)){
    	  Globals.g_defaultProductForFileTypes=null;
      }
      
      
      if ((Globals.g_defaultProductForFileTypes!=null)){
    	  String defaultProduct=Globals.g_defaultProductForFileTypes;
    	  if(defaultProduct.equals("base"))
    		  defaultProduct="sasinstall";
    	  // An invalid or unselected product is only logged and still returns true, so silent mode
    	  // goes on with that value left in the global.
    	  if (!selectableProducts.contains(defaultProduct)){
    		  //not a valid selection
    		  Logging.log.warning("The selected default product for file type actions " + defaultProduct + 
    				  " is not valid. Please see further down in the log for the 'register extension' statements " +
    				  "to see which product is registered as the default product for file type actions.");
    		  return true;
    	  }
    	  // This is called again because it also refreshes g_installingBasePlatform, and it is not
    	  // tied to productsToInstall having been filled yet.
    	  List<String> selectedProducts = getProdsToInstallWithSharedFileTypes();
    	  if (!selectedProducts.contains(defaultProduct)){
    		  //not selected
    	  	  Logging.log.warning("The selected default product for file type actions " + defaultProduct + 
    	  			  " is not selected for installation. Please see further down in the log for the 'register extension' statements " +
    	  			  "to see which product is registered as the default product for file type actions.");
   	  	      return true;
   	  	  }
      }
      return successful;
   }

   // Utility method for initializing the layout widgets
   private void initialize()
   {
      // Create the instructions text area
      m_instructions = new JTextArea(bundle.getString("PanelSelectDefaultProductForFileTypes.Instructions.txt"));
      m_instructions.setEditable(false);
      m_instructions.setFocusable(false);
      m_instructions.setLineWrap(true);
      m_instructions.setWrapStyleWord(true);
      m_instructions.setOpaque(false);
 
      // Create first button
      String mtxt="";
      // The label is empty at first; the real text is set in preShowUpdates once the button slots
      // are known.
      m_firstButton = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
      m_firstButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
      m_firstButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
      // Make into bold item
      Font optionFont = m_firstButton.getFont();
      m_firstButton.setFont(optionFont.deriveFont(Font.BOLD));     
      m_firstButton.setEnabled(false);
      m_firstButton.setVisible(false);

      // Create second button
      mtxt="";
      m_secondButton = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
      m_secondButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
      m_secondButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
      // Make into bold item
      optionFont = m_secondButton.getFont();
      m_secondButton.setFont(optionFont.deriveFont(Font.BOLD));
      m_secondButton.setEnabled(false);
      m_secondButton.setVisible(false);

      //third button
      mtxt="";
      m_thirdButton = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
      m_thirdButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
      m_thirdButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
      // Make into bold item
      optionFont = m_thirdButton.getFont();
      m_thirdButton.setFont(optionFont.deriveFont(Font.BOLD));
      m_thirdButton.setEnabled(false);
      m_thirdButton.setVisible(false);  
      
      //fourth button
      mtxt="";
      m_fourthButton = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
      m_fourthButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
      m_fourthButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
      // Make into bold item
      optionFont = m_fourthButton.getFont();
      m_fourthButton.setFont(optionFont.deriveFont(Font.BOLD));
      m_fourthButton.setEnabled(false);
      m_fourthButton.setVisible(false);
      
      // Add buttons to group
      ButtonGroup group = new ButtonGroup();
      // One group makes the four buttons mutually exclusive.
      group.add(m_firstButton);
      group.add(m_secondButton);
      group.add(m_thirdButton);
      group.add(m_fourthButton);
   }

   /**
    * Utility method which creates the layout 
    */
   private void layoutWidgets()
   {
      // Build Constraints for Layout
      GridBagConstraints c = new GridBagConstraints();
      c.gridx = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.weightx = 1;
      c.weighty = 0;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.HORIZONTAL;

      // Add instructions to panel
      c.gridy = 0;
      c.insets = new Insets(0, 0, 5, 0);
      m_panel.add(m_instructions, c);
      
      // First button after instructions
      c.gridy = 1;
      c.insets = new Insets(5, 0, 5, 0);
      m_panel.add(m_firstButton, c);

      // Second button after first button
      c.gridy = 3;
      c.insets = new Insets(5, 0, 5, 0);
      m_panel.add(m_secondButton, c);
      
      // Third button after second button
      c.gridy = 5;
      c.insets = new Insets(5, 0, 5, 0);
      m_panel.add(m_thirdButton, c); 

      // Fourth button after third button
      c.gridy = 7;
      c.insets = new Insets(5, 0, 5, 0);
      m_panel.add(m_fourthButton, c); 

   }
   
   /**
    * Returns the help topic for this panel.
    */
   public String getHelpTopic()
   {
       // Returns the class name without its package, e.g. "PanelSelectDefaultProductForFileTypes".
       return this.getClass().getName().substring(this.getClass().getPackage().getName().length()+1, this.getClass().getName().length());
	}
}
