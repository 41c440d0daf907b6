package com.ralnoro.ssn;

import java.io.File;
import java.util.ArrayList;

/** 
 * This class contains the methods for processing security hotfixes on the
 * deployment target SASHOME.
 */
public class HotFixSecurityManager {

	/**
	 * Finds the hotfix files which need to be copied from a list of hotfix file paths.
	 * Processing stops at the first path that is not a file.
	 * @param hotlist List of hotfix file paths to copy into destination location
	 * @param destDir Directory to copy hotfixes into
	 * @return List of hotfix file paths that need to be copied into destination location
	 */
	public ArrayList<String> findHotFixesToCopy(ArrayList<String> hotlist, String destDir) {

		// The result keeps the input order and never holds more paths than the input list.
		ArrayList<String> toCopy = new ArrayList<>(hotlist.size());
		File file;
		String hotfixname;
		String destfile;
		File df;

		if (hotlist.isEmpty()) {
			return toCopy;
		}

		for (String s : hotlist) {
			file = new File(s);

			// The loop stops rather than skips: entries after the first missing path or directory
			// are not considered, even if they are valid files.
			if (!file.isFile()) {
				break;
			}

			hotfixname = file.getName();

			destfile = joinPaths(destDir, hotfixname);

			df = new File(destfile);


			// Determine if the hot fix exists already.
			if (!df.exists()) {
				toCopy.add(s);
			}

		}

		return toCopy;
	}


	/**
	 * Joins file path components using File.separator.
	 * @param paths Variable number of path components
	 * @return Combined path
	 */
	private String joinPaths(final String... paths) {
		if (paths.length == 0) {
			return "";
		}
		
		File result = new File(paths[0]);
		for (int i = 1; i < paths.length; i++) {
			result = new File(result, paths[i]);
		}
		return result.getPath();
	}
}
