package com.ralnoro.ssn;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class describes the high level status of a SAS Home.  It contains a
 * list of the product versions that are earlier then the versions ordered
 * in Program Major Releases.
 */
public class SASHomeStatus
{
	// Private objects.
	private RegistryAccess registryAccess = null;
	private boolean classicSASHome = false;
	private boolean classicSASUpgrade = false;
	private String classicSASPlatform = null;
	private boolean installedJRE = false;
	private Vector newerInstalledProducts = new Vector();
	private Vector requiredInstalls = new Vector();
	private Vector promptedInstalls = new Vector();
	private Vector requiredMaintenance = new Vector();

	/**
	 * The constructor for the SSN SAS Home status object.  This method does all
	 * the work of determining the status of the SAS Home and set up the public
	 * interface of this object.
	 */
	SASHomeStatus(String sasHome)
	{
		// Any exception ends the scan early and leaves the status with whatever was gathered so
		// far; the fields keep their defaults, so this object always exists even for an unreadable
		// SAS Home.
		try
		{
			// Ensure that the correct registry is being used.
			RegistryData.setRegistry(sasHome);

			// Open the registry JAR file.
			registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
			// Nothing is scanned when the registry cannot be opened; every list then stays empty.
			if (registryAccess.open())
			{
				// Scan all the registerd content.
				loadHosts();
			}
		}
		catch (Exception e) {}
		finally
		{
			// Close the registry JAR file if it is opened.
			if (registryAccess != null)
			{
				// Runs even when open() returned false, so close() must tolerate a registry that
				// was never opened.
				registryAccess.close();
			}
		}
	}

	/**
	 * The loadHosts method scans all of the hosts that are registered in the
	 * target SAS Home.
	 */
	private void loadHosts()
	{
		// Loop through all of the platforms.
		String[] hosts = registryAccess.getInstallHosts();
		for (int i = 0 ; i < hosts.length ; i++)
		{
			// Prepare to scan the platform.
			loadProducts(hosts[i]);
		}
	}

	/**
	 * The loadProducts method loads all of a platform's products.
	 */
	private void loadProducts(String host)
	{
		// Loop through all of the products for the platform.
		String[] codes = registryAccess.getInstallCodes(host);
		for (int i = 0 ; i < codes.length ; i++)
		{
			// Prepare to scan the product.
			loadVersions(host, codes[i]);
		}
	}

