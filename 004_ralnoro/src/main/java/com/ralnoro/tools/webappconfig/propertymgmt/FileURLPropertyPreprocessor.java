package com.ralnoro.tools.webappconfig.propertymgmt;

import com.ralnoro.tools.webappconfig.util.CommonUtils;

/**
 * FileURLPropertyPreprocessor replaces backslashes with slashes in file: URL values
 */
public class FileURLPropertyPreprocessor extends AbstractPropertyPreprocessor {
	
	public void preprocessEntry() {
		String value = getValue();
		// Only values beginning with the lower-case "file:" are changed, for example "file:C:\x"
		// becomes "file:C:/x".
		if (value.startsWith("file:"))
		{
			setValue(CommonUtils.replaceAll(value, "\\", "/"));
		}
	}

}
