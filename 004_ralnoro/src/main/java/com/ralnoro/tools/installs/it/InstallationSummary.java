package com.ralnoro.tools.installs.it;

import com.ralnoro.tools.installs.it.tasks.InstallationTask;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This class provides summary information for an installation, detailing what files will
 * be added, changed, or removed upon installation completion.
 */
public class InstallationSummary {
	// map of files that will be added
	protected HashMap<String,Long> _willAdd = new HashMap<String,Long>();
	
	// map of files that will be removed
	protected HashMap<String,Long> _willRemove = new HashMap<String,Long>();
	
	// map of files that will be changed
	protected HashMap<String,Long> _willChange = new HashMap<String,Long>();
	

	/******************************************************************************************************/	
	/**
	 * This operation will evaluate an installation task and log the impact it will have
	 * on files.
	 * 
	 * @param task
	 */
	public void evaluateTask(InstallationTask task) {
		// Later tasks overwrite earlier entries for the same path, so each map holds one size per
		// file, the last one reported.
		getWillAdd().putAll(task.getFilesToAdd());
		getWillRemove().putAll(task.getFilesToRemove());
		getWillChange().putAll(task.getFilesToChange());
	}
	
	public String filesToAddDisplay(String prefix) {
		return fileDisplay(getWillAdd(), prefix);
	}

	public String filesToRemoveDisplay(String prefix) {
		return fileDisplay(getWillRemove(), prefix);
	}
		
	public String filesToChangeDisplay(String prefix) {
		return fileDisplay(getWillChange(), prefix);
	}	
	
	/**
	 * Returns the empty string for an empty map, so no prefix is written; otherwise the prefix is
	 * followed by an HTML list in the map's iteration order, which is not insertion order.
	 */
	public String fileDisplay(HashMap<String, Long> map, String prefix) {
		if (map.size() == 0) {
			return new String("");
		}
		StringBuffer retval = new StringBuffer (prefix);
		retval.append("<ul>");		
		Iterator<String> addIter = map.keySet().iterator();
		while (addIter.hasNext()) {
			String key = addIter.next();
			// The integer format uses the default locale's grouping, so a value of 1234567 may
			// show as "1,234,567 bytes".
			NumberFormat format = NumberFormat.getIntegerInstance();
			// Keys are appended without HTML escaping.
			retval.append("<li>" + key + " (" + format.format(map.get(key)) + " bytes)</li>");
		}
		retval.append("</ul>");
		return retval.toString();		
	}
	
	/**
	 * @return the _willAdd
	 */
	public HashMap<String,Long> getWillAdd() {
		return _willAdd;
	}

	/**
	 * @param willAdd the _willAdd to set
	 */
	public void setWillAdd(HashMap<String,Long> willAdd) {
		_willAdd = willAdd;
	}

	/**
	 * @return the _willRemove
	 */
	public HashMap<String,Long> getWillRemove() {
		return _willRemove;
	}

	/**
	 * @param willRemove the _willRemove to set
	 */
	public void setWillRemove(HashMap<String,Long> willRemove) {
		_willRemove = willRemove;
	}

	/**
	 * @return the _willChange
	 */
	public HashMap<String,Long> getWillChange() {
		return _willChange;
	}

	/**
	 * @param willChange the _willChange to set
	 */
	public void setWillChange(HashMap<String,Long> willChange) {
		_willChange = willChange;
	}
}
