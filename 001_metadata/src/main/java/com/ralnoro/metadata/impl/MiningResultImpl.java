/*
 * Keeps the attributes and associations of a mining-result metadata object on top of the inherited
 * transformation fields, and turns them into string-keyed maps and back. Each own attribute has a
 * value field and an int state, and string attributes also have a fixed maximum length. Setters
 * store the value and the state, and may set the object's state to 1 and add it to the change
 * list. Association lists stay null until needed, are fetched with getAssociatedObjects, merged
 * with unsaved local edits when flagged for a server refresh, and stamped with type, predicate
 * flag, parent and properties.
 */
package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.Converter;
import com.ralnoro.metadata.MapPool;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdObjectAttribute;
import com.ralnoro.metadata.MiningResult;
import com.ralnoro.metadata.PhysicalTable;
import com.ralnoro.metadata.RelationalTable;
import com.ralnoro.metadata.Text;
import com.ralnoro.metadata.TextStore;
import com.ralnoro.metadata.Util;

import java.util.Map;

/**
 * Marked deprecated, so callers get a compiler warning. The class still implements MiningResult
 * and extends TransformationImpl, and it uses that superclass's fields (m_strName, LockedBy,
 * Changes) and its populate, change-list and association helpers throughout.
 */
@Deprecated
public class MiningResultImpl extends TransformationImpl implements MiningResult {

  /**
   * Each own string attribute uses three fields: the value, its state and a maximum length. The
   * value starts as an empty string, so an attribute that was never set is reported as empty text
   * rather than null.
   */
  protected String Subject = "";
  /**
   * Every state starts at 0. One-argument setters write 1, two-argument setters write whatever int
   * they are given, and resetStates turns any nonzero state into 2. getUpdatedAttrs includes an
   * attribute only while its state is exactly 1.
   */
  protected int SubjectState = 0;
  /**
   * Limits such as 256 here, and 32 or 40 below, are only returned by the getXMaxLength methods.
   * The setters in this class store strings of any length without comparing them to these limits.
   */
  protected final int SubjectMaxLength = 256;

  protected String MiningFunction = "";
  protected int MiningFunctionState = 0;
  protected final int MiningFunctionMaxLength = 256;

  protected String MiningAlgorithm = "";
  protected int MiningAlgorithmState = 0;
  protected final int MiningAlgorithmMaxLength = 256;

  protected String MiningTool = "";
  protected int MiningToolState = 0;
  protected final int MiningToolMaxLength = 256;

  protected String Status = "";
  protected int StatusState = 0;
  protected final int StatusMaxLength = 32;

  /**
   * Rating is a double with no maximum length. It travels through the maps as Double.toString text
   * and is parsed back by the string setters.
   */
  protected double Rating = 0;
  protected int RatingState = 0;

  protected String WorkspaceName = "";
  protected int WorkspaceNameState = 0;
  protected final int WorkspaceNameMaxLength = 32;

  protected String ModelKey = "";
  protected int ModelKeyState = 0;
  protected final int ModelKeyMaxLength = 40;

  protected String SourceCodeType = "";
  protected int SourceCodeTypeState = 0;
  protected final int SourceCodeTypeMaxLength = 32;

  /**
   * Lists for this class's own associations. Each stays null until one of its getters or setters
   * creates or loads it. resetStates and getPopulatedAssocs treat null as never loaded and skip
   * it.
   */
  protected AssociationList MiningReports;
  protected AssociationList Targets;
  protected AssociationList TargetTables;
  protected AssociationList TrainCodes;
  /**
   * ResultPMMLs and TrainingTables are built with the predicate flag false in every getter and
   * setter below. MiningReports, Targets, TargetTables and TrainCodes are built with true.
   */
  protected AssociationList ResultPMMLs;
  protected AssociationList TrainingTables;

  /***************************************** initializeRequiredObjects *************************************************/

  @Override
  public void initializeRequiredObjects() {

    // Adds nothing of its own, so the required objects are exactly those the superclass registers.
    super.initializeRequiredObjects();

  } // initializeRequiredObjects

  /**************************************** initializePredObjects ***********************************************/

  @Override
  public void initializePredObjects() {
    // Calls the superclass first so its predicate association names stay in predObjects, then
    // appends the four names whose lists are built with predicate flag true. ResultPMMLs and
    // TrainingTables, built with false, are not added. The names are the plural field-style names
    // (TargetTables, TrainCodes), not the singular keys used in getAssocs.
    super.initializePredObjects();

    predObjects.add("MiningReports");
    predObjects.add("Targets");
    predObjects.add("TargetTables");
    predObjects.add("TrainCodes");

  } // initializePredObjects

  /**************************************** resetStates ***********************************************************/

  @Override
  public void resetStates() {

    // Lets the superclass reset its own attribute and association states before this class handles
    // the fields it declares.
    super.resetStates();

    // Any nonzero state becomes 2. For example, a Subject set through setSubject has state 1 and
    // no longer passes the equality test in getUpdatedAttrs after this. An attribute still at 0
    // stays 0, so it remains distinguishable from one that was set.
    if(SubjectState != 0)
      setSubjectState(2);
    if(MiningFunctionState != 0)
      setMiningFunctionState(2);
    if(MiningAlgorithmState != 0)
      setMiningAlgorithmState(2);
    if(MiningToolState != 0)
      setMiningToolState(2);
    if(StatusState != 0)
      setStatusState(2);
    // Rating follows the same rule as the string attributes even though it has no maximum length.
    if(RatingState != 0)
      setRatingState(2);
    if(WorkspaceNameState != 0)
      setWorkspaceNameState(2);
    if(ModelKeyState != 0)
      setModelKeyState(2);
    if(SourceCodeTypeState != 0)
      setSourceCodeTypeState(2);

    // Only lists that were loaded or set are reset. Each non-null list gets resetState(1, true),
    // whose meaning is defined by AssociationList, and a null list stays null so its next getter
    // call still loads from the server.
    if(MiningReports != null)
      MiningReports.resetState(1, true);
    if(Targets != null)
      Targets.resetState(1, true);
    if(TargetTables != null)
      TargetTables.resetState(1, true);
    if(TrainCodes!=null)
      TrainCodes.resetState(1, true);
    if(ResultPMMLs!=null)
      ResultPMMLs.resetState(1, true);
    if(TrainingTables!=null)
      TrainingTables.resetState(1, true);

    // Runs last, so the object's own state ends at 0 whatever the earlier reset calls left in it.
    setState(0);

  } // resetStates

  /********************************************* getAttrs **********************************************************/

  @Override
  public Map<String, String> getAttrs() {

    // MapPool.instance() is called before MapPool.getMap(), and the map getMap returns is filled
    // and handed to the caller. Every map-building method below opens with the same two calls.
    MapPool.instance();
    Map<String, String> attribute_map = MapPool.getMap();

    // Every inherited and own attribute is put whatever its state. This includes Id,
    // MetadataCreated and MetadataUpdated, which getUpdatedAttrs never reports.
    attribute_map.put("Name", m_strName);
    attribute_map.put("Desc", m_strDesc);
    attribute_map.put("Id", m_strFQID);
    attribute_map.put("MetadataCreated", m_strMetadataCreated);
    attribute_map.put("MetadataUpdated", m_strMetadataUpdated);
    attribute_map.put("LockedBy", LockedBy);
    attribute_map.put("ChangeState", ChangeState);
    // Numbers become text through Double.toString, so a UsageVersion of 1 is written as 1.0 and
    // one of 2.5 as 2.5.
    attribute_map.put("UsageVersion", Double.toString(UsageVersion));
    attribute_map.put("PublicType", PublicType);
    // IsHidden, IsActive and IsUserDefined are written through Converter.toString, so their text
    // form is whatever Converter produces for those values. setAttrs hands that same text back to
    // the matching setters.
    attribute_map.put("IsHidden", Converter.toString(IsHidden));

    attribute_map.put("IsActive", Converter.toString(IsActive));
    attribute_map.put("TransformRole", TransformRole);
    attribute_map.put("IsUserDefined", Converter.toString(IsUserDefined));

    // Own attributes are read straight from their fields, not through the getters, so
    // populateAttributes is not called here. An attribute that was never loaded is reported with
    // its initial value: an empty string, or 0.0 for Rating.
    attribute_map.put("Subject", Subject);
    attribute_map.put("MiningFunction", MiningFunction);
    attribute_map.put("MiningAlgorithm", MiningAlgorithm);
    attribute_map.put("MiningTool", MiningTool);
    attribute_map.put("Status", Status);
    // A Rating that was never set is written as 0.0. A Rating of 3 is written as 3.0, which
    // setRating(String) parses back to the same double.
    attribute_map.put("Rating", Double.toString(Rating));
    attribute_map.put("WorkspaceName", WorkspaceName);
    attribute_map.put("ModelKey", ModelKey);
    attribute_map.put("SourceCodeType", SourceCodeType);

    return attribute_map;

  } // getAttrs

  /************************************** setAttrs ***************************************************************/

