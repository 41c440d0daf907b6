/*
 * Lists the metadata type names as string constants, together with the model name, description and
 * version strings, so callers can refer to a type by a compile-time constant instead of a typed
 * literal. Each constant's Java name is its value in upper case with no separators, but the value
 * keeps its own mixed casing. The entries are ordered alphabetically by value, ignoring case. The
 * interface has no methods, so it carries no state and needs no order of calls.
 */
package com.ralnoro.metadata;

/**
 * Holds only constants, so implementing it adds no methods; each value can be read as
 * MetadataObjects.NAME without an instance.
 */
public interface MetadataObjects
{
  /**
   * Interface fields are implicitly public, static and final, so the explicit modifiers here
   * change nothing.
   */
  public static final String OMA_MODEL_NAME = "uml3";
  
  /**
   * The description is free text and is not used as a key by anything shown here.
   */
  public static final String OMA_MODEL_DESC = "SAS Common Metadata Model";
  
  /**
   * The version is kept as text: Double.parseDouble("6.00") yields 6.0, which prints as "6.0", so
   * compare the version as a string when the exact text matters.
   */
  public static final String OMA_MODEL_VERSION = "6.00";

  /**
   * A new entry belongs in case-insensitive alphabetical order by value, as in the entries that
   * follow.
   */
  public static final String ABSTRACTEXTENSION                    = "AbstractExtension";

  public static final String ABSTRACTJOB                          = "AbstractJob";

  public static final String ABSTRACTPROMPT                       = "AbstractPrompt";

  public static final String ABSTRACTPROPERTY                     = "AbstractProperty";

  public static final String ABSTRACTTRANSFORMATION               = "AbstractTransformation";

  public static final String ACCESSCONTROL                        = "AccessControl";

  public static final String ACCESSCONTROLENTRY                   = "AccessControlEntry";

  public static final String ACCESSCONTROLTEMPLATE                = "AccessControlTemplate";

  public static final String ACTION                               = "Action";

  public static final String AGGREGATION                          = "Aggregation";

  public static final String ANALYTICCOLUMN                       = "AnalyticColumn";

  public static final String ANALYTICCONTEXT                      = "AnalyticContext";

  public static final String ANALYTICTABLE                        = "AnalyticTable";

  public static final String APPLICATIONACTION                    = "ApplicationAction";

  public static final String ARCHIVEENTRY                         = "ArchiveEntry";

  public static final String ARCHIVEFILE                          = "ArchiveFile";

  public static final String ASSOCIATIONPROPERTY                  = "AssociationProperty";

  public static final String ATTRIBUTEPROPERTY                    = "AttributeProperty";

  public static final String AUTHENTICATIONDOMAIN                 = "AuthenticationDomain";

  public static final String CALCULATEDMEASURE                    = "CalculatedMeasure";

  public static final String CALCULATEDMEMBER                     = "CalculatedMember";

  public static final String CHANGE                               = "Change";

  public static final String CLASSIFIER                           = "Classifier";

  public static final String CLASSIFIERMAP                        = "ClassifierMap";

  /**
   * Column is a prefix of ColumnHierarchy and ColumnRange, so matching a type name needs equals
   * rather than startsWith.
   */
  public static final String COLUMN                               = "Column";

  public static final String COLUMNHIERARCHY                      = "ColumnHierarchy";

  public static final String COLUMNRANGE                          = "ColumnRange";

  /**
   * COMConnection comes after ColumnRange because "com" sorts after "col" when case is ignored; a
   * case-sensitive sort would move it first among the C entries, since 'O' sorts before 'o'.
   */
  public static final String COMCONNECTION                        = "COMConnection";

  public static final String CONDITION                            = "Condition";

  public static final String CONDITIONACTIONSET                   = "ConditionActionSet";

  public static final String CONDITIONALPRECEDENCE                = "ConditionalPrecedence";

  public static final String CONFIGUREDCOMPONENT                  = "ConfiguredComponent";

  public static final String CONNECTION                           = "Connection";

  public static final String CONTENTLOCATION                      = "ContentLocation";

