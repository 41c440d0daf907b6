/*
 * Runs an install test from the command line. It reads the options, checks that the depot, the
 * alt-skus and SASHome exist, and copies the deployment registry jar into SASHome if it is not
 * already there. For each alt-sku it primes the shared Controller and starts a pre-execute thread,
 * waits for all of those threads, then runs each installation in turn and finally post-processing.
 * Any failure prints a message and exits with 1; full success exits with 0.
 */
package com.ralnoro.tools.installs.it;

import com.ralnoro.tools.installs.it.tasks.TaskHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

public class TestHarness {
	/**
	 * Shared by every static method here: primeInstallTool configures it, and execute and
	 * postProcess run through it.
	 */
	protected static Controller _controller = new Controller();
	/**
	 * Filled by preExecute; main joins every thread in this list before any execute call starts.
	 */
	protected static Vector<PreExecuteThread> preExecuteThreads = new Vector<PreExecuteThread>();
	
	/**
	 * Fetch Controller.
	 *
	 * @return	The Controller object.  
	 */
	public static Controller getController() {
		return _controller;
	}

	public static void main(String[] args) throws Exception {
		String depotRoot = null;
		String altskuData = null;
		List<String> altskus = new Vector<String>();
		// Each option that takes a value reads args[i+1] and then advances i past it, so an option
		// given last with no value throws ArrayIndexOutOfBoundsException. Unrecognized arguments
		// are skipped silently.
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			if (arg.equalsIgnoreCase("-depotroot")) {
				depotRoot = args[i+1];
				i++;
			} else if (arg.equalsIgnoreCase("-altskus")) {
				altskuData = args[i+1];
				i++;
				// For example, "a:b" gives the fixed-size list [a, b]. Without this option the
				// list stays empty and the check after the loop fails.
				altskus = Arrays.asList(altskuData.split(":"));
			} else if (arg.equalsIgnoreCase("-debugpause")) {
                // Waits the given number of seconds, one second at a time; an interrupt or a bad
                // number ends the wait early.
                Integer secs = new Integer(args[i+1]);
                try {
					for(int j = 0; j < secs; j++) {
						Thread.sleep(new Long(1000).longValue());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				i++;
			} else if (arg.equalsIgnoreCase("-sashome")) {
				// Stored as a system property because the validation below and primeInstallTool
				// both read SASHome from there.
				System.setProperty("SASHome", args[i+1]);
				i++;
			} else if (arg.equalsIgnoreCase("-installProperties")) {
				Properties installProperties = new Properties();
				String propertiesPath = new File(args[i + 1]).getAbsolutePath();
				InputStream is = null;
				try {
					is = new FileInputStream(propertiesPath);
					installProperties.load(is);
				} finally {
					if (is != null) {
						is.close();
					}
				}
				// Whatever the properties file says, the selected language is always forced to
				// "en".
				installProperties.setProperty("selected.languages", "en");
				Controller.setInstallProperties(installProperties);
			}
		}
		
		File depot = null;
		if (depotRoot != null) {
			depot = new File(depotRoot);
		}
		// The null test comes first so that depot.isDirectory() is never called on null.
		if (depotRoot == null || !depot.isDirectory()) {
			failure(null, "The depot location specified by the -depotroot parameter (" + depotRoot + ") either wasn't specified or did not exist.  Exiting...");
		}
		if (altskus.size() == 0) {
			failure(null, "The colon separated test alt-sku locations specified by the -altskus parameter did not exist.  Exiting...");
		}
		if (System.getProperty("SASHome") == null) {
		    failure(null, "No -sashome <SASHome> parameter was specified.  Exiting...");
		}
        File sasHome = new File(System.getProperty("SASHome"));
        File dReg = new File(sasHome, "deploymntreg");
		if (!dReg.exists() && !dReg.mkdirs()) {
		    failure(null, "Unable to create directory in specified sashome to install the deployment registry tooling:  " + dReg.getAbsolutePath());
		}
		dReg = new File(dReg, "sas.tools.deploymntreg.jar");
		// Copies only when the jar is missing, so a rerun against the same SASHome reuses the
		// existing copy.
		if (!dReg.exists()) {
			FilenameFilter deploywizFilter = new FilenameFilter() {
				public boolean accept(File dir, String name) {
					return name.startsWith("deploywiz");
				}
			};
			File deploymntreg = new File(depot, "products");
			// Takes the first entry under products whose name starts with "deploywiz". If there is
			// none, indexing the empty array throws.
			deploymntreg = deploymntreg.listFiles(deploywizFilter)[0];
			deploymntreg = new File(deploymntreg, "deploywiz");
			deploymntreg = new File(deploymntreg, "deploymntreg");
			deploymntreg = new File(deploymntreg, "sas.tools.deploymntreg.jar");
			try {
				getController().getFS().copyFile(deploymntreg, dReg);
			} catch (IOException e1) {
				failure(e1, "Failure setting up SASHome for testing");
			}
		}
		
		// Insertion order follows the -altskus order, so installs run in that order. Keys are
		// install.xml files, so two alt-skus that resolve to the same install.xml collapse into
		// one entry.
		LinkedHashMap<File, File> productFileMap = new LinkedHashMap<File, File>();
		LinkedHashMap<File, String> altSkuFileMap = new LinkedHashMap<File, String>();
		for (String altsku : altskus) {
			// install.xml comes from product_data/<sku>, or from products/<sku> when it is not
			// there. product.xml is always taken from product_data/<sku>.
			File skuData = new File(depotRoot, "product_data");
			skuData = new File(skuData, altsku);
			if (!skuData.isDirectory()) {
				failure(null, "One of the alt-skus specified by the -altskus parameter (" + altskuData + ") did not exist in the specified depot (" +  depotRoot + ").  Exiting...");
			}
			File installXML = new File(skuData, "install.xml");
			if (!installXML.isFile()) {
				installXML = new File(depotRoot, "products");
				installXML = new File(installXML, altsku);
				installXML = new File(installXML, "install.xml");
			}
			File productXML = new File(skuData, "product.xml");
			try {
				// Priming each alt-sku here rejects a bad one before any thread starts. An alt-sku
				// is added to the maps only once priming succeeds.
				primeInstallTool(installXML, productXML, depot);
				productFileMap.put(installXML, productXML);
				altSkuFileMap.put(installXML, altsku);
            } catch (Throwable e) {
				failure(e, "Failed to initialize InstallTool correctly for " + installXML.getAbsolutePath() + " and " + productXML.getAbsolutePath());
			}
		}
		for (File installXML : productFileMap.keySet()) {
			preExecute(installXML, productFileMap.get(installXML), altSkuFileMap.get(installXML));
		}
		// A non-zero pre-execute result or an interrupted join ends the run. The message names the
		// thread's 12ByteCode install property.
		for (PreExecuteThread thread : getPreExecuteThreads()) {
			try {
				thread.join();
				if (thread.getPreExecuteReturnCode() != 0) {
					String twelveByte = thread.getInstallProperty("12ByteCode");
					failure(null, "preExecute failed for " + twelveByte);
				}
			} catch (InterruptedException e) {
				String twelveByte = thread.getInstallProperty("12ByteCode");
				failure(null, "preExecute failed waiting for " + twelveByte);
			}
		}
		// Installations run one after another, and the first non-zero code or exception exits.
		for (File installXML : productFileMap.keySet()) {
			try {
				int rc = execute(installXML, productFileMap.get(installXML), depot);
				if (rc != 0) {
					failure(null, "Non-zero return code (" + rc + ") when installing " + installXML.getAbsolutePath());
				}
			} catch (Throwable t) {
				failure(t, "execute failed when installing " + installXML.getAbsolutePath());
			}
		}
		int rc = 0;
		try {
		    rc = postProcess();
		    if (rc != 0) {
		        failure(null, "post processing failed with return code" + rc);
		    }
		} catch (Throwable t) {
		    failure(t, "post processing failed with exception");
		}
		System.out.println("Success!");
		System.exit(0);
	}

    /**
     * Execute installation.
     *
     * @param	installXMLFile	the install.xml file
     * @param	productXMLFile	the product.xml file
     * @param	depot	the depot root
     * @return int value of the return code where 0 is success otherwise failure.
     */
	public static int execute(File installXMLFile, File productXMLFile, File depot) throws Exception {
		// Primes again because the shared Controller was last primed for the final alt-sku in
		// main's loop.
		primeInstallTool(installXMLFile, productXMLFile, depot);
		// The tasks made by priming collect what they install in their pre-execution.
		if (getController().runPreExecute() != 0) {
			// Returns -1 without installing if pre-execution fails.
			return -1;
		}
		Integer retVal = getController().runInstallation();
		return retVal.intValue();
	}
	
	/**
	 * Starts one thread per alt-sku, so pre-execution for all alt-skus runs concurrently.
	 */
	public static void preExecute(File installXML, File productData, String altsku) {
		PreExecuteThread thread = new PreExecuteThread(installXML, productData, altsku);
		preExecuteThreads.add(thread);
		thread.start();
	}
	
    /**
     * Invoke postProcess.
     *
     * @return	int value of the return code where 0 is success otherwise failure.
     */
    public static int postProcess(){
        return getController().postProcess();
    }

	/**
     * Fetch pre-executing threads.
     *
     * @return	The started pre-execute threads.  
     */
	public static Vector<PreExecuteThread> getPreExecuteThreads() {
		return preExecuteThreads;
	}
	
	public static void primeInstallTool(File installXMLFile, File productXMLFile, File depot) throws Exception {
		// Uses the first entry under order_data/SPS/SID. If the directory is empty, indexing
		// throws; if it is missing, listFiles returns null.
		File sid = new File(depot, "order_data/SPS/SID");
		sid = sid.listFiles()[0];
		Vector<String> args = new Vector<String>(Arrays.asList( new String[]{
				"-skipversioncheck",
				"-skiplanguagecheck",
				"-file", installXMLFile.getAbsolutePath(),
				"-productData", productXMLFile.getAbsolutePath(),
				"-payloadDir", productXMLFile.getParent(),
				"-platform", TaskHelper.getOS_Suffix(),
				"-sashome", System.getProperty("SASHome"),
                "-vjrhome", System.getProperty("SASHome") + "/SAS93/SASVersionedJarRepository/9.3",
				"-sid", sid.getAbsolutePath(),
				"-silent"}));
		// The list is turned into an array because setupInstallationForArgs takes String[].
		getController().setupInstallationForArgs(args.toArray(new String[args.size()]));
	}
	
	/**
	 * Never returns normally, because System.exit(1) ends the JVM after printing the message and
	 * the Controller-formatted stack trace.
	 */
	public static void failure(Throwable t, String message) {
		System.out.println("Failure!");
		if (message != null) {
			System.out.println(message);
		}
		if (t != null) {
			System.out.println(Controller.stackTraceForError(t));
		}
		System.exit(1);
	}
}
