// Part of the metadata server stand-in (replaces the maker's metadata server): one metadata
// object of the in-memory repository.
package com.ralnoro.meta.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MdObj {
    final String type;
    final String id;
    final Map<String, String> repo;
    final Map<String, String> attrs = new LinkedHashMap<>();
    final Map<String, List<MdObj>> assocs = new LinkedHashMap<>();

    MdObj(String type, String id, Map<String, String> repo) {
        this.type = type;
        this.id = id;
        this.repo = repo;
    }

    /** Attribute value ("" when unset); names compare case-insensitively. */
    String attr(String name) {
        if (name.equalsIgnoreCase("Id")) {
            return id;
        }
        for (Map.Entry<String, String> e : attrs.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return "";
    }

    /** Objects of an association; names compare case-insensitively. */
    List<MdObj> assoc(String name) {
        for (Map.Entry<String, List<MdObj>> e : assocs.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return new ArrayList<>();
    }
}
