/*
 * Gives installer code typed access to a deployment registry whose API class is found by
 * reflection in a jar chosen at run time. The constructor checks the jar, loads the class through
 * a fresh URLClassLoader, and records the jar's directory as the registry root. Each public
 * wrapper hands its arguments to a private Method object. Method.execute looks up the public
 * static DeployAPI method with that name and that many String parameters, invokes it, and returns
 * its result, or null on any failure. Boolean wrappers report true only when that result equals
 * Boolean.TRUE, and string or array wrappers cast it; open and close share an opened flag so the
 * registry is called only when the state must change.
 */
package com.ralnoro.tools.installs.it;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Wraps the static methods of com.ralnoro.deploymntreg.DeployAPI, which is loaded from a jar given at
 * run time rather than linked at compile time. Each public method forwards its String arguments,
 * in order, to the DeployAPI method of the same name, or of the name shown in the call.
 */
public
class RegistryAccess
{

  /**
   * Class object loaded from the jar; the wrappers call its methods statically, with no DeployAPI
   * instance, and it is fixed once the constructor returns.
   */
  private final Class deployAPI;
  /**
   * Cached open state. It starts FALSE, becomes TRUE only when DeployAPI.open answers
   * Boolean.TRUE, and goes back to FALSE only when DeployAPI.close answers Boolean.TRUE; open and
   * close replace the object rather than change it.
   */
  private Boolean opened = Boolean.FALSE;
  /**
   * Absolute directory holding the jar, e.g. /opt/reg/lib for /opt/reg/lib/deploy.jar; only open,
   * setProperty and getProperty send it, always as their first argument.
   */
  private final String registryRoot;

  /**
   * Used only by open and close, to report a call that left the registry in the wrong state.
   */
  protected static Logger log = Logger.getLogger("com.ralnoro.tools.installs.it.RegistryAccess");


  /**
   * Turns the path string into a File, resolving a relative name against the working directory,
   * then applies the same checks and loading as the File form.
   */
  public RegistryAccess(String jarFile) throws FileNotFoundException, IOException, ClassNotFoundException
  {
      this(new File(jarFile));
  }
  
  /**
   * Checks the jar before loading anything: a missing file gives FileNotFoundException and an
   * unreadable one gives IOException, both without a message. loadClass throws
   * ClassNotFoundException if the jar lacks com.ralnoro.deploymntreg.DeployAPI, so a constructed
   * object always holds a loaded class.
   */
  public RegistryAccess(File jarFile) throws FileNotFoundException, IOException, ClassNotFoundException
  {
      if (!jarFile.exists())
	throw new FileNotFoundException();
      if (!jarFile.canRead())
	throw new IOException();

      // A MalformedURLException from the URL conversion is an IOException, so it leaves through
      // the declared throws clause.
      ClassLoader loader = this.loader(jarFile);
      this.deployAPI = loader.loadClass("com.ralnoro.deploymntreg.DeployAPI");
      // The absolute form is used so that a bare file name still yields its directory as the
      // registry root.
      String pathToJarDir = jarFile.getAbsoluteFile().getParent();

      this.registryRoot = pathToJarDir;
	

  }

  /**
   * Builds a new URLClassLoader over this one jar, with the system class loader as parent under
   * the usual parent-first delegation. Each call makes a separate loader; the constructor calls it
   * once, so every wrapper of one object uses the same loaded class.
   */
  public ClassLoader loader(File drJar)
    throws MalformedURLException
  {
    return new URLClassLoader(new java.net.URL[] { drJar.toURL() });
  }

  /**
   * Forwards as setProperty(registryRoot, key, value) and drops any return value, so a failure
   * shows only as the exception Method.execute prints to standard error.
   */
  public void setProperty(String key, String value)
  {
    new Method("setProperty", new String[] { this.registryRoot, key, value }).execute();
  }

  /**
   * The default is handed to DeployAPI, which decides when to use it; a failed reflective call
   * returns null here, not the default.
   */
  public String getProperty(String key, String defaultValue) {
    return (String)new Method("getProperty", new String[] { this.registryRoot, key, defaultValue }).execute();
  }

  public String getProperty(String key)
  {
    // Returns the DeployAPI answer cast to String, or null when the reflective call fails.
    return (String)new Method("getProperty", new String[] { this.registryRoot, key }).execute();
  }

