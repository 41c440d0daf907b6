/*
 * Declares the typed view of a MiningResult object, a Transformation subtype. Text attributes each
 * come as a value, an int state and a max length; the double Rating has no max length, and its
 * setters also accept a String. Associations named in the plural, MiningReports and Targets, are
 * reached only as AssociationLists. The singular ones, TargetTable, TrainCode, ResultPMML and
 * TrainingTable, each add a getter and a setter for one typed object. Association getters may
 * throw MdException; attribute accessors declare no checked exceptions.
 */
package com.ralnoro.metadata;

/**
 * Marked deprecated, so each reference triggers a compiler warning.
 */
@Deprecated
public interface MiningResult extends Transformation
{

  /**
   * These values are the attribute names with their exact casing; the Java constant names only
   * upper-case them.
   */
  public static final String ATTRIBUTE_SUBJECT_NAME = "Subject";

  public static final String ATTRIBUTE_MININGFUNCTION_NAME = "MiningFunction";

  public static final String ATTRIBUTE_MININGALGORITHM_NAME = "MiningAlgorithm";

  public static final String ATTRIBUTE_MININGTOOL_NAME = "MiningTool";

  public static final String ATTRIBUTE_STATUS_NAME = "Status";

  public static final String ATTRIBUTE_RATING_NAME = "Rating";

  public static final String ATTRIBUTE_WORKSPACENAME_NAME = "WorkspaceName";

  public static final String ATTRIBUTE_MODELKEY_NAME = "ModelKey";

  public static final String ATTRIBUTE_SOURCECODETYPE_NAME = "SourceCodeType";

  /**
   * Association constants use the association's own name, which is singular for TargetTable and
   * its neighbours even though their list getters are plural.
   */
  public static final String ASSOCIATION_MININGREPORTS_NAME = "MiningReports";

  public static final String ASSOCIATION_TARGETS_NAME = "Targets";

  public static final String ASSOCIATION_TARGETTABLE_NAME = "TargetTable";

  public static final String ASSOCIATION_TRAINCODE_NAME = "TrainCode";

  public static final String ASSOCIATION_RESULTPMML_NAME = "ResultPMML";

  public static final String ASSOCIATION_TRAININGTABLE_NAME = "TrainingTable";

  /**
   * Both initialize methods are implicitly public because interface methods cannot be narrower.
   */
  void initializeRequiredObjects();

  void initializePredObjects();

  /**
   * Subject follows the text-attribute triple used for each String attribute here: value, int
   * state and maximum length.
   */
  public String getSubject();

  public int getSubjectState();

  public int getSubjectMaxLength();

  public String getMiningFunction();

  public int getMiningFunctionState();

  public int getMiningFunctionMaxLength();

  public String getMiningAlgorithm();

  public int getMiningAlgorithmState();

  public int getMiningAlgorithmMaxLength();

  public String getMiningTool();

  public int getMiningToolState();

  public int getMiningToolMaxLength();

  public String getStatus();

  public int getStatusState();

  public int getStatusMaxLength();

  /**
   * Rating is a double, so there is no max-length getter, unlike the String attributes above.
   */
  public double getRating();

  public int getRatingState();

  public String getWorkspaceName();

  public int getWorkspaceNameState();

  public int getWorkspaceNameMaxLength();

  public String getModelKey();

  public int getModelKeyState();

  public int getModelKeyMaxLength();

  public String getSourceCodeType();

  public int getSourceCodeTypeState();

  public int getSourceCodeTypeMaxLength();

  /**
   * MiningReports is plural, so it has only list access and no single-object getter.
   */
  public AssociationList getMiningReports() throws MdException;

  public AssociationList getTargets() throws MdException;

  /**
   * TargetTable is reachable both as a list and as the single RelationalTable returned by the next
   * method.
   */
  public AssociationList getTargetTables() throws MdException;

  public RelationalTable getTargetTable() throws MdException;

