// Stand-in for the maker's deployment planning library (com.ralnoro.dplycmn.planning): a machine
// of a plan. Its Properties/Property elements (Name, DefaultValue) say whether it is optional
// (Optional=true) and which deployment steps are forced on it (ForcedSteps, comma separated).
package com.ralnoro.dplycmn.planning;

import java.util.Arrays;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Machine {
    private final String name;
    private boolean optional = false;
    private String forcedSteps = "";

    Machine(Element element) {
        name = element.getAttribute("Name");
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "Properties".equals(((Element) n).getTagName())) {
                NodeList props = ((Element) n).getElementsByTagName("Property");
                for (int i = 0; i < props.getLength(); i++) {
                    Element p = (Element) props.item(i);
                    if ("Optional".equals(p.getAttribute("Name")))
                        optional = "true".equalsIgnoreCase(p.getAttribute("DefaultValue"));
                    else if ("ForcedSteps".equals(p.getAttribute("Name")))
                        forcedSteps = p.getAttribute("DefaultValue");
                }
            }
        }
    }

    public String getName() {
        return name;
    }

    public boolean isOptional() {
        return optional;
    }

    public boolean isStepForced(Integer step) {
        return step != null && Arrays.asList(forcedSteps.replace(" ", "").split(",")).contains(step.toString());
    }
}