  /**
   * Calls DeployAPI.open(registryRoot) only while not already open, so a second open after a
   * success returns true without reaching the registry. A false answer, a non-Boolean answer or a
   * failed call leaves the flag FALSE, so the next open tries again.
   */
  public boolean open(boolean logFailure)
  {
    synchronized (this.opened)
    {
      if (!this.opened.booleanValue()) {
        // Comparing Boolean.TRUE against the result turns the null from a failed call into false
        // instead of throwing.
        this.opened = Boolean.valueOf(Boolean.TRUE.equals(new Method("open", new String[] { this.registryRoot }).execute()));
      }
    }
    // Checked after the update, so every attempt that ends not open is logged when logFailure is
    // set.
    if ((!this.opened.booleanValue()) && (logFailure))
    {
        // The Exception is never thrown; it only gives the log entry a stack trace that shows the
        // caller.
        RegistryAccess.log.error("open(" + this.registryRoot + ") returned false", new Exception());
    }

    return this.opened.booleanValue();
  }

  public boolean open()
  {
    // Failures are logged by default.
    return open(true);
  }

  /**
   * Mirror of open: DeployAPI.close() is called with no arguments and only while open. The method
   * returns true when the registry ends up closed, which includes never having been opened. If
   * close answers anything but Boolean.TRUE the flag stays TRUE, so a later close retries.
   */
  public boolean close(boolean logFailure)
  {
    synchronized (this.opened)
    {
      if (this.opened.booleanValue()) {
        // Example: close answers Boolean.TRUE, the flag becomes false and close(...) returns true;
        // a null from a failed call keeps the flag true. The boolean is autoboxed back into a
        // Boolean.
        this.opened = Boolean.TRUE.equals(new Method("close", new String[0]).execute()) ? false : true;
      }
    }

    // Logged when the registry is still open after this call, with the same stack-trace carrier as
    // open.
    if ((this.opened.booleanValue()) && (logFailure))
    {
        RegistryAccess.log.error("close() returned false", new Exception());
    }

    return !this.opened.booleanValue();
  }

  public boolean close()
  {
    return close(true);
  }

  public boolean setSASHome(String sashome)
  {
    // Takes neither product nor registry root; true only when DeployAPI answers Boolean.TRUE.
    return Boolean.TRUE.equals(new Method("setSASHome", new String[] { sashome }).execute());
  }

  public String getSASHome()
  {
    // Zero parameters reach execute as empty lists, which become a lookup and call of a
    // no-argument static method.
    return (String)new Method("getSASHome", new String[0]).execute();
  }

  public boolean setInstallUser(String user)
  {
    return Boolean.TRUE.equals(new Method("setInstallUser", new String[] { user }).execute());
  }

  public String getInstallUser()
  {
    return (String)new Method("getInstallUser", new String[0]).execute();
  }

  /**
   * Each overload pair here differs only in the host argument, and each forwards to the DeployAPI
   * overload with the same number of Strings. This pair does not redirect a null host; the null is
   * sent on, typed as String, to the three-argument form.
   */
  public boolean updateInstallTime(String product, String version, String host)
  {
    return Boolean.TRUE.equals(new Method("updateInstallTime", new String[] { product, version, host }).execute());
  }

  public boolean updateInstallTime(String product, String version) {
    return Boolean.TRUE.equals(new Method("updateInstallTime", new String[] { product, version }).execute());
  }

  public String getInstallTime(String product, String version, String host) {
    // Returns the registry's answer unchanged; its format is set by DeployAPI and is not parsed
    // here.
    return (String)new Method("getInstallTime", new String[] { product, version, host }).execute();
  }

  public String getInstallTime(String product, String version) {
    return (String)new Method("getInstallTime", new String[] { product, version }).execute();
  }

  public boolean setInstallOrderNum(String product, String version, String host, String order)
  {
    // The order value stays a String; no check is made that it holds a number.
    return Boolean.TRUE.equals(new Method("setInstallOrderNum", new String[] { product, version, host, order }).execute());
  }

  public boolean setInstallOrderNum(String product, String version, String order) {
    return Boolean.TRUE.equals(new Method("setInstallOrderNum", new String[] { product, version, order }).execute());
  }

  public String getInstallOrderNum(String product, String version, String host) {
    return (String)new Method("getInstallOrderNum", new String[] { product, version, host }).execute();
  }

  public String getInstallOrderNum(String product, String version) {
    return (String)new Method("getInstallOrderNum", new String[] { product, version }).execute();
  }

