package com.ralnoro.ssn;

import java.io.File;

/**
 * The data for a product in the deployment.
 */
public class ProductData {

	/** The Constant TYPE_SYSREQ. */
	public static final int TYPE_SYSREQ     = 0;
	
	/** The Constant TYPE_DEPLOY. */
	public static final int TYPE_DEPLOY     = 1;
	
	/** The Constant TYPE_CONFIG. */
	public static final int TYPE_CONFIG     = 2;
	
	/** The Constant TYPE_UNINSTALL. */
	public static final int TYPE_UNINSTALL  = 3;
	
	/** The Constant TYPE_HOTFIX. */
	public static final int TYPE_HOTFIX     = 4;

	/** The Constant STATUS_UNKNOWN. */
	public static final int STATUS_UNKNOWN = 0;
	
	/** The Constant STATUS_PREPRODUCTION. */
	public static final int STATUS_PREPRODUCTION = 1;

	/** The Constant SELECTABLE_YES. */
	public static final int SELECTABLE_YES = 1;
	
	/** The Constant SELECTABLE_NO. */
	public static final int SELECTABLE_NO = 2;
	
	/** The Constant SELECTABLE_STANDALONE. */
	public static final int SELECTABLE_STANDALONE = 3;

	/** The bundle. */
	private SSNResource bundle = new SSNResource(ProductData.class);

	/** The code. */
	private String code;
	
	/** The sps sku. */
	private String spsSku;
	
	/** The platform. */
	private String platform;
	
	/** The version. */
	private String version;
	
	/** The cust ver. */
	private String custVer;
	
	/** The maint. */
	private String maint;
	
	/** The last port date. */
	private String lastPortDate;
	
	/** The sas release. */
	private String sasRelease;
	
	/** The display name. */
	private String displayName;
	
	/** The type. */
	private int type;
	
	/** The status. */
	private int status;
	
	/** The selectable. */
	private int selectable;
	
	/** The config_enabled. */
	private boolean config_enabled;
	
	/** The interactive ref. */
	private String interactiveRef;
	
	/** The silent ref. */
	private String silentRef;
	
	/** The index ref. */
	private String indexRef;
	
	/** The interactive args. */
	private String interactiveArgs;
	
	/** The silent args. */
	private String silentArgs;
	
	/** The foundation. */
	private boolean foundation;
	
	/** The use_sasinstall. */
	private boolean use_sasinstall;
	
	/** The use_srw. */
	private boolean use_srw;
	
	/** The use_jre. */
	private boolean use_jre;
	
	/** The prompt. */
	private boolean prompt;
	
	/** The media code. */
	// Media information
	private String mediaCode;
	
	/** The media name. */
	private String mediaName;
	
	/** The sequence num. */
	private long sequenceNum;
	
	// instance data
	/** The m_instance data. */
	private InstanceData m_instanceData = null;

	private String order;

	/** The pre execute audit log path. */
	private String preExecuteAuditLogPath = "";

	/** The post execute audit log path. */
	private String postExecuteAuditLogPath = "";

	/** The update backup directory. */
	private String updateBackupDirectory = "";

	/**
	 * Instantiates a new product data.
	 * 
	 * @param prodData
	 *            the product data to copy
	 */
	public ProductData(ProductData prodData)
	{
	    // This copies every identifying and install field except the instance data and the three
	    // audit/backup paths, which stay at their defaults (null, and "" for the paths). The
	    // platform is copied as it stands, without the indb lookup the other constructor does.
	    code            	= prodData.getProdCode();
	    spsSku           	= prodData.getSpsSku();
	    platform        	= prodData.getPlatform();
	    version         	= prodData.getProdVersion();
	    custVer         	= prodData.getProdCustVersion();
	    maint           	= prodData.getProdMaint();
	    lastPortDate    	= prodData.getLastPortDate();
	    sasRelease      	= prodData.getProdSASRelease();
	    displayName     	= prodData.getProdName();
	    type            	= prodData.getType();
	    status          	= prodData.getStatus();
	    selectable      	= prodData.getSelectableType();
	    config_enabled  	= prodData.isConfigEnabled();
	    interactiveRef  	= prodData.getInteractiveRef();
	    silentRef       	= prodData.getSilentRef();
	    indexRef        	= prodData.getIndexRef();
	    interactiveArgs 	= prodData.getInteractiveCmd();
	    silentArgs      	= prodData.getSilentCmd();
	    foundation      	= prodData.isFoundation();
	    use_sasinstall 		= prodData.getUseSASINSTALL();
	    use_srw         	= prodData.getUseSRW();
	    use_jre         	= prodData.getUseJRE();
	    prompt          	= prodData.getPrompt();
	    mediaCode      		= prodData.getMediaCode();
	    mediaName      		= prodData.getMediaName();
	    sequenceNum 		= prodData.getSequenceNum();
	    // The order is only carried over by this copy constructor; the field-by-field constructor
	    // leaves it null until setOrder is called.
	    order				= prodData.getOrder();
	}

