package com.ralnoro.ssn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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
 * This class provides the user with the final results of their file type
 * customizations. */
public class PanelManageFileTypesFinish implements WizardPanelIface
{
  /** Localization resources. */
  private SSNResource bundle = new SSNResource(PanelManageFileTypesFinish.class);

/**Main panel*/
  private JPanel m_panel = new JPanel(new GridBagLayout());
/**On-screen instructions*/
  private JTextArea m_infoText = null;
/**Warning image*/
  private JLabel m_warningImage = null;
/** Table of extension data */
  private JTable m_extList = null;
/** Scroll pane for the list table */
  private JScrollPane m_listScrollPane = null;
  /** Table model for list table */
  private ListTableModel m_listTableModel = null;
/** List data for the table */
  private ArrayList<ResultsData> m_listData = new ArrayList<ResultsData>();

//Store the extensions that were modified according to their progID.
  private HashMap<String, TreeSet<String>> m_progIDs = new HashMap<String, TreeSet<String>>();

  
  private boolean m_panelLoaded = false;

/**Constructor Creates the panel*/
  public PanelManageFileTypesFinish()
  {

    initialize();
    layoutWidgets();
  
  }




/**Returns this panel's graphical UI component
 * @return    The JPanel containing the panel's graphical UI*/
  public JPanel getPanel()
  {
    return m_panel;
  }

  /** Get the title of the panel.
   * @return the header title */
  public String getHeader() {
    return bundle.getString ("PanelManageFileTypesFinish.Header.txt");
  }

  /** Get the descriptive line of the panel.
   * @return the header description */
  public String getHeaderDesc() {
    return bundle.getString ("PanelManageFileTypesFinish.HeaderDesc.txt");
  }
  /** This is the last panel: there is no next one.
   * @return null */
  public String getNextPanelID() {
    return null;
  }

  /** Get the help topic identifier for the panel
   * @return null No help is associated with this panel */
  public String getHelpTopic() {
    return null;
  }


/**Implements the <code>WizardPanel</code> interface
 * @return true*/
  public boolean validateData()
  {
    return true;
  }




  
  /**There is no response data from this panel.
     * @return null */
    public String[] responseData()
    {
      return null;
    }





  /**This panel is always displayed.
 * @return <code>true</code> */
  public boolean displayPanel()
  {

      return true;


  }

//Unimplemented
  public void initializePanel()
  {
  }



  /** Prepares the panel before it is shown.
     * @param wizardFramework the wizard showing this panel.*/
    public void preShowUpdates(Wizard wizardFramework)
    {
      
      // The guard makes loadResponseData run once, however often the panel is shown.
      if (!m_panelLoaded) {
          loadResponseData();
          m_panelLoaded = true;
      }
      
      //Don't allow the user to do anything else on this panel.
      if (!Globals.g_quietMode && Globals.g_wizard != null) {
    	  Globals.g_wizard.getBackButton().setEnabled(false);
    	  Globals.g_wizard.getCancelButton().setEnabled(false);
      }
      
      //if not in record mode, load the ext data                          
      if (!Globals.g_recordMode) {
          loadExtData();          
      }
      
    }

/**Silent events are always handled by this panel.
 * @return <code>true</code>*/
  public boolean silentEvent()
  {

      return true;


  }




   //Unimplemented.
  public void backEvent(String backPanelID)
  {
  }

  /**This panel is not affected by console use.
   * @return 0, indicating no effect */
  public int consoleEvent()
  {
    return 0;
  }

  /**No data is collected.
   * @return     <code>true</code> Indicates success under all conditions */
  public boolean loadResponseData()
  {
    return true;
  }







