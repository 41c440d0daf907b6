/*
 * Gives metadata objects a base layer of shared behaviour. The five core attributes (name,
 * description, id, created and updated stamps) are exposed as maps borrowed from MapPool, and
 * callers hand them back with MapPool.returnMap. Change-management status is derived from
 * substrings of the Root change state and lock owner. Association lookups either serve cached
 * populated associations or call MetadataUtil, briefly flipping the owning store's go-to-server
 * flag around that call. Many methods cast this to Root or CMetadata, so an instance must
 * implement those types for them to run.
 */
package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.Converter;
import com.ralnoro.metadata.ExternalIdentity;
import com.ralnoro.metadata.MapPool;
import com.ralnoro.metadata.MdEvent;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdFactory;
import com.ralnoro.metadata.MdObjectAttribute;
import com.ralnoro.metadata.MdObjectBaseUtil;
import com.ralnoro.metadata.MdObjectListener;
import com.ralnoro.metadata.MdObjectStore;
import com.ralnoro.metadata.MdServerStore;
import com.ralnoro.metadata.MdStore;
import com.ralnoro.metadata.MetadataUtil;
import com.ralnoro.metadata.Root;
import com.ralnoro.metadata.Util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.EventListenerList;

import org.w3c.dom.NamedNodeMap;

public class MdObjectBaseUtilImpl extends MdObjectBaseImpl implements MdObjectBaseUtil
{
	/**
	 * Created lazily by getViewList; dispose clears and nulls it.
	 */
	protected java.util.ArrayList viewList							= null;
	/**
	 * Holds class/listener pairs; dispose sets it to null, so add, remove and fire calls must come
	 * before dispose.
	 */
	protected EventListenerList   MdObjectlistenerList				= new EventListenerList();
	protected Object m_oClientSideOnlyObject						= null;
	/**
	 * Defaults to 0 and is only stored and returned here.
	 */
	protected int	 m_ChgMgtExtIdtyImportType						= 0;

	/**
	 * Name and id start null and the type defaults to "Group", as in the two shorter constructors.
	 */
	public MdObjectBaseUtilImpl() {
		this (null, (String) null, "Group");
	}

	public MdObjectBaseUtilImpl(String strName) {
		this (strName, (String)null,"Group");
	}

	public MdObjectBaseUtilImpl(String strName, String strFQID) {
		this (strName, strFQID, "Group");
	}

	/**
	 * The fields are assigned after super(), so these values replace anything the superclass set
	 * for them.
	 */
	public MdObjectBaseUtilImpl(String strName, String strFQID, String strType) {
	super();
		this.m_strName = strName;
		this.m_strFQID = strFQID;
		this.m_strType = strType;
	}

	/**
	 * Reads Name, Id, Desc, MetadataCreated and MetadataUpdated from the XML attribute map. The
	 * owning-store test runs straight after super(), so the second branch is taken only if the
	 * superclass has already assigned a store. With a store, the attributes are read only when the
	 * factory type is 0 and are otherwise left as the superclass set them.
	 */
	public MdObjectBaseUtilImpl(String strType, NamedNodeMap childNodeMap)
	{
		super();
		this.m_strType   = strType;

		if(this.m_OwningStore == null) {
			this.m_strName 	              = MetadataUtil.getAttribute("Name", childNodeMap);
			this.m_strFQID			      = MetadataUtil.getAttribute("Id",childNodeMap);
			this.m_strDesc                = MetadataUtil.getAttribute("Desc",childNodeMap);
			this.m_strMetadataCreated     = MetadataUtil.getAttribute("MetadataCreated",childNodeMap);
			this.m_strMetadataUpdated     = MetadataUtil.getAttribute("MetadataUpdated",childNodeMap);
		} else {
			MdFactory factory = this.getObjectStore().getFactory();
			if (factory.getMdFactoryType() == 0) {
				this.m_strName 	              = MetadataUtil.getAttribute("Name", childNodeMap);
				this.m_strFQID			      = MetadataUtil.getAttribute("Id",childNodeMap);
				this.m_strDesc                = MetadataUtil.getAttribute("Desc",childNodeMap);
				this.m_strMetadataCreated     = MetadataUtil.getAttribute("MetadataCreated",childNodeMap);
				this.m_strMetadataUpdated     = MetadataUtil.getAttribute("MetadataUpdated",childNodeMap);
			}
		}
	}

