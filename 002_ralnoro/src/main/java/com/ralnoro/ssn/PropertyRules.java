/*
 * Expands @name@ property references and @macro[...]@ forms in text, evaluates if/else
 * default-generation expressions, and tests boolean rules against product-code lists.
 * resolveProperties guards against circular expansion and hands text to resolvePropertiesImpl.
 * That method scans each @ token and substitutes either a macro result (metadata queries, port
 * probing, registry reads, string edits) or a looked-up value, then applies optional integer math
 * and resolves again if the text changed. resolveStringRule picks a branch by calling
 * resolveBooleanRule, which parses clauses into RuleClauses lists and evaluates them with
 * resolveClauses. Product-code sets are built lazily into static maps from Globals; resetPlanData
 * and resetOrderData clear some of them.
 */
package com.ralnoro.ssn;

import com.ralnoro.tools.deployjni.winregistry.WinRegAPI;

import java.io.File;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * PropertyRules itself keeps only static fields and static methods, so the cached product-code
 * maps and the in-progress resolution list are shared by every caller in the process rather than
 * owned by an instance.
 */
public class PropertyRules {

    // Constants
    private static final String CONSTANT_SELECTED_ALL = "@plan.selected.list@";
    /**
     * These @...@ list tags, together with CONSTANT_SELECTED_ALL above, are matched exactly by
     * getCorrectHashMap against the left side of a contains-style clause after resolveClauses has
     * lower-cased it, so they must stay lower case; printConstants also uses them as labels.
     */
    private static final String CONSTANT_SELECTED_DEPLOY = "@plan.selected.deploy.list@";
    private static final String CONSTANT_SELECTED_CONFIG = "@plan.selected.config.list@";
    private static final String CONSTANT_MACHINE_ALL = "@plan.machine.list@";
    private static final String CONSTANT_MACHINE_DEPLOY = "@plan.machine.deploy.list@";
    private static final String CONSTANT_MACHINE_CONFIG = "@plan.machine.config.list@";
    private static final String CONSTANT_PLAN_ALL = "@plan.all.list@";
    private static final String CONSTANT_PLAN_DEPLOY = "@plan.all.deploy.list@";
    private static final String CONSTANT_PLAN_CONFIG = "@plan.all.config.list@";
    private static final String CONSTANT_ORDER_LIST = "@order.list@";
    private static final String CONSTANT_MACHINE_INSTALLED_LIST = "@machine.installed.list@";
    private static final String CONSTANT_MACHINE_CONFIGURED_LIST = "@machine.configured.list@";
    private static final String CONSTANT_UPDATE_MODE_LIST = "@update.mode.list@";
    /**
     * Used as a label in printConstants; the value printed next to it is read from the
     * configuration defaults under ConfigureData.REQUIRE_METADATASRV_CONNECTION_LIST, not from a
     * map in this class.
     */
    private static final String REQUIRE_METADATASRV_CONNECTION_LIST = "@require.metadatasrv.connection.list@";
    /**
     * Literal results substituted by isdefined[] and the only bare words a rule clause without an
     * operator can reduce to; the clause is compared case-sensitively against them, so they must
     * stay lower case.
     */
    private static final String CONSTANT_TRUE = "true";
    private static final String CONSTANT_FALSE = "false";
    /**
     * Prefixes of RuleClauses type tags; parseRuleClause appends a running count (string1,
     * operator1, clause1) and resolveClauses tests the tag with indexOf, so none of these prefixes
     * may appear inside another.
     */
    private static final String RULE_STRING = "string";
    private static final String RULE_CLAUSE = "clause";
    private static final String RULE_OPERATOR = "operator";
    /**
     * Pending-operation codes for the math pass at the end of resolvePropertiesImpl; MATH_INITIAL
     * means no operator has been seen yet, so the next number becomes the starting total instead
     * of being combined with it.
     */
    private static final int MATH_INITIAL = 0;
    private static final int MATH_ADD = 1;
    private static final int MATH_SUBTRACT = 2;
    private static final int MATH_MULTIPLY = 3;
    private static final int MATH_DIVIDE = 4;
    private static final int MATH_MODULO = 5;

    // Variables
    private static HashMap<String, String> m_selectedAll              = null;
    /**
     * Lazily built sets of lower-cased product codes, stored as keys with null values. The getters
     * below fill a map when it is null, and getUpdateModeDeploy also adds to its map on every
     * call. resetPlanData clears the nine selected, machine and plan maps and resetOrderData
     * clears m_orderList; no reset method touches m_machineDeployed, m_machineConfigured or
     * m_updateModeList.
     */
    private static HashMap<String, String> m_selectedDeploy           = null;
    private static HashMap<String, String> m_selectedConfig           = null;
    private static HashMap<String, String> m_machineAll               = null;
    private static HashMap<String, String> m_machineDeploy            = null;
    private static HashMap<String, String> m_machineConfig            = null;
    private static HashMap<String, String> m_planAll                  = null;
    private static HashMap<String, String> m_planDeploy               = null;
    private static HashMap<String, String> m_planConfig               = null;
    private static HashMap<String, String> m_orderList                = null;
    private static HashMap<String, String> m_machineDeployed          = null;
    private static HashMap<String, String> m_machineConfigured        = null;
    private static HashMap<String, String> m_updateModeList           = null;

    /****************************************************************************************************************/
    /**
     * Method to see if a rule is valid or not.
     */
    public static boolean resolveBooleanRule(String rule, boolean initial, int type) {

        // An empty rule yields false without parsing. Otherwise the rule is split into a clause
        // list and folded into one boolean; initial set to true makes a clause count as true when
        // a side it checks still holds an @, and type is passed on to every property lookup the
        // clauses need.
        boolean  valid                           = false;
        LinkedList clauses = null;

        if (rule.length() > 0) {
            clauses = parseRuleClause(rule);
            valid = resolveClauses(clauses, initial, type);
        }

        return valid;
    }

    /****************************************************************************************************************/
    /**
     * Method to reset all lists loaded from the plan.
     */
    public static void resetPlanData() {
        // Setting the fields to null, rather than emptying the maps, is what makes the next getter
        // call rebuild each map from the current Globals instead of returning stale codes.
        m_selectedAll = null;
        m_selectedDeploy = null;
        m_selectedConfig = null;
        m_machineAll = null;
        m_machineDeploy = null;
        m_machineConfig = null;
        m_planAll = null;
        m_planDeploy = null;
        m_planConfig = null;
    }

    /****************************************************************************************************************/
    /**
     * Method to reset all order lists loaded from an order.
     */
    public static void resetOrderData() {
        // The next getOrderList call rebuilds the map from whatever order and deployment data are
        // current at that time.
        m_orderList = null;
    }

    /****************************************************************************************************************/
    /**
     * Method to print out all constants.
     */
    public static void printConstants(PrintWriter debugFile) {

        // Prints only maps that have already been built and never calls a getter, so a list that
        // no rule has used yet is absent from the output. Keys appear in HashMap iteration order,
        // joined by spaces and upper-cased; the update-mode map is not printed at all.
        Iterator iter = null;
        String   prodCodes           = "";

        debugFile.println("Constants");
        debugFile.println("---------");

        if (m_selectedAll != null) {
            iter = m_selectedAll.keySet().iterator();
            while (iter.hasNext())
                prodCodes += " " + iter.next();
            // trim removes the leading space added before the first key; an empty map still prints
            // its tag followed by an equals sign and nothing after it.
            debugFile.println(CONSTANT_SELECTED_ALL + " = " + prodCodes.trim().toUpperCase(Locale.ENGLISH));
            debugFile.println("");
        }
        if (m_selectedDeploy != null) {
            prodCodes = "";
            iter = m_selectedDeploy.keySet().iterator();
            while (iter.hasNext())
                prodCodes += " " + iter.next();
            debugFile.println(CONSTANT_SELECTED_DEPLOY + " = " + prodCodes.trim().toUpperCase(Locale.ENGLISH));
            debugFile.println("");
        }
        if (m_selectedConfig != null) {
            prodCodes = "";
            iter = m_selectedConfig.keySet().iterator();
            while (iter.hasNext())
                prodCodes += " " + iter.next();
            debugFile.println(CONSTANT_SELECTED_CONFIG + " = " + prodCodes.trim().toUpperCase(Locale.ENGLISH));
            debugFile.println("");
            // Printed inside the selected-config block, so this line appears only once the
            // selected-config map has been built by a rule.
            String requresMetadatasrvConn = Globals.g_configDefaults.getDefault(ConfigureData.REQUIRE_METADATASRV_CONNECTION_LIST, " ");
            debugFile.println(REQUIRE_METADATASRV_CONNECTION_LIST + " = " + requresMetadatasrvConn.trim().toUpperCase(Locale.ENGLISH));
            debugFile.println("");

        }
        if (m_machineAll != null) {
            prodCodes = "";
            iter = m_machineAll.keySet().iterator();
            while (iter.hasNext())
                prodCodes += " " + iter.next();
            debugFile.println(CONSTANT_MACHINE_ALL + " = " + prodCodes.trim().toUpperCase(Locale.ENGLISH));
            debugFile.println("");
        }
        if (m_machineDeploy != null) {
            prodCodes = "";
            iter = m_machineDeploy.keySet().iterator();
            while (iter.hasNext())
                prodCodes += " " + iter.next();
            debugFile.println(CONSTANT_MACHINE_DEPLOY + " = " + prodCodes.trim().toUpperCase(Locale.ENGLISH));
            debugFile.println("");
        }
        if (m_machineConfig != null) {
            prodCodes = "";
            iter = m_machineConfig.keySet().iterator();
            while (iter.hasNext())
                prodCodes += " " + iter.next();
            debugFile.println(CONSTANT_MACHINE_CONFIG + " = " + prodCodes.trim().toUpperCase(Locale.ENGLISH));
            debugFile.println("");
        }
        if (m_planAll != null) {
            prodCodes = "";
            iter = m_planAll.keySet().iterator();
            while (iter.hasNext())
                prodCodes += " " + iter.next();
            debugFile.println(CONSTANT_PLAN_ALL + " = " + prodCodes.trim().toUpperCase(Locale.ENGLISH));
            debugFile.println("");
        }
        if (m_planDeploy != null) {
            prodCodes = "";
            iter = m_planDeploy.keySet().iterator();
            while (iter.hasNext())
                prodCodes += " " + iter.next();
            debugFile.println(CONSTANT_PLAN_DEPLOY + " = " + prodCodes.trim().toUpperCase(Locale.ENGLISH));
            debugFile.println("");
        }
        if (m_planConfig != null) {
            prodCodes = "";
            iter = m_planConfig.keySet().iterator();
            while (iter.hasNext())
                prodCodes += " " + iter.next();
            debugFile.println(CONSTANT_PLAN_CONFIG + " = " + prodCodes.trim().toUpperCase(Locale.ENGLISH));
            debugFile.println("");
        }
        if (m_orderList != null) {
            prodCodes = "";
            iter = m_orderList.keySet().iterator();
            while (iter.hasNext())
                prodCodes += " " + iter.next();
            debugFile.println(CONSTANT_ORDER_LIST + " = " + prodCodes.trim().toUpperCase(Locale.ENGLISH));
            debugFile.println("");
        }
        if (m_machineDeployed != null) {
            prodCodes = "";
            iter = m_machineDeployed.keySet().iterator();
            while (iter.hasNext())
                prodCodes += " " + iter.next();
            debugFile.println(CONSTANT_MACHINE_INSTALLED_LIST + " = " + prodCodes.trim().toUpperCase(Locale.ENGLISH));
            debugFile.println("");
        }
        if (m_machineConfigured != null) {
            prodCodes = "";
            iter = m_machineConfigured.keySet().iterator();
            while (iter.hasNext())
                prodCodes += " " + iter.next();
            debugFile.println(CONSTANT_MACHINE_CONFIGURED_LIST + " = " + prodCodes.trim().toUpperCase(Locale.ENGLISH));
            debugFile.println("");
        }
    }

    /****************************************************************************************************************/
    /**
     * Method to determine if a string contains @properties@.
     */
    public static boolean containsProperty(String text) {
        // A single @ anywhere is enough, so this is a cheap pre-check rather than a parse: 'a@b'
        // returns true although it holds no complete @name@ pair. Callers use it to skip
        // resolution entirely for text with no @.
        return text.indexOf("@") > -1;
    }

    /****************************************************************************************************************/
    /**
     * Method to resolve property value.
     */
    public static String resolveProperties(String text, int type) {
        // Uses forceDefault false, so a property listed as known configuration that has no value
        // stays unresolved instead of taking its configuration default.
        return resolveProperties(text, type, false);
    }

