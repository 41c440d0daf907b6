/*
 * Copies a text file line by line and doubles every backslash, e.g. C:\logs\app.log becomes
 * C:\\logs\\app.log. Each line ends with the platform line separator, whatever the source used.
 */
package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.tools.webappconfig.util.AbstractFileTransformer;
import com.ralnoro.tools.webappconfig.util.CommonUtils;
import com.ralnoro.tools.webappconfig.util.ErrorHandling;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import org.apache.tools.ant.Task;

public class LoggerPropertiesExpander extends AbstractFileTransformer
{
    public void transformFile(Task task, String source, String destination)
    throws WebAppConfigException
    {
        BufferedReader infile = openInputFile(task, source);
        BufferedWriter outfile = openOutputFile(task, destination, infile);
        try
        {
            String line = null;
            // readLine removes the line terminator, so the last line gets a separator even if the
            // source had none.
            while (null != (line = infile.readLine()))
            {
                line = CommonUtils.replaceAll(line, "\\", "\\\\");
                outfile.write(line);
                outfile.newLine();
            }
        }
        catch (IOException e)
        {
            throw new WebAppConfigException(ErrorHandling.generateCannotProcessSubstitutionsErrorMessage(task,
                            source,
                            destination),
                    e);
        }
        finally
        {
            // Both files are closed whether copying succeeded or failed.
            CommonUtils.closeWriter(outfile);
            CommonUtils.closeReader(infile);
        }
    }
}
