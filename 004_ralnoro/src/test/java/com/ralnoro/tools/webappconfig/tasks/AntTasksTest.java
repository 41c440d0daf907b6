/*
 * Runs the webappconfig Ant tasks end to end. Each test writes input files into a JUnit temporary
 * folder, builds a build.xml that declares every class in TASKS under the name wac plus the class
 * name, and runs one target through Ant. It then checks the files and project properties left
 * behind. Failure cases run the same way and are expected to end in BuildException. The two
 * metadata tests start an in-process MetadataServer on a copy of a sample repository and hand its
 * host, port and credentials to the tasks as Ant properties.
 */
package com.ralnoro.tools.webappconfig.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.meta.server.MetadataServer;
import com.ralnoro.util.SasPasswordString;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.InputSource;

/** The tasks, run by Ant from build files that declare them with taskdef. */
class AntTasksTest
{
    /**
     * Simple class names in this package; run() declares each as wac plus the name, so a task must
     * be listed here before a fragment can use it.
     */
    private static final String[] TASKS = {"Copy", "CopyFile", "Delete", "AuditContent", "AuditDefinitions",
        "CheckPropertyValue", "Condition", "Unwar", "TomcatDeploy", "PwFile", "LoadVJR", "GetObjectProperties",
        "RemoveConfigurableObjectProperty", "RemoveDependency"};

    /**
     * A fresh folder per test method, passed to builds as ${d}; the relative names in write() and
     * read() resolve against it.
     */
    @TempDir
    Path dir;

    /** Runs the elements as the build file's one target; ${d} is the temporary folder. */
    private Project run(String elements) throws IOException
    {
        StringBuilder xml = new StringBuilder("<project default='t'>");
        for (String task : TASKS)
        {
            xml.append("<taskdef name='wac").append(task).append("' classname='").append(getClass().getPackageName())
               .append('.').append(task).append("'/>");
        }
        File build = write("build.xml", xml + "<target name='t'>" + elements + "</target></project>");
        Project project = new Project();
        // Set before the build file is parsed and run, so every ${d} in the fragment expands to
        // the temporary folder.
        project.setProperty("d", dir.toString());
        // init loads Ant's built-in tasks and types, such as property, taskdef and filterset,
        // which the fragments use beside the wac tasks.
        project.init();
        ProjectHelper.configureProject(project, build);
        // A failing task surfaces here as BuildException, which the assertThrows cases expect.
        project.executeTarget("t");
        return project;
    }

    private File write(String name, String text) throws IOException
    {
        Path file = dir.resolve(name);
        Files.createDirectories(file.getParent());
        return Files.writeString(file, text).toFile();
    }

    private String read(String name) throws IOException
    {
        return Files.readString(dir.resolve(name));
    }

    @Test
    void copiesToPropertyNamedPlacesAndDeletes() throws IOException
    {
        // Maps the token @app.home@ to the app folder. Copy names it as app.home and CopyFile as
        // @app.home@, and the assertions below expect both to resolve through this file.
        write("install.properties", "@app.home@=" + dir.resolve("app") + "\n");
        write("src/conf/a.conf", "a");
        write("src/lib/b.jar", "b");
        // Order matters. Copy first copies src recursively to app. CopyFile then moves
        // src/conf/a.conf to app/c.conf, so the copy in app/conf stays. Delete last removes
        // app/lib with b.jar.
        run("<wacCopy files='${d}/src' destination='app.home' propsFileName='${d}/install.properties' recurse='true'/>"
            + "<wacCopyFile files='${d}/src/conf/a.conf' destination='@app.home@/c.conf' move='true'"
            + " propsFileName='${d}/install.properties'/><wacDelete files='${d}/app/lib'/>");
        assertEquals("a", read("app/conf/a.conf"));
        assertEquals("a", read("app/c.conf"));
        assertFalse(dir.resolve("src/conf/a.conf").toFile().exists());
        assertFalse(dir.resolve("app/lib").toFile().exists());
        // Naming the same source folder twice, with no properties file, is expected to fail the
        // build.
        assertThrows(BuildException.class, () -> run("<wacCopy files='${d}/src,${d}/src' destination='app.home'/>"));
    }

