package com.ralnoro.tools.webappconfig.propertymgmt;

import com.ralnoro.tools.webappconfig.util.CommonUtils;

/**
 * KeyValuePair represents the type for a property source to be prepared for
 * injection by the user
 */
public final class KeyValuePair {
	
	private String _key;
	private String _value;
	
	/**
	 * Construct a pair
	 * 
	 * @param key
	 * @param value
	 */
	public KeyValuePair(String key, String value) {
		setKey(key);
		setValue(value);
	}

	/**
	 * Get the value
	 * 
	 * @return string value
	 */
	public String getValue() {
		return _value;
	}

	/**
	 * Set the value
	 * 
	 * @param value the new value
	 */
	public void setValue(String value) {
		// A null value is stored as an empty string, so getValue never returns null.
		if (null == value) {
			setValue(""); //normalize to a non-null value
		} else {
			_value = value;
		}
	}

	/**
	 * Get the key
	 * 
	 * @return the key
	 */
	public String getKey() {
		return _key;
	}

	/**
	 * Set the key
	 * 
	 * @param key the new key
	 */
	public void setKey(String key) {
		_key = key;
	}
	
	/**
	 * Indicate whether the pair is valid for injection
	 * 
	 * @return true if valid, false otherwise
	 */
	public boolean isValid() {
		// A pair counts as valid only with a non-empty key; an empty value is allowed.
		return !CommonUtils.isEmpty(_key);
	}
	
}