  @Override
  public void setAttrs(Map<String, MdObjectAttribute> attrMap) {

    // A key absent from attrMap leaves that attribute and its state unchanged. A present entry
    // passes both its value and its state to the two-argument setter, and the low-bit rule of that
    // setter decides whether this object is marked changed.
    MdObjectAttribute name = attrMap.get("Name");
    if (name != null)
      setName(name.getAttributeValue(), name.getAttributeState());
        // Setting the local to null only drops this method's reference; the entry in attrMap is
        // left as it was.
        name = null;

    MdObjectAttribute desc = attrMap.get("Desc");
    if (desc != null) {
      setDesc(desc.getAttributeValue(), desc.getAttributeState());
    }
      desc = null;

    MdObjectAttribute id = attrMap.get("Id");
    if (id != null)
      setId(id.getAttributeValue(), id.getAttributeState());
      id = null;

    MdObjectAttribute created = attrMap.get("MetadataCreated");
    if (created != null)
      setMetadataCreated(created.getAttributeValue(), created.getAttributeState());
      created = null;

    MdObjectAttribute updated = attrMap.get("MetadataUpdated");
    if (updated != null)
      setMetadataUpdated(updated.getAttributeValue(), updated.getAttributeState());
      updated = null;

    MdObjectAttribute LockedByAttr = attrMap.get("LockedBy");
    if (LockedByAttr != null)
      setLockedBy(LockedByAttr.getAttributeValue(), LockedByAttr.getAttributeState());
      LockedByAttr = null;

    MdObjectAttribute ChangeStateAttr = attrMap.get("ChangeState");
    if (ChangeStateAttr != null)
      setChangeState(ChangeStateAttr.getAttributeValue(), ChangeStateAttr.getAttributeState());
      ChangeStateAttr = null;

    MdObjectAttribute UsageVersionAttr = attrMap.get("UsageVersion");
    if (UsageVersionAttr != null)
      setUsageVersion(UsageVersionAttr.getAttributeValue(), UsageVersionAttr.getAttributeState());
      UsageVersionAttr = null;

    MdObjectAttribute PublicTypeAttr = attrMap.get("PublicType");
    if (PublicTypeAttr != null)
      setPublicType(PublicTypeAttr.getAttributeValue(), PublicTypeAttr.getAttributeState());
      PublicTypeAttr = null;

    MdObjectAttribute IsHiddenAttr = attrMap.get("IsHidden");
    if (IsHiddenAttr != null)
      setIsHidden(IsHiddenAttr.getAttributeValue(), IsHiddenAttr.getAttributeState());
      IsHiddenAttr = null;

    MdObjectAttribute IsActiveAttr = attrMap.get("IsActive");
    if (IsActiveAttr != null)
      setIsActive(IsActiveAttr.getAttributeValue(), IsActiveAttr.getAttributeState());
      IsActiveAttr = null;

    MdObjectAttribute TransformRoleAttr = attrMap.get("TransformRole");
    if (TransformRoleAttr != null)
      setTransformRole(TransformRoleAttr.getAttributeValue(), TransformRoleAttr.getAttributeState());
      TransformRoleAttr = null;

    MdObjectAttribute IsUserDefinedAttr = attrMap.get("IsUserDefined");
    if (IsUserDefinedAttr != null)
      setIsUserDefined(IsUserDefinedAttr.getAttributeValue(), IsUserDefinedAttr.getAttributeState());
      IsUserDefinedAttr = null;

    // The own attributes are applied from here on. For example, an entry with state 2 stores the
    // value and sets SubjectState to 2 without adding the object to the change list, while state 1
    // or 3 does add it.
    MdObjectAttribute SubjectAttr = attrMap.get("Subject");
    if (SubjectAttr != null)
      setSubject(SubjectAttr.getAttributeValue(), SubjectAttr.getAttributeState());
      SubjectAttr = null;

    MdObjectAttribute MiningFunctionAttr = attrMap.get("MiningFunction");
    if (MiningFunctionAttr != null)
      setMiningFunction(MiningFunctionAttr.getAttributeValue(), MiningFunctionAttr.getAttributeState());
      MiningFunctionAttr = null;

    MdObjectAttribute MiningAlgorithmAttr = attrMap.get("MiningAlgorithm");
    if (MiningAlgorithmAttr != null)
      setMiningAlgorithm(MiningAlgorithmAttr.getAttributeValue(), MiningAlgorithmAttr.getAttributeState());
      MiningAlgorithmAttr = null;

    MdObjectAttribute MiningToolAttr = attrMap.get("MiningTool");
    if (MiningToolAttr != null)
      setMiningTool(MiningToolAttr.getAttributeValue(), MiningToolAttr.getAttributeState());
      MiningToolAttr = null;

    MdObjectAttribute StatusAttr = attrMap.get("Status");
    if (StatusAttr != null)
      setStatus(StatusAttr.getAttributeValue(), StatusAttr.getAttributeState());
      StatusAttr = null;

    // Rating arrives as text and goes to setRating(String, int). An empty or null value stores 0.
    // A non-numeric value throws NumberFormatException out of setAttrs, so WorkspaceName, ModelKey
    // and SourceCodeType after it are not applied, while every key before it already is.
    MdObjectAttribute RatingAttr = attrMap.get("Rating");
    if (RatingAttr != null)
      setRating(RatingAttr.getAttributeValue(), RatingAttr.getAttributeState());
      RatingAttr = null;

    MdObjectAttribute WorkspaceNameAttr = attrMap.get("WorkspaceName");
    if (WorkspaceNameAttr != null)
      setWorkspaceName(WorkspaceNameAttr.getAttributeValue(), WorkspaceNameAttr.getAttributeState());
      WorkspaceNameAttr = null;

    MdObjectAttribute ModelKeyAttr = attrMap.get("ModelKey");
    if (ModelKeyAttr != null)
      setModelKey(ModelKeyAttr.getAttributeValue(), ModelKeyAttr.getAttributeState());
      ModelKeyAttr = null;

    // SourceCodeType is applied last. The order of keys matters only when a setter throws, because
    // every key handled before the throw stays applied.
    MdObjectAttribute SourceCodeTypeAttr = attrMap.get("SourceCodeType");
    if (SourceCodeTypeAttr != null)
      setSourceCodeType(SourceCodeTypeAttr.getAttributeValue(), SourceCodeTypeAttr.getAttributeState());
      SourceCodeTypeAttr = null;
  } // setAttrs

  /********************************************** getUpdatedAttrs *********************************************/

  @Override
  public Map<String, String> getUpdatedAttrs() {

    // Builds the set of changed attributes, using the same keys as getAttrs but only for those
    // whose state is exactly 1. The map may be empty when nothing has been set since the last
    // resetStates.
    MapPool.instance();
    Map<String, String> attribute_map = MapPool.getMap();

    // Id, MetadataCreated and MetadataUpdated have no entry here, so they never appear in the
    // updated set whatever their states are.
    if (m_strNameState == 1)
        attribute_map.put("Name", m_strName);
    if (m_strDescState == 1)
        attribute_map.put("Desc", m_strDesc);
    if (LockedByState == 1)
        attribute_map.put("LockedBy", LockedBy);
    if (ChangeStateState == 1)
        attribute_map.put("ChangeState", ChangeState);
    if (UsageVersionState == 1)
        attribute_map.put("UsageVersion", Double.toString(UsageVersion));
    if (PublicTypeState == 1)
        attribute_map.put("PublicType", PublicType);
    if (IsHiddenState == 1)
        attribute_map.put("IsHidden", Converter.toString(IsHidden));

    if (IsActiveState == 1)
        attribute_map.put("IsActive", Converter.toString(IsActive));
    if (TransformRoleState == 1)
        attribute_map.put("TransformRole", TransformRole);
    if (IsUserDefinedState == 1)
        attribute_map.put("IsUserDefined", Converter.toString(IsUserDefined));

    // The test is equality with 1, not the low bit the two-argument setters check. An attribute
    // given state 3 through a two-argument setter marks the object changed but is still left out
    // of this map.
    if (SubjectState == 1)
      attribute_map.put("Subject", Subject);

    if (MiningFunctionState == 1)
      attribute_map.put("MiningFunction", MiningFunction);

    if (MiningAlgorithmState == 1)
      attribute_map.put("MiningAlgorithm", MiningAlgorithm);

    if (MiningToolState == 1)
      attribute_map.put("MiningTool", MiningTool);

    if (StatusState == 1)
      attribute_map.put("Status", Status);

    // Rating is written as Double.toString text: 2.5 becomes 2.5 and 3 becomes 3.0.
    if (RatingState == 1)
      attribute_map.put("Rating", Double.toString(Rating));

    if (WorkspaceNameState == 1)
      attribute_map.put("WorkspaceName", WorkspaceName);

    if (ModelKeyState == 1)
      attribute_map.put("ModelKey", ModelKey);

    if (SourceCodeTypeState == 1)
      attribute_map.put("SourceCodeType", SourceCodeType);

    return attribute_map;

  } //getUpdatedAttrs

  /********************************************** getAttrsStates *******************************************************/

  @Override
  public Map<String, Integer> getAttrsStates() {

    // Reports every attribute's state as an Integer, using the same keys as getAttrs, so the two
    // maps can be read side by side.
    MapPool.instance();
    Map<String, Integer> attribute_map = MapPool.getMap();

    attribute_map.put("Name", Converter.toInteger(m_strNameState));
    attribute_map.put("Desc", Converter.toInteger(m_strDescState));
    // Id is always reported with state 2, a constant rather than a stored field, whatever has
    // happened to the id.
    attribute_map.put("Id", Converter.toInteger(2));
    attribute_map.put("MetadataCreated", Converter.toInteger(m_strMetadataCreatedState));
    attribute_map.put("MetadataUpdated", Converter.toInteger(m_strMetadataUpdatedState));
    attribute_map.put("LockedBy", Converter.toInteger(LockedByState));
    attribute_map.put("ChangeState", Converter.toInteger(ChangeStateState));
    attribute_map.put("UsageVersion", Converter.toInteger(UsageVersionState));
    attribute_map.put("PublicType", Converter.toInteger(PublicTypeState));
    attribute_map.put("IsHidden", Converter.toInteger(IsHiddenState));

    attribute_map.put("IsActive", Converter.toInteger(IsActiveState));
    attribute_map.put("TransformRole", Converter.toInteger(TransformRoleState));
    attribute_map.put("IsUserDefined", Converter.toInteger(IsUserDefinedState));

    // Own states are reported as stored. Right after resetStates each reads 0 or 2; after a
    // two-argument setter it reads any value that setter was given.
    attribute_map.put("Subject", Converter.toInteger(SubjectState));
    attribute_map.put("MiningFunction", Converter.toInteger(MiningFunctionState));
    attribute_map.put("MiningAlgorithm", Converter.toInteger(MiningAlgorithmState));
    attribute_map.put("MiningTool", Converter.toInteger(MiningToolState));
    attribute_map.put("Status", Converter.toInteger(StatusState));
    attribute_map.put("Rating", Converter.toInteger(RatingState));
    attribute_map.put("WorkspaceName", Converter.toInteger(WorkspaceNameState));
    attribute_map.put("ModelKey", Converter.toInteger(ModelKeyState));
    attribute_map.put("SourceCodeType", Converter.toInteger(SourceCodeTypeState));

    return attribute_map;

  } // getAttrsStates

  /********************************************** getAssocs *********************************************************/

  @Override
  public Map<String, AssociationList> getAssocs() {

    // Returns every association list under its association name, with null entries for lists never
    // loaded. Keys such as SourceCode, TargetTable, TrainCode and ResultPMML are singular, and
    // they are the names setMdObjectAssociation and getMdObjectAssociation dispatch on.
    MapPool.instance();
    Map<String, AssociationList> association_map = MapPool.getMap();

    association_map.put("Changes", Changes);
    association_map.put("ComputeLocations", ComputeLocations);
    association_map.put("ConditionActionSets", ConditionActionSets);
    association_map.put("CustomAssociations", CustomAssociations);
    association_map.put("DeployedComponents", DeployedComponents);
    association_map.put("FavoritesContainers", FavoritesContainers);
    association_map.put("Keywords", Keywords);
    // Own lists are put alongside the inherited ones. MiningReports and Targets use their field
    // names as keys, while TargetTables, TrainCodes, ResultPMMLs and TrainingTables are keyed by
    // the singular association name.
    association_map.put("MiningReports", MiningReports);
    association_map.put("Notes", Notes);
    association_map.put("Prompts", Prompts);
    association_map.put("ReferencedObjects", ReferencedObjects);
    // The key is the singular association name, while the field is the plural SourceCodes.
    association_map.put("SourceCode", SourceCodes);
    association_map.put("SourceSpecifications", SourceSpecifications);
    association_map.put("Targets", Targets);
    association_map.put("TargetSpecifications", TargetSpecifications);
    association_map.put("TargetTable", TargetTables);
    association_map.put("TargetTransformations", TargetTransformations);
    association_map.put("TrainCode", TrainCodes);
    association_map.put("TransformationSources", TransformationSources);
    association_map.put("TSObjectNamespace", TSObjectNamespaces);
    association_map.put("UsingPrototype", UsingPrototypes);
    association_map.put("AccessControls", AccessControls);
    association_map.put("AssociatedPrompt", AssociatedPrompts);
    association_map.put("Customizers", Customizers);
    association_map.put("Documents", Documents);
    association_map.put("Extensions", Extensions);
    association_map.put("ExternalIdentities", ExternalIdentities);
    association_map.put("Groups", Groups);
    association_map.put("Implementors", Implementors);
    association_map.put("LocalizedAttributes", LocalizedAttributes);
    association_map.put("PrimaryPropertyGroup", PrimaryPropertyGroups);
    association_map.put("Properties", Properties);
    association_map.put("PropertySets", PropertySets);
    association_map.put("ResponsibleParties", ResponsibleParties);
    association_map.put("ResultPMML", ResultPMMLs);
    association_map.put("SourceTransformations", SourceTransformations);
    association_map.put("SpecSourceTransformations", SpecSourceTransformations);
    association_map.put("SpecTargetTransformations", SpecTargetTransformations);
    association_map.put("Steps", Steps);
    association_map.put("SubstitutionVariables", SubstitutionVariables);
    association_map.put("Timestamps", Timestamps);
    association_map.put("TrainingTable", TrainingTables);
    association_map.put("TransformationTargets", TransformationTargets);
    association_map.put("Trees", Trees);
    association_map.put("TriggeredEvents", TriggeredEvents);
    association_map.put("TriggeringEvents", TriggeringEvents);
    association_map.put("UsedByPrototypes", UsedByPrototypes);
    association_map.put("Variables", Variables);

    return association_map;

  } // getAssocs

