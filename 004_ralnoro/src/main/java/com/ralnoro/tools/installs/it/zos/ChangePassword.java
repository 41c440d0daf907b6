/*
 * Command-line tool that asks twice for a new password for the user named in install.properties
 * under the given SAS home, encodes it, and writes it back into that file as
 * zos.host.logon.password. The properties are loaded before any prompt, the prompts repeat until
 * both entries match, and the whole property set is then stored again, so the other loaded keys
 * are written back with the new value. Each failing stage ends the JVM with its own exit code, 1
 * through 5.
 */
package com.ralnoro.tools.installs.it.zos;

import com.ralnoro.util.SasPasswordEncodingException;
import com.ralnoro.util.SasPasswordString;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Properties;

public class ChangePassword 
{
	public static void main (String [] args) throws Exception
	{
		String sashome         = null;
		String encryptedPassword = null;
		
		// At least two arguments are needed, and the first must be -sashome in any letter case;
		// later arguments are ignored. For example, "-SASHOME /opt/sas" gives sashome "/opt/sas".
		if (args.length >= 2 && args[0].trim().equalsIgnoreCase("-sashome"))
		{
			sashome = args[1].trim();
		}
		else
		{
			System.err.println("Incorrect arguments, -sashome <sas.home.directory> required");
			System.exit(1);
		}
		
		// The console must be checked before the file is touched, because readPassword on a
		// wrapper that is not ok has no reader to call.
		ConsoleWrapper c = new ConsoleWrapper ();
		if (!c.ok ())
		{
			System.err.println ("Console setup failed, cannot continue.");
			System.exit(2);
		}
		
		String propsPath = sashome + File.separator + "install.properties";
		Properties props = new Properties ();
		try
		{
			FileInputStream fis = new FileInputStream (propsPath);
			props.load(fis);
			fis.close ();
		}
		catch (IOException ioEx)
		{
			System.err.println ("I/O exception loading install properties from " + propsPath );
			String msg = ioEx.getMessage ();
			if (msg != null && msg.length() > 0)
				System.err.println ("   " + msg + "\n");
			System.exit(3);
		}
		
		String userid = props.getProperty("zos.host.logon.user");
		boolean noMatch = false;
		do
		{
			char [] newPassword1 = c.readPassword ("Enter password for " + userid + ": ");
			char [] newPassword2 = c.readPassword ("Enter password again: ");

			// Arrays.equals compares length and every character, so entries that differ only by a
			// trailing character still fail to match.
			noMatch = ! Arrays.equals (newPassword1, newPassword2);
			if (noMatch)
				System.out.println("Passwords don't match. Try again.");
			else
			{
				String newPassword = new String(newPassword1);
				try
				{
					encryptedPassword = SasPasswordString.encode (newPassword);
				}
				catch (SasPasswordEncodingException peEx)
				{
					System.err.println("Exception occurred encoding password");
					System.exit(4);
				}
			}
			
			// To hopefully help make passwords less exposed in the JVM, blank them out.
			Arrays.fill(newPassword1,' ');
			Arrays.fill(newPassword2,' ');
		} while (noMatch);
		
		// The loop only ends on a matching pair, so this value comes from the last iteration,
		// where the encoding succeeded.
		props.setProperty("zos.host.logon.password", encryptedPassword);
		
		try
		{
			FileOutputStream fos = new FileOutputStream (propsPath);
			// A null comment means no caller-supplied header line is written.
			props.store(fos, null);
			fos.close ();
		}
		catch (IOException ioEx)
		{
			System.err.println ("I/O exception storing install properties to " + propsPath );
			String msg = ioEx.getMessage ();
			if (msg != null && msg.length() > 0)
				System.err.println ("   " + msg + "\n");
			System.exit(5);
		}
		
		System.out.println("\nPassword successfully updated\n");
	}
}
