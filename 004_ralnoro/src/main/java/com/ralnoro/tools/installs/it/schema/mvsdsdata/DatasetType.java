package com.ralnoro.tools.installs.it.schema.mvsdsdata;

import java.lang.reflect.Field;

/**
 * Class that allows subclassing DatasetType objects
 * 
 *
 */
@SuppressWarnings("serial")
public class DatasetType extends com.ralnoro.tools.installs.it.schema.mvsdsdata.gen.DatasetType {

	/**
	 * Equality based on value of all members
	 * @return true if value of all members of @obj are equivalent
	 * to those in this object 
	 */
	@SuppressWarnings("rawtypes")
	public boolean equals(Object obj) {
		Class clazz;
		
		// Any generated DatasetType can compare equal, including a plain generated instance, so
		// equality is not limited to this subclass.
		if( !(obj instanceof com.ralnoro.tools.installs.it.schema.mvsdsdata.gen.DatasetType) )
			return false;

		// Only the fields declared on the generated class are compared, and fields added in this
		// subclass are ignored. The fields are protected and the other object may not be an
		// instance of this subclass, so each field is made accessible before it is read.
		clazz = com.ralnoro.tools.installs.it.schema.mvsdsdata.gen.DatasetType.class;		

		for( Field f : clazz.getDeclaredFields() ) {
			try {
				f.setAccessible(true);
				Object thisVal 	= 	f.get(this);
				Object thatVal 	= 	f.get(obj);
				
				if(thisVal==null && thatVal != null) 
					return false;
				if(thatVal==null && thisVal != null) 
					return false;
				// By this point both values are null or both are non-null, so the call is reached
				// only with a non-null thisVal.
				if( ( thisVal != null || thatVal != null ) && !( thisVal.equals(thatVal)) )
					return false;
				
			} catch (IllegalArgumentException e) {
				// A reflective failure is treated as inequality instead of being thrown to the
				// caller.
				e.printStackTrace();
				return false;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				return false;
			}	
		}
		
		return true;		
	}	
	
	/**
	 * Returns textual value of all members, in a comma-separated list
	 * surrounded by '[', ']' brackets
	 */
	@SuppressWarnings("rawtypes")
	public String toString() {
		Class clazz = com.ralnoro.tools.installs.it.schema.mvsdsdata.gen.DatasetType.class;
		
		// Each value is written in declaration order and followed by ", ". For example, two fields
		// a and null give "[a, null, " before trimming.
		StringBuffer retval = new StringBuffer("[");
		
		for( Field f : clazz.getDeclaredFields() ) {
			try {
				retval.append(f.get(this)+", ");
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				// An error returns the text built so far, unbracketed and with a trailing ", ".
				return retval.toString();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				return retval.toString();
			}		
		}		
		
		String returnValue = retval.toString();
		
		// This removes the final ", " and closes the bracket. It relies on there being at least
		// one field, otherwise "[" has length 1 and substring(0,-1) would throw.
		return returnValue.substring(0,returnValue.length()-2)+"]";
	}	

}