  /********************************************** getPopulatedAssocs **************************************************/

  @Override
  public Map<String, AssociationList> getPopulatedAssocs() {

    // Like getAssocs with the same keys, but each list is added only when its field is non-null.
    // Lists never loaded or set are left out instead of being mapped to null.
    MapPool.instance();
    Map<String, AssociationList> association_map = MapPool.getMap();

    // Each check reads the field directly and no getter runs, so building this map never fetches
    // anything from the server.
    if (Changes != null) {
      association_map.put("Changes", Changes);
    }
    if (ComputeLocations != null) {
      association_map.put("ComputeLocations", ComputeLocations);
    }
    if (ConditionActionSets != null) {
      association_map.put("ConditionActionSets", ConditionActionSets);
    }
    if (CustomAssociations != null) {
      association_map.put("CustomAssociations", CustomAssociations);
    }
    if (DeployedComponents != null) {
      association_map.put("DeployedComponents", DeployedComponents);
    }
    if (FavoritesContainers != null) {
      association_map.put("FavoritesContainers", FavoritesContainers);
    }
    if (Keywords != null) {
      association_map.put("Keywords", Keywords);
    }
    if (MiningReports != null) {
      association_map.put("MiningReports", MiningReports);
    }
    if (Notes != null) {
      association_map.put("Notes", Notes);
    }
    if (Prompts != null) {
      association_map.put("Prompts", Prompts);
    }
    if (ReferencedObjects != null) {
      association_map.put("ReferencedObjects", ReferencedObjects);
    }
    if (SourceCodes != null) {
      association_map.put("SourceCode", SourceCodes);
    }
    if (SourceSpecifications != null) {
      association_map.put("SourceSpecifications", SourceSpecifications);
    }
    if (Targets != null) {
      association_map.put("Targets", Targets);
    }
    if (TargetSpecifications != null) {
      association_map.put("TargetSpecifications", TargetSpecifications);
    }
    if (TargetTables != null) {
      association_map.put("TargetTable", TargetTables);
    }
    if (TargetTransformations != null) {
      association_map.put("TargetTransformations", TargetTransformations);
    }
    if (TrainCodes != null) {
      association_map.put("TrainCode", TrainCodes);
    }
    if (TransformationSources != null) {
      association_map.put("TransformationSources", TransformationSources);
    }
    if (TSObjectNamespaces != null) {
      association_map.put("TSObjectNamespace", TSObjectNamespaces);
    }
    if (UsingPrototypes != null) {
      association_map.put("UsingPrototype", UsingPrototypes);
    }
    if (AccessControls != null) {
      association_map.put("AccessControls", AccessControls);
    }
    if (AssociatedPrompts != null) {
      association_map.put("AssociatedPrompt", AssociatedPrompts);
    }
    if (Customizers != null) {
      association_map.put("Customizers", Customizers);
    }
    if (Documents != null) {
      association_map.put("Documents", Documents);
    }
    if (Extensions != null) {
      association_map.put("Extensions", Extensions);
    }
    if (ExternalIdentities != null) {
      association_map.put("ExternalIdentities", ExternalIdentities);
    }
    if (Groups != null) {
      association_map.put("Groups", Groups);
    }
    if (Implementors != null) {
      association_map.put("Implementors", Implementors);
    }
    if (LocalizedAttributes != null) {
      association_map.put("LocalizedAttributes", LocalizedAttributes);
    }
    if (PrimaryPropertyGroups != null) {
      association_map.put("PrimaryPropertyGroup", PrimaryPropertyGroups);
    }
    if (Properties != null) {
      association_map.put("Properties", Properties);
    }
    if (PropertySets != null) {
      association_map.put("PropertySets", PropertySets);
    }
    if (ResponsibleParties != null) {
      association_map.put("ResponsibleParties", ResponsibleParties);
    }
    if (ResultPMMLs != null) {
      association_map.put("ResultPMML", ResultPMMLs);
    }
    if (SourceTransformations != null) {
      association_map.put("SourceTransformations", SourceTransformations);
    }
    if (SpecSourceTransformations != null) {
      association_map.put("SpecSourceTransformations", SpecSourceTransformations);
    }
    if (SpecTargetTransformations != null) {
      association_map.put("SpecTargetTransformations", SpecTargetTransformations);
    }
    if (Steps != null) {
      association_map.put("Steps", Steps);
    }
    if (SubstitutionVariables != null) {
      association_map.put("SubstitutionVariables", SubstitutionVariables);
    }
    if (Timestamps != null) {
      association_map.put("Timestamps", Timestamps);
    }
    if (TrainingTables != null) {
      association_map.put("TrainingTable", TrainingTables);
    }
    if (TransformationTargets != null) {
      association_map.put("TransformationTargets", TransformationTargets);
    }
    if (Trees != null) {
      association_map.put("Trees", Trees);
    }
    if (TriggeredEvents != null) {
      association_map.put("TriggeredEvents", TriggeredEvents);
    }
    if (TriggeringEvents != null) {
      association_map.put("TriggeringEvents", TriggeringEvents);
    }
    if (UsedByPrototypes != null) {
      association_map.put("UsedByPrototypes", UsedByPrototypes);
    }
    if (Variables != null) {
      association_map.put("Variables", Variables);
    }

    // Returns an empty map when no association list has been created or loaded yet.
    return association_map;

  } //getPopulatedAssocs

  /************************************************* setMdObjectAssociation ***********************************************/

  @Override
  public void setMdObjectAssociation(AssociationList inList) {

    // Routes an incoming list to the one-argument setter matching its association name, using the
    // same names as the keys of getAssocs. An unknown name is only printed as an error, the list
    // is dropped and no exception is raised.
    String associationName = inList.getAssociationName();

    // For the associations declared here, the one-argument setter stamps metadata only on a list
    // with no association type. It marks this object changed only when the list's state is nonzero
    // with the low bit clear.
    if (associationName.equals("Changes"))
      setChanges(inList);
    else if (associationName.equals("ComputeLocations"))
      setComputeLocations(inList);
    else if (associationName.equals("ConditionActionSets"))
      setConditionActionSets(inList);
    else if (associationName.equals("CustomAssociations"))
      setCustomAssociations(inList);
    else if (associationName.equals("DeployedComponents"))
      setDeployedComponents(inList);
    else if (associationName.equals("FavoritesContainers"))
      setFavoritesContainers(inList);
    else if (associationName.equals("Keywords"))
      setKeywords(inList);
    else if (associationName.equals("MiningReports"))
      setMiningReports(inList);
    else if (associationName.equals("Notes"))
      setNotes(inList);
    else if (associationName.equals("Prompts"))
      setPrompts(inList);
    else if (associationName.equals("ReferencedObjects"))
      setReferencedObjects(inList);
    else if (associationName.equals("SourceCode"))
      setSourceCodes(inList);
    else if (associationName.equals("SourceSpecifications"))
      setSourceSpecifications(inList);
    else if (associationName.equals("Targets"))
      setTargets(inList);
    else if (associationName.equals("TargetSpecifications"))
      setTargetSpecifications(inList);
    else if (associationName.equals("TargetTable"))
      setTargetTables(inList);
    else if (associationName.equals("TargetTransformations"))
      setTargetTransformations(inList);
    else if (associationName.equals("TrainCode"))
      setTrainCodes(inList);
    else if (associationName.equals("TransformationSources"))
      setTransformationSources(inList);
    else if (associationName.equals("TSObjectNamespace"))
      setTSObjectNamespaces(inList);
    else if (associationName.equals("UsingPrototype"))
      setUsingPrototypes(inList);
    else if (associationName.equals("AccessControls"))
      setAccessControls(inList);
    else if (associationName.equals("AssociatedPrompt"))
      setAssociatedPrompts(inList);
    else if (associationName.equals("Customizers"))
      setCustomizers(inList);
    else if (associationName.equals("Documents"))
      setDocuments(inList);
    else if (associationName.equals("Extensions"))
      setExtensions(inList);
    else if (associationName.equals("ExternalIdentities"))
      setExternalIdentities(inList);
    else if (associationName.equals("Groups"))
      setGroups(inList);
    else if (associationName.equals("Implementors"))
      setImplementors(inList);
    else if (associationName.equals("LocalizedAttributes"))
      setLocalizedAttributes(inList);
    else if (associationName.equals("PrimaryPropertyGroup"))
      setPrimaryPropertyGroups(inList);
    else if (associationName.equals("Properties"))
      setProperties(inList);
    else if (associationName.equals("PropertySets"))
      setPropertySets(inList);
    else if (associationName.equals("ResponsibleParties"))
      setResponsibleParties(inList);
    else if (associationName.equals("ResultPMML"))
      setResultPMMLs(inList);
    else if (associationName.equals("SourceTransformations"))
      setSourceTransformations(inList);
    else if (associationName.equals("SpecSourceTransformations"))
      setSpecSourceTransformations(inList);
    else if (associationName.equals("SpecTargetTransformations"))
      setSpecTargetTransformations(inList);
    else if (associationName.equals("Steps"))
      setSteps(inList);
    else if (associationName.equals("SubstitutionVariables"))
      setSubstitutionVariables(inList);
    else if (associationName.equals("Timestamps"))
      setTimestamps(inList);
    else if (associationName.equals("TrainingTable"))
      setTrainingTables(inList);
    else if (associationName.equals("TransformationTargets"))
      setTransformationTargets(inList);
    else if (associationName.equals("Trees"))
      setTrees(inList);
    else if (associationName.equals("TriggeredEvents"))
      setTriggeredEvents(inList);
    else if (associationName.equals("TriggeringEvents"))
      setTriggeringEvents(inList);
    else if (associationName.equals("UsedByPrototypes"))
      setUsedByPrototypes(inList);
    else if (associationName.equals("Variables"))
      setVariables(inList);
    else
      Util.printOutputln("ERROR:  No association Found for Name: " + associationName);

  } // setMdObjectAssociation

