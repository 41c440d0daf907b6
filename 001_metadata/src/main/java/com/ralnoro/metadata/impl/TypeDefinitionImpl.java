package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.ContentType;
import com.ralnoro.metadata.Converter;
import com.ralnoro.metadata.MapPool;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdObjectAttribute;
import com.ralnoro.metadata.TypeDefinition;
import com.ralnoro.metadata.Util;

import java.util.Map;

/**
 * @deprecated Deprecated class for type definition.
 */
@Deprecated
public class TypeDefinitionImpl extends PrimaryTypeImpl implements TypeDefinition
{
	protected String			TypeName						= "";
	protected int			 TypeNameState					   = 0;
	protected final int	   TypeNameMaxLength			   = 60;

	protected String			MetadataType					= "";
	protected int			 MetadataTypeState				= 0;
	protected final int	   MetadataTypeMaxLength		   = 64;

	protected int			 DefaultUpdatesAllowed			= 0;
	protected int			 DefaultUpdatesAllowedState	   = 0;

	protected double			DefinitionVersion			   = 0.0;
	protected int			 DefinitionVersionState		   = 0;

	protected String			ApplicablePermissions		   = "";
	protected int			 ApplicablePermissionsState	   = 0;
	protected final int	   ApplicablePermissionsMaxLength   = 512;

	protected String			DefaultIcon					 = "";
	protected int			 DefaultIconState				= 0;
	protected final int	   DefaultIconMaxLength			= 64;

	protected String			ContainerType				   = "";
	protected int			 ContainerTypeState			   = 0;
	protected final int	   ContainerTypeMaxLength		   = 64;

	protected String			DefaultLocation				  = "";
	protected int			 DefaultLocationState			 = 0;
	protected final int	   DefaultLocationMaxLength		 = 256;

	protected String			JavaClass					  = "";
	protected int			 JavaClassState				   = 0;
	protected final int	   JavaClassMaxLength			   = 256;

	protected String			ResourceTemplate				= "";
	protected int			 ResourceTemplateState		   = 0;
	protected final int	   ResourceTemplateMaxLength	   = 256;

	protected int			 AllowsChildren				   = 0;
	protected int			 AllowsChildrenState			  = 0;

	protected String			ContainerAssociation			= "";
	protected int			 ContainerAssociationState	   = 0;
	protected final int	   ContainerAssociationMaxLength   = 64;

	protected double			SupportedObjectVersionMin	   = 0.0;
	protected int			 SupportedObjectVersionMinState   = 0;

	protected double			SupportedObjectVersionMax	   = 0.0;
	protected int			 SupportedObjectVersionMaxState   = 0;

	//
	//Associations
	//
	protected AssociationList   AssociatedContentTypes;

	/**
	 *  Defines all Required Objects that go with this object type.
	 */
	public void initializeRequiredObjects()
	{
		// This type adds no required objects of its own.
		super.initializeRequiredObjects();

	}

	public void initializePredObjects()
	{
		super.initializePredObjects();

		// Adds the only association this type defines to those of the superclass. The name must
		// match the key used by getAssocs and setMdObjectAssociation.
		predObjects.add("AssociatedContentType");

	}

	public void resetStates()
	{
		// The superclass resets the inherited attributes first. This class then handles only its
		// own fields.
		super.resetStates();

		// Only attributes that have a state are moved to 2. An attribute still at 0 stays 0, so it
		// is not reported as set.
		if ( TypeNameState != 0 )
			setTypeNameState(  2  );

		if ( MetadataTypeState != 0 )
			setMetadataTypeState(  2  );

		if ( DefaultUpdatesAllowedState != 0 )
			setDefaultUpdatesAllowedState(  2  );

		if ( DefinitionVersionState != 0 )
			setDefinitionVersionState(  2  );

		if ( ApplicablePermissionsState != 0 )
			setApplicablePermissionsState(  2  );

		if ( DefaultIconState != 0 )
			setDefaultIconState(  2  );

		if ( ContainerTypeState != 0 )
			setContainerTypeState(  2  );

		if ( DefaultLocationState != 0 )
			setDefaultLocationState(  2  );

		if ( JavaClassState != 0 )
			setJavaClassState(  2  );

		if ( ResourceTemplateState != 0 )
			setResourceTemplateState(  2  );

		if ( AllowsChildrenState != 0 )
			setAllowsChildrenState(  2  );

		if ( ContainerAssociationState != 0 )
			setContainerAssociationState(  2  );

		if ( SupportedObjectVersionMinState != 0 )
			setSupportedObjectVersionMinState(  2  );

		if ( SupportedObjectVersionMaxState != 0 )
			setSupportedObjectVersionMaxState(  2  );


		// The association list is reset too, so its pending changes are not reported again after
		// the object is reset.
		if ( AssociatedContentTypes != null )
			AssociatedContentTypes.resetState( 1, true );

		// The object state is cleared last, after the superclass and every attribute have been
		// reset.
		setState(  0  );
	}

	/**
	 *  Will return all of the attributes in a Map object with name value pairs.
	 *  Changing the values in this Map will not affect the values in the object.
	 * <p>
	 * The list of attribute names are:<br>
	 * 	&nbsp; &nbsp; Name <br>
	 * 	&nbsp; &nbsp; Desc <br>
	 * 	&nbsp; &nbsp; Id <br>
	 * 	&nbsp; &nbsp; MetadataCreated <br>
	 * 	&nbsp; &nbsp; MetadataUpdated <br>
	 * 	&nbsp; &nbsp; LockedBy <br>
	 * 	&nbsp; &nbsp; ChangeState <br>
	 * 	&nbsp; &nbsp; UsageVersion <br>
	 * 	&nbsp; &nbsp; PublicType <br>
	 * 	&nbsp; &nbsp; IsHidden <br>
	 * 	&nbsp; &nbsp; TypeName <br>
	 * 	&nbsp; &nbsp; MetadataType <br>
	 * 	&nbsp; &nbsp; DefaultUpdatesAllowed <br>
	 * 	&nbsp; &nbsp; DefinitionVersion <br>
	 * 	&nbsp; &nbsp; ApplicablePermissions <br>
	 * 	&nbsp; &nbsp; DefaultIcon <br>
	 * 	&nbsp; &nbsp; ContainerType <br>
	 * 	&nbsp; &nbsp; DefaultLocation <br>
	 * 	&nbsp; &nbsp; JavaClass <br>
	 * 	&nbsp; &nbsp; ResourceTemplate <br>
	 * 	&nbsp; &nbsp; AllowsChildren <br>
	 * 	&nbsp; &nbsp; ContainerAssociation <br>
	 * 	&nbsp; &nbsp; SupportedObjectVersionMin <br>
	 * 	&nbsp; &nbsp; SupportedObjectVersionMax <br>
	 * </p>
	 * @return Returns a Map with name value pairs for all attributes.
	 */
	public Map<String, String> getAttrs()
	{
		MapPool.instance() ;
		// The map comes from MapPool rather than new, so the caller gets a pooled map and not a
		// view of the fields.
		final Map<String, String> attribute_map = MapPool.getMap() ;

		attribute_map.put( "Name", m_strName );;
		attribute_map.put( "Desc", m_strDesc );;
		attribute_map.put( "Id", m_strFQID );;
		attribute_map.put( "MetadataCreated", m_strMetadataCreated );;
		attribute_map.put( "MetadataUpdated", m_strMetadataUpdated );;
		attribute_map.put( "LockedBy", LockedBy );;
		attribute_map.put( "ChangeState", ChangeState );;
		// Numbers are turned into strings, so every value in the map is text. Example:
		// DefinitionVersion 9.3 becomes "9.3", and the default 0.0 becomes "0.0".
		attribute_map.put( "UsageVersion", java.lang.Double.toString( UsageVersion ) );;
		attribute_map.put( "PublicType", PublicType );;
		// Int flags go through Converter so they match the text that the setAttrs path parses back
		// in.
		attribute_map.put( "IsHidden", Converter.toString( IsHidden ) );;
		attribute_map.put( "TypeName", TypeName );;
		attribute_map.put( "MetadataType", MetadataType );;
		attribute_map.put( "DefaultUpdatesAllowed", Converter.toString( DefaultUpdatesAllowed ) );;
		attribute_map.put( "DefinitionVersion", java.lang.Double.toString( DefinitionVersion ) );;
		attribute_map.put( "ApplicablePermissions", ApplicablePermissions );;
		attribute_map.put( "DefaultIcon", DefaultIcon );;
		attribute_map.put( "ContainerType", ContainerType );;
		attribute_map.put( "DefaultLocation", DefaultLocation );;
		attribute_map.put( "JavaClass", JavaClass );;
		attribute_map.put( "ResourceTemplate", ResourceTemplate );;
		attribute_map.put( "AllowsChildren", Converter.toString( AllowsChildren ) );;
		attribute_map.put( "ContainerAssociation", ContainerAssociation );;
		attribute_map.put( "SupportedObjectVersionMin", java.lang.Double.toString( SupportedObjectVersionMin ) );;
		attribute_map.put( "SupportedObjectVersionMax", java.lang.Double.toString( SupportedObjectVersionMax ) );;
		return attribute_map;
	}


