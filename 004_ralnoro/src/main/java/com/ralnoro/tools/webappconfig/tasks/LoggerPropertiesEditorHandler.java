/*
 * Serializes SAX events back to XML text with four spaces of indentation per nesting level. It
 * writes one tag per line, with attributes and character data escaped. Every RootLoggingContext
 * element is left out of the output, together with everything inside it, by raising a suppression
 * counter at its start tag and lowering it after its end tag. Warnings are logged and parsing
 * continues, while errors and fatal errors are logged and rethrown.
 */
package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.tools.webappconfig.util.CommonUtils;
import com.ralnoro.tools.webappconfig.util.Logger;

import java.io.BufferedWriter;
import java.io.IOException;

import org.apache.tools.ant.Task;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;

final class LoggerPropertiesEditorHandler
                extends DefaultHandler
                implements LexicalHandler
{
    LoggerPropertiesEditorHandler(Task task)
    {
        _task = task;
        // Zero means output is written. Each open RootLoggingContext adds one.
        _suppressOutput = 0;
        _writer = null;
        _indentLevel = 0;
    }

    public void startDocument()
    throws SAXException
    {
        // The declaration always names UTF-8, whatever the source file declared.
        writeBOL();
        writeString(_XML_VERSION_1_0_ENCODING_UTF_8);
        writeEOL();
    }

    public void startElement(String uri,
            String localName,
            String qName,
            Attributes attributes)
    throws SAXException
    {
        if (detectRootLoggingContext(localName))
        {
            // Writing is suspended before the start tag is written, so the RootLoggingContext tag
            // itself is dropped too.
            suspendWriting();
        }
        writeBOL();
        writeString(_OPEN_START_ELEMENT);
        writeString(localName);
        // Attribute values are escaped, so quotes or ampersands in a value stay well formed.
        for (int i = 0, l = attributes.getLength(); i < l; i++)
        {
            writeString(_SPACE);
            // Only local names are written, so namespace prefixes are dropped from attribute
            // names.
            writeString(attributes.getLocalName(i));
            writeString(_EQUALS_QUOTE);
            writeString(escapeXml(attributes.getValue(i)));
            writeString(_QUOTE);
        }
        writeString(_CLOSE_ELEMENT);
        writeEOL();
        // Indentation keeps changing while output is suspended, so depth is still correct once
        // writing resumes.
        increaseIndentLevel();
    }

    public void endElement(String uri, String localName, String qName)
    throws SAXException
    {
        // Depth is decreased before writing, so an end tag lines up with its start tag. For
        // example, <a><b/></a> comes out as "<a>", "    <b>", "    </b>", "</a>" on four lines.
        decreaseIndentLevel();
        writeBOL();
        writeString(_OPEN_END_ELEMENT);
        writeString(localName);
        writeString(_CLOSE_ELEMENT);
        writeEOL();
        if (detectRootLoggingContext(localName))
        {
            // Writing resumes only after the end tag, so the closing RootLoggingContext tag is
            // also dropped.
            permitWriting();
        }
    }

    public void characters(char[] ch, int start, int length)
    throws SAXException
    {
        writeCharacters(ch, start, length);
    }

    public void ignorableWhitespace(char[] ch, int start, int length)
    throws SAXException
    {
        writeCharacters(ch, start, length);
    }

    public void comment(char[] ch, int start, int length)
    throws SAXException
    {
        // Comment text is written verbatim, without escaping.
        writeBOL();
        writeString(_OPEN_COMMENT);
        writeString(new String(ch, start, length));
        writeString(_CLOSE_COMMENT);
        writeEOL();
    }

    /**
     * @noinspection EmptyMethod
     */
    public void startCDATA() throws SAXException
    {
    }

    /**
     * @noinspection EmptyMethod
     */
    public void endCDATA() throws SAXException
    {
    }

    /**
     * DTD and entity events are ignored, so no DOCTYPE appears in the output. CDATA content
     * arrives through characters and is written escaped.
     */
    public void startDTD(String name, String publicId, String systemId)
    throws SAXException
    {
    }

    public void endDTD() throws SAXException
    {
    }

    public void startEntity(String name) throws SAXException
    {
    }

    public void endEntity(String name) throws SAXException
    {
    }

    public void warning(SAXParseException e)
    throws SAXException
    {
        // A warning is logged at level 1 and parsing continues.
        log(1, e);
    }

    public void error(SAXParseException e)
    throws SAXException
    {
        // log rethrows at level 0, so an error stops the parse.
        log(0, e);
    }

    public void fatalError(SAXParseException e)
    throws SAXException
    {
        log(0, e);
    }

    void setWriter(BufferedWriter outputFile)
    {
        _writer = outputFile;
    }

    /**
     * Character data is copied as parsed, with characters such as "&" or "<" escaped again on
     * output.
     */
    private void writeCharacters(char[] ch, int start, int length)
    throws SAXException
    {
        String charData = new String(ch, start, length);
        // Text that CommonUtils.isEmpty reports as empty is dropped.
        if (!CommonUtils.isEmpty(charData))
        {
            writeString(escapeXml(charData));
        }
    }

    /**
     * Replaces the four markup characters, e.g. a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. An
     * apostrophe is left as it is, since attribute values are written in double quotes.
     */
    private static String escapeXml(String text)
    {
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }

    private void writeBOL()
    throws SAXException
    {
        // Indentation goes through writeString, so it is suppressed along with everything else.
        for (int j = 0; j < _indentLevel; j++)
        {
            writeString(_TAB);
        }
    }

    private void writeEOL()
    throws SAXException
    {
        if (!writingIsSuspended())
        {
            try
            {
                _writer.newLine();
            }
            catch (IOException e)
            {
                throw new SAXException(e);
            }
        }
    }

    private void writeString(String output)
    throws SAXException
    {
        if (!writingIsSuspended())
        {
            try
            {
                _writer.write(output);
            }
            catch (IOException e)
            {
                throw new SAXException(e);
            }
        }
    }

    private boolean writingIsSuspended()
    {
        return _suppressOutput != 0;
    }

    private void suspendWriting()
    {
        _suppressOutput++;
    }

    private void permitWriting()
    {
        // The guard keeps the counter from going below zero.
        if (writingIsSuspended())
        {
            _suppressOutput--;
        }
    }

    private boolean detectRootLoggingContext(String localName)
    {
        // The name must match exactly, with case, against the local name.
        return _ROOT_LOGGING_CONTEXT_ELEMENT_NAME.equals(localName);
    }

    private void log(int level, SAXParseException e)
    throws SAXException
    {
        Logger.log(level, _task, e);
        if (0 == level)
        {
            throw e;
        }
    }

    private void increaseIndentLevel()
    {
        _indentLevel++;
    }

    private void decreaseIndentLevel()
    {
        _indentLevel--;
    }

    private Task _task;
    /**
     * A counter rather than a flag, so nested RootLoggingContext elements resume output only when
     * the outermost one closes.
     */
    private int _suppressOutput;
    private BufferedWriter _writer;
    private int _indentLevel;
    private static final String _TAB = "    ";
    private static final String _ROOT_LOGGING_CONTEXT_ELEMENT_NAME = "RootLoggingContext";
    private static final String _OPEN_COMMENT = "<!--";
    private static final String _CLOSE_COMMENT = "-->";
    private static final String _OPEN_START_ELEMENT = "<";
    private static final String _OPEN_END_ELEMENT = "</";
    private static final String _CLOSE_ELEMENT = ">";
    private static final String _EQUALS_QUOTE = "=\"";
    private static final String _QUOTE = "\"";
    private static final String _SPACE = " ";
    private static final String _XML_VERSION_1_0_ENCODING_UTF_8 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
}
