/*
 * Turns the tool's failure and confirmation callbacks into message dialogs and then, for most of
 * them, passes on to HeadlessView's handling; the rollback prompt returns the user's answer, and
 * the rollback results are only logged.
 */
package com.ralnoro.tools.installs.it.view;

import java.awt.Desktop;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Interactive view: reports failures and confirmations in message dialogs, asks whether to roll
 * back after a failure, and otherwise behaves like the headless view.
 */
public class SwingView extends HeadlessView
{
	/** Opens a file: link (a log file) with the desktop's viewer when it is activated. */
	public static final HyperlinkListener logfileHyperlinkListener = new HyperlinkListener() {
		public void hyperlinkUpdate(HyperlinkEvent e)
		{
			// Only activated links with the file protocol are opened; entered and exited events
			// and other protocols are ignored.
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null
					&& "file".equals(e.getURL().getProtocol()) && Desktop.isDesktopSupported())
			{
				try
				{
					Desktop.getDesktop().open(new File(e.getURL().toURI()));
				}
				catch (Exception ex)
				{
					// the link stays inactive when no viewer is available
				}
			}
		}
	};

	private String title()
	{
		return getBundle().getString("Common.Title.txt");
	}

	private void showError(String message, Exception e)
	{
		// A null message becomes empty text; the exception's localized message, when present,
		// follows on a new line, and the log reference always ends the dialog.
		String text = message == null ? "" : message;
		if (e != null && e.getLocalizedMessage() != null)
		{
			text += "\n" + e.getLocalizedMessage();
		}
		CustMsgBox.showMessageDialog(null, text + "\n" + logReference(), title(), JOptionPane.ERROR_MESSAGE);
	}

	@Override
	public boolean rollbackFailurePrompt(String message, Throwable t)
	{
		// The headless handling still runs, but its answer is ignored: only a Yes in the dialog
		// returns true.
		super.rollbackFailurePrompt(message, t);
		return CustMsgBox.showConfirmDialog(null, getBundle().messageString("SwingView.RollbackPrompt", message), title(),
				JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE) == JOptionPane.YES_OPTION;
	}

	@Override
	public void improperConfiguration(String message, Exception e) throws Exception
	{
		showError(message, e);
		super.improperConfiguration(message, e);
	}

	@Override
	public void setupFailure(String message, Exception e) throws Exception
	{
		showError(message, e);
		super.setupFailure(message, e);
	}

	@Override
	public void packageVerificationFailure(String failureList) throws Exception
	{
		// The failure list is wrapped in an Exception only so showError prints it under the common
		// heading.
		showError(getBundle().getString("SwingView.ErrorOccurred"), new Exception(failureList));
		super.packageVerificationFailure(failureList);
	}

	@Override
	public void applicationFailure(Exception exc) throws Exception
	{
		// Unlike the other failures this does not call the superclass; it only logs and shows the
		// dialog.
		log.error("Application failure", exc);
		showError(getBundle().getString("SwingView.ErrorOccurred"), exc);
	}

	@Override
	public void displayConfirmationMessage(String message, int messageType, String titleMsg, boolean exitFlag, Integer exitCode)
	{
		// the tool's messages break their lines with <BR>
		String text = message.toUpperCase().contains("<BR>") ? "<html>" + message + "</html>" : message;
		// A null titleMsg falls back to the bundle's common title.
		CustMsgBox.showMessageDialog(null, text, titleMsg != null ? titleMsg : title(), messageType);
		if (exitFlag)
		{
			// A null exit code exits with 0.
			System.exit(exitCode != null ? exitCode.intValue() : 0);
		}
	}

	@Override
	public void rollbackSuccessful() throws Exception
	{
		// Both rollback outcomes are only logged; no dialog is shown.
		log.warn("Install failed but rollback was successful");
	}

	@Override
	public void rollbackUnsuccessful() throws Exception
	{
		log.warn("Install failed and rollback was not successful");
	}
}