  public boolean setInstallSetnumid(String product, String version, String host, String setnumid)
  {
    return Boolean.TRUE.equals(new Method("setInstallSetnumid", new String[] { product, version, host, setnumid }).execute());
  }

  public boolean setInstallSetnumid(String product, String version, String setnumid) {
    return Boolean.TRUE.equals(new Method("setInstallSetnumid", new String[] { product, version, setnumid }).execute());
  }

  public String getInstallSetnumid(String product, String version, String host) {
    return (String)new Method("getInstallSetnumid", new String[] { product, version, host }).execute();
  }

  public String getInstallSetnumid(String product, String version) {
    return (String)new Method("getInstallSetnumid", new String[] { product, version }).execute();
  }

  public boolean setInstallDisplayName(String product, String version, String host, String name)
  {
    // Display-name setters and getters follow the same host and hostless pattern; with a null host
    // the four-argument DeployAPI form receives null.
    return Boolean.TRUE.equals(new Method("setInstallDisplayName", new String[] { product, version, host, name }).execute());
  }

  public boolean setInstallDisplayName(String product, String version, String name) {
    return Boolean.TRUE.equals(new Method("setInstallDisplayName", new String[] { product, version, name }).execute());
  }

  public String getInstallDisplayName(String product, String version, String host) {
    return (String)new Method("getInstallDisplayName", new String[] { product, version, host }).execute();
  }

  public String getInstallDisplayName(String product, String version) {
    return (String)new Method("getInstallDisplayName", new String[] { product, version }).execute();
  }

  /**
   * Unlike most setters, a null host here is redirected to the three-argument overload, so the
   * hostless DeployAPI form is called instead of passing null.
   */
  public boolean setInstallLoc(String product, String version, String host, String path) {
    if (host == null) {
      return setInstallLoc(product, version, path);
    }
    return Boolean.TRUE.equals(new Method("setInstallLoc", new String[] { product, version, host, path }).execute());
  }

  public boolean setInstallLoc(String product, String version, String path) {
    return Boolean.TRUE.equals(new Method("setInstallLoc", new String[] { product, version, path }).execute());
  }

  /**
   * Same null-host redirect as setInstallLoc, to getInstallLoc(product, version).
   */
  public String getInstallLoc(String product, String version, String host) {
    if (host == null) {
      return getInstallLoc(product, version);
    }

    return (String)new Method("getInstallLoc", new String[] { product, version, host }).execute();
  }

  public String getInstallLoc(String product, String version)
  {
    return (String)new Method("getInstallLoc", new String[] { product, version }).execute();
  }

  /**
   * No null-host redirect: a null host reaches DeployAPI.setInstallKeyFile as a null String
   * argument.
   */
  public boolean setInstallKeyFile(String product, String version, String host, String keyFile)
  {
    return Boolean.TRUE.equals(new Method("setInstallKeyFile", new String[] { product, version, host, keyFile }).execute());
  }

  public boolean setInstallKeyFile(String product, String version, String keyFile) {
    return Boolean.TRUE.equals(new Method("setInstallKeyFile", new String[] { product, version, keyFile }).execute());
  }

  public boolean addInstallLanguage(String product, String version, String host, String languageCode) {
    // Arguments go in the order product, version, host, language code; getInstallLanguages further
    // down queries the same product and version.
    return Boolean.TRUE.equals(new Method("addInstallLanguage", new String[] { product, version, host, languageCode }).execute());
  }

  public boolean addInstallLanguage(String product, String version, String languageCode) {
    return Boolean.TRUE.equals(new Method("addInstallLanguage", new String[] { product, version, languageCode }).execute());
  }

  public String getInstallKeyFile(String product, String version, String host) {
    return (String)new Method("getInstallKeyFile", new String[] { product, version, host }).execute();
  }

  public String getInstallKeyFile(String product, String version) {
    return (String)new Method("getInstallKeyFile", new String[] { product, version }).execute();
  }

  /**
   * Redirects a null host to the three-argument overload, as setInstallLoc does.
   */
  public boolean setInstallLogFile(String product, String version, String host, String logFile) {
    if (host == null) {
      return setInstallLogFile(product, version, logFile);
    }
    return Boolean.TRUE.equals(new Method("setInstallLogFile", new String[] { product, version, host, logFile }).execute());
  }

