/*
 * Parses the change-request input file into ChangeRequest objects, one per line, each line holding
 * exactly two keyword="value" pairs. Keywords are compared case-insensitively against fixed sets
 * of user-ID and password names. Any line that does not fit, including a blank one, stops the
 * whole read with a WebAppConfigException.
 */
package com.ralnoro.tools.webappconfig.password;

import com.ralnoro.tools.webappconfig.util.CommonUtils;
import com.ralnoro.tools.webappconfig.util.ErrorHandling;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.ant.Task;

public class InputFile
{
    /**
     * Accepted password keywords, compared against the upper-cased keyword.
     */
    private static final Set _passwordIdentifiers;
    static
    {
        final Set temp = new HashSet();
        temp.add("PASSWORD");
        temp.add("PWD");
        temp.add("PW");
        temp.add("PASSWD");
        temp.add("LOGIN:PASSWORD");
        _passwordIdentifiers = Collections.unmodifiableSet(temp);
    }

    private static final Set _useridIdentifiers;
    static
    {
        final Set temp = new HashSet();
        temp.add("USERID");
        temp.add("UID");
        temp.add("LOGIN");
        temp.add("ID");
        temp.add("LOGIN:USERID");
        _useridIdentifiers = Collections.unmodifiableSet(temp);
    }

    private final String _fileName;
    
    public InputFile(String fileName)
    {
        _fileName = fileName;
    }
    
    /**
     * Returns requests in file order. Once the file is open, the reader is closed whether or not a
     * line fails.
     */
    public List getChangeRequests(final Task task) throws WebAppConfigException
    {
        final List results = new LinkedList();
        BufferedReader reader;
        try
        {
            reader = new BufferedReader(new FileReader(_fileName));
        }
        catch (FileNotFoundException e)
        {
            throw new WebAppConfigException(
                    ErrorHandling.generateCannotOpenFileErrorMessage(task, _fileName), 
                    e);
        }
        String line;
        // Groups 1 and 3 are the keywords and groups 2 and 4 the quoted values. So userid = "jdoe"
        // pwd="secret" yields the pairs (userid, jdoe) and (pwd, secret). Spaces are allowed
        // around the keyword and the equals sign.
        final Pattern pattern = Pattern.compile("(?:\\s*(\\S+)\\s*=\\s*\"(.*)\")(?:\\s*(\\S+)\\s*=\\s*\"(.*)\")");
        try
        {
            while (null != (line = reader.readLine()))
            {
                processLine(task, new File(_fileName), results, line, pattern);
            }
        }
        catch (IOException e)
        {
            throw new WebAppConfigException(
                    ErrorHandling.generateCannotReadFileErrorMessage(task, _fileName), 
                    e);
        }
        finally
        {
            CommonUtils.closeReader(reader);
        }
        return results;
    }

    private void processLine(final Task task, 
            final File file, 
            final List results,
            final String line, 
            final Pattern pattern) throws WebAppConfigException
    {
        final Matcher matcher = pattern.matcher(line);
        // The whole line must match, so it has to end with the closing quote of the second value.
        if (!matcher.matches() || 0 != (matcher.groupCount() % 2))
        {
            throw new WebAppConfigException(
                    ErrorHandling.generateUnrecognizedSyntaxInFileErrorMessage(task, line, file), 
                    new IllegalStateException());
        }
        else
        {
            final ChangeRequest changeRequest = new ChangeRequest();
            // Visits the pairs at i = 0 and 2, reading groups 1-2 and then 3-4, so the two pairs
            // may come in either order. If both keywords name the same field, the second value
            // replaces the first and the other field stays null.
            for (int i = 0; i < matcher.groupCount(); i += 2)
            {
                final String keyword = matcher.group(i+1);
                final String value = matcher.group(i+2);
                if (isUserID(keyword))
                {
                    changeRequest.setUserID(value);
                }
                else if (isPassword(keyword))
                {
                    changeRequest.setPassword(value);
                }
                else
                {
                    // An unknown keyword rejects the whole file, not just this line.
                    throw new WebAppConfigException(
                            ErrorHandling.generateUnrecognizedKeywordInFileErrorMessage(task, keyword, file), 
                            new IllegalStateException());
                }
            }
            results.add(changeRequest);
        }
    }
    
    private boolean isPassword(final String keyword)
    {
        return isInSetOfIdentifiers(keyword, _passwordIdentifiers);
    }

    private boolean isUserID(final String keyword)
    {
        return isInSetOfIdentifiers(keyword, _useridIdentifiers);
    }

    /**
     * The keyword is upper-cased in the default locale before comparing, so Password and pwd are
     * both accepted.
     */
    private boolean isInSetOfIdentifiers(final String keyword, final Set identifiers)
    {
         String key = keyword.toUpperCase();
         for (Iterator iter = identifiers.iterator(); iter.hasNext(); )
         {
             String candidate = (String)iter.next();
             if (key.equals(candidate))
             {
                 return true;
             }
         }
         return false;
    }
}
