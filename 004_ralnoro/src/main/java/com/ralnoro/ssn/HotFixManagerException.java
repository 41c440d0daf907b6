package com.ralnoro.ssn;

/**
 * Handles exceptions thrown from HotFixManager
 */
public class HotFixManagerException extends RuntimeException
{
  /**
   * SerialVersionUID
   */
  private static final long serialVersionUID = 1L;

  /**
   * The message is expected to be already localized; no cause is attached.
   */
  public HotFixManagerException(String translatedMsg) 
  {
    super(translatedMsg);
  }
}