  public static final String CONTENTTYPE                          = "ContentType";

  public static final String CUBE                                 = "Cube";

  public static final String CUSTOMASSOCIATION                    = "CustomAssociation";

  public static final String DATABASECATALOG                      = "DatabaseCatalog";

  public static final String DATABASESCHEMA                       = "DatabaseSchema";

  public static final String DATASOURCENAME                       = "DataSourceName";

  public static final String DATATABLE                            = "DataTable";

  public static final String DEPLOYEDCOMPONENT                    = "DeployedComponent";

  public static final String DEPLOYEDDATAPACKAGE                  = "DeployedDataPackage";

  public static final String DEVICE                               = "Device";

  public static final String DEVICETYPE                           = "DeviceType";

  /**
   * Dimension is the return type of Measure.getOwningDimension, whose association constant is the
   * different string OwningDimension; use this constant for the type and the interface constant
   * for the association.
   */
  public static final String DIMENSION                            = "Dimension";

  public static final String DIRECTORY                            = "Directory";

  public static final String DOCUMENT                             = "Document";

  public static final String EMAIL                                = "Email";

  public static final String EVENT                                = "Event";

  public static final String EXTENSION                            = "Extension";

  public static final String EXTERNALIDENTITY                     = "ExternalIdentity";

  public static final String EXTERNALTABLE                        = "ExternalTable";

  public static final String FAVORITESCONTAINER                   = "FavoritesContainer";

  public static final String FEATURE                              = "Feature";

  public static final String FEATUREMAP                           = "FeatureMap";

  /**
   * The value File also equals java.io.File.class.getSimpleName(), so a comparison by simple name
   * alone cannot tell the two apart; OLAPSchema.getLogFile returns this metadata File type.
   */
  public static final String FILE                                 = "File";

  public static final String FITSTATISTIC                         = "FitStatistic";

  public static final String FOREIGNKEY                           = "ForeignKey";

  public static final String GLOBALFORMULA                        = "GlobalFormula";

  public static final String GROUP                                = "Group";

  public static final String GROUPBYCLAUSE                        = "GroupByClause";

  public static final String HAVINGCLAUSE                         = "HavingClause";

  public static final String HIERARCHY                            = "Hierarchy";

  public static final String HIERARCHYLEVEL                       = "HierarchyLevel";

  public static final String IDENTITY                             = "Identity";

  public static final String IDENTITYGROUP                        = "IdentityGroup";

  public static final String INDEX                                = "Index";

  public static final String INTERNALLOGIN                        = "InternalLogin";

  /**
   * ITChannel comes after InternalLogin because ordering ignores case: "it" sorts after "in",
   * although 'T' sorts before 'n' by raw char value.
   */
  public static final String ITCHANNEL                            = "ITChannel";

  public static final String ITCONTENTSUBSCRIBER                  = "ITContentSubscriber";

  public static final String ITEVENTSUBSCRIBER                    = "ITEventSubscriber";

  public static final String ITFILTER                             = "ITFilter";

  public static final String ITSUBSCRIBER                         = "ITSubscriber";

  public static final String JFJOB                                = "JFJob";

  public static final String JOB                                  = "Job";

  /**
   * Join is the return type of OnClause.getOwningJoin, and JoinTable follows it because the
   * shorter value sorts first when one value is a prefix of the other.
   */
  public static final String JOIN                                 = "Join";

  public static final String JOINTABLE                            = "JoinTable";

  /**
   * Key is a prefix of KeyAssociation and Keyword, which is another reason to match names with
   * equals.
   */
  public static final String KEY                                  = "Key";

  public static final String KEYASSOCIATION                       = "KeyAssociation";

  public static final String KEYWORD                              = "Keyword";

  public static final String LEVEL                                = "Level";

  public static final String LOCALIZEDRESOURCE                    = "LocalizedResource";

  public static final String LOCALIZEDTYPE                        = "LocalizedType";

  public static final String LOCATION                             = "Location";

