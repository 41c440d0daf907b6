/*
 * Holds one installable product's catalog fields (code, SKU, platform, version, maintenance level,
 * launch references and arguments) together with per-run flags such as required, installed,
 * applicable and auto-update. The main constructor may replace the given platform with the one
 * recorded in Globals.g_deploymentData, and the copy constructor carries catalog fields over while
 * resetting the run flags. The launch helpers choose between silent, interactive and index
 * references, treating an empty string as an absent reference. getProdNameExtended builds a
 * display label from bitness, language and platform tags read from the resource bundle. compareTo
 * orders products by sequence number, then SKU, then instance ID.
 */
package com.ralnoro.ssn;

import java.io.File;

public class ProductData implements Comparable<ProductData>{
    /**
     * Values for the type field; TYPE_CONFIG is the only type that isInteractive checks directly.
     */
    public static final int TYPE_SYSREQ = 0;
    public static final int TYPE_DEPLOY = 1;
    public static final int TYPE_CONFIG = 2;
    public static final int TYPE_UNINSTALL = 3;
    public static final int TYPE_HOTFIX = 4;
    public static final int TYPE_HOTFIX_CONFIG = 5;
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_PREPRODUCTION = 1;
    /**
     * Values stored in selectable and returned by getSelectableType.
     */
    public static final int SELECTABLE_YES = 1;
    public static final int SELECTABLE_NO = 2;
    public static final int SELECTABLE_STANDALONE = 3;

    /**
     * Resource strings for this class; getProdNameExtended reads every tag text and message
     * pattern from here.
     */
    private SSNResource bundle = new SSNResource(ProductData.class);

    private String code;
    private String spsSku;
    private String platform;
    private String version;
    private String custVer;
    private String maint;
    private String lastPortDate; 
    private String sasRelease;
    
    private String displayName;
    private int type;
    private int status;
    private int selectable;
    private boolean config_enabled;
    private String interactiveRef;
    private String silentRef;
    private String indexRef;
    private String interactiveArgs;
    private String silentArgs;
    private boolean foundation;
    private boolean use_sasinstall;
    private boolean use_srw;
    private boolean use_jre;
    private boolean required;
    private boolean installed;
    private boolean applicable;
    private boolean prompt;
    private String mediaCode;
    private String mediaName;
    private long sequenceNum;
    /**
     * Stays null until setInstanceData is called; compareTo uses the instance ID only when both
     * products have one.
     */
    private InstanceData m_instanceData  = null;
    /**
     * The main constructor never sets this, so it is null there until setOrder; the copy
     * constructor takes it from the source.
     */
    private String order;
    /**
     * These three paths start as empty strings and are not copied by the copy constructor.
     */
    private String preExecuteAuditLogPath = "";
    private String postExecuteAuditLogPath = "";
    private String updateBackupDirectory = "";
    private boolean isAutoUpdate;


    /**
     * Copies catalog fields through the source's getters, including its platform as is, with no
     * deployment-data lookup. Instance data stays null, and the audit and backup paths stay empty.
     */
    public ProductData(ProductData prodData)
    {
        code = prodData.getProdCode();
        spsSku = prodData.getSpsSku();
        platform = prodData.getPlatform();
        version = prodData.getProdVersion();
        custVer = prodData.getProdCustVersion();
        maint = prodData.getProdMaint();
        lastPortDate = prodData.getLastPortDate();
        sasRelease = prodData.getProdSASRelease();
        displayName = prodData.getProdName();
        type = prodData.getType();
        status = prodData.getStatus();
        selectable = prodData.getSelectableType();
        config_enabled = prodData.isConfigEnabled();
        interactiveRef = prodData.getInteractiveRef();
        silentRef = prodData.getSilentRef();
        indexRef = prodData.getIndexRef();
        interactiveArgs = prodData.getInteractiveCmd();
        silentArgs = prodData.getSilentCmd();
        foundation = prodData.isFoundation();
        use_sasinstall = prodData.getUseSASINSTALL();
        use_srw = prodData.getUseSRW();
        use_jre = prodData.getUseJRE();
        prompt = prodData.getPrompt();
        mediaCode = prodData.getMediaCode();
        mediaName = prodData.getMediaName();
        sequenceNum = prodData.getSequenceNum();
        order = prodData.getOrder();
        
        // A copy starts as not required, not installed and applicable, whatever state the source
        // product has.
        required = false;
        installed = false;
        applicable = true;
        
        isAutoUpdate = false;
    }

