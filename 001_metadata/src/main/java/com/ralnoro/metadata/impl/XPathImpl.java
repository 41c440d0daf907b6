/*
 * Holds an XPath-style metadata record on top of the inherited SecondaryTypeImpl fields: four
 * strings, four ints and two lazily loaded association lists, one pointing at columns and one at
 * relational tables. Each scalar has a companion int state, and every setter writes the value,
 * records that state and, when the state's low bit is set, flags the whole object with setState(1)
 * and adds it to the change list. The getAttrs, getUpdatedAttrs and getAttrsStates methods export
 * values or states into pooled string-keyed maps, and setAttrs imports them back through the
 * state-taking setters. Association lists are reached either by name, through the
 * setMdObjectAssociation and getMdObjectAssociation dispatch chains, or through typed getters that
 * merge a fresh server list into the local one. resetStates moves every non-zero attribute state
 * to 2 and the object state to 0.
 */
package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.Column;
import com.ralnoro.metadata.Converter;
import com.ralnoro.metadata.MapPool;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdObjectAttribute;
import com.ralnoro.metadata.RelationalTable;
import com.ralnoro.metadata.Util;
import com.ralnoro.metadata.XPath;

import java.util.Map;

@Deprecated
public class XPathImpl extends SecondaryTypeImpl implements XPath
{

   /**
    * These four limits are never read inside the class; the matching get...MaxLength methods
    * return their own literals, so a change to a limit has to be made in both places.
    */
   protected final int LocationPathMaxLength = 64;
   protected final int AxisNameMaxLength = 20;
   protected final int NodeSetFunctionMaxLength = 20;
   protected final int SyntaxMarkerMaxLength = 20;
   /**
    * Stays null until a getter fetches it, a setter assigns it, or setAssociatedMapColumn creates
    * it, so code that reads the field directly must allow for null, as getPopulatedAssocs and
    * resetStates do.
    */
   protected AssociationList AssociatedMapColumns;
   /**
    * Follows the same lazy rule as AssociatedMapColumns, but it holds relational tables and uses
    * the association type "XPaths-AssociatedMapTable".
    */
   protected AssociationList AssociatedMapTables;
   /**
    * Each value below is paired with an int state that starts at 0; resetStates only touches
    * states that are already non-zero, so an attribute that was never set keeps state 0.
    */
   protected String LocationPath = "";
   /**
    * State 1 is the value every one-argument setter assigns, and it is the only value that
    * getUpdatedAttrs exports.
    */
   protected int LocationPathState = 0;
   protected int LocationPathType = 0;
   protected int LocationPathTypeState = 0;
   protected int MajorVersion = 0;
   protected int MajorVersionState = 0;
   protected int MinorVersion = 0;
   protected int MinorVersionState = 0;
   protected int ProcessTag = 0;
   protected int ProcessTagState = 0;
   /**
    * The string attributes start as empty strings rather than null, so getAttrs returns "" for
    * them until a setter stores something else, which may be null.
    */
   protected String AxisName = "";
   protected int AxisNameState = 0;
   protected String NodeSetFunction = "";
   protected int NodeSetFunctionState = 0;
   protected String SyntaxMarker = "";
   protected int SyntaxMarkerState = 0;

   /**
    *  This method intializes the required objects.
    */
   public void initializeRequiredObjects()
   {
      super.initializeRequiredObjects();
   }

   /**
    *  This method intializes the optional and predefined objects.
    */
   public void initializePredObjects()
   {
      super.initializePredObjects();
   }

   /**
    * This method resets the state of the current object to UNCHANGED/SAVED.
    */
   public void resetStates()
   {
      // The superclass resets its own attribute states first; the object-level setState(0) comes
      // at the very end, so nothing the superclass does to the object state survives this method.
      super.resetStates();

      // A state of 0 is left alone here, so after a reset an attribute reads as 0 if it was never
      // set and as 2 if it was, whatever non-zero value it held before.
      if (LocationPathState != 0) {
         setLocationPathState(2);
      }

      if (LocationPathTypeState != 0) {
         setLocationPathTypeState(2);
      }

      if (MajorVersionState != 0) {
         setMajorVersionState(2);
      }

      if (MinorVersionState != 0) {
         setMinorVersionState(2);
      }

      if (ProcessTagState != 0) {
         setProcessTagState(2);
      }

      if (AxisNameState != 0) {
         setAxisNameState(2);
      }

      if (NodeSetFunctionState != 0) {
         setNodeSetFunctionState(2);
      }

      if (SyntaxMarkerState != 0) {
         setSyntaxMarkerState(2);
      }

      // The association lists get their own reset through resetState(1, true); a list that was
      // never loaded stays null and is skipped.
      if (AssociatedMapColumns != null) {
         AssociatedMapColumns.resetState(1, true);
      }

      if (AssociatedMapTables != null) {
         AssociatedMapTables.resetState(1, true);
      }

      // Because this runs after every attribute and list reset, the object ends with state 0 even
      // if one of those calls changed it along the way.
      setState(0);
   }

   public Map<String, String> getAttrs()
   {

      // Every map in this class comes from MapPool.getMap rather than a new HashMap, and
      // instance() is called before each getMap.
      MapPool.instance();
      Map<String, String> attribute_map = MapPool.getMap();

      // Exports every attribute whatever its state, so a never-set string attribute appears as ""
      // and an inherited field may appear as null; getUpdatedAttrs is the filtered version.
      attribute_map.put("Name", m_strName);
      attribute_map.put("Desc", m_strDesc);
      attribute_map.put("Id", m_strFQID);
      attribute_map.put("MetadataCreated", m_strMetadataCreated);
      attribute_map.put("MetadataUpdated", m_strMetadataUpdated);
      attribute_map.put("LockedBy", LockedBy);
      attribute_map.put("ChangeState", ChangeState);

      // UsageVersion is a double, so it is written with Double.toString; a value of 1 becomes
      // "1.0", not "1".
      attribute_map.put("UsageVersion", Double.toString(UsageVersion));
      attribute_map.put("LocationPath", LocationPath);

      // The int attributes go through Converter.toString, and setAttrs later reads them back with
      // Integer.parseInt, so the text form has to stay parseable as a plain integer.
      attribute_map.put("LocationPathType", com.ralnoro.metadata.Converter.toString(LocationPathType));

      attribute_map.put("MajorVersion", com.ralnoro.metadata.Converter.toString(MajorVersion));

      attribute_map.put("MinorVersion", com.ralnoro.metadata.Converter.toString(MinorVersion));

      attribute_map.put("ProcessTag", com.ralnoro.metadata.Converter.toString(ProcessTag));

      attribute_map.put("AxisName", AxisName);
      attribute_map.put("NodeSetFunction", NodeSetFunction);
      attribute_map.put("SyntaxMarker", SyntaxMarker);
      return attribute_map;
   }

