/*
 * Parses an XML task definition file once into a DOM root element and its numeric version, then
 * rebuilds results from that stored root on each request. getSDMTasks collects task elements into
 * a map keyed by task name, and getSDMRootGroup builds a two-level tree of named groups that hold
 * task names. Both return empty results when the file was missing or the root tag is not the
 * expected one. SDMTask turns one task element's attributes into typed fields with defaults, and
 * SDMGroup only holds ordered names and subgroups.
 */
package com.ralnoro.ssn;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SDMTaskData
{
	public static final String DYNAMIC_TYPE_INSTALL = "install";
	public static final String DYNAMIC_TYPE_CONFIG = "config";

	private final String ROOT_TAG = "sdmtasks";
	private final String TASKS_TAG = "tasks";
	private final String TASK_TAG = "task";
	private final String GROUPS_TAG = "groups";
	private final String GROUP_TAG = "group";
 
	private final String ATTRIBUTE_VERSION = "version";
	private final String ATTRIBUTE_NAME = "name";
	private final String ATTRIBUTE_ID = "id";
	private final String ATTRIBUTE_ENTRYPANEL = "entrypanel";
	private final String ATTRIBUTE_METASERVER = "metaserver";
	private final String ATTRIBUTE_REQINSTALL = "reqinstall";
	private final String ATTRIBUTE_CHECKBOX = "checkbox";
	private final String ATTRIBUTE_CBDEFAULT = "cbdefault";
	private final String ATTRIBUTE_CBRESPONSENAME = "cbresponsename";
	private final String ATTRIBUTE_OSARCH = "osarch";
	private final String ATTRIBUTE_OSTYPE = "ostype";
	private final String ATTRIBUTE_DYNAMICTYPE = "dynamictype";
	private final String ATTRIBUTE_TARGETS = "targets";
	private final String ATTRIBUTE_ENABLED = "enabled";
	 
	/**
	 * Stays null when the file does not exist; both readers check it and the root tag before
	 * walking the tree.
	 */
	private Element m_root= null;
	/**
	 * Stays 0 when the root tag differs or the attribute is not a float; for example "1.5" gives
	 * 1.5, while a missing attribute reads as "" and fails parsing.
	 */
	private float   m_version = 0;


	public SDMTaskData(String file) throws FileNotFoundException, IOException, ParserConfigurationException, SAXException
	{	
		this(new File(file));
	}

	public SDMTaskData(File file) throws FileNotFoundException, IOException, ParserConfigurationException, SAXException
	{	
		// Declared outside the try so the NumberFormatException handler can log the text that
		// failed.
		String version = "";
		
		try
		{
			// A missing file is not logged here; construction succeeds and every reader returns an
			// empty result.
			if (file.exists())
			{
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// do not resolve external entities or DTDs
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				factory.setExpandEntityReferences(false);
				DocumentBuilder builder = factory.newDocumentBuilder();
	
				UnicodeInputStream uis = new UnicodeInputStream(file);
				
				Document document = builder.parse(uis);
				// Stored before the root tag is checked, so a document with another root is kept
				// but rejected later by both readers.
				m_root = document.getDocumentElement();
				
				if (m_root != null)
				{
					if (ROOT_TAG.equals(m_root.getTagName()))
					{
						// Search the tag for the version attribute
						version = m_root.getAttribute(ATTRIBUTE_VERSION);
						m_version = Float.parseFloat(version);
					}
				}
			}
		}
		catch (FileNotFoundException e)
		{
			// Only this exception and NumberFormatException are absorbed; I/O, parser
			// configuration and SAX errors still reach the caller.
			Logging.log.severe("SDMTasks.xml file not found: " + file.toString());
		}
		catch (NumberFormatException e)
		{
			// m_root is already set by this point, so tasks and groups stay readable with a
			// version of 0.
			Logging.log.warning("Invalid version attribute: " + version);
		}
	}
	
	public HashMap<String,SDMTask> getSDMTasks()
	{
		HashMap<String,SDMTask> taskList = new HashMap<String,SDMTask>();
		
		// Returns an empty, non-null map rather than null, so callers can iterate without checks.
		if ( (m_root == null) || (!ROOT_TAG.equals(m_root.getTagName())) )
			return taskList;
			
		NodeList tasksNodeList = m_root.getElementsByTagName(TASKS_TAG);
		if (tasksNodeList == null)
			return taskList;
			
		Element taskElement = null;
		SDMTask sdmTask = null;
		for (int i = 0; i < tasksNodeList.getLength(); i++)
		{
			taskElement = (Element)tasksNodeList.item(i);
			if (taskElement != null)
			{
				// getElementsByTagName searches all descendants, so task elements nested at any
				// depth under a tasks element are collected.
				NodeList taskNodeList = taskElement.getElementsByTagName(TASK_TAG);
				for (int j = 0; j < taskNodeList.getLength(); j++)
				{
					sdmTask =  new SDMTask((Element)taskNodeList.item(j));
					// Tasks with the same name overwrite one another, so the one found last in
					// document order wins; a task without a name is stored under "".
					taskList.put(sdmTask.getName(), sdmTask);
				}
			}
		}
		
		return taskList;
	}
	
	/**
	 * Non-static, so each task needs an enclosing SDMTaskData and reads its attribute-name
	 * constants.
	 */
	public class SDMTask
	{
		private String   m_name = null;
		private int      m_id = 0;
		private String   m_entryPanel = null;
		private boolean  m_metaserver = false;
		private String   m_reqinstall = null;
		private String   m_checkbox = null;
		private boolean  m_cbDefault = false;
		private String   m_cbResponseName = null;
		private String[] m_osType = null;
		private String[] m_osArch = null;
		private String   m_dynamictype = null;
		private String[] m_targets = null;
		private boolean  m_enabled = true;
		
		/** The task names install tool targets (attribute targets) to run. */
		public boolean isITTarget()
		{
			return m_targets != null;
		}

		public SDMTask(Element element)
		{
			String temp = null;
			
			// DOM getAttribute returns "" for an absent attribute, so trim never sees null and a
			// missing name becomes "".
			m_name = element.getAttribute(ATTRIBUTE_NAME).trim();
			temp = element.getAttribute(ATTRIBUTE_ID).trim();
			// "42" gives 42, while "" or "4x" leave the id at 0.
			if (temp.length() > 0)
			{
				try 
				{
					m_id = Integer.parseInt(temp);
				}
				catch (Exception e) 
				{
					m_id = 0;
				}
			}
			else
			{
				m_id = 0;
			}
			m_entryPanel = element.getAttribute(ATTRIBUTE_ENTRYPANEL).trim();
			
			temp = element.getAttribute(ATTRIBUTE_METASERVER).trim(); // no/yes
			// Only "yes" in any letter case enables this; "true" or "1" give false.
			if ("yes".equalsIgnoreCase(temp))
				m_metaserver = true;
			else
				m_metaserver = false;
			
			temp = element.getAttribute(ATTRIBUTE_REQINSTALL).trim(); // leave null unless attribute exists
			if (temp.length() > 0)
				m_reqinstall = temp;
	
			m_checkbox = element.getAttribute(ATTRIBUTE_CHECKBOX).trim();
			
			// The checkbox default and response name are read only for a non-empty checkbox;
			// otherwise they stay false and null.
			if (m_checkbox.length() > 0)
			{
				temp = element.getAttribute(ATTRIBUTE_CBDEFAULT).trim(); //false/true
				if ("true".equalsIgnoreCase(temp))
					m_cbDefault = true;
				else
					m_cbDefault = false;
				
				m_cbResponseName = element.getAttribute(ATTRIBUTE_CBRESPONSENAME).trim();
			}

			temp = element.getAttribute(ATTRIBUTE_OSTYPE).trim();
			if (temp.length() > 0)
			{
				// Splits on whitespace after lowercasing with a fixed locale, so " Windows  Linux"
				// becomes ["windows", "linux"] whatever the default locale is.
				StringTokenizer strTkn = new StringTokenizer(temp.toLowerCase(Locale.ENGLISH));
				// The count is taken before any token is consumed, so the array fits the tokens
				// exactly.
				m_osType = new String[strTkn.countTokens()];
				int i=0;
				while (strTkn.hasMoreTokens())
				{
					m_osType[i] = strTkn.nextToken();
					i++;
				}
			}
			else
			{
				// default to having no OS restrictions
				m_osType = new String[0];
			}
			
			temp = element.getAttribute(ATTRIBUTE_OSARCH).trim();
			if (temp.length() > 0)
			{
				// Parsed the same way as ostype; an absent attribute gives an empty array, not
				// null.
				StringTokenizer strTkn = new StringTokenizer(temp.toLowerCase(Locale.ENGLISH));
				m_osArch = new String[strTkn.countTokens()];
				int i=0;
				while (strTkn.hasMoreTokens())
				{
					m_osArch[i] = strTkn.nextToken();
					i++;
				}
			}
			else
			{
				// default to having no OS restrictions
				m_osArch = new String[0];
			}
			
			temp = element.getAttribute(ATTRIBUTE_DYNAMICTYPE).trim(); 
			if (temp.length() > 0)
				m_dynamictype = temp;
			
			temp = element.getAttribute(ATTRIBUTE_TARGETS).trim(); 
			if (temp.length() > 0)
			{
				// Target names keep their original case, unlike the OS lists.
				StringTokenizer strTkn = new StringTokenizer(temp);
				m_targets = new String[strTkn.countTokens()];
				int i=0;
				while (strTkn.hasMoreTokens())
				{
					m_targets[i] = strTkn.nextToken();
					i++;
				}
			}
			else
			{
				// default to having no targets
				m_targets = null;
			}
			
			
			temp = element.getAttribute(ATTRIBUTE_ENABLED).trim(); // no/yes  default true if not specified
			// Enabled unless the attribute is exactly "no" in any case, so a missing attribute
			// leaves the task enabled.
			if ("no".equalsIgnoreCase(temp))
				m_enabled = false;
			else
				m_enabled = true;
			
			
		}
		
		public String getName()
		{
			return m_name;
		}
		
		public int getID()
		{
			return m_id;
		}

		public String getEntryPanel()
		{
			return m_entryPanel;
		}
		
		public boolean getMetaserver()
		{
			return m_metaserver;
		}
		
		public String getReqInstall()
		{
			return m_reqinstall;
		}
		
		public String getCheckbox()
		{
			return m_checkbox;
		}
		
		public boolean getCheckboxDefault()
		{
			return m_cbDefault;
		}
		
		public String getCheckboxResponseName()
		{
			return m_cbResponseName;
		}
		
		public String[] getOSType()
		{
			return m_osType;
		}
		
		public String[] getOSArch()
		{
			return m_osArch;
		}

		public String getDynamicType()
		{
			return m_dynamictype;
		}
		
		public String[] getTargets()
		{
			return m_targets;
		}

		public boolean isEnabled()
		{
			return m_enabled;
		}
		
	}
	
	
	/**
	 * The returned root is never null: it lists the tasks directly under the first groups element,
	 * plus one subgroup per group element that has tasks.
	 */
	public SDMGroup getSDMRootGroup()
	{
		SDMGroup rootGroup = new SDMGroup("rootgroup");
		
		if ( (m_root == null) || (!ROOT_TAG.equals(m_root.getTagName())) )
			return rootGroup;
			
		NodeList groupsNodeList = m_root.getElementsByTagName(GROUPS_TAG);
		if (groupsNodeList == null || groupsNodeList.getLength() <= 0)
			return rootGroup;
		
		// Any later groups elements are ignored.
		Element groupsNode = (Element)groupsNodeList.item(0);
		
		Element element = null;
		String name = null;
		
		// Load the tasks in the group 'root'
		NodeList tasksNodeList = groupsNode.getElementsByTagName(TASK_TAG);
		if (tasksNodeList != null)
		{
			for (int i = 0; i < tasksNodeList.getLength(); i++)
			{
				element = (Element)tasksNodeList.item(i);
				// Only take the task directly under groups (in 'root' group)
				if (element.getParentNode().getNodeName().equalsIgnoreCase(GROUPS_TAG))
				{
					name = element.getAttribute(ATTRIBUTE_NAME).trim();
					rootGroup.addTask(name);
				}
			}
		}
		
		// Get the SDM Groups
		NodeList groupNodeList = groupsNode.getElementsByTagName(GROUP_TAG);
		if (groupNodeList != null)
		{
			SDMGroup group = null;
			for (int i = 0; i < groupNodeList.getLength(); i++)
			{
				element = (Element)groupNodeList.item(i);
				name = element.getAttribute(ATTRIBUTE_NAME).trim();
				group = new SDMGroup(name);
				tasksNodeList = element.getElementsByTagName(TASK_TAG);
				if (tasksNodeList != null)
				{
					for (int j = 0; j < tasksNodeList.getLength(); j++)
					{
						element = (Element)tasksNodeList.item(j);
						name = element.getAttribute(ATTRIBUTE_NAME).trim();
						group.addTask(name);
					}
				}
				// Only add group with at least one task
				if (group.getTasks() != null && group.getTasks().size() > 0)
					rootGroup.addSubGroup(group);
			}
		}
		
		return rootGroup;
	}
	
	/**
	 * Task names and subgroups keep insertion order and may repeat; the getters return the live
	 * vectors, so changes through them affect the group.
	 */
	public class SDMGroup
	{
		private String            m_name = null;
		private Vector<String>    m_tasks = new Vector<String>();
		private Vector<SDMGroup>  m_subGroups = new Vector<SDMGroup>();
		
		public SDMGroup(String name)
		{
			m_name = name;
		}
		
		public void addTask(String task)
		{
			m_tasks.add(task);
		}
		
		public Vector<String> getTasks()
		{
			return m_tasks;
		}
		
		public void addSubGroup(SDMGroup group)
		{
			m_subGroups.add(group);
		}
		
		public Vector<SDMGroup> getSubGroups()
		{
			return m_subGroups;
		}
		
		public String getName()
		{
			return m_name;
		}
	}


}
