/*
 * Declares a property tied to one owning Prototype, readable as an AssociationList or as a single
 * Prototype; it adds only the OwningPrototype association to what AbstractProperty provides.
 */
package com.ralnoro.metadata;

@Deprecated
public interface PrototypeProperty extends AbstractProperty {

	String ASSOCIATION_OWNINGPROTOTYPE_NAME = "OwningPrototype";

	void initializeRequiredObjects();

	void initializePredObjects();

	AssociationList getOwningPrototypes() throws MdException;

	Prototype getOwningPrototype() throws MdException;

	AssociationList getOwningPrototypes(boolean inAllContexts) throws MdException;

	void setOwningPrototypes(AssociationList value);

	void setOwningPrototypes(AssociationList value, int state);

	void setOwningPrototype(Prototype value);
}
