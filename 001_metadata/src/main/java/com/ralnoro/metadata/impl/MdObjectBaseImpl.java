package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.MapPool;
import com.ralnoro.metadata.MdObjectBase;
import com.ralnoro.metadata.MdObjectStore;
import com.ralnoro.metadata.MdStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class MdObjectBaseImpl
  implements MdObjectBase {
  protected  int objectState    = 0;
  protected  String m_strName  = "";
  protected  int    m_strNameState  = 0;
  protected  String m_strDesc = "";
  protected  int    m_strDescState = 0;
  protected  String m_strFQID  = "";
  protected  String m_strType  = "";
  protected  String m_strMetadataCreated = "";
protected  int    m_strMetadataCreatedState = 0;
  protected  String m_strMetadataUpdated = "";
protected  int    m_strMetadataUpdatedState = 0;
  protected static final int NAME_MAX_LENGTH  = 60 ;
  protected static final int DESC_MAX_LENGTH  = 200;
  
  protected Vector<String> requiredObjects = null;
  protected Vector<String> predObjects = null;


  // owning store
  protected MdStore      m_OwningStore;

  public boolean isNewObject(){
	  if(m_strFQID == null)
		  return false;
	  
	  // An id containing '$' counts as a new object; a null id is never new.
	  if (m_strFQID.indexOf('$') >= 0)
		    return true;
	  else
		  return false;
  }
  
  public void setName(String strName){
    m_strName = strName;
    m_strNameState = 1;
    setState(1);
    addElementToChangeList((CMetadata)this);
  }

  public void setName(String strName,int state){
    m_strName  = strName;
    m_strNameState  = state;
    // Only a state with bit 1 set marks the object changed and registers it with the store; other
    // states just record the value.
    if ( (state & 1 ) > 0) {
      setState(1);
      addElementToChangeList((CMetadata)this);
    }
  }

  public void setNameState(int state){
    m_strNameState  = state;
    if ( (state & 1 ) > 0) {
      setState(1);
      addElementToChangeList((CMetadata)this);
    }
  }


  public void setMetadataCreated(String strMetadataCreated){
    m_strMetadataCreated = strMetadataCreated;
    m_strMetadataCreatedState = 1;
    setState(1);
    addElementToChangeList((CMetadata)this);
  }

  public int getMetadataCreatedState(){
    return m_strMetadataCreatedState;
  }

  public void setMetadataCreated(String strMetadataCreated,int state){
    m_strMetadataCreated  = strMetadataCreated;
    m_strMetadataCreatedState  = state;
    if ( (state & 1 ) > 0) {
      setState(1);
      addElementToChangeList((CMetadata)this);
    }
  }

  /**
   * Unlike setNameState, this never marks the object changed or touches the change list.
   */
  public void setMetadataCreatedState(int state){
    m_strMetadataCreatedState  = state;
  }



  public  int getMetadataUpdatedState(){
    return m_strMetadataUpdatedState;
  }

  public void setMetadataUpdated(String strMetadataUpdated){
    m_strMetadataUpdated = strMetadataUpdated;
    m_strMetadataUpdatedState = 1;
    setState(1);
    addElementToChangeList((CMetadata)this);
  }

  public void setMetadataUpdated(String strMetadataUpdated,int state){
    m_strMetadataUpdated  = strMetadataUpdated;
    m_strMetadataUpdatedState  = state;
    if ( (state & 1 ) > 0) {
      setState(1);
      addElementToChangeList((CMetadata)this);
    }
  }

  public void setMetadataUpdatedState(int state){
    m_strMetadataUpdatedState  = state;
  }



  public String getMetadataCreated(){
    populateAttributes(m_strMetadataCreatedState);
    return m_strMetadataCreated;
  }


   public String getMetadataUpdated(){
    populateAttributes(m_strMetadataUpdatedState);
    return m_strMetadataUpdated;
  }

  public String getName(){
    populateAttributes(m_strNameState);
    return m_strName;
  }

  public int getNameMaxLength(){
    return NAME_MAX_LENGTH;
  }


  public void setDesc(String strDesc){
    m_strDesc  = strDesc;
    m_strDescState  = 1;
    setState(1);
    addElementToChangeList((CMetadata)this);
  }

  public void setDesc(String strDesc,int state){
    m_strDesc  = strDesc;
    m_strDescState  = state;
    if ( (state & 1 ) > 0) {
      setState(1);
      addElementToChangeList((CMetadata)this);
    }
  }

  public void setDescState(int state){
    m_strDescState  = state;
  }

  public String getDesc(){
    populateAttributes(m_strDescState);
    return m_strDesc;
  }

  public int getDescMaxLength(){
    return DESC_MAX_LENGTH;
  }

  public int getDescState(){
    return m_strDescState;
  }

  public int getNameState(){
    return m_strNameState;
  }

  public String getRepositoryID(){
    // Assumes the id has at least 8 characters; a shorter id, including the empty default, throws
    // StringIndexOutOfBoundsException.
    return m_strFQID.substring(0,8);
  }

  public void setId(String strId){
    setFQID(strId);
  }

  public String getId(){
    return m_strFQID;
  }

  public int getIdState(){
    // The id always reports state 2, whatever state was passed to setId or setFQID.
    return 2;
  }

  public void setId(String strId,int state){
    setFQID(strId,state);
  }

  public void setIdState(int state){
  }

  public void setFQID(String strFQID){
    m_strFQID = strFQID;
  }

  /**
   * The state argument is ignored.
   */
  public void setFQID(String strFQID, int state){
    m_strFQID = strFQID;
  }

  public void setFQIDState(int state){
  }

  public String getFQID(){
    return m_strFQID;
  }

  public int getFQIDState(){
    return 2;
  }

  public void setCMetadataType(String strType){
    m_strType = strType;
  }

  public String getCMetadataType(){
    return m_strType;
  }

  /**
   * Returns the Name of the object
   * @return The name of the object
   */
  public String toString(){
    // Goes through getName, so it may trigger populateAttributes.
    return getName();
  }

  public MdStore getObjectStore(){
    return m_OwningStore ;
  }

  public void setObjectStore(MdStore OwningStore){
    m_OwningStore = OwningStore;
  }

/**
   * Get the current state of the metadata object
   * @return objectstate
   */
  public int getState(){
    return objectState;
  }
  
  /**
   * Set the state of the metadata object
   * @param iValue the new state value
   */
  
  public void setState(int iValue){
      // 0 and 2 overwrite the whole state; 1 and any other value are OR-ed in, so once set those
      // bits stay until setState(0), setState(2) or resetState clears them.
      switch( iValue )
      {
      case  0:
      case  2:
            objectState = iValue;
            break;
      case 1:
            // One time descrete states. Once updated thats
            // we track forever. Do not allow them to be RESET
            // once turned on.
            objectState |= iValue;
            break;
      default:
              objectState |= iValue;
      }
  }
  
  /**
  * Clears the given state bits from the objectState value.
  * @param iValue the state bits to clear
  */

 public void resetState( int iValue )
 {
   // Clears only the given bits; for example, a state of 3 with resetState(1) leaves 2.
   objectState &= ~iValue;
 }
 
 /**
  * Marks every attribute that has a state as resolved and clears the
  * object state.
  */
 public void resetStates()
 {
   // Each attribute that has a state needs an entry here.
    
   if( m_strNameState != 0 )
     setNameState( 2 );
   // Only attributes that were touched move to state 2; untouched ones stay at 0, so
   // isGoToServerForAttributes still reports them as needing a fetch.
   if( m_strDescState != 0 )
     setDescState( 2 );
   if( m_strMetadataCreatedState != 0 )
     setMetadataCreatedState( 2 );
   if( m_strMetadataUpdatedState != 0 )
     setMetadataUpdatedState( 2 );
   // Now make sure you reset the objectState
   setState( 0 );
 }
 
 /**
   * Resets the object to the default state, including the object status and the
   * attribute states. Associations are not reset.
   */

 public void resetObject()
 {
    // Redundant with the final setState(0) in resetStates, but it clears bits before the attribute
    // states are rewritten.
    objectState = 0;
    resetStates();
 }


 public void addElementToChangeList( CMetadata object)
 {
   // Check if the object belongs to one of the ObjectStores that are participating in add delete elements
   MdStore oStore = getObjectStore();
   // Only a store of type 1 is cast to MdObjectStore and tracks changes; with any other store, or
   // none, the call does nothing.
   if ( oStore != null && oStore.getStoreType() == 1 )
     ((MdObjectStore)oStore).addElementToChangeList( object );
 }

 public void removeElementFromChangeList( CMetadata object  )
 {
   // Check if the object belongs to one of the ObjectStores that are participating in add delete elements
   MdStore oStore = getObjectStore();
   if ( oStore != null && oStore.getStoreType() == 1 )
     ((MdObjectStore)oStore).removeElementFromChangeList( object );
 }

 public void clearChangeList()
 {
   // Check if the object belongs to one of the ObjectStores that are participating in add delete elements
   MdStore oStore = getObjectStore();
   if ( oStore != null && oStore.getStoreType() == 1 )
     ((MdObjectStore)oStore).clearChangeList();
 }

 public Vector getChangeList()
 {
   // Callers always get a Vector, never null, even when there is no tracking store.
   Vector iEmptyVector = new Vector();
   // Check if the object belongs to one of the ObjectStores that are participating in add delete elements
   MdStore oStore = getObjectStore();
   if ( oStore != null && oStore.getStoreType() == 1 )
     return ((MdObjectStore)oStore).getChangeList();
   else
     return iEmptyVector;
 }

 private boolean isGoToServerForAttributes( int attributeState )
 {
   boolean bGoToServer = false;

   // A fetch is wanted only for an attribute never set (state 0) on an object that is not new and
   // belongs to a store.
   if ( attributeState == 0 )
   {
     // you should not have a new revision or a new object
     if ( isNewObject() == false &&
          getObjectStore() != null )
       bGoToServer = true;
   }

   return bGoToServer;
 }
 
 protected void populateAttributes( int attributeState)
 {
 }

private List getUnsetAttributes()
{
   List attrList = new ArrayList();

   // The map comes from MapPool and is handed back below, so it must not be used after returnMap.
   Map attrStates = ((CMetadata)this).getAttrsStates();
   Iterator iter = attrStates.entrySet().iterator();


   while (iter.hasNext()) {

         Map.Entry entry = (Map.Entry) iter.next();
         // Keys with state 0 are attributes neither set nor loaded.
         if(((Integer)entry.getValue()).intValue() == 0){
             attrList.add(entry.getKey());
         }
  }
 
   MapPool.instance().returnMap(attrStates);
  
  return attrList;
}

public void initializeRequiredObjects()
{
    if (requiredObjects == null)
        requiredObjects = new Vector<String>();
    
}

public Vector<String> getRequiredAssociations()
{
    if (requiredObjects == null)
    {
        // The empty Vector is assigned before the call, so the override may fill it and repeated
        // calls do not rerun initialization.
        requiredObjects = new Vector<String>();
        ((CMetadata)this).initializeRequiredObjects();
    }
    
    return requiredObjects;
}

public boolean isAssociationRequired(String associationName)
{
   if ( requiredObjects == null )
      getRequiredAssociations();

   if ( requiredObjects.size() == 0 )
      return false;

   // Required associations only apply to new objects; an existing object reports none as required.
   if (isNewObject())
      return requiredObjects.contains(associationName);
   else
      return false;
}

public void initializePredObjects()
{
    if (predObjects == null)
        predObjects = new Vector<String>();
}

public Vector<String> getPredAssociations()
{
    if (predObjects == null) {
        // Same pattern as getRequiredAssociations: create first, then let the override populate it
        // once.
        predObjects = new Vector<String>();
        ((CMetadata)this).initializePredObjects();
    }
    
    return predObjects;
}

public boolean isPredAssociation(String associationName)
{
 if (predObjects == null)
    getPredAssociations();
   
 if (predObjects.size() == 0)
    return false;
 
   return predObjects.contains(associationName);

}


}
