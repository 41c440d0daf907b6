package com.ralnoro.tools.installs.it.zos;

import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.Utils;
import com.ralnoro.tools.installs.it.schema.mvsdsdata.ObjectFactoryEx;
import com.ralnoro.tools.installs.it.schema.mvsdsdata.gen.DSTable;
import com.ralnoro.tools.installs.it.schema.mvsdsdata.gen.DatasetType;
import com.ralnoro.tools.installs.it.tasks.ApplySASLicenseTask;
import com.ralnoro.tools.installs.it.tasks.InstallationTask;
import com.ralnoro.tools.installs.it.tasks.MvsextractTask;
import com.ralnoro.tools.installs.it.view.SSNResource;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.helpers.DefaultValidationEventHandler;
import javax.xml.transform.stream.StreamSource;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * a basic java implementation of sas script EDITX 
 */
public class JavaEditX {

	/**
	 *  template name 
	 */
	protected String _templateName;
	/**
	 * hashtable of overridden symbols 
	 */
	protected HashMap<String, String> _overriddenSymbols;
	/**
	 *  hashtable of dom document based tables 
	 */
	protected HashMap<String, Document> _dataTables;
	/**
	 *  hashtable of keys for tables in hashtable 
	 */
	protected HashMap<String, String> _dataTableKeys;
	/**
	 *  aliases for symbol names
	 */
	protected HashMap<String, String> _aliases;
	/**
	 * dataset metadata JAXB element
	 */
	public static JAXBElement<DSTable> datasetData;
	/**
	 * dataset two byte code, dataset type map
	 */
	public static HashMap<String, DatasetType> datasetMap;
	/**
	 * boolean for whether the EX tool or EDITX tool is being simulated 
	 */
	protected boolean _sasedtxMode = false;
	/**
	 * boolean for whether the template is in the middle of a #PASS directive
	 */
	protected boolean _passMode = false;
	/**
	 * available targets (for use of #THEN jumps) 
	 */
	protected Set<String> _targets;
	/**
	 * Pieces of data jaxb-bound to an instance of a Dataset metadata object 
	 */
	protected DatasetType _tableData;
	/**
	 * processed instances so far 
	 */
	protected Vector<String> _processedInstances;
	/**
	 *  output of static or evaluated instances 
	 */
	protected StringBuffer _instanceSummary;
	/**
	 * boolean to indicate whether a symbol that cannot be resolved (no symbol found for name) raises an exception
	 */
	protected boolean _exceptionForEmptySymbol = false;

	protected BufferedReader _reader;

	protected boolean _evalutedInstancesExist = false;
	protected boolean _lastInstanceQualified = false;
	protected Vector<String> loopLines = null;
	protected Vector<String> _qualifiedProducts = new Vector<String>();
	protected int loopIndex = 0;
	protected StringBuffer _jobBuffer = new StringBuffer();
	protected StringBuffer _jobDescriptionBuffer = new StringBuffer();

	/**
	 * familiar logging mechanism
	 */
	protected static Logger log =
		Logger.getLogger("com.ralnoro.tools.installs.it.zos.JavaEditX");

	public static final String BEGIN = "#BEGIN";
	public static final String END = "#END";
	public static final String IMMED_UNIX_EXEC = "#IMMEDUNIXEXEC";
	public static final String END_JOB_FORM = "#ENDJOBFORM";	
	public static final String JOB_INFO = "#JOBINFO";
	public static final String PREFIX = "PREFIX";	
	public static final String SUFFIX = "SUFFIX";
    public static final String INSTANCE = "INSTANCE";
    public static final String INSTANCE_QUALIFIERS = "INSTANCEQUALIFIERS";	
    public static final String STATIC_INSTANCES = "STATICINSTANCES";			
	public static final String COMMENT = "#/";
	public static final String SYMBOL_CALLS = "#SYMBOLCALLS";
	public static final String SYMBOL_ALIAS = "#SYMBOLALIAS";									
	public static final String IFEQ = "#IFEQ";
	public static final String IF = "#IF";
	public static final String IFNOTEQ = "#IFNOTEQ";
	public static final String NON_DIRECTIVE = "#:";
	public static final String THEN = "#THEN";
	public static final String IF_NOT = "#IFNOT";	
	public static final String SET = "#SET";
	public static final String SET4 = "#SET4";		
	public static final String TABLEFIX = "#TABLEFIX";
	public static final String BUCKET_INSERT = "#BUCKETINSERT";
	public static final String JOBBOUNDARY = "#JOBBOUNDARY";
	public static final String INSTANCE_UNIQUE_KEY = "#INSTANCEUNIQUEKEY";
	public static final String STATIC_INSTANCE = "#STATICINSTANCE";
	public static final String NOT_UNIQUE = "#NOTUNIQUE";
	public static final String CREATE_INSTANCE_FROM_ENTRY = "#CREATEINSTANCEFROMENTRY";		
	public static final String FORALL = "#FORALL";
	public static final String END_FORALL = "#ENDFORALL";
	public static final String SNIPPET_INSERT = "#SNIPPETINSERT";
    public static final String INSTANCES_CONTAIN_PRODUCT = "#INSTANCESCONTAINPRODUCT";
    public static final String INSTANCES_MISSING_PRODUCT = "#INSTANCESMISSINGPRODUCT";
    public static final String EXCEPTION_FOR_MISSING_SYMBOL = "#EXCEPTIONFORMISSINGSYMBOL";  
    public static final String RESTRICT_TO_BASE_ZERO_ALTSKU = "#RESTRICTTOBASEZEROALTSKU";
    public static final String EXCLUDE_BBS_CONTENT = "#EXCLUDEBBSCONTENT";
    public static final String END_RESTRICT_TO_BASE_ZERO_ALTSKU = "#ENDRESTRICTTOBASEZEROALTSKU";
    public static final String END_EXCLUDE_BBS_CONTENT = "#ENDEXCLUDEBBSCONTENT";
    public static final String PROMOTE_PROCESSING = "#PROMOTEPROCESSING";
    public static final String END_PROMOTE_PROCESSING = "#ENDPROMOTEPROCESSING";    
    public static final String PROCESS_INSTANCES = "#PROCESSINSTANCES";
    public static final String PASS = "#PASS";
    public static final String RESUME = "#RESUME";
    
	/**
	 * command naming the output member for the content that follows
	 */
	public static final String ADDNAME = "%/ADDNAME.";
	/**
	 * command naming the output member for the content that follows
	 */
	public static final String ADD_NAME = "./ ADD NAME";

	public static final Properties defaults = new Properties();
    public static final Properties overrides = new Properties();    
	protected int bucketInsertCount = 0;
	protected static SSNResource BUNDLE =
		new SSNResource(JavaEditX.class);
	protected static SSNResource EN_BUNDLE =
		SSNResource.EnglishResource(JavaEditX.class);
	
	protected Vector<String> _jobs;
	protected Vector<String> _jobDescriptions;
	protected String line;
	protected int lineNumber;
	protected Element _currentEntry;


