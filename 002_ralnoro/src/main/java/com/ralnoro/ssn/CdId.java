/*
 * Keeps an ordered, duplicate-free list of strings backed by a UTF-8 file with one entry per line;
 * the constructor loads the file if present, add and remove edit memory only, and write saves or
 * deletes the file.
 */
package com.ralnoro.ssn;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Vector;

public class CdId {

	private File idFile;
	private Vector volsers = new Vector();
	
	public CdId (String file)
		throws IOException
	{
		this(new File(file));
	}
	
	public CdId(File file)
		throws IOException
	{
		idFile = file;
		FileInputStream fis = null;
		
		try {
			fis = new FileInputStream(idFile);
			BufferedReader br = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
			String line = br.readLine();
			while (line != null) {
				// Going through add drops repeats, so lines A, A, B load as two entries.
				add(line);
				line = br.readLine();
			}
		}
		catch (FileNotFoundException fnfe) {
			// Ignore - just means file does not exist
		}
		finally {
			if (fis != null) {
				try { fis.close(); } catch (IOException ignore) {}
			}
		}
	}
	
	public boolean contains (String volser) {
		return volsers.contains (volser);
	}
	
	public void add (String volser) {
		if (!contains(volser)) {
			volsers.add(volser);
		}
	}
	
	public boolean remove (String volser) {
		return volsers.remove(volser);
	}
	
	public boolean write()
		throws IOException
	{
		boolean retVal = false;
		// An empty list deletes the file rather than writing it empty; if there is no file, false
		// is returned.
		if (volsers.size() == 0) {
			if (idFile.isFile()) {
				retVal = idFile.delete();
			}
		}
		else {
			PrintWriter pw = null;
			try {
				pw = new PrintWriter(idFile, "UTF-8");
				for (int i = 0; i < volsers.size(); i++) {
					pw.println(volsers.get(i));
				}
				// PrintWriter hides IO errors, so checkError decides the result.
				retVal = !pw.checkError();
			}
			finally {
				if (pw != null) {
					pw.close();
				}
			}
		}
		return retVal;
	}
}
