package com.ralnoro.ssn;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Plan {
  
  
  /** The messages strings. */
  private SSNResource bundle = new SSNResource(Plan.class);

  /** Type value for deployed components. */
  private static int DEPLOYED   = 1;

  /** Type value for configured components. */
  private static int CONFIGURED = 2;


  /**
   * Creates a Planfile object from a String representation of a filename or
   * directory
   * @param file Filename or directory name of the Planfile
   * @throws FileNotFoundException Error reading Planfile
   * @throws IOException Error reading Planfile
   * @throws ParserConfigurationException Error reading Planfile
   * @throws SAXException Error reading Planfile
   */
  public Plan(String file) 
  throws FileNotFoundException, IOException, ParserConfigurationException, SAXException {
    this(new File(file));
  }


  /**
   * Creates a Planfile object from a File representation of a filename or
   * directory
   * @param file Filename or directory name of the Planfile
   * @throws FileNotFoundException Error reading Planfile
   * @throws IOException Error reading Planfile
   * @throws ParserConfigurationException Error reading Planfile
   * @throws SAXException Error reading Planfile
   */
  public Plan(File file) 
  throws FileNotFoundException, IOException, ParserConfigurationException, SAXException {
    // A directory argument means the file "plan.xml" inside it.
    if (file.isDirectory())
      planFile = new File(file,"plan.xml");
    else
      planFile = file;

    // loads the file; external entities and DTDs are not resolved
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    // The plan is read through UnicodeInputStream rather than passed to the parser as a plain
    // file.
    Element root = factory.newDocumentBuilder().parse(new UnicodeInputStream(planFile)).getDocumentElement();
    // Any root other than Metadata, or the lack of a Group, leaves the plan with no machines and a
    // null name.
    if (root != null && "Metadata".equals(root.getTagName())) {
      // Only the first Group anywhere under the root is used.
      Element group = (Element) root.getElementsByTagName("Group").item(0);
      if (group != null) {
        this.name = group.getAttribute("Name");
        this.description = group.getAttribute("Desc");
        NodeList groups = group.getChildNodes();
        if (groups != null) {
          for (int i = 0; i < groups.getLength(); i++) {
            if (groups.item(i).getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
              Element element = (Element) groups.item(i);
              if ("Properties".equals(element.getTagName())) {
                loadProperties(element);
              } else if ("Members".equals(element.getTagName())) {
                loadMembers(element);
              }
            }
          }
        }
      }      
    }
    
    // Create the deployment step info
    createDeploymentStepInfo();
  }


  /**
   * Uses stepping information from machines in the plan to create a deployment
   * step map that can be used to show the plan in deployment step order
   */
  private void createDeploymentStepInfo() {
    Iterator<Machine> machIt = machines.iterator();
    while (machIt.hasNext()) {
      Machine currMachine = machIt.next();
      TreeMap<Integer, String> deploySteps = currMachine.getDeploymentStepLabels();
      Iterator<Integer> stepIt = deploySteps.keySet().iterator();
      while (stepIt.hasNext()) {
        Integer stepNumber = stepIt.next();
        // Step numbers are global across machines; if two machines label the same number, the
        // machine iterated later replaces the earlier one.
        deploymentSteps.put(stepNumber, currMachine);
      }
    }
    // With no labeled steps anywhere, machines are numbered 1..n in plan order, so deploymentSteps
    // is never empty while there are machines. The titles in that case are still the machine
    // names, because hasDeploymentSteps is false.
    if (deploymentSteps.size() < 1) {
      hasDeploymentSteps = false;
      int stepNumber = 0;
      machIt = machines.iterator();
      while (machIt.hasNext()) {
        stepNumber++;
        Machine currMachine = machIt.next();
        deploymentSteps.put(stepNumber, currMachine);
      }
    }
  }


  /**
   * Indicates whether there was mapping information that can be used to
   * display the plan in deployment step order.
   */
  public boolean hasDeploymentSteps() {
    return hasDeploymentSteps;
  }


  /**
   * Returns a vector of Strings to be used as titles for a process that must
   * proceed in order through all the steps in the plan. No component
   * assignments are made to the steps.
   * The return value of this function depends upon whether or not there was
   * deployment step information in the plan and upon whether the user
   * chose that information be used.
   * @return Array of Strings suitable for showing as titles: Either list of
   *         deployment steps or list of machines.
   */
  public Vector<String> getMachineSelTitles(boolean useDeploymentSteps) {
    Vector<String> selTitles = new Vector<String>();
    if (useDeploymentSteps && hasDeploymentSteps) {
      Iterator<Integer> stepIt = deploymentSteps.keySet().iterator();
      while (stepIt.hasNext()) {
        Integer stepNumber = stepIt.next();
        Machine machine = deploymentSteps.get(stepNumber);
        // A title can be null when the mapped machine has labels but none for this step; that
        // cannot happen for steps collected from that machine's own labels.
        selTitles.add(machine.getDeploymentStepTitle(stepNumber));
      }
    } else {
      Iterator<Machine> machIt = machines.iterator();
      while (machIt.hasNext()) {
        Machine machine = machIt.next();
        selTitles.add(machine.getName());
      }
    }
    return selTitles;
  }


  /**
   * Returns a vector of Strings to be used as titles for a process that must
   * proceed in order through all the steps in the plan. No component
   * assignments are made to the steps.
   * The return value of this function depends upon whether or not there was
   * deployment step information in the plan and upon whether the user
   * chose that information be used.
   * @return Array of Strings suitable for showing as titles: Either list of
   *         deployment steps or list of machines.
   */
  public Vector<String> getMachineSelTitles() {
    return getMachineSelTitles(Globals.g_configure);
  }
  
  private class DeploymentStep {
    private Integer m_stepNumber = null;
    private Machine m_machine = null;
    public DeploymentStep(Integer stepNumber, Machine machine) {
      m_stepNumber = stepNumber;
      m_machine = machine;
    }
    public Integer getStepNumber() {
      return m_stepNumber;
    }
    public Machine getMachine() {
      return m_machine;
    }
  }


  /**
   * Returns a step object that provides access to the deployment step number
   * and the machine in which the deployment step occurs.
   * The deployment step information returned depends upon whether or not there
   * was deployment step information in the plan and upon whether the user
   * chose that information be used.
   * @param stepTitle Title to be used to find the deployment step
   * @param useDeploymentSteps Key indicating whether to use the deployment step
   *                           information or the machines
   * @return Step object containing the step number and machine for the step
   *         title; null is returned if the deployment step is not found
   */
  private DeploymentStep getStepFromTitle(String stepTitle, boolean useDeploymentSteps) {
    DeploymentStep foundStep = null;
    if (stepTitle != null) {
      if (useDeploymentSteps && hasDeploymentSteps) {
        Iterator<Integer> stepIt = deploymentSteps.keySet().iterator();
        while (foundStep == null && stepIt.hasNext()) {
          Integer stepNumber = stepIt.next();
          Machine machine = deploymentSteps.get(stepNumber);
          // The first step whose title matches wins; steps are visited in ascending number order.
          if (stepTitle.equals(machine.getDeploymentStepTitle(stepNumber))) {
            foundStep = new DeploymentStep(stepNumber, machine);
          }
        }        
      } else {
        Iterator<Machine> machIt = machines.iterator();
        while (foundStep == null && machIt.hasNext()) {
          Machine machine = machIt.next();
          if (stepTitle.equals(machine.getName())) {
            // In machine mode no step number exists, so getStepNumberFromTitle returns null here
            // just as it does for "not found".
            foundStep = new DeploymentStep(null, machine);
          }
        }
      }
    }
    return foundStep;
  }

  /**
   * Returns the machine in which the step occurs.
   * The machine returned depends upon whether or not there was deployment step
   * information in the plan and upon whether the user chose that information
   * be used.
   * @param stepTitle Title to be used to find the deployment step
   * @param useDeploymentSteps Key indicating whether to use the deployment step
   *                           information or the machines
   * @return Machine in which the step occurs; null is returned if the
   * deployment step is not found.
   */
  public Machine getMachineFromTitle(String stepTitle, boolean useDeploymentSteps) {
    Machine foundMachine = null;
    DeploymentStep deployStep = getStepFromTitle(stepTitle, useDeploymentSteps);
    if (deployStep != null) {
      foundMachine = deployStep.getMachine();
    }
   return foundMachine;
  }


  /**
   * Returns the machine in which the step occurs.
   * The machine returned depends upon whether or not there was deployment step
   * information in the plan and upon whether the user chose that information
   * be used.
   * @param stepTitle Title to be used to find the deployment step
   * @return Machine in which the step occurs; null is returned if the
   * deployment step is not found.
   */
  public Machine getMachineFromTitle(String stepTitle) {
    return getMachineFromTitle(stepTitle, Globals.g_configure);
  }

  /**
   * Returns the deployment step number for the step title.
   * The step number returned depends upon whether or not there was step
   * information in the plan and upon whether the user  chose that information
   * be used.
   * @param stepTitle Title to use to find the deployment step
   * @param useDeploymentSteps Key indicating whether to use the deployment step
   *                           information or the machines
   * @return Step number for the step title; null is returned if the
   *         deployment step is not found.
   */
  public Integer getStepNumberFromTitle(String stepTitle, boolean useDeploymentSteps) {
    Integer foundStepNumber = null;
    DeploymentStep deployStep = getStepFromTitle(stepTitle, useDeploymentSteps);
    if (deployStep != null) {
      foundStepNumber = deployStep.getStepNumber();
    }
   return foundStepNumber;
  }


  /**
   * Returns the deployment step number for the step title.
   * The step number returned depends upon whether or not there was step
   * information in the plan and upon whether the user  chose that information
   * be used.
   * @param stepTitle Title to use to find the deployment step
   * @return Step number for the step title; null is returned if the
   *         deployment step is not found.
   */
  public Integer getStepNumberFromTitle(String stepTitle) {
    return getStepNumberFromTitle(stepTitle, Globals.g_configure);
  }

  /**
   * Take the contents of a map of vectors and copy the first vector entry
   * (if there is one) into the corresponding cell of the specified properties
   * Hashtable.
   * @param vectorMap Map of vectors to copy from
   * @param props Properties Hashtable to be filled
   */
  private static void dumpVectorMapIntoProps(Hashtable<String, Vector<String>> vectorMap, Hashtable<String, String> props) {
    Iterator<String> it = vectorMap.keySet().iterator();
    while (it.hasNext()) {
      String key = it.next();
      Vector<String> values = vectorMap.get(key);
      // Only the first value of a repeated property is kept.
      if (values.size() > 0)
        props.put(key, values.firstElement());
    }
  }


  /** Loads the properties inside the properties tag */
  private void loadProperties(Element element) {
    Hashtable<String, Vector<String>> propMap = readPropertyPairs(element);
    dumpVectorMapIntoProps(propMap, properties);
  }


  /** Loads the Machine objects */
  private void loadMembers(Element element) {
    NodeList machines = element.getChildNodes();
    if (machines != null) {
      for (int i = 0; i < machines.getLength(); i++) {
        if (machines.item(i).getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
          element = (Element) machines.item(i);
          if ("Machine".equals(element.getTagName())) {
            // Create the machine
            Machine newMachine = new Machine(element);
            this.machines.add(newMachine);
            
            // Add basic component data to the Hashtable
            for (int j = 0; j < 2; j++) {
              Machine.Component[] comps;
              if (j == 1)
                comps = newMachine.getConfiguredComponents();
              else
                comps = newMachine.getDeployedComponents();
              for (int k = 0; k < comps.length; k++) {
                String xmlId = comps[k].getXmlId();
                if (xmlId != null)
                  xmlComponents.put(xmlId, comps[k]);
              }
            }
          }
        }
      }

      // Complete components by adding in information that is dependent on
      // parsing the entire Planfile
      Iterator<Machine> machIt = this.machines.iterator();
      while (machIt.hasNext()) {
        Machine currMach = machIt.next();
        currMach.finalize(this);
      }
    }    
  }


  /**
   * Returns the component in the plan that has the specified XML ID, if found
   * @param xmlId XML ID to look for in the plan
   * @return Component found in the plan; null returned if the component is not
   * found in the plan
   */
  private Machine.Component getComponentByXmlId(String xmlId) {
    return xmlComponents.get(xmlId);
  }

  /**
   * Adds the specified value to the vector associated with the key in the
   * map. If that key is not present in the map or does not already have a
   * vector, then a vector is created.
   * @param map Map of vectors
   * @param key Key used to access the vector within the map
   * @param value Value to be added
   */
  private static void addToVectorMap(Hashtable<String, Vector<String>> map, String key, String value) {
    Vector<String> mapEntry = map.get(key);
    if (mapEntry == null) {
      mapEntry = new Vector<String>();
      map.put(key, mapEntry);
    }
    mapEntry.add(value);
  }


  /**
   * Create a map of property groups and values from a property element in the
   * plan. Each property must have its name listed in the Name attribute and its
   * value(s) listed in the DefaultValue attribute. A vector is stored in the
   * output map for each property encountered.
   * @param element Property element
   * @return Map of properties and values; note that vectors are used to store
   * the values so that this routine can be used for properties that may contain
   * a list of values
   */
  public static Hashtable<String, Vector<String>> readPropertyPairs(Element element) {
    Hashtable<String, Vector<String>> returnProps = new Hashtable<String, Vector<String>>();
    
    // Get child properties
    NodeList properties = element.getChildNodes();
    if (properties != null) {
      for (int i = 0; i < properties.getLength(); i++) {
        if (properties.item(i).getNodeType() == Node.ELEMENT_NODE) {
          element = (Element) properties.item(i);
          if ("Property".equals(element.getTagName())) {
            String key = element.getAttribute("Name");
            String value = element.getAttribute("DefaultValue");
            // Properties with an empty Name are skipped; an absent DefaultValue yields an empty
            // string, which is still stored.
            if ((key != null) && (value != null) && (key.length() > 0))
              addToVectorMap(returnProps, key, value);
          }
        }
      }
    }
    return returnProps;
  }


  /**
   * Extracts implemented objects information from ConfiguredComponent and from
   * DeployedComponent elements. The ObjRef and Desc attributes must be
   * present in order to set information into the hash table.
   * @param element ConfiguredComponent or DeployedComponent element
   * @return <code>Hashtable<String, Vector<String>></code> containing implemented object
   *         ObjRef as key and description as value(s).
   */
  public static Hashtable<String, Vector<String>> readImplObjs(Element element) {
    Hashtable<String, Vector<String>> returnImpls = new Hashtable<String, Vector<String>>();
    
    // Get implemented objects
    NodeList implObjs = element.getChildNodes();
    if (implObjs != null) {
      for (int i = 0; i < implObjs.getLength(); i++) {
        if (implObjs.item(i).getNodeType() == Node.ELEMENT_NODE) {
          element = (Element) implObjs.item(i);
          String tagName = element.getTagName();
          if ("SoftwareComponent".equals(tagName) || "DeployedComponent".equals(tagName) || "ConfiguredComponent".equals(tagName)) {
            // Get ObjRef; if present then append description
            String objRef = element.getAttribute("ObjRef");
            String descrip = element.getAttribute("Desc");
            if ((objRef != null) && (descrip != null)) {
              // A Desc such as "a , b,c" yields the verbs "a", "b" and "c".
              String[] verbs = descrip.split("\\s*,\\s*");
              for (int j = 0; j < verbs.length; j++) {
                addToVectorMap(returnImpls, objRef, verbs[j]);
              }
            }
          }
        }
      }
    }
    return returnImpls;
  }


  /**
   * The plan file
   */
  private File planFile;

  /**
   * Defined in root/Metadata/Group/@Name
   */

  private String name;
  /**
   * Defined in root/Metadata/Group/@Desc
   */

  private String description;
  /**
   * Properties defined in root/Metadata/Group/Properties
   */
  private Hashtable properties = new Hashtable();

  private Vector machines = new Vector();
  
  
  /**
   * Map of components in the plan, with XML IDs as the key and components as the value.
   */
  private Hashtable<String, Machine.Component> xmlComponents = new Hashtable<String,Machine.Component>();


  /**
   * Map of (deployment) step numbers to machines
   */
  private TreeMap<Integer, Machine> deploymentSteps = new TreeMap<Integer, Machine>();
  

  /**
   * Flag indicating whether there is deployment step information within the plan
   */
  private boolean hasDeploymentSteps = true;
  
  
  /**
   * Returns the plan file used
   * @return Path to the plan file
   */
  public String getFile() {
    try {
      return planFile.getCanonicalPath();
    } catch(IOException e) {
      return null;
    }
  }


  /**
   * Returns the folder path of the plan file
   * @return Path to the folder containing the plan file
   */
  public String getDirectory() {
    try {
      // The absolute form is used so that a bare file name still has a parent folder.
      return planFile.getAbsoluteFile().getParentFile().getCanonicalPath();
    } catch(IOException e) {
      return null;
    }
  }


  /**
   * Returns the plan's name
   * @return Name of the plan
   */
  public String getName() {
    return name;
  }


  /**
   * Returns the plan's description
   * @return Description of the plan
   */
  public String getDescription() {
    return description;
  }


  /**
   * Returns the property value
   * @param property Property name
   * @return The property value or null if it does not exist
   */
  public String getProperty(String property) {
    return (String) properties.get(property);
  }


  /**
   * Returns the plan's property table
   * @return Properties <code>Hashtable</code>
   */
  public Hashtable getProperties() {
    return properties;
  }


  /**
   * Returns all the machines within the plan
   * @return Array of machines
   */
  public Machine[] getMachines() {
    return (Machine[]) machines.toArray(new Machine[0]);
  }


  /**
   * Returns the machine by name
   * @return Machine
   */
  public Machine getMachine(String machine) {
    Machine retVal = null;
    if ((machine != null) && (machine.length() > 0)) {
      Machine[] machines = getMachines();
      for (int i = 0; retVal == null && i < machines.length; i++) {
        if (machine.equals(machines[i].getName()))
          retVal = machines[i];
      }
    }
    return retVal;  
  }

  /**
   * @return always false
   */
  public boolean isSingleUser() {
    return false;
  }
  
  
  /**
   * Creates a temporary plan using the specified arrays of deployed and configured components.
   * If there are deployed components specified, then they are set into a single DeployedComponents element.
   * If there are configured components specified, then they are set into ConfiguredComponent elements within
   * the single DeployedComponents element. In the event of problems, FALSE is returned.
   * @param planDir Directory in which the plan file should be created
   * @param deployedComponents Deployed components to be used in the file
   * @param configuredComponents Configured components to be used in the file
   * @return Flag indicating whether the file creation was successful
   */
  public static boolean createPlan(String planDir, ProductData[] deployedComponents, ProductData[] configuredComponents) {
    boolean valid = false;
    
    try {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Element parent;
      Element current;
      
      current = doc.createElement("Metadata");
      parent = (Element) doc.appendChild(current);

      current = doc.createElement("Group");
      current.setAttribute("Name", "TempPlan");
      current.setAttribute("Desc", "Temporary Sample Plan");
      parent = (Element) parent.appendChild(current);

      current = doc.createElement("Members");
      parent = (Element) parent.appendChild(current);

      current = doc.createElement("Machine");
      current.setAttribute("Id", "$SINGLEMACHINE");
      current.setAttribute("Name", "SingleMachine");
      parent = (Element) parent.appendChild(current);

      current = doc.createElement("DeployedComponents");
      parent = (Element) parent.appendChild(current);

      if (deployedComponents != null) {
        for (int i = 0; i < deployedComponents.length; i++) {
          // Components of selectable type 2 are left out, and so are foundation products other
          // than "sasinstall".
          if ((deployedComponents[i].getSelectableType()) != 2 &&
              (! deployedComponents[i].isFoundation() || "sasinstall".equalsIgnoreCase(deployedComponents[i].getProdCode()))) {
            current = doc.createElement("DeployedComponent");
            // XML IDs take the form "$._" plus the upper-cased product code, for example
            // "$._BASE"; Locale.ENGLISH keeps the upper-casing independent of the default locale.
            current.setAttribute("Id", "$._" + deployedComponents[i].getProdCode().toUpperCase(Locale.ENGLISH));
            current.setAttribute("Name", deployedComponents[i].getProdName());
            current.setAttribute("ProductName", deployedComponents[i].getProdName());
            current.setAttribute("ProductIdentifier", deployedComponents[i].getProdCode().toUpperCase(Locale.ENGLISH));
            current.setAttribute("Platform", "WIN");
            parent.appendChild(current);
          }
        }
      }
      if (configuredComponents != null) {
        for (int i = 0; i < configuredComponents.length; i++) {
          current = doc.createElement("ConfiguredComponent");
          current.setAttribute("Id", "$._" + configuredComponents[i].getProdCode().toUpperCase(Locale.ENGLISH));
          current.setAttribute("Name", configuredComponents[i].getProdName());
          current.setAttribute("ProductName", configuredComponents[i].getProdName());
          current.setAttribute("ProductIdentifier", configuredComponents[i].getProdCode().toUpperCase(Locale.ENGLISH));
          current.setAttribute("Platform", "WIN");
          // Configured components are written inside the same DeployedComponents element, which is
          // where addDeployedComponents reads them back.
          parent.appendChild(current);
        }
      }
      
      File planFile = new File(planDir, "plan.xml");
      // The parent folder is created when it is missing; if that fails, nothing is written and
      // false is returned.
      if (planFile.getParentFile().isDirectory() || planFile.getParentFile().mkdirs()) {
        planFile.createNewFile();
        
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
        // The output stream is never closed here.
        transformer.transform(new DOMSource(doc), new StreamResult(new FileOutputStream(planFile)));
        valid = true;
      }
    } catch (Exception e) {
      Logging.log.severe(e.getMessage());
    }
    
    return valid;
  }


  /**
   * Creates a temporary plan using the specified arrays of component names.
   * If there are deployed components specified, then they are set into a single DeployedComponents element.
   * If there are configured components specified, then they are set into ConfiguredComponent elements within
   * the single DeployedComponents element. In the event of problems, FALSE is returned.
   * @param planDir Directory in which the plan file should be created
   * @param deployedComponents Deployed components to be used in the file
   * @param configuredComponents Configured components to be used in the file
   * @return Flag indicating whether the file creation was successful
   */
  public static boolean createPlan(String planDir, String[] deployedComponents, String[] configuredComponents) {
    boolean valid = false;

    try {
      ProductData[] deployedData = null;
      if (deployedComponents != null) {
        // Resolving names to product data needs the global deployment data and order to be loaded
        // first.
        deployedData = Globals.g_deploymentData.getProducts(Globals.g_order, deployedComponents, false);
      }
      ProductData[] configuredData = null;
      if (configuredComponents != null) {
        configuredData = Globals.g_deploymentData.getProducts(Globals.g_order, configuredComponents, false);
      }
      valid = createPlan(planDir, deployedData, configuredData);
    } catch (Exception e) {
      Logging.log.severe(e.getMessage());
    }

    return valid;
  }


  /**
   * Class that represents a machine in the plan
   * Has the data from the machine tag
   *
   */
  public class Machine {

    /**
     * Flag indicating whether the configuration wizard component has been added
     */
    private boolean cfgwizAdded = false;

    /**
     * Machine's ID
     */
    private String id = null;
    
    /**
     * Machine's name
     */
    private String name = null;

    /**
     * The property table of this machine.
     */
    private Hashtable properties = new Hashtable();

    /**
     * Deployed component Ids. If the id exist into the vector, the component need not added.
     */
    private Vector deployIds = new Vector();

    /**
     * Configured component Ids. If the id exist into the vector, the component need not added.
     */
    private Vector configIds = new Vector();

    /**
     * Deployed components of this machine
     */
    private Vector deploy = new Vector();

    /**
     * Configured components of this machine
     */
    private Vector config = new Vector();


    /**
     * Map of deployment step numbers to labels for the step
     */
    private TreeMap<Integer, String> deploymentStepLabels = new TreeMap<Integer, String>();
    

    /**
     * Constructor. Loads the deployed and configured components for this machine
     * @param root The Machine element of this machine
     */
    public Machine(Element root) {
      id = root.getAttribute("Id");
      name = root.getAttribute("Name");
      NodeList nodes = root.getChildNodes();
      if (nodes != null) {
        for (int i = 0; i < nodes.getLength(); i++) {
          if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
            Element element = (Element) nodes.item(i);
            if ("Properties".equals(element.getTagName())) {
              loadProperties(element);
            } else if ("DeployedComponents".equals(element.getTagName())) {
              addDeployedComponents(element);
            }
          }
        }        
      }
    }

    /**
     * Loads the properties of this machine
     * @param element The Properties element of the Machine node
     */
    private void loadProperties(Element element) {
      // Get key/value pairs
      Hashtable<String, Vector<String>> propMap = Plan.readPropertyPairs(element);
      dumpVectorMapIntoProps(propMap, properties);

      // Check for deployment step information
      String prefix = "StepLabel_";
      int offset = prefix.length();
      Iterator<String> it = propMap.keySet().iterator();
      while (it.hasNext()) {
        String key = it.next();
        // Properties named "StepLabel_<n>" define step labels, for example "StepLabel_3" gives
        // step 3. A non-numeric suffix such as "StepLabel_x" throws and that property is skipped.
        if (key.startsWith(prefix)) {
          try {
            Integer stepNumber = new Integer(key.substring(offset));
            String stepLabel = propMap.get(key).firstElement();
            deploymentStepLabels.put(stepNumber, stepLabel);
          } catch (Exception e) {
            ; // do nothing; bad property
          }
        }
      }
    }

    /**
     * Adds the deployed and configured components to the machine
     * @param root DeployedComponents element
     */
    private void addDeployedComponents(Element root) {
      NodeList nodes = root.getChildNodes();
      if (nodes != null) {
        for (int i = 0; i < nodes.getLength(); i++) {
          if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
            Element element = (Element) nodes.item(i);
            if ("DeployedComponent".equals(element.getTagName())) {
              addDeployedComponent(element.getAttribute("Id"), element.getAttribute("ProductIdentifier"), element.getAttribute("ProductName"));
            } else if ("ConfiguredComponent".equals(element.getTagName())) {
              addConfiguredComponent(element);
            }
          }
        }
        // Components from the global add list are appended after the plan's own components, with
        // the ID used as both XML ID and product identifier. The duplicate checks make them no-ops
        // when the plan already lists them.
        if (Globals.g_planAddList!=null && Globals.g_planAddList.length>0) {
           for (int i=0; i< Globals.g_planAddList.length; i++) {
              addDeployedComponent(Globals.g_planAddList[i], Globals.g_planAddList[i],"");
              addConfiguredComponent(Globals.g_planAddList[i], Globals.g_planAddList[i],"");
           }
        }
      }    
    }

    /**
     * Adds the deployed component to the machine
     * @param xmlId XML ID assigned to component
     * @param id Component ID
     * @param name Component name
     * @return Component if it is valid for the plan; null otherwise
     */
    public Component addDeployedComponent(String xmlId, String id, String name) {
      Component component = null;
      // Duplicates are detected by lower-cased ID, so "SAS" and "sas" count as one component. The
      // listed IDs are never added as deployed components.
      if (!deployIds.contains(id.toLowerCase(Locale.ENGLISH)) && !"cfgwizard".equalsIgnoreCase(id)
                                                              && !"javaruntime".equalsIgnoreCase(id)
                                                              && !"platformpm".equalsIgnoreCase(id)
                                                              && !"platformgms".equalsIgnoreCase(id)
                                                              && !"platformlsf".equalsIgnoreCase(id)) {
         // Look up the product, falling back to the win/lnx platform data
         // when it is not found
         String platform=Utils.getOS_Suffix();
         ProductData data=null;
         if ("mvs".equals(platform) && Globals.g_z64)
            data=Globals.g_deploymentData.getProduct(
                                Globals.g_order, id, "z64", false);
         else
            data=Globals.g_deploymentData.getProduct(
                             Globals.g_order, id, false);
         // The generic lookup failed; on wx6 and lax the product may be listed only under the win
         // or lnx platform data.
         if (data==null) {
            if ("wx6".equals(platform))
               data=Globals.g_deploymentData.getProduct(
                                Globals.g_order, id, "win", false);
            else if ("lax".equals(platform))
                  data=Globals.g_deploymentData.getProduct(
                                   Globals.g_order, id, "lnx", false);
         }
         // Foundation products collapse into one "sasinstall" component; only "sasinstall" or
         // "base" produce it, and any other foundation ID yields null and nothing is added.
         // Because the deployIds check runs before the ID is rewritten, "base" followed by
         // "sasinstall" leaves "sasinstall" in deployIds, so the second one is skipped.
         if (data!=null && data.isFoundation()) {
             // Replace foundation-type products with "sasinstall";
             // other foundation products are not added
             if ("sasinstall".equalsIgnoreCase(id) || "base".equalsIgnoreCase(id))
                component = new Component("sasinstall", "SAS Foundation", DEPLOYED);
         } else
             component = new Component(id, name, DEPLOYED);
            
         if (component != null) {
            component.setXmlId(xmlId);
            component.setMachId(this.id);
            deployIds.add(component.getId());
            deploy.add(component);
         }         
      }
      return component;
    }
    
    /**
     * Adds the configured component to the machine
     * @param xmlId XML ID of the component
     * @param id Component ID
     * @param name Component name
     * @return Component object that has been added
     */
    private Component addConfiguredComponent(String xmlId, String id, String name) {
      Component component = null;
      // The first configured component added to a machine is always preceded by a "cfgwizard"
      // component, so the wizard sits at index 0 of the configured list. A "cfgwizard" id from the
      // plan is ignored because of this.
      if (!configIds.contains(id.toLowerCase(Locale.ENGLISH)) && !"cfgwizard".equalsIgnoreCase(id)) {
        if (!cfgwizAdded) {
          cfgwizAdded = true;
          component = new Component("cfgwizard", "", CONFIGURED);
          component.setMachId(this.id);
          configIds.add(component.getId());
          config.add(component);
        }
        
        // The returned component is the requested one, never the injected wizard, so callers
        // attach properties to the right component.
        component = new Component(id, name, CONFIGURED);
        component.setXmlId(xmlId);
        component.setMachId(this.id);
        configIds.add(component.getId());
        config.add(component);
      }
      return component;
    }

    
    /**
     * Adds the configured component to the machine. Properties and Implemented Objects are also
     * parsed and stored in the machine.
     * @param root ConfiguredComponent XML object
     * @return Component object that has been added
     */
    private Component addConfiguredComponent(Element root) {
      // Add the component to the machine
      String xmlId = root.getAttribute("Id");
      String id = root.getAttribute("ProductIdentifier");
      String name = root.getAttribute("ProductName");
      Component component = addConfiguredComponent(xmlId, id, name);

      if (component != null) {
        // Store any additional information in the component
        NodeList nodes = root.getChildNodes();
        if (nodes != null) {
          for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
              Element element = (Element) nodes.item(i);
              String tagName = element.getTagName();
              if ("Properties".equals(tagName)) {
                component.updateWithProperties(Plan.readPropertyPairs(element));
              } else if ("ImplementedObjects".equals(tagName)) {
                component.updateWithImplObjs(Plan.readImplObjs(element));
              }
            }
          }
        }
      }
      
      return component;
    }
    
    
    /**
     * Method called when all the plan information has been read in in order to
     * update the machine with information that depends upon parsing the entire
     * Planfile (e.g., determining which configurable components signal other
     * configurable components). Each of the components within the machine is also
     * allowed to finalize itself.
     * @param plan Plan within which the the Machine occurs
     */
    public void finalize(Plan plan) {
      for (int j = 0; j < 2; j++) {
        Component[] comps;
        if (j == 1)
          comps = getConfiguredComponents();
        else
          comps = getDeployedComponents();
        for (int k = 0; k < comps.length; k++) {
          comps[k].finalize(plan);
        }
      }
    }


    /**
     * Returns the Machine's ID
     * @return Machine ID
     */
    public String getId() {
      return id;
    }


    /**
     * Returns the Machine's name
     * @return Name of the machine
     */
    public String getName() {
      return name;
    }

    /** The name, marked when the plan's Optional property makes the machine optional. */
    public String getNamePossiblyOptional() {
      return "true".equalsIgnoreCase(getProperty("Optional")) ? name + " (optional)" : name;
    }


    /**
     * Returns the property value
     * @param property Property name
     * @return The property value or null if it does not exist
     */
    public String getProperty(String property) {
      return (String) properties.get(property);
    }


    /**
     * Returns the map of deployment step numbers and labels specified for the machine
     * @return Map of deployment step numbers to labels for the step
     */
    public TreeMap<Integer, String> getDeploymentStepLabels() {
      return deploymentStepLabels;
    }


    /**
     * Indicates whether the deployment step appears first on this machine
     * @param stepNumber Deployment step number for which location should be determined
     * @return Flag indicating whether the deployment step appears first on this machine;
     *         defaults to TRUE if deployment step information doesn't exist for this machine
     */
    public boolean isStepFirstOnMachine(Integer stepNumber) {
      boolean isFirst = true; // Default to true
      // firstKey throws on an empty TreeMap, so emptiness is checked first.
      Integer firstKey = deploymentStepLabels.isEmpty() ? null : deploymentStepLabels.firstKey();
      if (firstKey != null) {
        // compareTo throws when stepNumber is null and the machine has labels.
        isFirst = (firstKey.compareTo(stepNumber) == 0);
      }
      return isFirst;
    }


    /**
     * Returns the title for the specified deployment step
     * @param stepNumber Deployment step number for which title should be determined
     * @return Title for the deployment step
     */
    public String getDeploymentStepTitle(Integer stepNumber) {
      boolean stepIsOnThisMachine = true;
      String stepLabel = deploymentStepLabels.get(stepNumber);
      if (stepLabel == null) {
        // If the machine has labeled steps but not this one, then this is not
        // a step executed by this machine
        if (deploymentStepLabels.size() > 0) {
          stepIsOnThisMachine = false;
        }
      } else {
        // A label is shown only when the machine has two or more labeled steps; with a single step
        // the title falls back to the unlabeled form.
        if (deploymentStepLabels.size() < 2)
          stepLabel = null;
      }
      String stepTitle = null;
      if (stepIsOnThisMachine) {
        if (stepLabel == null) {
          stepTitle = bundle.messageString("Plan.StepTitleWithoutLabel.txt", stepNumber, getName());       
        } else {
          // "initial" is a reserved label value that is replaced by localized text; other labels
          // are shown as written.
          if ("initial".equals(stepLabel)) {
            stepLabel = bundle.getString("Plan.InitialLabel.txt");
          }
          stepTitle = bundle.messageString("Plan.StepTitleWithLabel.txt", stepNumber, getName(), stepLabel);
        }
      }

      return stepTitle;
    }


    /**
     * Returns the array of configured components that are assigned to the
     * specified deployment step.
     * @param stepNumber Deployment step number for which components should be retrieved
     * @return Component array of configured components for the deployment step
     */
    public Component[] getConfiguredComponentsForStep(Integer stepNumber) {
      Vector<Component> componentsInStep = new Vector<Component>();
      Iterator compIt = config.iterator();
      while (compIt.hasNext()) {
        Component currComp = (Component) compIt.next();
        if (currComp.isInDeploymentStep(stepNumber))
          componentsInStep.add(currComp);
      }
      return componentsInStep.toArray(new Component[0]);      
    }


    /**
     * Returns the property <code>Hashtable</code> of this machine
     * @return Properties <code>Hashtable</code>
     */
    public Hashtable getProperties() {
      return properties;
    }


    /**
     * Returns an array of deployed components of this machine
     * @return Array of deployed components
     */
    public Component[] getDeployedComponents() {
      return (Component[]) deploy.toArray(new Component[0]);
    }


    /**
     * Returns an array of configured components of this machine
     * @return Array of configured components
     */
    public Component[] getConfiguredComponents() {
      return (Component[]) config.toArray(new Component[0]);
    }


    /**
     * Returns the deployed component IDs of this machine
     * @return Array of deployed components
     */
    public String[] getDeployedComponentIds() {
      return (String[]) deployIds.toArray(new String[0]);
    }


    /**
     * Returns the configured component IDs of this machine
     * @return Array of configured components IDs
     */
    public String[] getConfiguredComponentIds() {
      return (String[]) configIds.toArray(new String[0]);
    }
    
    
    /**
     * @return true if all the deployed components are fully supported
     */
    public boolean isDeployedSupported() {
      boolean supported = true;
      
      Component[] components = getDeployedComponents();
      for (int i = 0; supported && i < components.length; i++) {
        supported = components[i].isSupported();
      }
      
      return supported;
    }
    
    
    /**
     * @return true if all the configured components are fully supported
     */
    public boolean isConfiguredFullySupported() {
      boolean supported = true;
      
      Component[] components = getConfiguredComponents();
      for (int i = 0; supported && i < components.length; i++) {
        supported = components[i].isSupported();
      }
      
      return supported;
    }

    public class Component  {

      /**
       * Machine ID that the component normally runs within
       */
      private String machId = null;


      /**
       * Component's ID attribute assigned within the component XML element
       */
      private String xmlId;


      /**
       * Component's ID attribute
       */
      private String id;
      
      /**
       * Component's name
       */
      private String name;
      
      /**
       * Boolean: Does the component need is prompted before deploy?
       */
      private boolean prompted = false;

      /**
       * Boolean: True if the component is supported
       */
      private boolean supported = false;

      /**
       * Vector list of integers (deployment step numbers) within which
       * the component must be installed.
       */
      private Vector<Integer> deploymentSteps = new Vector<Integer>();
      
      /**
       * Vector of XML source IDs of components that this component signals
       * for additional instance configuration or reconfiguration; the XML
       * IDs are used as the components must be located within the plan before
       * they can be identified by component IDs.
       */
      private Vector<String> signalConfigXmlIds = new Vector<String>();

      
      /**
       * Vector of configured component IDs for components on the same machine
       * that this component signals for additional instance configuration or
       * reconfiguration
       */
      private Vector<String> signalConfigs = new Vector<String>();


      /**
       * Constructor
       * @param id Component ID
       * @param name Component name
       * @param type Flag indicating whether component is deployed or configured
       */
      public Component(String id, String name, int type) {
        // The xmlId parameter is absent here, so this assigns the field to itself and it stays
        // null until setXmlId is called; every creator that needs an XML ID calls setXmlId right
        // after construction.
        this.xmlId = xmlId;
        // IDs are stored in lower case so that the deployIds and configIds duplicate checks, which
        // lower-case the incoming id, match regardless of the case used in the plan.
        this.id = id.toLowerCase(Locale.ENGLISH);
        this.name = name;
        String platform=Utils.getOS_Suffix();

        ProductData data=null;
        if ("mvs".equals(platform) && Globals.g_z64)
           data = Globals.g_deploymentData.getProduct(
                               Globals.g_order, id, "z64", false);
        else
           data = Globals.g_deploymentData.getProduct(
                            Globals.g_order, id, false);

        // The win/lnx fallback applies only to the IDs named in these branches; any other product
        // that is not found keeps null data, so its name stays as given and supported stays false.
        if (data==null && "sasinstall".equalsIgnoreCase(id)) {
           if ("wx6".equals(platform))
              data = Globals.g_deploymentData.getProduct(
                               Globals.g_order, id, "win", false);
           else if ("lax".equals(platform))
                 data = Globals.g_deploymentData.getProduct(
                                  Globals.g_order, id, "lnx", false);
        } else if (data==null && "jmp".equalsIgnoreCase(id)) {
           if ("wx6".equals(platform))
              data = Globals.g_deploymentData.getProduct(
                               Globals.g_order, id, "win", false);
           else if ("lax".equals(platform))
                 data = Globals.g_deploymentData.getProduct(
                                  Globals.g_order, id, "lnx", false);
        } else if (data==null && "pcfilesrv".equalsIgnoreCase(id) &&
                  "wx6".equals(platform)) {
              data = Globals.g_deploymentData.getProduct(
                               Globals.g_order, id, "win", false);
        }
        // Use the product data when it is available
        if (data != null) {
          this.name = data.getProdName();
          if (type == DEPLOYED) {
            prompted = data.getPrompt();
            // A deployed component counts as supported when it is prompted or has a non-empty
            // chaining reference; the interactive or silent variant of the reference is chosen by
            // the global install mode.
            supported = prompted || ! "".equals(data.getChainingRef(! Globals.g_installSilently));
          } else if (type == CONFIGURED)
            supported = true;
        }
      }

      /**
       * Updates the component with deployment step information from
       * the Planfile
       * @param props Property hashtable from which to update
       */
      public void updateWithProperties(Hashtable<String, Vector<String>> props) {
        Iterator<String> propIt = props.keySet().iterator();
        while (propIt.hasNext()) {
          String key = propIt.next();
          // Each "StepNumber" value is parsed separately; values that do not parse as integers are
          // skipped.
          if ("StepNumber".equals(key)) {
             Vector<String> numbers = props.get(key);
             Iterator<String> numbIt = numbers.iterator();
             while (numbIt.hasNext()) {
                try {
                  Integer stepNumber = Integer.valueOf(numbIt.next());
                  addDeploymentStep(stepNumber);
                } catch (Exception e) {
                  ; // bad step number
                }
             }
          }
        }
      }

      /**
       * Adds implemented objects information from ConfiguredComponent and
       * DeployedComponent elements within the component; uses the verbs
       * "signals additional instance" and "signals reconfiguration" to determine
       * additional configured XML IDs to add into the Vector <code>signalConfigXmlIds</code>
       * @param impls Map of ObjRef to Vector of Desc attribute values
       */
      public void updateWithImplObjs(Hashtable<String, Vector<String>> impls) {
        Iterator<String> implIt = impls.keySet().iterator();
        while (implIt.hasNext()) {
          String key = implIt.next();
          Vector<String> verbs = impls.get(key);
          Iterator<String> verbIt = verbs.iterator();
          while (verbIt.hasNext()) {
            String currentVerb = verbIt.next();
            // Only these two exact Desc verbs count; readImplObjs has already split the Desc text
            // on commas and trimmed spaces around them.
            if ("signals additional instance".equals(currentVerb) || "signals reconfiguration".equals(currentVerb)) {
              signalConfigXmlIds.add(key);
            }
          }
        }        
      }

      /**
       * Method called when all the plan information has been read in in order to
       * update the component with information that depends upon parsing the entire
       * Planfile (e.g., determining which configurable components signal other
       * configurable components).
       * @param plan Plan within which the component resides
       */
      public void finalize(Plan plan) {
        Iterator<String> scxiIt = signalConfigXmlIds.iterator();
        while (scxiIt.hasNext()) {
          String currXmlId = scxiIt.next();
          Component targetComp = plan.getComponentByXmlId(currXmlId);
          if (targetComp != null) {
            String targetMachId = targetComp.getMachId();
            // Only targets on the same machine as this component are recorded; cross-machine
            // signals are dropped.
            if ((targetMachId != null) && (targetMachId.equals(machId))) {
              signalConfigs.add(targetComp.getId());
            }
          }
        }
        
      }

      /**
       * Adds a deployment step number within which the component must be installed
       * @param stepNumber Deployment step number
       */
      public void addDeploymentStep(Integer stepNumber) {
        deploymentSteps.add(stepNumber);
      }

      /**
       * Adds a deployment step number within which the component must be installed
       * @param stepNumber Deployment step number
       */
      public void addDeploymentStep(int stepNumber) {
        addDeploymentStep(Integer.valueOf(stepNumber));
      }

      /**
       * Indicates whether the component must be installed within the specified step
       * @param stepNumber Deployment step number to check
       * @return Flag indicating whether the component must be installed within the step
       */
      public boolean isInDeploymentStep(int stepNumber) {
        boolean inStep = false;
        Iterator<Integer> it = deploymentSteps.iterator();
        while (it.hasNext()) {
          Integer inStepNumber = it.next();
          if (inStepNumber.intValue() == stepNumber) {
            inStep = true;
            break;
          }
        }
        return inStep;
      }


      /**
       * Indicates whether the component must be installed within the specified step
       * @param stepNumber Deployment step number to check
       * @return Flag indicating whether the component must be installed within the step
       */
      public boolean isInDeploymentStep(Integer stepNumber) {
        // A null step number throws a NullPointerException on unboxing.
        return isInDeploymentStep(stepNumber.intValue());
      }


      /**
       * Returns the list of config component IDs that must be run following this component
       * to complete additional instance configuration or reconfiguration
       * @return List of config IDs for components that require additional instance configuration
       * or reconfiguration
       */
      public Vector<String> getSignalConfigs() {
          return signalConfigs;
      }

      /**
       * @return Component ID
       */
      public String getId() {
        return id;
      }


      /**
       * @return Component name
       */
      public String getName() {
        return name;
      }


      /**
       * @return Machine ID that the component normally runs within
       */
      public String getMachId() {
        return machId;
      }


      /**
       * @return Component's ID attribute assigned within the component XML element
       */
      public String getXmlId() {
        return xmlId;
      }


      /**
       * @return Does the component need is prompted before deploy?
       */
      public boolean isPrompted() {
        return prompted;
      }


      /**
       * @return True if the component is supported
       */
      public boolean isSupported() {
        return supported;
      }


      /**
       * @param machId Machine ID that the component normally runs within
       */
      public void setMachId(String machId) {
        this.machId = machId;
      }


      /**
       * @param xmlId Component's ID attribute assigned within the component XML element
       */
      public void setXmlId(String xmlId) {
        this.xmlId = xmlId;
      }
      
      
    }

  }

}