	/**
	 *  Will take a map of attributes and set them into the object.
	 *  Attributes missing from the map are left unchanged.
	 * @param attrMap The Map of attributes that is to be imported into the object.
	 */
	public void setAttrs( Map<String, MdObjectAttribute> attrMap )
	{
		MdObjectAttribute	name = null;
				// Each attribute is applied only when present in the map. A missing key leaves the
				// current value and its state as they are.
				name = attrMap.get( "Name" );
				 if (name != null)
					setName( name.getAttributeValue(), name.getAttributeState() );
				name = null;


		MdObjectAttribute	desc = null;
				desc = attrMap.get( "Desc" );
				 if (desc != null)
					setDesc( desc.getAttributeValue(), desc.getAttributeState() );
				desc = null;


		MdObjectAttribute	id = null;
				id = attrMap.get( "Id" );
				 if (id != null)
					setId( id.getAttributeValue(), id.getAttributeState() );
				id = null;


		MdObjectAttribute	created = null;
				created = attrMap.get( "MetadataCreated" );
				 if (created != null)
					setMetadataCreated( created.getAttributeValue(), created.getAttributeState() );
				created = null;


		MdObjectAttribute	updated = null;
				updated = attrMap.get( "MetadataUpdated" );
				 if (updated != null)
					setMetadataUpdated( updated.getAttributeValue(), updated.getAttributeState() );
				updated = null;


		MdObjectAttribute	LockedByAttr = null;
				LockedByAttr = attrMap.get( "LockedBy" );
				 if (LockedByAttr != null)
					setLockedBy( LockedByAttr.getAttributeValue(), LockedByAttr.getAttributeState() );
				LockedByAttr = null;


		MdObjectAttribute	ChangeStateAttr = null;
				ChangeStateAttr = attrMap.get( "ChangeState" );
				 if (ChangeStateAttr != null)
					setChangeState( ChangeStateAttr.getAttributeValue(), ChangeStateAttr.getAttributeState() );
				ChangeStateAttr = null;


		MdObjectAttribute	UsageVersionAttr = null;
				UsageVersionAttr = attrMap.get( "UsageVersion" );
				 if (UsageVersionAttr != null)
					setUsageVersion( UsageVersionAttr.getAttributeValue(), UsageVersionAttr.getAttributeState() );
				UsageVersionAttr = null;


		MdObjectAttribute	PublicTypeAttr = null;
				PublicTypeAttr = attrMap.get( "PublicType" );
				 if (PublicTypeAttr != null)
					setPublicType( PublicTypeAttr.getAttributeValue(), PublicTypeAttr.getAttributeState() );
				PublicTypeAttr = null;


		MdObjectAttribute	IsHiddenAttr = null;
				IsHiddenAttr = attrMap.get( "IsHidden" );
				 if (IsHiddenAttr != null)
					setIsHidden( IsHiddenAttr.getAttributeValue(), IsHiddenAttr.getAttributeState() );
				IsHiddenAttr = null;


		MdObjectAttribute	TypeNameAttr = null;
				TypeNameAttr = attrMap.get( "TypeName" );
				 if (TypeNameAttr != null)
					setTypeName( TypeNameAttr.getAttributeValue(), TypeNameAttr.getAttributeState() );
				TypeNameAttr = null;


		MdObjectAttribute	MetadataTypeAttr = null;
				MetadataTypeAttr = attrMap.get( "MetadataType" );
				 if (MetadataTypeAttr != null)
					setMetadataType( MetadataTypeAttr.getAttributeValue(), MetadataTypeAttr.getAttributeState() );
				MetadataTypeAttr = null;


		MdObjectAttribute	DefaultUpdatesAllowedAttr = null;
				DefaultUpdatesAllowedAttr = attrMap.get( "DefaultUpdatesAllowed" );
				 if (DefaultUpdatesAllowedAttr != null)
					setDefaultUpdatesAllowed( DefaultUpdatesAllowedAttr.getAttributeValue(), DefaultUpdatesAllowedAttr.getAttributeState() );
				DefaultUpdatesAllowedAttr = null;


		MdObjectAttribute	DefinitionVersionAttr = null;
				DefinitionVersionAttr = attrMap.get( "DefinitionVersion" );
				 // Numeric attributes go through the String setters, so an empty value becomes 0
				 // or 0.0 and bad text throws NumberFormatException. Attributes before it in the
				 // map will already have been applied by then.
				 if (DefinitionVersionAttr != null)
					setDefinitionVersion( DefinitionVersionAttr.getAttributeValue(), DefinitionVersionAttr.getAttributeState() );
				DefinitionVersionAttr = null;


		MdObjectAttribute	ApplicablePermissionsAttr = null;
				ApplicablePermissionsAttr = attrMap.get( "ApplicablePermissions" );
				 if (ApplicablePermissionsAttr != null)
					setApplicablePermissions( ApplicablePermissionsAttr.getAttributeValue(), ApplicablePermissionsAttr.getAttributeState() );
				ApplicablePermissionsAttr = null;


		MdObjectAttribute	DefaultIconAttr = null;
				DefaultIconAttr = attrMap.get( "DefaultIcon" );
				 if (DefaultIconAttr != null)
					setDefaultIcon( DefaultIconAttr.getAttributeValue(), DefaultIconAttr.getAttributeState() );
				DefaultIconAttr = null;


		MdObjectAttribute	ContainerTypeAttr = null;
				ContainerTypeAttr = attrMap.get( "ContainerType" );
				 if (ContainerTypeAttr != null)
					setContainerType( ContainerTypeAttr.getAttributeValue(), ContainerTypeAttr.getAttributeState() );
				ContainerTypeAttr = null;


		MdObjectAttribute	DefaultLocationAttr = null;
				DefaultLocationAttr = attrMap.get( "DefaultLocation" );
				 if (DefaultLocationAttr != null)
					setDefaultLocation( DefaultLocationAttr.getAttributeValue(), DefaultLocationAttr.getAttributeState() );
				DefaultLocationAttr = null;


		MdObjectAttribute	JavaClassAttr = null;
				JavaClassAttr = attrMap.get( "JavaClass" );
				 if (JavaClassAttr != null)
					setJavaClass( JavaClassAttr.getAttributeValue(), JavaClassAttr.getAttributeState() );
				JavaClassAttr = null;


		MdObjectAttribute	ResourceTemplateAttr = null;
				ResourceTemplateAttr = attrMap.get( "ResourceTemplate" );
				 if (ResourceTemplateAttr != null)
					setResourceTemplate( ResourceTemplateAttr.getAttributeValue(), ResourceTemplateAttr.getAttributeState() );
				ResourceTemplateAttr = null;


		MdObjectAttribute	AllowsChildrenAttr = null;
				AllowsChildrenAttr = attrMap.get( "AllowsChildren" );
				 if (AllowsChildrenAttr != null)
					setAllowsChildren( AllowsChildrenAttr.getAttributeValue(), AllowsChildrenAttr.getAttributeState() );
				AllowsChildrenAttr = null;


		MdObjectAttribute	ContainerAssociationAttr = null;
				ContainerAssociationAttr = attrMap.get( "ContainerAssociation" );
				 if (ContainerAssociationAttr != null)
					setContainerAssociation( ContainerAssociationAttr.getAttributeValue(), ContainerAssociationAttr.getAttributeState() );
				ContainerAssociationAttr = null;


		MdObjectAttribute	SupportedObjectVersionMinAttr = null;
				SupportedObjectVersionMinAttr = attrMap.get( "SupportedObjectVersionMin" );
				 if (SupportedObjectVersionMinAttr != null)
					setSupportedObjectVersionMin( SupportedObjectVersionMinAttr.getAttributeValue(), SupportedObjectVersionMinAttr.getAttributeState() );
				SupportedObjectVersionMinAttr = null;


		MdObjectAttribute	SupportedObjectVersionMaxAttr = null;
				SupportedObjectVersionMaxAttr = attrMap.get( "SupportedObjectVersionMax" );
				 if (SupportedObjectVersionMaxAttr != null)
					setSupportedObjectVersionMax( SupportedObjectVersionMaxAttr.getAttributeValue(), SupportedObjectVersionMaxAttr.getAttributeState() );
				SupportedObjectVersionMaxAttr = null;

	}

	/**
	 *  Will return all of the updated attributes (state 1) in a Map object with name value pairs.
	 *  Changing the values in this Map will not affect the values in the object.
	 *  Id, MetadataCreated and MetadataUpdated are never included.
	 * @return Returns a Map with name value pairs for the updated attributes.
	 */
	public Map<String, String> getUpdatedAttrs()
	{
		MapPool.instance() ;
		final Map<String, String> attribute_map = MapPool.getMap() ;

		// Only a state of exactly 1 is reported. States such as 2 or 3 are left out even though
		// setters treat bit 1 as the update flag.
		if ( m_strNameState == 1 )
			attribute_map.put( "Name", m_strName );;

		if ( m_strDescState == 1 )
			attribute_map.put( "Desc", m_strDesc );;

		if ( LockedByState == 1 )
			attribute_map.put( "LockedBy", LockedBy );;

		if ( ChangeStateState == 1 )
			attribute_map.put( "ChangeState", ChangeState );;

		if ( UsageVersionState == 1 )
			attribute_map.put( "UsageVersion", java.lang.Double.toString( UsageVersion ) );;

		if ( PublicTypeState == 1 )
			attribute_map.put( "PublicType", PublicType );;

		if ( IsHiddenState == 1 )
			attribute_map.put( "IsHidden", Converter.toString( IsHidden ) );;

		// Id, MetadataCreated and MetadataUpdated have no check here, so they never appear in the
		// updated map.
		if ( TypeNameState == 1 )
			attribute_map.put( "TypeName", TypeName );;

		if ( MetadataTypeState == 1 )
			attribute_map.put( "MetadataType", MetadataType );;

		if ( DefaultUpdatesAllowedState == 1 )
			attribute_map.put( "DefaultUpdatesAllowed", Converter.toString( DefaultUpdatesAllowed ) );;

		if ( DefinitionVersionState == 1 )
			attribute_map.put( "DefinitionVersion", java.lang.Double.toString( DefinitionVersion ) );;

		if ( ApplicablePermissionsState == 1 )
			attribute_map.put( "ApplicablePermissions", ApplicablePermissions );;

		if ( DefaultIconState == 1 )
			attribute_map.put( "DefaultIcon", DefaultIcon );;

		if ( ContainerTypeState == 1 )
			attribute_map.put( "ContainerType", ContainerType );;

		if ( DefaultLocationState == 1 )
			attribute_map.put( "DefaultLocation", DefaultLocation );;

		if ( JavaClassState == 1 )
			attribute_map.put( "JavaClass", JavaClass );;

		if ( ResourceTemplateState == 1 )
			attribute_map.put( "ResourceTemplate", ResourceTemplate );;

		if ( AllowsChildrenState == 1 )
			attribute_map.put( "AllowsChildren", Converter.toString( AllowsChildren ) );;

		if ( ContainerAssociationState == 1 )
			attribute_map.put( "ContainerAssociation", ContainerAssociation );;

		if ( SupportedObjectVersionMinState == 1 )
			attribute_map.put( "SupportedObjectVersionMin", java.lang.Double.toString( SupportedObjectVersionMin ) );;

		if ( SupportedObjectVersionMaxState == 1 )
			attribute_map.put( "SupportedObjectVersionMax", java.lang.Double.toString( SupportedObjectVersionMax ) );;
		return attribute_map;
	}


	/**
	 *  Will return all of the attribute states in a Map object with name value pairs.
	 *  Changing the values in this Map will not affect the values in the object.
	 *  The state of Id is always reported as 2.
	 * @return Returns a Map with name value pairs for all attribute states.
	 */
	public Map<String, Integer> getAttrsStates()
	 {
		MapPool.instance() ;
		final Map<String, Integer> attribute_map = MapPool.getMap() ;

		attribute_map.put( "Name", Converter.toInteger( m_strNameState ) );;
		attribute_map.put( "Desc", Converter.toInteger( m_strDescState ) );;
		// Id is always reported as 2, whatever the object holds.
		attribute_map.put( "Id", Converter.toInteger( 2 ) );;
		attribute_map.put( "MetadataCreated", Converter.toInteger( m_strMetadataCreatedState ) );;
		attribute_map.put( "MetadataUpdated", Converter.toInteger( m_strMetadataUpdatedState ) );;
		attribute_map.put( "LockedBy", Converter.toInteger( LockedByState ) );;
		attribute_map.put( "ChangeState", Converter.toInteger( ChangeStateState ) );;
		attribute_map.put( "UsageVersion", Converter.toInteger( UsageVersionState ) );;
		attribute_map.put( "PublicType", Converter.toInteger( PublicTypeState ) );;
		attribute_map.put( "IsHidden", Converter.toInteger( IsHiddenState ) );;
		attribute_map.put( "TypeName", Converter.toInteger( TypeNameState ) );;
		attribute_map.put( "MetadataType", Converter.toInteger( MetadataTypeState ) );;
		attribute_map.put( "DefaultUpdatesAllowed", Converter.toInteger( DefaultUpdatesAllowedState ) );;
		attribute_map.put( "DefinitionVersion", Converter.toInteger( DefinitionVersionState ) );;
		attribute_map.put( "ApplicablePermissions", Converter.toInteger( ApplicablePermissionsState ) );;
		attribute_map.put( "DefaultIcon", Converter.toInteger( DefaultIconState ) );;
		attribute_map.put( "ContainerType", Converter.toInteger( ContainerTypeState ) );;
		attribute_map.put( "DefaultLocation", Converter.toInteger( DefaultLocationState ) );;
		attribute_map.put( "JavaClass", Converter.toInteger( JavaClassState ) );;
		attribute_map.put( "ResourceTemplate", Converter.toInteger( ResourceTemplateState ) );;
		attribute_map.put( "AllowsChildren", Converter.toInteger( AllowsChildrenState ) );;
		attribute_map.put( "ContainerAssociation", Converter.toInteger( ContainerAssociationState ) );;
		attribute_map.put( "SupportedObjectVersionMin", Converter.toInteger( SupportedObjectVersionMinState ) );;
		attribute_map.put( "SupportedObjectVersionMax", Converter.toInteger( SupportedObjectVersionMaxState ) );;
		return attribute_map;
	}