    /**
     * Shared static list of the trimmed, lower-cased texts currently being resolved; nested
     * resolveProperties calls add to it and take their entries back out, so after the outermost
     * call returns it holds what it held before.
     */
    private static ArrayList<String> currentRulesToResolve = new ArrayList<String>();

    public static String resolveProperties(String text, int type, boolean forceDefault) {

        String ret = null;

        if (text!=null) {
            String key = text.trim().toLowerCase();
            // On a repeat, the chain is logged and the text is returned unresolved. Each key is
            // removed again in the finally block below.
            if (currentRulesToResolve.contains(key)) {
                currentRulesToResolve.add(key);
                Logging.log.severe("Circular reference detected when resolving the following sequence: "+ currentRulesToResolve.toString());
                // Removes only the duplicate appended for the log message; the earlier entry
                // belongs to the outer call that is still running.
                currentRulesToResolve.remove(currentRulesToResolve.size() - 1);
                return text;
            }
            currentRulesToResolve.add(key);
            try {
                ret = resolvePropertiesImpl(text, type, forceDefault);
            } finally {
                // remove(Object) deletes the first equal entry, which is the one this call added
                // because duplicates are refused above; the finally block runs it even when
                // resolvePropertiesImpl throws.
                currentRulesToResolve.remove(key);
            }
        }
        return ret;
    }

