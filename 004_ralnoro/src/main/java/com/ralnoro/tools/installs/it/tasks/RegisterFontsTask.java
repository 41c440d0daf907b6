package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.deployjni.JNIUtils;
import com.ralnoro.tools.deployjni.saswin.SASWinAPI;
import com.ralnoro.tools.deployjni.winregistry.WinRegAPI;
import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.NotificationHandler;
import com.ralnoro.tools.installs.it.ProcessingTask;
import com.ralnoro.tools.installs.it.Utils;
import com.ralnoro.tools.installs.it.listener.InstallationProgressListener;
import com.ralnoro.tools.installs.it.schema.install.gen.Font;
import com.ralnoro.tools.installs.it.schema.install.gen.RegisterFonts;
import com.ralnoro.tools.installs.it.schema.metadata.EntryData;
import com.ralnoro.tools.installs.resource.FileSystem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This task class is used to copy fonts to a destination on the local host and to register them. On Windows, the 
 * fonts are copied to the system font folder and registered with the OS and SAS; on UNIX, they are copied to the
 * JRE font folder.
 */
public class RegisterFontsTask extends InstallationTask implements InstallationProgressListener {

    private static final String FONT_BACKUP_PATH = "SystemFonts/backup";
    private static final String REGISTER_FONTS_LOG = "RegisterFonts.log"; 
    private static final String WINDOWS_KEY = 
    		"SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion";
    private static final String FONT_KEY = 
    		WINDOWS_KEY + "\\Fonts";
    private static final String TASK_NAME = "RegisterFonts";
    private static final String REGISTRY_FILE = "regstry.sas7bitm";

    // disables the disk space messaging after the first install.
    public static boolean diskSpaceMessaged = false;
    
    // Fonts that have been installed or registered. Keeps track of progress.
    private final Set<Font> installed = new HashSet<Font>();
	private final Set<Font> registeredSystem = new HashSet<Font>();
	private final Set<Font> registeredJava = new HashSet<Font>();
    private static Set<File> registeredSAS = new HashSet<File>();
    private final Set<EntryData> registryEntryData = new HashSet<EntryData>();
	
	/** Default constructor. */
    public RegisterFontsTask() {
        // Registers this instance for progress events so that completed "Added" or "Changed"
        // actions on the SAS registry file can be collected for later notification.
        NotificationHandler.defaultHandler().addProgressListener(this);
    }
	
	/**
	 * Constructor for this task.
	 * @param controller
	 *            The controller for this deployment.
	 */
	public RegisterFontsTask(Controller controller) {
		// This constructor does not register a progress listener, so registry file events reach
		// only instances built with the default constructor.
		super(controller);
	}
	
	//------------------------------------------------------------------------

	@Override
    public void preExecute() throws Exception {
		// Required values
        for (Font f: getFonts()) {
            // Every font needs a path; a missing one aborts before any copy or registration takes
            // place.
            if (f.getPath() == null) {
    			throw new InstallException(
    					InstallException.UNRECOVERABLE_PACKAGE_ISSUE,
    					this,
    					getBundle().messageString("RegisterFonts.FontPathRequired", TASK_NAME),
    	                getEnBundle().messageString("RegisterFonts.FontPathRequired", TASK_NAME),
    					null);
            }
        }
        
        // disk space required estimate
        File keyFile = new File(
        		Utils.joinPath(getController().getProperty("ProductHome"), FONT_BACKUP_PATH),
        		"batang.ttc");
        // The space estimate is static and is reported at most once per JVM, however many
        // instances of this task run.
        if (!diskSpaceMessaged) {
        	if(!keyFile.exists()) {
        		// it assumes 0 needed unless the file doesn't exist
	        	EntryData data = new EntryData(keyFile.getAbsolutePath());
	        	// A fixed estimate of about 410,000,000 bytes, used only when the backup folder
	        	// lacks the key file.
	        	data.setSize(new Long(410000000L)); // ~400 MB
	        	// Both notifications are needed: "Added" records the size and "Checked" marks the
	        	// entry as changed so the space is counted.
	        	notifySetup("Added", data, null); //sets size but not "changed"
	        	notifySetup("Checked", data, null); //sets "changed"
        	}
            diskSpaceMessaged = true;
        }
        
        super.preExecute();
    }
    
	@Override
	public void execute() {
		// there is no action to take at this time
	}

