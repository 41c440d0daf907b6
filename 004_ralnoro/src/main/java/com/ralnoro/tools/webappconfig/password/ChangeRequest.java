/*
 * Holds one user ID and plain password pair from the input file. On request it produces the
 * encoded password that FileRule writes into configuration files in place of the old value.
 */
package com.ralnoro.tools.webappconfig.password;

import com.ralnoro.tools.webappconfig.util.ErrorHandling;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;
import com.ralnoro.util.SasPasswordEncodingException;
import com.ralnoro.util.SasPasswordString;

import org.apache.tools.ant.Task;

public class ChangeRequest
{
    private String _userID;
    private String _password;

    public String getPassword()
    {
        return _password;
    }

    /**
     * Encodes with SasPasswordString under a fixed first argument. A null password is reported as
     * an error instead of being encoded, and an encoding failure is rethrown as
     * WebAppConfigException with the task's message.
     */
    String getEncryptedPassword(final Task task) throws WebAppConfigException
    {
        if (null == _password)
        {
            throw new WebAppConfigException(ErrorHandling.generateCannotEncryptNullPasswordErrorMessage(task), new NullPointerException());
        }
        else
        {
            try
            {
                return SasPasswordString.encode("sas001", _password);
            }
            catch (SasPasswordEncodingException e)
            {
                throw new WebAppConfigException(ErrorHandling.generateCannotEncryptPasswordErrorMessage(task), e);
            }
        }
    }

    public void setPassword(String password)
    {
        _password = password;
    }

    public String getUserID()
    {
        return _userID;
    }

    public void setUserID(String userid)
    {
        _userID = userid;
    }

}
