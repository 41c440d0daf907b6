/*
 * Loads a deployment-registry jar through a class loader of its own and forwards every registry
 * read and write to static methods of com.ralnoro.deploymntreg.DeployAPI inside that jar.
 * getRegistryAccess locates the jar. The constructor chooses between the copy under the setup
 * location and the copy under the home directory, copies the choice into a numbered file under
 * Globals.g_tempLocation, and loads the class from it. A static field remembers the last temporary
 * copy across instances, so a later instance may reuse it instead of copying again. Each public
 * wrapper builds a Method object whose execute looks the named method up by String parameter types
 * and invokes it statically.
 */
package com.ralnoro.ssn;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

/**
 * This class provides access to the SAS Deployment Registry data 
 * via Jar file registry access.
 */
public class RegistryAccess {


    // global var used only in this class
    private static File mostRecentTemporaryJarFile = null;


    /**
     * Returns a ready instance, or null when no registry jar is found or construction fails. It
     * never throws to the caller, because any exception from the constructor is logged and
     * swallowed here.
     */
    public static RegistryAccess getRegistryAccess() {
    	
        RegistryAccess registryAccess = null;

        try {
            // Stays null when neither source below yields a path, which makes the method return
            // null without building an instance.
            File deployRegJar = null;
            
            // A non-null Globals.g_cmtSASHome takes precedence: the jar is expected in its
            // deploymntreg folder under a fixed file name. Otherwise the path comes from
            // RegistryData.getDeployRegJar, which may also yield null.
            if (Globals.g_cmtSASHome != null)
                deployRegJar = new File(Utils.joinPath(Globals.g_cmtSASHome, "deploymntreg"), "sas.tools.deploymntreg.jar");
            else {
                String deploymentRegJarFile = RegistryData.getDeployRegJar();
                if (deploymentRegJarFile != null)
                    deployRegJar = new File(deploymentRegJarFile);
            }
            // A path that does not exist on disk is not an error here; the method simply returns
            // null.
            if (deployRegJar != null && deployRegJar.exists())
                registryAccess = new RegistryAccess(deployRegJar.getAbsolutePath());
        } catch (Exception e) {
            // Covers FileNotFoundException, IOException and ClassNotFoundException from the
            // constructor, and any runtime failure such as a failed copy, so callers only have to
            // test for null.
            registryAccess = null;
            Logging.logStackTrace(e);
        }
        
        return registryAccess;
        
    } /* end of getRegistryAccess */

    
    /**
     * Set only when the copy under the home directory is the chosen source. Together with
     * isSasHomeRegMoreCurrent, it decides in close whether the writable close or the read-only
     * close is called.
     */
    private boolean isJarLoadedFromSASHome = false;
    /**
     * Starts true and is cleared whenever the copy on the setup media is chosen. If the setup path
     * is null, both flags keep their defaults, and close then takes the read-only branch because
     * isJarLoadedFromSASHome is false.
     */
    private boolean isSasHomeRegMoreCurrent = true;
    
    /**
     * The class loaded from the temporary jar copy. execute and containsMethod test it for null
     * before using it.
     */
    private Class<?> deployAPI;
    /**
     * Assigned only when a setup deploymntreg path exists. Otherwise it keeps its default null
     * value.
     */
    private String sasHomeRegJarName;
    /**
     * The directory of the jar passed to the constructor, not of the temporary copy. It is passed
     * to setProperty, both getProperty calls and openView.
     */
    private String registryRoot;

    /**
     * Wraps the path in a File and applies the same checks, copy and class loading as the File
     * constructor.
     */
    public RegistryAccess(String jarFile) throws FileNotFoundException, IOException, ClassNotFoundException
    {
       this(new File(jarFile));
    }

