// Part of the metadata server stand-in (replaces the maker's metadata server): the XMLSelect
// search the callers send, e.g. Type[@A='v'][@B =: 'pre' and @C NE 'x'][Assoc/Type[..]/Assoc/Type[..]].
package com.ralnoro.meta.server;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

final class XmlSelect {
    private final String s;
    private int i;

    private XmlSelect(String s) {
        this.s = s;
    }

    /** Parses a search into a test on objects. */
    static Predicate<MdObj> parse(String search) {
        XmlSelect p = new XmlSelect(search);
        Predicate<MdObj> step = p.step();
        p.ws();
        if (p.i < p.s.length()) {
            throw p.error();
        }
        return step;
    }

    private IllegalArgumentException error() {
        return new IllegalArgumentException("Bad XMLSelect search at " + i + ": " + s);
    }

    private void ws() {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
            i++;
        }
    }

    private String name() {
        ws();
        int start = i;
        while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || "_*.".indexOf(s.charAt(i)) >= 0)) {
            i++;
        }
        if (start == i) {
            throw error();
        }
        return s.substring(start, i);
    }

    private boolean take(String token) {
        ws();
        if (s.regionMatches(true, i, token, 0, token.length())) {
            i += token.length();
            return true;
        }
        return false;
    }

    /** Type name or "*", followed by any number of [conditions]. */
    private Predicate<MdObj> step() {
        String type = name();
        Predicate<MdObj> test = o -> type.equals("*") || type.equalsIgnoreCase(o.type);
        while (take("[")) {
            test = test.and(conditions());
            if (!take("]")) {
                throw error();
            }
        }
        return test;
    }

    private Predicate<MdObj> conditions() {
        Predicate<MdObj> test = condition();
        while (take("and ")) {
            test = test.and(condition());
        }
        return test;
    }

    private Predicate<MdObj> condition() {
        if (take("@")) {
            String attr = name();
            String op = take("=:") ? "=:" : take("=") ? "=" : take("NE") ? "NE" : null;
            if (op == null) {
                throw error();
            }
            ws();
            char q = i < s.length() ? s.charAt(i) : 0;
            int end = s.indexOf(q, i + 1);
            if ((q != '\'' && q != '"') || end < 0) {
                throw error();
            }
            String value = s.substring(i + 1, end);
            i = end + 1;
            return o -> {
                String v = o.attr(attr);
                return op.equals("=:") ? v.startsWith(value) : op.equals("=") == v.equals(value);
            };
        }
        List<String> assocs = new ArrayList<>();
        List<Predicate<MdObj>> steps = new ArrayList<>();
        do {
            assocs.add(name());
            if (!take("/")) {
                throw error();
            }
            steps.add(step());
        } while (take("/"));
        return o -> follows(o, assocs, steps, 0);
    }

    /** True when some chain of associated objects from o matches every step of the path. */
    private static boolean follows(MdObj o, List<String> assocs, List<Predicate<MdObj>> steps, int k) {
        for (MdObj t : o.assoc(assocs.get(k))) {
            if (steps.get(k).test(t) && (k + 1 == steps.size() || follows(t, assocs, steps, k + 1))) {
                return true;
            }
        }
        return false;
    }
}
