/*
 * Adds the PublicType and IsHidden attributes and the FavoritesContainers list to the RootImpl
 * level. Attribute getters call populateAttributes with the attribute's state before returning the
 * field. Two-argument setters store the value and the state and pass the state to
 * attributeChanged; the shorter overloads route to them with state 1, converting text with toInt
 * where needed. The list is loaded and cached through loadAssociation and adopted through
 * adoptAssociation, and resetStates moves nonzero attribute states to 2 and resets a held list.
 */
package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.PrimaryType;

/**
 * Implementation of the PrimaryType level: the PublicType and IsHidden attributes and the
 * FavoritesContainers association. The subtypes put these into their attribute and association maps.
 */
public class PrimaryTypeImpl extends RootImpl implements PrimaryType {
    protected String PublicType = "";
    protected int PublicTypeState = 0;
    protected final int PublicTypeMaxLength = 64;
    protected int IsHidden = 0;
    protected int IsHiddenState = 0;
    protected AssociationList FavoritesContainers;

    private static final Assoc FAVORITES = new Assoc("FavoritesContainers-Favorites", "FavoritesContainers", false, "0*0*00");

    @Override
    public void resetStates() {
        super.resetStates();
        // A state of 0 (never set) survives a reset; a state of 1, or any other nonzero value,
        // becomes 2.
        if (PublicTypeState != 0)
            PublicTypeState = 2;
        if (IsHiddenState != 0)
            IsHiddenState = 2;
        if (FavoritesContainers != null)
            FavoritesContainers.resetState(1, true);
        setState(0);
    }

    public String getPublicType() {
        populateAttributes(PublicTypeState);
        return PublicType;
    }

    public int getPublicTypeState() {
        return PublicTypeState;
    }

    public int getPublicTypeMaxLength() {
        return PublicTypeMaxLength;
    }

    public void setPublicType(String value) {
        // Defaults the state to 1, the same default that the generated setters in ModelTypes use
        // when no state is passed.
        setPublicType(value, 1);
    }

    public void setPublicType(String value, int state) {
        PublicType = value;
        PublicTypeState = state;
        attributeChanged(state);
    }

    public void setPublicTypeState(int state) {
        // Changes the state alone: the value is left as it is and attributeChanged is not called.
        PublicTypeState = state;
    }

    public int getIsHidden() {
        populateAttributes(IsHiddenState);
        return IsHidden;
    }

    public int getIsHiddenState() {
        return IsHiddenState;
    }

    public void setIsHidden(int value) {
        setIsHidden(value, 1);
    }

    public void setIsHidden(int value, int state) {
        IsHidden = value;
        IsHiddenState = state;
        attributeChanged(state);
    }

    /**
     * For values that arrive as text: the number comes from toInt, and the state defaults to 1.
     */
    public void setIsHidden(String value) {
        setIsHidden(toInt(value), 1);
    }

    public void setIsHidden(String value, int state) {
        setIsHidden(toInt(value), state);
    }

    public void setIsHiddenState(int state) {
        IsHiddenState = state;
    }

    public AssociationList getFavoritesContainers() throws MdException {
        return FavoritesContainers = loadAssociation(FavoritesContainers, FAVORITES);
    }

    public AssociationList getFavoritesContainers(boolean goToServer) throws MdException {
        return FavoritesContainers = loadAssociation(FavoritesContainers, goToServer, FAVORITES);
    }

    public void setFavoritesContainers(AssociationList list) {
        FavoritesContainers = adoptAssociation(list, FAVORITES);
    }

    public void setFavoritesContainers(AssociationList list, int state) {
        FavoritesContainers = adoptAssociation(list, state, FAVORITES);
    }
}