  public boolean setInstallLogFile(String product, String version, String logFile) {
    return Boolean.TRUE.equals(new Method("setInstallLogFile", new String[] { product, version, logFile }).execute());
  }

  public String getInstallLogFile(String product, String version, String host) {
    return (String)new Method("getInstallLogFile", new String[] { product, version, host }).execute();
  }

  public String getInstallLogFile(String product, String version) {
    return (String)new Method("getInstallLogFile", new String[] { product, version }).execute();
  }

  public boolean setInstallGUID(String product, String version, String host, String guid) {
    return Boolean.TRUE.equals(new Method("setInstallGUID", new String[] { product, version, host, guid }).execute());
  }

  public boolean setInstallGUID(String product, String version, String guid) {
    return Boolean.TRUE.equals(new Method("setInstallGUID", new String[] { product, version, guid }).execute());
  }

  public String getInstallGUID(String product, String version, String host) {
    // The hostless getInstallGUID overload sits below the family methods; both forward to the same
    // DeployAPI name with three or two Strings.
    return (String)new Method("getInstallGUID", new String[] { product, version, host }).execute();
  }

  public String getInstallFamily(String product, String version) {
    return (String)new Method("getInstallFamily", new String[] { product, version }).execute();
  }

  /**
   * A null host falls back to the two-argument form.
   */
  public String getInstallFamily(String product, String version, String host) {
    if (host == null) {
      return getInstallFamily(product, version);
    }
    return (String)new Method("getInstallFamily", new String[] { product, version, host }).execute();
  }

  public boolean setInstallFamily(String product, String version, String family) {
    return Boolean.TRUE.equals(new Method("setInstallFamily", new String[] { product, version, family }).execute());
  }

  /**
   * Handles a null host inline rather than through the three-argument overload, with the same
   * outcome: the hostless DeployAPI call.
   */
  public boolean setInstallFamily(String product, String version, String host, String family) {
    if (host == null) {
      return Boolean.TRUE.equals(new Method("setInstallFamily", new String[] { product, version, family }).execute());
    }
    return Boolean.TRUE.equals(new Method("setInstallFamily", new String[] { product, version, host, family }).execute());
  }

  public String getInstallGUID(String product, String version) {
    return (String)new Method("getInstallGUID", new String[] { product, version }).execute();
  }

  /**
   * A null host drops to the three-argument overload.
   */
  public boolean setInstallStatus(String product, String version, String host, String status) {
    if (host == null) {
      return setInstallStatus(product, version, status);
    }
    return Boolean.TRUE.equals(new Method("setInstallStatus", new String[] { product, version, host, status }).execute());
  }

  public boolean setInstallStatus(String product, String version, String status) {
    return Boolean.TRUE.equals(new Method("setInstallStatus", new String[] { product, version, status }).execute());
  }

  /**
   * This form also sends a dialog message and a log message with the status; a null host drops to
   * the five-argument overload. getInstallStatusDlgMsg and getInstallStatusLogMsg query the same
   * product and version.
   */
  public boolean setInstallStatus(String product, String version, String host, String status, String dlgMsg, String logMsg)
  {
    if (host == null) {
      return setInstallStatus(product, version, status, dlgMsg, logMsg);
    }
    return Boolean.TRUE.equals(new Method("setInstallStatus", new String[] { product, version, host, status, dlgMsg, logMsg }).execute());
  }

  public boolean setInstallStatus(String product, String version, String status, String dlgMsg, String logMsg) {
    return Boolean.TRUE.equals(new Method("setInstallStatus", new String[] { product, version, status, dlgMsg, logMsg }).execute());
  }

  public String getInstallStatus(String product, String version, String host) {
    return (String)new Method("getInstallStatus", new String[] { product, version, host }).execute();
  }

  public String getInstallStatus(String product, String version) {
    return (String)new Method("getInstallStatus", new String[] { product, version }).execute();
  }

  public String getInstallStatusDlgMsg(String product, String version, String host) {
    return (String)new Method("getInstallStatusDlgMsg", new String[] { product, version, host }).execute();
  }

  public String getInstallStatusDlgMsg(String product, String version) {
    return (String)new Method("getInstallStatusDlgMsg", new String[] { product, version }).execute();
  }

  public String getInstallStatusLogMsg(String product, String version, String host) {
    return (String)new Method("getInstallStatusLogMsg", new String[] { product, version, host }).execute();
  }