    /**
     * Validates the jar, reserves a fresh numbered file name in a per-jar temp directory, picks
     * the source jar, copies it unless an earlier copy is still current, and then loads DeployAPI
     * from the selected copy. Every failure before the class load is logged and thrown as a
     * checked exception with no message.
     */
    public RegistryAccess(File jarFile) throws FileNotFoundException, IOException, ClassNotFoundException
    {
       // Both checks run on the given file even though the file finally copied may be a different
       // one, chosen below.
       if (!jarFile.exists())
       {
          Logging.log.info("jarFile '" + jarFile.getAbsolutePath() + "' does not exist");
          // Thrown without a message, so the log line above is the only record of which path was
          // missing.
          throw new FileNotFoundException();
       }

       if (!jarFile.canRead())
       {
          Logging.log.info("Unable to read jarFile '" + jarFile.getAbsolutePath() + "'");
          // Like the missing-file case, the unreadable path appears only in the log.
          throw new IOException();
       }
       
       // save the parent dir of jarFile as the registry root
       String pathToJarDir = jarFile.getParent();
       // Recorded before any copy is made, so registry calls refer to the original location rather
       // than the temp directory.
       registryRoot = pathToJarDir;
       
       // localize the jarFile (for absolute path specification)
       // and get its name without the extension (.jar)
       // in order to extract a local copy of it
       String nameOfJar = jarFile.getName();
       // Cuts at the last dot, so "deploymntreg.jar" becomes "deploymntreg". The file name must
       // contain a dot; otherwise lastIndexOf returns -1 and substring throws.
       String nameOfJarWithoutSuffix = nameOfJar.substring(0, nameOfJar.lastIndexOf('.'));
       
       // this is the name of the directory that the local copy of jar file shall reside in
       String jarDirname = nameOfJarWithoutSuffix + "_dir";
       String jarCopyFilename = null;
       // For "deploymntreg.jar" this is "deploymntreg_dir" under Globals.g_tempLocation. All
       // instances built from jars with the same name share this directory.
       File jarDir = new File(Globals.g_tempLocation, jarDirname);
       
       // check for the existence of the directory
       // if it exists but is a file, delete it and make it a dir
       // if it doesn't exist, make a dir
       if (jarDir.exists()) {
    	   // A plain file that has the directory's name is removed and replaced with an empty
    	   // directory, so listFiles below sees no entries.
    	   if (! jarDir.isDirectory()) {
    		   jarDir.delete();
    		   // Recreated so that the copy written later has a parent directory.
    		   jarDir.mkdir();
    	   }
       } 
       else if (! jarDir.mkdir()) {
       
    	   // Reached only when the directory was absent and could not be made. Nothing has been
    	   // copied or loaded yet at this point.
    	   Logging.log.severe("Error initializing the deployment registry"
    			      + " - could not create: " + jarDir.getAbsolutePath());
    	   // The caller sees an IOException with no message; the cause is only in the log above.
    	   throw new IOException();
       }
       
       // now find a filename of the form 'nameOfFile.x.jar'
       // such that a file 'nameOfFile.x.jar' does not exist 
       // in the jarDir directory, where x is an integer 
       // starting at 0
       File[] filelist = jarDir.listFiles();
       // A set of existing names gives constant-time membership checks while candidate names are
       // tried.
       HashSet<String> filelistHS = new HashSet<String>();
       for (int i=0; i<filelist.length; i++) {
    	   filelistHS.add(filelist[i].getName());
       }
       // The loop ends only through the break when a free name is found, or through the throw
       // after too many tries.
       boolean found = false;
       int i=0;
       while (!found) {
       
    	   // i is used and then incremented. If "deploymntreg.0.jar" and "deploymntreg.1.jar"
    	   // exist, the third pass yields "deploymntreg.2.jar" and breaks. Names are compared with
    	   // the listing taken once above, so files created after that listing are not seen.
    	   jarCopyFilename = nameOfJarWithoutSuffix + "." + (i++) + ".jar";
		   if (! filelistHS.contains(jarCopyFilename)) {
			   break;
		   }
		   // Tested after the increment. The throw happens only when every name from .0 through
		   // .1000 is taken, that is, after 1001 candidates.
		   if (i > 1000) {
			   Logging.log.severe("Could not find an available registry jar file name in directory '" + 
					   jarDir.getAbsolutePath() + "' after " + i + " tries.");
			   // Thrown before any source jar is chosen, so the static copy record and the flags
			   // are left unchanged.
			   throw new IOException();
		   }
       }
       
       // finally!  now we have found a name for the local copy of the jar
       // Example: <tempLocation>/sas.tools.deploymntreg_dir/
       //                                                     sas.tools.deploymntreg.0.jar
       File newJarFile = new File(jarDir, jarCopyFilename);
       
       // This holds the jar that will be copied into newJarFile. It is assigned in every branch
       // below before it is used.
       File srcJarFile = null;

       // srcJarFile will be set to the deployment registry jar file
       // that we want to copy onto the temp directory so that
       // we have a deployment registry jar file that is never locked
       
       // First, srcJarFile is the one on the media.
       String setupDeployRegDirName = Utils.joinPath(Globals.g_setupLocation, "deploymntreg");
       // When Utils.joinPath returns null here, the jar passed in is used as the source, and
       // neither the home copy nor the media copy is consulted.
       if (setupDeployRegDirName == null) {
    	   srcJarFile = jarFile; // use the one provided in the jarFile 
       } else {
		    // The media copy's path is built without checking that it exists. Only the home copy
		    // is tested for existence below.
		    String setupDeployRegJarName = 
		        Utils.joinPath(setupDeployRegDirName, "sas.tools.deploymntreg.jar");
		    // Passed to RegistryData.isMediaRegistryJarMoreRecent together with the home copy to
		    // choose a source.
		    File setupDeployRegJarFile = new File(setupDeployRegJarName);
		       
		    // Next, we check to see if one is in the featured SAS_HOME.
		    if (Globals.g_cmtSASHome == null) {
		    	// Without Globals.g_cmtSASHome, the home directory comes from
		    	// PanelSASHome.sasHomeDir. This is the same fallback order getRegistryAccess uses
		    	// for locating the jar.
		    	sasHomeRegJarName = Utils.joinPath(PanelSASHome.sasHomeDir, 
		    					"deploymntreg", "sas.tools.deploymntreg.jar");
		    } else {
		    	sasHomeRegJarName = Utils.joinPath(Globals.g_cmtSASHome, 
		    					"deploymntreg", "sas.tools.deploymntreg.jar");
		    }
			// The existence check on this file decides between the two cases below. If it is
			// absent, the media copy is used.
			File sasHomeRegJarFile = new File(sasHomeRegJarName);
			    
			    // now here we handle the cases of determining which version 
			    // of registry to use:
			    
			    if (sasHomeRegJarFile.exists() &&
			        RegistryData.isMediaRegistryJarMoreRecent(setupDeployRegJarFile, 
			        			sasHomeRegJarFile)) {
			    	// one exists in the SASHome, and is older than the one on the media
			    	srcJarFile = setupDeployRegJarFile;
					// Choosing the media copy clears isSasHomeRegMoreCurrent, so close later calls
					// closeReadOnly for this instance.
					isSasHomeRegMoreCurrent = false;
			    }
				else if (sasHomeRegJarFile.exists() &&
					     !RegistryData.isMediaRegistryJarMoreRecent(setupDeployRegJarFile, 
	                			 sasHomeRegJarFile)) {
					// one exists in the SASHome, and is not older than the one on the media
					isJarLoadedFromSASHome = true;
					// The home copy is used when RegistryData.isMediaRegistryJarMoreRecent reports
					// the media copy as not newer. Both flags are then true, and close calls the
					// writable close.
					srcJarFile = sasHomeRegJarFile;
				}
			    else if (sasHomeRegJarFile.exists()) {
					// one exists in the SASHome
					isJarLoadedFromSASHome = true;
					srcJarFile = sasHomeRegJarFile;
				}
				else {
					// one exists on the media only
					srcJarFile = setupDeployRegJarFile;
					// When no home copy exists, the media copy is used and the instance closes
					// read-only.
					isSasHomeRegMoreCurrent = false;
				}
			    
       }
       
       
	    // Three outcomes follow. On the first construction in the process, the source is copied to
	    // newJarFile and remembered. On later constructions, a fresh copy is made only when
	    // RegistryData.isMediaRegistryJarMoreRecent reports the source as newer than the
	    // remembered copy. Otherwise the remembered copy is loaded again, and newJarFile is never
	    // written, so its reserved name stays free.
	    File jarToLoadNewClass = null;

	    // Last, we compare with what may have been the last temporary 
	    // jar file copied over from media or SAS_HOME
	    // and make the final decision as to which version of registry jar 
	    // to use.
	    // Note: We have a global variable here, mostRecentTemporaryJarFile,
	    // that is created in this public class and should NOT be 
	    // used anywhere else at all.
	    if (null == mostRecentTemporaryJarFile)
	    {
	       // Note: mostRecentTemporaryJarFile is null
	       // This check is necessary because the following next else-if
	       // statement will only run when mostRecentTemporaryJarFile 
	       // is not null.
	       
	       // We have possibly two copies of deployment registry jar 
	       // at the moment: One on media and one in SAS_HOME.  Of course 
	       // they could be identical in dates, as far as time stamp is concerned.
	       Utils.copyFile(srcJarFile, newJarFile);
	       // The class below is loaded from this fresh copy rather than from srcJarFile itself, so
	       // the source file is not held open by the class loader.
	       jarToLoadNewClass = newJarFile;
	       // The static record is shared by every instance. Each later constructor compares its
	       // source against this file.
	       mostRecentTemporaryJarFile = newJarFile;
	       
	       // so, we use the srcJarFile we just copied over
	       // included in this option are the cases 
	       // where the one on the media is more recent
	       // and where the one on the SASHome is more
	       // recent, but has not yet been used
	    }
	    else if (RegistryData.isMediaRegistryJarMoreRecent(srcJarFile, mostRecentTemporaryJarFile))
	    {
	       // The temp jar file we copied before was from an earlier environment
	       // Time to use the most recent srcJarFile environment again.
	       Utils.copyFile(srcJarFile, newJarFile);
	       // A newer source replaces the remembered copy. Instances built earlier keep using the
	       // class they already loaded from the older file.
	       jarToLoadNewClass = newJarFile;
	       // From here on, later constructors compare their source with this new copy instead of
	       // the earlier one.
	       mostRecentTemporaryJarFile = newJarFile;
	    }
		else {
		   // the most recent srcJarFile was either already
		   // used from SASHome or is still the most recent
		   // (mostRecentTemporaryJarFile)
		   jarToLoadNewClass = mostRecentTemporaryJarFile;
		}
	    
       // jarToLoadNewClass points to the jar file we selected and copied
       // and want to use from now on

       // all is done at this point, we'll load the class
       ClassLoader loader = new URLClassLoader(new URL[] {jarToLoadNewClass.toURI().toURL()});
       // A missing class escapes as ClassNotFoundException. Each instance gets a new
       // URLClassLoader, so two instances may hold separately loaded copies of DeployAPI even when
       // they load from the same file.
       deployAPI = loader.loadClass("com.ralnoro.deploymntreg.DeployAPI");

    } /* end of constructor */


