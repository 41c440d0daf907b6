package com.ralnoro.ssn;

import java.text.MessageFormat;

/**
 * Text mode dialog to retry failed ESD connections
 *
 */
public class DlgRetryESDConsole {

    private SSNResource bundle = new SSNResource(DlgRetryESDConsole.class);

    /**
     * Creates text mode dialogue to retry a failed ESD connection
     *
     * @param retryObject  Object that is used for callback to retry connection.
     * @param countdown    Countdown until next retry, also used as the input wait.
     * @param titleTxt     Title to display.
     * @param messageTxt   Error message to display.
     * @param countdownTxt Format for countdown message.
     * @param cancelTxt    Text to use for 'Cancel' button.
     */
    public DlgRetryESDConsole(RetryIface retryObject, int countdown, String titleTxt, String messageTxt,
            String countdownTxt, String cancelTxt) {
        ConsoleMode.println();
        ConsoleMode.printDivider();
        ConsoleMode.println();
        ConsoleMode.println(titleTxt);
        ConsoleMode.println(messageTxt);
        // Countdown is argument 0 of countdownTxt's format.
        ConsoleMode.println(MessageFormat.format(countdownTxt, countdown));
        ConsoleMode.println(bundle.getString("DlgRetryESDConsole.ReturnToRetry.txt"));
        ConsoleMode.println(bundle.getString("DlgRetryESDConsole.QToCancel.txt"));

        // Stop the progress monitor messages from printing
        Globals.g_panelProgress.pauseMsgs();

        // Countdown is also the input wait, so the number shown above is how long the prompt
        // waits. The read sits between pause and unpause so progress messages don't print over the
        // prompt.
        String line = ConsoleModeEventDriven.readLine(countdown);

        // No input: retry
        if ((line == null) || ("".equals(line))) {
            // A null or empty line both retry, so a null result counts as Return.
            ConsoleMode.println(bundle.getString("DlgRetryESDConsole.RetrySelected.txt"));
            retryObject.retry();
        } else {
            // Check if they cancelled
            if ("<q>".equalsIgnoreCase(line)) {
                // Any input other than "<q>" (case ignored) neither retries nor prints the cancel
                // message.
                ConsoleMode.println();
                ConsoleMode.println(bundle.getString("DlgRetryESDConsole.Cancelled.txt"));
            }
        }

        // Resume progress monitor messages
        Globals.g_panelProgress.unpauseMsgs();
    }
}
