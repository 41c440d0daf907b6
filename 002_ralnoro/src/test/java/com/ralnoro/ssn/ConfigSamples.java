/*
 * Builds the files that ConfigManagerTest and HotFixTest hand to Kit. write lays out a depot with
 * one order through order, then the product defaults and dialog texts, the library jars and the
 * picklist. It also writes a configuration level with its Ant script, the repository XML with
 * matching ids, and a hosts file. The helpers text, copy and path create parent folders and
 * normalise paths, so the writers do not depend on each other's folders. order can be called again
 * for another order, because it appends to cd.id.
 */
package com.ralnoro.ssn;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

/**
 * Input for the configuration manager (Kit -configure): {@code main(dir)} writes
 * <ul>
 * <li>dir/home: a home with the deployment registry, the versioned jar repository and the deployment manager
 * (SASDeploymentManager/9.3, the startup location) holding order 9C0001 with the products cfgwizard,
 * deploywiz and myapp, their configuration defaults and texts, and the webappconfig jar;</li>
 * <li>dir/config/Lev1: the configuration folder (ConfigData/status.xml, Utilities/metadata.connection.properties,
 * the configuration Ant script of myapp, MyApp/app.properties);</li>
 * <li>dir/repo.xml: the repository for the metadata server stand-in (port 8561): levdirroot, globalroot and myapp
 * with their properties, the unrestricted sasadm@saspw / Admin123 and the internal account sastrust@saspw / Trust123;</li>
 * <li>dir/setup: the setup location with the Ant launcher the configuration scripts run with;</li>
 * <li>dir/hosts: host names for the JVM (-Djdk.net.hosts.file): the old host oldhost.example.com, and this machine
 * as newhost.example.com.</li>
 * </ul>
 */
public class ConfigSamples {
    /**
     * The one order every sample product belongs to, written into the order data, the status
     * entries and cd.id.
     */
    static final String ORDER = "9C0001";
    /**
     * Each pair holds a software code and its display name; the code feeds sku and the folder
     * names, and the name goes into product.xml.
     */
    static final String[][] PRODUCTS = { { "cfgwizard", "Configuration Wizard" }, { "deploywiz", "Deployment Wizard" },
            { "myapp", "My Application" } };

    public static void main(String[] args) throws Exception {
        File dir = new File(args[0]).getAbsoluteFile();
        // Run by hand, the files get port 8561; the tests call write with the port their server
        // uses.
        write(dir, 8561);
        System.out.println("Wrote " + dir + "/{home,config,repo.xml,setup}");
    }

    static String sku(String code) {
        // Appends a fixed suffix to the code, so "myapp" becomes "myapp__94__prt__xx__sp0__1", the
        // folder name under product_data and products.
        return code + "__94__prt__xx__sp0__1";
    }

