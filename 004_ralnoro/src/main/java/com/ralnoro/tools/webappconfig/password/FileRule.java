/*
 * Finds the configuration files matched by one path pattern. For each file it either lists the
 * user ID and password pairs its rules match, or rewrites matched passwords from a list of change
 * requests. RulesParser builds it from a file element and adds PasswordRule objects with
 * addPasswordRule before findPasswords or applyChanges runs. Both operations resolve the file list
 * again on each call, read each file whole through FileUtil and run every rule over the text in
 * the order the rules were added. Per-file and per-rule problems are logged on the task, not
 * thrown.
 */
package com.ralnoro.tools.webappconfig.password;

import com.ralnoro.tools.webappconfig.util.ErrorHandling;
import com.ralnoro.tools.webappconfig.util.Logger;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

public class FileRule
{
    private static final String _CONFIG_LEVEL_TOKEN = "<LEV>";
    private static final String _PATTERN = "pattern";
    private static final String _ELEMENT_NAME = "file";
    private static final String _ROOT = "root";
    
	private final String _filePattern;
	
    /**
     * Both search and replacement visit the rules in this order.
     */
    private List _passwordRules = new LinkedList();

    private static final Set _attributeNames;
    static
    {
        final Set temp = new HashSet(2);
        temp.add(_ROOT);
        temp.add(_PATTERN);
        _attributeNames = Collections.unmodifiableSet(temp);
    }

    static Iterator getAttributeNames()
    {
        return _attributeNames.iterator();
    }

    static String getElementName()
    {
        return _ELEMENT_NAME;
    }

    FileRule(Properties properties, Map attributes, String configLevel)
    {
        String temp = properties.getProperty((String) attributes.get(_ROOT));
        temp += "/" + attributes.get(_PATTERN);
        temp = temp.replaceAll(_CONFIG_LEVEL_TOKEN, configLevel);
        temp = temp.replaceAll("\\\\", "/").replaceAll("([^/])//+", "$1/");
        _filePattern = temp;
    }
    
    public List findPasswords(final Task task) throws WebAppConfigException
    {
        final List matches = new LinkedList();
        
        final List files = getMatchingFiles(task);
        for (Iterator iter = files.iterator(); iter.hasNext(); )
        {
            findPasswordsInFile(task, matches, (File)iter.next());
        }
        
        return matches;
    }
    
    /**
     * Rules flagged matchAtLeastOne form one group, and one error is logged only if none of them
     * matched in this file. Every other rule must match on its own, and each one that finds
     * nothing logs its own error. Example: with group rule A and plain rule B, a file where only B
     * matches logs the group error once.
     */
    private void findPasswordsInFile(final Task task, final List matches, final File file) throws WebAppConfigException
    {
        boolean isLinked = false;
        boolean haveLinkedPasswords = false;
        CharSequence contents = FileUtil.fromFile(task, file);
        String canonicalPath = file.getAbsolutePath();
        for (Iterator pwIter = _passwordRules.iterator(); pwIter.hasNext(); )
        {
            PasswordRule password = (PasswordRule)pwIter.next();
            Pattern pattern = password.getPasswordSearchPattern();
            Matcher matcher = pattern.matcher(contents);
            boolean isMatched = false;

            haveLinkedPasswords |= password.getMatchAtLeastOne();
            
            while (matcher.find())
            {
                // Search group 1 is the user ID and group 2 the password, except for a reversed
                // rule, where the two are swapped.
                if (password.isReversed())
                {
                    matches.add(new PwTuple(matcher.group(2), matcher.group(1), canonicalPath));
                }
                else
                {
                    matches.add(new PwTuple(matcher.group(1), matcher.group(2), canonicalPath));
                }
                
                if (password.getMatchAtLeastOne())
                {
                    isLinked = true;
                }
                else
                {
                    isMatched = true;
                }
            }

            if (!isMatched && !password.getMatchAtLeastOne())
            {
                Logger.log(Project.MSG_ERR, task, ErrorHandling.generatePasswordDefinitionNotFoundInFile(task, pattern, canonicalPath));
            }
        }
        
        if (haveLinkedPasswords && !isLinked)
        {
            Logger.log(Project.MSG_ERR, task, ErrorHandling.generateNoPasswordsFoundInFileErrorMessage(task, canonicalPath));
        }
    }

    /**
     * The |= does not stop after the first changed file, so every file is processed. True means at
     * least one file was rewritten.
     */
    public boolean applyChanges(final Task task, final List changeRequests) throws WebAppConfigException
    {
        boolean result = false;
        
        final List files = getMatchingFiles(task);
        for (Iterator iter = files.iterator(); iter.hasNext(); )
        {
            result |= applyChangesToFile(task, changeRequests, (File)iter.next());
        }
        
        return result;
    }
    
