// Stand-in for the maker's visuals library class com.ralnoro.visuals.util.XMLPopupMenu (not part of this
// project): a popup menu built from an XML definition.
package com.ralnoro.visuals.util;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPopupMenu;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Definition format (the file is looked up on the class path, then as a file):
 * <pre>
 * &lt;menu&gt;
 *   &lt;item id="copy" label="&amp;amp;Copy" command="_copy_"/&gt;
 * &lt;/menu&gt;
 * </pre>
 */
public class XMLPopupMenu extends JPopupMenu
{
    private final List<XMLMenuButton> items = new ArrayList<>();
    private final List<XMLCommandListener> commandListeners = new CopyOnWriteArrayList<>();
    private final List<XMLHelpListener> helpListeners = new CopyOnWriteArrayList<>();

    /**
     * @param menuFile class-path resource (or file) holding the definition
     * The other arguments of the callers' form (two empty strings and a style flag) are accepted
     * and not used by this stand-in.
     */
    public XMLPopupMenu(String menuFile, String unused1, String unused2, int unused3) throws XMLVisualException
    {
        try
        {
            URL url = XMLPopupMenu.class.getClassLoader().getResource(menuFile);
            if (url == null)
                url = new File(menuFile).toURI().toURL();
            Element root;
            try (InputStream in = url.openStream())
            {
                root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            }
            NodeList nodes = root.getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++)
            {
                if (!(nodes.item(i) instanceof Element))
                    continue;
                Element e = (Element) nodes.item(i);
                if ("item".equals(e.getTagName()))
                    add(makeItem(e.getAttribute("id"), e.getAttribute("label"), e.getAttribute("command")));
            }
        }
        catch (Exception e)
        {
            throw new XMLVisualException("Cannot read menu definition " + menuFile + ": " + e, e);
        }
    }

    private XMLMenuButton makeItem(String id, String label, String command)
    {
        XMLMenuButton item = new XMLMenuButton(id, label, command);
        item.addActionListener(a -> {
            XMLCommandEvent ev = new XMLCommandEvent(item, item.getCommand());
            for (XMLCommandListener l : commandListeners)
                l.processCommand(ev);
        });
        boolean[] wasArmed = {false};
        item.addChangeListener(c -> {
            boolean armed = item.isArmed();
            if (armed == wasArmed[0])
                return;
            wasArmed[0] = armed;
            XMLHelpEvent ev = new XMLHelpEvent(item);
            for (XMLHelpListener l : helpListeners)
            {
                if (armed)
                    l.displayHelp(ev);
                else
                    l.unDisplayHelp(ev);
            }
        });
        items.add(item);
        return item;
    }

    public void addCommandListener(XMLCommandListener l)
    {
        commandListeners.add(l);
    }

    public void addHelpListener(XMLHelpListener l)
    {
        helpListeners.add(l);
    }

    /** All items whose id matches, in menu order. */
    public ArrayList getMenuItemsById(String id)
    {
        ArrayList<XMLMenuItem> found = new ArrayList<>();
        for (XMLMenuButton item : items)
        {
            if (id.equals(item.getId()))
                found.add(item);
        }
        return found;
    }
}
