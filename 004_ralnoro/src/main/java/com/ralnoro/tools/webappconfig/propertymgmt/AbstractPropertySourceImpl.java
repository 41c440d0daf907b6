package com.ralnoro.tools.webappconfig.propertymgmt;

import com.ralnoro.tools.webappconfig.tasks.TaskImpl;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.tools.ant.Task;

/**
 * AbstractPropertySourceImpl is the base implementation for property sources
 *
 */
public abstract class AbstractPropertySourceImpl extends TaskImpl implements PropertySourceInterface {

	/**
	 * Each subordinate source is resolved in the order it was added.
	 */
	private List _sources = new ArrayList();
	private String _string = null;
	private List _definitions = null;
	private AbstractPropertyPreprocessor _preprocessor;
	
	protected AbstractPropertySourceImpl() {
	}
	
	/**
	 * Call when the source or group of sources has been modified
	 */
	private void modified() {
		// Clears the cached definitions and string form so they are rebuilt on next use, keeping
		// equals and hashCode in step with the current sources.
		_string = null;
		_definitions = null;
	}
	
	/**
	 * The preprocessor to run over the properties
	 * 
	 * @param preprocessor the preprocessor
	 */
	final public void setPreprocessor(AbstractPropertyPreprocessor preprocessor) {
		// The new preprocessor is pushed down to every existing subordinate, and sources added
		// later receive it in addPropertySource.
		_preprocessor = preprocessor;
		Iterator iter = _sources.iterator();
		while (iter.hasNext())
		{
			PropertySourceInterface source = (PropertySourceInterface)iter.next();
			source.setPreprocessor(preprocessor);
		}
		modified();
	}
	
	/**
	 * Preprocess a given key and value pair in accordance with the preprocessor
	 * 
	 * @param pair the pair
	 */
	protected void executePreprocessor(KeyValuePair pair) {
		// With no preprocessor set, the pair passes through unchanged.
		if (null != _preprocessor) {
			_preprocessor.setPair(pair);
			_preprocessor.preprocessEntry();
		}
	}
	
	/**
	 * Initialize the property source
	 * 
	 * @param task the task
	 * @throws WebAppConfigException if an error occurs 
	 */
	abstract protected void initialize(Task task)
			throws WebAppConfigException;
	
	/**
	 * Resolve the properties for the property source
	 * 
	 * @param task the task
	 * @return the property map
	 * @throws WebAppConfigException if an error occurs
	 */
	final public PropertyMap resolveProperties(Task task)
			throws WebAppConfigException {
		// initialize runs before every resolution, so subclasses must tolerate repeated calls.
		initialize(task);
		PropertyMap map = new PropertyMap();
		// Own properties go in first; subordinates, in order, overwrite any duplicate keys, so
		// later sources win.
		doResolveMyProperties(task, map);
		Iterator iter = _sources.iterator();
		while (iter.hasNext())
		{
			PropertySourceInterface source = (PropertySourceInterface)iter.next();
			PropertyMap nextMap = source.resolveProperties(task);
			Iterator iterator = nextMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry property = (Map.Entry) iterator.next();
				map.put(property.getKey(), property.getValue());
			}
		}
		
		return map;
	}

	/**
	 * Resolve any immediate properties 
	 * 
	 * @param task the task context
	 * @param map the properties to fill
	 * @throws WebAppConfigException if an error occurs
	 */
	abstract protected void doResolveMyProperties(Task task, PropertyMap map)
			throws WebAppConfigException;

	/**
	 * Add a subordinate property source, passing on the current preprocessor
	 * 
	 * @param task the task context
	 * @param source the source to add
	 * @throws WebAppConfigException if an error occurs
	 */
	final public void addPropertySource(Task task,
			PropertySourceInterface source) throws WebAppConfigException {
		_sources.add(source);
		if (null != _preprocessor) {
			source.setPreprocessor(_preprocessor);
		}
		modified();
	}
	
	/** 
	 * Get the list of definitions that correspond to this source and all subsources
	 * 
	 * @return the list of definitions
	 */
	final public List getDefinitions() {
		if (null == _definitions) {
			_definitions = new ArrayList();
			String myDefinition = getMyDefinition();
			if (null != myDefinition) {
				_definitions.add(myDefinition);
			}
			// Only the immediate subordinates' own definitions are added, not those of deeper
			// levels.
			addSubordinateDefinitions(_definitions);
		}
		// The cached list is returned itself, so callers that change it change the cached value.
		return _definitions;
	}
	
	/**
	 * Add subordinate definitions to the given list of definitions
	 * 
	 * @param definitions the definitions to fill 
	 */
	protected void addSubordinateDefinitions(List definitions) {
		Iterator iter = _sources.iterator();
		while (iter.hasNext()) {
			PropertySourceInterface source = (PropertySourceInterface)iter.next();
			String sourceDefinition = source.getMyDefinition();
			if (null != sourceDefinition) {
				definitions.add(sourceDefinition);
			}
		}
	}
	
	/**
	 * Retrieve the number of sources this property source contains
	 * 
	 * @return the number of property sources
	 */
	protected int getSourceCount() {
		return _sources.size();
	}
	
	/**
	 * Validate the key and value pair supplied
	 * 
	 * @param pair the pair to validate
	 * @return the pair if valid, null otherwise
	 */
	protected KeyValuePair validateKeyAndValue(KeyValuePair pair)
	{
		return (pair.isValid()) ? pair : null;
	}
	
	private static String definitionsToString(List /*String*/definitions) {
		// Capacity is exact: two brackets, the definitions, and ", " between each. For example,
		// ["a","bc"] gives 2 + 3 + 2 = 7, which is "[a, bc]".
		int rawLength = 2;
		Iterator iter = definitions.iterator();
		while (iter.hasNext()) {
			rawLength += ((String)iter.next()).length();
		}
		if (definitions.size() > 1) {
			rawLength += 2 * (definitions.size() - 1);
		}
		StringBuffer buffer = new StringBuffer(rawLength);
		buffer.append('[');
		Iterator iterator = definitions.iterator();
		while (iterator.hasNext()) {
			buffer.append(iterator.next());
			if (iterator.hasNext()) {
				buffer.append(", ");
			}
		}
		buffer.append(']');
		return buffer.toString();
	}
	
	/**
	 * The object is transient, its string value is its definition value, so:
	 * 
	 * toString == definition
	 */
	@Override public String toString() {
		// Cached until modified() clears it; a change in a subordinate does not clear this cache.
		if (null == _string) {
			_string = definitionsToString(getDefinitions()); 
		}
		return _string;
	}
	
	/**
	 * Ensure hash code is based on toString
	 */
	@Override public int hashCode() {
		return toString().hashCode();
	}
	
	/**
	 * Ensure equality is based on toString
	 */
	@Override public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		if (this == o) {
			return true;
		}
		if (!(o instanceof AbstractPropertySourceImpl)) {
			return false;
		}
		// Two sources with equal definition strings are equal even when their classes differ.
		return (toString().equals(o.toString()));
	}
	
}
