package com.ralnoro.tools.installs.it.view;

import com.ralnoro.tools.installs.it.Utils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * class loader that resolves resources as files under a base path
 */
public class DocClassLoader extends ClassLoader {

	private String _path;
	
	/**
	 * constructor
	 * @param path base path
	 */
	public DocClassLoader( String path ) {
		_path = path;
	}
	
	/**
	 * Finds the resource with the specified name under the base path.
	 * @param name resource name
	 * @return url
	 */
	@Override
	protected URL findResource( String name ) {
		// The file need not exist; a URL is built either way and resolving it later fails if it is
		// missing.
		File f = new File(Utils.joinPath(_path, name));
		try {
			return f.toURL();
		} catch (MalformedURLException mue) {
			mue.printStackTrace();
			// Falls back to the parent's lookup, which by default finds nothing.
			return super.findResource( name );
		}
	}
	
	/**
	 * Get base path
	 * @return base path
	 */
	public String getPath() {
		return _path;
	}
}
