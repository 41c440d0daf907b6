/*
 * Parses a boolean, treating null or empty text as false and passing any other text to JAXB's
 * DatatypeConverter.
 */
package com.ralnoro.tools.installs.it;

import javax.xml.bind.DatatypeConverter;

public class ITDatatypeConverter {

  public static boolean parseBoolean(String value) {
    if (value == null || value.length() == 0) {
      return false;
    }
    return DatatypeConverter.parseBoolean(value);
  }
}
