package com.ralnoro.ssn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.TreeSet;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This panel displays a summary of the selected file type associations
 */
public class PanelManageFileTypesSummary implements WizardPanelIface
{
   /** Resource bundle */
   private SSNResource bundle = new SSNResource(PanelManageFileTypesSummary.class);

   /** Panel upon which all components are located */
   private JPanel m_panel = new JPanel(new GridBagLayout());

   /** General warning text area */
   private JTextArea m_warningText = null;

   /** General information text area */
   private JTextArea m_infoText = null;

   /** Warning icon */
   private JLabel m_warningImage = null;

   /** The list of file extensions */
   private JTable m_extList = null;

   /** The list scroll pane */
   private JScrollPane m_listScrollPane = null;

   /** The table model of the list */
   private ListTableModel m_listTableModel = null;

   /** The collection of extension data for the files which have had the default product changed */
   private ArrayList<ExtensionData> m_listData = new ArrayList<ExtensionData>();

   /** Collection of ProgIDs and the extensions registered under each */
   private HashMap<String, TreeSet<String>> m_progIDs = new HashMap<String, TreeSet<String>>();

   /** Flag to indicate whether the panel has been loaded */
   private boolean m_panelLoaded = false;

   /**
    * Creates and initializes a panel summarizing the file type associations.
    */
   public PanelManageFileTypesSummary()
   {
      initialize();
      layoutWidgets();
   }

   /**
    * This method returns the focusable panel for this window.
    *
    * @return JPanel to display on wizard
    */
   public JPanel getPanel()
   {
      return(m_panel);
   }

   /**
    * This method returns the header title for this panel. This header is 
    * used in wizards to update the current title at the top of a window or as
    * a tab string label in summary views.
    *
    * @return String header title for the panel
    */
   public String getHeader()
   {
      return(bundle.getString("PanelManageFileTypesSummary.Header.txt"));   // $NON-NLS-1$
   }

   /**
    * This method returns the header description for this panel. This description 
    * is used in wizards to update the current subtitle at the top of a window. 
    * It may be a single sentence or a paragraph and should attempt to describe 
    * the essential activities conducted by this panel.
    *
    * @return String short description for panel
    */
   public String getHeaderDesc()
   {
      return(bundle.getString("PanelManageFileTypesSummary.HeaderDesc.txt"));   // $NON-NLS-1$
   }

   /**
    * Method is called to validate the contents of the panel, giving the panel an opportunity to 
    * reject the contents.
    * 
    * @return returns <code>true</code> of the contents are ok to continue, <code>false</code> otherwise
    */
   public boolean validateData()
   {
      if(!Globals.g_recordMode)
      {
         // Association changes are applied when the user leaves this summary panel, but not in
         // record mode, where only responses are captured. A failure is only logged, and the panel
         // still lets the wizard continue.
         boolean result = Globals.g_fileTypeData.applyFileTypeAssociations();
         if(!result)
         {
            Logging.log.warning("Errors occured in applyFileTypeAssociations()");
         }
      }
      
      return(true);
   }
  
   /**
    * This method returns whether to display the panel or not.  In some cases, when the 
    * previous panel was navigated due to no association with the previous panel, the user
    * will be returned back to the previous panel.  This method will be responsible for 
    * returning true/false if this panel can be displayed.
    * 
    * @return boolean <code>true</code> if the panel is to be displayed, <code>false</code> otherwise
    */
   public boolean displayPanel()
   {
      return(true);
   }

   /**
    * This method gets called when the panel becomes active. The framework
    * provides a previous Panel Identifier for the panel which has to be 
    * returned by getNextPanelName() of each Panel. In certain cases, specific 
    * panels may need identifiers to be passed to them. An example of this is
    * a table of contents panel in a wizard. Following the panel for the
    * table of contents is a wizard defined navigation panel. The navigation
    * panel will forward forward and back operations to the panel previous
    * to the table of contents instead of back to the table of contents.
    * 
    * @return String the next panel identifier
    */
   public String getNextPanelID()
   {
      return("managefiletypesfinish");   // $NON-NLS-1$
   }
   
