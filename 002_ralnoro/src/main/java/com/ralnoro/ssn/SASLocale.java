package com.ralnoro.ssn;

import com.ralnoro.tools.installs.schema.ittasks.LocaleType;

import java.io.File;
import java.util.Locale;

/**
 * Manages all the SAS Locale information (LOCALE and ENCODING). <br>
 * Provides not only the capability of Getting information about a locale
 * but also allows you to read the "default" Locale from the SAS Mid-Tier deployment registry. 
 * The deployment registry is the default registry file used by the Mid-Tier tools.
 * 
 */
public class SASLocale implements Comparable<SASLocale>, Cloneable
{	
	/** The Metadata Server's Locale name */
	private String m_MVAPosixName = null;

	/** This is usually an '*-ASCII' version of the m_MVAPosixName */
	private String m_SASEncoding = null;

	/** This is a 'Java version' of the m_SASEncoding value) */
	private String m_javaEncoding = null;

	/** This is a UI friendly version of the m_MVAPosixName variable. */
	private String m_displayText = null;

	
	/** This is the IBM version of the m_SASEncoding value */
	private String m_ibmEncoding = null;

	/** This is the Encoding Type of the m_SASEncoding value */
	private String m_encodingType = null;

	/** This is the 2 byte encoding of the m_SASEncoding value */
	private String m_encodingTwoByte = null;
	
	private boolean m_defaultSelection = false;
	
	/** Holds the external text file that stores localized strings */
	private static SSNResource bundle = new SSNResource(SASLocale.class); 


	/** Cache for properties from DeploymentRegistry */
	private static SASLocale deployRegLocale   = null;
	private static String    deployRegJar      = null;
	
	
	/**
	 * Instantiates an object holding SAS Locale information.
	 * You can obtain the default SAS Locale from the deployment registry using the {@link #getSASLocaleFromDeploymentReg()} method.
	 * 
	 * @param MVAPosixName name of the locale - uses POSIX format's representation
	 * @param sasEncoding encoding to use when writing out SAS files
	 * @param javaEncoding Java representation of the SAS encoding - used when displaying items on the UI
	 * @param ibmEncoding IBM representation of the SAS encoding - used when populating deployment registry
	 * @param encodingType string corresponding to an encoding type (variable length, Double-Byte...)
	 * @param encodingTwoByte string corresponding to the currently configured two byte encoding
	 */
	public SASLocale(String MVAPosixName, String sasEncoding, String javaEncoding, String ibmEncoding, String encodingType, String encodingTwoByte)
	{
		// All six values are stored as given, with no null checks; only the POSIX name affects the
		// display text.
		m_MVAPosixName = MVAPosixName;
		m_SASEncoding  = sasEncoding;
		m_javaEncoding = javaEncoding;
		m_ibmEncoding  = ibmEncoding;
		m_encodingType = encodingType;
		m_encodingTwoByte = encodingTwoByte;
		
		if (m_MVAPosixName != null)
		{
			// The display text is looked up from the resource bundle by POSIX name; an empty or
			// "Missing resource" answer falls back to the POSIX name itself, so toString never
			// returns blank text for a named locale. When the name is null the display text stays
			// null.
			m_displayText = bundle.getString("Common.LocaleDisplayName." + m_MVAPosixName + ".txt");
			if(m_displayText.equals("") || m_displayText.startsWith("Missing resource"))
				m_displayText = m_MVAPosixName;
		}
	}
		
	/**
	 * Instantiates an object holding SAS Locale information.
	 * You can obtain the default SAS Locale from the deployment registry using the {@link #getSASLocaleFromDeploymentReg()} method.
	 * 
	 * @param MVAPosixName name of the locale - uses POSIX format's representation
	 * @param sasEncoding encoding to use when writing out SAS files
	 * @param javaEncoding Java representation of the SAS encoding - used when displaying items on the UI
	 */
	public SASLocale(String MVAPosixName, String sasEncoding, String javaEncoding)
	{
		// The IBM encoding, encoding type and two-byte encoding stay null, so a later save will
		// not write those registry values.
		this(MVAPosixName, sasEncoding, javaEncoding, null, null, null);
	}
	
	
	
