package com.ralnoro.tools.installs.it.zos;

import com.ralnoro.tools.installs.it.schema.mvsdsdata.gen.DatasetType;

import java.lang.reflect.Method;
import java.util.HashSet;

/* This class is code being used repeatedly to obtain the value of the fields in 
 * DatasetType.  This code provides a repeatable mechanism to implement this code. */
public class DatasetHelper 
{
	private static HashSet <String> _methods;
	static
	{
		_methods = new HashSet<String>();
		Class c = DatasetType.class;
		Method [] methods = c.getMethods();
		for (Method m : methods)
		{
			// Names are gathered once so getValue can reject unknown elements without a failed
			// reflection lookup.
			if (m.getName().startsWith("get"))
				_methods.add(m.getName());
		}
	}
	/**
	 * Returns the trimmed getter result for get plus elementName, an empty string when no such
	 * getter exists or the call fails, and null when the getter returns null.
	 */
	public static String getValue (DatasetType ds, String elementName)
	{
		String methodName = "get" + elementName;
		String ret = "";
		if (_methods.contains(methodName))
		{
			Class c = DatasetType.class;
			try {
	            Method method = c.getMethod (methodName, (Class[]) null);
		        ret = (String) method.invoke(ds, (Object[]) null);
		        if (null != ret)
			        ret = ret.trim();
	       } catch (Exception e) { }
		}
		return ret;
	}
}
