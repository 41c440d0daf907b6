/*
 * Carries one validation outcome: a result type (pass 0, warning 1, error 2), a message key and
 * optional format values. ValidationResultPrompt reads these to pick its dialog and to resolve the
 * message through the Validator.
 */
package com.ralnoro.ssn.validate;

/**
 * This class is used by Validators to return validation results.
 */
public class ValidationResult {
	
	/**
	 * This defaults to pass, so a result that is built with the no-argument constructor and never
	 * set counts as success.
	 */
	private int resultType = RESULT_TYPE_PASS;
	
	public static final int RESULT_TYPE_PASS = 0;
	public static final int RESULT_TYPE_WARNING = 1;
	public static final int RESULT_TYPE_ERROR = 2;
	
	private String messageKey = null;
	
	private Object[] messageValues = null;
	
	public ValidationResult() {}
	
	public ValidationResult(int resultType, String messageKey) {
		this.resultType = resultType;
		this.messageKey = messageKey;
	}
	
	public ValidationResult(int resultType, String messageKey, Object... messageValues) {
		this.resultType = resultType;
		this.messageKey = messageKey;
		this.messageValues = messageValues;
	}
	
	public void setResult(int resultType, String messageKey) {
		this.resultType = resultType;
		this.messageKey = messageKey;
	}
	
	/**
	 * Unlike the two-argument setResult, this replaces messageValues. The two-argument form leaves
	 * any earlier values in place.
	 */
	public void setResult(int resultType, String messageKey, Object... messageValues) {
		this.resultType = resultType;
		this.messageKey = messageKey;
		this.messageValues = messageValues;
	}
	
	public void setResultType(int resultType) {
		this.resultType = resultType;
	}
	
	public void setMessageKey(String messageKey) {
		this.messageKey = messageKey;
	}
	
	public void setMessageValues(String[] messageValues) {
		this.messageValues = messageValues;
	}

	public int getResultType() {
		return resultType;
	}

	public String getMessageKey() {
		return messageKey;
	}

	public Object[] getMessageValues() {
		return messageValues;
	}

}
