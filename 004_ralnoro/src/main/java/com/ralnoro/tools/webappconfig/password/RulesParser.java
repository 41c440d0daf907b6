/*
 * Reads the XML rules file with SAX and builds the list of FileRule objects, each holding the
 * PasswordRule objects nested in its file element. setRulesStream and setProperties must be called
 * before getRules, because the stream is parsed there and each file element needs the properties
 * when it opens. The configuration level given to the constructor fills the level token of every
 * file path.
 */
package com.ralnoro.tools.webappconfig.password;

import com.ralnoro.tools.webappconfig.util.ErrorHandling;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.SAXParserFactory;

import org.apache.tools.ant.Task;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RulesParser extends DefaultHandler
{
    private SAXParserFactory _factory;
    private InputStream _rulesStream;
    /**
     * Most recently opened rules; a password is attached to the current file when its element
     * closes.
     */
    private FileRule _currentFile;
    private PasswordRule _currentPassword;
    private List _rules;
    private Properties _properties;
    private String _configLevel;
    private Task _task;
    private String _filename;
    
    public RulesParser(final Task task, final String filename, final String level)
    {
        _task = task;
        _filename = filename;
        _configLevel = level;
        _factory = SAXParserFactory.newInstance();
        _rules = new LinkedList();
    }
    
    /**
     * Any failure is reported as a failure to read the named rules file: parser setup, an
     * unsupported feature, malformed XML, I/O, or a password element outside a file.
     */
    public List getRules() throws WebAppConfigException
    {
        try
        {
            // External entities are not resolved in the rules file.
            _factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            _factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            _factory.newSAXParser().parse(_rulesStream, this);
        }
        catch (Exception e)
        {
            throw new WebAppConfigException(
                    ErrorHandling.generateCannotReadFileErrorMessage(_task, _filename), 
                    e);
        }
        return _rules;
    }

    public void setRulesStream(InputStream rulesStream)
    {
        _rulesStream = rulesStream;
    }

    public void setProperties(Properties properties)
    {
        _properties = properties;
    }
    
    /**
     * Only file and password elements are acted on, and all others are ignored. A file rule's path
     * is resolved here, at its start tag.
     */
    public void startElement(String uri,
            String localName,
            String qName,
            Attributes attributes)
    throws SAXException
    {
        if (FileRule.getElementName().equals(qName))
        {
            final Map attributeMap = new HashMap();
            populateAttributeMap(attributes, attributeMap, FileRule.getAttributeNames());
            _currentFile = new FileRule(_properties, attributeMap, _configLevel);
        }
        else if (PasswordRule.getElementName().equals(qName))
        {
            final Map attributeMap = new HashMap();
            populateAttributeMap(attributes, attributeMap, PasswordRule.getAttributeNames());
            _currentPassword = new PasswordRule(attributeMap);
        }
    }
    
    /**
     * Copies only the attribute names the rule class declares. Unknown attributes are dropped, and
     * absent ones are stored as null.
     */
    private void populateAttributeMap(Attributes attributes, Map attributeMap, Iterator iter)
    {
        while (iter.hasNext())
        {
            final String key = iter.next().toString();
            attributeMap.put(key, attributes.getValue(key));
        }
    }
    
    /**
     * Passwords are attached and files listed as their elements close, so rules keep document
     * order. A password with no earlier file element aborts parsing.
     */
    public void endElement(String uri,
            String localName,
            String qName)
    throws SAXException
    {
        if (FileRule.getElementName().equals(qName))
        {
            _rules.add(_currentFile);
        }
        else if (PasswordRule.getElementName().equals(qName))
        {
            if (null == _currentFile)
            {
                throw new SAXException(ErrorHandling.generateCannotProcessPasswordRuleErrorMessage(_task));
            }
            else
            {
                _currentFile.addPasswordRule(_currentPassword);
            }
        }
    }
}
