/*
 * Stand-in for the mainframe's FTP server with its job-entry (JES) interface, a host that cannot be had here.
 * Serves on loopback what mvssubmit.Submit and MvsextractTask send: USER/PASS, SITE FILETYPE=JES (other SITE
 * commands are accepted), PORT/PASV, STOR (the JCL becomes a job; reply "It is known to JES as JOBnnnnn", or
 * *UNKNOWN without a JOB card), LIST (job listing: JOBNAME JOBID OWNER STATUS CLASS ... n spool files),
 * RETR id, id.X (all spool files) or id.n (file n), DELE id. Jobs are kept in memory while the server runs; a job
 * is ACTIVE for jes.run.seconds after submission, then OUTPUT with three spool files (job log, JCL, step messages).
 * Settings (system properties): jes.port (21), jes.run.seconds (0), jes.password (any password if unset).
 */
package standin.jes;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.*;

public class JesFtpServer implements Runnable, Closeable {
  static class Job { String id, name, owner, jobClass; long done; List<String> spool = new ArrayList<>(); }

  public final Map<String, Job> jobs = Collections.synchronizedMap(new LinkedHashMap<>());
  private final ServerSocket server;
  private final long runMillis;
  private final String password;
  private int next = 1;

  public JesFtpServer(int port, long runMillis, String password) throws IOException {
    server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    this.runMillis = runMillis;
    this.password = password;
  }

  public static void main(String[] args) throws IOException {
    JesFtpServer s = new JesFtpServer(Integer.getInteger("jes.port", 21), Long.getLong("jes.run.seconds", 0) * 1000,
        System.getProperty("jes.password"));
    System.out.println("JES FTP stand-in listening on " + s.server.getLocalSocketAddress());
    s.run();
  }

  public void run() {
    while (!server.isClosed()) {
      try {
        Socket s = server.accept();
        new Thread(() -> session(s)).start();
      } catch (IOException e) {
        if (!server.isClosed()) e.printStackTrace();
      }
    }
  }

  public void close() throws IOException { server.close(); }