  /**
   * LogicalColumn is the supertype of Measure; it sits under L rather than beside MEASURE because
   * entries are ordered by value, not by type hierarchy.
   */
  public static final String LOGICALCOLUMN                        = "LogicalColumn";

  public static final String LOGICALSERVER                        = "LogicalServer";

  public static final String LOGIN                                = "Login";

  public static final String MACHINE                              = "Machine";

  /**
   * Equals the simple name of the Measure interface, so
   * Measure.class.getSimpleName().equals(MEASURE) is true; the same pairing holds for the other
   * interfaces shown alongside, such as MiningResult and OLAPSchema.
   */
  public static final String MEASURE                              = "Measure";

  public static final String MEMORY                               = "Memory";

  /**
   * MiningResult extends Transformation, whose own constant appears further down under T.
   */
  public static final String MININGRESULT                         = "MiningResult";

  /**
   * NamedService extends PrimaryType, and its single NamedComponent association resolves to the
   * DeployedComponent type listed above.
   */
  public static final String NAMEDSERVICE                         = "NamedService";

  /**
   * NamedSet extends GlobalFormula, which is listed under G.
   */
  public static final String NAMEDSET                             = "NamedSet";

  public static final String NUMERICEXTENSION                     = "NumericExtension";

  /**
   * The value keeps OLAP in capitals, so only the exact string "OLAPProperty" matches under
   * String.equals; the same applies to OLAPSchema below.
   */
  public static final String OLAPPROPERTY                         = "OLAPProperty";

  public static final String OLAPSCHEMA                           = "OLAPSchema";

  /**
   * OnClause and OrderByClause both extend QueryClause, but they are reached from different
   * owners: a Join for OnClause and a Select for OrderByClause.
   */
  public static final String ONCLAUSE                             = "OnClause";

  public static final String OPENCLIENTCONNECTION                 = "OpenClientConnection";

  public static final String ORDERBYCLAUSE                        = "OrderByClause";

  public static final String PERMISSION                           = "Permission";

  public static final String PERMISSIONCONDITION                  = "PermissionCondition";

  public static final String PERSON                               = "Person";

  public static final String PHONE                                = "Phone";

  /**
   * PhysicalTable is the type returned by MiningResult.getTrainingTable, while getTargetTable
   * returns the RelationalTable listed below, so the two table associations use different type
   * names.
   */
  public static final String PHYSICALTABLE                        = "PhysicalTable";

  public static final String PRIMARYTYPE                          = "PrimaryType";

  public static final String PROMPT                               = "Prompt";

  public static final String PROMPTGROUP                          = "PromptGroup";

  public static final String PROPERTY                             = "Property";

  public static final String PROPERTYGROUP                        = "PropertyGroup";

  public static final String PROPERTYSET                          = "PropertySet";

  public static final String PROPERTYTYPE                         = "PropertyType";

  public static final String PROTOTYPE                            = "Prototype";

  public static final String PROTOTYPEPROPERTY                    = "PrototypeProperty";

  /**
   * The PS prefix stays in capitals in the value; PSColumnLayoutComponent extends the
   * PSLayoutComponent that follows it.
   */
  public static final String PSCOLUMNLAYOUTCOMPONENT              = "PSColumnLayoutComponent";

  public static final String PSLAYOUTCOMPONENT                    = "PSLayoutComponent";

  public static final String PSPORTALPAGE                         = "PSPortalPage";

  public static final String PSPORTALPROFILE                      = "PSPortalProfile";

  public static final String PSPORTLET                            = "PSPortlet";

  public static final String QUERYCLAUSE                          = "QueryClause";

  public static final String QUERYTABLE                           = "QueryTable";

  public static final String RELATIONALSCHEMA                     = "RelationalSchema";

  public static final String RELATIONALTABLE                      = "RelationalTable";

  public static final String REPORT                               = "Report";

  public static final String RESPONSIBLEPARTY                     = "ResponsibleParty";

  public static final String ROLE                                 = "Role";

  public static final String ROOT                                 = "Root";

  public static final String ROWSELECTOR                          = "RowSelector";

  public static final String SASCATALOG                           = "SASCatalog";