	/**
	 * Instantiates an object holding SAS Locale information using an instance of the Locale Schema.
	 * 
	 * @param localeType one element of type found in the Locale schema
	 * @param encodingTwoByte string corresponding to the currently configured two byte encoding
	 */
	public SASLocale(LocaleType localeType, String encodingTwoByte)
	{
		this(localeType.getName(),
			 localeType.getSasEncoding(),
			 localeType.getJavaEncoding(),
			 localeType.getIbmEncoding(),
			 localeType.getEncodingType(),
			 encodingTwoByte);
		// copy over the default selection flag
		Boolean userDefault = localeType.isDefault();
		// The default-selection flag is copied only when the schema supplies one; otherwise it
		// keeps its false initial value.
		if (userDefault != null)
			setDefaultSelection(userDefault);
	}

	
	/**
	 * Returns the Posix Name of the SAS Locale defined for the deployment user.
	 * @return Posix Name of the SAS Locale
	 */
	public String getMVAPosixName()
	{
		return m_MVAPosixName;
	}


	/**
	 * Returns the SAS Encoding defined for the deployment user.
	 * @return SAS Encoding of the user on the SAS Machine
	 */
	public String getSASEncoding()
	{
		return m_SASEncoding;
	}


	/**
	 * Returns the Java representation of the SAS Encoding defined for the deployment user.
	 * @return Java Encoding of the user on the SAS Machine
	 */
	public String getJavaEncoding()
	{
		return m_javaEncoding;
	}
	
	/**
	 * This sets the boolean value that lets the code know if this came from 
	 * the user's choice or the server default.
	 * 
	 * @param value true means this was the user started with.
	 */
	public void setDefaultSelection(boolean value)
	{
		m_defaultSelection = value;
	}
	
	/**
	 * Returns true of the locale is the default selection that should be used in the UI.
	 */
	public boolean isDefaultSelection()
	{
		return m_defaultSelection;
	}

	/**
	 * Returns the IBM representation of the SAS Encoding defined for the deployment user.
	 * @return IBM Encoding of the user on the SAS Machine
	 */
	public String getIbmEncoding() 
	{
		return m_ibmEncoding;
	}


    /**
     * Returns the Encoding Type of the SAS Encoding defined for the deployment user.
     * @return Encoding Type of the SAS Encoding defined for the deployment user.
     */
	public String getEncodingType() 
	{
		return m_encodingType;
	}


	public String getEncodingTwoByte()
	{
		return m_encodingTwoByte;
	}
	
	
	/**
	 * Sets the SML information to Unicode UTF-8. This changes the Java Encoding and SAS Encoding to UTF-8 values.
	 */
	public void setAsUnicode()
	{
		// Only the SAS and Java encodings change; the IBM encoding, type and two-byte values and
		// the display text keep their old values.
		m_SASEncoding = "UTF-8";
		m_javaEncoding = "UTF-8";
	}

	
	/**
	 * Returns the SAS Locale defined for the deployment user as a Java Locale instance.
	 * @return Java Locale instance of the SAS Locale information
	 */	
	private Locale getJavaLocale()
	{
		Locale javaLocale = null;
		
		// Splits on "_" into language, country and variant, for example "en_US" gives language
		// "en" and country "US". More than three parts are cut to the first three, and a null
		// POSIX name throws here.
		String split[] = m_MVAPosixName.split("_");
		if (split.length==1)
			javaLocale = new Locale(split[0]);
		else if (split.length==2)
			javaLocale = new Locale(split[0],split[1]);
		else
			javaLocale = new Locale(split[0],split[1],split[2]);
		
		return javaLocale;
	}

	
	public boolean isMatchForJavaLocale(Locale checkLocale)
	{
		// A null argument always yields false.
		boolean result = false;
		
		if (checkLocale != null)
		{
			Locale javaLocale = getJavaLocale();
			
			// check LANGUAGE value (required)
			if (javaLocale.getLanguage().equals(checkLocale.getLanguage()))
			{
				// the rest of the values are optional
				String myCountry = javaLocale.getCountry();
				String myVariant = javaLocale.getVariant();
				// An empty country or variant on this locale acts as a wildcard, so "en" matches
				// any English Java locale, while "en_US" matches "en_US" and "en_US_x" but not
				// "en_GB".
				result = (myCountry.equals(checkLocale.getCountry())||"".equals(myCountry)) &&
				         (myVariant.equals(checkLocale.getVariant())||"".equals(myVariant));
			}
		}

		return result;
	}


