package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.InstallationContext;
import com.ralnoro.tools.installs.it.NotificationHandler;
import com.ralnoro.tools.installs.it.ProcessingTask;
import com.ralnoro.tools.installs.it.Utils;
import com.ralnoro.tools.installs.it.schema.install.gen.Mvsextract;
import com.ralnoro.tools.installs.it.view.SSNResource;
import com.ralnoro.tools.installs.it.zos.JavaEditX;
import com.ralnoro.tools.installs.resource.FileSystem;
import com.ralnoro.tools.installs.resource.JavaIOFileSystem;
import com.ralnoro.util.SasPasswordString;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.CharConversionException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.CharacterCodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPListParseEngine;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.parser.ParserInitializationException;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/***
 * MvsextractTask
 * 
 * <pre>
 * This task uses metadata from an associated XML file to construct
 * a set of install jobs.
 * 
 * Attributes:
 *   filename         pathname to XML file containing MVSJobcode metadata
 * 
 * The overall job form template names the job code templates (buckets) that are
 * processed for each metadata entry; the resolved jobs are written to members of the
 * control dataset and optionally submitted through the FTP JES interface.
 * </pre>
 */
public class MvsextractTask extends InstallationTask
{
  /** path in payload to zosExtract file */
  protected String _filename;
  /**
   * list of required buckets, calculated from the job form template in
   * populateBucketsInTemplate()
   */
  protected static Vector<String> _requiredBuckets;
  /** current processing context per bucket, filled in with required templates */
  protected static Vector<Integer> _bucketContexts;
  /**
   * promote processing context per bucket, filled in with required templates
   */
  protected static Vector<Integer> _promoteContexts;
  /**
   * total processed template data storage, keyed by unique bucket filename +
   * ordinal counter
   */
  protected static HashMap<String, JavaEditX> _processedTemplates = new HashMap<String, JavaEditX>();
  /** Collection of substitutable job properties */
  public static HashMap<String, String> UserParams = new HashMap<String, String>();
  /** final job card(s) for each generated JCL */
  public static Vector<String> finalJobs;
  /** final job descriptions for each generated JCL */
  protected static Vector<String> finalJobDescriptions;
  /** submitted JES job names */
  public static Vector<String> finalJobNames;
  /**
   * Dataset low-level qualifiers known to contain changed members in hot fix
   * mode.
   */
  public static HashSet<String> ChangedDatasets = new HashSet<String>(Arrays.asList("BAMISC", "CLIST", "CONFIG", "DQ.CONFIG",
      "INSTALL.CNTL", "PROCLIB", "SASRX", "SASRXCFG", "TKMVSENV"));
  /**
   * staged members whose stage qualifier references may need to be removed
   * after the hot fix jobs have run
   */
  public static HashSet<String> StagedConfigMembers = new HashSet<String>();
  /** template storage location, resolved lazily by getTemplateLoc() */
  protected static String _TEMPLATELOC = null;

  /** log lines buffered until a task instance is constructed */
  private static ArrayList<String> _logInfo = new ArrayList<String>();
  /** customized job name identification prefix */
  protected static String _jobNameBase;
  /** customized job text identification prefix */
  protected static String _jobTextBase;
  /** customized control dataset name suffix */
  protected static String _cntlDSPostfix;
  /** localized resource object */
  protected static SSNResource BUNDLE = new SSNResource(MvsextractTask.class);
  /** English resource object */
  protected static SSNResource EN_BUNDLE = SSNResource.EnglishResource(MvsextractTask.class);
  /** main logging handle */
  protected static Logger log = Logger.getLogger("com.ralnoro.tools.installs.it.tasks.MvsextractTask");
  /** the merged content of the install package's install.properties file */
  public static Properties installProperties = new Properties();
  /** Set of installed product identifiers */
  public static Set<String> installedProducts = new HashSet<String>();
  /** Maps product names to their two-byte product codes */
  public static HashMap<String, String> productCodes = new HashMap<String, String>();

  /** bucket context: process for all products */
  public static final int ALL = 0;
  /** bucket context: process for base products only */
  public static final int ONLY_BASE = 1;
  /** bucket context: process for non-base products only */
  public static final int EXCLUDE_BASE = 2;
  /** promote context: outside promotion processing */
  public static final int NOT_PROMOTE = 0;
  /** promote context: inside promotion processing */
  public static final int PROMOTE = 1;
  public static final String PROMOTE_KEY = "PROMOTE";

  static
  {
    productCodes.put("itmadaptsap", "AI");
    productCodes.put("ets", "ET");
    productCodes.put("graph", "GR");
    productCodes.put("sashpf", "HP");
    productCodes.put("itsvserver", "IS");
    productCodes.put("iml", "ML");
    productCodes.put("or", "OR");
    productCodes.put("qc", "QC");
    productCodes.put("dquality", "QL");
    productCodes.put("stat", "ST");
    productCodes.put("s2k", "S2");
    productCodes.put("mxg", "XG");
    productCodes.put("itrmmvadata", "I8");
    productCodes.put("itmsmvadata", "I9");
  }

  /**
   * Post-processing entry point that removes the stage qualifier from staged
   * configuration members after the hot fix jobs have run.
   * 
   * @param args
   *          the stage qualifier, optionally followed by "-z64"
   */
  public static void main(String[] args) throws Exception
  {
    if (args.length < 1)
    {
      throw new IllegalArgumentException(BUNDLE.messageString("MvsextractTask.MissingArgument", "Stage Qualifier"));
    }

    // ensure arg[0] has a value:
    String stageQual = args[0];

    if (stageQual.length() == 0)
    {
      throw new IllegalArgumentException(BUNDLE.messageString("MvsextractTask.InvalidArgument", "Stage Qualifier"));
    }
    else
    {
      // set stage qualifier in hashtable
      UserParams.put("STAGEQUAL", stageQual);
    }

    boolean z64 = false; // zos-only

    for (int i = 1; i < args.length; i++)
    {
      if (args[i].equalsIgnoreCase("-z64"))
      {
        z64 = true;
      }
    }

    // re-initialize installProperties using per-execution property file:
    String props = null;
    try
    {

      props = System.getProperty("SASHome") + "/install.properties";
      InputStream propsInput = new FileInputStream(new File(props));
      Properties installProps = new Properties();
      installProps.load(propsInput);
      propsInput.close();
      // Force the hotfix flag
      installProps.put("zos.hotfix", "true");

      if (z64)
      {
        installProps.put("zos.bit.count", "64");
      }
      else
      {
        installProps.put("zos.bit.count", "31");
      }

      setInstallProperties(installProps);
    }
    catch (FileNotFoundException ex)
    {
      throw new InstallException(InstallException.UNRECOVERABLE_TOOL_ISSUE, null, BUNDLE.messageString("MvsextractTask.PropertyLoadFailure", props), EN_BUNDLE
          .messageString("MvsextractTask.PropertyLoadFailure", props), ex);
    }

    // read in the master list of changed datasets
    File changedDatasetData = getChangedDatasetData();

    // read in the list of staged members that likely have changed entities:
    File stagedConfigMemberData = getStagedConfigMemberData();
    FileInputStream fis = null;
    ObjectInputStream objectInput = null;
    fis = new FileInputStream(stagedConfigMemberData);
    objectInput = new ObjectInputStream(fis);
    // The sets are read back from the .dat files that submitJobs wrote for the same stage
    // qualifier, so the file names must match: both come from STAGEQUAL.
    StagedConfigMembers = (HashSet<String>) objectInput.readObject();
    fis.close();

    fis = new FileInputStream(changedDatasetData);
    objectInput = new ObjectInputStream(fis);
    ChangedDatasets = (HashSet<String>) objectInput.readObject();
    fis.close();

    boolean memberChanged = false;
    // CUSTPRODQUAL comes from the high-level qualifier loaded by setInstallProperties above, so
    // that call must run first.
    String fullStagePrefix = UserParams.get("CUSTPRODQUAL") + stageQual;
    String shortStagePrefix = "&hlq." + stageQual.toLowerCase();

    for (String stagedMember : StagedConfigMembers)
    {
      // first, copy the member content into a temp location

      File tempFile = tmpFileForDatasetContent("//'" + stagedMember + "'");
      fis = new FileInputStream(tempFile);
      // Members are copied byte for byte by /bin/cp and are read as EBCDIC IBM-1047 text.
      InputStreamReader reader = new InputStreamReader(fis, "IBM-1047");
      BufferedReader in = new BufferedReader(reader);
      String line;
      String newline = System.getProperty("line.separator");
      StringBuffer outputContent = new StringBuffer();

      // locate full and short-form symbolic names for the stage qualifier
      for (line = in.readLine(); line != null; line = in.readLine())
      {
        if (line.contains(fullStagePrefix) || line.toLowerCase().contains(shortStagePrefix))
        {
          // Group 3 captures the dotted low-level qualifier that follows the staged prefix, e.g.
          // "HLQ.HF" + ".CLIST" gives "CLIST" once the leading dot is stripped.
          String patternString = "((" + fullStagePrefix + "|\\&hlq\\.\\" + UserParams.get("STAGEQUAL") + ")([\\.A-Z0-9]*))";
          Pattern p = Pattern.compile(patternString, Pattern.CASE_INSENSITIVE);
          Matcher m = p.matcher(line);

          while (m.find())
          {
            // got a match, so get the LOQUAL suffix
            String loqual = m.group(3);

            if (loqual.length() > 0)
            {

              loqual = loqual.substring(1, loqual.length());

              // Qualifiers listed in ChangedDatasets keep their stage reference; every other
              // reference on the line is pointed back at the final dataset by removing the stage
              // qualifier.
              if (!ChangedDatasets.contains(loqual))
              {
                memberChanged = true;
                // just remove the stage qualifier from the entire line
                line = line.replace(stageQual, "");
              }
            }
          }
        }

        outputContent.append(line + newline);
      }

      // replace the staged file member with proper data
      if (memberChanged)
      {
        // The flag is shared across members, so it must be reset before the next member is
        // checked.
        memberChanged = false;
        log.info("Updating " + stagedMember);
        writeTextToDatasetMember(outputContent.toString(), "//'" + stagedMember + "'");
      }
    }
  }

  /**
   * Retrieves the current fully-qualified location of job assembly template
   * data.
   * 
   * @return the path of the job templates
   */
  public static String getTemplateLoc()
  {
    if (_TEMPLATELOC != null)
    {
      return _TEMPLATELOC;
    }

    if (System.getProperty("MVSTemplatesLocation") != null)
    {
      _TEMPLATELOC = new File(System.getProperty("MVSTemplatesLocation")).getAbsolutePath();
    }
    else
    {
      _TEMPLATELOC = new File(Controller.defaultController().getInstallAppLocation(), "MVSTemplates").getAbsolutePath();
    }

    return _TEMPLATELOC;
  }

  /**
   * Dumps job stderr/stdout contents to the log file.
   * 
   * @param out
   *          a handle to the stdout stream
   * 
   * @param error
   *          a handle to the stderr stream
   */
  public static void logProcessOutput(BufferedReader out, BufferedReader error) throws IOException
  {
    // dump output streams
    log.info("====================output streams begin=====================");
    String line;

    while ((line = out.readLine()) != null)
    {
      log.info("stdout:" + line);
    }

    while ((line = error.readLine()) != null)
    {
      log.info("stderr:" + line);
    }

    log.info("====================output streams end=====================");
  }

  /**
   * Serialize output of BufferedReader
   * 
   * @param out
   *          a handle to the output stream
   * @returns the output stream as a String
   */
  public static String serializeOutputStream(BufferedReader out) throws IOException
  {
    String line;
    StringBuffer retval = new StringBuffer();

    while ((line = out.readLine()) != null)
    {
      retval.append(line + System.getProperty("line.separator"));
    }

    return retval.toString();
  }

  /**
   * Specialized control dataset creation method
   */
  public static void allocateControlDataset()
  {
    String datasetName = UserParams.get("CNTLDSN");
    // if we've pre-allocated the control dataset and set the SASNOALLOC environment variable, skip trying to
    // allocate it

    String noalloc = System.getenv("SASNOALLOC");

    if ("TRUE".equalsIgnoreCase(noalloc))
    {
      log.info("Control dataset allocation skipped because environment variable SASNOALLOC was set to " + noalloc);

      // if the control dataset still isn't found after skipping allocation, throw an exception
      if (!datasetExists(datasetName))
      {
        // Alert the user to the allocation problem and halt the installation:
        throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, null, BUNDLE.messageString("MvsextractTask.ControlDSNotFound", datasetName),
            "SASNOALLOC was set to TRUE but control dataset " + datasetName + " was not pre-allocated. Create the dataset and re-run the install.",
            null);
      }

      return;
    }

    log.info("Allocating " + datasetName + " data set");
    boolean failure = false;
    Exception exception = null;