    /**
     * Order is left null here. Only the platform argument may be overridden, by the branch below.
     */
    public ProductData( String code,
                        String spsSku,
                        String platform,
                        String version,
                        String custVer,
                        String maint,
                        String lastPortDate, 
                        String sasRelease,
                        String displayName,
                        int type,
                        int status,
                        int selectable,
                        boolean config_enabled,
                        String interactiveRef,
                        String silentRef,
                        String indexRef,
                        String interactiveArgs,
                        String silentArgs,
                        boolean foundation,
                        boolean use_sasinstall,
                        boolean use_srw,
                        boolean use_jre,
                        boolean prompt,
                        String mediaCode,
                        String mediaName,
                        long sequenceNum)
    {
        this.code = code;
        this.spsSku = spsSku;
        // take the platform from the deployment data when the SKU is known there
        if (Globals.g_createSSD == true || Globals.g_mode == Globals.MODE_ESD || spsSku == null || Globals.g_deploymentData.getSpsSku(spsSku) == null || Globals.g_deploymentData.getSpsSku(spsSku).getIndb() == false) {
            // The given platform is kept when creating SSD, in ESD mode, for a null SKU, for a SKU
            // unknown to the deployment data, or for one whose getIndb is false. The null and
            // unknown checks come first, so getIndb is never called on a missing entry.
            this.platform = platform;
        } else {
            this.platform = Globals.g_deploymentData.getSpsSku(spsSku).getPlatform();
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
        
        // Run flags start as not required, not installed, applicable and not auto-update; callers
        // change them through the setters.
        required = false;
        installed = false;
        applicable = true;
        isAutoUpdate = false;
    }
    
    
	public void setAutoUpdate(boolean isAutoUpdate)
	{
		this.isAutoUpdate = isAutoUpdate;
	}
	public boolean isAutoUpdate()
	{
		return this.isAutoUpdate;
	}
    
    public String getProdCode() {
        return code;
    }
    public String getSpsSku() {
        return spsSku;
    }
    public void setSpsSku(String sku) {
    	spsSku = sku;
    }
    public String getPlatform() {
        return platform;
    }
    public String getProdVersion() {
        return version;
    }
    public String getProdCustVersion() {
        return custVer;
    }
    public String getProdMaint() {
        return maint;
    }
    public void setProdMaint(String mnt) {
    	maint = mnt;
    }
    public String getLastPortDate() {
        return lastPortDate;
    }
    public void setLastPortDate(String lpd) {
    	lastPortDate = lpd;
    }
    public String getProdSASRelease() {
        return sasRelease;
    }
    
    public int getType() {
        return type;
    }
    public void setType(int newType) {
    	type = newType;
    }
    public int getStatus() {
        return status;
    }
    public int getSelectableType() {
        return selectable;
    }
    public boolean isConfigEnabled() {
        return config_enabled;
    }
    public String getInteractiveRef() {
        return interactiveRef;
    }
    public void setInteractiveRef(String ref) {
    	interactiveRef = ref;
    }
    public String getSilentRef() {
        return silentRef;
    }
    public void setSilentRef(String ref) {
    	silentRef = ref;
    }
    public String getIndexRef() {
        return indexRef;
    }
    public String getInteractiveCmd() {
        return interactiveArgs;
    }
    public void setInteractiveArgs(String args) {
        interactiveArgs = args;
    }
    public String getSilentCmd() {
        return silentArgs;
    }
    public void setSilentArgs(String args) {
        silentArgs = args;
    }
    public boolean isFoundation() {
        return foundation;
    }
    public boolean getUseSASINSTALL() {
        return use_sasinstall;
    }
    public boolean getUseSRW() {
        return use_srw;
    }
    public boolean getUseJRE() {
        return use_jre;
    }
    public boolean getPrompt() {
        return prompt;
    }
    public String getProdName() {
        return displayName;
    }
	public void setProdName(String prodName) 
	{
    	displayName = prodName;
	}
	
    public String getMediaCode() {
        return mediaCode;
    }
    public String getMediaName() {
        return mediaName;
    }
    public long getSequenceNum() {
        return sequenceNum;
    }
    public boolean isRequired() {
        return required;
    }
    public void setRequired(boolean required) {
        this.required = required;
    }
    public boolean isApplicable() {
        return applicable;
    }
    public void setApplicable(boolean applicable) {
        this.applicable = applicable;
    }
    public boolean isInstalled() {
        return installed;
    }
    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
    public String getInstallSuccess() 
    {  
        return "return"; 
    }
    
    public String getSilentSuccess() {  return "return"; }
    
    /**
     * Rules are checked in order: config type, then the installtool and cfgwizard codes, then the
     * prompt and reference test. Example: a deploy product with prompt false, index ref "" and
     * silent ref "s.cmd" is not interactive. With prompt true it stays interactive. A null index
     * ref does not equal "", so it also leaves the default true.
     */
    public boolean isInteractive() 
    {
        boolean interactive = true;
        if (type == ProductData.TYPE_CONFIG)
            interactive = false;
        else if ("installtool".equalsIgnoreCase(code)  
        	|| "cfgwizard".equalsIgnoreCase(code))
            interactive = false;
        else if (getPrompt() == false && "".equals(getIndexRef()))
        {
            if ("".equals(getSilentRef()))
                interactive = true;
            else
                interactive = false;
        }
        return interactive;
    }

    /**
     * Uses the silent ref unless interactive is requested or the silent ref is empty. Example:
     * silent "" and interactive "setup" gives "setup" even when interactive is false.
     */
    public String getInstallRef(boolean interactive) 
    {
        String ref = getSilentRef();
        if (interactive || "".equals(ref))
            ref = getInteractiveRef();
        return ref;
    }
    
    /**
     * Tests the silent ref, not the silent args, so the arguments returned always belong to the
     * reference getInstallRef picks for the same flag.
     */
    public String getInstallCmd(boolean interactive) 
    {
        String cmd = getSilentCmd();
        if (interactive || "".equals(getSilentRef()))
            cmd = getInteractiveCmd();
        return cmd;
    }
    
    /**
     * The index ref takes precedence over both launch refs; only an empty index ref falls back to
     * getInstallRef.
     */
    public String getChainingRef(boolean interactive) 
    {
        String ref = getIndexRef();
        if ("".equals(ref))
            ref = getInstallRef(interactive);
        return ref;
    }
    
    /**
     * When non-interactive and an index ref exists, no arguments are returned. Example:
     * interactive false, index "idx" gives "". Interactive true gives getInstallCmd(true), the
     * interactive args.
     */
    public String getChainingCmd(boolean interactive) 
    {
        String cmd = "";
        if (interactive || "".equals(getIndexRef()))
            cmd = getInstallCmd(interactive);
        return cmd;
    }
    
    public void setInstanceData(InstanceData data) { m_instanceData = data; }
    public InstanceData getInstanceData(  )  { return m_instanceData; }
    public void setOrder(String orderNum) { order = orderNum; }
    public String getOrder(  )  { return order; }
    /**
     * Appends bitness, language and platform tags to the display name. A SKU with no
     * deployment-data entry is handled as a hotfix.
     */
    public String getProdNameExtended()
    {
        StringBuffer displayNameExtended = new StringBuffer(displayName);
        SpsSkuData skuData = Globals.g_deploymentData.getSpsSku(spsSku);
   
        // For g_cmtTask values 40 and 41 the plain display name is returned with no tags.
        if (Globals.g_cmtTask == 41 || Globals.g_cmtTask == 40)
        {
        	
        	return displayNameExtended.toString();
        }
        String language = "";
        boolean hotfix = false;
        if (skuData == null)
        {   // hotfix
            hotfix = true;
            // For a hotfix, the language is the name of the directory that holds the interactive
            // ref. Example: "a/b/ab/setup" gives "ab".
            language = new File(new File(interactiveRef).getParent()).getName();
        }
        else
        {
            language = skuData.getLanguage();
        }
        boolean maintenance = false;
        // Only a maintenance string that parses to a positive integer counts as maintenance: "0"
        // and "" do not. A non-numeric value throws NumberFormatException.
        if (maint != null && maint.length() > 0 && Integer.parseInt(maint) > 0)
        {
            maintenance = true;
        }
        
        // BITNESS TAG
        //*****************************************************************************
        StringBuffer bitTag = new StringBuffer(); 
        
        // hotfix is tested first, so skuData.getPlatform is never reached when skuData is null.
        // Only a wx6 or lax host can get a bitness tag.
        if (hotfix || "prt".equals(skuData.getPlatform()) || "javaruntime".equals(code) 
        		|| ! (Utils.getOS_Suffix().equals("wx6") || Utils.getOS_Suffix().equals("lax") ) )
        {
            // hotfixes, "prt" SKUs and the Java runtime show no bitness; only on 64-bit hosts
        }
        else if (platform != null && (platform.equals("wx6") || platform.equals("lax")) )
        {    
              // The product is built for a 64-bit platform and the host is 64-bit.
              bitTag.append(bundle.getString("PanelExecute.64BitTag.txt"));
        }
        else if (platform != null && (platform.equals("win") || platform.equals("lnx")))
        {    
             // A win or lnx product on a 64-bit host is marked 32-bit. Any other platform gets no
             // bitness tag.
             bitTag.append(bundle.getString("PanelExecute.32BitTag.txt"));            	 
        }
         
        // LANGUAGE TAG
        //*****************************************************************************
        StringBuffer langStringTag = new StringBuffer(); 
        
        // For maintenance, an empty or "xx" language gets no tag, "ne" gets the non-encoded tag
        // and the listed codes get the encoded tag. Any other code looks up Common.LangCode plus
        // the upper-cased code. Example: "ab" reads "Common.LangCodeAB.txt".
        if (maintenance)
        {
            if (language == null || language.length() <= 0 || "xx".equalsIgnoreCase(language))
            {
                // no language tag
            }
            else if (language != null  &&  language.length() > 0 &&  "ne".equalsIgnoreCase(language))
            {
                  langStringTag.append(bundle.getString("PanelExecute.MVSNonEncodedTag.txt"));            	  
            }
        	else if (language != null  &&  language.length() > 0  
        			&& (   "c0".equalsIgnoreCase(language)
        					|| "f0".equalsIgnoreCase(language)
	            			|| "r0".equalsIgnoreCase(language)
	            			|| "w0".equalsIgnoreCase(language) 
	            			|| "w2".equalsIgnoreCase(language)
	            			|| "w3".equalsIgnoreCase(language)  
	            			|| "w5".equalsIgnoreCase(language)  
	            			|| "w6".equalsIgnoreCase(language)  
	            			|| "w7".equalsIgnoreCase(language)  
	            			|| "w8".equalsIgnoreCase(language)  
	            			|| "w9".equalsIgnoreCase(language)
	            			|| "wa".equalsIgnoreCase(language)
	            			|| "wb".equalsIgnoreCase(language)
	            			|| "wu".equalsIgnoreCase(language)))
	        {
	              langStringTag.append(bundle.getString("PanelExecute.MVSEncodedTag.txt"));		             
	        }
            else
            {
            	langStringTag.append(bundle.getString("Common.LangCode" + language.toUpperCase() + ".txt"));  	
            }
        }
        else if (!("mvs".equalsIgnoreCase(platform) || "z64".equalsIgnoreCase(platform)) || "sasinstall".equalsIgnoreCase(platform))
        {   // non-mvs platform OR sasinstall
            // On platforms other than mvs and z64, the language tag is shown only for g_cmtTask 28
            // or outside configuration mode, and only for a non-empty code other than "xx".
            if((Globals.g_cmtTask == 28 || Globals.g_mode != Globals.MODE_CONFIGURATION)
            		&& (language != null && language.length() > 0 && !"xx".equalsIgnoreCase(language)) )
            {
            		langStringTag.append(bundle.getString("Common.LangCode" + language.toUpperCase() + ".txt"));
            }
        }
        else
        {    // platform z64 or mvs	
        	// On mvs and z64, "ne" gets the non-encoded tag and any other non-empty code except
        	// "xx" gets the encoded tag; no per-language key is looked up here.
        	if (language != null && language.length() > 0 && "ne".equalsIgnoreCase(language))
            {
        		langStringTag.append(bundle.getString("PanelExecute.MVSNonEncodedTag.txt")); 
            }
        	else if (language != null && language.length() > 0 && !"xx".equalsIgnoreCase(language))
        	{
        		langStringTag.append(bundle.getString("PanelExecute.MVSEncodedTag.txt")); 
        	}
        }
        
        // DECIDE THE TEXT TO DISPLAY BASED ON THE BITNESS AND LANGUAGE TAGS
        // ****************************************************************
        
        if (maintenance && (!hotfix) && skuData.isDeltaRelease())  // maintenance of non-hotfix delta releases
        {
        	if(bitTag.length()>0 && langStringTag.length()>0)
	 		{
	 			{
	 				displayNameExtended.append(" ").append(bundle.messageString("PanelExecute.MaintenanceBitAndLangTag.txt", 
	 						bitTag, langStringTag));
	 	        }
	 		}
	 		else if (bitTag.length()==0 && langStringTag.length() ==0)
	 		{
	 	        	displayNameExtended.append(" ").append(bundle.getString("PanelExecute.MaintenanceTag.txt"));
	 	    }
	 		else   // only one tag exists
	 		{
	 				displayNameExtended.append(" ").append(bundle.messageString("PanelExecute.MaintenanceBitOrLangTag.txt", 
	 						(bitTag.length()>0)? bitTag : langStringTag));
	 	    }	    		
        }
	 	else  //  regular install cases, or hotfixes.
	 	{
	 		// Same three cases as above but with the install messages, and with nothing appended
	 		// when neither tag exists. Example: a bit tag and no language tag pass only the bit
	 		// tag to InstallBitOrLangTag.
	 		if(bitTag.length()>0 && langStringTag.length()>0)
	 		{
	 				displayNameExtended.append(" ").append(bundle.messageString("PanelExecute.InstallBitAndLangTag.txt", 
	 						bitTag, langStringTag));
	 	        }
	 		else if (bitTag.length()==0 && langStringTag.length() ==0)
	 		{
	 	        	// no tags to append
	 	    }
	 		else   // only one tag exists
	 		{
	 				displayNameExtended.append(" ").append(bundle.messageString("PanelExecute.InstallBitOrLangTag.txt",
	 						(bitTag.length()>0)? bitTag : langStringTag));
	 	    }
	 	}

		// Only products whose SKU is in the deployment data get a platform suffix. Example:
		// platform "lax" appends " (" plus the text of "Common.PlatformLAX.txt" plus ")".
		if(!hotfix && skuData.getIndb())
		{
			displayNameExtended.append(" (")
				.append(bundle.getString("Common.Platform" + platform.toUpperCase() + ".txt"))
				.append(")");
		}
        return displayNameExtended.toString();
    }
    
    public void setPlatform(String plat)
    {
    	platform = plat;
    }

	/**
	 * @return the preExecuteAuditLogPath
	 */
	public String getPreExecuteAuditLogPath()
	{
		return preExecuteAuditLogPath;
	}

	/**
	 * @param preExecuteAuditLogPath the preExecuteAuditLogPath to set
	 */
	public void setPreExecuteAuditLogPath(String preExecuteAuditLogPath)
	{
		this.preExecuteAuditLogPath = preExecuteAuditLogPath;
	}

	/**
	 * @return the postExecuteAuditLogPath
	 */
	public String getPostExecuteAuditLogPath()
	{
		return postExecuteAuditLogPath;
	}

	/**
	 * @param postExecuteAuditLogPath the postExecuteAuditLogPath to set
	 */
	public void setPostExecuteAuditLogPath(String postExecuteAuditLogPath)
	{
		this.postExecuteAuditLogPath = postExecuteAuditLogPath;
	}

	/**
	 * @return the updateBackupDirectory
	 */
	public String getUpdateBackupDirectory()
	{
		return updateBackupDirectory;
	}

	/**
	 * @param updateBackupDirectory the updateBackupDirectory to set
	 */
	public void setUpdateBackupDirectory(String updateBackupDirectory)
	{
		this.updateBackupDirectory = updateBackupDirectory;
	}

	/**
	 * Sequence numbers sort ascending. Ties fall to the SKU, then to the instance FQID.
	 */
	@Override
	public int compareTo(ProductData o) {
		// use to sort products by sequence number
		int ret = 0;
		{
			long thisNum = getSequenceNum();
			long otherNum = o.getSequenceNum();
			// An explicit three-way comparison avoids the overflow that subtracting two longs and
			// narrowing the result to int could give. Example: 5 against 7 gives -1.
			ret = (thisNum < otherNum) ? -1 : ( (thisNum == otherNum)  ?  0 : 1 );
		}		
		if (ret == 0) {
			String thisSku = getSpsSku();
			String otherSku = o.getSpsSku();
			if (thisSku == null || otherSku == null)
				ret = (thisSku == null) ? ((otherSku == null) ? 0 : -1) : 1;
			else
				ret = thisSku.compareTo(otherSku);
			if (ret == 0) {
				InstanceData thisInstanceData = getInstanceData();
				InstanceData otherInstanceData = o.getInstanceData();
				// If either product lacks instance data, the result stays 0 and the two count as
				// equal.
				if( thisInstanceData != null && otherInstanceData != null ) {
	    	    	ret = thisInstanceData.getFQID().compareTo(otherInstanceData.getFQID());
				}
			}
		}
		return ret;
	}

}
