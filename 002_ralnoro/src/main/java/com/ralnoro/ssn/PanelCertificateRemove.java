package com.ralnoro.ssn;

import com.ralnoro.ssn.ssl.CertFileBrowseButton;
import com.ralnoro.swing.visuals.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * This wizard panel asks for a single certificate file to remove. The file must sit directly in
 * the certframe cacerts directory and must not be one of the four reserved store names.
 */
public class PanelCertificateRemove implements WizardPanelIface, WizardCallbackIface
{
   public static final String BUNDLE_KEY_HEADER = "PanelCertificateRemove.Header.txt";
   public static final String BUNDLE_KEY_HEADER_DESC = "PanelCertificateRemove.HeaderDesc.txt";
   public static final String BUNDLE_KEY_INFO = "PanelCertificateRemove.Info.txt";
   public static final String BUNDLE_KEY_CERT_LOC_LABEL = "PanelCertificateRemove.CertLocLabel.txt";
   public static final String BUNDLE_KEY_FIELD_NAME = "PanelCertificateRemove.FieldName.txt";
   public static final String BUNDLE_KEY_INVALID_SELECTION_FILE_DOES_NOT_EXIT = "PanelCertificateRemove.InvalidSelection.FileDoesNotExist.txt";
   public static final String BUNDLE_KEY_INVALID_SELECTION_DIRECTORY_SELECTED = "PanelCertificateRemove.InvalidSelection.DirectorySelected.txt";
   public static final String BUNDLE_KEY_INVALID_SELECTION_INVALID_DIRECTORY_SELECTED = "PanelCertificateRemove.InvalidSelection.InvalidDirectorySelected.txt";  
   public static final String BUNDLE_KEY_INVALID_SELECTION_REMOVE_CERTIFICATE_NOT_ALLOWED = "PanelCertificateRemove.InvalidSelection.RemoveCertificateNotAllowed.txt";
   public static final String BUNDLE_KEY_FILE_LOAD_FAILED = "PanelCertificateRemove.FileLoadFailed.txt";
   
   private SSNResource bundle = new SSNResource(PanelSDMStart.class);
   private JPanel m_panel = new JPanel(new GridBagLayout());
   private JLabel m_warningImage = null;
   private JTextArea m_certRemoveInfo = null;
   private JLabel m_certRemoveLabel = null;
   private KitTextField m_certsDirCtrl = null;
   private CertFileBrowseButton m_browseButton = null;
   private boolean m_panelLoaded = false;
   private String m_certFrameCertsDirStr = null;
   private String m_sasHomeDirStr = null;
   
   /**
    * The widgets are built before layout because layoutWidgets adds the instances created by
    * initialize.
    */
   public PanelCertificateRemove()
   {
      Logging.log.fine("PanelCertificateRemove(): BEGIN");

      initialize();
      layoutWidgets();
      Logging.log.fine("PanelCertificateRemove(): END");
   }