	/**
	 *  Will return all of the Predefined Associations and Objects in a Map object with name value pairs,
	 *  keyed by association name.
	 * @return Returns a Map with name value pairs of all predefined associations.
	 */
	public Map<String, AssociationList> getAssocs()
	{
		MapPool.instance() ;
		final Map<String, AssociationList> association_map = MapPool.getMap() ;

		// Keys here are the singular association names used by the server, such as
		// "AssociatedContentType" and "TSObjectNamespace". getAssocsWA uses the list-field names
		// instead.
		association_map.put( "AssociatedContentType",  AssociatedContentTypes );
		association_map.put( "Changes",  Changes );
		// Null lists are included, so callers must check each value; getPopulatedAssocs leaves
		// them out.
		association_map.put( "CustomAssociations",  CustomAssociations );
		association_map.put( "FavoritesContainers",  FavoritesContainers );
		association_map.put( "Keywords",  Keywords );
		association_map.put( "Notes",  Notes );
		association_map.put( "Prompts",  Prompts );
		association_map.put( "ReferencedObjects",  ReferencedObjects );
		association_map.put( "TargetTransformations",  TargetTransformations );
		association_map.put( "TSObjectNamespace",  TSObjectNamespaces );
		association_map.put( "UsingPrototype",  UsingPrototypes );
		association_map.put( "AccessControls",  AccessControls );
		association_map.put( "Documents",  Documents );
		association_map.put( "Extensions",  Extensions );
		association_map.put( "ExternalIdentities",  ExternalIdentities );
		association_map.put( "Groups",  Groups );
		association_map.put( "Implementors",  Implementors );
		association_map.put( "LocalizedAttributes",  LocalizedAttributes );
		association_map.put( "PrimaryPropertyGroup",  PrimaryPropertyGroups );
		association_map.put( "Properties",  Properties );
		association_map.put( "PropertySets",  PropertySets );
		association_map.put( "ResponsibleParties",  ResponsibleParties );
		association_map.put( "SourceTransformations",  SourceTransformations );
		association_map.put( "SpecSourceTransformations",  SpecSourceTransformations );
		association_map.put( "SpecTargetTransformations",  SpecTargetTransformations );
		association_map.put( "Timestamps",  Timestamps );
		association_map.put( "Trees",  Trees );
		association_map.put( "UsedByPrototypes",  UsedByPrototypes );
		association_map.put( "Variables",  Variables );

		return association_map;
	}

	/**
	 *  Will return all of the Predefined Associations and Objects that are not
	 *   <code>null</code> in a Map object with name value pairs.
	 * @return Returns a Map with name value pairs of all populated associations.
	 */
	public Map<String, AssociationList> getPopulatedAssocs()
	{
			MapPool.instance() ;
			final Map<String, AssociationList> association_map = MapPool.getMap() ;

		// The keys match getAssocs, but only lists that were loaded or set are included.
		if ( AssociatedContentTypes != null )
			association_map.put( "AssociatedContentType",  AssociatedContentTypes );
		if ( Changes != null )
			association_map.put( "Changes",  Changes );
		if ( CustomAssociations != null )
			association_map.put( "CustomAssociations",  CustomAssociations );
		if ( FavoritesContainers != null )
			association_map.put( "FavoritesContainers",  FavoritesContainers );
		if ( Keywords != null )
			association_map.put( "Keywords",  Keywords );
		if ( Notes != null )
			association_map.put( "Notes",  Notes );
		if ( Prompts != null )
			association_map.put( "Prompts",  Prompts );
		if ( ReferencedObjects != null )
			association_map.put( "ReferencedObjects",  ReferencedObjects );
		if ( TargetTransformations != null )
			association_map.put( "TargetTransformations",  TargetTransformations );
		if ( TSObjectNamespaces != null )
			association_map.put( "TSObjectNamespace",  TSObjectNamespaces );
		if ( UsingPrototypes != null )
			association_map.put( "UsingPrototype",  UsingPrototypes );
		if ( AccessControls != null )
			association_map.put( "AccessControls",  AccessControls );
		if ( Documents != null )
			association_map.put( "Documents",  Documents );
		if ( Extensions != null )
			association_map.put( "Extensions",  Extensions );
		if ( ExternalIdentities != null )
			association_map.put( "ExternalIdentities",  ExternalIdentities );
		if ( Groups != null )
			association_map.put( "Groups",  Groups );
		if ( Implementors != null )
			association_map.put( "Implementors",  Implementors );
		if ( LocalizedAttributes != null )
			association_map.put( "LocalizedAttributes",  LocalizedAttributes );
		if ( PrimaryPropertyGroups != null )
			association_map.put( "PrimaryPropertyGroup",  PrimaryPropertyGroups );
		if ( Properties != null )
			association_map.put( "Properties",  Properties );
		if ( PropertySets != null )
			association_map.put( "PropertySets",  PropertySets );
		if ( ResponsibleParties != null )
			association_map.put( "ResponsibleParties",  ResponsibleParties );
		if ( SourceTransformations != null )
			association_map.put( "SourceTransformations",  SourceTransformations );
		if ( SpecSourceTransformations != null )
			association_map.put( "SpecSourceTransformations",  SpecSourceTransformations );
		if ( SpecTargetTransformations != null )
			association_map.put( "SpecTargetTransformations",  SpecTargetTransformations );
		if ( Timestamps != null )
			association_map.put( "Timestamps",  Timestamps );
		if ( Trees != null )
			association_map.put( "Trees",  Trees );
		if ( UsedByPrototypes != null )
			association_map.put( "UsedByPrototypes",  UsedByPrototypes );
		if ( Variables != null )
			association_map.put( "Variables",  Variables );

		return association_map;
	}

	/**
	 * Sets the given list into the association named by the list's association name.
	 * An unknown name is reported as an error and ignored.
	 * @param inList The association list to set.
	 */
	 public void setMdObjectAssociation(com.ralnoro.metadata.AssociationList inList )
	 {

		// The list must carry an association name; it picks the setter by exact, case-sensitive
		// match.
		String associationName = inList.getAssociationName();

		// Each name must match the key used in getAssocs. Names ending in "s" there are not
		// interchangeable with the singular forms.
		if ( associationName.equals( "AssociatedContentType" ) )
			setAssociatedContentTypes( inList );
		else if ( associationName.equals( "Changes" ) )
			setChanges( inList );
		else if ( associationName.equals( "CustomAssociations" ) )
			setCustomAssociations( inList );
		else if ( associationName.equals( "FavoritesContainers" ) )
			setFavoritesContainers( inList );
		else if ( associationName.equals( "Keywords" ) )
			setKeywords( inList );
		else if ( associationName.equals( "Notes" ) )
			setNotes( inList );
		else if ( associationName.equals( "Prompts" ) )
			setPrompts( inList );
		else if ( associationName.equals( "ReferencedObjects" ) )
			setReferencedObjects( inList );
		else if ( associationName.equals( "TargetTransformations" ) )
			setTargetTransformations( inList );
		else if ( associationName.equals( "TSObjectNamespace" ) )
			setTSObjectNamespaces( inList );
		else if ( associationName.equals( "UsingPrototype" ) )
			setUsingPrototypes( inList );
		else if ( associationName.equals( "AccessControls" ) )
			setAccessControls( inList );
		else if ( associationName.equals( "Documents" ) )
			setDocuments( inList );
		else if ( associationName.equals( "Extensions" ) )
			setExtensions( inList );
		else if ( associationName.equals( "ExternalIdentities" ) )
			setExternalIdentities( inList );
		else if ( associationName.equals( "Groups" ) )
			setGroups( inList );
		else if ( associationName.equals( "Implementors" ) )
			setImplementors( inList );
		else if ( associationName.equals( "LocalizedAttributes" ) )
			setLocalizedAttributes( inList );
		else if ( associationName.equals( "PrimaryPropertyGroup" ) )
			setPrimaryPropertyGroups( inList );
		else if ( associationName.equals( "Properties" ) )
			setProperties( inList );
		else if ( associationName.equals( "PropertySets" ) )
			setPropertySets( inList );
		else if ( associationName.equals( "ResponsibleParties" ) )
			setResponsibleParties( inList );
		else if ( associationName.equals( "SourceTransformations" ) )
			setSourceTransformations( inList );
		else if ( associationName.equals( "SpecSourceTransformations" ) )
			setSpecSourceTransformations( inList );
		else if ( associationName.equals( "SpecTargetTransformations" ) )
			setSpecTargetTransformations( inList );
		else if ( associationName.equals( "Timestamps" ) )
			setTimestamps( inList );
		else if ( associationName.equals( "Trees" ) )
			setTrees( inList );
		else if ( associationName.equals( "UsedByPrototypes" ) )
			setUsedByPrototypes( inList );
		else if ( associationName.equals( "Variables" ) )
			setVariables( inList );
		else
			Util.printOutputln( "ERROR:  No association Found for Name: "
				+associationName );
	 }

