/*
 * Holds one static string shared by all code that reads it.
 */
package com.ralnoro.ssn;

public class Language {
    /**
     * Public and non-final, so any caller may reassign it.
     */
    public static String gs_SelectedLanguage = "";
}
