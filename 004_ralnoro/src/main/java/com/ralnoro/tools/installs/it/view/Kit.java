package com.ralnoro.tools.installs.it.view;

import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.hotfix.HotFix;

import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * The hot fix wizard HotFixMain opens when not silent: a start panel listing the hot fixes, the
 * change summary, the progress panel and the wrap-up panel. Each hot fix comes with the install
 * tool arguments that set the Controller up for it.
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
		final Wizard[] wizard = new Wizard[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
				Collection<HotFix> hotfixes = hotFixArgs.keySet();
				Hashtable<String, WizardPanelIface> panels = new Hashtable<String, WizardPanelIface>();
				panels.put(START_PANEL, new StartPanel(controller, hotfixes));
				panels.put("changeSummary", new ChangeSummaryPanel(controller, hotFixArgs));
				panels.put("progressPanel", new ProgressPanel(controller, hotfixes));
				panels.put("wrapupPanel", new WrapupPanel(controller, hotfixes));
				wizard[0] = new Wizard(panels, START_PANEL, controller);
				wizard[0].show();
			}
		});
		synchronized (wizard[0])
		{
			while (!wizard[0].isComplete())
			{
				wizard[0].wait();
			}
		}
	}
}