    /*
    ================ START METHODS
    */

    public void setProperty(String key, String value)
    {
        // registryRoot is prepended, so the registry method receives three Strings. The Object
        // returned by execute is discarded.
        new Method("setProperty", new String[] { registryRoot, key, value }).execute();
    }

    public String getProperty(String key, String defaultValue)
    {
        // Three Strings, including defaultValue, select the three-parameter remote getProperty.
        // How the default is applied is up to that method.
        return (String)new Method("getProperty", new String[] { registryRoot, key, defaultValue }).execute();
    }

    public String getProperty(String key)
    {
        // With two Strings this resolves to a different remote overload from the three-argument
        // form, because lookup is by parameter count and String types.
        return (String)new Method("getProperty", new String[] { registryRoot , key }).execute();
    }

    /**
     * returns a list of the views for the specified install
     */
    public String[] getInstallViews(String product, String version, String host)
    {
        // Unlike the property calls, registryRoot is not passed here. A failed call yields null
        // rather than an empty array.
        return (String[])new Method("getInstallViews", new String[] { product, version, host }).execute();
    }

    /**
     * Opens the view named by Globals.g_deploymentRegistryView, or the view named by
     * Globals.g_majorReleaseVersion when that is null, at registryRoot. It returns false rather
     * than throwing on any failure.
     */
    public boolean open()
    {
       boolean result = false;
       
       try {
	       if (Globals.g_deploymentRegistryView != null)
	       {
	          // The cast unboxes the result. When execute returns null because the reflective call
	          // failed, this throws NullPointerException, which the catch below turns into a false
	          // result.
	          result = (Boolean)new Method("openView", new String[] { Globals.g_deploymentRegistryView, registryRoot }).execute();
	          if (! result)
	             Logging.log.info("openView("+Globals.g_deploymentRegistryView+", " + registryRoot + ") returned false");
	       } 
	       else
	       {
	          // The fallback view name is used the same way; only the first String argument
	          // differs from the branch above.
	          result = (Boolean)new Method("openView", new String[] { Globals.g_majorReleaseVersion, registryRoot }).execute();
	          if (! result)
	             Logging.log.info("openView("+Globals.g_majorReleaseVersion+", " + registryRoot + ") returned false");
	       }
       } catch (Exception e) {
	       // result remains false here, so the caller cannot tell an exception from a plain false
	       // answer from openView.
	       Logging.log.severe("Tried to call open() from registry jar, but got exception: ");
	       Logging.logStackTrace(e);
       }

       // True only when the registry's openView returned Boolean.TRUE.
       return result;
    }