    @Test
    void auditsFailTheBuild() throws IOException
    {
        // web.xml holds both the required display-name and the banned password=; only the later
        // run that passes banned.txt as excluded is expected to fail.
        write("web.xml", "<display-name>x</display-name>\n<p>password=secret</p>");
        write("required.txt", "display-name");
        write("banned.txt", "password=");
        write("p.properties", "deploy=true\nname=Example\n");
        write("needed.txt", "deploy\nport");
        // Condition matches name=Example against the list a,example ignoring case, so is.example
        // becomes true; CheckPropertyValue passes because p.properties has deploy=true.
        Project project = run("<wacAuditContent files='${d}/web.xml' required='${d}/required.txt'/>"
            + "<wacCondition files='${d}/p.properties' property='name' value='a,example' caseinsensitive='true'"
            + " propertyname='is.example'/><wacCheckPropertyValue files='${d}/p.properties' property='deploy' value='true'/>");
        assertEquals("true", project.getProperty("is.example"));
        write("more.properties", "deploy=false\n");
        // Declares a PropertySourceList with id audit.base and reuses it by reference.
        // p.properties says deploy=true and more.properties says false, and the test expects the
        // check for false to pass, so the later source's value must win.
        run("<taskdef name='wacList' classname='com.ralnoro.tools.webappconfig.propertymgmt.PropertySourceList'/>"
            + "<wacList id='audit.base'><filePropertySource file='${d}/p.properties'/></wacList>"
            + "<wacCheckPropertyValue property='deploy' value='false'><propertysourcelist><propertySourceReference"
            + " refid='audit.base'/><filePropertySource file='${d}/more.properties'/></propertysourcelist></wacCheckPropertyValue>");
        assertThrows(BuildException.class, () -> run("<wacAuditContent files='${d}/web.xml' excluded='${d}/banned.txt'/>"));
        // needed.txt asks for port, which p.properties does not define.
        assertThrows(BuildException.class,
            () -> run("<wacAuditDefinitions files='${d}/p.properties' required='${d}/needed.txt'/>"));
        // Read alone, p.properties has deploy=true, so checking for false fails.
        assertThrows(BuildException.class,
            () -> run("<wacCheckPropertyValue files='${d}/p.properties' property='deploy' value='false'/>"));
    }

    @Test
    void unwarsAndDeploysIntoTomcat() throws IOException
    {
        try (ZipOutputStream war = new ZipOutputStream(Files.newOutputStream(dir.resolve("shop.war"))))
        {
            war.putNextEntry(new ZipEntry("WEB-INF/web.xml"));
            war.write("<web-app/>".getBytes());
        }
        write("shop.xml", "<Context/>");
        // The Catalina home is set as an Ant property inside the target; the deploy expands the
        // war into webapps/shop and copies the context file to webapps/shop.xml beside it.
        String deploy = "<property name='sas.webappconfig.catalina.home' value='${d}/tomcat'/>"
            + "<wacTomcatDeploy war='${d}/shop.war' context='${d}/shop.xml'/>";
        run("<wacUnwar warfile='${d}/shop.war' directory='${d}/unwarred'/>" + deploy);
        assertEquals("<web-app/>", read("unwarred/WEB-INF/web.xml"));
        assertEquals("<web-app/>", read("tomcat/webapps/shop/WEB-INF/web.xml"));
        assertEquals("<Context/>", read("tomcat/webapps/shop.xml"));
        // Without the Catalina home property, the deploy is expected to fail.
        assertThrows(BuildException.class, () -> run("<wacTomcatDeploy war='${d}/shop.war' context='${d}/shop.xml'/>"));
        write("tomcat/common/endorsed/xercesImpl.jar", "");
        // With this jar present under the Tomcat home, the deploy that succeeded before is
        // expected to fail.
        assertThrows(BuildException.class, () -> run(deploy));
    }

    @Test
    void listsAndChangesPasswordsByTheRules() throws IOException
    {
        write("cfg/Lev1/ObjectSpawner/metadataConfig.xml", "<Login UserID=\"sasadm\" Password=\"old\"/>");
        write("cfg/Lev1/Web/Portal/connection.properties", "userid=sastrust\npassword=old\n");
        String pw = "<wacPwFile sasHome='${d}' sasConfig='${d}/cfg'";
        // The first PwFile gives no userid or password; the second changes the password of userid
        // sastrust to new.
        run(pw + "/>" + pw + " userid='sastrust' password='new'/>");
        // The sastrust properties file gets the new password in its {sas001} encoded form, while
        // the sasadm login in metadataConfig.xml keeps old.
        assertEquals("userid=sastrust\npassword={sas001}bmV3\n", read("cfg/Lev1/Web/Portal/connection.properties"));
        assertTrue(read("cfg/Lev1/ObjectSpawner/metadataConfig.xml").contains("Password=\"old\""));
        // A SAS home folder that does not exist fails the task.
        assertThrows(BuildException.class, () -> run("<wacPwFile sasHome='${d}/none' sasConfig='${d}/cfg'/>"));
    }