	/**
	 * The key names are copied into a new list before the pooled map goes back, so the result
	 * stays valid if the pool hands that map out again.
	 */
	public List<String> getAttributeNames() {
		Map<String,String> attrs     = this.getAttrs();
		List<String>       attrNames = new ArrayList<String>(attrs.keySet());

		MapPool.instance();
		MapPool.returnMap(attrs);

		return attrNames;
	}

	public List<String> getAssociationNames() {
		Map<String,AssociationList> assocs     = this.getAssocs();
		List<String>                assocNames = new ArrayList<String>(assocs.keySet());

		MapPool.instance();
		MapPool.returnMap(assocs);

		return assocNames;
	}

	/**
	 * Returns a map taken from the pool with all five entries, some possibly null; the caller owns
	 * it and should return it to MapPool.
	 */
	public Map<String, String> getAttrs()
	{
		MapPool.instance();
		Map<String,String> attribute_map = MapPool.getMap();
		attribute_map.put("Name",m_strName);
		attribute_map.put("Desc", m_strDesc);
		attribute_map.put("Id",m_strFQID);
		attribute_map.put("MetadataCreated",m_strMetadataCreated);
		attribute_map.put("MetadataUpdated",m_strMetadataUpdated);

		return attribute_map;
	}

	/**
	 * Only keys present in attrMap are applied, and each one passes both its value and its state
	 * to the setter; missing keys leave the field unchanged.
	 */
	public void setAttrs(Map<String,MdObjectAttribute> attrMap)
	{
		MdObjectAttribute name = attrMap.get("Name");
		if(name != null)
		setName(name.getAttributeValue(), name.getAttributeState());

		MdObjectAttribute desc = attrMap.get("Desc");
		if(desc != null)
		setDesc(desc.getAttributeValue(), desc.getAttributeState());

		MdObjectAttribute id = attrMap.get("Id");
		if(id != null)
		setId(id.getAttributeValue(), id.getAttributeState());

		MdObjectAttribute created = attrMap.get("MetadataCreated");
		if(created != null)
		setMetadataCreated(created.getAttributeValue(), created.getAttributeState());

		MdObjectAttribute updated = attrMap.get("MetadataUpdated");
		if(updated != null)
		setMetadataUpdated(updated.getAttributeValue(), updated.getAttributeState());
	}

	/**
	 * Only Name and Desc are reported, each only when its state is 1; for example, name state 1
	 * and desc state 2 give a map holding just Name.
	 */
	public Map<String, String> getUpdatedAttrs()
	{
	    MapPool.instance();
	    Map<String,String> attribute_map = MapPool.getMap();
	    if (m_strNameState == 1) {
	        attribute_map.put("Name",m_strName);
	    }
	    if (m_strDescState == 1) {
	        attribute_map.put("Desc", m_strDesc);
	    }
		return attribute_map;
	}

	/**
	 * Id is always reported with state 2, and 2 & 1 == 0, so attributeModified("Id") and
	 * attributesModified never count the id as changed.
	 */
	public java.util.Map<String, Integer> getAttrsStates()
	{
		MapPool.instance();
		Map<String,Integer> attribute_map = MapPool.getMap();
		attribute_map.put("Name", Converter.toInteger(m_strNameState));
		attribute_map.put("Desc", Converter.toInteger(m_strDescState));
		attribute_map.put("Id", Converter.toInteger(2));
		attribute_map.put("MetadataCreated", Converter.toInteger(m_strMetadataCreatedState));
		attribute_map.put("MetadataUpdated", Converter.toInteger(m_strMetadataUpdatedState));

		return attribute_map;
	}

	/**
	 * Does nothing in this base implementation.
	 * @param inList AssociationList to set on this object
	 */
	public void setMdObjectAssociation(com.ralnoro.metadata.AssociationList inList) {
		return;
	}