    /**
     * Same as open() but with a caller-chosen view. Here the false-result log line runs after the
     * try, so it is also written after an exception.
     */
    public boolean open(String view)
    {
       boolean result = false;
       try {
	       // A null view would make execute throw NullPointerException while building the
	       // parameter types; the catch below absorbs it.
	       result = (Boolean)new Method("openView", new String[] { view, registryRoot }).execute();
       } catch (Exception e) {
	       Logging.log.severe("Tried to call openView("+view+", " + registryRoot 
	                       + ") from registry jar, but got exception: ");
	       Logging.logStackTrace(e);
       }
       // Placed outside the try, so a caught exception produces both the severe entry and this
       // info entry.
       if (! result)
          Logging.log.info("openView("+view+", " + registryRoot +") returned false");
       return result;
    }

    /**
     * Chooses the writable close only for a jar loaded from the home directory that was judged at
     * least as recent as the media copy. All other cases call closeReadOnly. Exceptions and null
     * results become false.
     */
    public boolean close()
    {
       boolean result = false;
       try {
	       // Both flags were fixed during construction and never change afterwards, so one
	       // instance always takes the same branch.
	       if (isJarLoadedFromSASHome && isSasHomeRegMoreCurrent)
	       {
	          // An empty String array leaves execute's argument and type arrays null, which
	          // getMethod and invoke treat as a call with no parameters.
	          result = (Boolean)new Method("close", new String[0]).execute();
	       }
	       else
	       {
	          // Used after a media-copy choice, or when no setup path existed.
	          result = (Boolean)new Method("closeReadOnly", new String[0]).execute();
	       }
       } catch (Exception e) {
	       Logging.log.severe("Tried to call close() from registry jar, but got exception: ");
	       Logging.logStackTrace(e);
       }
       if (! result)
          Logging.log.info("close() returned false");
       return result;
    }

    public boolean setSASHome(String sashome)
    {
        // Unlike open and close, these Boolean wrappers do not catch: when execute yields null,
        // the unboxing throws NullPointerException to the caller.
        return (Boolean)new Method("setSASHome", new String[] { sashome }).execute();
    }

    public String getSASHome()
    {
        // String wrappers return null both when the registry holds no value and when the
        // reflective call failed, so the two cases look the same to the caller.
        return (String)new Method("getSASHome", new String[0]).execute();
    }

    public boolean setInstallUser(String user)
    {
        // Like setSASHome, a failed call reaches the caller as a NullPointerException from
        // unboxing.
        return (Boolean)new Method("setInstallUser", new String[] { user }).execute();
    }

    public String getInstallUser()
    {
        return (String)new Method("getInstallUser", new String[0]).execute();
    }

    public boolean addMajorRelease(String release)
    {
        // addMajorRelease and removeMajorRelease each pass a single String, so the remote methods
        // must declare exactly one String parameter.
        return (Boolean)new Method("addMajorRelease", new String[] { release }).execute();
    }

    public boolean removeMajorRelease(String release)
    {
        return (Boolean)new Method("removeMajorRelease", new String[] { release }).execute();
    }

    public String[] getMajorReleases()
    {
        // The returned Object is cast to String[], so the remote method must return a String array
        // or null.
        return (String[])new Method("getMajorReleases", new String[0]).execute();
    }

    public boolean setSashomeLocaleName(String mvaPosixName)
    {
        // The locale and encoding setters below each pass one String and unbox a Boolean result.
        return (Boolean)new Method("setSashomeLocaleName", new String[] { mvaPosixName }).execute();
    }

    public String getSashomeLocaleName()
    {
        return (String)new Method("getSashomeLocaleName", new String[0]).execute();
    }

    public boolean setSashomeEncodingName(String encodingName)
    {
        return (Boolean)new Method("setSashomeEncodingName", new String[] { encodingName }).execute();
    }

    public String getSashomeEncodingName()
    {
        return (String)new Method("getSashomeEncodingName", new String[0]).execute();
    }