   public void setAttrs(Map<String, MdObjectAttribute> attrMap)
   {
      // Each key is optional: a missing entry leaves the current field and its state as they are,
      // so a partial map updates only the attributes it names.
      MdObjectAttribute name = attrMap.get("Name");
      if (name != null) {
         // The value and the state both come from the attribute, so whether the object is marked
         // changed depends on the low bit of the incoming state, not on the act of loading.
         setName(name.getAttributeValue(), name.getAttributeState());
      }
      name = null;

      MdObjectAttribute desc = attrMap.get("Desc");
      if (desc != null) {
         setDesc(desc.getAttributeValue(), desc.getAttributeState());
      }
      desc = null;

      MdObjectAttribute id = attrMap.get("Id");
      if (id != null) {
         // Unlike getAttrsStates, which always reports Id as state 2, this passes along whatever
         // state the incoming attribute carries.
         setId(id.getAttributeValue(), id.getAttributeState());
      }
      id = null;

      MdObjectAttribute created = attrMap.get("MetadataCreated");
      if (created != null) {
         setMetadataCreated(created.getAttributeValue(), created.getAttributeState());
      }
      created = null;

      MdObjectAttribute updated = attrMap.get("MetadataUpdated");
      if (updated != null) {
         setMetadataUpdated(updated.getAttributeValue(), updated.getAttributeState());
      }
      updated = null;

      MdObjectAttribute LockedByAttr = attrMap.get("LockedBy");

      if (LockedByAttr != null) {
         setLockedBy(LockedByAttr.getAttributeValue(), LockedByAttr.getAttributeState());
      }
      LockedByAttr = null;

      MdObjectAttribute ChangeStateAttr = attrMap.get("ChangeState");

      if (ChangeStateAttr != null) {
         setChangeState(ChangeStateAttr.getAttributeValue(),
            ChangeStateAttr.getAttributeState());
      }
      ChangeStateAttr = null;

      MdObjectAttribute UsageVersionAttr = attrMap.get("UsageVersion");

      if (UsageVersionAttr != null) {
         setUsageVersion(UsageVersionAttr.getAttributeValue(),
            UsageVersionAttr.getAttributeState());
      }
      UsageVersionAttr = null;

      MdObjectAttribute LocationPathAttr = attrMap.get("LocationPath");

      if (LocationPathAttr != null) {
         // The string setters store the text unchanged; no length check against
         // LocationPathMaxLength or the other limits happens here.
         setLocationPath(LocationPathAttr.getAttributeValue(),
            LocationPathAttr.getAttributeState());
      }
      LocationPathAttr = null;

      MdObjectAttribute LocationPathTypeAttr = attrMap.get("LocationPathType");
      if (LocationPathTypeAttr != null) {
         // The int attributes arrive as strings and go through the String, int overload, so a
         // non-numeric value makes Integer.parseInt throw NumberFormatException partway through
         // the import, after the earlier keys have already been applied.
         setLocationPathType(LocationPathTypeAttr.getAttributeValue(),
            LocationPathTypeAttr.getAttributeState());
      }
      LocationPathTypeAttr = null;

      MdObjectAttribute MajorVersionAttr = attrMap.get("MajorVersion");
      if (MajorVersionAttr != null) {
         setMajorVersion(MajorVersionAttr.getAttributeValue(),
            MajorVersionAttr.getAttributeState());
      }
      MajorVersionAttr = null;

      MdObjectAttribute MinorVersionAttr = attrMap.get("MinorVersion");
      if (MinorVersionAttr != null) {
         setMinorVersion(MinorVersionAttr.getAttributeValue(),
            MinorVersionAttr.getAttributeState());
      }
      MinorVersionAttr = null;

      MdObjectAttribute ProcessTagAttr = attrMap.get("ProcessTag");
      if (ProcessTagAttr != null) {
         setProcessTag(ProcessTagAttr.getAttributeValue(),
            ProcessTagAttr.getAttributeState());
      }
      ProcessTagAttr = null;

      MdObjectAttribute AxisNameAttr = attrMap.get("AxisName");
      if (AxisNameAttr != null) {
         setAxisName(AxisNameAttr.getAttributeValue(), AxisNameAttr.getAttributeState());
      }
      AxisNameAttr = null;

      MdObjectAttribute NodeSetFunctionAttr = attrMap.get("NodeSetFunction");
      if (NodeSetFunctionAttr != null) {
         setNodeSetFunction(NodeSetFunctionAttr.getAttributeValue(),
            NodeSetFunctionAttr.getAttributeState());
      }
      NodeSetFunctionAttr = null;

      MdObjectAttribute SyntaxMarkerAttr = attrMap.get("SyntaxMarker");
      if (SyntaxMarkerAttr != null) {
         setSyntaxMarker(SyntaxMarkerAttr.getAttributeValue(),
            SyntaxMarkerAttr.getAttributeState());
      }
      SyntaxMarkerAttr = null;
   }

   public Map<String, String> getUpdatedAttrs()
   {
      MapPool.instance();
      Map<String, String> attribute_map = MapPool.getMap();

      // Only a state of exactly 1 qualifies; a state of 2, or any other value including ones with
      // the low bit set such as 3, leaves the attribute out of the map.
      if (m_strNameState == 1) {
         attribute_map.put("Name", m_strName);
      }

      if (m_strDescState == 1) {
         attribute_map.put("Desc", m_strDesc);
      }

      // Id, MetadataCreated and MetadataUpdated have no check here, so they never appear in this
      // map, whatever their state.
      if (LockedByState == 1) {
         attribute_map.put("LockedBy", LockedBy);
      }

      if (ChangeStateState == 1) {
         attribute_map.put("ChangeState", ChangeState);
      }

      // Uses the same Double.toString form as getAttrs, so a changed UsageVersion of 2 is exported
      // as "2.0".
      if (UsageVersionState == 1) {
         attribute_map.put("UsageVersion", Double.toString(UsageVersion));
      }

      if (LocationPathState == 1) {
         attribute_map.put("LocationPath", LocationPath);
      }
      if (LocationPathTypeState == 1) {
         attribute_map.put("LocationPathType",
            com.ralnoro.metadata.Converter.toString(LocationPathType));
      }
      if (MajorVersionState == 1) {
         attribute_map.put("MajorVersion", com.ralnoro.metadata.Converter.toString(MajorVersion));
      }
      if (MinorVersionState == 1) {
         attribute_map.put("MinorVersion", com.ralnoro.metadata.Converter.toString(MinorVersion));
      }
      if (ProcessTagState == 1) {
         attribute_map.put("ProcessTag", com.ralnoro.metadata.Converter.toString(ProcessTag));
      }
      if (AxisNameState == 1) {
         attribute_map.put("AxisName", AxisName);
      }
      if (NodeSetFunctionState == 1) {
         attribute_map.put("NodeSetFunction", NodeSetFunction);
      }
      if (SyntaxMarkerState == 1) {
         attribute_map.put("SyntaxMarker", SyntaxMarker);
      }
      return attribute_map;
   }

