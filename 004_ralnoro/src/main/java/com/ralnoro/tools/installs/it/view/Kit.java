package com.ralnoro.tools.installs.it.view;

import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.NotificationHandler;
import com.ralnoro.tools.installs.it.hotfix.HotFix;

import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * The hot fix wizard HotFixMain opens when not silent: a start panel listing the hot fixes, the
 * change summary, the progress panel and the wrap-up panel, which listen to the install tool's
 * notifications. Each hot fix comes with the install tool arguments that set the Controller up
 * for it.
 */
public class Kit
{
	public static final String START_PANEL = "startPanel";

	private final Controller controller;
	private final Map<HotFix, List<String>> hotFixArgs;

	public Kit(Controller controller, Map<HotFix, List<String>> hotFixArgs)
	{
		this.controller = controller;
		this.hotFixArgs = hotFixArgs;
	}

	/** Builds and shows the wizard on the event thread, then waits until it is closed. */
	public void showWizard() throws Exception
	{
		// Array so the anonymous Runnable can hand the wizard back to this thread.
		final Wizard[] wizard = new Wizard[1];
		// The panels are built and shown on the event thread; invokeAndWait returns only after the
		// wizard has been shown.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
				Collection<HotFix> hotfixes = hotFixArgs.keySet();
				ChangeSummaryPanel summary = new ChangeSummaryPanel(controller, hotFixArgs);
				ProgressPanel progress = new ProgressPanel(controller, hotfixes);
				WrapupPanel wrapup = new WrapupPanel(controller, hotfixes);
				// the panels learn the changes, progress and results from the notifications
				NotificationHandler notifier = controller.getNotifier();
				notifier.addSetupListener(summary);
				notifier.addSetupListener(progress);
				notifier.addProgressListener(progress);
				notifier.addRollbackProgressListener(progress);
				notifier.addCompletionListener(progress);
				notifier.addSetupListener(wrapup);
				notifier.addProgressListener(wrapup);
				notifier.addCompletionListener(wrapup);
				Hashtable<String, WizardPanelIface> panels = new Hashtable<String, WizardPanelIface>();
				panels.put(START_PANEL, new StartPanel(controller, hotfixes));
				panels.put("changeSummary", summary);
				panels.put("progressPanel", progress);
				panels.put("wrapupPanel", wrapup);
				wizard[0] = new Wizard(panels, START_PANEL, controller);
				wizard[0].show();
			}
		});
		// Waits on the wizard's own monitor; the loop checks isComplete before each wait, so a
		// wizard already closed returns at once and a spurious wakeup waits again.
		synchronized (wizard[0])
		{
			while (!wizard[0].isComplete())
			{
				wizard[0].wait();
			}
		}
	}
}
