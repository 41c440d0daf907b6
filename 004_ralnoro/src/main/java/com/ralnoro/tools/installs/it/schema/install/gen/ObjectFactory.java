package com.ralnoro.tools.installs.it.schema.install.gen;

import java.math.BigInteger;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.ralnoro.tools.installs.it.schema.install.gen package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

  /**
   * Every element name here uses the empty namespace URI, so each one matches only unqualified
   * elements in the XML. An element that carries a namespace will not bind to these declarations.
   */
  private final static QName _To_QNAME = new QName("", "to");
  private final static QName _Hive_QNAME = new QName("", "hive");
  private final static QName _Curverkey_QNAME = new QName("", "curverkey");
  private final static QName _Shellnew_QNAME = new QName("", "shellnew");
  private final static QName _Location_QNAME = new QName("", "location");
  /**
   * These QName constants are shared by every call to the factory methods below. QName is
   * immutable, so the constants can be reused without copying.
   */
  private final static QName _Data_QNAME = new QName("", "data"); 
  private final static QName _From_QNAME = new QName("", "from");
  private final static QName _TargetName_QNAME = new QName("", "targetName");
  private final static QName _Type_QNAME = new QName("", "type");
  private final static QName _Mimetype_QNAME = new QName("", "mimetype");
  private final static QName _Noactionmessage_QNAME = new QName("", "noactionmessage");
  private final static QName _Description_QNAME = new QName("", "description");
  private final static QName _Extname_QNAME = new QName("", "extname");
  private final static QName _File_QNAME = new QName("", "file");
  private final static QName _Name_QNAME = new QName("", "name");
  private final static QName _StartDirectoryName_QNAME = new QName("", "startDirectoryName");
  private final static QName _Command_QNAME = new QName("", "command");
  private final static QName _Path_QNAME = new QName("", "path");
  private final static QName _Value_QNAME = new QName("", "value");
  private final static QName _Key_QNAME = new QName("", "key");
  private final static QName _Menu_QNAME = new QName("", "menu");
  private final static QName _Persistenthandler_QNAME = new QName("", "persistenthandler");
  private final static QName _Destination_QNAME = new QName("", "destination");
  private final static QName _Rootkey_QNAME = new QName("", "rootkey");
  private final static QName _Arguments_QNAME = new QName("", "arguments");
  private final static QName _Pattern_QNAME = new QName("", "pattern");
  private final static QName _Iconnumber_QNAME = new QName("", "iconnumber");
  private final static QName _Quickview_QNAME = new QName("", "quickview");
  private final static QName _Noaction_QNAME = new QName("", "noaction");
  private final static QName _Prefix_QNAME = new QName("", "prefix");
  private final static QName _FolderName_QNAME = new QName("", "folderName");
  private final static QName _DisplayName_QNAME = new QName("", "displayName");
  private final static QName _Clsid_QNAME = new QName("", "clsid");
  private final static QName _Iconfile_QNAME = new QName("", "iconfile");

  /**
   * Create a new ObjectFactory that can be used to create new instances of schema derived classes
   * for the package
   * 
   */
  public ObjectFactory() {
  }

  /**
   * Create an instance of {@link EditFileTypeAssociations }
   * for the package
   * 
   */
  public EditFileTypeAssociations createEditFileTypeAssociations() {
    // A plain no-argument constructor is enough here. Each call returns a new, independent
    // instance with every property unset.
    return new EditFileTypeAssociations();
  }

  /**
   * Create an instance of {@link BatchRegistration }
   * for the package
   * 
   */
  public BatchRegistration createBatchRegistration() {
    return new BatchRegistration();
  }

  /**
   * Create an instance of {@link MergePicklist }
   * for the package
   * 
   */
  public MergePicklist createMergePicklist() {
    return new MergePicklist();
  }

  /**
   * Create an instance of {@link ConfigurePCFileSrv }
   * for the package
   * 
   */
  public ConfigurePCFileSrv createConfigurePCFileSrv() {
    return new ConfigurePCFileSrv();
  }

  /**
   * Create an instance of {@link ApplyPatchname }
   * for the package
   * 
   */
  public ApplyPatchname createApplyPatchname() {
    return new ApplyPatchname();
  }

  /**
   * Create an instance of {@link PropertyMatchConstraint }
   * for the package
   * 
   */
  public PropertyMatchConstraint createPropertyMatchConstraint() {
    return new PropertyMatchConstraint();
  }

  /**
   * Create an instance of {@link OptionValue }
   * for the package
   * 
   */
  public OptionValue createOptionValue() {
    return new OptionValue();
  }

  /**
   * Create an instance of {@link Mvsextract }
   * for the package
   * 
   */
  public Mvsextract createMvsextract() {
    return new Mvsextract();
  }

  /**
   * Create an instance of {@link ConstrainBy }
   * for the package
   * 
   */
  public ConstrainBy createConstrainBy() {
    return new ConstrainBy();
  }

  /**
   * Create an instance of {@link ApplyRegistryFile }
   * for the package
   * 
   */
  public ApplyRegistryFile createApplyRegistryFile() {
    return new ApplyRegistryFile();
  }

  /**
   * Create an instance of {@link ConfigureAutocadplgn }
   * for the package
   * 
   */
  public ConfigureAutocadplgn createConfigureAutocadplgn() {
    return new ConfigureAutocadplgn();
  }

  /**
   * Create an instance of {@link EmbedJava }
   * for the package
   * 
   */
  public EmbedJava createEmbedJava() {
    return new EmbedJava();
  }

  /**
   * Create an instance of {@link RunFileUtility }
   * for the package
   * 
   */
  public RunFileUtility createRunFileUtility() {
    return new RunFileUtility();
  }

  /**
   * Create an instance of {@link CheckStreamsEnabled }
   * for the package
   * 
   */
  public CheckStreamsEnabled createCheckStreamsEnabled() {
    return new CheckStreamsEnabled();
  }

  /**
   * Create an instance of {@link CreateLauncherShortcut }
   * for the package
   * 
   */
  public CreateLauncherShortcut createCreateLauncherShortcut() {
    return new CreateLauncherShortcut();
  }

  /**
   * Create an instance of {@link Removal }
   * for the package
   * 
   */
  public Removal createRemoval() {
    return new Removal();
  }

  /**
   * Create an instance of {@link RunSASJob }
   * for the package
   * 
   */
  public RunSASJob createRunSASJob() {
    return new RunSASJob();
  }

  /**
   * Create an instance of {@link SetEnvironment }
   * for the package
   * 
   */
  public SetEnvironment createSetEnvironment() {
    return new SetEnvironment();
  }

  /**
   * Create an instance of {@link DeploymentRegistryQuery }
   * for the package
   * 
   */
  public DeploymentRegistryQuery createDeploymentRegistryQuery() {
    return new DeploymentRegistryQuery();
  }

  /**
   * Create an instance of {@link SubstitutionValue }
   * for the package
   * 
   */
  public SubstitutionValue createSubstitutionValue() {
    return new SubstitutionValue();
  }

  /**
   * Create an instance of {@link ModifyIni }
   * for the package
   * 
   */
  public ModifyIni createModifyIni() {
    return new ModifyIni();
  }

  /**
   * Create an instance of {@link FileExistConstraint }
   * for the package
   * 
   */
  public FileExistConstraint createFileExistConstraint() {
    return new FileExistConstraint();
  }

  /**
   * Create an instance of {@link EditDeploymentRegistry }
   * for the package
   * 
   */
  public EditDeploymentRegistry createEditDeploymentRegistry() {
    return new EditDeploymentRegistry();
  }

  /**
   * Create an instance of {@link PathsList }
   * for the package
   * 
   */
  public PathsList createPathsList() {
    return new PathsList();
  }

  /**
   * Create an instance of {@link Delete }
   * for the package
   * 
   */
  public Delete createDelete() {
    return new Delete();
  }

  /**
   * Create an instance of {@link Font }
   * for the package
   * 
   */
  public Font createFont() {
    return new Font();
  }

  /**
   * Create an instance of {@link EditRegistration }
   * for the package
   * 
   */
  public EditRegistration createEditRegistration() {
    return new EditRegistration();
  }

  /**
   * Create an instance of {@link InstallType }
   * for the package
   * 
   */
  public InstallType createInstallType() {
    return new InstallType();
  }

  /**
   * Create an instance of {@link ConfigureMSOfficeInt }
   * for the package
   * 
   */
  public ConfigureMSOfficeInt createConfigureMSOfficeInt() {
    return new ConfigureMSOfficeInt();
  }

  /**
   * Create an instance of {@link Extension }
   * for the package
   * 
   */
  public Extension createExtension() {
    return new Extension();
  }

  /**
   * Create an instance of {@link Substitution }
   * for the package
   * 
   */
  public Substitution createSubstitution() {
    return new Substitution();
  }

  /**
   * Create an instance of {@link HostList }
   * for the package
   * 
   */
  public HostList createHostList() {
    return new HostList();
  }

  /**
   * Create an instance of {@link Copy }
   * for the package
   * 
   */
  public Copy createCopy() {
    return new Copy();
  }

  /**
   * Create an instance of {@link Move }
   * for the package
   * 
   */
  public Move createMove() {
    return new Move();
  }

  /**
   * Create an instance of {@link RunApplication }
   * for the package
   * 
   */
  public RunApplication createRunApplication() {
    return new RunApplication();
  }

  /**
   * Create an instance of {@link ConfigureABMClient }
   * for the package
   * 
   */
  public ConfigureABMClient createConfigureABMClient() {
    return new ConfigureABMClient();
  }

  /**
   * Create an instance of {@link FontsList }
   * for the package
   * 
   */
  public FontsList createFontsList() {
    return new FontsList();
  }

  /**
   * Create an instance of {@link CommandLineArgType }
   * for the package
   * 
   */
  public CommandLineArgType createCommandLineArgType() {
    return new CommandLineArgType();
  }

  /**
   * Create an instance of {@link ConfigureUnixAuthentication }
   * for the package
   * 
   */
  public ConfigureUnixAuthentication createConfigureUnixAuthentication() {
    return new ConfigureUnixAuthentication();
  }

  /**
   * Create an instance of {@link Extract }
   * for the package
   * 
   */
  public Extract createExtract() {
    return new Extract();
  }

  /**
   * Create an instance of {@link ConfigureODBCDriver }
   * for the package
   * 
   */
  public ConfigureODBCDriver createConfigureODBCDriver() {
    return new ConfigureODBCDriver();
  }

  /**
   * Create an instance of {@link BuildHelpIndex }
   * for the package
   * 
   */
  public BuildHelpIndex createBuildHelpIndex() {
    return new BuildHelpIndex();
  }

  /**
   * Create an instance of {@link ClearVjrCache }
   * for the package
   * 
   */
  public ClearVjrCache createClearVjrCache() {
    return new ClearVjrCache();
  }

  /**
   * Create an instance of {@link ApplySASLicense }
   * for the package
   * 
   */
  public ApplySASLicense createApplySASLicense() {
    return new ApplySASLicense();
  }

  /**
   * Create an instance of {@link UpdateChecksums }
   * for the package
   * 
   */
  public UpdateChecksums createUpdateChecksums() {
    return new UpdateChecksums();
  }

  /**
   * Create an instance of {@link ArrayValue }
   * for the package
   * 
   */
  public ArrayValue createArrayValue() {
    return new ArrayValue();
  }

  /**
   * Create an instance of {@link Target }
   * for the package
   * 
   */
  public Target createTarget() {
    return new Target();
  }

  /**
   * Create an instance of {@link DeleteFolder }
   * for the package
   * 
   */
  public DeleteFolder createDeleteFolder() {
    return new DeleteFolder();
  }

  /**
   * Create an instance of {@link CheckPairsGroupType }
   * for the package
   * 
   */
  public CheckPairsGroupType createCheckPairsGroupType() {
    return new CheckPairsGroupType();
  }

  /**
   * Create an instance of {@link ArgList }
   * for the package
   * 
   */
  public ArgList createArgList() {
    return new ArgList();
  }

  /**
   * Create an instance of {@link BuildSASRegistry }
   * for the package
   * 
   */
  public BuildSASRegistry createBuildSASRegistry() {
    return new BuildSASRegistry();
  }

  /**
   * Create an instance of {@link RunRegistrationAtEnd }
   * for the package
   * 
   */
  public RunRegistrationAtEnd createRunRegistrationAtEnd() {
    return new RunRegistrationAtEnd();
  }

  /**
   * Create an instance of {@link ConfigurePerfMon }
   * for the package
   * 
   */
  public ConfigurePerfMon createConfigurePerfMon() {
    return new ConfigurePerfMon();
  }

  /**
   * Create an instance of {@link ConfigureExcelAccf }
   * for the package
   * 
   */
  public ConfigureExcelAccf createConfigureExcelAccf() {
    return new ConfigureExcelAccf();
  }

  /**
   * Create an instance of {@link Action }
   * for the package
   * 
   */
  public Action createAction() {
    return new Action();
  }

  /**
   * Create an instance of {@link Project }
   * for the package
   * 
   */
  public Project createProject() {
    return new Project();
  }

  /**
   * Create an instance of {@link AssembleWindowsHelp }
   * for the package
   * 
   */
  public AssembleWindowsHelp createAssembleWindowsHelp() {
    return new AssembleWindowsHelp();
  }

  /**
   * Create an instance of {@link DeploymentRegistryQuery.Product }
   * for the package
   * 
   */
  public DeploymentRegistryQuery.Product createDeploymentRegistryQueryProduct() {
    // Product is a nested static class of DeploymentRegistryQuery, so this factory can create it
    // without an enclosing instance.
    return new DeploymentRegistryQuery.Product();
  }

  /**
   * Create an instance of {@link Dde }
   * for the package
   * 
   */
  public Dde createDde() {
    return new Dde();
  }

  /**
   * Create an instance of {@link ArrayOption }
   * for the package
   * 
   */
  public ArrayOption createArrayOption() {
    return new ArrayOption();
  }

  /**
   * Create an instance of {@link RegisterFonts }
   * for the package
   * 
   */
  public RegisterFonts createRegisterFonts() {
    return new RegisterFonts();
  }

  /**
   * Create an instance of {@link EditSASConfig }
   * for the package
   * 
   */
  public EditSASConfig createEditSASConfig() {
    return new EditSASConfig();
  }

  /**
   * Create an instance of {@link FileList }
   * for the package
   * 
   */
  public FileList createFileList() {
    return new FileList();
  }

  /**
   * Create an instance of {@link CreateUnixLink }
   * for the package
   * 
   */
  public CreateUnixLink createCreateUnixLink() {
    return new CreateUnixLink();
  }

  /**
   * Create an instance of {@link CreateWindowsShortcut }
   * for the package
   * 
   */
  public CreateWindowsShortcut createCreateWindowsShortcut() {
    return new CreateWindowsShortcut();
  }

  /**
   * Create an instance of {@link BuildSASDesktop }
   * for the package
   * 
   */
  public BuildSASDesktop createBuildSASDesktop() {
    return new BuildSASDesktop();
  }

  /**
   * Create an instance of {@link RemoveUninstallData }
   * for the package
   * 
   */
  public RemoveUninstallData createRemoveUninstallData() {
    return new RemoveUninstallData();
  }

  /**
   * Create an instance of {@link ConcatenateCmacros }
   * for the package
   * 
   */
  public ConcatenateCmacros createConcatenateCmacros() {
    return new ConcatenateCmacros();
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "to")
  public JAXBElement<String> createTo(String value) {
    // The scope argument is null, so this element is declared globally and is not tied to any
    // enclosing type. A null value gives an element with no content and does not throw here.
    return new JAXBElement<String>(_To_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "hive")
  public JAXBElement<String> createHive(String value) {
    return new JAXBElement<String>(_Hive_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "curverkey")
  public JAXBElement<String> createCurverkey(String value) {
    return new JAXBElement<String>(_Curverkey_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "shellnew")
  public JAXBElement<BigInteger> createShellnew(BigInteger value) {
    // The declared type is BigInteger, so the XML text must parse as an integer of any size.
    // Changing this to String or int would change what the binding accepts.
    return new JAXBElement<BigInteger>(_Shellnew_QNAME, BigInteger.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "location")
  public JAXBElement<String> createLocation(String value) {
    return new JAXBElement<String>(_Location_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "data")
  public JAXBElement<String> createData(String value) {
    return new JAXBElement<String>(_Data_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "from")
  public JAXBElement<String> createFrom(String value) {
    return new JAXBElement<String>(_From_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "targetName")
  public JAXBElement<String> createTargetName(String value) {
    return new JAXBElement<String>(_TargetName_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "type")
  public JAXBElement<String> createType(String value) {
    return new JAXBElement<String>(_Type_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "mimetype")
  public JAXBElement<String> createMimetype(String value) {
    return new JAXBElement<String>(_Mimetype_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "noactionmessage")
  public JAXBElement<String> createNoactionmessage(String value) {
    return new JAXBElement<String>(_Noactionmessage_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "description")
  public JAXBElement<String> createDescription(String value) {
    return new JAXBElement<String>(_Description_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "extname")
  public JAXBElement<String> createExtname(String value) {
    return new JAXBElement<String>(_Extname_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "file")
  public JAXBElement<String> createFile(String value) {
    return new JAXBElement<String>(_File_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "name")
  public JAXBElement<String> createName(String value) {
    return new JAXBElement<String>(_Name_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "startDirectoryName")
  public JAXBElement<String> createStartDirectoryName(String value) {
    return new JAXBElement<String>(_StartDirectoryName_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "command")
  public JAXBElement<String> createCommand(String value) {
    return new JAXBElement<String>(_Command_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "path")
  public JAXBElement<String> createPath(String value) {
    return new JAXBElement<String>(_Path_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "value")
  public JAXBElement<String> createValue(String value) {
    return new JAXBElement<String>(_Value_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "key")
  public JAXBElement<String> createKey(String value) {
    return new JAXBElement<String>(_Key_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "menu")
  public JAXBElement<String> createMenu(String value) {
    return new JAXBElement<String>(_Menu_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "persistenthandler")
  public JAXBElement<BigInteger> createPersistenthandler(BigInteger value) {
    // The BigInteger-typed elements are shellnew, persistenthandler, iconnumber, quickview and
    // noaction. Every other element declared in this factory takes a String.
    return new JAXBElement<BigInteger>(_Persistenthandler_QNAME, BigInteger.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "destination")
  public JAXBElement<String> createDestination(String value) {
    return new JAXBElement<String>(_Destination_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "rootkey")
  public JAXBElement<String> createRootkey(String value) {
    return new JAXBElement<String>(_Rootkey_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "arguments")
  public JAXBElement<String> createArguments(String value) {
    return new JAXBElement<String>(_Arguments_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "pattern")
  public JAXBElement<String> createPattern(String value) {
    return new JAXBElement<String>(_Pattern_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "iconnumber")
  public JAXBElement<BigInteger> createIconnumber(BigInteger value) {
    return new JAXBElement<BigInteger>(_Iconnumber_QNAME, BigInteger.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "quickview")
  public JAXBElement<BigInteger> createQuickview(BigInteger value) {
    return new JAXBElement<BigInteger>(_Quickview_QNAME, BigInteger.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "noaction")
  public JAXBElement<BigInteger> createNoaction(BigInteger value) {
    return new JAXBElement<BigInteger>(_Noaction_QNAME, BigInteger.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "prefix")
  public JAXBElement<String> createPrefix(String value) {
    return new JAXBElement<String>(_Prefix_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "folderName")
  public JAXBElement<String> createFolderName(String value) {
    return new JAXBElement<String>(_FolderName_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "displayName")
  public JAXBElement<String> createDisplayName(String value) {
    return new JAXBElement<String>(_DisplayName_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "clsid")
  public JAXBElement<String> createClsid(String value) {
    return new JAXBElement<String>(_Clsid_QNAME, String.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
   * for the package
   * 
   */
  @XmlElementDecl(namespace = "", name = "iconfile")
  public JAXBElement<String> createIconfile(String value) {
    return new JAXBElement<String>(_Iconfile_QNAME, String.class, null, value);
  }

}
