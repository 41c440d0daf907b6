/*
 * Deprecated PrimaryType subtype with a UniqueName string attribute and four associations:
 * associated hierarchy, associated level, parent level and sub level. Every association offers a
 * list getter, a flagged list getter and a single-object getter. It also has a list setter, a
 * list-with-state setter and a single-object setter. Parent and sub levels point to other
 * HierarchyLevel objects, so levels link to one another. The associated hierarchy returns the
 * Hierarchy type, which in turn exposes a root HierarchyLevel.
 */
package com.ralnoro.metadata;

@Deprecated
public interface HierarchyLevel
  extends PrimaryType
{
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  public abstract String getUniqueName();
  
  public abstract int getUniqueNameState();
  
  public abstract int getUniqueNameMaxLength();
  
  public abstract AssociationList getAssociatedHierarchys()
    throws MdException;
  
  public abstract Hierarchy getAssociatedHierarchy()
    throws MdException;
  
  public abstract AssociationList getAssociatedLevels()
    throws MdException;
  
  public abstract Level getAssociatedLevel()
    throws MdException;
  
  /**
   * ParentLevel and SubLevel both return HierarchyLevel, so following either one stays within this
   * type.
   */
  public abstract AssociationList getParentLevels()
    throws MdException;
  
  public abstract HierarchyLevel getParentLevel()
    throws MdException;
  
  public abstract AssociationList getSubLevels()
    throws MdException;
  
  public abstract HierarchyLevel getSubLevel()
    throws MdException;
  
  /**
   * Flagged overloads mirror the four plain list getters; only the getters declare MdException.
   */
  public abstract AssociationList getAssociatedHierarchys(boolean flag)
    throws MdException;
  
  public abstract AssociationList getAssociatedLevels(boolean flag)
    throws MdException;
  
  public abstract AssociationList getParentLevels(boolean flag)
    throws MdException;
  
  public abstract AssociationList getSubLevels(boolean flag)
    throws MdException;
  
  public abstract void setUniqueName(String value);
  
  public abstract void setUniqueName(String value, int state);
  
  public abstract void setUniqueNameState(int state);
  
  public abstract void setAssociatedHierarchys(AssociationList associations);
  
  public abstract void setAssociatedHierarchys(AssociationList associations, int state);
  
  public abstract void setAssociatedHierarchy(Hierarchy hierarchy);
  
  public abstract void setAssociatedLevels(AssociationList associations);
  
  public abstract void setAssociatedLevels(AssociationList associations, int state);
  
  public abstract void setAssociatedLevel(Level level);
  
  public abstract void setParentLevels(AssociationList associations);
  
  public abstract void setParentLevels(AssociationList associations, int state);
  
  public abstract void setParentLevel(HierarchyLevel hierarchyLevel);
  
  public abstract void setSubLevels(AssociationList associations);
  
  public abstract void setSubLevels(AssociationList associations, int state);
  
  public abstract void setSubLevel(HierarchyLevel hierarchyLevel);
  
  /**
   * Name constants, singular for every association, since each association also has single-object
   * accessors.
   */
  public static final String ATTRIBUTE_UNIQUENAME_NAME = "UniqueName";
  
  public static final String ASSOCIATION_ASSOCIATEDHIERARCHY_NAME = "AssociatedHierarchy";
  
  public static final String ASSOCIATION_ASSOCIATEDLEVEL_NAME = "AssociatedLevel";
  
  public static final String ASSOCIATION_PARENTLEVEL_NAME = "ParentLevel";
  
  public static final String ASSOCIATION_SUBLEVEL_NAME = "SubLevel";
}
