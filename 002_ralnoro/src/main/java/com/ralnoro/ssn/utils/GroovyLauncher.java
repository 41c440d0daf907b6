/*
 * Loads and instantiates Groovy classes through a groovy.lang.GroovyClassLoader reached only by
 * reflection, so no Groovy type appears in this code. Each constructor builds a parent class
 * loader from the default Groovy jar and/or extra jars. It then passes that loader to init, which
 * creates one GroovyClassLoader on it and caches Method handles for addClasspath, parseClass and
 * loadClass. Every later call goes through those handles. The shared default launcher is built
 * once, on first request, with the Groovy source directories of cfgwizard followed by those of
 * each product in the order. Custom launchers are new on every call.
 */
package com.ralnoro.ssn.utils;

import com.ralnoro.ssn.Configure;
import com.ralnoro.ssn.DynamicDialogs;
import com.ralnoro.ssn.Globals;
import com.ralnoro.ssn.Logging;
import com.ralnoro.ssn.ProductData;
import com.ralnoro.ssn.Utils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;

public class GroovyLauncher {


	/**
	 * Shared launcher returned by getDefaultGroovyLauncher, reused after its first successful
	 * construction.
	 */
	private static GroovyLauncher defaultLauncher = null;

	
	/**
	 * Obtain a reference to the default Groovy launcher, which includes the
	 * Groovy source directories of all products in the classpath.
	 * 
	 * @return the default launcher
	 * @throws IOException 
	 */
	public static GroovyLauncher getDefaultGroovyLauncher() throws IOException {
		// If the constructor throws, the field stays null and the next call tries again. A failed
		// addClasspath only returns false, and the launcher is still kept.
		if (defaultLauncher == null) {
			defaultLauncher = new GroovyLauncher();
			defaultLauncher.addClasspath(getDefaultOrderedClasspath());
		}

		return defaultLauncher;
	}
	

	/**
	 * Order matters, because cfgwizard's directory comes first and the products follow in the
	 * order getAllProducts returns them. The contains checks drop a directory already listed, and
	 * products without a Groovy source directory are skipped.
	 */
	public static List<String> getDefaultOrderedClasspath() {
		ArrayList<String> orderedClasspath = new ArrayList<String>();
		String srcDir = getGroovySrcDirectory("cfgwizard");
		
		if (srcDir != null && !orderedClasspath.contains(srcDir)) {
			orderedClasspath.add(srcDir);
		}

		ProductData[] allProdData = Globals.g_deploymentData.getAllProducts(Globals.g_order, true);
		if (allProdData != null) {
			String prodCode = null;
			
			for ( int i=0; i < allProdData.length; i++ ) {
				prodCode = allProdData[i].getProdCode();

				srcDir = getGroovySrcDirectory(prodCode);
				if (srcDir != null && !orderedClasspath.contains(srcDir)) {
					orderedClasspath.add(srcDir);
				}
			}

		}
		
		return orderedClasspath;
	}
	
	/**
	 * Given a product code, return its existing Groovy source directory, preferring the maintenance
	 * directory over the product_data directory.
	 * 
	 * @param prodCode
	 * @return the Groovy source directory, or null if none exists
	 */
	private static String getGroovySrcDirectory(String prodCode) {
		// Prefers the maintenance directory's Groovy subdirectory. If that is absent or not a
		// directory, it falls back to the one under product_data, and returns null if neither
		// exists.
		String path = ProductDirUtils.getMaintenanceDir(prodCode);
		path = (path != null) ? Utils.joinPath(path, DynamicDialogs.GROOVY_SRC_SUBDIR) : null;

		if(path == null || !(new File(path)).isDirectory()) { 
			path = ProductDirUtils.getProductDataDir(prodCode);
			path = (path != null) ? Utils.joinPath(path, DynamicDialogs.GROOVY_SRC_SUBDIR) : null;
		
			if(path == null || !(new File(path)).isDirectory()) {
				path = null;
			}
		}
		return path;
	}

	public static GroovyLauncher getCustomGroovyLauncher(List<JarFile> jarFileList, boolean includeDefaultGroovy) throws IOException {
		return new GroovyLauncher(jarFileList, includeDefaultGroovy);
	}

