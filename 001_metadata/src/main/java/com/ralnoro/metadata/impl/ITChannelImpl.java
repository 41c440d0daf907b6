/*
 * Holds a channel's metadata in memory: six string attributes, each with a change-state flag and a
 * fixed length limit, plus five association lists, on top of the fields and lists it inherits from
 * PrimaryTypeImpl. Plain setters store a value, set its flag to 1, set the object state to 1 and
 * add the object to the change list. The two-argument setters used by setAttrs do the last two
 * steps only when the given state has bit 1 set. getUpdatedAttrs picks out flags equal to 1, and
 * resetStates turns every nonzero flag into 2 and the object state into 0, so the calls made
 * between two resets decide what counts as updated. Association lists are fetched through
 * getAssociatedObjects on first use or when a list asks for a server trip, merged with local
 * edits, and reached by name through the getAssocs family and the setMdObjectAssociation and
 * getMdObjectAssociation dispatchers.
 */
package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.Converter;
import com.ralnoro.metadata.Directory;
import com.ralnoro.metadata.ITChannel;
import com.ralnoro.metadata.MapPool;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdObjectAttribute;
import com.ralnoro.metadata.Util;

import java.util.Map;

//keep track of Channel attributes
//manage channel associations
@Deprecated
public class ITChannelImpl extends PrimaryTypeImpl implements ITChannel 
{

  //member variables
  //attributes
    protected String Subject = "";
    /**
     * Flag pattern shared by all six attributes: 0 until a value is set, 1 after the plain setter
     * or a two-argument call with state 1, and 2 once resetStates has run over a nonzero flag;
     * getUpdatedAttrs reports a value only when its flag is exactly 1.
     */
    protected int SubjectState = 0;
    /**
     * Limit reported by getSubjectMaxLength; the setters in this class store the string as given
     * without comparing it to this value.
     */
    protected final int SubjectMaxLength = 80;
    protected String PresentationLanguage = "";
    protected int PresentationLanguageState = 0;
    /**
     * Limit of 40, reported through getPresentationLanguageMaxLength only.
     */
    protected final int PresentationLanguageMaxLength = 40;
    protected String DeliveryTransport = "";
    protected int DeliveryTransportState = 0;
    /**
     * Limit of 20, the same as Frequency and DefaultTransport.
     */
    protected final int DeliveryTransportMaxLength = 20;
    protected String Frequency = "";
    protected int FrequencyState = 0;
    /**
     * Limit of 20 for the Frequency text.
     */
    protected final int FrequencyMaxLength = 20;
    protected String URL = "";
  protected int URLState = 0;
    /**
     * Limit of 512, the largest of the six attributes.
     */
    protected final int URLMaxLength = 512;
    protected String DefaultTransport = "";
    protected int DefaultTransportState = 0;
    /**
     * Limit of 20 for DefaultTransport, reported by its own getter.
     */
    protected final int DefaultTransportMaxLength = 20;


  //associations
  protected AssociationList ArchivePaths;
  /**
   * The association lists start as null, meaning not yet loaded or created; the getters below fill
   * them from getAssociatedObjects or build an empty AssociationList, and resetStates and
   * getPopulatedAssocs skip any that are still null.
   */
  protected AssociationList Archives;
  protected AssociationList ContentDestinations;
  protected AssociationList SubscriberGroups;
  /**
   * Unlike the other four, this list is built and configured with the pred flag set to false and
   * is not added in initializePredObjects.
   */
  protected AssociationList ChannelSubscriptions;

  
  /**
   * Adds nothing of its own; the required objects are whatever PrimaryTypeImpl sets up.
   */
  public void initializeRequiredObjects()
    {  
    super.initializeRequiredObjects();
    }

    /**
     * Appends the names of four of this class's lists after the superclass has added its entries;
     * ChannelSubscriptions is not added, which matches the false pred flag its getters and setters
     * apply.
     */
    public void initializePredObjects()
    {  
    super.initializePredObjects();
    this.predObjects.add("ArchivePaths");
    this.predObjects.add("Archives");
    this.predObjects.add("ContentDestinations");
    this.predObjects.add("SubscriberGroups");
    }

    //Set the states of previously set attributes to 2 and of loaded associations to 1, then clear the object's state.
    public void resetStates()
    {
    // The superclass resets first, so inherited attributes and lists are handled before this
    // class's own flags are touched.
    super.resetStates();

    //Attributes
    if (SubjectState != 0)
        {
        // A flag of 0 stays 0, so attributes that were never set remain distinct; for example
        // Subject set through setSubject goes from 1 to 2 here, then drops out of getUpdatedAttrs
        // while getAttrsStates still reports 2.
        setSubjectState(2);
        }  
    if (PresentationLanguageState != 0)
        {
        setPresentationLanguageState(2);
        }  
    if (DeliveryTransportState != 0)
        {
        setDeliveryTransportState(2);
        }  
    if (FrequencyState != 0)
        {
        setFrequencyState(2);
        }  
    if (URLState != 0)
        {
        setURLState(2);
        }  
    if (DefaultTransportState != 0)
        {
        setDefaultTransportState(2);
        }  


    //Associations
    if (ArchivePaths != null)
        {
        // Lists never loaded stay null and are skipped; each loaded list is reset with the
        // arguments 1 and true, and how those are applied is up to AssociationList.
        ArchivePaths.resetState(1, true);
        }  
    if (Archives != null)
        {
        Archives.resetState(1, true);
        }  
    if (ContentDestinations != null)
        {
        ContentDestinations.resetState(1, true);
        }  
    if (SubscriberGroups != null)
        {
        SubscriberGroups.resetState(1, true);
        }  
    if (ChannelSubscriptions != null)
        {
        ChannelSubscriptions.resetState(1, true);
        }  
    // Set last, so the object leaves this method with state 0 whatever the calls above did.
    setState(0);
    }