  /****************************************************** getMdObjectAssociation ***********************************************/

  @Override
  public AssociationList getMdObjectAssociation(String associationName) throws MdException {

    // Each branch calls a getter with false, so nothing is fetched. For the associations declared
    // here, an unloaded one comes back as a new empty list bound to this object and a loaded one
    // is returned as is; inherited associations follow their own false getters.
    if (associationName.equals("Changes"))
      return getChanges(false);
    else if (associationName.equals("ComputeLocations"))
      return getComputeLocations(false);
    else if (associationName.equals("ConditionActionSets"))
      return getConditionActionSets(false);
    else if (associationName.equals("CustomAssociations"))
      return getCustomAssociations(false);
    else if (associationName.equals("DeployedComponents"))
      return getDeployedComponents(false);
    else if (associationName.equals("FavoritesContainers"))
      return getFavoritesContainers(false);
    else if (associationName.equals("Keywords"))
      return getKeywords(false);
    else if (associationName.equals("MiningReports"))
      return getMiningReports(false);
    else if (associationName.equals("Notes"))
      return getNotes(false);
    else if (associationName.equals("Prompts"))
      return getPrompts(false);
    else if (associationName.equals("ReferencedObjects"))
      return getReferencedObjects(false);
    else if (associationName.equals("SourceCode"))
      return getSourceCodes(false);
    else if (associationName.equals("SourceSpecifications"))
      return getSourceSpecifications(false);
    else if (associationName.equals("Targets"))
      return getTargets(false);
    else if (associationName.equals("TargetSpecifications"))
      return getTargetSpecifications(false);
    else if (associationName.equals("TargetTable"))
      return getTargetTables(false);
    else if (associationName.equals("TargetTransformations"))
      return getTargetTransformations(false);
    else if (associationName.equals("TrainCode"))
      return getTrainCodes(false);
    else if (associationName.equals("TransformationSources"))
      return getTransformationSources(false);
    else if (associationName.equals("TSObjectNamespace"))
      return getTSObjectNamespaces(false);
    else if (associationName.equals("UsingPrototype"))
      return getUsingPrototypes(false);
    else if (associationName.equals("AccessControls"))
      return getAccessControls(false);
    else if (associationName.equals("AssociatedPrompt"))
      return getAssociatedPrompts(false);
    else if (associationName.equals("Customizers"))
      return getCustomizers(false);
    else if (associationName.equals("Documents"))
      return getDocuments(false);
    else if (associationName.equals("Extensions"))
      return getExtensions(false);
    else if (associationName.equals("ExternalIdentities"))
      return getExternalIdentities(false);
    else if (associationName.equals("Groups"))
      return getGroups(false);
    else if (associationName.equals("Implementors"))
      return getImplementors(false);
    else if (associationName.equals("LocalizedAttributes"))
      return getLocalizedAttributes(false);
    else if (associationName.equals("PrimaryPropertyGroup"))
      return getPrimaryPropertyGroups(false);
    else if (associationName.equals("Properties"))
      return getProperties(false);
    else if (associationName.equals("PropertySets"))
      return getPropertySets(false);
    else if (associationName.equals("ResponsibleParties"))
      return getResponsibleParties(false);
    else if (associationName.equals("ResultPMML"))
      return getResultPMMLs(false);
    else if (associationName.equals("SourceTransformations"))
      return getSourceTransformations(false);
    else if (associationName.equals("SpecSourceTransformations"))
      return getSpecSourceTransformations(false);
    else if (associationName.equals("SpecTargetTransformations"))
      return getSpecTargetTransformations(false);
    else if (associationName.equals("Steps"))
      return getSteps(false);
    else if (associationName.equals("SubstitutionVariables"))
      return getSubstitutionVariables(false);
    else if (associationName.equals("Timestamps"))
      return getTimestamps(false);
    else if (associationName.equals("TrainingTable"))
      return getTrainingTables(false);
    else if (associationName.equals("TransformationTargets"))
      return getTransformationTargets(false);
    else if (associationName.equals("Trees"))
      return getTrees(false);
    else if (associationName.equals("TriggeredEvents"))
      return getTriggeredEvents(false);
    else if (associationName.equals("TriggeringEvents"))
      return getTriggeringEvents(false);
    else if (associationName.equals("UsedByPrototypes"))
      return getUsedByPrototypes(false);
    else if (associationName.equals("Variables"))
      return getVariables(false);
    else
      Util.printOutputln("ERROR:  No association Found for Name: " + associationName);

    // Reached only when no name matched, after the error has been printed, since every matching
    // branch returns. Callers must handle the null.
    return null;

  } // getMdObjectAssociation

  /********************************************** getAssocsWA ****************************************************/

  @Override
  public Map<String, AssociationList> getAssocsWA() {

    // Same lists as getAssocs, null entries included, but keyed by the plural field-style names
    // such as SourceCodes, TargetTables and ResultPMMLs instead of the association names.
    MapPool.instance();
    Map<String, AssociationList> association_map = MapPool.getMap();

    association_map.put("Changes", Changes);
    association_map.put("ComputeLocations", ComputeLocations);
    association_map.put("ConditionActionSets", ConditionActionSets);
    association_map.put("CustomAssociations", CustomAssociations);
    association_map.put("DeployedComponents", DeployedComponents);
    association_map.put("FavoritesContainers", FavoritesContainers);
    association_map.put("Keywords", Keywords);
    association_map.put("MiningReports", MiningReports);
    association_map.put("Notes", Notes);
    association_map.put("Prompts", Prompts);
    association_map.put("ReferencedObjects", ReferencedObjects);
    // From here on the keys differ from getAssocs wherever the association name is singular. A key
    // taken from one of the two maps does not find the same list in the other.
    association_map.put("SourceCodes", SourceCodes);
    association_map.put("SourceSpecifications", SourceSpecifications);
    association_map.put("Targets", Targets);
    association_map.put("TargetSpecifications", TargetSpecifications);
    association_map.put("TargetTables", TargetTables);
    association_map.put("TargetTransformations", TargetTransformations);
    association_map.put("TrainCodes", TrainCodes);
    association_map.put("TransformationSources", TransformationSources);
    association_map.put("TSObjectNamespaces", TSObjectNamespaces);
    association_map.put("UsingPrototypes", UsingPrototypes);
    association_map.put("AccessControls", AccessControls);
    association_map.put("AssociatedPrompts", AssociatedPrompts);
    association_map.put("Customizers", Customizers);
    association_map.put("Documents", Documents);
    association_map.put("Extensions", Extensions);
    association_map.put("ExternalIdentities", ExternalIdentities);
    association_map.put("Groups", Groups);
    association_map.put("Implementors", Implementors);
    association_map.put("LocalizedAttributes", LocalizedAttributes);
    association_map.put("PrimaryPropertyGroups", PrimaryPropertyGroups);
    association_map.put("Properties", Properties);
    association_map.put("PropertySets", PropertySets);
    association_map.put("ResponsibleParties", ResponsibleParties);
    association_map.put("ResultPMMLs", ResultPMMLs);
    association_map.put("SourceTransformations", SourceTransformations);
    association_map.put("SpecSourceTransformations", SpecSourceTransformations);
    association_map.put("SpecTargetTransformations", SpecTargetTransformations);
    association_map.put("Steps", Steps);
    association_map.put("SubstitutionVariables", SubstitutionVariables);
    association_map.put("Timestamps", Timestamps);
    association_map.put("TrainingTables", TrainingTables);
    association_map.put("TransformationTargets", TransformationTargets);
    association_map.put("Trees", Trees);
    association_map.put("TriggeredEvents", TriggeredEvents);
    association_map.put("TriggeringEvents", TriggeringEvents);
    association_map.put("UsedByPrototypes", UsedByPrototypes);
    association_map.put("Variables", Variables);

    return association_map;

  } // getAssocsWA


  /********************************************get/set Attribute functions**************************************************/

  @Override
  public String getSubject() {

    // Passes the current SubjectState to populateAttributes before reading the field, so whatever
    // that call does for this state happens before the value is returned. The state and max-length
    // getters below read their fields without that call.
    populateAttributes(SubjectState);
    return Subject;

  } // getSubject

  /**
   * Returns the raw state with no populate call. This class itself writes 0, 1 and 2, but a
   * two-argument setter can store any int here.
   */
  @Override
  public int getSubjectState() {
    return SubjectState;
  }

  /**
   * Returns the fixed limit of 256; nothing in this class compares a value's length against it.
   */
  @Override
  public int getSubjectMaxLength() {
    return SubjectMaxLength;
  }

  @Override
  public String getMiningFunction() {

    // Same pattern as getSubject: every own attribute getter calls populateAttributes with its own
    // state before returning the field.
    populateAttributes(MiningFunctionState);
    return MiningFunction;

  } // getMiningFunction

  @Override
  public int getMiningFunctionState() {
    return MiningFunctionState;
  }

  @Override
  public int getMiningFunctionMaxLength() {
    return MiningFunctionMaxLength;
  }

  @Override
  public String getMiningAlgorithm() {

    populateAttributes(MiningAlgorithmState);
    return MiningAlgorithm;

  } // getMiningAlgorithm

  @Override
  public int getMiningAlgorithmState() {
    return MiningAlgorithmState;
  }

  @Override
  public int getMiningAlgorithmMaxLength() {
    return MiningAlgorithmMaxLength;
  }

  @Override
  public String getMiningTool() {

    populateAttributes(MiningToolState);
    return MiningTool;

  } // getMiningTool

  @Override
  public int getMiningToolState() {
    return MiningToolState;
  }

  @Override
  public int getMiningToolMaxLength() {
    return MiningToolMaxLength;
  }

  @Override
  public String getStatus() {

    populateAttributes(StatusState);
    return Status;

  } // getStatus

  @Override
  public int getStatusState() {
    return StatusState;
  }

  @Override
  public int getStatusMaxLength() {
    // Returns 32, the limit Status shares with WorkspaceName and SourceCodeType. ModelKey allows
    // 40, and Subject and the three Mining fields allow 256.
    return StatusMaxLength;
  }

  /**
   * Rating has the same populate-then-read getter and a state getter, but no max-length getter
   * because it is numeric.
   */
  @Override
  public double getRating() {

    populateAttributes(RatingState);
    return Rating;

  } // getRating

  @Override
  public int getRatingState() {
    return RatingState;
  }

  @Override
  public String getWorkspaceName() {

    populateAttributes(WorkspaceNameState);
    return WorkspaceName;

  } // getWorkspaceName

  @Override
  public int getWorkspaceNameState() {
    return WorkspaceNameState;
  }

  @Override
  public int getWorkspaceNameMaxLength() {
    return WorkspaceNameMaxLength;
  }

  @Override
  public String getModelKey() {

    populateAttributes(ModelKeyState);
    return ModelKey;

  } // getModelKey

  @Override
  public int getModelKeyState() {
    return ModelKeyState;
  }

  @Override
  public int getModelKeyMaxLength() {
    return ModelKeyMaxLength;
  }

  @Override
  public String getSourceCodeType() {

    populateAttributes(SourceCodeTypeState);
    return SourceCodeType;

  } // getSourceCodeType

  @Override
  public int getSourceCodeTypeState() {
    return SourceCodeTypeState;
  }

