package com.ralnoro.ssn;

/**
 * The base class for exceptions thrown from HotFixIndex methods.
 *
 * @see HotFixIndex
 * @see HotFixManager
 * @see HotFixIndexData
 */
public class HotFixIndexException extends RuntimeException 
{
  private static final long serialVersionUID = 1L;

  /**
   * Default contructor
   */
  public HotFixIndexException() 
  {
    super();
  }
  
  /**
   * Constructor
   * @param message exception message
   * @param cause exception cause
   */
  public HotFixIndexException(String message, Throwable cause) 
  {
    super(message, cause);
  }
  
  /**
   * Constructor
   * @param message exception message
   */
  public HotFixIndexException(String message) 
  {
    super(message);
  }
  
  /**
   * Constructor
   * @param cause exception cause
   */
  public HotFixIndexException(Throwable cause) 
  {
    super(cause);
  }
  
  /**
   * Gets the message text to write to the log file
   * @return formatted log message
   */
  public String getLogMessage()
  {
    // The cause's text is appended below the exception's own text, so both appear in a single log
    // entry.
    String logMsg = Logging.getFormattedLogMsg(this);
    
    Throwable cause = getCause();
    if (cause != null)
    {
      logMsg += "\n\nCaused by:\n\n" + Logging.getFormattedLogMsg(cause);
    }
    
    return logMsg;
  }
}