    @Test
    void copiesThePluginsOfAPickList() throws IOException
    {
        write("vjr/eclipse/plugins/a.core_1.9.0.jar", "old");
        // Two a.core versions, and 1.10.0 must be chosen over 1.9.0, so versions compare part by
        // part as numbers (10 > 9), not as text, where "1.9" sorts after "1.10".
        write("vjr/eclipse/plugins/a.core_1.10.0.jar", "new");
        // A plugin that is a folder; the test expects its web.jar at the top of out and no
        // MANIFEST.MF there.
        write("vjr/eclipse/plugins/a.web_2.0/web.jar", "web");
        write("vjr/eclipse/plugins/a.web_2.0/META-INF/MANIFEST.MF", "");
        // The # line is a comment, a.core without a version gets 1.10.0, and "a.web 2.0" picks
        // that exact version.
        write("pick.txt", "# plug-ins\na.core\na.web 2.0\n");
        write("bad.txt", "a.core 3.0\n");
        System.clearProperty("sas.app.repository.path");
        String load = "<wacLoadVJR source='${d}/vjr' destination='${d}/out' picklist='${d}/";
        run(load + "pick.txt' reportFile='${d}/report.xml'/>");
        assertEquals("new", read("out/a.core_1.10.0.jar"));
        assertEquals("web", read("out/web.jar"));
        assertFalse(dir.resolve("out/MANIFEST.MF").toFile().exists());
        // The report lists web.jar with the version 2.0 taken from its plugin folder's name.
        assertTrue(read("report.xml").contains("<file name=\"web.jar\" version=\"2.0\"/>"));
        // There is no a.core 3.0, so this pick list fails the build.
        assertThrows(BuildException.class, () -> run(load + "bad.txt'/>"));
    }

    /** The properties that connect the metadata tasks to the server. */
    private static String connect(int port) throws Exception
    {
        // The Ant properties the metadata tasks read: host, port, userid and the password encoded
        // by SasPasswordString, plus an empty filterset with id configobj.filterset.
        return "<property name='iomsrv.metadatasrv.host' value='localhost'/><property name='iomsrv.metadatasrv.port'"
            + " value='" + port + "'/><property name='metadata.connection.userid' value='sasadm@saspw'/>"
            + "<property name='metadata.connection.passwd' value='" + SasPasswordString.encode("Admin123") + "'/>"
            + "<filterset id='configobj.filterset'/>";
    }

    @Test
    void setsPropertiesFromAMetadataObjectAndRemovesOne() throws Exception
    {
        // The server gets a copy in the temporary folder, so its changes land there; Path.of
        // resolves the stubs path against the working directory.
        Path repository = Files.copy(Path.of("stubs/metaserver/sample-repository.xml"), dir.resolve("repo.xml"));
        MetadataServer server = new MetadataServer(0, repository.toFile());
        // Port 0 goes to the constructor; start() returns the port that connect() writes into the
        // properties.
        String connect = connect(server.start());
        String get = connect + "<wacGetObjectProperties fqid='A5SAMPLE.AD000002' include='All'/>";
        try
        {
            Project project = run(get);
            // GetObjectProperties turns the configurable properties of AD000002 into Ant
            // properties such as webapp.port and webapp.db.user.
            assertEquals("7980", project.getProperty("webapp.port"));
            assertEquals("dbuser", project.getProperty("webapp.db.user"));
            run(connect + "<wacRemoveConfigurableObjectProperty fqid='A5SAMPLE.AD000002' propertytoremove='webapp.port'/>");
            project = run(get);
            // After the removal only webapp.port is gone; webapp.host still comes back.
            assertNull(project.getProperty("webapp.port"));
            assertEquals("localhost", project.getProperty("webapp.host"));
            // Ant leaves an undefined ${...} reference as literal text, so the task gets no valid
            // fqid and is expected to fail.
            assertThrows(BuildException.class, () -> run(connect + "<wacGetObjectProperties fqid='${x.configobj.fqid}'/>"));
        }
        finally
        {
            server.stop();
        }
    }

    @Test
    void removesTheNamedDependencyOnTheServer() throws Exception
    {
        Path repository = Files.copy(Path.of("stubs/metaserver/sample-repository.xml"), dir.resolve("repo.xml"));
        MetadataServer server = new MetadataServer(0, repository.toFile());
        try
        {
            run(connect(server.start()) + "<wacRemoveDependency fqid='A5SAMPLE.AD000002' dependsonfqid='A5SAMPLE.AD000001'/>");
        }
        finally
        {
            server.stop();
        }
        // the file the server writes: both ends of the link are gone, the server context still depends on AD000001
        XPath xpath = XPathFactory.newInstance().newXPath();
        // Each evaluate gets a new InputSource, so each one parses the file again from its URI.
        String file = repository.toUri().toString(), dependents = "//*[@Id='A5SAMPLE.AD000001']/DependentComponents/*";
        assertEquals("0", xpath.evaluate("count(//*[@Id='A5SAMPLE.AD000002']/DependsOnComponents/*)", new InputSource(file)));
        assertEquals("1", xpath.evaluate("count(" + dependents + ")", new InputSource(file)));
        assertEquals("A5SAMPLE.AC000001", xpath.evaluate(dependents + "/@ObjRef", new InputSource(file)));
    }
}