	public static GroovyLauncher getCustomGroovyLauncher(String path, boolean includeDefaultGroovy) throws IOException {
		return new GroovyLauncher(path, includeDefaultGroovy);
	}
	
	/*
	 * Add the groovy jar to the classloader and 
	 * return the classloader
	 */
	private static ClassLoader getClassLoaderWithGroovy() throws IOException {
		// The default Groovy path may be one jar or a directory of jars, loaded with this class's
		// loader as parent.
		ClassLoader classLoaderWithGroovy = ClassLoaderUtils.getClassLoaderWithJarsFromPath(Configure.getDefaultGroovyFilePath());
		try {
			// Probe load that confirms Groovy is reachable before the loader is used. Any failure
			// becomes an IOException carrying only this fixed message.
			classLoaderWithGroovy.loadClass("groovy.lang.GroovyClassLoader");
			return classLoaderWithGroovy;
		}
		catch (Exception e) {
			throw new IOException("GroovyLauncher:getClassLoaderWithGroovy() Groovy could not be found in the classpath!");
		}
	}
	
	/**
	 * GroovyClassLoader extends URLClassLoader, which is why the instance can be held under that
	 * type.
	 */
	private URLClassLoader myGroovyClassLoader = null;
	private Method addClasspathMethod = null;
	private Method parseClassMethod = null;
	private Method loadClassMethod = null;

	private GroovyLauncher() throws IOException {
		init(GroovyLauncher.getClassLoaderWithGroovy());
	}
	
	private GroovyLauncher(ClassLoader classLoader) throws IOException {
		init(classLoader);
	}
	
	private void init(ClassLoader classLoader) throws IOException {
		try {
			// Resolved in the given loader, so Groovy must be visible there or in one of its
			// parents.
			Class groovyClassLoaderClass = classLoader.loadClass("groovy.lang.GroovyClassLoader");
			Constructor groovyClassLoaderConstructor = groovyClassLoaderClass.getConstructor(new Class[] { ClassLoader.class });
			myGroovyClassLoader = (URLClassLoader) groovyClassLoaderConstructor.newInstance(classLoader);

			addClasspathMethod = groovyClassLoaderClass.getMethod("addClasspath", new Class[] { String.class });
			parseClassMethod = groovyClassLoaderClass.getMethod("parseClass", new Class[] { File.class });
			// This overload's two flags let Groovy look up script files on its classpath and
			// prefer an already compiled class over a script.
			loadClassMethod = groovyClassLoaderClass.getMethod("loadClass", new Class[] { String.class, boolean.class, boolean.class});
		}
		catch (Exception e) {
			// Prints the trace, then rethrows as an IOException that keeps only the original
			// message.
			e.printStackTrace();
			throw new IOException("GroovyLauncher<init>(ClassLoader parentClassLoader) Problem loading groovy.lang.GroovyClassLoader class or methods: " + e.getMessage());
		}
	}
	
	private GroovyLauncher(List<JarFile> jarFileList, boolean includeDefaultGroovy) throws IOException {
		// With includeDefaultGroovy false, the supplied jars or this class's own loader must
		// provide Groovy themselves, or init throws. For example, an empty jar list with false
		// succeeds only if Groovy is already on this class's classpath.
		ClassLoader parentClassLoader = includeDefaultGroovy ? GroovyLauncher.getClassLoaderWithGroovy() : GroovyLauncher.class.getClassLoader();

		init(ClassLoaderUtils.getClassLoaderWithJars(jarFileList, parentClassLoader));
	}

	private GroovyLauncher(String path, boolean includeDefaultGroovy) throws IOException {
		ClassLoader parentClassLoader = includeDefaultGroovy ? GroovyLauncher.getClassLoaderWithGroovy() : GroovyLauncher.class.getClassLoader();

		init(ClassLoaderUtils.getClassLoaderWithJarsFromPath(path, parentClassLoader));
	}

 	public ClassLoader getGroovyClassLoader() {
		return myGroovyClassLoader;
	}
	