    /**
     * This method initializes this object instance's widgets.
     */
   private void initialize()
   {
      String mtxt = null;
      String certFrameCertsDirStr = null;
      
      m_warningImage = new JLabel();
      m_warningImage.setIcon(bundle.getImageIcon("Common.info_small.image"));
      m_certRemoveInfo = new JTextArea(bundle.getString(PanelCertificateRemove.BUNDLE_KEY_INFO));
      m_certRemoveInfo.setEditable(false);
      m_certRemoveInfo.setFocusable(false);
      m_certRemoveInfo.setLineWrap(true);
      m_certRemoveInfo.setWrapStyleWord(true);
      m_certRemoveInfo.setOpaque(false);
      m_certsDirCtrl = new KitTextField();
      mtxt = bundle.getString(PanelCertificateRemove.BUNDLE_KEY_CERT_LOC_LABEL);
      m_certRemoveLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
      m_certRemoveLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
      m_certRemoveLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
      m_certRemoveLabel.setLabelFor(m_certsDirCtrl);

      RegistryAccess registryAccess = null;
      try
      {
         // Get the certframe certs dir from the deployment.registry
         RegistryData.setRegistry(Globals.g_cmtSASHome);
         registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
         if (registryAccess != null && registryAccess.open())
         {
            ProductData prodData = Globals.g_deploymentData.getProduct(Globals.g_order, "certframe", true);
            //We need to find the latest version from the products on the registry
            String versions[] = registryAccess.getInstallVersions("certframe");
            String latestRegistryVersion = null;
            // The versions are sorted by their dot-separated numeric parts, and the last element is
            // taken as the latest. With no versions, null is passed on as the version.
            if(versions != null && versions.length > 0) {
               // The list from Arrays.asList is backed by the array, so sorting it also reorders
               // versions.
               List<String> al = Arrays.asList(versions);
               Collections.sort(al, new Comparator<String>()
               {
                  public int compare(String a, String b)
                  {
                     return compareVersions(a, b);
                  }
               });
               latestRegistryVersion = al.get(al.size()-1);
            }
            certFrameCertsDirStr = registryAccess.getInstallLoc("certframe", latestRegistryVersion, prodData.getPlatform());
            Logging.log.fine("PanelCertificateRemove.initialize(): certframe install loc = " + certFrameCertsDirStr);
            if (certFrameCertsDirStr == null)
            {
               Logging.log.severe("PanelCertificateRemove.initialize(): certframe install loc not found");
               // This throw lands in the catch below, which leaves m_certFrameCertsDirStr null and
               // selects the fallback text further down.
               throw new Exception("certframe install loc not found");
            }
         }

         // Now append cacerts to the install loc
         certFrameCertsDirStr = Utils.joinPath(certFrameCertsDirStr, "cacerts");

         // Collapse leading ../ and ./ segments that follow the root slash
         certFrameCertsDirStr = certFrameCertsDirStr.replaceAll(Pattern.compile("^/(\\.\\.?/)+").toString(), "/");
         m_certFrameCertsDirStr = certFrameCertsDirStr;
         Logging.log.fine("PanelCertificateRemove.initialize(): certs dir = " + m_certFrameCertsDirStr);
      }
      catch (Exception e)
      {
         Logging.logStackTrace(e);
         if (registryAccess != null)
         {
             registryAccess.close();
             registryAccess = null;
         }
      }
      finally
      {
         if (registryAccess != null)
         {
            registryAccess.close();
         }
      }

      // The certs dir is known here, so the field starts with it and the browse button opens
      // there.
      if (  m_certFrameCertsDirStr != null )
      {
         m_certsDirCtrl.setText(m_certFrameCertsDirStr);
         m_certsDirCtrl.setEditable(true);
         m_certsDirCtrl.setFocusable(false);
      }
      else
      {
         m_certsDirCtrl.setText(m_sasHomeDirStr);   // fall back case
      }
      
      // The browse button is rooted at the certs dir, which may be null when the registry lookup
      // failed.
      mtxt = bundle.getString("Common.Browse1.txt");
      m_browseButton = new CertFileBrowseButton(Util.getLabelWithoutMnemonic(mtxt), m_certFrameCertsDirStr, m_certsDirCtrl);
      m_browseButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
      m_browseButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
      m_browseButton.setCallbackPanel(this);
   }

   /**
    * This method returns this object instance's JPanel.
    *
    * @return m_panel JPanel
    */
   public JPanel getPanel()
   {
      return m_panel;
   }

   /**
    * This method returns the header text to be displayed
    *
    * @return Instance-specific header text to be displayed
    */
   public String getHeader()
   {
      return bundle.getString(PanelCertificateRemove.BUNDLE_KEY_HEADER);

   }

   /**
    * This method returns the header description text to be displayed.
    *
    * @return panel header description text
    */
   public String getHeaderDesc()
   {
      return bundle.getString(PanelCertificateRemove.BUNDLE_KEY_HEADER_DESC);
   }

