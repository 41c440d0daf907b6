package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * This class presents a wizard panel that allows the customer to designate 
 * the old and new host name for which changes will be made.
 */
public class PanelChangeHost extends Object
implements WizardPanelIface
{
  private SSNResource bundle = new SSNResource(PanelChangeHost.class);

    /**
     * The JPanel for displaying this window's content.
     */
    private JPanel m_panel = new JPanel(new GridBagLayout());

    /**
     * Informational text displayed at the top of the panel.
     */
    private JTextArea m_infoText = null;
    
    /**
     * Label which provides information about what the OLD Name is used for.
     */
    private JLabel m_oldHostLabel = null;
    /**
     * This field allows for a customer to enter the OLD host name for which
     * changes need to be made. 
     */
    private KitTextField m_oldHostField = null;

    /**
     * Label which provides information about what the NEW Name is used for.
     */
    private JLabel m_newHostLabel = null;
    /**
     * This field allows for a customer to enter the NEW host name for which
     * changes will be made. 
     */
    private KitTextField m_newHostField = null;
    
    /**
     * Information text area proving information about the ExactCheckBox.
     */
    private JTextArea m_exactText = null;
    
    /**
     * When selected, each host is resolved through DNS and expanded to its
     * full name, short name and IP address.
     */
    private JCheckBox m_exactCheckBox = null;
    
    /**
     * Indicator as to whether the values for this wizard panel have been 
     * loaded.
     */
    private boolean m_panelLoaded = false;
    
    
    /**
     * The class constructor. Calls methods to initialize the panel variables as
     * well as to layout the panel.
     */
    public PanelChangeHost()
    {
        initialize();
        layoutWidgets();
    }//PanelChangeHost

    
    /**
     * getPanel - returns the JPanel for the class.
     * @return - returns the JPanel for the class.
     */
    public JPanel getPanel()
    {
        return( m_panel );
    }//getPanel

    
    /**
     * getHeader - returns a string representing the header text for this 
     * wizard panel.
     * @return - header string for this panel.
     */
    public String getHeader()
    {
      return( bundle.getString("PanelChangeHost.Header.txt"));
    }//getHeader

    
    /**
     * getHeaderDesc - returns a string representing the header description text
     * for this wizard panel.
     * @return - header description string for this panel.
     */
    public String getHeaderDesc()
    {
      return( bundle.getString("PanelChangeHost.HeaderDesc.txt"));
    }//getHeaderDesc

    
    /**
     * Validates the information entered in the panel fields.
     * @return boolean - true if configuration field is valid.
     */
    public boolean validateData()
    {
        boolean valid = true;
        //whether each host is to be resolved through a DNS lookup
        boolean lookup = false;
        String errMsg = null;
        // Both fields are trimmed and lower-cased before any check, and the normalized text is
        // written back, so the comparisons below and the response file see the same values the
        // user sees.
        String oldHost = m_oldHostField.getText().trim().toLowerCase();
        String newHost = m_newHostField.getText().trim().toLowerCase();
        // Writing the normalized text back means a later responseData call saves the trimmed,
        // lower-cased form, not what was first typed.
        m_oldHostField.setText(oldHost);
        m_newHostField.setText(newHost);
        
        // The checkbox decides whether each entry is resolved through DNS and expanded. When it is
        // clear, the raw comma-separated text is compared and stored as entered.
        if(m_exactCheckBox.isSelected()){
          lookup = true;
        }
        // Checks run in a fixed order and each is guarded by valid, so only the first failure is
        // reported and only one field gets focus. In quiet mode the failure is logged instead of
        // shown in a dialog.
        if(valid && (oldHost.length() == 0))
        {
          valid = false;
            if (Globals.g_quietMode)
              Wizard.logResponseMissing(getHeader(),"CHANGEHOST_OLD_NAME");
            else
            {
              errMsg = bundle.messageString ("Common.Error.RequiredField.txt", bundle.getString ("PanelChangeHost.OldHostField.txt"));
                CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),errMsg,
                    bundle.getString("Common.Warning.txt"),
                    JOptionPane.WARNING_MESSAGE);
                
                m_oldHostField.requestFocus();
            }
        }//valid && (oldHost.length() == 0)
        
        if(valid &&  (newHost.length() == 0)){
          valid = false;
            if (Globals.g_quietMode)
              Wizard.logResponseMissing(getHeader(),"CHANGEHOST_NEW_NAME");
            else
            {
              errMsg = bundle.messageString ("Common.Error.RequiredField.txt", bundle.getString ("PanelChangeHost.NewHostField.txt"));
                CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),errMsg,
                    bundle.getString("Common.Warning.txt"),
                    JOptionPane.WARNING_MESSAGE);
                
                m_newHostField.requestFocus();
            }
        }//valid &&  (newHost.length() == 0))
        
        // StringTokenizer skips empty tokens, so "a,,b" counts as two entries. A list made only of
        // commas counts as zero entries even though the field is not empty.
        StringTokenizer oldHostList = new StringTokenizer(oldHost,",");
        StringTokenizer newHostList = new StringTokenizer(newHost,",");
        // The two lists are paired by position, so the old and new lists must have the same number
        // of entries. The lookup and comparison loops below call nextToken on the new list once
        // for each old entry and rely on this count check having passed.
        String oldHostItem = null;
        String newHostItem = null;
        
        //Check if the raw old and new host lists differ in number. if yes, it is an error.
        if(valid && oldHostList.countTokens() != newHostList.countTokens()){
          valid = false;
          if (Globals.g_quietMode)
            Wizard.logResponseInvalid(getHeader(), "CHANGEHOST_OLD_NAME", oldHost, bundle.getString("PanelChangeHost.MismatchList.txt"));
          else{
            errMsg = bundle.getString ("PanelChangeHost.MismatchList.txt");
            CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), errMsg, bundle.getString ("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);
            m_oldHostField.requestFocus();
          }
        }//valid && oldHostList.countTokens() != newHostList.countTokens()
        
        // These stay empty unless a later branch fills them, so the stored properties are never
        // partly filled: they are only written when every check passes.
        String expandedOldHostList = "";
        String expandedNewHostList = "";
        
        
        // The character check runs on the whole comma-separated string, so it must accept the
        // comma used as a separator. When both fields are bad, focus goes to the old field first.
        if(valid && (!Utils.isValidHostNameChars(oldHost) || !Utils.isValidHostNameChars(newHost)))
        {
            valid = false;
            if (Globals.g_quietMode)
              Wizard.logResponseInvalid(getHeader(),"CHANGEHOST_OLD_NAME",oldHost, bundle.getString ("PanelHostName.InvalidChar.txt"));
            else
            {
              errMsg = bundle.getString ("PanelHostName.InvalidChar.txt");
                CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),errMsg,
                    bundle.getString ("Common.Warning.txt"),
                    JOptionPane.WARNING_MESSAGE);
                if(!Utils.isValidHostNameChars(oldHost))
                m_oldHostField.requestFocus();
                 else
                 m_newHostField.requestFocus();
            }
        }//valid && (!Utils.isValidHostNameChars(newHost))
        
      // With lookup on, every old and new entry must resolve to a name that contains a dot. Each
      // entry is then replaced by its expansion, so one typed entry becomes three comma-separated
      // items in the expanded list.
      if(valid && lookup){
        while (valid && oldHostList.hasMoreTokens())
        {
          // Each token is trimmed because spaces after commas are kept inside the tokens.
          oldHostItem = oldHostList.nextToken().trim();
          newHostItem = newHostList.nextToken().trim();
          
          // testDNSLookup and expandHost each do their own resolution. An entry can therefore pass
          // this test and still expand to an empty string if the second resolution fails, and the
          // empty string then adds nothing to the list.
          if(valid && testDNSLookup(oldHostItem)){
            if(expandedOldHostList.length()>0)
            expandedOldHostList = expandedOldHostList + "," + expandHost(oldHostItem);
            else
            expandedOldHostList = expandHost(oldHostItem);
          }else if(valid && (!testDNSLookup(oldHostItem))){
            valid = false;
            if(Globals.g_quietMode)
              Wizard.logResponseInvalid(getHeader(), "CHANGEHOST_OLD_NAME", oldHostItem, bundle.messageString("PanelChangeHost.UnknownHost.txt", oldHostItem));
            else{
              errMsg = bundle.messageString("PanelChangeHost.UnknownHost.txt", oldHostItem);
              CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),errMsg,
                  bundle.getString ("Common.Warning.txt"),
                  JOptionPane.WARNING_MESSAGE);
              m_oldHostField.requestFocus();
            }
          }//valid && testDNSLookup...
          
          if(valid && testDNSLookup(newHostItem)){
            if(expandedNewHostList.length()>0)
            expandedNewHostList = expandedNewHostList + "," + expandHost(newHostItem);
            else
            expandedNewHostList = expandHost(newHostItem);
          }else if(valid && (!testDNSLookup(newHostItem))){
            valid = false;
            if(Globals.g_quietMode)
              Wizard.logResponseInvalid(getHeader(), "CHANGEHOST_NEW_NAME", newHostItem, bundle.messageString("PanelChangeHost.UnknownHost.txt", newHostItem));
            else{
              errMsg = bundle.messageString("PanelChangeHost.UnknownHost.txt", newHostItem);
              CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),errMsg,
                  bundle.getString ("Common.Warning.txt"),
                  JOptionPane.WARNING_MESSAGE);
              m_newHostField.requestFocus();
            }
          }//valid && testDNSLookup...
          
        }//end while valid && oldHostList.hasMoreTokens()
      }else if(valid && !lookup){
        // Without lookup the normalized raw lists are used as they are, so "host" and
        // "host.domain" count as different names.
        expandedOldHostList = oldHost;
        expandedNewHostList = newHost;
      }//switch lookup
        
        //Now check if the same values were entered in the old and the new fields, or any value is held by both fields
        // either a FQDN or short or IP.
        StringTokenizer exOldHostList = new StringTokenizer(expandedOldHostList,",");
        // After expansion, item k in the old list is compared with item k in the new list. In the
        // lookup case each host gives long name, short name and IP in that order, so long is
        // compared with long and IP with IP. For example, "node1.corp,node1,<ip1>" pairs with
        // "node2.corp,node2,<ip2>".
        StringTokenizer exNewHostList = new StringTokenizer(expandedNewHostList,",");
        String exOldHostItem = null;
        String exNewHostItem = null;
        
        ArrayList oldListArray = new ArrayList();
        ArrayList newListArray = new ArrayList();
        
        // No entry may stay unchanged. An old item that equals the new item at the same position
        // is rejected, and this covers a short name or IP shared by both hosts.
        while (valid && exOldHostList.hasMoreTokens())
        {
          exOldHostItem = exOldHostList.nextToken().trim();
          exNewHostItem = exNewHostList.nextToken().trim();
          
          if(valid &&  exOldHostItem.equals(exNewHostItem)){
            valid = false;
             if(Globals.g_quietMode)
              Wizard.logResponseInvalid(getHeader(), "CHANGEHOST_OLD_NAME", exOldHostItem, bundle.messageString("PanelChangeHost.SameHostMsg.txt", exOldHostItem));
            else{
              errMsg = bundle.messageString ("PanelChangeHost.SameHostMsg.txt", exOldHostItem);
              CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),errMsg,
                  bundle.getString ("Common.Warning.txt"),
                  JOptionPane.WARNING_MESSAGE);
              m_oldHostField.requestFocus();
            }
          }//valid &&  exOldHostItem.equals(exNewHostItem))
          
          if(valid)
          {
            for(int i=0; i<newListArray.size(); i++)
            {
              for( int j=0; j<oldListArray.size(); j++)
              {
                if(valid && exOldHostItem.equals((String)oldListArray.get(i))){
                  valid = false;
                   if(Globals.g_quietMode)
                    Wizard.logResponseInvalid(getHeader(), "CHANGEHOST_OLD_NAME", exOldHostItem, bundle.messageString("PanelChangeHost.DuplicateOldHost.txt", exOldHostItem));
                  else{
                    errMsg = bundle.messageString ("PanelChangeHost.DuplicateOldHost.txt", exOldHostItem);
                    CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),errMsg,
                        bundle.getString ("Common.Warning.txt"),
                        JOptionPane.WARNING_MESSAGE);
                    m_oldHostField.requestFocus();
                    }
                }
  
                if(valid && exNewHostItem.equals((String)oldListArray.get(i))){
                  valid = false;
                    if(Globals.g_quietMode)
                    Wizard.logResponseInvalid(getHeader(), "CHANGEHOST_OLD_NAME", exNewHostItem, bundle.messageString("PanelChangeHost.SameHostMsg.txt", exNewHostItem));
                    else{
                      errMsg = bundle.messageString ("PanelChangeHost.SameHostMsg.txt", exNewHostItem);
                    CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),errMsg,
                        bundle.getString ("Common.Warning.txt"),
                        JOptionPane.WARNING_MESSAGE);
                    m_oldHostField.requestFocus();
                    }
                  
                }
              }//end for int j 
              //Add one more condition to that exOldHostItem should not be present in newHost field
              if(valid && exOldHostItem.equals((String) newListArray.get(i))){
                valid = false;
                 if(Globals.g_quietMode)
                    Wizard.logResponseInvalid(getHeader(), "CHANGEHOST_OLD_NAME", exOldHostItem, bundle.messageString("PanelChangeHost.SameHostMsg.txt", exOldHostItem));
                else{
                 errMsg = bundle.messageString("PanelChangeHost.SameHostMsg.txt", exOldHostItem);
                 CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),errMsg,
                  bundle.getString ("Common.Warning.txt"),
                  JOptionPane.WARNING_MESSAGE);
                 m_oldHostField.requestFocus();
                 }
              }//valid && exOldHostItem.equals(newListArray.get(i)
              
            }//end for int i
            
            // Items are recorded only after they pass, so the later checks compare each pair with
            // the pairs accepted before it.
            if(valid){
            //add the exoldHostItem and exNewHostItem to their corresponding ArrayList.
              oldListArray.add(exOldHostItem);
              newListArray.add(exNewHostItem);
            }
          }//end if valid
        }
        
        // The config properties are written only when every check passed. They hold the expanded
        // lists when lookup is on and the raw lists when it is off.
        if (valid){
          Globals.g_configData.setProperty("deploymgr.changehost.old.host.name", expandedOldHostList);
          Globals.g_configData.setProperty("deploymgr.changehost.new.host.name", expandedNewHostList);
        }
        
        return( valid );
        
        
    }//validateData
    
    /**
     * Returns "longName,shortName,ip" for a host, or "" when the host cannot be resolved or its
     * name has no dot. Local interfaces are searched first so that this machine's own names and
     * addresses expand to the interface address, not to whatever DNS returns.
     */
    public String expandHost(String host){
      byte rawAddress[]    = null; 
      String ipAddress     = "";   
      String longName      = "";     
      String shortName     = "";    
      String result        = "";

      try {
          String ipTmp = "";

          // Special test to see if the indicated hostname is a local hostname.
          Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
          

          while (interfaces.hasMoreElements()) {
              NetworkInterface current = interfaces.nextElement();
              // Down and loopback interfaces are skipped, so "localhost" or a loopback address
              // falls through to the DNS path.
              if ((!current.isUp()) || (current.isLoopback())) {
                  continue;
              }
              Enumeration<InetAddress> addresses = current.getInetAddresses();
              
              while (addresses.hasMoreElements()) {
                  InetAddress address = addresses.nextElement();
                  ipTmp = address.getHostAddress();
                  longName = Utils.getFullHostName(address);
                  // The short name is the text before the first dot. A name with no dot is used
                  // unchanged as its own short name here, unlike the DNS path below, which gives
                  // no result for such a name.
                  shortName = longName.split("\\.")[0];
                  
                  // An IPv6 interface address matches only on the literal address text. Matching
                  // by name is done only for IPv4 addresses.
                  if (address instanceof Inet6Address) {
                      if (ipTmp.equalsIgnoreCase(host)) {
                          result = longName+","+shortName+","+ipTmp;
                          return result;
                      }
                  } else if (address instanceof Inet4Address) {
                      if (ipTmp.equalsIgnoreCase(host) ||
                          longName.equalsIgnoreCase(host) ||
                          shortName.equalsIgnoreCase(host)) {
                          result = longName+","+shortName+","+ipTmp;
                          return result;
                      }
                  }
              }
          }
          // Resolving to raw bytes and then rebuilding the InetAddress drops the looked-up name,
          // so getFullHostName works from the address alone and gives the reverse-resolved name.
          rawAddress  = InetAddress.getByName( host ).getAddress();    
          InetAddress address   = InetAddress.getByAddress( rawAddress );
          ipAddress   = address.getHostAddress();      
          
          // Translate this IP Address back into a fully-qualified host name.
          longName    = Utils.getFullHostName(address);
          
          // Only save this if we can obtain the name in a fully-qualified form.
          if ( longName.indexOf(".") >= 0 ) {
              // When the reverse name has no dot, result stays "" and the caller appends nothing
              // for this host.
              shortName   = longName.substring(0, longName.indexOf("."));
              result      = longName+","+shortName+","+ipAddress;

          }                                                                                        

          
      } catch(Exception e) {
          // Failures are logged and swallowed, and the method returns "", so the caller does not
          // see an exception.
          Logging.log.warning( "Unable to resolve the DNS host name for: "+host );
          Logging.logStackTrace(e);
      }
      
    return result;
    }//expandHost
    
    /**
     * True only when the host resolves and its reverse name contains a dot. Any exception,
     * including an unknown host, gives false after a log warning.
     */
    public boolean testDNSLookup(String host){
      boolean valid         = false; 
      byte rawAddress[]    = null; 
      String ipAddress     = "";   
      String longName      = "";     
      
      try {
        rawAddress  = InetAddress.getByName( host ).getAddress();      
        InetAddress address   = InetAddress.getByAddress( rawAddress );
        ipAddress   = address.getHostAddress();      
        
        // Translate this IP Address back into a fully-qualified host name.
        longName    = Utils.getFullHostName(address);
        
        // Only accept the host if the name can be obtained in a fully-qualified form.
        if ( (ipAddress.length() > 0) && (longName.indexOf(".") >= 0) ) {
          valid         = true;
        }
        
      }catch(Exception e) {
        Logging.log.warning( "Unable to resolve the DNS host name for: "+host );
        // This early return avoids logging the failure a second time below.
        return valid;
    }
    if(!valid)
      Logging.log.warning( "Unable to resolve the DNS host name for: "+host);
    return valid;
  }//testDNSLookup
    
    
    /**
     * Returns a boolean value indicating whether or not this panel should be
     * displayed in the current target configuration being performed. For this
     * panel it is always displayed so this method always returns true.
     * 
     * @return boolean - true.
     */
    public boolean displayPanel()
    {
        return( true );
    }//displayPanel
    
    
    /**
     * Returns a string indicating the name of the next panel to activate when
     * the user proceeds past this panel.
     * Note: this method is only valid if the panel will be displayed.
     * @return String - next panel to activate.
     */
    public String getNextPanelID()
    {
        return( "changehostsummary" );
    }//getNextPanelID

    
    /**
     * Method used to entry any additional processing that should take place 
     * in a panel after it is activated but before it is displayed. This panel
     * loads the response data the first time it is shown.
     */
    public void preShowUpdates(Wizard wizardFramework)
    {
        /*
         * Only update panel text fields the first time the panel is loaded.
         */
        if( !m_panelLoaded )
        {
            // The response data is loaded only on the first show, so values the user edits are not
            // overwritten when the panel is shown again.
            loadResponseData();
            
            m_panelLoaded = true;
        }
    }//preShowUpdates
    
    
    /**
     * Returns boolean value indicating whether or not the panel is statically
     * sized. Each wizard panel will be considered to be statically sized for
     * uniformity.
     * @return boolean - always true
     */
    public boolean staticHeight()
    {
        return( true );
    }//staticHeight

    
    /**
     * Returns a string message indicating the action that will take place on
     * the Cancel button being clicked or the Abort button being clicked. This
     * panel does not require any of these buttons so null is returned.
     * @return String - null
     */
    public String getCancelMsg()
    {
        return( null );
    }//getCancelMsg

    
    /**
     * Returns the preferred component to have focus on this panel.
     * @return JComponent - preferred component with focus.
     */
    public JComponent initialFocus()
    {
        return( m_oldHostField );
    }//initialFocus

    /**
     * Loads the values from the response file into the panel fields and
     * validates them.
     * @return boolean true if all entries for this panel are valid false otherwise
     */
    public boolean silentEvent()
    {
        // The response values are validated only when all three keys loaded. A missing or bad key
        // is logged by loadResponseData and stops the run before validateData.
        boolean valid = loadResponseData();

        if( valid )
        {
            valid = validateData();
        }
        
        return( valid );
    }//silentEvent

    
    /**
     * The text that is to be presented in a response file for this panel. 
     * The lines starting with # explain a field, while the other lines hold
     * the contents of the fields that will be written out and read in for 
     * console and silent executions.
     * @return String[] array of what data is to be written out for this
     *  wizard panel to a response file.
     */
    public String[] responseData()
    {
        // Entries at odd indexes hold the values and the even entries are their # comments.
        // data[1], data[3] and data[5] are replaced below, so this layout must stay the same.
        String[] data = {
            "#CHANGEHOST_OLD_NAME=<string value> (Comma-separated list for multiple hosts)",
            " CHANGEHOST_OLD_NAME=",
            "#CHANGEHOST_NEW_NAME=<string value> (Comma-separated list for multiple hosts)",
            " CHANGEHOST_NEW_NAME=",
            "#CHANGEHOST_REPLACEALL=yes/no",
            " CHANGEHOST_REPLACEALL=yes"
        };
        
        // Before the panel has loaded, the default template is written out with empty host lists
        // and REPLACEALL=yes, which matches the checkbox's initial checked state.
        if( m_panelLoaded )
        {
            data[1] = " CHANGEHOST_OLD_NAME=" + m_oldHostField.getText().trim();
            data[3] = " CHANGEHOST_NEW_NAME=" + m_newHostField.getText().trim();
            
            if( !m_exactCheckBox.isSelected() )
            {data[5] = " CHANGEHOST_REPLACEALL=no";}
            
        }//m_panelLoaded
        
        return data;
    }//responseData


    /**
     * Performs final preparatory steps required prior to a panel being 
     * displayed. This method is not used in this panel.
     */
    public void initializePanel()
    {
    }//initializePanel

    
    /**
     * Called on the previous panel being activated on this wizard panel being
     * displayed. This method is not used in this panel.
     * @param backPanelID String - name of the panel being switched from.
     */
    public void backEvent(String backPanelID)
    {
    }//backEvent

    
    /**
     * Used to process the console mode execution of this wizard panel. The fields
     * defined and configured for this panel will be prompted for entry into
     * by the user.
     * @return int - return codes from ConsoleMode.promptXXX methods.
     */
    public int consoleEvent()
    {
        // Each prompt runs only if the one before it returned a value of zero or more. The first
        // negative code is returned as it is.
        int returnCode = ConsoleMode.promptText(m_oldHostLabel.getText(),m_oldHostField);
        
        if( returnCode > -1 )
        {
            returnCode = ConsoleMode.promptText(m_newHostLabel.getText(), m_newHostField);
        }
        
        if( returnCode > -1 )
        {
            returnCode = ConsoleMode.promptBoolean(m_exactCheckBox);
        }
        
        return( returnCode );
    }//consoleEvent

    
    /**
     * Loads the values from the response file into the fields of the
     * display panel.
     * @return boolean - true if successful.
     */
    private boolean loadResponseData()
    {
        boolean valid = true;
        // In interactive mode a missing key is not an error, and the field keeps its current text.
        // In quiet mode it is logged and stops loading the keys that follow.
        String response = Wizard.getResponse("CHANGEHOST_OLD_NAME",null);
        
        if( response != null )
        {
            m_oldHostField.setText(response);
        }//response != null
        else if( Globals.g_quietMode )
        {
            valid = false;
            Wizard.logResponseMissing(getHeader(),"CHANGEHOST_OLD_NAME");
        }//else if Globals.g_quietMode
        
        if( valid )
        {
            response = Wizard.getResponse("CHANGEHOST_NEW_NAME",null);
            
            if( response != null )
            {
                m_newHostField.setText(response);
            }//response != null
            else if( Globals.g_quietMode )
            {
                valid = false;
                Wizard.logResponseMissing(getHeader(),"CHANGEHOST_NEW_NAME");
            }//else if Globals.g_quietMode
            
        }//valid

        if( valid )
        {
            response = Wizard.getResponse("CHANGEHOST_REPLACEALL",null);
            
            if( response != null )
            {
              // Only "yes" and "no" are accepted, in any case. Any other value is an error in
              // quiet mode and is ignored otherwise, which leaves the checkbox as it was.
              if(response.equalsIgnoreCase("yes"))
              {m_exactCheckBox.setSelected(true);}
              else if (response.equalsIgnoreCase("no"))
              {m_exactCheckBox.setSelected(false);}
              else if( Globals.g_quietMode)
              {
                valid = false;
                Wizard.logResponseInvalid(getHeader(), "CHANGEHOST_REPLACEALL", response, null);
              }
                        }//response != null
            else if( Globals.g_quietMode )
            {
                valid = false;
                Wizard.logResponseMissing(getHeader(),"CHANGEHOST_REPLACEALL");
            }//else if Globals.g_quietMode
            
        }//valid

        
        return( valid );
    }//loadResponseData

    
    /**
     * Initialize the panel fields.
     * All fields will have text for its labels and assigned mnemonics.
     */
    private void initialize()
    {
      String mtxt;
        //Informational text area.
        m_infoText = new JTextArea(bundle.getString("PanelChangeHost.InfoText.txt"));
        m_infoText.setEditable(false);
        m_infoText.setFocusable(false);
        m_infoText.setLineWrap(true);
        m_infoText.setWrapStyleWord(true);
        m_infoText.setOpaque(false);
        
        // Old Host Name label and field areas.
        m_oldHostField = new KitTextField();
        mtxt = bundle.getString("PanelChangeHost.OldHostLabel.txt");
        m_oldHostLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
        m_oldHostLabel.setDisplayedMnemonic ( Util.getDisplayedMnemonic(mtxt) );
        m_oldHostLabel.setDisplayedMnemonicIndex ( Util.getDisplayedMnemonicIndex(mtxt));
        m_oldHostLabel.setLabelFor(m_oldHostField);

        // New Host Name label and field areas.
        m_newHostField = new KitTextField();
        mtxt = bundle.getString("PanelChangeHost.NewHostLabel.txt");
        m_newHostLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
        m_newHostLabel.setDisplayedMnemonic ( Util.getDisplayedMnemonic(mtxt) );
        m_newHostLabel.setDisplayedMnemonicIndex ( Util.getDisplayedMnemonicIndex(mtxt));
        m_newHostLabel.setLabelFor(m_newHostField);
        
        //Text area providing information about the ExactCheckBox.
        m_exactText = new JTextArea(bundle.getString("PanelChangeHost.ExactText.txt"));
        m_exactText.setEditable(false);
        m_exactText.setFocusable(false);
        m_exactText.setLineWrap(true);
        m_exactText.setWrapStyleWord(true);
        m_exactText.setOpaque(false);
        mtxt = bundle.getString("PanelChangeHost.ExactCheckBox.txt");
        // The checkbox starts checked, so lookup and expansion are on by default. This matches the
        // REPLACEALL=yes default in responseData.
        m_exactCheckBox = new JCheckBox(Util.getLabelWithoutMnemonic(mtxt),true); //true indicate initial button state as checked.
        m_exactCheckBox.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_exactCheckBox.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        
    }//initialize

    
    /**
     * Place the widgets setup and initialized earlier on the display panel 
     * using a GridBagLayout.
     */
    private void layoutWidgets()
    {
        GridBagConstraints c = new GridBagConstraints();
        
        //Informational text
        c.gridheight = 1;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0,0,5,0);
        m_panel.add(m_infoText,c);

        // Old Host Name
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(10,0,5,0);
        m_panel.add(m_oldHostLabel,c);
        
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0,0,0,0);
        m_panel.add(m_oldHostField,c);
        
        //NEW Host Name
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(10,0,5,0);
        m_panel.add(m_newHostLabel,c);

        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0,0,0,0);
        m_panel.add(m_newHostField,c);

        //Text area informing about the exactCheckBox
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(20,0,5,0);
        m_panel.add(m_exactText,c);

        //Add check box
        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(5,0,0,0);
        m_panel.add(m_exactCheckBox, c);
        
    }//layoutWidgets
    
    /**
      * Returns the help topic specific to this wizard panel, which is the
      * class name without its package.
      * @return String help topic for wizard panel.
      */
      public String getHelpTopic()
      {
      // The package name plus its trailing dot is cut off, so com.ralnoro.ssn.PanelChangeHost gives
      // "PanelChangeHost".
      return(   this.getClass().getName().substring(this.getClass().getPackage().getName().length()+1,this.getClass().getName().length()) );
      }//getHelpTopic

    
}//class
