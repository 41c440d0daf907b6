package com.ralnoro.tools.webappconfig.tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Container class for the Deployment Tool Dialog Data contained within an xml file.
 */
public class DialogData {

	/** Root node of the xml structure. */
	private Element	root	= null;

	
	/**
	 * Constructs a new Dialog Data object from the file specified.
	 * 
	 * @param filename  Fully qualified filename to an xml file.
	 * 
	 * @throws FileNotFoundException    If the filename specified resolves to an invalid file.
	 * @throws IOException              If the file could not be read.
	 * @throws ParserConfigurationException If an xml parser could not be found or instantiated.
	 * @throws SAXException             If the xml could not be parsed.
	 */
	public DialogData(String filename)
		throws FileNotFoundException, IOException, ParserConfigurationException, SAXException {
		this(new File(filename));
	}

	/**
	 * Constructs a new Dialog Data object from the file specified.
	 * 
	 * @param file  xml file used to initialize this object.
	 * 
	 * @throws FileNotFoundException    If the filename specified resolves to an invalid file.
	 * @throws IOException              If the file could not be read.
	 * @throws ParserConfigurationException If an xml parser could not be found or instantiated.
	 * @throws SAXException             If the xml could not be parsed.
	 */
	public DialogData(File file)
		throws FileNotFoundException, IOException, ParserConfigurationException, SAXException {
		// Build document structure without resolving external entities
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// External entities and external DTDs are switched off, so parsing reads only the given
		// file.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
		root = factory.newDocumentBuilder().parse(new UnicodeInputStream(file)).getDocumentElement();
	}

	/**
	 * Gets an array of all of the Dialog objects contained within this Dialog Data object.
	 * 
	 * @param plat  Platform string from which to filter Dialog Data.
	 * 
	 * @return  Array of dialogs based on Dialog Data contained in this object.
	 */
	public Dialog[] getDialogs(String plat) {
		Vector dialogList = new Vector();
		// A root element other than "configDlgs" yields an empty array instead of an error.
		if (root != null && "configDlgs".equals(root.getTagName())) {
			Dialog dialog = null;
			NodeList dialogs = root.getElementsByTagName("dialog");
			for (int i = 0; i < dialogs.getLength(); i++) {
				// The platform is lowered once here. Each Dialog compares it with "plat"
				// attributes that are also lowered, so the match ignores case.
				dialog = new Dialog((Element) dialogs.item(i), plat.toLowerCase(Locale.ENGLISH));
				// Dialogs with no properties for this platform are left out of the result.
				if (dialog.getPropertyCount() > 0) {
					dialogList.add(dialog);
				}
			}
		}
		return (Dialog[]) dialogList.toArray(new Dialog[0]);
	}

	/**
	 * Container class for the data of a single dialog.
	 */
	public class Dialog {
        
		/** Group name of the Deployment Tool dialog. */
		private String	group			= null;
        
        /** Collection of Property objects. */
		private Vector  propertyList	= new Vector();

	
		/**
		 * Protected constructor of the object that gets initialized when the Dialog Data
		 * object is loaded with a file.
		 * 
		 * @param   root    Dialog element of the xml structure.
		 * @param   plat    Platform string from which to filter Dialog Data.
		 */
		protected Dialog(Element root, String plat) {
			boolean process = false;
			String platform = null;
			Element element = null;
			// A missing "group" attribute comes back from the DOM as an empty string, so the group
			// is then "".
			this.group = root.getAttribute("group").toLowerCase(Locale.ENGLISH);

			NodeList platforms = root.getElementsByTagName("platform");
			for (int i = 0; i < platforms.getLength(); i++) {
				element = (Element) platforms.item(i);
				platform = element.getAttribute("plat").toLowerCase(Locale.ENGLISH);
				process = false;
				// Blocks whose platform is "prt" apply to every platform and are always included,
				// alongside the requested one.
				if ("prt".equals(platform) || platform.equals(plat)) { 
					process = true;
				}
				if (process) {
					NodeList properties = element.getElementsByTagName("property");
					for (int j = 0; j < properties.getLength(); j++) {
						propertyList.add(new Property((Element) properties.item(j)));
					}
				}
			}
			
			// Need to sort the property list based on Order attribute
			Object temp = null;
			// This bubble sort only swaps on a strict greater-than, so it is stable: properties
			// with equal order keep their document order. For example, orders 2,1,2 become 1,2,2.
			for (int i = propertyList.size() - 1; i > 0; i--) {
				for (int j = 0; j < i; j++) {
					if (((Property) propertyList.get(j)).getOrder() > ((Property) propertyList.get(j + 1)).getOrder()) {
						temp = propertyList.get(j);
						propertyList.set(j, propertyList.get(j + 1));
						propertyList.set(j + 1, temp);
					}
				}
			}
			
		}