	/**
	 * Instantiates a new product data.
	 * 
	 * @param code
	 *            the code
	 * @param spsSku
	 *            the sps sku
	 * @param platform
	 *            the platform
	 * @param version
	 *            the version
	 * @param custVer
	 *            the cust ver
	 * @param maint
	 *            the maint
	 * @param lastPortDate
	 *            the last port date
	 * @param sasRelease
	 *            the sas release
	 * @param displayName
	 *            the display name
	 * @param type
	 *            the type
	 * @param status
	 *            the status
	 * @param selectable
	 *            the selectable
	 * @param config_enabled
	 *            the config_enabled
	 * @param interactiveRef
	 *            the interactive ref
	 * @param silentRef
	 *            the silent ref
	 * @param indexRef
	 *            the index ref
	 * @param interactiveArgs
	 *            the interactive args
	 * @param silentArgs
	 *            the silent args
	 * @param foundation
	 *            the foundation
	 * @param use_sasinstall
	 *            the use_sasinstall
	 * @param use_srw
	 *            the use srw
	 * @param use_jre
	 *            the use jre
	 * @param prompt
	 *            the prompt
	 * @param mediaCode
	 *            the media code
	 * @param mediaName
	 *            the media name
	 * @param sequenceNum
	 *            the sequence num
	 */
	public ProductData(String code, String spsSku, String platform, String version, String custVer, String maint,
				   	   String lastPortDate, String sasRelease, String displayName, int type,int status,
				   	   int selectable, boolean config_enabled, String interactiveRef, String silentRef,
				   	   String indexRef, String interactiveArgs, String silentArgs, boolean foundation,
				       boolean use_sasinstall, boolean use_srw, boolean use_jre, boolean prompt,
				       String mediaCode, String mediaName, long sequenceNum)
	{
		this.code = code;
		this.spsSku = spsSku;

        // Take the platform from the SPSSKU object when it is flagged "indb"

        if (Globals.g_createSSD == false && 
        	Globals.g_mode != 1 &&
        	spsSku != null &&
        	Globals.g_deploymentData.getSpsSku(spsSku) != null &&
            Globals.g_deploymentData.getSpsSku(spsSku).getIndb()) {

            this.platform = Globals.g_deploymentData.getSpsSku(spsSku).getPlatform();

        } else {

            this.platform = platform;

        }

		this.version = version;
		this.custVer = custVer;
		this.maint = maint;
		this.lastPortDate = lastPortDate;
		this.sasRelease = sasRelease;

		this.displayName = displayName;
		this.type = type;
		this.status = status;
		this.selectable = selectable;
		this.config_enabled = config_enabled;
		this.interactiveRef = interactiveRef;
		this.silentRef = silentRef;
		this.indexRef = indexRef;
		this.interactiveArgs = interactiveArgs;
		this.silentArgs = silentArgs;
		this.foundation = foundation;
		this.use_sasinstall = use_sasinstall;
		this.use_srw = use_srw;
		this.use_jre = use_jre;
		this.prompt = prompt;
		this.mediaCode = mediaCode;
		this.mediaName = mediaName;
		this.sequenceNum = sequenceNum;
	}