   /**
    * This method validates the information contained on this panel.
    * If the information is invalid, a dialog will display a related message to the user.
    *
    * @return <code>true</code> if information is properly completed, <code>false</code> otherwise
    */
   public boolean validateData()
   {
      boolean validCertFileBoolean = true;
      String errMsg = null;

      // Trailing slashes are trimmed and written back into the field, so the response file, the
      // install property and the checks below all see the same text.
      String chosenCertFileStr = Utils.trimTrailingSlashes(m_certsDirCtrl.getText());
      m_certsDirCtrl.setText(chosenCertFileStr);
      File chosenCertFile = new File(chosenCertFileStr);

      // The checks run in order: the path must exist, must not be a directory, and must be a
      // regular file. In quiet mode each failure is logged against CERTIFICATE_TO_REMOVE;
      // otherwise it sets the dialog text.
      if (!chosenCertFile.exists())
      {
         validCertFileBoolean = false;
         if (Globals.g_quietMode)
         {
            // Log the missing certificate file
            Wizard.logResponseMissing(getHeader(), "CERTIFICATE_TO_REMOVE");
         }
         else
         {
            errMsg = bundle.getString(PanelCertificateRemove.BUNDLE_KEY_INVALID_SELECTION_FILE_DOES_NOT_EXIT);
         }
      }
      else if (chosenCertFile.isDirectory())
      {
         //The chosen certificate to remove must be a file and not a directory
         validCertFileBoolean = false;
         if (Globals.g_quietMode)
         {
            // Log the directory selection failure
            Wizard.logResponseInvalid(getHeader(), "CERTIFICATE_TO_REMOVE", chosenCertFileStr, bundle.getString(PanelCertificateRemove.BUNDLE_KEY_INVALID_SELECTION_DIRECTORY_SELECTED));
         }
         else
         {
            errMsg = bundle.getString(PanelCertificateRemove.BUNDLE_KEY_INVALID_SELECTION_DIRECTORY_SELECTED);
         }
      }
      else if (chosenCertFile.isFile())
      {         
         Logging.log.fine("PanelCertificateRemove.validateData(): validating chosen cert to remove");
         //The chosen certificate to remove must be in the certframe installdir under cacerts
         if (!validateDirectory(chosenCertFile))
         {
            validCertFileBoolean = false;
            if (Globals.g_quietMode)
            {
               // Log the invalid selection
               Wizard.logResponseInvalid(getHeader(), "CERTIFICATE_TO_REMOVE", chosenCertFileStr, bundle.messageString(PanelCertificateRemove.BUNDLE_KEY_INVALID_SELECTION_INVALID_DIRECTORY_SELECTED,
                                                                         m_certFrameCertsDirStr));
            }
            else
            {
               errMsg = bundle.messageString(PanelCertificateRemove.BUNDLE_KEY_INVALID_SELECTION_INVALID_DIRECTORY_SELECTED,
                                             m_certFrameCertsDirStr);
            }      
         }
         else
         {
            //Check if the certificate to be removed is in preset names that seem like legitimate certframe files, if 
            //so, do not go ahead with the removal
            StringBuffer strBuf1 = new StringBuffer("cacerts.pem");
            StringBuffer strBuf2 = new StringBuffer("cacerts.p12");
            StringBuffer strBuf3 = new StringBuffer("trustedcerts.pem");
            StringBuffer strBuf4 = new StringBuffer("trustedcerts.p12");

            // The name is compared case-insensitively, so "CACERTS.PEM" is refused just like
            // "cacerts.pem". Only the name is checked here because the directory was already
            // confirmed.
            String chosenCertFileStrLowerCase = chosenCertFile.getName().toLowerCase();
            if( chosenCertFileStrLowerCase.equals(new String(strBuf1).toLowerCase()) || 
                chosenCertFileStrLowerCase.equals(new String(strBuf2).toLowerCase()) || 
                chosenCertFileStrLowerCase.equals(new String(strBuf3).toLowerCase()) || 
                chosenCertFileStrLowerCase.equals(new String(strBuf4).toLowerCase())
              )
            {
               validCertFileBoolean = false;
               if (Globals.g_quietMode)
               {
                  // Log the invalid selection
                  Wizard.logResponseInvalid(getHeader(), "CERTIFICATE_TO_REMOVE", chosenCertFileStr, bundle.messageString(PanelCertificateRemove.BUNDLE_KEY_INVALID_SELECTION_REMOVE_CERTIFICATE_NOT_ALLOWED,
                                                      chosenCertFileStrLowerCase));
               }
               else
               {
                  errMsg = bundle.messageString(PanelCertificateRemove.BUNDLE_KEY_INVALID_SELECTION_REMOVE_CERTIFICATE_NOT_ALLOWED,
                                                chosenCertFileStrLowerCase);
               }       
            }
         } 
      }

      // Display error message if invalid
      if (!validCertFileBoolean)
      {
         if (!Globals.g_quietMode)
         {
            CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), errMsg,
                                         bundle.getString("Common.Warning.txt"),
                                         JOptionPane.WARNING_MESSAGE);
         }
      }
      
      // In quiet mode the accepted path is stored as certframe.remove.file here, since no
      // interactive step follows.
      if (validCertFileBoolean && Globals.g_quietMode)
      {
          updateTextArea();
      }
      
      // Focus returns to the path field whether or not validation passed.
      m_certsDirCtrl.requestFocus();
      return validCertFileBoolean;
   }

   /**
    * This method determines if this panel is to be displayed or not.
    * If the panel is to be skipped, the SDM Wizard Framework will automatically
    * call <code>getNextPanelID</code> and move to the next panel in the order.
    *
    * @return <code>true</code> if this panel should be displayed, <code>false</code> otherwise
    */
   public boolean displayPanel()
   {
      return true;
   }
   
   /**
    * This method returns the ID of the panel to be displayed next after this one.
    *
    * @return ID of the panel to be displayed next
    */
   public String getNextPanelID()
   {
      String panelID = null;

      panelID = "execute";

      return panelID;
   }

   /**
    * This method completes any further processing required before the panel is shown.
    * For instance, loading the panel with data retrieved from/set during previous panel displays.
    *
    * @param wizardFramework This is the top-level wizard instance.
    */
   public void preShowUpdates(Wizard wizardFramework)
   {
      // Response data is loaded only the first time the panel is shown, so returning to it keeps
      // whatever the user has typed since.
      if (!m_panelLoaded)
      {
         loadResponseData();
         if(m_certsDirCtrl.getText().length() == 0)
             m_certsDirCtrl.setText(m_sasHomeDirStr);
         m_panelLoaded = true;
      }
   }

   /**
    * This method sets whether or not this panel can be resized vertically.
    *
    * @return <code>true</code> if the panel can NOT be resized vertically, <code>false</code> otherwise
    */
   public boolean staticHeight()
   {
      return false;
   }

   /**
    * This method returns the the message to display to the user providing additional
    * clarification regarding the operation. This message is used when the user clicks the 
    * Cancel button to cancel the install.
    *
    * @return Message displayed to the user when the Cancel button is clicked
    */
   public String getCancelMsg()
   {
      return null;
   }

   /**
    * This method returns the component from this panel that is to have initial focus.
    *
    * @return Component that is to have initial focus
    */
   public JComponent initialFocus()
   {
      JComponent focus = null;

      focus = m_certsDirCtrl;

      return focus;
   }

   /**
    * This method changes the panel's widgets to reflect the values provided
    * by the associated responseData lines loaded from the response file,
    * then validates them.
    *
    * @return <code>true</code> if the response data was loaded and is valid, <code>false</code> otherwise
    */
   public boolean silentEvent()
   {
      // A missing response fails silent mode without running validateData.
      boolean valid = loadResponseData();

      // Validate
      if (valid)
      {
         valid = validateData();
      }

      return valid;
   }

   /**
    * This method returns an array of the lines of response data for this panel.
    * The first index corresponds to the response data in effect when the method
    * is called. The second index corresponds to the response data with the
    * values the user has put into the panel.
    * 
    * @return Array of response data lines
    */
   public String [] responseData()
   {
      // Index 0 is the commented template line and index 1 is the live value. The live value stays
      // empty until the panel has been loaded.
      String [] data = new String[]{"#CERTIFICATE_TO_REMOVE=<full path>", " CERTIFICATE_TO_REMOVE="};

      // Only update the second index when data for the panel has been 
      // initialized, to avoid overriding the initial values
      if (m_panelLoaded)
      {
         data[1] = " CERTIFICATE_TO_REMOVE=" + m_certsDirCtrl.getText();
      }

      return data;
   }
   
   /**
    * This method initializes the panel just before it is seen by the user.
    * It allows panels to initialize themselves when the purpose is not to
    * gather response data from the user.
    */
   public void initializePanel()
   {
      // do nothing
   }

   /**
    * This method takes any action required when the Back button
    * is clicked on the immediately subsequent panel
    *
    * @param backPanelID ID of the panel that had been displayed
    */
   public void backEvent(String backPanelID)
   {
      //Do nothing
   }
   
   /**
    * Executes the panel's event behaviors when console mode is in effect.
    * Prompts for the certificate path and stores it when the prompt
    * returns 0.
    *
    * @return the return code of the console prompt
    */
   public int consoleEvent()
   {
      int returnCode = 0;

      // Only return code 0 stores the entered path into the install data; any other code is
      // returned unchanged.
      returnCode = ConsoleMode.promptText(m_certRemoveLabel.getText(),
                                          m_certsDirCtrl);

      // On success the path is recorded as certframe.remove.file, just as in quiet mode.
      if (returnCode == 0)
      {
         updateTextArea();
      }

      return returnCode;
   }

   /**
    * Returns false when the file cannot be opened or parsed as an X.509 certificate; the stream is
    * closed in every case.
    */
   private boolean validateCert(File chosenCertFile)
   {
      boolean retVal = true;
      InputStream inStream = null;
      CertificateFactory cf = null;
      X509Certificate cert = null;
      String chosenCertFileStr = chosenCertFile.getName();

      try
      {
         inStream = new FileInputStream(chosenCertFile);
         cf = CertificateFactory.getInstance("X.509");
         cert = (X509Certificate)cf.generateCertificate(inStream);
      }
      catch (Exception e)
      {
         Logging.logStackTrace(e);
         retVal = false;
      }
      finally
      {
         try
         {
            if (inStream != null)
               inStream.close();
         }
         catch(Exception e)
         {
            Logging.logStackTrace(e);
         }
      }

      return retVal;
   }

   /**
    * Returns true only when the chosen file's parent directory equals the certframe cacerts
    * directory, ignoring trailing slashes.
    */
   private boolean validateDirectory(File chosenCertFile)
   {
      boolean retVal = true;
      String certFilePathStr = null;
      String certFileNameStr = null;
      String certFilePathMinusNameStr = null;
      String certFrameInstallDirStr = Utils.trimTrailingSlashes(m_certFrameCertsDirStr);

      try
      {
         //Get the full path and the name of the chosen file
         certFilePathStr = chosenCertFile.getAbsolutePath();
         certFileNameStr = chosenCertFile.getName();

         //Get the path minus file name
         int endIndex = certFilePathStr.lastIndexOf(certFileNameStr);
         certFilePathMinusNameStr = certFilePathStr.substring(0, endIndex);
         certFilePathMinusNameStr = Utils.trimTrailingSlashes(certFilePathMinusNameStr);
         
         // This is an exact, case-sensitive string match on the parent directory, so a file in a
         // subdirectory of cacerts is rejected.
         if(!certFilePathMinusNameStr.equals(certFrameInstallDirStr))
         {
            retVal = false;
         }
      }
      catch(Exception e)
      {
         Logging.logStackTrace(e);
         retVal = false;
      }
      return retVal;
   }
   
   /**
    * This method is for loading any necessary information from the response file.
    *
    * @return <code>true</code> if response data was loaded, <code>false</code> otherwise
    */
   private boolean loadResponseData()
   {
      boolean valid = false;
      // A null default means an absent key is distinguishable from an empty value; an empty string
      // still counts as loaded.
      String response = Wizard.getResponse("CERTIFICATE_TO_REMOVE", null);

      if (response != null)
      {
         m_certsDirCtrl.setText(response);
         valid = true;
      }
      else if (Globals.g_quietMode)
      {
         Wizard.logResponseMissing(getHeader(), "CERTIFICATE_TO_REMOVE");
      }

      return valid;
   }                             
   
   private static int compareVersions(String a, String b)
   {
      String[] pa = a.split("\\.");
      String[] pb = b.split("\\.");
      for (int i = 0; i < pa.length && i < pb.length; i++)
      {
         int cmp;
         try
         {
            cmp = Long.valueOf(pa[i]).compareTo(Long.valueOf(pb[i]));
         }
         catch (NumberFormatException e)
         {
            cmp = pa[i].compareTo(pb[i]);
         }
         if (cmp != 0)
         {
            return cmp;
         }
      }
      return pa.length - pb.length;
   }

   private void layoutWidgets()
   {
      GridBagConstraints c = new GridBagConstraints();
      c.gridwidth = 1;
      c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;

      // The info text spans both columns in row 0. The label sits in row 1, and the path field and
      // browse button share row 2.
      c.gridx = 0;  
      c.gridy = 0;
      c.weightx = 1;
      c.weighty = 0;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(5, 0, 0, 0);
      c.gridwidth = 2;
      m_panel.add(m_certRemoveInfo, c);

      c.gridx = 0;
      c.gridy = 1;
      c.weightx = 1;
      c.weighty = 0;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(5, 0, 0, 0);
      c.gridwidth = 1;
      m_panel.add(m_certRemoveLabel, c);

      c.gridx = 0;
      c.gridy = 2;
      c.weightx = 1;
      // The path field has weighty 1, so it takes up the extra vertical space and the rows stay
      // packed at the top.
      c.weighty = 1;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(5, 0, 0, 0);
      m_panel.add(m_certsDirCtrl, c);

      c.gridx = 1;
      c.gridy = 2;
      // The browse button neither grows nor fills and keeps a 5 pixel gap to the left of the
      // field.
      c.weightx = 0;
      c.weighty = 0;
      c.fill = GridBagConstraints.NONE;
      c.insets = new Insets(5, 5, 0, 0);
      m_panel.add(m_browseButton, c);
   }
   
    public String getHelpTopic()
    {
        // Returns the class name without its package. For example,
        // "com.ralnoro.ssn.PanelCertificateRemove" has a package of 11 characters, so the substring
        // starts at index 12 and gives "PanelCertificateRemove".
        return ((getClass().getName()).substring(getClass().getPackage().getName().length() + 1, getClass().getName().length()));
    }

    /**
     * Stores the field text as the install property certframe.remove.file.
     */
    public void updateTextArea() {
        String chosenFileStr = m_certsDirCtrl.getText();
        Globals.g_installData.setProperty("certframe.remove.file", chosenFileStr);
    }

}
