package com.ralnoro.tools.installs.it.hotfix;

import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.schema.SchemaUtils;
import com.ralnoro.tools.installs.it.schema.product.ProdPkg;
import com.ralnoro.tools.installs.it.tasks.TaskHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;

import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

/**
 * One hot fix of a {@link HotFixPackage}: the zip entries under {@code products/<name>/} (its
 * payload) and {@code product_data/<name>/} (its install.xml, product.xml and deployment.xml).
 * The name is the hot fix's alt sku. Once extracted (see {@link #setBase(File)}), its files lie
 * under the same two folders of the base directory.
 */
public class HotFix {
	private static Logger log = Logger.getLogger(HotFix.class.getName());

	private static final String PRODUCTS_DIR = "products";

	private final String name;
	/**
	 * Handed out live by getFileEntries, not copied.
	 */
	private final List<ZipEntry> fileEntries = new ArrayList<ZipEntry>();
	/**
	 * Null until setBase. Before that, the file getters give paths relative to the working
	 * directory.
	 */
	private File base;

	public HotFix(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addFileEntry(ZipEntry entry) {
		fileEntries.add(entry);
	}

	public List<ZipEntry> getFileEntries() {
		return fileEntries;
	}

	public void setBase(File base) {
		this.base = base;
	}

	/** A hot fix is valid when its zip entries hold the install, product and deployment data. */
	public boolean isValid() {
		return hasEntry(Controller.INSTALL_XML) && hasEntry(Controller.PRODUCT_XML)
				&& hasEntry(Controller.DEPLOYMENT_XML);
	}

	private boolean hasEntry(String dataFile) {
		String path = HotFixPackage.PRODUCT_DATA_DIR + "/" + name + "/" + dataFile;
		for (ZipEntry entry : fileEntries) {
			// Backslash separators are turned into slashes first, so entries written with either
			// separator match.
			if (entry.getName().replace('\\', '/').equals(path)) {
				return true;
			}
		}
		return false;
	}

	public File getInstallXml() {
		return new File(getDataDir(), Controller.INSTALL_XML);
	}

	public File getProductXml() {
		return new File(getDataDir(), Controller.PRODUCT_XML);
	}

	public File getDeploymentXml() {
		return new File(getDataDir(), Controller.DEPLOYMENT_XML);
	}

	/** The extracted products/&lt;name&gt; folder, or the data folder when the fix has no payload there. */
	public File getPayloadDir() {
		File payload = new File(new File(base, PRODUCTS_DIR), name);
		// Checked on each call, so the result follows what extraction actually produced.
		return payload.isDirectory() ? payload : getDataDir();
	}

	private File getDataDir() {
		return new File(new File(base, HotFixPackage.PRODUCT_DATA_DIR), name);
	}

	/**
	 * An extracted hot fix should be installed when its product.xml names this host: a portable
	 * ("prt") alt sku fits every host, any other fits the host of its platform.
	 */
	public boolean shouldInstall() {
		// An unreadable product.xml means the fix is not installed; the error is already logged.
		ProdPkg product = readProduct();
		if (product == null) {
			return false;
		}
		// prt anywhere in the alt sku counts. The platform comparison ignores case.
		return product.getAltSku().contains("prt")
				|| TaskHelper.getOS_Suffix().equalsIgnoreCase(product.getProdDefn().getPlat());
	}

	/**
	 * A hot fix is MVA when it is for a z/OS host and is not a multi-platform portable package,
	 * the same rule the Controller applies to the installation.
	 */
	public boolean isMVA() {
		ProdPkg product = readProduct();
		if (product == null) {
			return false;
		}
		String host = product.getProdDefn().getPlat();
		// Portable only with language xx. A prt alt sku in any other language still counts as MVA
		// on a z/OS host.
		boolean multiPlatform = "xx".equalsIgnoreCase(product.getLang()) && product.getAltSku().contains("prt");
		return (Controller.MVS_HOST.equalsIgnoreCase(host) || Controller.Z64_HOST.equalsIgnoreCase(host))
				&& !multiPlatform;
	}

	/**
	 * Parses product.xml afresh on every call. Returns null, after logging, when it cannot be
	 * read.
	 */
	private ProdPkg readProduct() {
		try {
			return SchemaUtils.unmarshalProductXml(getProductXml());
		} catch (JAXBException e) {
			log.error("Cannot read " + getProductXml() + " of hot fix " + name, e);
			return null;
		}
	}

	@Override
	public String toString() {
		return name;
	}
}