  /**Creates the interface widgets
*/
  private void initialize()
  {
      
      m_warningImage = new JLabel();
      m_infoText = new JTextArea(bundle.getString("PanelManageFileTypesFinish.InfoText.txt"));
      m_infoText.setEditable(false);
      m_infoText.setFocusable(false);
      m_infoText.setLineWrap(true);
      m_infoText.setWrapStyleWord(true);
      m_infoText.setOpaque(false);

          
      m_listTableModel = new ListTableModel();
      m_extList = new JTable(m_listTableModel);
      m_extList.setRowSelectionAllowed(true);
      m_extList.setColumnSelectionAllowed(false);
      m_extList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      m_extList.getTableHeader().setResizingAllowed(true);
      m_extList.getTableHeader().setReorderingAllowed(false);

      
      m_extList.getColumnModel().getColumn(ListTableModel.TABLE_COLUMN_EXTENSION).setCellRenderer(new ExtensionsCellRenderer());
      m_extList.getColumnModel().getColumn(ListTableModel.TABLE_COLUMN_PROGRAM).setCellRenderer(new StringCellRenderer());

      //Listen for 'enter' presses from the table -- go forward to the next panel.
      m_extList.addKeyListener(new java.awt.event.KeyListener(){
          public void keyPressed(java.awt.event.KeyEvent e)
          {
            // Only Enter is passed on to the parent, so the wizard's own Enter handling moves to
            // the next panel. Other keys stay with the table.
            if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
              m_extList.getParent().dispatchEvent(e);
            }                   
          }
          public void keyReleased(java.awt.event.KeyEvent e)
          {}
          public void keyTyped(java.awt.event.KeyEvent e)
          {}
          
      });
      
      m_listScrollPane = new JScrollPane(m_extList);


      
  }

  /**Lays out the screen components.*/
  private void layoutWidgets()
  {
      //define the layout

      GridBagConstraints c = new GridBagConstraints();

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

      c.gridx = 0;
      // Rows 1 and 2 are empty, so the text and table sit below the warning image. The text spans
      // two columns to fill the full width.
      c.gridy = 3;
      c.gridwidth = 2;
      c.weightx = 1.0;
      c.weighty = 0.0;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(10, 0, 5, 0);
      m_panel.add(m_infoText, c);


      
      c.gridx = 0;
      c.gridy = 4;
      c.gridwidth = 2;
      c.weightx = 1.0;
      // Only the table gets vertical weight, so it takes up all spare height when the panel grows.
      c.weighty = 1.0;
      c.fill = GridBagConstraints.BOTH;
      c.insets = new Insets(5, 0, 5, 0);
      m_panel.add(m_listScrollPane, c);
      


  }

