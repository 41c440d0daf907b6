/*
 * Holds the description, note, user and time of an order for callers to edit. They are read from
 * an XML file when one exists, with defaults for user and time. Writing builds an order_ext
 * element with one child per non-null value. The clone methods copy every value but point the file
 * at order_ext.xml of another order folder, under the deployment data's order directory or a
 * staging one.
 */
package com.ralnoro.ssn;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * What a depot keeps about an order beyond its order data, in &lt;order&gt;/order_ext.xml:
 * &lt;order_ext&gt; with optional children description, note, user and time (yyyyMMddHHmmss,
 * the time the order was last added to the depot; without one, the order folder's time).
 */
public class ExtendedOrderData implements Cloneable {
    private String m_file;
    private final DeploymentData m_deploymentData;
    private String m_description;
    private String m_note;
    private String m_user;
    private String m_time;

    public ExtendedOrderData(String file, DeploymentData deploymentData) {
        m_file = file;
        m_deploymentData = deploymentData;
        File f = new File(file);
        if (f.isFile()) {
            // A parse failure is only logged, which leaves every field null until the defaults
            // below.
            try {
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getDocumentElement();
                m_description = text(root, "description");
                m_note = text(root, "note");
                m_user = text(root, "user");
                m_time = text(root, "time");
            } catch (Exception e) {
                Logging.log.warning("Error reading " + file + ": " + e.getMessage());
            }
        }
        // An empty user means write() still emits a user element when the file had none.
        if (m_user == null)
            m_user = "";
        // The order folder's modification time is formatted as 14 digits: year, month, day,
        // 24-hour hour, minute, second.
        if (m_time == null)
            m_time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(f.getParentFile().lastModified()));
    }

    /**
     * Searches all descendants, takes only the first match and returns null when the tag is
     * absent, so missing description or note stay null.
     */
    private static String text(Element root, String tag) {
        NodeList list = root.getElementsByTagName(tag);
        return list.getLength() > 0 ? list.item(0).getTextContent() : null;
    }

    public String getDescription() { return m_description; }
    public void setDescription(String description) { m_description = description; }
    public void removeDescription() { m_description = null; }
    public String getNote() { return m_note; }
    public void setNote(String note) { m_note = note; }
    public void removeNote() { m_note = null; }
    public String getUser() { return m_user; }
    public void setUser(String user) { m_user = user; }
    public String getTime() { return m_time; }
    public void setTime(String time) { m_time = time; }

    @Override
    public Object clone() {
        try {
            // A shallow copy shares the DeploymentData with this object; the string fields are
            // immutable, so editing the copy leaves the original unchanged.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy for the order under another number in the same depot. */
    public ExtendedOrderData clone(String order) {
        ExtendedOrderData copy = (ExtendedOrderData) clone();
        // Only the path changes: the order directory, then the new order's folder, then
        // order_ext.xml.
        copy.m_file = m_deploymentData.getOrderDir() + File.separator + order + File.separator + "order_ext.xml";
        return copy;
    }

    /** A copy for the order under another number in the staging depot. */
    public ExtendedOrderData clone(String order, String stagingDestDir) {
        ExtendedOrderData copy = (ExtendedOrderData) clone();
        copy.m_file = m_deploymentData.getOrderDir(stagingDestDir) + File.separator + order + File.separator + "order_ext.xml";
        return copy;
    }

    /** Writes order_ext.xml. */
    public boolean write() throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("order_ext");
        doc.appendChild(root);
        // The children always come in this order. A null value drops its element, so
        // removeDescription and removeNote take those elements out of the next write.
        String[][] values = {{"description", m_description}, {"note", m_note}, {"user", m_user}, {"time", m_time}};
        for (String[] v : values) {
            if (v[1] != null) {
                Element e = doc.createElement(v[0]);
                e.setTextContent(v[1]);
                root.appendChild(e);
            }
        }
        javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(doc), new StreamResult(new File(m_file)));
        // Failures are thrown rather than returned, so true is the only return value.
        return true;
    }
}
