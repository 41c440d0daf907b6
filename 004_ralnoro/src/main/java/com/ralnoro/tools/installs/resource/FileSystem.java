package com.ralnoro.tools.installs.resource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.AbstractList;

/**
 * Simple file system abstraction.
 */
public interface FileSystem {

    /**
     * @param path the path to check
     * @return true if path is a directory
     */
    boolean isDirectory(String path);

    /**
     * Creates this abstract pathname's named directory, including any
     * necessary but nonexistent parent directories. Note that if this operation
     * fails it may have succeeded in creating some of the necessary parent
     * directories.
     * 
     * @param path
     * @return <code>true</code> if and only if the directory was created,
     *         along with all necessary parent directories
     * @throws SecurityException If a security manager exists and its {@link
     *             java.lang.SecurityManager#checkRead(java.lang.String)}
     *             method does not permit verification of the existence of the
     *             named directory and all necessary parent directories; or if
     *             the {@link java.lang.SecurityManager#checkWrite(java.lang.String)}
     *             method does not permit the named directory and all necessary
     *             parent directories to be created
     */
    boolean mkdirs(String path);

    /**
     * Returns the absolute path
     */
    String getAbsolutePath(String path);

    /**
     * Returns the canonical path for this path.
     */
    String getCanonicalPath(String path) throws Exception;

    /**
     * Joins one or more child names onto path; null entries are skipped.
     */
    String append(String path, String... node);

    String append(String path, AbstractList<String> nodes);

    /**
     * Returns null when the path has no parent part.
     */
    String getParent(String absolutePath);

    /**
     * Opens a stream the caller must close.
     */
    InputStream getInputStream(String ss);

    /**
     * Opens a stream the caller must close; an existing file is overwritten.
     */
    OutputStream getOutputStream(String xmlFile);

    /**
     * May return null when the path is not a directory.
     */
    String[] getChildren(String path);

    boolean isFile(String absolutePath);

    boolean exists(String path);

    /**
     *
     * @return File separator - i.e. /
     */
    public String separator();

    /**
     * Copy the contents of one file to another.
     *
     * @param from
     * @param to
     * @throws IOException
     */
    public void copyFile(String from, String to) throws IOException;

    /**
     * Same as the String form, copying by the absolute paths of both files.
     */
    public void copyFile(File from, File to) throws IOException;

    /**
     * Copy contents from input stream to output stream.
     */
    public void copyStream(InputStream from, OutputStream to) throws IOException;
    

}