    public boolean setSashomeEncodingJavaName(String encodingJavaName)
    {
        return (Boolean)new Method("setSashomeEncodingJavaName", new String[] { encodingJavaName }).execute();
    }

    public String getSashomeEncodingJavaName()
    {
        return (String)new Method("getSashomeEncodingJavaName", new String[0]).execute();
    }

    public boolean setSashomeEncodingIbmName(String encodingIbmName)
    {
        return (Boolean)new Method("setSashomeEncodingIbmName", new String[] { encodingIbmName }).execute();
    }

    public String getSashomeEncodingIbmName()
    {
        return (String)new Method("getSashomeEncodingIbmName", new String[0]).execute();
    }

    public boolean setSashomeEncodingType(String encodingType)
    {
        return (Boolean)new Method("setSashomeEncodingType", new String[] { encodingType }).execute();
    }

    public String getSashomeEncodingType()
    {
        return (String)new Method("getSashomeEncodingType", new String[0]).execute();
    }

    public boolean setSashomeEncodingTwoByte(String encodingTwoByte)
    {
        return (Boolean)new Method("setSashomeEncodingTwoByte", new String[] { encodingTwoByte }).execute();
    }

    public String getSashomeEncodingTwoByte()
    {
        return (String)new Method("getSashomeEncodingTwoByte", new String[0]).execute();
    }

    public boolean updateInstallTime(String product, String version, String host)
    {
        // The host argument selects the three-parameter remote overload. The two-argument form
        // below calls a separate two-parameter method of the same name.
        return (Boolean)new Method("updateInstallTime", new String[] { product, version, host }).execute();
    }
    
    public boolean updateInstallTime(String product, String version)
    {
        // When the loaded jar lacks this two-parameter overload, getMethod fails inside execute,
        // and the unboxing of null throws to the caller.
        return (Boolean)new Method("updateInstallTime", new String[] { product, version }).execute();
    }
    
    public String getInstallTime(String product, String version, String host)
    {
        // The install time comes back as a String; any parsing is left to the caller.
        return (String)new Method("getInstallTime", new String[] { product, version, host }).execute();
    }
    
    public String getInstallTime(String product, String version)
    {
        return (String)new Method("getInstallTime", new String[] { product, version }).execute();
    }
    
    public boolean setInstallOrderNum(String product, String version, String host, String order)
    {
        // The order number is passed as a String and is not validated on this side.
        return (Boolean)new Method("setInstallOrderNum", new String[] { product, version, host, order }).execute();
    }

    public boolean setInstallOrderNum(String product, String version, String order)
    {
        return (Boolean)new Method("setInstallOrderNum", new String[] { product, version, order }).execute();
    }

    public String getInstallOrderNum(String product, String version, String host)
    {
        return (String)new Method("getInstallOrderNum", new String[] { product, version, host }).execute();
    }

    public String getInstallOrderNum(String product, String version)
    {
        return (String)new Method("getInstallOrderNum", new String[] { product, version }).execute();
    }
    
    public boolean setInstallSetnumid(String product, String version, String host, String setnumid)
    {
        return (Boolean)new Method("setInstallSetnumid", new String[] { product, version, host, setnumid }).execute();
    }

    public boolean setInstallSetnumid(String product, String version, String setnumid)
    {
        return (Boolean)new Method("setInstallSetnumid", new String[] { product, version, setnumid }).execute();
    }

    public String getInstallSetnumid(String product, String version, String host)
    {
        return (String)new Method("getInstallSetnumid", new String[] { product, version, host }).execute();
    }

    public String getInstallSetnumid(String product, String version)
    {
        return (String)new Method("getInstallSetnumid", new String[] { product, version }).execute();
    }

    public boolean addInstallLanguage(String product, String version, String host, String lang)
    {
        // addInstallLanguage has only a host-taking form in this class.
        return (Boolean)new Method("addInstallLanguage", new String[] { product, version, host, lang }).execute();
    }

    public String[] getInstallLanguages(String product, String version, String host)
    {
        // Like the other array getters, a failed call returns null rather than an empty array.
        return (String[])new Method("getInstallLanguages", new String[] { product, version, host }).execute();
    }

    public boolean setInstallDisplayName(String product, String version, String host, String name)
    {
        return (Boolean)new Method("setInstallDisplayName", new String[] { product, version, host, name }).execute();
    }

    public boolean setInstallDisplayName(String product, String version, String name)
    {
        return (Boolean)new Method("setInstallDisplayName", new String[] { product, version, name }).execute();
    }

    public String getInstallDisplayName(String product, String version, String host)
    {
        return (String)new Method("getInstallDisplayName", new String[] { product, version, host }).execute();
    }

    public String getInstallDisplayName(String product, String version)
    {
        return (String)new Method("getInstallDisplayName", new String[] { product, version }).execute();
    }

    public boolean setInstallFamily(String product, String version, String host, String name)
    {
        return (Boolean)new Method("setInstallFamily", new String[] { product, version, host, name }).execute();
    }

    public boolean setInstallFamily(String product, String version, String name)
    {
        return (Boolean)new Method("setInstallFamily", new String[] { product, version, name }).execute();
    }

    public String getInstallFamily(String product, String version, String host)
    {
        return (String)new Method("getInstallFamily", new String[] { product, version, host }).execute();
    }

    public String getInstallFamily(String product, String version)
    {
        return (String)new Method("getInstallFamily", new String[] { product, version }).execute();
    }