	/**
	 * Always returns null in this base implementation.
	 * @param associationName name of the association list to get from this object
	 * @return null
	 */
	public com.ralnoro.metadata.AssociationList getMdObjectAssociation(String associationName ) throws MdException
	{
		return null;
	}

	/**
	 * Here the pooled map comes back empty, as it does from the two methods below, and callers
	 * still return it to the pool.
	 */
	public Map<String, AssociationList> getAssocs()
	{
		MapPool.instance();
		Map<String, AssociationList> association_map = MapPool.getMap();

		return association_map;
	}

	public Map<String, AssociationList> getPopulatedAssocs()
	{
		MapPool.instance();
		Map<String, AssociationList> association_map = MapPool.getMap();

		return association_map;
	}

	public Map<String, AssociationList> getAssocsWA()
	{
		MapPool.instance();
		Map<String, AssociationList> association_map = MapPool.getMap();

		return association_map;
	}

	/**
	 * A substring test, so any change state that contains "Fetch" counts as fetched.
	 */
	public boolean isFetched()
	{
	  String strChangeState = ((Root)this).getChangeState();
	  if (strChangeState.indexOf("Fetch") > -1) {
	    return true;
	  }
	  return false;
	}

	public boolean isChgMgtNewObject() {
	  String strChangeState = ((Root) this).getChangeState();
	  if (strChangeState.indexOf("New") > -1) {
	    return true;
	  }
	  return false;
	}

	public void setChgMgtExternalIdentityImportType(int type) {
	  this.m_ChgMgtExtIdtyImportType = type;
	}

	public int getChgMgtExternalIdentityImportType() {
	  return this.m_ChgMgtExtIdtyImportType;
	}

	public void addMdObjectListener(MdObjectListener l) {
		this.MdObjectlistenerList.add(MdObjectListener.class, l);
	}

	public void removeMdObjectListener(MdObjectListener l) {
		this.MdObjectlistenerList.remove(MdObjectListener.class, l);
	}

	/**
	 * getListenerList returns a flat array of [class, listener] pairs; stepping back by two from
	 * length-2 reaches each class slot and notifies the most recently added listener first.
	 */
	public void fireMdObjectModified(MdEvent e) {
		Object[] listeners = this.MdObjectlistenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		  if (listeners[i] == MdObjectListener.class)
			((MdObjectListener)listeners[(i + 1)]).MdObjectModified(e);
	}

	/**
	 * Order decides overlaps: "New" is checked first, so a state containing both "New" and "Fetch"
	 * gives 3. An empty state with lock owner "a.b" gives 1, any state containing "Checkout" gives
	 * 1, one containing "Fetch" gives 2, and anything else gives 0.
	 */
	public int getChangeManagementState()
	{
      String strChangeState = ((Root)this).getChangeState();
      if (strChangeState.indexOf("New") > -1) {
	      return 3;
	  } else if((strChangeState.length() == 0 && ((Root)this).getLockedBy().indexOf(".") > -1) || strChangeState.indexOf("Checkout") > -1) {
	      return 1;
	  } else if(strChangeState.indexOf("Fetch") > -1) {
	      return 2;
	  }
	  return 0;
    }

	public ArrayList getViewList()
	{
	  // With no owning store a new list is returned on each call and is not kept.
	  if (this.m_OwningStore == null) return new ArrayList();

	  // When both this store and its owning store have type 1, the list of the object with the
	  // same FQID in the outer store is returned, so both copies share one view list.
	  if(this.m_OwningStore.getStoreType() == 1)
	  {
		MdStore inputStore = this.m_OwningStore.getOwningStore();
		if(inputStore != null && inputStore.getStoreType() == 1)
		{
		  CMetadata mainObject = inputStore.getObject(getFQID());
		  if(mainObject != null)
  			  return mainObject.getViewList();
		}
	  }

	  if(this.viewList == null)
	  this.viewList = new ArrayList();

  	  return this.viewList;
	}

