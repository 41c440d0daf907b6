/*
 * Submits a JCL file as a batch job to an FTP server switched into JES mode, or watches an
 * existing job named by the jobid property, then polls the job queue until the job reaches the
 * OUTPUT group or the wait time runs out. Settings come from system properties and feed a single
 * FTPClient that signon prepares. Once found in OUTPUT, the whole job output is printed, and the
 * numbered spool files are printed when listed.
 */
package com.ralnoro.mvssubmit;

import com.ralnoro.util.SasPasswordString;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPListParseEngine;

public class Submit {

	static boolean debug;
	static int waitInterval = 30;
  static Properties properties = new Properties();

  
	public static void main(String[] args) {
		Properties properties = System.getProperties();

		String server = properties.getProperty("server");
		String userid = properties.getProperty("userid");
		String password = properties.getProperty("password");
		String jclfile = properties.getProperty("jcl.file");
		String jobid = properties.getProperty("jobid");
		
		// decode password
		
		try {
			// If decoding throws, the stack trace is printed and password keeps its undecoded
			// value.
			password=SasPasswordString.decode(password);
		}
		catch(Exception e) {
			System.err.println("decoding password");
			e.printStackTrace();
		}

		if (server == null)
			System.err.println("server property required");

		if (userid == null)
			System.err.println("userid property required");

		if (password == null)
			System.err.println("password property required");

		if (jclfile == null && jobid == null)
			System.err.println("jcl.file or jobid property required");

		// All four messages above print before returning, so every missing property is reported in
		// one run.
		if (server == null || userid == null || password == null
				|| jclfile == null && jobid == null)
			return;

		String waittimeProp = properties.getProperty("wait.time");
		// With no wait.time the poll loop only ends when the job completes or disappears.
		int waittime = Integer.MAX_VALUE;
		if (waittimeProp != null)
			waittime = Integer.parseInt(waittimeProp);

		String jesFileNumbers = properties.getProperty("jes.file.numbers");
		int[] jesfiles = null;

		if (jesFileNumbers != null) {
			// Splitting on single spaces means "2 4" gives [2,4], while "2 x" or a double space
			// gives a -1 entry.
			String[] numbers = jesFileNumbers.split(" ");
			int len = numbers.length;
			jesfiles = new int[len];

			for (int i = 0; i < len; i++) {
				try {
					jesfiles[i] = Integer.parseInt(numbers[i]);
				} catch (Exception e) {
					jesfiles[i] = -1;
				}
			}
		}

		debug = false;
		String debugProp = properties.getProperty("debug");
		if (debugProp != null)
			if (debugProp.equalsIgnoreCase("on")
					|| debugProp.equalsIgnoreCase("yes"))
				debug = true;
	
			
		if (debug) {
			Enumeration propertyNames = properties.propertyNames();
			System.err.println("=== LIST OF PROPERTY VALUES AS SEEN BY SUBMIT.JAVA ===");
			while(propertyNames.hasMoreElements()) {
				String key = (String)propertyNames.nextElement();
				// never echo the password
				System.err.println(key + "=" + ("password".equals(key) ? "********" : properties.getProperty(key)));
			}
			System.err.println("=== END OF PROPERTY VALUE LISTING FOR SUBMIT.JAVA ===");
		}

		FTPClient ftp = new FTPClient();

		BufferedInputStream input = null;

		try {
			signon(ftp, server, userid, password);

			if (jclfile != null) {
				input = new BufferedInputStream(new FileInputStream(jclfile));
				// Marking with the largest limit lets the reset below re-read the entire JCL to
				// echo it when the job does not finish.
				input.mark(Integer.MAX_VALUE);

				// In JES file type, storing a file submits it as a job, and the remote name is
				// ignored.
				ftp.storeFile(server, input);
				String replyText = ftp.getReplyString();
				if (debug)
					System.err.println(replyText);

				// the job id follows "JES as " in the reply
				int markerOffset = replyText.indexOf("JES as ");

				// Takes up to eight characters after "JES as " as the job id; if the text is absent,
				// the submission is treated as rejected.
				if (markerOffset < 0)
					jobid = "*UNKNOWN";
				else {
					// The offset skips the seven characters of "JES as ", so a reply ending "JES
					// as JOB01234" yields "JOB01234".
					int jobNumOffset = markerOffset + 7;
					jobid = replyText.substring(jobNumOffset,
							Math.min(jobNumOffset + 8, replyText.length())).trim();
				}

			}

			// When specific spool files are requested, the full .X output goes to stderr so stdout
			// carries only those files.
			PrintStream stream = jesfiles == null ? System.out : System.err;
			
			boolean jobcomplete = false;
			boolean jobfound = false;
			if (jobid.equalsIgnoreCase("*UNKNOWN"))
					System.err.println("Job submission failed: verify JOB card");
			else {
				// With wait.time=60 and a 30-second interval, the queue is listed twice, then the
				// loop ends; wait.time=0 lists nothing and reports the job as not found.
				while (waittime > 0) {
					// Reconnects if the session dropped during the sleep between polls.
					if (!ftp.isConnected())
						signon(ftp, server, userid, password);
	
					FTPListParseEngine engine = ftp.initiateListParsing(
							"com.ralnoro.tools.installs.it.zos.JESFTPEntryParser", "");
	
					FTPFile files[] = engine.getFiles();
				
					// walk the list of files, looking for the job name.
					int i;
							
					jobfound = false;
					for (i = 0; i < files.length; i++) {
						if (debug) {
							System.err.println(files[i].toString());
							System.err.println(files[i].getName());
							System.err.println(files[i].getGroup());
							System.err.println(files[i].getSize());
						}
	
						// Is this the one we are looking for?
						if (files[i].getName() != null
								&& files[i].getName().equalsIgnoreCase(jobid)) {
							jobfound = true;
							
							// job is in the queue and has output
							if (files[i].getGroup() != null
									&& files[i].getGroup()
											.equalsIgnoreCase("OUTPUT")) {
								// retrieve the job's complete output to the chosen stream
								jobcomplete = ftp.retrieveFile(
										jobid + ".X", stream);
								String reply = ftp.getReplyString();
								// A reply saying the output cannot be found marks the job as not
								// found, ending the loop.
								jobfound = reply.indexOf("cannot find output") < 0;
								if (debug)
									System.err.println(reply);
							}
	
							break;
						}
					}
	
					// A job missing from the listing stops polling at once rather than waiting out
					// the time.
					if (jobcomplete || !jobfound)
						break;
	
					if (debug)
						System.err
								.println("Job still running, wait "
										+ waitInterval + " seconds");
					Thread.sleep(waitInterval * 1000);
					waittime -= waitInterval;
				}
			}
					
			if (!jobfound)
				System.out.println("Job not found: " + jobid);
			else if (!jobcomplete) {
				System.out.println("Job did not complete: " + jobid);
				System.out.println("Job remains on JES queue");
				if (jclfile != null) {
					// Only reachable with a JCL file, whose stream was marked at the start.
					input.reset();
					byte[] buf = new byte[1000];
	
					int len = 0;
					while ((len = input.read(buf, 0, 1000)) >= 0)
						System.err.write(buf, 0, len);
				}
			} else if (jesfiles != null) {
				// A single requested file is copied without the banner lines.
				if (jesfiles.length != 1)
					for (int i = 0; i < jesfiles.length; i++) {
						System.out.write("\n============================================================\nFile ".getBytes());
						System.out.write(Integer.toString(jesfiles[i])
								.getBytes());
						System.out.write(":\n============================================================\n".getBytes());
						ftp.retrieveFile(jobid + "." + jesfiles[i], System.out);
					}
				else
					ftp.retrieveFile(jobid + "." + jesfiles[0], System.out);
	
				// The job is removed from the queue only in this branch, after its requested files
				// are retrieved.
				ftp.deleteFile(jobid);
				if (debug)
					System.err.println(ftp.getReplyString());
			}
	
			ftp.quit();
			if (debug)
				System.err.println(ftp.getReplyString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Connects, logs in, then switches the session to JES file type and sets data connection
	 * translation between EBCDIC code page 1047 and ISO 8859-1. Each reply is printed in debug
	 * mode. It throws IOException on connection failure, but login and SITE results are not
	 * checked.
	 */
	static void signon(FTPClient ftp, String server, String user, String password) throws IOException {
		if (debug)
			System.err.println("Signon to server " + server + ", user " + user);
		ftp.connect(server);
		if (debug)
			System.err.println(ftp.getReplyString());
		ftp.login(user, password);
		if (debug)
			System.err.println(ftp.getReplyString());
		ftp.site("filetype=jes");
		if (debug)
			System.err.println(ftp.getReplyString());
		ftp.site("sbdataconn=(ibm-1047,iso8859-1)");
		if (debug)
			System.err.println(ftp.getReplyString());
	}
}
