/*
 * Builds one text record from the logged items, expanding any Throwable into its stack trace
 * followed by a trimmed trace of its root cause. It sends the record to the Ant task's log at the
 * given level or, without a task or project, to standard output. A second path writes timestamped
 * lines to a daily file in the working directory, opened lazily in append mode and kept in shared
 * static fields. Errors on that file path are printed to standard output by
 * processInternalException rather than thrown.
 */
package com.ralnoro.tools.webappconfig.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * Centralize all the logging mechanics
 * 
 */
public final class Logger {

    /**
     * Initial capacity of the cause set in getRootException; deeper chains simply grow the set.
     */
    private static final int _EXCEPTION_TRACE_DEPTH = 4;

    /**
     * Five, the length of the "yyDDD" pattern, used only to size the log-name buffer.
     */
    private static final int _LOG_DATE_FORMAT_LENGTH = 5;

    private static final String _LOG_SUFFIX = ".log";

    private static final String _LOG_DATE_FORMAT = "yyDDD";

    private static final String _LOG_PREFIX = "sas.webappconfig.";

    private static final int _OBJECT_STRING_SIZE_ESTIMATE = 20;

    private static final String _LS = System.getProperty("line.separator");

    /**
     * Null until generateLogFile succeeds; after a failed open it stays null, so writeToLogFile
     * tries to open the file again on its next call.
     */
    private static FileWriter _logWriter = null;

    /**
     * Kept so that write and create errors can name the file.
     */
    private static String _logFileName = null;

    private static DateFormat _dateFormat = DateFormat.getDateTimeInstance(
            DateFormat.SHORT, DateFormat.MEDIUM);

    /**
     * @param logLevel
     * @param item1
     */
    public static void log(int logLevel, Task task, Object item1)
    {
        Object[] data = { item1 };

        doLog(logLevel, task, data);
    }

    /**
     * @param logLevel
     * @param item1
     * @param item2
     */
    static void log(int logLevel, Task task, Object item1, Object item2)
    {
        Object[] data = { item1, item2 };

        doLog(logLevel, task, data);
    }

    /**
     * @param logLevel
     * @param item1
     * @param item2
     * @param item3
     */
    static void log(int logLevel, Task task, Object item1, Object item2,
            Object item3)
    {
        Object[] data = { item1, item2, item3 };

        doLog(logLevel, task, data);
    }

    /**
     * Log the data at the desired log level; please note that ANY Throwable
     * elements will have their full stack traces appended to the line.
     * 
     * @param logLevel
     * @param data
     */
    private static void doLog(int logLevel, Task task, Object[] data)
    {
        String record;

        record = convertToString(data);
        // A null task, or a task not yet attached to a project, falls back to standard output,
        // where logLevel plays no part.
        if ((null != task) && (null != task.getProject())) {
            task.log(record, logLevel);
        } else {
            System.out.println(record);
        }
    }

    /**
     * @param data
     */
    private static String convertToString(Object[] data)
    {
        // Capacity is only an estimate of 20 characters per item; the buffer grows as needed.
        StringBuffer dataBuffer = new StringBuffer(data.length
                * _OBJECT_STRING_SIZE_ESTIMATE);

        for (int j = 0; j < data.length; j++)
            {
            // A Throwable is expanded in place into its traces; other items are appended with
            // StringBuffer.append, so a null item becomes "null".
            if (data[j] instanceof Throwable)
                {
                doLog((Throwable) data[j], dataBuffer);
                }
            else
                {
                dataBuffer.append(data[j]);
                }
            }
        return dataBuffer.toString();
    }

    /**
     * @param t
     * @param buffer
     */
    private static void doLog(Throwable t, StringBuffer buffer)
    {
        Throwable rootCause;

        generateStackTrace(buffer, t, false);
        rootCause = getRootException(t);
        // With no cause, getRootException returns t itself, so the root-cause section appears only
        // for real chains.
        if ((null != rootCause) && !rootCause.equals(t))
            {
            buffer.append("\t*** ROOT CAUSE ***:");
            generateStackTrace(buffer, rootCause, true);
            }
    }