		/**
		 * Gets the group name attribute of this object.
		 * 
		 * @return  Name of the group to which all properties of this dialog belongs.
		 */
		public String getGroup() {
			return this.group;
		}
		
		/**
		 * Gets a count of properties objects for this object.
		 * 
		 * @return  Total count of properties contained within this object.
		 */
		public int getPropertyCount() {
			return this.propertyList.size();
		}
		
		/**
		 * Gets an array of all properties.
		 * 
		 * @return  Array of all properties contained in this object.
		 */
        public Property[] getProperties() {
        	return (Property[]) this.propertyList.toArray(new Property[0]);
        }
	}
	
	/**
	 * Container class for the data for a single property on a dialog.
	 */
	public class Property {
		
		/**
         * Defines the field as a STRING type.
         */
        public final int TYPE_STRING = 1;
        
        /**
         * Defines the field as a STRING_REQUIRED type.
         */
        public final int TYPE_STRING_REQUIRED = 2;
        
        /**
         * Defines the field as a NUMBER type.
         */
        public final int TYPE_NUMBER = 3;
        
        /**
         * Defines the field as a BOOLEAN type.
         */
        public final int TYPE_BOOLEAN = 4;
        
        /**
         * Defines the field as a USERID type.
         */
        public final int TYPE_USERID = 5;
        
        /**
         * Defines the field as a USERID_MS type.
         */
        public final int TYPE_USERID_MS = 6;

        /**
         * Defines the field as a USERID_STATIC type.
         */
        public final int TYPE_USERID_STATIC = 7;
        
        /**
         * Defines the field as a PASSWORD type.
         */
        public final int TYPE_PASSWORD = 8;
        
        /**
         * Defines the field as a PASSWORD_OS type.
         */
        public final int TYPE_PASSWORD_OS = 9;
        
        /**
         * Defines the field as a PASSWORD_OS_BAT type.
         */
        public final int TYPE_PASSWORD_OS_BAT = 10;

        /**
         * Defines the field as a PASSWORD_MS type.
         */
        public final int TYPE_PASSWORD_MS = 11;
        
        /**
         * Defines the field as a PASSWORD_MS_NEW type.
         */
        public final int TYPE_PASSWORD_MS_NEW = 12;
        
        /**
         * Defines the field as a PASSWORD_PLAIN type.
         */
        public final int TYPE_PASSWORD_PLAIN = 13;
        
        /**
         * Defines the field as a FILE type.
         */
        public final int TYPE_FILE = 14;
        
        /**
         * Defines the field as a FILE_EXISTS type.
         */
        public final int TYPE_FILE_EXISTS = 15;
        
        /**
         * Defines the field as a DIR type.
         */
        public final int TYPE_DIR = 16;
        
        /**
         * Defines the field as a DIR_EXISTS type.
         */
        public final int TYPE_DIR_EXISTS = 17;
        
        /**
         * Defines the field as a URL type.
         */
        public final int TYPE_URL = 18;
        
        /**
         * Defines the field as a URI type.
         */
        public final int TYPE_URI = 19;
        
        /**
         * Defines the field as a PORT type.
         */
        public final int TYPE_PORT = 20;
        
        /**
         * Defines the field as a COMBO type.
         */
        public final int TYPE_COMBO = 21;
        
        /**
         * Defines the field as a JOBCARD type.
         */
        public final int TYPE_JOBCARD = 22;
        
        /**
         * Defines the field as a static field type.
         */
        public final int TYPE_STATIC = 23;
        
        /**
         * Defines the size of the field as SMALL.
         */
        public final int SIZE_SMALL = 1;
        
        /**
         * Defines the size of the field as MEDIUM.
         */
        public final int SIZE_MEDIUM = 2;
        
        /**
         * Defines the size of the field as LARGE.
         */
        public final int SIZE_LARGE = 3;
        
        /**
         * Defines the user level of the field as basic.
         */
        public final int LEVEL_BASIC = 1;
        
        /**
         * Defines the user level of the field as advanced.
         */
        public final int LEVEL_ADVANCED = 2;

        /**
         * Defines the privacy scope of the field as public.
         */
        public final int SCOPE_PUBLIC = 1;
        
        /**
         * Defines the privacy scope of the field as private.
         */
        public final int SCOPE_PRIVATE = 2;
		
        /** Name of the Deployment Tool property. */
		private String			name		= null;
        
        /** The rule for validating the property value. */
		private String			rule		= null;
        
        /** The owner name of the property. */
		private String			owner		= null;
        
        /** The generate prompt string. */
		private String			genPrompt	= null;
        
        /** The raw combo data string. */
		private String			comboData	= null;
        