	/**
	 * An FQID containing '$' is answered only from populated associations, and a missing name
	 * yields a new AssociationList with that name. Otherwise MetadataUtil fetches the list, with
	 * no template.
	 */
	public AssociationList getAssociatedObjects(String strAssociation) throws MdException
	{
		AssociationList returnValue = null;
		// A null owning store counts as going to the server, so the flag handling below is skipped.
		boolean goToServer = m_OwningStore == null || m_OwningStore.isGoToServerForMetadata();
		if(m_strFQID.indexOf('$') != -1){
			Map assns = getPopulatedAssocs();
			AssociationList assn = (AssociationList)assns.get(strAssociation);
			if (assn == null) returnValue = new AssociationList(strAssociation);
			else returnValue = assn;
			MapPool.instance();
			MapPool.returnMap(assns);
			assns = null;
		} else {
			// When the store is set not to go to the server and the association is not cached, the
			// flag is set true so that the MetadataUtil call below fetches it from the server.
			if(!goToServer){
				Map assns = getPopulatedAssocs();
				AssociationList assn = (AssociationList)assns.get(strAssociation);
				if(assn == null) {
					Util.printOutputln("DEBUG NOTE" + ":" + " Unsetting Flag for GoToServer " + "for Association:" + " " + strAssociation); //$NON-NLS-1$ //$NON-NLS-2$
					m_OwningStore.setGoToServerForMetadata(true);
				}
				MapPool.instance();
				MapPool.returnMap(assns);
				assns = null;
			}
			if(m_OwningStore != null) {
				// With no owning store this overload returns null for FQIDs without '$'.
				returnValue = MetadataUtil.getAssociatedObjects((CMetadata) this, strAssociation, ""); //$NON-NLS-1$
			}
			// Puts the flag back to false after the fetch, whether or not it was switched on
			// above.
			if(!goToServer) m_OwningStore.setGoToServerForMetadata(goToServer);
		}
		return returnValue;
	}

	/**
	 * associationType, isPredAssoc, properties and parentObj are used only to build the new list
	 * in the '$' branch; the other branch fetches through MetadataUtil with an empty template.
	 */
	public AssociationList getAssociatedObjects(String associationType, String strAssociation, boolean isPredAssoc, String properties, CMetadata parentObj) throws MdException
	{
		AssociationList returnValue = null;
		if(m_strFQID.indexOf('$') != -1) {
			Map assns = getPopulatedAssocs();
			AssociationList assn = (AssociationList)assns.get(strAssociation);
			if (assn == null) returnValue = new AssociationList(associationType, strAssociation, isPredAssoc, properties, parentObj);
			else returnValue = assn;
			MapPool.instance();
			MapPool.returnMap(assns);
			assns = null;
		} else {
			boolean goToServer = m_OwningStore == null || m_OwningStore.isGoToServerForMetadata();
			if(!goToServer) {
				Map assns = getPopulatedAssocs();
				AssociationList assn = (AssociationList)assns.get(strAssociation);
				if(assn == null) {
					Util.printOutputln("DEBUG NOTE" + ":" + " Unsetting Flag for GoToServer " + "for Association:" + " " + strAssociation); //$NON-NLS-1$ //$NON-NLS-2$
					m_OwningStore.setGoToServerForMetadata(true);
				}
				MapPool.instance();
				MapPool.returnMap(assns);
				assns = null;
			}
			if(m_OwningStore != null) {
				returnValue = MetadataUtil.getAssociatedObjects((CMetadata) this, strAssociation, ""); //$NON-NLS-1$
			}
			if (!goToServer) m_OwningStore.setGoToServerForMetadata(goToServer);
		}
		return returnValue;
	}

