/*
 * Holds the two feature-map association lists of a feature object on top of the PrimaryTypeImpl
 * level. Each getter hands the current field and its Assoc descriptor to the inherited
 * loadAssociation helper and stores the result back, so the field keeps whatever list that helper
 * returns. Each setter stores what adoptAssociation returns for the given list. resetStates first
 * lets the superclass reset, then resets only the lists already held.
 */
package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.Feature;
import com.ralnoro.metadata.MdException;

/** Implementation of the Feature level: the SourceFeatureMaps and TargetFeatureMaps associations. */
public class FeatureImpl extends PrimaryTypeImpl implements Feature {
    protected AssociationList SourceFeatureMaps;
    protected AssociationList TargetFeatureMaps;

    private static final Assoc SOURCE_MAPS = new Assoc("SourceFeatureMaps-FeatureSources", "SourceFeatureMaps", false, "0*0*00");
    private static final Assoc TARGET_MAPS = new Assoc("TargetFeatureMaps-FeatureTargets", "TargetFeatureMaps", false, "0*0*00");

    @Override
    public void resetStates() {
        super.resetStates();
        // A list that was never loaded or set is null and is skipped, not created here.
        if (SourceFeatureMaps != null)
            SourceFeatureMaps.resetState(1, true);
        if (TargetFeatureMaps != null)
            TargetFeatureMaps.resetState(1, true);
        // Runs last, after the superclass reset and both list resets, so the object's own state
        // ends at 0.
        setState(0);
    }

    public AssociationList getSourceFeatureMaps() throws MdException {
        return SourceFeatureMaps = loadAssociation(SourceFeatureMaps, SOURCE_MAPS);
    }

    public AssociationList getSourceFeatureMaps(boolean goToServer) throws MdException {
        return SourceFeatureMaps = loadAssociation(SourceFeatureMaps, goToServer, SOURCE_MAPS);
    }

    public void setSourceFeatureMaps(AssociationList list) {
        SourceFeatureMaps = adoptAssociation(list, SOURCE_MAPS);
    }

    public void setSourceFeatureMaps(AssociationList list, int state) {
        SourceFeatureMaps = adoptAssociation(list, state, SOURCE_MAPS);
    }

    public AssociationList getTargetFeatureMaps() throws MdException {
        return TargetFeatureMaps = loadAssociation(TargetFeatureMaps, TARGET_MAPS);
    }

    public AssociationList getTargetFeatureMaps(boolean goToServer) throws MdException {
        return TargetFeatureMaps = loadAssociation(TargetFeatureMaps, goToServer, TARGET_MAPS);
    }

    public void setTargetFeatureMaps(AssociationList list) {
        TargetFeatureMaps = adoptAssociation(list, TARGET_MAPS);
    }

    public void setTargetFeatureMaps(AssociationList list, int state) {
        TargetFeatureMaps = adoptAssociation(list, state, TARGET_MAPS);
    }
}
