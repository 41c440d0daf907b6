package com.ralnoro.tools.installs.it.view;

import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.hotfix.HotFix;
import com.ralnoro.tools.installs.it.schema.SchemaUtils;
import com.ralnoro.tools.installs.it.schema.product.ProdPkg;
import com.ralnoro.tools.installs.schema.ittasks.ItTasks;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

/** Specifies the basic features of a panel in a form. */
public class Panel
{
    /** Log4j Logger */
    protected static Logger log = Logger.getLogger(Panel.class);

    /** The resource bundle */
    protected final SSNResource bundle = new SSNResource(Panel.class);

    /** The controller */
    protected final Controller controller;

    /** The hotfixes */
    protected final Collection<HotFix> hotfixes;

    /** Cache of product packages */
    private final Map<HotFix, ProdPkg> prodPkgCache;

    /** Cache of deployment packages */
    private final Map<HotFix, ItTasks> itTasksCache;

    /**
     * Creates a panel with the specified controller.
     * 
     * @param controller controller
     * @param hotfixes the hotfixes, may be <code>null</code>
     */
    public Panel(Controller controller, Collection<HotFix> hotfixes)
    {
        // Caches are per panel and keyed by HotFix, so hits depend on HotFix equality.
        this.prodPkgCache = new HashMap<HotFix, ProdPkg>();
        this.itTasksCache = new HashMap<HotFix, ItTasks>();
        this.controller = controller;
        this.hotfixes = hotfixes;
    }

    /**
     * Creates a panel with the specified controller.
     * 
     * @param controller controller
     */
    public Panel(Controller controller)
    {
        // Panels made this way have null hotfixes.
        this(controller, null);
    }

    /**
     * Returns the associated resource bundle.
     * 
     * @return bundle
     */
    protected SSNResource getBundle()
    {
        return this.bundle;
    }

    /**
     * Returns the associated controller.
     * 
     * @return controller
     */
    protected Controller getController()
    {
        return this.controller;
    }

    /** Returns the hotfixes. */
    protected Collection<HotFix> getHotfixes()
    {
        return this.hotfixes;
    }

    /**
     * The formatted name contains the product name and version, hotfix name, display language
     * and platform. This code uses the HotFix argument to read its product and deployment XML.
     * If the XML cannot be read, the hotfix name is used instead.
     * 
     * @return The hotfix formatted name to display on a dialog.
     * @param hf The hotfix object, used to access its product and deployment files.
     */
    protected String generateFormattedName(HotFix hf)
    {
        // Example result: product name, version, hotfix name, language and platform in
        // parentheses, separated by spaces.
        StringBuilder sb = new StringBuilder();

        try {
            // Read the product and deployment XML.
            ProdPkg pp = getProductPkg(hf);
            ItTasks itTasks = getItTasks(hf);
            sb.append(pp.getProdName().getV()).append(" ").append(
                    pp.getProdVer().getV());

            // Append the hotfix name
            sb.append(" ").append(itTasks.getInstall().getHotfix().getName());

            // Append the language
            sb.append(" ").append(
                    controller.getDisplayLanguage(pp.getLang()));
    
            // Append on the platform text.
            sb.append(" (").append(pp.getPlatform()).append(")");
        }
        catch (JAXBException e) {
            // On any XML read failure the builder may already hold part of the name, and the
            // hotfix name is appended after it.
            log.error("Could not unmarshal hotfix XML to get formatted name", e);
            sb.append(hf.getName());
        }
        return sb.toString();
    }

    /**
     * Returns the instance of the deployment xml, caching is employed to avoid repeated reads.
     * 
     * @param hf the hotfix to query
     * @return the JAXB model of the deployment.xml
     * @throws JAXBException if errors occurred while creating the model from the XML
     */
    private ItTasks getItTasks(HotFix hf) throws JAXBException
    {
        // A failed read stores nothing, so the next call tries the XML again.
        ItTasks itTasks = this.itTasksCache.get(hf);
        if (itTasks == null) {
            itTasks = SchemaUtils.unmarshalDeploymentXml(hf.getDeploymentXml());
            this.itTasksCache.put(hf, itTasks);
        }
        return itTasks;
    }

    /**
     * Returns the instance of the product xml, caching is employed to avoid repeated reads.
     * 
     * @param hf the hotfix to query
     * @return the JAXB model of the product.xml
     * @throws JAXBException if errors occurred while creating the model from the XML
     */
    private ProdPkg getProductPkg(HotFix hf) throws JAXBException
    {
        // Same caching rule as the deployment cache: only successful reads are kept.
        ProdPkg prodPkg = this.prodPkgCache.get(hf);
        if (prodPkg == null) {
            prodPkg = SchemaUtils.unmarshalProductXml(hf.getProductXml());
            this.prodPkgCache.put(hf, prodPkg);
        }
        return prodPkg;
    }
}