	/**
	 * Creates a RegistryAccess for the deployment registry jar file.
	 * @return RegistryObject, or null if jar file does not exist.
	 */
	private static RegistryAccess getRegistryAccess()
	{
		RegistryAccess registryAccess = null;
		try
		{
			File deployRegJar = null;
			// When a SAS home is set, the jar path is built under its "deploymntreg" folder;
			// otherwise the path comes from RegistryData. Null is returned when neither yields an
			// existing file or when construction throws.
			if (Globals.g_cmtSASHome != null)
			{
				deployRegJar = new File(Utils.joinPath(Globals.g_cmtSASHome, "deploymntreg"), "sas.tools.deploymntreg.jar");
			}
			else
			{
				String deploymentRegJarFile = RegistryData.getDeployRegJar();
				if ( deploymentRegJarFile != null )
					deployRegJar = new File(deploymentRegJarFile);
			}
			
			if (deployRegJar != null && deployRegJar.exists())
			{
				registryAccess = new RegistryAccess(deployRegJar.getAbsolutePath());
			}
		}
		catch (Exception ex)
		{
			registryAccess = null;
			Logging.logStackTrace(ex);
		}
		return registryAccess;
	}


	/**
	 * Returns the SAS Registry's user defined SAS Locale information - TOLOCALE information
	 * <b>If the locale is not specified in the registry, null is returned.</b>
	 * @return SASLocale instance of the user defined SAS Locale information as defined in the OSS Registry (TOLOCALE)
	 */
	public static synchronized SASLocale getSASLocaleFromDeploymentReg(boolean forceRead)
	{
		if (!forceRead)
		{
			// The cached locale is reused unless it was never read or, without a SAS home, the
			// registry jar path has appeared, vanished or changed since the last read.
			if(deployRegLocale == null)
			{
				// need to get the deployRegLocale data once
				forceRead = true;
			}
			else if (Globals.g_cmtSASHome == null)
			{
				// check if global TK deploy registry object exists
				String currentDeployRegJar = RegistryData.getDeployRegJar();
				if ( currentDeployRegJar == null )
				{
					// if we had a deploy registry jar open previously, it no longer exists
					if ( deployRegJar != null )
						forceRead = true;
				}
				else
				{
					// check if they are different -- need to reload deployment registry data
					if (  !currentDeployRegJar.equals(deployRegJar)  )
					{
						forceRead = true;
					}
				}
			}
		}
		
		if (forceRead)
		{
			SASLocale foundLocale = null;
			RegistryAccess registryAccess = getRegistryAccess();
			if (registryAccess != null)
			{
				if (registryAccess.open())
				{
					if (registryAccess.getSashomeLocaleName() != null)
					{
						foundLocale = new SASLocale(registryAccess.getSashomeLocaleName(),
		                    registryAccess.getSashomeEncodingName(),
							registryAccess.getSashomeEncodingJavaName(),
							registryAccess.getSashomeEncodingIbmName(),
							registryAccess.getSashomeEncodingType(),
							registryAccess.getSashomeEncodingTwoByte()
							);
					}
					registryAccess.close();
				}
			}
			if (foundLocale == null)
			{
				// A locale with all-null fields is cached when nothing was found, so the next call
				// without forceRead does not reopen the registry; it is still reported as null
				// below.
				deployRegLocale = new SASLocale(null, null, null);
			}
			else
			{
				deployRegLocale = foundLocale;
			}
			
			// The jar path is remembered only without a SAS home, matching the staleness check
			// above, which is also skipped when a SAS home is set.
			if (Globals.g_cmtSASHome == null)
				deployRegJar = RegistryData.getDeployRegJar();
		}

		// return the copy of the local or default instance
		SASLocale returnLocale = null;
		// Callers get a clone, so changes they make never reach the cache. Clone does not carry
		// the default-selection flag.
		if (deployRegLocale==null || deployRegLocale.getMVAPosixName()==null)
			returnLocale = null;
		else
			returnLocale = deployRegLocale.clone();
		
		return returnLocale;
	}