	@Override
	public void postExecute() {
	    for (Font f:getFonts()) {
	        
	        // do not add fonts to rollback if we are rolling back, because 
	        // we will only get this far if we are rolling back because the
	        // font already exists
	        if (isUndo()) {
	            // When undoing, nothing is copied or registered, so rollback sees no new entries
	            // from this pass.
	            continue;
	        }
	        
	        // sanity check that we have the font to install
	        File sourceFont = getPath(f);
	        // A missing source font is skipped with a warning rather than failing the deployment.
	        if (!sourceFont.exists()) {
	            log.warn("Font file is missing therefore font will not be registered: " + sourceFont);
	            continue;
	        }
	        
	        if (TaskHelper.isWindows()) {
				// if a target font exists, back it up and delete the old one; also
				// raise an exception if we can't write the font
				// if the font is a .fon file, no backup will be performed, but do
				// not return, as more processing needs to occur
				if (!Utils.getMd5sum(sourceFont.getPath())
						.equals(Utils.getMd5sum(getDestination(f).getPath()))) {
					// The copy runs only when the checksums differ, so an identical font already
					// in place is neither backed up nor rewritten.
					copy(f, getDestination(f));
				}

				// Registration runs even when no copy was made, so an existing identical font is
				// still registered with the OS and its face written to the registry.
				registerSystemFont(f);

				// add to SAS list of fonts to register
				// if first SAS font to be registered, add queue link
				if (registeredSAS.size() == 0) {
					// The post-processing step is queued only when the static set is empty, so it
					// is added once however many fonts or instances run.
					getController().getPostProcessingQueue().add(
							new ProcessingTask(this, getClass(),
									"postProcessing"));
				}
				// The source path is recorded, not the destination; registerSASFonts later uses
				// its parent folder.
				registeredSAS.add(sourceFont);
			} else if (TaskHelper.isUnix()) {
				registerJavaFont(f, getJavaDestination(f));
			} else {
				log.info("No font registration performed on "
						+ TaskHelper.getOS_Suffix());
			}
	    }
	}

	@Override
	public void retry() {
	    for (Font f: getFonts()) {
            if (TaskHelper.isWindows()) {
                // Only steps that did not complete earlier are repeated.
                if (!installed.contains(f)) {
                    installFont(f, getDestination(f));
                }
	    
    	        if (!registeredSystem.contains(f)) {
    	            registerSystemFont(f);
                }
    	            
    	        File path = getPath(f);
    	        // This checks a File against a set of Font objects, so it never matches and the
    	        // path is always added; the set ignores duplicates.
    	        if (!registeredSystem.contains(path)) {
    	            registeredSAS.add(path);
    	        }
            } else if (TaskHelper.isUnix()) {
                if (!registeredJava.contains(f)) {
                    registerJavaFont(f, getJavaDestination(f));
                }
            }
	    }
	}

	@Override
	public void rollback() {
		// Iterates over a copy because unregisterSystemFont removes entries from registeredSystem.
		for (Font f:new HashSet<Font>(registeredSystem)) {
		    unregisterSystemFont(f);
			EntryData fontEntryData = getFontEntryData(getDestination(f));
			fontEntryData.notifyRestoreForTask(this);
			fontEntryData.performRestoreForTask(this);
			// After restoring the backed up file, the restored font is registered again so the
			// system keeps a working registration.
			registerSystemFont(f);
		}

		for (Font f:new HashSet<Font>(registeredJava)) {
			// Restore the original font
			EntryData fontEntryData = getFontEntryData(getJavaDestination(f));
			fontEntryData.notifyRestoreForTask(this);
			fontEntryData.performRestoreForTask(this);
		}
		// The static SAS list is cleared so the queued post-processing registers nothing.
		registeredSAS.clear();
	}

	@Override
	public String descriptionForLog() {
        Map<String, String> params = new LinkedHashMap<String, String>();
	    for (int i = 0; i < getFonts().size(); i++) {
	        Font f = getFonts().get(i);
	        params.put("font path " + i, f.getPath());
	        params.put("font face " + i, f.getFace());
	    }
        return TaskHelper.getDescriptionForLog(TASK_NAME, params);
	}
	
	public static String getTaskName() {
		return TASK_NAME;
	}
	