  public String getInstallStatusLogMsg(String product, String version) {
    return (String)new Method("getInstallStatusLogMsg", new String[] { product, version }).execute();
  }

  public boolean setInstallServicePack(String product, String version, String host, String servicePack) {
    return Boolean.TRUE.equals(new Method("setInstallServicePack", new String[] { product, version, host, servicePack }).execute());
  }

  public boolean setInstallServicePack(String product, String version, String servicePack) {
    return Boolean.TRUE.equals(new Method("setInstallServicePack", new String[] { product, version, servicePack }).execute());
  }

  public String getInstallServicePack(String product, String version, String host) {
    return (String)new Method("getInstallServicePack", new String[] { product, version, host }).execute();
  }

  public String getInstallServicePack(String product, String version) {
    return (String)new Method("getInstallServicePack", new String[] { product, version }).execute();
  }

  public boolean setInstallVJRConsumer(String product, String version, String host, Boolean consumer) {
    // toString turns the Boolean into "true" or "false", so DeployAPI still receives only Strings;
    // a null consumer throws NullPointerException here, before any registry call.
    return Boolean.TRUE.equals(new Method("setInstallVJRConsumer", new String[] { product, version, host, consumer.toString() }).execute());
  }

  public boolean setInstallVJRConsumer(String product, String version, Boolean consumer) {
    return Boolean.TRUE.equals(new Method("setInstallVJRConsumer", new String[] { product, version, consumer.toString() }).execute());
  }

  public boolean setInstallVJRConsumer(String product, String version, String host, String consumer) {
    // The String form passes the value unchanged, so text other than "true" or "false" reaches
    // DeployAPI as given.
    return Boolean.TRUE.equals(new Method("setInstallVJRConsumer", new String[] { product, version, host, consumer }).execute());
  }

  public boolean setInstallVJRConsumer(String product, String version, String consumer) {
    return Boolean.TRUE.equals(new Method("setInstallVJRConsumer", new String[] { product, version, consumer }).execute());
  }

  /**
   * Anything but Boolean.TRUE from the registry, or a failed call, gives false.
   */
  public boolean getInstallVJRConsumer(String product, String version, String host) {
    return Boolean.TRUE.equals(new Method("getInstallVJRConsumer", new String[] { product, version, host }).execute());
  }

  public boolean getInstallVJRConsumer(String product, String version) {
    return Boolean.TRUE.equals(new Method("getInstallVJRConsumer", new String[] { product, version }).execute());
  }

  /**
   * A null host drops to the three-argument overload.
   */
  public String getMaintDisplayName(String product, String version, String host, String maintVer) {
    if (host == null) {
      return getMaintDisplayName(product, version, maintVer);
    }
    return (String)new Method("getMaintDisplayName", new String[] { product, version, host, maintVer }).execute();
  }

  public String getMaintDisplayName(String product, String version, String maintVer) {
    return (String)new Method("getMaintDisplayName", new String[] { product, version, maintVer }).execute();
  }

  public boolean setMaintDisplayName(String product, String version, String host, String maintVer, String displayName) {
    if (host == null) {
      return setMaintDisplayName(product, version, maintVer, displayName);
    }
    return Boolean.TRUE.equals(new Method("setMaintDisplayName", new String[] { product, version, host, maintVer, displayName }).execute());
  }

  public boolean setMaintDisplayName(String product, String version, String maintVer, String displayName) {
    return Boolean.TRUE.equals(new Method("setMaintDisplayName", new String[] { product, version, maintVer, displayName }).execute());
  }

  public String getMaintUninstallLoc(String product, String version, String host, String maintVer) {
    if (host == null) {
      return getMaintUninstallLoc(product, version, maintVer);
    }
    return (String)new Method("getMaintUninstallLoc", new String[] { product, version, host, maintVer }).execute();
  }

  public String getMaintUninstallLoc(String product, String version, String maintVer) {
    return (String)new Method("getMaintUninstallLoc", new String[] { product, version, maintVer }).execute();
  }

  /**
   * Forwards to the DeployAPI method named getMaintUninstallLoc, not getMaintUninstallLocByLang,
   * with the language as an extra trailing String. A null host drops to the four-argument form,
   * which also ends in getMaintUninstallLoc.
   */
  public String getMaintUninstallLocByLang(String product, String version, String host, String maintVer, String language) {
    if (host == null) {
      return getMaintUninstallLocByLang(product, version, maintVer, language);
    }
    return (String)new Method("getMaintUninstallLoc", new String[] { product, version, host, maintVer, language }).execute();
  }

