package com.ralnoro.ssn;

/**
 * Describes a product offered to the wizard: what is available, where the wizard is, and which
 * version was chosen.
 */
public interface WizardPromptedIface {
	/**
	 * This method will return the product code
	 * @return
	 */
	public String getProductCode();
	/**
	 * Return the next version of the product that is available 
	 * @return This will return a string with the version information
	 */
	public String getVersion();
	/**
	 * Return the product name for this instance
	 * @return
	 */
	public abstract String getProductName();
	/**
	 * Get location of the wizard
	 * @return
	 */
	public String getLocation();
	/**
	 * Prompt level
	 * @return
	 */
	public int getLevel();
	/**
	 * Get selected version of the product that will be downloaded
	 * @return
	 */
	public String getSelectedVersion();
	
}