	/**
	 * Returns the SAS Registry's user defined SAS Locale information - TOLOCALE information
	 * <b>If the locale is not specified in the registry, null is returned.</b>
	 * @return SASLocale instance of the user defined SAS Locale information as defined in the OSS Registry (TOLOCALE)
	 */
	public static SASLocale getSASLocaleFromDeploymentReg()
	{
		return SASLocale.getSASLocaleFromDeploymentReg(false);
	}


	/**
	 * Sets object's SAS Locale information in the registry(TOLOCALE).
	 * The user will require sufficient privileges to successfully write to the SAS Registry.
	 * @return boolean value specifying if the save was successful.
	 */
	public synchronized boolean saveSASLocaleInDeploymentReg()
	{
		boolean rc = false;

		if (getMVAPosixName() != null)
		{
			// The class lock guards the shared static cache and jar path, which the static reader
			// also locks on; the instance lock alone would not.
			synchronized (getClass())
			{
				RegistryAccess registryAccess = getRegistryAccess();
				if (registryAccess != null)
				{
					if (registryAccess.open())
					{
						// Null encoding values are skipped rather than written, so whatever the
						// registry held for them stays in place while the cache below is replaced
						// by this object's values.
						registryAccess.setSashomeLocaleName(getMVAPosixName());
						if (getSASEncoding() != null)
						{
							registryAccess.setSashomeEncodingName(getSASEncoding());
						}
						if (getJavaEncoding() != null)
						{
							registryAccess.setSashomeEncodingJavaName(getJavaEncoding());
						}
						if (getIbmEncoding() != null)
						{
							registryAccess.setSashomeEncodingIbmName(getIbmEncoding());
						}
						if (getEncodingType() != null)
						{
							registryAccess.setSashomeEncodingType(getEncodingType());
						}
						if (getEncodingTwoByte() != null)
						{
							registryAccess.setSashomeEncodingTwoByte(getEncodingTwoByte());
						}
						registryAccess.close();
						// The cache is refreshed only after a successful open and close, so a
						// failed save leaves the previous cached locale.
						deployRegLocale = clone();
						if (Globals.g_cmtSASHome == null)
							deployRegJar = RegistryData.getDeployRegJar();
						rc = true;
					}
				}
			}
		}
		
		return rc;
	}

	/**
	 * Compares the display text of this object with that of the specified object.
	 *
	 * @param anotherLocale SASLocale object for comparison
	 * @return the lexicographic comparison of the two display texts
	 */
	public int compareTo(SASLocale anotherLocale)
	{
		// Ordering is by display text only, so two locales with the same text compare as equal
		// even with different encodings; a null display text throws here.
		return toString().compareTo(anotherLocale.toString());
	}


	/**
	 * @return Localized display name of the SAS Locale instance
	 */
	public String toString()
	{
		return m_displayText; 
	}


	/**
	 * Returns a SASLocale instance that has all of the same properties as this one.
	 * @return a SASLocale instance with the exact same setting as this SASLocale instance
	 */
	public SASLocale clone()
	{
		// Built through the full constructor, so the display text is looked up again and the
		// default-selection flag is reset to false.
		return new SASLocale(getMVAPosixName(), getSASEncoding(), getJavaEncoding(), getIbmEncoding(), getEncodingType(), getEncodingTwoByte());
	}

	
}
