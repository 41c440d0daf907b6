/*
 * Text field whose document uppercases every character of each insertion before storing it, with
 * no length or character checks; the field listens to its own document but all three callbacks are
 * empty.
 */
package com.ralnoro.ssn;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class AdvOrderField extends KitTextField 
    implements DocumentListener 
{
  protected Document 
  createDefaultModel()
  {
    OrderDocument keyDoc = new OrderDocument();

    keyDoc.addDocumentListener(this);

    return(keyDoc);
  }

    static class OrderDocument extends PlainDocument 
    {
        public void
        insertString(int offs, String str, AttributeSet a)
        throws BadLocationException
        {
            // Works on a char copy of str so a single insertString call stores the whole
            // uppercased string at offs.
            char [] test = str.toCharArray();

            for (int i = 0; i < test.length; i++)
                test[i] = Character.toUpperCase(test[i]); 
        
            super.insertString(offs, new String(test), a);
        }
    }
  public void
  changedUpdate(DocumentEvent ev)
  {
  }

  public void
  insertUpdate(DocumentEvent ev)
  {
  }

  public void
  removeUpdate(DocumentEvent ev)
  {
  }

}
