package com.ralnoro.ssn;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;

/**
 * Items are ordered by name; a null name throws in compareTo. equals is not overridden, so the
 * dependency sets hold distinct instances, not equal names.
 */
public class DepotSubsetListData implements Comparable<DepotSubsetListData>, Serializable {

	private static final long serialVersionUID = -1232962951696979275L;
	private HashSet<String> altskus = null; 
	private String name = null;
	private String code = null;
	private boolean selectedByUser = false;
	private boolean selectedByDependency = false;
	private boolean selectableByPolicy = false;
	private boolean selectableByDependency = true;
	private HashSet<DepotSubsetListData> dependencies = null;
	private HashSet<DepotSubsetListData> revDependencies = null;
	
	/**
	 * Constructs an entry that is initially selected by the user.
	 * @param altskus
	 * @param name
	 * @param code
	 * @param selectable
	 */
	public DepotSubsetListData(HashSet<String> altskus, String name, String code, boolean selectable ) {
		this.altskus = altskus;
		this.name = name;
		this.code = code;
		this.selectableByPolicy = selectable;
		this.selectableByDependency = selectable;
		this.selectedByUser = true;
	}
	
	public HashSet<String> getAltSkus() {
		return this.altskus;
	}
	
	public String getName() {
		return this.name;
	}
	
	public String getCode() {
		return this.code;
	}
	
	public boolean isSelectedByUser(){
		return this.selectedByUser;
	}
	
	/**
	 * A user choice is ignored unless the item is selectable by both policy and dependency.
	 * Otherwise the current state is kept.
	 */
	public void setSelectedByUser(boolean select){
		if ( this.selectableByPolicy && this.selectableByDependency ) {
		  this.selectedByUser = select;
		}
	}
	
	public boolean isSelectedByDependency(){
		return this.selectedByDependency;
	}

	/**
	 * Only policy is checked here, so a dependency can select an item the user cannot change.
	 */
	public void setSelectedByDependency(boolean select){
		if ( this.selectableByPolicy ) {
		  this.selectedByDependency = select;
		}
	}
	
	public boolean isSelected(){
		return this.isSelectedByUser() || this.isSelectedByDependency();
	}

	/**
	 * Tells whether an item is selectable, either by policy or dependency.
	 * 
	 * @return true if either selectable by policy is true OR, selectable by
	 *         dependency is true. And false, if both are false.
	 */
	public boolean isSelectable() {
		return this.isSelectableByPolicy() || this.isSelectableByDependency();
	}
	
	/**
	 * Calling this function with selectable being FALSE, will automatically
	 * set the usr-selected to TRUE as well.
	 * @param selectable : whether the item is selectable by policy
	 */
	public void setSelectableByPolicy( boolean selectable ) {
		this.selectableByPolicy = selectable;
		if ( ! selectable ) {
			this.selectedByUser = true;
		}
	}
	
	public boolean isSelectableByPolicy() {
		return this.selectableByPolicy;
	}
	
	public boolean isSelectableByDependency() {
		return selectableByDependency;
	}

	public void setSelectableByDependency(boolean selectableByDependency) {
		if ( this.isSelectableByPolicy() ) {
		  this.selectableByDependency = selectableByDependency;
		}
	}

	public int compareTo(DepotSubsetListData o) {
		return this.name.compareTo(o.getName());
	}

	public void addDependency(DepotSubsetListData dependency) {
		// The set is created on first use, so the getters return null until something has been
		// added.
		if ( this.dependencies == null ) {
			this.dependencies = new HashSet<DepotSubsetListData>();
		}
		this.dependencies.add(dependency);
	}

	public void addDependencies(Collection<DepotSubsetListData> dependencyList) {
		if ( this.dependencies == null ) {
			// A null collection throws here. Duplicates in the collection are dropped.
			this.dependencies = new HashSet<DepotSubsetListData>( dependencyList );
		}
		else {
			this.dependencies.addAll( dependencyList );
		}
	}

	public void addRevDependency(DepotSubsetListData revDependency) {
		if ( this.revDependencies == null ) {
			this.revDependencies = new HashSet<DepotSubsetListData>();
		}
		this.revDependencies.add(revDependency);
	}
	
	public void addRevDependencies(HashSet<DepotSubsetListData> revDependencyList) {
		if ( this.revDependencies == null ) {
			this.revDependencies = new HashSet<DepotSubsetListData>( revDependencyList );
		}
		else {
			this.revDependencies.addAll( revDependencyList );
		}
	}

	/**
	 * The live set is returned, not a copy. Changes made by the caller alter this item.
	 */
	public HashSet<DepotSubsetListData> getRevDependencies() {
		return revDependencies;
	}

	public HashSet<DepotSubsetListData> getDependencies() {
		return dependencies;
	}

}
