/*
 * A panel that pairs a text field with a browse button on one GridBag row and acts to callers like
 * a single text input. The button is built with the title, the default value and the text field
 * itself, and is given the file selection mode. getText, setText, setDocument and requestFocus all
 * pass straight through to the text field.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.text.Document;

public class ControlBrowse extends JPanel
{
  public ControlBrowse(String default_value,String title,final int file_selection_mode)
  {
    super(new GridBagLayout());
    
    m_textField=new KitTextField();
    m_textField.setText(default_value);
    
    // The title goes through three Util helpers: one result is the button label, the other two set
    // its mnemonic and the index of the displayed mnemonic.
    m_browseButton=new KitBrowseButton(Util.getLabelWithoutMnemonic(title),default_value,0,m_textField);
    m_browseButton.setMnemonic(Util.getDisplayedMnemonic(title));
    m_browseButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(title));
    m_browseButton.setFileSelectionMode(file_selection_mode);

    // Layout components
    GridBagConstraints gbc=new GridBagConstraints();
    gbc.gridy=0;
    gbc.weighty=0.0;      
    gbc.gridheight=1;

    gbc.gridwidth=1;
    gbc.anchor=GridBagConstraints.NORTHWEST;
    gbc.fill=GridBagConstraints.HORIZONTAL;

    gbc.gridx=0;
    // Only the text field has weight 1.0, so all extra width goes to it. The button keeps its
    // preferred size with a 5-pixel gap on its left.
    gbc.weightx=1.0;
    gbc.fill=GridBagConstraints.HORIZONTAL;
    gbc.insets=new Insets(0,0,0,0);
    add(m_textField,gbc);

    gbc.gridx=1;
    gbc.weightx=0.0;
    gbc.fill=GridBagConstraints.NONE;
    gbc.insets=new Insets(0,5,0,0);
    add(m_browseButton,gbc);  
  }
  public String getText()
  {
    return m_textField.getText();
  }
  public void setText(String text)
  {
    m_textField.setText(text);
  }
  /**
   * Focus goes to the text field, since the panel itself takes no input.
   */
  @Override public void requestFocus()
  {
    m_textField.requestFocus();
  }
  public void setDocument(Document doc)
  {
    m_textField.setDocument(doc);
  }
  public KitTextField getTextField()
  {
    return m_textField; 
  }
  private KitTextField m_textField;
  private KitBrowseButton m_browseButton;
}
