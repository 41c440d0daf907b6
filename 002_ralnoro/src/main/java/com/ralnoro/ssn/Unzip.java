package com.ralnoro.ssn;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Utility class for unzip a zip file
 * 
 */
public class Unzip {
	/**
	 * A single 256 KB (262,144-byte) copy buffer, shared by every extraction in this class.
	 */
	private static byte[]	buf = new byte[1024 * 256];

	/**
	 * Unzip the whole zip file into the target directory
	 * 
	 * @param sourceFile
	 * @param targetDir
	 * @throws FileNotFoundException
	 * @throws ZipException
	 * @throws IOException
	 */
	public static void getAll(String sourceFile, String targetDir) throws FileNotFoundException, ZipException, IOException {
		getAll(new File(sourceFile), targetDir);
	}

	/**
	 * Extracts entries in archive order. The first failure stops extraction and leaves
	 * already-written entries on disk. It is logged and rethrown, and the archive is always
	 * closed.
	 */
	public static void getAll(File sourceFile, String targetDir) throws FileNotFoundException, ZipException, IOException {
		ZipFile zipFile = new ZipFile(sourceFile);

		try {
			Enumeration files = zipFile.entries();

			while (files.hasMoreElements()) {
				extract(zipFile, (ZipEntry) files.nextElement(), targetDir);
			}
		} catch (FileNotFoundException e) {
			Logging.log.info(sourceFile.getAbsolutePath() + " is not found.");

			// check if this jar is from a jre_<version>.zip package
			if (isPrivateJre(sourceFile.getAbsolutePath())) {
				Logging
						.log
						.info(sourceFile.getAbsolutePath()
								+ " may have files at it's unzip destination locked by SAS processes or services. Terminate the processes to remove the locks and rerun the install.");
			}

			throw e;
		} catch (ZipException e) {
			Logging.log.info(sourceFile.getAbsolutePath() + " has format error.");
			throw e;
		} catch (IOException e) {
			Logging.log.info(sourceFile.getAbsolutePath() + " has I/O error.");
			throw e;
		} finally {
			zipFile.close();
		}
	}

	/**
	 * Unzip the specific entry into the target directory
	 * 
	 * @param sourceFile
	 * @param entry
	 * @param targetDir
	 * @throws FileNotFoundException
	 * @throws ZipException
	 * @throws IOException
	 */
	public static void getEntry(String sourceFile, String entry, String targetDir) throws FileNotFoundException, ZipException, IOException {
		getEntry(new File(sourceFile), entry, targetDir);
	}

	public static void getEntry(File sourceFile, String entry, String targetDir) throws FileNotFoundException, ZipException, IOException {
		ZipFile zipFile = new ZipFile(sourceFile);
		try {
			// use the archive's own entry so that its timestamp is known
			ZipEntry zipEntry = zipFile.getEntry(entry);
			// A missing entry is reported as FileNotFoundException, so callers handle it the same
			// way as a missing archive.
			if (zipEntry == null)
				throw new FileNotFoundException(entry + " is not found in " + sourceFile.getAbsolutePath());
			extract(zipFile, zipEntry, targetDir);
		} catch (FileNotFoundException e) {
			Logging.log.info(sourceFile.getAbsolutePath() + " is not found.");
			throw e;
		} catch (ZipException e) {
			Logging.log.info(sourceFile.getAbsolutePath() + " has format error.");
			throw e;
		} catch (IOException e) {
			Logging.log.info(sourceFile.getAbsolutePath() + " has I/O error.");
			throw e;
		} finally {
			zipFile.close();
		}
	}

