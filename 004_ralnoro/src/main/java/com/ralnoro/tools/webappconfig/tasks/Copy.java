package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.tools.webappconfig.propertymgmt.BackSlashToSlashPropertyPreprocessor;
import com.ralnoro.tools.webappconfig.propertymgmt.PropertyMap;
import com.ralnoro.tools.webappconfig.util.CommonUtils;
import com.ralnoro.tools.webappconfig.util.ErrorHandling;
import com.ralnoro.tools.webappconfig.util.Logger;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import java.io.File;
import java.io.IOException;

/**
 * Defines a task that copies files from a source 
 * directory structure to a deployment directory structure.
 */
public final class Copy extends TaskImpl {


    /**
     * Exception helper.
     */
    private static class TaskExceptionHelper {
        
        /* Source directory list; used for error reporting purposes. */
        private String _sourceContext;

        /* Destination directory list; used for error reporting purposes. */
        private String _destinationContext;
        
        /* Index of the element to copy. */
        private int _index;

        
        /**
         * Creates a helper for the given source and destination lists.
         */
        TaskExceptionHelper(String sourceContext, String destinationContext) {
            _sourceContext = sourceContext;
            _destinationContext = destinationContext;
            // The index starts at 1 so error messages count list elements from one.
            _index = 1;
        }


        /**
         * Retrieves the source context.     
         */
        final String getSourceContext() {
            return _sourceContext;
        }

        
        /**
         * Retrieves the destination context.     
         */
        final String getDestinationContext() {
            return _destinationContext;
        }

        
        /**
         * Retrieves the index of the current element.     
         */
        final Integer getIndex() {
            // Boxed because the error message builders take the index as an object.
            return new Integer(_index);
        }

        
        /**
         * Increments the index of the current element.
         */
        final void next() {
            _index++;
        }
    }

    
    /**
     * Whether subdirectories are copied recursively.
     */
    private boolean _doRecurse;

    
    /**
     * The property map for this installation.
     */
    private PropertyMap _installProps;
    
    
    /**
     * Exception helper.
     */
    private TaskExceptionHelper _helper;


    @Override
    protected boolean doWork()
        throws WebAppConfigException {

        // The two lists are paired by position: element i of sourceDirs is copied into element i
        // of destDirMacros.
        final String sourceDirs = getValue("files", "sourceDirs");
        final String destDirMacros = getValue("destination", "destDirMacros");

        // Backslashes in property values become forward slashes, so resolved destination paths use
        // one separator.
        _installProps = readProperties( new BackSlashToSlashPropertyPreprocessor(),
                                        "propsFileName",
                                        (String)null);
            
        _doRecurse = getValueAsBool("recurse", false);
         
        _helper = new TaskExceptionHelper(sourceDirs, destDirMacros);

        final String[] stSource = CommonUtils.parseCommaDelimitedInput(sourceDirs, true);
        final String[] stDest = CommonUtils.parseCommaDelimitedInput(destDirMacros, true);

        // Uneven lists are rejected before anything is copied, so no partial copy happens on this
        // error.
        if (stSource.length != stDest.length) {
            throw new WebAppConfigException(ErrorHandling.generateDirectoryNumberMismatchErrorMessage(this, sourceDirs, destDirMacros), null);
        }

        for (int i = 0; i < stDest.length; i++) {
            copyElement(stSource[i], stDest[i]);
            // Advanced after each pair so an empty element is reported with its one-based
            // position.
            _helper.next();
        }

        return true;
    }


