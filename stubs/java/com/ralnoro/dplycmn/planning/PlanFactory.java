// Stand-in for the maker's deployment-planning library class com.ralnoro.dplycmn.planning.PlanFactory
// (not part of this project): reads a deployment plan file (plan.xml).
package com.ralnoro.dplycmn.planning;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;

import javax.xml.parsers.DocumentBuilderFactory;

public class PlanFactory
{
    public static Plan getPlanFromFile(File file) throws FileNotFoundException, ParseException
    {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return new Plan(f.newDocumentBuilder().parse(file).getDocumentElement());
        } catch (Exception e) {
            throw new ParseException(file + ": " + e.getMessage(), 0);
        }
    }
}
