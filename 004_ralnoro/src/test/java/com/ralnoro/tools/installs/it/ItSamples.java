/*
 * Writes the sample tree with plain file and zip I/O: main calls depot, then builds two hot-fix
 * zips under the home, then writes three more standalone files. The string builders product,
 * deployment and metadata return XML text that depot and hotFix store as files or zip entries. zip
 * and write are the shared low-level helpers, and write makes parent directories itself. depot
 * copies a jar from target/ relative to the working directory, so main has to run where that built
 * jar exists.
 */
package com.ralnoro.tools.installs.it;

import com.ralnoro.tools.installs.it.tasks.TaskHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Input for the install tool's mains: a depot with the alt-sku myprod__base (a payload extracted
 * into the home, one file with mode 755, and a config file), and hot-fix zips for it: myprod__hf01
 * extracts a file with mode 750, copies it and edits the config file; myprod__hf02 does the same
 * and then fails, so it is rolled back. {@code main(dir)} writes dir/depot and dir/home.
 */
public class ItSamples {
	/**
	 * This alt-sku serves as both the product_data directory name and the sku written into
	 * product.xml.
	 */
	static final String BASE = "myprod__base";
	static final String HF1 = "<target name=\"install\">"
			+ "<extract filename=\"hf.xml\" home=\"${ProductHome}\" sequence=\"1\" source=\"hf\"/>"
			+ "<runFileUtility action=\"copy\" sequence=\"2\"><copy><from>${ProductHome}/bin/fix.sh</from><to>${ProductHome}/bin/fix-copy.sh</to></copy></runFileUtility>"
			+ "<editSASConfig sequence=\"3\"><optionValue action=\"replace\"><name>MEMSIZE</name><value>2G</value></optionValue></editSASConfig>"
			+ "</target>";
	/**
	 * The chained replaces turn bin/fix.sh into bin/fix2.sh and fix-copy.sh into fix2-copy.sh, and
	 * turn MEMSIZE 2G into 4G. A fourth step is then added before the closing tag, copying
	 * ${ProductHome}/missing, which no method here writes.
	 */
	static final String HF2 = HF1.replace("fix", "fix2").replace("2G", "4G").replace("</target>",
			"<runFileUtility action=\"copy\" sequence=\"4\"><copy><from>${ProductHome}/missing</from><to>${ProductHome}/x</to></copy></runFileUtility></target>");

	public static void main(String[] args) throws IOException {
		// args[0] is required; a call with no arguments throws ArrayIndexOutOfBoundsException.
		File dir = new File(args[0]);
		depot(new File(dir, "depot"));
		File home = new File(dir, "home");
		hotFix(home, "myprod__hf01", HF1, "bin/fix.sh");
		// The file argument must match the renamed path inside HF2, bin/fix2.sh, because hotFix
		// puts that path into the metadata and the payload.
		hotFix(home, "myprod__hf02", HF2, "bin/fix2.sh");
		write(new File(home, "myprod/maintenance/old.bak"), "backup");
		write(new File(home, "InstallMisc/uninstall.xml"), "<productsbyhost/>");
		write(new File(home, "SASFoundation/9.3/dtest/valid/validJobs.properties"), "job=@install.prefix@.@language@.@encoding@\n");
		System.out.println("Wrote " + dir + "/depot and " + dir + "/home");
	}

	static String product(String sku) {
		// The host suffix from TaskHelper is written into both the platform and plat attributes.
		String host = TaskHelper.getOS_Suffix();
		return "<prodPkg alt_sku=\"" + sku + "\" software_code=\"myprod\" sequence_num=\"1\" lang=\"en\" ver=\"1.0\""
				+ " sas_release=\"9.3\" maint_level=\"0\" status_code=\"ga\" alt_sku_type=\"std\" release_order=\"1\""
				+ " last_port_date=\"2024\" platform=\"" + host + "\"><custVer v=\"1.0\"/><prodVer v=\"1.0\"/>"
				+ "<prodName v=\"My Product\"/><prodDefn sku=\"" + sku + "\" plat=\"" + host + "\"/></prodPkg>";
	}

	static String deployment(String hotfix) {
		// A null hotfix leaves out the Hotfix element: depot passes null, and hotFix passes its
		// own name.
		return "<itTasks><install><destination value=\"myprod\"/>"
				+ (hotfix == null ? "" : "<Hotfix><Name>" + hotfix + "</Name></Hotfix>") + "</install><description>d</description></itTasks>";
	}