	/**
	 * The loadVersions method scans the registry versions for a particular
	 * product.
	 */
	private void loadVersions(String host, String code)
	{
		// Loop through all of the product versions for the platform.
		String[] versions = registryAccess.getInstallVersions(code, host);
		for (int i = 0 ; i < versions.length ; i++)
		{
			// Set local variables using the version information.
			String version = versions[i];
			boolean newerInstalledProduct = false;

			// 1.  Ensure that the install location is still available on the system.
			//     NOTE: If the install location cannot be found, then the install
			//     information is removed from the registry.
			if (!isValidInstallation(code, version, host))
			{
				// The versions array was fetched before the loop, so removing an entry here does
				// not shift or skip the remaining versions.
				registryAccess.removeInstall(code, version, host);
			}

			// 2.  Avoid processing of SAS software if the SAS Software Navigator global
			//     setting for avoiding these checks is set or no order is available.
			else if (!Globals.g_skipSASUpdate && Globals.g_order != null)
			{
				// 3.  Retrieve the registered product information from the deployment data.
				ProductData productData = Globals.g_deploymentData.getProduct(Globals.g_order, code, host);

				// 4.  Special logic is used for SAS Home products.
				if ("sasinstall".equalsIgnoreCase(code))
				{
					// Only classic SAS Homes (9.2) are processed in SSN.
					if ("9.2".equals(version))
					{
						classicSASHome = true;
					}

					// Avoid processing of SAS Homes with versions not equal to 9.2.
					else
					{
						// A sasinstall entry of any version other than 9.2 is never queued,
						// counted as newer, or checked for maintenance.
						productData = null;
					}
				}

				// 5.  Determine what processing should be performed from the deployment data.
				if (productData != null)
				{
					// Set the list to store this product in.
					Vector maintenanceQueue = requiredMaintenance;

					// Store the current product installation information in the update entity.
					UpdateEntity updateEntity = new UpdateEntity(productData.getSpsSku());

					// Set the sequence number for the support product.
					updateEntity.setSequenceNumber(productData.getSequenceNum());

					// Set the current product installation information.
					String currentProductName = registryAccess.getInstallDisplayName(code, version, host);
					// A missing or empty registry display name falls back to the ordered product
					// name.
					if (currentProductName == null || currentProductName.length() == 0)
					{
						currentProductName = productData.getProdName();
					}
					String currentCustomerVersion = null;
					String[] currentLanguages = new String[0];
					// Checked by method lookup because not every registry offers maintenance
					// levels. Without it, the customer version stays the raw version and the
					// language list stays empty.
					if (registryAccess.containsMethod("getMaintLevel", new Class[]{String.class, String.class, String.class}))
					{
						if (registryAccess.getMaintLevel(code, version, host) != null)
						{
							currentCustomerVersion = registryAccess.getMaintDisplayName(code, version, host, registryAccess.getMaintLevel(code, version, host));
						}
						currentLanguages = registryAccess.getInstallLanguages(code, version, host);
					}
					if (currentCustomerVersion == null || currentCustomerVersion.length() == 0)
					{
						// With no maintenance display name, the customer version is the registry
						// version, e.g. "9.2".
						currentCustomerVersion = version;
					}
					updateEntity.setExistingProductName(currentProductName);
					updateEntity.setExistingProductVersion(version);
					updateEntity.setExistingCustomerVersion(currentCustomerVersion);
					updateEntity.setExistingLanguages(currentLanguages);

					// 6.  Add the product to the processing list only if it is not installed already.
					if ("javaruntime".equalsIgnoreCase(productData.getProdCode()))
					{
						// Record that the JRE is installed.
						productData = null;
						// A registered JRE is only recorded; it is never queued and never counted
						// as a newer installation.
						installedJRE = true;
					}

					else if (productData.getPrompt() || isNewerVersion(productData.getProdVersion(), version))
					{
						// In maintenance-only mode, a product that needs a new install or a prompt
						// is dropped rather than queued.
						if (!Globals.g_maintOnly)
						{
							// 6a.  Skip the product if the ordered version is already installed.
							if (isValidInstallation(productData.getProdCode(), productData.getProdVersion(), host))
							{
								// The ordered version is already present on this host, so the
								// older registration needs nothing.
								productData = null;
							}

							else
							{
								// Locate the correct maintenance queue.
								if (productData.getPrompt())
								{
									maintenanceQueue = promptedInstalls;
								}
								else
								{
									maintenanceQueue = requiredInstalls;
								}

								// Search the maintenance queue for existing entries.
								Enumeration e = maintenanceQueue.elements();
								// Entries are matched by base alternative SKU. At most one entity
								// per SKU exists in each queue, and the loop stops once a match is
								// found.
								while (productData != null && e.hasMoreElements())
								{
									UpdateEntity entity = (UpdateEntity)e.nextElement();
									if (entity.getBaseAltSku().equals(productData.getSpsSku()))
									{
										// 6c. Set the existing product information to the oldest product.
										if (isNewerVersion(version, entity.getExistingProductVersion()))
										{
											entity.setExistingProductName(updateEntity.getExistingProductName());
											entity.setExistingProductVersion(updateEntity.getExistingProductVersion());
											entity.setExistingCustomerVersion(updateEntity.getExistingCustomerVersion());
											entity.setExistingLanguages(updateEntity.getExistingLanguages());
										}

										// Ignore a duplicate base alternative SKU.
										productData = null;
									}
								}

								// 7.  SAS Home version enforcement is based on the product order first, and then the age of
								//     the product.
								if (productData != null)
								{
									// Only one classic SAS upgrade is scheduled.
									if ("sasinstall".equalsIgnoreCase(code))
									{
										// 7.1.1  Ensure that a classic SAS Upgrade has not already been scheduled.
										if (classicSASUpgrade)
										{
											productData = null;
										}

										// 7.1.2  A classic SAS Upgrade is not scheduled if the updated version
										//        is 9.2.
										else if (!"9.2".equals(updateEntity.getUpdatedProductVersion()))
										{
											// Only the first sasinstall upgrade found sets the
											// flag and platform; later hosts are dropped at the
											// check above.
											classicSASUpgrade = true;
											classicSASPlatform = host;
										}
									}

									// 8.  Add the installation step only if the SKU is not a maintenance SKU.
									if (productData != null)
									{
										// A maintenance SKU gets no install step here. Its entity
										// is queued only if the maintenance search below adds
										// steps.
										if (!Globals.g_deploymentData.getSpsSku(productData.getSpsSku()).isMaintenance())
										{
											updateEntity.addInstallStep(productData);
										}
									}
								}
							}
						}
						else
						{
							productData = null;
						}
					}

					else
					{
						// 6b.  An installed version that differs from the ordered version is
						//      newer than the order.
						if (!version.equals(productData.getProdVersion()))
						{
							// The ordered version is not newer than the installed one, yet they
							// differ, so the installed copy counts as newer. An unparsable version
							// also lands here, because isNewerVersion returns false for it.
							newerInstalledProduct = true;
							productData = null;
						}
					}

					// Locate all the maintenance for the support product.
					if (productData != null)
					{
						// SAS Home version enforcement is based on the product order first, and
						// then the age of the product.
						if ("sasinstall".equalsIgnoreCase(productData.getProdCode()))
						{
							// Obtain the English MVA information from the global order object.
							String[] mvaAltSkus = Globals.g_deploymentData.getOrder(Globals.g_order).getMVAAltSkus(productData.getSpsSku());
							SpsSkuData mvaData = null;

							// Process the list of alternative SKUs for English.
							for (int j = 0 ; j < mvaAltSkus.length ; j++)
							{
								// Retrieve the English SPS product information.
								mvaData = Globals.g_deploymentData.getSpsSku(mvaAltSkus[j]);
								// Only English alternative SKUs supply maintenance for a
								// sasinstall upgrade; other languages are skipped.
								if (mvaData != null && "en".equals(mvaData.getLanguage()))
								{
									// Locate the maintenance queue for this SAS Home product.
									ProductData[] mvaMaint = Globals.g_deploymentData.getMaintenance(Globals.g_order, mvaData.getProdCode(), host);
									for (int k = 0 ; k < mvaMaint.length ; k++)
									{
										// Save the maintenance installation step for this SAS Home product.
										updateEntity.addInstallStep(mvaMaint[k]);
									}
								}
							}
						}

						// 9.  Determine the installation steps for product updates.
						else
						{
							// Set when any maintenance is found in the order's data.
							boolean maintenanceProcessed = false;

							// The maintenance retrieval logic changes depending on
							// whether the registry supports maintenance levels.
							int currentMaintLevel = 0;
							String[] languages = new String[0];
							if (registryAccess.containsMethod("getMaintLevel", new Class[]{String.class, String.class, String.class}))
							{
								String currentMaintString = registryAccess.getMaintLevel(productData.getProdCode(), productData.getProdVersion(), host);
								if (currentMaintString != null && currentMaintString.length() > 0)
								{
									// A non-numeric level throws NumberFormatException, which ends
									// the whole scan in the constructor's catch.
									currentMaintLevel = Integer.parseInt(currentMaintString);
								}
								languages = registryAccess.getInstallLanguages(productData.getProdCode(), productData.getProdVersion(), host);
							}
							// When no languages are known, every maintenance entry for the code is
							// considered. Otherwise the "xx" entry and one entry per installed
							// language are checked.
							if (languages.length == 0)
							{
								ProductData[] maintData = Globals.g_deploymentData.getMaintenance(Globals.g_order, code, host);
								for (int j = 0 ; j < maintData.length ; j++)
								{
									// Ignore maintenance without a valid maintenance level.
									if (maintData[j].getProdMaint().length() > 0)
									{
										maintenanceProcessed = true;

										// An installed maintenance level above the available one marks
										// the product as newer.
										if (Integer.parseInt(maintData[j].getProdMaint()) < currentMaintLevel)
										{
											newerInstalledProduct = true;
										}

										// 10.  Avoid processing maintenance that has already been applied.
										else if (Integer.parseInt(maintData[j].getProdMaint()) > currentMaintLevel)
										{
											// Save the maintenance installation step as a standard process.
											updateEntity.addInstallStep(maintData[j]);
										}
									}
								}
							}
							else
							{
								ProductData maintData = Globals.g_deploymentData.getMaintenance(Globals.g_order, code, host, "xx");
								if (maintData != null)
								{
									// Ignore maintenance without a valid maintenance level.
									if (maintData.getProdMaint().length() > 0)
									{
										maintenanceProcessed = true;

										// An installed maintenance level above the available one marks
										// the product as newer.
										if (Integer.parseInt(maintData.getProdMaint()) < currentMaintLevel)
										{
											newerInstalledProduct = true;
										}

										// 10.  Avoid processing maintenance that has already been applied.
										else if (Integer.parseInt(maintData.getProdMaint()) > currentMaintLevel)
										{
											// Save the maintenance installation step as a standard process.
											updateEntity.addInstallStep(maintData);
										}
									}
								}
								for (int j = 0 ; j < languages.length ; j++)
								{
									maintData = Globals.g_deploymentData.getMaintenance(Globals.g_order, code, host, languages[j]);
									if (maintData != null)
									{
										// Ignore maintenance without a valid maintenance level.
										if (maintData.getProdMaint().length() > 0)
										{
											maintenanceProcessed = true;

											// An installed maintenance level above the available one marks
											// the product as newer.
											if (Integer.parseInt(maintData.getProdMaint()) < currentMaintLevel)
											{
												newerInstalledProduct = true;
											}

											// 10.  Avoid processing maintenance that has already been applied.
											else if (Integer.parseInt(maintData.getProdMaint()) > currentMaintLevel)
											{
												// Save the maintenance installation step as a standard process.
												updateEntity.addInstallStep(maintData);
											}
										}
									}
								}
							}

							// 11.  Without any maintenance in the order, the installation is newer if its
							//      maintenance level is above the ordered product's level.
							if (!maintenanceProcessed)
							{
								// With no maintenance in the order, the installed level is
								// compared with the ordered product's own level. An empty ordered
								// level with any installed level above 0 also marks it newer.
								if (productData.getProdMaint().length() > 0)
								{
									if (Integer.parseInt(productData.getProdMaint()) < currentMaintLevel)
									{
										newerInstalledProduct = true;
									}
								}
								else if (currentMaintLevel > 0)
								{
									newerInstalledProduct = true;
								}
							}
						}

						// 12.  Add the processing order only if a valid installation or maintenance is available
						//      for the platform.
						if (updateEntity.getInstallSteps().size() > 0)
						{
							// Add to list sorted by ascending sequence number.
							for (int j = maintenanceQueue.size() - 1 ; j >= -1 ; j--)
							{
								if (j == -1)
								{
									// Here j + 1 is 0, which puts the entity at the head of the
									// queue.
									maintenanceQueue.add(j + 1, updateEntity);
								}
								else
								{
									UpdateEntity entity = (UpdateEntity)maintenanceQueue.get(j);
									if (entity.getSequenceNumber() <= updateEntity.getSequenceNumber())
									{
										maintenanceQueue.add(j + 1, updateEntity);
										j = -1;
									}
								}
							}
						}
					}

					// Add the newer installed product entry.
					if (newerInstalledProduct)
					{
						// Add to list sorted by ascending product name and version.
						for (int j = newerInstalledProducts.size() - 1 ; j >= -1 ; j--)
						{
							if (j == -1)
							{
								newerInstalledProducts.add(j + 1, updateEntity);
							}
							else
							{
								UpdateEntity entity = (UpdateEntity)newerInstalledProducts.get(j);
								if ((entity.getExistingProductName() + entity.getExistingCustomerVersion()).compareTo(updateEntity.getExistingProductName() + updateEntity.getExistingCustomerVersion()) <= 0)
								{
									newerInstalledProducts.add(j + 1, updateEntity);
									j = -1;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The isValidInstallation method determines if an installation is valid.
	 */
	private boolean isValidInstallation(String code, String version, String host)
	{
		// A registered key file takes precedence over the install location. With neither
		// registered, the installation is invalid and its registry entry is removed by the caller.
		boolean valid = false;

		// 1. Ensure that the install location is still available on the system.
		String installLoc = registryAccess.getInstallLoc(code, version, host);
		String installKeyFile = registryAccess.getInstallKeyFile(code, version, host);
		if (installKeyFile != null)
		{
			// Verify that the install key file still exists.
			valid = new File(installKeyFile).isFile();
		}
		else if (installLoc != null)
		{
			// Verify that the install location still exists
			valid = new File(installLoc).isDirectory();
		}

		return valid;
	}

	/**
	 * The isNewerVersion method compares the first version with the second
	 * version.
	 */
	private boolean isNewerVersion(String version1, String version2)
	{
		// Declare the local variables.
		int major1 = 0;
		// Each part defaults to 0, so a part that fails to parse compares as 0.
		int minor1 = 0;
		int micro1 = 0;
		int major2 = 0;
		int minor2 = 0;
		int micro2 = 0;
		boolean valid = true;

		// 1. Parse version information using expression below:
		//       ^(\d+)\.(\d)(\d*)$
		//
		// Example :  9.2 is parsed as:  9, 2, (empty).   9.30 is parsed as:  9, 3, 0
		//
		// Following is an explanation of how the regular expression is parsed:
		//
		//   ^         Means match start at beginning of string
		//   (         Marks the start of capturing group 1
		//   \d+       Means match one or more numeric digits
		//   )         End of capturing group 1
		//   \.        Will literally match the "." (note the escape)
		//   (         Starts capturing group 2
		//   \d        Marks a single digit
		//   )         End of capturing group 2
		//   (         Starts capturing group 3
		//   \d*       Marks a number of digits, including 0 (capturing group 3)
		//   )         End of group
		//   $         Marks end of string.
		//
		// We have three capturing groups 1, 2, and 3, holding major, minor and micro.
		// Major and minor versions are required, micro is zero if missing.
		//
		Pattern pattern = Pattern.compile("^(\\d+)\\.(\\d)(\\d*)$");

		// Parse version1
		if (valid)
		{
			Matcher matcher = pattern.matcher(version1);
			if (!matcher.find())
			{
				// not a match.
				valid = false;
			}
			else
			{
				try
				{
					// read from capture groups.
					major1 = new Integer(matcher.group(1)).intValue();
					minor1 = new Integer(matcher.group(2)).intValue();
					// An empty third group throws NumberFormatException, which is caught, leaving
					// micro at 0. For example, "9.2" gives 9, 2, 0.
					micro1 = new Integer(matcher.group(3)).intValue();
				}
				catch (NumberFormatException e)
				{
				}
			}
		}

		// Parse version2
		if (valid)
		{
			Matcher matcher = pattern.matcher(version2);
			if (!matcher.find())
			{
				// not a match.
				valid = false;
			}
			else
			{
				try
				{
					// read from capture groups.
					major2 = new Integer(matcher.group(1)).intValue();
					minor2 = new Integer(matcher.group(2)).intValue();
					micro2 = new Integer(matcher.group(3)).intValue();
				}
				catch (NumberFormatException e)
				{
				}
			}
		}

		// Compare version information if possible.
		if (valid)
		{
			int[] a = { major1, minor1, micro1 };
			int[] b = { major2, minor2, micro2 };

			// Compare version information.
			for (int i = 0 ; i < a.length ; i++)
			{
				// Parts are compared in order major, minor, micro, and the first difference
				// decides. For example, 9.30 against 9.2 compares 9=9, then 3>2, and returns true.
				if (a[i] < b[i])
				{
					return false;
				}
				else if (a[i] > b[i])
				{
					return true;
				}
			}
		}

		// Equal versions, or either version not matching the pattern, give false.
		return false;
	}

	/**
	 * The getNewerInstalledProducts method describes all of the product versions
	 * that are later then the versions ordered in Program Major Releases.
	 */
	public UpdateEntity[] getNewerInstalledProducts()
	{
		// Returns a new array each call; the entities themselves are shared with this object.
		return (UpdateEntity[])newerInstalledProducts.toArray(new UpdateEntity[0]);
	}

	/**
	 * The getRequiredInstalls method describes all of the required installations
	 * in a SAS Home.
	 */
	public UpdateEntity[] getRequiredInstalls()
	{
		return (UpdateEntity[])requiredInstalls.toArray(new UpdateEntity[0]);
	}

	/**
	 * The getRequiredInstallSteps method describes all of the required installation
	 * steps for updating a SAS Home.
	 */
	public ProductData[] getRequiredInstallSteps()
	{
		// Load all the install steps.
		Vector queue = new Vector();
		// Steps are concatenated in queue order, which is ascending sequence number.
		Enumeration e = requiredInstalls.elements();
		while (e.hasMoreElements())
		{
			// Add the queue for each update entity.
			queue.addAll(((UpdateEntity)e.nextElement()).getInstallSteps());
		}

		return (ProductData[])queue.toArray(new ProductData[0]);
	}

	/**
	 * The getPromptedInstalls method describes all of the prompted installations in
	 * a SAS Home.
	 */
	public UpdateEntity[] getPromptedInstalls()
	{
		return (UpdateEntity[])promptedInstalls.toArray(new UpdateEntity[0]);
	}

	/**
	 * The getPromptedInstallSteps method describes all of the prompted installation
	 * steps for updating a SAS Home
	 */
	public ProductData[] getPromptedInstallSteps()
	{
		// Declare the local variables.
		Vector queue = new Vector();

		// Load all the install steps.
		Enumeration e = promptedInstalls.elements();
		while (e.hasMoreElements())
		{
			// Add the queue for each update entity.
			queue.addAll(((UpdateEntity)e.nextElement()).getInstallSteps());
		}

		return (ProductData[])queue.toArray(new ProductData[0]);
	}

	/**
	 * The getRequiredMaintenance method describes all of the required maintenance
	 * in a SAS Home.
	 */
	public UpdateEntity[] getRequiredMaintenance()
	{
		return (UpdateEntity[])requiredMaintenance.toArray(new UpdateEntity[0]);
	}

	/**
	 * The getRequiredMaintenanceInstallSteps method describes all of the required
	 * maintenance installation steps for updating a SAS Home.
	 */
	public ProductData[] getRequiredMaintenanceInstallSteps()
	{
		// Declare the local variables.
		Vector queue = new Vector();

		// Load all the install steps.
		Enumeration e = requiredMaintenance.elements();
		while (e.hasMoreElements())
		{
			// Add the queue for each update entity.
			queue.addAll(((UpdateEntity)e.nextElement()).getInstallSteps());
		}

		return (ProductData[])queue.toArray(new ProductData[0]);
	}

	/**
	 * The getClassicSASPlatform method describes the platform where a classic SAS
	 * upgrade was detected.
	 */
	public String getClassicSASPlatform()
	{
		return classicSASPlatform;
	}

	/**
	 * The updatesRequired method returns true if the SAS Home is has required updates.
	 */
	public boolean updatesRequired()
	{
		// Prompted installs are not counted as required.
		return (!requiredInstalls.isEmpty() || !requiredMaintenance.isEmpty());
	}

	/**
	 * The isClassicSASHome method returns true if the SAS Home is a classic SAS Home.
	 */
	public boolean isClassicSASHome()
	{
		return classicSASHome;
	}

	/**
	 * The isClassicSASUpgrade method returns true if an upgrade of a classic SAS Home
	 * has been scheduled.
	 */
	public boolean isClassicSASUpgrade()
	{
		return classicSASUpgrade;
	}

	/**
	 * The isNewerSASHome method returns true if the SAS Home is newer then the SAS
	 * orders.
	 */
	public boolean isNewerSASHome()
	{
		return !newerInstalledProducts.isEmpty();
	}

	/**
	 * The isJREInstalled method returns true if the JRE is installed in the SAS Home.
	 */
	public boolean isJREInstalled()
	{
		return installedJRE;
	}


	/**
	 * This class describes an update entity in an analysis.
	 */
	public class UpdateEntity
	{
		// Private objects.
		private String baseAltSku;
		/**
		 * Only used to order entities within their queue.
		 */
		private long sequenceNumber;

		private String existingProductName;
		private String existingProductVersion;
		private String existingCustomerVersion;
		/**
		 * Left null when set from a registry without language support; the scan sets an empty
		 * array instead.
		 */
		private String[] existingLanguages;

		private String updatedProductName;
		private String updatedProductVersion;
		/**
		 * The three updated fields always describe the last step added, not the first.
		 */
		private String updatedCustomerVersion;

		/**
		 * Returned live by getInstallSteps, so a caller's changes alter this entity.
		 */
		private Vector installSteps = new Vector();

		UpdateEntity(String baseAltSku)
		{
			this.baseAltSku = baseAltSku;
		}

		protected void setSequenceNumber(long sequenceNumber)
		{
			this.sequenceNumber = sequenceNumber;
		}

		protected void setExistingProductName(String existingProductName)
		{
			this.existingProductName = existingProductName;
		}

		protected void setExistingProductVersion(String existingProductVersion)
		{
			this.existingProductVersion = existingProductVersion;
		}

		protected void setExistingCustomerVersion(String existingCustomerVersion)
		{
			this.existingCustomerVersion = existingCustomerVersion;
		}

		protected void setExistingLanguages(String[] existingLanguages)
		{
			this.existingLanguages = existingLanguages;
		}

		protected void addInstallStep(ProductData installStep)
		{
			// Each call overwrites the updated details. After maintenance steps are added, they
			// describe the last maintenance step.
			this.updatedProductName = installStep.getProdName();
			this.updatedProductVersion = installStep.getProdVersion();
			this.updatedCustomerVersion = installStep.getProdCustVersion();
			this.installSteps.add(installStep);
		}

		protected String getBaseAltSku()
		{
			return baseAltSku;
		}

		protected long getSequenceNumber()
		{
			return sequenceNumber;
		}

		public String getExistingProductName()
		{
			return existingProductName;
		}

		public String getExistingProductVersion()
		{
			return existingProductVersion;
		}

		public String getExistingCustomerVersion()
		{
			return existingCustomerVersion;
		}

		public String[] getExistingLanguages()
		{
			return existingLanguages;
		}

		public String getUpdatedProductName()
		{
			return updatedProductName;
		}

		public String getUpdatedProductVersion()
		{
			return updatedProductVersion;
		}

		public String getUpdatedCustomerVersion()
		{
			return updatedCustomerVersion;
		}

		public Vector getInstallSteps()
		{
			return installSteps;
		}
	}
}
