package com.ralnoro.tools.webappconfig.propertymgmt;

/**
 * AbstractPropertyPreprocessor represents a preprocessor that works on a key and value pair
 */
public abstract class AbstractPropertyPreprocessor {
	
	/**
	 * Holds only the most recent pair; a preprocessor instance handles one pair at a time.
	 */
	private KeyValuePair _pair;

	/**
	 * Set the pair that will be manipulated
	 * 
	 * @param pair the pair
	 */
	public void setPair(KeyValuePair pair) {
		_pair = pair;
	}
	
	/**
	 * Preprocess the raw entry
	 */
	abstract public void preprocessEntry();
	
	/**
	 * Retrieve the value from the pair under preprocessing
	 * @return the value
	 */
	protected String getValue() {
		// Throws NullPointerException if setPair has not been called.
		return _pair.getValue();
	}
	
	/**
	 * Set New Value
	 * 
	 * @param newValue
	 */
	protected void setValue(String newValue) {
		_pair.setValue(newValue);
	}

}