    /**
     * Accepts a non-empty string made only of ASCII letters, anchored at both ends: 'levconfig'
     * passes, while 'lev2', 'lev_cfg' or an empty string fail. The pattern is compiled again on
     * each call.
     */
    private static boolean isValidProvider(String provider) {

        boolean isValid = false;
        Pattern PROVIDER_PATTERN = Pattern.compile("^[a-zA-Z]+$");
        Matcher provider_matcher = PROVIDER_PATTERN.matcher(provider);

        if (provider_matcher.find()){
           isValid = true;
        }
        return isValid;
    }
    private static String resolvePackagedDependency(Matcher matcher, boolean forceDefault){
        Set<String> options = new TreeSet<String>();
        ArrayList<String> params = new ArrayList<String>(Arrays.asList(StringUtils.split(matcher.group(1), ".")));
        String[] metaquery;
        // Returned unchanged by each validation failure below, so callers get the string '|'
        // rather than null when the token is unusable.
        String provider = "|";
        //validate parameter input and use these input as dependent provider
        if (params.isEmpty()){
            Logging.log.severe("No dependent product_code was detected.");
            return provider;
        }
        // With one part the provider is that part and params keeps it; with several, the last part
        // is removed from params and becomes the provider, so 'x.y.abc' yields provider 'abc' and
        // params [x, y].
        if (params.size() == 1){
            if (!isValidProvider(params.get(0))){
                Logging.log.severe("Invalid product_code [" + params.get(0) + "] detected.");
                return provider;
            } else {
                Logging.log.info("Using [" + params.get(params.size() - 1) + "] as the dependent 12byte.");
                provider = params.get(0);
            }
        } else {
            if (!isValidProvider(params.get(params.size() - 1))){
                Logging.log.severe("Invalid product_code [" + params.get(params.size() - 1) + "] detected.");
                return provider;
            } else {
                Logging.log.info("Using [" + params.get(params.size() - 1) + "] as the dependent 12byte.");
                provider = params.remove(params.size() - 1);
            }
        }
        /**
         * Add Out-Of-The-Box dependencies if applicable.
         */
        if (Globals.g_configDefaults.getDefault("wizard.type", null).equalsIgnoreCase("sdw")){
            Logging.log.info("Processing OOTB scenario");
            String being_configured = "@"+provider+".configobj.name@=@"+provider+".configobj.fqid@";

            // levconfig is added only when @oma.appserver.create_context@ resolves to TRUE in any
            // case. Other providers are added when the resolved selected-config text contains the
            // upper-cased provider; this is a plain substring test, so 'ABC' also matches inside
            // 'ABCD'.
            if (provider.equalsIgnoreCase("levconfig")){
                if (resolveProperties("@oma.appserver.create_context@", 0, forceDefault).equalsIgnoreCase("TRUE")){
                    Logging.log.info("adding LEVCONFIG as an option.");
                    options.add(resolveProperties(being_configured, 0, forceDefault));
                }
            } else if (resolveProperties(CONSTANT_SELECTED_CONFIG, 0, forceDefault).contains(provider.toUpperCase())){
                Logging.log.info("adding " + provider + " as an option.");
                options.add(resolveProperties(being_configured, 0, forceDefault));
            }
        }
        /**
         * Add Migration Dependencies
         */
        Logging.log.info("Processing MIGRATION scenario");

        // An undefined list resolves to the token itself, which holds no '|', so the check below
        // treats it as absent. The same check skips a single entry without a separator: 'x' is
        // ignored, 'x|y' adds x and y, and an empty string splits into nothing and is skipped.
        String migrationList = resolveProperties("@"+provider+".migration.list@", 0, forceDefault);
        String migrationValues[] = StringUtils.split(migrationList,"|");
        if (migrationValues.length > 0 && !migrationValues[0].equals(migrationList)){
            Logging.log.info("adding the following migration sting as options: "+ migrationList);
            options.addAll(Arrays.asList(migrationValues));
        } else {
            Logging.log.info("NO @"+ provider+".migration.list@ property was detected.");
        }


        /**
         * Add Additional Metadata Objects
         **/

        Logging.log.info("Adding additional metadata objects ");
        // build XML Select Statement
        String XML_SELECT = "<XMLSelect search=\"@"+provider+".configobj.type@[@ClassIdentifier='@"+provider+".configobj.classid@']\"/>";

        // The lookup key is the whole matched token without its @ signs, e.g.
        // 'a.b.levconfig.dependency'; a configuration default stored under that key replaces the
        // built XMLSelect, otherwise the default search is kept and the miss is logged.
        if (params.size() >= 1){
            Logging.log.info(matcher.group(0) + " indicates the use of a custom XMLSelect statement.");
            // custom xmlselect
            String xml_select_stmt = matcher.group(0).replace("@", "").trim();
            String userDefinedXmlSelectValue = Globals.g_configDefaults.getDefault(xml_select_stmt, null);
            if (userDefinedXmlSelectValue !=null){
                Logging.log.info("Custom XMLSelect detected. ["+ xml_select_stmt +"] Will be used to search for related metadata objects.");
                XML_SELECT=userDefinedXmlSelectValue;
            } else {
                Logging.log.severe("Custom XMLSelect not found. Default XMLSELECT will be used:");
            }
        }
        // build proper metaquery string
        StringBuffer query = new StringBuffer("@metaquery[]@");
        int offset = query.indexOf("]");
        query.insert(offset, XML_SELECT);
        XML_SELECT =  query.toString();

        // The query result is split on '|' and merged into the TreeSet, which sorts the options
        // and drops duplicates before they are joined back with '|'.
        metaquery = StringUtils.split(resolveProperties(XML_SELECT, 32, forceDefault),"|");
        options.addAll(Arrays.asList(metaquery));

        return StringUtils.join(options.toArray(), "|");

    }
    private static String resolvePropertiesImpl(String text, int type, boolean forceDefault) {

        // A text ending in '.dependency@' bypasses all other handling and returns the dependency
        // list; the regex is anchored only at the end, so in 'x @a.lev.dependency@' the leading 'x
        // ' does not appear in the result.
        Pattern PACKAGED_DEPENDENCY_PATTERN = Pattern.compile("@(.+)\\.dependency@$");
        Matcher matcher = PACKAGED_DEPENDENCY_PATTERN.matcher(text);

        if (matcher.find()){
            Logging.log.info("Packaged Dependency detected.");
            return resolvePackagedDependency(matcher, forceDefault);
        }

        // Set when an arithmetic operator token such as ' @+@ ' is seen; the math pass after the
        // scan then reads the fully substituted text as a space-separated equation.
        boolean performMath                      = false;
        int firstAt                              = text.indexOf("@");
        int nextAt                               = 0;
        String property                          = null;
        String value                             = null;
        String newText                           = text;
        String before                            = "";
        String after                             = "";
        String macro                             = null;

        while (firstAt > -1) {

            // A macro name must follow this @ directly, which is what the indexOf(..., firstAt +
            // 1) == firstAt + 1 test checks. The content starts at firstAt plus the length of
            // '@gendefault[' (12); each branch below uses the length of its own prefix the same
            // way.
            if (newText.indexOf("gendefault[", firstAt + 1) == firstAt + 1) {
                // getMacroEnd returns the index of the ']' in the ']@' that balances this macro,
                // skipping inner macros, so nested forms such as '@resolve[@compress[a b]@]@' are
                // cut at the outer end.
                nextAt = getMacroEnd(newText, firstAt + 12);
                if (nextAt > -1) {
                    // The content is an if/else expression; resolveStringRule evaluates it and
                    // resolves the chosen branch value before it comes back here.
                    macro = newText.substring(firstAt + 12, nextAt);

                    value = resolveStringRule(macro, type, forceDefault);

                    if (value != null) {
                        before = newText.substring(0, firstAt);
                        // nextAt + 2 skips the closing ']@' of the macro; the plain property
                        // branch skips only one closing character.
                        after = newText.substring(nextAt + 2);
                        newText = before + value + after;
                        // Restarting after the inserted value keeps an @ inside it from being read
                        // as a new token in this pass; the resolution at the end of the method
                        // picks such text up.
                        firstAt = newText.indexOf("@", firstAt + value.length());
                    }
                    else {
                        // Leaves the macro text as written and continues the scan from its closing
                        // bracket.
                        firstAt = nextAt;
                    }
                }
                else {
                    // An unterminated macro stops the whole scan, so tokens after it are left as
                    // written.
                    firstAt = -1;
                }
            }
            else if (newText.indexOf("metaquery[", firstAt + 1) == firstAt + 1) {
                nextAt = getMacroEnd(newText, firstAt + 11);
                if (nextAt > -1) {
                    // The servercontext condition is inserted before property resolution, because
                    // the search text matched here still holds the unresolved
                    // '@levconfig.configobj.type@' token.
                    macro = newText.substring(firstAt + 11, nextAt);

                    // check for servercontext optimization
                    String search = "search=\"@levconfig.configobj.type@[";
                    String insert = "@Name NE '@iomsrv.metadatasrv.servercontext.name@' AND ";
                    StringBuffer query = new StringBuffer(macro);
                    // Example: 'search="@levconfig.configobj.type@[@ClassIdentifier=...]"' becomes
                    // '...[@Name NE '@iomsrv.metadatasrv.servercontext.name@' AND
                    // @ClassIdentifier=...]', putting the extra condition first inside the
                    // brackets; only the first occurrence is changed.
                    int found = query.indexOf(search);
                    if (found > -1) {
                        int offset = found + search.length();
                        query.insert(offset, insert);
                        macro = query.toString();
                    }

                    // attempt property resolution
                    if (containsProperty(macro))
                        macro = resolveProperties(macro, type, forceDefault);

                    // The query runs only when host, port, repository, user and password are all
                    // non-null; if any is missing, value is null and the macro stays in the text
                    // unresolved.
                    String host = null;
                    String port = null;
                    String repository = null;
                    String user = null;
                    String password = null;
                    // modes 2 and 5 use the CMT connection settings
                    if ((Globals.g_mode == Globals.MODE_CONFIGURATION) || (Globals.g_mode == Globals.MODE_APPRENTICE)) {
                        host = Globals.g_cmtConnectHost;
                        port = Globals.g_cmtConnectPort;
                        repository = Globals.g_cmtConnectRepos;
                        user = Globals.g_cmtConnectUser;
                        password = Globals.g_cmtConnectPassword;
                    }
                    else {
                        host = Globals.g_configData.getProperty("iomsrv.metadatasrv.host", null);
                        port = Globals.g_configData.getProperty("iomsrv.metadatasrv.port", null);
                        repository = Globals.g_configData.getProperty("oma.repository.foundation.name", null);
                        user = Globals.g_configData.getProperty("oma.person.admin.login.userid", null);
                        password = Globals.g_configData.getProperty("oma.person.admin.login.passwd", null);
                    }

                    if (host != null && port != null && repository != null && user != null && password != null)
                        value = MetadataAccess.metaQuery(host, port, repository, user, password, macro);
                    else
                        value = null;

                    if (value != null) {
                        before = newText.substring(0, firstAt);
                        after = newText.substring(nextAt + 2);
                        newText = before + value + after;
                        firstAt = newText.indexOf("@", firstAt + value.length());
                    }
                    else {
                        firstAt = nextAt;
                    }
                }
                else {
                    firstAt = -1;
                }
            }
            else if (newText.indexOf("fqidquery[", firstAt + 1) == firstAt + 1) {
                // Same connection rules as metaquery; the resolved content goes as one string to
                // MetadataAccess.fqidQuery, and a non-null result replaces the whole macro.
                nextAt = getMacroEnd(newText, firstAt + 11);
                if (nextAt > -1) {
                    macro = newText.substring(firstAt + 11, nextAt);
                    if (containsProperty(macro))
                        macro = resolveProperties(macro, type, forceDefault);

                    String host = null;
                    String port = null;
                    String repository = null;
                    String user = null;
                    String password = null;
                    // modes 2 and 5 use the CMT connection settings
                    if ((Globals.g_mode == Globals.MODE_CONFIGURATION) || (Globals.g_mode == Globals.MODE_APPRENTICE)) {
                        host = Globals.g_cmtConnectHost;
                        port = Globals.g_cmtConnectPort;
                        repository = Globals.g_cmtConnectRepos;
                        user = Globals.g_cmtConnectUser;
                        password = Globals.g_cmtConnectPassword;
                    }
                    else {
                        host = Globals.g_configData.getProperty("iomsrv.metadatasrv.host", null);
                        port = Globals.g_configData.getProperty("iomsrv.metadatasrv.port", null);
                        repository = Globals.g_configData.getProperty("oma.repository.foundation.name", null);
                        user = Globals.g_configData.getProperty("oma.person.admin.login.userid", null);
                        password = Globals.g_configData.getProperty("oma.person.admin.login.passwd", null);
                    }

                    if (host != null && port != null && repository != null && user != null && password != null)
                        value = MetadataAccess.fqidQuery(host, port, repository, user, password, macro);
                    else
                        value = null;

                    if (value != null) {
                        before = newText.substring(0, firstAt);
                        after = newText.substring(nextAt + 2);
                        newText = before + value + after;
                        firstAt = newText.indexOf("@", firstAt + value.length());
                    }
                    else {
                        firstAt = nextAt;
                    }
                }
                else {
                    firstAt = -1;
                }
            }
            else if (newText.indexOf("propsubstring[", firstAt + 1) == firstAt + 1) {
                nextAt = getMacroEnd(newText, firstAt + 15);
                if (nextAt > -1) {
                    // Content is 'text,start' or 'text,start,end', split on commas after
                    // resolution, so a comma inside the text shifts the parameters. Example:
                    // 'abcdef,1,4' gives 'bcd' and 'abcdef,2' gives 'cdef'; an end past the
                    // length, as in 'abc,1,9', is clamped to 3 and gives 'bc'.
                    macro = newText.substring(firstAt + 15, nextAt);
                    if (containsProperty(macro))
                        macro = resolveProperties(macro, type, forceDefault);

                    String[] parameters = macro.split(",");
                    if (parameters.length < 2 || parameters.length > 3) {
                        value = null;
                        Logging.log.severe("Invalid propsubstring[] syntax: " + newText);
                    }
                    else {
                        value = parameters[0].trim();
                        int subStart = -1;
                        int subEnd = -1;
                        try {
                            // new Integer(String) throws NumberFormatException for non-numeric
                            // indices, which the catch below turns into a logged null so the macro
                            // stays unresolved.
                            subStart = new Integer(parameters[1].trim());
                            subEnd = value.length();
                            if (parameters.length == 3) {
                                int end = new Integer(parameters[2].trim());
                                if (end <= value.length())
                                    subEnd = end;
                            }
                            value = value.substring(subStart, subEnd);
                        }
                        catch (NumberFormatException nfe) {
                            value = null;
                            Logging.log.severe("Invalid propsubstring[] syntax: " + newText + ". Start and end indicies must be integers.");
                        }
                    }

                    if (value != null) {
                        before = newText.substring(0, firstAt);
                        after = newText.substring(nextAt + 2);
                        newText = before + value + after;
                        firstAt = newText.indexOf("@", firstAt + value.length());
                    }
                    else {
                        firstAt = nextAt;
                    }
                }
                else {
                    firstAt = -1;
                }
            }
            else if (newText.indexOf("propquery[", firstAt + 1) == firstAt + 1) {
                nextAt = getMacroEnd(newText, firstAt + 11);
                if (nextAt > -1) {
                    // Pieces are consumed in order: fqid, then prop, then all remaining pieces
                    // rejoined with commas as the default. An fqid starting with '<xmlselect' in
                    // any case keeps absorbing pieces until one ends with '>', so commas inside it
                    // survive. Example: '<XMLSelect search="T[a,b]"/>,Name,x,y' gives that whole
                    // XMLSelect as fqid, prop 'Name' and default 'x,y'.
                    macro = newText.substring(firstAt + 11, nextAt);

                    if (containsProperty(macro))
                        macro = resolveProperties(macro, type, forceDefault);

                    String[] parameters = macro.split(",");
                    if (parameters.length < 2) {
                        value = null;
                        Logging.log.severe("Invalid propquery[] syntax: " + macro);
                    }
                    else {

                        String fqid = "";
                        String prop = "";
                        String defval = "";
                        String parameter = null;

                        final String name_fqid = "fqid";
                        final String name_prop = "prop";
                        final String name_default = "default";
                        // nextParm is compared by reference (==) with the three local constants,
                        // so it must only ever be assigned one of them.
                        String nextParm = name_fqid;
                        boolean xmlselect = false;

                        for (int i = 0; i < parameters.length; i++) {
                            parameter = parameters[i];
                            if (nextParm == name_fqid) {
                                // check for xmlselect
                                if (parameter.toLowerCase(Locale.ENGLISH).startsWith("<xmlselect"))
                                    xmlselect = true;

                                if (fqid.length() > 0)
                                    fqid += ",";
                                fqid += parameter;

                                // no more fqid parameters for xmlselect
                                if (xmlselect && parameter.endsWith(">"))
                                    nextParm = name_prop;
                                // no more fqid parameters for fqid
                                else if (!xmlselect)
                                    nextParm = name_prop;
                            }
                            else if (nextParm == name_prop) {
                                prop = parameter;
                                nextParm = name_default;
                            }
                            else if (nextParm == name_default) {
                                if (defval.length() > 0)
                                    defval += ",";
                                defval += parameter;
                            }
                        }

                        fqid = fqid.trim();
                        prop = prop.trim();
                        defval = defval.trim();

                        String host = null;
                        String port = null;
                        String repository = null;
                        String user = null;
                        String password = null;
                        // modes 2 and 5 use the CMT connection settings
                        if ((Globals.g_mode == Globals.MODE_CONFIGURATION) || (Globals.g_mode == Globals.MODE_APPRENTICE)) {
                            host = Globals.g_cmtConnectHost;
                            port = Globals.g_cmtConnectPort;
                            repository = Globals.g_cmtConnectRepos;
                            user = Globals.g_cmtConnectUser;
                            password = Globals.g_cmtConnectPassword;
                        }
                        else {
                            host = Globals.g_configData.getProperty("iomsrv.metadatasrv.host", null);
                            port = Globals.g_configData.getProperty("iomsrv.metadatasrv.port", null);
                            repository = Globals.g_configData.getProperty("oma.repository.foundation.name", null);
                            user = Globals.g_configData.getProperty("oma.person.admin.login.userid", null);
                            password = Globals.g_configData.getProperty("oma.person.admin.login.passwd", null);
                        }

                        String defaultValue = null;
                        // An empty default after trimming is passed to propQuery as null, not as
                        // an empty string.
                        if (defval.length() > 0)
                            defaultValue = defval;

                        if (host != null && port != null && repository != null && user != null && password != null)
                            value = MetadataAccess.propQuery(host, port, repository, user, password, fqid, prop, defaultValue);
                        else
                            value = null;
                    }

                    if (value != null) {
                        before = newText.substring(0, firstAt);
                        after = newText.substring(nextAt + 2);
                        newText = before + value + after;
                        firstAt = newText.indexOf("@", firstAt + value.length());
                    }
                    else {
                        firstAt = nextAt;
                    }
                }
                else {
                    firstAt = -1;
                }
            }
            else if (newText.indexOf("instcount[", firstAt + 1) == firstAt + 1) {
                // Same connection rules as metaquery; the resolved content goes to
                // MetadataAccess.instCount, and its non-null string result replaces the macro.
                nextAt = getMacroEnd(newText, firstAt + 11);
                if (nextAt > -1) {
                    macro = newText.substring(firstAt + 11, nextAt);
                    if (containsProperty(macro))
                        macro = resolveProperties(macro, type, forceDefault);

                    String host = null;
                    String port = null;
                    String repository = null;
                    String user = null;
                    String password = null;
                    // modes 2 and 5 use the CMT connection settings
                    if ((Globals.g_mode == Globals.MODE_CONFIGURATION) || (Globals.g_mode == Globals.MODE_APPRENTICE)) {
                        host = Globals.g_cmtConnectHost;
                        port = Globals.g_cmtConnectPort;
                        repository = Globals.g_cmtConnectRepos;
                        user = Globals.g_cmtConnectUser;
                        password = Globals.g_cmtConnectPassword;
                    }
                    else {
                        host = Globals.g_configData.getProperty("iomsrv.metadatasrv.host", null);
                        port = Globals.g_configData.getProperty("iomsrv.metadatasrv.port", null);
                        repository = Globals.g_configData.getProperty("oma.repository.foundation.name", null);
                        user = Globals.g_configData.getProperty("oma.person.admin.login.userid", null);
                        password = Globals.g_configData.getProperty("oma.person.admin.login.passwd", null);
                    }

                    if (host != null && port != null && repository != null && user != null && password != null)
                        value = MetadataAccess.instCount(host, port, repository, user, password, macro);
                    else
                        value = null;

                    if (value != null) {
                        before = newText.substring(0, firstAt);
                        after = newText.substring(nextAt + 2);
                        newText = before + value + after;
                        firstAt = newText.indexOf("@", firstAt + value.length());
                    }
                    else {
                        firstAt = nextAt;
                    }
                }
                else {
                    firstAt = -1;
                }
            }
            else if (newText.indexOf("normalize[", firstAt + 1) == firstAt + 1) {
                nextAt = getMacroEnd(newText, firstAt + 11);
                if (nextAt > -1) {
                    // Removes each listed punctuation character and the space from the resolved
                    // content, one pass per character. Example: 'My-App v1.0' becomes 'MyAppv10'.
                    // Characters not listed, such as tabs, brackets or braces, are kept. Stripping
                    // @ after resolution also removes the markers of a property left unresolved,
                    // keeping its name.
                    macro = newText.substring(firstAt + 11, nextAt);
                    if (containsProperty(macro))
                        macro = resolveProperties(macro, type, forceDefault);

                    macro = Utils.stringReplaceAll(macro, "`", "");
                    macro = Utils.stringReplaceAll(macro, "!", "");
                    macro = Utils.stringReplaceAll(macro, "@", "");
                    macro = Utils.stringReplaceAll(macro, "#", "");
                    macro = Utils.stringReplaceAll(macro, "$", "");
                    macro = Utils.stringReplaceAll(macro, "%", "");
                    macro = Utils.stringReplaceAll(macro, "^", "");
                    macro = Utils.stringReplaceAll(macro, "&", "");
                    macro = Utils.stringReplaceAll(macro, "*", "");
                    macro = Utils.stringReplaceAll(macro, "(", "");
                    macro = Utils.stringReplaceAll(macro, ")", "");
                    macro = Utils.stringReplaceAll(macro, "-", "");
                    macro = Utils.stringReplaceAll(macro, "_", "");
                    macro = Utils.stringReplaceAll(macro, "=", "");
                    macro = Utils.stringReplaceAll(macro, "+", "");
                    macro = Utils.stringReplaceAll(macro, "\\", "");
                    macro = Utils.stringReplaceAll(macro, "|", "");
                    macro = Utils.stringReplaceAll(macro, "'", "");
                    macro = Utils.stringReplaceAll(macro, "\"", "");
                    macro = Utils.stringReplaceAll(macro, ";", "");
                    macro = Utils.stringReplaceAll(macro, ":", "");
                    macro = Utils.stringReplaceAll(macro, "/", "");
                    macro = Utils.stringReplaceAll(macro, "?", "");
                    macro = Utils.stringReplaceAll(macro, ".", "");
                    macro = Utils.stringReplaceAll(macro, ",", "");
                    macro = Utils.stringReplaceAll(macro, ">", "");
                    macro = Utils.stringReplaceAll(macro, "<", "");
                    macro = Utils.stringReplaceAll(macro, " ", "");

                    value = macro;

                    if (value != null) {
                        before = newText.substring(0, firstAt);
                        after = newText.substring(nextAt + 2);
                        newText = before + value + after;
                        firstAt = newText.indexOf("@", firstAt + value.length());
                    }
                    else {
                        firstAt = nextAt;
                    }
                }
                else {
                    firstAt = -1;
                }
            }
            else if (newText.indexOf("compress[", firstAt + 1) == firstAt + 1) {
                nextAt = getMacroEnd(newText, firstAt + 10);
                if (nextAt > -1) {
                    // Removes space characters only; tabs and other whitespace stay. Example: 'a b
                    // c' becomes 'abc'.
                    macro = newText.substring(firstAt + 10, nextAt);
                    if (containsProperty(macro))
                        macro = resolveProperties(macro, type, forceDefault);

                    value = Utils.stringReplaceAll(macro, " ", "");

                    if (value != null) {
                        before = newText.substring(0, firstAt);
                        after = newText.substring(nextAt + 2);
                        newText = before + value + after;
                        firstAt = newText.indexOf("@", firstAt + value.length());
                    }
                    else {
                        firstAt = nextAt;
                    }
                }
                else {
                    firstAt = -1;
                }
            }
            else if (newText.indexOf("isdefined[", firstAt + 1) == firstAt + 1) {
                nextAt = getMacroEnd(newText, firstAt + 11);
                if (nextAt > -1) {
                    // The content is used as a property name exactly as written, with no
                    // resolution or trimming, and only the data store is checked, not defaults.
                    // The macro is always replaced, by 'true' or 'false'.
                    macro = newText.substring(firstAt + 11, nextAt);
                    // type 1 reads install data, anything else config data
                    if (type == 1)
                        value = Globals.g_installData.getProperty(macro, null);
                    else
                        value = Globals.g_configData.getProperty(macro, null);

                    if (value != null)
                        value = CONSTANT_TRUE;
                    else
                        value = CONSTANT_FALSE;

                    before = newText.substring(0, firstAt);
                    after = newText.substring(nextAt + 2);
                    newText = before + value + after;
                    firstAt = newText.indexOf("@", firstAt + value.length());
                }
                else {
                    firstAt = -1;
                }
            }
            else if (newText.indexOf("getldrprop[", firstAt + 1) == firstAt + 1) {
                nextAt = getMacroEnd(newText, firstAt + 12);
                if (nextAt > -1) {
                    // The last comma piece, trimmed, is the property name; all earlier pieces are
                    // rejoined with commas, untrimmed, as the host argument. Example: 'h1,h2,
                    // Port' gives host 'h1,h2' and prop 'Port'.
                    macro = newText.substring(firstAt + 12, nextAt);
                    if (containsProperty(macro))
                        macro = resolveProperties(macro, type, forceDefault);

                    String[] parameters = macro.split(",");
                    if (parameters.length < 2) {
                        value = null;
                        Logging.log.severe("Invalid getldrprop[] syntax: " + macro);
                    }
                    else {

                        String ldrHost = "";
                        String prop = "";
                        int count = 0;
                        String parameter = null;

                        for (int i = 0; i < parameters.length; i++) {
                            count++;
                            parameter = parameters[i];
                            if (count == parameters.length) {
                                prop = parameter.trim();
                            }
                            else {
                                if (ldrHost.length() > 0)
                                    ldrHost += ",";
                                ldrHost += parameter;
                            }
                        }

                        String host = null;
                        String port = null;
                        String repository = null;
                        String user = null;
                        String password = null;
                        // modes 2 and 5 use the CMT connection settings
                        if ((Globals.g_mode == Globals.MODE_CONFIGURATION) || (Globals.g_mode == Globals.MODE_APPRENTICE)) {
                            host = Globals.g_cmtConnectHost;
                            port = Globals.g_cmtConnectPort;
                            repository = Globals.g_cmtConnectRepos;
                            user = Globals.g_cmtConnectUser;
                            password = Globals.g_cmtConnectPassword;
                        }
                        else {
                            host = Globals.g_configData.getProperty("iomsrv.metadatasrv.host", null);
                            port = Globals.g_configData.getProperty("iomsrv.metadatasrv.port", null);
                            repository = Globals.g_configData.getProperty("oma.repository.foundation.name", null);
                            user = Globals.g_configData.getProperty("oma.person.admin.login.userid", null);
                            password = Globals.g_configData.getProperty("oma.person.admin.login.passwd", null);
                        }

                        if (host != null && port != null && repository != null && user != null && password != null)
                            value = MetadataAccess.getLDRProp(host, port, repository, user, password, ldrHost, prop);
                        else
                            value = null;
                    }

                    if (value != null) {
                        before = newText.substring(0, firstAt);
                        after = newText.substring(nextAt + 2);
                        newText = before + value + after;
                        firstAt = newText.indexOf("@", firstAt + value.length());
                    }
                    else {
                        firstAt = nextAt;
                    }
                }
                else {
                    firstAt = -1;
                }
            }
            else if (newText.indexOf("getslash[", firstAt + 1) == firstAt + 1) {
                nextAt = getMacroEnd(newText, firstAt + 10);
                if (nextAt > -1) {
                    // Yields '/' when the resolved content starts with '/', otherwise a backslash.
                    // Example: '/opt/x' gives '/', while 'C:\x' or an empty content gives '\'.
                    macro = newText.substring(firstAt + 10, nextAt);
                    if (containsProperty(macro))
                        macro = resolveProperties(macro, type, forceDefault);

                    if (macro.startsWith("/"))
                        value = "/";
                    else
                        value = "\\";

                    before = newText.substring(0, firstAt);
                    after = newText.substring(nextAt + 2);
                    newText = before + value + after;
                    firstAt = newText.indexOf("@", firstAt + value.length());
                }
                else {
                    firstAt = -1;
                }
            }
            else if (newText.indexOf("resolve[", firstAt + 1) == firstAt + 1) {
                nextAt = getMacroEnd(newText, firstAt + 9);
                if (nextAt > -1) {
                    // The resolved content replaces the macro as it is, even if tokens in it stay
                    // unresolved; content with no @ is inserted unchanged.
                    macro = newText.substring(firstAt + 9, nextAt);
                    if (containsProperty(macro))
                        macro = resolveProperties(macro, type, forceDefault);

                    before = newText.substring(0, firstAt);
                    after = newText.substring(nextAt + 2);
                    newText = before + macro + after;
                    firstAt = newText.indexOf("@", firstAt + macro.length());
                }
                else {
                    firstAt = -1;
                }
            }
            else if (newText.indexOf("firstunusedport[", firstAt + 1) == firstAt + 1) {
                nextAt = getMacroEnd(newText, firstAt + 17);
                if (nextAt > -1) {
                    // Parameters by position: low port, high port, optional start (defaults to
                    // low), optional step (default 1), optional protocol tcp or udp (default tcp),
                    // optional host. A parse error in one position is logged and leaves that value
                    // at its preset default, which is -1 for low, high and start.
                    macro = newText.substring(firstAt + 17, nextAt);
                    if (containsProperty(macro))
                        macro = resolveProperties(macro, type, forceDefault);

                    String[] parameters = macro.split(",");
                    if (parameters.length < 2) {
                        value = null;
                        Logging.log.severe("Invalid firstunusedport[] syntax: " + macro);
                    }
                    else {

                        int lowPort = -1;
                        int highPort = -1;
                        int initial = -1;
                        int increment = 1;
                        String protocol = "tcp";
                        String hostName = null;

                        /* Process Parameters */
                        int count = 0;
                        for (int i = 0; i < parameters.length; i++) {
                            count++;
                            String parameter = parameters[i];
                            switch (count) {
                                case 1:
                                    try {
                                        lowPort = Integer.parseInt(parameter.trim());
                                    }
                                    catch (Exception e) {
                                        Logging.log.severe("Invalid firstunusedport[] low port value: " + macro);
                                    }
                                    break;
                                case 2:
                                    try {
                                        highPort = Integer.parseInt(parameter.trim());
                                    }
                                    catch (Exception e) {
                                        Logging.log.severe("Invalid firstunusedport[] high port value: " + macro);
                                    }
                                    break;
                                case 3:
                                    try {
                                        initial = Integer.parseInt(parameter.trim());
                                    }
                                    catch (Exception e) {
                                        Logging.log.severe("Invalid firstunusedport[] initial value: " + macro);
                                    }
                                    break;
                                case 4:
                                    try {
                                        increment = Integer.parseInt(parameter.trim());
                                    }
                                    catch (Exception e) {
                                        Logging.log.severe("Invalid firstunusedport[] increment value: " + macro);
                                    }
                                    break;
                                case 5:
                                    protocol = parameter.trim().toLowerCase(Locale.ENGLISH);
                                    if (!("udp".equals(protocol)) && !("tcp".equals(protocol)))
                                        Logging.log.severe("Invalid firstunusedport[] protocol value: " + macro);
                                    break;
                                case 6:
                                    hostName = parameter.trim();
                                    if ("".equals(hostName))
                                        hostName = null;
                                    break;
                                default:
                                    Logging.log.severe("Invalid firstunusedport[] syntax: " + macro);
                                    break;
                            }
                        }

                        // A start of -1, whether omitted or unparsable, falls back to the low
                        // port.
                        if (initial == -1) {
                            initial = lowPort;
                        }
                        // The start must lie within low..high inclusive, the step must not be
                        // zero, and both bounds must pass Utils.isValidPortNumber; otherwise value
                        // is null and the macro stays unresolved.
                        if (!(lowPort <= initial && initial <= highPort && increment != 0 &&
                                Utils.isValidPortNumber(Integer.toString(lowPort)) &&
                                Utils.isValidPortNumber(Integer.toString(highPort))))
                            value = null;

                        else {

                            InetAddress addr = null;
                            if (hostName != null) {
                                try {
                                    // An unresolvable host name is logged and addr stays null; the
                                    // probe then runs with a null address.
                                    addr = InetAddress.getByName(hostName);
                                }
                                catch (Exception e) {
                                    Logging.log.severe("firstunusedport[] unable to resolve hostname: " + macro);
                                }
                            }

                            int foundPort = -1;
                            // Worked example: low 8000, high 8009, start 8005, step 3. Span 10,
                            // step 3 % 10 = 3, tries 10 / 3 + 1 = 4, probing 8005, 8008, then 8011
                            // wraps by -10 to 8001, then 8004. With step 1 over the same range, 11
                            // tries cover every port and return to the start.
                            int rangeSpan = highPort - lowPort + 1;
                            // Reducing the step modulo the span keeps a step wider than the range
                            // from jumping past it; a step of 13 over a span of 10 acts like 3.
                            increment = increment % rangeSpan;
                            count = rangeSpan / Math.abs(increment) + 1;
                            int checkPort = initial;
                            while (count > 0 && foundPort < 0) {
                                count--;
                                if (Utils.isServerPortAvailable(checkPort, protocol, addr))
                                    foundPort = checkPort;
                                else {
                                    // else check next
                                    checkPort += increment;
                                    // Subtracting the span once is enough to wrap, because the
                                    // reduced step is smaller than the span.
                                    if (checkPort > highPort)
                                        checkPort -= rangeSpan;
                                }
                            }
                            //
                            // if all ports appear to be in use we'll just use the initial port
                            //
                            if (foundPort < 0)
                                foundPort = initial;

                            value = Integer.toString(foundPort);
                        }
                    }

                    if (value != null) {
                        before = newText.substring(0, firstAt);
                        after = newText.substring(nextAt + 2);
                        newText = before + value + after;
                        firstAt = newText.indexOf("@", firstAt + value.length());
                    }
                    else {
                        firstAt = nextAt;
                    }
                }
                else {
                    firstAt = -1;
                }
            }
            else if (newText.indexOf("winregquery[", firstAt + 1) == firstAt + 1) {
                nextAt = getMacroEnd(newText, firstAt + 13);
                if (nextAt > -1) {
                    macro = newText.substring(firstAt + 13, nextAt);
                    if (containsProperty(macro))
                        macro = resolveProperties(macro, type, forceDefault);

                    // Content must split into exactly four pieces, 'root,key,name,default'; a
                    // comma inside the key or name changes the count and fails the syntax check.
                    String[] parameters = macro.split(",");

                    // OS code 1 is Windows
                    if (Utils.getOS() != Utils.OS_WINDOWS) {
                        value = null;
                        Logging.log.severe("winregquery[] not valid for OS: " + Utils.getOS_Suffix());
                    }
                    else if (parameters.length != 4) {
                        value = null;
                        Logging.log.severe("Invalid winregquery[] syntax: " + macro);
                    }
                    else {
                        // let's try to lookup the value
                        String hkey     = parameters[0].trim();
                        String key      = parameters[1].trim();
                        String name     = parameters[2].trim();
                        String defVal   = parameters[3].trim();

                        if (hkey != null && key != null && name != null && defVal != null) {
                            // 0 means no known root key
                            int hkeyCode = 0;
                            // Only the four root names tested here are accepted, ignoring case;
                            // the code chosen for the name is passed to WinRegAPI, and an unlisted
                            // name is logged and leaves the macro unresolved.
                            if (hkey.equalsIgnoreCase("HKEY_CLASSES_ROOT"))
                                hkeyCode = 1;
                            else if (hkey.equalsIgnoreCase("HKEY_CURRENT_CONFIG"))
                                hkeyCode = 2;
                            else if (hkey.equalsIgnoreCase("HKEY_CURRENT_USER"))
                                hkeyCode = 4;
                            else if (hkey.equalsIgnoreCase("HKEY_LOCAL_MACHINE"))
                                hkeyCode = 8;

                            if (hkeyCode == 0) {
                                value = null;
                                Logging.log.severe("Invalid winregquery[] HKEY value: " + macro);
                            }
                            else {
                                // we're ready to try
                                value = WinRegAPI.getWindowsRegistryValue(hkeyCode, key, name);
                                // A null result from the registry read falls back to the fourth
                                // parameter, so the macro still resolves; an empty default
                                // substitutes an empty string.
                                if (value == null) {
                                    value = defVal;
                                }
                            }
                        }
                        else {
                            value = null;
                        }
                    }

                    if (value != null) {
                        before = newText.substring(0, firstAt);
                        after = newText.substring(nextAt + 2);
                        newText = before + value + after;
                        firstAt = newText.indexOf("@", firstAt + value.length());
                    }
                    else {
                        firstAt = nextAt;
                    }
                }
                else {
                    firstAt = -1;
                }
            }
            else {
                // Plain token: the text between this @ and the next one is the name, e.g. 'x
                // @host@ y' gives 'host'. The special name '/' becomes the platform file
                // separator.
                nextAt = newText.indexOf("@", firstAt + 1);
                if (nextAt > -1) {
                    property = newText.substring(firstAt + 1, nextAt);
                    if (property.equals("/")) {
                        value = File.separator;
                    }
                    else if ((property.equals("+") || property.equals("ADD") ||
                            property.equals("-") || property.equals("SUB") ||
                            property.equals("*") || property.equals("MULT") ||
                            property.equals("%") || property.equals("MOD") ||
                            property.equals("DIV"))
                            && firstAt > 0 && newText.substring(firstAt - 1, firstAt).equals(" ")
                            && nextAt + 2 <= newText.length()
                            && newText.substring(nextAt + 1, nextAt + 2).equals(" ")) {

                        // The operator itself is substituted back into the text, so the math pass
                        // after the scan reads it as a token.
                        performMath = true;
                        value = property;
                    }
                    else {
                        // type 1 reads install data, anything else config data
                        if (type == 1)
                            value = Globals.g_installData.getProperty(property, null);
                        else
                            value = Globals.g_configData.getProperty(property, null);

                        // in mode 2 with task 5 the property may come from the instances
                        if (value == null && type == 0 && Globals.g_mode == Globals.MODE_CONFIGURATION && Globals.g_cmtTask == Globals.CMT_TASK_MAINT && Globals.g_instances != null)
                        {
                            // Example: instances A, B, C where only B holds the key give B's
                            // value; if B and C both hold it, the result is null and the search
                            // stops at C.
                            boolean finished = false;
                            Properties instanceProps = null;
                            for (int i = 0; i < Globals.g_instances.length && !finished; i++)
                            {
                                instanceProps = Globals.g_instances[i].getInstanceData().getProperties();
                                if (instanceProps != null)
                                {
                                    // if an earlier instance already supplied a value and this one has the
                                    // property too, use no instance value at all
                                    if (value != null && instanceProps.containsKey(property))
                                    {
                                        value = null;
                                        finished = true;
                                    }
                                    else if (value == null)
                                        value = instanceProps.getProperty(property, null);
                                }
                            }
                        }

                        // Defaults apply only after the data store and any instance lookup miss.
                        // For type 1 the install default is used; for other types an unlisted
                        // property looks up its config default unconditionally, and a listed one
                        // follows the forceDefault rule below.
                        if (value == null) {
                            if (type == 1)
                                value = Globals.g_installDefaults.getDefault(property, null);
                            else {
                                // for a known property only use the default when forceDefault is set
                                if (Globals.g_configKnownProps != null && Globals.g_configKnownProps.containsKey(property)) {
                                    if (forceDefault)
                                        value = Globals.g_configDefaults.getDefault(property, null);
                                }
                                else
                                    value = Globals.g_configDefaults.getDefault(property, null);
                            }
                        }

                        // resolve further if the value contains properties itself
                        if (value != null && containsProperty(value))
                            value = resolveProperties(value, type, forceDefault);
                    }

                    if (value != null) {
                        before = newText.substring(0, firstAt);
                        // nextAt + 1 skips the single closing @ of a plain token.
                        after = newText.substring(nextAt + 1);
                        newText = before + value + after;
                        firstAt = newText.indexOf("@", firstAt + value.length());
                    }
                    else {
                        // An unresolved property keeps its text, and its closing @ becomes the
                        // next start; in '@a@b@' with a undefined, the scan next reads 'b' as a
                        // name.
                        firstAt = nextAt;
                    }
                }
                else {
                    firstAt = -1;
                }
            }
        }

        // Tokens are split on whitespace; an operator token sets the pending action and each
        // number applies it to the running total, left to right with no precedence. Example: once
        // substituted to '2 + 3 MULT 4', the total is (2 + 3) * 4 = 20. Integer arithmetic wraps
        // on overflow, and the whole text becomes the total.
        if (performMath) {
            boolean        error                         = false;
            int            total                         = 0;
            int            action                        = MATH_INITIAL;
            String         part                          = null;
            StringTokenizer equationParts                = new StringTokenizer(newText);

            while (equationParts.hasMoreTokens() && !error) {
                part = equationParts.nextToken();
                if (part.equals("+") || part.equals("ADD")) {
                    action = MATH_ADD;
                }
                else if (part.equals("-") || part.equals("SUB")) {
                    action = MATH_SUBTRACT;
                }
                else if (part.equals("*") || part.equals("MULT")) {
                    action = MATH_MULTIPLY;
                }
                else if (part.equals("DIV")) {
                    action = MATH_DIVIDE;
                }
                else if (part.equals("%") || part.equals("MOD")) {
                    action = MATH_MODULO;
                }
                else if (action == MATH_INITIAL) {
                    try {
                        total = Integer.parseInt(part);
                    }
                    catch (Exception e) {
                        // A non-number, or division or modulo by zero caught below, stops the pass
                        // with a total of 0, so the text becomes '0'.
                        error = true;
                        total = 0;
                        Logging.log.severe("Invalid property syntax: " + text);
                        Logging.logStackTrace(e);
                    }
                }
                else if (action == MATH_ADD) {
                    // After an operator, every further number reapplies it: '2 + 3 4' gives 9.
                    try {
                        total = total + Integer.parseInt(part);
                    }
                    catch (Exception e) {
                        error = true;
                        total = 0;
                        Logging.log.severe("Invalid property syntax: " + text);
                        Logging.logStackTrace(e);
                    }
                }
                else if (action == MATH_SUBTRACT) {
                    try {
                        total = total - Integer.parseInt(part);
                    }
                    catch (Exception e) {
                        error = true;
                        total = 0;
                        Logging.log.severe("Invalid property syntax: " + text);
                        Logging.logStackTrace(e);
                    }
                }
                else if (action == MATH_MULTIPLY) {
                    try {
                        total = total * Integer.parseInt(part);
                    }
                    catch (Exception e) {
                        error = true;
                        total = 0;
                        Logging.log.severe("Invalid property syntax: " + text);
                        Logging.logStackTrace(e);
                    }
                }
                else if (action == MATH_DIVIDE) {
                    try {
                        // Integer division truncates toward zero: '7 DIV 2' gives 3 and '-7 DIV 2'
                        // gives -3.
                        total = total / Integer.parseInt(part);
                    }
                    catch (Exception e) {
                        error = true;
                        total = 0;
                        Logging.log.severe("Invalid property syntax: " + text);
                        Logging.logStackTrace(e);
                    }
                }
                else if (action == MATH_MODULO) {
                    try {
                        // The remainder takes the sign of the left operand: '7 MOD 3' gives 1 and
                        // '-7 MOD 3' gives -1.
                        total = total % Integer.parseInt(part);
                    }
                    catch (Exception e) {
                        error = true;
                        total = 0;
                        Logging.log.severe("Invalid property syntax: " + text);
                        Logging.logStackTrace(e);
                    }
                }
            }

            newText = Integer.toString(total);
        }

        // Resolving again only when the scan changed the text keeps a text with unresolvable
        // tokens from recursing on itself; tokens brought in by substituted values are expanded
        // here, with the circular guard checking the new text.
        if (!newText.equals(text))
            if (containsProperty(newText))
                newText = resolveProperties(newText, type, forceDefault);

        // The result is trimmed, so leading or trailing spaces from substituted values or from the
        // input are dropped.
        newText = newText.trim();
        return newText;
    }