   /**
    * This method gets called prior to the panel becoming active allowing
    * the panel to update any information that it may have become out of date.
    * 
    * @param wizardFramework the wizard that will be updated
    */
   public void preShowUpdates(Wizard wizardFramework)
   {
      // Response data is loaded only on the first show. Extension data is reloaded on every show.
      if(!m_panelLoaded)
      {
         loadResponseData();
         m_panelLoaded = true;
      }
      
      // The Next button label is changed every time the panel is shown. That is only possible when
      // a wizard instance exists, and console or silent runs may not have one.
      if (Globals.g_wizard !=null) 
      {
        Globals.g_wizard.getNextButton().setText(bundle.getString("PanelManageFileTypesSummary.NextButton.txt"));   // $NON-NLS-1$
      }
      
      loadExtData();
   }

   /**
    * This method is called to handle setting the height of this panel 
    * to the overall height of the window.  Panels that need the extra height, such as 
    * panels containing lists, must set this to <code>true</code>.  Panels such as
    * main/splash should set to <code>true</code> to fill the window. The panel size 
    * is initially set when added using the containing wizards constraints from the 
    * WizardDefinition.xml file.
    *  
    * @return returns <code>true</code> to set the panels height to the overall height 
    *         of the the window, <code>false</code> to leave the calculated preferred height.
    */
   public boolean staticHeight() 
   {
      return(false);
   }

   /**
    * This method overrides the default text retrieved from the wizard definition nodes
    * to supply alternate cancel text that is more meaningful based on this controller and
    * the component action that occurred.
    * 
    * @return String return true cancel message based on the controller information
    */
   public String getCancelMsg() 
   {
      return(null);
   }
   
   /**
    * This method is called to return the initial focus when the user has reached
    * the panel, whether interactive, silent or console and the SSN is loading.  The
    * initial focus is initially determined by the wizard in the panel overall width 
    * and height and then depending how the user is traversing the wizard. The components
    * will vary in size, but the control will remain in the initial location and not jump
    * around as the panel changes.  The first focus will be controlled by the owning
    * window based on the size the components are giving in the wizard panel.
    * 
    * @return JComponent component to set initial focus to
    */
   public JComponent initialFocus()
   {
      return(null);
   }

   /**
    * This is called when the panel has been selected and a non interactive event has occurred. 
    * The default implementation is to call loadResponseData() to load any data captured by
    * the panel. If the panel has been visited then a call to validateData() is also made. If the 
    * data is not correct then a WizardException will occur. If this panel was never visited
    * then we do not call validateData() because we will set the data and hence it will not
    * be invalid.
    * 
    * @return boolean true to continue to the next panel, false to stay on the current panel 
    */
   public boolean silentEvent()
   {
      boolean valid = true;

      // Silent runs do not call loadResponseData, so validating here applies the associations
      // directly.
      valid = validateData();

      return(valid);
   }

   /**
    * This method is called to return any response data from the panel that needs to be 
    * recorded.  Return null to indicate no response data.
    * 
    * @return String[] array of response data to be recorded, null to do not record
    */
   public String[] responseData()
   {
      return(null);
   }

   /**
    * This method is called once when the panel is contructed and added to the window.  This gives the 
    * panel the time after construction, but before preshow loading to perform loading operations.
    */
   public void initializePanel()
   {
   }
   
   /**
    * This method is called by the framework to notify the panel is being re-opened from a 
    * previous back operation. The last panel ID is provided. The panel ID's are stored by 
    * the panel on return from a getNextPanelID() method call. 
    * 
    * @param backPanelID the previous panel the user navigate back to 
    */
   public void backEvent(String backPanelID)
   {
   }

