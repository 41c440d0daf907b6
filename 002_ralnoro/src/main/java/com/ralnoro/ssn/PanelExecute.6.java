package com.ralnoro.ssn;
import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.ExecutionProgressInterface;
import com.ralnoro.tools.installs.it.listener.InstallationProgressListener;
import com.ralnoro.tools.installs.it.listener.InstallationSetupListener;
import com.ralnoro.tools.installs.it.listener.RebootListener;
import com.ralnoro.tools.installs.it.listener.RollbackProgressListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.event.HyperlinkListener;

public class PanelExecute implements WizardPanelIface, HyperlinkListener, InstallationProgressListener, RollbackProgressListener, ExecutionProgressInterface, RebootListener, InstallationSetupListener {

    /*
     * ATTRIBUTES
     */
    private SSNResource bundle = new SSNResource( PanelExecute.class );
    private ArrayList m_stageTargets = null;
    private ArrayList m_stageNames = null;
    private ArrayList m_stageData = null;
    private boolean m_applicable = true;

    protected boolean _itInstallsExist = false;

    protected ArrayList<ProductData> _installProducts;

    private String getAlertNotesLink() {
	return "https://support.vendor.example/ctx/alertnotes/alertnotes.jsp?order="+Globals.g_order;
    }

    /**
     * Prefers the sequence of the newest maintenance for this product, then the single configured
     * entry. It falls back to the product's own sequence when neither is found, or when
     * getConfigured returns anything but exactly one entry.
     */
    private long getNewestSequence(ProductData prodData){
	long sequence = 0;
	ProductData newestProdData = Globals.g_deploymentData.getMaintenance(Globals.g_order, prodData.getProdCode(), Utils.getOS_Suffix(), "xx", true);
	if (newestProdData == null) {
	    ProductData[] mainProdData =
		Globals.g_deploymentData.getConfigured(
		    Globals.g_order, new String[]{prodData.getProdCode()}, 
		    true);
	    if ((mainProdData != null) && (mainProdData.length == 1)) {
		newestProdData = mainProdData[0];
	    }
	}

	if (newestProdData != null) {
	    sequence = newestProdData.getSequenceNum();
	}
	else {
	    sequence = prodData.getSequenceNum();
	}
	return sequence;
    }