  public AssociationList getTrainCodes() throws MdException;

  /**
   * TrainCode resolves to Text, while ResultPMML below resolves to TextStore.
   */
  public Text getTrainCode() throws MdException;

  public AssociationList getResultPMMLs() throws MdException;

  public TextStore getResultPMML() throws MdException;

  public AssociationList getTrainingTables() throws MdException;

  /**
   * TrainingTable resolves to PhysicalTable, whereas TargetTable resolves to RelationalTable.
   */
  public PhysicalTable getTrainingTable() throws MdException;

  /**
   * Only the list getters have a readImmediately overload; the single-object getters take no
   * arguments.
   */
  public AssociationList getMiningReports(final boolean readImmediately) throws MdException;

  public AssociationList getTargets(final boolean readImmediately) throws MdException;

  public AssociationList getTargetTables(final boolean readImmediately) throws MdException;

  public AssociationList getTrainCodes(final boolean readImmediately) throws MdException;

  public AssociationList getResultPMMLs(final boolean readImmediately) throws MdException;

  public AssociationList getTrainingTables(final boolean readImmediately) throws MdException;

  public void setSubject(final String subject);

  public void setSubject(final String subject, final int _am_state);

  public void setSubjectState(final int _am_state);

  public void setMiningFunction(final String miningfunction);

  public void setMiningFunction(final String miningfunction, final int _am_state);

  public void setMiningFunctionState(final int _am_state);

  public void setMiningAlgorithm(final String miningalgorithm);

  public void setMiningAlgorithm(final String miningalgorithm, final int _am_state);

  public void setMiningAlgorithmState(final int _am_state);

  public void setMiningTool(final String miningtool);

  public void setMiningTool(final String miningtool, final int _am_state);

  public void setMiningToolState(final int _am_state);

  public void setStatus(final String status);

  public void setStatus(final String status, final int _am_state);

  public void setStatusState(final int _am_state);

  /**
   * Rating has four value setters: double or String, each with or without an explicit _am_state.
   */
  public void setRating(final double rating);

  public void setRating(final double rating, final int _am_state);

  public void setRating(final String rating);

  public void setRating(final String rating, final int _am_state);

  /**
   * Changes only the state, using the same int kind as the _am_state parameters.
   */
  public void setRatingState(final int _am_state);

  public void setWorkspaceName(final String workspacename);

  public void setWorkspaceName(final String workspacename, final int _am_state);

  public void setWorkspaceNameState(final int _am_state);

  public void setModelKey(final String modelkey);

  public void setModelKey(final String modelkey, final int _am_state);

  public void setModelKeyState(final int _am_state);

  public void setSourceCodeType(final String sourcecodetype);

  public void setSourceCodeType(final String sourcecodetype, final int _am_state);

  public void setSourceCodeTypeState(final int _am_state);

  public void setMiningReports(final AssociationList miningreports);

  public void setMiningReports(final AssociationList miningreports, final int _am_state);

  public void setTargets(final AssociationList targets);

  public void setTargets(final AssociationList targets, final int _am_state);

  public void setTargetTables(final AssociationList targettables);

  public void setTargetTables(final AssociationList targettables, final int _am_state);

  /**
   * Single-object setters take no _am_state, unlike the list setters, which all have a state
   * overload.
   */
  public void setTargetTable(final RelationalTable targettable);

  public void setTrainCodes(final AssociationList traincodes);

  public void setTrainCodes(final AssociationList traincodes, final int _am_state);

  public void setTrainCode(final Text traincode);

  public void setResultPMMLs(final AssociationList resultpmmls);

  public void setResultPMMLs(final AssociationList resultpmmls, final int _am_state);

  public void setResultPMML(final TextStore resultpmml);

  public void setTrainingTables(final AssociationList trainingtables);

  public void setTrainingTables(final AssociationList trainingtables, final int _am_state);

  public void setTrainingTable(final PhysicalTable trainingtable);
}