    private static int getMacroEnd(String text, int start) {

        int count = 0;
        int i = start;
        int end = -1;

        while (i < text.length() && end == -1) {
            // Only these fourteen names count as openings; a macro name missing here would not
            // raise the count, so its ']@' would close the outer macro early. Keep this list in
            // step with the branches of resolvePropertiesImpl.
            if (text.indexOf("@gendefault[", i) == i ||
                    text.indexOf("@metaquery[", i) == i ||
                    text.indexOf("@fqidquery[", i) == i ||
                    text.indexOf("@propsubstring[", i) == i ||
                    text.indexOf("@propquery[", i) == i ||
                    text.indexOf("@instcount[", i) == i ||
                    text.indexOf("@normalize[", i) == i ||
                    text.indexOf("@compress[", i) == i ||
                    text.indexOf("@isdefined[", i) == i ||
                    text.indexOf("@getldrprop[", i) == i ||
                    text.indexOf("@getslash[", i) == i ||
                    text.indexOf("@resolve[", i) == i ||
                    text.indexOf("@firstunusedport[", i) == i ||
                    text.indexOf("@winregquery[", i) == i) {
                count++;
            }
            else if (text.indexOf("]@", i) == i) {
                if (count == 0)
                    end = i;
                else
                    count--;
            }
            i++;
        }

        return end;
    }