	  /**
	  *  Will return the cached association list for the association name that is passed in,
	  *  without going to the server.
	  * @param associationName The name of the association.
	  * @return The association list, or <code>null</code> after printing an error if the name is not known.
	  */
	 public AssociationList getMdObjectAssociation( String associationName )
			throws MdException
	 {
		// Every branch passes false, so no server call is made. An association never loaded gets
		// an empty list created, not null.
		if ( associationName.equals( "AssociatedContentType" ) )
			return getAssociatedContentTypes(  false  );
		else if ( associationName.equals( "Changes" ) )
			return getChanges(  false  );
		else if ( associationName.equals( "CustomAssociations" ) )
			return getCustomAssociations(  false  );
		else if ( associationName.equals( "FavoritesContainers" ) )
			return getFavoritesContainers(  false  );
		else if ( associationName.equals( "Keywords" ) )
			return getKeywords(  false  );
		else if ( associationName.equals( "Notes" ) )
			return getNotes(  false  );
		else if ( associationName.equals( "Prompts" ) )
			return getPrompts(  false  );
		else if ( associationName.equals( "ReferencedObjects" ) )
			return getReferencedObjects(  false  );
		else if ( associationName.equals( "TargetTransformations" ) )
			return getTargetTransformations(  false  );
		else if ( associationName.equals( "TSObjectNamespace" ) )
			return getTSObjectNamespaces(  false  );
		else if ( associationName.equals( "UsingPrototype" ) )
			return getUsingPrototypes(  false  );
		else if ( associationName.equals( "AccessControls" ) )
			return getAccessControls(  false  );
		else if ( associationName.equals( "Documents" ) )
			return getDocuments(  false  );
		else if ( associationName.equals( "Extensions" ) )
			return getExtensions(  false  );
		else if ( associationName.equals( "ExternalIdentities" ) )
			return getExternalIdentities(  false  );
		else if ( associationName.equals( "Groups" ) )
			return getGroups(  false  );
		else if ( associationName.equals( "Implementors" ) )
			return getImplementors(  false  );
		else if ( associationName.equals( "LocalizedAttributes" ) )
			return getLocalizedAttributes(  false  );
		else if ( associationName.equals( "PrimaryPropertyGroup" ) )
			return getPrimaryPropertyGroups(  false  );
		else if ( associationName.equals( "Properties" ) )
			return getProperties(  false  );
		else if ( associationName.equals( "PropertySets" ) )
			return getPropertySets(  false  );
		else if ( associationName.equals( "ResponsibleParties" ) )
			return getResponsibleParties(  false  );
		else if ( associationName.equals( "SourceTransformations" ) )
			return getSourceTransformations(  false  );
		else if ( associationName.equals( "SpecSourceTransformations" ) )
			return getSpecSourceTransformations(  false  );
		else if ( associationName.equals( "SpecTargetTransformations" ) )
			return getSpecTargetTransformations(  false  );
		else if ( associationName.equals( "Timestamps" ) )
			return getTimestamps(  false  );
		else if ( associationName.equals( "Trees" ) )
			return getTrees(  false  );
		else if ( associationName.equals( "UsedByPrototypes" ) )
			return getUsedByPrototypes(  false  );
		else if ( associationName.equals( "Variables" ) )
			return getVariables(  false  );
		else
			Util.printOutputln( "ERROR:  No association Found for Name: "
				+associationName );

		// Reached only when no name matched, after the error is printed.
		return null;
	}

	/**
	 *  Will return all of the Predefined Associations and Objects in a Map object with name value pairs,
	 *  keyed by the plural association list names.
	 * @return Returns a Map with name value pairs of all predefined associations.
	 */
	public Map<String, AssociationList> getAssocsWA()
	{
		MapPool.instance() ;
		final Map<String, AssociationList> association_map = MapPool.getMap() ;

		// Keys here are the field-style plural names, for example "AssociatedContentTypes" and
		// "PrimaryPropertyGroups". These differ from the getAssocs keys for several entries.
		association_map.put( "AssociatedContentTypes",  AssociatedContentTypes );
		association_map.put( "Changes",  Changes );
		association_map.put( "CustomAssociations",  CustomAssociations );
		association_map.put( "FavoritesContainers",  FavoritesContainers );
		association_map.put( "Keywords",  Keywords );
		association_map.put( "Notes",  Notes );
		association_map.put( "Prompts",  Prompts );
		association_map.put( "ReferencedObjects",  ReferencedObjects );
		association_map.put( "TargetTransformations",  TargetTransformations );
		association_map.put( "TSObjectNamespaces",  TSObjectNamespaces );
		association_map.put( "UsingPrototypes",  UsingPrototypes );
		association_map.put( "AccessControls",  AccessControls );
		association_map.put( "Documents",  Documents );
		association_map.put( "Extensions",  Extensions );
		association_map.put( "ExternalIdentities",  ExternalIdentities );
		association_map.put( "Groups",  Groups );
		association_map.put( "Implementors",  Implementors );
		association_map.put( "LocalizedAttributes",  LocalizedAttributes );
		association_map.put( "PrimaryPropertyGroups",  PrimaryPropertyGroups );
		association_map.put( "Properties",  Properties );
		association_map.put( "PropertySets",  PropertySets );
		association_map.put( "ResponsibleParties",  ResponsibleParties );
		association_map.put( "SourceTransformations",  SourceTransformations );
		association_map.put( "SpecSourceTransformations",  SpecSourceTransformations );
		association_map.put( "SpecTargetTransformations",  SpecTargetTransformations );
		association_map.put( "Timestamps",  Timestamps );
		association_map.put( "Trees",  Trees );
		association_map.put( "UsedByPrototypes",  UsedByPrototypes );
		association_map.put( "Variables",  Variables );

		return association_map;
	}

	/**
	 *  Will return the value of the TypeName as a <code>String</code>.
	 * @return Returns a <code>String</code> with the TypeName.
	 */
    public String getTypeName()
    {
		// The attribute state is passed in so that populateAttributes can decide whether the value
		// still has to be loaded before it is returned. The other getters work the same way.
		populateAttributes(TypeNameState);
        return TypeName;
    }

	/**
	 *  Will return the state of the TypeName.
	 * @return Returns a <code>int</code> with the state.
	 */
    public int getTypeNameState()
    {
        // Returns the state without loading anything.
        return TypeNameState;
    }

	 /**
	  * Will return the maximum number of characters allowed in the string AttributeValue.
	  * <p>
	  * The associated Max is TypeNameMaxLength and has a value of 60
	  * </p>
	  * @return <code>int</code> The maximum number of characters allowed in the string AttributeValue.
	  */
	public int getTypeNameMaxLength()
	{
		// The limit is fixed at 60 characters. The setters do not check it.
		return TypeNameMaxLength;
	}

	/**
	 *  Will return the value of the MetadataType as a <code>String</code>.
	 * @return Returns a <code>String</code> with the MetadataType.
	 */
    public String getMetadataType()
    {
		populateAttributes(MetadataTypeState);
        return MetadataType;
    }

	/**
	 *  Will return the state of the MetadataType.
	 * @return Returns a <code>int</code> with the state.
	 */
    public int getMetadataTypeState()
    {
        return MetadataTypeState;
    }

	 /**
	  * Will return the maximum number of characters allowed in the string AttributeValue.
	  * <p>
	  * The associated Max is MetadataTypeMaxLength and has a value of 64
	  * </p>
	  * @return <code>int</code> The maximum number of characters allowed in the string AttributeValue.
	  */
	public int getMetadataTypeMaxLength()
	{
		return MetadataTypeMaxLength;
	}

	/**
	 *  Will return the value of the DefaultUpdatesAllowed as a <code>int</code>.
	 * @return Returns a <code>int</code> with the DefaultUpdatesAllowed.
	 */
    public int getDefaultUpdatesAllowed()
    {
		populateAttributes(DefaultUpdatesAllowedState);
        return DefaultUpdatesAllowed;
    }

	/**
	 *  Will return the state of the DefaultUpdatesAllowed.
	 * @return Returns a <code>int</code> with the state.
	 */
    public int getDefaultUpdatesAllowedState()
    {
        return DefaultUpdatesAllowedState;
    }

	/**
	 *  Will return the value of the DefinitionVersion as a <code>double</code>.
	 * @return Returns a <code>double</code> with the DefinitionVersion.
	 */
    public double getDefinitionVersion()
    {
		populateAttributes(DefinitionVersionState);
        return DefinitionVersion;
    }

	/**
	 *  Will return the state of the DefinitionVersion.
	 * @return Returns a <code>int</code> with the state.
	 */
    public int getDefinitionVersionState()
    {
        return DefinitionVersionState;
    }

	/**
	 *  Will return the value of the ApplicablePermissions as a <code>String</code>.
	 * @return Returns a <code>String</code> with the ApplicablePermissions.
	 */
    public String getApplicablePermissions()
    {
		populateAttributes(ApplicablePermissionsState);
        return ApplicablePermissions;
    }

	/**
	 *  Will return the state of the ApplicablePermissions.
	 * @return Returns a <code>int</code> with the state.
	 */
    public int getApplicablePermissionsState()
    {
        return ApplicablePermissionsState;
    }

	 /**
	  * Will return the maximum number of characters allowed in the string AttributeValue.
	  * <p>
	  * The associated Max is ApplicablePermissionsMaxLength and has a value of 512
	  * </p>
	  * @return <code>int</code> The maximum number of characters allowed in the string AttributeValue.
	  */
	public int getApplicablePermissionsMaxLength()
	{
		return ApplicablePermissionsMaxLength;
	}

	/**
	 *  Will return the value of the DefaultIcon as a <code>String</code>.
	 * @return Returns a <code>String</code> with the DefaultIcon.
	 */
    public String getDefaultIcon()
    {
		populateAttributes(DefaultIconState);
        return DefaultIcon;
    }

	/**
	 *  Will return the state of the DefaultIcon.
	 * @return Returns a <code>int</code> with the state.
	 */
    public int getDefaultIconState()
    {
        return DefaultIconState;
    }

	 /**
	  * Will return the maximum number of characters allowed in the string AttributeValue.
	  * <p>
	  * The associated Max is DefaultIconMaxLength and has a value of 64
	  * </p>
	  * @return <code>int</code> The maximum number of characters allowed in the string AttributeValue.
	  */
	public int getDefaultIconMaxLength()
	{
		return DefaultIconMaxLength;
	}

	/**
	 *  Will return the value of the ContainerType as a <code>String</code>.
	 * @return Returns a <code>String</code> with the ContainerType.
	 */
    public String getContainerType()
    {
		populateAttributes(ContainerTypeState);
        return ContainerType;
    }

	/**
	 *  Will return the state of the ContainerType.
	 * @return Returns a <code>int</code> with the state.
	 */
    public int getContainerTypeState()
    {
        return ContainerTypeState;
    }

	 /**
	  * Will return the maximum number of characters allowed in the string AttributeValue.
	  * <p>
	  * The associated Max is ContainerTypeMaxLength and has a value of 64
	  * </p>
	  * @return <code>int</code> The maximum number of characters allowed in the string AttributeValue.
	  */
	public int getContainerTypeMaxLength()
	{
		return ContainerTypeMaxLength;
	}

	/**
	 *  Will return the value of the DefaultLocation as a <code>String</code>.
	 * @return Returns a <code>String</code> with the DefaultLocation.
	 */
    public String getDefaultLocation()
    {
		populateAttributes(DefaultLocationState);
        return DefaultLocation;
    }

	/**
	 *  Will return the state of the DefaultLocation.
	 * @return Returns a <code>int</code> with the state.
	 */
    public int getDefaultLocationState()
    {
        return DefaultLocationState;
    }

	 /**
	  * Will return the maximum number of characters allowed in the string AttributeValue.
	  * <p>
	  * The associated Max is DefaultLocationMaxLength and has a value of 256
	  * </p>
	  * @return <code>int</code> The maximum number of characters allowed in the string AttributeValue.
	  */
	public int getDefaultLocationMaxLength()
	{
		return DefaultLocationMaxLength;
	}

	/**
	 *  Will return the value of the JavaClass as a <code>String</code>.
	 * @return Returns a <code>String</code> with the JavaClass.
	 */
    public String getJavaClass()
    {
		populateAttributes(JavaClassState);
        return JavaClass;
    }