    //Attributes
    //Get attributes for this object in a map indexed on attribute name
    public Map<String, String> getAttrs()
    {
      // Builds a full attribute map in a map taken from MapPool, inherited attributes first; Id is
      // read from m_strFQID, and UsageVersion is turned into text by Double.toString, so 1 becomes
      // "1.0".
      MapPool.instance();
      // Values are read straight from the fields, with no populateAttributes call, so an attribute
      // not yet set comes out as its initial value, for example the empty string for Subject.
      Map<String, String> attribute_map = MapPool.getMap();
      
        attribute_map.put("Name", m_strName);
        attribute_map.put("Desc", m_strDesc);
        attribute_map.put("Id", m_strFQID);
        attribute_map.put("MetadataCreated", m_strMetadataCreated);
        attribute_map.put("MetadataUpdated", m_strMetadataUpdated);
        attribute_map.put("LockedBy", LockedBy);
        attribute_map.put("ChangeState", ChangeState);
        attribute_map.put("UsageVersion", Double.toString(UsageVersion));
        attribute_map.put("PublicType", PublicType);
        // IsHidden goes through Converter.toString before it is put into the map.
        attribute_map.put("IsHidden", Converter.toString(IsHidden));
        // The channel attributes follow under keys equal to their field names, which are the same
        // keys setAttrs reads.
        attribute_map.put("Subject", Subject);
        attribute_map.put("PresentationLanguage", PresentationLanguage);
        attribute_map.put("DeliveryTransport", DeliveryTransport);
        attribute_map.put("Frequency", Frequency);
        attribute_map.put("URL", URL);
        attribute_map.put("DefaultTransport", DefaultTransport);
        
      return attribute_map;
    }
  
/**
 * Copies values from a map of MdObjectAttribute keyed by attribute name, passing each attribute's
 * own value and state to the matching two-argument setter; a key that is absent leaves its field
 * as it was, and a null map fails at the first get.
 */
public void setAttrs(Map<String, MdObjectAttribute> attrMap)
      {
        MdObjectAttribute lAttr = null;
        lAttr = attrMap.get("Name");
        if (lAttr != null)
            {
            // Base attributes use the inherited two-argument setters, so whether this object is
            // marked changed depends on the state carried in the map, not on this call.
            setName(lAttr.getAttributeValue(), lAttr.getAttributeState());
            }

        // Each lookup overwrites lAttr, so an absent key yields null and the setter for that name
        // is skipped.
        lAttr = null;
        lAttr = attrMap.get("Desc");
        if (lAttr != null)
            {
            setDesc(lAttr.getAttributeValue(), lAttr.getAttributeState());
            }
          lAttr = null;
        lAttr = attrMap.get("Id");
        if (lAttr != null)
            {
            // Id is applied through setId, the counterpart of the Id entry that getAttrs reads
            // from m_strFQID.
            setId(lAttr.getAttributeValue(), lAttr.getAttributeState());
            }
        lAttr = null;
        lAttr = attrMap.get("MetadataCreated");
        if (lAttr != null)
            {
            setMetadataCreated(lAttr.getAttributeValue(), lAttr.getAttributeState());
            }
        lAttr = null;
        lAttr = attrMap.get("MetadataUpdated");
        if (lAttr != null)
            {
            setMetadataUpdated(lAttr.getAttributeValue(), lAttr.getAttributeState());
            }
        lAttr = null;
        
        // From here each attribute has its own local variable, but the steps are the same: look up
        // the name, and call the setter only when an entry is present.
        MdObjectAttribute LockedByAttr = null;
        LockedByAttr = attrMap.get("LockedBy");
        if (LockedByAttr != null)
            {
            setLockedBy(LockedByAttr.getAttributeValue(), LockedByAttr.getAttributeState());
            }
        LockedByAttr = null;
        MdObjectAttribute ChangeStateAttr = null;
        ChangeStateAttr = attrMap.get("ChangeState");
        if (ChangeStateAttr != null)
            {
            setChangeState(ChangeStateAttr.getAttributeValue(), ChangeStateAttr.getAttributeState());
            }
        ChangeStateAttr = null;
        MdObjectAttribute UsageVersionAttr = null;
        UsageVersionAttr = attrMap.get("UsageVersion");
        if (UsageVersionAttr != null)
            {
            setUsageVersion(UsageVersionAttr.getAttributeValue(), UsageVersionAttr.getAttributeState());
            }
        UsageVersionAttr = null;
        MdObjectAttribute PublicTypeAttr = null;
        PublicTypeAttr = attrMap.get("PublicType");
        if (PublicTypeAttr != null)
            {
            setPublicType(PublicTypeAttr.getAttributeValue(), PublicTypeAttr.getAttributeState());
            }
        PublicTypeAttr = null;
        MdObjectAttribute IsHiddenAttr = null;
        IsHiddenAttr = attrMap.get("IsHidden");
        if (IsHiddenAttr != null)
            {
            // setIsHidden receives the raw attribute value; any conversion happens inside that
            // inherited setter.
            setIsHidden(IsHiddenAttr.getAttributeValue(), IsHiddenAttr.getAttributeState());
            }
        IsHiddenAttr = null;
        MdObjectAttribute SubjectAttr = null;
        SubjectAttr = attrMap.get("Subject");
        if (SubjectAttr != null)
            {
            // The two-argument setSubject applies the bit test shown further down, so a map entry
            // with state 2 stores the value without adding this object to the change list, while
            // state 1 does add it.
            setSubject(SubjectAttr.getAttributeValue(), SubjectAttr.getAttributeState());
            }
        SubjectAttr = null;
        MdObjectAttribute PresentationLanguageAttr = null;
        PresentationLanguageAttr = attrMap.get("PresentationLanguage");
        if (PresentationLanguageAttr != null)
            {
            setPresentationLanguage(PresentationLanguageAttr.getAttributeValue(), PresentationLanguageAttr.getAttributeState());
            }
        PresentationLanguageAttr = null;
        MdObjectAttribute DeliveryTransportAttr = null;
        DeliveryTransportAttr = attrMap.get("DeliveryTransport");
        if (DeliveryTransportAttr != null)
            {
            setDeliveryTransport(DeliveryTransportAttr.getAttributeValue(), DeliveryTransportAttr.getAttributeState());
            }
        DeliveryTransportAttr = null;
        MdObjectAttribute FrequencyAttr = null;
        FrequencyAttr = attrMap.get("Frequency");
        if (FrequencyAttr != null)
            {
            setFrequency(FrequencyAttr.getAttributeValue(), FrequencyAttr.getAttributeState());
            }
        FrequencyAttr = null;
        MdObjectAttribute URLAttr = null;
        URLAttr = attrMap.get("URL");
        if (URLAttr != null)
            {
            setURL(URLAttr.getAttributeValue(), URLAttr.getAttributeState());
            }
        URLAttr = null;
        MdObjectAttribute DefaultTransportAttr = null;
        DefaultTransportAttr = attrMap.get("DefaultTransport");
        if (DefaultTransportAttr != null)
            {
            setDefaultTransport(DefaultTransportAttr.getAttributeValue(), DefaultTransportAttr.getAttributeState());
            }
        DefaultTransportAttr = null;
      } //public void setAttrs(Map<String, MdObjectAttribute> attrMap)

    //Get updated attributes for this object in a map indexed on attribute name
    public Map<String, String> getUpdatedAttrs()
    {
      // Builds a map holding only the attributes whose flag is exactly 1, so a flag of 2 is left
      // out and an object with nothing changed gives an empty map; Id, MetadataCreated and
      // MetadataUpdated are never put in, whatever their state.
      MapPool.instance();
      Map<String, String> attribute_map = MapPool.getMap();

      // Example: after setName and resetStates the flag is 2 and Name is absent; a second setName
      // brings it back to 1 and it reappears.
      if (m_strNameState == 1)
            {
            attribute_map.put("Name", m_strName);
            }
          if (m_strDescState == 1)
            {
            attribute_map.put("Desc", m_strDesc);
            }
        
          if (LockedByState == 1)
            {
            attribute_map.put("LockedBy", LockedBy);
            }
          if (ChangeStateState == 1)
            {
            attribute_map.put("ChangeState", ChangeState);
            }
          if (UsageVersionState == 1)
            {
            // Same text conversion as getAttrs, so the value is sent as Double.toString output.
            attribute_map.put("UsageVersion", Double.toString(UsageVersion));
            }
          if (PublicTypeState == 1)
            {
            attribute_map.put("PublicType", PublicType);
            }
          if (IsHiddenState == 1)
            {
            attribute_map.put("IsHidden", Converter.toString(IsHidden));
            }
         // The channel attributes follow the same equal-to-1 rule as the inherited ones above.
         if (SubjectState == 1)
            {
            attribute_map.put("Subject", Subject);
            } 
         if (PresentationLanguageState == 1)
            {
            attribute_map.put("PresentationLanguage", PresentationLanguage);
            } 
         if (DeliveryTransportState == 1)
            {
            attribute_map.put("DeliveryTransport", DeliveryTransport);
            } 
         if (FrequencyState == 1)
            {
            attribute_map.put("Frequency", Frequency);
            } 
         if (URLState == 1)
            {
            attribute_map.put("URL", URL);
            } 
         if (DefaultTransportState == 1)
            {
            attribute_map.put("DefaultTransport", DefaultTransport);
            } 

      return attribute_map;
    } //public Map<String, String> getUpdatedAttrs()
 
    //Get states of attributes for this object in a map indexed on attribute name
    public Map<String, Integer> getAttrsStates()
    {
      // Reports every attribute's flag, converted by Converter.toInteger, under the same keys
      // getAttrs uses.
      MapPool.instance();
      Map<String, Integer> attribute_map = MapPool.getMap();
  
        attribute_map.put("Name", Converter.toInteger(this.m_strNameState));
        attribute_map.put("Desc", Converter.toInteger(this.m_strDescState));
        // Id is always reported as 2 rather than read from a stored flag, whatever has been set.
        attribute_map.put("Id", Converter.toInteger(2));
        attribute_map.put("MetadataCreated", Converter.toInteger(this.m_strMetadataCreatedState));
        attribute_map.put("MetadataUpdated", Converter.toInteger(this.m_strMetadataUpdatedState));
       attribute_map.put("LockedBy", Converter.toInteger(this.LockedByState));
        attribute_map.put("ChangeState", Converter.toInteger(this.ChangeStateState));
        attribute_map.put("UsageVersion", Converter.toInteger(this.UsageVersionState));
        attribute_map.put("PublicType", Converter.toInteger(this.PublicTypeState));
        attribute_map.put("IsHidden", Converter.toInteger(this.IsHiddenState));
        // Channel flags are reported as stored, so 0 here means the attribute was never set on
        // this object.
        attribute_map.put("Subject", Converter.toInteger(this.SubjectState));
        attribute_map.put("PresentationLanguage", Converter.toInteger(this.PresentationLanguageState));
        attribute_map.put("DeliveryTransport", Converter.toInteger(this.DeliveryTransportState));
        attribute_map.put("Frequency", Converter.toInteger(this.FrequencyState));
        attribute_map.put("URL", Converter.toInteger(this.URLState));
        attribute_map.put("DefaultTransport", Converter.toInteger(this.DefaultTransportState));
 
      return attribute_map;
    } //public Map<String, Integer> getAttrsStates()

