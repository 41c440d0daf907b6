/*
 * Checked exception thrown by these utilities with an ErrorHandling message and an optional cause;
 * logUnexpectedException reports any Throwable at error level, with its traces, through Logger.
 */
package com.ralnoro.tools.webappconfig.util;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

public final class WebAppConfigException extends Exception {

    /**
     * @param message
     * @param cause
     */
    public WebAppConfigException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * @param cause
     */
    public static void logUnexpectedException(Task task, Throwable cause)
    {
        Logger.log(Project.MSG_ERR, task, ErrorHandling
                .generateUnexpectedExceptionErrorMessage(task), cause);
    }
}
