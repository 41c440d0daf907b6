package com.ralnoro.tools.webappconfig.propertymgmt;

import com.ralnoro.tools.webappconfig.util.CommonUtils;
import com.ralnoro.tools.webappconfig.util.ErrorHandling;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.tools.ant.Task;

/**
 * FilePropertySource is a property source based on a properties file
 *
 */
public final class FilePropertySource extends AbstractPropertySourceImpl {

	private static final char _COMMENT_CHARACTER = '#';
	private String _filename;
	private boolean _isOptional;
    
    /**
     * Public constructor, use for ant invocation
     */
    public FilePropertySource() {
    	// The filename stays null until setFile is called; initialize reports a missing "file"
    	// parameter otherwise.
    	this(null, false);
    }
    
    /**
     * Set the name of the file to inject properties
     * 
     * @param filename the name
     */
    public void setFile(String filename) {
    	// A null filename throws NullPointerException here.
    	_filename = filename.trim();
    }
    
    /**
     * Set the optional status for the file
     * @param optional true if optional, false otherwise (true indicates don't throw exception if not found)
     */
    public void setOptional(boolean optional) {
    	_isOptional = optional;
    }
    
    /**
     * Constructor specifying optional status and filename
     * 
     * @param filename
     * @param isOptional
     */
    public FilePropertySource(String filename, boolean isOptional) {
    	_isOptional = isOptional;
		_filename = filename;
	}

	/**
     * Read the properties present in the file into the given map
     * 
     * @param project the task context used for reading and error messages
     * @param map the properties to fill
     * @throws WebAppConfigException
     */
	@Override protected void doResolveMyProperties(Task project, PropertyMap map)
			throws WebAppConfigException {
        BufferedReader in = null;
        try {
            in = CommonUtils.getUTF8Reader(project, _filename);
            
            String line = null;
            // Lines are read as UTF-8. The pair is checked both before and after preprocessing,
            // because preprocessing may leave it without a usable key.
            while (null != (line = in.readLine())) {
            	KeyValuePair pair = preprocessLine(line);
            	if (null != pair) {
            		executePreprocessor(pair);
        			pair = validateKeyAndValue(pair);
            		if (null != pair) {
            			//non-null key -> safe to inject
            			map.put(pair.getKey(), pair.getValue());
            		}
            	}
            }
        } catch (FileNotFoundException e) {
        	// A missing optional file contributes no properties and raises no error.
        	if (!_isOptional) {
        		throw new WebAppConfigException(ErrorHandling.generateCannotOpenFileErrorMessage(project, _filename), e);
        	}
        	//otherwise, not found and optional is ok
        } catch (IOException e) {
        	throw new WebAppConfigException(ErrorHandling.generateCannotReadFileErrorMessage(project, _filename), e);
        } finally {
        	// Runs on every path, including when the reader was never opened.
        	CommonUtils.closeReader(in);
        }
	}
	
	
	private KeyValuePair preprocessLine(String line) {
		//assert (null != line)
		if (CommonUtils.isEmpty(line)) return null; //empty line
		// Only a '#' in the first column marks a comment; leading spaces make the line a normal
		// entry.
		if (line.charAt(0) == _COMMENT_CHARACTER) return null; // comment
		// The split is at the first '=', so the value may itself contain '='; for example "a=b=c"
		// gives the key "a" and the value "b=c". Lines without '=' are ignored.
		int i = line.indexOf('=');
		if (-1 != i) {
			KeyValuePair pair = new KeyValuePair(line.substring(0, i).trim(), line.substring(i + 1).trim());
			return validateKeyAndValue(pair);
		}
		return null;
	}
	
	/**
	 * Validate information, providing a generic way to report errors.
	 * 
	 * @param project the project
	 * @throws WebAppConfigException when malformed
	 */
    protected void initialize(Task project) throws WebAppConfigException {
    	if (null == _filename) {
    		throw new WebAppConfigException(ErrorHandling.generateMissingParameterErrorMessage(project, "file"), null);
    	}
    }

	/**
	 * A file definition is the filename, prefixed by the optional indicator when optional.
	 * 
	 * @return the filename
	 */
	public String getMyDefinition() {
		if (!_isOptional) {
			return _filename;
		} else {
			// For example, the optional file "x.properties" is defined as "*x.properties",
			// matching the syntax FileListPropertySource parses.
			StringBuffer buffer = new StringBuffer(_filename.length() + 1);
			buffer.append(FileListPropertySource.OPTIONAL_FILE_INDICATOR);
			buffer.append(_filename);
			return buffer.toString();
		}
	}

	/**
	 * No work to perform, not subclassed
	 * 
	 * @return false
	 * @throws WebAppConfigException no
	 */
	@Override
	protected boolean doWork() throws WebAppConfigException {
		return false;
	}
	
}