   /**
    * This method is called by the framework when the SSN is running in console mode and 
    * this panel is selected.  This mode uses the panels text and options to prompt the 
    * user with a panel summary interaction using advanced formatting if possible to provide 
    * a interactive console display of the installation Wizard.
    * 
    * @return int return wizard command to execute as performed by console interaction
    */
   public int consoleEvent()
   {
      // The console output lists the same rows as the table. Each row's columns are joined with
      // "~", the separator ConsoleMode.printTable expects, and the header row comes first.
      ConsoleMode.printInfoText(m_warningText.getText());
      ConsoleMode.println();
      ConsoleMode.println(m_infoText.getText());

      // Format extension data
      ArrayList<String> tableText = new ArrayList<String>();
      
      tableText.add(bundle.getString("PanelManageFileTypesSummary.ExtensionField.txt") + "~"   // $NON-NLS-1$
                  + bundle.getString("PanelManageFileTypesSummary.OldProductField.txt") + "~"    // $NON-NLS-1$
                  + bundle.getString("PanelManageFileTypesSummary.NewProductField.txt"));   // $NON-NLS-1$
      
      ExtensionData data = null;
      for(int i = 0; i < m_listData.size(); i++)
      {
         data = m_listData.get(i);
         // This prints only the first extension of each ProgID group. The grouped list of
         // extensions appears only in the table renderer.
         tableText.add(data.getExtension() + "~" + data.getProduct() + "~" 
                     + data.getNewProduct());
      }
      ConsoleMode.printTable(tableText.toArray(new String[0]));

      return(ConsoleMode.promptPause());
   }

   /**
    * This method attempts to load any existing response data from either the recorded response
    * lines, or any properties currently set on the JVM.  This method should return true if the
    * response data has been captured from whatever source (recorded-responses/jvm).  It should
    * return false if there was no response data to capture.  No attempt to parse for errors
    * should be performed here.  This is performed in the validateData() method.  This method
    * merely attempts to capture the data not index or parse the contents. 
    * 
    * @return boolean true if response data was set, false if no response data was detected
    */
   private boolean loadResponseData()
   {
      boolean valid = true;
     
      return(valid);
   }
   
   /**
    * This method is called to initialize the panel components
    */
   private void initialize()
   {
      // Set up the image holder
      m_warningImage = new JLabel();

      // Set up the description for the panel
      m_warningText = new JTextArea(bundle.getString("PanelManageFileTypesSummary.WarningText.txt")); // $NON-NLS-1$
      m_warningText.setEditable(false);
      m_warningText.setFocusable(false);
      m_warningText.setLineWrap(true);
      m_warningText.setWrapStyleWord(true);
      m_warningText.setOpaque(false);

      // Set up the description for the extension data
      m_infoText = new JTextArea(bundle.getString("PanelManageFileTypesSummary.InfoText.txt")); // $NON-NLS-1$
      m_infoText.setEditable(false);
      m_infoText.setFocusable(false);
      m_infoText.setLineWrap(true);
      m_infoText.setWrapStyleWord(true);
      m_infoText.setOpaque(false);

      // Set up the table
      m_listTableModel = new ListTableModel();
      m_extList = new JTable(m_listTableModel);
      m_extList.setRowSelectionAllowed(true);
      m_extList.setColumnSelectionAllowed(false);
      m_extList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      m_extList.getTableHeader().setResizingAllowed(true);
      m_extList.getTableHeader().setReorderingAllowed(false);
      // Setting renderers by model index 0 to 2 assumes the column order that ListTableModel
      // defines.
      m_extList.getColumnModel().getColumn(ListTableModel.TABLE_COLUMN_EXTENSION).setCellRenderer(new ExtensionsCellRenderer());
      m_extList.getColumnModel().getColumn(ListTableModel.TABLE_COLUMN_OLD).setCellRenderer(new StringCellRenderer());
      m_extList.getColumnModel().getColumn(ListTableModel.TABLE_COLUMN_NEW).setCellRenderer(new StringCellRenderer());              
      m_extList.addKeyListener(new KeyListener()
                               {
                                  public void keyPressed(KeyEvent e)
                                  {
                                     // If the user pressed Enter, route the event to the parent where the focus is
                                     // to initiate the Next button. If we don't re-route the event, the user
                                     // would need to press Enter again to continue beyond the component.
                                     if (e.getKeyCode() == KeyEvent.VK_ENTER)
                                     {                              
                                        // Enter would otherwise be used by the JTable to move the
                                        // selection. The event is passed to the parent so the
                                        // wizard's default Next action receives it.
                                        m_extList.getParent().dispatchEvent(e);
                                     }
                                  }
                               
                                  public void keyReleased(KeyEvent e)
                                  {                              
                                  }
                               
                                  public void keyTyped(KeyEvent e)
                                  {
                                  }
                               });

      // Set up the scrollpane to hold the list
      m_listScrollPane = new JScrollPane(m_extList);
   }

