/*
 * Describes how one password entry looks in a configuration file, as three regular-expression
 * fragments: the text before the first value, between the two values and after the second. From
 * these it builds a search pattern that captures any user ID and password pair. It also builds a
 * replacement pattern for one given user ID, whose two groups enclose the old password. Flags swap
 * the order of user ID and password, group rules for the at-least-one check and select the
 * backslash-doubled user ID.
 */
package com.ralnoro.tools.webappconfig.password;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

class PasswordRule
{
    private static final String _ELEMENT_NAME = "password";
    private static final String _BEFORE = "before";
    private static final String _MIDDLE = "middle";
    private static final String _AFTER = "after";
    private static final String _REVERSED = "reversed";
    private static final String _MATCH_AT_LEAST_ONE = "matchAtLeastOne";
    private static final String _DOUBLE_SLASH = "doubleSlash";

    private static final String _OPEN_PAREN = "(";
    private static final String _CLOSE_PAREN = ")";
    private static final String _SEARCH_PATTERN = _OPEN_PAREN + "\\S*" + _CLOSE_PAREN;
    private static final String _REPLACE_PATTERN = _CLOSE_PAREN + "\\S*" + _OPEN_PAREN;

    private static final Set _attributeNames;
    static
    {
        final Set temp = new HashSet(6);
        temp.add(_BEFORE);
        temp.add(_MIDDLE);
        temp.add(_AFTER);
        temp.add(_REVERSED);
        temp.add(_MATCH_AT_LEAST_ONE);
        temp.add(_DOUBLE_SLASH);
        _attributeNames = Collections.unmodifiableSet(temp);
    }


    static String getElementName()
    {
        return _ELEMENT_NAME;
    }

    static Iterator getAttributeNames()
    {
        return _attributeNames.iterator();
    }

    private final String _before;
    private final String _middle;
    private final String _after;
    /**
     * Used only to size the StringBuffer.
     */
    private final int _commonLength;
    private final boolean _reversed;
    private final boolean _matchAtLeastOne;
    private final boolean _doubleSlash;

    /**
     * A missing string attribute becomes an empty fragment and a missing flag becomes false. A
     * flag is true only for the exact text true.
     */
    PasswordRule(final Map attributes)
    {
        _before = getStringValue(attributes.get(_BEFORE));
        _middle = getStringValue(attributes.get(_MIDDLE));
        _after = getStringValue(attributes.get(_AFTER));
        _commonLength = _before.length() + _middle.length() + _after.length();
        _reversed = getBooleanValue(attributes.get(_REVERSED));
        _matchAtLeastOne = getBooleanValue(attributes.get(_MATCH_AT_LEAST_ONE));
        _doubleSlash = getBooleanValue(attributes.get(_DOUBLE_SLASH));
    }

    private String getStringValue(final Object param)
    {
        if (null == param)
        {
            return "";
        }
        else
        {
            return param.toString();
        }
    }

    private boolean getBooleanValue(final Object param)
    {
        if (null == param)
        {
            return false;
        }
        else
        {
            return ("true".equals(param.toString()));
        }
    }
    
    /**
     * Builds before(\S*)middle(\S*)after. With before user=", middle " pass=" and after ", this
     * gives user="(\S*)" pass="(\S*)". Each value is a run of non-whitespace, so a value
     * containing a space is not found.
     */
    Pattern getPasswordSearchPattern()
    {
        final int length = _commonLength + 2*(_SEARCH_PATTERN.length());
        final StringBuffer buffer = new StringBuffer(length);
        buffer.append(_before);
        buffer.append(_SEARCH_PATTERN);
        buffer.append(_middle);
        buffer.append(_SEARCH_PATTERN);
        buffer.append(_after);
        return Pattern.compile(buffer.toString(), Pattern.DOTALL);
    }
    
    /**
     * A non-reversed rule gives (before+userid+middle)\S*(after), and a reversed one gives
     * (before)\S*(middle+userid+after). With the fragments above and user bob, the pattern is
     * (user="bob" pass=")\S*("). The caller must pass user IDs that are already escaped.
     */
    Pattern getPasswordReplacementPattern(final String useridLit, final String useridLitDS)
    {
        final String userid = (_doubleSlash ? useridLitDS : useridLit);
        final int length = _commonLength + _OPEN_PAREN.length() + _REPLACE_PATTERN.length() + _CLOSE_PAREN.length() + userid.length();
        final StringBuffer buffer = new StringBuffer(length);
        buffer.append(_OPEN_PAREN);
        buffer.append(_before);
        if (isReversed())
        {
            buffer.append(_REPLACE_PATTERN);
            buffer.append(_middle);
            buffer.append(userid);
        }
        else
        {
            buffer.append(userid);
            buffer.append(_middle);
            buffer.append(_REPLACE_PATTERN);
        }
        buffer.append(_after);
        buffer.append(_CLOSE_PAREN);
        return Pattern.compile(buffer.toString(), Pattern.DOTALL);
    }

    boolean isReversed()
    {
        return _reversed;
    }

    boolean getMatchAtLeastOne()
    {
        return _matchAtLeastOne;
    }

}
