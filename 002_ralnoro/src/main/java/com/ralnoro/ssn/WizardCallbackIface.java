package com.ralnoro.ssn;

/**
* This is a wizard callback interface.
*/
public interface WizardCallbackIface {
  /**
   * update the contents of the wizard text area.
   */
  void updateTextArea();
}