    public boolean setInstallLoc(String product, String version, String host, String path)
    {
        // The install-location, key-file and log-file setters each come in host and host-less
        // forms that map to remote overloads differing by one String parameter.
        return (Boolean)new Method("setInstallLoc", new String[] { product, version, host, path }).execute();
    }

    public boolean setInstallLoc(String product, String version, String path)
    {
        return (Boolean)new Method("setInstallLoc", new String[] { product, version, path }).execute();
    }

    public String getInstallLoc(String product, String version, String host)
    {
        return (String)new Method("getInstallLoc", new String[] { product, version, host }).execute();
    }

    public String getInstallLoc(String product, String version)
    {
        return (String)new Method("getInstallLoc", new String[] { product, version }).execute();
    }

    public boolean setInstallKeyFile(String product, String version, String host, String keyFile)
    {
        return (Boolean)new Method("setInstallKeyFile", new String[] { product, version, host, keyFile }).execute();
    }

    public boolean setInstallKeyFile(String product, String version, String keyFile)
    {
        return (Boolean)new Method("setInstallKeyFile", new String[] { product, version, keyFile }).execute();
    }

    public String getInstallKeyFile(String product, String version, String host)
    {
        return (String)new Method("getInstallKeyFile", new String[] { product, version, host }).execute();
    }

    public String getInstallKeyFile(String product, String version)
    {
        return (String)new Method("getInstallKeyFile", new String[] { product, version }).execute();
    }

    public boolean setInstallLogFile(String product, String version, String host, String logFile)
    {
        return (Boolean)new Method("setInstallLogFile", new String[] { product, version, host, logFile }).execute();
    }

    public boolean setInstallLogFile(String product, String version, String logFile)
    {
        return (Boolean)new Method("setInstallLogFile", new String[] { product, version, logFile }).execute();
    }

    public String getInstallLogFile(String product, String version, String host)
    {
        return (String)new Method("getInstallLogFile", new String[] { product, version, host }).execute();
    }

    public String getInstallLogFile(String product, String version)
    {
        return (String)new Method("getInstallLogFile", new String[] { product, version }).execute();
    }

    public boolean setInstallGUID(String product, String version, String host, String guid)
    {
        return (Boolean)new Method("setInstallGUID", new String[] { product, version, host, guid }).execute();
    }

    public boolean setInstallGUID(String product, String version, String guid)
    {
        return (Boolean)new Method("setInstallGUID", new String[] { product, version, guid }).execute();
    }

    public String getInstallGUID(String product, String version, String host)
    {
        return (String)new Method("getInstallGUID", new String[] { product, version, host }).execute();
    }

    public String getInstallGUID(String product, String version)
    {
        return (String)new Method("getInstallGUID", new String[] { product, version }).execute();
    }

    public boolean setInstallStatus(String product, String version, String host, String status)
    {
        return (Boolean)new Method("setInstallStatus", new String[] { product, version, host, status }).execute();
    }

    public boolean setInstallStatus(String product, String version, String status)
    {
        return (Boolean)new Method("setInstallStatus", new String[] { product, version, status }).execute();
    }

    public boolean setInstallStatus(String product, String version, String host, String status, String dlgMsg, String logMsg)
    {
        // The message forms pass five or six Strings. Because lookup uses the runtime class of
        // each argument, dlgMsg and logMsg must not be null.
        return (Boolean)new Method("setInstallStatus", new String[] { product, version, host, status, dlgMsg, logMsg }).execute();
    }

    public boolean setInstallStatus(String product, String version, String status, String dlgMsg, String logMsg)
    {
        return (Boolean)new Method("setInstallStatus", new String[] { product, version, status, dlgMsg, logMsg }).execute();
    }

    public String getInstallStatus(String product, String version, String host)
    {
        return (String)new Method("getInstallStatus", new String[] { product, version, host }).execute();
    }

    public String getInstallStatus(String product, String version)
    {
        return (String)new Method("getInstallStatus", new String[] { product, version }).execute();
    }

    public String getInstallStatusDlgMsg(String product, String version, String host)
    {
        // getInstallStatusDlgMsg and getInstallStatusLogMsg read back the texts stored by the
        // message-taking setInstallStatus overloads.
        return (String)new Method("getInstallStatusDlgMsg", new String[] { product, version, host }).execute();
    }

    public String getInstallStatusDlgMsg(String product, String version)
    {
        return (String)new Method("getInstallStatusDlgMsg", new String[] { product, version }).execute();
    }

    public String getInstallStatusLogMsg(String product, String version, String host)
    {
        return (String)new Method("getInstallStatusLogMsg", new String[] { product, version, host }).execute();
    }

    public String getInstallStatusLogMsg(String product, String version)
    {
        return (String)new Method("getInstallStatusLogMsg", new String[] { product, version }).execute();
    }

    public boolean setInstallLastPortDate(String product, String version, String host, String date)
    {
        return (Boolean)new Method("setInstallLastPortDate", new String[] { product, version, host, date }).execute();
    }

    public boolean setInstallLastPortDate(String product, String version, String date)
    {
        return (Boolean)new Method("setInstallLastPortDate", new String[] { product, version, date }).execute();
    }

    public String getInstallLastPortDate(String product, String version, String host)
    {
        return (String)new Method("getInstallLastPortDate", new String[] { product, version, host }).execute();
    }

