package com.ralnoro.ssn;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * config.xml beside the setup jar: how this media starts the kit. Every element is optional and
 * a missing file sets nothing:
 * <pre>
 * &lt;config&gt;
 *   &lt;mode&gt;esd&lt;/mode&gt;
 *   &lt;personal type="..." plan="plan.xml" planB="planB.xml" sid="sid.txt"/&gt;
 * &lt;/config&gt;
 * </pre>
 */
public class KitConfigXML {
    private String m_mode;
    private String m_personalType;
    private String m_personalPlan;
    private String m_personalPlanB;
    private String m_personalSID;

    /** Reads the file; a file that exists but does not parse throws. */
    public KitConfigXML(String fileName) throws Exception {
        File file = new File(fileName);
        // A missing file, or a folder with that name, leaves every value null.
        if (!file.isFile())
            return;
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
        // getElementsByTagName searches at any depth, so a nested <mode> also counts. Only the
        // first one is used.
        m_mode = text(root, "mode");
        NodeList personal = root.getElementsByTagName("personal");
        if (personal.getLength() > 0) {
            // Only the first personal element is read. Its attributes become the personal values.
            Element p = (Element) personal.item(0);
            m_personalType = attr(p, "type");
            m_personalPlan = attr(p, "plan");
            m_personalPlanB = attr(p, "planB");
            m_personalSID = attr(p, "sid");
        }
    }

    private static String text(Element root, String tag) {
        NodeList list = root.getElementsByTagName(tag);
        // The text is trimmed. An empty element gives "", which differs from a missing one (null).
        return list.getLength() > 0 ? list.item(0).getTextContent().trim() : null;
    }

    private static String attr(Element e, String name) {
        // DOM getAttribute returns "" for a missing attribute. Checking first keeps "missing" as
        // null.
        return e.hasAttribute(name) ? e.getAttribute(name) : null;
    }

    public String getMode() { return m_mode; }
    public String getPersonalType() { return m_personalType; }
    public String getPersonalPlan() { return m_personalPlan; }
    public String getPersonalPlanB() { return m_personalPlanB; }
    public String getPersonalSID() { return m_personalSID; }
}
