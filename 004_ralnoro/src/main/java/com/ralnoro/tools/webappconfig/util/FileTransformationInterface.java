/*
 * Contract for producing a destination file from a source file within a task.
 */
package com.ralnoro.tools.webappconfig.util;

import org.apache.tools.ant.Task;

public interface FileTransformationInterface {

	public abstract void transformFile(Task task, String srcFilename,
			String destFilename) throws WebAppConfigException;

}