	/**
	 *  Will return the state of the JavaClass.
	 * @return Returns a <code>int</code> with the state.
	 */
    public int getJavaClassState()
    {
        return JavaClassState;
    }

	 /**
	  * Will return the maximum number of characters allowed in the string AttributeValue.
	  * <p>
	  * The associated Max is JavaClassMaxLength and has a value of 256
	  * </p>
	  * @return <code>int</code> The maximum number of characters allowed in the string AttributeValue.
	  */
	public int getJavaClassMaxLength()
	{
		return JavaClassMaxLength;
	}

	/**
	 *  Will return the value of the ResourceTemplate as a <code>String</code>.
	 * @return Returns a <code>String</code> with the ResourceTemplate.
	 */
    public String getResourceTemplate()
    {
		populateAttributes(ResourceTemplateState);
        return ResourceTemplate;
    }

	/**
	 *  Will return the state of the ResourceTemplate.
	 * @return Returns a <code>int</code> with the state.
	 */
    public int getResourceTemplateState()
    {
        return ResourceTemplateState;
    }

	 /**
	  * Will return the maximum number of characters allowed in the string AttributeValue.
	  * <p>
	  * The associated Max is ResourceTemplateMaxLength and has a value of 256
	  * </p>
	  * @return <code>int</code> The maximum number of characters allowed in the string AttributeValue.
	  */
	public int getResourceTemplateMaxLength()
	{
		return ResourceTemplateMaxLength;
	}

	/**
	 *  Will return the value of the AllowsChildren as a <code>int</code>.
	 * @return Returns a <code>int</code> with the AllowsChildren.
	 */
    public int getAllowsChildren()
    {
		populateAttributes(AllowsChildrenState);
        return AllowsChildren;
    }

	/**
	 *  Will return the state of the AllowsChildren.
	 * @return Returns a <code>int</code> with the state.
	 */
    public int getAllowsChildrenState()
    {
        return AllowsChildrenState;
    }

	/**
	 *  Will return the value of the ContainerAssociation as a <code>String</code>.
	 * @return Returns a <code>String</code> with the ContainerAssociation.
	 */
    public String getContainerAssociation()
    {
		populateAttributes(ContainerAssociationState);
        return ContainerAssociation;
    }

	/**
	 *  Will return the state of the ContainerAssociation.
	 * @return Returns a <code>int</code> with the state.
	 */
    public int getContainerAssociationState()
    {
        return ContainerAssociationState;
    }

	 /**
	  * Will return the maximum number of characters allowed in the string AttributeValue.
	  * <p>
	  * The associated Max is ContainerAssociationMaxLength and has a value of 64
	  * </p>
	  * @return <code>int</code> The maximum number of characters allowed in the string AttributeValue.
	  */
	public int getContainerAssociationMaxLength()
	{
		return ContainerAssociationMaxLength;
	}

	/**
	 *  Will return the value of the SupportedObjectVersionMin as a <code>double</code>.
	 * @return Returns a <code>double</code> with the SupportedObjectVersionMin.
	 */
    public double getSupportedObjectVersionMin()
    {
		populateAttributes(SupportedObjectVersionMinState);
        return SupportedObjectVersionMin;
    }

	/**
	 *  Will return the state of the SupportedObjectVersionMin.
	 * @return Returns a <code>int</code> with the state.
	 */
    public int getSupportedObjectVersionMinState()
    {
        return SupportedObjectVersionMinState;
    }

	/**
	 *  Will return the value of the SupportedObjectVersionMax as a <code>double</code>.
	 * @return Returns a <code>double</code> with the SupportedObjectVersionMax.
	 */
    public double getSupportedObjectVersionMax()
    {
		populateAttributes(SupportedObjectVersionMaxState);
        return SupportedObjectVersionMax;
    }

	/**
	 *  Will return the state of the SupportedObjectVersionMax.
	 * @return Returns a <code>int</code> with the state.
	 */
    public int getSupportedObjectVersionMaxState()
    {
        return SupportedObjectVersionMaxState;
    }

	/**
	 * Sets the TypeName and marks it and the object as updated.
	 *
	 * @param inTypeName The <code>String</code> that is to be stored in the TypeName
	 */
	public void setTypeName( String inTypeName )
	{
		// First set the value and then set the state.
		TypeName = inTypeName;
		// Setting the attribute state alone is not enough. The object state and the change list
		// entry are what make the update get picked up later.
		setTypeNameState(  1  );
		setState(  1  );
		// The object is added on every call. Whether repeated adds are collapsed depends on
		// addElementToChangeList.
		addElementToChangeList( this );

	}

	/**
	 * Sets the TypeName with the given state.
	 * The object is marked as updated when the state has bit 1 set.
	 *
	 * @param inTypeName The <code>String</code> that is to be stored in the TypeName
	 * @param state The state that the TypeName will be changed to.
	 */
	public void setTypeName( String inTypeName, int state )
	{
		// First set the value and then set the state.
		TypeName = inTypeName;
		setTypeNameState(  state  );
		// Only bit 1 of the state decides whether the object is marked changed. For example, 1 or
		// 3 marks it, while 0 or 2 only stores the attribute state. The other two-argument setters
		// follow the same rule.
		if ((state & 1) > 0)
		{
			setState(  1  );
			addElementToChangeList( this );
		}
	}


	/**
	 * Method to set the TypeName state.
	 * This method will only change the state of the attribute and has no effect to any other objects.
	 * The change logic will need to be controlled by the invoker of this method.
	 *
	 * @param state The state that the TypeName is to be changed to.
	 */
	public void setTypeNameState( int state )
	{
		// Changes only the state field. The object state and change list are left alone.
		TypeNameState = state;
	}

	/**
	 * Sets the MetadataType and marks it and the object as updated.
	 *
	 * @param inMetadataType The <code>String</code> that is to be stored in the MetadataType
	 */
	public void setMetadataType( String inMetadataType )
	{
		// First set the value and then set the state.
		MetadataType = inMetadataType;
		setMetadataTypeState(  1  );
		setState(  1  );
		addElementToChangeList( this );

	}

	/**
	 * Sets the MetadataType with the given state.
	 * The object is marked as updated when the state has bit 1 set.
	 *
	 * @param inMetadataType The <code>String</code> that is to be stored in the MetadataType
	 * @param state The state that the MetadataType will be changed to.
	 */
	public void setMetadataType( String inMetadataType, int state )
	{
		// First set the value and then set the state.
		MetadataType = inMetadataType;
		setMetadataTypeState(  state  );
		if ((state & 1) > 0)
		{
			setState(  1  );
			addElementToChangeList( this );
		}
	}


	/**
	 * Method to set the MetadataType state.
	 * This method will only change the state of the attribute and has no effect to any other objects.
	 * The change logic will need to be controlled by the invoker of this method.
	 *
	 * @param state The state that the MetadataType is to be changed to.
	 */
	public void setMetadataTypeState( int state )
	{
		MetadataTypeState = state;
	}

	/**
	 * Sets the DefaultUpdatesAllowed and marks it and the object as updated.
	 *
	 * @param inDefaultUpdatesAllowed The <code>int</code> that is to be stored in the DefaultUpdatesAllowed
	 */
	public void setDefaultUpdatesAllowed( int inDefaultUpdatesAllowed )
	{
		// First set the value and then set the state.
		DefaultUpdatesAllowed = inDefaultUpdatesAllowed;
		setDefaultUpdatesAllowedState(  1  );
		setState(  1  );
		addElementToChangeList( this );

	}

	/**
	 * Sets the DefaultUpdatesAllowed with the given state.
	 * The object is marked as updated when the state has bit 1 set.
	 *
	 * @param inDefaultUpdatesAllowed The <code>int</code> that is to be stored in the DefaultUpdatesAllowed
	 * @param state The state that the DefaultUpdatesAllowed will be changed to.
	 */
	public void setDefaultUpdatesAllowed( int inDefaultUpdatesAllowed, int state )
	{
		// First set the value and then set the state.
		DefaultUpdatesAllowed = inDefaultUpdatesAllowed;
		setDefaultUpdatesAllowedState(  state  );
		if ((state & 1) > 0)
		{
			setState(  1  );
			addElementToChangeList( this );
		}
	}


	/**
	 * Parses the DefaultUpdatesAllowed from a <code>String</code> and marks it and the object as updated.
	 * A <code>null</code> or empty value is stored as 0.
	 *
	 * @param inDefaultUpdatesAllowed The <code>String</code> holding the DefaultUpdatesAllowed
	 */
	public void setDefaultUpdatesAllowed( String inDefaultUpdatesAllowed )
	{
		// Null and "" both store 0 and still mark the attribute updated. Non-numeric text makes
		// parseInt throw NumberFormatException before the assignment, so the value and state stay
		// as they were.
		if ( inDefaultUpdatesAllowed != null && inDefaultUpdatesAllowed.length() > 0 )
			{
				DefaultUpdatesAllowed =  Integer.parseInt( inDefaultUpdatesAllowed )  ;
		}
		else
			DefaultUpdatesAllowed = 0 ;


		setDefaultUpdatesAllowedState(  1  );
		setState(  1  );
		addElementToChangeList( this );

	}

	/**
	 * Parses the DefaultUpdatesAllowed from a <code>String</code> and sets it with the given state.
	 * A <code>null</code> or empty value is stored as 0.
	 * The object is marked as updated when the state has bit 1 set.
	 *
	 * @param inDefaultUpdatesAllowed The <code>String</code> holding the DefaultUpdatesAllowed
	 * @param state The state that the DefaultUpdatesAllowed will be changed to.
	 */
	public void setDefaultUpdatesAllowed( String inDefaultUpdatesAllowed, int state )
	{
		// Null or "" stores 0. Bad text throws NumberFormatException before any value or state
		// change.
		if ( inDefaultUpdatesAllowed != null && inDefaultUpdatesAllowed.length() > 0 )
		{
				DefaultUpdatesAllowed =  Integer.parseInt( inDefaultUpdatesAllowed )  ;
		}
		else
			DefaultUpdatesAllowed = 0 ;
		setDefaultUpdatesAllowedState(  state  );
		if ((state & 1) > 0)
		{
			setState(  1  );
			addElementToChangeList( this );
		}
	}


	/**
	 * Method to set the DefaultUpdatesAllowed state.
	 * This method will only change the state of the attribute and has no effect to any other objects.
	 * The change logic will need to be controlled by the invoker of this method.
	 *
	 * @param state The state that the DefaultUpdatesAllowed is to be changed to.
	 */
	public void setDefaultUpdatesAllowedState( int state )
	{
		DefaultUpdatesAllowedState = state;
	}

	/**
	 * Sets the DefinitionVersion and marks it and the object as updated.
	 *
	 * @param inDefinitionVersion The <code>double</code> that is to be stored in the DefinitionVersion
	 */
	public void setDefinitionVersion( double inDefinitionVersion )
	{
		// First set the value and then set the state.
		DefinitionVersion = inDefinitionVersion;
		setDefinitionVersionState(  1  );
		setState(  1  );
		addElementToChangeList( this );

	}