	/**
	 * Same flow as the one-argument overload, except that strTemplate is passed to MetadataUtil.
	 */
	public AssociationList getAssociatedObjects(String strAssociation, String strTemplate) throws MdException
	{
		AssociationList returnValue = null;

		if(m_strFQID.indexOf('$') != -1) {
			Map assns = getPopulatedAssocs();
			AssociationList assn = (AssociationList)assns.get(strAssociation);
			if (assn == null) returnValue = new AssociationList(strAssociation);
			else returnValue = assn;
			MapPool.instance();
			MapPool.returnMap(assns);
			assns = null;
		} else {
			boolean goToServer = m_OwningStore == null || m_OwningStore.isGoToServerForMetadata();
			if(!goToServer) {
				Map assns = getPopulatedAssocs();
				AssociationList assn = (AssociationList)assns.get(strAssociation);
				if(assn == null) {
					Util.printOutputln("DEBUG NOTE" + ":" + " Unsetting Flag for GoToServer " + "for Association:" + " " + strAssociation); //$NON-NLS-1$ //$NON-NLS-2$
					m_OwningStore.setGoToServerForMetadata(true);
				}
				MapPool.instance();
				MapPool.returnMap(assns);
				assns = null;
			}
			if(m_OwningStore != null) {
				returnValue = MetadataUtil.getAssociatedObjects((CMetadata) this, strAssociation, strTemplate);
			}
			if (!goToServer) m_OwningStore.setGoToServerForMetadata(goToServer);
		}
		return returnValue;

	}

    /**
     * Deletes the object from its owning store
     * @return boolean true if the object was deleted successfully, false otherwise
     */
    public boolean delete()
	{
		// Store type 1 removes the object from the local object store and maps an MdException to
		// false; store type 0 returns the server store's result; any other type, or no store,
		// gives false.
		if(m_OwningStore != null)
		{
		  if(m_OwningStore.getStoreType() == 1)
		  {
			try {
				((MdObjectStore)m_OwningStore).removeObjectFromStore((CMetadata) this, null);
				return true;
			} catch (MdException mex) {
				return false;
			}
		  }
		  else if(m_OwningStore.getStoreType() == 0)
		  {
			return ((MdServerStore)m_OwningStore).deleteObject((CMetadata) this);
		  }
		}
		return false;
	}

	/**
	 * disposes of the object removing references to the object
	 */
	public void dispose()
	{
		// After this the listener methods and getViewList's cached list are gone, and name, id and
		// type are null.
		MdObjectlistenerList 	= null;

		if(requiredObjects != null && requiredObjects.size() > 0)
		  requiredObjects.clear();
		requiredObjects = null;

		if(this.predObjects != null && predObjects.size() > 0)
			this.predObjects.clear();
		this.predObjects = null;

		if(this.viewList != null && this.viewList.size() > 0)
			this.viewList.clear();
		this.viewList = null;

		this.m_OwningStore = null;

		this.m_strName                = null;
		this.m_strFQID                = null;
		this.m_strDesc                = null;
		this.m_strType                = null;
		this.m_oClientSideOnlyObject  = null;
	}

	/**
     * Touches the object. This marks an unmodified object as modified and adds it to the change list.
     */
    public void touch() {
		// Acts only on an object whose name state is 2 and none of whose attribute states has bit
		// 1 set. Setting the name state to 1 makes getUpdatedAttrs report Name and puts the object
		// on the change list.
		if (this.m_strNameState == 2 && !this.attributesModified()) {
			   this.m_strNameState = 1;
			   this.addElementToChangeList((CMetadata) this);
	    }
	}

    /**
     * The MetadataObject is checked to see if it is modified or not.
     * @return True if the object is modified
     */
    public boolean objectModified()
	 {
		// Checks attributes first and returns as soon as one is modified, then association lists,
		// where any state other than 0 or 1 counts as a change.
		Iterator iter = getAttrs().keySet().iterator();
		while (iter.hasNext()) {
			  if (this.attributeModified((String)iter.next())) {
			    return true;
			  }
		}
		Map assns = getAssocsWA();
		Iterator iter2 = assns.keySet().iterator();
		while (iter2.hasNext()) {
		  String assnName = (String)iter2.next();
		  AssociationList iterlist = (AssociationList)assns.get(assnName);
		  if (iterlist != null) {
		    int listState = iterlist.getState();
		    if (listState != 0 && listState != 1) {
		      return true;
		    }
		  }
		}
		MapPool.instance();
		MapPool.returnMap(assns);
		return false;
	}

