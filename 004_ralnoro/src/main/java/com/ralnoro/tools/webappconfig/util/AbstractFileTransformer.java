/*
 * Base for file transformations that gives subclasses a UTF-8 reader for the source and a UTF-8
 * writer for the temporary output, turning open failures into WebAppConfigException with a
 * cannot-open message. The reader is meant to be opened first and handed to openOutputFile, which
 * closes it when the writer cannot be created.
 */
package com.ralnoro.tools.webappconfig.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.tools.ant.Task;

public abstract class AbstractFileTransformer implements
        FileTransformationInterface {

    protected BufferedWriter openOutputFile(Task task, String tmpName,
            BufferedReader infile) throws WebAppConfigException
    {
        try
            {
            return CommonUtils.getUTF8Writer(task, tmpName);
            }
        catch (IOException e)
            {
            // Closes the already-open reader so that a failed writer open leaves no input handle
            // behind for the caller to clean up.
            CommonUtils.closeReader(infile);
            throw new WebAppConfigException(ErrorHandling
                    .generateCannotOpenFileErrorMessage(task, tmpName), e);
            }
    }

    protected BufferedReader openInputFile(Task task, String filename)
            throws WebAppConfigException
    {
        try
            {
            return CommonUtils.getUTF8Reader(task, filename);
            }
        catch (FileNotFoundException e)
            {
            throw new WebAppConfigException(ErrorHandling
                    .generateCannotOpenFileErrorMessage(task, filename), e);
            }
    }
    
}
