package com.ralnoro.tools.webappconfig.tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/** 
 * This class reads the BOM marker at the start of a file. If a UTF-8
 * byte order mark is present, it is skipped and the encoding is reported;
 * otherwise all bytes read are pushed back.
 */
public class UnicodeInputStream extends PushbackInputStream {

   private String encoding;
   private static final int BOM_SIZE = 4;

	UnicodeInputStream(String name) throws FileNotFoundException, IOException
	{
		this(new FileInputStream(name));
	}
	
	UnicodeInputStream(File f) throws FileNotFoundException, IOException
	{
		this(new FileInputStream(f));
	}
	
   /** 
    * The size argument is ignored; the pushback buffer always holds the byte order mark.
    */
   UnicodeInputStream(InputStream in, int defaultSize) throws IOException {
      this(in);
   }

   /** 
    * 
    * Reads bom from InputStream and interprets it 
    * according the first bytes
    */
   UnicodeInputStream(InputStream in) throws IOException {
    // The pushback buffer must hold all BOM_SIZE bytes the constructor may unread.
    super(in, 4);
      byte bom[] = new byte[BOM_SIZE];
      int n, unread;
      // A single read may return fewer than four bytes, or -1 on an empty stream; unread stays
      // non-positive then and nothing is pushed back.
      n = read(bom, 0, bom.length);

      if ((bom[0] == (byte)0xEF) && (bom[1] == (byte)0xBB) &&
	  (bom[2] == (byte)0xBF))   {
         encoding = "UTF-8";
         // Only the three BOM bytes are dropped; the fourth byte read is pushed back for the
         // caller.
         unread = n - 3;
      } else      {
         // No byte order mark: push back everything that was read.
         encoding = null;
         unread = n;
      }

      if (unread > 0)     {
         unread(bom, (n - unread), unread);
      }
   }
   public String getEncoding()   {
      return encoding;
   }
}