    static void write(File dir, int port) throws IOException, URISyntaxException {
        // sdm is the startup location passed to Kit; lev is the level folder the configuration
        // answers point at.
        File sdm = new File(dir, "home/SASDeploymentManager/9.3");
        File lev = new File(dir, "config/Lev1");
        order(sdm, ORDER, PRODUCTS);
        File configure = new File(sdm, "product_data/" + sku("cfgwizard") + "/configure");
        // The cfgwizard defaults name the two targets the tasks run, updatePasswords and
        // changeHost, with the titles the wizard shows.
        text(new File(configure, "configDefaults.properties"), "cfgwizard.updatePasswords.target.list=updatePasswords\n"
                + "cfgwizard.updatePasswords.target.name=Update passwords\ncfgwizard.changeHost.target.list=changeHost\n"
                + "cfgwizard.changeHost.target.name=Change host name\n");
        // One dialog group holds one numbered port property; dialog_order.txt names the same
        // group, and dialogs.properties gives its header, description and "&"-marked label.
        text(new File(configure, "configBundle.xml"), "<configDlgs><dialog group=\"myappserver\" order=\"1\"><platform plat=\"prt\">"
                + "<property name=\"myapp.server.port\" order=\"1\" type=\"number\" prompt=\"true\" owner=\"myapp\" persist=\"true\""
                + " scope=\"public\" version=\"9.4\" rule=\"\"/></platform></dialog></configDlgs>");
        text(new File(configure, "dialogs.properties"), "myappserver.header=My Application server\n"
                + "myappserver.desc=The port of the server of My Application\nmyapp.server.port.label=&Port:\n");
        text(new File(configure, "dialog_order.txt"), "myappserver\n");
        // myapp's defaults point the wizard at the level's Ant script by absolute path, list the
        // trust credential it persists and mark both targets as called.
        text(new File(sdm, "product_data/" + sku("myapp") + "/configure/configDefaults.properties"),
                "myapp.config.script.file=" + path(lev, "MyApp/configure.xml") + "\n"
                + "myapp.credentials.persisted.list=myapp.trust\nmyapp.updatePasswords.target.is_called=TRUE\n"
                        + "myapp.changeHost.target.is_called=TRUE\n");
        // The webappconfig classes are placed where the deployment wizard product keeps its jar.
        webappconfigJar(new File(sdm, "products/" + sku("deploywiz") + "/deploywiz/sas.tools.webappconfig.jar"));
        // the libraries the webappconfig tasks need, in the versioned jar repository, listed in the cfgwizard picklist
        StringBuilder picklist = new StringBuilder("PickList-Version=1\n");
        // Each class's jar is copied to a plugin folder named after the jar without ".jar" plus
        // "_1", so x.jar lands in plugins/x_1/x.jar, and a name and version line is added for it.
        for (Class<?> c : new Class<?>[] { net.bytebuddy.ByteBuddy.class, org.omg.CORBA.StringHolder.class }) {
            File jar = classLocation(c);
            copy(jar, new File(dir, "home/SASVersionedJarRepository/eclipse/plugins/" + jar.getName().replaceFirst("\\.jar$", "") + "_1/" + jar.getName()));
            picklist.append("name=").append(jar.getName()).append("\nversion=1\n");
        }
        text(new File(sdm, "product_data/" + sku("cfgwizard") + "/picklist"), picklist.toString());
        // The registry jar is copied only when the build has already produced it under target.
        File registry = new File("target/deploymntreg/sas.tools.deploymntreg.jar");
        if (registry.isFile())
            copy(registry, new File(dir, "home/deploymntreg/sas.tools.deploymntreg.jar"));

        // The three fqids match the SoftwareComponent ids written to repo.xml below, so status
        // file and repository name the same objects.
        text(new File(lev, "ConfigData/status.xml"), "<ConfigStatus>"
                + "<ConfiguredObject fqid=\"A5CONFIG.AD000001\" code=\"levdirroot\" order=\"" + ORDER + "\"/>"
                + "<ConfiguredObject fqid=\"A5CONFIG.AD000002\" code=\"globalroot\" order=\"" + ORDER + "\"/>"
                + "<ConfiguredObject fqid=\"A5CONFIG.AD000003\" code=\"myapp\" order=\"" + ORDER + "\"/></ConfigStatus>");
        // The port written here is the one the server actually listens on; ConfigManagerTest
        // checks that the host change keeps it.
        text(new File(lev, "Utilities/metadata.connection.properties"), "metadata.connection.host=localhost\n"
                + "metadata.connection.port=" + port + "\nmetadata.connection.userid=sasadm@saspw\n"
                + "metadata.connection.repository.name=Foundation\nconfig.lev.logs.configure.dir=" + path(lev, "Logs/Configure")
                + "\nconfig.lev.dir=" + path(lev, "") + "\nconfig.level.name=Lev1\nconfig.level.num=1\n");
        // Created empty so the configuration run has a place for its script logs, where scriptLog
        // looks.
        new File(lev, "Logs/Configure").mkdirs();
        // The old host value here is what the changeHost target overwrites.
        text(new File(lev, "MyApp/app.properties"), "trust.user=sastrust@saspw\nserver.host=oldhost.example.com\n");
        // updatePasswords sets the trust account's password in the repository through
        // CreateInternalAccount and writes it to app.properties. changeHost writes the machine's
        // host name there and removes the host property from levdirroot. The ${...} values come
        // from the properties file the wizard passes in.
        text(new File(lev, "MyApp/configure.xml"), "<project name=\"myapp\">\n"
                + "  <property file=\"${configuration.properties.file}\"/>\n"
                + "  <target name=\"updatePasswords\">\n"
                + "    <echo>Setting the password of ${myapp.trust.userid}</echo>\n"
                + "    <taskdef name=\"setpw\" classname=\"com.ralnoro.tools.webappconfig.tasks.CreateInternalAccount\"/>\n"
                + "    <setpw host=\"${iomsrv.metadatasrv.host}\" port=\"${iomsrv.metadatasrv.port}\" user=\"${metadata.connection.userid}\""
                + " password=\"${metadata.connection.passwd}\" personname=\"sastrust\" personpassword=\"${myapp.trust.passwd}\"/>\n"
                + "    <propertyfile file=\"" + path(lev, "MyApp/app.properties") + "\"><entry key=\"trust.password\" value=\"${myapp.trust.passwd}\"/></propertyfile>\n"
                + "  </target>\n"
                + "  <target name=\"changeHost\">\n"
                + "    <echo>Changing the host name to ${os.localhost.fqdn.host.name}</echo>\n"
                + "    <propertyfile file=\"" + path(lev, "MyApp/app.properties") + "\"><entry key=\"server.host\" value=\"${os.localhost.fqdn.host.name}\"/></propertyfile>\n"
                + "    <taskdef name=\"removeprop\" classname=\"com.ralnoro.tools.webappconfig.tasks.RemoveConfigurableObjectProperty\"/>\n"
                + "    <filterset id=\"configobj.filterset\"/>\n"
                + "    <removeprop fqid=\"${levdirroot.configobj.fqid}\" propertytoremove=\"os.localhost.fqdn.host.name\"/>\n"
                + "  </target>\n</project>\n");

        // "&#10;" is the XML reference for a newline, so inside the StoredText attribute the
        // properties read one per line.
        String props = "myapp.trust.userid=sastrust@saspw&#10;myapp.trust.authdomain=DefaultAuth&#10;myapp.server.port=8080&#10;";
        // Component ids mirror the status file, each with a TextStore of public properties; only
        // sasadm belongs to the unrestricted users group.
        text(new File(dir, "repo.xml"), "<Repositories><Repository Id=\"A0000001.A5CONFIG\" Name=\"Foundation\" RepositoryType=\"FOUNDATION\">"
                + component("AD000001", "Lev dir root", "levdirroot", "os.localhost.fqdn.host.name=oldhost.example.com&#10;")
                + component("AD000002", "Global root", "globalroot", "")
                + component("AD000003", "My Application", "myapp", props)
                + person("AH000001", "sasadm", "Admin123", "<IdentityGroups Partner=\"MemberIdentities\"><IdentityGroup ObjRef=\"A5CONFIG.AH000009\"/></IdentityGroups>")
                + person("AH000002", "sastrust", "Trust123", "")
                + "<IdentityGroup Id=\"A5CONFIG.AH000009\" Name=\"Metadata Server: Unrestricted Users\"/></Repository></Repositories>");

        // names for -Djdk.net.hosts.file: the configuration's old host, and this machine under a new one
        text(new File(dir, "hosts"), "127.0.0.1 oldhost.example.com localhost\n127.0.0.2 newhost.example.com "
                + java.net.InetAddress.getLocalHost().getHostName() + "\n");
        // The Ant launcher and core jars, copied from the test class path, let the setup location
        // run the configuration scripts.
        File setup = new File(dir, "setup");
        copy(classLocation(org.apache.tools.ant.launch.Launcher.class), new File(setup, "ant-launcher.jar"));
        copy(classLocation(org.apache.tools.ant.Project.class), new File(setup, "ant.jar"));
    }