        /** The raw string of the type. */
		private String			genType		= null;
        
        /** Array of dependent properties.  When one property is changed it may influence other properties to
		 * become invalid.  
		 */
		private String[]		 depends	= null;
        
        /** The order integer of this property.  Determines the order in which the 
         * properties are displayed on the dialog screen.
         */
		private int				order		= 0;
        
        /** The field type. */
		private int				type		= 0;
        
        /** The size of the field. */
		private int				size		= 0;
        
        /** The user level of the field. */
		private int				level		= 0;

        /** The maximum number of characters in the field. */
		private int				maxLength	= 0;
        
        /** The privacy scope of the field. */
		private int				scope		= 0;

        /** Whether the field should prompt the user for input. */
		private boolean 	prompt		= false;
        
        /** Whether the field value is persisted. */
		private boolean				persist		= false;

	
		/**
		 * Protected constructor of the object that gets initialized when the Dialog Data
		 * object is loaded with a file.
		 * 
		 * @param root  Property element of the xml structure.
		 */
		protected Property(Element root) {
			this.name = root.getAttribute("name");
			// A missing or non-numeric "order" attribute throws NumberFormatException, which
			// aborts the whole DialogData load.
			this.order = Integer.parseInt(root.getAttribute("order"));
			this.rule = root.getAttribute("rule");
			
			String temp = root.getAttribute("depends");
			// The DOM returns "" rather than null for a missing attribute. An empty string gives
			// zero tokens, so the result is still an empty array.
			if (temp == null) {
				this.depends = new String[0];
			} else {
				// Dependencies are split on whitespace, not commas.
				StringTokenizer tokens = new StringTokenizer(temp);
				this.depends = new String[tokens.countTokens()];
				int i = 0;
				while (tokens.hasMoreTokens()) {
					this.depends[i] = tokens.nextToken();
					i++;
				}
			}
			
			this.owner = root.getAttribute("owner");
			
			// Any value other than true or false is kept as genPrompt, and prompt then stays
			// false.
			temp = root.getAttribute("prompt");
			if ("true".equalsIgnoreCase(temp)) {
				this.prompt = true;
			} else if ("false".equalsIgnoreCase(temp)) {
				this.prompt = false;
			} else {
				this.genPrompt = temp;
			}
			
			this.setType(root.getAttribute("type"));
			
			// An unrecognised control value leaves size at 0, which matches none of the SIZE
			// constants.
			temp = root.getAttribute("control").toLowerCase(Locale.ENGLISH);
			if ("small".equals(temp)) {
				this.size = SIZE_SMALL;
			} else if ("medium".equals(temp)) {
				this.size = SIZE_MEDIUM;
			} else if ("large".equals(temp)) {
				this.size = SIZE_LARGE;
			}
			
			temp = root.getAttribute("level").toLowerCase(Locale.ENGLISH);
			if ("basic".equals(temp)) {
				this.level = LEVEL_BASIC;
			} else if ("advanced".equals(temp)) {
				this.level = LEVEL_ADVANCED;
			}
			
			// trim is applied before the null test, so that test cannot change the outcome. A
			// missing or empty value gives "" and takes the else branch.
			String maxLen = root.getAttribute("maxlength").trim();
			if (maxLen != null && maxLen.length() > 0) {
				try {
					this.maxLength = Integer.parseInt(maxLen);
				} catch (Exception e) {
					this.maxLength = 0;
				}
			} else {
				this.maxLength = 0;
			}
			
			temp = root.getAttribute("persist");
			if ("true".equalsIgnoreCase(temp)) {
				this.persist = true;
			} else if ("false".equalsIgnoreCase(temp)) {
				this.persist = false;
			}
			
			// An unrecognised scope leaves scope at 0, which is neither public nor private.
			temp = root.getAttribute("scope").toLowerCase(Locale.ENGLISH);
			if ("public".equals(temp)) {
				this.scope = SCOPE_PUBLIC;
			} else if ("private".equals(temp)) {
				this.scope = SCOPE_PRIVATE;
			}
		}
		
