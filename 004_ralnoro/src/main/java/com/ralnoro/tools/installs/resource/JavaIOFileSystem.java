/*
 * Implements the file system operations by wrapping each path string in a new java.io.File, so
 * relative paths resolve against the working directory and no state is kept between calls. The
 * stream openers turn an unopenable file into an InstallException that carries the same message
 * key in the current and English bundles. Copying goes through the static copy method, which picks
 * plain streams or a FileChannel transfer by the operating system code from TaskHelper and then
 * copies the source's modification time. copyFile and copyStream are instance entry points onto
 * these static helpers.
 */
package com.ralnoro.tools.installs.resource;

import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.tasks.TaskHelper;
import com.ralnoro.tools.installs.it.view.SSNResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * 
 * Implementation of <code>FileSystem</code> based on Java's File & IO.
 * 
 */
public class JavaIOFileSystem implements FileSystem {

    /**
     * Built from getClass(), so a subclass loads its own resources; both instance bundles can be
     * replaced through the setters below.
     */
    protected SSNResource _bundle	= new SSNResource(getClass());
    protected SSNResource _enBundle = SSNResource.EnglishResource(getClass());
    /**
     * Static copies are needed because inputStream, outputStream and copy are static and have no
     * instance bundle to use.
     */
    protected static SSNResource BUNDLE	= new SSNResource(JavaIOFileSystem.class);
    protected static SSNResource EN_BUNDLE = SSNResource.EnglishResource(JavaIOFileSystem.class);
    
    protected Logger log = Logger.getLogger(getClass().getName());  
	
    public boolean isDirectory(String path){
        return new File(path).isDirectory();
    }

	public boolean mkdirs(String path) {

		return new File(path).mkdirs();
	}
	
	
	public String getAbsolutePath(String path) {

		return new File(path).getAbsolutePath();
	}
	
	/**
	 * Narrowing the interface's throws Exception to IOException is allowed by the language, so
	 * callers of this class catch only IOException.
	 */
	public String getCanonicalPath(String path) throws IOException {

		return new File(path).getCanonicalPath();
	}
	
    public String separator() {
        return File.separator;
    }

    public String append(String path, String... node){
        return append(path,new Vector<String>(Arrays.asList(node)));
    }
    
    public String append(String path, AbstractList<String> nodes){
        // A null path leaves retval null, so the first non-null node starts a relative File that
        // getAbsolutePath resolves against the working directory.
        File retval = (path != null) ? new File(path) : null;
        for (String r : nodes) {
            // Null nodes are skipped; for example "/opt", "a", null, "b" gives "/opt/a/b" on a
            // Unix system.
            if (r != null) retval = new File(retval, r);
        }
        return retval.getAbsolutePath();
    }

    public String getParent(String path) {
        return new File(path).getParent();
    }
    
    
    public static InputStream inputStream(String path) {
		try {
			return new FileInputStream(path);
		} catch (FileNotFoundException e) {
			// The exception is thrown from a method with no throws clause, so InstallException
			// must be unchecked and callers need not catch it.
			throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE,null,
    				BUNDLE.messageString("FileSystem.FilesystemError", path),
    				EN_BUNDLE.messageString("FileSystem.FilesystemError", path),e);
		}
    }

    public static OutputStream outputStream(String path) {

		try {
			return new FileOutputStream(path);
		} catch (FileNotFoundException e) {
			throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE,null,
    				BUNDLE.messageString("FileSystem.FilesystemError", path),
    				EN_BUNDLE.messageString("FileSystem.FilesystemError", path),e);
		}
    }
    
    public InputStream getInputStream(String path) {
        return inputStream(path);
    }

    public OutputStream getOutputStream(String path) {
        return outputStream(path);
    }

	@Override
	public boolean exists(String path) {
		return new File(path).exists();
	}

	
	public boolean isFile(String path) {
		return new File(path).isFile();
	}

	
	/**
	 * File.list returns null, not an empty array, when the path is not a directory or cannot be
	 * read.
	 */
	public String[] getChildren(String path) {
		return new File(path).list();
	}

    /**
     * @return the _bundle
     */
    public SSNResource getBundle() {
        return _bundle;
    }

    /**
     * @param bundle the _bundle to set
     */
    public void setBundle(SSNResource bundle) {
        this._bundle = bundle;
    }

    /**
     * @return the _enBundle
     */
    public SSNResource getEnBundle() {
        return _enBundle;
    }

    /**
     * @param enBundle the _enBundle to set
     */
    public void setEnBundle(SSNResource enBundle) {
        this._enBundle = enBundle;
    }
    
    
    
         
    /**
     * Copies a file and keeps its modification time. For operating system
     * codes 8 and 4 the copy goes through plain streams; everywhere else it
     * uses FileChannels.
     */
    public static void copy(String sourceFile, String destFile) throws IOException {
        // The OS code chooses the copy strategy; the other branch depends on the stream being a
        // FileInputStream so it can take its channel.
        int operatingSystem = TaskHelper.getOS(true);
        if(operatingSystem == TaskHelper.OS_MVS || operatingSystem == TaskHelper.OS_HPUX){            
            InputStream is = null;
            OutputStream os = null;
              
            is = inputStream(sourceFile);
            os = outputStream(destFile);
            
            try {
               // The finally block closes both streams even when the copy throws.
               copyStreamInternal(is, os);
            } finally {
                is.close();
                os.close();
        }
        } else {
            FileChannel src = ((FileInputStream) JavaIOFileSystem.inputStream(sourceFile)).getChannel();
            FileChannel dest;
            try {
                // The output is opened only after the source channel exists, so on failure the
                // source channel is closed here before the exception is rethrown.
                dest = new FileOutputStream(destFile).getChannel();
            } catch (FileNotFoundException e) {
                try {
                src.close();
                } catch (IOException f) {
                    Logger.getLogger(JavaIOFileSystem.class.getName()).error(f.getMessage() + ": " + sourceFile);
                }
                throw e;
            }
                
            try {
                // Copies from position 0 for the source's full size in one call.
                dest.transferFrom(src, 0, src.size());
            } finally {
                try {
                src.close();
                dest.close();
            } catch (IOException e) {
                    Logger.getLogger(JavaIOFileSystem.class.getName()).error(e.getMessage() + ": " + sourceFile);
                }
            }              
        }
        // Runs only after both sides are closed, so the final write cannot overwrite the copied
        // timestamp.
        new File(destFile).setLastModified(new File(sourceFile).lastModified());
    }    
    
    private static void copyStreamInternal(InputStream is, OutputStream os) throws IOException {
		// Bytes are copied in 64 KiB chunks; a 150000-byte stream is read as 65536, 65536 and
		// 18928 bytes.
		byte[] buffer = new byte[65536];
        int bytesRead = 0;

        // Only bytesRead bytes are written because the last read can fill the buffer partly;
        // neither stream is closed or flushed here, so the caller owns them.
        while ((bytesRead = is.read(buffer)) != -1) {
        	os.write(buffer, 0, bytesRead);
        }
	}
    
     
    public void copyFile(String sourceFile, String destFile) throws IOException {
        copy(sourceFile, destFile);
    }
    
    
	public void copyFile(File sourceFile, File destFile) throws IOException {
		copyFile(sourceFile.getAbsolutePath(), destFile.getAbsolutePath());
	}    
    
    
    /**
     * Public implementation of resource stream copy based on classic
     * model of io streams.
     */
    public void copyStream(InputStream is, OutputStream os) throws IOException{
        copyStreamInternal(is,os);
    }

}
