package com.ralnoro.metadata;

/**
* Machine defines the behavior for the Machine object.
* @deprecated
* The Machine PrimaryType is used to represent a physical computing host
* for a SoftwareComponent.
* There are no attributes beyond those inherited from CMetadata.
* A Machine can contain any number of Software Components via the Contains
* association.
* The MachineRootforPath association is used to associate the server executions
* to the machine.
*
*
*/
@Deprecated
public interface Machine extends PrimaryType {
    /**
     * This is the only association a Machine declares. getDeployedComponents and
     * setDeployedComponents, with and without getFromRepos or a state, all read or write it. Its
     * javadocs call it DeployedComponent, but the name string is the plural "DeployedComponents".
     */
    public static final String ASSOCIATION_DEPLOYEDCOMPONENTS_NAME = "DeployedComponents";


    /**
    * Initialize the required objects when an object
    * needs to re-set the required objects.
    */
  public void initializeRequiredObjects();

  /**
  * Initialize the predefined metadata objects when a Machine object
  * needs to re-set the predefined associations metadata objects.
  */

  public void initializePredObjects();

    /**
    * Returns the SoftwareComponent objects via the DeployedComponent
    * association.
    * A Machine can contain any number of SoftwareComponent objects.
    * @return an AssociationList of SoftwareComponent objects.
    * @throws MdException
    */
  public AssociationList getDeployedComponents()
    throws MdException ;

    /**
    * Returns the SoftwareComponent objects via the DeployedComponent
    * association.
    * A Machine can contain any number of SoftwareComponent objects.
    * This uses the repository to get the objects.
    * @param getFromRepos indicates that we always get the stored objects
    * from the repository if its value is true.
    * @return an AssociationList of SoftwareComponent objects.
    * @throws MdException
    */
  public AssociationList getDeployedComponents(boolean getFromRepos)
    throws MdException;

    /**
    * A utility routine which sets the DeployedComponent association with the
    * objects specified by the association list.
    * @param _deployedComponents an AssociationList of SoftwareComponent objects.
    */
  public void setDeployedComponents(AssociationList _deployedComponents);

    /**
    * A utility routine which sets a state and the
    * DeployedComponent association with
    * the objects specified by the AssociationList.
    * @param _deployedComponents an AssociationList of SoftwareComponent objects.
    * @param _deployedComponentsState the state of this association.
    * Values for this state are CMetadata.REPOSITORY, CMetadata.MODIFIED,
    *    and CMetadata.DECODED.
    */
  public void setDeployedComponents(AssociationList _deployedComponents,
    int _deployedComponentsState);

}