    /** Order {@code order} in the depot sdm: its order and media files, the products' data and folders, its volser in cd.id. */
    static void order(File sdm, String order, String[][] products) throws IOException {
        // The volume name is the order plus "_ESDM"; the media file and cd.id below use the same
        // name.
        text(new File(sdm, "order_data/" + order + "/order.xml"), "<order number=\"" + order + "\" type=\"planning\" mediatype=\"esdm\""
                + " depot_version=\"3\"><description loc=\"en\" v=\"Sample order\"/><volser v=\"" + order + "_ESDM\"/></order>");
        StringBuilder media = new StringBuilder("<volser volser=\"" + order + "_ESDM\" type=\"esdm\" volnum=\"1\"><name loc=\"en\" v=\"Sample order\"/>");
        // Each product gets a media entry pointing at its package folder, and a product.xml marked
        // selectable and configurable on three platforms. It also gets an empty
        // products/<sku>/<code> folder.
        for (String[] p : products) {
            media.append("<product alt_sku=\"").append(sku(p[0])).append("\" skupkg_path=\"products/").append(sku(p[0])).append("\"/>");
            StringBuilder product = new StringBuilder("<product alt_sku=\"" + sku(p[0]) + "\" software_code=\"" + p[0]
                    + "\" lang=\"xx\" ver=\"9.4\" sas_release=\"9.4\" maint_level=\"0\" platform=\"prt\" sequence_num=\"1\""
                    + " status_code=\"ga\"><prodName loc=\"en\" v=\"" + p[1] + "\"/><prodVer loc=\"en\" v=\"9.4\"/><custVer loc=\"en\" v=\"9.4\"/>");
            for (String plat : new String[] { "lax", "lnx", "wx6" })
                product.append("<prodDefn sku=\"").append(sku(p[0])).append("\" plat=\"").append(plat)
                        .append("\"><selectable v=\"true\"/><is_config v=\"true\"/></prodDefn>");
            text(new File(sdm, "product_data/" + sku(p[0]) + "/product.xml"), product + "</product>");
            new File(sdm, "products/" + sku(p[0]) + "/" + p[0]).mkdirs();
        }
        text(new File(sdm, "media_data/" + order + "_ESDM.xml"), media + "</volser>");
        // CREATE with APPEND adds one line per call, so a second order joins the first in cd.id
        // instead of replacing it.
        Files.writeString(new File(sdm, "cd.id").toPath(), order + "_ESDM\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    /**
     * The component and its TextStore are linked by the id plus "P"; publicProps is inserted as
     * given, so it must already be escaped for XML.
     */
    static String component(String id, String name, String code, String publicProps) {
        return "<SoftwareComponent Id=\"A5CONFIG." + id + "\" Name=\"" + name + "\" ClassIdentifier=\"" + code + "\">"
                + "<Notes Partner=\"Objects\"><TextStore ObjRef=\"A5CONFIG." + id + "P\"/></Notes></SoftwareComponent>"
                + "<TextStore Id=\"A5CONFIG." + id + "P\" Name=\"Public Configuration Properties\" TextRole=\"\" StoredText=\"" + publicProps + "\"/>";
    }

    /**
     * The person and its internal login are linked by the id plus "L", with the password stored as
     * its SHA-256. The digest's checked exception is wrapped, so callers handle only IOException.
     */
    static String person(String id, String name, String password, String groups) throws IOException {
        try {
            return "<Person Id=\"A5CONFIG." + id + "\" Name=\"" + name + "\"><InternalLoginInfo Partner=\"ForIdentity\">"
                    + "<InternalLogin ObjRef=\"A5CONFIG." + id + "L\"/></InternalLoginInfo>" + groups + "</Person>"
                    + "<InternalLogin Id=\"A5CONFIG." + id + "L\" Name=\"" + name + " internal account\" PasswordHash=\""
                    + sha256(password) + "\"/>";
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The stand-in keeps an internal account's password as its SHA-256 in hex. */
    static String sha256(String text) throws Exception {
        // Each digest byte becomes two lowercase hex digits, so byte 0x0a gives "0a" and the
        // result is always 64 characters.
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)))
            hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /** The webappconfig classes (and the log transformer) as the deployment wizard's jar. */
    static void webappconfigJar(File jar) throws IOException, URISyntaxException {
        // The location is a jar when the classes come packaged and a folder when they come from
        // build output.
        File classes = classLocation(com.ralnoro.tools.webappconfig.logging.LogTransformer.class);
        jar.getParentFile().mkdirs();
        // A jar is copied unchanged; a folder is packed instead, with each regular file as an
        // entry named by its path relative to the folder.
        if (classes.isFile()) {
            copy(classes, jar);
            return;
        }
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar.toPath()));
                Stream<Path> files = Files.walk(classes.toPath())) {
            for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Jar entry names need forward slashes, so the platform separator is replaced.
                out.putNextEntry(new JarEntry(classes.toPath().relativize(p).toString().replace(File.separatorChar, '/')));
                Files.copy(p, out);
            }
        }
    }

    static File classLocation(Class<?> c) throws URISyntaxException {
        // Going through the URI decodes escaped characters such as spaces in the path.
        return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI());
    }

    static String path(File dir, String rel) {
        // Backslashes become forward slashes, because the paths go into Ant XML and properties
        // files, where a backslash starts an escape.
        return new File(dir, rel).getAbsolutePath().replace('\\', '/');
    }

    static void copy(File from, File to) throws IOException {
        to.getParentFile().mkdirs();
        // REPLACE_EXISTING lets write run again over the same folder.
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    static void text(File file, String text) throws IOException {
        // The file itself is overwritten on each call, unlike cd.id.
        file.getParentFile().mkdirs();
        try (OutputStream out = Files.newOutputStream(file.toPath())) {
            // one element a line: the readers skip the first child node as white space
            out.write((file.getName().endsWith(".xml") ? text.replace("><", ">\n<") : text).getBytes(StandardCharsets.UTF_8));
        }
    }
}