   /**
    * This method is called to layout the components to give the panel a 
    * new look and feel
    */
   private void layoutWidgets()
   {
      GridBagConstraints c = new GridBagConstraints();

      // Warning icon
      c.gridheight = 1;
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.weightx = 0.0;
      c.weighty = 0.0;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.NONE;
      c.insets = new Insets(0, 0, 0, 0);
      m_panel.add(m_warningImage, c);

      // Warning text area
      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.weightx = 1.0;
      c.weighty = 0.0;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(0, 5, 5, 0);
      m_panel.add(m_warningText, c);

      // General information text area
      c.gridx = 0;
      // Rows 1 and 2 are not used. GridBagLayout gives empty rows no height, so the info text sits
      // right below the warning row.
      c.gridy = 3;
      c.gridwidth = 2;
      c.weightx = 1.0;
      c.weighty = 0.0;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(10, 0, 5, 0);
      m_panel.add(m_infoText, c);

      // List scroll pane
      c.gridx = 0;
      c.gridy = 4;
      c.gridwidth = 2;
      c.weightx = 1.0;
      // The scroll pane is the only component with vertical weight, so it takes up all extra
      // height.
      c.weighty = 1.0;
      c.fill = GridBagConstraints.BOTH;
      c.insets = new Insets(5, 0, 5, 0);
      m_panel.add(m_listScrollPane, c);
   }
   
   /**
    * This method returns the help topic id for this panel. This topic id 
    * corresponds to a Topic entry in the main TOC.xml. The Context 
    * sensitive help for this panel is retrieved directly from the help 
    * system.
    *
    * @return String help topic identifier
    */
   public String getHelpTopic()
   {

      // This is the class's simple name, for example "PanelManageFileTypesSummary", found by
      // removing the package prefix and the dot. If the class ever moved to the default package,
      // getPackage() could be null.
      return(getClass().getName().substring(getClass().getPackage().getName().length()+1,getClass().getName().length()));
   }

   /**
    * Loads the extension data for the file types the user modified.
    */
   private void loadExtData()
   {
      m_listData.clear();
      m_progIDs.clear();
      
      // Get the list of file types the user modified
      Collection<String> extList = Globals.g_fileTypeData.getUserModifiedFileTypes(); 
         
      // Group the extensions by ProgID, one table row per ProgID
      String progId = null;
      // Only the first extension seen for a ProgID produces a table row. Later extensions with the
      // same ProgID are only added to that ProgID's set, so for example ".a" and ".b" sharing one
      // ProgID give one row. The old and new products shown for the row come from the first
      // extension.
      for(String ext : extList)
      {
         // A null ProgID is a valid HashMap key, so all extensions without a ProgID are grouped
         // into a single row.
         progId = Globals.g_fileTypeData.getProgID(ext);
         if(m_progIDs.containsKey(progId))
         {
            m_progIDs.get(progId).add(ext);
         }
         else
         {
            // A TreeSet keeps the extensions of a ProgID sorted and free of duplicates. The
            // renderer depends on this ordering when it joins them into one cell.
            TreeSet<String> extset = new TreeSet<String>();
            extset.add(ext);
            m_progIDs.put(progId, extset);
            
            m_listData.add(new ExtensionData(ext, 
                                             Globals.g_fileTypeData.getCurrentProductForFileType(ext), 
                                             Globals.g_fileTypeData.getUserSelectedProductForFileType(ext).getDisplayName(),
                                             progId));
         }
      }
      
      m_listTableModel.fireTableDataChanged();
   }