    /**
     * Copies the source directory subtree of a particular token its destination parent subtree.
     *    
     * @param   source          String representing the the source 
     *                          directory of the token's subtree.
     * @param   destination     String representing the the destination 
     *                          parent directory of the token's subtree.
     * 
     * @throws WebAppConfigException
     */
    private void copyElement(String source, String destination)
        throws WebAppConfigException {

        final String sourceDir = getSourceDirectory(source);
        final String destDir = getDestinationDirectory(destination);

        copyFiles(sourceDir, destDir);
    }
    
    
    /**
     * Translates the specified String representing the last node of the 
     * destination directory subtree into a qualified path.
     * 
     * @param   nextElement     String representing the last node of the destination directory subtree.
     * 
     * @return  String representing a qualified path to the directory to copy files to.
     * 
     * @throws WebAppConfigException
     */
    private String getDestinationDirectory(final String nextElement)
        throws WebAppConfigException {

        final String rawDirectoryKey = nextElement;
        String destDir = null;
        
        // An empty destination is rejected before any property lookup is tried.
        if ( CommonUtils.isEmpty(rawDirectoryKey) ) {
            throw new WebAppConfigException(ErrorHandling.generateEmptyParameterErrorMessage(this, _helper.getIndex(), _helper.getDestinationContext()), null);
        }
        
        /* Attempt #1: The value may be a '@'-delimited property reference. */
        destDir = (String) _installProps.get( cookDirectoryKey(rawDirectoryKey, "@") );
        if ( !CommonUtils.isEmpty(destDir) ) {
            return destDir;
            
        }

        /* Attempt #2: The value may be a '$'-delimited property reference. */
        destDir = (String) _installProps.get( cookDirectoryKey(rawDirectoryKey, "$") );
        // A property defined but set to empty is treated as absent, and lookup falls through.
        if ( !CommonUtils.isEmpty(destDir) ) {
            return destDir;
        }

        /* Attempt #3: Use the value as is. */
        return rawDirectoryKey;
    }
    

    /**
     * Generated a compound token for a directory by surrounding a macro reference with 
     * the specified delimiter.
     * 
     * @param rawDirectoryKey  Name of a ConfigProperty, without the delimiters.
     * @param delimiter        Delimiter to use; for use in the ConfigProperty reference.
     * 
     * @return ConfigProperty reference with the delimiters surrounding the raw directory key passed in.
     */
    private static String cookDirectoryKey(final String rawDirectoryKey, final String delimiter) {
        // Sized exactly: a key of 4 characters with delimiter "@" yields 6 characters, as in
        // "@abcd@".
        final StringBuffer token =  new StringBuffer(rawDirectoryKey.length() + 2 * delimiter.length());
        token.append(delimiter).append(rawDirectoryKey).append(delimiter);
        return token.toString();
    }
    

    /**
     * Translates the specified String representing the last node of the 
     * source directory subtree into a qualified path.
     * 
     * @param   nextElement     String representing the last node of the source directory subtree.
     * 
     * @return  String representing a qualified path to the directory to copy files from.
     * 
     * @throws WebAppConfigException
     */
    private String getSourceDirectory(final String nextElement)
        throws WebAppConfigException {

        final String sourceDir = nextElement;

        if ( CommonUtils.isEmpty(sourceDir) ) {
            throw new WebAppConfigException(ErrorHandling.generateEmptyParameterErrorMessage(this, _helper.getIndex(), _helper.getSourceContext()), null);
        }
        
        return sourceDir;
    }
    
    
    /**
     * Copies the directories located in the source directory to the destination directory.
     * 
     * @param   sourceDir       String representing the qualified path to the source directory.
     * @param   destDir         String representing the qualified path to the destination directory.
     * 
     * @throws WebAppConfigException
     */
    private void copyFiles(final String sourceDir, final String destDir)
        throws WebAppConfigException {

        final File sourceDirFile = new File(sourceDir);
        final File destDirFile = new File(destDir);
        String sourcePath = null;
        String destPath = null;

        // Canonical paths are compared so that two spellings of the same directory are seen as
        // equal.
        try {
            sourcePath = sourceDirFile.getCanonicalPath();
        } catch (IOException e) {
            throw new WebAppConfigException(ErrorHandling.generateCannotOpenFileErrorMessage(this, sourceDir), e);
        }
        try {
            destPath = destDirFile.getCanonicalPath();
        } catch (IOException e) {
            throw new WebAppConfigException(ErrorHandling.generateCannotOpenFileErrorMessage(this, destDir), e);
        }
        
        // Copying a directory onto itself is skipped silently; the existence check is not reached
        // in that case.
        if (sourcePath.equals(destPath)) {
            return;
        } else if (!sourceDirFile.exists()) {
            throw new WebAppConfigException(ErrorHandling.generateCannotOpenFileErrorMessage(this, sourceDir), null);
        }
        
        Logger.log(3, this, ErrorHandling.generateCopyingDirectoryInfoMessage(this, sourceDirFile, destDirFile));

        // The destination directory is created if needed before any child is copied into it.
        CommonUtils.ensureDirectoryExists(this, destDirFile);
        
        final File []files = sourceDirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            // Each child keeps its name under the destination; whether subdirectories are
            // descended depends on _doRecurse.
            CommonUtils.copyToDir(this, files[i], new File(destDirFile, files[i].getName()), _doRecurse);
        }
    }
}
