/*
 * Reads and writes whole text files in the platform default character encoding, and expands path
 * patterns containing '*' wildcards into existing files. FileRule reads each matched file with
 * fromFile, edits the text in memory and writes it back with toFile, which replaces the file's
 * previous contents.
 */
package com.ralnoro.tools.webappconfig.password;

import com.ralnoro.tools.webappconfig.util.CommonUtils;
import com.ralnoro.tools.webappconfig.util.ErrorHandling;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.Reader;
import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.tools.ant.Task;

public class FileUtil
{
    /**
     * The buffer is sized by the file's length in bytes, and reading continues until it is full or
     * the reader reports end of stream. A failed open or read becomes a WebAppConfigException, and
     * once opened the reader is closed in every case.
     */
    static CharSequence fromFile(final Task task, final File file) throws WebAppConfigException
    {
        Reader reader;
        try
        {
            reader = new FileReader(file);
        }
        catch (FileNotFoundException e)
        {
            throw new WebAppConfigException(
                    ErrorHandling.generateCannotOpenFileErrorMessage(task, file), 
                    e);
        }
        int toBeRead = (int)file.length();
        char[] cbuf = new char[toBeRead];
        int actuallyRead = 0;
        try
        {
            while (actuallyRead < toBeRead)
            {
                int charsRead = reader.read(cbuf, actuallyRead, toBeRead-actuallyRead);
                if (-1 == charsRead)
                {
                    break;
                }
                else
                {
                    actuallyRead += charsRead;
                }
            }
        }
        catch (IOException e)
        {
            throw new WebAppConfigException(
                    ErrorHandling.generateCannotReadFileErrorMessage(task, file), 
                    e);
        }
        finally
        {
            CommonUtils.closeReader(reader);
        }
        // The byte length may exceed the decoded character count, so only the characters read are kept.
        return CharBuffer.wrap(cbuf, 0, actuallyRead);
    }

    /**
     * Truncates the file and writes the full text. Open and write failures get separate messages,
     * and once opened the writer is always closed.
     */
    static void toFile(final Task task, final File file, final CharSequence contents) throws WebAppConfigException
    {
        FileWriter fw;
        try
        {
            fw = new FileWriter(file);
        }
        catch (IOException e)
        {
            throw new WebAppConfigException(
                    ErrorHandling.generateCannotOpenFileErrorMessage(task, file), 
                    e);
        }
        try
        {
            fw.write(contents.toString());
        }
        catch (IOException e)
        {
            throw new WebAppConfigException(
                    ErrorHandling.generateCannotWriteToFileErrorMessage(task, file), 
                    e);
        }
        finally
        {
            CommonUtils.closeWriter(fw);
        }
    }
    
    static List recursiveMatch(String prefix, String suffix)
    {
        List list = new ArrayList();
        File candidateFile = new File(null == suffix ? prefix : prefix + "/" + suffix);
        if (candidateFile.exists())
        {
            list.add(candidateFile);
            return list;
        }
        if (null == suffix)
        {
            return list;
        }
        String[] split = suffix.split("/", 2);
        if (-1 == split[0].indexOf('*'))
        {
            return recursiveMatch(prefix + "/" + split[0], (1 == split.length ? null : split[1]));
        }
        else
        {
            String[] expanded = ls(prefix, split[0]);
            // File.list returns null when prefix is not a directory or cannot be read, and such a
            // branch contributes nothing.
            if (null != expanded)
            {
                for (int i = 0; i < expanded.length; ++i)
                {
                    List more = recursiveMatch(prefix + "/" + expanded[i], (1 == split.length ? null : split[1]));
                    list.addAll(more);
                }
            }
        }
        return list;
    }
    
    /**
     * Each '*' becomes '.*' and the whole entry name must match, so a*.xml accepts app.xml but not
     * myapp.xml.
     */
    private static String[] ls(String dirName, String wildcard)
    {
        final Pattern pattern = Pattern.compile(wildcard.replaceAll("\\*", ".*").replaceAll("\\.", "\\."));
        
        return new File(dirName).list(
                new FilenameFilter()
                {
                    public boolean accept(File dir, String name)
                    {
                        return pattern.matcher(name).matches();
                    }
                });
    }
}
