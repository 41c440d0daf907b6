/*
 * Builds class loaders that see a set of jar files on top of a parent loader. The path-based
 * methods gather a single jar, or every ".jar" in a directory, into a list of JarFile objects. The
 * list-based method turns that list into file URLs for a new URLClassLoader. The overloads without
 * a parent use the loader that loaded this class.
 */
package com.ralnoro.ssn.utils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;

/**
 * Utility to read a list of jars and return a classloader that can load the jars.
 */
public class ClassLoaderUtils {

	public static ClassLoader getClassLoaderWithJars(List<JarFile> jarFileList, ClassLoader parent) throws IOException {
		ClassLoader classLoader = null;
		// A null or empty list returns the parent itself, so no new loader is created.
		if((jarFileList != null) && (jarFileList.size() != 0)) {
			URL[] jarFileURLs = new URL[jarFileList.size()];
			for(int i=0;i<jarFileList.size();i++) {
				// Uses the path that the JarFile reports, so each URL points at the same file the
				// JarFile opened.
				File myFile=new File(jarFileList.get(i).getName());
				jarFileURLs[i] = myFile.toURI().toURL();
			}
			classLoader = new URLClassLoader(jarFileURLs, parent);
		} else {
			classLoader = parent;
		}
		return classLoader;
	}

	public static ClassLoader getClassLoaderWithJars(List<JarFile> jarFileList) throws IOException {
		return getClassLoaderWithJars(jarFileList, ClassLoaderUtils.class.getClassLoader());
	}

	public static ClassLoader getClassLoaderWithJarsFromPath(String path, ClassLoader parent) throws IOException {
		ArrayList<JarFile> jarFileList = new ArrayList<JarFile>();
		
		File pathFile = new File(path);
		// A path that is neither a file nor a directory, such as a missing one, leaves the list
		// empty, so the parent is returned.
		if (pathFile.isFile()) {
			jarFileList.add(new JarFile(pathFile));
		} else if (pathFile.isDirectory()) {
			final FilenameFilter jarFilter = new FilenameFilter() {
				public boolean accept(final File dir, final String name) {
					// The match ignores case, so "Lib.JAR" is accepted.
					return name.toLowerCase().endsWith(".jar");
				}
			};
			
			for (File jarFile : pathFile.listFiles(jarFilter)) { 
				// Opening each match as a JarFile throws IOException for a file that is not a
				// valid jar, and that aborts the whole call.
				jarFileList.add(new JarFile(jarFile.getCanonicalFile()));
			}
		}
		
		return getClassLoaderWithJars(jarFileList, parent);
	}
	
	public static ClassLoader getClassLoaderWithJarsFromPath(String path) throws IOException {
		return getClassLoaderWithJarsFromPath(path, ClassLoaderUtils.class.getClassLoader());
	}
	
}