   public Map<String, Integer> getAttrsStates()
   {
      MapPool.instance();
      Map<String, Integer> attribute_map = MapPool.getMap();
      // Each state int is boxed with Converter.toInteger; the keys match those of getAttrs, so the
      // two maps can be read side by side.
      attribute_map.put("Name", com.ralnoro.metadata.Converter.toInteger(m_strNameState));
      attribute_map.put("Desc", com.ralnoro.metadata.Converter.toInteger(m_strDescState));
      // Id is always reported as state 2 here; the stored state of the Id is not read.
      attribute_map.put("Id", com.ralnoro.metadata.Converter.toInteger(2));
      attribute_map.put("MetadataCreated",
         com.ralnoro.metadata.Converter.toInteger(m_strMetadataCreatedState));
      attribute_map.put("MetadataUpdated",
         com.ralnoro.metadata.Converter.toInteger(m_strMetadataUpdatedState));
      attribute_map.put("LockedBy", com.ralnoro.metadata.Converter.toInteger(LockedByState));
      attribute_map.put("ChangeState", com.ralnoro.metadata.Converter.toInteger(ChangeStateState));
      attribute_map.put("UsageVersion", com.ralnoro.metadata.Converter.toInteger(UsageVersionState));
      attribute_map.put("LocationPath", com.ralnoro.metadata.Converter.toInteger(LocationPathState));
      attribute_map.put("LocationPathType",
         com.ralnoro.metadata.Converter.toInteger(LocationPathTypeState));
      attribute_map.put("MajorVersion", com.ralnoro.metadata.Converter.toInteger(MajorVersionState));
      attribute_map.put("MinorVersion", com.ralnoro.metadata.Converter.toInteger(MinorVersionState));
      attribute_map.put("ProcessTag", com.ralnoro.metadata.Converter.toInteger(ProcessTagState));
      attribute_map.put("AxisName", com.ralnoro.metadata.Converter.toInteger(AxisNameState));
      attribute_map.put("NodeSetFunction",
         com.ralnoro.metadata.Converter.toInteger(NodeSetFunctionState));
      attribute_map.put("SyntaxMarker", com.ralnoro.metadata.Converter.toInteger(SyntaxMarkerState));
      return attribute_map;
   }

   public Map<String, AssociationList> getAssocs()
   {

      MapPool.instance();
      Map<String, AssociationList> association_map = MapPool.getMap();

      // Puts every association under its key even when the list is null, so callers must allow
      // null values; getPopulatedAssocs is the variant that skips them.
      association_map.put("Changes", Changes);

      association_map.put("CustomAssociations", CustomAssociations);

      association_map.put("Keywords", Keywords);

      association_map.put("Notes", Notes);

      association_map.put("Prompts", Prompts);

      association_map.put("ReferencedObjects", ReferencedObjects);

      association_map.put("TargetTransformations", TargetTransformations);

      // The keys here use the singular forms such as "TSObjectNamespace" and
      // "AssociatedMapColumn", the same names that setMdObjectAssociation and
      // getMdObjectAssociation match on, whereas getAssocsWA uses plural keys.
      association_map.put("TSObjectNamespace", TSObjectNamespaces);

      association_map.put("UsingPrototype", UsingPrototypes);

      association_map.put("AccessControls", AccessControls);

      // Both local associations are included as they stand; this method never triggers the server
      // fetch done by getAssociatedMapColumns().
      association_map.put("AssociatedMapColumn", AssociatedMapColumns);

      association_map.put("AssociatedMapTable", AssociatedMapTables);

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

      association_map.put("SourceTransformations", SourceTransformations);

      association_map.put("SpecSourceTransformations", SpecSourceTransformations);

      association_map.put("SpecTargetTransformations", SpecTargetTransformations);

      association_map.put("Timestamps", Timestamps);

      association_map.put("Trees", Trees);

      association_map.put("UsedByPrototypes", UsedByPrototypes);

      association_map.put("Variables", Variables);

      return association_map;
   }