  @Override
  public int getSourceCodeTypeMaxLength() {
    return SourceCodeTypeMaxLength;
  }

  /**
   * One-argument setters record a change every time. The value is stored, the attribute state
   * becomes 1 so getUpdatedAttrs picks it up, and the object is set to state 1 and added to the
   * change list, even when the new value equals the old one.
   */
  @Override
  public void setSubject(String inSubject) {

    Subject = inSubject;
    setSubjectState(1);
    setState(1);
    addElementToChangeList(this);

  } //setSubject

  /**
   * Stores the value and the given state as they are. The object itself is marked changed and
   * added to the change list only when the state's low bit is set.
   */
  @Override
  public void setSubject(String inSubject, int state) {

    Subject = inSubject;
    setSubjectState(state);

    // Bit test example: state 1 or 3 gives a nonzero result and marks the object, while state 0 or
    // 2 gives 0 and leaves the object's state and the change list alone.
    if ( ( state & 1 ) > 0 ) {

      setState(1);
      addElementToChangeList(this);

    }

  } //setSubject

  /**
   * Writes only the state: no value change, no object state change and no change-list entry, which
   * is why resetStates can call it without marking the object changed.
   */
  @Override
  public void setSubjectState(int state) {
    SubjectState = state;
  }

  /**
   * MiningFunction, MiningAlgorithm, MiningTool, Status, WorkspaceName, ModelKey and
   * SourceCodeType repeat the Subject setters field for field. A change to the bookkeeping in one
   * setter has to be repeated in the others to keep getUpdatedAttrs consistent.
   */
  @Override
  public void setMiningFunction(String inMiningFunction) {

    MiningFunction = inMiningFunction;
    setMiningFunctionState(1);
    setState(1);
    addElementToChangeList(this);

  } //setMiningFunction

  @Override
  public void setMiningFunction(String inMiningFunction, int state) {

    MiningFunction = inMiningFunction;
    setMiningFunctionState(state);

    if ( ( state & 1 ) > 0 ) {

      setState(1);
      addElementToChangeList(this);

    }

  } //setMiningFunction

  @Override
  public void setMiningFunctionState(int state) {
    MiningFunctionState = state;
  }

  @Override
  public void setMiningAlgorithm(String inMiningAlgorithm) {

    MiningAlgorithm = inMiningAlgorithm;
    setMiningAlgorithmState(1);
    setState(1);
    addElementToChangeList(this);

  } //setMiningAlgorithm

  @Override
  public void setMiningAlgorithm(String inMiningAlgorithm, int state) {

    MiningAlgorithm = inMiningAlgorithm;
    setMiningAlgorithmState(state);

    if ( ( state & 1 ) > 0 ) {

      setState(1);
      addElementToChangeList(this);

    }

  } //setMiningAlgorithm

  @Override
  public void setMiningAlgorithmState(int state) {
    MiningAlgorithmState = state;
  }

  @Override
  public void setMiningTool(String inMiningTool) {

    MiningTool = inMiningTool;
    setMiningToolState(1);
    setState(1);
    addElementToChangeList(this);

  } //setMiningTool

  @Override
  public void setMiningTool(String inMiningTool, int state) {

    MiningTool = inMiningTool;
    setMiningToolState(state);

    if ( ( state & 1 ) > 0 ) {

      setState(1);
      addElementToChangeList(this);

    }

  } //setMiningTool

  @Override
  public void setMiningToolState(int state) {
    MiningToolState = state;
  }

  @Override
  public void setStatus(String inStatus) {

    Status = inStatus;
    setStatusState(1);
    setState(1);
    addElementToChangeList(this);

  } //setStatus

  @Override
  public void setStatus(String inStatus, int state) {

    Status = inStatus;
    setStatusState(state);

    if ( ( state & 1 ) > 0 ) {

      setState(1);
      addElementToChangeList(this);

    }

  } //setStatus

  @Override
  public void setStatusState(int state) {
    StatusState = state;
  }

  /**
   * Numeric Rating setter with the same bookkeeping as the one-argument string setters: state 1,
   * object state 1, change-list entry.
   */
  @Override
  public void setRating(double inRating) {

    Rating = inRating;
    setRatingState(1);
    setState(1);
    addElementToChangeList(this);

  } //setRating

  @Override
  public void setRating(double inRating, int state) {

    Rating = inRating;
    setRatingState(state);

    if ( ( state & 1 ) > 0 ) {

      setState(1);
      addElementToChangeList(this);

    }

  } //setRating

  /**
   * Text form of the Rating setter: null or empty text stores 0, otherwise the text is parsed, so
   * 4.5 gives 4.5. The state and change-list steps run only after the parse succeeds.
   */
  @Override
  public void setRating(String inRating) {

    // Double.parseDouble throws NumberFormatException for text such as abc. Because the parse runs
    // first, that exception leaves the Rating state, the object state and the change list
    // untouched.
    if (inRating != null && inRating.length() > 0)
      Rating = Double.parseDouble(inRating);
    else
      Rating = 0;
    setRatingState(1);
    setState(1);
    addElementToChangeList(this);

  } //setRating

  /**
   * Two-argument text form, reached from setAttrs. It combines the parsing rule of
   * setRating(String) with the low-bit rule of the other two-argument setters; for example, an
   * empty string with state 2 stores 0 with state 2 and leaves the object unmarked.
   */
  @Override
  public void setRating(String inRating, int state) {
    if (inRating != null && inRating.length() > 0)
      Rating = Double.parseDouble(inRating);
    else
      Rating = 0;
    setRatingState(state);

    if ( ( state & 1 ) > 0 ) {
      setState(1);
      addElementToChangeList(this);
    }
  } //setRating

  @Override
  public void setRatingState(int state) {
    RatingState = state;
  }

  @Override
  public void setWorkspaceName(String inWorkspaceName) {

    WorkspaceName = inWorkspaceName;
    setWorkspaceNameState(1);
    setState(1);
    addElementToChangeList(this);

  } //setWorkspaceName

  @Override
  public void setWorkspaceName(String inWorkspaceName, int state) {

    WorkspaceName = inWorkspaceName;
    setWorkspaceNameState(state);

    if ( ( state & 1 ) > 0 ) {

      setState(1);
      addElementToChangeList(this);

    }

  } //setWorkspaceName

  @Override
  public void setWorkspaceNameState(int state) {
    WorkspaceNameState = state;
  }

  @Override
  public void setModelKey(String inModelKey) {

    ModelKey = inModelKey;
    setModelKeyState(1);
    setState(1);
    addElementToChangeList(this);

  } //setModelKey

  @Override
  public void setModelKey(String inModelKey, int state) {

    ModelKey = inModelKey;
    setModelKeyState(state);

    if ( ( state & 1 ) > 0 ) {
      setState(1);
      addElementToChangeList(this);
    }

  } //setModelKey

  @Override
  public void setModelKeyState(int state) {
    ModelKeyState = state;
  }

  @Override
  public void setSourceCodeType(String inSourceCodeType) {

    SourceCodeType = inSourceCodeType;
    setSourceCodeTypeState(1);
    setState(1);
    addElementToChangeList(this);

  } //setSourceCodeType

  @Override
  public void setSourceCodeType(String inSourceCodeType, int state) {

    SourceCodeType = inSourceCodeType;
    setSourceCodeTypeState(state);

    if ( ( state & 1 ) > 0 ) {

      setState(1);
      addElementToChangeList(this);

    }

  } //setSourceCodeType

  @Override
  public void setSourceCodeTypeState(int state) {
    SourceCodeTypeState = state;
  }


/********************************************get/set Association functions**************************************************/

  @Override
  public AssociationList getMiningReports() throws MdException {

    // Returns the MiningReports list, loading it on first use. A null field is filled by
    // getAssociatedObjects with type, name, predicate flag true, properties string and this object
    // as parent. A list flagged by isGoToServerForAssoc is refreshed and merged with local edits;
    // any other list is returned from the cache.
    if ( MiningReports == null ) {

      // go to server to get full list of associated objects //
      MiningReports = getAssociatedObjects("MiningReports-AssociatedMiningResult", "MiningReports", true, "0*0100", this);

    }
    else if ( MiningReports.isGoToServerForAssoc() ) {

      // go to server to get updated list of associated objects //
      AssociationList tempList = MiningReports;
      // The old list is held in tempList before the field is overwritten, so the merge below can
      // carry its unsaved additions and deletions into the result.
      MiningReports = getAssociatedObjects("MiningReports-AssociatedMiningResult", "MiningReports", true, "0*0100", this);

      // Walks the fresh list from last to first and inserts each kept object at index 0, so the
      // server's objects end up at the front in server order. Example: server [A, B] and local [B,
      // X]; at i = 1, B is moved to the front, giving [B, X]; at i = 0, A is inserted, giving [A,
      // B, X].
      for ( int i = MiningReports.size() - 1; i >= 0; i-- ) {

        CMetadata lObject = (CMetadata) (MiningReports.get(i));

        // An object already in the local list is removed and reinserted at the front rather than
        // added again, so it appears only once. Local-only objects, such as X in the example,
        // slide behind the server's objects.
        if ( tempList.contains(lObject) ) {

          tempList.removeElement(lObject, false);
          tempList.insertElementAt(lObject, 0, false);

        }
        // check if object has already been marked as 'deleted' in tempList (user deleted association but hasn't saved) //
        else if ( tempList.getDeletedItems() == null || !tempList.getDeletedItems().contains(lObject.getFQID()) ) {

          // An object absent locally is added only if its FQID is not among the list's deleted
          // items, so an association removed locally but not yet saved stays removed even though
          // the server still returns it. A null deleted-items set lets every such object in.
          tempList.insertElementAt(lObject, 0, false);

        }

      }

      // The merged local list replaces the fetched one, so its deleted items and other local
      // bookkeeping survive. resetState with STATE_GO_TO_SERVER is then applied to that same list.
      MiningReports = tempList;
      MiningReports.resetState(AssociationList.STATE_GO_TO_SERVER);

    }

    // A list with no association type gets this association's type, predicate flag true, parent
    // and properties string before it is returned. A list that already has a type is returned
    // unchanged.
    if ( MiningReports != null && MiningReports.getAssociationType() == null ) {
      MiningReports.setAssociationType("MiningReports-AssociatedMiningResult");
      MiningReports.setIsPredAssoc(true);
      MiningReports.setParent(this);
      MiningReports.setProperties("0*0100");

    }

    return MiningReports;

  } //getMiningReports