	/**
	 * Gets the prod code.
	 * 
	 * @return the prod code
	 */
	public String getProdCode()
	{
		return code;
	}

	/**
	 * get SPSSKU.
	 * 
	 * @return SPSSKU
	 */
	public String getSpsSku() {
		return spsSku;
	}

	/**
	 * set SPSSKU.
	 * 
	 * @param sku
	 */
	public void setSpsSku(String sku) {
		this.spsSku = sku;
	}
	/**
	 * Gets the platform.
	 * 
	 * @return the platform
	 */
	public String getPlatform()
	{
		return platform;
	}

	/**
	 * Gets the prod version.
	 * 
	 * @return the prod version
	 */
	public String getProdVersion()
	{
		return version;
	}

	/**
	 * Gets the prod cust version.
	 * 
	 * @return the prod cust version
	 */
	public String getProdCustVersion()
	{
		return custVer;
	}

	/**
	 * Gets the prod maint.
	 * 
	 * @return the prod maint
	 */
	public String getProdMaint()
	{
		return maint;
	}

	/**
	 * Sets the prod maint.
	 * 
	 * @param mnt
	 *            the new prod maint
	 */
	public void setProdMaint(String mnt)
	{
		maint = mnt;
	}

	/**
	 * Gets the last port date.
	 * 
	 * @return the last port date
	 */
	public String getLastPortDate()
	{
		return lastPortDate;
	}

	/**
	 * Gets the prod sAS release.
	 * 
	 * @return the prod sAS release
	 */
	public String getProdSASRelease()
	{
		return sasRelease;
	}

	/**
	 * Gets the type.
	 * 
	 * @return the type
	 */
	public int getType()
	{
		return type;
	}

	/**
	 * Sets the type.
	 * 
	 * @param newType
	 *            the new type
	 */
	public void setType(int newType)
	{
		type = newType;
	}

	/**
	 * Gets the status type.
	 * 
	 * @return the prod status
	 */
	public int getStatus()
	{
		return status;
	}
	
	/**
	 * Gets the selectable type.
	 * 
	 * @return the prod selectable
	 */
	public int getSelectableType()
	{
		return selectable;
	}

	/**
	 * Is config enabled.
	 * 
	 * @return true, if is config enabled
	 */
	public boolean isConfigEnabled()
	{
		return config_enabled;
	}
	
	/**
	 * Gets the interactive ref.
	 * 
	 * @return the interactive ref
	 */
	public String getInteractiveRef()
	{
		return interactiveRef;
	}

	/**
	 * Sets the interactive ref.
	 * 
	 * @param ref
	 *            the new interactive ref
	 */
	public void setInteractiveRef(String ref)
	{
		interactiveRef = ref;
	}

	/**
	 * Gets the silent ref.
	 * 
	 * @return the silent ref
	 */
	public String getSilentRef()
	{
		return silentRef;
	}

	/**
	 * Sets the silent ref.
	 * 
	 * @param ref
	 *            the new silent ref
	 */
	public void setSilentRef(String ref)
	{
		silentRef = ref;
	}

	/**
	 * Gets the index ref.
	 * 
	 * @return the index ref
	 */
	public String getIndexRef()
	{
		return indexRef;
	}

	/**
	 * Gets the interactive cmd.
	 * 
	 * @return the interactive cmd
	 */
	public String getInteractiveCmd()
	{
		return interactiveArgs;
	}

	/**
	 * Sets the interactive args.
	 * 
	 * @param args
	 *            the new interactive args
	 */
	public void setInteractiveArgs(String args)
	{
		interactiveArgs = args;
	}

	/**
	 * Gets the silent cmd.
	 * 
	 * @return the silent cmd
	 */
	public String getSilentCmd()
	{
		return silentArgs;
	}

	/**
	 * Sets the silent args.
	 * 
	 * @param args
	 *            the new silent args
	 */
	public void setSilentArgs(String args)
	{
		silentArgs = args;
	}
	
	/**
	 * Checks if is foundation.
	 * 
	 * @return true, if is foundation
	 */
	public boolean isFoundation()
	{
		return foundation;
	}

