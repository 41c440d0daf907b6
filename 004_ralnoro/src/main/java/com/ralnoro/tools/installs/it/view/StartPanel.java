package com.ralnoro.tools.installs.it.view;

import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.hotfix.HotFix;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Panel listing the hotfixes that will be processed.
 */
public class StartPanel extends Panel implements WizardPanelIface
{	
	/* (non-Javadoc)
	 * @see com.ralnoro.tools.installs.it.view.WizardPanelIface#getPanel()
	 */
	public JPanel getPanel()
	{
		return m_panel;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.tools.installs.it.view.WizardPanelIface#getHeader()
	 */
	public String getHeader()
	{
		if (Controller.uninstall_mode){
			return bundle.getString("StartPanel.UninstallHeader.txt");
		}
		else{
			return bundle.getString("StartPanel.Header.txt");
		}
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.tools.installs.it.view.WizardPanelIface#getHeaderDesc()
	 */
	public String getHeaderDesc()
	{
		if (Controller.uninstall_mode){
			return bundle.getString("StartPanel.UninstallHeaderDesc.txt");
		}
		else {
			return bundle.getString("StartPanel.HeaderDesc.txt");
		}
	}

	/**
	 * This panel has no input, so it is always valid.
	 * @see com.ralnoro.tools.installs.it.view.WizardPanelIface#validateData()
	 */
	public boolean validateData()
	{
		return true;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.tools.installs.it.view.WizardPanelIface#getCancelMsg()
	 */
	public String getCancelMsg()
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.tools.installs.it.view.WizardPanelIface#displayPanel()
	 */
	public boolean displayPanel()
	{
		return true;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.tools.installs.it.view.WizardPanelIface#getNextPanelID()
	 */
	public String getNextPanelID()
	{
		// Always advances to the change summary panel, whether installing or uninstalling.
		return "changeSummary";
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.tools.installs.it.view.WizardPanelIface#preShowUpdates(com.ralnoro.tools.installs.it.view.Wizard)
	 */
	public void preShowUpdates(Wizard wizardFramework)
	{
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.tools.installs.it.view.WizardPanelIface#initialFocus()
	 */
	public JComponent initialFocus()
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.tools.installs.it.view.WizardPanelIface#initializePanel()
	 */
	public void initializePanel()
	{
   }

	/* (non-Javadoc)
	 * @see com.ralnoro.tools.installs.it.view.WizardPanelIface#backEvent()
	 */
	public void backEvent()
	{
	}
   
	/* (non-Javadoc)
	 * @see com.ralnoro.tools.installs.it.view.Panel#getHelpTopic()
	 */
	public String getHelpTopic()
	{
		String helpTopic = getClass().getName();
		String packageName = getClass().getPackage().getName();
		// Strips the package prefix and its trailing dot, so the topic is the simple class name;
		// for com.ralnoro.tools.installs.it.view.StartPanel this yields "StartPanel".
		helpTopic = helpTopic.substring(packageName.length()+1, helpTopic.length());
		return helpTopic;
	}

	public boolean onCancel() {
		return true;
	}

	public void cancelCancelled() {		
	}

	/**
	 * Returning true makes the wizard give the extra vertical space to its filler panel rather
	 * than to this panel.
	 */
	public boolean staticHeight()
	{
		return true;
	}

	/**
	 * Constructor for StartPanel
	 *
	 * @param controller
	 * @param hotfixes
	 */
	public StartPanel(Controller controller,Collection<HotFix> hotfixes)
	{
		super(controller,hotfixes);
		initialize();
	}

	/**
	 * Initializes the start panel and each of its substituents
	 */
	private void initialize()
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		
		// top panel
		c.gridy = 0;
		StringBuilder summary = new StringBuilder();
		// One line per hotfix, in the collection's iteration order; an empty collection gives an
		// empty html body.
		for (HotFix hf : hotfixes){
			summary.append(generateFormattedName(hf)).append("<br/>");
		}
		
		JEditorPane m_installInfo = new JEditorPane();
		m_installInfo.setContentType("text/html");
		m_installInfo.setEditable(false);
		// Any closing html tag inside the hotfix names, including malformed ones with repeated
		// slashes such as "<//html>", is removed so the document is closed only by the final tag
		// appended here.
		m_installInfo.setText("<html>" + summary.toString().replaceAll("</+html>", "") + "</html>");
		m_installInfo.setAutoscrolls(true);
		c.insets = new Insets(0,0,5,0);
		JScrollPane scrollPane = new JScrollPane(m_installInfo);
		// The preferred size keeps a long hotfix list inside a fixed scroll area instead of
		// stretching the wizard.
		scrollPane.setPreferredSize(new Dimension(250,300));
		m_panel.add(scrollPane,c);
	}
	
	/**
	 * Initialized at declaration, so it already exists when the constructor calls initialize().
	 */
	private final JPanel m_panel = new JPanel(new GridBagLayout());	
}
