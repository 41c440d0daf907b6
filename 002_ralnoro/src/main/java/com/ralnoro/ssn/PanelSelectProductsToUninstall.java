package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.tools.deployjni.winregistry.WinRegAPI;
import com.ralnoro.tools.installs.it.DeploymentXMLReader;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Wizard panel that lists installed products per host platform from the deployment registry and
 * lets the user pick which ones to uninstall. Foundation (MVA) products are hidden behind one
 * "<platform>_sasinstall" row and kept in m_MVAProducts; all other rows are keyed by SPS SKU in
 * m_products. m_productIds holds the display order and must always list the same keys as
 * m_products.
 */
public class PanelSelectProductsToUninstall implements WizardPanelIface, ActionListener
   {
   private SSNResource bundle = new SSNResource(PanelSelectProductsToUninstall.class);
   private RegistryAccess registryAccess = null;

   /** Constructor */
   public PanelSelectProductsToUninstall()
      {
      // Any failure here leaves registryAccess null. Later calls such as loadProdInfo,
      // addSelectedProduct and validateData dereference it without a check.
      try
         {
         // initialize the global registry access jar before use.
         RegistryData.setRegistry(Globals.g_cmtSASHome);
         registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
         }
      catch (FileNotFoundException fnfe)
         {
         Logging.logStackTrace(fnfe);
         }
      catch (Exception e)
         {
         Logging.logStackTrace(e);
         }
         

      // initialize the panel UI
      this.initialize();
      this.layoutWidgets();
      }

   /**
    * Called when a back event is initiated. Use this to prepare internal data
    * structures and other one-time parts of the panel for initialization
    * 
    * @param backPanelID
    *           the panel that the user is coming back from
    */
   public void backEvent(String backPanelID)
      {
      // validateData rebuilds the uninstall chain from scratch. Clearing it here stops a later
      // pass from seeing entries left over from the panel we are coming back from.
      Globals.g_selectedProductsToUninstall.clear();
      //If it was previously disabled, make sure that the next button is enabled.
      if (Globals.g_wizard != null)
         {
         JButton nextButton = Globals.g_wizard.getNextButton();
         // preShowUpdates or load may have disabled Next when no products were found, so re-enable
         // it on the way back.
         if (nextButton != null)
            nextButton.setEnabled(true);
         }
      }

   /**
    * This is used by the wizard to perform a check before displaying the panel
    * in the GUI mode and prior to beginning console or silent mode.
    * 
    * @return <code>true</code> if this panel should be presented to the user,
    *         <code>false</code> if it should be skipped.
    */
   public boolean displayPanel()
      {
      return true;
      }

   /**
    * Using this method the panel can describe the conditions that should be met
    * to continue with the wizard. The text should be phrased as "If [condition]
    * occurs, the wizard will stop.", so for example if the wizard cannot
    * continue unless there is content in a text field, use: "If there is no
    * content in field x, the wizard will stop."
    * 
    * If this method returns null then no message about conditions will be
    * presented to the user.
    * 
    * @return A message describing conditions that cause the wizard to stop in
    *         this panel, or null.
    */
   public String getCancelMsg()
      {
      // no action is performed at this panel
      return null;
      }

   /**
    * Returns the header that is displayed at the top of the wizard. This should
    * be descriptive of the current panel to inform the user of what the setup
    * will do in this panel.
    * 
    * @return The header title for the panel
    */
   public String getHeader()
      {
      return bundle.getString("PanelSelectProductsToUninstall.Header.txt");
      }

   /**
    * Returns the description of the header that is displayed at the top of the
    * wizard. This should describe the current panel to inform the user of what
    * the setup will do in this panel.
    * 
    * @return The description of the header for the panel
    */
   public String getHeaderDesc()
      {
      return bundle.getString("PanelSelectProductsToUninstall.HeaderDesc.txt");
      }

   /**
    * Returns the name of the JavaHelp topic to be displayed when "help" is
    * selected for this panel.
    * 
    * @return The name of the JavaHelp topic.
    */
   public String getHelpTopic()
      {
      // Strips the package prefix plus the dot. For com.ralnoro.ssn.PanelSelectProductsToUninstall
      // this yields "PanelSelectProductsToUninstall".
      return getClass().getName().substring(getClass().getPackage().getName().length() + 1, getClass().getName().length());
      }

   /**
    * Returns the identifier of the next panel.
    * 
    * @return The Panel ID of the panel that should be presented next when the
    *         user selects Next.
    */
   public String getNextPanelID()
      {
      return "systemcheck";
      }

   /**
    * Accessor for the content panel that will be displayed by this wizard panel
    * 
    * @return the panel that should be displayed by the wizard when this panel
    *         is shown
    */
   public JPanel getPanel()
      {
      return m_panel;
      }

   /**
    * Returns the JComponent that should have the initial focus when the panel
    * is flipped to.
    * 
    * @return the JComponent that should be focused when the panel is displayed
    */
   public JComponent initialFocus()
      {
      return null;
      }

   /**
    * Use this method to initialize the panel.
    */
   public void initializePanel()
      {
      // not used
      }
   
   /*
    * (non-Javadoc)
    * 
    * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
    */
   public void actionPerformed(ActionEvent e)
      {
      Object obj = e.getSource();
      // Changing between "all" and "older" subsets reloads the product list, because load()
      // filters rows by the selected index.
      if (obj == m_subsetsComboBox)
         {
         loadProdInfo();
         }
      }
   
   /**
    * Prepares the panel before it is shown.
    * 
    * @param wizard
    *           the wizard framework
    */
   public void preShowUpdates(Wizard wizard)
      {
      m_warningImage.setVisible(false);
      m_warningMessage.setVisible(false);
      m_info.setVisible(false);
      // The registry and response data are read only on the first show. Later shows, for example
      // after Back, keep the user's current checkbox state.
      if (!m_panelLoaded)
         {
         loadProdInfo();
         
         // A false return means no usable response selection was found, so every selectable
         // product is checked by default.
         if (!loadResponseData())
            {
            String id = null;
            ProductUninstallData prodUninstData = null;
            // select all products for uninstalling
            for (int i = 0; i < m_productIds.size(); i++)
               {
               id = m_productIds.get(i);
               prodUninstData = m_products.get(id);
               if (prodUninstData != null)
                  prodUninstData.setInstall(true);
               }
            }
         }
      if (!m_panelLoaded)
         m_panelLoaded = true;

      // With no installable products the panel shows the warning and blocks Next. It is re-checked
      // on every show, not only on the first.
      if (m_productIds.isEmpty())
         {
         if (Globals.g_wizard != null)
            Globals.g_wizard.getNextButton().setEnabled(false);
         m_warningImage.setVisible(true);
         m_warningMessage.setVisible(true);
         m_info.setVisible(false);
         }
      }

   /**
    * This method is called when the wizard is used in console mode. It is
    * responsible for any console interaction with the user.
    * 
    * @return the console result code
    */
   public int consoleEvent()
      {
      String id = null;
      ProductUninstallData data = null;
      // prompt for the product subset
      ConsoleMode.promptComboBox(m_subsetsComboBox);

      // set selects or checkbox with list of products
      ConsoleMode.SelectionItem[] options = new ConsoleMode.SelectionItem[m_productIds.size()];
      // Same row order as m_productIds, so options[i] maps back to m_productIds.get(i) below.
      if (m_warningMessage.isVisible())
         {
         // stamp warning to console
         ConsoleMode.printInfoText(m_warningMessage.getText());
         }
      for (int i = 0; i < options.length; i++)
         {
         id = m_productIds.get(i);
         data = m_products.get(id);
         // The third argument marks rows that cannot be toggled. Non-selectable products are
         // always flagged for uninstall (see ProductUninstallData).
         options[i] = new ConsoleMode.SelectionItem(data.getName(), data.getInstall(), !data.getSelectable());
         }
      int returnCode = ConsoleMode.promptMultiChoice(options, null);
      // A negative code means the console prompt did not complete, and the current selection is
      // left as it was.
      if (returnCode > -1)
         {
         // go to next|prev panel
         for (int i = 0; i < options.length; i++)
            {
            id = m_productIds.get(i);
            data = m_products.get(id);
            data.setInstall(options[i].getSelected());
            }
         }
      return returnCode;
      }

   /**
    * Applies UNINSTALL_SUBSET and UNINSTALL_SELECTION from the response file to the loaded rows.
    * Returns true only if at least one listed product code matched a row, or if uninstall-all is
    * set.
    */
   private boolean loadResponseData()
      {
      boolean valid = false;

      String response = Wizard.getResponse("UNINSTALL_SUBSET", null);
      if (response != null)
         {
         // UNINSTALL_SUBSET must be a plain integer index into the combo box, 0 for all or 1 for
         // older. A non-numeric value throws NumberFormatException, and an out-of-range index
         // throws from setSelectedIndex.
         int index = Integer.parseInt(response);
         // Selecting an index fires actionPerformed, which reloads the product list before the
         // selection is applied below.
         m_subsetsComboBox.setSelectedIndex(index);
         }
      // If uninstall all response file, dont check the response text file
      // but continue to set all products as selected
      if (Globals.g_uninstallAll == true)
         {
         // Returns before UNINSTALL_SELECTION is read, so callers treat every product as selected.
         return true;
         }
      
      String id = null;
      response = Wizard.getResponse("UNINSTALL_SELECTION", null);
      if (response != null)
         {
         // Matching is exact and case-sensitive, with no trimming. With "a,b" the ids "a" and "b"
         // match, but " b" would not.
         Vector<String> prodCodes = new Vector<String>(Arrays.asList(response.split(",")));
         ProductUninstallData prodData = null;
         for (int i = 0; i < m_productIds.size(); i++)
            {
            id = m_productIds.get(i);
            prodData = m_products.get(id);
            // Stops at the first id without data. Later rows keep whatever selection state they
            // already had.
            if (prodData == null)
               break;
            if (prodCodes.contains(id))
               {
               valid = true;
               prodData.setInstall(true);
               }
            else
               prodData.setInstall(false);
            }
         }
      //the product was not found in the response file for quiet mode
      if (Globals.g_quietMode && !valid)
         {
         Wizard.logResponseMissing(getHeader(), "UNINSTALL_SELECTION");
         }

      return valid;
      }
   
   /**
    * Responsible for providing the formatted response data to be stored. That
    * data might have just been updated on the panel or not visited. It needs to
    * be stored regardless of whether the panel was visited or not. If the panel
    * was not visited, then just take the data from the internal storage and
    * output it. The stored data is accessible via the Wizard.getResponse
    * function call.
    * 
    * @return the data to be logged/stored - in the format mentioned above.
    */
   public String[] responseData()
      {
      ArrayList<String> data = new ArrayList<String>();

      data.add("#UNINSTALL_SUBSET=0,1");
      data.add(" UNINSTALL_SUBSET=" + m_subsetsComboBox.getSelectedIndex());
      data.add("#UNINSTALL_SELECTION=<comma delimited product codes to uninstall>");
      String selection = " UNINSTALL_SELECTION=";
      // Before the panel has loaded, the selection value is written empty rather than read from
      // rows that do not exist yet.
      if (m_panelLoaded)
         {
         String response = "";
         String id = null;
         ProductUninstallData prodData = null;
         for (int i = 0; i < m_productIds.size(); i++)
            {
            id = m_productIds.get(i);
            prodData = m_products.get(id);
            if (prodData != null && prodData.getInstall())
               {
               if (response.length() > 0)
                  response += ",";
               response += id;
               }
            }
         selection += response;
         }
         data.add(selection);
      
      return data.toArray(new String[] {});
      }

   /**
    * This method is presented when the wizard is run in silent mode. It should
    * take the data from its internal storage (springing from responseData())
    * and apply it to the panel. If validateData() returns true for the data,
    * then this function needs to return true. If it returns false, the method
    * can return either true or false.
    * 
    * @return true if the wizard should continue, false if it should stop.
    */
   public boolean silentEvent()
      {
      if (Globals.g_uninstallAll == true)
         {
         Logging.log.info("Command line -quiet -uninstallall was passed");     
         loadProdInfo();
         
         // pick up all products for uninstalling
         String id = null;
         String response = "";
         ProductUninstallData prodUninstData = null;
         for (int i = 0; i < m_productIds.size(); i++)
            {
            id = m_productIds.get(i);
            prodUninstData = m_products.get(id);
            if (prodUninstData != null && response.length() > 0)
               response += ",";
            // Substring check against the accumulated string, so an id that is a substring of an
            // earlier id is not appended.
            if (response.indexOf(id) <0)
               response += id;
            }
         Logging.log.info("response: " + response);
         
         // The string built above is never null, so this block always runs.
         if (response != null)
            {
            Vector<String> prodCodes = new Vector<String>(Arrays.asList(response.split(",")));
            for (int i = 0; i < m_productIds.size(); i++)
               {
               id = m_productIds.get(i);
               prodUninstData = m_products.get(id);
               if (prodCodes.contains(id))
                  {
                  prodUninstData = m_products.get(id);
                  if (prodUninstData != null)
                     prodUninstData.setInstall(true);
                  }
               }
            }

         // validateData builds the uninstall chain and decides whether the wizard may continue.
         return validateData();
         }
      
      loadProdInfo();
      boolean valid = loadResponseData();
      if (valid)
         valid = validateData();

      return valid;
      }

   public boolean staticHeight()
      {
      return false;
      }
   
   /**
    * Expands one selected product into one uninstall-chain entry per installed maintenance level
    * and per locale. Each entry is a copy of the product data merged with that level's deployment
    * data and is added to g_selectedProductsToUninstall. Levels or locales with missing metadata
    * are logged and skipped.
    */
   protected void addSelectedProduct(ProductUninstallData productUninstallData)
      {
      String uninstallLoc = "";
      ProductData baseProduct = productUninstallData.getProductData();

      // for maintenance version from highest to lowest
      String[] tmpArray = registryAccess.getMaintVersions(baseProduct.getProdCode(), baseProduct.getProdCustVersion(), baseProduct.getPlatform());
      String[] maintVersions = new String[tmpArray.length];
      // Registry order is reversed so the highest maintenance level is processed first. For
      // example, [0, 1, 2] becomes [2, 1, 0].
      for (int i = 0; i < tmpArray.length; i++)
         maintVersions[i] = tmpArray[tmpArray.length - 1 - i];
      for (String maintVersion : maintVersions)
         {
         boolean doMaint = false;
         boolean isInt = true;
         DeploymentXMLReader reader = null;
         
         try
            {
            // If we can successfully parse an integer from the maintVersion we
            // know that it is not a hotfix thus refer to it in that fashion
            doMaint = Integer.parseInt(maintVersion) > 0;
            }
         catch (NumberFormatException nfe)
            {
            // The maintVersion we are processing is not an integer.  It is most
            // likely a hotfix.
            isInt = false;
            Logging.log.info("NumberFormatException caught for maintVersion = " + maintVersion);
            }
         
         // for maintenance locales for a given maintenance version
         String[] languages = registryAccess.getMaintLanguages(baseProduct.getProdCode(), baseProduct.getProdCustVersion(), maintVersion, baseProduct.getPlatform());
         
         // so it's not internationalized
         // it doesn't have main*_language keys for custom maintenance versions
         // that aren't internationalized so we need to check for this
         if (languages.length == 0)
            {
            // make a copy of product data
            ProductData prodData = new ProductData(baseProduct);

            // get uninstall location for the product version and maintenance
            // under invariant locale
            uninstallLoc = registryAccess.getMaintUninstallLoc(prodData.getProdCode(), prodData.getProdCustVersion(), prodData.getPlatform(), maintVersion);

            // In-database SKUs may be registered under the product version instead of the customer
            // version, so the lookup is retried with that version.
            if (uninstallLoc == null)
               {
               if (Globals.g_deploymentData.getSpsSku(prodData.getSpsSku()).getIndb())
                  {
                  uninstallLoc = registryAccess.getMaintUninstallLoc(prodData.getProdCode(), prodData.getProdVersion(), prodData.getPlatform(), maintVersion);
                  }
               }

            // The registry path must be non-empty and must exist on disk. Otherwise the level is
            // left out of the uninstall chain.
            if (uninstallLoc != null && !uninstallLoc.equals(""))
               {
               // if uninstall metadata is available
               File uninstallFile = new File(uninstallLoc);
               if (uninstallFile.exists())
                  {
                  prodData.setInteractiveRef(uninstallLoc);
                  prodData.setSilentRef(uninstallLoc);
                  try
                     {
                     // for each maintenance level of this product, merge
                     // base product data with the appropriate maintenance
                     // level data from deployment tree

                     // First check for HOTFIX
                     File deployXMLFile = new File(new File(uninstallLoc).getParent(), "deployment.xml");
                     
                     if (!isInt)
                        reader = new DeploymentXMLReader( deployXMLFile );

                     
                     // The reader is created only when isInt is false. The && short-circuit keeps
                     // reader.isHotFix() from being called on null for integer levels.
                     if (!isInt && reader.isHotFix())
                        {
                        Logging.log.info("Processing Hot Fix " + maintVersion);
                        // get the maintenance info for this product.
                        // Had better be a Hotfix 
                        ProductData maint = Globals.g_deploymentData.getMaintenance(prodData.getOrder(), prodData.getProdCode(), prodData.getPlatform(),
                              "xx", true);
                        
                        // retrieve the product.xml
                        File productXML = new File(new File(uninstallLoc).getParent(), "product.xml");
                        
                        if (productXML == null || !productXML.exists())
                           {
                           Logging.log.warning("Hotfix data not found for product= " + prodData.getProdCode() + " language= xx " + " platform=" + prodData.getPlatform() + " version=" + prodData.getProdCustVersion() + " maintenance version=" + maintVersion);
                           // Skips only this maintenance level. Other levels of the same product
                           // are still processed.
                           continue;
                           }
                        
                        SpsSkuData skuData = new SpsSkuData(productXML, Globals.g_deploymentData);
                        String spsSku = skuData.getSpsSku();
                        
                        prodData.setSpsSku(spsSku);
                        prodData.setProdMaint(skuData.getMaintLevel());
                        // The display name gains " (HF<level>)" to tell the hotfix entry apart
                        // from the base entry in the chain.
                        prodData.setProdName(prodData.getProdName()+" (HF"+maintVersion+")");
                        if (maint != null)
                           prodData.setLastPortDate(maint.getLastPortDate());
                        
                        }
                     else if (doMaint)
                        {
                        // get the maintenance info for this product
                        ProductData maint = Globals.g_deploymentData.getMaintenance(prodData.getOrder(), prodData.getProdCode(), prodData.getPlatform(),
                              "xx", true);

                        // If no order-based maintenance record exists, in-database SKUs are
                        // searched by matching getProdMaint() against this level.
                        if (maint == null)
                           {
                           if (Globals.g_deploymentData.getSpsSku(prodData.getSpsSku()).getIndb())
                              {
                              ProductData[] maintDataList = Globals.g_deploymentData.getIndbMaintenance(prodData.getOrder(), prodData.getProdCode(), Utils.getOS_Suffix(), prodData.getPlatform(), true);
                              for (int i = 0; i < maintDataList.length; i++)
                                 {
                                 if (maintDataList[i].getProdMaint().equals(maintVersion))
                                    {
                                    maint = maintDataList[i];
                                    break;
                                    }
                                 }
                              }
                           }

                        // This only logs. The real null check for maint is below, after
                        // product.xml has been read.
                        try
                        {
                           Logging.log.info("DeploymentData ProductData getMaintenance maint.getLastPortDate(): " + maint.getLastPortDate());
                        }
                        catch (NullPointerException e)
                        {
                           Logging.log.warning("DeploymentData ProductData getMaintenance maint.getLastPortDate() not found");
                        }

                        // retrieve the product.xml
                        File productXML = new File(new File(uninstallLoc).getParent(), "product.xml");

                        SpsSkuData skuData = new SpsSkuData(productXML, Globals.g_deploymentData);
                        String spsSku = skuData.getSpsSku();

                        if (maint == null)
                           {
                           Logging.log.warning("Maintenance data not found for product= " + prodData.getProdCode() + " language=" + "xx" + " platform=" + prodData.getPlatform() + " version=" + prodData.getProdCustVersion() + " maintenance version=" + maintVersion);                           continue;
                           }

                        prodData.setSpsSku(spsSku);
                        prodData.setProdMaint(maintVersion);
                        // Example: level "3" of "Foo 9.4" is shown as "Foo 9.4 (M3)".
                        prodData.setProdName(prodData.getProdName() + " (M" + maintVersion + ")");
                        prodData.setLastPortDate(maint.getLastPortDate());
                        }
                     else
                        {
                        // get the main info for this product
                        // Populate productData with full product data if
                        // maintenance equals zero
                        ProductData full = Globals.g_deploymentData.getProduct(prodData.getOrder(), prodData.getProdCode(), prodData.getPlatform(), true);

                        if (full == null)
                           {
                           if (Globals.g_deploymentData.getSpsSku(prodData.getSpsSku()).getIndb())
                              {
                              full = Globals.g_deploymentData.getIndbProduct(prodData.getOrder(), prodData.getProdCode(), Utils.getOS_Suffix(), prodData.getPlatform(), true);
                              }
                           }

                        // retrieve the product.xml
                        File productXML = new File(new File(uninstallLoc).getParent(), "product.xml");
                        // If the uninstall folder has no product.xml, the copy under the install's
                        // product_data/<sku> directory is used instead.
                        if (!productXML.exists())
                           {
                           String SkuProductDataDir = Utils.joinPath(Utils.joinPath(Globals.g_cmtSASHome, Globals.CMT_INSTALL_DIR), "product_data", full.getSpsSku());
                           productXML = new File(SkuProductDataDir, "product.xml");
                           }

                        Logging.log.info("Full productXML " + productXML);

                        SpsSkuData skuData = new SpsSkuData(productXML, Globals.g_deploymentData);
                        String spsSku = skuData.getSpsSku();

                        if (full == null)
                           {
                           Logging.log.warning("Maintenance data not found for product= " + prodData.getProdCode() + " language=" + "xx" + " platform=" + prodData.getPlatform() + " version=" + prodData.getProdCustVersion() + " maintenance version=" + maintVersion);                           continue;
                           }

                        prodData.setSpsSku(spsSku);
                        prodData.setProdMaint(maintVersion);
                        prodData.setProdName(prodData.getProdName());
                        prodData.setLastPortDate(full.getLastPortDate());
                        }
                     // add merged product data to selected products
                        Globals.g_selectedProductsToUninstall.add(prodData);
                     }
                  catch (Exception e)
                     {
                     Logging.logStackTrace(e);
                     }
                  }
               else
                  {
                  // Uninstall metadata not found.  Report error?
                  Logging.log.warning("Uninstall metadata not found for product= " + prodData.getProdCode() + " platform=" + prodData.getPlatform() +
                        " version=" + prodData.getProdCustVersion() + " maintenance version=" + maintVersion);
                  Logging.log.warning("Uninstall package will not be added to the uninstall chain: " + uninstallLoc);
                  }
               }
            else
               {
               // Uninstall metadata is not defined for the product.  Report error?
               Logging.log.warning("Uninstall metadata not defined for product= " + prodData.getProdCode() + " platform=" + prodData.getPlatform() + 
                     " version=" + prodData.getProdCustVersion() + " maintenance version=" + maintVersion);
               Logging.log.warning("Uninstall package will not be added to the uninstall chain: " + uninstallLoc);
               }
               
            } // end of if for languages.length == 0
         else
            {
            // for maintenance locales for a given maintenance version
            for (String language : languages)
               {
               // Language copies come from putProductData during load. A locale in the registry
               // without a matching copy is logged and skipped.
               ProductData langData = productUninstallData.getProductData(language);
               
               if (langData != null)
                  {
                  // make a copy of product data
                  ProductData prodData = new ProductData(productUninstallData.getProductData(language));

                  // get uninstall location for the product version and maintenance
                  // under a certain locale
                  uninstallLoc = registryAccess.getMaintUninstallLoc(
                        prodData.getProdCode(), prodData.getProdVersion(),
                        prodData.getPlatform(), maintVersion, language);

                  if (uninstallLoc != null && !uninstallLoc.equals(""))
                     {
                     // if uninstall metadata is available
                     File uninstallFile = new File(uninstallLoc);
                     if (uninstallFile.exists())
                        {
                        prodData.setInteractiveRef(uninstallLoc);
                        prodData.setSilentRef(uninstallLoc);

                        try
                           {
                           // for each maintenance level of this product, merge
                           // base product data with the appropriate maintenance
                           // level data from deployment tree
                           
                           
                           
                           // First check for HOTFIX
                           File deployXMLFile = new File(new File(uninstallLoc).getParent(), "deployment.xml");
                           
                           if (!isInt)
                              reader = new DeploymentXMLReader( deployXMLFile );
                           
                           if (!isInt && reader.isHotFix())
                              {
                              Logging.log.info("Processing Hot Fix " + maintVersion);
                              
                              // retrieve the product.xml
                              File productXML = new File(new File(uninstallLoc).getParent(), "product.xml");
                              
                              if (productXML == null || !productXML.exists())
                                 {
                                 Logging.log.warning("Hotfix data not found for product= " + prodData.getProdCode() + " language= xx " + " platform=" + prodData.getPlatform() + " version=" + prodData.getProdVersion() + " maintenance version=" + maintVersion);
                                 // Skips to the next language of the same maintenance level.
                                 continue;
                        }
                              SpsSkuData skuData = new SpsSkuData(productXML, Globals.g_deploymentData);
                              String spsSku = skuData.getSpsSku();

                              prodData.setSpsSku(spsSku);
                              prodData.setProdMaint(skuData.getMaintLevel());
                              prodData.setProdName(prodData.getProdName() + " (HF" + maintVersion + ")");
                              }
                           else if (doMaint)
                              {
                              // get the maintenance info for this product
                              ProductData maint = Globals.g_deploymentData.getMaintenance(prodData.getOrder(), prodData.getProdCode(), prodData.getPlatform(),
                                    language, true);

                              if (maint == null)
                                 {
                                 if (Globals.g_deploymentData.getSpsSku(prodData.getSpsSku()).getIndb())
                                    {
                                    ProductData[] maintDataList = Globals.g_deploymentData.getIndbMaintenance(prodData.getOrder(), prodData.getProdCode(), Utils.getOS_Suffix(), prodData.getPlatform(), true);
                                    
                                    for (int i = 0; i < maintDataList.length; i++)
                                       {
                                       if (maintDataList[i].getProdMaint().equals(maintVersion))
                                          {
                                          maint = maintDataList[i];
                                          break;
                                          }
                                       }
                                    }
                                 }

                              // retrieve the product.xml
                              File productXML = new File(new File(uninstallLoc).getParent(), "product.xml");

                              SpsSkuData skuData = new SpsSkuData(productXML, Globals.g_deploymentData);
                              String spsSku = skuData.getSpsSku();

                              if (maint == null)
                                 {
                                 Logging.log.warning("Maintenance data not found for product= " + prodData.getProdCode() + " language=" + language + " platform=" + prodData.getPlatform() + " version=" + prodData.getProdVersion() + " maintenance version=" + maintVersion);
                                 continue;
                                 }

                              prodData.setSpsSku(spsSku);
                              prodData.setProdMaint(maintVersion);
                              prodData.setProdName(prodData.getProdName() + " (M" + maintVersion + ")");
                              }
                           else
                              {
                              // get the main info for this product
                              // Populate productData with full product data if
                              // maintenance equals zero
                              ProductData full = Globals.g_deploymentData.getProduct(prodData.getOrder(), prodData.getProdCode(), prodData.getPlatform(), true);

                              if (full == null)
                                 {
                                 if (Globals.g_deploymentData.getSpsSku(prodData.getSpsSku()).getIndb())
                                    {
                                    full = Globals.g_deploymentData.getIndbProduct(prodData.getOrder(), prodData.getProdCode(), Utils.getOS_Suffix(), prodData.getPlatform(), true);
                                    }
                                 }

                              // retrieve the product.xml
                              File productXML = new File(new File(uninstallLoc).getParent(), "product.xml");
                              if (!productXML.exists())
                                 {
                                 String SkuProductDataDir = Utils.joinPath(Utils.joinPath(Globals.g_cmtSASHome, Globals.CMT_INSTALL_DIR), "product_data", full.getSpsSku());
                                 productXML = new File(SkuProductDataDir, "product.xml");
                                 }

                              Logging.log.info("Full productXML " + productXML);

                              SpsSkuData skuData = new SpsSkuData(productXML, Globals.g_deploymentData);
                              String spsSku = skuData.getSpsSku();

                              if (full == null)
                                 {
                                 Logging.log.warning("Maintenance data not found for product= " + prodData.getProdCode() + " language=" + "xx" + " platform=" + prodData.getPlatform() + " version=" + prodData.getProdCustVersion() + " maintenance version=" + maintVersion);                           
                                 continue;
                                 }

                              prodData.setSpsSku(spsSku);
                              prodData.setProdMaint(maintVersion);
                              prodData.setProdName(prodData.getProdName());
                              prodData.setLastPortDate(full.getLastPortDate());
                              }
                           // add merged product data to selected products
                              Globals.g_selectedProductsToUninstall.add(prodData);
                           }
                        catch (Exception e)
                           {
                           Logging.logStackTrace(e);
                           }
                        }
                     else
                        {
                        // Uninstall metadata not found.  Report error?
                        Logging.log.warning("Uninstall metadata not found for product= " + prodData.getProdCode() + " language=" + language + 
                              " platform=" + prodData.getPlatform() + " version=" + prodData.getProdCustVersion() + " maintenance version=" + 
                              maintVersion);
                        Logging.log.warning("Uninstall package will not be added to the uninstall chain: " + uninstallLoc);
                        }
                     }
                  else
                     {
                     // Uninstall metadata is not defined for the product.  Report error?
                     Logging.log.warning("Uninstall metadata not defined for product= " + prodData.getProdCode() + " language=" + language +
                           " platform=" + prodData.getPlatform() + " version=" + prodData.getProdCustVersion() + " maintenance version=" + maintVersion);
                     Logging.log.warning("Uninstall package will not be added to the uninstall chain: " + uninstallLoc);
                     }
                  }
               else
                  {
                  Logging.log.warning("Uninstall: Could not load language data: " + language + " for product=" + baseProduct.getProdCode() + " platform=" + baseProduct.getPlatform() + " version=" + baseProduct.getProdCustVersion() + " maintenance version=" + maintVersion);
                  }
               }
            } // end of else for languages.length == 0
         } // end of for maintVersions
      }
   
   /**
    * Returns true, and shows or logs the product names, when some product that requires spsSku is
    * not also selected for removal. For an MVA SKU only dependents that appear as rows are
    * counted. For a regular SKU an unselected dependent blocks even if it has no row of its own,
    * in which case the sasinstall row of its platform is named at most once.
    */
   protected boolean processDependencies(String productToChk, String platform, String spsSku, boolean mvaSku)
      {
      boolean depExists = false;
      boolean sasinstallAdded = false;
      String dependencyList = "";
      String mvaDependencyPlatform = "";
      String dependencyDisplayName = null;
      HashSet<String> dependencies = new HashSet<String>();
      // Determine the product IDs which data is required.
      dependencies = getFullProductIdRequiredBys(platform, spsSku);
      for (String dependency: dependencies)
         {
         dependencyDisplayName = null;
         
         // If uninstalling the prereq (analytics) then either the MVA(foundation) or the other prereq consumer(visual_forecasting) must agree to it
         // 
         // If any other uninstalling, just the prereq consumer(us) must agree to it to uninstall and we do not care what the MVA(foundation) thinks
         if ((mvaSku && (m_products.get(dependency) != null) && !isProductSelected(dependency)) ||
             (!mvaSku && !isProductSelected(dependency)))
            {
            depExists = true;

            // Grab the platform from the MVA
            if ((m_MVAProducts.get(dependency)) != null)
               mvaDependencyPlatform = m_MVAProducts.get(dependency).getProductData().getPlatform();

            if (mvaSku || (!mvaSku && (m_products.get(dependency) != null)))
               {
               /*
                * MVA: either the dependency is sasinstall and is not selected OR
                * it is sasinstall and is selected.  Verify the dependency exists in the product list
                */
               /*
                * Non-MVA: the dependency is not sasinstall.  But we want to verify that
                * it exists in the product list and that it's not trying to be uninstalled
                */
               dependencyDisplayName = m_products.get(dependency).getProductData().getProdName();
               }
            else if (!mvaSku && !sasinstallAdded && (m_products.get(mvaDependencyPlatform+"_sasinstall") != null))
               {
               /*
                * Non-MVA: the dependency is sasinstall.  
                * Verify sasinstall exists in the product list AND that it's not selected
                * Do it only once
                * NOTE: sasinstall use the insynced platform, whether there exists one or not
                */
               sasinstallAdded = true;
               dependencyDisplayName = m_products.get(mvaDependencyPlatform+"_sasinstall").getProductData().getProdName();
               }
            
            if (dependencyDisplayName != null)
               {
               if (dependencyList.length() > 0)
                  {
                  // Quiet mode joins the names on one log line. The GUI lists one name per line in
                  // the dialog.
                  if (Globals.g_quietMode)
                     dependencyList += ", ";
                  else
                     dependencyList += "\n";
                  }
               dependencyList += dependencyDisplayName;
               }
            }
         }
      if (depExists)
         {
         if (Globals.g_quietMode)
            {
            Logging.log.severe("The product " + m_products.get(productToChk).getProductData().getProdName() 
                + " cannot be removed until the following products are removed or selected for removal: " +  dependencyList);
            }
         else
            {
            CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), bundle.messageString("PanelSelectProductsToUninstall.DependencyError.txt", m_products.get(productToChk).getProductData().getProdName(), dependencyList), bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);
            }
         }
      return depExists;
      }

   /**
    * Returns true at the first selected product, or foundation SKU under a selected sasinstall
    * row, whose removal is blocked by an unselected dependent. The immediate-dependents check
    * skips the full-closure walk when nothing depends on the SKU.
    */
   protected boolean dependencyExists()
      {
      ProductUninstallData productUninstallData = null;
      
      // check to see if any selected products has dependency
      for (String id : m_productIds)
         {
         productUninstallData = m_products.get(id);
         if (productUninstallData.getInstall())
            {
            // sasinstall stands for the MVA products, which are kept in m_MVAProducts
            // instead of the m_products table like regular products
            if ((productUninstallData.getProductData().getProdCode()).equalsIgnoreCase("sasinstall"))
               {
               for (String mvaId : m_MVAProductIds)
                  {
                  productUninstallData = m_MVAProducts.get(mvaId);
                  String platform = productUninstallData.getProductData().getPlatform();
                  // If the MVA(sasinstall) has a dependency, verify the prereq consumer(us) also agrees it to uninstall
                  if (!getImmediateProductIdRequiredBys(platform, mvaId).isEmpty() && processDependencies(id, platform, mvaId, true))
                     return true;
                  }
               }
            else
               {
               String platform = productUninstallData.getProductData().getPlatform();
               //If the product has a dependency, verify that the consumer also agrees it to uninstall
               if ((!getImmediateProductIdRequiredBys(platform, id).isEmpty()) && processDependencies(id, platform, id, false))
                  return true;
               }
            }
         }

      return false;
      }

   /**
    * A foundation SKU counts as selected when any sasinstall row is selected, whatever that row's
    * platform. Other SKUs match by case-insensitive id and must be checked.
    */
   protected boolean isProductSelected(String spsSku)
      {
      ProductUninstallData productUninstallData = null;
      boolean mvaSelected = false;
      
      // check to see if the given product is selected
      for (String id : m_productIds)
         {
         productUninstallData = m_products.get(id);
         if ((productUninstallData.getProductData().getProdCode()).equalsIgnoreCase("sasinstall"))
            {
            if (productUninstallData.getInstall())
               mvaSelected = true;
            }
         else if (productUninstallData.getInstall() && id.equalsIgnoreCase(spsSku))
            return true;
         }
      //will need to process the MVA product codes
      if (mvaSelected)
         {
         for (String id : m_MVAProductIds)
            {
            productUninstallData = m_MVAProducts.get(id);
            if (id.equalsIgnoreCase(spsSku))
               return true;
            }
         }
      return false;
      }

   /**
    * True only when the "all" subset is active, every row is checked and no product was hidden for
    * being shared by another install view. Only then may SASHome-level cleanup happen.
    */
   protected boolean allProductsSelected()
      {
      ProductUninstallData productUninstallData = null;

      //user can selected either from the Older chosen or All products chosen
      //but we cant have one chosen with the other
      if (m_subsetsComboBox.getSelectedIndex() == SUBSET_OLDER) 
         return false;
      
      // check to see if every product is selected
      for (String id : m_productIds)
         {
         productUninstallData = m_products.get(id);
         if (!productUninstallData.getInstall())
            return false;
         }
      
      //dont allow removing sasshared folder if some of the products are from different views
      if (m_multipleViews)
         return false;

      return true;
      }

   /**
    * Responsible for validating the current data as provided by the user on the
    * panel as well as providing user feedback (error messages) in the GUI or
    * the console if the data is not valid. The result of this is used to
    * determine whether the user can advance past the panel (and in GUI mode
    * whether the "next" button should be enabled) and in silent mode whether
    * the wizard should be allowed to continue.
    * 
    * @return true if the data on the panel is valid, false if it is not valid.
    */
   public boolean validateData()
      {
      boolean valid = false;
      // Reset on every validation so an earlier all-selected pass cannot leave SASHome flagged for
      // removal.
      Globals.g_removeSasHomeFolder = false;

      boolean depExists = dependencyExists();

      // if uninstalling all products, then, on Windows, flag the consumers
      // registry keys for removal and decide whether the SASHome folder can be removed.
      if (allProductsSelected())
         {
         // OS code 1 is the Windows branch, which matches the Windows registry and service
         // handling in this class.
         if (Utils.getOS() == Utils.OS_WINDOWS)
            {
            Globals.g_removeConsumers = true;
            Logging.log.info("All installed products is selected to uninstall so set the global boolean removeConsumers true.");
            }
         
         boolean bSASHomeShared = false;
         // A SASHome shared with other SAS releases is never removed, even when everything here is
         // selected.
         if(Utils.getSharedSASHomeDir() != null && Globals.g_cmtSASHome.equals(Utils.getSharedSASHomeDir()))
            bSASHomeShared = true;
         
         if (bSASHomeShared)
            Logging.log.info("All installed products are selected to uninstall, but the SASHome folder is shared with other SAS releases so the SASHome folder will remain.");
         
         if (!depExists && !bSASHomeShared)
            {
            if (Utils.getOS() == Utils.OS_WINDOWS)
               {
               // flag sasshared to be removed
               if (!m_sharedConsumersExist)
                  {
                  Globals.g_removeSasHomeFolder = true;
                  Logging.log.info("All installed products are selected to uninstall and no dependencies are found. The SASHome folder will be removed when the Finish button is clicked.");
            }
            }
            else
               {   
               // flag sasshared to be removed 
               Globals.g_removeSasHomeFolder = true;          
               Logging.log.info("All installed products are selected to uninstall and no dependencies are found. The SASHome folder will be removed when the Finish button is clicked.");
         }
         }

         }
      // Even with a dependency conflict, selecting everything still builds the chain, because
      // every dependent is then being removed too.
      if (allProductsSelected() || !depExists)
         {
         ProductUninstallData productUninstallData = null;
         ProductUninstallData mvaProductUninstallData = null;
         String sasinstallKey = "sasinstall";
         Globals.g_selectedProductsToUninstall.clear();
         // addSelectedProduct reads the registry repeatedly, so one open/close pair covers the
         // whole loop.
         registryAccess.open();
         for (String id : m_productIds)
            {
            productUninstallData = m_products.get(id);
            if (productUninstallData.getInstall())
               {
               valid = true;
               // sasinstall stands for the MVA(foundation) products; add those of
               // the same platform to the uninstall chain instead
               if (sasinstallKey.equalsIgnoreCase(productUninstallData.getProductData().getProdCode()))
                  {
                  for (String mvaId : m_MVAProductIds)
                     {
                     mvaProductUninstallData = m_MVAProducts.get(mvaId);
                     if ((mvaProductUninstallData.getProductData().getPlatform()).equals(productUninstallData.getProductData().getPlatform()))
                        addSelectedProduct(mvaProductUninstallData);
                     }
                  }
               else
                  {
                  productUninstallData = m_products.get(id);
                  addSelectedProduct(productUninstallData);
                  }
               }
            }
         registryAccess.close();
         
         //Sort g_selectedProductsToUnistall with Sequence_Num then by Last_Port_Date if product codes match
         Collections.sort(Globals.g_selectedProductsToUninstall, new Comparator<ProductData>()
         {
            public int compare(ProductData prodData1, ProductData prodData2) 
            {
               if (prodData1.getSequenceNum() < prodData2.getSequenceNum())
                  {
                  return 1;
                  }
               else if (prodData1.getSequenceNum() == prodData2.getSequenceNum())
               {
                  if (prodData1.getProdCode().equalsIgnoreCase(prodData2.getProdCode()))
                     {
                     Logging.log.info("Last_Port_Date of Product 1 " + prodData1.getProdName() + ": " + prodData1.getLastPortDate());
                     Logging.log.info("Last_Port_Date of Product 2 " + prodData2.getProdName() + ": " + prodData2.getLastPortDate());
                     
                     // Dates are compared only when both are 9 characters long (ddMMMyyyy).
                     // Otherwise 1 is returned, which puts the first argument after the second.
                     if ((prodData1.getLastPortDate().length() == 9) && (prodData2.getLastPortDate().length() == 9))
                        return Utils.compareDates(prodData1.getLastPortDate(), prodData2.getLastPortDate());
                     else
                        {
                        if (prodData1.getLastPortDate().length() != 9)
                           Logging.log.info("Last_Port_Date of Product 1 is not in ddMMMyyyy format");
                        if (prodData2.getLastPortDate().length() != 9)
                           Logging.log.info("Last_Port_Date of Product 2 is not in ddMMMyyyy format");
                        return 1;
                        }
                     }
               }
                  else
                     {
                     return -1;
                     }
               return 0;
               }
             });
         }
      //Change the product name to include version for duplicate sequence_nums and different spssku's with same prodcode
      for (int i=0; i<Globals.g_selectedProductsToUninstall.size()-1; i++)
         {
         if ((Globals.g_selectedProductsToUninstall.get(i).getSequenceNum() == Globals.g_selectedProductsToUninstall.get(i + 1).getSequenceNum()) && (Globals.g_selectedProductsToUninstall.get(i).getProdCode().equalsIgnoreCase(Globals.g_selectedProductsToUninstall.get(i + 1).getProdCode())))
            {
            if (!(Globals.g_selectedProductsToUninstall.get(i).getProdName().contains(Globals.g_selectedProductsToUninstall.get(i).getProdVersion())))
               Globals.g_selectedProductsToUninstall.get(i).setProdName(Globals.g_selectedProductsToUninstall.get(i).getProdName().concat(" (" + Globals.g_selectedProductsToUninstall.get(i).getProdVersion() + ")"));

            if (!(Globals.g_selectedProductsToUninstall.get(i + 1).getProdName().contains(Globals.g_selectedProductsToUninstall.get(i + 1).getProdVersion())))
               Globals.g_selectedProductsToUninstall.get(i + 1).setProdName(Globals.g_selectedProductsToUninstall.get(i + 1).getProdName().concat(" (" + Globals.g_selectedProductsToUninstall.get(i + 1).getProdVersion() + ")"));
            }
         }
       //Check if any services are running    
      String sServiceName = "";
      String listServiceName = "";
      String listServiceNameInMsg = "";      
      boolean bServiceFound = false;
      
      // Windows only. The three known products own services that must be stopped before their
      // files can be removed.
      if (Utils.getOS() == Utils.OS_WINDOWS)
         {
         for (int i = 0; i < Globals.g_selectedProductsToUninstall.size(); i++)
            {
            if (Globals.g_selectedProductsToUninstall.get(i).getProdCode().equals("deployagent"))
               {
               sServiceName = "SAS Deployment Agent";
               if (Utils.isWindowServiceRunning(sServiceName))
                  {
                  bServiceFound = true;
                  // listServiceNameInMsg is newline-separated for the dialog. listServiceName is
                  // comma-terminated for tokenizing, for example "SAS PC Files Server,".
                  if (!listServiceNameInMsg.equals(" "))
                     {
                     if (listServiceNameInMsg.indexOf(sServiceName) < 0)
                        listServiceNameInMsg = listServiceNameInMsg+"\n"+sServiceName;
                     }
                  if (!listServiceName.equals(" "))
                     {
                     if (listServiceName.indexOf(sServiceName) < 0)
                        listServiceName = listServiceName+sServiceName+",";
                     }
                  }
               } 
            if (Globals.g_selectedProductsToUninstall.get(i).getProdCode().equals("txtandocconv"))
               {
               sServiceName = "SAS Document Conversion Server";
               if (Utils.isWindowServiceRunning(sServiceName))
                  {
                  bServiceFound = true;
                  if (!listServiceNameInMsg.equals(" "))
                     {
                     if (listServiceNameInMsg.indexOf(sServiceName) < 0)
                        listServiceNameInMsg = listServiceNameInMsg+"\n"+sServiceName;
                     }
                  if (!listServiceName.equals(" "))
                     {
                     if (listServiceName.indexOf(sServiceName) < 0)
                        listServiceName = listServiceName+sServiceName+",";
                     }
                  }
               }                            
            if (Globals.g_selectedProductsToUninstall.get(i).getProdCode().equals("pcfilesrv"))
               {
               sServiceName = "SAS PC Files Server";
               if (Utils.isWindowServiceRunning(sServiceName))
                  {
                  bServiceFound = true;
                  if (!listServiceNameInMsg.equals(" "))
                     {
                     if (listServiceNameInMsg.indexOf(sServiceName) < 0)
                        listServiceNameInMsg = listServiceNameInMsg+"\n"+sServiceName;
                     }
                  if (!listServiceName.equals(" "))
                     {
                     if (listServiceName.indexOf(sServiceName) < 0)
                        listServiceName = listServiceName+sServiceName+",";
                     }
                  }
               }                              
            }                                                                                                                           
         
         //Some Windows Services are running.
         if (bServiceFound)
            {
            // Silent and uninstall-all runs do not prompt. Only uninstall-all stops a service
            // here, and only the deployment agent.
            if (Globals.g_uninstallAll || Globals.g_quietMode)
               {
               if (Globals.g_uninstallAll == true)
                  {
                  //deployagent will always be running so if not in the selected products to uninstall then check if running
                  Logging.log.info("Stopping Deployment Agent Service");
                  Utils.stopWindowActiveService("SAS Deployment Agent");
                  }
               valid = true;
               }
            else
               {
               String msgTxt = bundle.messageString("PanelSelectServicesToEnd.Information.txt", listServiceNameInMsg);
               // Answering No keeps the user on this panel without stopping any service.
               boolean bContinueThroughServicesPrompt = confirmPrompt(msgTxt);
               
               if (!bContinueThroughServicesPrompt)
                  {
                  return bContinueThroughServicesPrompt;
                  }
               
               if (!bContinueThroughServicesPrompt)
                  {
                  return bContinueThroughServicesPrompt;
                  }

               //If we are in recordOnly mode, don't try to stop the services
               if (!(Globals.g_recordMode == true && Globals.g_recordOnly == true))
                  {
                  StringTokenizer tokens = new StringTokenizer(listServiceName,",");
                  while (tokens.hasMoreTokens()) 
                     {
                     sServiceName = tokens.nextToken();
                     Utils.stopWindowActiveService(sServiceName);
                     }
                  }
               }
            }
         }
      
      // Disable valid if there are no selected products to uninstall
      if (Globals.g_selectedProductsToUninstall.isEmpty())
         {
         valid = false;
         }

      // When depExists is true, processDependencies has already shown its own dialog, so this
      // generic warning is suppressed.
      if (!depExists && !Globals.g_quietMode)
         {
         if (!valid)
            {
            CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), bundle.getString("PanelSelectProductsToUninstall.RequiredField.txt"), bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);
         m_prodList.requestFocus();
         }
      }
      
      // The SDM start panel's dialogs depend on the final chain, so they are rebuilt only after a
      // successful validation.
      if (valid && Globals.g_uninstallMode)
         {
         PanelSDMStart sdmStartPanel = (PanelSDMStart) Globals.g_wizard.getPanel("sdmstart");
         if (sdmStartPanel != null)
            {
            sdmStartPanel.loadDynamicDialogs(null, "uninstall");
         }
      }
      
      return valid;
   }
   
   /**
    * Windows only. Removes from the list each SAS shared component whose registry Consumers key
    * has children other than this install's own consumer entry, along with everything it requires.
    * It also collects the consumer keys that the uninstall should delete.
    */
   protected void checkSASSharedComponentDependencies()
      {
      /*************** Dependecy Checking for SAS Shared Components *********************/
      //For SAS Shared components to not to be unistalled if there are any consumers,
      //check the HKLM registry for sasshcomp entries under SAS shared files. If any comps have consumers then dont uninstall those.
      //Also need to check patches which has sds registry entries for further investigation.
      //If any sas shared components have consumers then dont uninstall them from the uninstall panel list.
      //Below "SOFTWARE\SAS Institute Inc.\Common Data\Shared Files" is a registry entry where we can find common consumers 
      //for SAS common components.
      SASSharedComponents sc = new SASSharedComponents();
      String sharedComponentRootKey = "SOFTWARE\\SAS Institute Inc.\\Common Data\\Shared Files" ;
      String sharedComponentRootKey32bit = "SOFTWARE\\Wow6432Node\\SAS Institute Inc.\\Common Data\\Shared Files" ;
      String[] allConsumers = null;
   
      Globals.g_removeConsumersRegKeys = "";
      Globals.g_removeConsumersRegKeys32bit = "";

      // On 64-bit Windows the native key is read through the Wow64-aware call. Otherwise the
      // 32-bit Wow6432Node path is read.
      if ((Utils.getOS_Suffix()).equals("wx6"))
         {
         Globals.g_sharedFilesLocation =  WinRegAPI.getWinRegValueWow64(WinRegAPI.HKEY_LOCAL_MACHINE, sharedComponentRootKey, "");
         Logging.log.info("Globals.g_sharedFilesLocation is " + Globals.g_sharedFilesLocation);
         }
      else
         {
         Globals.g_sharedFilesLocation =  WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE, sharedComponentRootKey32bit, "");
         Logging.log.info("Globals.g_sharedFilesLocation_32bit is " + Globals.g_sharedFilesLocation);
         }
      
      ArrayList<String> productIdsToRemove = new ArrayList<String>();
      
      for (int i=0; i < m_productIds.size(); i++)
         {
         boolean compatibilityMode = false;
         // consumers are looked up for each component separately
         allConsumers = null;
         ProductUninstallData prodData = m_products.get(m_productIds.get(i));
         if (sc.isSharedComponent(prodData.getProductData().getProdCode()))
            {
            String sharedComponentKey =  sharedComponentRootKey + "\\" + sc.getWinRegistryKey(prodData.getProductData().getProdCode()) + "\\Consumers";
            String sharedComponentKey32bit =  sharedComponentRootKey32bit + "\\" + sc.getWinRegistryKey(prodData.getProductData().getProdCode()) + "\\Consumers";
            
            // A 32-bit ("win") component on a 64-bit host registers its consumers in the 32-bit
            // registry view.
            if ((Utils.getOS_Suffix()).equals("wx6") && (prodData.getProductData().getPlatform()).equalsIgnoreCase("win"))
               {
               compatibilityMode = true;
               if (WinRegAPI.isWindowsRegistryKey32(WinRegAPI.HKEY_LOCAL_MACHINE, sharedComponentKey))
                  allConsumers =  WinRegAPI.childrenForKey32(WinRegAPI.HKEY_LOCAL_MACHINE, sharedComponentKey);
               }
            else
               {
               if (WinRegAPI.isWindowsRegistryKey64(WinRegAPI.HKEY_LOCAL_MACHINE, sharedComponentKey))
                  allConsumers =  WinRegAPI.childrenForKey64(WinRegAPI.HKEY_LOCAL_MACHINE, sharedComponentKey);
               }
            
            if ((allConsumers != null) && (allConsumers.length != 0))
               {
               Set<String> consumers = new HashSet<String>(Arrays.asList(allConsumers));
               // This install's own consumer entry does not count. Only remaining entries block
               // removal.
               consumers.remove(Globals.SHARED_COMP_CONSUMER_KEY);
               
               // need to add the sShared Components also to the delete key if thee exists no consumers 
               // because the deploywiz need to delete these keys while uninstalling
               String sRemoveConsumersKey = sharedComponentKey + "\\" + Globals.SHARED_COMP_CONSUMER_KEY;
               String sRemoveConsumersKey32bit = sharedComponentKey32bit + "\\" + Globals.SHARED_COMP_CONSUMER_KEY;
               
               if (!Globals.g_removeConsumersRegKeys.equals(""))
                  Globals.g_removeConsumersRegKeys = Globals.g_removeConsumersRegKeys + "," + sRemoveConsumersKey;
               else
                  Globals.g_removeConsumersRegKeys = sRemoveConsumersKey;
               
               if (!Globals.g_removeConsumersRegKeys32bit.equals(""))
                  Globals.g_removeConsumersRegKeys32bit = Globals.g_removeConsumersRegKeys32bit + "," + sRemoveConsumersKey32bit;
               else
                  Globals.g_removeConsumersRegKeys32bit = sRemoveConsumersKey32bit;
               
               //consumers has non-SAS or patch entries, so don't allow the SAS common component to be uninstalled.
               if (!consumers.isEmpty())
                  {        
                  Logging.log.info("The following consumers were found for the SAS shared component " + prodData.getProductData().getProdName() + " therefore this product will not be available for uninstall.");
               Iterator<String> iterator = consumers.iterator();
               while (iterator.hasNext())
                  {
                     String temp = iterator.next();
                     Logging.log.info(temp);
                  }            
                  productIdsToRemove.add(m_productIds.get(i));
                  m_sharedConsumersExist = true;
                  
                  //Check to see if any other products need to be removed also from this list of dependents.
                  HashSet<String> dependencies = new HashSet<String>();
                  // Determine the Sku's with data that is required.
                  dependencies = getFullProductIdRequirements(m_products.get(m_productIds.get(i)).getProductData().getPlatform(), m_productIds.get(i));
                  // Products the component requires are hidden as well, so that they cannot be
                  // removed from under it.
                  if (dependencies != null && !dependencies.isEmpty())
                     {
                     Logging.log.info("The following shared component dependencies will also not be available for uninstall.");
                     m_sharedConsumersExist = true;
                     for (String dependency: dependencies)
                        {
                        Logging.log.info((m_products.get(dependency)).getProductData().getProdName());
                        productIdsToRemove.add(dependency);
         }
      }
                  }                     
               else
                  {
                  Logging.log.info("The SAS shared component " + prodData.getProductData().getProdName() + " does not have any consumers and is available to uninstall.");
                  }   
               }       
            }
         }    
      
      // Removal is deferred until after the scan because the loop above indexes into m_productIds.
      // A dependency reached from two components is listed twice, which is harmless because
      // remove() on a missing key does nothing.
      for (int i=0; i < productIdsToRemove.size(); i++)
         {
         m_products.remove(productIdsToRemove.get(i));
         m_productIds.remove(productIdsToRemove.get(i));
         }
      }

   /**
    * Lays out widgets
    */
   private void layoutWidgets()
      {
      GridBagConstraints c = new GridBagConstraints();

      // subsets
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 2;
      c.weightx = 0.0;
      c.weighty = 0.0;
      c.fill = GridBagConstraints.NONE;
      c.anchor = GridBagConstraints.WEST;
      c.insets = new Insets(0, 0, 0, 0);
      m_panel.add(m_subsetsLabel, c);

      c.gridx = 2;
      c.gridy = 0;
      c.gridwidth = 1;
      c.weightx = 1.0;
      c.weighty = 0.0;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.anchor = GridBagConstraints.WEST;
      c.insets = new Insets(0, 5, 0, 0);
      m_panel.add(m_subsetsComboBox, c);

      // warning message
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.weightx = 0.0;
      c.weighty = 0.0;
      c.fill = GridBagConstraints.NONE;
      c.anchor = GridBagConstraints.WEST;
      c.insets = new Insets(10, 0, 0, 0);
      m_panel.add(m_warningImage, c);

      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 2;
      c.weightx = 1.0;
      c.weighty = 0.0;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.anchor = GridBagConstraints.WEST;
      c.insets = new Insets(10, 5, 0, 0);
      m_panel.add(m_warningMessage, c);

      // info message
      c.gridx = 0;
      // Shares row 1 with the warning widgets. preShowUpdates hides one or the other, so they
      // never show at once.
      c.gridwidth = 3;
      c.gridheight = 1;
      c.weightx = 1.0;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.gridy = 1;
      c.weighty = 0.0;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(0, 0, 0, 0);
      m_panel.add(m_info, c);

      // make cells for product install list
      c.gridy = 2;
      c.weighty = 1.0;
      c.gridwidth = 3;
      c.fill = GridBagConstraints.BOTH;
      c.insets = new Insets(10, 0, 0, 0);
      m_panel.add(m_listScrollPane, c);

      initButtonPanel();

      // Select All / Clear All buttons
      c.gridy = 3;
      c.weighty = 0.0;
      c.gridwidth = 3;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(5, 5, 0, 0);
      m_panel.add(m_buttonPanel, c);
      }

   /**
    * Lay out the widgets for the action buttons
    */
   private void initButtonPanel()
      {
      GridBagConstraints c = new GridBagConstraints();
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.weighty = 0.0;
      c.fill = GridBagConstraints.NONE;
      c.anchor = GridBagConstraints.WEST;

      // Select All
      c.gridx = 0;
      c.weightx = 0.0;
      c.insets = new Insets(0, 0, 0, 5);
      m_buttonPanel.add(m_selectAllButton, c);

      // Clear
      c.gridx = 1;
      c.weightx = 1.0;
      c.insets = new Insets(0, 5, 0, 0);
      m_buttonPanel.add(m_clearAllButton, c);

      // Force the widths of the Select All and Clear All buttons to be the same
      // (use the wider of the two).
      if (m_selectAllButton.getPreferredSize().getWidth() < m_clearAllButton.getPreferredSize().getWidth())
         {
         m_selectAllButton.setPreferredSize(m_clearAllButton.getPreferredSize());
         }
      else if (m_clearAllButton.getPreferredSize().getWidth() < m_selectAllButton.getPreferredSize().getWidth())
         {
         m_clearAllButton.setPreferredSize(m_selectAllButton.getPreferredSize());
         }
      }

   /**
    * Loads product info all platform across
    */
   private void loadProdInfo()
      {
      m_prodListModel.load();
      // A non-positive height means no preferred height was computed, so the table keeps its
      // current row height.
      int rowHeight = Utils.getPreferredRowHeight(m_prodList);
      if (rowHeight > 0)
         m_prodList.setRowHeight(rowHeight);
      }

   /**
    * Initialize the UI
    */
   private void initialize()
      {
      // sub-sets of products
      m_subsetsComboBox = new JComboBox<String>();
      m_subsetsComboBox.addItem(bundle.getString("PanelSelectProductsToUninstall.SubsetAllProducts.txt"));
      m_subsetsComboBox.addItem(bundle.getString("PanelSelectProductsToUninstall.SubsetOldProducts.txt"));
      m_subsetsComboBox.addActionListener(this);

      String subset = bundle.getString("PanelSelectProductsToUninstall.Subsets.Label.txt");
      m_subsetsLabel = new JLabel(Util.getLabelWithoutMnemonic(subset));
      m_subsetsLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(subset));
      m_subsetsLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(subset));
      m_subsetsLabel.setLabelFor(m_subsetsComboBox);

      // Warning widgets
      m_warningImage = new JLabel();
      m_warningImage.setIcon(bundle.getImageIcon("Common.warning_small.image"));
      m_warningMessage = new JTextArea();
      m_warningMessage.setEditable(false);
      m_warningMessage.setFocusable(false);
      m_warningMessage.setLineWrap(true);
      m_warningMessage.setWrapStyleWord(true);
      m_warningMessage.setOpaque(false);
      m_warningMessage.setText(bundle.getString("PanelSelectProductsToUninstall.NoProducts.txt"));

      // Info widget
      m_info = new JTextArea(bundle.getString("PanelSelectProductsToUninstall.Info.txt"));
      m_info.setEditable(false);
      m_info.setFocusable(false);
      m_info.setLineWrap(true);
      m_info.setWrapStyleWord(true);
      m_info.setOpaque(false);

      // list of products for installing, the product table model, the product
      // table
      m_prodListModel = new ProductTableModel();
      m_prodList = new JTable(m_prodListModel);
      m_prodList.setCellSelectionEnabled(true);
      m_prodList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      m_prodList.setTableHeader(null);
      m_prodList.setShowGrid(false);
      m_prodList.setOpaque(true);
      m_prodList.addKeyListener(new KeyListener()
         {
         public void keyPressed(KeyEvent e)
            {
            if ((e.getKeyCode() == KeyEvent.VK_ENTER))
               {
               // Enter would otherwise be consumed by the JTable. Passing it to the parent lets
               // the wizard's default button react.
               m_prodList.getParent().dispatchEvent(e);
               }
            }

         public void keyReleased(KeyEvent e)
            {
            // not used
            }

         public void keyTyped(KeyEvent e)
            {
            // not used
            }
         });
      m_listScrollPane = new JScrollPane(m_prodList);
      m_listScrollPane.getViewport().setBackground(m_prodList.getBackground());

      // Select all and clear all widgets
      String mtxt = bundle.getString("Common.SelectAll.txt");
      String txt = Util.getLabelWithoutMnemonic(mtxt);
      int mkey = Util.getDisplayedMnemonic(mtxt);
      m_selectAllButton = new JButton(txt);
      m_selectAllButton.setMnemonic(mkey);
      mtxt = bundle.getString("Common.ClearAll.txt");
      txt = Util.getLabelWithoutMnemonic(mtxt);
      mkey = Util.getDisplayedMnemonic(mtxt);
      m_clearAllButton = new JButton(txt);
      m_clearAllButton.setMnemonic(mkey);
      m_prodActionListener = new SelectClearActionListener();
      m_selectAllButton.addActionListener(m_prodActionListener);
      m_clearAllButton.addActionListener(m_prodActionListener);

      // cell renderer and cell editor of list of products for installing
      installRenderers();
      }

   private HashSet<String> getImmediateProductIdRequiredBys(String platform, 
         String spsSku)
      {
      return getProductIdRequiredByDriver(platform, spsSku, REQUIRED_BY_IMMEDIATE);
      }

   private HashSet<String> getFullProductIdRequiredBys(String platform, 
         String spsSku)
      {
      return getProductIdRequiredByDriver(platform, spsSku, REQUIRED_BY_FULL);
      }

   /**
    * Shared body for the immediate and full "required by" lookups. SKUs come from the deployment
    * data for the blocks_uninstall relation and are mapped back to row ids. SKUs with no installed
    * row are dropped. A null SKU yields an empty set.
    */
   private HashSet<String> getProductIdRequiredByDriver(String platform, 
         String spsSku, int fullOrImmediate)
      {
      HashSet<String> productIdSet = new HashSet<String>();
      if (spsSku != null)
         {
         DeploymentData depData = Globals.g_deploymentData;
         SkuFilterIface skuFilter = getUninstallSkuFilter();
         String reqType = "blocks_uninstall";
         
         // Determine the Sku's with data that is required.
         HashSet<String> skuHashSet;
         if (fullOrImmediate == REQUIRED_BY_IMMEDIATE)
            {
            skuHashSet = depData.getImmediateSkuRequiredBys(platform,
                  spsSku, skuFilter, reqType);
            }
         else
            {
            skuHashSet = depData.getFullSkuRequiredBys(platform, spsSku,
                  skuFilter, reqType);
            }
         
         // Need to convert skus to product IDs which is the format Products uses.
         for (String requiredBySku : skuHashSet)
            {
            String immediateProductId = getProductIdFromSpsSku(requiredBySku);
            if (immediateProductId != null)
               {
               productIdSet.add(immediateProductId);
               }
            }
         }
      return productIdSet;
      }

   private HashSet<String> getImmediateProductIdRequirements(String platform, 
         String spsSku)
      {
      return getProductIDRequirementsDriver(platform, spsSku, REQUIRED_BY_IMMEDIATE);
      }
   
   private HashSet<String> getFullProductIdRequirements(String platform, 
         String spsSku)
      {
      return getProductIDRequirementsDriver(platform, spsSku, REQUIRED_BY_FULL);
      }
   
   /**
    * Mirror of getProductIdRequiredByDriver for the opposite direction: what spsSku requires
    * rather than what requires it.
    */
   private HashSet<String> getProductIDRequirementsDriver(String platform, 
         String spsSku, int fullOrImmediate)
      {
      HashSet<String> productIdSet = new HashSet<String>();
      if (spsSku != null)
         {
         DeploymentData depData = Globals.g_deploymentData;
         SkuFilterIface skuFilter = getUninstallSkuFilter();
         String reqType = "blocks_uninstall";
         
         // Determine the Sku's with data that is required.
         HashSet<String> skuHashSet;
         if (fullOrImmediate == REQUIRED_BY_IMMEDIATE)
            {
            skuHashSet = depData.getImmediateSkuRequirements(platform,
                  spsSku, skuFilter, reqType);
            }
         else
            {
            skuHashSet = depData.getFullSkuRequirements(platform, spsSku,
                  skuFilter, reqType);
            }
         
         // Need to convert skus to product IDs which is the format Products uses.
         for (String requiredSku : skuHashSet)
            {
            String immediateProductId = getProductIdFromSpsSku(requiredSku);
            if (immediateProductId != null)
               {
               productIdSet.add(immediateProductId);
               }
            }
         }
      return productIdSet;
      }

   private SkuFilterIface uninstallSkuFilter = null;

   /**
    * Created lazily once and reused, so its cache lives as long as the panel. The cache is not
    * cleared when the product list reloads.
    */
   private SkuFilterIface getUninstallSkuFilter()
      {
      if (uninstallSkuFilter == null)
         {
         uninstallSkuFilter = new SkuFilterIface()
            {
            private SkuFilterIface stdLangSkuFilter = OrderData.getStandardLanguagesSkuFilter();
            private HashMap<String, String> cache = new HashMap<String, String>();
            
            public String getFilteredSku(String sku, OrderData order, String platform)
               {
               return getFilteredSku(Globals.g_deploymentData.getSpsSku(sku), order, platform);
               }

            public String getFilteredSku(SpsSkuData spsSkuData, OrderData order, String platform)
               {
               String filteredSku = null;
               
               if (spsSkuData != null)
                  {
                  // Results are cached per SKU and platform, null results included, because
                  // dependency walks ask for the same SKU many times.
                  String key = spsSkuData.getSpsSku() + "::" + platform;
                  if (cache.containsKey(key))
                     {
                     filteredSku = cache.get(key);
                     }
                  else
                     {
                     filteredSku = stdLangSkuFilter.getFilteredSku(spsSkuData, order, platform);
                     // If the standard-language SKU is not installed here, an installed sibling
                     // version of the same product code is used instead.
                     if (filteredSku != null && 
                           getProductIdFromSpsSku(filteredSku) == null)
                        {
                        //Try earlier versions
                        filteredSku = getInstalledUpgrade(filteredSku, stdLangSkuFilter, platform);
                        }
                     cache.put(key, filteredSku);
                     }
                  }
               return filteredSku;
               }
            };
         }
      return uninstallSkuFilter;
      }
   
   /**
    * Returns the first row id whose product has this exact SKU. Regular rows are searched before
    * foundation SKUs, and null means not installed.
    */
   private String getProductIdFromSpsSku(String spsSku)
      {
      String productId = null;
      if (spsSku != null)
         {
         for (int i = 0; i < 2 && productId == null; i++)
            {
            HashMap<String, ProductUninstallData> lookupHash;
            if (i == 0)
               {
               lookupHash = m_products;
               }
            else
               {
               lookupHash = m_MVAProducts;
               }
            
            Iterator<String> prodIdIt = lookupHash.keySet().iterator();
            while (prodIdIt.hasNext() && productId == null)
               {
               productId = prodIdIt.next();
               if (!spsSku.equals((lookupHash.get(productId)).getProductData().getSpsSku()))
                  {
                  productId = null;
                  }
               }
            }
         }
      return productId;
      }
   
   /**
    * Among other SKUs of the same product code on this platform, picks the installed one closest
    * to the original's port date. It prefers the newest one at or before the original, and
    * otherwise the oldest one after it. Example with original 100: candidates 80, 95 and 120 give
    * 95. Candidates 120 and 110 give 110.
    */
   private String getInstalledUpgrade(String spsSku, SkuFilterIface filter, 
         String platform)
      {
      SpsSkuData bestUpgradeSku = null;
      long bestPortDate = 0;
      
      DeploymentData depData = Globals.g_deploymentData;
      OrderData[] orders = depData.getOrders();
      SpsSkuData spsSkuData = depData.getSpsSku(spsSku);
      
      if (spsSkuData != null)
         {
         long origPortDate = spsSkuData.getLastPortDateAsLong();
         SpsSkuData[] possibleUpgradeSpsSkuDatas = depData.getSpsSkusByProdCode(spsSkuData.getProdCode(), platform, true);
         
         for (SpsSkuData possibleUpgradeSpsSkuData : possibleUpgradeSpsSkuDatas)
            {
            if (!spsSku.equals(possibleUpgradeSpsSkuData.getSpsSku()))
               {
               long possPortDate = possibleUpgradeSpsSkuData.getLastPortDateAsLong();
               
               //Determine scenario 1-3.  Need to take an inner position if
               //there is an installed sku in multiple orders.
               int scenario = 0;
               if (bestUpgradeSku == null)
                  {
                  //This is the 1st possible sku
                  scenario = 1;
                  }
               else if (bestPortDate < possPortDate && 
                     possPortDate <= origPortDate)
                  {
                  //This sku is newer than the best one, and earlier or same as the original
                  scenario = 2;
                  }
               else if (origPortDate <= possPortDate &&
                     (bestPortDate < origPortDate || 
                           possPortDate < bestPortDate))
                  {
                  //The possible sku is the same or newer than the original, and either
                  //the best one so far is older than the original or the possible sku
                  //is closer to the original than the best one.
                  scenario = 3;
                  }
               
               // A candidate replaces the current best only if some order contains it and the
               // filter accepts it for that order.
               if (scenario > 0)
                  {
                  OrderData order = null;
                  for (int i=0; i<orders.length && order == null; i++)
                     {
                     if (orders[i].getSpsSku(possibleUpgradeSpsSkuData.getSpsSku()) != null)
                        order = orders[i];
                     }
                  if (order != null && 
                        filter.getFilteredSku(possibleUpgradeSpsSkuData, order, platform) != null)
                     {
                     bestUpgradeSku = possibleUpgradeSpsSkuData;
                     bestPortDate = possPortDate;
                     }
                  }
               }
            }
         }
      String returnSku = null;
      if (bestUpgradeSku != null)
         returnSku = bestUpgradeSku.getSpsSku();
      return returnSku;
      }
   
   /**
    * Listeners for Select All / Clear All
    */
   class SelectClearActionListener implements ActionListener
      {
      public void actionPerformed(ActionEvent e)
         {
         if (e.getSource() == m_selectAllButton)
            m_prodListModel.selectAll(true);
         else if (e.getSource() == m_clearAllButton)
            m_prodListModel.selectAll(false);
         }
      }

   /**
    * A custom class which allows for a distinct renderer for cells in the
    * product list column.
    */
   private class ProductCellRenderer extends JCheckBox implements TableCellRenderer
   {
   public ProductCellRenderer()
      {
      }

   /*
    * (non-Javadoc)
    * 
    * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
    *      java.lang.Object, boolean, boolean, int, int)
    */
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
      if (value == null)
         {
         setText("");
         setSelected(false);
         setEnabled(false);
         }
      else
         {
         if (isSelected)
            {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
            }
         else
            {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            }
         if ((value instanceof Boolean))
            {
            String id = m_productIds.get(row);
            ProductUninstallData prodData = m_products.get(id);

            setText(prodData.getName());
            setSelected(prodData.getInstall());
            setEnabled(prodData.getSelectable());
            }
         }

      return this;
      }
   }

   /**
    * An editing component to use in the product list. Uses a checkbox to
    * represent product selection.
    */
   private class ProductCellEditor extends DefaultCellEditor
      {
      private JCheckBox m_checkBox;

      public ProductCellEditor(JCheckBox checkBox)
         {
         super(checkBox);
         m_checkBox = checkBox;
         }

      public Component getTableCellEditorComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   int row,
                                                   int column)
         {
         if (value == null)
            {
            m_checkBox.setText("");
            m_checkBox.setSelected(false);
            m_checkBox.setEnabled(false);
            }
         else
            {
            if (isSelected)
               {
               m_checkBox.setForeground(table.getSelectionForeground());
               m_checkBox.setBackground(table.getSelectionBackground());
               }
            else
               {
               m_checkBox.setForeground(table.getForeground());
               m_checkBox.setBackground(table.getBackground());
               }
            if ((value instanceof Boolean))
               {
               String id = m_productIds.get(row);
               ProductUninstallData prodData = m_products.get(id);

               m_checkBox.setText(prodData.getName());
               m_checkBox.setSelected(prodData.getInstall());
               m_checkBox.setEnabled(prodData.getSelectable());
               }
            }

         return m_checkBox;
         }
      }

   class ProductUninstallData
      {
      private final ProductData baseProduct;
      private final Map<String, ProductData> langProducts;
      private boolean m_install = false;
      private boolean m_selectable = false;

      /**
       * A non-selectable product is always marked for uninstall, and setInstall cannot change
       * that.
       */
      public ProductUninstallData(ProductData prodData, boolean selectable)
         {
         baseProduct = prodData;
         langProducts = new HashMap<String, ProductData>();
         m_selectable = selectable;
         if (!m_selectable)
            m_install = true;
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
      
      public ProductData getProductData(String lang)
         {
         return langProducts.get(lang);
         }
      
      public void putProductData(String lang, ProductData productData)
         {
         // A copy is stored so that setting type 3 does not alter the caller's deployment object.
         ProductData copy = new ProductData(productData);
         copy.setType(3);
         langProducts.put(lang, copy);
         }

      public String getName()
         {
         return baseProduct.getProdName();
         }

      public void setInstall(boolean install)
         {
         if (m_selectable)
            m_install = install;
         }

      public void setSelectable(boolean selectable)
         {
         m_selectable = selectable;
         if (!m_selectable)
            m_install = true;
         }
      }

   /**
    * Assign renderers and editors to column "products"
    */
   private void installRenderers()
      {
      // column product
      m_prodList.getColumnModel().getColumn(0).setCellRenderer(new ProductCellRenderer());
      m_prodList.getColumnModel().getColumn(0).setCellEditor(new ProductCellEditor(new JCheckBox()));
      }

   /**
    * Model for the table used t display the product list.
    */
   class ProductTableModel extends AbstractTableModel
      {
      public static final int PRODUCT_COLUMN = 0;

      public ProductTableModel()
         {
         }

      public int getColumnCount()
         {
         // column index 0 is for product list column
         return 1;
         }

      /**
       * This method returns the name to give to the column at
       * <code>columnIndex</code>.
       * 
       * @return a string containing the default name of <code>column</code>
       */
      public String getColumnName(int index)
         {
         return null;
         }

      /***********************************************************************
       * Returns the most specific superclass for all cell values in the column.
       * This is used by the <code>JTable</code> to set up a default renderer
       * and editor for the column.
       * 
       * @param columnIndex
       *           the index of the column
       * @return the common ancestor class of the object values in the model.
       * @see javax.swing.JTable#setDefaultRenderer(Class, TableCellRenderer)
       * @see javax.swing.JTable#setDefaultEditor(Class, TableCellEditor)
       **********************************************************************/
      public Class getColumnClass(int index)
         {
         return Boolean.class;
         }

      public int getRowCount()
         {
         // Row count follows m_products, so m_productIds must hold exactly the same keys or
         // getValueAt would go out of range.
         return m_products.size();
         }

      public boolean isCellEditable(int rowIndex, int columnIndex)
         {
         return true;
         }

      public Object getValueAt(int rowIndex, int columnIndex)
         {
         String id = m_productIds.get(rowIndex);
         boolean selected = false;
         if (id != null)
            {
            ProductUninstallData prodData = m_products.get(id);
            selected = prodData.getInstall();
            }
         return selected;
         }

      public void setValueAt(Object value, int rowIndex, int columnIndex)
         {
         String id = m_productIds.get(rowIndex);
         if (id != null && (value instanceof Boolean))
            {
            ProductUninstallData prodData = m_products.get(id);
            prodData.setInstall((Boolean) value);
            fireTableCellUpdated(rowIndex, columnIndex);
            }
         }

      /**
       * Example: on a "wx6" host, a "wx6" product gets "(64-bit)" and any other platform gets
       * "(32-bit)". On other hosts the suffix is empty.
       */
      private String getBitSuffix(String host)
         {
         // On 64-bit Windows and Linux hosts, tag products as 64-bit when their
         // platform matches the host and as 32-bit otherwise.
         if ((Utils.getOS_Suffix().equals("wx6") || Utils.getOS_Suffix().equals("lax")) && (Utils.getOS_Suffix()).equals(host))
            return "(64-bit)";
         else if ((Utils.getOS_Suffix().equals("wx6") || Utils.getOS_Suffix().equals("lax")))
            return "(32-bit)";
         return "";
         }

      /**
       * Loads the installed products of a platform.
       */
      private void loadByPlatform(String platform)
         {
         boolean bMVAFound = false;
         registryAccess.open();

         // Optional include/exclude lists under deploywiz/uninstall adjust the "older versions"
         // subset. Each holds one product code per line.
         String includeFilePath = Utils.joinPath(new File(Globals.g_deploymentData.getProductDataDir(Globals.g_order, "deploywiz", true, false)).getAbsolutePath(),
                 "uninstall", "include.txt");
         String excludeFilePath = Utils.joinPath(new File(Globals.g_deploymentData.getProductDataDir(Globals.g_order, "deploywiz", true, false)).getAbsolutePath(),
                 "uninstall", "exclude.txt");

         String[] installedProductCodes = registryAccess.getInstallCodes(platform);

         String order = "";
         String displayName = "";
         String sasinstallKey = "";
         String spsSku = "";
         String installSequence = "0";
         
         ProductUninstallData prodUninstData = null;
         ProductData prodData = null;

         loadExternalList(includeFilePath, m_includeProducts);

         loadExternalList(excludeFilePath, m_excludeProducts);

         for (String productCode : installedProductCodes)
            {
            if (!"javaruntime".equalsIgnoreCase(productCode))
               {
               String[] productVersions = registryAccess.getInstallVersions(productCode, platform);

               for (String productVersion : productVersions)
                  {
                  //Treat the "Uninstall Older Versions" menau item specially
                  if (m_subsetsComboBox.getSelectedIndex() == SUBSET_OLDER)
                     {
                     // productVersions is non-empty inside this loop, which newestVersion
                     // requires. The newest version is hidden unless the include list names its
                     // code. Excluded codes are always hidden in this subset.
                     String newestVersion = newestVersion(productCode, platform, productVersions);
                     if ((newestVersion.equals(productVersion) &&
                           !m_includeProducts.contains(productCode)) ||
                           m_excludeProducts.contains(productCode))
                        {
                        //We don't want this product
                        continue;
                        }
                     }
                  
                  displayName = registryAccess.getInstallDisplayName(productCode, productVersion, platform);
                  if (displayName == null || displayName.equals(""))
                     displayName = productCode;
                  displayName += " " + productVersion;
                  order = registryAccess.getInstallOrderNum(productCode, productVersion, platform);
                  // skip those without any order num
                  if (order != null && !order.equals(""))
                     {
                     //Add this to uninstall chain if the product has a unique view key. 
                     if (registryAccess.getInstallViews(productCode, productVersion, platform).length > 1)
                        {
                        Logging.log.warning("Product=" + productCode + " version=" + productVersion + " platform=" + platform + " is shared by another SAS install. This product will not be available to select for uninstall.");
                        m_multipleViews = true;
                        }
                     else
                        {
                        // verify uninstall metadata exists
                        String uninstallLoc = null;
                        boolean uninstallLocFound = false;
                        // lookup for each maintenance version
                        String[] maintVersions = registryAccess.getMaintVersions(productCode, productVersion, platform);

                        // if maintenance versions exist
                        if (maintVersions.length > 0)
                           {
                           // for maintenance versions find at least one uninstall metadata
                           for (String maintVersion : maintVersions)
                              {
                              // for maintenance locales for a given
                              // maintenance version
                              String[] languages = registryAccess.getMaintLanguages(productCode, productVersion, maintVersion, platform);

                              // so it's not internationalized
                              // it doesn't have main*_language keys
                              // for custom maintenance versions that
                              // aren't internationalized so we need to check
                              // for this
                              if (languages.length == 0)
                                 {
                                 uninstallLoc = registryAccess.getMaintUninstallLoc(productCode, productVersion, platform, maintVersion);

                                 if (uninstallLoc != null && !uninstallLoc.equals(""))
                                    {
                                    // if uninstall metadata is available
                                    File uninstallFile = new File(uninstallLoc);
                                    if (uninstallFile.exists())
                                       {
                                       // terminate the looking loop because
                                       // of uninstall metadata has been found
                                       uninstallLocFound = true;
                                       break;
                                       }
                                    }
                                 } // end of lang length==0
                              else
                                 {
                                 for (String language : languages)
                                    {
                                    uninstallLoc = registryAccess.getMaintUninstallLoc(productCode, productVersion, platform, maintVersion, language);

                                    if (uninstallLoc != null && !uninstallLoc.equals(""))
                                       {
                                       // if uninstall metadata is available
                                       File uninstallFile = new File(uninstallLoc);
                                       if (uninstallFile.exists())
                                          {
                                          // terminate the looking loop because
                                          // of uninstall metadata has been
                                          // found
                                          uninstallLocFound = true;
                                          break;
                                          }
                                       }
                                    }
                                 }
                              // the looking loop stops either when it finds at
                              // least one uninstall metadata or when it
                              // searched all the maintenance versions of the
                              // product
                              if (uninstallLocFound)
                                 break;
                              } // end of for maintVersions
                           }

                        // if at least one uninstall metadata found
                        if (uninstallLocFound)
                           {
                           // product data from deployment tree
                           ProductData[] products = Globals.g_deploymentData.getProductArrayByRegPlat(order, productCode, platform, true);
                           ProductData deploymentData = null;
                           SpsSkuData skuData = null;

                           // find the sps sku from the base locale
                           for (ProductData product : products)
                              {
                              skuData = Globals.g_deploymentData.getSpsSku(product.getSpsSku());

                              if(skuData != null)
                                 {
                                 if (skuData.isStandardLanguage())
                                    {
                                    deploymentData = product;
                                    break;
                                    }
                                 }
                              else
                                 Logging.log.warning("Uninstall: Cannot obtain sku data to determine sequence, sequence is set to 0 for product=" + productCode + " version=" + productVersion + " platform=" + platform);
                              }

                           if (deploymentData == null)
                              {
                              Logging.log.warning("Uninstall: Could not load deployment data for order=" + order + " product=" + productCode + " platform=" + platform);
                              continue;
                              }

                           spsSku = deploymentData.getSpsSku();

                           if (!"prt".equals(skuData.getPlatform())) // not PRT/*
                              {
                              // Display the platform information in case of
                              // platform is indb.
                              if (skuData.getIndb())
                                 displayName += " (" + bundle.getString("Common.Platform" + platform.toUpperCase() + ".txt") + ")";
                              else if ((Utils.getOS_Suffix().equals("wx6") || Utils.getOS_Suffix().equals("lax")))
                                 {
                                 if (platform != null && (platform.equals("wx6") || platform.equals("lax")))
                                    displayName += " (" + bundle.getString("PanelExecute.64BitTag.txt") + ")";
                                 else if (platform != null && (platform.equals("win") || platform.equals("lnx")))
                                    displayName += " (" + bundle.getString("PanelExecute.32BitTag.txt") + ")";
                                 }
                              }
                           else //platform == PRT
                              {
                              // PRT products can be reported on more than one host, so a SKU
                              // already listed is skipped.
                              if (m_productIds.contains(spsSku))
                                 {
                                 // Case where same product has been shown
                                 Logging.log.info("Not adding duplicate sku " + spsSku.toString() + " to uninstall chain.");
                                 continue;
                                 }
                              else
                                 {
                                 displayName += " " + getBitSuffix(platform);
                                 }
                              }

                           // put product data in product map
                           installSequence = skuData.getSequenceNum().trim();
                           prodData = new ProductData(productCode, spsSku, platform, "", productVersion, "0", "", "", displayName, 3, 0, 0, false, "", "", "", "", "", false, false, false, false, false, "", "", Long.valueOf(installSequence).longValue());
                           prodData.setOrder(order);

                           prodUninstData = new ProductUninstallData(prodData, true);
                           for (ProductData product : products)
                              {
                              product.setOrder(order);
                              prodUninstData.putProductData(getLanguage(product), product);
                              }

                           // Foundation products are kept as MVA products and shown
                           // through a single sasinstall entry per platform
                           if (deploymentData.isFoundation() && m_subsetsComboBox.getSelectedIndex() != SUBSET_OLDER)
                              {
                              m_MVAProducts.put(spsSku, prodUninstData);
                              m_MVAProductIds.add(spsSku);

                              // Unique identifier is a combination of platform + sasinstall
                              if (!bMVAFound && ("base".equalsIgnoreCase(productCode)))
                                 {
                                 bMVAFound = true;
                                 displayName = "SAS Foundation " + productVersion + " " + getBitSuffix(platform);
                                 prodData = new ProductData("sasinstall", "", platform, "", productVersion, "", "", "", displayName, 3, 0, 0, false, "", "", "", "", "", false, false, false, false, false, "", "", Long.valueOf("0").longValue());
                                    prodData.setOrder(order);

                                 sasinstallKey = platform + "_" + "sasinstall";
                                 prodUninstData = new ProductUninstallData(prodData, true);
                                 m_products.put(sasinstallKey, prodUninstData);
                                 m_productIds.add(sasinstallKey);
                                 } 

                              }
                           else
                              {
                              m_products.put(spsSku, prodUninstData);
                              m_productIds.add(spsSku);
                              }

                           } // end of uninstaller metadata found
                        else
                           {
                           // uninstall metadata is not found.
                           Logging.log.warning("Uninstall: Uninstall metadata not found for product=" + productCode + " version=" + productVersion + " platform=" + platform + ", This product will not be available to select for uninstall");
                           }
                        }
                     }
                  else
                     {
                     // order number not found.
                     Logging.log.warning("Order data is " + order + " for product=" + productCode + " version=" + productVersion + " platform=" + platform + ", This product will not be available to select for uninstall");
                     }
                  } // end of for product version
               }// end of not javaruntime
            } // end for product codes

         registryAccess.close();
         }

      /**
       * Blank lines and lines starting with "#" are ignored, and entries are trimmed. A missing
       * file leaves the list unchanged.
       */
      private void loadExternalList(String path, ArrayList<String> productMap)
         {
         BufferedReader br = null;
         try
            {
            File file = new File(path);
            if (file.isFile() == false)
               {
               Logging.log.info(path + " file not found.");
               return;
               }
            
            br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null)
               {
               if (!line.startsWith("#") && !line.trim().isEmpty())
                  {
                  productMap.add(line.trim());
                  }
               }
            }
        catch (IOException e)
           {
           Logging.log.severe("Unable to read file " + path + ": " + e.getMessage());
           }
         finally
            {
            if(br != null)
               {
               try
                  {
                  br.close();
                  }
               catch (IOException ex)
                  {
                   Logging.log.warning("Unable to close file " + path + ": " +  ex.getMessage());
                  }
               }
            }
         }
      
      /**
       * Folds over the versions with Utils.isNewerVersion, using each version's last port date
       * from the registry. The first version is the starting candidate.
       */
      private String newestVersion (String code, String host, String [] versions)
         {
         //Assumes that versions.length >= 1

         String newestVersion = versions[0];
         String newestLastPortDate = registryAccess.getInstallLastPortDate(
                 code, newestVersion, host);
         for (int i=1; i<versions.length; i++)
            {
            String nextVersion = versions[i];
            String nextLastPortDate = registryAccess.getInstallLastPortDate(
                    code, nextVersion, host);
            
            if (Utils.isNewerVersion(nextVersion, nextLastPortDate,
                    newestVersion, newestLastPortDate))
               {
               newestVersion = nextVersion;
               newestLastPortDate = nextLastPortDate;
               }
            }
         
         return newestVersion;
         }
      
      private String getLanguage(ProductData product)
         {
         SpsSkuData sku = Globals.g_deploymentData.getSpsSku(product.getSpsSku());
         return sku.getLanguage();
         }

      /**
       * Rebuilds every table from the registry, then sorts, selects all and refreshes the view.
       * All collections and the multiple-view flag are cleared first, because loads can repeat
       * when the subset changes.
       */
      public void load()
         {
         m_products.clear();
         m_productIds.clear();
         m_MVAProductIds.clear();
         m_MVAProducts.clear();
         m_includeProducts.clear();
         m_excludeProducts.clear();
         m_multipleViews = false;

         registryAccess.open();
         String[] hosts = registryAccess.getInstallHosts();
         registryAccess.close();
         // With no hosts the table and buttons are not refreshed, so the previous widget state
         // stays visible.
         if (hosts == null || hosts.length == 0) // host keys are not set in the
            // deployment registry
            Logging.log.severe("Hosts cannot be loaded from deployment registry.");
         else
            {
            // load products by platform
            for (int h = 0; h < hosts.length; h++)
               {
               Logging.log.info("Loading uninstall data for host " + hosts[h]);
               loadByPlatform(hosts[h]);
               }

            // Check the sas shared components for consumers to see which ones are available to uninstall.
            if (Utils.getOS() == Utils.OS_WINDOWS)
               checkSASSharedComponentDependencies();

            // sort products by names
            String tempProdId = null;
            // Bubble sort of row ids by display name, case-sensitive via String.compareTo.
            // Quadratic, but the number of products is small.
            for (int i = m_productIds.size() - 1; i > 0; i--)
               for (int j = 0; j < i; j++)
                  if (m_products.get(m_productIds.get(j)).getName().compareTo(m_products.get(m_productIds.get(j + 1)).getName()) > 0)
                     {
                     tempProdId = m_productIds.get(j);
                     m_productIds.set(j, m_productIds.get(j + 1));
                     m_productIds.set(j + 1, tempProdId);
                     }
            
            // select all products for uninstalling
            for (int i = 0; i < m_productIds.size(); i++)
               {
               String id = m_productIds.get(i);
               ProductUninstallData prodUninstData = m_products.get(id);
               if (prodUninstData != null)
                  prodUninstData.setInstall(true);
               }

            fireTableDataChanged();
            
            // A structure change rebuilds the columns and drops the custom renderer and editor, so
            // they are installed again.
            fireTableStructureChanged();

            installRenderers();
            m_selectAllButton.setEnabled(m_products.size() > 0);
            m_clearAllButton.setEnabled(m_products.size() > 0);
            m_warningImage.setVisible(m_products.size() == 0);
            m_warningMessage.setVisible(m_products.size() == 0);
            if (Globals.g_wizard != null)
               {
               JButton nextButton = Globals.g_wizard.getNextButton();
               if (nextButton != null)
                  {
                  //If there are no products selected, disable the next button
                  if (m_productIds.isEmpty())
                     nextButton.setEnabled(false);
                  else
                     nextButton.setEnabled(true);
                  }
               }
            }
         }

      /**
       * Non-selectable rows are skipped. They stay checked because setInstall ignores them anyway.
       */
      public void selectAll(boolean value)
         {
         String id = null;
         ProductUninstallData prodData = null;
         for (int i = 0; i < m_productIds.size(); i++)
            {
            id = m_productIds.get(i);
            prodData = m_products.get(id);
            if (prodData != null && prodData.getSelectable())
               prodData.setInstall(value);
            }
         fireTableDataChanged();
         fireTableStructureChanged();

         installRenderers();
         }

      public void clear()
         {
         m_products.clear();
         m_productIds.clear();
         fireTableDataChanged();
         }
      }

   private JPanel m_panel = new JPanel(new GridBagLayout());

   // sub-sets of products to install
   private JLabel m_subsetsLabel = null;

   private JComboBox<String> m_subsetsComboBox = null;
   // info message
   private JTextArea m_info = null;
   // list of products
   private JTable m_prodList = null;
   // the scroll-pane which includes the list of products for installing
   private JScrollPane m_listScrollPane = null;
   // model for the table used t display the product list
   private ProductTableModel m_prodListModel = null;
   // select all / clear all for all the products
   private ActionListener m_prodActionListener = null;
   private JPanel m_buttonPanel = new JPanel(new GridBagLayout());
   private JButton m_selectAllButton = null;
   private JButton m_clearAllButton = null;
   // warning message
   private JLabel m_warningImage = null;
   private JTextArea m_warningMessage = null;

   private boolean m_panelLoaded = false;
   private boolean m_sharedConsumersExist = false;
   private boolean m_multipleViews = false;

   private ArrayList<String> m_productIds = new ArrayList<String>();
   
   private ArrayList<String> m_MVAProductIds = new ArrayList<String>();

   private HashMap<String, ProductUninstallData> m_products = new HashMap<String, ProductUninstallData>();

   private HashMap<String, ProductUninstallData> m_MVAProducts = new HashMap<String, ProductUninstallData>();

   private ArrayList<String> m_includeProducts = new ArrayList<String>();
   
   private ArrayList<String> m_excludeProducts = new ArrayList<String>();

   /**
    * Index of the "older products" entry. It depends on the order of the addItem calls in
    * initialize.
    */
   private final int SUBSET_OLDER = 1;
   
   private static int REQUIRED_BY_IMMEDIATE = 0;
   private static int REQUIRED_BY_FULL = 1;

   private boolean confirmPrompt(String message)
   {
      boolean valid = true;

      int result = CustMsgBox.showConfirmDialog(Globals.g_wizard.getFrame(), message, Globals.g_wizard.getWizardTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, 0);
      if (result == JOptionPane.NO_OPTION)
      {
         valid = false;
      }
      return valid;
   }
   }