   /**
    * This class represents the table model
    */
   private class ListTableModel extends AbstractTableModel
   {
      public static final int TABLE_COLUMN_EXTENSION = 0;
      public static final int TABLE_COLUMN_OLD = 1;
      public static final int TABLE_COLUMN_NEW = 2;
   
      private String[] m_columnNames;
   
      /**
       * Creates a new ListTableModel object
       */
      public ListTableModel()
      {
         m_columnNames = new String[] { bundle.getString("PanelManageFileTypesSummary.ExtensionField.txt"),      // $NON-NLS-1$
                                        bundle.getString("PanelManageFileTypesSummary.OldProductField.txt"),     // $NON-NLS-1$
                                        bundle.getString("PanelManageFileTypesSummary.NewProductField.txt") };   // $NON-NLS-1$
      }
      
      /**
       * @see javax.swing.table.TableModel#getColumnCount()
       */
      public int getColumnCount()
      {
         return(m_columnNames.length);
      }
   
      /**
       * @see javax.swing.table.TableModel#getColumnName(int)
       */
      public String getColumnName(int index)
      {
         return(m_columnNames[index]);
      }
   
      /**
       * @see javax.swing.table.TableModel#getColumnClass(int)
       */
      public Class getColumnClass(int c)
      {
         // Reads row 0 to decide the column class. If the table is empty, getValueAt(0, c) throws,
         // and a null cell value makes getClass() throw.
         return(getValueAt(0, c).getClass());
      }
   
      /**
       * @see javax.swing.table.TableModel#getRowCount()
       */
      public int getRowCount()
      {
         int count = 0;
         if(m_listData != null)
         {
            count = m_listData.size();
         }
   
         return(count);
      }
      
      /**
       * @see javax.swing.table.TableModel#getValueAt(int, int)
       */
      public Object getValueAt(int rowIndex, int columnIndex)
      {
         Object value = null;
   
         // Throws IndexOutOfBoundsException if rowIndex is outside m_listData. The row count comes
         // from the same list, so the table and model must be read while that list is unchanged.
         ExtensionData data = m_listData.get(rowIndex);
         if(data != null)
         {
            // Column indexes are model indexes, and they match the column order built in the
            // constructor. Header reordering is turned off in initialize(), so the view order
            // stays the same as the model order.
            if(columnIndex == TABLE_COLUMN_OLD)
            {
               value = data.getProduct();
            }
            else if(columnIndex == TABLE_COLUMN_NEW)
            {
               value = data.getNewProduct();
            }
            else if(columnIndex == TABLE_COLUMN_EXTENSION)
            {
               value = data.getExtension();
            }
         }

         // Stays null for any column index other than the three defined ones.
         return(value);
      }
   
      /**
       * @see javax.swing.table.TableModel#isCellEditable(int, int)
       */
      public boolean isCellEditable(int rowIndex, int columnIndex)
      {
         return(false);
      }
      
      /**
       * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
       */
      public void setValueAt(Object value, int rowIndex, int columnIndex)
      {
      }
   }