	/**
	 * Keeps going after a failed path so that every entry is attempted. It returns false if any
	 * entry failed, and true for a null list.
	 */
	public boolean addClasspath(List<String> orderedClasspath) {
		boolean ret = true;
		if (orderedClasspath != null) {
			for (String path: orderedClasspath) {
				if (!addClasspath(path)) {
					ret = false;
				}
			}
		}
		return ret;
	}
	
	/**
	 * A null path returns false. Reflection failures are logged rather than thrown.
	 */
	public boolean addClasspath(String path) {
		boolean ret = false;

		if (path != null) {
			try {
				Logging.log.finer("Adding to default groovy launcher classpath: " + path);
				addClasspathMethod.invoke(myGroovyClassLoader, path);
				ret = true;
			}
			catch (IllegalAccessException iae) {
				Logging.logStackTrace(iae);
			}
			catch (InvocationTargetException ite) {
				Logging.logStackTrace(ite);
			}
		}
		
		return ret;
	}
	
	/**
	 * A null name returns null without touching Groovy.
	 */
	public Class loadClass(String className) throws ClassNotFoundException, GroovyClassLoadingException {
		Class groovyClass = null;
		
		if (className != null) {
			try {
			    groovyClass = (Class) loadClassMethod.invoke(myGroovyClassLoader, new Object[] { className, Boolean.TRUE, Boolean.TRUE });
			}
			catch (IllegalAccessException iae) {
				throw new GroovyClassLoadingException(iae);
			}
			catch (InvocationTargetException ite) {
				// handle ClassNotFoundException -- thrown by myGroovyClassLoader.loadClass(...) above --
				// as an explicit exception case by itself
				Throwable cause = ite.getCause();
				if (cause instanceof ClassNotFoundException) {
					// A missing class is rethrown unwrapped, so callers can tell it apart from
					// other failures, which are wrapped.
					throw (ClassNotFoundException) cause;
				} else {
					throw new GroovyClassLoadingException(cause);
				}
			}
		}
		
		return groovyClass;
	}

	/**
	 * Compile errors from the Groovy parser arrive as the cause of the wrapping exception. A null
	 * file returns null.
	 */
	public Class parseClass(File groovyFile) throws GroovyClassLoadingException {
		Class groovyClass = null;
		
		if (groovyFile != null) {
			try {
			    groovyClass = (Class) parseClassMethod.invoke(myGroovyClassLoader, new Object[] { groovyFile });
			}
			catch (IllegalAccessException iae) {
				throw new GroovyClassLoadingException(iae);
			} catch (InvocationTargetException ite) {
				// Wrap the exception thrown by myGroovyClassLoader.parseClass(...) above
				Throwable cause = ite.getCause();				

				throw new GroovyClassLoadingException(cause);
			}
		}
		
		return groovyClass;
	}

	/**
	 * Needs an accessible no-argument constructor. Class.newInstance passes on whatever that
	 * constructor itself throws without wrapping it. A null file yields null.
	 */
	public Object constructGroovyInstance(File groovyFile) throws GroovyClassLoadingException {
		Object instance = null;
		Class groovyClass = parseClass(groovyFile);
		if (groovyClass != null) {
			try {
				instance = groovyClass.newInstance();
			}
			catch (InstantiationException e) {
				throw new GroovyClassLoadingException(e);
			}
			catch (IllegalAccessException e) {
				throw new GroovyClassLoadingException(e);
			}
		}
		return instance;
	}

	/**
	 * Same as the File variant, but resolves the class by name through loadClass, so a
	 * ClassNotFoundException reaches the caller unwrapped.
	 */
	public Object constructGroovyInstance(String className) throws ClassNotFoundException, GroovyClassLoadingException {
		Object instance = null;
		Class groovyClass = loadClass(className);
		if (groovyClass != null)
		{
			try {
				instance = groovyClass.newInstance();
			}
			catch (InstantiationException e) {
				throw new GroovyClassLoadingException(e);
			}
			catch (IllegalAccessException e) {
				throw new GroovyClassLoadingException(e);
			}
		}
		return instance;		
	}
}