  @Override
  public AssociationList getTargets() throws MdException {

    // Same load-or-merge flow as getMiningReports for the Targets association, with predicate flag
    // true and its own type and properties string.
    if ( Targets == null ) {

      // go to server to get full list of associated objects //
      Targets = getAssociatedObjects("Targets-Models", "Targets", true, "0*0*00", this);

    }
    else if ( Targets.isGoToServerForAssoc() ) {

      // go to server to get updated list of associated objects //
      AssociationList tempList = Targets;
      // tempList still refers to the local Targets list here, which is what lets the merge loop
      // keep local edits after the field has been replaced.
      Targets = getAssociatedObjects("Targets-Models", "Targets", true, "0*0*00", this);

      for ( int i = Targets.size() - 1; i >= 0; i-- ) {

        CMetadata lObject = (CMetadata) (Targets.get(i));

        if ( tempList.contains(lObject) ) {

          tempList.removeElement(lObject, false);
          tempList.insertElementAt(lObject, 0, false);

        }
        // check if object has already been marked as 'deleted' in tempList (user deleted association but hasn't saved) //
        else if ( tempList.getDeletedItems() == null || !tempList.getDeletedItems().contains(lObject.getFQID()) ) {

          tempList.insertElementAt(lObject, 0, false);

        }

      }

      Targets = tempList;
      Targets.resetState(AssociationList.STATE_GO_TO_SERVER);

    }

    if ( Targets != null && Targets.getAssociationType() == null ) {

      Targets.setAssociationType("Targets-Models");
      Targets.setIsPredAssoc(true);
      Targets.setParent(this);
      Targets.setProperties("0*0*00");

    }

    return Targets;

  } //getTargets

  @Override
  public AssociationList getTargetTables() throws MdException {

    // Same flow for TargetTables. The final metadata step calls getAssociationType without first
    // checking the field for null, so it expects getAssociatedObjects to have returned a list.
    if ( TargetTables == null ) {

      // go to server to get full list of associated objects //
      TargetTables = getAssociatedObjects("TargetTable-ModelResults", "TargetTable", true, "010*00", this);

    }
    else if ( TargetTables.isGoToServerForAssoc() ) {

      // go to server to get updated list of associated objects //
      AssociationList tempList = TargetTables;
      TargetTables = getAssociatedObjects("TargetTable-ModelResults", "TargetTable", true, "010*00", this);

      for ( int i = TargetTables.size() - 1; i >= 0; i-- ) {

        CMetadata lObject = (CMetadata) (TargetTables.get(i));

        if ( tempList.contains(lObject) ) {

          tempList.removeElement(lObject, false);
          tempList.insertElementAt(lObject, 0, false);

        }
        // check if object has already been marked as 'deleted' in tempList (user deleted association but hasn't saved) //
        else if ( tempList.getDeletedItems() == null || !tempList.getDeletedItems().contains(lObject.getFQID()) ) {

          tempList.insertElementAt(lObject, 0, false);

        }

      }

      TargetTables = tempList;
      TargetTables.resetState(AssociationList.STATE_GO_TO_SERVER);

    }

    if ( TargetTables.getAssociationType() == null ) {
      TargetTables.setAssociationType("TargetTable-ModelResults");
      TargetTables.setIsPredAssoc(true);
      TargetTables.setParent(this);
      TargetTables.setProperties("010*00");

    }

    return TargetTables;

  } //getTargetTables

  @Override
  public RelationalTable getTargetTable() throws MdException {

    // Single-object view of the TargetTable association: it runs the same load-or-merge steps as
    // getTargetTables, then returns the first element.
    if ( TargetTables == null ) {

      // go to server to get full list of associated objects //
      TargetTables = getAssociatedObjects("TargetTable-ModelResults", "TargetTable", true, "010*00", this);

    }
    else if ( TargetTables.isGoToServerForAssoc() ) {

      // go to server to get updated list of associated objects //
      AssociationList tempList = TargetTables;
      TargetTables = getAssociatedObjects("TargetTable-ModelResults", "TargetTable", true, "010*00", this);

      for ( int i = TargetTables.size() - 1; i >= 0; i-- ) {

        CMetadata lObject = (CMetadata) (TargetTables.get(i));

        if ( tempList.contains(lObject) ) {

          tempList.removeElement(lObject, false);
          tempList.insertElementAt(lObject, 0, false);

        }
        // check if object has already been marked as 'deleted' in tempList (user deleted association but hasn't saved) //
        else if ( tempList.getDeletedItems() == null || !tempList.getDeletedItems().contains(lObject.getFQID()) ) {

          tempList.insertElementAt(lObject, 0, false);

        }

      }

      TargetTables = tempList;
      TargetTables.resetState(AssociationList.STATE_GO_TO_SERVER);

    }

    // Unlike getTargetTables, this metadata step checks for null first. The size check below still
    // dereferences the field, so a null list fails there instead.
    if ( TargetTables != null && TargetTables.getAssociationType() == null ) {

      TargetTables.setAssociationType("TargetTable-ModelResults");
      TargetTables.setIsPredAssoc(true);
      TargetTables.setParent(this);
      TargetTables.setProperties("010*00");

    }

    // An empty list gives null. Otherwise element 0 is cast to RelationalTable, so a different
    // object type at the front throws ClassCastException, and any elements after the first are
    // ignored.
    if (TargetTables.size() == 0)
      return null;
    else
      return (RelationalTable) TargetTables.get(0);

  } //getTargetTable

  @Override
  public AssociationList getTrainCodes() throws MdException {

    // Same flow for TrainCodes. As with getTargetTables, the final step expects the field to be
    // non-null after loading.
    if ( TrainCodes == null ) {

      // go to server to get full list of associated objects //
      TrainCodes = getAssociatedObjects("TrainCode-AssociatedTrainedResult", "TrainCode", true, "010100", this);

    }
    else if ( TrainCodes.isGoToServerForAssoc() ) {

      // go to server to get updated list of associated objects //
      AssociationList tempList = TrainCodes;
      TrainCodes = getAssociatedObjects("TrainCode-AssociatedTrainedResult", "TrainCode", true, "010100", this);

      for ( int i = TrainCodes.size() - 1; i >= 0; i-- ) {

        CMetadata lObject = (CMetadata) (TrainCodes.get(i));

        if ( tempList.contains(lObject) ) {

          tempList.removeElement(lObject, false);
          tempList.insertElementAt(lObject, 0, false);

        }
        // check if object has already been marked as 'deleted' in tempList (user deleted association but hasn't saved) //
        else if ( tempList.getDeletedItems() == null || !tempList.getDeletedItems().contains(lObject.getFQID()) ) {

          tempList.insertElementAt(lObject, 0, false);

        }

      }

      TrainCodes = tempList;
      TrainCodes.resetState(AssociationList.STATE_GO_TO_SERVER);

    }

    if ( TrainCodes.getAssociationType() == null ) {

      TrainCodes.setAssociationType("TrainCode-AssociatedTrainedResult");
      TrainCodes.setIsPredAssoc(true);
      TrainCodes.setParent(this);
      TrainCodes.setProperties("010100");

    }

    return TrainCodes;

  } //getTrainCodes

  @Override
  public Text getTrainCode() throws MdException {

    // Single-object view of TrainCode, using the same load-and-merge steps as getTrainCodes before
    // picking the first element.
    if ( TrainCodes == null ) {

      // go to server to get full list of associated objects //
      TrainCodes = getAssociatedObjects("TrainCode-AssociatedTrainedResult", "TrainCode", true, "010100", this);

    }
    else if ( TrainCodes.isGoToServerForAssoc() ) {

      // go to server to get updated list of associated objects //
      AssociationList tempList = TrainCodes;
      TrainCodes = getAssociatedObjects("TrainCode-AssociatedTrainedResult", "TrainCode", true, "010100", this);

      for ( int i = TrainCodes.size() - 1; i >= 0; i-- ) {

        CMetadata lObject = (CMetadata) (TrainCodes.get(i));

        if ( tempList.contains(lObject) ) {

          tempList.removeElement(lObject, false);
          tempList.insertElementAt(lObject, 0, false);

        }
        // check if object has already been marked as 'deleted' in tempList (user deleted association but hasn't saved) //
        else if ( tempList.getDeletedItems() == null || !tempList.getDeletedItems().contains(lObject.getFQID()) ) {

          tempList.insertElementAt(lObject, 0, false);

        }

      }

      TrainCodes = tempList;
      TrainCodes.resetState(AssociationList.STATE_GO_TO_SERVER);

    }

    if ( TrainCodes != null && TrainCodes.getAssociationType() == null ) {

      TrainCodes.setAssociationType("TrainCode-AssociatedTrainedResult");
      TrainCodes.setIsPredAssoc(true);
      TrainCodes.setParent(this);
      TrainCodes.setProperties("010100");

    }

    // An empty list gives null. Otherwise element 0 is cast to Text, which throws
    // ClassCastException if the first element is of another type.
    if (TrainCodes.size() == 0)
      return null;
    else
      return (Text) TrainCodes.get(0);

  } //getTrainCode

  @Override
  public AssociationList getResultPMMLs() throws MdException {

    // Same flow for ResultPMMLs, but with predicate flag false both in the load and in the
    // metadata stamp, matching its absence from predObjects.
    if ( ResultPMMLs == null ) {

      // go to server to get full list of associated objects //
      ResultPMMLs = getAssociatedObjects("OwningMiningResult-ResultPMML", "ResultPMML", false, "010100", this);

    }
    else if ( ResultPMMLs.isGoToServerForAssoc() ) {

      // go to server to get updated list of associated objects //
      AssociationList tempList = ResultPMMLs;
      ResultPMMLs = getAssociatedObjects("OwningMiningResult-ResultPMML", "ResultPMML", false, "010100", this);

      for ( int i = ResultPMMLs.size() - 1; i >= 0; i-- ) {

        CMetadata lObject = (CMetadata) (ResultPMMLs.get(i));

        if ( tempList.contains(lObject) ) {

          tempList.removeElement(lObject, false);
          tempList.insertElementAt(lObject, 0, false);

        }
        // check if object has already been marked as 'deleted' in tempList (user deleted association but hasn't saved) //
        else if ( tempList.getDeletedItems() == null || !tempList.getDeletedItems().contains(lObject.getFQID()) ) {

          tempList.insertElementAt(lObject, 0, false);

        }

      }

      ResultPMMLs = tempList;
      ResultPMMLs.resetState(AssociationList.STATE_GO_TO_SERVER);

    }

    if ( ResultPMMLs != null && ResultPMMLs.getAssociationType() == null ) {

      ResultPMMLs.setAssociationType("OwningMiningResult-ResultPMML");
      ResultPMMLs.setIsPredAssoc(false);
      ResultPMMLs.setParent(this);
      ResultPMMLs.setProperties("010100");

    }

    return ResultPMMLs;

  } //getResultPMMLs

  @Override
  public TextStore getResultPMML() throws MdException {

    // Single-object view of ResultPMML: same load and merge, then the first element is returned.
    if ( ResultPMMLs == null ) {

      // go to server to get full list of associated objects //
      ResultPMMLs = getAssociatedObjects("OwningMiningResult-ResultPMML", "ResultPMML", false, "010100", this);

    }
    else if ( ResultPMMLs.isGoToServerForAssoc() ) {

      // go to server to get updated list of associated objects //
      AssociationList tempList = ResultPMMLs;
      ResultPMMLs = getAssociatedObjects("OwningMiningResult-ResultPMML", "ResultPMML", false, "010100", this);

      for ( int i = ResultPMMLs.size() - 1; i >= 0; i-- ) {

        CMetadata lObject = (CMetadata) (ResultPMMLs.get(i));

        if ( tempList.contains(lObject) ) {

          tempList.removeElement(lObject, false);
          tempList.insertElementAt(lObject, 0, false);

        }
        // check if object has already been marked as 'deleted' in tempList (user deleted association but hasn't saved) //
        else if ( tempList.getDeletedItems() == null || !tempList.getDeletedItems().contains(lObject.getFQID()) ) {

          tempList.insertElementAt(lObject, 0, false);

        }

      }

      ResultPMMLs = tempList;
      ResultPMMLs.resetState(AssociationList.STATE_GO_TO_SERVER);

    }

    if ( ResultPMMLs != null && ResultPMMLs.getAssociationType() == null ) {

      ResultPMMLs.setAssociationType("OwningMiningResult-ResultPMML");
      ResultPMMLs.setIsPredAssoc(false);
      ResultPMMLs.setParent(this);
      ResultPMMLs.setProperties("010100");

    }

    // An empty list gives null, otherwise element 0 is returned cast to TextStore.
    if (ResultPMMLs.size() == 0)
      return null;
    else
      return (TextStore) ResultPMMLs.get(0);

  } //getResultPMML