	/**
	 * Gets the use_sasinstall.
	 *       
	 * @return the use_sasinstall
	 */
	public boolean getUseSASINSTALL()
	{
		return use_sasinstall;
	}
	
	/**
	 * Gets the uses srw.
	 * 
	 * @return the uses srw
	 */
	public boolean getUseSRW()
	{
		return use_srw;
	}

	/**
	 * Gets the uses jre.
	 * 
	 * @return the uses jre
	 */
	public boolean getUseJRE()
	{
		return use_jre;
	}

	/**
	 * Gets the prompt.
	 * 
	 * @return the prompt
	 */
	public boolean getPrompt()
	{
		return prompt;
	}

	/**
	 * Gets the product name.
	 * 
	 * @return the product name
	 */
	public String getProdName()
	{
		return displayName;
	}

	/**
	 * Sets the product name.
	 * 
	 * @param prodName
	 *            the new product name
	 */
	public void setProdName(String prodName)
	{
		displayName = prodName;
	}

	/**
	 * Gets the media code.
	 * 
	 * @return the media code
	 */
	public String getMediaCode() {
	    return mediaCode;
	}

	/**
	 * Gets the media name.
	 * 
	 * @return the media name
	 */
	public String getMediaName() {
	    return mediaName;
	}

	/**
	 * Gets the sequence num.
	 * 
	 * @return the sequence num
	 */
	public long getSequenceNum()
	{
		return sequenceNum;
	}

	/**
	 * Gets the install success.
	 * 
	 * @return the install success
	 */
	public String getInstallSuccess()
	{
		return "return";
	}

	/**
	 * Gets the silent success.
	 * 
	 * @return the silent success
	 */
	public String getSilentSuccess()
	{
		return "return";
	}

	/**
	 * Checks if is interactive.
	 * 
	 * @return true, if is interactive
	 */
	public boolean isInteractive()
	{
		boolean interactive = true;
		// Config-type products and the installtool and cfgwizard codes are never interactive.
		// Otherwise a product that does not prompt and has an empty index ref runs silently only
		// when it has a silent ref. With a null index ref, or when prompting, it stays
		// interactive.
		if (type == TYPE_CONFIG)
			interactive = false;
		else if ("installtool".equalsIgnoreCase(code))
			interactive = false;
		else if ("cfgwizard".equalsIgnoreCase(code))
			interactive = false;
		else if (!getPrompt() && "".equals(getIndexRef()))
			interactive = "".equals(getSilentRef());
		return interactive;
	}

	/**
	 * Gets the install ref.
	 * 
	 * @param interactive
	 *            true for interactive install, false for silent install
	 * @return the install ref
	 */
	public String getInstallRef(boolean interactive)
	{
		// An empty silent ref falls back to the interactive ref even when silent is requested, so
		// a product with no silent ref is always started with its interactive ref.
		String ref = getSilentRef();
		if (interactive || "".equals(ref))
			ref = getInteractiveRef();
		return ref;
	}

	/**
	 * Gets the install cmd.
	 * 
	 * @param interactive
	 *            true for interactive install, false for silent install
	 * @return the install cmd
	 */
	public String getInstallCmd(boolean interactive)
	{
		String cmd = getSilentCmd();
		// This tests the silent ref, not the silent command, so the command always pairs with the
		// ref chosen by getInstallRef. For example, an empty silent ref with silent args "-q"
		// still yields the interactive args.
		if (interactive || "".equals(getSilentRef()))
			cmd = getInteractiveCmd();
		return cmd;
	}

	/**
	 * Gets the chaining ref.
	 * 
	 * @param interactive
	 *            true for interactive install, false for silent install
	 * @return the chaining ref
	 */
	public String getChainingRef(boolean interactive)
	{
		// A non-empty index ref is used for chaining in both modes. Only an empty one falls back
		// to the install ref.
		String ref = getIndexRef();
		if ("".equals(ref))
			ref = getInstallRef(interactive);
		return ref;
	}