	/**
	 * Sets the DefinitionVersion with the given state.
	 * The object is marked as updated when the state has bit 1 set.
	 *
	 * @param inDefinitionVersion The <code>double</code> that is to be stored in the DefinitionVersion
	 * @param state The state that the DefinitionVersion will be changed to.
	 */
	public void setDefinitionVersion( double inDefinitionVersion, int state )
	{
		// First set the value and then set the state.
		DefinitionVersion = inDefinitionVersion;
		setDefinitionVersionState(  state  );
		if ((state & 1) > 0)
		{
			setState(  1  );
			addElementToChangeList( this );
		}
	}


	/**
	 * Parses the DefinitionVersion from a <code>String</code> and marks it and the object as updated.
	 * A <code>null</code> or empty value is stored as 0.0.
	 *
	 * @param inDefinitionVersion The <code>String</code> holding the DefinitionVersion
	 */
	public void setDefinitionVersion( String inDefinitionVersion )
	{
		// Null and "" store 0.0 and still mark the attribute updated. Unparsable text throws
		// NumberFormatException from parseDouble before anything is changed.
		if ( inDefinitionVersion != null && inDefinitionVersion.length() > 0 )
			{
				DefinitionVersion =  Double.parseDouble( inDefinitionVersion )  ;
		}
		else
			DefinitionVersion = 0.0 ;


		setDefinitionVersionState(  1  );
		setState(  1  );
		addElementToChangeList( this );

	}

	/**
	 * Parses the DefinitionVersion from a <code>String</code> and sets it with the given state.
	 * A <code>null</code> or empty value is stored as 0.0.
	 * The object is marked as updated when the state has bit 1 set.
	 *
	 * @param inDefinitionVersion The <code>String</code> holding the DefinitionVersion
	 * @param state The state that the DefinitionVersion will be changed to.
	 */
	public void setDefinitionVersion( String inDefinitionVersion, int state )
	{
		// Null or "" stores 0.0. Bad text throws before the value or state changes.
		if ( inDefinitionVersion != null && inDefinitionVersion.length() > 0 )
		{
				DefinitionVersion =  Double.parseDouble( inDefinitionVersion )  ;
		}
		else
			DefinitionVersion = 0.0 ;
		setDefinitionVersionState(  state  );
		if ((state & 1) > 0)
		{
			setState(  1  );
			addElementToChangeList( this );
		}
	}


	/**
	 * Method to set the DefinitionVersion state.
	 * This method will only change the state of the attribute and has no effect to any other objects.
	 * The change logic will need to be controlled by the invoker of this method.
	 *
	 * @param state The state that the DefinitionVersion is to be changed to.
	 */
	public void setDefinitionVersionState( int state )
	{
		DefinitionVersionState = state;
	}

	/**
	 * Sets the ApplicablePermissions and marks it and the object as updated.
	 *
	 * @param inApplicablePermissions The <code>String</code> that is to be stored in the ApplicablePermissions
	 */
	public void setApplicablePermissions( String inApplicablePermissions )
	{
		// First set the value and then set the state.
		ApplicablePermissions = inApplicablePermissions;
		setApplicablePermissionsState(  1  );
		setState(  1  );
		addElementToChangeList( this );

	}

	/**
	 * Sets the ApplicablePermissions with the given state.
	 * The object is marked as updated when the state has bit 1 set.
	 *
	 * @param inApplicablePermissions The <code>String</code> that is to be stored in the ApplicablePermissions
	 * @param state The state that the ApplicablePermissions will be changed to.
	 */
	public void setApplicablePermissions( String inApplicablePermissions, int state )
	{
		// First set the value and then set the state.
		ApplicablePermissions = inApplicablePermissions;
		setApplicablePermissionsState(  state  );
		if ((state & 1) > 0)
		{
			setState(  1  );
			addElementToChangeList( this );
		}
	}


	/**
	 * Method to set the ApplicablePermissions state.
	 * This method will only change the state of the attribute and has no effect to any other objects.
	 * The change logic will need to be controlled by the invoker of this method.
	 *
	 * @param state The state that the ApplicablePermissions is to be changed to.
	 */
	public void setApplicablePermissionsState( int state )
	{
		ApplicablePermissionsState = state;
	}

	/**
	 * Sets the DefaultIcon and marks it and the object as updated.
	 *
	 * @param inDefaultIcon The <code>String</code> that is to be stored in the DefaultIcon
	 */
	public void setDefaultIcon( String inDefaultIcon )
	{
		// First set the value and then set the state.
		DefaultIcon = inDefaultIcon;
		setDefaultIconState(  1  );
		setState(  1  );
		addElementToChangeList( this );

	}

	/**
	 * Sets the DefaultIcon with the given state.
	 * The object is marked as updated when the state has bit 1 set.
	 *
	 * @param inDefaultIcon The <code>String</code> that is to be stored in the DefaultIcon
	 * @param state The state that the DefaultIcon will be changed to.
	 */
	public void setDefaultIcon( String inDefaultIcon, int state )
	{
		// First set the value and then set the state.
		DefaultIcon = inDefaultIcon;
		setDefaultIconState(  state  );
		if ((state & 1) > 0)
		{
			setState(  1  );
			addElementToChangeList( this );
		}
	}


	/**
	 * Method to set the DefaultIcon state.
	 * This method will only change the state of the attribute and has no effect to any other objects.
	 * The change logic will need to be controlled by the invoker of this method.
	 *
	 * @param state The state that the DefaultIcon is to be changed to.
	 */
	public void setDefaultIconState( int state )
	{
		DefaultIconState = state;
	}

	/**
	 * Sets the ContainerType and marks it and the object as updated.
	 *
	 * @param inContainerType The <code>String</code> that is to be stored in the ContainerType
	 */
	public void setContainerType( String inContainerType )
	{
		// First set the value and then set the state.
		ContainerType = inContainerType;
		setContainerTypeState(  1  );
		setState(  1  );
		addElementToChangeList( this );

	}

	/**
	 * Sets the ContainerType with the given state.
	 * The object is marked as updated when the state has bit 1 set.
	 *
	 * @param inContainerType The <code>String</code> that is to be stored in the ContainerType
	 * @param state The state that the ContainerType will be changed to.
	 */
	public void setContainerType( String inContainerType, int state )
	{
		// First set the value and then set the state.
		ContainerType = inContainerType;
		setContainerTypeState(  state  );
		if ((state & 1) > 0)
		{
			setState(  1  );
			addElementToChangeList( this );
		}
	}


	/**
	 * Method to set the ContainerType state.
	 * This method will only change the state of the attribute and has no effect to any other objects.
	 * The change logic will need to be controlled by the invoker of this method.
	 *
	 * @param state The state that the ContainerType is to be changed to.
	 */
	public void setContainerTypeState( int state )
	{
		ContainerTypeState = state;
	}

	/**
	 * Sets the DefaultLocation and marks it and the object as updated.
	 *
	 * @param inDefaultLocation The <code>String</code> that is to be stored in the DefaultLocation
	 */
	public void setDefaultLocation( String inDefaultLocation )
	{
		// First set the value and then set the state.
		DefaultLocation = inDefaultLocation;
		setDefaultLocationState(  1  );
		setState(  1  );
		addElementToChangeList( this );

	}

	/**
	 * Sets the DefaultLocation with the given state.
	 * The object is marked as updated when the state has bit 1 set.
	 *
	 * @param inDefaultLocation The <code>String</code> that is to be stored in the DefaultLocation
	 * @param state The state that the DefaultLocation will be changed to.
	 */
	public void setDefaultLocation( String inDefaultLocation, int state )
	{
		// First set the value and then set the state.
		DefaultLocation = inDefaultLocation;
		setDefaultLocationState(  state  );
		if ((state & 1) > 0)
		{
			setState(  1  );
			addElementToChangeList( this );
		}
	}


	/**
	 * Method to set the DefaultLocation state.
	 * This method will only change the state of the attribute and has no effect to any other objects.
	 * The change logic will need to be controlled by the invoker of this method.
	 *
	 * @param state The state that the DefaultLocation is to be changed to.
	 */
	public void setDefaultLocationState( int state )
	{
		DefaultLocationState = state;
	}

	/**
	 * Sets the JavaClass and marks it and the object as updated.
	 *
	 * @param inJavaClass The <code>String</code> that is to be stored in the JavaClass
	 */
	public void setJavaClass( String inJavaClass )
	{
		// First set the value and then set the state.
		JavaClass = inJavaClass;
		setJavaClassState(  1  );
		setState(  1  );
		addElementToChangeList( this );

	}

	/**
	 * Sets the JavaClass with the given state.
	 * The object is marked as updated when the state has bit 1 set.
	 *
	 * @param inJavaClass The <code>String</code> that is to be stored in the JavaClass
	 * @param state The state that the JavaClass will be changed to.
	 */
	public void setJavaClass( String inJavaClass, int state )
	{
		// First set the value and then set the state.
		JavaClass = inJavaClass;
		setJavaClassState(  state  );
		if ((state & 1) > 0)
		{
			setState(  1  );
			addElementToChangeList( this );
		}
	}


	/**
	 * Method to set the JavaClass state.
	 * This method will only change the state of the attribute and has no effect to any other objects.
	 * The change logic will need to be controlled by the invoker of this method.
	 *
	 * @param state The state that the JavaClass is to be changed to.
	 */
	public void setJavaClassState( int state )
	{
		JavaClassState = state;
	}

	/**
	 * Sets the ResourceTemplate and marks it and the object as updated.
	 *
	 * @param inResourceTemplate The <code>String</code> that is to be stored in the ResourceTemplate
	 */
	public void setResourceTemplate( String inResourceTemplate )
	{
		// First set the value and then set the state.
		ResourceTemplate = inResourceTemplate;
		setResourceTemplateState(  1  );
		setState(  1  );
		addElementToChangeList( this );

	}

	/**
	 * Sets the ResourceTemplate with the given state.
	 * The object is marked as updated when the state has bit 1 set.
	 *
	 * @param inResourceTemplate The <code>String</code> that is to be stored in the ResourceTemplate
	 * @param state The state that the ResourceTemplate will be changed to.
	 */
	public void setResourceTemplate( String inResourceTemplate, int state )
	{
		// First set the value and then set the state.
		ResourceTemplate = inResourceTemplate;
		setResourceTemplateState(  state  );
		if ((state & 1) > 0)
		{
			setState(  1  );
			addElementToChangeList( this );
		}
	}


	/**
	 * Method to set the ResourceTemplate state.
	 * This method will only change the state of the attribute and has no effect to any other objects.
	 * The change logic will need to be controlled by the invoker of this method.
	 *
	 * @param state The state that the ResourceTemplate is to be changed to.
	 */
	public void setResourceTemplateState( int state )
	{
		ResourceTemplateState = state;
	}

	/**
	 * Sets the AllowsChildren and marks it and the object as updated.
	 *
	 * @param inAllowsChildren The <code>int</code> that is to be stored in the AllowsChildren
	 */
	public void setAllowsChildren( int inAllowsChildren )
	{
		// First set the value and then set the state.
		AllowsChildren = inAllowsChildren;
		setAllowsChildrenState(  1  );
		setState(  1  );
		addElementToChangeList( this );

	}

