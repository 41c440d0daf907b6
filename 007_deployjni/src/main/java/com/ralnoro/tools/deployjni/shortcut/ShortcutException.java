package com.ralnoro.tools.deployjni.shortcut;

/**
 * Thrown by the native shortcut library; the error type tells the failure, 3 meaning the
 * shortcut does not exist.
 */
public class ShortcutException extends Exception
{
  /**
   * The native library builds this through the (int, String) constructor, so keep that signature.
   */
  private final int errorType;

  public ShortcutException(int errorType, String message)
  {
    super(message);
    this.errorType = errorType;
  }

  public int getErrorType()
  {
    return errorType;
  }
}