    /**
     * This is to cover for situations where a non-chained exception is thrown
     * but also to protect against a program error where a Throwable is it's own
     * cause. See the discussion in {@link Throwable#initCause(Throwable)}
     * 
     * @param t
     */
    private static Throwable getRootException(Throwable t)
    {
        Set causes = new HashSet(_EXCEPTION_TRACE_DEPTH);
        Throwable cause;
        Throwable rval;

        causes.add(t);
        rval = t;
        // The set stops the walk on a cycle: for A caused by B caused by A, the loop ends at B and
        // returns B.
        for (cause = getCause(t); (null != cause) && !causes.contains(cause); cause = getCause(cause))
            {
            causes.add(cause);
            rval = cause;
            }
        return rval;
    }

    /**
     * Uses the class-specific exception accessors of ClassNotFoundException
     * and ExceptionInInitializerError; otherwise the chained cause from
     * {@link Throwable#getCause()}.
     * 
     * @param t
     */
    private static Throwable getCause(Throwable t)
    {
        // These two types expose their wrapped exception through getException, which is checked
        // before the general getCause.
        if (t instanceof java.lang.ClassNotFoundException)
            {
            return ((ClassNotFoundException) t).getException();
            }
        if (t instanceof ExceptionInInitializerError)
            {
            return ((ExceptionInInitializerError) t).getException();
            }
        return t.getCause();
    }

    private static void generateStackTrace(StringBuffer buffer, Throwable t,
            boolean isRootCause)
    {
        StackTraceElement[] trace;
        StackTraceElement element;

        // Record layout: a line break, a tab for a root cause, the throwable's toString, then one
        // "\tat frame" line per stack element.
        buffer.append(_LS);
        if (isRootCause)
            {
            buffer.append("\t");
            }
        buffer.append(t).append(_LS);
        trace = t.getStackTrace();
        for (int j = 0; j < trace.length; j++)
            {
            element = trace[j];
            buffer.append("\tat ").append(element).append(_LS);
            // The matching frame is appended before the break, so a root-cause trace ends with the
            // first frame from this package.
            if (isRootCause
                    && element.getClassName().startsWith(
                            "com.ralnoro.tools.webappconfig"))
                {
                // we arrived at our 'own' code -- this prevents unnecessary
                // details from cluttering the stack trace, hopefully
                break;
                }
            }
    }

    /**
     * @param buffer
     */
    private static void writeToLogFile(String buffer)
    {
        // Lazy open; if generateLogFile fails, the writer stays null and this line is dropped
        // after the error was printed.
        if (null == _logWriter)
            {
            generateLogFile();
            }
        if (null != _logWriter)
            {
            try
                {
                // Each line is the date-time, ": ", the message and a line separator, flushed at
                // once so it reaches the file even if the process stops abruptly.
                _logWriter.write(
                        _dateFormat.format(new java.util.Date()));
                _logWriter.write(": ");
                _logWriter.write(buffer);
                _logWriter.write(_LS);
                _logWriter.flush();
                }
            catch (IOException e)
                {
                processInternalException(ErrorHandling
                        .generateCannotWriteToLogFileErrorMessage(null,
                                _logFileName), e);
                }
            }
    }

    private static void generateLogFile()
    {
        boolean alreadyExisted;
        StringBuffer nameBuffer = new StringBuffer(_LOG_PREFIX.length()
                + _LOG_DATE_FORMAT_LENGTH + _LOG_SUFFIX.length());

        nameBuffer.append(_LOG_PREFIX);
        // The name joins the prefix, a two-digit year with a three-digit day of year, and ".log",
        // so one file per day is used; the path is relative to the working directory.
        nameBuffer.append(new SimpleDateFormat(_LOG_DATE_FORMAT).format(new Date()));
        nameBuffer.append(_LOG_SUFFIX);
        _logFileName = nameBuffer.toString();
        try
            {
            File logFile = new File(_logFileName);
            alreadyExisted = logFile.exists();
            // Append mode lets runs on the same day add to one file; the existence check is taken
            // before opening, since the writer creates the file.
            _logWriter = new FileWriter(logFile, true);
            if (alreadyExisted)
                {
                // With a null task this notice goes to standard output.
                log(Project.MSG_VERBOSE, null, ErrorHandling
                        .generateAppendingToLogFileInfoMessage(null,
                                _logFileName));
                }
            }
        catch (IOException e)
            {
            processInternalException(ErrorHandling
                    .generateCannotCreateLogFileErrorMessage(null,
                            _logFileName), e);
            }
    }

    /**
     * @param errorMessage
     * @param e
     */
    private static void processInternalException(String errorMessage, Exception e)
    {
        // convertToString expands e into its stack trace and root cause after the message.
        System.out.println(convertToString(new Object[] { errorMessage, e }));
    }
}