    //Associations
    //Get associations for this object in a map indexed on association name
    public Map<String, AssociationList> getAssocs()
    {
      // Maps the association names accepted by setMdObjectAssociation and getMdObjectAssociation
      // to their lists, including lists that are still null; several keys differ from field names,
      // e.g. "ContentDestination" for ContentDestinations and "TSObjectNamespace" for
      // TSObjectNamespaces.
      MapPool.instance();
      Map<String, AssociationList> association_map = MapPool.getMap();

      association_map.put("ArchivePaths", this.ArchivePaths);
      association_map.put("Archives", this.Archives);
      // Entries other than this class's five lists come from fields declared in a superclass.
      association_map.put("Changes", this.Changes);
      association_map.put("ContentDestination", this.ContentDestinations);
      association_map.put("CustomAssociations", this.CustomAssociations);
      association_map.put("FavoritesContainers", this.FavoritesContainers);
      association_map.put("Keywords", this.Keywords);
      association_map.put("Notes", this.Notes);
      association_map.put("Prompts", this.Prompts);
      association_map.put("ReferencedObjects", this.ReferencedObjects);
      association_map.put("SubscriberGroups", this.SubscriberGroups);
      association_map.put("TargetTransformations", this.TargetTransformations);
      association_map.put("TSObjectNamespace", this.TSObjectNamespaces);
      association_map.put("UsingPrototype", this.UsingPrototypes);
      association_map.put("AccessControls", this.AccessControls);
      // ChannelSubscriptions is included here even though it is not one of the names added to
      // predObjects.
      association_map.put("ChannelSubscriptions", this.ChannelSubscriptions);
      association_map.put("Documents", this.Documents);
      association_map.put("Extensions", this.Extensions);
      association_map.put("ExternalIdentities", this.ExternalIdentities);
      association_map.put("Groups", this.Groups);
      association_map.put("Implementors", this.Implementors);
      association_map.put("LocalizedAttributes", this.LocalizedAttributes);
      association_map.put("PrimaryPropertyGroup", this.PrimaryPropertyGroups);
      association_map.put("Properties", this.Properties);
      association_map.put("PropertySets", this.PropertySets);
      association_map.put("ResponsibleParties", this.ResponsibleParties);
      association_map.put("SourceTransformations", this.SourceTransformations);
      association_map.put("SpecSourceTransformations", this.SpecSourceTransformations);
      association_map.put("SpecTargetTransformations", this.SpecTargetTransformations);
      association_map.put("Timestamps", this.Timestamps);
      association_map.put("Trees", this.Trees);
      association_map.put("UsedByPrototypes", this.UsedByPrototypes);
      association_map.put("Variables", this.Variables);
    
       return association_map;
    } //public Map<String, AssociationList> getAssocs()
  
    //Get the non-null associations for this object in a map indexed on association name
    public Map<String, AssociationList> getPopulatedAssocs()
    {
      // Same keys as getAssocs, but an entry is added only when its list is non-null, so a list
      // that has not yet been loaded or created is left out entirely.
      MapPool.instance();
      Map<String, AssociationList> association_map = MapPool.getMap();

      if (this.ArchivePaths != null)
        association_map.put("ArchivePaths", this.ArchivePaths);
     
       if (this.Archives != null)
        association_map.put("Archives", this.Archives);
     
       if (this.Changes != null)
        association_map.put("Changes", this.Changes);
     
       // Still keyed by the singular "ContentDestination", so callers look it up with the same key
       // as in getAssocs.
       if (this.ContentDestinations != null)
        association_map.put("ContentDestination", this.ContentDestinations);
     
       if (this.CustomAssociations != null)
        association_map.put("CustomAssociations", this.CustomAssociations);
    
      if (this.FavoritesContainers != null)
        association_map.put("FavoritesContainers", this.FavoritesContainers);
     
       if (this.Keywords != null)
        association_map.put("Keywords", this.Keywords);
     
      if (this.Notes != null)
        association_map.put("Notes", this.Notes);
     
       if (this.Prompts != null)
        association_map.put("Prompts", this.Prompts);
     
       if (this.ReferencedObjects != null)
        association_map.put("ReferencedObjects", this.ReferencedObjects);
     
       if (this.SubscriberGroups != null)
        association_map.put("SubscriberGroups", this.SubscriberGroups);
     
       if (this.TargetTransformations != null)
        association_map.put("TargetTransformations", this.TargetTransformations);
     
       // Singular key again, matching getAssocs rather than the field name.
       if (this.TSObjectNamespaces != null)
        association_map.put("TSObjectNamespace", this.TSObjectNamespaces);
     
       if (this.UsingPrototypes != null)
        association_map.put("UsingPrototype", this.UsingPrototypes);
     
       if (this.AccessControls != null)
        association_map.put("AccessControls", this.AccessControls);
     
       if (this.ChannelSubscriptions != null)
        association_map.put("ChannelSubscriptions", this.ChannelSubscriptions);
     
       if (this.Documents != null)
        association_map.put("Documents", this.Documents);
     
       if (this.Extensions != null)
        association_map.put("Extensions", this.Extensions);
     
       if (this.ExternalIdentities != null)
        association_map.put("ExternalIdentities", this.ExternalIdentities);
     
       if (this.Groups != null)
        association_map.put("Groups", this.Groups);
     
       if (this.Implementors != null)
        association_map.put("Implementors", this.Implementors);
     
       if (this.LocalizedAttributes != null)
        association_map.put("LocalizedAttributes", this.LocalizedAttributes);
     
       if (this.PrimaryPropertyGroups != null)
        association_map.put("PrimaryPropertyGroup", this.PrimaryPropertyGroups);
     
       if (this.Properties != null)
        association_map.put("Properties", this.Properties);
     
       if (this.PropertySets != null)
        association_map.put("PropertySets", this.PropertySets);
     
       if (this.ResponsibleParties != null)
        association_map.put("ResponsibleParties", this.ResponsibleParties);
     
       if (this.SourceTransformations != null)
        association_map.put("SourceTransformations", this.SourceTransformations);
     
       if (this.SpecSourceTransformations != null)
        association_map.put("SpecSourceTransformations", this.SpecSourceTransformations);
     
       if (this.SpecTargetTransformations != null)
        association_map.put("SpecTargetTransformations", this.SpecTargetTransformations);
     
       if (this.Timestamps != null)
        association_map.put("Timestamps", this.Timestamps);
     
       if (this.Trees != null)
        association_map.put("Trees", this.Trees);
     
       if (this.UsedByPrototypes != null)
        association_map.put("UsedByPrototypes", this.UsedByPrototypes);
     
       if (this.Variables != null)
        association_map.put("Variables", this.Variables);
    
       return association_map;
    } //public Map<String, AssociationList> getPopulatedAssocs()
  
