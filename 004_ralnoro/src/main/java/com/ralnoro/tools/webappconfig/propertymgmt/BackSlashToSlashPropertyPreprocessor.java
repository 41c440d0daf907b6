package com.ralnoro.tools.webappconfig.propertymgmt;

import com.ralnoro.tools.webappconfig.util.CommonUtils;

/**
 * BackSlashToSlashPropertyPreprocessor replaces backslashes with slashes in property values
 */
public class BackSlashToSlashPropertyPreprocessor extends AbstractPropertyPreprocessor {
	
	public void preprocessEntry() {
		String value = getValue();
		// Replaces every backslash in the value, for example "C:\dir" becomes "C:/dir".
		setValue(CommonUtils.replaceAll(value, "\\", "/"));
	}

}