    public String getInstallLastPortDate(String product, String version)
    {
        return (String)new Method("getInstallLastPortDate", new String[] { product, version }).execute();
    }

    public boolean setInstallServicePack(String product, String version, String host, String servicePack)
    {
        return (Boolean)new Method("setInstallServicePack", new String[] { product, version, host, servicePack }).execute();
    }

    public boolean setInstallServicePack(String product, String version, String servicePack)
    {
        return (Boolean)new Method("setInstallServicePack", new String[] { product, version, servicePack }).execute();
    }

    public String getInstallServicePack(String product, String version, String host)
    {
        return (String)new Method("getInstallServicePack", new String[] { product, version, host }).execute();
    }

    public String getInstallServicePack(String product, String version)
    {  
        return (String)new Method("getInstallServicePack", new String[] { product, version }).execute();
    }

    public boolean setInstallVJRConsumer(String product, String version, String host, Boolean consumer)
    {
        // The Boolean is sent as "true" or "false" because every argument is looked up as String.
        // A null consumer throws NullPointerException here before execute is called.
        return (Boolean)new Method("setInstallVJRConsumer", new String[] { product, version, host, consumer.toString() }).execute();
    }

    public boolean setInstallVJRConsumer(String product, String version, Boolean consumer)
    {
        return (Boolean)new Method("setInstallVJRConsumer", new String[] { product, version, consumer.toString() }).execute();
    }

    public boolean setInstallVJRConsumer(String product, String version, String host, String consumer)
    {
        // Passes the caller's String unchanged, so values other than "true" and "false" reach the
        // registry as given.
        return (Boolean)new Method("setInstallVJRConsumer", new String[] { product, version, host, consumer }).execute();
    }

    public boolean setInstallVJRConsumer(String product, String version, String consumer)
    {
        return (Boolean)new Method("setInstallVJRConsumer", new String[] { product, version, consumer }).execute();
    }

    public boolean getInstallVJRConsumer(String product, String version, String host)
    {
        // The remote getter must return a Boolean, which is unboxed here.
        return (Boolean)new Method("getInstallVJRConsumer", new String[] { product, version, host }).execute();
    }

    public boolean getInstallVJRConsumer(String product, String version)
    {
        return (Boolean)new Method("getInstallVJRConsumer", new String[] { product, version }).execute();
    }

    public boolean removeInstall(String product, String version, String host)
    {
        // removeInstall passes the same key Strings the setters use, three with a host or two
        // without.
        return (Boolean)new Method("removeInstall", new String[] { product, version, host }).execute();
    }

    public boolean removeInstall(String product, String version)
    {
        return (Boolean)new Method("removeInstall", new String[] { product, version }).execute();
    }
    
    public String[] getInstallHosts()
    {
        // Takes no arguments, so execute calls the remote method with null argument and type
        // arrays.
        return (String[])new Method("getInstallHosts", new String[0]).execute();
    }
    
    public String[] getInstallCodes(String host)
    {
        // The host filter selects the one-parameter remote method; the no-argument form below
        // calls a separate method.
        return (String[])new Method("getInstallCodes", new String[] { host }).execute();
    }
    
    public String[] getInstallCodes()
    {
        return (String[])new Method("getInstallCodes", new String[0]).execute();
    }
    
    public String[] getInstallVersions(String product, String host)
    {
        // getInstallVersions is keyed by product and optional host, unlike most calls here, which
        // take a version.
        return (String[])new Method("getInstallVersions", new String[] { product, host }).execute();
    }

    public String[] getInstallVersions(String product)
    {
        return (String[])new Method("getInstallVersions", new String[] { product }).execute();
    }

    public boolean setMaintLevel(String product, String version, String host, String maintVer)
    {
        // The result is unboxed into a local first, so the diagnostic below can run before it is
        // returned.
        boolean ret = (Boolean)new Method("setMaintLevel", new String[] { product, version, host, maintVer }).execute();
        if (! ret) {
        	Logging.log.info("KC stack trace SDW for open is:");
        	// On a false result, the current call stack is logged. Replacing commas with newlines
        	// puts each frame of Arrays.toString on its own line.
        	Logging.log.info(Arrays.toString(Thread.currentThread().getStackTrace()).replace(',','\n'));
        }
        return ret;
    }

    public String getMaintLevel(String product, String version, String host)
    {
        return (String)new Method("getMaintLevel", new String[] { product, version, host }).execute();
    }

    public boolean setMaintDisplayName(String product, String version, String host, String maintVer, String name)
    {
        return (Boolean)new Method("setMaintDisplayName", new String[] { product, version, host, maintVer, name }).execute();
    }

    public String getMaintDisplayName(String product, String version, String host, String maintVer)
    {
        return (String)new Method("getMaintDisplayName", new String[] { product, version, host, maintVer }).execute();
    }

    public String[] getMaintVersions(String product, String version, String host)
    {
        return (String[])new Method("getMaintVersions", new String[] { product, version, host }).execute();
    }

    public String[] getMaintLanguages(String product, String version, String maintVer, String host)
    {
        // Arguments are forwarded in the order maintVer then host, which differs from
        // getMaintUninstallLoc; the remote signature decides what each position means.
        return (String[])new Method("getMaintLanguages", new String[] { product, version, maintVer, host }).execute();
    }

    public String getMaintUninstallLoc(String product, String version, String host, String maintVer)
    {
        return (String)new Method("getMaintUninstallLoc", new String[] { product, version, host, maintVer }).execute();
    }