  @Override
  public AssociationList getTrainingTables() throws MdException {

    // Same flow for TrainingTables, with predicate flag false.
    if ( TrainingTables == null ) {

      // go to server to get full list of associated objects //
      TrainingTables = getAssociatedObjects("TrainedModelResults-TrainingTable", "TrainingTable", false, "0*0100", this);

    }
    else if ( TrainingTables.isGoToServerForAssoc() ) {

      // go to server to get updated list of associated objects //
      AssociationList tempList = TrainingTables;
      TrainingTables = getAssociatedObjects("TrainedModelResults-TrainingTable", "TrainingTable", false, "0*0100", this);

      for ( int i = TrainingTables.size() - 1; i >= 0; i-- ) {

        CMetadata lObject = (CMetadata) (TrainingTables.get(i));

        if ( tempList.contains(lObject) ) {

          tempList.removeElement(lObject, false);
          tempList.insertElementAt(lObject, 0, false);

        }
        // check if object has already been marked as 'deleted' in tempList (user deleted association but hasn't saved) //
        else if ( tempList.getDeletedItems() == null || !tempList.getDeletedItems().contains(lObject.getFQID()) ) {

          tempList.insertElementAt(lObject, 0, false);

        }

      }

      TrainingTables = tempList;
      TrainingTables.resetState(AssociationList.STATE_GO_TO_SERVER);

    }

    if ( TrainingTables != null && TrainingTables.getAssociationType() == null ) {

      TrainingTables.setAssociationType("TrainedModelResults-TrainingTable");
      TrainingTables.setIsPredAssoc(false);
      TrainingTables.setParent(this);
      TrainingTables.setProperties("0*0100");

    }

    return TrainingTables;

} //getTrainingTables

  @Override
  public PhysicalTable getTrainingTable() throws MdException {

    // Single-object view of TrainingTable, using the same load and merge as getTrainingTables.
    if ( TrainingTables == null ) {

      // go to server to get full list of associated objects //
      TrainingTables = getAssociatedObjects("TrainedModelResults-TrainingTable", "TrainingTable", false, "0*0100", this);

    }
    else if ( TrainingTables.isGoToServerForAssoc() ) {

      // go to server to get updated list of associated objects //
      AssociationList tempList = TrainingTables;
      TrainingTables = getAssociatedObjects("TrainedModelResults-TrainingTable", "TrainingTable", false, "0*0100", this);

      for ( int i = TrainingTables.size() - 1; i >= 0; i-- ) {

        CMetadata lObject = (CMetadata) (TrainingTables.get(i));

        if ( tempList.contains(lObject) ) {

          tempList.removeElement(lObject, false);
          tempList.insertElementAt(lObject, 0, false);

        }
        // check if object has already been marked as 'deleted' in tempList (user deleted association but hasn't saved) //
        else if ( tempList.getDeletedItems() == null || !tempList.getDeletedItems().contains(lObject.getFQID()) ) {

          tempList.insertElementAt(lObject, 0, false);

        }

      }

      TrainingTables = tempList;
      TrainingTables.resetState(AssociationList.STATE_GO_TO_SERVER);

    }

    if ( TrainingTables != null && TrainingTables.getAssociationType() == null ) {

      TrainingTables.setAssociationType("TrainedModelResults-TrainingTable");
      TrainingTables.setIsPredAssoc(false);
      TrainingTables.setParent(this);
      TrainingTables.setProperties("0*0100");

    }

    // An empty list gives null, otherwise element 0 is returned cast to PhysicalTable.
    if (TrainingTables.size() == 0)
      return null;
    else
      return (PhysicalTable) TrainingTables.get(0);

  } //getTrainingTable


   /**********************************************getAssociation functions with bool argument ********************************
   *
   **/

  @Override
  public AssociationList getMiningReports(boolean fGoToServer) throws MdException {

    // The flag chooses between a forced reload and a purely local answer. true always replaces the
    // field with a fresh getAssociatedObjects result and does no merge, so unsaved additions or
    // deletions held by the old list are no longer in the field. false never contacts the server.
    if ( fGoToServer ) {

      // go to server to get full list of associated objects //
      MiningReports = getAssociatedObjects("MiningReports-AssociatedMiningResult", "MiningReports", true, "0*0100", this);

    }
    else if ( MiningReports == null ) {

      // With false and no list yet, an empty list is created with the same type, name, predicate
      // flag, properties and parent the server load would use. Callers such as
      // getMdObjectAssociation therefore get a list they can add to instead of null.
      MiningReports = new AssociationList("MiningReports-AssociatedMiningResult", "MiningReports", true, "0*0100", this);

    }

    // Stamps metadata only on a list with no association type. A list that has one, whether loaded
    // or constructed, is returned as it is.
    if ( MiningReports != null && MiningReports.getAssociationType() == null ) {
      MiningReports.setAssociationType("MiningReports-AssociatedMiningResult");
      MiningReports.setIsPredAssoc(true);
      MiningReports.setParent(this);
      MiningReports.setProperties("0*0100");

    }

    return MiningReports;

  } //getMiningReports

  @Override
  public AssociationList getTargets(boolean fGoToServer) throws MdException {

    // Same true-reloads, false-stays-local choice for Targets.
    if ( fGoToServer ) {

      // go to server to get full list of associated objects //
      Targets = getAssociatedObjects("Targets-Models", "Targets", true, "0*0*00", this);

    }
    else if ( Targets == null ) {

      Targets = new AssociationList("Targets-Models", "Targets", true, "0*0*00", this);

    }

    if ( Targets != null && Targets.getAssociationType() == null ) {

      Targets.setAssociationType("Targets-Models");
      Targets.setIsPredAssoc(true);
      Targets.setParent(this);
      Targets.setProperties("0*0*00");

    }

    return Targets;

  } //getTargets

  @Override
  public AssociationList getTargetTables(boolean fGoToServer) throws MdException {

    // Same choice for TargetTables; this is the getter getMdObjectAssociation uses for the
    // TargetTable key.
    if ( fGoToServer ) {

      // go to server to get full list of associated objects //
      TargetTables = getAssociatedObjects("TargetTable-ModelResults", "TargetTable", true, "010*00", this);

    }
    else if ( TargetTables == null ) {

      TargetTables = new AssociationList("TargetTable-ModelResults", "TargetTable", true, "010*00", this);

    }

    if ( TargetTables != null && TargetTables.getAssociationType() == null ) {
      TargetTables.setAssociationType("TargetTable-ModelResults");
      TargetTables.setIsPredAssoc(true);
      TargetTables.setParent(this);
      TargetTables.setProperties("010*00");

    }

    return TargetTables;

  } //getTargetTables

  @Override
  public AssociationList getTrainCodes(boolean fGoToServer) throws MdException {

    // Same choice for TrainCodes, used for the TrainCode key.
    if ( fGoToServer ) {

      // go to server to get full list of associated objects //
      TrainCodes = getAssociatedObjects("TrainCode-AssociatedTrainedResult", "TrainCode", true, "010100", this);

    }
    else if ( TrainCodes == null ) {

      TrainCodes = new AssociationList("TrainCode-AssociatedTrainedResult", "TrainCode", true, "010100", this);

    }

    if ( TrainCodes != null && TrainCodes.getAssociationType() == null ) {

      TrainCodes.setAssociationType("TrainCode-AssociatedTrainedResult");
      TrainCodes.setIsPredAssoc(true);
      TrainCodes.setParent(this);
      TrainCodes.setProperties("010100");

    }

    return TrainCodes;

  } //getTrainCodes

  @Override
  public AssociationList getResultPMMLs(boolean fGoToServer) throws MdException {

    // Same choice for ResultPMMLs with predicate flag false, used for the ResultPMML key.
    if ( fGoToServer ) {

      // go to server to get full list of associated objects //
      ResultPMMLs = getAssociatedObjects("OwningMiningResult-ResultPMML", "ResultPMML", false, "010100", this);

    }
    else if ( ResultPMMLs == null ) {

      ResultPMMLs = new AssociationList("OwningMiningResult-ResultPMML", "ResultPMML", false, "010100", this);

    }

    if ( ResultPMMLs != null && ResultPMMLs.getAssociationType() == null ) {

      ResultPMMLs.setAssociationType("OwningMiningResult-ResultPMML");
      ResultPMMLs.setIsPredAssoc(false);
      ResultPMMLs.setParent(this);
      ResultPMMLs.setProperties("010100");

    }

    return ResultPMMLs;

  } //getResultPMMLs

  @Override
  public AssociationList getTrainingTables(boolean fGoToServer) throws MdException {

    // Same choice for TrainingTables with predicate flag false, used for the TrainingTable key.
    if ( fGoToServer ) {

      // go to server to get full list of associated objects //
      TrainingTables = getAssociatedObjects("TrainedModelResults-TrainingTable", "TrainingTable", false, "0*0100", this);

    }
    else if ( TrainingTables == null ) {

      TrainingTables = new AssociationList("TrainedModelResults-TrainingTable", "TrainingTable", false, "0*0100", this);

    }

    if ( TrainingTables != null && TrainingTables.getAssociationType() == null ) {

      TrainingTables.setAssociationType("TrainedModelResults-TrainingTable");
      TrainingTables.setIsPredAssoc(false);
      TrainingTables.setParent(this);
      TrainingTables.setProperties("0*0100");

    }

    return TrainingTables;

  } //getTrainingTables

  /**
   * Replaces the MiningReports list with the given one, which may be null. A null list just clears
   * the field, so the next no-argument getter call loads it from the server again.
   */
  @Override
  public void setMiningReports(AssociationList list) {

    MiningReports = list;

    if ( MiningReports != null ) {

      // A list with no type is stamped with this association's metadata and then has
      // updateOppositeSideAssn called, after its parent has been set. A list that already has a
      // type skips both steps.
      if ( MiningReports.getAssociationType() == null ) {

        MiningReports.setAssociationType("MiningReports-AssociatedMiningResult");
        MiningReports.setIsPredAssoc(true);
        MiningReports.setParent(this);
        MiningReports.setProperties("0*0100");
        MiningReports.updateOppositeSideAssn();

      }

      // Marks this object changed only when the list's state is nonzero with the low bit clear.
      // State 2 or 4 marks it; state 0, 1 or 3 does not.
      if ( (MiningReports.getState() & 1) <= 0 ) {

        if ( MiningReports.getState() != 0 ) {

          setState(1);
          addElementToChangeList(this);

        }

      }

    }

  }//setMiningReports

