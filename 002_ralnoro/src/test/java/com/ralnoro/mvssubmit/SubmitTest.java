/*
 * Runs the job submitter's main entry end to end against a local JES FTP server, passing its
 * settings as system properties and capturing standard output, then checks the printed job output
 * and that the job list is empty afterwards.
 */
package com.ralnoro.mvssubmit;

import static org.junit.jupiter.api.Assertions.*;

import com.ralnoro.util.SasPasswordString;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Paths;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import standin.jes.JesFtpServer;

class SubmitTest {
  /** Submit reads the job id from the store reply, finds the job in the listing, prints file 2 and deletes the job. */
  @Test
  void submitsJclFetchesOutputByReplyJobIdAndDeletesJob() throws Exception {
    JesFtpServer jes;
    // Binding port 21 can need privileges or find the port taken, so the test is skipped rather
    // than failed when the server cannot open it.
    try {
      jes = new JesFtpServer(21, 0, "secret"); // Submit connects to the FTP port
    } catch (IOException e) {
      Assumptions.abort("FTP port 21 not available: " + e);
      return;
    }
    new Thread(jes).start();
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    String[] keys = {"server", "userid", "password", "jcl.file", "jes.file.numbers"};
    String[] values = {"127.0.0.1", "user1", SasPasswordString.encode("secret"),
        Paths.get(getClass().getResource("HELLO.jcl").toURI()).toString(), "2"};
    // The finally block restores standard output, clears every property it set and closes the
    // server even when main throws, so later tests see no leftovers.
    try {
      for (int i = 0; i < keys.length; i++) System.setProperty(keys[i], values[i]);
      System.setOut(new PrintStream(buf, true));
      Submit.main(new String[0]);
    } finally {
      System.setOut(out);
      for (String k : keys) System.clearProperty(k);
      jes.close();
    }
    assertTrue(buf.toString().contains("        6 HELLO FROM THE STAND-IN"), buf.toString());
    assertTrue(jes.jobs.isEmpty());
  }
}