	static {
		InputStream is = null;
        File defaultsFile = new File(MvsextractTask.getTemplateLoc(), "SymbolDefaults.properties");
        File overridesFile = new File(MvsextractTask.getTemplateLoc(), "SymbolOverride.properties");
		// SymbolDefaults.properties must exist, or class loading fails with an InstallException.
		// SymbolOverride.properties is optional.
		try {
			is = new FileInputStream(defaultsFile);
			if (is != null)
				try {
					defaults.load(is);
				} catch (IOException e) {
					throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE,
						null,
						BUNDLE.messageString("JavaEditX.SetupError"),
						EN_BUNDLE.messageString("JavaEditX.SetupError"), e);
				}
		// the symbol defaults also carry the log4j configuration
		PropertyConfigurator.configure(defaults);	
		// DATETIMEPFX is the day of year, unpadded, followed by HHmmssSSS. For example, day 45 at
		// 13:05:09.123 gives 45130509123. It is fixed once per class load, so every instance
		// shares it.
		GregorianCalendar now = new GregorianCalendar();		
		String datePart = String.valueOf(now.get(GregorianCalendar.DAY_OF_YEAR));
		String DATE_FORMAT = "HHmmssSSS";
		SimpleDateFormat sdf =
		    new SimpleDateFormat(DATE_FORMAT);		
		datePart += sdf.format(now.getTime());
		defaults.setProperty("DATETIMEPFX", datePart);
		defaults.setProperty("OSTEMPDIR", System.getProperty("java.io.tmpdir"));

		if (overridesFile.exists())
		{
			is = new FileInputStream(overridesFile);
			if (is != null)
				try {
					overrides.load(is);
				} catch (IOException e) {
					throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE,
								null,
								BUNDLE.messageString("JavaEditX.SetupError"),
								EN_BUNDLE.messageString("JavaEditX.SetupError"), e);
				}
	
			PropertyConfigurator.configure(overrides);
			log.info("overrides set to:");
			for (Enumeration<Object> overridesEnum = overrides.keys(); overridesEnum.hasMoreElements(); ) 
			{
				String key  = (String) overridesEnum.nextElement();
				log.info(key + "=>" + overrides.get(key));
			}
		}
		} catch (FileNotFoundException e) {
			throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE,
						null,
						BUNDLE.messageString("JavaEditX.SetupError"),
						EN_BUNDLE.messageString("JavaEditX.SetupError"), e);
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE,
						null,
						BUNDLE.messageString("JavaEditX.SetupError"),
						EN_BUNDLE.messageString("JavaEditX.SetupError"), e);
				}
		}		
		File mvsDSDataTable = new File(MvsextractTask.getTemplateLoc(),"MVSDSDataTable.xml");
		JAXBContext jc;
		try {
			jc = JAXBContext.newInstance("com.ralnoro.tools.installs.it.schema.mvsdsdata.gen",
				JavaEditX.class.getClassLoader());
			Unmarshaller u = jc.createUnmarshaller();
			// The default validation handler makes any validation problem in the dataset metadata
			// fail the unmarshal with a JAXBException.
			u.setEventHandler(new DefaultValidationEventHandler());
			// Supplies the extended object factory, so unmarshalled objects are created through
			// ObjectFactoryEx.
			u.setProperty("com.sun.xml.bind.ObjectFactory", new ObjectFactoryEx());
			log.debug("unmarshalling dataset metadata:  " + mvsDSDataTable);		
			datasetData = u.unmarshal(new StreamSource(mvsDSDataTable),DSTable.class);
			datasetMap = new HashMap<String, DatasetType>();
			for (DatasetType ds : datasetData.getValue().getDataset()) {
				// Dataset types are keyed by their trimmed two-byte code. A repeated code keeps
				// the last entry read.
				datasetMap.put(ds.getMVS2BDSCODE().trim(), ds);
			}
		} catch (JAXBException e) {
			throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE,
			null,
			BUNDLE.messageString("JavaEditX.SetupError"),
			EN_BUNDLE.messageString("JavaEditX.SetupError"), e);
		}
		
	}

	/**
	 * BasicEDITX object
	 */
	public JavaEditX() {
		setAliases(new HashMap<String, String>());
		setInstanceSummary(new StringBuffer());
		setTargets(new HashSet<String>());
		setProcessedInstances(new Vector<String>());
		setJobs(new Vector<String>());
		setJobDescriptions(new Vector<String>());
        setOverriddenSymbols(new HashMap<String, String>()); 
        // SASHOME comes from the SASHome system property.
        getOverriddenSymbols().put("SASHOME",System.getProperty("SASHome"));
        }

	/**
	 * BasicEDITX object
	 * @param templateName template name 
	 */
	public JavaEditX(String templateName) {
		this();
		setTemplateName(templateName);
        // The setinit symbols are set only for a full install, not for hotfixes or update mode.
        if (!MvsextractTask.isHotfix() && !MvsextractTask.UserParams.get("UPDATEMODE").equals("TRUE")) {
            String setinitLoc = ApplySASLicenseTask.extractLicenseSetinit().getAbsolutePath();
            int length = setinitLoc.length();
            // The license path is split into three symbols, with the last third taking any
            // remainder. For example, a length of 10 gives characters 0-3, 3-6 and 6-10.
            getOverriddenSymbols().put("SETINIT_LOCATION1", setinitLoc.substring(0,length/3));
            getOverriddenSymbols().put("SETINIT_LOCATION2",setinitLoc.substring(length/3,(length/3)*2));
            getOverriddenSymbols().put("SETINIT_LOCATION3",setinitLoc.substring((length/3)*2,length));
        }
		// Processes the DEFS section so its #SET lines populate the overridden symbols before any
		// other section runs.
		processTemplateSection("DEFS", null, null); /* preload the defined symbols */
	}
	/**
	 * emulate the execution of the SAS SASEDEX tool.
	 * @param args Input specifies the template file (z/OS fully qualified member, or local file)and output filename.
	 * If the directory specified is a a PDS, create separate files per job with the value of %/ADDNAME command  
     */
    public static void main(String[] args) throws Exception {
		boolean pdsout = false;		
		// Both an input and an output name are required, and neither may be empty.
		if (args.length < 2) {
            throw new IllegalArgumentException(BUNDLE.messageString("JavaEditX.InvalidArguments",(Object[])args));
		}
        for (int i = 0; i < args.length; i++) {
            if (args[i].length()==0) {
                throw new IllegalArgumentException(BUNDLE.messageString("JavaEditX.InvalidArguments",(Object[])args));
            }
        }
		String inputFileName = args[0]; 		
		String outputFileName = args[1];
		log.info("Processing file " + inputFileName + " with output to " + outputFileName);
		// Names starting with //' are MVS datasets. Output then goes to members of that dataset
		// instead of files in a directory.
		if (outputFileName.startsWith("//'")) {
			pdsout = true;
		}
        String props = null;
        try {
            props = System.getProperty("SASHome") + "/install.properties";
            InputStream propsInput = new FileInputStream(new File(props));
            Properties installProps = new Properties();
            installProps.load(propsInput);
            propsInput.close();
            MvsextractTask.setInstallProperties(installProps);
            
    		// These files load into the shared static overrides after the static initializer's own
    		// file. Later files replace earlier keys, and overrides beat every other symbol
    		// source.
    		props = System.getProperty("SASHome") + "/InstallMisc/OVRPCFE.txt";
    		propsInput = new FileInputStream(new File(props));		
    		overrides.load(propsInput);
    		propsInput.close();
    		
            props = System.getProperty("SASHome") + "/InstallMisc/PRDMIT.txt";
            propsInput = new FileInputStream(new File(props));      
            overrides.load(propsInput);
            propsInput.close();
            
            props = System.getProperty("SASHome") + "/InstallMisc/SYMLIST.txt";
            propsInput = new FileInputStream(new File(props));      
            overrides.load(propsInput);
            propsInput.close();
        } catch (FileNotFoundException ex) {
            throw new InstallException(InstallException.UNRECOVERABLE_TOOL_ISSUE,null,
                    BUNDLE.messageString("JavaEditX.PropertyLoadFailure",props),
                    EN_BUNDLE.messageString("JavaEditX.PropertyLoadFailure",props),ex);
        }
		JavaEditX editx = new JavaEditX();
		editx.setSasedtxMode(true);
		editx.setJobBuffer(new StringBuffer());
		InputStream is = null;
		String memberName = "DUMMY";
		String content = null;
		String output = null;
		try {
			if (inputFileName.startsWith("//'")) {
				is = editx.setupReaderForMVSDataset(inputFileName);
			} else {
				is = editx.setupReaderForFile(inputFileName);
			}
			
			String inputLine = "";
			int inputLineNumber = 0;
			try {
				inputLine = editx.getReader().readLine();
				while (inputLine != null) {
					inputLineNumber++;
					// The name line follows the content it names. Buffered content is written
					// under the previous name before the name changes, and content before the
					// first name line is written as DUMMY.
					if (inputLine.startsWith(ADDNAME) || inputLine.startsWith(ADD_NAME)) {
						// finish previous part since the name is above and not below
						if (editx.getJobBuffer().length() > 0) {
								content = editx.getJobBuffer().toString();							
							if (pdsout) {
								// A dataset output target gets the member inserted before the
								// closing quote. For example //'A.B' with member JOB1 becomes
								// //'A.B(JOB1)'.
								output = outputFileName.substring(0, outputFileName.lastIndexOf("'")) + "(" + memberName +")'";
								MvsextractTask.writeTextToDatasetMember(content, output, false);
							} else {
								editx.writeBufferToFile(content, outputFileName, memberName);
							}
							editx.setJobBuffer(new StringBuffer());
						}
						// update memberName
						int s = inputLine.indexOf("=") +1;
						int e = inputLine.length();
						memberName = inputLine.substring(s, e).trim();
						log.info("memberName is now " + memberName);
					} else {
						editx.line = inputLine;
						editx.processLine(null);
					}
					inputLine = editx.getReader().readLine();
				}
			} catch (IOException e){
				throw new InstallException(
					InstallException.UNRECOVERABLE_TOOL_ISSUE,
					null,
					BUNDLE.messageString("JavaEditX.FileReadFailure", inputFileName),
					EN_BUNDLE.messageString("JavaEditX.FileReadFailure", inputFileName), e);
			}
			content = editx.getJobBuffer().toString();
			if (pdsout) {
				output = outputFileName.substring(0, outputFileName.lastIndexOf("'")) + "(" + memberName +")'";
				MvsextractTask.writeTextToDatasetMember(content, output, false);
			} else {
				editx.writeBufferToFile(content, outputFileName, memberName);
			}
		
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				throw new InstallException(InstallException.UNRECOVERABLE_TOOL_ISSUE,null,
					BUNDLE.messageString("JavaEditX.FileCloseFailure", inputFileName),
					EN_BUNDLE.messageString("JavaEditX.FileCloseFailure", inputFileName),e);
			}
		}
	}

	 /**
	  * write string buffer to file at designated directory 
	  * @param buffer String of content to write
	  * @param dirName directory name in String representation
	  * @param fileName file name in String representation
	  */
	public void writeBufferToFile(String buffer, String dirName, String fileName) {
		String output =
							dirName + File.separator + fileName;
		File of = new File(output);
		log.info("writing current content to " + of.getAbsolutePath());
		BufferedWriter out = null;
		try {
			try {
				// Written with the platform default charset.
				out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(of)));
				out.write(buffer);
				out.close();
			} catch (Exception e) {
				throw new InstallException(
					InstallException.UNRECOVERABLE_TOOL_ISSUE,null,
					BUNDLE.messageString("JavaEditX.FileWriteFailure", of.getAbsolutePath()),
					EN_BUNDLE.messageString("JavaEditX.FileWriteFailure", of.getAbsolutePath()),e);
			}
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
				throw new InstallException(InstallException.UNRECOVERABLE_TOOL_ISSUE,null,
					BUNDLE.messageString("JavaEditX.FileCloseFailure", of.getAbsolutePath()),
					EN_BUNDLE.messageString("JavaEditX.FileCloseFailure", of.getAbsolutePath()),e);
			}
		}
	}
		/**
		 * setup a reader for a template file
		 * @param templateName template file in the template location
		 * @return input stream from the file, opened
		 */
	public InputStream setupReaderForTemplate(String templateName) {
			InputStream retval = null;
			try {
				retval = (new FileInputStream(new File(MvsextractTask.getTemplateLoc(), templateName)));
				InputStreamReader isr = new InputStreamReader(retval);
				setReader(new BufferedReader(isr));
				return retval;
			} catch (Exception e) {
				throw new InstallException(InstallException.UNRECOVERABLE_TOOL_ISSUE,null,
					BUNDLE.messageString("JavaEditX.TemplateLoadingError", templateName),
					EN_BUNDLE.messageString("JavaEditX.TemplateLoadingError", templateName), e);
			}
		}

	/**
	 * setup a reader for an input file
	 * @param fileName input file 
	 * @return input stream from the file, opened
	 */
	public InputStream setupReaderForFile(String fileName) {
		InputStream retval = null;
				try {
					retval = (new FileInputStream(new File(fileName)));
					InputStreamReader isr = new InputStreamReader(retval);
					setReader(new BufferedReader(isr));
					return retval;
				} catch (Exception e) {
					throw new InstallException(
						InstallException.UNRECOVERABLE_TOOL_ISSUE,
						null,
						BUNDLE.messageString("JavaEditX.TemplateLoadingError", fileName),
						EN_BUNDLE.messageString("JavaEditX.TemplateLoadingError", fileName), e);
				}
			}
						
			/**
			 * setup a reader for an MVS dataset, by copying it to a temporary file first
			 * @param datasetName input dataset 
			 * @return input stream from the temporary copy, opened
			 */
	public InputStream setupReaderForMVSDataset(String datasetName) {
				File tempFile = null;
						boolean failure = false;
						Exception exception = null;
						try {
							// The dataset is copied to a temporary file with /bin/cp, because it
							// is read through a plain file stream. The copy is deleted when the
							// JVM exits.
							tempFile = File.createTempFile("datasetReadTempFile", ".txt");
							tempFile.deleteOnExit();
							log.info("copying content to " + tempFile.getAbsolutePath() + " for read access");
							String[] cmdArray = new String[]{"/bin/cp", datasetName, tempFile.getAbsolutePath()};
							Process p = Runtime.getRuntime().exec(cmdArray, null, null);
		
							BufferedReader input =
					   			new BufferedReader
									(new InputStreamReader(p.getInputStream()));
							BufferedReader error =
								new BufferedReader
										  (new InputStreamReader(p.getErrorStream()));
		
							String line = null;
		
							log.info("about to run /bin/cp \"" + datasetName +  "\"" +tempFile.getAbsolutePath());
					
							// A non-zero exit code from cp fails the read, but only after the
							// command's output has been logged.
							int retval = p.waitFor();
					
							if (0 != retval) {
								failure = true;
							}
					
							log.info("====================output streams begin=====================");
					
							while ((line = input.readLine()) != null) {
								log.info("stdout:" + line);
							}
					
							while ((line = error.readLine()) != null) {
								log.info("stderr:" + line);
							}
					
							log.info("====================output streams end=====================");
					
						} catch (Exception e) {
							failure = true;
							exception = e;
						}
					
						if (failure) {
							String path = tempFile.getAbsolutePath();
							throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, null,
								BUNDLE.messageString("JavaEditX.FileCreationFailure",path),
								EN_BUNDLE.messageString("JavaEditX.FileCreationFailure",path), exception);
						}
					
						return setupReaderForFile(tempFile.getAbsolutePath());
				}

	/**
	 * process the tagged section of the template, and return the document
	 * so far.
	 * @param sectionSymbol one of the directives defined by sas script, or null,
	 * which echos all output to the final output destination
	 * @param args name-value pairs to be used for jobcard creation 
	 * (can be null for non-job processing)
	 * @return StringBuffer created empty if none created (so output must be acquired
	 * from the instanceSummary (accumulated output of all the INSTANCE areas))
	 */
	public StringBuffer processTemplateSection(String sectionSymbol, HashMap<String, String> args, Element entry) {

		// Each section starts with a fresh job buffer and the given entry. The instance summary is
		// not reset and keeps growing across calls.
		setLastInstanceQualified(false);
		log.info("processing " + sectionSymbol + " of " + getTemplateName() + " with args " + args);
		
		setCurrentEntry(entry);
		setJobBuffer(new StringBuffer());

		InputStream is = null;
		try {
			is = setupReaderForTemplate(getTemplateName());
			line = "";
			// A null section symbol processes the whole template, skipping only the #BEGIN lines
			// themselves.
			boolean processingStarted = sectionSymbol == null;
			lineNumber = 0;
			while (line != null) {
				try {
					line = getReader().readLine();
					lineNumber++;
				} catch (IOException e) {
					throw new InstallException(
						InstallException.UNRECOVERABLE_TOOL_ISSUE,
						null,
						BUNDLE.messageString("JavaEditX.FileReadFailure", getTemplateName()),
						EN_BUNDLE.messageString("JavaEditX.FileReadFailure", getTemplateName()), e);
				}

				if (line == null)
					break;

				/* allow all symbols from template to be processed */
				if (sectionSymbol != null) {
					if (!processingStarted)
						if (line.startsWith(BEGIN + sectionSymbol))
						{
						    // The \b keeps a section name from matching a longer one, e.g.
						    // #BEGININSTANCE does not start the INSTANCE section when the line is
						    // #BEGININSTANCEQUALIFIERS. Such near-miss lines are skipped like any
						    // other line before the section.
						    Pattern p = Pattern.compile(BEGIN + sectionSymbol + "\\b.*");
						    Matcher m = p.matcher(line);
						    if (m.matches()) {
							    processingStarted = true;
							    log.info(
								    "skipped lines 1 - "
									    + lineNumber
									    + " in search of "
									    + BEGIN
									    + sectionSymbol
									    + ".  Begin "
									    + sectionSymbol
									    + " processing for "
									    + getTemplateName());							   
							}
						    continue;
						}
						else
							continue;
					else if (line.startsWith(BEGIN)) {
						log.info("end " + sectionSymbol + " processing for " + getTemplateName());
						if (sectionSymbol != null
							&& (INSTANCE.equals(sectionSymbol)
								|| STATIC_INSTANCE.equals(sectionSymbol))) {
							getInstanceSummary().append(getJobBuffer());
						}
						return getJobBuffer();
					}
				} else if (line.startsWith(BEGIN))
					continue;

				
				// A true result from a directive stops the section at once. In that case the job
				// buffer is returned without being added to the instance summary.
				if (this.processLine(args))
					return getJobBuffer();

			}
				
		} finally {
			
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				throw new InstallException(InstallException.UNRECOVERABLE_TOOL_ISSUE,null,
					BUNDLE.messageString("JavaEditX.FileCloseFailure", getTemplateName()),
					EN_BUNDLE.messageString("JavaEditX.FileCloseFailure", getTemplateName()),e);
			}
		}
		// Reaching end of file also ends the section. Here only INSTANCE output is added to the
		// summary, unlike the #BEGIN-terminated path, which also adds STATIC_INSTANCE output.
		if (sectionSymbol != null && sectionSymbol.equals(INSTANCE)) {
			getInstanceSummary().append(getJobBuffer());
		}		
		return getJobBuffer();
	}

	/**
	 * SYMBOL_CALLS directive support
	 * @return boolean which indicates whether the template should stop processing
	 * and exit (true), or continue processing (other than for loops) (false)
	 */
	public boolean symbolCalls() {
		Pattern p = Pattern.compile(SYMBOL_CALLS + "\\s*(.*?)(?=" + COMMENT +  "|\\z).*");
		Matcher m = p.matcher(line);
		if (m.matches()) {
            String list = m.group(1).trim();
            Vector<String> requiredParams = new Vector<String>(Arrays.asList(list.split(";")));            
            for (String requiredParam : requiredParams) {
                // Each semicolon-separated name must be present in the user parameters or the
                // override properties, or processing stops.
                if (MvsextractTask.UserParams.get(requiredParam) == null
                    && overrides.get(requiredParam) == null)
                {
                    throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE,
                        null,
                        BUNDLE.messageString("JavaEditX.InsufficientParams", requiredParam),
                        EN_BUNDLE.messageString("JavaEditX.InsufficientParams", requiredParam),null);
                }
            }
		}
		return false;
	}

	/**
	 * SYMBOL_ALIAS directive support
	 * @return boolean which indicates whether the template should stop processing
	 * and exit (true), or continue processing (other than for loops) (false)
	 */
	public boolean symbolAlias() {
		Pattern p = Pattern.compile(SYMBOL_ALIAS + "\\s*(.*?)(?=" + COMMENT +  "|\\z).*");
		Matcher m = p.matcher(line);
		if (m.matches()) {
			String list = m.group(1).trim();
			Vector<String> aliasPairs = new Vector<String>(Arrays.asList(list.split(";")));
			for (String aliasPair : aliasPairs) {
				String[] pair = aliasPair.split(":");
				if (pair.length < 2)
					return false;
				// Each pair is written REAL:ALIAS and is stored alias -> real. The first pair
				// without a colon ends the directive, but pairs before it stay registered.
				getAliases().put(pair[1], pair[0]);
				log.info("aliasing " + pair[1] + " to " + pair[0]);
			}
		}
		return false;
	}

	/**
	 * THEN directive support
	 * @return boolean which indicates whether the template should stop processing
	 * and exit (true), or continue processing (other than for loops) (false)
	 */
	public boolean then() {
		Pattern p = Pattern.compile(THEN + "\\s*(.*?)(?=" + COMMENT +  "|\\z).*");
		Matcher m = p.matcher(line);
		if (m.matches()) {
			String target = m.group(1).trim();
			getTargets().add(target);
			log.info("unconditional jump to symbol:  " + target);
			lineNumber =
				skipToSymbol(target);
		}
		return false;
	}

	/**
	 * for THEN evaluation support
	 */
	public void evaluateForTargets(String snippet) {
				// Records the target of a #THEN that was not evaluated. The label line it names
				// must still be accepted by target() when encountered.
				Pattern p = Pattern.compile("\\s*" + THEN + "\\s*(.*?)(?=" + COMMENT +  "|\\z).*");
				Matcher m = p.matcher(snippet);
				if (m.matches()) {
					String target = m.group(1).trim();
					getTargets().add(target);
				}				
	}
	
	/**
	 * IFEQ directive support 
	 * @return boolean which indicates whether the template should stop processing
	 * and exit (true), or continue processing (false)
	 */
	public boolean ifEq() {
		// Each term is a run of characters that are neither '#' nor whitespace, and may be empty.
		// Symbols were already resolved, so "#IFEQ [A] [B] #THEN X" compares the two values. A
		// missing symbol gives an empty term.
		Pattern p = Pattern.compile(IFEQ + "\\s*([[^#]&&[\\S]]*)\\s*([[^#]&&[\\S]]*)\\s*(.*?)");
		Matcher m = p.matcher(line);
		if (m.matches()) {
			String evaluationLine = m.group(3).trim();
			if (m.group(1).equals(m.group(2))) {
				line = evaluationLine;
				// The remainder of the line is processed as a line of its own, so it can be
				// another directive, such as #THEN, or output text.
				return processLine(null);
			} else {
				log.info("terms unequal.  Not evaluating " + evaluationLine);
				evaluateForTargets(evaluationLine);				
			}
		}
		return false;
	}

	/**
	 * IFNOTEQ directive support 
	 * @return boolean which indicates whether the template should stop processing
	 * and exit (true), or continue processing (false)
	 */
	public boolean ifNotEq() {
				Pattern p = Pattern.compile(IFNOTEQ + "\\s*([[^#]&&[\\S]]*)\\s*([[^#]&&[\\S]]*)\\s*(.*?)");
				Matcher m = p.matcher(line);
				if (m.matches()) {
					String evaluationLine = m.group(3).trim();
					if (!m.group(1).equals(m.group(2))) {
						line = evaluationLine;
						return processLine(null);
					} else {
						log.info("terms equal.  Not evaluating " + evaluationLine);
						evaluateForTargets(evaluationLine);						
					}
				}
				return false;
		}

	/**
	 * IMMEDUNIXEXEC directive support 
	 * @return boolean which indicates whether the template should stop processing
	 * and exit (true), or continue processing (false)
	 */
	public boolean unixExec() {
				Pattern p = Pattern.compile(IMMED_UNIX_EXEC + "\\s*?(.*?)(?=" + COMMENT +  "|\\z).*");
				Matcher m = p.matcher(line);
				if (m.matches()) {
					String commandLine = m.group(1).trim();
					// The command is split on single whitespace characters, so an argument cannot
					// contain spaces.
					ProcessBuilder pb = new ProcessBuilder(commandLine.split("\\s")); 
					try {
						InstallationTask.executeProcess(pb, log);
					} catch (Exception e) {
						throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, null,
							BUNDLE.messageString("JavaEditX.TemplateFormatError", lineNumber, line, getTemplateName()),
							"Failure executing Unix command while evaluating\n" + getTemplateName() + "\nline " + lineNumber + ":  " + line, e);
					}
				}
				return false;
		}		
		
	/**
	 * IFNOT directive support 
	 * @return boolean which indicates whether the template should stop processing
	 * and exit (true), or continue processing (false)
	 */
	public boolean ifNot() {
		// The term is taken after symbol resolution. The line runs only when it resolved to
		// nothing, e.g. "#IFNOT [OPT] text" runs when OPT is unset or empty.
		Pattern p = Pattern.compile(IF_NOT + "\\s*([[^#]&&[\\S]]*)\\s*(.*?)");
		Matcher m = p.matcher(line);
		if (m.matches()) {
			String evaluationLine = m.group(2).trim();
			if (m.group(1).length() == 0) {
				line = evaluationLine;
				return processLine(null);
			} else {
				log.info("term exists.  Not evaluating " + evaluationLine);
				evaluateForTargets(evaluationLine);
			}
		}
		return false;
	}
	
	/**
	 * IF directive support 
	 * @return boolean which indicates whether the template should stop processing
	 * and exit (true), or continue processing (false)
	 */
	public boolean ifStatement() {
		// The reverse of #IFNOT: the rest of the line runs only when the term resolved to a
		// non-empty value.
		Pattern p = Pattern.compile(IF + "\\s*([[^#]&&[\\S]]*)\\s*(.*?)");
		Matcher m = p.matcher(line);
		if (m.matches()) {
			String evaluationLine = m.group(2).trim();
			if (m.group(1).length() > 0) {
				line = evaluationLine;
				return processLine(null);
			} else {
				log.info("term exists.  Not evaluating " + evaluationLine);
				evaluateForTargets(evaluationLine);
			}
		}
		return false;
	}


	/**
	 * JOBINFO directive support
	 * @return boolean which indicates whether the template should stop processing
	 * and exit (true), or continue processing (false)
	 */
	public boolean jobInfo() {
		// Each #JOBINFO line adds one line to the description stored with the next job.
		Pattern p = Pattern.compile(JOB_INFO + "\\s*?(.*?)(?=" + COMMENT +  "|\\z).*");
		Matcher m = p.matcher(line);
		if (m.matches()) {
			getJobDescriptionBuffer().append(m.group(1).trim() + "\n");
		}
		return false;
	}

	/**
	 * SET directive support
	 * @return whether processing should stop
	 */	
	public boolean set(HashMap<String, String> args)
	{
		// Form: #SET [KEY] value. Text from #/ on is dropped, one layer of matching quotes is
		// removed, and the value is resolved before it is stored.
		Pattern p = Pattern.compile(SET + "\\s*\\[([^\\]]*)\\]\\s*(.*?)(?=" + COMMENT + "|\\z).*");
		Matcher m = p.matcher(line);
		if (m.matches() && m.groupCount() > 1)
		{
			String key = m.group(1);
			String value = m.group(2).trim();
			if ((value.startsWith("\"") && value.endsWith("\""))
					|| (value.startsWith("'") && value.endsWith("'"))) {
					value = value.substring(1, value.length() - 1);
				}			
			value = resolveSymbols(value, args);
			log.info("adding " + key + "=" + value + " to overriddenSymbols");
			getOverriddenSymbols().put(key, value);
			return false;
		} else {
			throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, null,
				BUNDLE.messageString("JavaEditX.TemplateFormatError", lineNumber, line, getTemplateName()),
				"Improper parameters for #SET while evaluating\n" + getTemplateName() + "\nline " + lineNumber + ":  " + line, null);
		}
	}
	
	/**
	 * SET4 directive support
	 * @return whether processing should stop
	 */	
	public boolean set4(HashMap<String, String> args)
	{
		// Form: #SET4 /value/. The text between the first pair of slashes is stored under the key
		// #4.
		Pattern p = Pattern.compile(SET4 + "\\s*/([^/]*)/.*");
		Matcher m = p.matcher(line);
		if (m.matches())
		{
			String key = "#4";
			String value = m.group(1);
			if ((value.startsWith("\"") && value.endsWith("\""))
					|| (value.startsWith("'") && value.endsWith("'"))) {
					value = value.substring(1, value.length() - 1);
				}			
			value = resolveSymbols(value, args);
			log.info("adding " + key + "=" + value + " to overriddenSymbols");
			getOverriddenSymbols().put(key, value);
			return false;
		} else {
			throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, null,
				BUNDLE.messageString("JavaEditX.TemplateFormatError", lineNumber, line, getTemplateName()),
				"Improper parameters for #SET4 while evaluating\n" + getTemplateName() + "\nline " + lineNumber + ":  " + line, null);
		}
	}
	
	  /**
	 * TABLEFIX directive support
	 * @return boolean which indicates whether the template should stop processing
	 * and exit (true), or continue processing (other than for loops) (false)
	 */
	public boolean tablefix() {
		Pattern p = Pattern.compile(TABLEFIX + "\\s*(\\S*)\\s*(.*?)(?=" + COMMENT +  "|\\z).*");
		Matcher m = p.matcher(line);
		String twoByteCode = null;
		if (m.matches()) {
			twoByteCode = m.group(1).trim();
			if ((twoByteCode.startsWith("\"") && twoByteCode.endsWith("\""))
				|| (twoByteCode.startsWith("'") && twoByteCode.endsWith("'"))) {
				twoByteCode = twoByteCode.substring(1, twoByteCode.length() - 1);
			}
			// An unknown code is a template error. Otherwise the dataset becomes the source for
			// later symbol lookups until the next #TABLEFIX or instance.
			if (!datasetMap.containsKey(twoByteCode)) {
				throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, null,
					BUNDLE.messageString("JavaEditX.TemplateFormatError", lineNumber, line, getTemplateName()),
					"Improper Two Byte Code for #TABLEFIX while evaluating\n" + getTemplateName() + "\nline " + lineNumber + ":  " + line, null);
			}
			setTableData(datasetMap.get(twoByteCode));
		}		
		return false;
	}

	  /**
	 * Perform evaluation of a dataset field shorthand
	 * using the [TWOBYTECODE:parameter] or %TWOBYTECODE:parameter. format 
	 * @return a String value, or null if none
	 */
	public String shorthandTablefixValue(String symbol) {
		// Accepts [AB:FIELD] or AB:FIELD. The part before the colon is the two-byte code and the
		// part after is the field name.
		if (symbol.startsWith("[") && symbol.endsWith("]"))
			symbol = symbol.substring(1, symbol.length() - 1);
		String[] parts = symbol.split(":");
		DatasetType ds = datasetMap.get(parts[0]);
		return DatasetHelper.getValue(ds, parts[1]);
	}

	  /**
	 * PROCESS_INSTANCES directive support
	 * @return whether processing should stop
	 */
	public boolean processInstances() {
		Pattern p = Pattern.compile(PROCESS_INSTANCES + "\\s+(\\S*)\\s+(.*)");
		String line = this.line;
		Matcher m = p.matcher(line);
		if (m.matches()) {
			String condition = m.group(2);
			// Space-separated conditions must all hold. A condition containing || holds if any of
			// its NAME:VALUE alternatives matches, for example DATASETTYPE:PDS||DATASETTYPE:PDSE.
			String[] pieces = condition.split("\\s");
			Vector<Vector<String>> allOrPieces = new Vector<Vector<String>>();
			Vector<String> andPieces = new Vector<String>();
			for (int i = 0; i < pieces.length; i++) {
				String piece = pieces[i];				
				if (piece.contains("||")) {
					Vector<String> localOrPieces = new Vector<String>(Arrays.asList(piece.split("\\|\\|")));
					allOrPieces.add(localOrPieces);					
				} else {
					andPieces.add(piece);
				}
			}
			for (DatasetType ds : datasetData.getValue().getDataset()) {
				boolean allAttributesPassed = true;
				for (String andPiece : andPieces) {
					String[] keyValue = andPiece.split(":");
					if (!keyValue[1].equals(DatasetHelper.getValue(ds, keyValue[0]))) {
						allAttributesPassed = false;
						break;						
	    			}
				}
				if (allAttributesPassed) {
					for (Vector<String> orPieces : allOrPieces) {
						boolean anythingPassed = false;
						for (String orPiece : orPieces) {
							orPiece = orPiece.trim();
							String[] keyValue = orPiece.split(":");
							if (keyValue[1].equals(DatasetHelper.getValue(ds, keyValue[0]).trim())) {
								anythingPassed = true;
								break;
							}
						}
						if (!anythingPassed) {
							allAttributesPassed = false;
							break;
						}						
					}				
				}					 
				// Each matching dataset becomes the table data and gets one static instance with
				// no parameters.
				if (allAttributesPassed) {
					setTableData(ds);
					staticInstance("");
				}
			}		
		} else {
			throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, null,
				BUNDLE.messageString("JavaEditX.TemplateFormatError", lineNumber, line, getTemplateName()),
				EN_BUNDLE.messageString("JavaEditX.TemplateFormatError", lineNumber, line, getTemplateName()),null);			
		}
		return false;
	}	
	

	  /**
	 * STATIC_INSTANCE directive support
	 * @return whether processing should stop
	 */
	public boolean staticInstance() {
				Pattern p = Pattern.compile(STATIC_INSTANCE + "\\s+(.*)");
				Matcher m = p.matcher(line);
				String params = null;
				if (m.matches()) {
					params = m.group(1).trim();
					return staticInstance(params);
				} else {
					throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, null,
						BUNDLE.messageString("JavaEditX.TemplateFormatError", lineNumber, line, getTemplateName()),
						EN_BUNDLE.messageString("JavaEditX.TemplateFormatError", lineNumber, line, getTemplateName()),null);
				}
	}

	  /**
	 * STATIC_INSTANCE directive support
	 * @param paramString semicolon separated name=value pairs for the instance
	 * @return whether processing should stop
	 */
	public boolean staticInstance(String paramString) {
				// processTemplateSection replaces the reader, current entry, current line and job
				// buffer, so all are saved here and restored afterwards. The caller's template then
				// continues from its own position.
				BufferedReader reader = getReader();
				Element entry = getCurrentEntry();
				String savedLine = line;
				StringBuffer jobBuffer = getJobBuffer();
				// Parameters are written NAME=VALUE;NAME=VALUE. A piece with no '=' or with more
				// than one is ignored.
				String[] params = paramString.split(";");
				HashMap<String, String> instanceParams = new HashMap<String, String>();
				for (int i = 0; i < params.length; i++) {
					String[] keyValue = params[i].split("=");
					if (keyValue.length == 2)
						instanceParams.put(keyValue[0], keyValue[1]);
				}
				log.info("\n***********************processing static instance for template " + getTemplateName() + " START***********************\n");
				processTemplateSection(INSTANCE, instanceParams, null);
				log.info("\n***********************processing static instance for template " + getTemplateName() + " END***********************\n");
				setReader(reader);
				setCurrentEntry(entry);
				line = savedLine;
				setJobBuffer(jobBuffer);
				return false;
	}

	  /**
	 * SNIPPET_INSERT directive support
	 * @return boolean which indicates whether the template should stop processing
	 * and exit (true), or continue processing (other than for loops) (false)
	 */
	public boolean snippetInsert(HashMap<String, String> args) {
		Pattern p = Pattern.compile(SNIPPET_INSERT + "\\s+(.*?)(?=" + COMMENT +  "|\\z).*");
		Matcher m = p.matcher(line);
		if (m.matches()) {
			String snippetFile = m.group(1).trim();
			InputStream is = null;
			BufferedReader reader = null;
			Element entry = null;
			try {
				// The current reader and entry are saved because setupReaderForTemplate replaces
				// the reader with one for the snippet. They are put back in the finally block.
				reader = getReader();
				entry = getCurrentEntry();
				is = setupReaderForTemplate(snippetFile);
				String snippetLine = "";
				int snippetLineNumber = 0;
				
				while (snippetLine != null) {
					try {
						snippetLine = getReader().readLine();
						snippetLineNumber++;

						if (snippetLine == null)
							break;
						else
							line = snippetLine;
					} catch (IOException e) {
						throw new InstallException(
							InstallException.UNRECOVERABLE_TOOL_ISSUE,
							null,
							BUNDLE.messageString("JavaEditX.FileReadFailure", getTemplateName()),
							EN_BUNDLE.messageString("JavaEditX.FileReadFailure", getTemplateName()), e);
					}
					// Snippet lines run with the caller's args, but lineNumber is not advanced, so
					// messages report the line of the #SNIPPETINSERT.
					processLine(args);
				}
			} finally {
				try {
					if (is != null)
						is.close();
				} catch (IOException e) {
					throw new InstallException(InstallException.UNRECOVERABLE_TOOL_ISSUE,null,
						BUNDLE.messageString("JavaEditX.FileCloseFailure", getTemplateName()),
						EN_BUNDLE.messageString("JavaEditX.FileCloseFailure", getTemplateName()),e);
				}
				if (reader != null)
					setReader(reader);
				if (entry != null)
					setCurrentEntry(entry);
			}
			
		} else {
			throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, null,
				BUNDLE.messageString("JavaEditX.TemplateFormatError", lineNumber, line, getTemplateName()),
				EN_BUNDLE.messageString("JavaEditX.TemplateFormatError", lineNumber, line, getTemplateName()),null);				
		}
		return false;
	}

