/*
 * Shows a modal dialog that either unpacks an archive into a chosen directory or copies it to a
 * chosen folder, depending on the archive's extension and the operating system. The constructor
 * picks one of four builders. Each builder lays out a description, a DestPanel path field and
 * OK/Cancel buttons, then calls show(), which blocks until a button handler disposes the dialog.
 * The OK handlers validate the path with checkLocation, run the extraction or copy behind a
 * DlgBusyMsg and report the outcome. They record it in m_status and buttonClicked, which the
 * caller reads through buttonClicked() and getStatus() once the constructor returns.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;

public class ArchiveFileDialog extends JDialog 
{
	/**
	 * Values stored in buttonClicked; since an int field starts at 0, a dialog closed without
	 * using either button reads as CANCEL.
	 */
	public static final int CANCEL = 0;
	public static final int OK	   = 1;

    /**
     * Shared by all builders; each add() first resets every setting it relies on, because values
     * from the previous add carry over, while GridBagLayout keeps its own copy per component so
     * later changes leave earlier components alone.
     */
    private GridBagConstraints c = new GridBagConstraints();

    /**
     * Assigned by whichever builder the constructor runs, before any button can be pressed, and
     * read by getPath.
     */
    private DestPanel filePanel;
    private int buttonClicked;
    /**
     * The archive chosen by the caller; its path ends every description and is the source of every
     * extraction or copy, and its parent folder is the one a copy may not target.
     */
    private File archiveFile;
    /**
     * Result of the last extract or copy, 0 meaning success. It is left at 0 when the dialog is
     * cancelled.
     */
    private int m_status;

    /**
     * One resource bundle shared by all instances, used for every label and message through keys
     * such as "Common.OK.txt".
     */
    protected static SSNResource bundle 
        = new SSNResource(ArchiveFileDialog.class);

    public ArchiveFileDialog(final Frame owner, 
                             File archive, 
                             String pid)
    {
        // The third argument makes the dialog modal, which is why each builder's show() call keeps
        // this constructor from returning until the dialog is closed.
        super(owner, "Save Archive", true);

        // The extraction target defaults to the SASHome preference joined with the archive's file
        // name.
        String defaultPath = 
	    Globals.g_wizardData.getPreference("SASHome","");
        defaultPath = 
	    Utils.joinPath(defaultPath, archive.getName());
        // Drops the last four characters as the extension, so a joined "/opt/sas/pkg.tar" becomes
        // "/opt/sas/pkg"; the length check keeps substring from getting a negative end.
        if (defaultPath.length() > 4)
            defaultPath = defaultPath.substring(0,
                                                defaultPath.length() - 4);
        archiveFile = archive;
        // Extensions are lower-cased with Locale.ENGLISH so "PKG.TAR" matches regardless of the
        // default locale. On the two excluded systems a .tar or .taz file matches no extraction
        // branch and falls through to the save dialog, as does any other extension, while .zip and
        // .tgz reach the zip path on every system.
        int iOS = Utils.getOS();

        // OS codes 1 and 6 cannot extract .tar/.taz archives here
        if (archive.getName()
	    .toLowerCase(Locale.ENGLISH).endsWith(".tar") && 
            iOS != Utils.OS_WINDOWS &&
            iOS != Utils.OS_OPENVMS)
            TarArchiveDialog(owner, defaultPath);
        else if (archive.getName()
		 .toLowerCase(Locale.ENGLISH).endsWith(".taz") && 
                 iOS != Utils.OS_WINDOWS &&
                 iOS != Utils.OS_OPENVMS)
            TazArchiveDialog(owner, defaultPath);
        else if (archive.getName()
		 .toLowerCase(Locale.ENGLISH).endsWith(".zip") || 
                 archive.getName()
		 .toLowerCase(Locale.ENGLISH).endsWith(".tgz")) 
            ZipArchiveDialog(owner, defaultPath);
        else
        {
            // Copying starts from the folder recorded by the last successful save, not from
            // SASHome.
            String defaultSavePath = 
		Globals.g_wizardData.getPreference(
		    "ArchiveSaveDefault", "");
            SaveArchiveDialog(owner, defaultSavePath);
        }
    }

    /* Create a dialog for dealing with .tar archive files. */
    private void TarArchiveDialog(final Frame owner, String defaultPath)
    {
        // A disabled text pane with the dialog's own background, so the description reads like a
        // label; its text ends with the archive's path.
        JTextPane description = new JTextPane();
        description.setBackground(this.getBackground());
        description.setText(bundle.getString(
                                "ArchiveFileDialog.PullDescription.txt") + 
                           "\n\n" + getArchivePath());
        description.setEnabled(false);
        // DestPanel shows defaultPath for the user to edit; getPath() later reads the edited value
        // back from it.
        filePanel = 
	    new DestPanel(bundle.getString(
			      "ArchiveFileDialog.PullArchive.txt"), 
			  defaultPath, 1, 1);
        JButton okButton = new JButton();
        JButton cancelButton = new JButton();
        
	// Only the mnemonic-free text is applied, so OK has no keyboard mnemonic in this dialog,
	// unlike SaveArchiveDialog.
	String mtxt = bundle.getString("Common.OK.txt");
	String txt = Util.getLabelWithoutMnemonic(mtxt);
	okButton.setText(txt);

        cancelButton.setText(bundle.getString("Common.Cancel.txt")); 
        this.setSize(600, 300);
        this.setLocationRelativeTo(owner);
        this.getContentPane().setLayout(new GridBagLayout());

		// Three stacked rows, each closing its row via REMAINDER: the description anchored to the
		// top, the path panel centred, and the buttons kept at preferred size in the bottom-right
		// corner.
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.insets = new Insets(10,10,0,10);
		c.anchor = GridBagConstraints.NORTH;
		this.getContentPane().add(description,c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.anchor = GridBagConstraints.CENTER;
		c.insets = new Insets(0,10,0,10);
		this.getContentPane().add(filePanel, c);

		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.anchor = GridBagConstraints.SOUTHEAST;
		c.insets = new Insets(0,10,10,10);
		this.getContentPane().add(new navButtons(okButton,cancelButton), c);

        okButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // With mustExist false, a missing directory is created here, so the target
                    // need not exist beforehand; a path naming a file, or one mkdirs cannot
                    // create, keeps the dialog open with a warning.
                    if (checkLocation(getPath(), false))
                    {
                        DlgBusyMsg busyMsg = new DlgBusyMsg(
                            Globals.g_wizard.getFrame(),
                            bundle.getString("Common.Inatalling.txt"), 
                            bundle.getString(
                                "ArchiveFileDialog.UnarchiveProgressBarMsg.txt"));
                        // Utils.extractTar's result goes to m_status for getStatus; 0 selects the
                        // success message and any other value the failure message.
                        m_status = Utils.extractTar(getArchivePath(), 
						    getPath(), busyMsg);

                        if (m_status == 0)
                        {
                            CustMsgBox.showMessageDialog(owner,
                                bundle.getString(
				    "ArchiveFileDialog.PullOkayMsg.txt"),
                                bundle.getString(
				    "ArchiveFileDialog.PullOkayTitle.txt"),
                                JOptionPane.INFORMATION_MESSAGE); 
                        }
                        else 
			{
                            CustMsgBox.showMessageDialog(owner,
                                bundle.getString(
				    "ArchiveFileDialog.PullFailedMsg.txt"),
                                bundle.getString("Common.Error.txt"),
                                JOptionPane.WARNING_MESSAGE);
			}

                        // OK is recorded whether extraction succeeded or failed; callers tell the
                        // two apart through getStatus.
                        buttonClicked = OK;
                        setVisible(false);
                        dispose(); 	
                    }
                    else
                    {
                        CustMsgBox.showMessageDialog(owner,
                            bundle.getString(
				"ArchiveFileDialog.InvalidDirectoryMsg.txt"),
                            bundle.getString("Common.Warning.txt"),
                            JOptionPane.WARNING_MESSAGE);
                    }
                }
            });

        cancelButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Cancel does no file work and leaves m_status as it was.
                    buttonClicked = CANCEL;
                    setVisible(false);
                    dispose(); 	
                }
            });

        // Comes last because listeners and layout must be in place before the blocking modal show.
        show();
    }

    /* Create a dialog for dealing with .taz archive files. */
    private void TazArchiveDialog(final Frame owner, String defaultPath)
    {
        // Same layout and flow as TarArchiveDialog; only the extraction call differs.
        JTextPane description = new JTextPane();
        description.setBackground(this.getBackground());
        description.setText(bundle.getString(
                                "ArchiveFileDialog.PullDescription.txt") + 
                           "\n\n" + getArchivePath());
        description.setEnabled(false);
        filePanel = new DestPanel(bundle.getString(
				     "ArchiveFileDialog.PullArchive.txt"),
				  defaultPath, 1, 1);
        JButton okButton = new JButton();
        JButton cancelButton = new JButton();
        
	String mtxt = bundle.getString("Common.OK.txt");
	okButton.setText(Util.getLabelWithoutMnemonic(mtxt));

        cancelButton.setText(bundle.getString("Common.Cancel.txt")); 
        this.setSize(600, 300);
        this.setLocationRelativeTo(owner);
        this.getContentPane().setLayout(new GridBagLayout());

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.insets = new Insets(10,10,0,10);
		c.anchor = GridBagConstraints.NORTH;
		this.getContentPane().add(description,c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.anchor = GridBagConstraints.CENTER;
		c.insets = new Insets(0,10,0,10);
		this.getContentPane().add(filePanel, c);

		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.anchor = GridBagConstraints.SOUTHEAST;
		c.insets = new Insets(0,10,10,10);
		this.getContentPane().add(new navButtons(okButton,cancelButton), c);

        okButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    if (checkLocation(getPath(), false))
                    {
                        DlgBusyMsg busyMsg = new DlgBusyMsg(
                            Globals.g_wizard.getFrame(),
                            bundle.getString("Common.Inatalling.txt"), 
                            bundle.getString(
                                "ArchiveFileDialog.UnarchiveProgressBarMsg.txt"));
                        // Utils.extractTaz returns the code kept in m_status, with 0 taken as
                        // success as in the .tar path.
                        m_status = Utils.extractTaz(getArchivePath(), 
                                                    getPath(), busyMsg);

                        if (m_status == 0)
                        {
                            CustMsgBox.showMessageDialog(owner,
                                bundle.getString(
				    "ArchiveFileDialog.PullOkayMsg.txt"),
                                bundle.getString(
				    "ArchiveFileDialog.PullOkayTitle.txt"),
                                JOptionPane.INFORMATION_MESSAGE); 
                        }
                        else CustMsgBox.showMessageDialog(owner,
							  bundle.getString(
							      "ArchiveFileDialog.PullFailedMsg.txt"),
							  bundle.getString(
							      "Common.Error.txt"),
							  JOptionPane.WARNING_MESSAGE);
                        buttonClicked = OK;
                        setVisible(false);
                        dispose(); 	
                    }
                    else
                    {
                        CustMsgBox.showMessageDialog(owner,
                            bundle.getString("ArchiveFileDialog.InvalidDirectoryMsg.txt"),
                            bundle.getString("Common.Warning.txt"),
                            JOptionPane.WARNING_MESSAGE);
                    }
                }
            });

        cancelButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    buttonClicked = CANCEL;
                    setVisible(false);
                    dispose(); 	
                }
            });

        show();
    }

        /* Create a dialog for dealing with .zip archive files. */
    private void ZipArchiveDialog(final Frame owner, String defaultPath)
    {
        // Same layout as TarArchiveDialog, but extraction runs as an ArchiveWorker through the
        // busy dialog, inside a try block.
        JTextPane description = new JTextPane();
        description.setBackground(this.getBackground());
        description.setText(bundle.getString(
                                "ArchiveFileDialog.PullDescription.txt") + 
                           "\n\n" + getArchivePath());
        description.setEnabled(false);
        filePanel = new DestPanel(bundle.getString(
				      "ArchiveFileDialog.PullArchive.txt"),
				  defaultPath, 1, 1);
        JButton okButton = new JButton();
        JButton cancelButton = new JButton();
        
	String mtxt = bundle.getString("Common.OK.txt");
	okButton.setText(Util.getLabelWithoutMnemonic(mtxt));

        cancelButton.setText(bundle.getString("Common.Cancel.txt")); 
        this.setSize(600, 300);
        this.setLocationRelativeTo(owner);
        this.getContentPane().setLayout(new GridBagLayout());

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.insets = new Insets(10,10,0,10);
		c.anchor = GridBagConstraints.NORTH;
		this.getContentPane().add(description,c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.anchor = GridBagConstraints.CENTER;
		c.insets = new Insets(0,10,0,10);
		this.getContentPane().add(filePanel, c);

		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.anchor = GridBagConstraints.SOUTHEAST;
		c.insets = new Insets(0,10,10,10);
		this.getContentPane().add(new navButtons(okButton,cancelButton), c);
        
	okButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    if (checkLocation(getPath(), false))
                    {
                        try
                        {
                            DlgBusyMsg busyMsg = new DlgBusyMsg(
                                Globals.g_wizard.getFrame(),
                                bundle.getString("Common.Inatalling.txt"), 
                                bundle.getString(
				    "ArchiveFileDialog.UnarchiveProgressBarMsg.txt"));

                            // ZIP_COMMAND makes the worker call Unzip.getAll(source, dest); its RC
                            // stays 0 unless that call throws, in which case the worker sets 1.
                            ArchiveWorker w = 
				new ArchiveWorker(
				    ArchiveWorker.ZIP_COMMAND,
				    getArchivePath(), getPath());
                            busyMsg.execute(w);
                            m_status = w.getRC();
                            
                            if (w.getRC() == 0)
                            {
                                CustMsgBox.showMessageDialog(
                                    owner,
                                    bundle.getString(
					"ArchiveFileDialog.PullOkayMsg.txt"),
                                    bundle.getString(
					"ArchiveFileDialog.PullOkayTitle.txt"),
                                    JOptionPane.INFORMATION_MESSAGE); 
                            }
                            else CustMsgBox.showMessageDialog(owner,
							      bundle.getString(
								  "ArchiveFileDialog.PullFailedMsg.txt"),
							      bundle.getString(
								  "Common.Error.txt"),
							      JOptionPane.WARNING_MESSAGE);
                        }
                        catch(Exception exc)
                        {
                            // Exceptions escaping the busy dialog or worker setup are recorded as
                            // -1, apart from the worker's own failure code 1.
                            m_status = -1;
                            CustMsgBox.showMessageDialog(owner,
                                bundle.getString("ArchiveFileDialog.PullFailedMsg.txt"),
                                bundle.getString("Common.Error.txt"),
                                JOptionPane.WARNING_MESSAGE);
                        }
                        // Reached after success, failure or exception alike, so the dialog closes
                        // once the directory check has passed.
                        buttonClicked = OK;
                        setVisible(false);
                        dispose(); 	
                    }
                    else
                    {
                        CustMsgBox.showMessageDialog(owner,
                            bundle.getString("ArchiveFileDialog.InvalidDirectoryMsg.txt"),
                            bundle.getString("Common.Warning.txt"),
                            JOptionPane.WARNING_MESSAGE);
                    }
                }
            });

        cancelButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    buttonClicked = CANCEL;
                    setVisible(false);
                    dispose(); 	
                }
            });

        show();
    }


    /* Create a dialog for making a copy of the archive file on 
       the local file system.
       The chosen location is saved as the default preference. */

    private void SaveArchiveDialog(final Frame owner, String defaultPath)
    {
        // Uses the save strings for the description rather than the extraction ones, and the path
        // panel starts at the last saved folder.
        JTextPane description = new JTextPane();
        description.setBackground(this.getBackground());
        description.setText(bundle.getString(
				"ArchiveFileDialog.SaveDescription.txt") + 
                            "\n\n" + getArchivePath());
        description.setEnabled(false);
        filePanel = new DestPanel(
            bundle.getString("ArchiveFileDialog.SaveArchive.txt"),
            defaultPath, 1, 1);
        JButton okButton = new JButton();
        JButton cancelButton = new JButton();

	// Unlike the extraction dialogs, the OK label's mnemonic character and underline position are
	// both taken from the same resource string.
	String mtxt = bundle.getString("Common.OK.txt");
	okButton.setText(Util.getLabelWithoutMnemonic(mtxt));
	okButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
	okButton.setDisplayedMnemonicIndex(
		Util.getDisplayedMnemonicIndex(mtxt));

        cancelButton.setText(bundle.getString("Common.Cancel.txt")); 
        this.setSize(600, 300);
        this.setLocationRelativeTo(owner);
        this.getContentPane().setLayout(new GridBagLayout());

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.insets = new Insets(10,10,0,10);
		c.anchor = GridBagConstraints.NORTH;
		this.getContentPane().add(description,c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.anchor = GridBagConstraints.CENTER;
		c.insets = new Insets(0,10,0,10);
		this.getContentPane().add(filePanel, c);

		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.anchor = GridBagConstraints.SOUTHEAST;
		c.insets = new Insets(0,10,10,10);
		this.getContentPane().add(new navButtons(okButton,cancelButton), c);

        okButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // With mustExist true, checkLocation never creates folders here: the target
                    // must already be an existing directory.
                    if (checkLocation(getPath(), true))
                    {
                        // Make sure they are not trying to
                        // save in the same spot.

                        if (new File(getPath()).getAbsoluteFile().equals(
                                archiveFile.getAbsoluteFile().getParentFile())) 
			{
                            // The match compares absolute, not canonical, paths with the archive's
                            // parent folder. After this warning control still reaches the
                            // OK-and-close steps below, with nothing copied and m_status
                            // unchanged.
                            CustMsgBox.showMessageDialog(
                                owner,
                                bundle.getString(
				    "ArchiveFileDialog.FileCopySamePlaceMsg.txt"),
                                bundle.getString("Common.Warning.txt"),
                                JOptionPane.WARNING_MESSAGE);
			}
                        else
                        {
                            // The copy keeps the archive's own file name inside the chosen folder;
                            // folder "/backup" and archive "pkg.zip" give a target like
                            // "/backup/pkg.zip".
                            String from = getArchivePath();
                            String to = Utils.joinPath(getPath(),
                                                       archiveFile.getName());
                            DlgBusyMsg busyMsg = 
                                new DlgBusyMsg(Globals.g_wizard.getFrame(),
                                               bundle.getString(
						   "ArchiveFileDialog.CopyProgressBarTitle.txt"),
                                               bundle.getString(
						   "ArchiveFileDialog.CopyProgressBarMsg.txt"));
                            ArchiveWorker w = 
				new ArchiveWorker(ArchiveWorker.COPY_COMMAND, 
						  from, to);
                            busyMsg.execute(w);

                            // COPY_COMMAND makes the worker return Utils.copyFile's result, or 1
                            // if copying threw.
                            int rc = w.getRC();

                            if (rc == 0)
                            {
                                // Only a successful copy updates ArchiveSaveDefault, which the
                                // constructor reads as the starting folder the next time an
                                // archive goes to the save dialog.
                                Globals.g_wizardData.setPreference(
				    "ArchiveSaveDefault", filePanel.getPath());
                                CustMsgBox.showMessageDialog(owner,
				    bundle.getString(
					"ArchiveFileDialog.SaveOkayMsg.txt"),
				    bundle.getString(
					"ArchiveFileDialog.SaveOkayTitle.txt"),
				    JOptionPane.INFORMATION_MESSAGE); 
                            }
                            else CustMsgBox.showMessageDialog(owner,
	        bundle.getString("ArchiveFileDialog.FileNotCopiedMsg.txt"),
                bundle.getString("Common.Error.txt"),
                JOptionPane.WARNING_MESSAGE);

                            m_status = rc;
                        }
                        buttonClicked = OK;
                        setVisible(false);
                        dispose(); 	
                    }
                    else
                    {
                        CustMsgBox.showMessageDialog(owner,
                            bundle.getString(
				"ArchiveFileDialog.InvalidDirectoryMsg.txt"),
                            bundle.getString("Common.Warning.txt"),
                            JOptionPane.WARNING_MESSAGE);
                    }
                }
            });

        cancelButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    buttonClicked = CANCEL;
                    setVisible(false);
                    dispose(); 	
                }
            });

        show();
    }

    /**
     * Tells whether searchPath can serve as a target directory. An existing directory gives true,
     * and an existing plain file gives false in both modes. A missing path gives false when
     * mustExist is true, and otherwise the result of mkdirs, which also creates missing parents. A
     * missing "/tmp/a/b" with mustExist false is therefore created and accepted.
     */
    public static boolean
    checkLocation(String searchPath, boolean mustExist)
    {
        boolean valid = false;
        File path = new File(searchPath);

        if (path.exists() && path.isDirectory())
        {
            valid = true;
        }
        else if (! path.exists() && ! mustExist)
        {
            if (path.mkdirs())
            {
                valid = true;
            }
            else valid = false;
        }

        return valid;
    }

    /**
     * Each button sits in its own GridBagLayout panel filling one half of a one-row, two-column
     * GridLayout, so both buttons get equal width; the 4-pixel right and left insets leave an
     * 8-pixel gap between them.
     */
    private class navButtons extends JPanel
    {
	public navButtons(JButton okButton, JButton cancelButton)
	{
	    GridBagConstraints c = new GridBagConstraints();

	    JPanel okPanel = new JPanel();
	    JPanel cancelPanel = new JPanel();

	    okPanel.setLayout(new GridBagLayout());
	    cancelPanel.setLayout(new GridBagLayout());

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.insets = new Insets(0,0,0,4);
		c.anchor = GridBagConstraints.CENTER;
		okPanel.add(okButton,c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.insets = new Insets(0,4,0,0);
		c.anchor = GridBagConstraints.CENTER;
		cancelPanel.add(cancelButton,c);

	    this.setLayout(new GridLayout(1,2));
	    this.add(okPanel);
	    this.add(cancelPanel);
	}
    }

    /**
     * Returns OK or CANCEL; OK only means the chosen location passed checkLocation, not that the
     * file work succeeded.
     */
    public int buttonClicked()
    {
        return buttonClicked;
    }

    /**
     * Reads the path panel's current value, so it reflects the user's edits.
     */
    public String getPath()
    {
        return filePanel.getPath();
    }

    /**
     * Returns the path as the File was given, which may be relative; only the same-folder check
     * converts it to absolute.
     */
    public String getArchivePath()
    {
        return archiveFile.getPath();
    }

    /**
     * Nonzero values come from the helpers or the worker, except -1, which only the zip path's
     * exception handler sets.
     */
    public int getStatus()
    {
        return m_status;
    }
}