	/**
	 * Sets the AllowsChildren with the given state.
	 * The object is marked as updated when the state has bit 1 set.
	 *
	 * @param inAllowsChildren The <code>int</code> that is to be stored in the AllowsChildren
	 * @param state The state that the AllowsChildren will be changed to.
	 */
	public void setAllowsChildren( int inAllowsChildren, int state )
	{
		// First set the value and then set the state.
		AllowsChildren = inAllowsChildren;
		setAllowsChildrenState(  state  );
		if ((state & 1) > 0)
		{
			setState(  1  );
			addElementToChangeList( this );
		}
	}


	/**
	 * Parses the AllowsChildren from a <code>String</code> and marks it and the object as updated.
	 * A <code>null</code> or empty value is stored as 0.
	 *
	 * @param inAllowsChildren The <code>String</code> holding the AllowsChildren
	 */
	public void setAllowsChildren( String inAllowsChildren )
	{
		// Null and "" store 0 and mark the attribute updated. Non-numeric text throws
		// NumberFormatException with nothing changed.
		if ( inAllowsChildren != null && inAllowsChildren.length() > 0 )
			{
				AllowsChildren =  Integer.parseInt( inAllowsChildren )  ;
		}
		else
			AllowsChildren = 0 ;


		setAllowsChildrenState(  1  );
		setState(  1  );
		addElementToChangeList( this );

	}

	/**
	 * Parses the AllowsChildren from a <code>String</code> and sets it with the given state.
	 * A <code>null</code> or empty value is stored as 0.
	 * The object is marked as updated when the state has bit 1 set.
	 *
	 * @param inAllowsChildren The <code>String</code> holding the AllowsChildren
	 * @param state The state that the AllowsChildren will be changed to.
	 */
	public void setAllowsChildren( String inAllowsChildren, int state )
	{
		// Null or "" stores 0. Bad text throws before any change.
		if ( inAllowsChildren != null && inAllowsChildren.length() > 0 )
		{
				AllowsChildren =  Integer.parseInt( inAllowsChildren )  ;
		}
		else
			AllowsChildren = 0 ;
		setAllowsChildrenState(  state  );
		if ((state & 1) > 0)
		{
			setState(  1  );
			addElementToChangeList( this );
		}
	}


	/**
	 * Method to set the AllowsChildren state.
	 * This method will only change the state of the attribute and has no effect to any other objects.
	 * The change logic will need to be controlled by the invoker of this method.
	 *
	 * @param state The state that the AllowsChildren is to be changed to.
	 */
	public void setAllowsChildrenState( int state )
	{
		AllowsChildrenState = state;
	}

	/**
	 * Sets the ContainerAssociation and marks it and the object as updated.
	 *
	 * @param inContainerAssociation The <code>String</code> that is to be stored in the ContainerAssociation
	 */
	public void setContainerAssociation( String inContainerAssociation )
	{
		// First set the value and then set the state.
		ContainerAssociation = inContainerAssociation;
		setContainerAssociationState(  1  );
		setState(  1  );
		addElementToChangeList( this );

	}

	/**
	 * Sets the ContainerAssociation with the given state.
	 * The object is marked as updated when the state has bit 1 set.
	 *
	 * @param inContainerAssociation The <code>String</code> that is to be stored in the ContainerAssociation
	 * @param state The state that the ContainerAssociation will be changed to.
	 */
	public void setContainerAssociation( String inContainerAssociation, int state )
	{
		// First set the value and then set the state.
		ContainerAssociation = inContainerAssociation;
		setContainerAssociationState(  state  );
		if ((state & 1) > 0)
		{
			setState(  1  );
			addElementToChangeList( this );
		}
	}


	/**
	 * Method to set the ContainerAssociation state.
	 * This method will only change the state of the attribute and has no effect to any other objects.
	 * The change logic will need to be controlled by the invoker of this method.
	 *
	 * @param state The state that the ContainerAssociation is to be changed to.
	 */
	public void setContainerAssociationState( int state )
	{
		ContainerAssociationState = state;
	}

	/**
	 * Sets the SupportedObjectVersionMin and marks it and the object as updated.
	 *
	 * @param inSupportedObjectVersionMin The <code>double</code> that is to be stored in the SupportedObjectVersionMin
	 */
	public void setSupportedObjectVersionMin( double inSupportedObjectVersionMin )
	{
		// First set the value and then set the state.
		SupportedObjectVersionMin = inSupportedObjectVersionMin;
		setSupportedObjectVersionMinState(  1  );
		setState(  1  );
		addElementToChangeList( this );

	}

	/**
	 * Sets the SupportedObjectVersionMin with the given state.
	 * The object is marked as updated when the state has bit 1 set.
	 *
	 * @param inSupportedObjectVersionMin The <code>double</code> that is to be stored in the SupportedObjectVersionMin
	 * @param state The state that the SupportedObjectVersionMin will be changed to.
	 */
	public void setSupportedObjectVersionMin( double inSupportedObjectVersionMin, int state )
	{
		// First set the value and then set the state.
		SupportedObjectVersionMin = inSupportedObjectVersionMin;
		setSupportedObjectVersionMinState(  state  );
		if ((state & 1) > 0)
		{
			setState(  1  );
			addElementToChangeList( this );
		}
	}


	/**
	 * Parses the SupportedObjectVersionMin from a <code>String</code> and marks it and the object as updated.
	 * A <code>null</code> or empty value is stored as 0.0.
	 *
	 * @param inSupportedObjectVersionMin The <code>String</code> holding the SupportedObjectVersionMin
	 */
	public void setSupportedObjectVersionMin( String inSupportedObjectVersionMin )
	{
		// Null and "" store 0.0 and mark the attribute updated. Unparsable text throws
		// NumberFormatException with nothing changed.
		if ( inSupportedObjectVersionMin != null && inSupportedObjectVersionMin.length() > 0 )
			{
				SupportedObjectVersionMin =  Double.parseDouble( inSupportedObjectVersionMin )  ;
		}
		else
			SupportedObjectVersionMin = 0.0 ;


		setSupportedObjectVersionMinState(  1  );
		setState(  1  );
		addElementToChangeList( this );

	}

	/**
	 * Parses the SupportedObjectVersionMin from a <code>String</code> and sets it with the given state.
	 * A <code>null</code> or empty value is stored as 0.0.
	 * The object is marked as updated when the state has bit 1 set.
	 *
	 * @param inSupportedObjectVersionMin The <code>String</code> holding the SupportedObjectVersionMin
	 * @param state The state that the SupportedObjectVersionMin will be changed to.
	 */
	public void setSupportedObjectVersionMin( String inSupportedObjectVersionMin, int state )
	{
		// Null or "" stores 0.0. Bad text throws before any change.
		if ( inSupportedObjectVersionMin != null && inSupportedObjectVersionMin.length() > 0 )
		{
				SupportedObjectVersionMin =  Double.parseDouble( inSupportedObjectVersionMin )  ;
		}
		else
			SupportedObjectVersionMin = 0.0 ;
		setSupportedObjectVersionMinState(  state  );
		if ((state & 1) > 0)
		{
			setState(  1  );
			addElementToChangeList( this );
		}
	}


	/**
	 * Method to set the SupportedObjectVersionMin state.
	 * This method will only change the state of the attribute and has no effect to any other objects.
	 * The change logic will need to be controlled by the invoker of this method.
	 *
	 * @param state The state that the SupportedObjectVersionMin is to be changed to.
	 */
	public void setSupportedObjectVersionMinState( int state )
	{
		SupportedObjectVersionMinState = state;
	}

	/**
	 * Sets the SupportedObjectVersionMax and marks it and the object as updated.
	 *
	 * @param inSupportedObjectVersionMax The <code>double</code> that is to be stored in the SupportedObjectVersionMax
	 */
	public void setSupportedObjectVersionMax( double inSupportedObjectVersionMax )
	{
		// First set the value and then set the state.
		SupportedObjectVersionMax = inSupportedObjectVersionMax;
		setSupportedObjectVersionMaxState(  1  );
		setState(  1  );
		addElementToChangeList( this );

	}

	/**
	 * Sets the SupportedObjectVersionMax with the given state.
	 * The object is marked as updated when the state has bit 1 set.
	 *
	 * @param inSupportedObjectVersionMax The <code>double</code> that is to be stored in the SupportedObjectVersionMax
	 * @param state The state that the SupportedObjectVersionMax will be changed to.
	 */
	public void setSupportedObjectVersionMax( double inSupportedObjectVersionMax, int state )
	{
		// First set the value and then set the state.
		SupportedObjectVersionMax = inSupportedObjectVersionMax;
		setSupportedObjectVersionMaxState(  state  );
		if ((state & 1) > 0)
		{
			setState(  1  );
			addElementToChangeList( this );
		}
	}


	/**
	 * Parses the SupportedObjectVersionMax from a <code>String</code> and marks it and the object as updated.
	 * A <code>null</code> or empty value is stored as 0.0.
	 *
	 * @param inSupportedObjectVersionMax The <code>String</code> holding the SupportedObjectVersionMax
	 */
	public void setSupportedObjectVersionMax( String inSupportedObjectVersionMax )
	{
		// Null and "" store 0.0 and mark the attribute updated. Unparsable text throws
		// NumberFormatException with nothing changed.
		if ( inSupportedObjectVersionMax != null && inSupportedObjectVersionMax.length() > 0 )
			{
				SupportedObjectVersionMax =  Double.parseDouble( inSupportedObjectVersionMax )  ;
		}
		else
			SupportedObjectVersionMax = 0.0 ;


		setSupportedObjectVersionMaxState(  1  );
		setState(  1  );
		addElementToChangeList( this );

	}

	/**
	 * Parses the SupportedObjectVersionMax from a <code>String</code> and sets it with the given state.
	 * A <code>null</code> or empty value is stored as 0.0.
	 * The object is marked as updated when the state has bit 1 set.
	 *
	 * @param inSupportedObjectVersionMax The <code>String</code> holding the SupportedObjectVersionMax
	 * @param state The state that the SupportedObjectVersionMax will be changed to.
	 */
	public void setSupportedObjectVersionMax( String inSupportedObjectVersionMax, int state )
	{
		// Null or "" stores 0.0. Bad text throws before any change.
		if ( inSupportedObjectVersionMax != null && inSupportedObjectVersionMax.length() > 0 )
		{
				SupportedObjectVersionMax =  Double.parseDouble( inSupportedObjectVersionMax )  ;
		}
		else
			SupportedObjectVersionMax = 0.0 ;
		setSupportedObjectVersionMaxState(  state  );
		if ((state & 1) > 0)
		{
			setState(  1  );
			addElementToChangeList( this );
		}
	}


	/**
	 * Method to set the SupportedObjectVersionMax state.
	 * This method will only change the state of the attribute and has no effect to any other objects.
	 * The change logic will need to be controlled by the invoker of this method.
	 *
	 * @param state The state that the SupportedObjectVersionMax is to be changed to.
	 */
	public void setSupportedObjectVersionMaxState( int state )
	{
		SupportedObjectVersionMaxState = state;
	}

