/*
 * Text field that accepts only short uppercase codes made of letters and digits. It refuses
 * vowels, zero and every other character with a beep. When the text reaches the configured length,
 * it can move focus on to the next component.
 */
package com.ralnoro.ssn;

import java.awt.Toolkit;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class AdvKeyField extends KitTextField 
    implements DocumentListener 
{
  /**
   * Text length that triggers the focus move in insertUpdate; it does not limit input, which
   * KeyDocument caps on its own.
   */
  private int m_numChars = 4;
  private boolean m_shiftFocus = true;

  public 
  AdvKeyField(int numChars, boolean shiftFocus)
  {
    m_numChars = numChars;
    m_shiftFocus = shiftFocus;
  }

  public 
  AdvKeyField(int numChars)
  {
    m_numChars = numChars;
  }

  public 
  AdvKeyField()
  {
  }

  protected Document
  createDefaultModel()
  {
    KeyDocument keyDoc = new KeyDocument();

    keyDoc.addDocumentListener(this);

    return(keyDoc);
  }

  static class 
  KeyDocument extends PlainDocument 
  {
    /**
     * getContent().length() counts Swing's implicit trailing newline, so the limit of 5 admits at
     * most four visible characters; inserting 2 characters into a 3-character text gives 2 + 4 = 6
     * and only beeps.
     */
    public void
    insertString(int offs, String str, AttributeSet a)
        throws BadLocationException
    {
        // Take care of some error checking.
        if (str != null)
            if ((str.length() + this.getContent().length())
                <= 5)
            {
                char [] test = str.toCharArray();

                for (int i = 0; i < test.length; i++)
                {
                    // A single rejected character (a non-letter-or-digit, a vowel in either case,
                    // or the digit 0) beeps and discards the whole insert, so pasting "b2a" adds
                    // nothing; otherwise each character is uppercased in place.
                    if (Character.isLetterOrDigit(test[i]))
                    {
                        switch (Character.toUpperCase(test[i]))
                        {
                            case 'U': 
                            case 'O': 
                            case 'I': 
                            case 'A': 
                            case 'E': 
                            case '0': 
                                Toolkit.getDefaultToolkit().beep();
                                return;
                            default:
                                test[i] = Character.toUpperCase(test[i]);
                                break;
                        }

                        
                    }
                    else
                    {
                        Toolkit.getDefaultToolkit().beep();
                        return;
                    }
                }
        
                super.insertString(offs, new String(test), a);
            }
            else // if the length is > 5 characters
                Toolkit.getDefaultToolkit().beep();
        else
            Toolkit.getDefaultToolkit().beep();
    }
  }
  public void
  changedUpdate(DocumentEvent ev)
  {
  }

  public void
  insertUpdate(DocumentEvent ev)
  {
    // Tests the full text rather than the insert, so a paste jumping from 2 to 4 characters also
    // moves focus, while one that skips past m_numChars does not.
    if (m_shiftFocus)
    {
        String text = getText();

        if (text != null)
            if (text.length() == m_numChars)
                transferFocus();
    }
  }

  public void
  removeUpdate(DocumentEvent ev)
  {
  }

}
