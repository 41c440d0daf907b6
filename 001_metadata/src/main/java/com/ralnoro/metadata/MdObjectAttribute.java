package com.ralnoro.metadata;

/**
 * One attribute value of a metadata object together with its state (0 unset, 1 changed locally,
 * 2 in step with the server), as handed to setAttrs.
 */
public class MdObjectAttribute {
    private final String value;
    /**
     * Note the order differs from AssociationList, where 1 is in step and 2 is changed.
     */
    private final int state;

    public MdObjectAttribute(String value, int state) {
        this.value = value;
        this.state = state;
    }

    public String getAttributeValue() {
        return value;
    }

    public int getAttributeState() {
        return state;
    }
}