  private void session(Socket s) {
    try (s) {
      BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
      Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.ISO_8859_1);
      String user = null, line;
      boolean loggedOn = false, jes = false;
      InetSocketAddress port = null;
      ServerSocket pasv = null;
      reply(out, "220 JES FTP stand-in ready");
      while ((line = in.readLine()) != null) {
        String[] w = line.trim().split("\\s+", 2);
        String cmd = w[0].toUpperCase(), arg = w.length > 1 ? w[1] : "";
        if (!loggedOn && !cmd.equals("USER") && !cmd.equals("PASS") && !cmd.equals("QUIT")) { reply(out, "530 Not logged in"); continue; }
        switch (cmd) {
          case "USER": user = arg.toUpperCase(); reply(out, "331 Send password please."); break;
          case "PASS":
            // Any password is accepted when jes.password is unset, and PASS works even without a
            // prior USER, whereas a real host checks the credentials.
            loggedOn = password == null || password.equals(arg);
            reply(out, loggedOn ? "230 " + user + " is logged on." : "530 PASS command failed");
            break;
          case "SITE":
            if (arg.toUpperCase().startsWith("FILETYPE=")) jes = arg.substring(9).trim().equalsIgnoreCase("JES");
            reply(out, "200 SITE command was accepted");
            break;
          case "PORT": {
            String[] p = arg.split(",");
            port = new InetSocketAddress(String.join(".", p[0], p[1], p[2], p[3]), Integer.parseInt(p[4]) * 256 + Integer.parseInt(p[5]));
            reply(out, "200 Port request OK.");
            break;
          }
          case "PASV":
            if (pasv != null) pasv.close();
            pasv = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
            port = null;
            reply(out, "227 Entering Passive Mode (127,0,0,1," + (pasv.getLocalPort() / 256) + "," + (pasv.getLocalPort() % 256) + ")");
            break;
          case "STOR": case "LIST": case "NLST": case "RETR": case "DELE":
            // Outside FILETYPE=JES every transfer gets 550 here, whereas the real server stores
            // and retrieves data sets in its default SEQ mode.
            if (!jes) { reply(out, "550 This stand-in serves only SITE FILETYPE=JES"); break; }
            jesCommand(out, cmd, arg, user, port, pasv);
            break;
          case "SYST": reply(out, "215 MVS is the operating system of this server."); break;
          case "QUIT": reply(out, "221 Quit command received. Goodbye."); return;
          // Unrecognized commands get a 200 reply here, whereas an FTP server answers commands it
          // does not know with a 5xx error.
          default: reply(out, "200 " + cmd + " accepted");
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private void jesCommand(Writer out, String cmd, String arg, String user, InetSocketAddress port, ServerSocket pasv) throws IOException {
    if (cmd.equals("DELE")) {
      reply(out, jobs.remove(arg.toUpperCase()) != null ? "250 Cancel successful" : "550 Job " + arg + " not found");
      return;
    }
    String text = null;
    if (cmd.equals("RETR")) {
      String[] p = arg.toUpperCase().split("\\.");
      Job j = jobs.get(p[0]);
      if (j == null || j.done > System.currentTimeMillis()) { reply(out, "550 RETR fails: cannot find output for " + arg); return; }
      if (p.length > 1 && !p[1].equals("X")) {
        int n = p[1].matches("\\d+") ? Integer.parseInt(p[1]) : 0;
        if (n < 1 || n > j.spool.size()) { reply(out, "550 RETR fails: no spool file " + p[1] + " for " + p[0]); return; }
        text = j.spool.get(n - 1);
      } else
        text = String.join(" !! END OF JES SPOOL FILE !!\r\n", j.spool) + " !! END OF JES SPOOL FILE !!\r\n";
    } else if (!cmd.equals("STOR")) {
      StringBuilder b = new StringBuilder("JOBNAME  JOBID    OWNER    STATUS CLASS\r\n");
      synchronized (jobs) {
        for (Job j : jobs.values())
          if (j.owner.equals(user))
            b.append(j.done > System.currentTimeMillis()
                ? String.format("%-8s %-8s %-8s ACTIVE %s\r\n", j.name, j.id, j.owner, j.jobClass)
                : String.format("%-8s %-8s %-8s OUTPUT %-8s RC=0000 %d spool files\r\n", j.name, j.id, j.owner, j.jobClass, j.spool.size()));
      }
      text = b.toString();
    }
    reply(out, cmd.equals("STOR") ? "125 Sending Job to JES internal reader FIXrecfm 80" : "125 " + cmd + " started OK");
    try (Socket data = pasv != null ? pasv.accept() : new Socket(port.getAddress(), port.getPort())) {
      if (text != null) {
        data.getOutputStream().write(text.getBytes(StandardCharsets.ISO_8859_1));
        reply(out, "250 Transfer completed successfully.");
      } else {
        String id = submit(new String(data.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1), user);
        reply(out, "250-It is known to JES as " + id + "\r\n250 Transfer completed successfully.");
      }
    }
  }

  /** Turns the JCL into a finished job with its spool files; *UNKNOWN when it has no JOB card. */
  private String submit(String jcl, String user) {
    String[] lines = jcl.split("\r?\n");
    Matcher card = Pattern.compile("//(\\S+)\\s+JOB\\b.*").matcher(lines.length > 0 ? lines[0] : "");
    if (!card.matches()) return "*UNKNOWN";
    Job j = new Job();
    synchronized (this) { j.id = String.format("JOB%05d", next++); }
    j.name = card.group(1).toUpperCase();
    j.owner = user;
    Matcher c = Pattern.compile("CLASS=(\\w)").matcher(lines[0]);
    j.jobClass = c.find() ? c.group(1) : "A";
    // The JCL is never run: the job only counts as ACTIVE until submission time plus
    // jes.run.seconds (OUTPUT at once with the default 0), unlike JES, which executes its steps.
    j.done = System.currentTimeMillis() + runMillis;
    String t = new SimpleDateFormat("HH.mm.ss").format(new Date()) + " " + j.id + "  ";
    // The job log is fixed text and always reports RC=0000, and every EXEC step gets COND CODE
    // 0000, whatever the JCL asks for.
    j.spool.add(t + "$HASP373 " + j.name + " STARTED - INIT 1 - CLASS " + j.jobClass + "\r\n" + t + "IEF403I " + j.name
        + " - STARTED\r\n" + t + "IEF404I " + j.name + " - ENDED\r\n" + t + "$HASP395 " + j.name + " ENDED - RC=0000\r\n");
    StringBuilder jclFile = new StringBuilder(), steps = new StringBuilder();
    Pattern exec = Pattern.compile("//(\\S+)\\s+EXEC\\b.*");
    for (int i = 0; i < lines.length; i++) {
      jclFile.append(String.format("%9d %s\r\n", i + 1, lines[i]));
      Matcher m = exec.matcher(lines[i]);
      if (m.matches()) steps.append("IEF142I " + j.name + " " + m.group(1) + " - STEP WAS EXECUTED - COND CODE 0000\r\n");
    }
    j.spool.add(jclFile.toString());
    j.spool.add(steps.toString());
    jobs.put(j.id, j);
    return j.id;
  }

  private static void reply(Writer out, String text) throws IOException {
    out.write(text + "\r\n");
    out.flush();
  }
}
