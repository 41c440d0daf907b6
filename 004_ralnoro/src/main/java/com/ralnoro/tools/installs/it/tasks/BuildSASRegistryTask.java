/*
 * Rebuilds the SAS registry for each language at the end of an install. For every language it
 * writes a SAS program of PROC REGISTRY imports, runs SAS in batch on that program, and moves the
 * built registry into the language's folder. The constructor adds executeAtEnd to the controller's
 * post-processing queue, and a static flag means only the first instance does so. execute only
 * stores the SAS root in a static field, which every path helper reads later. At the end,
 * createNLSJobs merges the common .sasxreg files, the English order file and each language's
 * overrides into one job per language. runRegistryBuild then starts SAS with arguments that depend
 * on the OS, and executeAtEnd backs up, replaces and reports each registry.
 */
package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.NotificationHandler;
import com.ralnoro.tools.installs.it.ProcessingTask;
import com.ralnoro.tools.installs.it.Utils;
import com.ralnoro.tools.installs.it.listener.InstallationProgressListener;
import com.ralnoro.tools.installs.it.schema.metadata.EntryData;
import com.ralnoro.tools.installs.resource.FileSystem;

import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BuildSASRegistryTask extends InstallationTask
	implements InstallationProgressListener {
	
	protected Logger log = Logger.getLogger(getClass().getName());
	
	/**
	 * Static, so the post-processing step is queued once across all instances; nothing in this
	 * class resets it.
	 */
	private static boolean postProcessingInitialized = false;
	
	/**
	 * Only read here; when it is false, executeAtEnd just logs and builds nothing.
	 */
	private static boolean rebuildRequired = true;

	/**
	 * Name of the built registry; the generated job uses its base name without .sas7bitm, regstry,
	 * as the SETSASUSER member.
	 */
	private static final String REGISTRY_FILE = "regstry.sas7bitm";
	private static final String SASXREG_EXT = "sasxreg";
	/**
	 * Unix root of the per-language registry folders, which is also the Unix work area; its en and
	 * tmp subfolders are not treated as languages.
	 */
	private static final String INST_REG_LOC = "install/registry";

	/**
	 * Accepts existing files whose name ends in sasxreg; the suffix has no dot, so any name ending
	 * that way qualifies.
	 */
	private final FileFilter sasXRegFilter = new FileFilter() {
		public boolean accept(File f) {
			return f.exists() && f.getName().endsWith(SASXREG_EXT);
		}
	};
	
	/**
	 * Pairs a generated job file with the language it builds; the registry target is worked out
	 * from the language on each call, not stored.
	 */
	class JobFile {

		private final File sasJobName;
		private final String language;

		public JobFile(File sasJobName, String language) {
			super();
			this.sasJobName = sasJobName;
			this.language = language;
		}
		
		public String getLanguage(){
			return this.language;
		}

		public File getSasJobName() {
			return this.sasJobName;
		}

		/**
		 * Windows keeps English under core/sashelp and other languages under nls/<lang>/sashelp,
		 * while Unix uses nls/<lang>/sascfg for every language, en included. For example, fr on
		 * Unix gives <sasRoot>/nls/fr/sascfg/regstry.sas7bitm, and any other OS gives null.
		 */
		public File getRegistryFile() {
			File registryFile = null;

			if (TaskHelper.isWindows()) {
				if ("en".equals(language)) {
					registryFile = new File(getFS().append(sasRoot, "core",
							"sashelp", REGISTRY_FILE));
				} else {
					registryFile = new File(getFS().append(sasRoot, "nls",
							language, "sashelp", REGISTRY_FILE));
				}
			} else if (TaskHelper.isUnix()) {
				registryFile = new File(getFS().append(sasRoot, "nls",
						language, "sascfg", REGISTRY_FILE));
			}

			return registryFile;
		}
	};

	/**
	 * Set by execute and read by every path helper; because it is static, a later execute
	 * overwrites it for all instances, and executeAtEnd depends on an execute having run first.
	 */
	private static String sasRoot = null;
	
	/**
	 * The queued entry names executeAtEnd only by that string, so renaming the method means
	 * changing the string too.
	 */
	public BuildSASRegistryTask(){
		NotificationHandler.defaultHandler().addProgressListener(this);
		if (!postProcessingInitialized) {
			Controller.defaultController().getPostProcessingQueue().add(new ProcessingTask(this, this.getClass(), "executeAtEnd"));
			postProcessingInitialized = true;
		}
	}

	public String descriptionForLog() {
		return null;
	}
	
	/**
	 * Returns -1 only when an InstallException escapes; a failed build for one language is
	 * reported but the method still ends with 0. Each registry is reported as Changed if it
	 * already exists and Added if not.
	 */
	public int executeAtEnd() {
		log.info("POSTPROCESS: BuildSASRegistryTask called");
		try {
			if (rebuildRequired) {
				Collection<JobFile> sasJobs = createNLSJobs();
				for (JobFile sasJobFile : sasJobs) {
					EntryData metadata = new EntryData(sasJobFile.getRegistryFile());
					boolean regFileExists = sasJobFile.getRegistryFile().exists();
					String action = regFileExists ? "Changed" : "Added";
					notifySetup(action, metadata, null);
					int rc = runRegistryBuild(sasJobFile.getSasJobName(), getSASConfigFile(sasJobFile.getLanguage()), sasJobFile.getLanguage());
					if (rc == 0 || rc == 1){ // success, possibly with warnings
						// The generated job points libref reglib at this same work area and sets
						// the registry member regstry there, so the built file is looked for as
						// <workArea>/regstry.sas7bitm.
						File tmpRegFile = new File(getWorkArea(), REGISTRY_FILE);
						// The current registry is copied to the controller's backup location
						// before it is replaced; when there is no current registry, the copy is
						// skipped and only logged.
						String backupPath = getController().getBackupDestination(sasJobFile.getRegistryFile().getAbsolutePath(), true);
						backupFile(sasJobFile.getRegistryFile(), backupPath);
						// Only a successful move registers the new registry for removal at
						// uninstall.
						if (Utils.moveFile(tmpRegFile, sasJobFile.getRegistryFile()))
							deleteAtUninstall(sasJobFile.getRegistryFile(), getTarget());
						// Cleanup runs only when the registry is now in place: the job file is
						// deleted, then every .sas7bcat and .sas7bitm file in the install-misc
						// folder, which the Windows command line passes as -sasuser.
						if (metadata.getDestination().exists()) {
							notifyProgressComplete(action, metadata); 
							sasJobFile.getSasJobName().delete();
							File dir = new File(getInstallMisc().toString());
		
				            String[] files = dir.list();
		
				            for (int i=0; i<files.length; i++) {
				              
				                if (files[i].endsWith(".sas7bcat") || files[i].endsWith(".sas7bitm")) {
		
				                    String fileDelete = getInstallMisc().toString() + File.separator + files[i];
				                    
									// Delete file
				                    File file = new File(fileDelete);
				                    if (file != null && file.exists()) {
				                        file.delete();
				                    }
				                }
				            }
						}
					}
					// A code of 2 or more is reported as a failure, and the registry file stays as
					// it was, because the move happens only on 0 or 1.
					if (rc >= 2){
						notifyProgressFailure(action, metadata);
					}
				}
			} else {
				log.info("No updated SAS Registry content detected. Registry rebuild NOT required.");
			}
		} catch (InstallException e) {
			log.error("Unable to update the SAS Registry");
			return -1;
		}
		return 0;
	}

	public void execute() {	
		sasRoot = getSASFoundationRoot();
	}
	
	/**
	 * Builds one job per language, English first; each job opens with setup statements and then
	 * has one import statement for each file chosen.
	 */
	private Collection<JobFile> createNLSJobs(){
		Collection<JobFile> sasJobs = new ArrayList<JobFile>();
		File tempArea = createWorkArea();
		
		// For a work area W this yields LIBNAME reglib "W" ACCESS=TEMP; followed by PROC REGISTRY
		// SETSASUSER='reglib.regstry'; RUN;.
		String sasJobSetup = new StringBuilder().append(
			"LIBNAME reglib \"")
				.append(tempArea)
				.append("\"")
				.append(" ACCESS=TEMP;\n")
				.append("PROC REGISTRY ")
				.append("SETSASUSER='reglib.")
				.append(REGISTRY_FILE.replace(".sas7bitm",""))
				.append("'; RUN;\n\n")
				.toString();

		// Merge order: names from the base order file come first in their file order, then
		// common files not named there are appended in name order; the set drops duplicates, so
		// each name is imported at most once per language.
		Map<String, File> commonRegistryFiles = findCommonRegistryFiles(); // all the common xregs
		// Order-file names are lower case while the map keys are real file names, and lookups are
		// case-sensitive. So an order entry matches only a common file whose name is already lower
		// case, and any other common file is still appended under its own name.
		Set<String> commonRegistryNames = new LinkedHashSet<String>(readBaseRegistryOrder());
		commonRegistryNames.addAll(commonRegistryFiles.keySet());

		// English goes first with no override files; if the language scan also returns an en
		// entry, putAll replaces its array but the LinkedHashMap keeps en first.
		Map<String, File[]> allLangsRegistryFiles = new LinkedHashMap<String, File[]>();
		allLangsRegistryFiles.put("en", new File[0]);
		allLangsRegistryFiles.putAll(findAllNlsRegistryFiles()); // all the langs

		for (String lang: allLangsRegistryFiles.keySet()) {
			
			Map<String, File> langRegistryFiles = new HashMap<String, File>();
			for (File nlsFile : allLangsRegistryFiles.get(lang)){
				langRegistryFiles.put(nlsFile.getName(), nlsFile);
			}
			
			// build registry jobs
			Set<File> importedFiles = new HashSet<File>();
			List<String> importStatements = new ArrayList<String>();
			importStatements.add(sasJobSetup);
						
			// A language file with the same name replaces the common file at that point in the
			// order; a name for which neither file exists is skipped.
			for (String commonFileName : commonRegistryNames) {
				File overriddenFile = langRegistryFiles.get(commonFileName);
				File commonFile = commonRegistryFiles.get(commonFileName);
				if (overriddenFile != null && overriddenFile.exists()) {
					importedFiles.add(overriddenFile);
					importStatements.add("proc registry import=\"" + overriddenFile + "\"; run;");
				} else if (commonFile != null && commonFile.exists()) {
					importedFiles.add(commonFile);
					importStatements.add("proc registry import=\"" + commonFile + "\"; run;");
				}
			}

			// import any extra that weren't in sasregord
			for (File nlsRegistry : allLangsRegistryFiles.get(lang)) {
				// Overrides were already recorded in importedFiles, so only language files with no
				// common counterpart are appended here, in listFiles order.
				if (!importedFiles.contains(nlsRegistry)) {
					importedFiles.add(nlsRegistry);
					importStatements.add("proc registry import=\"" + nlsRegistry + "\"; run;");
				}
			}
			sasJobs.add(new JobFile(createJobFile(lang, importStatements), lang));	
	 	}
		return sasJobs;
	}
	
	/**
	 * Any job file left from an earlier run is removed first, so the file holds only this run's
	 * statements.
	 */
	private File createJobFile(String lang, List<String> importStatements){
		File nlsJob = getNlsJob(lang);
		log.info("SAS Registry job: " + nlsJob.getAbsolutePath());
		if (nlsJob != null && nlsJob.exists()) {
			Utils.removeFile(nlsJob);
		}
		writeFile(nlsJob, importStatements);
		return nlsJob;
	}

	/**
	 * One job per language in the work area, for example sasregbld_fr.sas.
	 */
	private File getNlsJob(String lang) {
		return new File(getWorkArea(), "sasregbld_" + lang + ".sas");
	}

	/**
	 * Writes each statement with a newline, then one blank line; an IOException becomes an
	 * unrecoverable InstallException with both localized and English messages.
	 */
	private void writeFile(File sasFile, List<String> statement)
	{
		try {
			FileWriter writer = new FileWriter(sasFile);
			for (String importStatement : statement) {
				writer.write(importStatement + "\n");
			}
			writer.write("\n");
			writer.close();
		} catch (IOException id) {
			throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE,
					this,
					getBundle().messageString("BuildSASRegistry.WriteJob",
							sasFile), getEnBundle().messageString(
							"BuildSASRegistry.WriteJob", sasFile), id);
		}
	}

	public void postExecute() throws Exception {
	}

	public void retry() throws InstallException {
	}

	public void rollback() throws InstallException {
	}

	public void preExecute() throws Exception {
	}
	
	/**
	 * Keyed by file name in a TreeMap, so common files not named in the order file are appended in
	 * name order. Windows reads core/sasinst/registry, Unix reads install/registry/en, and any
	 * other OS gives an empty map.
	 */
	private Map<String, File> findCommonRegistryFiles() {
		Map<String, File> common = new TreeMap<String, File>();

		File commonDir = null;

		if (TaskHelper.isWindows()) {
			commonDir = new File(getFS()
					.append(sasRoot, "core", "sasinst", "registry"));
		} else if (TaskHelper.isUnix()) {
			commonDir = new File(getFS().append(sasRoot, "install", "registry", "en"));
		}
		if (commonDir != null) {
			File[] scannedFiles = commonDir.listFiles(sasXRegFilter);
			for (File f : scannedFiles) {
				common.put(f.getName(), f);
			}
		}
		return common;
	}
	
	/**
	 * Maps each language folder name to its sasxreg files. Windows scans
	 * nls/<lang>/sasinst/registry and keeps only languages that have that folder, while Unix scans
	 * the subfolders of install/registry except en and tmp. The HashMap gives no set language
	 * order.
	 */
	private Map<String, File[]> findAllNlsRegistryFiles() {
		Map<String, File[]> nlsRegistryFiles = new HashMap<String, File[]>();

		if (TaskHelper.isWindows()) {
			File nlsFolder = new File(getFS().append(sasRoot, "nls"));
			if (nlsFolder.isDirectory()) {
				for (File langDir : nlsFolder.listFiles()) {
					if (langDir.isDirectory()) {
						File langRegistryDir = new File(langDir,
								"sasinst\\registry");
						if (langRegistryDir.isDirectory()) {
							File[] registryFiles = langRegistryDir
									.listFiles(sasXRegFilter);

							nlsRegistryFiles.put(langDir.getName(),
									registryFiles);
						}
					}
				}
			}
		} else if (TaskHelper.isUnix()) {
			File regDir = new File(getFS().append(sasRoot, INST_REG_LOC));
			if (regDir.isDirectory()) {
				for (File langDir : regDir.listFiles()) {
					if (langDir.isDirectory()
							&& !(langDir.getName().equals("en") || langDir
									.getName().equals("tmp"))) {
						File[] registryFiles = langDir
								.listFiles(sasXRegFilter);

						nlsRegistryFiles.put(langDir.getName(), registryFiles);
					}
				}
			}
		}
		return nlsRegistryFiles;
	}

	/**
	 * These progress callbacks are all empty: the task registers as a listener in its constructor
	 * but acts on none of the events.
	 */
	public void bytesMoved(long numBytes) {
	}

	public void installStartedAction() {
	}

	public void installCompletedAction() {
	}

	public void progressBeginningAction(String action, EntryData metaData) {
	}

	public void progressBeginningAction(String description) {
	}

	public void progressCompleteAction(String action, EntryData metaData) {
	}

	public void progressCompleteAction(String description) {
	}

	public void progressFailedAction(String action, EntryData metaData) {
	}

	public void taskStartedAction(InstallationTask task) {
	}

	/**
	 * On Windows this is the same folder the common registry files are read from; the job,
	 * listing, log and built registry all go here. Any other OS throws IllegalStateException.
	 */
	private File getWorkArea() {
		if (TaskHelper.isWindows()) {
			return new File(getFS().append(sasRoot, "core",
					"sasinst", "registry"));
		}
		if (TaskHelper.isUnix()) {
			return new File(getFS().append(sasRoot, "install", "registry"));
		}
		throw new IllegalStateException("No work area defined for "
				+ TaskHelper.getOS_Suffix());
	}

	/**
	 * mkdir creates only the last folder, so the parent must already exist.
	 */
	private File createWorkArea() {
		File tempWorkDir = getWorkArea();
		if (!tempWorkDir.isDirectory()) {
			tempWorkDir.mkdir();
		}
		return tempWorkDir;
	}

	/**
	 * Names are lower-cased and kept in a LinkedHashSet, so the result keeps the order written in
	 * the file. A missing file only logs a warning and yields an empty set.
	 */
	private Set<String> readBaseRegistryOrder() {
		Set<String> sasregordNames = new LinkedHashSet<String>();

		File sasregordDir = null;

		if (TaskHelper.isWindows()) {
			sasregordDir = new File(getFS().append(sasRoot, "core", "sasinst",
					"sasregord"));
		} else if (TaskHelper.isUnix()) {
			sasregordDir = new File(getFS().append(sasRoot, "install",
					"sasregord"));
		}

		// the order is read from the English file only.
		File sasregord = new File(sasregordDir, "base_en.sasregord");

		if (sasregord.isFile()) {
			Element root = null;
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// do not resolve external entities or DTDs
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				factory.setExpandEntityReferences(false);
				root = factory.newDocumentBuilder()
						.parse(sasregord).getDocumentElement();
			} catch (Exception id) {
				// Any parse failure, including an unreadable file, becomes an unrecoverable tool
				// InstallException.
				throw new InstallException(InstallException.UNRECOVERABLE_TOOL_ISSUE, this,
						getBundle().messageString("BuildSASRegistry.SasregordParse",
								sasregord), getEnBundle().messageString(
								"BuildSASRegistry.SasregordParse", sasregord), id);
			}
			// Only element children of the root count, each taken by its name attribute; text and
			// comment nodes between them are ignored.
			NodeList files = root.getChildNodes();
			Element file = null;
			if (files.getLength() > 0) {
				for (int i = 0; i < files.getLength(); i++) {
					if (files.item(i).getNodeType() == Node.ELEMENT_NODE) {
						file = (Element) files.item(i);
						sasregordNames.add(file.getAttribute("name")
								.toLowerCase());
					}
				}
			}
		} else {
			log.warn("Cannot find registry order file " + sasregord);
		}
		// Unmodifiable; createNLSJobs copies it into its own LinkedHashSet before adding more
		// names.
		return Collections.unmodifiableSet(sasregordNames);
	}
	
	/**
	 * Unix runs the language's own sas_<lang> executable with the job last and ignores cfgFile.
	 * Windows runs sas.exe with the quoted job first, the language's config file and a listing in
	 * the work area, and ignores lang. Any other OS gets an empty list.
	 */
	private List<String> getArgs(File sasFile, File cfgFile, String lang) {
		List<String> args = new ArrayList<String>();

		if (TaskHelper.isUnix()) {
			args.add(sasRoot + "/bin/sas_" + lang);
			args.add("-nodms");
			args.add("-noterminal");
			args.add("-set");
			args.add("sasroot");
			args.add(sasRoot);
			args.add("-sasuser");
			args.add(getWorkArea().getPath());
			args.add("-msg");
			args.add(sasRoot + "/sasmsg");
			args.add("-work");
			args.add(getWorkArea().getPath());
			args.add("-log");
			args.add(getLog());
			args.add("-filelocks");
			args.add("none");
			args.add("-nonews");
			args.add("-nonotes");
			args.add("-nodate");
			args.add("-nostimer");
			args.add("-ls");
			args.add("78");
			args.add("-filesync");
			args.add("host");
			args.add("-ps");
			args.add("60");
			args.add("-setinit");
			args.add("-noautoexec");
			args.add(sasFile.toString());

		} else if (TaskHelper.isWindows()) {
			args.add(getFS().append(sasRoot, "sas.exe"));
			args.add("\"" + sasFile.toString() + "\"");
			args.add("-setinit");
			args.add("-config");
			args.add("\"" + cfgFile + "\"");
			args.add("-print");
			args.add("\"" + getWorkArea() + File.separator
					+ "rebuildSASReg.lst" + "\"");
			args.add("-log");
			args.add("\"" + getLog() + "\"");

			args.add("-sasuser");
			args.add("\"" + getInstallMisc() + "\"");

			args.add("-icon");
			args.add("-nosplash");
			args.add("-nonotes");
			args.add("-noprngetlist");
			args.add("-unbuflog");

			args.add("-noautoexec");
			args.add("-noterminal");
			args.add("-filesync");
			args.add("HOST");
		}

		return args;
	}
	
	/**
	 * Every language run writes to this same path, so each run's log is read by processSASOutput
	 * right after that run and before the next one starts.
	 */
	protected String getLog()
	{
		if(TaskHelper.isUnix())
			return getWorkArea() + File.separator + "rebuildSASReg.log";
		return getWorkArea() + File.separator + "rebuildSASReg.log";
	}
	
	/**
	 * Returns the process exit code; an exception while running it becomes an unrecoverable
	 * InstallException that names the command. On an OS other than Unix or Windows nothing runs
	 * and 0 is returned.
	 */
	private int runRegistryBuild(File sasFile, File cfgFile, String lang) {

		int rc = 0;
		ProcessBuilder pb = null;
		
		if (TaskHelper.isUnix() || TaskHelper.isWindows()) {
			pb = new ProcessBuilder(getArgs(sasFile, cfgFile, lang));
			log.info("Starting application of building registry.");

			try {
				rc = InstallationTask.executeProcess(pb, log);
			} catch (Exception id) {
				throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE,
						this, getBundle().messageString(
								"InstallationTask.OperationFailedEx",
								pb.command()), getEnBundle().messageString(
								"InstallationTask.OperationFailedEx",
								pb.command()), id);
			}
			
			processSASOutput(rc, getLog());
			
			if (rc == 1){
				log.info("There were warning(s) in the SAS log while building the SAS Registry,  please see the SAS log content above for more details");
			}
			else if (rc == 2){
				log.error("There were error(s) in the SAS log while building the SAS Registry, please see the SAS log content above for more details");
			}
			
		}
		return rc;
	}
	
	/**
	 * Copies rather than moves, so the original stays in place until executeAtEnd overwrites it; a
	 * null or missing source is only logged.
	 */
	protected void backupFile(File backupFname, String backupPath) {
		File backupFileE = new File(backupPath);

		if (backupFname != null && backupFname.exists()) {
			try {
				getFS().copyFile(backupFname, backupFileE);
			} catch (IOException io) {
				throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, this,
						getBundle().messageString("InstallationTask.FileMoveError",
								backupFname, backupFileE),
						"Failure moving " + backupFname + " to " + backupFileE
								+ " for backup purposes", io);
			}
		} else {
			log.info("File Not Found:" + backupFname + " so no backup performed.");
		}
	}

	private FileSystem getFS()
	{
		return getController().getFS();
	}
	
}
