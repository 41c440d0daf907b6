/*
 * JAXB binding of the hot fix index root, holding its required, repeatable order elements.
 */
package com.ralnoro.ssn.schema.hotfix.gen;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/** The hot fix index (hot_fix_index.xml): the hot fix packages of each order. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"order"})
@XmlRootElement(name = "hotFixPackagesIndex")
public class HotFixPackagesIndex {
    @XmlElement(required = true)
    protected List<Order> order;

    // Creates the list on first call and returns it live; JAXB fills the field directly.
    public List<Order> getOrder() {
        if (order == null)
            order = new ArrayList<>();
        return order;
    }
}