	/**
	 * Search through entries in a ZipFile and return the first directory where 
	 * a given entry is located
	 * 
	 * @param sourceFile
	 * @param entry
	 * @param targetDir
	 * @return the parent path of the entry, or null if it was not found
	 * @throws FileNotFoundException
	 * @throws ZipException
	 * @throws IOException
	 */
	public static String getEntryPath(File sourceFile, String entry, String targetDir)
																								throws FileNotFoundException, ZipException, IOException {
		// Matches on the last name component only, so the first match in archive order wins.
		// Returns null when nothing matches or when the match sits at the archive root.
		ZipFile zipFile = new ZipFile(sourceFile);
		Enumeration files = zipFile.entries();
		ZipEntry zipEntry = null;
		String path = null;

		while (files.hasMoreElements()) {
			zipEntry = (ZipEntry) files.nextElement();

			// test to see if the required file is in this entry
			File file = new File(zipEntry.getName());
			String basename = file.getName();

			if (basename.equals(entry)) {
				path = file.getParent();
				break;
			}
		}

		zipFile.close();
		return path;
	}

	private static void extract(ZipFile zipFile, ZipEntry entry, String targetDir) throws ZipException, IOException {
		// Both paths are compared in canonical form, so entries whose names resolve outside
		// targetDir are rejected before anything is written.
		File base = new File(targetDir + System.getProperty("file.separator"));
		File file = new File(targetDir + System.getProperty("file.separator") + entry.getName());

		if (!isInside(base, file)) {
			Logging.log.severe(zipFile.getName() + " has entry outside the target directory: " + entry.getName());
			throw new ZipException("Entry is outside the target directory: " + entry.getName());
		}

		if (entry.isDirectory()) {
			file.mkdirs();
		} else {
			InputStream is = zipFile.getInputStream(entry);

			// directory might not exist
			String parent;
			// Creates parent directories because an archive may omit directory entries or list
			// files before them.
			if ((parent = file.getParent()) != null)
				(new File(parent)).mkdirs();

			FileOutputStream os = new FileOutputStream(file);

			try {
				int n;

				// read a block of entry from zip
				// decompress
				// and write it to the file

				while ((n = is.read(buf)) > -1) {
					os.write(buf, 0, n);
					
					// send the bytes extracted to ESDStats
					if (Globals.g_mode == Globals.MODE_ESD) {
						Globals.g_esdStats.addToTask("EXTRACT", n);
					}
				}
			} catch (ZipException e) {
				Logging.log.info(zipFile.getName() + " has format error.");
				throw e;
			} catch (IOException e) {
				Logging.log.info(zipFile.getName() + " has I/O error.");
				throw e;
			} finally {
				// Make sure to clean up streams
				os.close();
				is.close();
			} // try
		} // endif

		// set file timestamp
		if (!file.setLastModified(entry.getTime())) {
			Logging.log.severe("setLastModified failed for file " + file.getCanonicalPath());
			throw new IOException("setLastModified failed for file " + file.getCanonicalPath());
		}
	} // extract()

	/**
	 * Checks that a file resolves to a location within the base directory.
	 * 
	 * @param base
	 * @param file
	 * @return true if the file is the base directory or lies beneath it
	 * @throws IOException
	 */
	private static boolean isInside(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		String path = file.getCanonicalPath();
		if (path.equals(basePath))
			return true;
		// The trailing separator keeps sibling prefixes out. For example, "/tmp/out2/x" does not
		// start with "/tmp/out/".
		if (!basePath.endsWith(File.separator))
			basePath += File.separator;
		return path.startsWith(basePath);
	}

	
	/**
	 * Checks if a given zip file is a private JRE.
	 * 
	 * @param path
	 * @return true if the zip file name starts with "jre_"
	 */
	private static boolean isPrivateJre(String path){
		// Backslashes are normalized so Windows and Unix paths both work. For example,
		// "C:\d\jre_x.zip" yields "jre_x.zip". With no slash at all, lastIndexOf gives -1 and the
		// whole string is used.
		path = path.replace("\\", "/");
		String zipName = path.substring(path.lastIndexOf("/")+1);
		return(zipName.startsWith("jre_"));
	}
}
