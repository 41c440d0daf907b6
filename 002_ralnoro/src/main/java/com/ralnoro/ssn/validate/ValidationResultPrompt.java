/*
 * Turns a ValidationResult into log output and, outside quiet mode, a Swing dialog, then returns
 * an answer the caller uses to proceed or go back. The message text is resolved through the
 * attached Validator, using format values when they are present. Passes are logged as info,
 * warnings ask the user whether to continue, and errors send the user back.
 */
package com.ralnoro.ssn.validate;

import com.ralnoro.ssn.CustMsgBox;
import com.ralnoro.ssn.Globals;
import com.ralnoro.ssn.Logging;
import com.ralnoro.ssn.SSNResource;

import javax.swing.JOptionPane;

/**
 * This class prompts the user based on a {@link com.ralnoro.ssn.validate.ValidationResult}
 */
public class ValidationResultPrompt {

    private static final long serialVersionUID = 1520241682686543317L;

    private static final SSNResource bundle = new SSNResource("com.ralnoro.ssn.PropertyBundle");

    public static final int ANSWER_PROCEED = 0;
    public static final int ANSWER_GO_BACK = 1;
    public static final int ANSWER_EXIT = 2;

    private Validator validator = null;
    private ValidationResult result = null;

    public ValidationResultPrompt(Validator validator, ValidationResult result) {
        this.validator = validator;
        this.result = result;
    }

    /**
     * Displays a prompt to the user based on the
     * {@link com.ralnoro.ssn.validate.ValidationResult} and the
     * {@link com.ralnoro.ssn.validate.Validator} that it is attached to.
     * 
     * @return ANSWER_PROCEED or ANSWER_GO_BACK depending on the result
     */
    public int showPromptReturnAnswer() {
        int ret = ANSWER_PROCEED;

        String msgKey = null;
        String message = null;

        // A null result or a null message key skips both logging and dialogs, and the answer is
        // proceed.
        if (result == null) {
            return ret;
        }

        if ((msgKey = result.getMessageKey()) == null) {
            return ret;
        }

        // Validator.getMessage returns null when no message exists for the key, so message can be
        // null from here on.
        message = result.getMessageValues() != null ? validator.getMessage(msgKey, result
                .getMessageValues()) : validator.getMessage(msgKey);

        // A result type other than 0, 1 or 2 matches no case, so nothing is logged and proceed is
        // returned.
        switch (result.getResultType()) {

        case ValidationResult.RESULT_TYPE_PASS:
            Logging.log.info(message);
            if (!Globals.g_quietMode) {
                CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), message, bundle
                        .getString("Common.Info.txt"), JOptionPane.INFORMATION_MESSAGE);
            }
            break;

        case ValidationResult.RESULT_TYPE_WARNING:

            String warningCofirmation = bundle.messageString("GroovyValidator.WarningConfirmation.txt");
            Logging.log.warning(message);
            // In quiet mode a warning never blocks: the answer is proceed without asking the user.
            if (Globals.g_quietMode) {
                ret = ANSWER_PROCEED;
            } else {
                int response = CustMsgBox.showConfirmDialog(Globals.g_wizard.getFrame(), message + "\n\n"
                        + warningCofirmation, bundle.getString("Common.Warning.txt"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                // Only NO_OPTION goes back. Any other response from the confirm dialog keeps
                // ANSWER_PROCEED.
                if (response == JOptionPane.NO_OPTION) {
                    ret = ANSWER_GO_BACK;
                }
            }
            break;

        case ValidationResult.RESULT_TYPE_ERROR:
            Logging.log.severe(message);
            // Errors return go back in both modes. Quiet mode only suppresses the dialog.
            if (Globals.g_quietMode) {
                ret = ANSWER_GO_BACK;
            } else {
                CustMsgBox
                        .showMessageDialog(Globals.g_wizard.getFrame(), message, bundle
                                .getString("Common.Error.txt"), JOptionPane.ERROR_MESSAGE);
                ret = ANSWER_GO_BACK;
            }
            break;
        }

        return ret;
    }

}
