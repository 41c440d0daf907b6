/*
 * Runs JavaEditX.main on the JOBS.txt test resource with a temporary output folder and checks the
 * members it writes. ALLOC must match exactly, and LIST must contain the LISTCAT command with the
 * data set name filled in.
 */
package com.ralnoro.tools.installs.it.zos;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JavaEditXTest {
  /** Symbols come from the override files, install.properties (nested symbol in the job card) and the defaults. */
  @Test
  void expandsTemplateIntoMembersWithSymbolsResolved(@TempDir Path out) throws Exception {
    // The resource's folder also holds the SASHome and MVSTemplates inputs; toURI and Paths.get
    // work only while the test resources are plain files, not entries inside a jar.
    Path zos = Paths.get(getClass().getResource("/zos/JOBS.txt").toURI()).getParent();
    System.setProperty("SASHome", zos.resolve("SASHome").toString());
    System.setProperty("MVSTemplatesLocation", zos.resolve("MVSTemplates").toString());
    // The two system properties are cleared in finally so that a failing run does not leave them
    // set for later tests in the same JVM.
    try {
      JavaEditX.main(new String[] {zos.resolve("JOBS.txt").toString(), out.toString()});
    } finally {
      System.clearProperty("SASHome");
      System.clearProperty("MVSTemplatesLocation");
    }
    assertEquals("//SASINST JOB (ACCT),'INSTALL',CLASS=A\n//* ALLOCATE THE CONTROL DATASET FOR BASE\n"
        + "//ALLOC    EXEC PGM=IEFBR14\n//CNTL     DD DSN=SAS.V94.INSTALL.CNTL,DISP=(NEW,CATLG),\n"
        + "//            UNIT=3390,SPACE=(TRK,(5,5,10))\n", Files.readString(out.resolve("ALLOC")));
    assertTrue(Files.readString(out.resolve("LIST")).contains("LISTCAT ENT('SAS.V94.INSTALL.CNTL') ALL"));
  }
}
