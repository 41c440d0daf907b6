/*
 * Unchecked exception for failures while staging the deployment manager, so callers need not
 * declare it.
 */
package com.ralnoro.ssn;

public class StagedSDMException extends RuntimeException
{

    private static final long serialVersionUID = 1L;

    public StagedSDMException()
    {
        super();
    }
    
    public StagedSDMException(String message, Throwable cause)
    {
        super(message, cause);
    }
    
    public StagedSDMException(String message)
    {
        super(message);
    }
    
    public StagedSDMException(Throwable cause)
    {
        super(cause);
    }
    
    /**
     * Builds log text from this exception's formatted message, then appends the cause's formatted
     * message after a "Caused by:" heading when a cause is set.
     */
    public String getLogMessage()
    {
        String logMsg = Logging.getFormattedLogMsg(this);
        
        Throwable cause = getCause();
        
        if (cause != null)
        {
            logMsg += "\n\nCaused by:\n\n" + Logging.getFormattedLogMsg(cause);
        }
        
        return logMsg;
    }
}
