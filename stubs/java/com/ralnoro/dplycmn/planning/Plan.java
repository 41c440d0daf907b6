// Stand-in for the maker's deployment-planning library class com.ralnoro.dplycmn.planning.Plan
// (not part of this project): a plan file's <Metadata><Group Name=..><Members><Machine .../>.
package com.ralnoro.dplycmn.planning;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Plan
{
    private String name = "";
    private final List<Machine> machines = new ArrayList<Machine>();

    Plan(Element root)
    {
        Element group = (Element)root.getElementsByTagName("Group").item(0);
        if (group != null) {
            name = group.getAttribute("Name");
            NodeList list = group.getElementsByTagName("Machine");
            for (int i = 0; i < list.getLength(); i++) {
                machines.add(new Machine((Element)list.item(i)));
            }
        }
    }

    public String getName()
    {
        return name;
    }

    public List<Machine> getMachines()
    {
        return machines;
    }
}
