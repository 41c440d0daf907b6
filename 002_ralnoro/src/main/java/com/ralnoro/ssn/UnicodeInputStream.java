/*
 * Wraps a byte stream so a leading UTF-8 byte order mark is skipped. The constructor reads up to
 * four bytes and sets encoding to "UTF-8" when the first three match the mark. It then pushes back
 * the bytes after the mark, or all the bytes it read when there is no mark. getEncoding returns
 * that result, or null.
 */
package com.ralnoro.ssn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public class UnicodeInputStream extends PushbackInputStream {
  private static final int BOM_SIZE = 4;
  private String encoding;

  UnicodeInputStream(String sourceFile)
   throws FileNotFoundException, IOException {
    this(new FileInputStream(sourceFile));
  }

  UnicodeInputStream(File sourceFile)
   throws FileNotFoundException, IOException {
    this(new FileInputStream(sourceFile));
  }

  UnicodeInputStream(InputStream in, int size)
   throws IOException {
    this(in);
  }

  UnicodeInputStream(InputStream in)
   throws IOException {
    super(in, BOM_SIZE);

    byte bom[] = new byte[BOM_SIZE];
    int n = read(bom, 0, bom.length);
    int i = BOM_SIZE;

    // try to determine the encoding from the BOM values;
    // only the UTF-8 BOM is recognized and skipped, any other
    // leading bytes are pushed back
    while ((encoding == null) && (i > 0)) {
      switch(i) {
        case 3:
          if ((bom[0] == (byte)0xef) && (bom[1] == (byte)0xbb) &&
           (bom[2] == (byte)0xbf)) {
            encoding = "UTF-8";
          }
          break;
        default:
          break;
      }
      if (encoding == null) i--;
    }

    // With the mark and four bytes read, i stays 3 and one byte is pushed back. An empty stream
    // gives n of -1, so nothing is pushed back.
    int unread = n - i;
    if (unread > 0) unread(bom, n - unread, unread);
  }

  public String getEncoding() {
    return encoding;
  }
}
