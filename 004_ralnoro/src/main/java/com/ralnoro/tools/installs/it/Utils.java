package com.ralnoro.tools.installs.it;

import com.ralnoro.tools.installs.it.tasks.TaskHelper;
import com.ralnoro.tools.installs.it.view.CustMsgBox;
import com.ralnoro.tools.installs.it.view.SSNResource;

import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Utils {
	protected static Logger log = Logger.getLogger(Utils.class);

	/**
	 * joinPath concatenates two paths using File.separator.
	 * 
	 * This method will truncate any File.separator from the end of the first path and 
	 * any File.separator from the start of path2 before concatentation.
	 *
	 * @return the concatenated value
	 */
	public static String joinPath(String path1, String path2) {
		String sPath = "";
		
		String sTemp1 = path1;
		String sTemp2 = path2;
		
		//Truncate any trailing separator from path1
		while(sTemp1.endsWith(File.separator)) {
			sTemp1 = sTemp1.substring(0, (sTemp1.length() - 1));
		}
		
		//Truncate any starting separator from path2 
		while(sTemp2.startsWith(File.separator)) {
			sTemp2 = sTemp2.substring(1, sTemp2.length());	
		}
		
		sPath = sTemp1 + File.separator + sTemp2;
		
		return sPath;
	}
	
    /**
     * Replace all delimited tokens in a string with their values from a map
     * 
     * @param text - the String in which to perform the replace
     * @param keyRef - Map that contains the token values
     * @param openDelim - String specifying the opening delimiter used in the token
     * @param closeDelim - String specifying the closing delimiter used in the token
     * 
     * @return a modified string
     *
     */
    public static String replaceProperty(String text, Map<String,String> keyRef, String openDelim, String closeDelim) {
        //create pattern that includes delimiters but exclude it from the matching string
    	Pattern p = Pattern.compile(openDelim + "([^" + closeDelim + "]*)" + closeDelim);
    	Matcher m = p.matcher(text);
    //  create an empty StringBuffer to contain the resolved value
    	StringBuffer resolvedValue = new StringBuffer();

        //found a match, set boolean, and process that value match
    	boolean symbolFound = false;
		while (m.find()) {
			symbolFound = true;
			
			//get the value matching the regular expression
			String symbolValue = m.group(1);
			//look-up map and key and put the value into the String	
			String value = keyRef.get(symbolValue);
			if (value == null || value.length() == 0) {
				// Tokens with no value, or an empty one, are removed rather than left in place.
				// For example, "x${A}y" with A unset becomes "xy".
				m.appendReplacement(resolvedValue,"");
				log.info("value is null or empty for the following line: " + text);
			} else {
				log.info("text:  " + text + ", processing *" + symbolValue + "*");
				// Matcher.appendReplacement treats backslashes and dollar signs specially,
				// so escape them to keep the value literal.
				m.appendReplacement(resolvedValue, value.replaceAll("\\\\", "\\\\\\\\").replaceAll("\\$", "\\\\\\$"));
			}
		}
        //get the remaining characters and append to StringBuffer
		if (symbolFound) {
			m.appendTail(resolvedValue);
		} else {
			//no matches found so return the unchanged input string
			resolvedValue.append(text);
		}

    	return resolvedValue.toString();
			
    } //end replaceProperty
    
	/**
     * Determines if the path contains a symbolic link.
     * 
     * @param possibleLink The {@link File} object representing the path to check for a link.
     * @return true if the canonical path and path don't represent the same location.
     * 
     */
    public static boolean isLink(File possibleLink)
    {
        try
        {
            File parent = possibleLink.getParentFile();
            String name = possibleLink.getName();

            // Canonicalizing only the parent makes this detect a link only in the last path
            // element. A null parent throws NullPointerException, which is not caught.
            File toTest = new File(parent.getCanonicalPath(), name);
            return !toTest.getAbsolutePath().equals(toTest.getCanonicalPath());
        }
        catch (IOException e)
        {
            // A path that cannot be resolved is reported as not a link.
            return false;
        }
    }
    
    // Deletes the file, retrying after garbage collection to release file locks.
    public static boolean removeFile(File destination) {
        // Returns true for null or non-existent input. Otherwise it tries up to 4 deletes, about 9
        // seconds in the worst case.
        boolean isSuccess = true;
        int retries = 1;
        if(null != destination && destination.exists()){
        isSuccess = destination.delete();
        while (false == isSuccess && retries < 4) {
            System.gc();
            try { Thread.sleep(3000); } catch(InterruptedException ex) {};
            SimpleDateFormat formatter = new SimpleDateFormat ("yyyy.MM.dd G hh:mm:ss");
            Date now = new Date();
            String dateString = formatter.format(now);
            log.info(dateString + "removing " + destination + " failed, so retrying after garbage collection and waiting three seconds.  " + retries + " retries");
            isSuccess = destination.delete();
            retries++;
        }
        }
        return isSuccess;
    }

    /**
     * Perform a rename of a file, but also ensure that the destination file does not exist before the rename.
     * @param source - initial name for the file being renamed
     * @param destination - name of the new file
     * @return true if the rename succeeded
     */
	public static boolean moveFile(File source, File destination) {
		// Fails without renaming if an existing destination cannot be removed. Like removeFile, it
		// tries the rename up to 4 times.
		boolean isSuccess = removeFile(destination);
		int retries = 1;
		if(false == isSuccess) {
			return isSuccess;
		}
        isSuccess = source.renameTo(destination);
        while (false == isSuccess && retries < 4) {
            System.gc();
            try { Thread.sleep(3000); } catch(InterruptedException ex) {};
            SimpleDateFormat formatter = new SimpleDateFormat ("yyyy.MM.dd G hh:mm:ss");
            Date now = new Date();
            String dateString = formatter.format(now);
            log.info(dateString + "moving " + source + " to " + destination + " failed, so retrying after garbage collection and waiting three seconds.  " + retries + " retries");
            isSuccess = source.renameTo(destination);
            retries++;
        }
        return isSuccess;
	}

	/**
     * Evaluate an xPath expression using a hardcoded NodeSet return type.
     *
     * @param document document to search
     * @param attributeName name of the attribute to find
     * @param xpathExpression xpath expression to evaluate
     * @return	String value of the attribute that matches the xpath expression.
     * @throws XPathExpressionException
     */
    public static String attributeValueForXPath(Document document, final String attributeName, final String xpathExpression) throws XPathExpressionException {
		XPath xpath = XPathFactory.newInstance().newXPath();
        Object result = xpath.evaluate(xpathExpression, document, XPathConstants.NODESET);
		NodeList nodes = (NodeList) result;
		// Only the first matched node is read. No match throws NullPointerException, and a
		// non-element match throws ClassCastException.
		return ((Element)nodes.item(0)).getAttribute(attributeName);
    }

	/**
	 * Replaces literally with no regex. An empty find returns search unchanged. Each match adds a
	 * recursion level, so very many matches can overflow the stack.
	 */
	public static String stringReplaceAll(String search, String find,
			String replace) {
		if (replace == null) {
			throw new NullPointerException();
		}
		if (find.length() > 0) {
			int searchIndex = search.indexOf(find);
			if (searchIndex >= 0) {
				search = search.substring(0, searchIndex) + replace
						+ stringReplaceAll(search
								.substring(searchIndex + find.length()), find,
								replace);
			}
		}
		return search;
	}


	public static String fixPathSlashes(String pathToFix) {
		// 1 is the Windows OS code
		if(TaskHelper.getOS() == TaskHelper.OS_WINDOWS){
			// Runs of slashes collapse into a single separator. For example, "a//b" becomes "a\b"
			// on Windows, and "a\\b" becomes "a/b" elsewhere.
			return pathToFix.replaceAll("/+","\\\\");
		}else{
			return pathToFix.replaceAll("\\\\+","/");
		}
	}

    public static String getMd5sum(File file) {
        String md5 = null;
        if (file != null && file.exists()){
            try {
                // Errors are logged, and null is returned, as it is for a missing file.
                md5 = Utils.getMd5sum(new FileInputStream(file));
            } catch (Exception e) {
                Controller.logStackTrace(e);
            }
        }
        return md5;
    }

    public static String getMd5sum(String fileName) {
        return getMd5sum(new File(fileName));
    }
    	
	/**
	 * Reading the stream through DigestInputStream feeds every byte to the digest. Both streams
	 * are closed on success, and failures become InstallException.
	 */
	public static String getMd5sum(InputStream is) {
		MessageDigest digester = null;
		try {
			digester = MessageDigest.getInstance("MD5");
			DigestInputStream dis = new DigestInputStream(is, digester);
			byte[] bytes = new byte[8192];
			int count = dis.read(bytes);
			while (count != -1 && count <= 8192) {
				count = dis.read(bytes);
			}
			dis.close();
			is.close();
		} catch (Exception e) {
			throw new InstallException(InstallException.UNRECOVERABLE_TOOL_ISSUE, null,
					new SSNResource(Utils.class)
							.messageString("Utils.ChecksumError"),
					"Error calculating checksum", e);
		}
		return md5sumToString(digester);
	}
	
	public static String md5sumToString(MessageDigest digester) {
		byte[] chk = digester.digest();
		String hexvalue = "";
		for (int i = 0; i < chk.length; i++) {
			int bytevalue;
			// Maps a signed byte to 0-255. For example, -1 becomes 255, which prints as "ff", and
			// 10 is padded to "0a", so MD5 always gives 32 hex characters.
			if (chk[i] >= 0) {
				bytevalue = chk[i];
			} else {
				bytevalue = 256 + chk[i];
			}
			String hexvaluestring = Integer.toHexString(bytevalue);
			if (hexvaluestring.length() == 1) {
				hexvaluestring = "0" + hexvaluestring;
			}
			hexvalue += hexvaluestring;
		}
		return hexvalue;		
	}
	
	public static String joinPath(String path1, String path2, String path3) {
		return Utils.joinPath(Utils.joinPath(path1, path2), path3);
	}
	
	public static String pathToURL(String path) {
		String url = "";
		String prefix = "";
		String OS = System.getProperty("os.name");
	    if (OS.startsWith("Windows")) {
	        if (path.startsWith("\\\\")) {
		        // SMB Path needs 4 slashes as prefix.
    		    prefix += ("file:////");
		    } else {
		        prefix += "file:///";
		    }
	    } else {
	        prefix += "file://";
	    }
	    url = prefix + path;
	    return url;
	}
	
	public static String getUserDomain() {
		String domain = "";
		if(Utils.isWindows()) {
			try {
				// Loaded by reflection so the class still loads on JVMs without NTSystem. Any
				// failure leaves the domain empty.
				Class<?> c = Class.forName("com.sun.security.auth.module.NTSystem");
				Method m = c.getMethod("getDomain", (Class[]) null);
				domain = (String)m.invoke(c.newInstance(), (Object[]) null);
			} catch (Exception e) {
				log.error("Error retrieving domain name: " + e.getMessage());
			}
		}
		return domain;
	}
    
    /**
    *
    * Method determines if you can write to a specified directory.
    *		it checks the path specified to determine if it exists.
    *		if the path doesn't exist then it checks the parent directories
    *		until it finds one that does exist (it might be one level up).
    *		if the path doesn't exist on the filesystem exist, it creates it.
    *		It then uses a temp file to verify that leveraged permissions are
    *		sufficient.
    *
    * @param path A file or directory
    * @return true if the path is writeable
    */
    public static boolean canWriteToPath(final File path) {
        boolean valid = false;
        
        File newPath = null;
        
        // Remembers the highest missing ancestor, so the directories mkdirs creates below can be
        // removed again afterwards.
        if (!path.exists()) {
        	newPath = path;
            File tempPath = path.getParentFile();
            while(tempPath != null && !tempPath.exists()) {
                newPath = tempPath;
                tempPath = tempPath.getParentFile();
            }
        }

        if (path.isDirectory() || path.mkdirs()) {
            try {
                int count = 0;
                String newName = "temp" + Integer.toString(count);
                File newFile = new File(path, newName + ".tmp");
                // Only the prefix is picked here. createTempFile still adds its own random suffix.
                for (int i = 0; i < 999 && newFile.exists(); i++) {
                    count++;
                    newName = "temp" + Integer.toString(count);
                    newFile = new File(path, newName + ".tmp");
                }
                File temp = File.createTempFile(newName, null, path);
                temp.delete();
                valid = true;
            } catch (IOException e) {
                // Not writable
            }
        }
        
        if(newPath != null) {
            // Removes only what this check created. An existing path leaves newPath null and is
            // never deleted.
            Utils.deleteFolder(newPath);
        }
        
        if(!valid) {
        	log.warn("Path " + path + " is not writeable");
        }
        
        return valid;
    }
    
    public static boolean canWriteToPath(final String path) {
    	return canWriteToPath(new File(path));
    }
    
	/**
	 *  Recursively delete a folder and all its files and sub-folders.
	 * 
	 * @param folder
	 * @return true if successful
	 */

	public static boolean deleteFolder(File folder) {
		return deleteFolder(folder, false);
	}
	
	/**
	 *  Recursively delete a folder and all its files and sub-folders.
	 * 
	 * @param folder
	 * @param deleteOnExit if true, just delete it on exit
	 * @return false if unsuccessful
	 */
	public static boolean deleteFolder(File folder, boolean deleteOnExit) {
		boolean bValid = true;
		
		if(deleteOnExit) {
			folder.deleteOnExit();
		}
		
		File[] files = folder.listFiles();
		
		if(files != null) {
		
			for(int i = 0; i< files.length; i++) {
				try {
					if(files[i].isDirectory()) {
						// A failure inside a subfolder is not passed up to bValid here. Only the
						// final folder.delete() decides the result when deleting now.
						Utils.deleteFolder(files[i], deleteOnExit);
					} else {
						log.info("deleting " + files[i].getAbsolutePath());
					
							if (deleteOnExit) {
								files[i].deleteOnExit();
							} else if (!files[i].delete()) {
								log.info("Error deleting file (" + files[i] + ")");
							}
					}
				} catch(Exception e) {
					bValid = false;
					log.info("Error deleting file (" + files[i] + ")");
				}
			}
		}
		
		if(deleteOnExit) {
			// In deleteOnExit mode, this shows a dialog unless Controller.silent is set. The folder
			// was registered before its files, so on exit they are deleted first and the folder
			// can go.
			if(!Controller.silent) {
				JEditorPane content = new JEditorPane("text/html", "deleting " + folder + " on exit");
				content.setEditable(false);
				content.setPreferredSize(new Dimension(600,200));
				CustMsgBox.showMessageDialog(null, new JScrollPane(content), "TEST", JOptionPane.INFORMATION_MESSAGE);
			}
		} else {
			bValid = folder.delete();
			if(!bValid) {
				log.info("Error deleting folder (" + folder + ")");
			}
		}
		return bValid;
	}
    
    /**
     * Determines if OS type is Windows-like.
     * 
     * @return true if is windows, else false.
     */
    public static boolean isWindows()
    {
        String osName = System.getProperty("os.name");
        return osName.startsWith("Windows");
    }
    
    public static String localeTwoLangCode(Locale locale) {
        // Chinese maps to zh or zt by region, falling back to en; other languages use their lower-case language code.
        String language = locale.getLanguage();
        String reigion = locale.getCountry();
        String twoLangCode = null;
        if (language.equalsIgnoreCase("zh")) {
            if (reigion.equalsIgnoreCase("CN")) {
                twoLangCode = "zh";
            } else if (reigion.equalsIgnoreCase("TW")) {
                twoLangCode = "zt";
            } else {
                twoLangCode = "en";
            }  
        } else {
            twoLangCode = language.toLowerCase(Locale.ENGLISH);
        }
        return twoLangCode;
    }
    
	public static String GetJarVersion(String file){

		String version = null;

		File setupFile = new File(file);
		if(setupFile.isFile()){
	        try {
				JarFile jf = new JarFile(setupFile);
	
				// A jar with no manifest or no Implementation-Version throws here and returns null
				// after logging.
				version = jf.getManifest().getMainAttributes().getValue("Implementation-Version").trim();
			
			} catch (Exception e) {
				log.error("Error checking manifest for jar: " + setupFile, e);
			}			
		}
		
		return version;
	}

    public static List<String> splitPath(File path) {
    	List<String> splitPath = new ArrayList<String>();
    	while (true) {
    		if (path != null) {
    			// Names go root first. For example, "/a/b" gives ["", "a", "b"], because the
    			// root's name is empty.
    			splitPath.add(0, path.getName());
            } else {
                break;
            }
    		path = path.getParentFile();
        }
    	return splitPath;
    }
    
    public static boolean isChildOf(String child, String parent) {
    	File childPath = new File(child);
    	File parentDir = new File(parent);
    	childPath = childPath.getAbsoluteFile();
    	parentDir = parentDir.getAbsoluteFile();

    	// The length check excludes the parent itself, and non-existent children are rejected.
    	// Only real ancestry of the absolute paths counts, with no canonicalization.
    	if(parentDir.isDirectory() && childPath.exists() && (parentDir.getAbsolutePath().length() < childPath.getAbsolutePath().length())) {
    		while (true) {
    			if (childPath.getParentFile() != null) {
    				childPath = new File(childPath.getParent());
    	            if(parentDir.equals(childPath)) {
    	            	return true;
    	            }
    	        } else {
    	            // We didn't find the parent.  path is likely not a child of parent.
    	            return false;
    	        }
    		}    		
    	} else {
    		return false;
    	}
    }

    public static String getFormattedLogMsg(Throwable e) {
            String logMsg = e.toString();
            StackTraceElement[] stackTrace = e.getStackTrace();
            for (int i=0; i<stackTrace.length; i++) {
                logMsg = logMsg + "\n" + stackTrace[i].toString();
            }
        return logMsg;
    } 
    
}