    //Find the object's association based on the name string passed in and call the respective setter
    public void setMdObjectAssociation (AssociationList inList)
    {
      // Routes a list to the single-argument setter for its association name, so the list's own
      // state decides whether this object is marked changed. A null list fails when its name is
      // read, and an unknown name only prints an error through Util.printOutputln and changes
      // nothing.
      String associationName = inList.getAssociationName();

        // Names are compared with equals, so case must match exactly; for instance "archivepaths"
        // falls through to the error message.
        if (associationName.equals("ArchivePaths")) 
        {
        setArchivePaths(inList);
        return;
      }
      if (associationName.equals("Archives")) 
        {
        setArchives(inList);
        return;
      }
      if (associationName.equals("Changes")) 
        {
        setChanges(inList);
        return;
      }
      if (associationName.equals("ContentDestination")) 
        {
        // The singular name "ContentDestination" reaches the plural field through
        // setContentDestinations.
        setContentDestinations(inList);
        return;
      }
      if (associationName.equals("CustomAssociations")) 
        {
        setCustomAssociations(inList);
        return;
      }
      if (associationName.equals("FavoritesContainers")) 
        {
        setFavoritesContainers(inList);
        return;
      }
      if (associationName.equals("Keywords")) 
        {
        setKeywords(inList);
        return;
      }
      if (associationName.equals("Notes")) 
        {
        setNotes(inList);
        return;
      }
      if (associationName.equals("Prompts")) 
        {
        setPrompts(inList);
        return;
      }
      if (associationName.equals("ReferencedObjects")) 
        {
        setReferencedObjects(inList);
        return;
      }
      if (associationName.equals("SubscriberGroups")) 
        {
        setSubscriberGroups(inList);
        return;
      }
      if (associationName.equals("TargetTransformations")) 
        {
        setTargetTransformations(inList);
        return;
      }
      if (associationName.equals("TSObjectNamespace")) 
        {
        // Inherited lists are reached the same way, by the names getAssocs uses rather than by
        // field name.
        setTSObjectNamespaces(inList);
        return;
      }
      if (associationName.equals("UsingPrototype")) 
        {
        setUsingPrototypes(inList);
        return;
      }
      if (associationName.equals("AccessControls")) 
        {
        setAccessControls(inList);
        return;
      }
      if (associationName.equals("ChannelSubscriptions")) 
        {
        setChannelSubscriptions(inList);
        return;
      }
      if (associationName.equals("Documents")) 
        {
        setDocuments(inList);
        return;
      }
      if (associationName.equals("Extensions")) 
        {
        setExtensions(inList);
        return;
      }
      if (associationName.equals("ExternalIdentities")) 
        {
        setExternalIdentities(inList);
        return;
      }
      if (associationName.equals("Groups")) 
        {
        setGroups(inList);
        return;
      }
      if (associationName.equals("Implementors")) 
        {
        setImplementors(inList);
        return;
      }
      if (associationName.equals("LocalizedAttributes")) 
        {
        setLocalizedAttributes(inList);
        return;
      }
      if (associationName.equals("PrimaryPropertyGroup")) 
        {
        setPrimaryPropertyGroups(inList);
        return;
      }
      if (associationName.equals("Properties")) 
        {
        setProperties(inList);
        return;
      }
      if (associationName.equals("PropertySets")) 
        {
        setPropertySets(inList);
        return;
      }
      if (associationName.equals("ResponsibleParties")) 
        {
        setResponsibleParties(inList);
        return;
      }
      if (associationName.equals("SourceTransformations")) 
        {
        setSourceTransformations(inList);
        return;
      }
      if (associationName.equals("SpecSourceTransformations")) 
        {
        setSpecSourceTransformations(inList);
        return;
      }
      if (associationName.equals("SpecTargetTransformations")) 
        {
        setSpecTargetTransformations(inList);
        return;
      }
      if (associationName.equals("Timestamps")) 
        {
        setTimestamps(inList);
        return;
      }
      if (associationName.equals("Trees")) 
        {
        setTrees(inList);
        return;
      }
      if (associationName.equals("UsedByPrototypes")) 
        {
        setUsedByPrototypes(inList);
        return;
      }
      if (associationName.equals("Variables")) 
        {
        setVariables(inList);
        return;
      }

      // Reached only when no name matched; the list is not stored anywhere.
      Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
    } //public void setMdObjectAssociation (AssociationList inList)

   //Find the object's association based on the name string passed in and call the respective getter
    public AssociationList getMdObjectAssociation(String associationName) throws MdException
    {
        // Looks up a list by the names used in getAssocs and always passes false to the getter;
        // for this class's five lists that means no server call, and a list never loaded comes
        // back as a new empty AssociationList kept in its field. An unknown name prints an error
        // and returns null rather than throwing, and a null name fails on the first equals.
        if (associationName.equals("ArchivePaths")) 
        {
        return getArchivePaths(false);
      }
      if (associationName.equals("Archives")) 
        {
        return getArchives(false);
      }
      if (associationName.equals("Changes")) 
        {
        return getChanges(false);
      }
      if (associationName.equals("ContentDestination")) 
        {
        // Returns the whole destination list, not the single Directory that getContentDestination
        // gives.
        return getContentDestinations(false);
      }
      if (associationName.equals("CustomAssociations")) 
        {
        return getCustomAssociations(false);
      }
      if (associationName.equals("FavoritesContainers")) 
        {
        return getFavoritesContainers(false);
      }
      if (associationName.equals("Keywords")) 
        {
        return getKeywords(false);
      }
      if (associationName.equals("Notes")) 
        {
        return getNotes(false);
      }
      if (associationName.equals("Prompts")) 
        {
        return getPrompts(false);
      }
      if (associationName.equals("ReferencedObjects")) 
        {
        return getReferencedObjects(false);
      }
      if (associationName.equals("SubscriberGroups")) 
        {
        return getSubscriberGroups(false);
      }
      if (associationName.equals("TargetTransformations")) 
        {
        return getTargetTransformations(false);
      }
      if (associationName.equals("TSObjectNamespace")) 
        {
        return getTSObjectNamespaces(false);
      }
      if (associationName.equals("UsingPrototype")) 
        {
        return getUsingPrototypes(false);
      }
      if (associationName.equals("AccessControls")) 
        {
        return getAccessControls(false);
      }
      if (associationName.equals("ChannelSubscriptions")) 
        {
        return getChannelSubscriptions(false);
      }
      if (associationName.equals("Documents")) 
        {
        return getDocuments(false);
      }
      if (associationName.equals("Extensions")) 
        {
        return getExtensions(false);
      }
      if (associationName.equals("ExternalIdentities")) 
        {
        return getExternalIdentities(false);
      }
      if (associationName.equals("Groups")) 
        {
        return getGroups(false);
      }
      if (associationName.equals("Implementors")) 
        {
        return getImplementors(false);
      }
      if (associationName.equals("LocalizedAttributes")) 
        {
        return getLocalizedAttributes(false);
      }
      if (associationName.equals("PrimaryPropertyGroup")) 
        {
        return getPrimaryPropertyGroups(false);
      }
      if (associationName.equals("Properties")) 
        {
        return getProperties(false);
      }
      if (associationName.equals("PropertySets")) 
        {
        return getPropertySets(false);
      }
      if (associationName.equals("ResponsibleParties")) 
        {
        return getResponsibleParties(false);
      }
      if (associationName.equals("SourceTransformations")) 
        {
        return getSourceTransformations(false);
      }
      if (associationName.equals("SpecSourceTransformations")) 
        {
        return getSpecSourceTransformations(false);
      }
      if (associationName.equals("SpecTargetTransformations")) 
        {
        return getSpecTargetTransformations(false);
      }
      if (associationName.equals("Timestamps")) 
        {
        return getTimestamps(false);
      }
      if (associationName.equals("Trees")) 
        {
        return getTrees(false);
      }
      if (associationName.equals("UsedByPrototypes")) 
        {
        return getUsedByPrototypes(false);
      }
      if (associationName.equals("Variables")) 
        {
        return getVariables(false);
      }

      // Callers must check for null, since an unmatched name does not raise MdException.
      Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
      return null;
    } //public AssociationList getMdObjectAssociation(String associationName) throws MdException

