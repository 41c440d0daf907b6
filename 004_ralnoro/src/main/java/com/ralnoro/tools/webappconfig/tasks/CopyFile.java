package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.tools.webappconfig.propertymgmt.BackSlashToSlashPropertyPreprocessor;
import com.ralnoro.tools.webappconfig.propertymgmt.PropertyMap;
import com.ralnoro.tools.webappconfig.util.CommonUtils;
import com.ralnoro.tools.webappconfig.util.ErrorHandling;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

/**
 * Defines a task that copies a list of files to a list of locations.
 */
public final class CopyFile extends TaskImpl {


    /**
     * Indicates that the source file is optional. 
     */
    private static final char _OPTIONAL_FILE_INDICATOR = '*';
    

    /**
     * Indicates whether 'move' semantics will be used to copy the files. 
     */
    private boolean _doMove;
    
    
    @Override
    protected boolean doWork() throws WebAppConfigException {
        
        final String sourceFiles = getValue("files", "sourceFiles");
        final String destFileMacros = getValue("destination", "destFileMacros");

        final PropertyMap installProps = 
            readProperties(new BackSlashToSlashPropertyPreprocessor(), "propsFileName", (String)null);
        
        _doMove = getValueAsBool("move", false);
        
        // Sources and destinations are paired by position, as in Copy.
        final String []stSource = CommonUtils.parseCommaDelimitedInput(sourceFiles, true);
        final String []stDest = CommonUtils.parseCommaDelimitedInput(destFileMacros, true);

        if (stSource.length != stDest.length) {
            throw new WebAppConfigException(ErrorHandling.generateFileNumberMismatchErrorMessage(this, sourceFiles, destFileMacros), null);
        }
        
        for (int i = 0; i < stDest.length; i++) {
            String sourceFile = stSource[i];
            
            if (CommonUtils.isEmpty(sourceFile)) {
                // Positions in error messages are one-based, so i + 1 is reported.
                throw new WebAppConfigException(ErrorHandling.generateEmptyParameterErrorMessage(this, i + 1, sourceFiles), null);
            }
            
            String destFile = stDest[i];

            if (CommonUtils.isEmpty(destFile)) {
                throw new WebAppConfigException(ErrorHandling.generateEmptyParameterErrorMessage(this, i + 1, destFileMacros), null);
            }
            
            File source = null;
            
            // A leading '*' marks an optional source: "*a.txt" names a.txt and is skipped silently
            // if that file is missing. Files without the marker are copied even if missing, and
            // the copy reports the error.
            if (_OPTIONAL_FILE_INDICATOR == sourceFile.charAt(0)) {
                source = new File(sourceFile.substring(1));

                // If the file marked as optional does not exist, skip to the next file.
                if ( !source.exists() ) {
                    continue;
                }
                
            } else {
                source = new File(sourceFile);
            }


            // Every property key found in the destination text is replaced by its value, in map
            // iteration order. A value that itself contains another key may or may not be
            // replaced, depending on that order.
            for (final Iterator iter = installProps.entrySet().iterator(); iter.hasNext(); ) {
                final Map.Entry entry = (Map.Entry) iter.next();
                final String key = (String) entry.getKey();
                final String value = (String) entry.getValue();
                destFile = CommonUtils.replaceAll(destFile, key, value);
            }

            copyFile(source, new File(destFile));
        }

        return true;
    }
  
    
    /**
     * Copies the content of the source File to the destination File.
     *
     * Preserves the original File passed in (i.e. uses 'copy' semantics), unless Move
     * has been specified. 
     *
     * @param   inFile     Source File.
     * @param   outFile    Destination File.
     * 
     * @throws WebAppConfigException
     */
    private void copyFile(final File inFile, final File outFile)
        throws WebAppConfigException {

        CommonUtils.copyFile  (this, inFile, outFile);

        if (_doMove) {
            // The source is deleted only after the copy call returns without throwing; the result
            // of delete is not checked.
            inFile.delete();
        }        
    }
}