//Unimplemented
  public JComponent initialFocus()
  {
    return null;
  }

    /**
     * Whether the panel keeps a static height.
     * 
     * @return <code>false</code>
     * @see WizardPanelIface#staticHeight()
     */
   public boolean staticHeight()
   {
    return false;
  }
   
   /**Unimplemented
    * @return null*/
    public String getCancelMsg()
    {
      return null;
    }
    
    
    /**
     * Rows come from m_listData, which holds one ResultsData per progID. The first extension seen
     * for a progID is the row key, and the renderer for the extension column adds the rest of that
     * progID's extensions.
     */
    private class ListTableModel extends AbstractTableModel {
	public static final int TABLE_COLUMN_EXTENSION = 0;
	public static final int TABLE_COLUMN_PROGRAM = 1;
	public static final int TABLE_COLUMN_RESULT = 2;

	/** Column names for the table */
	private String[] m_columnNames = null;

	/** Constructor */
	public ListTableModel() {
	    // Only two names are listed, so getColumnCount is 2 and TABLE_COLUMN_RESULT is never a
	    // visible column. getValueAt still answers for index 2.
	    m_columnNames = new String[] {
		    bundle.getString("PanelManageFileTypesFinish.ExtensionField.txt"),
		    bundle.getString("PanelManageFileTypesFinish.NewProductField.txt") };

	}

	public int getColumnCount() {
	    return m_columnNames.length;
	}

	public String getColumnName(int index) {
	    return m_columnNames[index];
	}

	public Class getColumnClass(int c) {
	    // The column class is taken from row 0. An empty table or a null value in row 0 makes this
	    // call fail, so it depends on at least one row existing.
	    return getValueAt(0, c).getClass();
	}

	@Override
	public int getRowCount() {
	    int count = 0;
	    if (m_listData != null) {
		count = m_listData.size();
	    }
	    return count;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
	    Object value = null;
	    ResultsData data = m_listData.get(rowIndex);

	    if (data != null) {

		if (columnIndex == TABLE_COLUMN_EXTENSION) {
		    value = data.getExtension();

		} else if (columnIndex == TABLE_COLUMN_RESULT) {
		    value = data.getResult();

		} else if (columnIndex == TABLE_COLUMN_PROGRAM) {
		    // The product name is shown only when registration succeeded. A failed row shows the
		    // localized error text in this column instead.
		    if (data.getResult()) {
		    value = data.getNewProduct();
		    }
		    else {
			value = bundle
				.getString("PanelManageFileTypesFinish.ErrorResult.txt");
		    }
		}

	    }
	    return value;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
	    return false;
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
	    // nothing to set
	}
    }
    
    /** Cell renderer */
    private class ExtensionsCellRenderer extends DefaultTableCellRenderer {
	public Component getTableCellRendererComponent(JTable table,
		Object value, boolean isSelected, boolean hasFocus, int row,
		int column) {
	    // A null value shows blank text and keeps the colors from the previous use of this shared
	    // renderer.
	    if (value == null) {
		this.setText("");
	    } else {

	 

		String extensionList = value.toString();
		// This looks up the progID of the row's extension so the renderer can fetch every modified
		// extension that shares it. The set in m_progIDs is filled by loadExtData, so the two must
		// stay in step.
		String progid = Globals.g_fileTypeData.getProgID(value.toString());
		//Iterate over the TreeSet of extensions and append them to the display String.
		for (String ext : m_progIDs.get(progid)) {
    		  // The row's own extension is already at the front of the text, so it is skipped
    		  // here. The others are added in TreeSet order. For example, a row for "b" whose set
    		  // is {a, b, c} shows "b, a, c".
    		  if (ext.equals(value.toString())) {
    		    continue;  
    		  }
    		  else {
    		      extensionList = extensionList.concat(", " + ext);
    		  }
		}

		this.setText(extensionList);

		// The colors are set by hand because this method replaces the default renderer logic.
		if (isSelected) {
		    this.setForeground(table.getSelectionForeground());
		    this.setBackground(table.getSelectionBackground());
		} else {
		    this.setForeground(table.getForeground());
		    this.setBackground(table.getBackground());
		}

	    }
	    return this;
	}
    }
    
    /** Cell renderer */
    private class StringCellRenderer extends DefaultTableCellRenderer {
	public Component getTableCellRendererComponent(JTable table,
		Object value, boolean isSelected, boolean hasFocus, int row,
		int column) {
	    if (value == null) {
		this.setText("");
	    } else {
		this.setText(value.toString());

		if (isSelected) {
		    this.setForeground(table.getSelectionForeground());
		    this.setBackground(table.getSelectionBackground());
		} else {
		    this.setForeground(table.getForeground());
		    this.setBackground(table.getBackground());
		}

	    }
	    return this;
	}
    }
    
    class ResultsData {
	private String m_ext = null;
	private String m_newDefaultProduct = null;
	private boolean m_result = false;
	private String m_progId = null;

	public ResultsData(String extension, String newDefProd, boolean result, String progID) {
	    m_ext = extension;
	    m_newDefaultProduct = newDefProd;
	    m_result = result;
	    m_progId = progID;
	}

	public String getExtension() {
	    return m_ext;
	}

	public String getNewProduct() {
	    return m_newDefaultProduct;
	}

	public boolean getResult() {
	    return m_result;
	}

	

    
}
    
    /**
	 * Populates the table used for displaying the final results of the process.
	 * 
	 */
	private void loadExtData() {

	    //The rows of the results table, one per progID.
	    m_listData.clear();
	    
	    //A Map containing progIDs with all the extensions mapped to them.
	    m_progIDs.clear();

	    //A collection of File Extensions that were modified by the user
	    Collection<String> extList = Globals.g_fileTypeData
		    .getUserModifiedFileTypes();
	    String progId = null;
	    for (String ext : extList) {
	    	progId = Globals.g_fileTypeData.getProgID(ext);

    		// Extensions are grouped by progID. Only the first extension of a progID creates a
    		// table row, and later ones only join that progID's TreeSet. Five modified extensions
    		// under two progIDs therefore give two rows.
    		if (m_progIDs.containsKey(progId)) {
    		    //If this progID is already in the HashMap, add the extension to the corresponding TreeSet
    		    m_progIDs.get(progId).add(ext);
    		} else {
    		    //Instantiate a TreeSet to sort the abundant extensions
    		    TreeSet<String> extset = new TreeSet<String>();
    		    extset.add(ext);		    
    		    m_progIDs.put(progId, extset);		    
    		    
    		    // The product name and registration result in the row come from the first
    		    // extension alone. Other extensions grouped under the same progID are assumed to
    		    // share them.
    		    m_listData.add(new ResultsData(ext, Globals.g_fileTypeData
    		    	    .getUserSelectedProductForFileType(ext).getDisplayName(),
    		    	    Globals.g_fileTypeData.getExtRegResults(ext), progId));
    		    
    		}
	    }

	    
	}
}