   public Map<String, AssociationList> getPopulatedAssocs()
   {

      MapPool.instance();
      Map<String, AssociationList> association_map = MapPool.getMap();

      // A null check guards each entry, so only lists that have been loaded or assigned appear;
      // the key set therefore changes as lists are lazily created.
      if (Changes != null) {
         association_map.put("Changes", Changes);
      }

      if (CustomAssociations != null) {
         association_map.put("CustomAssociations", CustomAssociations);
      }

      if (Keywords != null) {
         association_map.put("Keywords", Keywords);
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

      if (TargetTransformations != null) {
         association_map.put("TargetTransformations", TargetTransformations);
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

      // The local lists are added under the same singular keys as in getAssocs, so a key taken
      // from either map can be fed back into getMdObjectAssociation.
      if (AssociatedMapColumns != null) {
         association_map.put("AssociatedMapColumn", AssociatedMapColumns);
      }

      if (AssociatedMapTables != null) {
         association_map.put("AssociatedMapTable", AssociatedMapTables);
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

      if (SourceTransformations != null) {
         association_map.put("SourceTransformations", SourceTransformations);
      }

      if (SpecSourceTransformations != null) {
         association_map.put("SpecSourceTransformations", SpecSourceTransformations);
      }

      if (SpecTargetTransformations != null) {
         association_map.put("SpecTargetTransformations", SpecTargetTransformations);
      }

      if (Timestamps != null) {
         association_map.put("Timestamps", Timestamps);
      }

      if (Trees != null) {
         association_map.put("Trees", Trees);
      }

      if (UsedByPrototypes != null) {
         association_map.put("UsedByPrototypes", UsedByPrototypes);
      }

      if (Variables != null) {
         association_map.put("Variables", Variables);
      }

      return association_map;
   }

   public void setMdObjectAssociation(AssociationList inList)
   {
      String associationName = null;
      // The list's own association name picks the field; a null name makes the first equals call
      // throw NullPointerException, so lists passed here must carry a name.
      associationName = inList.getAssociationName();

      // The checks run in a fixed order and the first match returns at once, so each name reaches
      // exactly one setter; the names must match the singular keys used by getAssocs.
      if (associationName.equals("Changes")) {
         setChanges(inList);
         return;
      }

      if (associationName.equals("CustomAssociations")) {
         setCustomAssociations(inList);
         return;
      }

      if (associationName.equals("Keywords")) {
         setKeywords(inList);
         return;
      }

      if (associationName.equals("Notes")) {
         setNotes(inList);
         return;
      }

      if (associationName.equals("Prompts")) {
         setPrompts(inList);
         return;
      }

      if (associationName.equals("ReferencedObjects")) {
         setReferencedObjects(inList);
         return;
      }

      if (associationName.equals("TargetTransformations")) {
         setTargetTransformations(inList);
         return;
      }

      if (associationName.equals("TSObjectNamespace")) {
         setTSObjectNamespaces(inList);
         return;
      }

      if (associationName.equals("UsingPrototype")) {
         setUsingPrototypes(inList);
         return;
      }

      if (associationName.equals("AccessControls")) {
         setAccessControls(inList);
         return;
      }

      if (associationName.equals("AssociatedMapColumn")) {
         // Routing goes through the one-argument list setter, which fills in a missing association
         // type and may mark this object changed depending on the list's state.
         setAssociatedMapColumns(inList);
         return;
      }

      if (associationName.equals("AssociatedMapTable")) {
         setAssociatedMapTables(inList);
         return;
      }

      if (associationName.equals("Documents")) {
         setDocuments(inList);
         return;
      }

      if (associationName.equals("Extensions")) {
         setExtensions(inList);
         return;
      }

      if (associationName.equals("ExternalIdentities")) {
         setExternalIdentities(inList);
         return;
      }

      if (associationName.equals("Groups")) {
         setGroups(inList);
         return;
      }

      if (associationName.equals("Implementors")) {
         setImplementors(inList);
         return;
      }

      if (associationName.equals("LocalizedAttributes")) {
         setLocalizedAttributes(inList);
         return;
      }

      if (associationName.equals("PrimaryPropertyGroup")) {
         setPrimaryPropertyGroups(inList);
         return;
      }

      if (associationName.equals("Properties")) {
         setProperties(inList);
         return;
      }

      if (associationName.equals("PropertySets")) {
         setPropertySets(inList);
         return;
      }

      if (associationName.equals("ResponsibleParties")) {
         setResponsibleParties(inList);
         return;
      }

      if (associationName.equals("SourceTransformations")) {
         setSourceTransformations(inList);
         return;
      }

      if (associationName.equals("SpecSourceTransformations")) {
         setSpecSourceTransformations(inList);
         return;
      }

      if (associationName.equals("SpecTargetTransformations")) {
         setSpecTargetTransformations(inList);
         return;
      }

      if (associationName.equals("Timestamps")) {
         setTimestamps(inList);
         return;
      }

      if (associationName.equals("Trees")) {
         setTrees(inList);
         return;
      }

      if (associationName.equals("UsedByPrototypes")) {
         setUsedByPrototypes(inList);
         return;
      }

      if (associationName.equals("Variables")) {
         setVariables(inList);
         return;
      }

      // An unrecognised name only prints a message; the list is dropped, nothing is thrown, and
      // the object state does not change.
      Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
   }

   public AssociationList getMdObjectAssociation(String associationName)
      throws MdException
   {
      if (associationName.equals("Changes")) {
         // Every lookup passes false, so the two lists owned by this class are never fetched from
         // the server here; a missing local list is created empty instead.
         return getChanges(false);
      }

      if (associationName.equals("CustomAssociations")) {
         return getCustomAssociations(false);
      }

      if (associationName.equals("Keywords")) {
         return getKeywords(false);
      }

      if (associationName.equals("Notes")) {
         return getNotes(false);
      }

      if (associationName.equals("Prompts")) {
         return getPrompts(false);
      }

      if (associationName.equals("ReferencedObjects")) {
         return getReferencedObjects(false);
      }

      if (associationName.equals("TargetTransformations")) {
         return getTargetTransformations(false);
      }

      if (associationName.equals("TSObjectNamespace")) {
         return getTSObjectNamespaces(false);
      }

      if (associationName.equals("UsingPrototype")) {
         return getUsingPrototypes(false);
      }

      if (associationName.equals("AccessControls")) {
         return getAccessControls(false);
      }

      if (associationName.equals("AssociatedMapColumn")) {
         // With false, getAssociatedMapColumns returns the local list and creates an empty one
         // when none exists yet, so this lookup does not return null for this name.
         return getAssociatedMapColumns(false);
      }

      if (associationName.equals("AssociatedMapTable")) {
         return getAssociatedMapTables(false);
      }

      if (associationName.equals("Documents")) {
         return getDocuments(false);
      }

      if (associationName.equals("Extensions")) {
         return getExtensions(false);
      }

      if (associationName.equals("ExternalIdentities")) {
         return getExternalIdentities(false);
      }

      if (associationName.equals("Groups")) {
         return getGroups(false);
      }

      if (associationName.equals("Implementors")) {
         return getImplementors(false);
      }

      if (associationName.equals("LocalizedAttributes")) {
         return getLocalizedAttributes(false);
      }

      if (associationName.equals("PrimaryPropertyGroup")) {
         return getPrimaryPropertyGroups(false);
      }

      if (associationName.equals("Properties")) {
         return getProperties(false);
      }

      if (associationName.equals("PropertySets")) {
         return getPropertySets(false);
      }

      if (associationName.equals("ResponsibleParties")) {
         return getResponsibleParties(false);
      }

      if (associationName.equals("SourceTransformations")) {
         return getSourceTransformations(false);
      }

      if (associationName.equals("SpecSourceTransformations")) {
         return getSpecSourceTransformations(false);
      }

      if (associationName.equals("SpecTargetTransformations")) {
         return getSpecTargetTransformations(false);
      }

      if (associationName.equals("Timestamps")) {
         return getTimestamps(false);
      }

      if (associationName.equals("Trees")) {
         return getTrees(false);
      }

      if (associationName.equals("UsedByPrototypes")) {
         return getUsedByPrototypes(false);
      }

      if (associationName.equals("Variables")) {
         return getVariables(false);
      }

      // An unknown name yields null after the message, so callers cannot tell it apart from an
      // association getter that itself returned null.
      Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
      return null;
   }

   public Map<String, AssociationList> getAssocsWA()
   {

      MapPool.instance();
      Map<String, AssociationList> association_map = MapPool.getMap();

      // This variant fills the same lists as getAssocs but under plural keys, so its keys do not
      // work with getMdObjectAssociation for the five names that differ.
      association_map.put("Changes", Changes);

      association_map.put("CustomAssociations", CustomAssociations);

      association_map.put("Keywords", Keywords);

      association_map.put("Notes", Notes);

      association_map.put("Prompts", Prompts);

      association_map.put("ReferencedObjects", ReferencedObjects);

      association_map.put("TargetTransformations", TargetTransformations);

      // "TSObjectNamespaces" here versus "TSObjectNamespace" in getAssocs; the same split applies
      // to UsingPrototypes, AssociatedMapColumns, AssociatedMapTables and PrimaryPropertyGroups.
      association_map.put("TSObjectNamespaces", TSObjectNamespaces);

      association_map.put("UsingPrototypes", UsingPrototypes);

      association_map.put("AccessControls", AccessControls);

      // Null lists are included, as in getAssocs.
      association_map.put("AssociatedMapColumns", AssociatedMapColumns);

      association_map.put("AssociatedMapTables", AssociatedMapTables);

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

      association_map.put("SourceTransformations", SourceTransformations);

      association_map.put("SpecSourceTransformations", SpecSourceTransformations);

      association_map.put("SpecTargetTransformations", SpecTargetTransformations);

      association_map.put("Timestamps", Timestamps);

      association_map.put("Trees", Trees);

      association_map.put("UsedByPrototypes", UsedByPrototypes);

      association_map.put("Variables", Variables);

      return association_map;
   }

   public String getLocationPath()
   {
      // The attribute's state goes to the inherited populateAttributes before the field is read;
      // code that reads LocationPath directly skips that step.
      populateAttributes(LocationPathState);
      return LocationPath;
   }

   public int getLocationPathState()
   {
      // Returns the raw state without calling populateAttributes, so asking for a state never
      // loads anything.
      return LocationPathState;
   }

   public int getLocationPathMaxLength()
   {
      // Returns a literal that must be kept equal to LocationPathMaxLength by hand.
      return 64;
   }

   public int getLocationPathType()
   {
      // The int getters follow the same pattern as the string ones: the attribute's own state goes
      // to populateAttributes first, then the field is returned.
      populateAttributes(LocationPathTypeState);
      return LocationPathType;
   }

   public int getLocationPathTypeState()
   {
      return LocationPathTypeState;
   }

   public int getMajorVersion()
   {
      populateAttributes(MajorVersionState);
      return MajorVersion;
   }

   public int getMajorVersionState()
   {
      return MajorVersionState;
   }

   public int getMinorVersion()
   {
      populateAttributes(MinorVersionState);
      return MinorVersion;
   }

   public int getMinorVersionState()
   {
      return MinorVersionState;
   }

   public int getProcessTag()
   {
      populateAttributes(ProcessTagState);
      return ProcessTag;
   }

   public int getProcessTagState()
   {
      return ProcessTagState;
   }

   public String getAxisName()
   {
      populateAttributes(AxisNameState);
      return AxisName;
   }

   public int getAxisNameState()
   {
      return AxisNameState;
   }

   public int getAxisNameMaxLength()
   {
      // The literal 20 is shared with NodeSetFunction and SyntaxMarker but is kept separately in
      // each getter.
      return 20;
   }

   public String getNodeSetFunction()
   {
      populateAttributes(NodeSetFunctionState);
      return NodeSetFunction;
   }

   public int getNodeSetFunctionState()
   {
      return NodeSetFunctionState;
   }

   public int getNodeSetFunctionMaxLength()
   {
      return 20;
   }

   public String getSyntaxMarker()
   {
      populateAttributes(SyntaxMarkerState);
      return SyntaxMarker;
   }

   public int getSyntaxMarkerState()
   {
      return SyntaxMarkerState;
   }

   public int getSyntaxMarkerMaxLength()
   {
      return 20;
   }

   public void setLocationPath(String inLocationPath)
   {
      // The one-argument setter always records state 1 and flags the object, even when the new
      // value equals the old one.
      LocationPath = inLocationPath;
      setLocationPathState(1);
      setState(1);
      addElementToChangeList(this);
   }

   public void setLocationPath(String inLocationPath, int state)
   {
      LocationPath = inLocationPath;
      setLocationPathState(state);
      // Only the low bit of the state decides whether the object is flagged: state 1 or 3 marks it
      // changed, while 0 or 2 stores the value and state without touching the object state or the
      // change list.
      if ((state & 1) > 0) {
         setState(1);
         addElementToChangeList(this);
      }
   }

   public void setLocationPathState(int state)
   {
      LocationPathState = state;
   }

   public void setLocationPathType(int inLocationPathType)
   {
      LocationPathType = inLocationPathType;
      // The int setter flags the object exactly as the string setters do; nothing checks the range
      // of the value.
      setLocationPathTypeState(1);
      setState(1);
      addElementToChangeList(this);
   }

   public void setLocationPathType(int inLocationPathType, int state)
   {
      LocationPathType = inLocationPathType;
      setLocationPathTypeState(state);
      if ((state & 1) > 0) {
         setState(1);
         addElementToChangeList(this);
      }
   }

   public void setLocationPathType(String inLocationPathType)
   {
      // A null or empty string becomes 0 rather than an error, so "" and "0" leave the same value
      // and state behind.
      if (inLocationPathType != null && inLocationPathType.length() > 0) {
         // Text that is not a plain integer, such as "1.0" or " 5", makes Integer.parseInt throw
         // NumberFormatException before any state or change-list update happens.
         LocationPathType = Integer.parseInt(inLocationPathType);
      }
      else {
         LocationPathType = 0;
      }
      setLocationPathTypeState(1);
      setState(1);
      addElementToChangeList(this);
   }

   public void setLocationPathType(String inLocationPathType, int state)
   {
      if (inLocationPathType != null && inLocationPathType.length() > 0) {
         LocationPathType = Integer.parseInt(inLocationPathType);
      }
      else {
         LocationPathType = 0;
      }
      // The state is stored as given, and the object is flagged only when its low bit is set, the
      // same rule as the other state-taking setters.
      setLocationPathTypeState(state);
      if ((state & 1) > 0) {
         setState(1);
         addElementToChangeList(this);
      }
   }

   public void setLocationPathTypeState(int state)
   {
      LocationPathTypeState = state;
   }

   public void setMajorVersion(int inMajorVersion)
   {
      MajorVersion = inMajorVersion;
      setMajorVersionState(1);
      setState(1);
      addElementToChangeList(this);
   }

   public void setMajorVersion(int inMajorVersion, int state)
   {
      MajorVersion = inMajorVersion;
      setMajorVersionState(state);
      if ((state & 1) > 0) {
         setState(1);
         addElementToChangeList(this);
      }
   }

   /**
    * Same parse rule as LocationPathType: null or "" gives 0, a numeric string such as "7" gives
    * 7, and anything else throws before the state is updated.
    */
   public void setMajorVersion(String inMajorVersion)
   {
      if (inMajorVersion != null && inMajorVersion.length() > 0) {
         MajorVersion = Integer.parseInt(inMajorVersion);
      }
      else {
         MajorVersion = 0;
      }
      setMajorVersionState(1);
      setState(1);
      addElementToChangeList(this);
   }

   public void setMajorVersion(String inMajorVersion, int state)
   {
      // This is the overload setAttrs uses, so a bad MajorVersion string stops the import at this
      // attribute.
      if (inMajorVersion != null && inMajorVersion.length() > 0) {
         MajorVersion = Integer.parseInt(inMajorVersion);
      }
      else {
         MajorVersion = 0;
      }
      setMajorVersionState(state);
      if ((state & 1) > 0) {
         setState(1);
         addElementToChangeList(this);
      }
   }

   public void setMajorVersionState(int state)
   {
      MajorVersionState = state;
   }

   public void setMinorVersion(int inMinorVersion)
   {
      MinorVersion = inMinorVersion;
      setMinorVersionState(1);
      setState(1);
      addElementToChangeList(this);
   }

   public void setMinorVersion(int inMinorVersion, int state)
   {
      MinorVersion = inMinorVersion;
      setMinorVersionState(state);
      if ((state & 1) > 0) {
         setState(1);
         addElementToChangeList(this);
      }
   }

   public void setMinorVersion(String inMinorVersion)
   {
      // MinorVersion follows the MajorVersion rules: empty input means 0, and the object is always
      // flagged because the state is fixed at 1.
      if (inMinorVersion != null && inMinorVersion.length() > 0) {
         MinorVersion = Integer.parseInt(inMinorVersion);
      }
      else {
         MinorVersion = 0;
      }
      setMinorVersionState(1);
      setState(1);
      addElementToChangeList(this);
   }

   public void setMinorVersion(String inMinorVersion, int state)
   {
      // State-taking form of the parse: for input "3" with state 2 the value becomes 3 and the
      // state 2, and the object is not flagged.
      if (inMinorVersion != null && inMinorVersion.length() > 0) {
         MinorVersion = Integer.parseInt(inMinorVersion);
      }
      else {
         MinorVersion = 0;
      }
      setMinorVersionState(state);
      if ((state & 1) > 0) {
         setState(1);
         addElementToChangeList(this);
      }
   }

   public void setMinorVersionState(int state)
   {
      MinorVersionState = state;
   }

   public void setProcessTag(int inProcessTag)
   {
      ProcessTag = inProcessTag;
      setProcessTagState(1);
      setState(1);
      addElementToChangeList(this);
   }

   public void setProcessTag(int inProcessTag, int state)
   {
      ProcessTag = inProcessTag;
      setProcessTagState(state);
      if ((state & 1) > 0) {
         setState(1);
         addElementToChangeList(this);
      }
   }

   public void setProcessTag(String inProcessTag)
   {
      // ProcessTag follows the same parse-or-zero rule as the other int attributes.
      if (inProcessTag != null && inProcessTag.length() > 0) {
         ProcessTag = Integer.parseInt(inProcessTag);
      }
      else {
         ProcessTag = 0;
      }
      setProcessTagState(1);
      setState(1);
      addElementToChangeList(this);
   }

   public void setProcessTag(String inProcessTag, int state)
   {
      // As with the other int attributes, the parse happens before any state is stored, so a
      // failed parse leaves both the value and its state unchanged.
      if (inProcessTag != null && inProcessTag.length() > 0) {
         ProcessTag = Integer.parseInt(inProcessTag);
      }
      else {
         ProcessTag = 0;
      }
      setProcessTagState(state);
      if ((state & 1) > 0) {
         setState(1);
         addElementToChangeList(this);
      }
   }

   public void setProcessTagState(int state)
   {
      ProcessTagState = state;
   }

   public void setAxisName(String inAxisName)
   {
      // AxisName may be set longer than getAxisNameMaxLength reports, and null is stored as given.
      AxisName = inAxisName;
      setAxisNameState(1);
      setState(1);
      addElementToChangeList(this);
   }

   public void setAxisName(String inAxisName, int state)
   {
      AxisName = inAxisName;
      setAxisNameState(state);
      if ((state & 1) > 0) {
         setState(1);
         addElementToChangeList(this);
      }
   }

   public void setAxisNameState(int state)
   {
      AxisNameState = state;
   }

   public void setNodeSetFunction(String inNodeSetFunction)
   {
      // NodeSetFunction works like AxisName: plain assignment, state 1, and the object always
      // flagged.
      NodeSetFunction = inNodeSetFunction;
      setNodeSetFunctionState(1);
      setState(1);
      addElementToChangeList(this);
   }

   public void setNodeSetFunction(String inNodeSetFunction, int state)
   {
      NodeSetFunction = inNodeSetFunction;
      setNodeSetFunctionState(state);
      if ((state & 1) > 0) {
         setState(1);
         addElementToChangeList(this);
      }
   }

   public void setNodeSetFunctionState(int state)
   {
      NodeSetFunctionState = state;
   }

   public void setSyntaxMarker(String inSyntaxMarker)
   {
      // SyntaxMarker is the last string attribute; it is exported under the key "SyntaxMarker" by
      // all three attribute maps.
      SyntaxMarker = inSyntaxMarker;
      setSyntaxMarkerState(1);
      setState(1);
      addElementToChangeList(this);
   }

   public void setSyntaxMarker(String inSyntaxMarker, int state)
   {
      // The state-taking setter is what setAttrs calls, so loaded values with a state whose low
      // bit is clear do not put the object on the change list.
      SyntaxMarker = inSyntaxMarker;
      setSyntaxMarkerState(state);
      if ((state & 1) > 0) {
         setState(1);
         addElementToChangeList(this);
      }
   }

   public void setSyntaxMarkerState(int state)
   {
      SyntaxMarkerState = state;
   }

   /**
    * Get the list of associated map columns, fetching it again from the server when the list asks for it.
    * @return AssociationList
    */
   public AssociationList getAssociatedMapColumns()
      throws MdException
   {
      if (AssociatedMapColumns == null) {
         // On first access the list comes straight from getAssociatedObjects with this object as
         // parent.
         AssociatedMapColumns = getAssociatedObjects("XPaths-AssociatedMapColumn",
            "AssociatedMapColumn", false, "0*0100", this);
      }
      else if (AssociatedMapColumns.isGoToServerForAssoc()) {
         // When the local list asks for a refresh, the old local list is kept and the freshly
         // fetched list is merged into it, so local additions and deletions survive the refresh.
         AssociationList tempList = AssociatedMapColumns;
         AssociatedMapColumns = getAssociatedObjects("XPaths-AssociatedMapColumn",
            "AssociatedMapColumn", false, "0*0100", this);
         // Walking the server list from its end and inserting each item at index 0 keeps the
         // server order at the front; with local [A, X] and server [A, B], B is inserted giving
         // [B, A, X], then A is moved giving [A, B, X].
         for (int i = AssociatedMapColumns.size() - 1; i >= 0; i--) {
            CMetadata lObject = (CMetadata) AssociatedMapColumns.get(i);
            // An object already present locally is removed and reinserted at the front, so it
            // appears once, in its server position, and is not duplicated.
            if (tempList.contains(lObject)) {
               tempList.removeElement(lObject, false);
               tempList.insertElementAt(lObject, 0, false);
            }
            else if (tempList.getDeletedItems() == null
               || !tempList.getDeletedItems().contains(lObject.getFQID())) {
               // A server object that is missing locally is added unless its FQID is in the local
               // list's deleted items, so an item the user removed is not brought back by the
               // refresh.
               tempList.insertElementAt(lObject, 0, false);
            }
         }
         // The merged local list becomes the field again, and the temporary server list is
         // discarded; local-only items stay after the server items.
         AssociatedMapColumns = tempList;
         // After the merge the list is reset with STATE_GO_TO_SERVER.
         AssociatedMapColumns.resetState(AssociationList.STATE_GO_TO_SERVER);
      }
      // Lists created elsewhere may carry no association type, so the type, the pred flag, the
      // parent and the properties string are filled in only when the type is missing, and an
      // existing setup is left as it is.
      if (AssociatedMapColumns != null && AssociatedMapColumns.getAssociationType() == null) {
         AssociatedMapColumns.setAssociationType("XPaths-AssociatedMapColumn");
         AssociatedMapColumns.setIsPredAssoc(false);
         AssociatedMapColumns.setParent(this);
         AssociatedMapColumns.setProperties("0*0100");
      }
      return AssociatedMapColumns;
   }

   /**
    * Get the first object from the list of associated map columns.
    * @return Column
    */
   public Column getAssociatedMapColumn()
      throws MdException
   {
      if (AssociatedMapColumns == null) {
         // Loads and merges in the same way as getAssociatedMapColumns() before returning the
         // first element.
         AssociatedMapColumns = getAssociatedObjects("XPaths-AssociatedMapColumn",
            "AssociatedMapColumn", false, "0*0100", this);
      }
      else if (AssociatedMapColumns.isGoToServerForAssoc()) {
         AssociationList tempList = AssociatedMapColumns;
         AssociatedMapColumns = getAssociatedObjects("XPaths-AssociatedMapColumn",
            "AssociatedMapColumn", false, "0*0100", this);
         for (int i = AssociatedMapColumns.size() - 1; i >= 0; i--) {
            CMetadata lObject = (CMetadata) AssociatedMapColumns.get(i);
            if (tempList.contains(lObject)) {
               tempList.removeElement(lObject, false);
               tempList.insertElementAt(lObject, 0, false);
            }
            else if (tempList.getDeletedItems() == null
               || !tempList.getDeletedItems().contains(lObject.getFQID())) {
               tempList.insertElementAt(lObject, 0, false);
            }
         }
         AssociatedMapColumns = tempList;
         AssociatedMapColumns.resetState(AssociationList.STATE_GO_TO_SERVER);
      }
      if (AssociatedMapColumns != null && AssociatedMapColumns.getAssociationType() == null) {
         AssociatedMapColumns.setAssociationType("XPaths-AssociatedMapColumn");
         AssociatedMapColumns.setIsPredAssoc(false);
         AssociatedMapColumns.setParent(this);
         AssociatedMapColumns.setProperties("0*0100");
      }
      // An empty list yields null rather than an exception, so callers must check for null.
      if (AssociatedMapColumns.size() == 0) {
         return null;
      }
      // Element 0 is cast to Column; only the first item is returned, even if the list holds
      // several.
      return (Column) AssociatedMapColumns.get(0);
   }

   /**
    * Get the list of associated map tables, fetching it again from the server when the list asks for it.
    * @return AssociationList
    */
   public AssociationList getAssociatedMapTables()
      throws MdException
   {
      if (AssociatedMapTables == null) {
         // The table list uses the same fetch-then-merge scheme as the column list, with type
         // "XPaths-AssociatedMapTable".
         AssociatedMapTables = getAssociatedObjects("XPaths-AssociatedMapTable",
            "AssociatedMapTable", false, "0*0100", this);
      }
      else if (AssociatedMapTables.isGoToServerForAssoc()) {
         AssociationList tempList = AssociatedMapTables;
         AssociatedMapTables = getAssociatedObjects("XPaths-AssociatedMapTable",
            "AssociatedMapTable", false, "0*0100", this);
         // Same reverse walk as for columns: server order ends up at the front, items found
         // locally are moved rather than duplicated, and deleted FQIDs are skipped.
         for (int i = AssociatedMapTables.size() - 1; i >= 0; i--) {
            CMetadata lObject = (CMetadata) AssociatedMapTables.get(i);
            if (tempList.contains(lObject)) {
               tempList.removeElement(lObject, false);
               tempList.insertElementAt(lObject, 0, false);
            }
            else if (tempList.getDeletedItems() == null
               || !tempList.getDeletedItems().contains(lObject.getFQID())) {
               tempList.insertElementAt(lObject, 0, false);
            }
         }
         // The merged local list is kept, and its state is reset in the same way as the column
         // list.
         AssociatedMapTables = tempList;
         AssociatedMapTables.resetState(AssociationList.STATE_GO_TO_SERVER);
      }
      if (AssociatedMapTables != null && AssociatedMapTables.getAssociationType() == null) {
         AssociatedMapTables.setAssociationType("XPaths-AssociatedMapTable");
         AssociatedMapTables.setIsPredAssoc(false);
         AssociatedMapTables.setParent(this);
         AssociatedMapTables.setProperties("0*0100");
      }
      return AssociatedMapTables;
   }

   /**
    * Get the first object from the list of associated map tables.
    * @return RelationalTable
    */
   public RelationalTable getAssociatedMapTable()
      throws MdException
   {
      if (AssociatedMapTables == null) {
         // The fetch and merge steps match getAssociatedMapTables(), after which the first
         // element, if any, is returned.
         AssociatedMapTables = getAssociatedObjects("XPaths-AssociatedMapTable",
            "AssociatedMapTable", false, "0*0100", this);
      }
      else if (AssociatedMapTables.isGoToServerForAssoc()) {
         AssociationList tempList = AssociatedMapTables;
         AssociatedMapTables = getAssociatedObjects("XPaths-AssociatedMapTable",
            "AssociatedMapTable", false, "0*0100", this);
         for (int i = AssociatedMapTables.size() - 1; i >= 0; i--) {
            CMetadata lObject = (CMetadata) AssociatedMapTables.get(i);
            if (tempList.contains(lObject)) {
               tempList.removeElement(lObject, false);
               tempList.insertElementAt(lObject, 0, false);
            }
            else if (tempList.getDeletedItems() == null
               || !tempList.getDeletedItems().contains(lObject.getFQID())) {
               tempList.insertElementAt(lObject, 0, false);
            }
         }
         AssociatedMapTables = tempList;
         AssociatedMapTables.resetState(AssociationList.STATE_GO_TO_SERVER);
      }
      if (AssociatedMapTables != null && AssociatedMapTables.getAssociationType() == null) {
         AssociatedMapTables.setAssociationType("XPaths-AssociatedMapTable");
         AssociatedMapTables.setIsPredAssoc(false);
         AssociatedMapTables.setParent(this);
         AssociatedMapTables.setProperties("0*0100");
      }
      // As with columns, an empty table list gives null.
      if (AssociatedMapTables.size() == 0) {
         return null;
      }
      // The cast assumes the association only ever holds RelationalTable objects, which
      // setAssociatedMapTable supplies for single inserts.
      return (RelationalTable) AssociatedMapTables.get(0);
   }

   /**
    * Get the list of associated map columns.
    * @param fGoToServer
    * 				if true, get the list from the server, otherwise use the local list, creating an empty one if needed.
    * @return AssociationList
    */
   public AssociationList getAssociatedMapColumns(boolean fGoToServer)
      throws MdException
   {

      // With true the server list replaces the field outright, with no merge, so local additions
      // or deletions held in the old list are no longer reachable from this object.
      if (fGoToServer) {
         AssociatedMapColumns = getAssociatedObjects("XPaths-AssociatedMapColumn",
            "AssociatedMapColumn", false, "0*0100", this);
      }
      else if (AssociatedMapColumns == null) {
         // With false and no list yet, an empty list is created locally and no server call is
         // made; an existing list is returned as is.
         AssociatedMapColumns = new AssociationList("XPaths-AssociatedMapColumn",
            "AssociatedMapColumn", false, "0*0100", this);
      }

      // A list built by getAssociatedObjects or by the constructor normally already has a type, so
      // this block mainly covers lists whose type is still missing.
      if (AssociatedMapColumns != null && AssociatedMapColumns.getAssociationType() == null) {
         AssociatedMapColumns.setAssociationType("XPaths-AssociatedMapColumn");
         AssociatedMapColumns.setIsPredAssoc(false);
         AssociatedMapColumns.setParent(this);
         AssociatedMapColumns.setProperties("0*0100");
      }
      return AssociatedMapColumns;
   }

   /**
    * Get the list of associated map tables.
    * @param fGoToServer
    * 				if true, get the list from the server, otherwise use the local list, creating an empty one if needed.
    * @return AssociationList
    */
   public AssociationList getAssociatedMapTables(boolean fGoToServer)
      throws MdException
   {

      if (fGoToServer) {
         // Same replace-without-merge rule as the column variant: true discards the current table
         // list in favour of the server copy.
         AssociatedMapTables = getAssociatedObjects("XPaths-AssociatedMapTable",
            "AssociatedMapTable", false, "0*0100", this);
      }
      else if (AssociatedMapTables == null) {
         // An empty local table list is created only when none exists and the server is not asked.
         AssociatedMapTables = new AssociationList("XPaths-AssociatedMapTable",
            "AssociatedMapTable", false, "0*0100", this);
      }

      if (AssociatedMapTables != null && AssociatedMapTables.getAssociationType() == null) {
         AssociatedMapTables.setAssociationType("XPaths-AssociatedMapTable");
         AssociatedMapTables.setIsPredAssoc(false);
         AssociatedMapTables.setParent(this);
         AssociatedMapTables.setProperties("0*0100");
      }
      return AssociatedMapTables;
   }

   /**
    * This method assigns the list, sets its association type if missing and marks this object as changed when the list has been changed.
    * @param list the items of this association.
    */
   public void setAssociatedMapColumns(AssociationList list)
   {
      // The field is replaced unconditionally; passing null clears it, and then neither the setup
      // nor the change flag below applies.
      AssociatedMapColumns = list;
      if (AssociatedMapColumns != null) {
         if (AssociatedMapColumns.getAssociationType() == null) {
            AssociatedMapColumns.setAssociationType("XPaths-AssociatedMapColumn");
            AssociatedMapColumns.setIsPredAssoc(false);
            AssociatedMapColumns.setParent(this);
            AssociatedMapColumns.setProperties("0*0100");
            // updateOppositeSideAssn runs only when the type was missing; a list that already has
            // a type is assigned without it.
            AssociatedMapColumns.updateOppositeSideAssn();
         }

         // The parent is flagged only when the list state is non-zero with the low bit clear:
         // state 2 flags it, while state 1, 3 or 0 does not.
         if ((AssociatedMapColumns.getState() & 1) <= 0
               && AssociatedMapColumns.getState() != 0) {
            setState(1);
            addElementToChangeList(this);
         }
      }
   }

   /**
    * This method assigns the list and sets the given state on it.
    * @param list the items of this association.
    * @param state the state of the list
    */
   public void setAssociatedMapColumns(AssociationList list, int state)
   {
      // The list and its setup are handled as in the one-argument form, but the change decision
      // uses the state argument instead of the list's own state.
      AssociatedMapColumns = list;
      if (AssociatedMapColumns != null && AssociatedMapColumns.getAssociationType() == null) {
         AssociatedMapColumns.setAssociationType("XPaths-AssociatedMapColumn");
         AssociatedMapColumns.setIsPredAssoc(false);
         AssociatedMapColumns.setParent(this);
         AssociatedMapColumns.setProperties("0*0100");
         AssociatedMapColumns.updateOppositeSideAssn();
      }
      // Any state other than exactly 1 flags this object, including 0 and 2; only state 1 leaves
      // the object state and the change list untouched.
      if (state != 1) {
         setState(1);
         addElementToChangeList(this);
      }

      if (AssociatedMapColumns != null) {
         // The given state is written onto the list last, after any type setup, so it overrides
         // whatever state the list held before.
         AssociatedMapColumns.setState(state);
      }
   }

   /**
    * This method puts a single item first in this association. If the list holds exactly one item, that item is removed first.
    * @param inObject an item to be added to this association.
    */
   public void setAssociatedMapColumn(Column inObject)
   {
      // With no list yet, an empty one is created locally rather than fetched, so this setter
      // never contacts the server.
      if (AssociatedMapColumns == null) {
         AssociatedMapColumns = new AssociationList("XPaths-AssociatedMapColumn",
            "AssociatedMapColumn", false, "0*0100", this);
      }
      // The old item is removed only when the list holds exactly one: [C1] becomes [N], but [C1,
      // C2] becomes [N, C1, C2].
      if (AssociatedMapColumns.size() == 1) {
         AssociatedMapColumns.removeElementAt(0);
      }
      // The new item always goes to index 0, so getAssociatedMapColumn returns it next, unless a
      // later refresh reorders the list.
      AssociatedMapColumns.add(0, inObject);
      AssociatedMapColumns.updateOppositeSideAssn();
      // The object is flagged on every call, even when the same column is set again.
      setState(1);
      addElementToChangeList(this);
   }

   /**
    * This method assigns the list, sets its association type if missing and marks this object as changed when the list has been changed.
    * @param list the items of this association.
    */
   public void setAssociatedMapTables(AssociationList list)
   {
      // Same rules as setAssociatedMapColumns(list): null clears the field, and the type setup and
      // updateOppositeSideAssn run only when the type is missing.
      AssociatedMapTables = list;
      if (AssociatedMapTables != null) {
         if (AssociatedMapTables.getAssociationType() == null) {
            AssociatedMapTables.setAssociationType("XPaths-AssociatedMapTable");
            AssociatedMapTables.setIsPredAssoc(false);
            AssociatedMapTables.setParent(this);
            AssociatedMapTables.setProperties("0*0100");
            AssociatedMapTables.updateOppositeSideAssn();
         }

         // The parent is flagged for a non-zero table list state with the low bit clear, for
         // example 2, and not for 0, 1 or 3.
         if ((AssociatedMapTables.getState() & 1) <= 0
               && AssociatedMapTables.getState() != 0) {
            setState(1);
            addElementToChangeList(this);
         }
      }
   }

   /**
    * This method assigns the list and sets the given state on it.
    * @param list the items of this association.
    * @param state the state of the list
    */
   public void setAssociatedMapTables(AssociationList list, int state)
   {
      // The state-taking table setter mirrors the column version, flagging the object for any
      // state except 1.
      AssociatedMapTables = list;
      if (AssociatedMapTables != null && AssociatedMapTables.getAssociationType() == null) {
         AssociatedMapTables.setAssociationType("XPaths-AssociatedMapTable");
         AssociatedMapTables.setIsPredAssoc(false);
         AssociatedMapTables.setParent(this);
         AssociatedMapTables.setProperties("0*0100");
         AssociatedMapTables.updateOppositeSideAssn();
      }
      if (state != 1) {
         setState(1);
         addElementToChangeList(this);
      }

      if (AssociatedMapTables != null) {
         // The state is applied to the table list only when a list was passed; a null list still
         // flags the object when the state is not 1.
         AssociatedMapTables.setState(state);
      }
   }

   /**
    * This method puts a single item first in this association. If the list holds exactly one item, that item is removed first.
    * @param inObject an item to be added to this association.
    */
   public void setAssociatedMapTable(RelationalTable inObject)
   {
      if (AssociatedMapTables == null) {
         // A missing table list is created empty and locally, with the same type and properties
         // that the getters use.
         AssociatedMapTables = new AssociationList("XPaths-AssociatedMapTable",
            "AssociatedMapTable", false, "0*0100", this);
      }
      // Only a list of exactly one item is cleared first; longer lists keep their items behind the
      // new one.
      if (AssociatedMapTables.size() == 1) {
         AssociatedMapTables.removeElementAt(0);
      }
      AssociatedMapTables.add(0, inObject);
      AssociatedMapTables.updateOppositeSideAssn();
      // The object is always flagged, after updateOppositeSideAssn has run on the changed list.
      setState(1);
      addElementToChangeList(this);
   }
}