  public String getMaintUninstallLocByLang(String product, String version, String maintVer, String language) {
    return (String)new Method("getMaintUninstallLoc", new String[] { product, version, maintVer, language }).execute();
  }

  /**
   * This six-argument form, which includes the language, has no null-host redirect, unlike the
   * five-argument overload below.
   */
  public boolean setMaintUninstallLoc(String product, String version, String host, String maintVer, String language, String path) {
    return Boolean.TRUE.equals(new Method("setMaintUninstallLoc", new String[] { product, version, host, maintVer, language, path }).execute());
  }

  /**
   * With a null host the call drops to the four-argument overload without a host.
   */
  public boolean setMaintUninstallLoc(String product, String version, String host, String maintVer, String path)
  {
    if (host == null) {
      return setMaintUninstallLoc(product, version, maintVer, path);
    }
    return Boolean.TRUE.equals(new Method("setMaintUninstallLoc", new String[] { product, version, host, maintVer, path }).execute());
  }

  public boolean setMaintUninstallLoc(String product, String version, String maintVer, String path) {
    return Boolean.TRUE.equals(new Method("setMaintUninstallLoc", new String[] { product, version, maintVer, path }).execute());
  }

  /**
   * A null host drops to the two-argument removeInstall.
   */
  public boolean removeInstall(String product, String version, String host)
  {
    if (host == null) {
      return removeInstall(product, version);
    }
    return Boolean.TRUE.equals(new Method("removeInstall", new String[] { product, version, host }).execute());
  }

  public boolean removeInstall(String product, String version) {
    return Boolean.TRUE.equals(new Method("removeInstall", new String[] { product, version }).execute());
  }

  public String[] getInstallHosts() {
    // Array results are cast straight to String[]; a failed call gives null.
    return (String[])new Method("getInstallHosts", new String[0]).execute();
  }

  /**
   * A null host is still sent as a one-argument call, typed String, rather than calling the
   * no-argument form.
   */
  public String[] getInstallCodes(String host) {
    return (String[])new Method("getInstallCodes", new String[] { host }).execute();
  }

  public String[] getInstallCodes() {
    return (String[])new Method("getInstallCodes", new String[0]).execute();
  }

  public String[] getInstallVersions(String product, String host) {
    // Like getInstallCodes(host), a null host is passed on rather than redirected.
    return (String[])new Method("getInstallVersions", new String[] { product, host }).execute();
  }

  public String[] getInstallVersions(String product) {
    return (String[])new Method("getInstallVersions", new String[] { product }).execute();
  }

  /**
   * Configuration entries take configDir as their only key, with no product, version or host.
   */
  public boolean setConfigLoc(String configDir, String path) {
    return Boolean.TRUE.equals(new Method("setConfigLoc", new String[] { configDir, path }).execute());
  }

  public String getConfigLoc(String configDir) {
    return (String)new Method("getConfigLoc", new String[] { configDir }).execute();
  }

  public boolean setConfigOrderNum(String configDir, String order) {
    return Boolean.TRUE.equals(new Method("setConfigOrderNum", new String[] { configDir, order }).execute());
  }

  public String getConfigOrderNum(String configDir) {
    return (String)new Method("getConfigOrderNum", new String[] { configDir }).execute();
  }

  public boolean setConfigPlanFile(String configDir, String planFile) {
    return Boolean.TRUE.equals(new Method("setConfigPlanFile", new String[] { configDir, planFile }).execute());
  }

  public String getConfigPlanFile(String configDir) {
    return (String)new Method("getConfigPlanFile", new String[] { configDir }).execute();
  }

  public boolean setConfigPropFile(String configDir, String propFile) {
    return Boolean.TRUE.equals(new Method("setConfigPropFile", new String[] { configDir, propFile }).execute());
  }

  public String getConfigPropFile(String configDir) {
    return (String)new Method("getConfigPropFile", new String[] { configDir }).execute();
  }

  /**
   * A null host drops to the three-argument overload.
   */
  public boolean setMaintLevel(String product, String version, String host, String maintVer) {
    if (host == null) {
      return setMaintLevel(product, version, maintVer);
    }
    return Boolean.TRUE.equals(new Method("setMaintLevel", new String[] { product, version, host, maintVer }).execute());
  }

