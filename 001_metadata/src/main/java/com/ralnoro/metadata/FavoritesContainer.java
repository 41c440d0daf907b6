/*
 * A deprecated PrimaryType subtype that groups favorites and links to a parent container, its
 * favorites and its sub-containers, with no attributes of its own. The parent link also has
 * single-valued accessors typed as FavoritesContainer, so containers refer to containers of the
 * same type.
 */
package com.ralnoro.metadata;

/**************************************************************
 * FavoritesContainer interface
 **************************************************************/
@Deprecated
public interface FavoritesContainer extends PrimaryType {
	public final static String ASSOCIATION_PARENTCONTAINER_NAME = "ParentContainer";
	public final static String ASSOCIATION_FAVORITES_NAME = "Favorites";
	public final static String ASSOCIATION_SUBCONTAINERS_NAME = "SubContainers";

	public void initializeRequiredObjects();
	public void initializePredObjects();

	public AssociationList getParentContainers()  throws MdException;
	public FavoritesContainer getParentContainer()  throws MdException;
	public AssociationList getFavorites()  throws MdException;
	public AssociationList getSubContainers()  throws MdException;

	public AssociationList getParentContainers(
		boolean getRepositoryObj)  throws MdException;
	public AssociationList getFavorites(
		boolean getRepositoryObj)  throws MdException;
	public AssociationList getSubContainers(
		boolean getRepositoryObj)  throws MdException;

	/**
	 * Each list setter has a form with a state argument. setParentContainer takes a single
	 * container instead of a list.
	 */
	public void setParentContainers(AssociationList dataValue);
	public void setParentContainers(AssociationList dataValue, int dataState);
	public void setParentContainer(FavoritesContainer dataValue);
	public void setFavorites(AssociationList dataValue);
	public void setFavorites(AssociationList dataValue, int dataState);
	public void setSubContainers(AssociationList dataValue);
	public void setSubContainers(AssociationList dataValue, int dataState);
}