    /****************************************************************************************************************/
    /**
     * Method to resolve generate default rule.
     */
    public static String resolveStringRule(String expression, int type) {
        // Uses forceDefault false, so branch values resolve known configuration properties without
        // their defaults.
        return resolveStringRule(expression, type, false);
    }
    public static String resolveStringRule(String expression, int type, boolean forceDefault) {

        boolean valid                 = true;
        boolean found                 = false;
        boolean validElse             = true;
        int     closingPos            = 0;
        String  defaultValue          = null;
        String lcWorkExpression       = null;
        String rule                   = null;

        // trim off starting and ending whitespace
        String workExpression = expression.trim();
        lcWorkExpression = workExpression.toLowerCase(Locale.ENGLISH);

        try {
            // process each if statement, one at a time
            while (!found && (lcWorkExpression.startsWith("if") || lcWorkExpression.startsWith("else if"))) {

                // indexOf('if') also finds the keyword after 'else ', so both forms continue just
                // past it: 'else if (a) {b}' leaves '(a) {b}'.
                workExpression = workExpression.substring(lcWorkExpression.indexOf("if") + 2).trim();

                // we need to find the rule
                if (workExpression.startsWith("(")) {

                    // next clause should end with a ")" character
                    closingPos = findMatchingParenthesis(workExpression);

                    if (closingPos > 0) {
                        rule = workExpression.substring(0, closingPos + 1);
                        // Rules are evaluated with initial false, so properties in them are looked
                        // up rather than assumed true.
                        found = resolveBooleanRule(rule, false, type);
                        workExpression = workExpression.substring(closingPos + 1).trim();
                        if (found) {
                            // extract braces default value
                            if (workExpression.startsWith("{")) {
                                // findMatchingBrace returns 0 for an unbalanced block, making
                                // substring(1, 0) throw; the catch below then marks the whole
                                // expression invalid.
                                defaultValue = workExpression.substring(1, findMatchingBrace(workExpression));
                            }
                            else {
                                valid = false;
                            }
                        }
                        else {
                            // A false branch skips its whole brace block, nested braces included,
                            // before the next keyword is read.
                            workExpression = workExpression.substring(findMatchingBrace(workExpression) + 1).trim();
                        }
                    }
                    else {
                        valid = false;
                    }
                }
                else {
                    valid = false;
                }

                lcWorkExpression = workExpression.toLowerCase(Locale.ENGLISH);
            }

            // Reached when no rule matched; without a trailing else, validElse is cleared so the
            // empty result is returned without a log entry.
            if (valid && !found) {
                lcWorkExpression = workExpression.toLowerCase(Locale.ENGLISH);
                if (lcWorkExpression.startsWith("else")) {
                    workExpression = workExpression.substring(lcWorkExpression.indexOf("else") + 4).trim();
                    if (workExpression.startsWith("{")) {
                        defaultValue = workExpression.substring(1, findMatchingBrace(workExpression));
                    }
                    else {
                        valid = false;
                    }
                }
                else {
                    valid = false;
                    validElse = false;
                }
            }
        }
        catch (Exception e) {
            // Any exception while slicing the expression, including one thrown during rule
            // evaluation, is treated as a malformed expression.
            valid = false;
        }

        // Now that we have a default value, resolve anything there if possible
        if (valid) {
            // The chosen value may itself hold @ tokens or macros and is resolved with the
            // caller's type and forceDefault.
            if (containsProperty(defaultValue))
                defaultValue = resolveProperties(defaultValue, type, forceDefault);
        }
        else {
            defaultValue = "";

            if (validElse)
                Logging.log.severe("Invalid generate default expression: " + expression);
        }

        return defaultValue;
    }

