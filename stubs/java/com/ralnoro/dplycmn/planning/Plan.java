// Stand-in for the maker's deployment planning library (com.ralnoro.dplycmn.planning): a plan's
// name and its machines.
package com.ralnoro.dplycmn.planning;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Plan {
    private final String name;
    private final List<Machine> machines = new ArrayList<>();

    Plan(Element root) {
        Element group = (Element) root.getElementsByTagName("Group").item(0);
        name = group == null ? "" : group.getAttribute("Name");
        NodeList list = root.getElementsByTagName("Machine");
        for (int i = 0; i < list.getLength(); i++)
            machines.add(new Machine((Element) list.item(i)));
    }

    public String getName() {
        return name;
    }

    public List<Machine> getMachines() {
        return machines;
    }
}