    //Get associations for this object in a map indexed on the association field names
    public Map<String, AssociationList> getAssocsWA()
    {
      // Same lists as getAssocs, null ones included, but keyed by field name, e.g.
      // "ContentDestinations", "TSObjectNamespaces" and "PrimaryPropertyGroups"; these keys are
      // not the ones the two name dispatchers accept.
      MapPool.instance();
      Map<String, AssociationList> association_map = MapPool.getMap();

      association_map.put("ArchivePaths", this.ArchivePaths);
      association_map.put("Archives", this.Archives);
      association_map.put("Changes", this.Changes);
      association_map.put("ContentDestinations", this.ContentDestinations);
      association_map.put("CustomAssociations", this.CustomAssociations);
      association_map.put("FavoritesContainers", this.FavoritesContainers);
      association_map.put("Keywords", this.Keywords);
      association_map.put("Notes", this.Notes);
      association_map.put("Prompts", this.Prompts);
      association_map.put("ReferencedObjects", this.ReferencedObjects);
      association_map.put("SubscriberGroups", this.SubscriberGroups);
      association_map.put("TargetTransformations", this.TargetTransformations);
      association_map.put("TSObjectNamespaces", this.TSObjectNamespaces);
      association_map.put("UsingPrototypes", this.UsingPrototypes);
      association_map.put("AccessControls", this.AccessControls);
      association_map.put("ChannelSubscriptions", this.ChannelSubscriptions);
      association_map.put("Documents", this.Documents);
      association_map.put("Extensions", this.Extensions);
      association_map.put("ExternalIdentities", this.ExternalIdentities);
      association_map.put("Groups", this.Groups);
      association_map.put("Implementors", this.Implementors);
      association_map.put("LocalizedAttributes", this.LocalizedAttributes);
      association_map.put("PrimaryPropertyGroups", this.PrimaryPropertyGroups);
      association_map.put("Properties", this.Properties);
      association_map.put("PropertySets", this.PropertySets);
      association_map.put("ResponsibleParties", this.ResponsibleParties);
      association_map.put("SourceTransformations", this.SourceTransformations);
      association_map.put("SpecSourceTransformations", this.SpecSourceTransformations);
      association_map.put("SpecTargetTransformations", this.SpecTargetTransformations);
      association_map.put("Timestamps", this.Timestamps);
      association_map.put("Trees", this.Trees);
      association_map.put("UsedByPrototypes", this.UsedByPrototypes);
      association_map.put("Variables", this.Variables);
    
       return association_map;
    }

  //getters
    public String getSubject()
    {
        // The attribute's flag goes to the inherited populateAttributes before the field is read;
        // getSubjectState below skips that call and returns the raw flag.
        populateAttributes(SubjectState);
        return Subject;
    }

    public int getSubjectState()
    {
        return SubjectState;
    }

    public int getSubjectMaxLength()
    {
        // Always 80, taken from the final field.
        return SubjectMaxLength;
    }

    public String getPresentationLanguage()
    {
        // Same pattern as getSubject, passing PresentationLanguageState to populateAttributes
        // before the read.
        populateAttributes(PresentationLanguageState);
        return PresentationLanguage;
    }

    public int getPresentationLanguageState()
    {
        return PresentationLanguageState;
    }

    public int getPresentationLanguageMaxLength()
    {
        return PresentationLanguageMaxLength;
    }

    public String getDeliveryTransport()
    {
        // Same pattern, with DeliveryTransportState handed to populateAttributes first.
        populateAttributes(DeliveryTransportState);
        return DeliveryTransport;
    }

    public int getDeliveryTransportState()
    {
        return DeliveryTransportState;
    }

    public int getDeliveryTransportMaxLength()
    {
        return DeliveryTransportMaxLength;
    }

    public String getFrequency()
    {
        // Same pattern for Frequency.
        populateAttributes(FrequencyState);
        return Frequency;
    }

    public int getFrequencyState()
    {
        return FrequencyState;
    }

    public int getFrequencyMaxLength()
    {
        return FrequencyMaxLength;
    }

    public String getURL()
    {
        // Same pattern, with URLState handed to populateAttributes before the field is returned.
        populateAttributes(URLState);
        return URL;
    }

    public int getURLState()
    {
        return URLState;
    }

    public int getURLMaxLength()
    {
        return URLMaxLength;
    }

    public String getDefaultTransport()
    {
        // Same pattern for DefaultTransport.
        populateAttributes(DefaultTransportState);
        return DefaultTransport;
    }

    public int getDefaultTransportState()
    {
        return DefaultTransportState;
    }

    public int getDefaultTransportMaxLength()
    {
        return DefaultTransportMaxLength;
    }

  //setters
    public void setSubject(String inSubject)
    {
        // Plain setters always count as a change: flag 1, object state 1 and a change-list entry,
        // with no comparison against the old value.
        Subject = inSubject;
        setSubjectState(1);
        // Raising the object state here keeps it in line with getUpdatedAttrs until the next
        // resetStates.
        setState(1);
        addElementToChangeList(this);
    }

  public void setSubject(String inSubject, int state)
    {
    Subject = inSubject;
    setSubjectState(state);
    // Bit test on the given state: 1 marks the object changed and adds it to the change list,
    // while 0 or 2 only store the value and flag; this is how values loaded through setAttrs with
    // state 2 stay off the change list.
    if ((state & 1) > 0)
        {
        setState(1);
        addElementToChangeList(this);
        }
    }

  /**
   * Writes the flag only, without touching the object state; resetStates uses this to move a
   * nonzero flag to 2.
   */
  public void setSubjectState(int state)
    {
        SubjectState = state;
    }

  public void setPresentationLanguage(String inPresentationLanguage)
    {
        PresentationLanguage = inPresentationLanguage;
        setPresentationLanguageState(1);
        setState(1);
        addElementToChangeList(this);
    }

  public void setPresentationLanguage(String inPresentationLanguage, int state)
    {
    PresentationLanguage = inPresentationLanguage;
    setPresentationLanguageState(state);
    // Same bit test as for Subject: state 1 adds the object to the change list, state 2 does not.
    if ((state & 1) > 0)
        {
        setState(1);
        addElementToChangeList(this);
        }
    }

  /**
   * Flag-only write, with no change-list entry.
   */
  public void setPresentationLanguageState(int state)
    {
        PresentationLanguageState = state;
    }

  public void setDeliveryTransport(String inDeliveryTransport)
    {
        DeliveryTransport = inDeliveryTransport;
        setDeliveryTransportState(1);
        setState(1);
        addElementToChangeList(this);
    }

  public void setDeliveryTransport(String inDeliveryTransport, int state)
    {
    DeliveryTransport = inDeliveryTransport;
    setDeliveryTransportState(state);
    // Same bit test, so the state passed in decides whether this object is queued as changed.
    if ((state & 1) > 0)
        {
        setState(1);
        addElementToChangeList(this);
        }
    }

  public void setDeliveryTransportState(int state)
    {
        DeliveryTransportState = state;
    }

  public void setFrequency(String inFrequency)
    {
        Frequency = inFrequency;
        setFrequencyState(1);
        setState(1);
        addElementToChangeList(this);
    }

  public void setFrequency(String inFrequency, int state)
    {
    Frequency = inFrequency;
    // Same bit test; state 0 stores the value but leaves the flag at 0, so getUpdatedAttrs omits
    // it.
    setFrequencyState(state);
    if ((state & 1) > 0)
        {
        setState(1);
        addElementToChangeList(this);
        }
    }

  public void setFrequencyState(int state)
    {
        FrequencyState = state;
    }

  public void setURL(String inURL)
    {
        URL = inURL;
        setURLState(1);
        setState(1);
        addElementToChangeList(this);
    }

  public void setURL(String inURL, int state)
    {
    URL = inURL;
    // Same bit test for URL.
    setURLState(state);
    if ((state & 1) > 0)
        {
        setState(1);
        addElementToChangeList(this);
        }
    }

  public void setURLState(int state)
    {
        URLState = state;
    }

  public void setDefaultTransport(String inDefaultTransport)
    {
        DefaultTransport = inDefaultTransport;
        setDefaultTransportState(1);
        setState(1);
        addElementToChangeList(this);
    }

  public void setDefaultTransport(String inDefaultTransport, int state)
    {
    DefaultTransport = inDefaultTransport;
    // Same bit test for DefaultTransport.
    setDefaultTransportState(state);
    if ((state & 1) > 0)
        {
        setState(1);
        addElementToChangeList(this);
        }
    }

  public void setDefaultTransportState(int state)
    {
        DefaultTransportState = state;
    }

    //getters