    /**
     * Treats the first character as the opening '(' and returns the index of its balancing ')', or
     * 0 when there is none; 0 can mean 'not found' because index 0 is the opener. Example:
     * '(a(b)c)d' returns 6. Parentheses inside quotes are counted like any others.
     */
    private static int findMatchingParenthesis(String expression) {

        int     pos         = 0;
        int     matchCount  = 1;
        String  expChar     = null;

        for (int i = 1; i < expression.length() && pos == 0; i++) {
            expChar = expression.substring(i, i + 1);
            if (expChar.equals("("))
                matchCount++;
            else if (expChar.equals(")"))
                matchCount--;
            if (matchCount == 0)
                pos = i;
        }

        return pos;
    }

    /**
     * Same scan for braces: '{x{y}z} else' returns 6, and 0 means unbalanced. The first character
     * is not checked, so callers test for '{' first where it matters.
     */
    private static int findMatchingBrace(String expression) {

        int     pos         = 0;
        int     matchCount  = 1;
        String  expChar     = null;

        for (int i = 1; i < expression.length() && pos == 0; i++) {
            expChar = expression.substring(i, i + 1);
            if (expChar.equals("{"))
                matchCount++;
            else if (expChar.equals("}"))
                matchCount--;
            if (matchCount == 0)
                pos = i;
        }

        return pos;
    }

    private static LinkedList parseRuleClause(String clause) {

        LinkedList clauses = new LinkedList();
        int        stringCount         = 0;
        int        clauseCount         = 0;
        int        operatorCount       = 0;
        int        openParenPos        = clause.indexOf("(");

        if (openParenPos > -1) { //clause is a boolean rule

            String  subClause           = null;
            boolean moreClauses         = true;
            int     startParenPos       = 0;
            int     openParenCount      = 0;
            int     closeParenPos       = clause.indexOf(")");
            int     closeParenCount     = 0;
            int     ignoreClausePos     = 0;

            while (moreClauses) {
                // if the next open paren occurs before the next close paren,
                // then just store away where the nesting started
                if (openParenPos < closeParenPos && openParenPos > -1) {
                    if (++openParenCount == 1)
                        startParenPos = openParenPos;
                    openParenPos = clause.indexOf("(", openParenPos + 1);
                }
                // else if the next closing paren was found then check for the
                // end of a clause
                else if (closeParenPos > -1) {
                    // When the closes seen equal the opens, the group that began at startParenPos
                    // is complete and its inner text is taken.
                    if (++closeParenCount == openParenCount) {
                        subClause = clause.substring(startParenPos + 1, closeParenPos);

                        // while we are checking for containsall and contains,
                        // exclude matching parenthesis from grouping
                        ignoreClausePos = subClause.indexOf(" contains ");
                        // Each ' contains ' (also matching ' not contains ') or ' containsall '
                        // takes back one open-close pair, because its right side is written in
                        // parentheses: in '(@plan.selected.list@ contains (abc def))' two opens
                        // become one, so the group stays a string entry instead of a nested
                        // clause.
                        while (ignoreClausePos > -1) {
                            openParenCount--;
                            closeParenCount--;
                            ignoreClausePos = subClause.indexOf(" contains ", ignoreClausePos + 1);
                        }
                        ignoreClausePos = subClause.indexOf(" containsall ");
                        while (ignoreClausePos > -1) {
                            openParenCount--;
                            closeParenCount--;
                            ignoreClausePos = subClause.indexOf(" containsall ", ignoreClausePos + 1);
                        }
                        //
                        // if clause open paren count is still greater than 1 add sub clause as RULE_CLAUSE
                        // else add it as RULE_STRING
                        //
                        if (openParenCount > 1) {
                            clauseCount++;
                            clauses.add(new RuleClauses(RULE_CLAUSE + clauseCount, parseRuleClause(subClause)));
                        }
                        else {
                            stringCount++;
                            clauses.add(new RuleClauses(RULE_STRING + stringCount, subClause));
                        }
                        //
                        // reset variables for next clause
                        //
                        openParenCount = 0;
                        closeParenCount = 0;
                        // An operator is recorded only when another '(' follows; the trimmed text
                        // between groups is stored as is, and resolveClauses acts only on 'and'
                        // and 'or', ignoring any other word.
                        if (closeParenPos < openParenPos) {
                            //
                            // add the operator
                            //
                            subClause = clause.substring(closeParenPos + 1, openParenPos).trim();
                            operatorCount++;
                            clauses.add(new RuleClauses(RULE_OPERATOR + operatorCount, subClause));
                        }
                    }
                    closeParenPos = clause.indexOf(")", closeParenPos + 1);
                }
                else if (openParenPos == -1)
                    moreClauses = false;
            }
        }
        else { // The clause is a string rule
            stringCount++;
            clauses.add(new RuleClauses(RULE_STRING + stringCount, clause));
        }

        return clauses;
    }