  public static final String SASCATALOGENTRY                      = "SASCatalogEntry";

  public static final String SASCLIENTCONNECTION                  = "SASClientConnection";

  public static final String SASFILEREF                           = "SASFileRef";

  public static final String SASLIBRARY                           = "SASLibrary";

  public static final String SASLICENSE                           = "SASLicense";

  public static final String SASPASSWORD                          = "SASPassword";

  public static final String SEARCH                               = "Search";

  public static final String SECONDARYTYPE                        = "SecondaryType";

  public static final String SECUREDLIBRARY                       = "SecuredLibrary";

  public static final String SECUREDTABLE                         = "SecuredTable";

  public static final String SECURITYRULE                         = "SecurityRule";

  public static final String SECURITYRULESCHEME                   = "SecurityRuleScheme";

  public static final String SECURITYTYPECONTAINMENTRULE          = "SecurityTypeContainmentRule";

  /**
   * Select is the return type of OrderByClause.getOwningSelect.
   */
  public static final String SELECT                               = "Select";

  public static final String SERVERCOMPONENT                      = "ServerComponent";

  public static final String SERVERCONTEXT                        = "ServerContext";

  public static final String SERVICECOMPONENT                     = "ServiceComponent";

  public static final String SERVICETYPE                          = "ServiceType";

  public static final String SHAREDDIMENSION                      = "SharedDimension";

  public static final String SOFTWARECOMPONENT                    = "SoftwareComponent";

  public static final String STEPPRECEDENCE                       = "StepPrecedence";

  public static final String STREAM                               = "Stream";

  /**
   * SXLEMap follows Stream and precedes SyncStep only under case-insensitive ordering ("sx" falls
   * between "st" and "sy").
   */
  public static final String SXLEMAP                              = "SXLEMap";

  public static final String SYNCSTEP                             = "SyncStep";

  public static final String TABLECOLLECTION                      = "TableCollection";

  public static final String TARGET                               = "Target";

  public static final String TCPIPCONNECTION                      = "TCPIPConnection";

  /**
   * The Test entries follow the same naming and ordering rules as the rest of the list.
   */
  public static final String TESTCAT                              = "TestCat";

  public static final String TESTFLEA                             = "TestFlea";

  public static final String TESTGRANDKITTEN                      = "TestGrandKitten";

  public static final String TESTKITTEN                           = "TestKitten";

  public static final String TESTLEG                              = "TestLeg";

  public static final String TESTMOUSE                            = "TestMouse";

  public static final String TESTREQATTRS                         = "TestReqAttrs";

  public static final String TESTROOT                             = "TestRoot";

  /**
   * Text is the return type of MiningResult.getTrainCode, and TextStore, the return type of
   * getResultPMML, starts with it, so "TextStore".startsWith(TEXT) is true; compare with equals.
   */
  public static final String TEXT                                 = "Text";

  public static final String TEXTSTORE                            = "TextStore";

  public static final String TIMESTAMP                            = "Timestamp";

  public static final String TRANSFORMATION                       = "Transformation";

  public static final String TRANSFORMATIONACTIVITY               = "TransformationActivity";

  public static final String TRANSFORMATIONSTEP                   = "TransformationStep";

  public static final String TREE                                 = "Tree";

  public static final String TSNAMEOBJECT                         = "TSNameObject";

  public static final String TSNAMESPACE                          = "TSNamespace";

  public static final String TYPEDEFINITION                       = "TypeDefinition";

  public static final String UNIQUEKEY                            = "UniqueKey";

  /**
   * The value spells UnitofTime with a lower-case "of", and String.equals is case-sensitive, so a
   * hand-typed "UnitOfTime" does not match this constant.
   */
  public static final String UNITOFTIME                           = "UnitofTime";

  public static final String VARIABLE                             = "Variable";

  public static final String WHERECLAUSE                          = "WhereClause";

  public static final String WORKTABLE                            = "WorkTable";

  /**
   * XPath is the last entry in the ordering; a new name sorting after it goes below this line.
   */
  public static final String XPATH                                = "XPath";
}
