/*
 * Holds one selectable subset entry: its name, code and alternate SKUs, whether the user or a
 * dependency selected it, and whether policy and dependencies allow the user to change that. The
 * two selectable flags gate user selection, and turning policy selection off forces the entry to
 * be user-selected. Forward and reverse dependency links point to other entries, and entries sort
 * by name.
 */
package com.ralnoro.ssn;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;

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
    private boolean omittedByPolicy = false;

    /**
     * New entries start as selected by the user, whatever the selectable flag says.
     */
    public DepotSubsetListData(HashSet<String> altskus, String name, String code, boolean selectable) {
        this.altskus = altskus;
        this.name = name;
        this.code =  code;
        this.selectableByPolicy = selectable;
        selectedByUser = true;
    }

    /** An entry that is selected because something requires it, whatever the user picks. */
    public DepotSubsetListData(HashSet<String> altskus, String name, String code, boolean selectable, boolean required) {
        this(altskus, name, code, selectable);
        this.selectedByDependency = required;
    }

    public boolean isOmittedByPolicy() {
        return omittedByPolicy;
    }

    public void setOmittedByPolicy(boolean omitted) {
        this.omittedByPolicy = omitted;
    }

    public HashSet<String> getAltSkus() {
        return altskus;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isSelectedByUser() {
        return selectedByUser;
    }

    public void setSelectedByUser(boolean select) {
        // Changes are ignored while either policy or dependency forbids selection, so a locked
        // entry keeps its current choice.
        if (selectableByPolicy && selectableByDependency) {
            this.selectedByUser = select;
        }
    }

    public boolean isSelectedByDependency() {
        return selectedByDependency;
    }

    public void setSelectedByDependency(boolean select) {
        this.selectedByDependency = select;
    }

    /**
     * Selected if either the user or a dependency has selected it.
     */
    public boolean isSelected() {
        if (isSelectedByUser() || isSelectedByDependency()) {
             return true;
        } else {
            return false;
        }
    }

    public boolean isSelectable() {
        // True only when both flags allow selection, the same test setSelectedByUser
        // uses.
        if (isSelectableByPolicy() && isSelectableByDependency()) {
            return true;
        } else {
            return false;
        }
    }

    public void setSelectableByPolicy(boolean selectable) {
        selectableByPolicy = selectable;

        // An entry locked by policy is always forced to selected, never to unselected. Turning
        // policy selection back on leaves selectedByUser true.
        if (!selectableByPolicy) {
            selectedByUser = true;
        }
    }

    public boolean isSelectableByPolicy() {
        return selectableByPolicy;
    }

    public boolean isSelectableByDependency() {
        return selectableByDependency;
    }

    public void setSelectableByDependency(boolean selectableByDependency) {
        this.selectableByDependency = selectableByDependency;
    }

    public int compareTo(DepotSubsetListData o) {
        // Throws NullPointerException if this entry or the other has a null name. The order is
        // case-sensitive String order.
        return name.compareTo(o.getName());
    }

    /**
     * equals and hashCode are not overridden, so these sets compare entries by identity: two
     * separate objects with the same name are both kept.
     */
    public void addDependency(DepotSubsetListData dependency) {
        if (dependencies == null) {
            dependencies = new HashSet<DepotSubsetListData>();
        }

        dependencies.add(dependency);
    }

    /**
     * The set is created lazily on first use, so the getters return null until something has been
     * added.
     */
    public void addDependencies(Collection<DepotSubsetListData> dependencyList) {
        if (dependencies == null) {
            dependencies = new HashSet<DepotSubsetListData>(dependencyList);
        } else {
            dependencies.addAll(dependencyList);
        }
    }

    public void addRevDependency(DepotSubsetListData revDependency) {
        if (revDependencies == null) {
            revDependencies = new HashSet<DepotSubsetListData>();
        }

        revDependencies.add(revDependency);
    }

    public void addRevDependencies(HashSet<DepotSubsetListData> revDependencyList) {
        if (revDependencies == null) {
            revDependencies = new HashSet<DepotSubsetListData>(revDependencyList);
        } else {
            revDependencies.addAll(revDependencyList);
        }
    }

    public HashSet<DepotSubsetListData> getRevDependencies() {
        // Returns the internal set itself, so changes made by the caller change this entry.
        return revDependencies;
    }

    public HashSet<DepotSubsetListData> getDependencies() {
        return dependencies;
    }
}