    /**
     * The flag is set by any setContents call, even one that leaves the text unchanged, so a file
     * is written back whenever some rule matched.
     */
    private static class ModifiableContents
    {
        private CharSequence _contents;
        private boolean _dirty;
        
        ModifiableContents(CharSequence contents)
        {
            _contents = contents;
            _dirty = false;
        }

        CharSequence getContents()
        {
            return _contents;
        }

        void setContents(CharSequence contents)
        {
            _contents = contents;
            _dirty = true;
        }

        boolean isDirty()
        {
            return _dirty;
        }
    }
    
    /**
     * Each request is applied in turn to the same in-memory text, so later requests see earlier
     * replacements. The file is written once at the end, and only if something matched.
     */
    private boolean applyChangesToFile(final Task task, final List changeRequests, final File file) throws WebAppConfigException
    {
        ModifiableContents contents = new ModifiableContents(FileUtil.fromFile(task, file));
        for (Iterator requestIter = changeRequests.iterator(); requestIter.hasNext(); )
        {
            applyChangeRequestToFile(task, file, contents, (ChangeRequest)requestIter.next());
        }
        
        if (contents.isDirty())
        {
            FileUtil.toFile(task, file, contents.getContents());
        }
        else
        {
            Logger.log(Project.MSG_INFO, task, ErrorHandling.generateNoChangesMadeToFileMessage(task, file.getPath()));
        }

        return contents.isDirty();
    }

    private void applyChangeRequestToFile(final Task task, final File file, ModifiableContents contents, final ChangeRequest changeRequest) throws WebAppConfigException
    {
        String userID = changeRequest.getUserID();
        String useridLit = regexpEscape(userID);
        // Used by rules flagged doubleSlash, for files that store a user ID such as a\b as a\\b.
        String useridLitDS = regexpEscape(userID.replaceAll("\\\\", "\\\\\\\\"));
        String passwordLit = regexpEscape(changeRequest.getEncryptedPassword(task));
        
        for (Iterator pwIter = _passwordRules.iterator(); pwIter.hasNext(); )
        {
            PasswordRule password = (PasswordRule)pwIter.next();
            Pattern pattern = password.getPasswordReplacementPattern(useridLit, useridLitDS);
            Matcher matcher = pattern.matcher(contents.getContents());
            // Every occurrence is rewritten. Group 1 keeps the text before the old password, group
            // 2 the text after it, and the encoded password goes between them.
            if (matcher.find())
            {
                contents.setContents(matcher.replaceAll("$1" + passwordLit + "$2"));
                Logger.log(Project.MSG_INFO, task, ErrorHandling.generatePasswordChangedMessage(task, userID, file.getPath()));
            }
        }
    }

    /**
     * Puts a backslash before each backslash, dot, caret, opening bracket, opening parenthesis,
     * dollar and asterisk. Those characters then match themselves in a pattern, and in a
     * replacement string they reproduce themselves.
     */
    private String regexpEscape(final String literal)
    {
        return literal.replaceAll("\\\\", "\\\\\\\\")
                      .replaceAll("\\.", "\\\\\\.")
                      .replaceAll("\\^", "\\\\\\^")
                      .replaceAll("\\[", "\\\\\\[")
                      .replaceAll("\\(", "\\\\\\(")
                      .replaceAll("\\$", "\\\\\\$")
                      .replaceAll("\\*", "\\\\\\*");
    }

    /**
     * A path that exists is taken as it is. Otherwise the pattern is split at its first slash and
     * expanded segment by segment by FileUtil.recursiveMatch. When nothing matches, a warning is
     * logged and the empty list is returned.
     */
    private List getMatchingFiles(final Task task)
    {
        List files = new LinkedList();
        File candidateFile = new File(_filePattern);
        if (candidateFile.exists())
        {
            files.add(candidateFile);
        }
        else
        {
            String[] split = _filePattern.split("/", 2);
            files.addAll(FileUtil.recursiveMatch(split[0], (1 == split.length ? null : split[1])));
        }
        if (files.isEmpty())
        {
            Logger.log(Project.MSG_WARN, task, ErrorHandling.generateNoFilesFoundMatchingPatternWarning(task, _filePattern));
        }
        return files;
    }
    
    void addPasswordRule(PasswordRule password)
    {
        _passwordRules.add(password);
    }
}