    try
    {
      // first remove any existing control dataset

      log.info("removing existing control data set with " + cmdPath);

      Process p = Runtime.getRuntime().exec(cmdPath + " del '" + datasetName + "'");
      BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
      BufferedReader error = new BufferedReader(new InputStreamReader(p.getErrorStream()));
      // The exit code is awaited before any output is read; a command that wrote more output than
      // the pipe can buffer would block at this point.
      int retval = p.waitFor();

      String stdout = serializeOutputStream(input);
      String stdErr = serializeOutputStream(error);

      if (retval != 0)
      {
        // A failing delete is tolerated only when IDC3012I reports that the dataset does not
        // exist.
        if (stdout.contains("IDC3012I ENTRY " + datasetName + " NOT FOUND"))
        {
          log.info(datasetName + " doesn't exist, so skipping delete step");
        }
        else
        {
          log.info(cmdPath + " del '" + datasetName + "' exited with return code " + retval);
          failure = true;
        }
      }

      log.info("tso stdout:\n" + stdout + "\ntso stderr:\n" + stdErr);
    }
    catch (Exception e)
    {
      failure = true;
      exception = e;
    }

    if (failure)
    {
      throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, null, BUNDLE.messageString("AssembleMVSJobcode.ControlDSRemoveError", datasetName),
          "Error removing existing control dataset " + datasetName, exception);
    }

    // check whether SMS is in use to determine how the control dataset
    // allocation
    // is to be crafted
    String storclas = "";
    String mgmtclas = "";
    String dataclas = "";
    String voldisk = "";

    // An SMS class is added only when SMS is not explicitly set to "false" and the class property
    // is non-blank; otherwise the allocation keyword is left as an empty string.
    if (!("false".equalsIgnoreCase(getHostProperty("sms"))) && getHostProperty("sms.sc") != null && getHostProperty("sms.sc").trim().length() > 0)
    {
      storclas = "storclas(" + getHostProperty("sms.sc") + ")";
    }

    if (!("false".equalsIgnoreCase(getHostProperty("sms"))) && getHostProperty("sms.mc") != null && getHostProperty("sms.mc").trim().length() > 0)
    {
      mgmtclas = "mgmtclas(" + getHostProperty("sms.mc") + ")";
    }

    if (!("false".equalsIgnoreCase(getHostProperty("sms"))) && getHostProperty("sms.dc") != null && getHostProperty("sms.dc").trim().length() > 0)
    {
      dataclas = "dataclas(" + getHostProperty("sms.dc") + ")";
    }

    if (getHostProperty("job.voldisk") != null && getHostProperty("job.voldisk").trim().length() > 0)
    {
      voldisk = "vol(" + getHostProperty("job.voldisk") + ")";
    }

    // Set smsalloc to %SMS. if we're using SMS-managed storage

    if ((getHostProperty("sms") != null && getHostProperty("sms").equalsIgnoreCase("false"))
        || (getHostProperty("sms") == null && getHostProperty("job.voldisk") != null))
    {
      smsalloc = "";
    }
    else
    {
      smsalloc = "%SMS.";
    }

    failure = false;
    exception = null;

    try
    {

      // Now create the control dataset, using TSOALLOC to avoid being prompted
      // for parameters
      log.info("creating new control data set with " + cmdPath);

      String[] cmdArray;
      // A tsocmd wrapper takes the TSO command directly, while /bin/tso needs "-t" in front of it.
      if (cmdPath.contains("tsocmd"))
      {
        String[] args =
        { cmdPath, "listc ent('" + datasetName + "') all" };
        cmdArray = args;
      }
      else
      {
        String[] args =
        { cmdPath, "-t", "listc ent('" + datasetName + "') all" };
        cmdArray = args;
      }
      // TSOALLOC names an environment variable that holds the ALLOC command, so the listc runs
      // with the new PDS already allocated and never prompts for parameters.
      String[] envArray =
      { "TSOALLOC=SYSUT1",
          "SYSUT1="
              + ("alloc da('" + datasetName + "') new catalog dsorg(po) recfm(f,b) lrecl(80) blksize(6160) space(1500,250) dir(150)"
                  + " block(6160) " + storclas + " " + mgmtclas + " " + dataclas + " " + voldisk + " dsntype(pds)") };

      Process p = Runtime.getRuntime().exec(cmdArray, envArray, null);
      BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
      BufferedReader error = new BufferedReader(new InputStreamReader(p.getErrorStream()));
      int retval = p.waitFor();

      if (retval != 0)
      {
        failure = true;
      }

      logProcessOutput(input, error);
    }
    catch (Exception e)
    {
      failure = true;
      exception = e;
    }

    if (failure)
    {
      throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, null, BUNDLE.messageString("AssembleMVSJobcode.ControlDSAddError", datasetName),
          "Error adding new control dataset " + datasetName, exception);
    }
  }

  /**
   * See if a particular dataset exists
   * 
   * @param datasetName
   *          the MVS dataset name to be checked
   */
  public static boolean datasetExists(String datasetName)
  {
    boolean failure = false;
    Exception exception = null;

    log.info("Checking for existence of data set " + datasetName);

    String cmdArray[] =
    { cmdPath, " listc ent('" + datasetName + "')" };

    try
    {
      Process p = Runtime.getRuntime().exec(cmdArray, null, null);
      BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
      BufferedReader error = new BufferedReader(new InputStreamReader(p.getErrorStream()));
      int retval = p.waitFor();

      String stdout = serializeOutputStream(input);
      String stderr = serializeOutputStream(error);

      // dump output streams
      log.info("====================output streams begin=====================");
      log.info("stderr:\n" + stderr);
      log.info("stdout:\n" + stdout);
      log.info("====================output streams end=====================");

      if (retval == 0)
      {
        log.info(datasetName + " exists");
        return true;
      }

      // A non-zero return code with IDC3012I means the dataset is absent; any other non-zero
      // result is raised as an error, not returned as false.
      if (stdout.contains("IDC3012I ENTRY " + datasetName + " NOT FOUND"))
      {
        log.info(datasetName + " doesn't exist");
        return false;
      }

      log.info(cmdPath + " listc ent('" + datasetName + "') exited with return code " + retval);

      failure = true;
    }
    catch (Exception e)
    {
      failure = true;
      exception = e;
    }

    if (failure)
    {
      throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, null, BUNDLE.messageString("MvsextractTask.DatasetExistsCheckError", datasetName),
          "Error checking for existence of MVS dataset " + datasetName, exception);
    }

    return false;
  }

  /**
   * Install job cleanup prior to new job generation.
   * 
   * @param baseName
   *          the generic stem name under which new install jobs will be
   *          generated.
   */
  public static void removeInstallJobs(String baseName)
  {
    String datasetName = UserParams.get("CNTLDSN");
    String member = null;
    boolean failure = false;
    String failureMsg = null;
    Exception exception = null;
    log.info("Removing " + baseName + "_ members from " + datasetName);

    // Deletes baseName1, baseName2 and so on, up to 99 members, and stops at the first member that
    // IDC3330I reports as not found, so a gap in the numbering leaves later members in place.
    for (int i = 1; i < 100; i++)
    {
      try
      {
        member = baseName + i;
        String cmd = cmdPath + " del '" + datasetName + "(" + member + ")'";
        log.info("removing existing install job " + member + " using " + cmd);

        // delete dataset member
        Process p = Runtime.getRuntime().exec(cmd);
        BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
        BufferedReader error = new BufferedReader(new InputStreamReader(p.getErrorStream()));
        int retval = p.waitFor();

        String stdout = serializeOutputStream(input);
        String stderr = serializeOutputStream(error);

        // dump output streams
        log.info("====================output streams begin=====================");
        log.info("stderr:\n" + stderr);
        log.info("stdout:\n" + stdout);
        log.info("====================output streams end=====================");

        if (retval != 0)
        {
          String out = stdout.concat(stderr);

          // "Not found" for the current member means the previous iteration deleted the last one;
          // this is the normal way out of the loop and is not an error.
          if (out.contains("IDC3330I") && out.contains(member) && out.contains("NOT FOUND"))
          {
            break;
          }

          log.info(cmd + " exited with return code " + retval);

          // failure, so store full output stream for inclusion in exception

          failure = true;
          failureMsg = out;

          break;
        }
      }
      catch (Exception e)
      {
        failure = true;
        exception = e;
        break;
      }
    }

    if (failure)
    {
      throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, null, BUNDLE.messageString("MvsextractTask.InstallJobRemoveError", member, failureMsg),
          "Error removing existing control dataset member " + member + ": " + failureMsg, exception);
    }
  }

  /**
   * Copies install properties into the OVRPCFE member and generates the
   * SYMLIST (and, for staged installs, SYMLISTP) members.
   */
  public static void copyProperties() throws Exception
  {
    // copy selected install properties into the OVRPCFE member
    Enumeration<Object> propertyEnum = installProperties.keys();
    String newline = System.getProperty("line.separator");
    StringBuffer content = new StringBuffer();

    while (propertyEnum.hasMoreElements())
    {
      // make sure each property is properly delimited by newlines:
      String key = (String) propertyEnum.nextElement();

      String line = key + "=" + installProperties.get(key);

      // Each pattern is a regular expression that collapses a quote pair into one double quote.
      line = line.replaceAll("\"\"", "\""); // remove lone double-quotes
      line = line.replaceAll("\"\'", "\""); // remove lone double-quotes
      line = line.replaceAll("\'\"", "\""); // remove lone double-quotes
      line = line.replaceAll("\\=", "="); // remove equal sign escape chars

      // map z64.* properties in 64-bit mode, zos.* properties otherwise:
      if (isZ64())
      {
        if (key.equals("z64.high.level.qualifier"))
        {
          line = line.replace("z64.high.level.qualifier", "CPFX");
        }
        else if (key.equals("z64.sms.sc"))
        {
          line = line.replace("z64.sms.sc", "SMS-STORCLAS");
        }
        else if (key.equals("z64.sms.mc"))
        {
          line = line.replace("z64.sms.mc", "SMS-MGMTCLAS");
        }
        else if (key.equals("z64.sms.dc"))
        {
          line = line.replace("z64.sms.dc", "SMS-DATACLAS");
        }
        else if (key.equals("z64.job.voldisk"))
        {
          line = line.replace("z64.job.voldisk", "VOLDISK");
        }
        else if (key.equals("z64.job.diskunit"))
        {
          line = line.replace("z64.job.diskunit", "DISKUNIT");
        }
      }
      else
      {
        // zos.* property cases:
        if (key.equals("zos.high.level.qualifier"))
        {
          line = line.replace("zos.high.level.qualifier", "CPFX");
        }
        else if (key.equals("zos.sms.sc"))
        {
          line = line.replace("zos.sms.sc", "SMS-STORCLAS");
        }
        else if (key.equals("zos.sms.mc"))
        {
          line = line.replace("zos.sms.mc", "SMS-MGMTCLAS");
        }
        else if (key.equals("zos.sms.dc"))
        {
          line = line.replace("zos.sms.dc", "SMS-DATACLAS");
        }
        else if (key.equals("zos.job.voldisk"))
        {
          line = line.replace("zos.job.voldisk", "VOLDISK");
        }
        else if (key.equals("zos.job.diskunit"))
        {
          line = line.replace("zos.job.diskunit", "DISKUNIT");
        }
      }

      // The rest of the list is used in both zos* and isZ64 cases
      if (key.equals("zos.job.cards.job1"))
      {
        line = line.replace("zos.job.cards.job1", "JOBCARD1");
      }
      else if (key.equals("zos.job.cards.job2"))
      {
        line = line.replace("zos.job.cards.job2", "JOBCARD2");
      }
      else if (key.equals("zos.job.cards.job3"))
      {
        line = line.replace("zos.job.cards.job3", "JOBCARD3");
      }
      else if (key.equals("zos.job.cards.job4"))
      {
        line = line.replace("zos.job.cards.job4", "JOBCARD4");
      }
      else if (key.equals("zos.job.cards.job5"))
      {
        line = line.replace("zos.job.cards.job5", "JOBCARD5");
      }
      else if (key.equals("zos.job.sysout"))
      {
        line = line.replace("zos.job.sysout", "SYSOUT");
      }
      else if (key.equals("zos.job.intrdr"))
      {
        line = line.replace("zos.job.intrdr", "INTREADR");
      }
      else if (key.equals("zos.job.tmpuni"))
      {
        line = line.replace("zos.job.tmpuni", "TMPUNI");
      }
      else if (key.equals("zos.job.workspc"))
      {
        line = line.replace("zos.job.workspc", "WORKSPC");
      }
      else if (key.equals("ssd.dir1"))
      {
        line = line.replace("ssd.dir1", "SSDDIR1");
      }
      else if (key.equals("ssd.dir2"))
      {
        line = line.replace("ssd.dir2", "SSDDIR2");
      }
      else if (key.equals("ssd.dir3"))
      {
        line = line.replace("ssd.dir3", "SSDDIR3");
      }
      else
      {
        // not a substitution target
        continue;
      }

      // break up long lines with continuation characters:
      while (line.length() > 79)
      {
        content.append(line.substring(0, 79) + "\\" + newline);
        line = line.substring(79, line.length());
      }

      content.append(line + newline);
    }

    String installAction = null;
    String installActionProperty = null;
    String installPrefixProperty = null;

    // install.action must be A, B or C; any other value leaves installAction null and causes a
    // failure further down.
    if (getHostProperty("install.action").equals("A"))
    {
      installAction = "A";
      installActionProperty = "INSTALL-NEW=%SASINST-ACT-A.";
      installPrefixProperty = "NEW-SAS-PREFIX=" + getHostProperty("high.level.qualifier");
    }
    else if (getHostProperty("install.action").equals("B"))
    {
      installAction = "B";
      installActionProperty = "INSTALL-DIRECT=%SASINST-ACT-B.";
      installPrefixProperty = "EXISTING-SAS-PFX=" + getHostProperty("high.level.qualifier");
    }
    else if (getHostProperty("install.action").equals("C"))
    {
      installAction = "C";
      installActionProperty = "INSTALL-TO-STAGE=%SASINST-ACT-C.";
      installPrefixProperty = "FINAL-SASLIB-PFX=" + getHostProperty("high.level.qualifier");
    }

    content.append(installActionProperty + newline + installPrefixProperty + newline + "VIAFTP=" + newline + "FTPSFX=FTP" + _cntlDSPostfix
        + newline + "TAPEUNIT=" + newline + "CNTLDSN=" + UserParams.get("CNTLDSN") + newline + "SMS-ALLOC=" + smsalloc + newline + "RUNAFTERMAKER="
        + newline + "AUTOUSSLOAD=" + newline + "AUTOVALID=" + newline + " VIADIR=X" + newline + "SASHOME=" + System.getProperty("SASHome")
        + newline + "HFSROOT=" + newline + "ENTRY=" + installProperties.getProperty("zos.entry.point"));

    content.append(newline + "GENDONOTRUN=X");

    log.info("copying properties to OVRPCFE member of " + UserParams.get("CNTLDSN"));

    writeTextToDatasetMember(content.toString(), "//'" + UserParams.get("CNTLDSN") + "(OVRPCFE)'", true);

    // generate symbollist data for template symbol substitution:

    BufferedReader reader = null;
    InputStream is = null;

    // set up a stream for processing the template being passed in
    String templatePath = (new File(getTemplateLoc(), "symbollist.txt")).getAbsolutePath();
    StringBuffer symbollistOutput = new StringBuffer();
    String symbollistPromote = null;

    try
    {
      is = new FileInputStream(templatePath);
      InputStreamReader isr = new InputStreamReader(is);
      reader = new BufferedReader(isr);
    }
    catch (Exception e)
    {
    }

    String line = "";
    String newLine = "";

    HashMap<String, String> keyRef = new HashMap<String, String>();
    // Details of custom jobs
    keyRef.put("STAGEQUAL", UserParams.get("STAGEQUAL"));
    keyRef.put("Install_HLQ", getHostProperty("high.level.qualifier") + UserParams.get("STAGEQUAL"));
    keyRef.put("Final_HLQ", getHostProperty("high.level.qualifier"));
    keyRef.put("SASHOME", System.getProperty("SASHome"));
    keyRef.put("SASROOT", System.getProperty("SASHome") + "/SASFoundation/9.3");

    // Encoding and Language Data
    keyRef.put("BANGCHAR", setExclamationPoint(UserParams.get("ORDERENCODING")));
    keyRef.put("LCLANG", UserParams.get("LC-LANGCODE"));
    keyRef.put("LCENCO", UserParams.get("LC-ORDERENCODING"));
    keyRef.put("USER_LOCALE", (String) installProperties.get("sashome.locale.name"));
    keyRef.put("USER_ENCODING_TYPE", (String) installProperties.get("sashome.zos.encoding.type"));
    keyRef.put("ENCODING_NAME", installProperties.getProperty("sashome.encoding.name"));

    // Control Data Set info
    keyRef.put("CNTLDSN", UserParams.get("CNTLDSN_SUFFIX") + ".CNTL");

    // SVC Select data:
    keyRef.put("TKOPT_SVCNO", UserParams.get("TKOPT_SVCNO"));
    keyRef.put("TKOPT_SVCR15", UserParams.get("TKOPT_SVCR15"));

    // JRE Home
    keyRef.put("JREHOME", UserParams.get("JREHOME"));

    // SMS check
    if (UserParams.get("SMS-ALLOC") != null && UserParams.get("SMS-ALLOC").equalsIgnoreCase("true"))
    {
      keyRef.put("SMS_SELECTED", "X");
    }
    else
    {
      keyRef.put("SMS_SELECTED", "");
    }

    // is Chinese, Japanese or Korean being processed?
    if ("DBCS".equalsIgnoreCase((String) installProperties.get("sashome.zos.encoding.type")))
    {
      log.info("sashome.zos.encoding.type is DBCS, setting up DBCS symbols");

      String encname = (String) installProperties.get("sashome.zos.encoding.ibm.name"), langname;

      if (encname.equalsIgnoreCase("IBM-939"))
      {
        langname = "JAPANESE";
      }
      else if (encname.equalsIgnoreCase("IBM-933"))
      {
        langname = "KOREAN";
      }
      else if (encname.equalsIgnoreCase("IBM-935"))
      {
        langname = "CHINESE";
      }
      else if (encname.equalsIgnoreCase("IBM-937"))
      {
        langname = "TAIWANESE";
      }
      else
      {
        langname = "UNKNOWN";
      }

      keyRef.put("DBCSTYPE", "IBM");
      keyRef.put("DBENCODING", encname);
      keyRef.put("DBCSLANG", langname);
    }

    // format symbol values:

    HashMap<String, String> formattedParams = new HashMap<String, String>();

    for (String key : UserParams.keySet())
    {
      String value = UserParams.get(key);

      if (value != null)
      {
        // remove double-quotes from beginning and end of string if a pair
        // appear:
        while (value.startsWith("\"\"") && value.endsWith("\"\""))
        {
          value = value.substring(1, value.length() - 1);
        }
      }

      if (value != null)
      {
        formattedParams.put(key, value);
      }
    }

    // The raw UserParams are copied in first and the quote-trimmed values second, so the trimmed
    // values win; either way UserParams overrides the keyRef entries set above.
    keyRef.putAll(UserParams);
    keyRef.putAll(formattedParams);

    for (String key : keyRef.keySet())
    {
      log.info(key + "=>" + keyRef.get(key));
    }

    // populate output with updated substitutable symbols
    while (line != null)
    {
      line = reader.readLine();
      if (line == null)
        break;
      newLine = Utils.replaceProperty(line, keyRef, "\\$\\{", "\\}");
      symbollistOutput.append(newLine + "\n");
    }

    if (installAction.equals("A"))
    {
      symbollistOutput.append("A$=A\nB$=\nC$=\nD$=\n");
    }
    else if (installAction.equals("B"))
    {
      symbollistOutput.append("A$=\nB$=B\nC$=\nD$=\n");
    }
    else if (installAction.equals("C"))
    {
      // symbols for the promotion job use install action A without the stage qualifier
      symbollistPromote = new String(symbollistOutput.toString() + "A$=A\nB$=\nC$=\nD$=\n");
      symbollistOutput.append("A$=\nB$=\nC$=C\nD$=\n");
      symbollistPromote = symbollistPromote.replace(UserParams.get("STAGEQUAL"), "");
    }

    // closing stream
    is.close();

    writeTextToDatasetMember(symbollistOutput.toString(), "//'" + UserParams.get("CNTLDSN") + "(SYMLIST)'", true);

    // special write of promotion-specific data set symbols for promotion job
    if (null != symbollistPromote)
    {
      writeTextToDatasetMember(symbollistPromote, "//'" + UserParams.get("CNTLDSN") + "(SYMLISTP)'", true);
    }
  }

  /**
   * Set exclamation point symbol based on user-specified encoding
   */
  public static String setExclamationPoint(String encoding)
  {
    byte[] bangByte =
    { 90 };

    // The listed encodings use a different code point for "!"; W8 uses yet another, and all others
    // keep the default byte.
    if (encoding.equalsIgnoreCase("C0") || encoding.equalsIgnoreCase("D0") || encoding.equalsIgnoreCase("R0") || encoding.equalsIgnoreCase("W3")
        || encoding.equalsIgnoreCase("W4") || encoding.equalsIgnoreCase("W5") || encoding.equalsIgnoreCase("W6") || encoding.equalsIgnoreCase("W7")
        || encoding.equalsIgnoreCase("WA") || encoding.equalsIgnoreCase("WB"))
    {
      bangByte[0] = 79;
    }
    else if (encoding.equalsIgnoreCase("W8"))
    {
      bangByte[0] = -59;
    }

    // The string is built from the byte using the platform default charset.
    return new String(bangByte);
  }

  /**
   * Convenience method to extract zos or z64-flavored values from the host part
   * of the install.properties file
   * 
   * @param propSuffix
   *          the property name without its "zos." or "z64." prefix
   * @returns the property value
   */
  public static String getHostProperty(String propSuffix)
  {
    String value = null;

    if (isZ64())
    {
      value = installProperties.getProperty("z64." + propSuffix);
    }
    else
    {
      value = installProperties.getProperty("zos." + propSuffix);
    }

    return value;
  }

  /**
   * Convenience method to override zos or z64-flavored values from the host part
   * of the install.properties file
   * 
   * @param propSuffix
   *          the property name without its "zos." or "z64." prefix
   * @param propValue
   *          new property value for add or replace
   */
  public static void setHostProperty(String propSuffix, String propValue)
  {
    if (isZ64())
    {
      installProperties.setProperty("z64." + propSuffix, propValue);
    }
    else
    {
      installProperties.setProperty("zos." + propSuffix, propValue);
    }
  }

  /** internal state flag for lazy initialization */
  protected static boolean globalsInitialized = false;

  /**
   * Lazy initialization method for setting up substitutable properties
   */
  public static void initializeGlobals()
  {
    if (globalsInitialized)
    {
      log.info("global data already initialized");
      return;
    }

    // Lines are buffered in _logInfo, and the first task constructor flushes them to the log.
    _logInfo.add("initializing global data");
    _logInfo.add("initializing job properties with the following data:\n");

    // dump install properties, skipping logon credentials:

    Enumeration<Object> propertyEnum = installProperties.keys();

    while (propertyEnum.hasMoreElements())
    {
      String key = (String) propertyEnum.nextElement();

      // Logon properties, including the password, are kept out of the log.
      if (key.startsWith("zos.host.logon."))
      {
        continue;
      }

      _logInfo.add(key + ":  " + installProperties.getProperty(key));
    }

    // special Z64 check:
    String bitness = installProperties.getProperty("zos.bit.count");

    // Only zos.bit.count decides 64-bit mode, and the flag is only ever turned on here; a later
    // reload with "31" does not turn it back off.
    if (null != bitness && bitness.equals("64"))
    {
      setIsZ64(true);
    }

    String hlq = getHostProperty("high.level.qualifier");

    if (hlq != null)
    {
      String cntldsn = "INSTALL";
      // _cntlDSPostfix feeds FTPSFX in OVRPCFE and must match the qualifier used in CNTLDSN.
      _cntlDSPostfix = cntldsn; // keep this in sync with the actual dataset
                                // name
      UserParams.put("CNTLDSN", hlq + "." + cntldsn + ".CNTL");
      UserParams.put("CNTLDSN_SUFFIX", cntldsn);
    }

    UserParams.put("DISKUNIT", getHostProperty("job.diskunit"));
    UserParams.put("INTREADR", installProperties.getProperty("zos.job.intrdr"));
    UserParams.put("SMS-ALLOC", getHostProperty("sms"));
    UserParams.put("SMS-MGMTCLAS", getHostProperty("sms.mc"));
    UserParams.put("SMS-DATACLAS", getHostProperty("sms.dc"));
    UserParams.put("SMS-STORCLAS", getHostProperty("sms.sc"));
    UserParams.put("CUSTPRODQUAL", getHostProperty("high.level.qualifier"));
    UserParams.put("ENTRY", installProperties.getProperty("zos.entry.point"));

    UserParams.put("TMPUNI", installProperties.getProperty("zos.job.tmpuni"));
    UserParams.put("WORKSPC", installProperties.getProperty("zos.job.workspc"));
    UserParams.put("SYSOUT", installProperties.getProperty("zos.job.sysout"));
    UserParams.put("VOLSER", getHostProperty("job.voldisk"));

    UserParams.put("JOBCARD1", installProperties.getProperty("zos.job.cards.job1"));
    UserParams.put("JOBCARD2", installProperties.getProperty("zos.job.cards.job2"));
    UserParams.put("JOBCARD3", installProperties.getProperty("zos.job.cards.job3"));
    UserParams.put("JOBCARD4", installProperties.getProperty("zos.job.cards.job4"));
    UserParams.put("JOBCARD5", installProperties.getProperty("zos.job.cards.job5"));

    UserParams.put("SUBMITJOBS", getHostProperty("job.submit"));

    // MAINT mode requires knowledge of the prior install encoding:
    if (installProperties.getProperty("order.encoding") != null)
    {
      UserParams.put("ORDERENCODING", installProperties.getProperty("order.encoding"));
      UserParams.put("LC-ORDERENCODING", installProperties.getProperty("order.encoding").toLowerCase());
    }
    else if (installProperties.getProperty("zos.encoding2") != null)
    {
      UserParams.put("ORDERENCODING", installProperties.getProperty("zos.encoding2"));
      UserParams.put("LC-ORDERENCODING", installProperties.getProperty("zos.encoding2").toLowerCase());
    }

    UserParams.put("LANGCODE", installProperties.getProperty("zos.lang.code2"));
    if (installProperties.getProperty("zos.lang.code2") != null)
    {
      UserParams.put("LC-LANGCODE", installProperties.getProperty("zos.lang.code2").toLowerCase());
    }

    if (installProperties.getProperty("jre.home") != null)
    {
      UserParams.put("JREHOME", installProperties.getProperty("jre.home"));
    }
    else
    {
      UserParams.put("JREHOME", "JAVA-VER");
    }

    // split JREHOME into 4 separate variables:
    String jrehome = System.getProperty("java.home");
    // The path is split into four pieces so that each symbol stays short; integer division puts
    // any remainder in the last piece. For example, a length of 18 gives pieces of 4, 4, 4 and 6
    // characters.
    int jhlength = jrehome.length();
    UserParams.put("SDW_JREHOME1", jrehome.substring(0, jhlength / 4));
    UserParams.put("SDW_JREHOME2", jrehome.substring(jhlength / 4, (jhlength / 4) * 2));
    UserParams.put("SDW_JREHOME3", jrehome.substring((jhlength / 4) * 2, (jhlength / 4) * 3));
    UserParams.put("SDW_JREHOME4", jrehome.substring((jhlength / 4) * 3, jhlength));

    // split OSTEMPDIR into 3 separate variables:
    String ostempdir = System.getProperty("java.io.tmpdir");
    int oslength = ostempdir.length();

    // Three-way split with the remainder in the last piece; a length of 10 gives 3, 3 and 4
    // characters.
    UserParams.put("OSTEMPDIR1", ostempdir.substring(0, oslength / 3));
    UserParams.put("OSTEMPDIR2", ostempdir.substring(oslength / 3, (oslength / 3) * 2));
    UserParams.put("OSTEMPDIR3", ostempdir.substring((oslength / 3) * 2, oslength));

    // set source and target numbers for ESR conversion
    if (installProperties.getProperty("zos.svc.select") != null)
    {
      if (installProperties.getProperty("zos.svc.select").contains("ESR"))
      {
        UserParams.put("TKOPT_SVCNO", "109");
        UserParams.put("TKOPT_SVCR15", installProperties.getProperty("zos.svc.type4esr.number"));
      }
      else
      {
        UserParams.put("TKOPT_SVCNO", installProperties.getProperty("zos.svc.user.number"));
      }
    }

    // Hot fix forces install action C, so the C branch below sets INSTALL-TO-STAGE but leaves
    // STAGEQUAL to main() or the constructor.
    if (isHotfix())
    {
      // Set update mode to false, since update mode processing is
      // distinct and separate from this step.
      log.info("Forcing update mode to false for hot fix install");
      UserParams.put("UPDATEMODE", "FALSE");
      UserParams.put("HOTFIX", "TRUE");

      // hot fix always installs to stage
      setHostProperty("install.action", "C");
    }
    else
    {
      UserParams.put("HOTFIX", "FALSE");

      if (installProperties.getProperty("update.mode") == null)
      {
        // default value is FALSE:
        log.info("No update.mode property received, defaulting update mode to false");
        UserParams.put("UPDATEMODE", "FALSE");
      }
      else
      {
        _logInfo.add("Setting update mode to " + installProperties.getProperty("update.mode"));
        UserParams.put("UPDATEMODE", installProperties.getProperty("update.mode").toUpperCase());
      }
    }

    if (getHostProperty("install.action") != null)
    {
      String installAction = getHostProperty("install.action");

      if (installAction.equals("A"))
      {
        UserParams.put("STAGEQUAL", "");
        UserParams.put("INSTALL-NEW", "%SASINST-ACT-A.");
      }
      else if (installAction.equals("B"))
      {
        UserParams.put("STAGEQUAL", "");
        UserParams.put("INSTALL-DIRECT", "%SASINST-ACT-B.");
      }
      else if (installAction.equals("C"))
      {
        // hot fix supplies its own stage qualifier
        if (!isHotfix())
        {
          // A staged non-hot-fix install always uses ".SL" as its stage qualifier; actions A and B
          // use an empty one.
          UserParams.put("STAGEQUAL", ".SL");
        }

        UserParams.put("INSTALL-TO-STAGE", "%SASINST-ACT-C.");
      }
    }

    // Skip logging UserParams if we're in hot fix mode
    if (!isHotfix())
    {
      _logInfo.add("globals initialized with the following values:\n");

      for (String key : UserParams.keySet())
      {
        _logInfo.add("UserParams{" + key + "}:  " + UserParams.get(key));
      }

    }

    globalsInitialized = true;
  }

  /**
   * Replaces the install properties, then re-initializes global values.
   * 
   *@param properties
   *          the collection of properties from the install.properties file.
   */
  public static void setInstallProperties(Properties properties)
  {
    // Replacing the properties without clearing the flag would leave the earlier UserParams in
    // place, so the globals are rebuilt straight away.
    installProperties = properties;
    globalsInitialized = false;
    initializeGlobals();
  }

  /**
   * Main Task constructor, performs one-time initialization.
   */
  public MvsextractTask()
  {
    if (_logInfo != null)
    {
      for (String line : _logInfo)
      {
        log.info(line);
      }

      _logInfo.clear();
    }

    log.debug("In MvsextractTask constructor");
    // Every instance offers the submitJobs call for post-processing; the queue refuses a call
    // equal to one already queued, so the jobs are generated and written once.
    Controller.defaultController().getPostProcessingQueue().add(new ProcessingTask(this.getClass(), "submitJobs"));

    if (cmdPath == null)
    {
      String tsoCmdPath = System.getProperty("SASHome") + "/tsocmd";
      File tsoCmdFile = new File(tsoCmdPath);

      if (tsoCmdFile.exists())
      {
        cmdPath = tsoCmdPath;
      }
      else
      {
        cmdPath = "/bin/tso";
      }
    }

    // initialize host settings in UserParams hash

    if (null == UserParams.get("HOST"))
    {
      UserParams.put("HOST", Controller.defaultController().getProperty("Host"));
      log.info("HOST has been set to '" + Controller.defaultController().getProperty("Host") + "'");
    }

    if (null == UserParams.get("VJRHOME1"))
    {
      String vjrHome = System.getProperty("VJRHome");
      int length = vjrHome.length();
      UserParams.put("VJRHOME1", vjrHome.substring(0, length / 4));
      UserParams.put("VJRHOME2", vjrHome.substring(length / 4, (length / 4) * 2));
      UserParams.put("VJRHOME3", vjrHome.substring((length / 4) * 2, (length / 4) * 3));
      UserParams.put("VJRHOME4", vjrHome.substring((length / 4) * 3, length));
    }

    if (null == UserParams.get("SDWPATH1"))
    {
      // get the location of the running jar:

      String runPath = this.getClass().getProtectionDomain().getCodeSource().getLocation().getFile();

      // extract the jar filename using the final "/" in the path
      int lastSep = runPath.lastIndexOf("/");
      String itJar = runPath.substring(lastSep + 1);
      UserParams.put("ITJAR", itJar);

      String dwPath;

      if (isHotfix())
      {
        dwPath = runPath.substring(0, lastSep);
      }
      else
      {
        dwPath = installProperties.getProperty("sdm.dir") + "/products/" + installProperties.getProperty("deploywiz.altsku") + "/deploywiz";
      }

      int length = dwPath.length();
      UserParams.put("SDWPATH1", dwPath.substring(0, length / 4));
      UserParams.put("SDWPATH2", dwPath.substring(length / 4, (length / 4) * 2));
      UserParams.put("SDWPATH3", dwPath.substring((length / 4) * 2, (length / 4) * 3));
      UserParams.put("SDWPATH4", dwPath.substring((length / 4) * 3, length));
    }

    // Additional stage qualifier and control dataset handling required for hot
    // fix mode:

    if (isHotfix())
    {
      String stageQual = UserParams.get("STAGEQUAL");

      // The stage qualifier is set only if absent, so a value put in by main() wins over
      // HotFixVersion, which wins over "HF"; the leading dot is added here, giving ".HF".
      if (stageQual == null)
      {
        stageQual = Controller.defaultController().getProperty("HotFixVersion");

        if (stageQual == null)
        {
          stageQual = "HF";
        }

        stageQual = "." + stageQual;
        UserParams.put("STAGEQUAL", stageQual);
      }

      String hlq = getHostProperty("high.level.qualifier");

      if (hlq != null)
      {
        String cntldsn = "INSTALL";
        _cntlDSPostfix = cntldsn; // keep this in sync with the actual
                                  // dataset name
        UserParams.put("CNTLDSN", hlq + stageQual + "." + cntldsn + ".CNTL");
        UserParams.put("CNTLDSN_SUFFIX", cntldsn);
      }

    }

    // Build the list of required buckets only once
    if (!isJobFormInitialized())
    {
      populateBucketsInTemplate(templateName());
      setJobFormInitialized(true);
    }
  }

  @Override
  public String descriptionForLog()
  {
    return "MvsextractTask";
  }

  /**
   * Main job resolution and submission instigator. Called by post-processing.
   */
  public static int submitJobs() throws Exception
  {
    if (isHotfix())
    {
      // Lets not have job base names collide across modes:
      _jobNameBase = "HOTFIX";
      _jobTextBase = "Hotfix";

      // First, store away references to the staged members in the resolved buckets

      int templateIndex = 0;

      for (String templateName : getRequiredBuckets())
      {
        // Processed templates are keyed by bucket name plus bucket position, matching the keys
        // built in execute(), so the same bucket listed twice is kept as two separate entries.
        JavaEditX templateResolver = getProcessedTemplates().get(templateName + templateIndex);
        StringBuffer resolvedSection = templateResolver.getInstanceSummary();
        saveNonStagedReferences(templateName, resolvedSection, templateResolver);
        templateIndex++;
      }

      // write out this info for use by postprocessing
      File changedDatasetData = getChangedDatasetData();
      File stagedConfigMemberData = getStagedConfigMemberData();
      FileOutputStream fos = null;
      ObjectOutputStream objectStream = null;
      log.info("Serializing Staged config member data to " + stagedConfigMemberData);
      fos = new FileOutputStream(stagedConfigMemberData);
      objectStream = new ObjectOutputStream(fos);
      objectStream.writeObject(StagedConfigMembers);
      objectStream.close();

      log.info("Serializing changed dataset data to " + changedDatasetData);
      fos = new FileOutputStream(changedDatasetData);
      objectStream = new ObjectOutputStream(fos);
      objectStream.writeObject(ChangedDatasets);
      objectStream.close();

    }
    else
    {
      // Use different base names to reflect mode in allocated jobs:

      if (UserParams.get("UPDATEMODE").equals("TRUE"))
      {
        _jobNameBase = "MAINT";
        _jobTextBase = "Maint";
      }
      else
      {
        _jobNameBase = "INSTAL";
        _jobTextBase = "Install";
      }
    }

    int retval = 0;

    try
    {
      // check for {@code INSTALL-NEW} or ordinary install/maint
      if (UserParams.get("INSTALL-NEW") == null && !isHotfix())
      {
        // remove any existing install job members
        removeInstallJobs(_jobNameBase);
      }
      else
      {
        // allocate the control dataset for storing the job members
        allocateControlDataset();
      }

      // populate OVRPCFE member with substitutable parameters
      // This also produces the symbollist member
      copyProperties();

      // generate PRDMIT member using product codes
      StringBuffer content = new StringBuffer("**** This file defines VALID job symbol info\n" + "**** for installed products.  It may be empty\n");
      // Starts with every known two-byte code and removes the installed ones, so each code appears
      // exactly once in PRDMIT: "=X" if installed, "=" if not.
      Vector<String> nonInstalledProducts = new Vector<String>(productCodes.values());

      for (String installedProduct : installedProducts)
      {
        content.append(">" + installedProduct + "=X\n");
        nonInstalledProducts.remove(installedProduct);
      }

      for (String productCode : nonInstalledProducts)
      {
        content.append(">" + productCode + "=\n");
      }

      JavaEditX util = new JavaEditX(templateName());

      // dataset data table in the template location
      File dataTable = (new File(getTemplateLoc(), "MVSDSDataTable.xml"));

      DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      Document doc = builder.parse(dataTable);

      // Check that the document is not null to determine valid table
      if (doc == null)
      {
        throw new Exception();
      }

      String xpathString = "//Dataset[LOQUAL]/MVS2BDSCODE";

      // create an XPathFactory and use it to build a xpath instance
      XPathFactory factory = XPathFactory.newInstance();
      XPath xPath = factory.newXPath();
      NodeList codes = (NodeList) xPath.evaluate(xpathString, doc, XPathConstants.NODESET);
      NodeList loquals = doc.getElementsByTagName("LOQUAL");

      // Further tweak PRDMIT symbols based on definitions in DataTable:
      for (int i = 0; i < codes.getLength(); i++)
      {
        // get data table values
        String code = codes.item(i).getTextContent().trim();
        // Codes and LOQUAL elements are paired by index, which assumes every LOQUAL element in the
        // table belongs to a Dataset that also has an MVS2BDSCODE; any stray LOQUAL shifts the
        // pairing.
        String loqual = loquals.item(i).getTextContent().trim();

        loqual = util.resolveSymbols(loqual, null);

        if (code.equals("TH") || code.equals("TM"))
        {
          content.append("@@" + code + "=" + "%SP4." + loqual + "\n");
        }
        else
        {
          content.append("@@" + code + "=" + loqual + "\n");
        }
      }

      writeTextToDatasetMember(content.toString(), "//'" + UserParams.get("CNTLDSN") + "(PRDMIT)'", true);

    }
    catch (Exception e)
    {
      Controller.logStackTrace(e);
      return -4;
    }

    if (retval != 0)
    {
      log.info("Control dataset could not be created.  Aborting");
      return -4;
    }

    // assemble pieces to build all install jobs
    assembleFinalJobForm();

    StringBuffer jobDescriptions = new StringBuffer();

    jobDescriptions.append("Index of install jobs\n" + "---------------------\n\n");
    finalJobNames = new Vector<String>();
    int jobcardIndex = 0;

    for (String jobcard : finalJobs)
    {
      jobcardIndex++;

      String jobName = null;

      // When installing to stage, the last generated job is always the promotion job: it is
      // written as member PROMOTE and removed from finalJobs, so it is never submitted
      // automatically.
      if (jobcardIndex == finalJobs.size() && UserParams.get("INSTALL-TO-STAGE") != null)
      {
        // promotion step:

        jobDescriptions.append("PROMOTE\n");
        jobDescriptions.append(finalJobDescriptions.get(jobcardIndex - 1));

        // populate the last job with the static name
        jobcard = jobcard.replaceFirst("%SYSNAME.", "Promote");
        writeTextToDatasetMember(jobcard, "//'" + UserParams.get("CNTLDSN") + "(PROMOTE)'");

        // Removing the element while iterating with for-each is only acceptable because the break
        // on the next lines leaves the loop straight away.
        finalJobs.remove(jobcardIndex - 1);
        finalJobNames.add("PROMOTE");
        break;
      }
      else
      {
        jobName = _jobNameBase + jobcardIndex;

        jobDescriptions.append(jobName + "\n");
        jobDescriptions.append(finalJobDescriptions.get(jobcardIndex - 1));

        // Only the first %SYSNAME. is replaced, so job 2 in install mode becomes "Install2".
        jobcard = jobcard.replaceFirst("%SYSNAME.", _jobTextBase + jobcardIndex);

        finalJobs.setElementAt(jobcard, jobcardIndex - 1);

        if (!shouldSubmitJobs())
        {
          // Without automatic submission each job names its successor, so job 3 chains to INSTAL4
          // (or MAINT4 / HOTFIX4); the member is written with this chained text, while finalJobs
          // keeps the unchained version.
          jobcard = jobcard.replaceFirst("%NEXTJOB.", _jobNameBase + (jobcardIndex + 1));
        }

        writeTextToDatasetMember(jobcard, "//'" + UserParams.get("CNTLDSN") + "(" + jobName + ")'");
        finalJobNames.add(jobName);
      }
    }

    writeTextToDatasetMember(jobDescriptions.toString(), "//'" + UserParams.get("CNTLDSN") + "(JOBINDEX)'");

    // kick off install jobs if authorized

    if (shouldSubmitJobs())
    {
      int j = 0;

      for (String jobcard : finalJobs)
      {
        InputStream is = new ByteArrayInputStream(jobcard.getBytes("ISO-8859-1"));

        try
        {
          BufferedInputStream jobBuffer = new BufferedInputStream(is);

          if (isHotfix())
          {
            log.info(BUNDLE.messageString("MvsextractTask.HotfixSubmittingJob", UserParams.get("CNTLDSN"), finalJobNames.get(j)));
          }

          // submit job and handle job execution/ completion status
          if (!submitJob(jobBuffer))
          {
            log.info(BUNDLE.messageString("MvsextractTask.HotfixJobFailure", finalJobNames.get(j)));
            return -4;
          }
        }
        finally
        {
          is.close();
        }

        ++j;
      }

    }
    else if (isHotfix())
    {
      // Dump all generated JCL steps and instructions to the installation log.

      int jobCount = finalJobs.size();

      // The second test compares a literal string, so it is always false; one job is left out of
      // the log only when job.submit is unset.
      if ((getHostProperty("job.submit") == null) || "job.submit".equalsIgnoreCase("true"))
      {
        --jobCount;
      }

      log.info("Log MVS hot fix jobs:");

      for (int i = 0; i < jobCount; ++i)
      {
        int jobNum = i + 1;
        log.info("\nJob " + jobNum + ":\n" + finalJobs.get(i));
      }

      log.info(BUNDLE.messageString("MvsextractTask.HotfixSummaryNJS", UserParams.get("CNTLDSN")));

      for (String jobName : finalJobNames)
      {
        log.info(jobName);
      }

      log.info(BUNDLE.messageString("MvsextractTask.HotfixInstructionsNJS"));

    }

    return 0;
  }

  /**
   * Resolves tags in the validJobs.properties driver, if present.
   */
  public static void updateValidJobDrivers() throws Exception
  {
    String validJobsProps = getFS().append(System.getProperty("SASHome"), "SASFoundation", "9.3", "dtest", "valid", "validJobs.properties");

    if (Controller.defaultController().getFS().isFile(validJobsProps))
    {
      processValidJobDriver(validJobsProps);
    }
  }

  /**
   * Replaces template driver-style tags in VALID script
   * 
   * @param driver
   *          pathname to the generated driver script
   */
  public static void processValidJobDriver(String driver) throws Exception
  {
    InputStream fis = getFS().getInputStream(driver);
    InputStreamReader reader = new InputStreamReader(fis);
    BufferedReader in = new BufferedReader(reader);
    String line = null;
    String newline = System.getProperty("line.separator");
    StringBuffer outputContent = new StringBuffer();

    try
    {
      // fall back to EBCDIC if the first line can't be decoded
      try
      {
        line = in.readLine();
      }
      catch (CharConversionException e)
      {
        fis = getFS().getInputStream(driver);
        reader = new InputStreamReader(fis, "IBM-1047");
        in = new BufferedReader(reader);
        line = in.readLine();
      }
      catch (CharacterCodingException f)
      {
        fis = getFS().getInputStream(driver);
        reader = new InputStreamReader(fis, "IBM-1047");
        in = new BufferedReader(reader);
        line = in.readLine();
      }

      for (; line != null; line = in.readLine())
      {
        if (line.contains("@"))
        {
          line = Utils.stringReplaceAll(line, "@install.prefix@", UserParams.get("CUSTPRODQUAL"));
          line = Utils.stringReplaceAll(line, "@language@", UserParams.get("LANGCODE"));
          line = Utils.stringReplaceAll(line, "@encoding@", UserParams.get("ORDERENCODING"));
        }

        outputContent.append(line + newline);
      }
    }
    finally
    {
      in.close();
    }

    OutputStream fos = getFS().getOutputStream(driver);
    OutputStreamWriter writer = new OutputStreamWriter(fos);
    BufferedWriter out = new BufferedWriter(writer);

    try
    {
      out.write(outputContent.toString());
    }
    finally
    {
      out.close();
    }

  }

  /**
   * Location of the serialized set of changed dataset names.
   * 
   * @return the data file for the current stage qualifier
   */
  public static File getChangedDatasetData()
  {
    File installMisc = new File(System.getProperty("SASHome"), "InstallMisc");
    return new File(installMisc, "changedDatasetData" + UserParams.get("STAGEQUAL") + ".dat");
  }

  /**
   * Location of the serialized set of staged config members.
   * 
   * @return the data file for the current stage qualifier
   */
  public static File getStagedConfigMemberData()
  {
    File installMisc = new File(System.getProperty("SASHome"), "InstallMisc");
    return new File(installMisc, "stagedConfigMemberData" + UserParams.get("STAGEQUAL") + ".dat");
  }

  /**
   * Copies a dataset member into a temporary file.
   * 
   * @param memberName
   *          the dataset member to be copied
   * 
   * @returns the temporary file holding the member contents
   */
  public static File tmpFileForDatasetContent(String memberName) throws Exception
  {
    File tempFile = File.createTempFile("sasit", null);
    tempFile.deleteOnExit();

    log.debug("copying " + memberName + " into " + tempFile + " using /bin/cp");

    String[] cmdArray =
    { "/bin/cp", memberName, tempFile.getAbsolutePath() };
    Process p = Runtime.getRuntime().exec(cmdArray, null, null);
    BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
    BufferedReader error = new BufferedReader(new InputStreamReader(p.getErrorStream()));
    int retval = p.waitFor();

    if (retval != 0)
    {
      logProcessOutput(input, error);
      throw new Exception("error copying " + memberName + " into " + tempFile + " using /bin/cp");
    }

    logProcessOutput(input, error);
    return tempFile;
  }

  /**
   * Waits while a cancellation prompt is outstanding.
   * 
   *@return true if the install has been cancelled
   */
  public static boolean checkInterrupt()
  {
    Controller controller = Controller.defaultController();

    synchronized (controller)
    {
      try
      {
        while (controller.isInterrupt())
        {
          log.info("Pausing to wait for user verification with regard to cancellation");
          controller.wait();
        }
      }
      catch (InterruptedException e)
      {
      }

      if (controller.isInstallCancelled())
      {
        return true;
      }

      return false;
    }
  }

  /**
   * Write buffer contents into an MVS dataset member.
   * 
   * @param text
   *          contents of the dataset member
   * @param memberName
   *          fully-qualified ID of the dataset member
   */
  public static void writeTextToDatasetMember(String text, String memberName)
  {
    writeTextToDatasetMember(text, memberName, false);
  }

  /**
   * Write buffer contents into an MVS dataset member.
   * 
   * @param text
   *          contents of the dataset member
   * @param memberName
   *          fully-qualified ID of the dataset member
   * @param keepFile
   *          set to true if the actual dataset member contents should be cached
   *          in a local file named after the member
   */
  public static void writeTextToDatasetMember(String text, String memberName, boolean keepFile)
  {
    // write content to the dataset member using /bin/cp:
    File sysout = null;
    boolean failure = false;
    BufferedWriter out = null;
    Exception exception = null;
    String member = null;
    // Captures the text inside the first pair of parentheses, so "//'HLQ.INSTALL.CNTL(SYMLIST)'"
    // yields member SYMLIST; a name without parentheses leaves member null and forces a temp file
    // even when keepFile is true.
    Pattern pat = Pattern.compile(".*?\\(([^\\(&^\\)]+)\\).*");
    Matcher mat = pat.matcher(memberName);

    if (mat.matches())
    {
      member = mat.group(1).trim();
    }

    try
    {
      // create temp file containing user content: (delete on exit if
      // keepFile=false)

      if (null != member && keepFile)
      {
        sysout = new File(System.getProperty("SASHome"), "InstallMisc/" + member + ".txt");
      }
      else
      {
        sysout = File.createTempFile("datasetCopyTempFile", ".txt");
        sysout.deleteOnExit();
      }

      log.info("writing content to " + sysout.getAbsolutePath() + " prior to copying into dataset");
      FileOutputStream fos = new FileOutputStream(sysout);
      OutputStreamWriter writer = new OutputStreamWriter(fos);
      out = new BufferedWriter(writer);
      out.write(text);
      out.close();

      // populate member using /bin/cp:
      String[] cmdArray =
      { "/bin/cp", sysout.getAbsolutePath(), memberName };
      Process p = Runtime.getRuntime().exec(cmdArray, null, null);

      BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
      BufferedReader error = new BufferedReader(new InputStreamReader(p.getErrorStream()));
      log.info("about to run /bin/cp " + sysout.getAbsolutePath() + " \"" + memberName + "\"");
      int retval = p.waitFor();

      if (retval != 0)
      {
        failure = true;
      }

      logProcessOutput(input, error);

    }
    catch (Exception e)
    {
      failure = true;
      exception = e;
    }
    finally
    {
      try
      {
        if (out != null)
        {
          out.close();
        }
      }
      catch (IOException newException)
      {
        failure = true;
        exception = newException;
      }
    }

    if (failure)
    {
      String path = sysout.getAbsolutePath();

      throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, null, BUNDLE.messageString("AssembleMVSJobcode.FileCreationFailure", path), EN_BUNDLE
          .messageString("AssembleMVSJobcode.FileCreationFailure", path), exception);
    }
  }

  /**
   * Convenience method to clear the VJR cache.
   */
  public static void clearVJRCache()
  {
    ClearVjrCacheTask clearCache = new ClearVjrCacheTask();
    File nonAPIJar;

    nonAPIJar = new File(System.getProperty("VJRHome"));
    nonAPIJar = new File(nonAPIJar, "eclipse");
    nonAPIJar = new File(nonAPIJar, "plugins");
    nonAPIJar = new File(nonAPIJar, "sas.launcher.jar");
    clearCache.setJar(nonAPIJar.getAbsolutePath());

    clearCache.execute();
  }

  /**
   * Generic job template assembly method.
   */
  public static void assembleFinalJobForm()
  {
    // Begin the JCL generation process:
    JavaEditX jobForm = new JavaEditX(templateName());
    HashMap<String, String> args = new HashMap<String, String>();
    log.info("\n***********************assembling overall job form START***********************\n");
    jobForm.processTemplateSection(null, args, null);
    log.info("\n***********************assembling overall job form END***********************\n");

    finalJobs = jobForm.getJobs();
    finalJobDescriptions = jobForm.getJobDescriptions();
  }

  /**
   * Main task execution and metadata interpretation flow.
   */
  @Override
  public void execute() throws InstallException
  {

    if (_gotZostools)
    {
      // For a zostools payload, a copy is saved under InstallMisc before processing continues.
      String packageDir = getController().getCurrentContext().getPayloadDir().getAbsolutePath();
      // The zostools payload is expected in a sibling directory of the current payload, named by
      // the zostools alt-sku.
      int lastLevel = packageDir.lastIndexOf(getFS().separator()) + 1;
      packageDir = packageDir.substring(0, lastLevel).concat(_zostoolsAltSku);
      copyZostools(packageDir);
    }
    
    // process the saved copy of zostools once if it wasn't part of this install
    if (!_gotZostools && !_skipZostools)
    {
      // Set before the nested execute so that the nested task does not start the same saved-copy
      // processing again.
      _skipZostools = true;
     
      MvsextractTask mvsextract = new MvsextractTask();
      Mvsextract data = new Mvsextract();
      data.setFilename("zostools_ne.xml");
      mvsextract.setData(data);
      mvsextract.setController(getController());
      
      String dir = "zos";
      if(isZ64()) {
    	  dir = "z64";
      }
      
      String target = System.getProperty("SASHome") + getFS().separator() + "InstallMisc" + getFS().separator() + "zostools" + getFS().separator() + dir;
      // The first child of the saved zostools directory is taken as the alt-sku; the directory is
      // assumed to hold exactly one.
      String altSku = getFS().getChildren(target)[0];
      String dirPath = target + getFS().separator() + altSku;
      File saveInstallFile = getController().getInstallFile();
      getController().setInstallFile(new File(dirPath, "install.xml"));
      String saveAltSku = Controller.defaultController().getAltSku();
      getController().setAltSku("zostools");
      InstallationContext ctx = new InstallationContext(getController());
      getController().getInstallContexts().put("zostools", ctx);
      ctx.setPayloadDir(new File(dirPath));

      mvsextract.execute();

      // The controller's install file, alt-sku and contexts are restored after the nested run so
      // that the current install continues unchanged.
      getController().getInstallContexts().remove("zostools");
      getController().setAltSku(saveAltSku);
      getController().setInstallFile(saveInstallFile);
    }

    // split the payload directory into SSDDIR symbols:

    String extractionDir = getController().getCurrentContext().getPayloadDir().getAbsolutePath();
    int length = extractionDir.length();
    UserParams.put("SSDDIR1", extractionDir.substring(0, length / 4));
    UserParams.put("SSDDIR2", extractionDir.substring(length / 4, (length / 4) * 2));
    UserParams.put("SSDDIR3", extractionDir.substring((length / 4) * 2, (length / 4) * 3));
    UserParams.put("SSDDIR4", extractionDir.substring((length / 4) * 3, length));

    if (getFilename() == null)
    {
      throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, this, getBundle().messageString("AssembleMVSJobcode.MissingMetadata"),
          "Metadata file reference missing from Job Code Assembly Specification", null);
    }

    NodeList entries = entries();

    HashSet<String> changedDatasetCodes = new HashSet<String>();
    // Search the metadata, extracting the necessary data as it's discovered.
    for (int i = 0; i < entries.getLength(); i++)
    {
      Element entry = (Element) entries.item(i);
      HashMap<String, String> entryParams = new HashMap<String, String>();
      NamedNodeMap attributes = entry.getAttributes();
      for (int j = 0; j < attributes.getLength(); j++)
      {
        entryParams.put(attributes.item(j).getNodeName(), attributes.item(j).getNodeValue());
      }

      // save all dataset codes with changes:
      changedDatasetCodes.add(entryParams.get("MVS2BDSCODE"));

      // update PRDMIT symbols
      String product = entryParams.get("PRODUCT");
      String twoByte = productCodes.get(product);
      if (null != twoByte)
      {
        installedProducts.add(twoByte);
      }

      // check for base alt-sku and initialize setinit processing
      if (!isSetInitInitialized() && (JavaEditX.defaults.getProperty("BASEALTSKU1") == null) && "base".equals(entryParams.get("PRODUCT"))
          && !"NE".equals(entryParams.get("ENCODE")))
      {
        String packageDir = getController().getCurrentContext().getPayloadDir().getAbsolutePath();
        int packageLength = packageDir.length();
        JavaEditX.defaults.setProperty("BASEALTSKU1", packageDir.substring(0, packageLength / 3));
        JavaEditX.defaults.setProperty("BASEALTSKU2", packageDir.substring(packageLength / 3, (packageLength / 3) * 2));
        JavaEditX.defaults.setProperty("BASEALTSKU3", packageDir.substring((packageLength / 3) * 2, packageLength));
        log.info("setting base sku in defaults:  " + JavaEditX.defaults.getProperty("BASEALTSKU1") + ", " + JavaEditX.defaults.getProperty("BASEALTSKU2")
            + ", " + JavaEditX.defaults.getProperty("BASEALTSKU3"));

        // setinit catalogs are not used in hot fix mode

        if (!isHotfix())
        {

          File parent = new File(packageDir, "en");
          parent = new File(parent, "setinexp.dir");

          File core = new File(parent, "core.sas7bcat");
          File host = new File(parent, "host.sas7bcat");
          File locale = new File(parent, "locale.sas7bcat");

          File tmpBase = null;
          try
          {
            tmpBase = File.createTempFile("base", "bcat");
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
          // The temp file is replaced by a directory of the same name, which holds the catalog
          // copies.
          tmpBase.delete();
          tmpBase.mkdir();

          // copy catalogs into tmpBase:
          try
          {
            File coreCopy = new File(tmpBase, core.getName());
            // The catalog copies are kept only when the jobs are not submitted automatically,
            // since jobs run later still need them.
            if (shouldSubmitJobs())
            {
              coreCopy.deleteOnExit();
            }
            JavaIOFileSystem.copy(core.getAbsolutePath(), coreCopy.getAbsolutePath());
            File hostCopy = new File(tmpBase, host.getName());
            if (shouldSubmitJobs())
            {
              hostCopy.deleteOnExit();
            }
            JavaIOFileSystem.copy(host.getAbsolutePath(), hostCopy.getAbsolutePath());
            File localeCopy = new File(tmpBase, locale.getName());
            if (shouldSubmitJobs())
            {
              localeCopy.deleteOnExit();
            }
            JavaIOFileSystem.copy(locale.getAbsolutePath(), localeCopy.getAbsolutePath());
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }

          String tmpBasePath = tmpBase.getAbsolutePath();
          int tmpBaseLength = tmpBasePath.length();

          JavaEditX.defaults.setProperty("SETINITDIR1", tmpBasePath.substring(0, tmpBaseLength / 3));
          JavaEditX.defaults.setProperty("SETINITDIR2", tmpBasePath.substring(tmpBaseLength / 3, (tmpBaseLength / 3) * 2));
          JavaEditX.defaults.setProperty("SETINITDIR3", tmpBasePath.substring((tmpBaseLength / 3) * 2, tmpBaseLength));

          // remove temp directory on exit
          tmpBase.deleteOnExit();
          setSetInitInitialized(true);
        }
      }

      if (JavaEditX.defaults.getProperty("BASEALTSKU1") == null)
      {
        log.info("still looking for base encoded alt-sku:  " + entryParams.get("PRODUCT") + ", " + entryParams.get("ENCODE"));
      }
      else
      {
        log.info("base alt sku set:  " + JavaEditX.defaults.getProperty("BASEALTSKU1") + JavaEditX.defaults.getProperty("BASEALTSKU2")
            + JavaEditX.defaults.getProperty("BASEALTSKU3"));
      }

      // for each required templateName, process relevant portions conditionally
      // based upon context

      int templateIndex = 0;

      for (String templateName : getRequiredBuckets())
      {
        // A resolver is created and its static section processed only the first time that bucket
        // position is seen; later entries add to the same resolver.
        JavaEditX templateResolver = getProcessedTemplates().get(templateName + templateIndex);

        // initialize the data structure for the current bucket with static job
        // code once in preparation for assembly

        if (templateResolver == null)
        {
          templateResolver = new JavaEditX(templateName);
          getProcessedTemplates().put(templateName + templateIndex, templateResolver);
          templateResolver.processTemplateSection("STATICINSTANCES", null, null);
        }

        if (getPromoteContexts().get(templateIndex).intValue() == MvsextractTask.PROMOTE)
        {
          // flag for inclusion in promotion section
          templateResolver.getOverriddenSymbols().put("PROMOTE", "TRUE");
        }
        else
        {
          templateResolver.getOverriddenSymbols().put("PROMOTE", "FALSE");
        }

        // apply base restriction/exclusion rules for this bucket
        if ((getBucketContexts().get(templateIndex).intValue() == MvsextractTask.ALL)
            || ((getBucketContexts().get(templateIndex).intValue() == MvsextractTask.ONLY_BASE) && containsBaseContent(entryParams
                .get("PRODUCT")))
            || ((getBucketContexts().get(templateIndex).intValue() == MvsextractTask.EXCLUDE_BASE) && !containsBaseContent(entryParams
                .get("PRODUCT"))))
        {
          log
              .info("\n***********************processing qualifiers for template " + templateName + ", entry " + entry.getAttribute("ARTIFACTNAME")
                  + " START***********************\n");
          templateResolver.processTemplateSection("INSTANCEQUALIFIERS", entryParams, entry);
          log
              .info("\n***********************processing qualifiers for template " + templateName + ", entry " + entry.getAttribute("ARTIFACTNAME")
                  + " END***********************\n");

          // only generate resolved sections if the entry qualified:
          if (templateResolver.isLastInstanceQualified())
          {
            log.info("\n***********************processing instance for template " + templateName + ", entry " + entry.getAttribute("ARTIFACTNAME")
                + " START***********************\n");
            templateResolver.processTemplateSection("INSTANCE", entryParams, entry);
            log.info("\n***********************processing instance for template " + templateName + ", entry " + entry.getAttribute("ARTIFACTNAME")
                + " END***********************\n");
          }

        }
        else
        {
          log.info("skipping processing of " + templateName + " for product " + entryParams.get("PRODUCT") + " due to base restriction/exclusion rules");
        }

        ++templateIndex;
      }

      log.info("\n***********************processing qualifiers for entries END***********************\n");

      // translate changed dataset symbols and record the resolved names
      for (String code : changedDatasetCodes)
      {
        String loqual = JavaEditX.datasetMap.get(code).getLOQUAL();

        if (loqual != null)
        {
          loqual = loqual.replaceAll("\\[CNTLDSN\\]", UserParams.get("CNTLDSN"));
          loqual = loqual.replaceAll("\\[ORDERENCODING\\]", UserParams.get("ORDERENCODING"));
          loqual = loqual.replaceAll("\\[DSLANGCODE\\]", entryParams.get("LANG2BCODE"));

          ChangedDatasets.add(loqual.trim());
        }
      }

    }
  }

  /**
   * Records staged members referenced by the resolved copy-out buckets so their
   * stage qualifiers can be removed later.
   * 
   * @param templateName
   *          the bucket template name
   * 
   * @param resolvedSection
   *          the code bucket under review
   *          
   * @param templateResolver
   *          the JavaEditX instance handling job jcl preparation
   */
  protected static void saveNonStagedReferences(String templateName, StringBuffer resolvedSection, JavaEditX templateResolver)
  {
    if (templateName.equals("BucketDefXXCopyOut.txt"))
    {
      // for each OUTDD section, determine the dataset LOQUAL and output
      // member:

      Vector<String> sections = new Vector<String>(Arrays.asList(resolvedSection.toString().split("OUTDD")));

      for (String section : sections)
      {
        // Each section split on OUTDD starts with "=" and the dataset name; characters 5 and 6 of
        // that name are used as a two-character dataset code for the table lookup.
        String patternString = "^(=\\S*)(.*)";
        Pattern p = Pattern.compile(patternString, Pattern.MULTILINE | Pattern.DOTALL);
        Matcher m = p.matcher(section);

        if (m.matches())
        {
          String dataset = m.group(1);

          // Names shorter than 7 characters are skipped, because substring(5, 7) needs at least
          // that many.
          if (dataset.length() < 6)
          {
            continue;
          }

          dataset = dataset.substring(5, 7);

          String etc = m.group(2);
          // Matches either the S M=((old,new)) rename form, taking the new name, or the plain S
          // M=name form.
          patternString = "S M=\\(\\([^,]*,([^\\)]*)\\)\\)|S M=(\\S*)";
          p = Pattern.compile(patternString, Pattern.MULTILINE);
          m = p.matcher(etc);

          while (m.find())
          {
            for (int matchIndex = 1; matchIndex <= m.groupCount(); ++matchIndex)
            {
              String memberName = m.group(matchIndex);

              if (memberName != null)
              {
                // get loqual, prefix with stage qual:

                String loqual = templateResolver.shorthandTablefixValue(dataset + ":LOQUAL");
                loqual = templateResolver.resolveSymbols(loqual, null);

                StagedConfigMembers.add(UserParams.get("CUSTPRODQUAL") + UserParams.get("STAGEQUAL") + "." + loqual + "(" + memberName + ")");
              }
            }
          }
        }
      }

      StagedConfigMembers.add(UserParams.get("CNTLDSN") + "(VALID)");
      StagedConfigMembers.add(UserParams.get("CNTLDSN") + "(BAVALID)");
      StagedConfigMembers.add(UserParams.get("CNTLDSN") + "(ETVALID)");
      StagedConfigMembers.add(UserParams.get("CNTLDSN") + "(GRJVALID)");
      StagedConfigMembers.add(UserParams.get("CNTLDSN") + "(GRVALID)");
      StagedConfigMembers.add(UserParams.get("CNTLDSN") + "(HPVALID)");
      StagedConfigMembers.add(UserParams.get("CNTLDSN") + "(MLVALID)");
      StagedConfigMembers.add(UserParams.get("CNTLDSN") + "(ORVALID)");
      StagedConfigMembers.add(UserParams.get("CNTLDSN") + "(QCVALID)");
      StagedConfigMembers.add(UserParams.get("CNTLDSN") + "(STVALID)");
      StagedConfigMembers.add(UserParams.get("CNTLDSN") + "(S2VALID)");
    }
    else if (templateName.equals("BucketDefXXCopyOutSAS.txt"))
    {
      // locate member name inside parentheses after "FILE DDOTTE"

      String patternString = "FILE DDOTTE\\(([^\\)]*)\\);INPUT;";
      Pattern p = Pattern.compile(patternString, Pattern.MULTILINE);
      Matcher m = p.matcher(resolvedSection.toString());

      while (m.find())
      {
        for (int matchIndex = 1; matchIndex <= m.groupCount(); ++matchIndex)
        {
          String memberName = m.group(matchIndex);

          if (memberName != null)
          {
            // get loqual, prefix with stage qual:

            String loqual = templateResolver.shorthandTablefixValue("TE:LOQUAL");

            StagedConfigMembers.add(UserParams.get("CUSTPRODQUAL") + UserParams.get("STAGEQUAL") + "." + loqual + "(" + memberName + ")");
          }
        }
      }
    }
  }

  /**
   * Saves a local copy of the zostools payload under InstallMisc.
   * 
   * @param sourceDir
   *          the zostools payload directory to copy
   *          
   * @return true if the copy succeeded
   */
  public static boolean copyZostools(String sourceDir)
  {
    String dir = "zos";
    if (isZ64())
    {
      dir = "z64";
    }

    String target = System.getProperty("SASHome") + getFS().separator() + "InstallMisc" + getFS().separator() + "zostools" + getFS().separator() + dir;

    // An existing copy is emptied through a shell-style glob; contents are then replaced by cp
    // -rL, which follows symbolic links.
    if (getFS().exists(target))
    {
      String[] cmdArray =
      { "/bin/rm", "-rf", target + getFS().separator() + "*" };
      try
      {
        Process p = Runtime.getRuntime().exec(cmdArray, null, null);
        BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
        BufferedReader error = new BufferedReader(new InputStreamReader(p.getErrorStream()));
        log.info("about to run /bin/rm -rf " + target + getFS().separator() + "*");
        int retval = p.waitFor();

        if (retval != 0)
        {
          log.error("Unable to remove contents of " + target + " due to errors:");
          logProcessOutput(input, error);
          return false;
        }
      }
      catch (Exception e)
      {
        log.error("Unable to remove contents of " + target + " due to exception:");
        Controller.logStackTrace(e);
        return false;
      }
    }
    else
    {
      if (!getFS().mkdirs(target))
      {
        log.error("Unable to create directory " + target + " for saving a copy of zostools");
        return false;
      }
    }

    String[] cmdArray =
    { "/bin/cp", "-rL", sourceDir, target };

    try
    {
      Process p = Runtime.getRuntime().exec(cmdArray, null, null);

      BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
      BufferedReader error = new BufferedReader(new InputStreamReader(p.getErrorStream()));
      log.info("about to run /bin/cp -rL " + sourceDir + " " + target);
      int retval = p.waitFor();

      if (retval == 0)
      {
        return true;
      }

      log.error("Unable to make local copy of zostools due to errors:");
      logProcessOutput(input, error);
      return false;
    }
    catch (Exception e)
    {
      log.error("Unable to make local copy of zostools due to exception:");
      Controller.logStackTrace(e);
      return false;
    }
  }

  /**
   * Convenience method to detect base product content
   * 
   * @param twelveByte
   *          the value of an entry's PRODUCT field
   *          
   * @return true if the product code represents the base set
   */
  public static boolean containsBaseContent(String twelveByte)
  {
    if ("base".equals(twelveByte))
    {
      return true;
    }

    // include selected toolkit products
    else if (twelveByte.startsWith("tk"))
    {
      if ("tk".equals(twelveByte))
      {
        return true;
      }
      else if ("tkcore".equals(twelveByte))
      {
        return true;
      }
      else if ("tkfnc".equals(twelveByte))
      {
        return true;
      }
      else if ("tkformats".equals(twelveByte))
      {
        return true;
      }
      else if ("tkgrid".equals(twelveByte))
      {
        return true;
      }
      else if ("tkintr".equals(twelveByte))
      {
        return true;
      }
      else if ("tkiom".equals(twelveByte))
      {
        return true;
      }
      else if ("tkjava".equals(twelveByte))
      {
        return true;
      }
      else if ("tkl4sas".equals(twelveByte))
      {
        return true;
      }
      else if ("tkmeta".equals(twelveByte))
      {
        return true;
      }
      else if ("tknls".equals(twelveByte))
      {
        return true;
      }
      else if ("tkolap".equals(twelveByte))
      {
        return true;
      }
      else if ("tkoldoc".equals(twelveByte))
      {
        return true;
      }
      else if ("tksecure".equals(twelveByte))
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Convenience method to get at the dataset metadata entry nodes.
   * 
   * @return the {@code pkg} elements of the metadata file.
   */
  public NodeList entries()
  {
    Document metadata = null;
    File metadataFile = new File(getFilename());

    try
    {
      DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      metadata = builder.parse(metadataFile);
    }
    catch (Exception e)
    {
      throw new InstallException(InstallException.REMEDIATION_POSSIBLE, this, getBundle().messageString("AssembleMVSJobcode.FileReadFailure",
          metadataFile.getAbsolutePath()), "An error has occurred while trying to read " + metadataFile.getAbsolutePath(), e);
    }

    return metadata.getElementsByTagName("pkg");
  }

  /**
   * Figure out the current installer mode and retrieve the appropriate overall
   * job template.
   * 
   *@return the name of the overall install job template
   */
  public static String templateName()
  {
    // The checks run in this order, so if several mode keys are set the first one wins; null is
    // returned when none is set.
    if (UserParams.get("INSTALL-NEW") != null)
    {
      return "JobFormNewInst.txt";
    }
    if (UserParams.get("INSTALL-DIRECT") != null)
    {
      return "JobFormDirectInst.txt";
    }
    if (UserParams.get("INSTALL-TO-STAGE") != null)
    {
      return "JobFormStagedInst.txt";
    }
    if (UserParams.get("STAGE-TO-FINAL") != null)
    {
      return "JobFormPromoteStaged.txt";
    }

    return null;
  }

  /**
   * Review the specified template to identify the required job code templates
   * (i.e., Job buckets) that will be used in the second phase of processing.
   */
  public void populateBucketsInTemplate(String templateName)
  {
    setRequiredBuckets(new Vector<String>());
    setBucketContexts(new Vector<Integer>());
    setPromoteContexts(new Vector<Integer>());

    BufferedReader reader = null;
    InputStream is = null;

    // set up a stream for processing the template being passed in
    String templatePath = (new File(getTemplateLoc(), templateName)).getAbsolutePath();

    try
    {
      is = new FileInputStream(templatePath);
      InputStreamReader isr = new InputStreamReader(is);
      reader = new BufferedReader(isr);
    }
    catch (Exception e)
    {
      throw new InstallException(InstallException.UNRECOVERABLE_TOOL_ISSUE, this, getBundle().messageString("AssembleMVSJobcode.TemplateLoadingError", templatePath),
          getEnBundle().messageString("AssembleMVSJobcode.TemplateLoadingError", templatePath), e);
    }

    String line = "";
    Integer currentContext = MvsextractTask.ALL;
    // promotion processing is initially off
    Integer promoteContext = MvsextractTask.NOT_PROMOTE;

    while (line != null)
    {
      try
      {
        line = reader.readLine();
        if (line == null)
          break;
      }
      catch (IOException e)
      {
        throw new InstallException(InstallException.UNRECOVERABLE_TOOL_ISSUE, this, getBundle().messageString("AssembleMVSJobcode.FileReadFailure", templatePath),
            getEnBundle().messageString("AssembleMVSJobcode.FileReadFailure", templatePath), e);
      }

      // Each bucket is recorded with the base and promote contexts in effect at its line, so the
      // three vectors stay parallel by index.
      if (line.startsWith("#BUCKETINSERT"))
      {
        Pattern p = Pattern.compile("#BUCKETINSERT\\s*(\\S*)\\s*.*");
        Matcher m = p.matcher(line);

        if (m.matches())
        {
          String bucketFile = m.group(1);

          getRequiredBuckets().add(bucketFile);
          getBucketContexts().add(currentContext);
          getPromoteContexts().add(promoteContext);
          log.info(bucketFile + " added to required templates list");
        }
        else
        {
          throw new InstallException(InstallException.UNRECOVERABLE_TOOL_ISSUE, this, getBundle().messageString("AssembleMVSJobcode.BucketNameUnparseable", templatePath),
              getEnBundle().messageString("AssembleMVSJobcode.BucketNameUnparseable", templatePath), null);
        }
      }

      // exclude base bits
      else if (line.startsWith("#ENDEXCLUDEBBSCONTENT"))
      {
        currentContext = MvsextractTask.ALL;
      }
      else if (line.startsWith("#EXCLUDEBBSCONTENT"))
      {
        currentContext = MvsextractTask.EXCLUDE_BASE;
      }

      // only allow base bits

      else if (line.startsWith("#RESTRICTTOBASEZEROALTSKU"))
      {
        currentContext = MvsextractTask.ONLY_BASE;
      }
      else if (line.startsWith("#ENDRESTRICTTOBASEZEROALTSKU"))
      {
        currentContext = MvsextractTask.ALL;
      }

      // turn on promotion flag

      else if (line.startsWith("#PROMOTEPROCESSING"))
      {
        promoteContext = MvsextractTask.PROMOTE;
        log.info("=========== Begin PROMOTE=TRUE processing");
      }
      else if (line.startsWith("#ENDPROMOTEPROCESSING"))
      {
        promoteContext = MvsextractTask.NOT_PROMOTE;
        log.info("=========== End PROMOTE=TRUE processing");
      }
    }

    return;
  }

  /**
   * Submits a job through the FTP JES interface and waits for its output.
   * 
   *@param jobCardStream
   *          the stream containing the core MVS JCL steps
   *@return true if the job output shows success
   */
  public static boolean submitJob(BufferedInputStream jobCardStream) throws Exception
  {
    SSNResource bundle = new SSNResource(MvsextractTask.class);
    SSNResource enBundle = SSNResource.EnglishResource(MvsextractTask.class);

    FTPClient ftp = new FTPClient();

    initializeGlobals();
    String server = installProperties.getProperty("zos.host.logon.host");
    String user = installProperties.getProperty("zos.host.logon.user");
    String password = installProperties.getProperty("zos.host.logon.password");

    // The logon password is decoded only in hot fix mode; otherwise the stored value is used as it
    // is.
    if (isHotfix() && (null != password))
    {
      password = SasPasswordString.decode(installProperties.getProperty("zos.host.logon.password"));
    }

    String jobid = null;
    InputStream jesOutputIS = null;
    boolean retval = false;

    try
    {
      log.error("Signon to server " + server + ", user " + user);
      ftp.connect(server);

      if (!FTPReply.isPositiveCompletion(ftp.getReplyCode()))
      {
        log.error("FTP connection failed: " + ftp.getReplyString());
      }

      log.info("connect succeeded");

      log.error(ftp.getReplyString());
      ftp.login(user, password);
      log.info("login succeeded");
      log.error(ftp.getReplyString());

      // need to translate job statements to MVS encoding
      ftp.site("sbdataconn=(ibm-1047,iso8859-1)");
      log.error(ftp.getReplyString());
      ftp.site("filetype=jes");
      log.error(ftp.getReplyString());

      // Marks the whole stream so it can be reset and read again from the start if needed; the
      // mark limit is effectively unbounded.
      jobCardStream.mark(Integer.MAX_VALUE);
      ftp.storeFile(server, jobCardStream);

      // the reply names the JES job id after "JES as "
      String replyText = ftp.getReplyString();
      log.error("replyText:  " + replyText);

      // The job id is taken as the eight characters after "JES as "; if that text is absent,
      // indexOf returns -1, the offset becomes 6, and the id is read from the start of the reply.
      int jobNumOffset = replyText.indexOf("JES as ") + 7;
      jobid = replyText.substring(jobNumOffset, jobNumOffset + 8).trim();
      log.error("jobid:  " + jobid);

      boolean jobcomplete = false;
      boolean jobfound = false;
      // The poll loop waits 15 seconds between listings for at most 1800 seconds, which gives 120
      // polls before the job is reported as incomplete.
      int waitInterval = 15; // seconds
      int waittime = 1800; // seconds
      FTPFile[] files = null;

      // "*UNKNOWN" fits in the eight-character window and is what the reply carries when the
      // submitted text had no usable job card.
      if (jobid.equalsIgnoreCase("*UNKNOWN"))
      { // no job card
        log.error("Job submission failed: verify JOB card");
        return false;
      }

      if (isHotfix())
      {
        String message = bundle.messageString("MvsextractTask.HotfixJobSubmitted", jobid);
        log.info(message);
        NotificationHandler.defaultHandler().fireProgressCompleteNotification(message);
      }

      while (waittime > 0)
      {
        if (!ftp.isConnected())
        {
          log.error("Signon to server " + server + ", user " + user);
          ftp.connect(server);
          log.error(ftp.getReplyString());
          ftp.login(user, password);
          log.error(ftp.getReplyString());
          ftp.site("filetype=jes");
          log.error(ftp.getReplyString());
        }

        // need to use special JES parsing

        FTPListParseEngine engine = ftp.initiateListParsing("com.ralnoro.tools.installs.it.zos.JESFTPEntryParser", ".");
        files = engine.getFiles();
        jobfound = false;
        log.info(files.length + " files");

        for (int i = 0; i < files.length; i++)
        {
          if (files[i] != null && files[i].getName() != null && files[i].getName().equalsIgnoreCase(jobid))
          {
            log.info("job found");
            jobfound = true;

            if (files[i].getGroup() != null && files[i].getGroup().equalsIgnoreCase("OUTPUT"))
            {
              log.info("retrieving stream " + jobid);
              jesOutputIS = ftp.retrieveFileStream(jobid);
              jobcomplete = jesOutputIS != null;
              String reply = ftp.getReplyString();
              // A job can be listed as OUTPUT while its spool still cannot be fetched; that reply
              // clears jobfound, so the loop ends as a not-found failure rather than as an
              // incomplete job.
              jobfound = reply.indexOf("cannot find output") < 0;
              log.error("reply:  " + reply);
            }

            break;
          }
        }

        if (jobcomplete)
        {
          break;
        }

        if (checkInterrupt())
        {
          log.debug("User chose to cancel.  Abandoning job check");
          return false;
        }

        log.info(bundle.messageString("AssembleMVSJobcode.JobWait", jobid, waitInterval));
        NotificationHandler.defaultHandler().fireProgressCompleteNotification(
            bundle.messageString("AssembleMVSJobcode.JobWait", jobid, waitInterval));

        log.error("Job still running, wait " + waitInterval + " seconds");
        Thread.sleep(waitInterval * 1000);
        waittime -= waitInterval;
      }

      if (!jobfound)
      {
        throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, null, bundle.messageString("AssembleMVSJobcode.MVSJobNotFound", jobid), enBundle
            .messageString("AssembleMVSJobcode.MVSJobNotFound", jobid), null);
      }

      if (!jobcomplete)
      {
        throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, null, bundle.messageString("AssembleMVSJobcode.MVSIncompleteJob", jobid), enBundle
            .messageString("AssembleMVSJobcode.MVSIncompleteJob", jobid), null);
      }

      StringBuffer jesLogBuffer = null;

      try
      {
        jesLogBuffer = contentFromFTPStream(jesOutputIS);
      }
      catch (IOException e)
      {
        throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, null, bundle.messageString("AssembleMVSJobcode.MVSGeneralSubmitError"), enBundle
            .messageString("AssembleMVSJobcode.MVSGeneralSubmitError"), e);
      }
      finally
      {
        jesOutputIS.close();

        // finish the pending transfer before sending more commands
        if (!ftp.completePendingCommand())
        {
          ftp.logout();
          ftp.disconnect();
          log.error("File transfer failed.");
        }
      }

      String jesLog = jesLogBuffer.toString();
      retval = jobSuccessFromLog(jesLog);

      log.info("JES output:  " + jesLog);

      ftp.quit();
      log.info(ftp.getReplyString());
    }
    catch (ParserInitializationException parserException)
    {
      throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, null, bundle.messageString("AssembleMVSJobcode.MVSParserInitializationError"), enBundle
          .messageString("AssembleMVSJobcode.MVSParserInitializationError"), parserException.getRootCause());
    }

    return retval;
  }

  /**
   * Examine JES log contents to determine job success/failure.
   * 
   * @param jesLog
   *          string-enclosed contents of the job's sysout
   */
  public static boolean jobSuccessFromLog(String jesLog) throws Exception
  {
    boolean retval = false;

    // A log with no IEF403I (job started) message is treated as a job that never ran, before any
    // other check is made.
    if (!jesLog.contains("IEF403I "))
    {
      log.info("job did not run");
    }
    else if (jesLog.contains("JOB NOT RUN"))
    {
      log.info("job did not run");
    }
    else if (jesLog.contains("JOB FAILED"))
    {
      log.info("job failed");
    }
    else if (jesLog.contains("Job not found"))
    {
      log.info("job was not found");
    }
    else if (jesLog.contains("Job did not complete"))
    {
      log.info("job did not complete");
    }
    else
    {
      // finally, default to cond code and return code evaluation:

      Vector<String> failurePatterns = new Vector<String>();

      if (null != getTemplateLoc())
      {
        File logFailureStrings = new File(getTemplateLoc(), "LogFailureIDs.txt");

        if (logFailureStrings.exists())
        {
          log.info("found LogFailureIDs.txt file");

          // each line of the file is a failure pattern
          InputStream is = new FileInputStream(logFailureStrings);
          BufferedReader reader = new BufferedReader(new InputStreamReader(is));
          for (String failureLine = reader.readLine(); failureLine != null; failureLine = reader.readLine())
          {
            log.info("adding failure string: " + failureLine);
            failurePatterns.add(failureLine);
          }
        }
      }

      String[] lineArray = jesLog.split("\n");
      Vector<String> lines = new Vector<String>(Arrays.asList(lineArray));

      // Matches lines ending in "COND CODE nnnn"; a value that does not parse as an integer counts
      // as a failure, just as any non-zero code does.
      Pattern conditionCodePattern = Pattern.compile(".*COND CODE\\s*(\\S*)$");
      // Accepts both "RETURN CODE nnnn" and "RETURN CODE IS nnnn"; group 2 holds the code.
      Pattern returnCodePattern = Pattern.compile(".*RETURN CODE( IS)* (\\S*)$");
      boolean failure = false;

      // Stops at the first failing line; lines after it are neither scanned nor logged.
      loop8: for (String line : lines)
      {
        Matcher m = conditionCodePattern.matcher(line);

        if (m.matches())
        {
          try
          {
            if (!new Integer(m.group(1)).equals(0))
            {
              log.info("non-zero COND CODE, so marking job as failed:  " + line);
              failure = true;
              break loop8;
            }
          }
          catch (Exception e)
          {
            log.info("non-zero COND CODE, so marking job as failed:  " + line);
            failure = true;
            break loop8;
          }
        }

        m = returnCodePattern.matcher(line);

        if (m.matches())
        {
          try
          {
            if (!new Integer(m.group(2)).equals(0))
            {
              log.info("non-zero RETURN CODE, so marking job as failed:  " + line);
              failure = true;
              break loop8;
            }
          }
          catch (Exception e)
          {
            log.info("non-zero RETURN CODE, so marking job as failed:  " + line);
            failure = true;
            break loop8;
          }
        }

        // analyze log line with all loaded patterns

        for (String failurePattern : failurePatterns)
        {
          // Each line of LogFailureIDs.txt is a full-line regular expression passed to
          // String.matches, so a pattern must match the entire log line, not just part of it.
          if (line.matches(failurePattern))
          {
            log.info("JES log line matched failure pattern '" + failurePattern + "':  " + line);
            failure = true;
            break loop8; // end the match loop now we know it had a match
          }
        }
      }

      if (!failure)
      {
        retval = true;
      }
    }

    return retval;
  }

  /**
   * Grab entire contents of an FTP stream as a string
   * 
   * @param is
   *          the stream to read
   *          
   * @return the complete stream content as a character StringBuffer.
   */
  public static StringBuffer contentFromFTPStream(InputStream is) throws IOException
  {
    StringBuffer retval = new StringBuffer();

    // force ISO8859-1 encoding for the character stream
    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "ISO-8859-1"));

    for (int ch = reader.read(); ch > -1; ch = reader.read())
    {
      // Character 21 (0x15) is the EBCDIC NL code point, which survives the ISO-8859-1 decode
      // unchanged; it is mapped to a line feed so that the later split on "\n" sees each JES line.
      if (ch == 21)
      {
        ch = 10; // map NL control character to line feed
      }

      retval.append((char) ch);
    }

    reader.close();

    return retval;
  }

  /**
   * Detects whether the current alt-sku is zostools.
   */
  @Override
  public synchronized void preExecute() throws Exception
  {
    super.preExecute();

    String product = getController().getAltSku();

    // Any alt-sku whose name starts with "zostools" counts as a zostools payload.
    if (product.startsWith("zostools"))
    {
      _gotZostools = true;
      _zostoolsAltSku = product;
    }
  }

  /**
   * Post-install handler. Currently does nothing.
   */
  @Override
  public void postExecute() throws Exception
  {
  }

  /** Unused rollback support. */
  @Override
  public void rollback() throws InstallException
  {
  }

  /** Unused restart support. */
  @Override
  public void retry() throws InstallException
  {
  }

  /**
   * Convenience method to obtain the fully-qualifed zosExtract metadata pathname
   * 
   *@return the zosExtract metadata pathname
   */
  public String getFilename()
  {
    String retval = ((Mvsextract) getData()).getFilename();
    retval = resolveProperty(retval);

    return new File(getController().getPackageDir(), retval).getAbsolutePath();
  }

  public static Vector<String> getRequiredBuckets()
  {
    return _requiredBuckets;
  }

  public static void setRequiredBuckets(Vector<String> requiredBuckets)
  {
    _requiredBuckets = requiredBuckets;
  }

  public static HashMap<String, JavaEditX> getProcessedTemplates()
  {
    return _processedTemplates;
  }

  public static void setProcessedTemplates(HashMap<String, JavaEditX> processedTemplates)
  {
    _processedTemplates = processedTemplates;
  }

  public static Vector<Integer> getBucketContexts()
  {
    return _bucketContexts;
  }

  public static void setBucketContexts(Vector<Integer> bucketContexts)
  {
    _bucketContexts = bucketContexts;
  }

  public static Vector<Integer> getPromoteContexts()
  {
    return _promoteContexts;
  }

  public static void setPromoteContexts(Vector<Integer> promoteContexts)
  {
    _promoteContexts = promoteContexts;
  }

  /** abstracted file resources */
  protected static FileSystem _fs = new JavaIOFileSystem();

  /**
   * Default file resource access routine.
   *@returns the current local filesystem implementation
   */
  public static FileSystem getFS()
  {
    return _fs;
  }

  /**
   * Simple setter for file resources.
   * 
   *@param fs
   *          new filesystem implementation object
   */
  public static void setFS(FileSystem fs)
  {
    _fs = fs;
  }

  /** initialized job form status */
  protected static boolean _jobFormInitialized = false;

  /**
   * Convenience method for detecting completed job-form processing.
   * 
   *@return true if the job form has been processed
   */
  public static boolean isJobFormInitialized()
  {
    return _jobFormInitialized;
  }

  /**
   * Simple setter for form-processing status.
   * 
   *@param state
   *          new processing value status member
   */
  public static void setJobFormInitialized(boolean state)
  {
    _jobFormInitialized = state;
  }

  /** Initialized setinit metadata status */
  protected static boolean _setInitInitialized = false;

  /**
   * Used to determine whether setinit processing has been kicked off.
   * 
   *@return true if setinit processing has taken place
   */
  public static boolean isSetInitInitialized()
  {
    return _setInitInitialized;
  }

  /**
   * Simple setter for setinit processing status.
   * 
   *@param state
   *          the new status value for setinit processing
   */
  public static void setSetInitInitialized(boolean state)
  {
    _setInitInitialized = state;
  }

  /**
   * Whether 64-bit jobs are being generated.
   * 
   *@return true for z64 processing
   */
  public static boolean isZ64()
  {
    return _isZ64;
  }

  /** Flag signifying whether 64-bit jobs should be generated */
  protected static boolean _isZ64 = false;

  /**
   * Used to explicitly set the bit count for job processing.
   * 
   *@param z64
   *          the new status value for using 64-bit processing
   */
  public static void setIsZ64(boolean z64)
  {
    _isZ64 = z64;
  }

  /** Convenience check as to whether hot fix jobs are being generated */
  public static boolean isHotfix()
  {
    // Any value, even "false", turns hot fix mode on; main() always sets it.
    return null != installProperties.getProperty("zos.hotfix");
  }

  /** path of the TSO command used for dataset operations */
  protected static String cmdPath = null;
  /** SMS allocation symbol, empty when SMS is not used */
  protected static String smsalloc = "";
  /** prefix for 31-bit host properties */
  protected static final String _zosPrefix = "zos.";
  /** prefix for 64-bit host properties */
  protected static final String _z64Prefix = "z64.";
  /**
   * Set when the current alt-sku is zostools
   */
  protected static boolean _gotZostools = false;

  /** Set once the saved zostools copy has been processed */
  protected static boolean _skipZostools = false;

  /**
   * Name of the zostools alt-sku found in the current install
   */
  protected static String _zostoolsAltSku = null;

  /**
   * Whether the generated jobs should be submitted by the installer
   */
  public static boolean shouldSubmitJobs()
  {
    // return false unless the value is equal to true:
    return "TRUE".equalsIgnoreCase(getHostProperty("job.submit"));
  }

}