  public boolean setMaintLevel(String product, String version, String maintVer) {
    return Boolean.TRUE.equals(new Method("setMaintLevel", new String[] { product, version, maintVer }).execute());
  }

  public String getMaintLevel(String product, String version, String host) {
    if (host == null) {
      return getMaintLevel(product, version);
    }
    return (String)new Method("getMaintLevel", new String[] { product, version, host }).execute();
  }

  public String getMaintLevel(String product, String version) {
    return (String)new Method("getMaintLevel", new String[] { product, version }).execute();
  }

  /**
   * A null host drops to the two-argument overload.
   */
  public String[] getInstallLanguages(String product, String version, String host) {
    if (host == null) {
      return getInstallLanguages(product, version);
    }
    return (String[])new Method("getInstallLanguages", new String[] { product, version, host }).execute();
  }

  public String[] getInstallLanguages(String product, String version) {
    return (String[])new Method("getInstallLanguages", new String[] { product, version }).execute();
  }

  /**
   * Only a host form exists for this query, with no null redirect.
   */
  public String getMaintLastApplied(String product, String version, String host) {
    return (String)new Method("getMaintLastApplied", new String[] { product, version, host }).execute();
  }

  /**
   * removeMaint has only this four-argument form, so a null host is passed on as a null String.
   */
  public boolean removeMaint(String product, String version, String host, String maintVer) {
    return Boolean.TRUE.equals(new Method("removeMaint", new String[] { product, version, host, maintVer }).execute());
  }

  public String[] getMaintVersions(String product, String version, String host) {
    return (String[])new Method("getMaintVersions", new String[] { product, version, host }).execute();
  }

  public String[] getMaintVersions(String product, String version) {
    return (String[])new Method("getMaintVersions", new String[] { product, version }).execute();
  }

  public boolean removeConfig(String configDir) {
    return Boolean.TRUE.equals(new Method("removeConfig", new String[] { configDir }).execute());
  }

  /**
   * Describes one reflective call: a method name plus an ordered argument list. As an inner class
   * it reads deployAPI from the enclosing RegistryAccess, and each wrapper makes a fresh instance,
   * so no argument list is shared between calls.
   */
  private class Method
  {
    /**
     * Arguments in call order; position decides which DeployAPI parameter each value fills.
     */
    private final Vector parameters = new Vector();
    private String method;

    /**
     * Copies the array elements in index order; an empty array leaves parameters empty, which
     * execute turns into a no-argument call.
     */
    public Method(String method, String[] parameters)
    {
      setMethod(method);

      for (int i = 0; i < parameters.length; i++)
        addParameter(parameters[i]);
    }

    public void setMethod(String method)
    {
      this.method = method;
    }

    public void addParameter(Object parameter)
    {
      this.parameters.add(parameter);
    }

    /**
     * Builds the signature from each argument's runtime class and looks it up with getMethod,
     * which finds only public methods and needs an exact match of parameter types. Example:
     * ("getInstallLoc", {"p", "1.0"}) finds getInstallLoc(String, String) and invokes it with a
     * null receiver, so the target must be static.
     */
    public Object execute()
    {
      Object result = null;

      if (RegistryAccess.this.deployAPI != null)
      {
        Object[] obj = null;
        Class[] types = null;

        // With no parameters obj and types stay null; getMethod treats null parameter types as an
        // empty list and invoke treats null arguments as none.
        if (this.parameters.size() > 0)
        {
          obj = new Object[this.parameters.size()];
          types = new Class[this.parameters.size()];

          for (int i = 0; i < this.parameters.size(); i++)
          {
            Object temp = this.parameters.get(i);

            // A null argument leaves its value slot null and is typed as String, as every caller
            // passes Strings.
            if (temp != null)
            {
              obj[i] = temp;
              // For a String argument this is String.class, so the lookup matches String-typed
              // parameters.
              types[i] = temp.getClass();
            }
            else
              types[i] = String.class;
          }
        }

        try
        {
          // A primitive return value such as boolean comes back boxed, which lets callers compare
          // it against Boolean.TRUE.
          result = RegistryAccess.this.deployAPI.getMethod(this.method, types).invoke(null, obj);
        }
        catch (Exception e)
        {
          // A failed call returns null, which the boolean wrappers take as false.
          System.err.println(e);
        }
      }

      return result;
    }
  }
}
