package com.ralnoro.ssn;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
* This is the wizard panel interface.
* The purpose of the callbacks is to permit the creation of
* wizard panels and can be used by the Wizard class to
* properly create the user interface.
*/
public interface WizardPanelIface {
  /**
   * get the panel.
   */
  JPanel getPanel();
  
  /**
   * gets the header string to be displayed on this panel.
   */
  String getHeader();
  
  /**
   * gets the description string to be displayed on this panel.
   */
  String getHeaderDesc();
  
  /**
   * this callback validates the data that was entered on this
   * panel.
   */
  boolean validateData();
  
  /**
   * should the panel be shown to the user?
   */
  boolean displayPanel();
  
  /**
   * gets the ID for the next wizard panel.  This is used to
   * determine the previous and next panels relative to this panel.
   */
  String getNextPanelID();
  
  /**
   * gets the HTML help page to display for this question.
   */
  String getHelpTopic();
  
  /**
   * this routine is called right before the panel is to be made
   * visible.  This allows for any updates to the information
   * that is to be displayed on this panel.
   */
  void preShowUpdates(Wizard wizard);

  /**
   * if this panel has to have a fixed height (static) in order to look
   * consistent with other panels this routine should return true.  Most
   * panels will return false.
   * When the panel is rendered it will want to determine it's preferred
   * padding.  This padding may be different depending on whether there
   * will be a scroll bar that is displayed.  However, for static panels
   * the scroll bar will never be shown, so static panels will want to
   * set their padding to pad & pad.
   */
  boolean staticHeight();
  
  /**
   * this routine returns the message that is used when asking the
   * user to confirm they really want to cancel out of the ssi
   * wizards.
   *
   * When done with the current wizard panel, its message is queried
   * with this routine, and this message is assigned into panels further
   * along.
   */
  String getCancelMsg();
  
  /**
   * some panels like the license, need to set the initial focus to
   * one of the components on the panel.  If a customized custom is not
   * set in the wizard panel then null will be returned which causes
   * the normal default focus logic to be used.
   */
  JComponent initialFocus();

  /**
   * some panels do not because it is an internal panel which is being
   * used as a pass through to BAP.  In this case an error dialog is
   * not shown upon validation failure.
   * this routine returns the value for the panel.
   */
  boolean silentEvent();
  
  /**
   * each panel can possibly have multiple returns values.  By default
   * this routine returns a getResponseData string array that is
   * overloading the responseData string array in the panel class.
   * this allows for responses to be setup as artifact keys, similar
   * to the way in which response based branching was done in the past.
   */
  String[] responseData();

  /**
   * call this panels initializing routine.
   * Needs to be public so we can call during the pre-show stage
   * and design panel screen read addtional.
   *
   * This is needed so we do not have to create any objects in the controller thread
   * but rather can create the objects in the GUI thread.
   */
  void initializePanel();

	/**
	* This is used to communicate to the panel that it has been showed "forward" or the user hit "back"
	**/
	void backEvent(String panelID);

  /**
   * runs the panel in console mode. Returns 0 or more to go forward, -1 to show the panel
   * again, -2 to abort, -3 to go back and -4 to show help. Panels without a console form go forward.
   */
  default int consoleEvent() {
    return 0;
  }
}
