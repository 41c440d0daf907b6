package com.ralnoro.tools.webappconfig.logging;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.tools.ant.DefaultLogger;

/**
 * The Ant logger of the configuration scripts (ant -logger): Ant's default log, with every line transformed into
 * "date time LEVEL text" so that the script's log reads like the wizard's own log.
 */
public class LogTransformer extends DefaultLogger
{
    private static final String[] _LEVELS = {"ERROR", "WARN", "INFO", "VERBOSE", "DEBUG"};

    @Override
    protected void printMessage(String message, PrintStream stream, int priority)
    {
        // A formatter is made per message because SimpleDateFormat is not thread-safe. The
        // priority is clamped to Ant's 0 (MSG_ERR) to 4 (MSG_DEBUG), so out-of-range values print
        // as ERROR or DEBUG and do not index outside the array.
        String prefix = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " "
                + _LEVELS[Math.max(0, Math.min(priority, _LEVELS.length - 1))] + " ";
        StringBuilder lines = new StringBuilder();
        // \R matches any line break, \r\n included. The -1 limit keeps trailing empty lines, so
        // "a\nb\n" at priority 1 gives "<time> WARN a", "<time> WARN b" and "<time> WARN ".
        for (String line : message.split("\\R", -1))
        {
            lines.append(lines.length() == 0 ? "" : System.lineSeparator()).append(prefix).append(line);
        }
        super.printMessage(lines.toString(), stream, priority);
    }
}
