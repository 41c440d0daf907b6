/*
 * Writes an HTML page listing the hot fixes in Globals.g_hotFixesInChainWithCustomDoc, each linked
 * to its documentation file in the Instructions directory under
 * SASHome/InstallMisc/HotFixes/Documents. The constructor derives the Documents, Backup and
 * Instructions paths and creates the directories, and it marks the instance usable only if all
 * three exist. writeInstructionsFile then builds the table rows and moves any existing page into
 * Backup. It writes the new page, and it does so at most once per class load because the done flag
 * is static.
 */
package com.ralnoro.ssn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class HotFixInstructions {

    private static String HOTFIX_INSTRUCTIONS_FILE = "HotFixInstructions.html";

    private String hotFixDocDir = "";
    private String hotFixInstructionsDir = "";
    private String hotFixInstructionsPath = "";
    private String hotFixInstructionsBackupDir = "";
    /**
     * Read once, when the class is initialised, so a later change to the SASHome preference does
     * not reach instances created afterwards.
     */
    private static String sasHome = Globals.g_wizardData.getPreference("SASHome", "");
    /**
     * Static and shared by all instances, so after one successful write, every later call on any
     * instance returns true without rewriting the page.
     */
    private static boolean fileCreated = false;
    /**
     * Stays false if any of the three directories could not be created; writeInstructionsFile then
     * refuses to write.
     */
    private boolean valid = false;

    public HotFixInstructions() {
        setHotFixDirs();
        createHotFixDirs();
    }

    private void setHotFixDirs() {
        String startingPoint = Utils.joinPath(sasHome, "InstallMisc", "HotFixes");
        hotFixDocDir = Utils.joinPath(startingPoint, "Documents");
        hotFixInstructionsPath = Utils.joinPath(hotFixDocDir, HOTFIX_INSTRUCTIONS_FILE);
        hotFixInstructionsBackupDir = Utils.joinPath(hotFixDocDir, "Backup");
        hotFixInstructionsDir = Utils.joinPath(hotFixDocDir, "Instructions");
    }

    /**
     * Stops at the first directory that cannot be created, leaving valid false, so a partly built
     * tree is never written into.
     */
    private void createHotFixDirs()
    {
        File dir = new File(hotFixDocDir);
        if(!dir.isDirectory()) {
            if(!dir.mkdirs()) {
                Logging.log.severe("Unable to create hot fix instructions directory: " + hotFixDocDir);
                return;
            }
        }
        dir = new File(hotFixInstructionsBackupDir);
        if(!dir.isDirectory()) {
            if(!dir.mkdirs()) {
                Logging.log.severe("Unable to create hot fix instructions backup directory: " + hotFixInstructionsBackupDir);
                return;
            }
        }
        dir = new File(hotFixInstructionsDir);
        if(!dir.isDirectory()) {
            if(!dir.mkdirs()) {
                Logging.log.severe("Unable to create hot fix documents directory: " + hotFixInstructionsDir);
                return;
            }
        }
        valid = true;
    }

    public String getHotFixInstructionsDir() { return hotFixInstructionsDir; }
    public String getHotFixInstructionsPath() { return hotFixInstructionsPath; }

    public boolean writeInstructionsFile() {
        // Checked before valid, so an instance whose directories failed still reports true once
        // another instance has written the page.
        if(fileCreated) {
            return true;
        }
        if(!valid) {
            return false;
        }
        // A null list counts as failure, so fileCreated stays false and a later call can try
        // again.
        if(Globals.g_hotFixesInChainWithCustomDoc == null) {
            Logging.log.warning("No hot fixes with custom docs in install chain");
            return false;
        }
        HashMap<String, String> tableRows = new HashMap<String, String>(Globals.g_hotFixesInChainWithCustomDoc.size());
        createTableRows(tableRows);
        try {
            File instructionsFile = new File(getHotFixInstructionsPath());
            // Format date for display
            String displayFormat = "yyyy MMM dd HH:mm";
            String displayTimeStamp = new SimpleDateFormat(displayFormat).format(new Date());
            // Format date for backup file
            String backupFormat = "yyyy-MM-dd-HH.mm";
            String backupTimeStamp = new SimpleDateFormat(backupFormat).format(new Date());
            // The old page is copied to Backup and deleted before the new one is opened, so only
            // the newest page keeps the plain file name.
            if(instructionsFile.exists()) {
                backupFile(instructionsFile, backupTimeStamp);
            }
            FileOutputStream output = new FileOutputStream(instructionsFile);
            PrintStream content = new PrintStream(output, false, "UTF-8");
            createContent(tableRows, displayTimeStamp, content);
            content.flush();
            content.close();
            // Set only after the stream is closed, so a write that throws leaves the flag clear
            // and returns false from the catch below.
            fileCreated = true;
            return true;
        }
        catch(Exception e) {
            Logging.log.severe("There is a problem creating the hot fix instructions file");
            Logging.log.severe(e.getMessage());
        }
        return false;
    }

    /**
     * Builds one HTML row per hot fix, keyed by the full path of its document inside the
     * Instructions directory. If two hot fixes name the same document file, the first one in the
     * list keeps its row, and the second adds nothing.
     */
    private void createTableRows(HashMap<String, String> tableRows) {
        for(HotFix hotFix : Globals.g_hotFixesInChainWithCustomDoc) {
            String released = hotFix.getReleaseDate();
            String displayName = hotFix.getDisplayNamePlusPlatform();
            String idocName = hotFix.getDocFilename();
            String hfId = hotFix.getHotFixID();
            String prodDocPath = Utils.joinPath(hotFixInstructionsDir, idocName);
            String href = "<a href=\"" + prodDocPath + "\">" + idocName + "</a>";
            String row = String.format("<tr>\n<td>%s</td>\n<td>%s</td>\n<td>%s</td>\n<td>%s</td>\n</tr>",
                displayName, hfId, released, href);
            if(!tableRows.containsKey(prodDocPath)) {
                tableRows.put(prodDocPath, row);
            }
        }
    }

    /**
     * Writes nothing at all when the stream is null. An empty map still yields a complete page,
     * with a header row and an empty body, which the page text describes as meaning no manual
     * steps are needed.
     */
    private void createContent(HashMap<String, String> tableRows, String timeStamp, PrintStream content) {
        if(content != null) {
            content.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">");
            content.println("<HTML>");

            content.println("<head>");
            content.println("<META http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">");
            content.println("<style>");
            content.println("table, th, td {");
            content.println("border: 1px solid black;");
            content.println("border-collapse: collapse;");
            content.println("}");
            content.println("th, td {");
            content.println("padding: 15px;");
            content.println("text-align: left");
            content.println("}");
            content.println("</style>");
            content.println("</head>");

            content.println("<BODY>");
            content.println("<h1 align=\"center\">SAS Hot Fix Post-Installation Instructions</h1>");
            content.println("<h3>Date: " + timeStamp + "</h3>");
            content.println("<p>The following hot fixes have post-installation instructions that are not performed by the deployment process and must be performed by the user. Click on the documentation links to see the specific instructions for each hot fix. If the table is empty, there are no hot fixes requiring manual post-installation steps.</p>");
            content.println("<br>");
            content.println("<table width=\"100%\">");
            content.println("<thead>");
            content.println("<tr>");
            content.println("<th>Product</th>");
            content.println("<th>Hot Fix</th>");
            content.println("<th>Released</th>");
            content.println("<th>Documentation</th>");
            content.println("</tr>");
            content.println("</thead>");
            content.println("<tbody>");
            // HashMap iteration order is unspecified, so rows need not appear in the order of the
            // hot fix list.
            for(String key : tableRows.keySet()) {
                content.println(tableRows.get(key));
            }
            content.println("</tbody>");
            content.println("</table>");
            content.println("</body>");
            content.println("</html>");
        }
    }

    /**
     * Names the copy after the current file with the backup timestamp and ".bak" appended, for
     * example HotFixInstructions.html_<yyyy-MM-dd-HH.mm>.bak, inside the Backup directory. The
     * original is then deleted so that the caller can create a fresh file.
     */
    private void backupFile(File newFile, String timeStamp) {
        // Backup the current hot fix instructions file
        File backupDir = new File(hotFixInstructionsBackupDir);
        String backupName = Utils.joinPath(backupDir.getAbsolutePath(), newFile.getName() + "_" + timeStamp + ".bak");
        File backup = new File(backupName);
        Utils.copyFile(newFile, backup);
        newFile.delete();
    }
}
