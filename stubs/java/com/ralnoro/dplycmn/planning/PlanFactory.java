// Stand-in for the maker's deployment planning library (com.ralnoro.dplycmn.planning, not part of
// this project): reads a deployment plan file (plan.xml) into a Plan.
package com.ralnoro.dplycmn.planning;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;

import javax.xml.parsers.DocumentBuilderFactory;

public class PlanFactory {
    /** Reads Metadata/Group(Name)/Members/Machine elements of a plan file. */
    public static Plan getPlanFromFile(File file) throws FileNotFoundException, ParseException {
        if (!file.isFile())
            throw new FileNotFoundException(file.getPath());
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            return new Plan(f.newDocumentBuilder().parse(file).getDocumentElement());
        } catch (Exception e) {
            throw new ParseException(file.getPath() + ": " + e.getMessage(), 0);
        }
    }
}