    /**
     * Folds the list left to right with no precedence: each result is combined with the running
     * value by the last operator seen, and the first result simply sets it. Example: [true, and,
     * false, or, true] gives ((true and false) or true) = true. With 'or', a string clause is
     * skipped once the running value is true; nested clause lists are always evaluated.
     */
    private static boolean resolveClauses(LinkedList clauses, boolean initial, int type) {

        //
        // preload constants
        //
        String OPERATOR_OR              = "or";
        String OPERATOR_AND             = "and";
        String OPERATOR_CONTAINS        = " contains ";
        String OPERATOR_NOT_CONTAINS    = " not contains ";
        String OPERATOR_CONTAINSALL     = " containsall ";
        String OPERATOR_NOT_CONTAINSALL = " not containsall ";
        String OPERATOR_EQUAL           = " ==";
        String OPERATOR_NOT_EQUAL       = " !=";
        String OPERATOR_GREATER_EQUAL   = " >=";
        String OPERATOR_GREATER         = " >";
        String OPERATOR_LESS_EQUAL      = " <=";
        String OPERATOR_LESS            = " <";

        boolean         valid                   = false;
        boolean         clauseValid             = false;
        boolean         orOperator              = false;
        boolean         andOperator             = false;
        RuleClauses     clausesData             = null;
        String          clause                  = null;
        String          leftSide                = null;
        String          rightSide               = null;
        HashMap         hashMap                 = null;
        int             operatorPos             = 0;
        String[]        prodCodes               = null;

        // loop through all clauses and process them
        for (int i = 0; i < clauses.size(); i++) {
            clausesData = (RuleClauses) clauses.get(i);

            // the clause contains an operator
            if (clausesData.getType().indexOf(RULE_OPERATOR) > -1) {

                clause = (String) clausesData.getData();
                if (clause.equalsIgnoreCase(OPERATOR_OR)) {
                    orOperator  = true;
                    andOperator = false;
                }
                else if (clause.equalsIgnoreCase(OPERATOR_AND)) {
                    orOperator  = false;
                    andOperator = true;
                }
            }
            // the clause contains a string rule
            else if (clausesData.getType().indexOf(RULE_STRING) > -1) {

                // The only skipped case is 'or' with the running value already true, which leaves
                // the running value true without evaluating the clause.
                if ((!andOperator && !orOperator) || andOperator || (orOperator && !valid)) {
                    clauseValid = false;
                    // The clause is lower-cased before matching, so list tags, operators and
                    // property names inside it are all read in lower case.
                    clause = ((String) clausesData.getData()).toLowerCase(Locale.ENGLISH);

                    // Longer operators are tried before the ones they contain: ' not containsall '
                    // before ' containsall ', ' not contains ' before ' contains ', and later '
                    // >=' before ' >' and ' <=' before ' <'. Each later test runs only while
                    // operatorPos is still -1, so the first match wins.
                    operatorPos = clause.indexOf(OPERATOR_NOT_CONTAINSALL);
                    if (operatorPos > -1) {
                        leftSide = getLeftSide(clause, operatorPos);
                        rightSide = getRightSide(clause, operatorPos + OPERATOR_NOT_CONTAINSALL.length());
                        // Drops the first and last characters of the right side, expected to be
                        // its parentheses: '(abc def)' becomes 'abc def'.
                        rightSide = rightSide.substring(1, rightSide.length() - 1);
                        // With initial set, an unresolved right side makes the clause true without
                        // any list lookup.
                        if (initial && containsProperty(rightSide))
                            clauseValid = true;
                        else {
                            hashMap = getCorrectHashMap(leftSide);

                            if (hashMap != null) {
                                // this is a runtime evaluation, get variable values
                                if (containsProperty(rightSide))
                                    rightSide = resolveProperties(rightSide, type);

                                // Codes are split on single spaces; not containsall becomes true
                                // as soon as one code is missing. Example: list {abc} with 'abc
                                // def' is true because def is absent. An unknown tag gives a null
                                // map and leaves the clause false.
                                prodCodes = rightSide.split(" ");

                                // search for all prod codes
                                for (int j = 0; j < prodCodes.length && !clauseValid; j++)
                                    clauseValid = !hashMap.containsKey(prodCodes[j].toLowerCase(Locale.ENGLISH));
                            }
                        }
                    }

                    if (operatorPos == -1) {
                        operatorPos = clause.indexOf(OPERATOR_CONTAINSALL);
                        if (operatorPos > -1) {
                            leftSide = getLeftSide(clause, operatorPos);
                            rightSide = getRightSide(clause, operatorPos + (OPERATOR_CONTAINSALL.length()));
                            rightSide = rightSide.substring(1, rightSide.length() - 1);
                            if (initial && containsProperty(rightSide))
                                clauseValid = true;
                            else {
                                hashMap = getCorrectHashMap(leftSide);

                                if (hashMap != null) {
                                    // this is a runtime evaluation, get variable values
                                    if (containsProperty(rightSide))
                                        rightSide = resolveProperties(rightSide, type);

                                    // containsall starts true and turns false at the first missing
                                    // code: list {abc, def} with 'abc def' is true, with 'abc xyz'
                                    // false.
                                    prodCodes = rightSide.split(" ");
                                    clauseValid = true;
                                    // search for all prod codes
                                    for (int j = 0; j < prodCodes.length && clauseValid; j++)
                                        if (!hashMap.containsKey(prodCodes[j].toLowerCase(Locale.ENGLISH)))
                                            clauseValid = false;
                                }
                            }
                        }
                    }

                    if (operatorPos == -1) {
                        operatorPos = clause.indexOf(OPERATOR_NOT_CONTAINS);
                        if (operatorPos > -1) {
                            leftSide = getLeftSide(clause, operatorPos);
                            rightSide = getRightSide(clause, operatorPos + (OPERATOR_NOT_CONTAINS.length()));
                            rightSide = rightSide.substring(1, rightSide.length() - 1);
                            if (initial && containsProperty(rightSide))
                                clauseValid = true;
                            else {
                                hashMap = getCorrectHashMap(leftSide);

                                if (hashMap != null) {
                                    // this is a runtime evaluation, get variable values
                                    if (containsProperty(rightSide))
                                        rightSide = resolveProperties(rightSide, type);

                                    // not contains starts true and turns false at the first code
                                    // found in the list: list {abc} with 'xyz abc' is false.
                                    prodCodes = rightSide.split(" ");
                                    clauseValid = true;
                                    // search for all prod codes
                                    for (int j = 0; j < prodCodes.length && clauseValid; j++)
                                        if (hashMap.containsKey(prodCodes[j].toLowerCase(Locale.ENGLISH)))
                                            clauseValid = false;
                                }
                            }
                        }
                    }

                    if (operatorPos == -1) {
                        operatorPos = clause.indexOf(OPERATOR_CONTAINS);
                        if (operatorPos > -1) {
                            leftSide = getLeftSide(clause, operatorPos);
                            rightSide = getRightSide(clause, operatorPos + (OPERATOR_CONTAINS.length()));
                            rightSide = rightSide.substring(1, rightSide.length() - 1);
                            if (initial && containsProperty(rightSide))
                                clauseValid = true;
                            else {
                                hashMap = getCorrectHashMap(leftSide);

                                if (hashMap != null) {
                                    // this is a runtime evaluation, get variable values
                                    if (containsProperty(rightSide))
                                        rightSide = resolveProperties(rightSide, type);

                                    // contains turns true at the first code found in the list:
                                    // list {abc} with 'xyz abc' is true.
                                    prodCodes = rightSide.split(" ");

                                    // search for all prod codes
                                    for (int j = 0; j < prodCodes.length && !clauseValid; j++)
                                        clauseValid = hashMap.containsKey(prodCodes[j].toLowerCase(Locale.ENGLISH));
                                }
                            }
                        }
                    }

                    if (operatorPos == -1) {
                        operatorPos = clause.indexOf(OPERATOR_EQUAL);
                        if (operatorPos > -1) {
                            leftSide = getLeftSide(clause, operatorPos);
                            rightSide = getRightSide(clause, operatorPos + (OPERATOR_EQUAL.length()));
                            // For == and the comparisons below, initial makes the clause true when
                            // either side still holds an @.
                            if (initial && (containsProperty(leftSide) || containsProperty(rightSide)))
                                clauseValid = true;
                            else {
                                if (containsProperty(leftSide))
                                    leftSide = resolveProperties(leftSide, type);
                                if (containsProperty(rightSide))
                                    rightSide = resolveProperties(rightSide, type);

                                // Equality ignores case, so a resolved value 'Yes' equals 'yes';
                                // resolved property values keep their own case, which is why the
                                // lower-casing of the clause alone is not enough.
                                clauseValid = leftSide.equalsIgnoreCase(rightSide);
                            }
                        }
                    }

                    if (operatorPos == -1) {
                        operatorPos = clause.indexOf(OPERATOR_NOT_EQUAL);
                        if (operatorPos > -1) {
                            leftSide = getLeftSide(clause, operatorPos);
                            rightSide = getRightSide(clause, operatorPos + (OPERATOR_NOT_EQUAL.length()));
                            if (initial && (containsProperty(leftSide) || containsProperty(rightSide)))
                                clauseValid = true;
                            else {
                                if (containsProperty(leftSide))
                                    leftSide = resolveProperties(leftSide, type);
                                if (containsProperty(rightSide))
                                    rightSide = resolveProperties(rightSide, type);

                                clauseValid = !(leftSide.equalsIgnoreCase(rightSide));
                            }
                        }
                    }

                    if (operatorPos == -1) {
                        operatorPos = clause.indexOf(OPERATOR_GREATER_EQUAL);
                        if (operatorPos > -1) {
                            leftSide = getLeftSide(clause, operatorPos);
                            rightSide = getRightSide(clause, operatorPos + (OPERATOR_GREATER_EQUAL.length()));
                            if (initial && (containsProperty(leftSide) || containsProperty(rightSide)))
                                clauseValid = true;
                            else {
                                if (containsProperty(leftSide))
                                    leftSide = resolveProperties(leftSide, type);
                                if (containsProperty(rightSide))
                                    rightSide = resolveProperties(rightSide, type);

                                // Compares as floats when both sides parse, else falls back to
                                // String.compareTo: '10' >= '9' is true numerically, and 'b' >=
                                // 'a' is true by character order. A failed lexical test leaves the
                                // clause false.
                                try {
                                    Float ls = Float.parseFloat(leftSide);
                                    Float rs = Float.parseFloat(rightSide);
                                    clauseValid = ls >= rs;
                                }
                                catch (Exception e) {
                                    if (leftSide.compareTo(rightSide) >= 0)
                                        clauseValid = true;
                                }
                            }
                        }
                    }

                    if (operatorPos == -1) {
                        operatorPos = clause.indexOf(OPERATOR_GREATER);
                        if (operatorPos > -1) {
                            leftSide = getLeftSide(clause, operatorPos);
                            rightSide = getRightSide(clause, operatorPos + (OPERATOR_GREATER.length()));
                            if (initial && (containsProperty(leftSide) || containsProperty(rightSide)))
                                clauseValid = true;
                            else {
                                if (containsProperty(leftSide))
                                    leftSide = resolveProperties(leftSide, type);
                                if (containsProperty(rightSide))
                                    rightSide = resolveProperties(rightSide, type);

                                // By character order '10' > '9' would be false, so the float
                                // attempt decides such numeric cases first.
                                try {
                                    Float ls = Float.parseFloat(leftSide);
                                    Float rs = Float.parseFloat(rightSide);
                                    clauseValid = ls > rs;
                                }
                                catch (Exception e) {
                                    if (leftSide.compareTo(rightSide) > 0)
                                        clauseValid = true;
                                }
                            }
                        }
                    }

                    if (operatorPos == -1) {
                        operatorPos = clause.indexOf(OPERATOR_LESS_EQUAL);
                        if (operatorPos > -1) {
                            leftSide = getLeftSide(clause, operatorPos);
                            rightSide = getRightSide(clause, operatorPos + (OPERATOR_LESS_EQUAL.length()));
                            if (initial && (containsProperty(leftSide) || containsProperty(rightSide)))
                                clauseValid = true;
                            else {
                                if (containsProperty(leftSide))
                                    leftSide = resolveProperties(leftSide, type);
                                if (containsProperty(rightSide))
                                    rightSide = resolveProperties(rightSide, type);

                                try {
                                    Float ls = Float.parseFloat(leftSide);
                                    Float rs = Float.parseFloat(rightSide);
                                    clauseValid = ls <= rs;
                                }
                                catch (Exception e) {
                                    if (leftSide.compareTo(rightSide) <= 0)
                                        clauseValid = true;
                                }
                            }
                        }
                    }

                    if (operatorPos == -1) {
                        operatorPos = clause.indexOf(OPERATOR_LESS);
                        if (operatorPos > -1) {
                            leftSide = getLeftSide(clause, operatorPos);
                            rightSide = getRightSide(clause, operatorPos + (OPERATOR_LESS.length()));
                            if (initial && (containsProperty(leftSide) || containsProperty(rightSide)))
                                clauseValid = true;
                            else {
                                if (containsProperty(leftSide))
                                    leftSide = resolveProperties(leftSide, type);
                                if (containsProperty(rightSide))
                                    rightSide = resolveProperties(rightSide, type);

                                // Mixed operands such as '5' and 'abc' fall back to character
                                // order, where '5' < 'abc' holds.
                                try {
                                    Float ls = Float.parseFloat(leftSide);
                                    Float rs = Float.parseFloat(rightSide);
                                    clauseValid = ls < rs;
                                }
                                catch (Exception e) {
                                    if (leftSide.compareTo(rightSide) < 0)
                                        clauseValid = true;
                                }
                            }
                        }
                    }

                    // A clause with no operator is resolved and must come out exactly 'true' or
                    // 'false'; the test is case-sensitive, so a resolved 'TRUE' or an unresolved
                    // '@flag@' leaves the clause false.
                    if (operatorPos == -1 && containsProperty(clause))
                        clause = resolveProperties(clause, type);

                    if (operatorPos == -1 && clause.equals(CONSTANT_TRUE))
                        clauseValid = true;

                    if (operatorPos == -1 && clause.equals(CONSTANT_FALSE))
                        clauseValid = false;

                    if (orOperator)
                        valid = valid || clauseValid;
                    else if (andOperator)
                        valid = valid && clauseValid;
                    else // must be first rule
                        valid = clauseValid;
                }
            }
            // the clause contains a boolean rule
            else if (clausesData.getType().indexOf(RULE_CLAUSE) > -1) {

                // A nested list is evaluated with the same initial and type, and its result
                // combines with the running value like a single clause.
                clauseValid = resolveClauses(((LinkedList) clausesData.getData()), initial, type);

                if (orOperator)
                    valid = valid || clauseValid;
                else if (andOperator)
                    valid = valid && clauseValid;
                else // must be first rule
                    valid = clauseValid;
            }
        }

        return valid;
    }

    /**
     * Everything before the operator, trimmed; the leading space belongs to the operator text, so
     * 'a == b' splits into 'a' and 'b'.
     */
    private static String getLeftSide(String clause, int operatorPos) {

        return clause.substring(0, operatorPos).trim();
    }


    /**
     * Everything from the given index on, trimmed; callers pass the position just past the
     * operator text.
     */
    private static String getRightSide(String clause, int operatorPos) {

        return clause.substring(operatorPos).trim();
    }

    /**
     * Maps an exact lower-case list tag to its lazily built set, or returns null for any other
     * text, which leaves contains-style clauses false.
     */
    private static HashMap<String, String> getCorrectHashMap(String leftSide)
    {
        HashMap<String, String> correctHash = null;
        if (leftSide.equals(CONSTANT_SELECTED_ALL))
            correctHash = getSelectedAll();
        else if (leftSide.equals(CONSTANT_SELECTED_DEPLOY))
            correctHash = getSelectedDeploy();
        else if (leftSide.equals(CONSTANT_SELECTED_CONFIG))
            correctHash = getSelectedConfig();
        else if (leftSide.equals(CONSTANT_MACHINE_ALL))
            correctHash = getMachineAll();
        else if (leftSide.equals(CONSTANT_MACHINE_DEPLOY))
            correctHash = getMachineDeploy();
        else if (leftSide.equals(CONSTANT_MACHINE_CONFIG))
            correctHash = getMachineConfig();
        else if (leftSide.equals(CONSTANT_PLAN_ALL))
            correctHash = getPlanAll();
        else if (leftSide.equals(CONSTANT_PLAN_DEPLOY))
            correctHash = getPlanDeploy();
        else if (leftSide.equals(CONSTANT_PLAN_CONFIG))
            correctHash = getPlanConfig();
        else if (leftSide.equals(CONSTANT_ORDER_LIST))
            correctHash = getOrderList();
        else if (leftSide.equals(CONSTANT_MACHINE_INSTALLED_LIST))
            correctHash = getMachineInstalled();
        else if (leftSide.equals(CONSTANT_MACHINE_CONFIGURED_LIST))
            correctHash = getMachineConfigured();
        else if (leftSide.equals(CONSTANT_UPDATE_MODE_LIST))
            correctHash = getUpdateModeDeploy();

        return correctHash;
    }

    /**
     * Built once from the space-separated string returned by loadMachineInstalledList, with keys
     * lower-cased; no reset method clears it, so it keeps its first contents.
     */
    private static HashMap<String, String> getMachineInstalled() {

        if (m_machineDeployed == null) {
            m_machineDeployed = new HashMap<String, String>();
            String machineInstalledList = Globals.g_installData.loadMachineInstalledList();
            StringTokenizer st = new StringTokenizer(machineInstalledList, " ");
            while (st.hasMoreTokens()) {
                String prodCode = st.nextToken();
                m_machineDeployed.put(prodCode.toLowerCase(Locale.ENGLISH), null);
            }
        }
        return m_machineDeployed;
    }

    /**
     * Built once from the space-separated configured list of the configuration data, keys
     * lower-cased; like the installed map, no reset method clears it.
     */
    private static HashMap<String, String> getMachineConfigured() {

        if (m_machineConfigured == null) {
            m_machineConfigured = new HashMap<String, String>();
            String machineConfiguredList = Globals.g_configData.loadMachineConfiguredList();
            StringTokenizer st = new StringTokenizer(machineConfiguredList, " ");
            while (st.hasMoreTokens()) {
                String prodCode = st.nextToken();
                m_machineConfigured.put(prodCode.toLowerCase(Locale.ENGLISH), null);
            }
        }
        return m_machineConfigured;
    }

