/*
 * Describes one standard deployment plan with a display name, type, sort name, machine count, path
 * on disk and unique key. The constructors chain from most to fewest arguments, and plans sort and
 * compare equal by sort name first, then machine count.
 */
package com.ralnoro.ssn;

import java.sql.Timestamp;
import java.util.Date;

public class StandardDeploymentPlan implements Comparable<StandardDeploymentPlan> {

    /**
     * For example, Cluster-InitialDeployment.
     */
    private String name;

    /**
     * For example, "Clustered Host".
     */
    private String type;

    private String sortByName;

    /**
     * For purposes of the sorting table by "Number of machines".
     */
    private Integer machineCount;

    /**
     * For example,
     * C:\Program Files\SASHome\InstallMisc\clustersshclusterdeploymentplan
     */
    private String pathOnDisk;
    
    /**
     * Defaults to the creation time as rendered by Timestamp.toString, so plans created within the
     * same millisecond get the same key; the six-argument constructor replaces it with the
     * caller's value.
     */
    private String uniqueKey;

    public StandardDeploymentPlan(final String planName) {
        setName(planName);
        // The creation timestamp serves as the default unique key
        Date date = new Date();
        uniqueKey = new Timestamp(date.getTime()).toString();
    }

    public StandardDeploymentPlan(final String planName, final String planType,
            final String planPathOnDisk) {
        this(planName);
        setType(planType);
        setPathOnDisk(planPathOnDisk);
    }

    public StandardDeploymentPlan(final String planName,
    								final String planSortByName,
    								 final int planMachCount, 
    								 final String planType,
            final String planPathOnDisk, final String uniqueKey) {
        // Chaining through the shorter constructors sets name, type and path and computes a
        // timestamp key, which the assignment below then overwrites.
        this(planName, planType, planPathOnDisk);
        setSortByName(planSortByName);
        setMachineCount(planMachCount);
        this.uniqueKey = uniqueKey;
    }
    
    public final String getUniqueKey()
    {
    	return uniqueKey;
    }

    public final String getSortByName() {
        return sortByName;
    }

    public final String getName() {
        return name;
    }

    public final Integer getMachineCount() {
        return machineCount;
    }

    public final String getType() {
        return type;
    }

    public final String getPathOnDisk() {
        return pathOnDisk;
    }

    public final void setSortByName(final String planSortByName) {
        sortByName = planSortByName;
    }

    public final void setType(final String planType) {
        type = planType;
    }

    public final void setName(final String planName) {
        name = planName;
    }

    public final void setMachineCount(final Integer planMachineCount) {
        machineCount = planMachineCount;
    }

    public final void setMachineCount(final int planMachineCount) {
        machineCount = planMachineCount;
    }

    public final void setPathOnDisk(final String planPathOnDisk) {
        pathOnDisk = planPathOnDisk;
    }

    @Override
    public final String toString() {
        return getName();
    }

    @Override
    public final int compareTo(final StandardDeploymentPlan stdDepPlan)
    {
        // Both plans need a non-null sort name and machine count, because both are dereferenced
        // here; the one- and three-argument constructors leave them unset. Example: equal sort
        // names with counts 2 and 4 give a negative result.
        final int result = getSortByName().compareTo(stdDepPlan.getSortByName());
        if (0 != result) {
            return result;
        }
        return getMachineCount().compareTo(stdDepPlan.getMachineCount());

    }

    @Override
    public final boolean equals(final Object o)
    {
        // Equality ignores name, type, path and key, so two plans sharing a sort name and machine
        // count are equal; a null or non-plan argument gives false.
        if (o instanceof StandardDeploymentPlan)
        {
            return (0 == compareTo((StandardDeploymentPlan) o));
        }

        return false;
    }

}
