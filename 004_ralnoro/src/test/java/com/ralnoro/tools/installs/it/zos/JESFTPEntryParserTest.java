/*
 * Checks that JESFTPEntryParser turns a JES job listing into FTPFile entries. The column header
 * gives an entry with no name, and each job line gives one named by its job id, with the status as
 * group and the spool file count, when present, as size.
 */
package com.ralnoro.tools.installs.it.zos;

import static org.junit.jupiter.api.Assertions.*;

import org.apache.commons.net.ftp.FTPFile;
import org.junit.jupiter.api.Test;

class JESFTPEntryParserTest {
  @Test
  void readsJobListing() {
    JESFTPEntryParser p = new JESFTPEntryParser();
    assertNull(p.parseFTPEntry("JOBNAME  JOBID    OWNER    STATUS CLASS").getName());
    FTPFile done = p.parseFTPEntry("HELLO    JOB00012 USER1    OUTPUT A        RC=0000 3 spool files");
    assertEquals("JOB00012", done.getName());
    assertEquals("OUTPUT", done.getGroup());
    assertEquals(3, done.getSize());
    FTPFile running = p.parseFTPEntry("HELLO    JOB00013 USER1    ACTIVE A");
    assertEquals("JOB00013", running.getName());
    assertEquals("ACTIVE", running.getGroup());
  }
}