    //ArchivePaths-PathChannels
    public AssociationList getArchivePaths() throws MdException
    {
      // Loads on demand: a null list is filled from getAssociatedObjects, a list that reports
      // isGoToServerForAssoc is refetched and merged with local changes, and any other list is
      // returned as it is.
      if (ArchivePaths == null)
          ArchivePaths= getAssociatedObjects("ArchivePaths-PathChannels", "ArchivePaths", true, "0*0*00", this);
        else if (ArchivePaths.isGoToServerForAssoc())
        {
            //merge the server's objects into the local list, skipping those deleted locally
            AssociationList tempList = ArchivePaths;
            // The old list is kept in tempList and becomes the result, so local edits and the list
            // object itself survive the refetch; the fresh server list is only read from.
            ArchivePaths= getAssociatedObjects("ArchivePaths-PathChannels", "ArchivePaths", true, "0*0*00", this);
           CMetadata lObject=null;
           // Walks the server list from its last entry to its first and inserts at index 0 each
           // time, so server entries end up in server order ahead of entries held only locally.
           // Example: local [B, X] and server [A, B, C] with C among the deleted items: C is
           // skipped, B is moved to the front giving [B, X], then A is inserted giving [A, B, X].
           for(int i=ArchivePaths.size()-1;i>=0;i--)
           {
             lObject = (CMetadata)(ArchivePaths.get(i));
             // An object already held locally is removed and put back at the front, so it appears
             // once and takes its place in server order.
             if(tempList.contains(lObject))
             {
                tempList.removeElement(lObject, false); 
                tempList.insertElementAt(lObject, 0, false);
             }
             else
             {
                // A server object not in the local list is added unless its FQID is among the
                // locally deleted items; a null deleted-items collection counts as no deletions.
                if((tempList.getDeletedItems()==null)||(!tempList.getDeletedItems().contains(lObject.getFQID())))
                 {
                   tempList.insertElementAt(lObject, 0, false);
                 }
             }
           }
           // The merged local list goes back into the field, and its state is reset with
           // STATE_GO_TO_SERVER after the merge.
           ArchivePaths = tempList;
           ArchivePaths.resetState(AssociationList.STATE_GO_TO_SERVER);
        }

    // A list whose association type is still null gets type, pred flag, parent and properties
    // string filled in with the same values passed to getAssociatedObjects; a list that already
    // has a type is left as it is.
    if ((ArchivePaths != null) && (ArchivePaths.getAssociationType() == null))
        {
      ArchivePaths.setAssociationType("ArchivePaths-PathChannels");
      ArchivePaths.setIsPredAssoc(true);
        ArchivePaths.setParent(this);
        ArchivePaths.setProperties("0*0*00");
        }
    return ArchivePaths;
    }

