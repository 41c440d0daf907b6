/*
 * Lets the user pick a file or directory for a text component or an editable combo box, then
 * writes the chosen path back into it. Each click first works out a starting directory. It then
 * opens either an AWT FileDialog, when Shift is held or Mac mode is forced, or a Swing
 * JFileChooser. Leading "/./" or "/../" segments are trimmed from the result before it is stored.
 * Setters configure the selection mode, filter, default names and an optional callback panel that
 * is told after each successful pick.
 */
package com.ralnoro.ssn;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.JTextComponent;

public class KitBrowseButton extends JButton implements ActionListener
{
   protected static SSNResource bundle = new SSNResource(KitBrowseButton.class);
   /**
    * Only OPEN_DIALOG is tested, so any other value is treated as save, both for the title and for
    * the FileDialog mode.
    */
   private int    m_mode          = JFileChooser.OPEN_DIALOG;
   private JTextComponent    m_companion     = null;
   private JComboBox    m_comboBox     = null;
   /**
    * Overwritten by actionPerformed whenever a companion is present or the wizard is in
    * configuration mode, so a value passed to a constructor may never be used.
    */
   private String m_defdir        = null;
   /**
    * Used only on the FileDialog path; the JFileChooser path uses m_fileName instead.
    */
   private String m_deffile       = null;
   private int m_smode = JFileChooser.FILES_ONLY;
   private WizardCallbackIface m_callbackPanel = null;

   // reference to the JFileChooser dialog
   private FileFilter      m_filter;
   /**
    * The latest chooser opened, or null before the first Swing dialog; setFileName and the
    * directory listener reach the chooser through this field.
    */
   private JFileChooser    m_chooser;
   private String          m_fileName = null;
   /**
    * When true the FileDialog path is taken on every click, and directory mode makes the native
    * dialog pick folders.
    */
   private boolean         m_forceMac = false;

   public KitBrowseButton(String title, String defdir, int mode, JTextComponent companion) {
      super(title);
      m_mode = mode;
      m_defdir = defdir;
      m_companion = companion;
      addActionListener(this);
   }
   public KitBrowseButton(String title, String defdir, int mode, JComboBox companion) {
      super(title);
      m_mode = mode;
      m_defdir = defdir;
      m_comboBox = companion;
      addActionListener(this);
   }
   public KitBrowseButton(String title, String defdir, int mode, JTextComponent companion, boolean forceMac) {
	      super(title);
	      m_mode = mode;
	      m_defdir = defdir;
	      m_companion = companion;
	      m_forceMac = forceMac;
	      addActionListener(this);
	  }