	// Interface methods
    public void installStartedAction() {}
    public void progressBeginningAction(String action, EntryData metaData) {}
    public void progressBeginningAction(String description) {}
    public void bytesMoved(long numBytes) {}

    public void progressCompleteAction(String action, EntryData metaData) {
        // Only additions or changes to the SAS registry file are kept; they are renotified after
        // SAS rewrites that file.
        if (("Added".equals(action) || "Changed".equals(action)) && metaData.getName().endsWith(REGISTRY_FILE)) {
            registryEntryData.add(metaData);
        }
    }

    public void progressCompleteAction(String description) {}
    public void progressFailedAction(String action, EntryData metaData) {}
    public void installCompletedAction() {}
    public void taskStartedAction(InstallationTask task) {}

	//------------------------------------------------------------------------	
	
	protected void copy(Font f, File destinationFont) {
		// The backup must happen before installFont overwrites the destination.
		backupFont(f, destinationFont);
	    installFont(f, destinationFont);
	}
	
	private void backupFont(Font f, File destinationFont) {
		EntryData fontEntryData = getFontEntryData(destinationFont);
        // A new destination needs no backup and is recorded as "Added" so it can be removed later.
        if (!destinationFont.exists()) {
		    if (getFace(f) == null) {
		       log.info(getEnBundle().messageString("RegisterFonts.FontFaceRequired", TASK_NAME));
		       log.info("The font will work for this session, but may not work after reboot");
		    }
	        notifySetup("Added", fontEntryData, null); //sets size and time
	    } else {
            // .fon files are never backed up; an existing one is overwritten without a restorable
            // copy.
            if (!destinationFont.getName().endsWith(".fon")) {
                
                File backupDir = new File(
                		getController().getProperty("ProductHome"), 
                		FONT_BACKUP_PATH);
                File backupFont = new File(backupDir, destinationFont.getName());

                copyFile(destinationFont, backupFont);
                notifySetup("Changed", fontEntryData, null); //sets size and time

	        }
	    }
	}
	
	private File getPath(Font f) {
        return new File(Utils.fixPathSlashes(resolveProperty(f.getPath())));
	}
	
	protected String getFace(Font f) {
	    String face = null;
	    String path = getPath(f).getAbsolutePath();	    
	    try {
	        if (path.endsWith(".fon")) {
	            // For a name ending in "sas1252.fon" the group is "1252", giving "Sasfont 1252
	            // Character Set"; any other group gives "Sasfont Codepage <group>".
	            Pattern p = Pattern.compile("sas([^.]+)\\.fon$");
	            Matcher m = p.matcher(path);
	            if (m.find()) {
	                String codepage = m.group(1);
	                if ("1252".equals(codepage)) {
                        face = "Sasfont 1252 Character Set";
	                } else {
	                    face = "Sasfont Codepage " + codepage;
	                }
	            }
            } else {
                    File file = new File(path);
                    // Other fonts are loaded as TrueType to read their face name; a read failure
                    // is logged and null is returned.
                    java.awt.Font font = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT,file);
                    face = font.getFontName();
	        }
	    } catch (Exception e) {
	        log.error("Could not read " + path + " to determine font face name", e);
	    }
	    
