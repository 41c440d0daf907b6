package com.ralnoro.tools.deployjni.disk;

/**
 * Native entry points of the file-info library named in DiskInfoAPI.libNames; it must be loaded
 * (JNIUtils.libraryLoaded) before any of these is called.
 */
public class DiskInfoAPIDef
{
  /** Owner user id of the file, -1 on failure. */
  protected static native int GetFileOwner(String filepath);

  /** Owning group id of the file, -1 on failure. */
  protected static native int GetFileGroup(String filepath);

  /** Sets owner and group ids; 0 on success, -1 on failure. */
  protected static native int SetFileOwnerGroup(String filepath, int owner, int group);

  /** Full mode of the file, file type bits included (e.g. 0100644), -1 on failure. */
  protected static native int GetFileMode(String filepath);

  /** Sets the permission bits (the type bits are ignored); 0 on success, -1 on failure. */
  protected static native int SetFileMode(String filepath, int mode);

  /** Windows only: version resource of the file. */
  protected static native String GetWinFileVersion(String filepath);
} // End of class DiskInfoAPIDef