   /**
    * This class performs the special rendering of the table cells.  It handles
    * any error conditions and performs the rendering of the table data.
    */
   private class ExtensionsCellRenderer extends DefaultTableCellRenderer
   {
      /**
       * Creates a new ExtensionsCellRenderer object
       */
      public ExtensionsCellRenderer()
      {
         super();
      }

      /**
       * Manipulate the data.
       * 
       * @param table The table to access
       * @param value The value (string) to display
       * @param isSelected Selected state of row
       * @param hasFocus Focus of row
       * @param row The row display index
       * @param column The column display index
       * @return Component The render component for the cell
       */
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                     boolean hasFocus, int row, int column)
      {
         if(value == null)
         {
            setText("");                                 // $NON-NLS-1$
         }
         else
         {
            // Start with the extension, but add any others which belong to the same
            // ProgID
            String extensionList = value.toString();
            String progid = Globals.g_fileTypeData.getProgID(value.toString());

            // Relies on loadExtData having put this ProgID into m_progIDs. The ProgID is looked up
            // again here, so if getProgID now returns a different value, get() returns null and
            // the loop throws.
            for(String ext : m_progIDs.get(progid))
            {
               // Skipped because the row's own extension is already at the start of the list.
               if(ext.equals(value.toString()))
               {
                  continue;
               }
                  
               extensionList = extensionList.concat(", " + ext);    // $NON-NLS-1$
            }
            
            setText(extensionList);
      
            // Selection colours are set only for non-null values. A null cell keeps whatever
            // colours the shared renderer component used last.
            if(isSelected)
            {
               setForeground(table.getSelectionForeground());
               setBackground(table.getSelectionBackground());
            }
            else
            {
               setForeground(table.getForeground());
               setBackground(table.getBackground());
            }
         }
         
         return(this);
      }
   }

   /**
    * This class performs the special rendering of the table cells.  It handles
    * any error conditions and performs the rendering of the table data.
    */
   private class StringCellRenderer extends DefaultTableCellRenderer
   {
      /**
       * Creates a new StringCellRenderer object
       */
      public StringCellRenderer()
      {
         super();
      }

      /**
       * Manipulate the data.
       * 
       * @param table The table to access
       * @param value The value (string) to display
       * @param isSelected Selected state of row
       * @param hasFocus Focus of row
       * @param row The row display index
       * @param column The column display index
       * @return Component The render component for the cell
       */
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                     boolean hasFocus, int row, int column)
      {
         if(value == null)
         {
            setText("");                                 // $NON-NLS-1$
         }
         else
         {
            setText(value.toString());
      
            if(isSelected)
            {
               setForeground(table.getSelectionForeground());
               setBackground(table.getSelectionBackground());
            }
            else
            {
               setForeground(table.getForeground());
               setBackground(table.getBackground());
            }
         }
         
         return(this);
      }
   }

   /**
    * Holds the old and new default product of a file extension.
    */
   class ExtensionData
   {
      /** Extension (.foo) */
      private String m_ext = null;
      
      /** Default product */
      private String m_defaultProduct = null;

      /** New default product */
      private String m_newDefaultProduct = null;

      /** ProgID */
      private String m_progId = null;
      
      /**
       * Default constructor for the structure
       * @param extension the file extension
       * @param defProd the default product
       * @param newDefProd the new default product
       * @param progID the associated ProgID for the extension
       */
      public ExtensionData(String extension, String defProd, String newDefProd, String progID)
      {
         m_ext = extension;
         m_defaultProduct = defProd;
         m_newDefaultProduct = newDefProd;
         m_progId = progID;
      }

      /**
       * Method to return the extension
       * @return String the extension
       */
      public String getExtension()
      {
         return(m_ext);
      }

      /**
       * Method to return the default product
       * @return String the default product
       */
      public String getProduct()
      {
         return(m_defaultProduct);
      }
      
      /**
       * Method to return the new default product
       * @return String the new default product
       */
      public String getNewProduct()
      {
         return(m_newDefaultProduct);
      }
   }
}