 /*
  * LOAD THE STAGE INFORMATION
  */
    private void loadStageDataForConfigInstances(String configTargetsList, ProductData[] instances) {
	
	// Does nothing when the target list is null or blank or there are no instances, so callers can
	// pass an unset default. m_stageTargets, m_stageNames and m_stageData must already be
	// allocated.
	if ((configTargetsList != null) && (configTargetsList.trim().length() > 0) && (instances != null) && (instances.length > 0)) {
	    StringTokenizer configTargets = new StringTokenizer( configTargetsList );
	    String target = null;
	    String stageName = null;
	    String targetProp = null;
	    boolean isCalled = false;

	    // Each whitespace-separated target becomes at most one stage, in the order listed. The
	    // products in a stage keep the order of the instances array.
	    while (configTargets.hasMoreTokens()) {
		target = configTargets.nextToken();
		ArrayList configProducts = null;

		for (int i = 0; i < instances.length; i++) {
		    // The deprecated list is re-read and re-tokenized for every instance. Matching ignores
		    // case, because both the list entries and the product code are lower-cased.
		    String deprecatedProductList = Globals.g_configDefaults.getDefault("cfgwizard.deprecated.12byte.list","");
		    Logging.log.finer("The following will be excluded from SDM stages because they have been marked as deprecated by the cfgwizard.deprecated.12byte.list property: " + deprecatedProductList);
		    StringTokenizer deprecatedProductTokenizer = 
			new StringTokenizer( deprecatedProductList );
		    ArrayList<String> deprecatedProductArrayList =
			new ArrayList<String>();
		    while (deprecatedProductTokenizer.hasMoreTokens()) {
			String deprecatedProduct = 
			    deprecatedProductTokenizer.nextToken();
			Logging.log.finer("Adding product " + deprecatedProduct + " to list of deprecated products");
			deprecatedProductArrayList.add(deprecatedProduct.toLowerCase());
		    }

		    // The deprecated exclusion does not apply when g_cmtTask is 2. In that case the
		    // product's own is_called property decides.
		    if (deprecatedProductArrayList.contains(instances[i].getProdCode().toLowerCase()) &&
			Globals.g_cmtTask != 2) {
			targetProp = "FALSE";
			Logging.log.info ("Configured product "+instances[i].getProdCode()+" appears in cfgwizard.deprecated.12byte.list and has been omitted from target "+target+" in this SDM stage.");
		    }
		    else {
			targetProp = Globals.g_configDefaults.getDefault( instances[i].getProdCode() + "." + target + ".target.is_called", "FALSE" );
		    }

		    // The property value may contain references that must be resolved before it is
		    // compared with TRUE.
		    if (PropertyRules.containsProperty(targetProp)) {
			targetProp = PropertyRules.resolveProperties(targetProp, 0);
		    }

		    isCalled = targetProp.equalsIgnoreCase("TRUE");

		    // If looking for a hot fix config target, check to see whether software works with a newer hot fix than the one installed.
		    // If so the target would be called.
		    if (target.equals("hotFixConfigure") && (instances[i].getType() == 5) && (instances[i].getInstanceData().getNewerHotFix() != null)) {
			isCalled = true;
		    }
		    
		    // For the TLS targets, presence of the key in the TLS property maps replaces the
		    // is_called result entirely. That also applies to a product excluded above as
		    // deprecated.
		    if (target.equals("changeTLSint")) {
			String key = instances[i].getProdCode() + ".changeTLSint";
			isCalled = Globals.g_internalTLSProps.containsKey(key);
		    }

		    if (target.equals("changeTLSext")) {
			String key = instances[i].getProdCode() + ".changeTLSext";
			isCalled = Globals.g_externalTLSProps.containsKey(key);
		    }
		    
		    if (isCalled) {
			if (configProducts == null) {
			    configProducts = new ArrayList();
			}

			configProducts.add( instances[i] );
		    }
		}

		// A stage is added only if at least one product calls the target. The three lists are
		// appended together so index i describes the same stage in each.
		if (configProducts != null) {
		    m_stageTargets.add( target );

		    stageName = Globals.g_configDefaults.getDefault( "cfgwizard." + target + ".target.name", "" );
		    if (PropertyRules.containsProperty(stageName)) {
			stageName = PropertyRules.resolveProperties(stageName, 0);
		    }

		    m_stageNames.add( stageName );
		    m_stageData.add( configProducts );
		}
	    }
	}
    }

