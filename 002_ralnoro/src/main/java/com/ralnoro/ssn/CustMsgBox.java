package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * JOptionPane wrappers that label the buttons from the resource bundle. The returned value is the
 * index of the chosen button, or JOptionPane.CLOSED_OPTION if the dialog is closed.
 */
public class CustMsgBox extends javax.swing.JOptionPane {

  protected static SSNResource bundle = new SSNResource (CustMsgBox.class);

  /**
   * This method displays a message box with a defined title and the message.
   *
   * @param    p              the parent Component
   * @param    message        the message displayed in the dialog box
   * @param    title          the title displayed in the dialog box
   * @return   a result integer indicating the button selected by the user
   */
  public static int showMessageDialog(Component p, String message, String title) {

    // DEFAULT_OPTION and PLAIN_MESSAGE share the value -1, so this dialog is shown as a plain
    // message with no icon.
    int messageType = JOptionPane.DEFAULT_OPTION;

    Object[] msgOptions = GetOptions(JOptionPane.DEFAULT_OPTION);
    // The first and only button, the localized OK, is the initial selection.
    int result = JOptionPane.showOptionDialog(p, message, title, JOptionPane.DEFAULT_OPTION,
             messageType, null, msgOptions, msgOptions[0]);

    return result;
  }

  /**
   * This method displays a message box with a defined title, the messageType and the message.
   *
   * @param    p              the parent Component
   * @param    message        the message displayed in the dialog box
   * @param    title          the title displayed in the dialog box
   * @param    messageType    the type of message to be displayed:
   *          ERROR_MESSAGE, INFORMATION_MESSAGE, WARNING_MESSAGE, QUESTION_MESSAGE, or PLAIN_MESSAGE
   * @return   a result integer indicating the button selected by the user
   */

  public static int showMessageDialog(Component p, String message, String title, int messageType) {

    Object[] msgOptions = GetOptions(JOptionPane.DEFAULT_OPTION);

    int result = JOptionPane.showOptionDialog(p, message, title, JOptionPane.DEFAULT_OPTION,
             messageType, null, msgOptions, msgOptions[0]);

    return result;
  }

  /**
   * This method displays a question message box with customized yes, no and cancel options.
   *
   * @param    p              the parent Component
   * @param    message        the message displayed in the dialog box
   * @return   a result integer indicating the button selected by the user
   */

