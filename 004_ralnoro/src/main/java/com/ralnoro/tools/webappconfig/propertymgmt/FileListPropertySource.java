package com.ralnoro.tools.webappconfig.propertymgmt;

import com.ralnoro.tools.webappconfig.util.CommonUtils;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import org.apache.tools.ant.Task;

/**
 * FileListPropertySource is a container of FilePropertySource objects that
 * handles multiple property file processing
 *
 */
public final class FileListPropertySource extends
		AbstractPropertySourceImpl {
	
    /**
     * The indicator for an optional file
     */
    public static final char OPTIONAL_FILE_INDICATOR = '*';
    
    /**
     * Filename list
     */
    private String _files;
    
    /**
     * Whether or not the object has been initialized.
     */
    private boolean _initialized;

    /**
     * Create a FileListSource
     */
    public FileListPropertySource() {
		// An empty list resolves to no subordinate files.
		_files = "";  // No group of files by default
		_initialized = false;
    }

    /**
     * Set the files attribute
     * 
     * @param files a string containing the list of paths
     */
	@Override public void setFiles(String files) {
        _files = files;
    }

	/**
	 * When initialize is called, it will add each file property source as subordinate to this one.
	 * Expected behavior: perform at most once, on execution or as deferred subtree resolution.
	 * 
	 * @param task the task context
	 * @throws WebAppConfigException if errors occur
	 */
	@Override public void initialize(Task task)
			throws WebAppConfigException {
		// Guards against adding the files a second time, since resolveProperties calls initialize
		// on every run.
		if (_initialized) {
			return;
		}
		String[] filenames = CommonUtils.parseCommaDelimitedInput(_files);
		for (int i = 0; i < filenames.length; i++) {
			String filename = filenames[i];
			boolean isOptional = false;
			// A leading '*' marks the file optional; for example "*extra.properties" becomes the
			// optional file "extra.properties". An empty entry would fail here in charAt.
			if (OPTIONAL_FILE_INDICATOR == filename.charAt(0)) {
				isOptional = true;
				filename = filename.substring(1).trim();
			}
			FilePropertySource source = new FilePropertySource(filename, isOptional);
			addPropertySource(task, source);
		}
		_initialized = true;
	}

	/**
     * No work to perform, the files are resolved as subordinate property sources.
     *
     * @return false
     * @throws WebAppConfigException never
     */

	@Override protected boolean doWork() throws WebAppConfigException {
		return false;
	}
	
	/**
	 * Always null, since keys are path specific.
	 * 
	 * @return always null
	 */
	public String getMyDefinition() {
		// Returning null keeps the list itself out of the definitions; only the subordinate files
		// are listed.
		return null;
	}

	/**
	 * Constructor specifying custom details
	 * 
	 * @param task the task context
	 * @param definitions the set of files
	 * @param preprocessor a preprocessor (may be null)
	 * @throws WebAppConfigException if an error occurs
	 */
	public FileListPropertySource(Task task, String definitions, AbstractPropertyPreprocessor preprocessor) throws WebAppConfigException {
		_files = definitions;
		// The preprocessor is set before initialize so each file source created there receives it
		// through addPropertySource.
		setPreprocessor(preprocessor);
		initialize(task);
	}

	/**
	 * As this implementation has no properties directly, this has no operation
	 * 
	 * @param task the task context
	 * @param map the property map (ignored)
	 * @throws WebAppConfigException (will never occur)
	 */
	 @Override protected void doResolveMyProperties(Task task, PropertyMap map)
			throws WebAppConfigException {
		// do nothing, no member properties
	}
	
}