   public void actionPerformed(ActionEvent e) {
	  // Precedence groups this as (modifiers & SHIFT_MASK) | forced mask, so it is nonzero when
	  // Shift was held or m_forceMac is set; Event.SHIFT_MASK equals the ActionEvent modifier bit.
	  int shifted = e.getModifiers()&Event.SHIFT_MASK | (m_forceMac?Event.SHIFT_MASK:0);
      String uFile = null;
      int returnVal = 0;
      String title = null;
      if (m_mode == JFileChooser.OPEN_DIALOG) {
         title = bundle.getString("Common.Open.txt");
      } else {
         title = bundle.getString("KitBrowseButton.FileSave.txt");
      }
      // Outside configuration mode the start location comes from the companion's current text, so
      // the dialog reopens where the current path points.
      if (Globals.g_mode != Globals.MODE_CONFIGURATION) {
	      File cfile = null;
    	  if (m_companion != null) {
    	     cfile = new File(m_companion.getText());
    	  } else if (m_comboBox != null) {
    	     cfile = new File(getComboText());
    	  }
    	  if (cfile != null) {
    	     switch (m_smode) {
    	     	case JFileChooser.FILES_AND_DIRECTORIES:
    	     	case JFileChooser.DIRECTORIES_ONLY:
    	     	default:
    	     		m_defdir = cfile.getPath();
    	     		break;
    	     	case JFileChooser.FILES_ONLY:
		     		// A directory gets the separator and "." appended, e.g. /data/in becomes
		     		// /data/in/., so the dialog opens inside that directory rather than in its
		     		// parent.
		     		if (cfile.isDirectory()) {
		     			m_defdir = cfile.getPath() + File.separator + ".";
		     		} else {
		     			m_defdir = cfile.getPath();
		     		}
    	     }
	      }
      } else {
    	  // In configuration mode the companion is ignored. The start is a remembered directory
    	  // whose preference key embeds another stored preference value; failing that, it is the
    	  // platform default directory on Windows or the user home elsewhere, with "." appended so
    	  // the dialog opens inside it.
    	  String inSASHome = "in" + Globals.g_wizardData.getPreference("SASHome","");
    	  if ( Globals.g_wizardData.getPreference("LastSidDir"+inSASHome,null) != null) {
    		  m_defdir = Globals.g_wizardData.getPreference("LastSidDir"+inSASHome,null);
    	  } else {
    		  if (Utils.getOS() == Utils.OS_WINDOWS) {
    			  m_defdir = Utils.joinPath(new JFileChooser().getFileSystemView().getDefaultDirectory().toString(), ".");
    		  }  else {
      	        // UNIX Specifications go here
    			  m_defdir = Utils.joinPath(System.getProperty("user.home"), ".");
      	      }
    	  }
      }
      if (shifted != 0) {
         int mode = m_mode == JFileChooser.OPEN_DIALOG ? FileDialog.LOAD : FileDialog.SAVE;
         FileDialog fd = new FileDialog(getParentFrame(this), title, mode);
         if (m_deffile != null) {
            fd.setFile(m_deffile);
         }
         fd.setDirectory(m_defdir);
         // This macOS AWT property switches the native FileDialog to choosing folders. It is
         // global, so it is reset right after the modal show returns, keeping later file dialogs
         // normal.
         if (m_smode == JFileChooser.DIRECTORIES_ONLY && m_forceMac) {
        	System.setProperty("apple.awt.fileDialogForDirectories", "true");
         }
         fd.show();
         if (m_smode == JFileChooser.DIRECTORIES_ONLY && m_forceMac) {
          	System.setProperty("apple.awt.fileDialogForDirectories", "false");
         }
         if (fd.getFile() != null) {
            switch (m_smode) {
            	case JFileChooser.FILES_ONLY:
            		uFile = Utils.joinPath(fd.getDirectory(), fd.getFile());
            		break;
            	case JFileChooser.FILES_AND_DIRECTORIES:
            	case JFileChooser.DIRECTORIES_ONLY:
            	default:
            		// In folder mode the Mac dialog reports the chosen folder as getFile inside
            		// getDirectory, so both are joined; other FileDialogs can only pick a file,
            		// and its containing directory is taken.
            		if (m_forceMac) {
            			uFile = Utils.joinPath(fd.getDirectory(), fd.getFile());
            		} else {
            			uFile = fd.getDirectory();
            		}
            }
         }
      } else {
         JFileChooser chooser = new JFileChooser();
         chooser.setDialogTitle(title);
         chooser.setDialogType(m_mode);
         chooser.setFileSelectionMode(m_smode);
         // The default directory goes in as the selected file, which makes the chooser open in its
         // parent; a stored m_fileName replaces it.
         chooser.setSelectedFile(new File(m_defdir));
         if (m_fileName != null) {
            chooser.setSelectedFile(new File(m_fileName));
         }
         if (m_filter != null) {
            chooser.addChoosableFileFilter(m_filter);
         }
         // Kept so setFileName can change the selection later; a name given before the first click
         // is stored and applied when the chooser is created.
         m_chooser = chooser;
        // On Java 1.4.1, clear the selected file whenever the directory changes
        if (System.getProperty("java.version").startsWith("1.4.1") && m_smode != JFileChooser.DIRECTORIES_ONLY)  {
        	chooser.addPropertyChangeListener("directoryChanged", new PropertyChangeListener() {
	    		public void propertyChange(PropertyChangeEvent e) {
	    			String prop = e.getPropertyName();
	    	        if ("directoryChanged".equals(prop) ) {
	    	        	m_chooser.setSelectedFile(new File(""));
	    	        }
	    	    }
	        });
        }
        // The owner is the nearest Frame or Dialog, so the chooser is placed over an enclosing
        // dialog as well as over a frame.
        returnVal = chooser.showOpenDialog(getParentComponent(this));
        if (returnVal == JFileChooser.APPROVE_OPTION) {
           if (m_smode == JFileChooser.FILES_ONLY) {
              File file = chooser.getSelectedFile();
              uFile = file.getPath();
           } else {
              File file = chooser.getSelectedFile();
              uFile = file.getPath();
           }
        }
      }
      if (uFile != null) {
         // Pattern.toString returns the regex source, so this strips one or more leading "./" or
         // "../" segments after the root: "/../../tmp/a" becomes "/tmp/a".
         uFile=uFile.replaceAll(Pattern.compile("^/(\\.\\.?/)+").toString(),"/");
      }
      // Only a confirmed selection reaches this point; cancelling either dialog leaves uFile null
      // and the companion unchanged.
      if (uFile != null) {
         if (m_companion != null) {
            m_companion.setText(uFile);
         } else if (m_comboBox != null) {
            ((JTextField)m_comboBox.getEditor().getEditorComponent()).setText(uFile);
         }
         if (m_callbackPanel != null) {
            m_callbackPanel.updateTextArea();
         }
      }
   }

   /**
    * Walks up the containment chain from comp and returns the first Frame, or null if there is
    * none; used as the FileDialog owner.
    */
   public Frame getParentFrame(Component comp) {
      Frame parentFrame = null;
      Component parent = comp;

      while (parent != null) {
         if (parent instanceof Frame) {
            parentFrame = (Frame)parent;
            parent = null;
         } else {
            parent = parent.getParent();
         }
      }
      return parentFrame;
   }

   /**
    * Like getParentFrame, but it also stops at a Dialog; this gives the JFileChooser its owner.
    */
   public Component getParentComponent(Component comp) {
      Component parentFrame = null;
      Component parent = comp;

      while (parent != null) {
         if (parent instanceof Frame || parent instanceof Dialog) {
            parentFrame = parent;
            parent = null;
         } else {
            parent = parent.getParent();
         }
      }
      return parentFrame;
   }

   public void setCallbackPanel(WizardCallbackIface panel) {
      m_callbackPanel = panel;
   }

   public void setDefaultFile(String defaultFile) {
      m_deffile = defaultFile;
   }

   public void setFileSelectionMode(int mode) {
      m_smode = mode;
   }

   public void setFilter(FileFilter m_filter) {
      this.m_filter = m_filter;
   }

   /**
    * Stored for the next chooser, and applied immediately if a chooser has already been opened.
    */
   public void setFileName(String fileName) {
      m_fileName = fileName;
      if (m_chooser != null) {
         m_chooser.setSelectedFile(new File(fileName));
      }
   }

   /**
    * Reads the combo's editor text, so the combo must be editable and its editor component must be
    * a JTextField.
    */
   private String getComboText() {
      return ((JTextField)m_comboBox.getEditor().getEditorComponent()).getText();
   }

}
