/*
 * Rewrites an XML file by a SAX parse: transformFile opens the source and destination, gives the
 * output writer to the handler made in the constructor, and the handler writes each parse event
 * back out. The same handler is reused across calls, and each call replaces its writer.
 */
package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.tools.webappconfig.util.AbstractFileTransformer;
import com.ralnoro.tools.webappconfig.util.CommonUtils;
import com.ralnoro.tools.webappconfig.util.ErrorHandling;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import org.apache.tools.ant.Task;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class LoggerPropertiesEditor extends AbstractFileTransformer
{
    LoggerPropertiesEditor(Task task)
    {
        // The task is kept by the handler for logging parse problems.
        _handler = new LoggerPropertiesEditorHandler(task);
    }

    public void transformFile(Task task, String source, String destination)
    throws WebAppConfigException
    {
        BufferedReader openInputFile = openInputFile(task, source);
        BufferedWriter outputFile = openOutputFile(task, destination, openInputFile);
        // The writer must be set before parsing, because the handler writes the XML declaration in
        // startDocument.
        _handler.setWriter(outputFile);
        try
        {
            XMLReader xr = getXMLReader();
            disableExternalEntities(xr);
            xr.setContentHandler(_handler);
            xr.setDTDHandler(_handler);
            xr.setEntityResolver(_handler);
            xr.setErrorHandler(_handler);
            // Comments reach the handler only through this lexical-handler property. A parser that
            // does not recognize it throws a SAXException subclass, which is reported as a
            // processing error.
            xr.setProperty("http://xml.org/sax/properties/lexical-handler", _handler);
            // The input is given as a character stream, so the reader's decoding is used instead
            // of the encoding in the file's own declaration.
            xr.parse(new InputSource(openInputFile));
        }
        catch (SAXException e)
        {
            throw new WebAppConfigException(ErrorHandling.generateCannotProcessScriptErrorMessage(task,
                            source),
                    e);
        }
        catch (IOException e)
        {
            throw new WebAppConfigException(ErrorHandling.generateCannotProcessScriptErrorMessage(task,
                            source),
                    e);
        }
        finally
        {
            // Both files are closed whether parsing succeeded or failed.
            CommonUtils.closeReader(openInputFile);
            CommonUtils.closeWriter(outputFile);
        }
    }

    private XMLReader getXMLReader()
    throws SAXException
    {
        XMLReader xr;
        try
        {
            // The default reader is created first; if that fails, the named Crimson class is
            // tried. If that also fails, its SAXException reaches the caller.
            xr = XMLReaderFactory.createXMLReader();
        }
        catch (SAXException e)
        {
            xr = XMLReaderFactory.createXMLReader("org.apache.crimson.parser.XMLReaderImpl");
        }
        return xr;
    }

    // Keeps external entities out of the parsed document; parsers lacking these features are used as they are
    private void disableExternalEntities(XMLReader xr)
    {
        try
        {
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
        }
        catch (SAXException e)
        {
        }
        try
        {
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch (SAXException e)
        {
        }
    }

    private LoggerPropertiesEditorHandler _handler;
}