	/**
	 * Returns the AssociatedContentType association list.
	 * The list is loaded from the server the first time, and reloaded when the list asks for it;
	 * on a reload the server's items are merged into the cached list.
	 * @return The AssociationList that contains all the objects that make up this association.
	 */
	public AssociationList getAssociatedContentTypes()
	throws MdException
	{
		if ( AssociatedContentTypes == null )
		{
			// The first access loads from the server without merging, since there is no cached
			// list yet.
			AssociatedContentTypes = getAssociatedObjects( "AssociatedContentType-TypeDefinitions" ,
				"AssociatedContentType",
				true  ,
				"010*00"
			, this );
		}	 // end IF
		else if (  AssociatedContentTypes.isGoToServerForAssoc() )
		{
			// Keep the cached list, because the merge below writes the server items into it. Local
			// edits, deletions and list settings then carry over to the list that is returned.
			AssociationList tempList = AssociatedContentTypes;

			AssociatedContentTypes = getAssociatedObjects(
				"AssociatedContentType-TypeDefinitions" ,
				"AssociatedContentType",
				true  ,
				"010*00"
			, this );

			// Merge the items from the server into the cached list, keeping local deletions.
			for ( int i = AssociatedContentTypes.size() - 1; i >= 0; i-- )
			{

				CMetadata lObject = ( CMetadata ) AssociatedContentTypes.get( i );

				// Whether the item exists in the old tempList
				if ( tempList.contains( lObject ) )
				{
					tempList.removeElement( lObject, false );
					tempList.insertElementAt( lObject, 0, false );
				}
				else // Only add it to the list if it was not deleted locally.
				{
					// The server may still return an item whose FQID is in the cached list's
					// deleted items. Skipping it here keeps the local delete from being undone by
					// the reload.
					if ( tempList.getDeletedItems() == null
							|| !tempList.getDeletedItems().contains( lObject.getFQID() ) )
					{
						tempList.insertElementAt( lObject, 0, false );
					}
				}
			}

			// Use the merged list as the association list.
			AssociatedContentTypes = tempList;
			// Runs after the merge, so the merge's own inserts do not leave their state on the
			// list.
			AssociatedContentTypes.resetState( AssociationList.STATE_GO_TO_SERVER );
		}

		// A list that came back without an association type is tagged here, so later saves know
		// which association and parent it belongs to.
		if ( AssociatedContentTypes.getAssociationType() == null ) // Set the association type if the list was created without one.
		{
			AssociatedContentTypes.setAssociationType( "AssociatedContentType-TypeDefinitions" );
			AssociatedContentTypes.setIsPredAssoc( true );
			AssociatedContentTypes.setParent( this );
			AssociatedContentTypes.setProperties( "010*00" );
		}
		return AssociatedContentTypes;
	}

	/**
	 * Returns the AssociatedContentType association list.
	 * When fGoToServer is true the list is always loaded from the server; otherwise the cached
	 * list is returned, and an empty list is created if there is none.
	 * @param fGoToServer Indicates whether to bypass the cache and return all of the data from the server.
	 * @return The AssociationList that contains all the objects that make up this association.
	 */
	public AssociationList getAssociatedContentTypes(  boolean fGoToServer  )
	throws MdException
	{
		// A true flag always replaces the cached list with a fresh server load, and local changes
		// in the old list are not merged in. Use the no-argument form to keep them.
		if ( fGoToServer )  // This only happens when the application wants to bypass the cache
		{
			AssociatedContentTypes = getAssociatedObjects( "AssociatedContentType-TypeDefinitions" ,
				"AssociatedContentType",
				true  ,
				"010*00"
			, this );
		}	 // end IF
		else if ( AssociatedContentTypes == null )  // No cached list yet, so create an empty one
		{
			// With no cached list and no server call, an empty list is created. Callers therefore
			// get a list, not null, when the association was never loaded.
			AssociatedContentTypes = new AssociationList( "AssociatedContentType-TypeDefinitions" ,
				"AssociatedContentType",
				true  ,
				"010*00"
				, this );
		}	 // end IF

		// This and the matching checks run after every load path. A list built without a type is
		// then always tagged with this association's type, parent and properties before anyone
		// uses it.
		if (  AssociatedContentTypes != null && AssociatedContentTypes.getAssociationType() == null )// Set the association type if the list was created without one.
		{
			AssociatedContentTypes.setAssociationType( "AssociatedContentType-TypeDefinitions" );
			AssociatedContentTypes.setIsPredAssoc( true );
			AssociatedContentTypes.setParent( this );
			AssociatedContentTypes.setProperties( "010*00" );
		}
		return AssociatedContentTypes;

	} // end get Assn


	/**
	 * Method for getting the AssociatedContentType object of TypeDefinition.
	 * The list is loaded as in {@link #getAssociatedContentTypes()}.
	 * @return The first ContentType in the association, or <code>null</code> if the association is empty.
	 */
	public ContentType getAssociatedContentType()
	throws MdException
	{
		//
		// Check to see if the association is already loaded.
		if ( AssociatedContentTypes == null )
		{
			// The first access loads from the server.
			AssociatedContentTypes = getAssociatedObjects( "AssociatedContentType-TypeDefinitions" ,
				"AssociatedContentType",
				true  ,
				"010*00"
			, this );
		}	 // end IF
		else if (  AssociatedContentTypes.isGoToServerForAssoc() )
		{
			AssociationList tempList = AssociatedContentTypes;

			AssociatedContentTypes = getAssociatedObjects(
				"AssociatedContentType-TypeDefinitions" ,
				"AssociatedContentType",
				true  ,
				"010*00"
			, this );

			// Merge the items from the server into the cached list, keeping local deletions.
			for ( int i = AssociatedContentTypes.size() - 1; i >= 0; i-- )
			{

				CMetadata lObject = ( CMetadata ) AssociatedContentTypes.get( i );

				// Whether the item exists in the old tempList
				if ( tempList.contains( lObject ) )
				{
					tempList.removeElement( lObject, false );
					tempList.insertElementAt( lObject, 0, false );
				}
				else // Only add it to the list if it was not deleted locally.
				{
					// Items deleted locally are not brought back by the reload.
					if ( tempList.getDeletedItems() == null
							|| !tempList.getDeletedItems().contains( lObject.getFQID() ) )
					{
						tempList.insertElementAt( lObject, 0, false );
					}
				}
			}

			// Use the merged list as the association list.
			AssociatedContentTypes = tempList;
			AssociatedContentTypes.resetState( AssociationList.STATE_GO_TO_SERVER );
		}

		if(  AssociatedContentTypes !=  null && AssociatedContentTypes.getAssociationType() == null ) // Set the association type if the list was created without one.
		{
			AssociatedContentTypes.setAssociationType( "AssociatedContentType-TypeDefinitions" );
			AssociatedContentTypes.setIsPredAssoc( true );
			AssociatedContentTypes.setParent( this );
			AssociatedContentTypes.setProperties( "010*00" );
		}

		// An empty association gives null. Only the first element is returned even when the list
		// holds more.
		if ( AssociatedContentTypes.size()  == 0  )
			return null;
		// The element is cast to ContentType, so a list holding some other CMetadata type fails
		// here with a ClassCastException.
		return ( ContentType ) AssociatedContentTypes.get( 0 );
	}

	/**
	 * Sets the AssociatedContentType association list.
	 * If the list has no association type it is initialized for this association.
	 * The object is marked as updated when the list has a state other than 0 without bit 1 set.
	 * @param inALAssociatedContentTypes This is the new Association List to be set into the object.
	 */
	public void setAssociatedContentTypes( AssociationList inALAssociatedContentTypes )
	{
		// A null list is stored as it is and does not mark the object changed.
		AssociatedContentTypes = inALAssociatedContentTypes;

		if ( AssociatedContentTypes != null )
		{
			if ( AssociatedContentTypes.getAssociationType() == null ) // Check to see if the type was not set when the list was created.
			{
				AssociatedContentTypes.setAssociationType( "AssociatedContentType-TypeDefinitions" );
				AssociatedContentTypes.setIsPredAssoc( true );
				AssociatedContentTypes.setParent( this );
				AssociatedContentTypes.setProperties( "010*00" );
				// Only a list that needed tagging here is linked on the opposite side. A list that
				// already had a type is stored as it is.
				AssociatedContentTypes.updateOppositeSideAssn();
			}

			// Marks the object changed only when the list's state is nonzero and bit 1 is clear.
			// Example: state 2 marks it, while state 0, 1 or 3 does not.
			if ( ( AssociatedContentTypes.getState() & 1 ) <= 0
									&& AssociatedContentTypes.getState() != 0 )
			{
				setState( 1 );
				addElementToChangeList( this );
			}
		}

	} // end set Assn

	/**
	 * Sets the AssociatedContentType association list with the given state.
	 * If the list has no association type it is initialized for this association.
	 * The object is marked as updated when the state is not 1.
	 * @param inALAssociatedContentTypes This is the new Association List to be set into the object.
	 * @param state The state that the list will be changed to.
	 */
	public void setAssociatedContentTypes( AssociationList inALAssociatedContentTypes, int state )
	{
		// The list is stored before any checks, so null clears the association.
		AssociatedContentTypes = inALAssociatedContentTypes;
		if ( AssociatedContentTypes != null
			&& AssociatedContentTypes.getAssociationType() == null ) // Check to see if the type was not set when the list was created.
		{
			AssociatedContentTypes.setAssociationType( "AssociatedContentType-TypeDefinitions" );
			AssociatedContentTypes.setIsPredAssoc( true );
			AssociatedContentTypes.setParent( this );
			AssociatedContentTypes.setProperties( "010*00" );
			AssociatedContentTypes.updateOppositeSideAssn();
		}

		// This test uses the whole state value, not bit 1 as the attribute setters do. Any state
		// but exactly 1, including 0, marks the object changed.
		if ( state != 1 )
		{
			setState( 1 );
			addElementToChangeList( this );
		}

		// The given state is written onto the list after the object is marked, and only when a
		// list was set. A null list still marks the object for any state other than 1.
		if ( AssociatedContentTypes != null )
			AssociatedContentTypes.setState( state );

	} // end Assn

	/**
	 * Sets the single AssociatedContentType object, replacing an existing one.
	 * The list is created if needed and the object is marked as updated.
	 *
	 * @param inObject The ContentType to set into the association list.
	 */
	public  void  setAssociatedContentType( ContentType inObject )
	{
		// A list is created on demand, so this setter works before the association has been
		// loaded.
		if ( AssociatedContentTypes == null )
		{
			AssociatedContentTypes = new AssociationList( "AssociatedContentType-TypeDefinitions" ,
				"AssociatedContentType",
				true  ,
				"010*00"
				, this );

		}
		// Keeps at most one element in the list before slot 0 is written, since this association
		// is used as a single value.
		if ( AssociatedContentTypes.size() == 1 )
		{
			// An existing single element is dropped first.
			AssociatedContentTypes.removeElementAt( 0 );
		}

		// The opposite side is updated and the object is marked changed every time, even if the
		// same object is set again.
		AssociatedContentTypes.set( 0, inObject );
		AssociatedContentTypes.updateOppositeSideAssn();
		setState( 1 );
		addElementToChangeList( this );
	}

}