    public String getMaintUninstallLoc(String product, String version, String host, String maintVer, String language)
    {
        // The language-taking form calls a five-parameter overload; the form above passes four.
        return (String)new Method("getMaintUninstallLoc", new String[] { product, version, host, maintVer, language }).execute();
    }

    public boolean setMaintUninstallLoc(String product, String version, String host, String maintVer, String language, String path)
    {
        // setMaintUninstallLoc takes six Strings, in the same order as the five-argument getter
        // plus the path.
        return (Boolean)new Method("setMaintUninstallLoc", new String[] { product, version, host, maintVer, language, path }).execute();
    }

    public boolean setConfigLoc(String configDir, String path)
    {
        // Config entries are keyed by configDir alone, with no product, version or host.
        return (Boolean)new Method("setConfigLoc", new String[] { configDir, path }).execute();
    }

    public String getConfigLoc(String configDir)
    {
        return (String)new Method("getConfigLoc", new String[] { configDir }).execute();
    }

    public String[] getConfigLocs()
    {
        // A failed call returns null rather than an empty array.
        return (String[])new Method("getConfigLocs", new String[0]).execute();
    }

    public boolean setConfigOrderNum(String configDir, String order)
    {
        return (Boolean)new Method("setConfigOrderNum", new String[] { configDir, order }).execute();
    }

    public String getConfigOrderNum(String configDir)
    {
        return (String)new Method("getConfigOrderNum", new String[] { configDir }).execute();
    }

    public boolean setConfigPlanFile(String configDir, String planFile)
    {
        return (Boolean)new Method("setConfigPlanFile", new String[] { configDir, planFile }).execute();
    }
    
    public String getConfigPlanFile(String configDir)
    {
        return (String)new Method("getConfigPlanFile", new String[] { configDir }).execute();
    }

    public boolean setConfigPropFile(String configDir, String propFile)
    {
        return (Boolean)new Method("setConfigPropFile", new String[] { configDir, propFile }).execute();
    }
    
    public String getConfigPropFile(String configDir)
    {
        return (String)new Method("getConfigPropFile", new String[] { configDir }).execute();
    }

    public boolean removeConfig(String configDir)
    {
        return (Boolean)new Method("removeConfig", new String[] { configDir }).execute();
    }

    /**
     * Lets callers probe whether the loaded jar offers a method before calling it, for example
     * with new Class[] {String.class, String.class}. getMethod throws NoSuchMethodException
     * instead of returning null, so the catch is what produces false.
     */
    public boolean containsMethod(String method, Class[] types)
    {
        boolean exists = false;
        // Without a loaded class the answer is false, matching execute, which then returns null.
        if (deployAPI != null)
        {
           try
           {
              exists = (deployAPI.getMethod(method, types) != null);
           }
           catch (Exception e)
           {
              // Ignore
           }
        }
        return exists;
    }

    public boolean setLastOrder(String order)
    {
        // setLastOrder passes one String and unboxes the Boolean result.
        return (Boolean)new Method("setLastOrder", new String[] { order }).execute();
    }

    public String getLastOrder()
    {
        return (String)new Method("getLastOrder", new String[0]).execute();
    }

    /*
    ================ END METHODS
    */

    /*
    ================ METHOD CLASS
    */

    private class Method
    {
        /**
         * Name of the public static method in deployAPI to call.
         */
        private String method;
        /**
         * The arguments in call order. Their runtime classes also form the signature used for
         * lookup.
         */
        private Vector<Object> parameters = new Vector<Object>();

        /**
         * Copies the array element by element, so later changes to the caller's array do not
         * affect this call.
         */
        public Method(String method, String[] parameters)
        {
            setMethod(method);
            for (int i=0; i < parameters.length; i++)
               addParameter(parameters[i]);
        }

        public void setMethod(String method)
        {
            this.method = method;
        }

        public void addParameter(Object parameter)
        {
            parameters.add(parameter);
        }

        /**
         * Looks the method up by name and by the runtime classes of the arguments, then invokes it
         * with a null target, so only static methods can be called. Any reflective failure, or an
         * exception thrown by the target, is printed to standard error and yields null.
         */
        public Object execute()
        {
            Object result = null;
            if (RegistryAccess.this.deployAPI != null)
            {
                Object[] obj = null;
                Class[] types = null;
                // With no parameters, both arrays stay null, which getMethod and invoke accept as
                // an empty signature and an empty argument list.
                if (parameters.size() > 0)
                {
                   obj = new Object[parameters.size()];
                   types = new Class[parameters.size()];
                   for (int i=0; i < parameters.size(); i++)
                   {
                      obj[i] = parameters.get(i);
                      // getClass runs outside the try, so a null argument throws
                      // NullPointerException from execute itself. Every argument built by the
                      // wrappers is a String, so only String-typed signatures match.
                      types[i] = parameters.get(i).getClass();
                   }
                }
                try
                {
                    // An instance method or a differently typed signature makes getMethod or
                    // invoke throw, and the catch leaves result null.
                    result = RegistryAccess.this.deployAPI.getMethod(method, types).invoke(null, obj);
                }
                catch (Exception e)
                {
                    // Failures go to standard error, not to Logging, and callers see only the null
                    // result.
                    System.err.println(e);
                }
            }
            return result;
        }
    }

    /*
    ================ END OF METHOD CLASS
    */

}