	protected boolean attributesModified()
	{
		boolean modified = false;
		Map attributeStates = getAttrsStates();
		Iterator iter = attributeStates.entrySet().iterator();

		while (iter.hasNext()){
			Map.Entry entry = (Map.Entry ) iter.next();
			Integer state = (Integer) entry.getValue();
			if (state != null) {
				// Bit 1 marks a modified state, so states 1 and 3 count and state 2 does not; null
				// states are skipped.
				if((state.intValue()&1) > 0) {
					modified = true;
					break;
				}
			}
		}
		MapPool.instance();
		MapPool.returnMap(attributeStates);
		return modified;
	}

	/**
	 * An unknown attribute name leaves state at 0 and returns false.
	 */
	protected boolean attributeModified(String attributeName)
	{
		int state = 0;
		Map attributeStates = getAttrsStates();
		Integer statevar = (Integer)attributeStates.get(attributeName);
		if(statevar != null) {
			state = statevar.intValue();
		}
		MapPool.instance();
		MapPool.returnMap(attributeStates);
		if((state&1) > 0){
			return true;
		}
		return false;
	}

	/**
	 * Builds a setter name from the attribute name and calls it through reflection with state 2;
	 * for example "Name" calls setNameState(int). getMethod finds only public methods. Any failure
	 * is printed, not thrown, so a missing setter leaves the state unchanged.
	 */
	protected void setAttributeState(String attributeName) {
        try {
           StringBuffer strTemp = null;
            strTemp = new StringBuffer("set");
            strTemp.append(attributeName);
            strTemp.append("State");
            Object[] args = new Object[] {Converter.toInteger(2)};
            Class[] classes = new Class[] {int.class};
            Method method = this.getClass().getMethod(strTemp.toString(), classes);
            method.invoke(this, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces an object id in all populated association lists of this object
     * @param oldID String old id of input object
     * @param newID String new id of input object
     */
    public void updateAssnsIds(String oldID, String newID) {
      Map assns = this.getPopulatedAssocs();
      Iterator iter = assns.keySet().iterator();
      while (iter.hasNext()) {
        String assocName = (String)iter.next();
        AssociationList aList = (AssociationList)assns.get(assocName);
        // Lists that map to null are skipped; every other populated list replaces oldID with
        // newID.
        if (aList != null) aList.updateObjectID(oldID, newID);
      }
      MapPool.instance();
      MapPool.returnMap(assns);
    }

	/**
	 * @return Object Returns the m_oClientSideOnlyObject.
	 */
	public Object getClientSideOnlyObject() {
		return m_oClientSideOnlyObject;
	}

	/**
	 * @param oObject The m_oClientSideOnlyObject to set.
	 */
	public void setClientSideOnlyObject(Object oObject) {
		m_oClientSideOnlyObject = oObject;
	}

	/**
	 * Any lock owner containing "." counts as locked.
	 */
	public boolean isLocked() {
	  String strChangeState = ((Root)this).getLockedBy();
	  if (strChangeState.indexOf(".") > -1) {
	    return true;
	  }
	  return false;
	}

	public boolean isCheckedOut() {
	  String strChangeState = ((Root)this).getChangeState();
	  // True for a non-empty change state with a lock owner containing ".", or for any state
	  // containing "Check", which also covers "Checkout".
	  if ((strChangeState.length() > 0 && ((Root)this).getLockedBy().indexOf(".") > -1) || strChangeState.indexOf("Check") > -1) {
	    return true;
	  }
	  return false;
	}

	public void setChangeManagementTargetRepository(String targetRepos) {
	  // A null target is ignored and nothing is updated.
	  if (targetRepos == null) return;

	  if(this instanceof com.ralnoro.metadata.Root)
	  {
		try {
		  AssociationList externals = ((Root)this).getExternalIdentities(false);

		  for (int i=0; i < externals.size(); i++) {
		    ExternalIdentity ident = (ExternalIdentity)externals.get(i);
		    // Only external identities whose FQID contains '$' and whose context equals "OMR
		    // Change Management" get the target as their identifier; an MdException from the
		    // lookup is printed and ends the loop.
		    if (ident != null && ident.getFQID().indexOf('$') > -1 && ident.getContext().equals("OMR Change Management")) {
		      ident.setIdentifier(targetRepos);
		    }
		  }
		} catch (MdException e) {
		  e.printStackTrace();
		}
	  }
	}

}