    /**
     * Rebuilds the stage lists from scratch. m_stageTargets, m_stageNames and m_stageData are
     * parallel, and a null target marks a stage that is not driven by a config target. Only one
     * branch of the mode and task chain below produces the stages.
     */
    private void getStageData() {
      
	m_stageTargets = new ArrayList();
	m_stageNames = new ArrayList();
	m_stageData = new ArrayList();
      
	if ((Globals.g_mode == 2) && (Globals.g_cmtTask == 28)) {
	    m_stageTargets.add( null );
	    m_stageNames.add( bundle.getString( "PanelExecute.Uninstall.txt" ) );
	    m_stageData.add( Globals.g_selectedProductsToUninstall );
	}
	else if ((Globals.g_mode == 2) && (Globals.g_cmtTask == 11)) {
	    if (Globals.g_cmtRunInstall) {
		m_stageTargets.add( null );
		m_stageNames.add( bundle.getString( "PanelExecute.HotFixInstallation.txt" ) );
		m_stageData.add( Globals.g_selectedHotFixesToInstall );
	    }
	    if (Globals.g_cmtRunConfigure) {
		if ((Globals.g_selectedHotFixesToConfig != null) && 
		    (Globals.g_selectedHotFixesToConfig.length > 0)) {
		    loadStageDataForConfigInstances(Globals.g_configDefaults.getDefault("cfgwizard.hotFixConfigure.target.list", ""), Globals.g_selectedHotFixesToConfig);
		}
		
		if ((Globals.g_selectedHotFixesWithWebApps != null) && (Globals.g_selectedHotFixesWithWebApps.length > 0)) {
		    loadStageDataForConfigInstances(Globals.g_configDefaults.getDefault("cfgwizard.buildWebapps.target.list", ""), Globals.g_selectedHotFixesWithWebApps);
		}
		
		if ((Globals.g_selectedHotFixesWithWebAppsToDeploy != null) && (Globals.g_selectedHotFixesWithWebAppsToDeploy.length > 0)) {
		    loadStageDataForConfigInstances(Globals.g_configDefaults.getDefault("cfgwizard.deployWebapps.target.list", ""), Globals.g_selectedHotFixesWithWebAppsToDeploy);
		}
	    }
	}
	else if ((Globals.g_mode == 2) && (Globals.g_cmtInstallTargets != null) && (Globals.g_cmtInstalls != null)) {
	    String target = null;
	    String stageName = null;

	    for (int i = 0; i < Globals.g_cmtInstallTargets.length; i++) {
		target = Globals.g_cmtInstallTargets[i];
		m_stageTargets.add( target );
		stageName = Globals.g_installDefaults.getDefault( "deploywiz." + target + ".target.name", "" );
		if (PropertyRules.containsProperty(stageName)) {
		    stageName = PropertyRules.resolveProperties(stageName, 1);
		}
		m_stageNames.add( stageName );
		m_stageData.add( Globals.g_cmtInstalls );
	    }
	}
	else if (Globals.g_processInstances &&
		 (Globals.g_instances != null) &&
		 (Globals.g_cmtTask != 41) ) {

	    /* Sort instances by sequence number.
	     */
	    int found = 0;
	    ProductData swap = null;
	    // Selection sort in place on Globals.g_instances, so the new order is visible to every
	    // other user of that array. For tasks 0 and 2 it is descending: sequences 3, 9, 5 become
	    // 9, 5, 3. Otherwise it is ascending: 3, 5, 9.
	    for (int i = 0; i < Globals.g_instances.length; i++) {
		found = i;

		for (int j = i + 1; j < Globals.g_instances.length; j++) {
		    // For these tasks, do the SDM stages in descending order
		    // of Sequence Number
		    if ((Globals.g_cmtTask == 0) || (Globals.g_cmtTask == 2)) {
			if (Globals.g_instances[j].getSequenceNum() > Globals.g_instances[found].getSequenceNum()) {
			    found = j;
			}
		    }
		    else if (Globals.g_cmtTask == 5) {
		    	// Task 5 sorts by the newest available sequence rather than the installed one.
		    	// getNewestSequence is called again for each comparison.
		    	if (getNewestSequence(Globals.g_instances[j]) < getNewestSequence(Globals.g_instances[found])) {
		    	    found = j;
		    	}
	    	    }
		    else if (Globals.g_instances[j].getSequenceNum() < Globals.g_instances[found].getSequenceNum()) {
			found = j;
		    }
		}

		if (found != i) {
		    swap = Globals.g_instances[i];
		    Globals.g_instances[i] = Globals.g_instances[found];
		    Globals.g_instances[found] = swap;
		}
	    }

	    // If no task matches and g_cmtTaskTargetList is null, this stays null and no config stages
	    // are added.
	    String configTargetsList = null;

	    if (Globals.g_cmtTask == 0) {
		configTargetsList = Globals.g_configDefaults.getDefault("cfgwizard.updatePasswords.target.list", "");
	    }
	    else if (Globals.g_cmtTask == 2) {
		configTargetsList = Globals.g_configDefaults.getDefault("cfgwizard.unconfigure.target.list", "");
	    }
	    else if (Globals.g_cmtTask == 1) {
		configTargetsList = Globals.g_configDefaults.getDefault("cfgwizard.buildWebapps.target.list", "");
	    }
	    else if (Globals.g_cmtTask == 34) {
		configTargetsList = Globals.g_configDefaults.getDefault("cfgwizard.deployWebapps.target.list", "");
	    }
	    else if (Globals.g_cmtTask == 3) {
		configTargetsList = Globals.g_configDefaults.getDefault("cfgwizard.updatesid.target.list", "");
	    }
	    else if (Globals.g_cmtTask == 4) {
		configTargetsList = Globals.g_configDefaults.getDefault("cfgwizard.changeHost.target.list", "");
	    }
	    else if (Globals.g_cmtTask == 52) {
		configTargetsList = Globals.g_configDefaults.getDefault("cfgwizard.autoload.target.list", "");
	    }
	    else if (Globals.g_cmtTask == 49) {
	        configTargetsList = Globals.g_configDefaults.getDefault("cfgwizard.updateHadoopMetadata.target.list", "");
	    }
	    else if (Globals.g_cmtTask == 5) {
		configTargetsList = Globals.g_configDefaults.getDefault("cfgwizard.applyMaint.target.list", "");
	    }
	    else if (Globals.g_cmtTask == 27) {
	    	configTargetsList = Globals.g_configDefaults.getDefault("cfgwizard.changePassPhrase.target.list", "");
	    	}
	    else if (Globals.g_cmtTask == 54) {
	    	configTargetsList = Globals.g_configDefaults.getDefault("cfgwizard.updateTLS.target.list", "");
	    	}
	    else if (Globals.g_cmtTaskTargetList != null) {
		configTargetsList = Globals.g_cmtTaskTargetList;
	    }

	    loadStageDataForConfigInstances(configTargetsList, Globals.g_instances);
	}
	else {
	    ArrayList<ProductData> installProducts = null;
	    if (Globals.g_mode == 2) {
	        installProducts = new ArrayList<ProductData>();
	    	if (Globals.g_cmtTask == 41) {
	    	    Controller.setInstallProperties(InstallToolConnector.getProperties());
	    	    for (ProductData productData : Globals.g_renewalProducts) {
	    		installProducts.add(productData);
	    	    }
	    	}
	    	else if (Globals.g_cmtTask == 40) {
	    	    Controller.setInstallProperties(InstallToolConnector.getProperties());
	    	    for (ProductData productData : Globals.g_repairTasks) {
	    		installProducts.add(productData);
	    	    }
	    	}
	    } else {
	    	if (Globals.g_srwOnly) {
	    	    installProducts =
	    		new ArrayList<ProductData>(Arrays.asList(Globals.g_selectedSRWs));
	    	} else {
	    	    installProducts = new ArrayList<ProductData>(getInstallProducts());
	    	}
	    }	    
	    
	    ArrayList<ProductData> sysReqProducts = new ArrayList<ProductData>();
	    if (installProducts.isEmpty() == false) {
		// The index advances only when nothing is removed, because remove(i) shifts the next
		// element into slot i. Type-0 products move to the system requirements stage. A single
		// non-applicable one clears m_applicable.
		for (int i = 0; i < installProducts.size();) {
		    ProductData myProd = (ProductData) installProducts.get(i);
		    if (myProd.getType() == 0) {
			if (myProd.isApplicable() == false) {
			    m_applicable = false;
			}
			sysReqProducts.add(myProd);
			installProducts.remove(i);
		    } else {
			i++;
		    }
		}
		
		ProductData dotnet46    = Globals.g_deploymentData.getProduct(Globals.g_order, "dotnet46", false);
                ProductData dotnet461   = Globals.g_deploymentData.getProduct(Globals.g_order, "dotnet461", false);
                ProductData dotnet471   = Globals.g_deploymentData.getProduct(Globals.g_order, "dotnet471", false);
                ProductData dotnet48    = Globals.g_deploymentData.getProduct(Globals.g_order, "dotnet48", false);
          
                String servicePack      = System.getProperty("sun.os.patch.level");
                String osVersion        = System.getProperty("os.name");
                
                //the order is important here because the later versions need to be highest priority and are listed higher in the list,
                //this order allow .removes to clear out lower versions 
                ArrayList dotnets = new ArrayList<ProductData>(){
                    {  
			       add(dotnet48);
			       add(dotnet471);
			       add(dotnet461);
			       add(dotnet46);
                    }
                };

                // On this OS and service pack, only .NET 4.6 is kept of the four.
                if (osVersion.equals("Windows Server 2008") && servicePack.equals("Service Pack 2")) {
                    Logging.log.info(".NET 4.8, .NET 4.7.1, and .NET 4.6.1 are not supported on a Windows Server 2008 Service Pack 2 system, so installing .NET 4.6 instead.");
                    sysReqProducts.remove(dotnet48);
                    sysReqProducts.remove(dotnet471);
                    sysReqProducts.remove(dotnet461);
                } else {
                    // For each version present, every lower version after it in the list is
                    // dropped. If 4.8 and 4.6.1 are both required, 4.6.1 is removed and 4.8 stays.
                    for (int k=0; k < dotnets.size()-1 ; k++) {
                        if (dotnets.get(k) != null && sysReqProducts.contains(dotnets.get(k))) {
                            for (int j=k+1; j < dotnets.size(); j++) {
                                if (dotnets.get(j) != null && sysReqProducts.contains(dotnets.get(j))) {
                                    Logging.log.info(((ProductData)dotnets.get(k)).getProdName() + " and " + ((ProductData)dotnets.get(j)).getProdName() + " are both in the install chain and cannot both be installed on the same system, so removing " + ((ProductData)dotnets.get(j)).getProdName() + " from install chain."); 
                                    sysReqProducts.remove(dotnets.get(j));
                                }
                            }
                       }
                    }
               }

                ProductData vcredist2015 = Globals.g_deploymentData.getProduct(Globals.g_order, "vcredist2015", false);
                ProductData vcredist2017 = Globals.g_deploymentData.getProduct(Globals.g_order, "vcredist2017", false);
                ProductData vcredist2019 = Globals.g_deploymentData.getProduct(Globals.g_order, "vcredist2019", false);

                //the order is important here because the later versions need to be highest priority and are listed higher in the list,
                //this order allow .removes to clear out lower versions 
                ArrayList vcredists = new ArrayList<ProductData>(){
                    {  
                        add(vcredist2019);
                        add(vcredist2017);
                        add(vcredist2015);
                    }
                };

                // Same rule as for .NET: the newest Visual C++ redistributable present wins, and
                // the older ones are removed.
                for (int k=0; k < vcredists.size()-1 ; k++) {
                    if (vcredists.get(k) != null && sysReqProducts.contains(vcredists.get(k))) {
                        for (int j=k+1; j < vcredists.size(); j++) {
                            if (vcredists.get(j) != null && sysReqProducts.contains(vcredists.get(j))) {
                                Logging.log.info(((ProductData)vcredists.get(k)).getProdName() + " and " + ((ProductData)vcredists.get(j)).getProdName() + " are both in the install chain and cannot both be installed on the same system, so removing " + ((ProductData)vcredists.get(j)).getProdName() + " from install chain."); 
                                sysReqProducts.remove(vcredists.get(j));
                            }
                        }
                   }
                }

		// Sort in human-readable order on product name
		if (sysReqProducts.isEmpty() == false) {
		    Collections.sort(sysReqProducts, new Comparator<ProductData>() {
			    @Override
			    public int compare(ProductData pd1, ProductData pd2) { 
				// Natural order: names are split into number runs (with an optional decimal part)
				// and non-digit runs. For "Java 8" and "Java 11", "Java " ties and then 8 < 11
				// numerically, so "Java 8" comes first. A plain string compare would put "11"
				// before "8".
				Pattern pattern = Pattern.compile("(\\d+(\\.\\d+)?|\\D+)");
				Matcher matcher1 = pattern.matcher(pd1.getProdName());
				Matcher matcher2 = pattern.matcher(pd2.getProdName());
				int result = 0;
				while (result == 0) {
				    boolean found1 = matcher1.find();
				    boolean found2 = matcher2.find();
					if (!found1 && !found2) {
					    // Both names are exhausted with all segments equal, ignoring case, so a
					    // case-sensitive compare breaks the tie.
					    return (pd1.getProdName().compareTo(pd2.getProdName()));
				    }
					// A name with fewer segments sorts first once all earlier segments tie.
					if (!found1) {
					    result = -1;
					    continue;
					}
					if (!found2) {
					    result = 1;
					    continue;
					}
					String segment1 = matcher1.group();
					String segment2 = matcher2.group();
					// Compare numerically only when both segments are numbers
					if (Character.isDigit(segment1.toCharArray()[0]) && Character.isDigit(segment2.toCharArray()[0])) {
					    result = (new Double(segment1)).compareTo(new Double(segment2));
					}
					else {
					    result = segment1.compareToIgnoreCase(segment2);
					}
				}
				return result;
			    }
			});
		    
		    // The system requirements stage is added only if it has products, and it always comes
		    // before the installation stage.
		    m_stageTargets.add( null );
		    m_stageNames.add( bundle.getString( "PanelExecute.SystemRequirements.txt" ) );
		    m_stageData.add( sysReqProducts );
		}
		
		// With g_srwOnly, only system requirement products are run, so no installation stage is
		// added. Otherwise the stage is added even when installProducts is empty.
		if (Globals.g_srwOnly == false) {
		    m_stageTargets.add( null );
		    if (Globals.g_cmtTask == 41) {
		        m_stageNames.add( bundle.getString( "PanelExecute.Renewal.txt" ) );
		    }
		    else if (Globals.g_cmtTask == 40) {
		        m_stageNames.add( bundle.getString( "PanelExecute.Repair.txt" ) );
		    }
		    else {
			m_stageNames.add( bundle.getString( "PanelExecute.Installation.txt" ) );
		    }
		    
		    m_stageData.add( installProducts );
		}
	    }
	    
	    // Initial configuration or migration stages are appended after the install stages, so
	    // configuration runs after installation.
	    if (Globals.g_configure) {
		if ((Globals.g_planConfigs != null) && (Globals.g_planConfigs.length > 0)) {
		    String configTargetsList = null;
		    StringTokenizer configTargets = null;
		    ProductData[] configData = null;
		    
		    // The migration target list replaces the initial configuration list when migration is
		    // selected.
		    if ((Globals.g_configData.getProperty("config.migration.is_selected", "False")).equalsIgnoreCase("True")) {
			configTargetsList = Globals.g_configDefaults.getDefault("cfgwizard.migration.target.list", "");
		    }
		    else {
			configTargetsList = Globals.g_configDefaults.getDefault("cfgwizard.initialConfig.target.list", "");
		    }
		    
		    configTargets = new StringTokenizer( configTargetsList );
		    configData = 
			Globals.g_deploymentData.getConfigured(
			    Globals.g_order, Globals.g_planConfigs, true);
		    
		    String target = null;
		    String targetProp = null;
		    String stageName = null;
		    boolean isCalled = false;
		    while (configTargets.hasMoreTokens()) {
			target = configTargets.nextToken();
			ArrayList configProducts = null;
			
			// Unlike loadStageDataForConfigInstances, this path applies no deprecated exclusion
			// and no hot fix or TLS overrides.
			for (int i = 0; i < configData.length; i++) {
			    targetProp = Globals.g_configDefaults.getDefault( configData[i].getProdCode() + "." + target + ".target.is_called", "FALSE" );

    			    if (PropertyRules.containsProperty(targetProp)) {
				targetProp = PropertyRules.resolveProperties(targetProp, 0);
			    }

			    isCalled = targetProp.equalsIgnoreCase("TRUE");

			    if (isCalled) {
				if (configProducts == null) {
				    configProducts = new ArrayList();
				}

				configProducts.add( configData[i] );
			    }
			}

			if (configProducts != null) {
			    m_stageTargets.add( target );

			    stageName = Globals.g_configDefaults.getDefault( "cfgwizard." + target + ".target.name", "" );
			    if (PropertyRules.containsProperty(stageName)) {
				stageName = PropertyRules.resolveProperties(stageName, 0);
			    }

			    m_stageNames.add( stageName );
			    m_stageData.add( configProducts );
			}
		    }
		}
	    }
	}
	
	// When resuming a chain, the saved chain data, including step statuses, is kept as is.
	// Otherwise it is reset to match the stages just built, with every step at status 0.
	if (!Globals.g_resumeChain) {
	    Globals.g_chainData.clear();
	    Globals.g_chainData.setStageCount( m_stageData.size() );
	    ProductData prodData = null;
	    for (int stage = 0; stage < m_stageData.size(); stage++  ) {
		ArrayList stageData = (ArrayList) m_stageData.get( stage );
		Globals.g_chainData.setStageStepCount( stage, stageData.size() );

		for (int step = 0; step < stageData.size(); step++) {
		    prodData = (ProductData) stageData.get(step);
		    Globals.g_chainData.setProductSpsSku( stage, step, prodData.getSpsSku() );
		    Globals.g_chainData.setInstallStatus( stage, step, 0 );
		    // _itInstallsExist is only ever set to true here, for install.xml references outside
		    // mode 2 and not in SRW-only runs. It is never reset to false.
		    if ((Globals.g_mode != 2) && (prodData.getInstallRef(prodData.isInteractive()) != null)){
			String installRef = prodData.getInstallRef(prodData.isInteractive());
			if ((installRef != null) && (installRef.toLowerCase().endsWith("install.xml")) && (!Globals.g_srwOnly)) {
			    _itInstallsExist = true;
			}
		    }
		}
	    }
	}
    }

    public void setInstallProducts(ArrayList<ProductData> newValue) {
	_installProducts = newValue;
    }

    /**
     * Delegates with false.
     */
    public ArrayList<ProductData> getInstallProducts() {
	return getInstallProducts(false);
    }

}