  public static int showConfirmDialog(Component p, String message) {
    // The bundle text is the dialog title; the three buttons come from GetOptions.
    String title = bundle.getString("Common.options.txt");

    return showConfirmDialog(p, message, title, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
  }

  /**
   * This method displays a message box with a defined title, the optionType and the message.
   *
   * @param    p              the parent Component
   * @param    message        the message displayed in the dialog box
   * @param    title          the title displayed in the dialog box
   * @param    optionType     the set of options available to the user:
   *          YES_NO_OPTION, YES_NO_CANCEL_OPTION, or OK_CANCEL_OPTION
   * @return   a result integer indicating the button selected by the user
   */

  public static int showConfirmDialog(Component p, String message, String title, int optionType) {
    // DEFAULT_OPTION is passed as the message type; its value equals PLAIN_MESSAGE, so no icon is
    // shown.
    return showConfirmDialog(p, message, title, optionType, JOptionPane.DEFAULT_OPTION);
  }

  /**
   * This method displays a message box with a defined title, optionType, messageType, and the message.
   *
   * @param    p              the parent Component
   * @param    message        the message displayed in the dialog box
   * @param    title          the title displayed in the dialog box
   * @param    optionType     the set of options available to the user:
   *          YES_NO_OPTION, YES_NO_CANCEL_OPTION, or OK_CANCEL_OPTION
   * @param    messageType    the type of message to be displayed:
   *          ERROR_MESSAGE, INFORMATION_MESSAGE, WARNING_MESSAGE, QUESTION_MESSAGE, or PLAIN_MESSAGE
   * @return   a result integer indicating the button selected by the user
   */

  public static int showConfirmDialog(Component p, String message, String title, int optionType, int messageType) {
    Object[] msgOptions = GetOptions(optionType);

    // The first button is the initial selection. Because the buttons are listed in Yes, No, Cancel
    // order, the returned index lines up with YES_OPTION, NO_OPTION and CANCEL_OPTION.
    int result = JOptionPane.showOptionDialog(p, message, title, optionType,
             messageType, null, msgOptions, msgOptions[0]);

    return result;
  }

  /**
   * This method displays a message box with a defined title, optionType, messageType, defaultButton, and the message.
   *
   * @param    p              the parent Component
   * @param    message        the message displayed in the dialog box
   * @param    title          the title displayed in the dialog box
   * @param    optionType     the set of options available to the user:
   *          YES_NO_OPTION, YES_NO_CANCEL_OPTION, or OK_CANCEL_OPTION
   * @param    messageType    the type of message to be displayed:
   *          ERROR_MESSAGE, INFORMATION_MESSAGE, WARNING_MESSAGE, QUESTION_MESSAGE, or PLAIN_MESSAGE
   * @param    default_option  the default button selected
   *          YES_OPTION, NO_OPTION, CANCEL_OPTION
   * @return   a result integer indicating the button selected by the user
   */

  public static int showConfirmDialog(Component p, String message, String title, int optionType,
                   int messageType, int default_option) {

    Object[] msgOptions = GetOptions(optionType);
    // The default is given as a label string. It matches a button only if that label is among the
    // options built for optionType.
    Object defOption = GetDefOptions(default_option);

    int result = JOptionPane.showOptionDialog(p, message, title, optionType,
             messageType, null, msgOptions, defOption);

    return result;
  }

  /**
   * Builds the button labels in the order matching JOptionPane's option constants. Any
   * unrecognized type, including DEFAULT_OPTION, yields a single OK button. Mnemonic markers are
   * stripped from the bundle text.
   */
  private static Object[] GetOptions(int optionType) {
    Object[] options;

    if ( optionType == JOptionPane.YES_NO_OPTION ) {
      options = new Object[2] ;
      options[0] = Util.getLabelWithoutMnemonic( bundle.getString("Common.Yes.txt") );
      options[1] = Util.getLabelWithoutMnemonic( bundle.getString("Common.No.txt") );
    }
    else if ( optionType == JOptionPane.YES_NO_CANCEL_OPTION ) {
      options = new Object[3] ;
      options[0] = Util.getLabelWithoutMnemonic( bundle.getString("Common.Yes.txt") );
      options[1] = Util.getLabelWithoutMnemonic( bundle.getString("Common.No.txt") );
      options[2] = Util.getLabelWithoutMnemonic( bundle.getString("Common.Cancel.txt") );
    }
    else if ( optionType == JOptionPane.OK_CANCEL_OPTION ) {
      options = new Object[2] ;
      options[0] = Util.getLabelWithoutMnemonic( bundle.getString("Common.OK2.txt") );
      options[1] = Util.getLabelWithoutMnemonic( bundle.getString("Common.Cancel.txt") );
    }
    else {
      options = new Object[1] ;
      options[0] = Util.getLabelWithoutMnemonic( bundle.getString("Common.OK2.txt") );
    }

    return options;
  }
  
  /**
   * Maps a result constant to the label of the button it names. Unknown values fall back to OK.
   */
  private static Object GetDefOptions(int default_option) {
    Object options;
    
    if(default_option == JOptionPane.YES_OPTION) {
      options = Util.getLabelWithoutMnemonic( bundle.getString("Common.Yes.txt") );
    }
    else if(default_option == JOptionPane.NO_OPTION) {
      options = Util.getLabelWithoutMnemonic( bundle.getString("Common.No.txt") );
    }
    else if(default_option == JOptionPane.CANCEL_OPTION) {
      options = Util.getLabelWithoutMnemonic( bundle.getString("Common.Cancel.txt") );
    }
    else if(default_option == JOptionPane.OK_OPTION) {
      options = Util.getLabelWithoutMnemonic( bundle.getString("Common.OK2.txt") );
    }
    else {
      options = Util.getLabelWithoutMnemonic( bundle.getString("Common.OK2.txt") );
    }

    return options;
  }

  /**
   * Shows an error message over the wizard's frame; in quiet mode it is logged instead.
   */
  public static int showErrorMessage(String message) {
    if (Globals.g_quietMode) {
      Logging.log.severe(message);
      return JOptionPane.OK_OPTION;
    }
    return showMessageDialog(Globals.g_wizard == null ? null : Globals.g_wizard.getFrame(), message,
        bundle.getString("Common.Error.txt"), JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Tells the user to choose again: a warning with only an OK button (no way to quit from it).
   */
  public static int showConfirmRetryNoQuitPrompt(String message) {
    return showMessageDialog(Globals.g_wizard == null ? null : Globals.g_wizard.getFrame(), message,
        Globals.g_wizard == null ? "" : Globals.g_wizard.getWizardTitle(), JOptionPane.WARNING_MESSAGE);
  }
}
