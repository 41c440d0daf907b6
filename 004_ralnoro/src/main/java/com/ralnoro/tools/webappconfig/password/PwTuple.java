/*
 * Holds one user ID, password and absolute file path found by a search, and formats it for listing
 * through ErrorHandling. One shared comparator orders tuples by user ID alone, ignoring case, so
 * pairs for the same user from different files sort together.
 */
package com.ralnoro.tools.webappconfig.password;

import com.ralnoro.tools.webappconfig.util.ErrorHandling;

import java.util.Comparator;

import org.apache.tools.ant.Task;

public class PwTuple
{
    private final String _userid;
    private final String _password;
    private final String _fileName;
    private static final Comparator _comparator = new PwTupleComparator();
    
    PwTuple(String userid, String password, String fileName)
    {
        _userid = userid;
        _password = password;
        _fileName = fileName;
    }
    
    public String getRepresentation(final Task task)
    {
        return ErrorHandling.generatePasswordListingItem(task, _userid, _password, _fileName);
    }
    
    public static Comparator getComparator()
    {
        return _comparator;
    }

    /**
     * Password and file name play no part in the ordering.
     */
    static class PwTupleComparator implements Comparator
    {
        public int compare(Object arg0, Object arg1)
        {
            final PwTuple match0 = (PwTuple)arg0;
            final PwTuple match1 = (PwTuple)arg1;
            return String.CASE_INSENSITIVE_ORDER.compare(match0.getUserID(), match1.getUserID());
        }
    }

    String getUserID()
    {
        return _userid;
    }
}