    /**
     * Unlike the other getters, it reads the required install steps on every call and adds their
     * codes, so codes accumulate across calls and earlier entries are not removed.
     */
    private static HashMap<String, String> getUpdateModeDeploy() {

        if (m_updateModeList == null) {
            m_updateModeList = new HashMap<String, String>();
        }
        ProductData[] maintenance = Globals.g_sasHomeStatus.getRequiredInstallSteps();
        for (int i = 0; i < maintenance.length; i++){
            String prodcode = maintenance[i].getProdCode();
            m_updateModeList.put(prodcode.toLowerCase(Locale.ENGLISH), null);
        }
        return m_updateModeList;
    }

    /**
     * Union of the selected installs added by addSelectedInstalls and the plan configuration
     * codes.
     */
    private static HashMap<String, String> getSelectedAll() {

        if (m_selectedAll == null) {
            m_selectedAll = new HashMap<String, String>();

            addSelectedInstalls(m_selectedAll);
            if (Globals.g_planConfigs != null) {
                for (int i = 0; i < Globals.g_planConfigs.length; i++) {
                    // add all products to hashmap
                    m_selectedAll.put(Globals.g_planConfigs[i].toLowerCase(Locale.ENGLISH), null);
                }
            }
        }

        return m_selectedAll;
    }

    /**
     * Selected installs only, without the plan configuration codes that getSelectedAll adds.
     */
    private static HashMap<String, String> getSelectedDeploy() {

        if (m_selectedDeploy == null) {
            m_selectedDeploy = new HashMap<String, String>();

            addSelectedInstalls(m_selectedDeploy);
        }

        return m_selectedDeploy;
    }

    /**
     * Adds, lower-cased: each full install's code; then, with deployment data present, the codes
     * of the g_fullMVAAltSkus entries, or, when those are null but sasinstall was selected and an
     * order is set, the order's alternate SKUs for the base platform; finally the dependency
     * installs when updates are required. SKUs the deployment data does not know are skipped.
     */
    private static void addSelectedInstalls(HashMap<String, String> selectedHash) {

        if (Globals.g_fullInstalls != null) {
            for (int i = 0; i < Globals.g_fullInstalls.length; i++) {
                // add all products to hashmap
                selectedHash.put(Globals.g_fullInstalls[i].getProdCode().toLowerCase(Locale.ENGLISH), null);
            }
        }
        if (Globals.g_deploymentData != null) {
            if (Globals.g_fullMVAAltSkus != null) {
                SpsSkuData spsSkuData = null;
                for (int i = 0; i < Globals.g_fullMVAAltSkus.length; i++) {
                    spsSkuData = Globals.g_deploymentData.getSpsSku(Globals.g_fullMVAAltSkus[i]);
                    if (spsSkuData != null) {
                        // add all products to hashmap
                        selectedHash.put(spsSkuData.getProdCode().toLowerCase(Locale.ENGLISH), null);
                    }
                }
            }
            else if (selectedHash.containsKey("sasinstall") && Globals.g_order != null) {
                // add the alternate skus of the base platform
                String basePlatform = null;
                // The base platform comes from g_sasinstallPlat when set, otherwise from the
                // suffix of the running OS.
                if (Globals.g_sasinstallPlat == null)
                    basePlatform = Utils.getOS_Suffix();
                else
                    basePlatform = Globals.g_sasinstallPlat;
                String[] mvaAltSkus = Globals.g_deploymentData.getOrder(Globals.g_order).getMVAAltSkus(basePlatform);
                if (mvaAltSkus != null) {
                    SpsSkuData spsSkuData = null;
                    for (int i = 0; i < mvaAltSkus.length; i++) {
                        spsSkuData = Globals.g_deploymentData.getSpsSku(mvaAltSkus[i]);
                        if (spsSkuData != null) {
                            // add all platform products to hashmap
                            selectedHash.put(spsSkuData.getProdCode().toLowerCase(Locale.ENGLISH), null);
                        }
                    }
                }
            }
        }
        // add the dependency installs when updates are required
        if (Globals.g_sasHomeStatus != null && Globals.g_sasHomeStatus.updatesRequired()) {
            if (Globals.g_dependencyInstalls != null) {
                for (int i = 0; i < Globals.g_dependencyInstalls.length; i++) {
                    selectedHash.put(Globals.g_dependencyInstalls[i].toLowerCase(Locale.ENGLISH), null);
                }
            }
        }
    }

    /**
     * Plan configuration codes only; the map stays empty when no plan configurations are set at
     * first use.
     */
    private static HashMap<String, String> getSelectedConfig() {

        if (m_selectedConfig == null) {
            m_selectedConfig = new HashMap<String, String>();

            if (Globals.g_planConfigs != null) {
                for (int i = 0; i < Globals.g_planConfigs.length; i++) {
                    // add all products to hashmap
                    m_selectedConfig.put(Globals.g_planConfigs[i].toLowerCase(Locale.ENGLISH), null);
                }
            }
        }

        return m_selectedConfig;
    }

    /**
     * Source precedence: the current machine's deployed and configured ids; else the connected
     * machine list; else the plan configuration codes. Only the first available source is used.
     */
    private static HashMap<String, String> getMachineAll() {

        if (m_machineAll == null) {
            m_machineAll = new HashMap<String, String>();

            String[] components = null;
            if (Globals.g_machine != null) {
                components = Globals.g_machine.getDeployedComponentIds();
                for (int i = 0; i < components.length; i++) {
                    m_machineAll.put(components[i].toLowerCase(Locale.ENGLISH), null);
                }
                components = Globals.g_machine.getConfiguredComponentIds();
                for (int i = 0; i < components.length; i++) {
                    m_machineAll.put(components[i].toLowerCase(Locale.ENGLISH), null);
                }
            }
            else if (Globals.g_cmtMachineList != null) {
                for (int i = 0; i < Globals.g_cmtMachineList.size(); i++) {
                    // add all products to hashmap
                    m_machineAll.put(Globals.g_cmtMachineList.get(i).toLowerCase(Locale.ENGLISH), null);
                }
            }
            else if (Globals.g_planConfigs != null) {

                for (int i = 0; i < Globals.g_planConfigs.length; i++) {
                    // add all products to hashmap
                    m_machineAll.put(Globals.g_planConfigs[i].toLowerCase(Locale.ENGLISH), null);
                }
            }
        }

        return m_machineAll;
    }

    /**
     * Deployed ids of the current machine; with no machine the map stays empty, since unlike
     * getMachineAll there is no fallback.
     */
    private static HashMap<String, String> getMachineDeploy() {

        if (m_machineDeploy == null) {
            m_machineDeploy = new HashMap<String, String>();

            String[] components = null;
            if (Globals.g_machine != null) {
                components = Globals.g_machine.getDeployedComponentIds();
                for (int i = 0; i < components.length; i++) {
                    m_machineDeploy.put(components[i].toLowerCase(Locale.ENGLISH), null);
                }
            }
        }

        return m_machineDeploy;
    }

    /**
     * Configured ids of the current machine, falling back to the connected machine list and then
     * the plan configurations, in the same order as getMachineAll.
     */
    private static HashMap<String, String> getMachineConfig() {

        if (m_machineConfig == null) {
            m_machineConfig = new HashMap<String, String>();

            String[] components = null;
            if (Globals.g_machine != null) {
                components = Globals.g_machine.getConfiguredComponentIds();
                for (int j = 0; j < components.length; j++) {
                    m_machineConfig.put(components[j].toLowerCase(Locale.ENGLISH), null);
                }
            }
            else if (Globals.g_cmtMachineList != null) {
                for (int i = 0; i < Globals.g_cmtMachineList.size(); i++) {
                    // add all products to hashmap
                    m_machineConfig.put(Globals.g_cmtMachineList.get(i).toLowerCase(Locale.ENGLISH), null);
                }
            }
            else if (Globals.g_planConfigs != null) {
                for (int i = 0; i < Globals.g_planConfigs.length; i++) {
                    // add all products to hashmap
                    m_machineConfig.put(Globals.g_planConfigs[i].toLowerCase(Locale.ENGLISH), null);
                }
            }
        }

        return m_machineConfig;
    }

    /**
     * Deployed and configured ids of every machine in the plan; without a plan, the connected
     * machine list, with 'metadatasrv' added when no entry already equals it ignoring case.
     */
    private static HashMap<String, String> getPlanAll() {

        if (m_planAll == null) {
            m_planAll = new HashMap<String, String>();

            if (Globals.g_plan != null) {
                Plan.Machine[] machines = Globals.g_plan.getMachines();
                String[] components = null;
                for (int i = 0; i < machines.length; i++) {
                    components = machines[i].getDeployedComponentIds();
                    for (int j = 0; j < components.length; j++) {
                        m_planAll.put(components[j].toLowerCase(Locale.ENGLISH), null);
                    }
                    components = machines[i].getConfiguredComponentIds();
                    for (int j = 0; j < components.length; j++) {
                        m_planAll.put(components[j].toLowerCase(Locale.ENGLISH), null);
                    }
                }
            }
            else if (Globals.g_cmtMachineList != null) {

                boolean addMetadataServer = true;
                for (int i = 0; i < Globals.g_cmtMachineList.size(); i++) {
                    m_planAll.put(Globals.g_cmtMachineList.get(i).toLowerCase(Locale.ENGLISH), null);
                    if (Globals.g_cmtMachineList.get(i).equalsIgnoreCase("metadatasrv"))
                        addMetadataServer = false;
                }
                if (addMetadataServer)
                    m_planAll.put("metadatasrv".toLowerCase(Locale.ENGLISH), null);
            }
        }

        return m_planAll;
    }

    /**
     * Deployed ids of the plan's machines; empty when there is no plan, with no machine-list
     * fallback.
     */
    private static HashMap<String, String> getPlanDeploy() {

        if (m_planDeploy == null) {
            m_planDeploy = new HashMap<String, String>();

            if (Globals.g_plan != null) {
                Plan.Machine[] machines = Globals.g_plan.getMachines();
                String[] components = null;
                for (int i = 0; i < machines.length; i++) {
                    components = machines[i].getDeployedComponentIds();
                    for (int j = 0; j < components.length; j++) {
                        m_planDeploy.put(components[j].toLowerCase(Locale.ENGLISH), null);
                    }
                }
            }
        }

        return m_planDeploy;
    }

    /**
     * Configured ids of the plan's machines, or without a plan the machine list plus
     * 'metadatasrv', as in getPlanAll.
     */
    private static HashMap<String, String> getPlanConfig() {

        if (m_planConfig == null) {
            m_planConfig = new HashMap<String, String>();

            if (Globals.g_plan != null) {
                Plan.Machine[] machines = Globals.g_plan.getMachines();
                String[] components = null;

                for (int i = 0; i < machines.length; i++) {
                    components = machines[i].getConfiguredComponentIds();
                    for (int j = 0; j < components.length; j++) {
                        m_planConfig.put(components[j].toLowerCase(Locale.ENGLISH), null);
                    }
                }
            }
            else if (Globals.g_cmtMachineList != null) {

                boolean addMetadataServer = true;
                for (int i = 0; i < Globals.g_cmtMachineList.size(); i++) {
                    m_planConfig.put(Globals.g_cmtMachineList.get(i).toLowerCase(Locale.ENGLISH), null);
                    if (Globals.g_cmtMachineList.get(i).equalsIgnoreCase("metadatasrv"))
                        addMetadataServer = false;
                }
                if (addMetadataServer)
                    m_planConfig.put("metadatasrv".toLowerCase(Locale.ENGLISH), null);
            }
        }

        return m_planConfig;
    }

    /**
     * Codes of the order's products from the deployment data; if either is missing at first use,
     * the map is built empty and stays so until resetOrderData.
     */
    private static HashMap<String, String> getOrderList() {

        if (m_orderList == null) {
            m_orderList = new HashMap<String, String>();

            if (Globals.g_deploymentData != null && Globals.g_order != null) {
                ProductData[] allProducts = Globals.g_deploymentData.getAllProducts(Globals.g_order, true);
                for (int i = 0; i < allProducts.length; i++)
                    m_orderList.put(allProducts[i].getProdCode().toLowerCase(Locale.ENGLISH), null);
            }
        }

        return m_orderList;
    }

    /**
     * Pairs a tag such as 'string1', 'operator2' or 'clause1' with its data: a String for string
     * and operator entries, and a LinkedList of further RuleClauses for clause entries.
     */
    private static class RuleClauses {

        private String m_type               = null;
        private Object m_data               = null;

        public RuleClauses(String type, Object data) {
            m_type = type;
            m_data = data;
        }

        public String getType() {
            return m_type;
        }

        public Object getData() {
            return m_data;
        }
    }
}