	    return face;
	}
	
	private void installFont(Font f, File destinationFont) {
		boolean lockedFont = false;
	    File sourceFont = getPath(f);
	    
	    // An existing font is unregistered first so the file can be replaced.
	    if (destinationFont.exists()) {
	        unregisterSystemFont(f);
	    }
	    
		try {
			log.info("Attempting to copy " + sourceFont + " to " + destinationFont);
			getFS().copyFile(sourceFont, destinationFont);
			log.info("The font file was successfully copied");
	        installed.add(f);
		} catch (IOException e) {
	        // if we can't copy the file, it doesn't abort the deployment
			lockedFont = true;
			log.info(destinationFont + " is locked: " + e.getMessage());
		}
		
		// A failed copy does not abort; on Windows the font is staged under a timestamped temp
		// name and replaced at reboot.
		if (lockedFont && TaskHelper.isWindows()) {
			// Build unique temp filename
			final String DATE_FORMAT_NOW = "yyyy-MM-dd-HH.mm.ss";
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
			// Example: "arial.ttf" staged at 10:05:30 on 2000-01-02 becomes
			// "arial.ttf-2000-01-02-10.05.30.tmp".
			File destFont = new File(destinationFont.getParentFile(),
					destinationFont.getName() + "-" + sdf.format(cal.getTime())
							+ ".tmp");
			// Attempt to write font to unique temp name
			try {
				log.info("Attempting to copy " + sourceFont + " to temporary file " + destFont);
				getFS().copyFile(sourceFont, destFont);
				log.info("The font file was successfully copied to a temporary file");
		        installed.add(f);
				} catch (IOException ex) {
					log.info("Failed to copy to temporary file", ex);
					// we can't copy the file, raise an exception
					throw new InstallException(
							InstallException.UNRECOVERABLE_SYSTEM_ISSUE,
							this,
							getBundle().messageString(
									"RegisterFonts.CanNotCopyFile", sourceFont,
									destFont), getEnBundle().messageString(
									"RegisterFonts.CanNotCopyFile", sourceFont,
									destFont), ex);
				}
			// Make sure deployjni is sufficient to run JNI calls here
			if (!JNIUtils.libraryLoaded(
					JNIUtils.JNI_LIB_BASE,
					SASWinAPI.libNames)) {
				// Throws only after the temp copy exists, so that file stays in the fonts folder.
				String missingLib = JNIUtils
						.getJniLib(SASWinAPI.libNames);
				throw new InstallException(
						InstallException.UNRECOVERABLE_SYSTEM_ISSUE,
						null,
						getBundle().messageString(
								"Controller.MissingJNILib",
								missingLib),
						getEnBundle().messageString(
								"Controller.MissingJNILib",
								missingLib), null);

			}
			// 5: replace existing file, delayed until reboot
			if (SASWinAPI.MoveFileEx(
					destFont.getAbsolutePath(), destinationFont
							.getAbsolutePath(), 5)) {
				log.info("The font file " + destinationFont.getAbsolutePath()
						+ " is locked and the new font will be replaced when the system is rebooted");
			} else {
				// the font can't be replaced, it has to be installed manually
				log.info("The font file "+destinationFont.getAbsolutePath()+
						" is locked and the new font will have to be installed manually." + 
						" The font to install is located at "+sourceFont.getAbsolutePath());
			}
		}
	}

    private void registerSystemFont(Font f) {
        if (!TaskHelper.isWindows()) {
            return;
        }
        
        // load jni library if it has not been loaded yet
        if (!JNIUtils.libraryLoaded(
        		JNIUtils.JNI_LIB_BASE,
        		SASWinAPI.libNames)) {
        	String missingLib = JNIUtils.getJniLib(SASWinAPI.libNames);
        	throw new InstallException(
        			InstallException.UNRECOVERABLE_SYSTEM_ISSUE,
        			this,
        			getBundle().messageString("Controller.MissingJNILib",missingLib),
                    getEnBundle().messageString("Controller.MissingJNILib",missingLib),
        			null);
        }
        String sysPath = getDestination(f).getAbsolutePath();
        boolean rc = SASWinAPI.registerFont(sysPath);
        log.info("registerFont returned " + rc);
        // Only a successful OS registration is tracked for rollback, but the face is still written
        // to the registry when this fails.
        if (rc) {
            registeredSystem.add(f);
        }
        String face = getFace(f);
        if (face != null) {
            try {
                // The face name maps to the file name alone, relative to the system Fonts folder.
                WinRegAPI.SetRegValue(
                8,
                FONT_KEY,
                face,
                getDestination(f).getName(),
                109);
                // This logs the earlier registerFont result, not the result of the registry write.
                log.info("register font face returned " + rc);
            } catch (Exception e) {
                throw new InstallException(
                        InstallException.UNRECOVERABLE_SYSTEM_ISSUE,
                        this,
                        getBundle().messageString("RegisterFonts.CanNotRegisterFace", face, sysPath),
                        getEnBundle().messageString("RegisterFonts.CanNotRegisterFace", face, sysPath),
                        e);
            }
        } else {
            // A font with no readable face fails the task, after the OS registration has already
            // run.
            throw new InstallException(
                    InstallException.UNRECOVERABLE_PACKAGE_ISSUE,
                    this,
                    getBundle().messageString("RegisterFonts.CanNotDetermineFace", sysPath),
                    getEnBundle().messageString("RegisterFonts.CanNotDetermineFace", sysPath),
                    null);
        }
    }
    
    private void unregisterSystemFont(Font f) {
    	if (!TaskHelper.isWindows()) {
            return;
        }

        // load jni library if it has not been loaded yet
        if (!JNIUtils.libraryLoaded(
        		JNIUtils.JNI_LIB_BASE,
        		SASWinAPI.libNames)) {
        	String missingLib = JNIUtils.getJniLib(SASWinAPI.libNames);
        	throw new InstallException(
        			InstallException.UNRECOVERABLE_SYSTEM_ISSUE,
        			this,
        			getBundle().messageString("Controller.MissingJNILib",missingLib),
                    getEnBundle().messageString("Controller.MissingJNILib",missingLib),
        			null);
        }
        boolean rc = SASWinAPI.unregisterFont(
        		getDestination(f).getAbsolutePath());
        // The font remains tracked when unregistering fails.
        if (rc) {
        	registeredSystem.remove(f);
        }
        log.info("unregisterFont returned " + rc);
	}

	protected void registerJavaFont(Font f, File destinationFont) {
		String libFonts = getJRELibFonts();
		if (Utils.canWriteToPath(libFonts)) {
			// Backup and write file over existing font
			if (!Utils.getMd5sum(getPath(f)).equals(
					Utils.getMd5sum(getJavaDestination(f).getPath()))) {
				copy(f, destinationFont);
			}
			// A font counts as registered only if the file exists, even when the copy failed.
			if (destinationFont.exists()) {
				registeredJava.add(f);
			}
		} else {
			// we can't copy the file, only log an error
			log.error("Can not write to "+libFonts+", so can not copy Java fonts");
		}
	}

	/**
	 * Register fonts in the SAS environment.
	 * The post processing performed when the queued task is executed.
	 * @return The return code of the activity performed here
	 */
	public int postProcessing() {
		int returnCode = 0;
		// Without Windows fonts recorded in postExecute, SAS is not started.
		if (registeredSAS.size() > 0) {
			returnCode = registerSASFonts();
		}
		return returnCode;
	}
	
	/**
	 * Uses a SAS program to register the fonts with the SAS environment
	 * @return A return code; 0 is success, anything else is an error
	 */
	private int registerSASFonts() {
		
		int returnCode = 0;
		
		// Collect the folders of all fonts except .fon files
		Set<File> fontPaths = new TreeSet<File>();
		for (File path:registeredSAS) {
			if (!path.getName().endsWith(".fon")) {
				fontPaths.add(path.getParentFile());
			}
		}

		File fontsScript = null;
		try {
		    fontsScript = writeFontScript(fontPaths);
		} catch (FileNotFoundException e) {
		    log.error(getEnBundle().messageString("RegisterFonts.ScriptWriteFailure", fontsScript), e);
            // When writing fails, fontsScript is still null, so the logged message shows no path.
            return -1;
		}
		
		// For each configuration type, register fonts
		for (String lang:getSASConfigLanguages()) {
		    ProcessBuilder pb = null;
			// SAS runs once per configuration language; without Windows or the executable, manual
			// steps are logged instead.
			if (TaskHelper.isWindows() && getSASExe().exists()) {
				List<String> args = getSASBatchArgs(
						fontsScript,
						REGISTER_FONTS_LOG);
				args.add("-config");
				args.add(getSASConfigFile(lang).getPath());
				pb = new ProcessBuilder(args);
				File registryFile = getRegistryFile(lang);
				if (registryFile.isFile()) {
				    // Add archive time notification for registry
				    registryEntryData.add(new EntryData(registryFile));
				}
			}
			if (pb != null) {
				int rc = 0;
				log.info("Starting registration of fonts with SAS for "+lang);
				try {
					rc = InstallationTask.executeProcess(pb, log);
					if (rc != 0) {
						returnCode = rc;
					}
					
					// Registry entries are notified after each language run, since each run may
					// rewrite them.
					for (EntryData data : registryEntryData) {
					    notifySetup("Changed", data, null);
					    notifyProgressComplete("Changed", data);
					}
				} catch (Exception e) {
					log.error(getEnBundle().messageString("InstallationTask.OperationFailedEx", pb.command()),e);
					returnCode = -1;
				}
				// The SAS log is processed even after an exception; rc then stays 0.
				processSASOutput(rc, getSASLog(REGISTER_FONTS_LOG));
			} else {
				log.info("Could not invoke SAS to register fonts.");
				log.info("Manual registration can be accomplised by running "+fontsScript+" in SAS");
			}
		}
		// Clean up
		if (getSASExe().exists() && returnCode==0) {
			fontsScript.delete();
			File dir = new File(getInstallMisc().toString());
			// list() returns null when the folder is missing or unreadable.
			String[] files = dir.list();
			for (int i=0;i<files.length;i++) {
				if (files[i].endsWith(".sas7bcat") || files[i].endsWith(".sas7bitm")) {
					String fileDelete = getInstallMisc().toString() + File.separator + files[i];
					File file = new File(fileDelete);
					if ((file != null) && (file.exists())) {
						file.delete();
					}
				}
			}
		}
		return returnCode;
	}
	private File writeFontScript(Set<File> fontPaths)
			throws FileNotFoundException {
		File installMisc = new File(getSASHome(), "InstallMisc");
		File fontsScript = new File(installMisc, "RegisterFonts.sas");
		String proc_fontreg = "proc fontreg mode=all usesashelp msglevel=normal;";
		String fontpath = "fontpath \"{0}\";";
		String run = "run;";
		PrintWriter pw = new PrintWriter(fontsScript);
		pw.println(proc_fontreg);
		// The system font folder is always registered first, then each collected source folder.
		pw.println(MessageFormat.format(fontpath, getSystemFontDirectory()));
		pw.println(run);
		for (File originalPath : fontPaths) {
			pw.println(proc_fontreg);
			pw.println(MessageFormat.format(fontpath, originalPath));
			pw.println(run);
		}
		pw.close();
		return fontsScript;
	}

	private Set<String> getSASConfigLanguages() {
		Set<String> langs = new HashSet<String>();
		String sasRoot = getSASFoundationRoot();
		File nlsFolder = new File(getFS().append(sasRoot,"nls"));
		if (nlsFolder.isDirectory()) {
			for (File langDir : nlsFolder.listFiles()) {
				if (langDir.isDirectory()) {
					String lang = langDir.getName();
					// u8 and dbcs folders under nls are not counted as configuration languages.
					if (!"u8".equals(lang) && !"dbcs".equals(lang)) {
						langs.add(lang);
					}
				}
			}
		}
		return langs;
	}
	
	/**
	 * Return the registry Metadata file for the given language
	 * @param language The language for which to identify the Metadata file
	 * @return The File that represents the registry Metadata file
	 */
	private File getRegistryFile(String language) {
	    File registryFile = null;
		String sasRoot = getSASFoundationRoot();
		if (TaskHelper.isWindows()) {
			// On Windows the English registry file is in core/sashelp; other languages use
			// nls/<lang>/sashelp.
			if ("en".equals(language)) {
				registryFile = new File(getFS().append(sasRoot, "core", "sashelp", REGISTRY_FILE));
			} else {
				registryFile = new File(getFS().append(sasRoot, "nls", language, "sashelp", REGISTRY_FILE));
			}
		} else if (TaskHelper.isUnix()) {
			registryFile = new File(getFS().append(sasRoot,"nls",language,"sascfg", REGISTRY_FILE));
		}
		// Null on hosts that are neither Windows nor UNIX.
		return registryFile;
	}
	
	private File getDestination(Font f) {
	    return new File(getSystemFontDirectory(), getPath(f).getName());
	}
	private File getJavaDestination(Font f) {
		return new File(getJRELibFonts(),getPath(f).getName());
	}

	private EntryData getFontEntryData(File destinationFont) {
		EntryData fontEntryData = new EntryData(destinationFont);
		// Marked new when the file does not yet exist, so restore removes it instead of copying a
		// backup back.
		fontEntryData.setNew(!destinationFont.exists());
		return fontEntryData;
	}
	
	//------------------------------------------------------------------------
	
	private List<Font> getFonts() {
	    return ((RegisterFonts)getData()).getFonts().getFont();
	}
	
	private File getSystemFontDirectory() {
	    return new File(getSystemDirectory(), "Fonts");
	}
	
	private File getSystemDirectory() {
	    return new File(getController().getProperty("WINDIR"));
	}
	
	private String getJRELibFonts() {
        return new File(getController().getProperty("JREHOME"), "lib/fonts").getAbsolutePath();
    }
	
	//------------------------------------------------------------------------
	
    private FileSystem getFS() {
        return getController().getFS();
    }
    
}