/**
	 * BUCKET_INSERT directive support
	 * @return boolean which indicates whether the template should stop processing
	 * and exit (true), or continue processing (other than for loops) (false)
	 */
	public boolean bucketInsert() {
		Pattern p = Pattern.compile(BUCKET_INSERT + "\\s+(.*?)(?=" + COMMENT +  "|\\z).*");
		Matcher m = p.matcher(line);
		if (m.matches()) {
			// Bucket templates are registered under their base name followed by the insert count.
			// For example, the third #BUCKETINSERT BucketX refers to BucketX2.
			String bucketFile = m.group(1).trim() + bucketInsertCount;
			// The template under that name is expected to have been processed and registered
			// already.
			JavaEditX bucket = MvsextractTask.getProcessedTemplates().get(bucketFile);
			// The prefix and suffix sections are emitted only when the bucket recorded at least
			// one evaluated instance.
			if (bucket.isEvalutedInstancesExist()) {
				log.info("inserting " + bucketFile + " template instances, because it contained content for some artifacts");
				log.info("appending jobcard output for the prefix section of " + bucketFile);
				getJobBuffer().append(bucket.processTemplateSection(PREFIX, new HashMap<String,String>(), null));
				log.info("appending jobcard output for the evaluated instances of " + bucketFile);
				getJobBuffer().append(bucket.getInstanceSummary());
				log.info("appending jobcard output for the suffix section of " + bucketFile);
				getJobBuffer().append(bucket.processTemplateSection(SUFFIX, new HashMap<String,String>(), null));					
			} else {
				if (bucket.isEvalutedInstancesExist()) {
					log.info("appending jobcard output for the evaluated instances of " + bucketFile);
					getJobBuffer().append(bucket.getInstanceSummary());					
				} else {
					log.info("skipping " + bucketFile + " template instances, because it contained content for no artifacts");
				}
			}
			// The count advances even when the bucket was skipped, so the numbering stays in step
			// with the order of #BUCKETINSERT lines.
			bucketInsertCount++;
			return false;
		} else {
			throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, null,
				BUNDLE.messageString("JavaEditX.TemplateFormatError", lineNumber, line, getTemplateName()),
				EN_BUNDLE.messageString("JavaEditX.TemplateFormatError", lineNumber, line, getTemplateName()),null);			
		}
	}
				
	/**
	 * FORALL directive support
	 * @return boolean which indicates whether the template should stop processing
	 * and exit (true), or continue processing (other than for loops) (false)
	 */
	public boolean forAll(HashMap<String, String> args) {
		loopLines = new Vector<String>();
		int forallLineNumber = lineNumber;
		// gather the loop block			
		while (!line.startsWith(END_FORALL)) {
			try {
				line = getReader().readLine();
			} catch (IOException e) {
				throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, null,
					BUNDLE.messageString("JavaEditX.FileReadFailure", lineNumber, line, getTemplateName()),
					EN_BUNDLE.messageString("JavaEditX.FileReadFailure", lineNumber, line, getTemplateName()),null);
			}

			if (line.startsWith(END_FORALL))
				break;

			loopLines.add(line);
		}
		// only "entry" elements, without the text nodes between them
		NodeList members = getCurrentEntry().getElementsByTagName("entry");

		for (int i = 0; i < members.getLength(); i++) {
			Element member = (Element) members.item(i);
			// Each member gets a copy of args, so args must be non-null here. The member's
			// attributes override same-named args for the body.
			HashMap<String,String> memberParams = new HashMap<String, String>(args);
			NamedNodeMap attributes = member.getAttributes();
			for (int j = 0; j < attributes.getLength(); j++) {				
				memberParams.put(
					attributes.item(j).getNodeName(),
					attributes.item(j).getNodeValue());
			}
			
			log.info("processing foreach block with params:  " + memberParams);

			// lineNumber is rebuilt from the #FORALL position so log and error messages point into
			// the loop body. The body's first line is forallLineNumber + 1.
			lineNumber = forallLineNumber + 1;
			loopIndex = 0;

			while (loopIndex < loopLines.size()) {

				// editx syntax for driving symbol iteration
				line = loopLines.get(loopIndex);

				processLine(memberParams);

				lineNumber = forallLineNumber + loopIndex + 1;
				loopIndex++;
			}

			lineNumber = forallLineNumber + loopLines.size();
		}

		// Cleared so that skipToSymbol reads from the template file again instead of the loop
		// body.
		loopLines = null;

		return false;
	}

	/**
	 * INSTANCE_UNIQUE_KEY directive support
	 * @return boolean which indicates whether the template should stop processing
	 * and exit (true), or continue processing (other than for loops) (false)
	 */
	public boolean instanceUniqueKey() {
		// Form: #INSTANCEUNIQUEKEY key [#NOTUNIQUE target]. Without #NOTUNIQUE the key is only
		// recorded.
		Pattern p = Pattern.compile(INSTANCE_UNIQUE_KEY + "(.*?)(" + NOT_UNIQUE + "(.*))*");
		Matcher m = p.matcher(line);
		String match = null;
		String nonUniqueTarget = null;
		if (m.matches()) {
			setLastInstanceQualified(false);
			match = m.group(1).trim();
			if (m.group(2) == null) {
				if (!getProcessedInstances().contains(match))
					getProcessedInstances().add(match);
				return false;
			} else {
				nonUniqueTarget = m.group(3).trim();				
			}	
				getTargets().add(nonUniqueTarget);
				// A key seen before jumps to the #NOTUNIQUE target, which skips this instance's
				// duplicate content.
				if (getProcessedInstances().contains(match)) {
					log.info("Found a processed instance signature matching " + match + ", so skipping to " + nonUniqueTarget);
					skipToSymbol(nonUniqueTarget);
					return false;
				} else {
					log.info("No processed instance signatures match " + match);
					getProcessedInstances().add(match);
					if (getTemplateName().equals("BucketDefBBSDSAlloc")) {
						StringBuffer instances = new StringBuffer();
						for (String instance : getProcessedInstances()) {
							instances.append(instance + ",");
						}
						log.info("instances now " + instances);
					}

						
					return false;
				}
		} else {
		throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, null,
			BUNDLE.messageString("JavaEditX.TemplateFormatError", lineNumber, line, getTemplateName()),
			EN_BUNDLE.messageString("JavaEditX.TemplateFormatError", lineNumber, line, getTemplateName()),null);			
		}
	}
						  
	
	/**
	 * default handler - try to flow through to the output buffer
	 * @return whether processing should stop
	 * and exit (true), or continue processing (other than for loops) (false)
	 */

    public boolean nonDirective() {
			    // Drops the #: prefix and processes the rest as an ordinary line. Resolution and
			    // dispatch run again on it with null args.
			    line = line.substring(2,line.length());
			    return processLine(null);
    }

					/**
	 * jumping off point for "redundant" blocks of the if/or statements
	 * @throws InstallException   if element not found
	 */
	public boolean target() {
			Pattern p = Pattern.compile("#(.*?)(?=" + COMMENT +  "|\\z).*");
					Matcher m = p.matcher(line);
					if (m.matches()) {
						String target = m.group(1).trim();
						if (getTargets().contains(target)) {
							log.info("encountered target:  " + target);
							return false;
						}
					}

					throw new InstallException(
				InstallException.UNRECOVERABLE_TOOL_ISSUE,
				null,
				BUNDLE.messageString("JavaEditX.UnknownDirective", lineNumber, getTemplateName(), line),
				EN_BUNDLE.messageString("JavaEditX.UnknownDirective", lineNumber, getTemplateName(), line), null);

			}

					  /**
	 * INSTANCES_CONTAIN_PRODUCT directive support
	 * @return boolean which indicates whether the template should stop processing
	 * and exit (true), or continue processing (other than for loops) (false)
	 */
	public boolean instancesContainProduct() {
				Pattern p = Pattern.compile(INSTANCES_CONTAIN_PRODUCT + "\\s*([[^#]&&[\\S]]*)\\s*(.*?)");
				Matcher m = p.matcher(line);
				if (m.matches()) {
					String evaluationLine = m.group(2).trim();
					String productName = m.group(1).trim();
					if (getQualifiedProducts().contains(productName)) {
						line = evaluationLine;
						return processLine(null);
					} else {
						log.info("Product " + productName + " not found in qualifying instances.  Not evaluating " + evaluationLine);
						evaluateForTargets(evaluationLine);                        
					}
				}
				return false;
		}

		
		  /**
		 * INSTANCES_MISSING_PRODUCT directive support
		 * @return boolean which indicates whether the template should stop processing
		 * and exit (true), or continue processing (other than for loops) (false)
		 */
		public boolean instancesMissingProduct() {
					Pattern p = Pattern.compile(INSTANCES_MISSING_PRODUCT + "\\s*([[^#]&&[\\S]]*)\\s*(.*?)");
					Matcher m = p.matcher(line);
					log.info("evaluating\n" + line + "\nto see if instances were missing a product");
					if (m.matches()) {
						String evaluationLine = m.group(2).trim();
						String productName = m.group(1).trim();
						log.info("instruction to evaluate if missing:  " + evaluationLine);
						log.info("product to check for:  " + productName);
						log.info("qualified products:");
						for (String product : getQualifiedProducts()) {
							log.info(product);
						}
						if (!getQualifiedProducts().contains(productName)) {
							line = evaluationLine;
							log.info("qualified products did not contain " + productName + ", so processing\n" + line);
							return processLine(null);
						} else {
							log.info("Product " + productName + " found in qualifying instances.  Not evaluating " + evaluationLine);
							evaluateForTargets(evaluationLine);                        
						}
					} else {
					    log.info("wrong formatting for " + INSTANCES_MISSING_PRODUCT + " statement.  Unable to match");					    
					}
					return false;
			}			
						
    /**
	 * for processing line output v. symbols
	 * @param args name-value pairs being used as momentary substitutions (such as on a #FORALL statement)
	 * @return whether processing should stop
	 */
	public boolean processLine(HashMap<String, String> args) {

		boolean popup = false;

		String output = null;

		// #/ comment lines are dropped before anything else, including inside a #PASS block.
		if (line.startsWith(COMMENT))
			return false;
		/*
		 * normally, EDITX will not process directives starting with #
		 * SASEDTX operates more like VB with the directives below
		 */
	if (isSasedtxMode()) {
				// In SASEDTX mode a line starting with "# " is ignored. Lines between #PASS and
				// #RESUME are copied to the job buffer verbatim, with no symbol resolution or
				// directive handling.
				if (line.startsWith("# ")) {
					return false;					
				}
				if (line.startsWith(PASS))
				{
					setPassMode(true);
					return false;
				}			
				if (isPassMode()) {
					if (line.startsWith("#RESUME"))
					{
						setPassMode(false);
					} else {
						log.info("job line output:  " + line);
						getJobBuffer().append(line + "\n");						
					}
					return false;
				}
	}
		// allow directives to be commented out by a leading space, and prefaced instead with #:
		if (line.matches("\\s+#:.*")) 
			line = line.replaceFirst("\\s+#:", "");
		
		// A #SET line is left unresolved here because its key is written in brackets, [KEY], which
		// would otherwise be taken for a symbol and replaced. set() resolves only the value part
		// itself.
		if (!line.startsWith(SET))
		{
			if (line.startsWith(IMMED_UNIX_EXEC)) {
				System.out.println("hello!");
			}
			log.info("job line input:  " + line + "(" + getTemplateName() + " line " + lineNumber + ")");
			line = resolveSymbols(line, args);
		}
		
		if (line.startsWith(SYMBOL_CALLS))
			popup = symbolCalls();
		else if (line.startsWith(EXCEPTION_FOR_MISSING_SYMBOL)) {
			setExceptionForEmptySymbol(true);
		}
		else if (line.startsWith(SYMBOL_ALIAS))
			popup = symbolAlias();
		else if (line.startsWith(THEN))
			popup = then();
		else if (line.startsWith(IFEQ))
			popup = ifEq();
		else if (line.startsWith(IFNOTEQ))
			popup = ifNotEq();
		else if (line.startsWith(IMMED_UNIX_EXEC)) {
			popup = unixExec();
		}
		else if (line.startsWith(IF_NOT))
			popup = ifNot();
		else if (line.startsWith(IF))
			popup = ifStatement();
		// section markers with no effect in this processor
		else if (line.startsWith(RESTRICT_TO_BASE_ZERO_ALTSKU)) {

		}
		else if (line.startsWith(EXCLUDE_BBS_CONTENT)) {

		}
		else if (line.startsWith(END_RESTRICT_TO_BASE_ZERO_ALTSKU)) {

		}
		else if (line.startsWith(END_EXCLUDE_BBS_CONTENT)) {

		}
		else if (line.startsWith(PROMOTE_PROCESSING)) {

		}
		else if (line.startsWith(END_PROMOTE_PROCESSING)) {

		}
		else if (line.startsWith(SET4))
			popup = set4(args);
		else if (line.startsWith(SET))
			popup = set(args);
		else if (line.startsWith(SNIPPET_INSERT))
			popup = snippetInsert(args);
		else if (line.startsWith(TABLEFIX))
			popup = tablefix();
		else if (line.startsWith(BUCKET_INSERT))
			popup = bucketInsert();
		else if (line.startsWith(FORALL))
			popup = forAll(args);
		else if (line.startsWith(INSTANCE_UNIQUE_KEY))
			popup = instanceUniqueKey();
		else if (line.startsWith(STATIC_INSTANCE)) {
			// This directive marks the template as having evaluated instances and records the
			// PRODUCT argument before processing.
			// #INSTANCESCONTAINPRODUCT/#INSTANCESMISSINGPRODUCT and #BUCKETINSERT depend on both.
			setEvalutedInstancesExist(true);
			if (args != null) {
				String productName = args.get("PRODUCT");
				if (productName != null) {
					getQualifiedProducts().add(productName);
					log.info("adding " + productName + " to qualified products (static instance)");
				} else {
					log.info("PRODUCT arg not found when checking args to add to qualified products list");
				}
				
			} else {
				log.info("No args specified for static processing, so skipping qualified products addition");
			}																
			popup = staticInstance();
		}
		else if (line.startsWith(PROCESS_INSTANCES)) {
			popup = processInstances();
		}
		else if (line.startsWith(NON_DIRECTIVE))
			popup = nonDirective();
		else if (line.startsWith(INSTANCES_CONTAIN_PRODUCT)) {
			popup = instancesContainProduct();
		}
		else if (line.startsWith(INSTANCES_MISSING_PRODUCT)) {
			popup = instancesMissingProduct();
		}
		else if (line.startsWith(CREATE_INSTANCE_FROM_ENTRY)) {
			log.info("evaluating instance");
			// Records the instance's PRODUCT argument and marks instances as existing, without
			// processing any section.
			setLastInstanceQualified(true);
			if (args != null) {
				String productName = args.get("PRODUCT");
				if (productName != null) {
					getQualifiedProducts().add(productName);
					log.info("adding " + productName + " to qualified products (static instance)");
				} else {
					log.info("PRODUCT arg not found when checking args to add to qualified products list");
				}
				
			} else {
				log.info("No args specified for static processing, so skipping qualified products addition");
			}																
			setEvalutedInstancesExist(true);
		}
		else if (line.startsWith(JOBBOUNDARY)|| line.startsWith(END_JOB_FORM)) {
			String job = getJobBuffer().toString();
			int e = job.indexOf(" EXEC ");
			if (e > -1) {
				if ((MvsextractTask.shouldSubmitJobs() == false && e != job.lastIndexOf(" EXEC ")) || MvsextractTask.shouldSubmitJobs()) {
					log.info("New Job evaluation beginning.  Storing the following text for last job:\n\n\n" + job + "\n\n\n");
					getJobs().add(job);
					getJobDescriptions().add(getJobDescriptionBuffer().toString() + "\n");
				}
			} else {
				log.info("New Job evaluation beginning, job buffer is empty. No text to store.\n\n");
			}
			setJobBuffer(new StringBuffer());
			setJobDescriptionBuffer(new StringBuffer());
		}
		else if (line.startsWith(JOB_INFO))
			popup = jobInfo();
		else if (line.startsWith(END))
			popup = false;
		else if (line.startsWith("#") && !line.startsWith("#!")) {
			popup = target();
		}
		else {
			// Plain text: everything before the first #/ is kept and trailing whitespace is
			// trimmed. For example "DD1   #/ note" is output as "DD1".
			Pattern p = Pattern.compile("(.*?)(?=" + COMMENT + "|\\z).*");
			Matcher m = p.matcher(line);
			m.matches();
			// getting rid of trailing spaces
			output = m.group(1).replaceFirst("\\s*$", "");
			log.info("job line output:  " + output);
			getJobBuffer().append(output + "\n");
		}
	return popup;
	}

	public int skipToSymbol(String targetName) {
		line = "";
		int beginLineNumber = lineNumber;
		if (loopLines != null) {

			while (loopIndex < loopLines.size()) {
				line = loopLines.get(loopIndex);
				// #BUCKETINSERT lines jumped over still advance the count, so later inserts keep
				// pairing with the right numbered bucket.
				if (line.startsWith(BUCKET_INSERT))
					bucketInsertCount++;
				// Any #THEN inside the skipped lines registers its target, so that label is
				// accepted when reached later.
				if (symbolFound(line, targetName)) {
					// loopIndex is left on the target line; the FORALL loop advances past it and
					// resumes with the line after the label.
					log.info("skipped lines " + beginLineNumber + " through " + (beginLineNumber + loopIndex + 1) + " in search of #" + targetName);
					return lineNumber + loopIndex + 1;
				}
				loopIndex++;
			}
			// If the target is not in the loop body, the rest of the body is skipped; this is not
			// an error.
			return lineNumber + loopIndex;
		}
		while (line != null) {
			try {
				line = getReader().readLine();
				lineNumber++;

				// If the target is never found, the reader ends at end of file and the caller's
				// read loop stops.
				if (line == null)
					return lineNumber;

			} catch (IOException e) {
				throw new InstallException(
					InstallException.UNRECOVERABLE_TOOL_ISSUE,
					null,
					BUNDLE.messageString("JavaEditX.FileReadError", getTemplateName()),
					EN_BUNDLE.messageString("JavaEditX.FileReadError", getTemplateName()), e);
			}

			if (line.startsWith(BUCKET_INSERT))
				bucketInsertCount++;
			if (symbolFound(line, targetName)) {
				log.info(
					"skipped lines "
						+ beginLineNumber
						+ " through "
						+ lineNumber
						+ " in search of #"
						+ targetName);
				return lineNumber;
			}
		}
		return lineNumber;
	}

	  /**
	 * see if a particular target has been found.
	 */
	public boolean symbolFound(String line, String targetName) {
				// Records the target of any #THEN on a skipped line, so a label reached later is
				// accepted by target().
				Pattern p = Pattern.compile(".*?" + THEN + "\\s*(.*?)(?=" + COMMENT +  "|\\z).*");
				Matcher m = p.matcher(line);
				if (m.matches()) {
					String target = m.group(1).trim();
					getTargets().add(target);
				}
				// The target line must begin with # immediately followed by the target name.
				return line.startsWith("#" + targetName);
		}


	  /**
	 * find a %symbol. or [symbol]  for standard and enhancer respectively
	 */
	public String resolveSymbols(String unresolvedString, HashMap<String, String> args) {
		String open, close;
		Matcher m;
		if (isSasedtxMode()) {
			// In SASEDTX mode a symbol is written %NAME. (percent to the next period). In EDITX
			// mode it is written [NAME]. The captured name cannot contain the delimiters, '&' or
			// '^'.
			Pattern p = Pattern.compile(".*?%([^%&^\\.]+)\\..*");
			m = p.matcher(unresolvedString);
			open = "%";
			close = ".";
		}  else {
			Pattern p = Pattern.compile(".*?\\[([^\\[&^\\]]+)\\].*");
			m = p.matcher(unresolvedString);
			open = "[";
			close = "]";
		}
		if (m.matches()) {			
			String symbolName = m.group(1);
			String value = lookupSymbol(symbolName, args);
			// Strips every layer of matching outer quotes, not just one. For example "'abc'"
			// (double quotes wrapping single quotes) becomes abc after two passes. A value that
			// opens with one quote kind and closes with the other is left as it is.
			while ((value.startsWith("\"") && value.endsWith("\"")) || (value.startsWith("'") && value.endsWith("'")))
			{			
				value = value.substring(1, value.length() - 1);
			}
			String resolvedLine = Utils.stringReplaceAll(unresolvedString, open + symbolName + close, value);
			// If the replacement changed nothing, the symbol's value reproduced its own token, so
			// symbol resolution stops here and hands over to argument resolution. Recursing again
			// would loop forever on the same token.
			if (resolvedLine.equals(unresolvedString)) {
				return resolveArgs(unresolvedString, args); // protection from each other creating endless loops...
			} else {
				// Resolves the leftmost remaining symbol on each pass until none is left. A value
				// that itself contains a symbol token is therefore resolved in turn.
				return resolveSymbols(resolvedLine, args); // keep resolving...
			}
		} else {
			return resolveArgs(unresolvedString, args); // keep resolving...
		}
	}

	  /**
	 * find a {argname} within unresolvedString, with an optional wrapper of UC(argname)
	 */
	public String resolveArgs(String unresolvedString, HashMap<String, String> args) // we have standard placeholders in
														// mixed case (i.e. {Product} and
														// {UC(Product)} - so we need to construct such a regexp or
														// two and look for them)
		{
			// Without args, {…} placeholders are left untouched.
			if (args == null)
				return unresolvedString;

			// Arguments are written {Name} or {UC(Name)}; the UC form upper-cases the value. A
			// name missing from args becomes empty, e.g. {UC(Product)} with Product=base gives
			// BASE.
			Pattern p = Pattern.compile(".*?\\{([^\\{&^\\}]+)\\}.*");
			Matcher m = p.matcher(unresolvedString);
			boolean shouldUppercase = false;
			if (m.matches()) {
				String symbol = m.group(1);
				p =
					Pattern.compile("UC\\((.*)\\)$");
				m = p.matcher(symbol);
				String newSymbol = symbol;
				if (m.matches()) {
					shouldUppercase = true;
					newSymbol = m.group(1);
				}

				String value = "";

				if (args.get(newSymbol) != null)
					value = args.get(newSymbol);

				if (shouldUppercase)
					value = value.toUpperCase();

				if (value.startsWith("\"") && value.endsWith("\""))
					value = value.substring(1, value.length() - 1);
					
				if (value.startsWith("'") && value.endsWith("'"))
					value = value.substring(1, value.length() - 1);
					
				String resolvedLine =
					Utils.stringReplaceAll(
						unresolvedString,
						"{" + symbol + "}",
						value);
				// No change means the value reproduced its own placeholder, so resolution stops to
				// avoid looping forever.
				if (resolvedLine.equals(unresolvedString)) {
					return unresolvedString;
				} else {
					return resolveArgs(resolvedLine, args); // keep resolving...
				}

			} else {
				return unresolvedString;
			}
		}

		/**
	 * determine which symbol to look up - from the aliases, set symbols, data table, or config file,
	 * or the default content of DEFS (or EMPTY, if nothing found).  If such a symbol is not to be
	 * declared to be empty, #EXCEPTIONFORMISSINGSYMBOL should be used to declare its non-"emptiness."
	 * also, this method is used for recursion when trying to resolve an alias, such as #SYMBOLALIAS 
	 * would be used for.
	 */
	public String lookupSymbol(String symbolName, HashMap<String, String> args) {

		// A name with exactly one colon is first tried as TWOBYTECODE:FIELD dataset shorthand. If
		// that yields null, the whole name is looked up as an ordinary symbol.
		String[] symbolParts = symbolName.split(":");

		if (symbolParts.length == 2) {
			String shorthandValue = shorthandTablefixValue(symbolName);
			if (shorthandValue != null)
				return shorthandValue;
		}
		
		// Lookup order is: static overrides, symbols set by #SET/#SET4 or the constructors, the
		// current #TABLEFIX dataset, user parameters, then SymbolDefaults.properties, then an
		// alias. The first non-null value wins, so an override file entry beats anything a
		// template sets.
		String overridesValue = overrides.getProperty(symbolName);
		if (overridesValue != null) {
			log.info("resolving " + symbolName + " from symbol overrides:  " + overridesValue);
			return overridesValue;
		}
		
		if (getOverriddenSymbols() != null) {
			String overriddenSymbolsValue = getOverriddenSymbols().get(symbolName);
			if (overriddenSymbolsValue != null)
				return overriddenSymbolsValue;
		}

		if (getTableData() != null) {
			String tableDataValue = null;
			try {
				tableDataValue = DatasetHelper.getValue(getTableData(), symbolName);
			} catch (Exception e) {
				// do nothing
			}
			// An empty dataset field is treated like a missing one, so lookup falls through to the
			// later sources.
			if (tableDataValue != null && tableDataValue.length() != 0)
				return tableDataValue;
		}

        try {
            if (MvsextractTask.UserParams != null)
            {
                String userParamsValue = MvsextractTask.UserParams.get(symbolName);                
                if (userParamsValue != null) 
                {
                	return userParamsValue;
                }
            }
        } catch (Throwable t) {
            // do nothing
        }

		String defaultsValue = defaults.getProperty(symbolName);
		if (defaultsValue != null)
			return defaultsValue;

		// Aliases are keyed by the alias name and give the real name. For the real name, a
		// FORALL/instance argument is preferred over a full recursive lookup.
		String alias = getAliases().get(symbolName);
		if (alias != null)
			if (args != null && args.get(alias) != null) {
				return args.get(alias);
			} else {
				return lookupSymbol(alias, args);
			}

		// Once #EXCEPTIONFORMISSINGSYMBOL has been seen, every later unresolved symbol in this
		// instance throws; nothing resets the flag. Before that, an unknown symbol silently
		// becomes the empty string.
		if (isExceptionForEmptySymbol()) {
			throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, null,
				BUNDLE.messageString("JavaEditX.TemplateFormatError", lineNumber, line, getTemplateName()),
				"Symbol named " + symbolName + " could not be resolved\n" + getTemplateName() + "\nline " + lineNumber + ":  " + line, null);
		}
		return "";

	}

		/**
		 *
		 * @return
		 * String representation of the templateName
		 */
		public String getTemplateName() {
				return _templateName;
		}
		/**
		 *
		 * @param template  String representation of the templateName
		 */
		public void setTemplateName(String template) {
				_templateName = template;
		}

		/**
		 *
		 * @return
		 * HashMap overriddenSymbols
		 */
		public HashMap<String, String> getOverriddenSymbols() {
				return _overriddenSymbols;
		}
		/**
		 *
		 * @param overriddenSymbols HashMap overriddenSymbols
		 */
		public void setOverriddenSymbols(HashMap<String, String> overriddenSymbols) {
				_overriddenSymbols = overriddenSymbols;
		}
		/**
		 *
		 * @return  aliases HashMap
		 */
		public HashMap<String, String> getAliases() {
				return _aliases;
		}
		/**
		 *
		 * @param aliases - HashMap
		 */
		public void setAliases(HashMap<String, String> aliases) {
				_aliases = aliases;
		}
		/**
		 *
		 * @return
		 * DatasetType tableData - dataset metadata currently in effect
		 */
		public DatasetType getTableData() {
				return _tableData;
		}
		/**
		 *
		 * @param tableData - dataset metadata currently in effect
		 */
		public void setTableData(DatasetType tableData) {
				_tableData = tableData;
		}
		/**
		 *
		 * @return
		 * StringBuffer - accumulated entries
		 */
		public StringBuffer getInstanceSummary() {
				return _instanceSummary;
		}
		/**
		 *
		 * @param cumulativeBucket StringBuffer - accumulated entries
		 */
		public void setInstanceSummary(StringBuffer cumulativeBucket) {
				_instanceSummary = cumulativeBucket;
		}
		/**
		 *
		 * @return
		 * Set<String> Set of names of available targets
		 */
		public Set<String> getTargets() {
				return _targets;
		}
		/**
		 *
		 * @param targets Set<String> - Set of names of available targets
		 */
		public void setTargets(Set<String> targets) {
				_targets = targets;
		}
		public Vector<String> getJobs() {
						return _jobs;
		}

		public void setJobs(Vector<String> jobs) {
						_jobs = jobs;
		}

		public Vector<String> getJobDescriptions() {
									return _jobDescriptions;
		}

		public void setJobDescriptions(Vector<String> jobDescriptions) {
									_jobDescriptions = jobDescriptions;
		}

		public Vector<String> getProcessedInstances() {
										return _processedInstances;
		}

		public void setProcessedInstances(Vector<String> processedInstances) {
										_processedInstances = processedInstances;
		}

		public boolean isExceptionForEmptySymbol() {
												return _exceptionForEmptySymbol;
		}

		public void setExceptionForEmptySymbol(boolean exceptionForEmptySymbol) {
												_exceptionForEmptySymbol = exceptionForEmptySymbol;
		}



		public BufferedReader getReader() {
				return _reader;
		}
		/**
		 *
		 * @param reader BufferedReader
		 */
		public void setReader(BufferedReader reader) {
				_reader = reader;
		}

				public Element getCurrentEntry() {
					return _currentEntry;
				}
				/**
				 *
				 * @param currentEntry Element
				 */
				public void setCurrentEntry(Element currentEntry) {
					_currentEntry = currentEntry;
				}

		public boolean isEvalutedInstancesExist() {
			return _evalutedInstancesExist;
		}

		public void setEvalutedInstancesExist(boolean evalutedInstancesExist) {
			_evalutedInstancesExist = evalutedInstancesExist;
		}
		
		public boolean isLastInstanceQualified() {
			return _lastInstanceQualified;
		}
	
		public void setLastInstanceQualified(boolean lastInstanceQualified) {
			_lastInstanceQualified = lastInstanceQualified;
		}
		
		public StringBuffer getJobBuffer() {
			return _jobBuffer;
		}
	
		public void setJobBuffer(StringBuffer jobBuffer) {
			_jobBuffer = jobBuffer;
		}
		
		public StringBuffer getJobDescriptionBuffer() {
			return _jobDescriptionBuffer;
		}
	
		public void setJobDescriptionBuffer(StringBuffer jobDescriptionBuffer) {
			_jobDescriptionBuffer = jobDescriptionBuffer;
		}

		public Vector<String> getQualifiedProducts() {
			return _qualifiedProducts;
		}
	
		public void setQualifiedProducts(Vector<String> qualifiedProducts) {
			_qualifiedProducts = qualifiedProducts;
		}
		
		public boolean isSasedtxMode() {
			return _sasedtxMode;
		}
		
		public void setSasedtxMode(boolean sasedtxMode) {
			_sasedtxMode = sasedtxMode;
		}
			
		public boolean isPassMode() {
			return _passMode;
		}
	
		public void setPassMode(boolean passMode) {
			_passMode = passMode;
		}

}