    //Archives-OwningChannel
    public AssociationList getArchives() throws MdException
    {
      // Same load-or-merge as getArchivePaths, with its own association type and a properties
      // string that differs from the ArchivePaths one.
      if (Archives == null)
          Archives= getAssociatedObjects("Archives-OwningChannel", "Archives", true, "0*0100", this);
        else if (Archives.isGoToServerForAssoc())
        {
            AssociationList tempList = Archives;
            Archives= getAssociatedObjects("Archives-OwningChannel", "Archives", true, "0*0100", this);
           CMetadata lObject=null;
           for(int i=Archives.size()-1;i>=0;i--)
           {
             lObject = (CMetadata)(Archives.get(i));
             if(tempList.contains(lObject))
             {
                tempList.removeElement(lObject, false); 
                tempList.insertElementAt(lObject, 0, false);
             }
             else
             {
                if((tempList.getDeletedItems()==null)||(!tempList.getDeletedItems().contains(lObject.getFQID())))
                 {
                   tempList.insertElementAt(lObject, 0, false);
                 }
             }
           }
           Archives = tempList;
           Archives.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
    if ((Archives != null) && (Archives.getAssociationType() == null))
        {
      Archives.setAssociationType("Archives-OwningChannel");
      Archives.setIsPredAssoc(true);
        Archives.setParent(this);
        Archives.setProperties("0*0100");
        }
    return Archives;
    }

    //ContentDestination-ITChannels
    public AssociationList getContentDestinations() throws MdException
    {
       // Same load-or-merge for ContentDestinations, fetched under the singular association name
       // ContentDestination.
       if (ContentDestinations == null)
          ContentDestinations= getAssociatedObjects("ContentDestination-ITChannels", "ContentDestination", true, "010*00", this);
        else if (ContentDestinations.isGoToServerForAssoc())
        {
            AssociationList tempList = ContentDestinations;
            ContentDestinations= getAssociatedObjects("ContentDestination-ITChannels", "ContentDestination", true, "010*00", this);
           CMetadata lObject=null;
           for(int i=ContentDestinations.size()-1;i>=0;i--)
           {
             lObject = (CMetadata)(ContentDestinations.get(i));
             if(tempList.contains(lObject))
             {
                tempList.removeElement(lObject, false); 
                tempList.insertElementAt(lObject, 0, false);
             }
             else
             {
                if((tempList.getDeletedItems()==null)||(!tempList.getDeletedItems().contains(lObject.getFQID())))
                 {
                   tempList.insertElementAt(lObject, 0, false);
                 }
             }
           }
           ContentDestinations = tempList;
           ContentDestinations.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
    if (ContentDestinations.getAssociationType() == null)
        {
      ContentDestinations.setAssociationType("ContentDestination-ITChannels");
      ContentDestinations.setIsPredAssoc(true);
        ContentDestinations.setParent(this);
        ContentDestinations.setProperties("010*00");
        }
    return ContentDestinations;
    }

    //ContentDestination-ITChannels
    public Directory getContentDestination() throws MdException
    {
      // Runs the same load-or-merge as getContentDestinations, then returns only the first entry
      // cast to Directory; an entry of another type would throw ClassCastException.
      if (ContentDestinations == null)
          ContentDestinations= getAssociatedObjects("ContentDestination-ITChannels", "ContentDestination", true, "010*00", this);
        else if (ContentDestinations.isGoToServerForAssoc())
        {
            AssociationList tempList = ContentDestinations;
            ContentDestinations= getAssociatedObjects("ContentDestination-ITChannels", "ContentDestination", true, "010*00", this);
           CMetadata lObject=null;
           for(int i=ContentDestinations.size()-1;i>=0;i--)
           {
             lObject = (CMetadata)(ContentDestinations.get(i));
             if(tempList.contains(lObject))
             {
                tempList.removeElement(lObject, false); 
                tempList.insertElementAt(lObject, 0, false);
             }
             else
             {
                if((tempList.getDeletedItems()==null)||(!tempList.getDeletedItems().contains(lObject.getFQID())))
                 {
                   tempList.insertElementAt(lObject, 0, false);
                 }
             }
           }
           ContentDestinations = tempList;
           ContentDestinations.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
    if ((ContentDestinations != null) && (ContentDestinations.getAssociationType() == null))
        {
      ContentDestinations.setAssociationType("ContentDestination-ITChannels");
      ContentDestinations.setIsPredAssoc(true);
        ContentDestinations.setParent(this);
        ContentDestinations.setProperties("010*00");
        }
    // Example: after a load returning [D1, D2] this returns D1; an empty list returns null.
    if (ContentDestinations.size() == 0)
    {
        return null;
    }
    else
    {
        return (Directory) ContentDestinations.get(0);
    }
    }

    //SubscriberGroups-GroupSubscriptions
    public AssociationList getSubscriberGroups() throws MdException
    {
      // Same load-or-merge for SubscriberGroups, sharing the properties string used by
      // ArchivePaths.
      if (SubscriberGroups == null)
          SubscriberGroups= getAssociatedObjects("SubscriberGroups-GroupSubscriptions", "SubscriberGroups", true, "0*0*00", this);
        else if (SubscriberGroups.isGoToServerForAssoc())
        {
            AssociationList tempList = SubscriberGroups;
            SubscriberGroups= getAssociatedObjects("SubscriberGroups-GroupSubscriptions", "SubscriberGroups", true, "0*0*00", this);
           CMetadata lObject=null;
           for(int i=SubscriberGroups.size()-1;i>=0;i--)
           {
             lObject = (CMetadata)(SubscriberGroups.get(i));
             if(tempList.contains(lObject))
             {
                tempList.removeElement(lObject, false); 
                tempList.insertElementAt(lObject, 0, false);
             }
             else
             {
                if((tempList.getDeletedItems()==null)||(!tempList.getDeletedItems().contains(lObject.getFQID())))
                 {
                   tempList.insertElementAt(lObject, 0, false);
                 }
             }
           }
           SubscriberGroups = tempList;
           SubscriberGroups.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
    if ((SubscriberGroups != null) && (SubscriberGroups.getAssociationType() == null))
        {
      SubscriberGroups.setAssociationType("SubscriberGroups-GroupSubscriptions");
      SubscriberGroups.setIsPredAssoc(true);
        SubscriberGroups.setParent(this);
        SubscriberGroups.setProperties("0*0*00");
        }
    return SubscriberGroups;
    }

    //SubscribedChannels-ChannelSubscriptions
    public AssociationList getChannelSubscriptions() throws MdException
    {
      // Same load-or-merge, but the pred flag is false and the association type
      // SubscribedChannels-ChannelSubscriptions differs from the list name ChannelSubscriptions.
      if (ChannelSubscriptions == null)
          ChannelSubscriptions= getAssociatedObjects("SubscribedChannels-ChannelSubscriptions", "ChannelSubscriptions", false, "0*0*00", this);
        else if (ChannelSubscriptions.isGoToServerForAssoc())
        {
            AssociationList tempList = ChannelSubscriptions;
            ChannelSubscriptions= getAssociatedObjects("SubscribedChannels-ChannelSubscriptions", "ChannelSubscriptions", false, "0*0*00", this);
           CMetadata lObject=null;
           for(int i=ChannelSubscriptions.size()-1;i>=0;i--)
           {
             lObject = (CMetadata)(ChannelSubscriptions.get(i));
             if(tempList.contains(lObject))
             {
                tempList.removeElement(lObject, false); 
                tempList.insertElementAt(lObject, 0, false);
             }
             else
             {
                if((tempList.getDeletedItems()==null)||(!tempList.getDeletedItems().contains(lObject.getFQID())))
                 {
                   tempList.insertElementAt(lObject, 0, false);
                 }
             }
           }
           ChannelSubscriptions = tempList;
           ChannelSubscriptions.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
    if ((ChannelSubscriptions != null) && (ChannelSubscriptions.getAssociationType() == null))
        {
      ChannelSubscriptions.setAssociationType("SubscribedChannels-ChannelSubscriptions");
      ChannelSubscriptions.setIsPredAssoc(false);
        ChannelSubscriptions.setParent(this);
        ChannelSubscriptions.setProperties("0*0*00");
        }
    return ChannelSubscriptions;
    }

    //getters that go to the server only when asked to, otherwise an empty list is created if needed
    //ArchivePaths-PathChannels
    public AssociationList getArchivePaths(boolean fGoToServer) throws MdException
    {
    // With true the field is always replaced by a fresh getAssociatedObjects result, without the
    // merge the no-argument getter does, so the old list and any local edits in it are no longer
    // held here; with false no server call is made and a missing list becomes a new empty
    // AssociationList.
    if (fGoToServer)
        {
          ArchivePaths = getAssociatedObjects("ArchivePaths-PathChannels", "ArchivePaths", true, "0*0*00", this);
        }
    else if (ArchivePaths == null)
        {
          // The empty list is built with the same type, name, pred flag, properties and parent as
          // a server load would use.
          ArchivePaths= new AssociationList("ArchivePaths-PathChannels", "ArchivePaths", true, "0*0*00", this);
        }

    // Lists still lacking a type get the standard settings, as in the no-argument getter.
    if ((ArchivePaths != null) && (ArchivePaths.getAssociationType() == null))
        {
      ArchivePaths.setAssociationType("ArchivePaths-PathChannels");
      ArchivePaths.setIsPredAssoc(true);
      ArchivePaths.setParent(this);
      ArchivePaths.setProperties("0*0*00");
        }
    return ArchivePaths;
    }

    //Archives-OwningChannel
    public AssociationList getArchives(boolean fGoToServer) throws MdException
    {
    // Same choice between a forced refetch and an empty list for Archives.
    if (fGoToServer)
        {
          Archives = getAssociatedObjects("Archives-OwningChannel", "Archives", true, "0*0100", this);
        }
    else if (Archives == null)
        {
          Archives= new AssociationList("Archives-OwningChannel", "Archives", true, "0*0100", this);
        }

    if ((Archives != null) && (Archives.getAssociationType() == null))
        {
      Archives.setAssociationType("Archives-OwningChannel");
      Archives.setIsPredAssoc(true);
      Archives.setParent(this);
      Archives.setProperties("0*0100");
        }
    return Archives;
    }

    //ContentDestination-ITChannels
    public AssociationList getContentDestinations(boolean fGoToServer) throws MdException
    {
    // Same choice for ContentDestinations; getMdObjectAssociation reaches this with false.
    if (fGoToServer)
        {
          ContentDestinations = getAssociatedObjects("ContentDestination-ITChannels", "ContentDestination", true, "010*00", this);
        }
    else if (ContentDestinations == null)
        {
          ContentDestinations= new AssociationList("ContentDestination-ITChannels", "ContentDestination", true, "010*00", this);
        }

    if ((ContentDestinations != null) && (ContentDestinations.getAssociationType() == null))
        {
      ContentDestinations.setAssociationType("ContentDestination-ITChannels");
      ContentDestinations.setIsPredAssoc(true);
      ContentDestinations.setParent(this);
      ContentDestinations.setProperties("010*00");
        }
    return ContentDestinations;
    }

    //SubscriberGroups-GroupSubscriptions
    public AssociationList getSubscriberGroups(boolean fGoToServer) throws MdException
    {
    // Same choice for SubscriberGroups.
    if (fGoToServer)
        {
          SubscriberGroups = getAssociatedObjects("SubscriberGroups-GroupSubscriptions", "SubscriberGroups", true, "0*0*00", this);
        }
    else if (SubscriberGroups == null)
        {
          SubscriberGroups= new AssociationList("SubscriberGroups-GroupSubscriptions", "SubscriberGroups", true, "0*0*00", this);
        }

    if ((SubscriberGroups != null) && (SubscriberGroups.getAssociationType() == null))
        {
      SubscriberGroups.setAssociationType("SubscriberGroups-GroupSubscriptions");
      SubscriberGroups.setIsPredAssoc(true);
      SubscriberGroups.setParent(this);
      SubscriberGroups.setProperties("0*0*00");
        }
    return SubscriberGroups;
    }

    //SubscribedChannels-ChannelSubscriptions
    public AssociationList getChannelSubscriptions(boolean fGoToServer) throws MdException
    {
    // Same choice for ChannelSubscriptions, keeping its pred flag false in both branches.
    if (fGoToServer)
        {
          ChannelSubscriptions = getAssociatedObjects("SubscribedChannels-ChannelSubscriptions", "ChannelSubscriptions", false, "0*0*00", this);
        }
    else if (ChannelSubscriptions == null)
        {
          ChannelSubscriptions= new AssociationList("SubscribedChannels-ChannelSubscriptions", "ChannelSubscriptions", false, "0*0*00", this);
        }

    if ((ChannelSubscriptions != null) && (ChannelSubscriptions.getAssociationType() == null))
        {
      ChannelSubscriptions.setAssociationType("SubscribedChannels-ChannelSubscriptions");
      ChannelSubscriptions.setIsPredAssoc(false);
      ChannelSubscriptions.setParent(this);
      ChannelSubscriptions.setProperties("0*0*00");
        }
    return ChannelSubscriptions;
    }

    //setters
    public void setArchivePaths(AssociationList list)
    {
        // Replaces the list outright; a null list is stored and nothing else happens. An untyped
        // list gets the standard settings, and then updateOppositeSideAssn is called, which the
        // getters never do.
        ArchivePaths = list;

        if (ArchivePaths != null)
        {
        if (ArchivePaths.getAssociationType() == null)
        {
            ArchivePaths.setAssociationType("ArchivePaths-PathChannels");
            ArchivePaths.setIsPredAssoc(true);
            ArchivePaths.setParent(this);
            ArchivePaths.setProperties("0*0*00");
            ArchivePaths.updateOppositeSideAssn();
        }

        // The object is marked changed only when the list's state is nonzero with bit 1 clear:
        // state 2 marks it, while 0, 1 or 3 do not.
        if (((ArchivePaths.getState() & 1) <= 0)
            && (ArchivePaths.getState() != 0))
        {
            setState(1);
            addElementToChangeList(this);
        }
        }
    }

  public void setArchivePaths(AssociationList list, int state)
    {
        // Stores the list, applies the standard settings to an untyped one, then marks this object
        // changed for any state other than 1 before writing that state onto the list. Example:
        // state 2 marks the object and sets the list to 2; state 1 leaves the object state alone
        // and sets the list to 1. A null list still marks the object when the state is not 1.
        ArchivePaths = list;

        if ((ArchivePaths != null) && (ArchivePaths.getAssociationType() == null))
        {
            ArchivePaths.setAssociationType("ArchivePaths-PathChannels");
            ArchivePaths.setIsPredAssoc(true);
            ArchivePaths.setParent(this);
            ArchivePaths.setProperties("0*0*00");
            ArchivePaths.updateOppositeSideAssn();
        }

        if (state != 1)
        {
            setState(1);
            addElementToChangeList(this);
        }

        if (ArchivePaths != null)
        {
            // Written after the settings above, so the given state replaces whatever state the
            // list held.
            ArchivePaths.setState(state);
        }

  }

    public void setArchives(AssociationList list)
    {
        // Same replace-and-configure steps as setArchivePaths, with the Archives type and
        // properties.
        Archives = list;

        if (Archives != null)
        {
        if (Archives.getAssociationType() == null)
        {
            Archives.setAssociationType("Archives-OwningChannel");
            Archives.setIsPredAssoc(true);
            Archives.setParent(this);
            Archives.setProperties("0*0100");
            Archives.updateOppositeSideAssn();
        }

        if (((Archives.getState() & 1) <= 0)
            && (Archives.getState() != 0))
        {
            setState(1);
            addElementToChangeList(this);
        }
        }
    }

  public void setArchives(AssociationList list, int state)
    {
        // Same state rule as the ArchivePaths version: anything but 1 marks the object changed.
        Archives = list;

        if ((Archives != null) && (Archives.getAssociationType() == null))
        {
            Archives.setAssociationType("Archives-OwningChannel");
            Archives.setIsPredAssoc(true);
            Archives.setParent(this);
            Archives.setProperties("0*0100");
            Archives.updateOppositeSideAssn();
        }

        if (state != 1)
        {
            setState(1);
            addElementToChangeList(this);
        }

        if (Archives != null)
        {
            Archives.setState(state);
        }

  }

    public void setContentDestinations(AssociationList list)
    {
        // Same steps for ContentDestinations; this is also the setter that setMdObjectAssociation
        // calls for the singular name.
        ContentDestinations = list;

        if (ContentDestinations != null)
        {
        if (ContentDestinations.getAssociationType() == null)
        {
            ContentDestinations.setAssociationType("ContentDestination-ITChannels");
            ContentDestinations.setIsPredAssoc(true);
            ContentDestinations.setParent(this);
            ContentDestinations.setProperties("010*00");
            ContentDestinations.updateOppositeSideAssn();
        }

        if (((ContentDestinations.getState() & 1) <= 0)
            && (ContentDestinations.getState() != 0))
        {
            setState(1);
            addElementToChangeList(this);
        }
        }
    }

  public void setContentDestinations(AssociationList list, int state)
    {
        // Same state rule, applied to the destination list.
        ContentDestinations = list;

        if ((ContentDestinations != null) && (ContentDestinations.getAssociationType() == null))
        {
            ContentDestinations.setAssociationType("ContentDestination-ITChannels");
            ContentDestinations.setIsPredAssoc(true);
            ContentDestinations.setParent(this);
            ContentDestinations.setProperties("010*00");
            ContentDestinations.updateOppositeSideAssn();
        }

        if (state != 1)
        {
            setState(1);
      addElementToChangeList(this);
        }

        if (ContentDestinations != null)
        {
            ContentDestinations.setState(state);
        }

  }

    //setter to put a single object in place of the first element of the list
    public void setContentDestination(Directory inObject)
    {
       // A missing list is first created empty, with the standard settings for this association.
       if (ContentDestinations == null)
          ContentDestinations= new AssociationList("ContentDestination-ITChannels", "ContentDestination", true, "010*00", this);

        // With exactly one entry the old destination is removed first, so the new one ends up as
        // the only entry; with more than one, only index 0 is passed to set and the later entries
        // stay.
        if (ContentDestinations.size() == 1)
            ContentDestinations.removeElementAt(0);

        ContentDestinations.set(0, inObject);
        // Unlike the list setters, this always marks the object changed, with no state test.
        ContentDestinations.updateOppositeSideAssn();
        setState(1);
        addElementToChangeList(this);
    }

    public void setSubscriberGroups(AssociationList list)
    {
        // Same replace-and-configure steps for SubscriberGroups.
        SubscriberGroups = list;

        if (SubscriberGroups != null)
        {
        if (SubscriberGroups.getAssociationType() == null)
        {
            SubscriberGroups.setAssociationType("SubscriberGroups-GroupSubscriptions");
            SubscriberGroups.setIsPredAssoc(true);
            SubscriberGroups.setParent(this);
            SubscriberGroups.setProperties("0*0*00");
            SubscriberGroups.updateOppositeSideAssn();
        }

        if (((SubscriberGroups.getState() & 1) <= 0)
            && (SubscriberGroups.getState() != 0))
        {
            setState(1);
            addElementToChangeList(this);
        }
        }
    }

  public void setSubscriberGroups(AssociationList list, int state)
    {
        // Same state rule as the other two-argument list setters.
        SubscriberGroups = list;

        if ((SubscriberGroups != null) && (SubscriberGroups.getAssociationType() == null))
        {
            SubscriberGroups.setAssociationType("SubscriberGroups-GroupSubscriptions");
            SubscriberGroups.setIsPredAssoc(true);
            SubscriberGroups.setParent(this);
            SubscriberGroups.setProperties("0*0*00");
            SubscriberGroups.updateOppositeSideAssn();
        }

        if (state != 1)
        {
            setState(1);
            addElementToChangeList(this);
        }

        if (SubscriberGroups != null)
        {
            SubscriberGroups.setState(state);
        }

  }

    public void setChannelSubscriptions(AssociationList list)
    {
        // Same steps, but the pred flag is set to false for this association.
        ChannelSubscriptions = list;

        if (ChannelSubscriptions != null)
        {
        if (ChannelSubscriptions.getAssociationType() == null)
        {
            ChannelSubscriptions.setAssociationType("SubscribedChannels-ChannelSubscriptions");
            ChannelSubscriptions.setIsPredAssoc(false);
            ChannelSubscriptions.setParent(this);
            ChannelSubscriptions.setProperties("0*0*00");
            ChannelSubscriptions.updateOppositeSideAssn();
        }

        if (((ChannelSubscriptions.getState() & 1) <= 0)
            && (ChannelSubscriptions.getState() != 0))
        {
            setState(1);
            addElementToChangeList(this);
        }
        }
    }

  public void setChannelSubscriptions(AssociationList list, int state)
    {
        // Same state rule, with the pred flag false for an untyped list.
        ChannelSubscriptions = list;

        if ((ChannelSubscriptions != null) && (ChannelSubscriptions.getAssociationType() == null))
        {
            ChannelSubscriptions.setAssociationType("SubscribedChannels-ChannelSubscriptions");
            ChannelSubscriptions.setIsPredAssoc(false);
            ChannelSubscriptions.setParent(this);
            ChannelSubscriptions.setProperties("0*0*00");
            ChannelSubscriptions.updateOppositeSideAssn();
        }

        if (state != 1)
        {
            setState(1);
            addElementToChangeList(this);
        }

        if (ChannelSubscriptions != null)
        {
            ChannelSubscriptions.setState(state);
        }

  }

}