  /**
   * Two-argument form: stores the list, stamps metadata if it has no type, does the object
   * bookkeeping, and applies the given state to the list last.
   */
  @Override
  public void setMiningReports(AssociationList list, int state) {

    MiningReports = list;

    if ( MiningReports != null ) {

      if ( MiningReports.getAssociationType() == null ) {

        MiningReports.setAssociationType("MiningReports-AssociatedMiningResult");
        MiningReports.setIsPredAssoc(true);
        MiningReports.setParent(this);
        MiningReports.setProperties("0*0100");
        MiningReports.updateOppositeSideAssn();

      }

    }

    // Any state other than 1, including 0 and 2, sets this object's state to 1 and adds it to the
    // change list, while state 1 leaves the object as it is. This is the opposite of the attribute
    // setters, where state 1 is the value that marks the object.
    if ( state != 1 ) {

      setState(1);
      addElementToChangeList(this);

    }

    // The state is written to the list last, so it overrides whatever state the earlier metadata
    // steps left on it. With a null list, the state is not stored anywhere.
    if ( MiningReports != null )
      MiningReports.setState(state);

  }//setMiningReports

  /**
   * Same store, stamp and state test as setMiningReports, for the Targets list.
   */
  @Override
  public void setTargets(AssociationList list) {

    Targets = list;

    if ( Targets != null ) {

      if ( Targets.getAssociationType() == null ) {

        Targets.setAssociationType("Targets-Models");
        Targets.setIsPredAssoc(true);
        Targets.setParent(this);
        Targets.setProperties("0*0*00");
        Targets.updateOppositeSideAssn();

      }

      if ( (Targets.getState() & 1) <= 0 ) {

        if ( Targets.getState() != 0 ) {
          setState(1);
          addElementToChangeList(this);
        }

      }

    }

  }//setTargets

  /**
   * Same rule for Targets: state 1 leaves the object alone, any other state marks it changed, and
   * the list receives the state last.
   */
  @Override
  public void setTargets(AssociationList list, int state) {

    Targets = list;

    if ( Targets != null && Targets.getAssociationType() == null ) {

      Targets.setAssociationType("Targets-Models");
      Targets.setIsPredAssoc(true);
      Targets.setParent(this);
      Targets.setProperties("0*0*00");
      Targets.updateOppositeSideAssn();

    }

    if ( state != 1 ) {

      setState(1);
      addElementToChangeList(this);

    }

    if ( Targets != null )
      Targets.setState(state);

  }//setTargets

  /**
   * Same as setMiningReports, for TargetTables.
   */
  @Override
  public void setTargetTables(AssociationList list) {

    TargetTables = list;

    if ( TargetTables != null ) {

      if ( TargetTables.getAssociationType() == null ) {

        TargetTables.setAssociationType("TargetTable-ModelResults");
        TargetTables.setIsPredAssoc(true);
        TargetTables.setParent(this);
        TargetTables.setProperties("010*00");
        TargetTables.updateOppositeSideAssn();

      }

      if ( (TargetTables.getState() & 1) <= 0 ) {

        if ( TargetTables.getState() != 0 ) {

          setState(1);
          addElementToChangeList(this);

        }

      }

    }

  }//setTargetTables

  /**
   * Same rules as setTargets(list, state), for TargetTables.
   */
  @Override
  public void setTargetTables(AssociationList list, int state) {

    TargetTables = list;

    if ( TargetTables != null && TargetTables.getAssociationType() == null ) {
      TargetTables.setAssociationType("TargetTable-ModelResults");
      TargetTables.setIsPredAssoc(true);
      TargetTables.setParent(this);
      TargetTables.setProperties("010*00");
      TargetTables.updateOppositeSideAssn();

    }

    if ( state != 1 ) {

      setState(1);
      addElementToChangeList(this);

    }

    if ( TargetTables != null )
      TargetTables.setState(state);

  }//setTargetTables

  /**
   * Replaces the single TargetTable. It creates an empty list first if none exists, removes the
   * element when the list holds exactly one, then calls set at index 0 with the new table. When
   * the list has two or more elements, nothing is removed and only element 0 is replaced.
   */
  @Override
  public void setTargetTable(RelationalTable inObject) {

    if ( TargetTables == null )
        TargetTables = new AssociationList("TargetTable-ModelResults", "TargetTable", true, "010*00", this);

    if ( TargetTables.size() == 1 )
        TargetTables.removeElementAt(0);

    // After the table is placed, updateOppositeSideAssn runs and the object is marked changed
    // every time; the list's own state is not consulted as it is in setTargetTables.
    TargetTables.set(0, inObject);
    TargetTables.updateOppositeSideAssn();
    setState(1);
    addElementToChangeList(this);

  } //setTargetTable

  /**
   * Same as setMiningReports, for TrainCodes.
   */
  @Override
  public void setTrainCodes(AssociationList list) {

    TrainCodes = list;

    if ( TrainCodes != null ) {

      if ( TrainCodes.getAssociationType() == null ) {

        TrainCodes.setAssociationType("TrainCode-AssociatedTrainedResult");
        TrainCodes.setIsPredAssoc(true);
        TrainCodes.setParent(this);
        TrainCodes.setProperties("010100");
        TrainCodes.updateOppositeSideAssn();

      }

      if ( (TrainCodes.getState() & 1) <= 0 ) {

        if ( TrainCodes.getState() != 0 ) {

          setState(1);
          addElementToChangeList(this);

        }

      }

    }

  }//setTrainCodes

  /**
   * Same rules as setTargets(list, state), for TrainCodes.
   */
  @Override
  public void setTrainCodes(AssociationList list, int state) {

    TrainCodes = list;

    if ( TrainCodes != null && TrainCodes.getAssociationType() == null ) {

      TrainCodes.setAssociationType("TrainCode-AssociatedTrainedResult");
      TrainCodes.setIsPredAssoc(true);
      TrainCodes.setParent(this);
      TrainCodes.setProperties("010100");
      TrainCodes.updateOppositeSideAssn();

    }

    if ( state != 1 ) {

      setState(1);
      addElementToChangeList(this);

    }

    if ( TrainCodes != null )
      TrainCodes.setState(state);

  }//setTrainCodes

  /**
   * Single-object replacement for TrainCode, with the same remove-then-set steps; a new list is
   * built with predicate flag true.
   */
  @Override
  public void setTrainCode(Text inObject) {

    if ( TrainCodes == null )
        TrainCodes = new AssociationList("TrainCode-AssociatedTrainedResult", "TrainCode", true, "010100", this);

    if ( TrainCodes.size() == 1 )
        TrainCodes.removeElementAt(0);

    TrainCodes.set(0, inObject);
    TrainCodes.updateOppositeSideAssn();
    setState(1);
    addElementToChangeList(this);

  } //setTrainCode

  /**
   * Same as setMiningReports for ResultPMMLs, except the metadata stamp uses predicate flag false.
   */
  @Override
  public void setResultPMMLs(AssociationList list) {

    ResultPMMLs = list;

    if ( ResultPMMLs != null ) {

      if ( ResultPMMLs.getAssociationType() == null ) {

        ResultPMMLs.setAssociationType("OwningMiningResult-ResultPMML");
        ResultPMMLs.setIsPredAssoc(false);
        ResultPMMLs.setParent(this);
        ResultPMMLs.setProperties("010100");
        ResultPMMLs.updateOppositeSideAssn();

      }

      if ( (ResultPMMLs.getState() & 1) <= 0 ) {

        if ( ResultPMMLs.getState() != 0 ) {

          setState(1);
          addElementToChangeList(this);

        }

      }

    }

  }//setResultPMMLs

  /**
   * Same rules as setTargets(list, state) for ResultPMMLs, with predicate flag false in the stamp.
   */
  @Override
  public void setResultPMMLs(AssociationList list, int state) {

    ResultPMMLs = list;

    if ( ResultPMMLs != null && ResultPMMLs.getAssociationType() == null ) {

      ResultPMMLs.setAssociationType("OwningMiningResult-ResultPMML");
      ResultPMMLs.setIsPredAssoc(false);
      ResultPMMLs.setParent(this);
      ResultPMMLs.setProperties("010100");
      ResultPMMLs.updateOppositeSideAssn();

    }

    if ( state != 1 ) {

      setState(1);
      addElementToChangeList(this);

    }

    if ( ResultPMMLs != null )
      ResultPMMLs.setState(state);

  }//setResultPMMLs

  /**
   * Single-object replacement for ResultPMML; a new list is built with predicate flag false.
   */
  @Override
  public void setResultPMML(TextStore inObject) {

    if ( ResultPMMLs == null )
        ResultPMMLs = new AssociationList("OwningMiningResult-ResultPMML", "ResultPMML", false, "010100", this);

    if ( ResultPMMLs.size() == 1 )
        ResultPMMLs.removeElementAt(0);

    ResultPMMLs.set(0, inObject);
    ResultPMMLs.updateOppositeSideAssn();
    setState(1);
    addElementToChangeList(this);

  } //setResultPMML

  /**
   * Same as setMiningReports for TrainingTables, with predicate flag false.
   */
  @Override
  public void setTrainingTables(AssociationList list) {

    TrainingTables = list;

    if ( TrainingTables != null ) {
      if ( TrainingTables.getAssociationType() == null ) {

        TrainingTables.setAssociationType("TrainedModelResults-TrainingTable");
        TrainingTables.setIsPredAssoc(false);
        TrainingTables.setParent(this);
        TrainingTables.setProperties("0*0100");
        TrainingTables.updateOppositeSideAssn();

      }

      if ( (TrainingTables.getState() & 1) <= 0 ) {

        if ( TrainingTables.getState() != 0 ) {

          setState(1);
          addElementToChangeList(this);

        }

      }

    }

  }//setTrainingTables

  /**
   * Same rules as setTargets(list, state) for TrainingTables, with predicate flag false.
   */
  @Override
  public void setTrainingTables(AssociationList list, int state) {

    TrainingTables = list;

    if ( TrainingTables != null && TrainingTables.getAssociationType() == null ) {

      TrainingTables.setAssociationType("TrainedModelResults-TrainingTable");
      TrainingTables.setIsPredAssoc(false);
      TrainingTables.setParent(this);
      TrainingTables.setProperties("0*0100");
      TrainingTables.updateOppositeSideAssn();

    }

    if ( state != 1 ) {

      setState(1);
      addElementToChangeList(this);

    }

    if ( TrainingTables != null )
      TrainingTables.setState(state);

  }//setTrainingTables

  /**
   * Single-object replacement for TrainingTable, with the same remove-then-set steps and a new
   * list built with predicate flag false. The object is always marked changed afterwards.
   */
  @Override
  public void setTrainingTable(PhysicalTable inObject) {

    if ( TrainingTables == null )
        TrainingTables = new AssociationList("TrainedModelResults-TrainingTable", "TrainingTable", false, "0*0100", this);

    if ( TrainingTables.size() == 1 )
        TrainingTables.removeElementAt(0);

    TrainingTables.set(0, inObject);
    TrainingTables.updateOppositeSideAssn();
    setState(1);
    addElementToChangeList(this);

  } //setTrainingTable

} // MiningResultImpl