		/**
		 * Updates the field type for this object.
		 * 
		 * @param fieldType The string should match a supported field type.
		 */
		public void setType(String fieldType) {
			String temp = fieldType.toLowerCase(Locale.ENGLISH);
			if ("string".equals(temp)) { 
				this.type = TYPE_STRING;
			} else if ("string_required".equals(temp)) {
				this.type = TYPE_STRING_REQUIRED;
			} else if ("number".equals(temp)) {
				this.type = TYPE_NUMBER;
			} else if ("boolean".equals(temp)) {
				this.type = TYPE_BOOLEAN;
			} else if ("userid".equals(temp)) {
				this.type = TYPE_USERID;
			} else if ("userid_ms".equals(temp)) {
				this.type = TYPE_USERID_MS;
			} else if ("userid_static".equals(temp)) {
				this.type = TYPE_USERID_STATIC;
			} else if ("password".equals(temp)) {
				this.type = TYPE_PASSWORD;
			} else if ("password_os".equals(temp)) {
				this.type = TYPE_PASSWORD_OS;
			} else if ("password_os_bat".equals(temp)) {
				this.type = TYPE_PASSWORD_OS_BAT;
			} else if ("password_ms".equals(temp)) {
				this.type = TYPE_PASSWORD_MS;
			} else if ("password_ms_new".equals(temp)) {
				this.type = TYPE_PASSWORD_MS_NEW;
			} else if ("password_plain".equals(temp)) {
				this.type = TYPE_PASSWORD_PLAIN;
			} else if ("file".equals(temp)) {
				this.type = TYPE_FILE;
			} else if ("file_exists".equals(temp)) {
				this.type = TYPE_FILE_EXISTS;
			} else if ("dir".equals(temp)) {
				this.type = TYPE_DIR;
			} else if ("dir_exists".equals(temp)) {
				this.type = TYPE_DIR_EXISTS;
			} else if ("url".equals(temp)) {
				this.type = TYPE_URL;
			} else if ("uri".equals(temp)) {
				this.type = TYPE_URI;
			} else if ("port".equals(temp)) {
				this.type = TYPE_PORT;
			} else if (temp != null && temp.startsWith("combo")) {
				this.type = TYPE_COMBO;
				if (fieldType.length() > 7 && fieldType.substring(5, 6).equals("[") && fieldType.endsWith("]")) {
					this.comboData = fieldType.substring(6, fieldType.length() - 1);
				} else {
					this.comboData = "";
				}
			} else if ("jobcard".equals(temp)) {
				this.type = TYPE_JOBCARD;
			} else if ("static".equals(temp)) {
				this.type = TYPE_STATIC;
			} else {
				// An unknown type string is kept as-is in genType, and type stays at its previous
				// value, 0 on first use.
				this.genType = fieldType;
			}
			
			// comboData is cleared on every call with a non-combo type, so switching away from
			// combo drops the old data.
			if (this.type != TYPE_COMBO) {
				this.comboData = "";
			}
		}
		
		/**
		 * Gets the name of this property.
		 * 
		 * @return  Name of the property.
		 */
		public String getName() {
			return this.name;
		}

        /**
         * Gets the order of this property amongst its fellow properties.
         * 
         * @return  Order of the property.
         */
		public int getOrder() {
			return this.order;
		}

        /**
         * Gets the validation rule for this property.
         * 
         * @return  Name of the validation rule.
         */
		public String getRule() {
			return this.rule;
		}
		
        /**
         * Gets the dependencies for this property (ie., List of properties that may be 
         * impacted by a change in this property).
         * 
         * @return  Array of properties that may be impacted when this property changes.
         */
		public String[] getDepends() {
			return this.depends;
		}
		
        /**
         * Gets the owner classification string.
         * 
         * @return  Owner classification string.
         */
		public String getOwner() {
			return this.owner;
		}
		
        /**
         * Gets whether the property prompts the user for input.
         * 
         * @return  Prompt flag.
         */
		public boolean getPrompt() {
			return this.prompt;
		}
		
        /**
         * Gets the generate property prompt string.
         * 
         * @return  Generate prompt string.
         */
		public String getGenPrompt() {
			return this.genPrompt;
		}
		
        /**
         * Gets the property type integer.
         * 
         * @return  Property type integer.
         */
		public int getType() {
			return this.type;
		}
		
        /**
         * Gets the generate property type string.
         * 
         * @return  Generate type string.
         */
		public String getGenType() {
			return this.genType;
		}
		
        /**
         * Gets the combo data for this property, if any.
         * 
         * @return  Combo data string taken from between the brackets of the combo type.
         */
		public String getComboData() {
			return this.comboData;
		}
		
        /**
         * Gets the property size.
         * 
         * @return  Property size.
         */
		public int getSize() {
			return this.size;
		}
		
        /**
         * Gets the property user level.
         * 
         * @return  Property user level. 
         */
		public int getLevel() {
			return this.level;
		}
		
        /**
         * Gets the property maximum length.
         * 
         * @return  Property maximum length.
         */
		public int getMaxLength() {
			return this.maxLength;
		}
		
        /**
         * Gets the property persistance.
         * 
         * @return  Property persistance.
         */
		public boolean getPersist() {
			return this.persist;
		}
		
        /**
         * Gets the property scope.
         * 
         * @return  Property scope.
         */
		public int getScope() {
			return this.scope;
		}
	}
}
