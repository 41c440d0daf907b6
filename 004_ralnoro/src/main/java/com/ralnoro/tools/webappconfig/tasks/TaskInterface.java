package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import java.util.Map;

/**
 * The interface of all tasks.
 */
public interface TaskInterface
{
	/************
	 * Attribute names
	 ************/

	/** The attribute name of the caseinsensitive attribute. */
	static final String CASE_INSENSITIVE_ATTR = "caseinsensitive";

	/** The attribute name of the checkdirs attribute. */
	static final String CHECK_DIRS_ATTR = "checkdirs";

	/** The attribute name of the checkXerces attribute. */
	static final String CHECK_XERCES_ATTR = "checkXerces";

	/** The attribute name of the clean attribute. */
	static final String CLEAN_ATTR = "clean";

	/** The attribute name of the context attribute. */
	static final String CONTEXT_ATTR = "context";

	/** The attribute name of the definitions attribute. */
	static final String DEFINITIONS_ATTR = "definitions";

	/** The attribute name of the destination attribute. */
	static final String DESTINATION_ATTR = "destination";

	/** The attribute name of the destDirMacros attribute. */
	static final String DESTINATION_DIRECTORY_MACROS_ATTR = "destDirMacros";

	/** The attribute name of the destFileMacros attribute. */
	static final String DESTINATION_FILE_MACROS_ATTR = "destFileMacros";

	/** The attribute name of the directory attribute. */	
	static final String DIRECTORY_ATTR = "directory";	

	/** The attribute name of the excluded attribute. */
	static final String EXCLUDED_ATTR = "excluded";

	/** The attribute name of the failonerror attribute. */
	static final String FAIL_ON_ERROR_ATTR = "failonerror";

	/** The attribute name of the files attribute. */
	static final String FILES_ATTR = "files";

	/** The attribute name of the fixups attribute. */
	static final String FIXUPS_ATTR = "fixups";

	/** The attribute name of the iftrue attribute. */
	static final String IF_TRUE_ATTR = "iftrue";

	/** The attribute name of the move attribute. */
	static final String MOVE_ATTR = "move";

	/** The attribute name of the namespace attribute. */
	static final String NAMESPACE_ATTR = "namespace";

	/** The attribute name of the negate attribute. */
	static final String NEGATE_ATTR = "negate";

	/** The attribute name of the onerror attribute. */
	static final String ON_ERROR_ATTR = "onerror";

	/** The attribute name of the optional attribute. */
	static final String OPTIONAL_ATTR = "optional";

	/** The attribute name of the picklist attribute. */
	static final String PICKLIST_ATTR = "picklist";

	/** The attribute name of the properties attribute. */
	static final String PROPERTIES_ATTR = "properties";

	/** The attribute name of the properties file name attribute. */
	static final String PROPERTIES_FILE_NAME_ATTR = "propsFileName";

	/** The attribute name of the property attribute. */
	static final String PROPERTY_ATTR = "property";

	/** The attribute name of the propertyname attribute. */
	static final String PROPERTYNAME_ATTR = "propertyname";

	/** The attribute name of the recurse attribute. */
	static final String RECURSE_ATTR = "recurse";

	/** The attribute name of the required attribute. */
	static final String REQUIRED_ATTR = "required";

	/** The attribute name of the source attribute. */
	static final String SOURCE_ATTR = "source";

	/** The attribute name of the sourceDirs attribute. */
	static final String SOURCE_DIRECTORIES_ATTR = "sourceDirs";

	/** The attribute name of the sourceFiles attribute. */
	static final String SOURCE_FILES_ATTR = "sourceFiles";

	/** The attribute name of the stripRootContext attribute. */
	static final String STRIP_ROOT_CONTEXT_ATTR = "stripRootContext";

	/** The attribute name of the value attribute. */
	static final String VALUE_ATTR = "value";

	/** The attribute name of the war attribute. */
	static final String WAR_ATTR = "war";

	/** The attribute name of the warfile attribute. */
	static final String WAR_FILE_ATTR = "warfile";

	/*************
	 * Methods
	 *************/

	/**
	 * Performs all the work this task is supposed to accomplish.
	 *
	 * @param params parameters and properties the task may require to accomplish its work.
	 * @return true if the task executed successfully.
	 * @throws WebAppConfigException if an error occurs while processing.
	 */
	public boolean process(Map params) throws WebAppConfigException;
}
