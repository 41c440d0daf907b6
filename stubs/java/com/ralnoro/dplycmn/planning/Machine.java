// Stand-in for the maker's deployment-planning library class com.ralnoro.dplycmn.planning.Machine
// (not part of this project): a plan's machine with its <Properties><Property Name DefaultValue/>;
// property Optional=true marks an optional machine, StepForced_<n>=true a forced deployment step.
package com.ralnoro.dplycmn.planning;

import java.util.Properties;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Machine
{
    private final String name;
    private final Properties properties = new Properties();

    Machine(Element element)
    {
        name = element.getAttribute("Name");
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "Properties".equals(((Element)n).getTagName())) {
                NodeList props = ((Element)n).getElementsByTagName("Property");
                for (int i = 0; i < props.getLength(); i++) {
                    Element p = (Element)props.item(i);
                    properties.setProperty(p.getAttribute("Name"), p.getAttribute("DefaultValue"));
                }
            }
        }
    }

    public String getName()
    {
        return name;
    }

    public boolean isOptional()
    {
        return "true".equalsIgnoreCase(properties.getProperty("Optional"));
    }

    public boolean isStepForced(int step)
    {
        return "true".equalsIgnoreCase(properties.getProperty("StepForced_" + step));
    }
}
