/*
 * Chooses one of two password readers when constructed, based on the java.version system property,
 * and keeps it in cons; readPassword hands every call to that reader. If the chosen reader reports
 * that it is not ok, cons is set to null, so callers must check ok() before reading, as
 * ChangePassword does.
 */
package com.ralnoro.tools.installs.it.zos;

import java.lang.reflect.Method;
import java.util.Scanner;

/* This class is used to read passwords from the user.  On Java 1.5 the password is read
 * as a plain line from standard input; otherwise the readPassword of the Console class
 * is used, reached through reflection so this code does not reference the Console class
 * directly.
 */
public class ConsoleWrapper {

	private myConsole cons = null;
	
	interface myConsole {
		char[] readPassword(String fmt, Object... args);
		boolean ok ();
	}
	
	public ConsoleWrapper ()
	{
		String javaVersion = System.getProperty ("java.version");
		
		// For example, "1.5.0_22" contains "1.5." and gets the Scanner reader, while "1.8.0_292"
		// does not and gets the reflection reader.
		if ( javaVersion.indexOf ("1.5.") != -1 )
			cons = new Console2 ();
		else
			cons = new Console1 ();

		if (! cons.ok ())
		{
			System.out.println("No console available.");
			cons = null;
		}
	}
	
	public char[] readPassword(String prompt)
	{
		// The prompt is passed as the format string, with no format arguments.
		return cons.readPassword (prompt);
	}
	
	public boolean ok ()
	{
		return (cons != null);
	}
	
	class Console1 implements myConsole
	{
	    Method readPasswordMethod;
	    Object consoleClass;
	    boolean consoleGood = false;
	    
	    @SuppressWarnings("unchecked")
		public Console1 ()
	    {
	    	try
	    	{
		        Class systemClass   = System.class;
		        Method consoleMethod = systemClass.getMethod ("console");
		        consoleClass  = consoleMethod.invoke (null);
		        
		        // If maybe not running on a console device?
		        if (consoleClass == null)
		        {
		        	System.err.println("Unable to obtain Console instance");
		        	// Returning here skips the line that sets consoleGood, so ok() stays false and
		        	// the wrapper drops this reader.
		        	return;
		        }
	
		        Class consoleClass2           = (Class) consoleClass.getClass ();
		        // The method is looked up with Object[].class because a varargs parameter is an
		        // array parameter to reflection.
		        readPasswordMethod = consoleClass2.getMethod ("readPassword", String.class, Object[].class );
	    	}
	    	
	    	catch (Exception e)
	    	{
	            System.err.println("Exception occurred setting up console: " + e.getClass().getName());
	            String msg = e.getMessage ();
	            if (msg != null && msg.length() > 0)
	            	System.err.println("   " + msg + "\n");
	        }
	    	
	    	consoleGood = true;
	    }
	    
	    public char[] readPassword(String fmt, Object... args) {
	        try {
	            return (char[]) readPasswordMethod.invoke (consoleClass, fmt, new Object[] {args} );
	        } 
	        catch (Exception e) 
	        {
	            System.err.println("Exception occurred reading password: " + e.getClass().getName());
	            String msg = e.getMessage ();
	            if (msg != null && msg.length() > 0)
	                System.err.println("   " + msg + "\n");	            
	            // Any failure while invoking the method is reported on standard error and gives
	            // null instead of a password.
	            return null;
	        }
	    }
	    
	    public boolean ok ()
	    {
	    	return consoleGood;
	    }
	}
	
	
	class Console2 implements myConsole
	{
		/**
		 * Each Console2 creates its own Scanner over System.in.
		 */
		Scanner in = new Scanner (System.in);
		
	    public char[] readPassword(String fmt, Object... args) {
	        System.out.printf (fmt, args);
	        // The whole rest of the input line is returned as typed, without masking.
	        return in.nextLine ().toCharArray ();
	    }
	    
	    public boolean ok ()
	    {
	    	return true;
	    }
	}
}
