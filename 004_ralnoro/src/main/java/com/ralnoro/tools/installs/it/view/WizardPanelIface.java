package com.ralnoro.tools.installs.it.view;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Contract for one step of the wizard; the framework asks each step whether to show, what comes
 * next, how to cancel and what to focus, so any implementation must answer every call even when it
 * has nothing to do.
 */
public interface WizardPanelIface
{
    /**
     * Return the panel associated with this wizard step
     */
    public JPanel getPanel();

    /**
     * get the header for this panel
     * 
     * @return the header text for this panel (to use in the Wizard header)
     */
    public String getHeader();

    /**
     * get the header description message for this panel
     * 
     * @return the header description message for this panel (to use in the Wizard
     *         header)
     */
    public String getHeaderDesc();

    /**
     * 
     * @return true or false depending on if the data on the panel is "valid".
     */
    public boolean validateData();

    /**
     * determines if this panel should be displayed (some panels may not always need
     * to be displayed, for example the proxy
     * panel may or may not need to be used).
     * 
     * @return true or false depending on if the panel should be displayed for this
     *         controller/installationContext.
     */
    public boolean displayPanel();

    /**
     * this method tells you the id of the next panel that should be displayed after
     * this one... primarily used (and must
     * be overridden if there are more than 1 next step) by those panels that
     * display if... if null is returned the
     * wizardFramework assumes there is no next step (and will finish/cancel from
     * here).
     * 
     * @return the id of the Panel to move to next, null means do not move to any
     *         other panel
     */
    public String getNextPanelID();

    /**
     * gets the HelpTopic (base on package and class name) for this to use in its
     * help link
     */
    public String getHelpTopic();

    /**
     * Do any updates needed to the wizard before it shows this panel
     * 
     * @param wizardFramework
     *          the wizard frame that will be shown with this panel
     */
    public void preShowUpdates(Wizard wizardFramework);

    /**
     * returns true if the panel should always be the static height and never
     * expand beyond this to handle extra long
     * contents
     * 
     * @return true or false on if the panel should stay static
     */
    public boolean staticHeight();

    /**
     * methods determines if/what message is needed to accompany a cancel button.
     * 
     * @return null (couldn't cancel), or the message to appear
     */
    public String getCancelMsg();

    /**
     * method that gets called if a panel indicates it can cancel and then user
     * still wants to cancel. This gives it a
     * chance to revert back any pre-processing it did before hitting cancel.
     */
    public void cancelCancelled();

    /**
     * method that can be called from a panel and be used to act on a cancel.
     * 
     * @return true or false on if it cancelled.  False means do not cancel.
     */
    public boolean onCancel();

    /**
     * method that returns the JComponent that should have focus by default on the panel
     * only has meaning the first time the panel is displayed
     * @return JComponent to have focus
     */
    public JComponent initialFocus();

    /**
     * Does any neccessary initialization on panel after wizard is loaded
     */
    public void initializePanel();

    /**
     * This event is fired when the user hits the back button
     */
    public void backEvent();
}