	/**
	 * Gets the chaining cmd.
	 * 
	 * @param interactive
	 *            true for interactive install, false for silent install
	 * @return the chaining cmd
	 */
	public String getChainingCmd(boolean interactive)
	{
		// With a non-empty index ref, a silent chain gets an empty command, because the index ref
		// is launched without install arguments.
		String cmd = "";
		if (interactive || "".equals(getIndexRef()))
			cmd = getInstallCmd(interactive);
		return cmd;
	}
	
	/**
	* Set the instance data for this product
	 */
	public void setInstanceData(InstanceData data){m_instanceData = data;}

	/**
	* Get the instance data for this product
	 */
	public InstanceData getInstanceData(){return m_instanceData;}

	public void setOrder(String orderNum) {
		this.order = orderNum;
	}

	public String getOrder() {
		return this.order;
	}

	/**
	 * Gets the full product name with maintenance, bit, language or platform information appended.
	 * 
	 * @return the extended product name
	 */
	public String getProdNameExtended() {
	    StringBuffer displayNameExtended = new StringBuffer(displayName);
	    String language = "";
	    
	    boolean hotfix = false;
	    
	    // A SKU missing from the deployment data marks the product as a hotfix. Its language is
	    // then the name of the directory that holds interactiveRef's parent. For example,
	    // "a/en/setup.exe" gives "en". Later SKU lookups are guarded by this flag.
	    if (Globals.g_deploymentData.getSpsSku(spsSku) == null)
	    {
	    	hotfix = true;
	    	language = new File(new File(interactiveRef).getParent()).getName();
	    }
	    else
	    	language = Globals.g_deploymentData.getSpsSku(spsSku).getLanguage();
	    
	    boolean maintenance = false;
	    
		// maint must be numeric when non-empty, otherwise Integer.parseInt throws
		// NumberFormatException. A value of "0" counts as no maintenance.
		if (maint != null && maint.length() > 0) {
		    if (Integer.parseInt(maint) > 0)
		    	maintenance = true;
		}
		
		StringBuffer bitTag = new StringBuffer();
		// The 32/64-bit tag is only added when running on a wx6 or lax host, and never for
		// prt-platform SKUs, javaruntime or hotfixes. Other platform values add no tag.
		if (hotfix == false && 
			"prt".equals(Globals.g_deploymentData.getSpsSku(spsSku).getPlatform()) == false &&
			"javaruntime".equals(code) == false)
		{
			if (Utils.getOS_Suffix().equals("wx6") == true || 
				Utils.getOS_Suffix().equals("lax") == true)
			{
				if (platform != null && 
					(platform.equals("wx6") == true || platform.equals("lax") == true))
					bitTag.append(bundle.getString("PanelExecute.64BitTag.txt"));
				else if (platform != null && 
						(platform.equals("win") == true || platform.equals("lnx") == true))
					bitTag.append(bundle.getString("PanelExecute.32BitTag.txt"));			
			}		
		}
		
		StringBuffer langStringTag = new StringBuffer();
		
	    // For maintenance products, language xx adds no tag, ne and the listed codes map to MVS
	    // tags, and any other language builds a Common.LangCode key. A null language here would
	    // throw at toUpperCase.
	    if (maintenance) {
			if( language != null && language.length() > 0 && "xx".equalsIgnoreCase(language)){ // xx
				
			} else if( language != null && language.length() > 0 &&  "ne".equalsIgnoreCase(language)){ // NE
				 langStringTag.append(bundle.getString("PanelExecute.MVSNonEncodedTag.txt"));
			} else if( language != null && language.length() > 0 && ( "c0".equalsIgnoreCase(language) || 
				 									                  "f0".equalsIgnoreCase(language) ||
				 									                  "r0".equalsIgnoreCase(language) ||
				 									                  "w0".equalsIgnoreCase(language) ||
				 									                  "w3".equalsIgnoreCase(language) ||
				 									                  "w5".equalsIgnoreCase(language) ||
				 									                  "w6".equalsIgnoreCase(language) ||
				 									                  "w7".equalsIgnoreCase(language) ||
				 									                  "w8".equalsIgnoreCase(language) ||
				 									                  "w9".equalsIgnoreCase(language) ||
				 									                  "wa".equalsIgnoreCase(language) ||
				 									                  "wb".equalsIgnoreCase(language) ||
				 									                  "wu".equalsIgnoreCase(language))) {
				langStringTag.append(bundle.getString("PanelExecute.MVSEncodedTag.txt"));
			} else {
				langStringTag.append(bundle.getString("Common.LangCode" + language.toUpperCase() + ".txt"));
			}
			
	    } else if ( "mvs".equalsIgnoreCase(platform) || 
	    		    "z64".equalsIgnoreCase(platform)  ) {
	    	// platform is already known to be mvs or z64 here, so this sasinstall test never
	    	// matches.
	    	if( "sasinstall".equalsIgnoreCase(platform)) {
				
			} else if( language != null && language.length() > 0 &&  "ne".equalsIgnoreCase(language)){ // NE
				 langStringTag.append(bundle.getString("PanelExecute.MVSNonEncodedTag.txt"));
			} else if( language != null && language.length() > 0 && !"xx".equalsIgnoreCase(language)) { // xx
	    		langStringTag.append(bundle.getString("PanelExecute.MVSEncodedTag.txt"));
	    	} 
	    } else if (Globals.g_cmtTask == 6 ||
	    		   Globals.g_mode != 2) {
			if( language != null && language.length() > 0 &&  !"xx".equalsIgnoreCase(language)){ // xx
				langStringTag.append(bundle.getString("Common.LangCode" + language.toUpperCase() + ".txt"));
			} 
	   	}
		
		// The tag message is chosen by how many tags are non-empty. Maintenance always appends
		// some tag, while a plain install with neither tag appends nothing.
		if (maintenance) {
			if (bitTag.length() > 0 && langStringTag.length() > 0)
				displayNameExtended.append(" ").append(
						bundle.messageString("PanelExecute.MaintenanceBitAndLangTag.txt", 
											 bitTag, langStringTag));
			else if (bitTag.length() == 0 && langStringTag.length() == 0)
				displayNameExtended.append(" ").append(bundle.getString("PanelExecute.MaintenanceTag.txt"));
			else
				displayNameExtended.append(" ").append(
						bundle.messageString("PanelExecute.MaintenanceBitOrLangTag.txt", 
											 bitTag.length() > 0 ? bitTag : langStringTag));
		} else {
			if (bitTag.length() > 0 && langStringTag.length() > 0)
				displayNameExtended.append(" ").append(
						bundle.messageString("PanelExecute.InstallBitAndLangTag.txt",
											 bitTag, langStringTag));
			else if (bitTag.length() != 0 || langStringTag.length() != 0)
				displayNameExtended.append(" ").append(
						bundle.messageString("PanelExecute.InstallBitOrLangTag.txt",
								 			 bitTag.length() > 0 ? bitTag : langStringTag));		
		}
	    
	    // The platform suffix uses a Common.Platform key built from the upper-cased platform, so
	    // an indb SKU needs a non-null platform.
	    if (hotfix == false && 	
	    	Globals.g_deploymentData.getSpsSku(spsSku).getIndb()) {
		    displayNameExtended.append(" (").
		    	append(bundle.getString("Common.Platform" + platform.toUpperCase() + ".txt")).
		    	append(")");
	    }
	    
	    return displayNameExtended.toString();
	}

	/**
	 * Sets the platform.
	 * 
	 * @param plat
	 *            the new platform
	 */
	public void setPlatform(String plat) {
		platform = plat;		
	}

	public String getPreExecuteAuditLogPath() {
		return preExecuteAuditLogPath;
	}

	public void setPreExecuteAuditLogPath(String preExecuteAuditLogPath) {
		this.preExecuteAuditLogPath = preExecuteAuditLogPath;
	}

	public String getPostExecuteAuditLogPath() {
		return postExecuteAuditLogPath;
	}

	public void setPostExecuteAuditLogPath(String postExecuteAuditLogPath) {
		this.postExecuteAuditLogPath = postExecuteAuditLogPath;
	}

	public String getUpdateBackupDirectory() {
		return updateBackupDirectory;
	}

	public void setUpdateBackupDirectory(String updateBackupDirectory) {
		this.updateBackupDirectory = updateBackupDirectory;
	}
}
