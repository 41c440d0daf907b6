/*
 * Deletes each directory listed in the comma-delimited "files" value, in list order, through
 * CommonUtils.destroyDirectory.
 */
package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.tools.webappconfig.util.CommonUtils;
import com.ralnoro.tools.webappconfig.util.ErrorHandling;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import java.io.File;

/**
 * Defines a task that deletes lists of directories.
 */
public final class Delete extends TaskImpl {
    
    /**
     * Default constructor.
     */
    public Delete() {
        super();
    }
    

    @Override
	protected boolean doWork()
        throws WebAppConfigException {

        final String files = getValue("files");
        final String []stFiles = CommonUtils.parseCommaDelimitedInput(files, true);

        for (int i = 0; i < stFiles.length; i++) {
            String file = stFiles[i];

            // i + 1 reports a 1-based position. For "a,,b", if the parser keeps the empty entry,
            // directory a is already deleted when entry 2 throws.
            if (CommonUtils.isEmpty(file)) {
                throw new WebAppConfigException(ErrorHandling.generateEmptyParameterErrorMessage(this, i + 1, files), null);
            }
            
            CommonUtils.destroyDirectory(new File(file));
        }

        return true;
    }
}