	/**
	 * The int mode is written as decimal text, so 750 becomes mode="750".
	 */
	static String metadata(String file, int mode) {
		return "<zip><contents><entry name=\"" + file + "\" type=\"file\" mode=\"" + mode
				+ "\" compareby=\"NONE\" backup=\"true\"/></contents></zip>";
	}

	/** The depot TestHarness installs from, with the registry jar the build makes. */
	static void depot(File depot) throws IOException {
		File data = new File(depot, "product_data/" + BASE);
		write(new File(data, "product.xml"), product(BASE));
		write(new File(data, "deployment.xml"), deployment(null));
		write(new File(data, "files.xml"), "<zip><contents><entry name=\"bin/tool.sh\" type=\"file\" mode=\"755\" compareby=\"NONE\"/>"
				+ "<entry name=\"sasv9.cfg\" type=\"file\" mode=\"644\" compareby=\"NONE\"/></contents></zip>");
		write(new File(data, "install.xml"), "<project><target name=\"install\">"
				+ "<extract filename=\"files.xml\" home=\"${ProductHome}\" sequence=\"1\" source=\"files\"/></target></project>");
		Map<String, String> payload = new LinkedHashMap<String, String>();
		payload.put("bin/tool.sh", "#!/bin/sh\necho tool\n");
		payload.put("sasv9.cfg", "-MEMSIZE 1G\n-SET MYROOT /opt/my\n");
		// The LinkedHashMap keeps the entry order in files.zip: bin/tool.sh first, then sasv9.cfg.
		try (OutputStream out = new FileOutputStream(new File(data, "files.zip"))) {
			out.write(zip(payload));
		}
		write(new File(depot, "order_data/SPS/SID/licence.txt"), "licence data made here: refused\n");
		File jar = new File(depot, "products/deploywiz__99__prt__xx__sp0__1/deploywiz/deploymntreg/sas.tools.deploymntreg.jar");
		jar.getParentFile().mkdirs();
		// This throws NoSuchFileException when the built jar is missing under target/.
		// REPLACE_EXISTING lets a rerun over the same dir overwrite the earlier copy.
		Files.copy(new File("target/deploymntreg/sas.tools.deploymntreg.jar").toPath(), jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** A hot-fix package in home/InstallMisc/HotFixes/New: its data, and a payload holding one file. */
	static void hotFix(File home, String name, String target, String file) throws IOException {
		Map<String, String> payload = new LinkedHashMap<String, String>();
		payload.put(file, "#!/bin/sh\necho fixed\n");
		Map<String, String> entries = new LinkedHashMap<String, String>();
		String data = "product_data/" + name + "/";
		entries.put(data + "product.xml", product(name));
		entries.put(data + "deployment.xml", deployment(name));
		entries.put(data + "install.xml", "<project>" + target + "</project>");
		entries.put(data + "hf.xml", metadata(file, 750));
		// Each hot fix becomes its own zip, named after the package, in the New folder.
		File zip = new File(home, "InstallMisc/HotFixes/New/" + name + ".zip");
		zip.getParentFile().mkdirs();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (Map.Entry<String, String> e : entries.entrySet()) {
				out.putNextEntry(new ZipEntry(e.getKey()));
				out.write(e.getValue().getBytes(StandardCharsets.UTF_8));
			}
			// The payload is nested as a zip inside the zip and written after all the product_data
			// entries.
			out.putNextEntry(new ZipEntry("products/" + name + "/hf.zip"));
			out.write(zip(payload));
		}
	}

	static byte[] zip(Map<String, String> files) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// try-with-resources closes the stream before toByteArray runs, so the zip's central
		// directory is already written into the bytes.
		try (ZipOutputStream out = new ZipOutputStream(bytes)) {
			for (Map.Entry<String, String> e : files.entrySet()) {
				out.putNextEntry(new ZipEntry(e.getKey()));
				out.write(e.getValue().getBytes(StandardCharsets.UTF_8));
			}
		}
		return bytes.toByteArray();
	}

	static void write(File file, String text) throws IOException {
		// Every caller passes a path below a directory, so getParentFile is not null. mkdirs lets
		// files go into folders that do not exist yet.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
}
