/*
 * Applies a FileTransformationInterface to one file in place: the transformation writes from the
 * file to a sibling named with ".tmp" appended, then the original is deleted and the temporary
 * file is renamed over it. Example: "web.xml" is transformed into "web.xml.tmp", which then
 * becomes "web.xml".
 */
package com.ralnoro.tools.webappconfig.util;

import java.io.File;

import org.apache.tools.ant.Task;

/**
 * Centralize all the file manipulation mechanics
 * 
 */
public class FileTransformer {

	private FileTransformationInterface _transformation;

	private String _filename;

	private Task _task;

	/**
	 * @param task
	 * @param filename
	 * @param transformation
	 */
	public FileTransformer(Task task, String filename,
			FileTransformationInterface transformation) {
		_task = task;
		_filename = filename;
		_transformation = transformation;
	}

	/**
	 * @throws WebAppConfigException
	 * @see com.ralnoro.tools.webappconfig.util.FileTransformationInterface#transformFile(org.apache.tools.ant.Task,
	 *      java.lang.String, java.lang.String)
	 */
	public void executeTransformation() throws WebAppConfigException {
		StringBuffer tmpNameBuffer;
		String tmpName;

		// Capacity adds 4 for the ".tmp" suffix.
		tmpNameBuffer = new StringBuffer(_filename.length() + 4);
		tmpNameBuffer.append(_filename);
		tmpNameBuffer.append(".tmp"); //$NON-NLS-1$
		tmpName = tmpNameBuffer.toString();
		_transformation.transformFile(_task, _filename, tmpName);
		File targetFile = new File(_filename);
		// The original is removed before renaming because File.renameTo onto an existing file is
		// platform-dependent; if the rename then fails, the content survives only in the .tmp
		// file.
		if (!targetFile.delete()) {
			throw new WebAppConfigException(ErrorHandling
					.generateCannotDeleteFileErrorMessage(_task, _filename),
					null);
		}
		if (!new File(tmpName).renameTo(targetFile)) {
			throw new WebAppConfigException(ErrorHandling
					.generateCannotRenameFileErrorMessage(_task, tmpName,
							_filename), null);
		}
	}

}
