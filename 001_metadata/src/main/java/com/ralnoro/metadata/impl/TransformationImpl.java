/*
 * Adds three attributes and fourteen association lists for transformation objects to the
 * PrimaryTypeImpl level. Each attribute is a value field plus a state field. Getters call
 * populateAttributes with the state before returning the value, and setters store both and pass
 * the state to attributeChanged; the short overloads supply state 1 or convert text with toInt.
 * Each list is loaded through loadAssociation with its Assoc descriptor and cached in its field,
 * or replaced with what adoptAssociation returns. The single-object SourceCode and
 * AssociatedPrompt accessors read and write the first element of the SourceCodes and
 * AssociatedPrompts lists.
 */
package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AbstractPrompt;
import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.Text;
import com.ralnoro.metadata.Transformation;

/**
 * Implementation of the AbstractTransformation and Transformation levels: the IsActive, TransformRole
 * and IsUserDefined attributes and the transformation associations. The subtypes put these into their
 * attribute and association maps.
 */
public class TransformationImpl extends PrimaryTypeImpl implements Transformation {
    /**
     * The int attributes start at 0 with state 0, meaning never set; resetStates moves any nonzero
     * state to 2.
     */
    protected int IsActive = 0;
    protected int IsActiveState = 0;
    protected String TransformRole = "";
    protected int TransformRoleState = 0;
    /**
     * The constant 64, reported through getTransformRoleMaxLength, matches PublicTypeMaxLength in
     * PrimaryTypeImpl.
     */
    protected final int TransformRoleMaxLength = 64;
    protected int IsUserDefined = 0;
    protected int IsUserDefinedState = 0;
    /**
     * Each list stays null until its getter loads it or a setter adopts one, and resetStates skips
     * null lists.
     */
    protected AssociationList ComputeLocations;
    protected AssociationList ConditionActionSets;
    protected AssociationList Customizers;
    protected AssociationList DeployedComponents;
    protected AssociationList SourceCodes;
    protected AssociationList SourceSpecifications;
    protected AssociationList SubstitutionVariables;
    protected AssociationList TargetSpecifications;
    protected AssociationList TransformationSources;
    protected AssociationList TransformationTargets;
    protected AssociationList TriggeredEvents;
    protected AssociationList TriggeringEvents;
    protected AssociationList AssociatedPrompts;
    protected AssociationList Steps;

    /**
     * One descriptor per list, passed to every loadAssociation, adoptAssociation and adoptSingle
     * call for that list.
     */
    private static final Assoc A_COMPUTELOCATIONS = new Assoc("ComputeLocations-ComputeTasks", "ComputeLocations", false, "0*0*00");
    /**
     * Unlike most descriptors, this one and the DeployedComponents descriptor use a single first
     * name rather than two names joined by a hyphen.
     */
    private static final Assoc A_CONDITIONACTIONSETS = new Assoc("ConditionActionSets", "ConditionActionSets", false, "0*0100");
    private static final Assoc A_CUSTOMIZERS = new Assoc("Customizers-CustomizedTransformations", "Customizers", false, "0*0*00");
    private static final Assoc A_DEPLOYEDCOMPONENTS = new Assoc("DeployedComponents", "DeployedComponents", false, "0*0*00");
    /**
     * The names here are the singular SourceCode although the field is SourceCodes; getSourceCode
     * and setSourceCode work on this same list.
     */
    private static final Assoc A_SOURCECODES = new Assoc("SourceCode-AssociatedTransformation", "SourceCode", false, "010100");
    private static final Assoc A_SOURCESPECIFICATIONS = new Assoc("SourceSpecifications-SpecSourceTransformations", "SourceSpecifications", false, "0*0*00");
    private static final Assoc A_SUBSTITUTIONVARIABLES = new Assoc("SubstitutionVariables-OwningTransformation", "SubstitutionVariables", false, "0*0100");
    private static final Assoc A_TARGETSPECIFICATIONS = new Assoc("TargetSpecifications-SpecTargetTransformations", "TargetSpecifications", false, "0*0*00");
    private static final Assoc A_TRANSFORMATIONSOURCES = new Assoc("TransformationSources-SourceTransformations", "TransformationSources", false, "0*0*00");
    private static final Assoc A_TRANSFORMATIONTARGETS = new Assoc("TransformationTargets-TargetTransformations", "TransformationTargets", false, "0*0*00");
    private static final Assoc A_TRIGGEREDEVENTS = new Assoc("TriggeredEvents-TriggeringTransforms", "TriggeredEvents", false, "0*0*00");
    private static final Assoc A_TRIGGERINGEVENTS = new Assoc("TriggeringEvents-TriggeredTransforms", "TriggeringEvents", false, "0*0*00");
    /**
     * Likewise, the singular AssociatedPrompt names back the AssociatedPrompts list, which
     * getAssociatedPrompt and setAssociatedPrompt use.
     */
    private static final Assoc A_ASSOCIATEDPROMPTS = new Assoc("AssociatedPrompt", "AssociatedPrompt", false, "010*00");
    private static final Assoc A_STEPS = new Assoc("Steps-Transformations", "Steps", false, "0*0*00");

    @Override
    public void resetStates() {
        // Runs the superclass first, so PublicType, IsHidden and FavoritesContainers are reset
        // before this level's members.
        super.resetStates();
        // Example: IsActive set with state 1 has state 2 after a reset, while an attribute still
        // at 0 is left alone.
        if (IsActiveState != 0)
            IsActiveState = 2;
        if (TransformRoleState != 0)
            TransformRoleState = 2;
        if (IsUserDefinedState != 0)
            IsUserDefinedState = 2;
        // The array must name every list field; a list left out would keep its state through a
        // reset. Null entries are skipped below.
        for (AssociationList list : new AssociationList[] {ComputeLocations, ConditionActionSets, Customizers, DeployedComponents, SourceCodes, SourceSpecifications, SubstitutionVariables, TargetSpecifications, TransformationSources, TransformationTargets, TriggeredEvents, TriggeringEvents, AssociatedPrompts, Steps}) {
            if (list != null)
                list.resetState(1, true);
        }
        // The last step, so the object's own state is 0 whatever the superclass and list resets
        // set.
        setState(0);
    }

    public int getIsActive() {
        // populateAttributes receives this attribute's state before the field is read, so any
        // value it fills in is the one returned.
        populateAttributes(IsActiveState);
        return IsActive;
    }

    public int getIsActiveState() {
        return IsActiveState;
    }

    /**
     * Shorthand that records the value with state 1, the default for a plain set.
     */
    public void setIsActive(int value) {
        setIsActive(value, 1);
    }

    public void setIsActive(int value, int state) {
        // Both value and state are stored before attributeChanged runs, so that call happens with
        // the new pair in place.
        IsActive = value;
        IsActiveState = state;
        attributeChanged(state);
    }

    /**
     * Rewrites only the state; the value is kept, and unlike the value setters this does not call
     * attributeChanged.
     */
    public void setIsActiveState(int state) {
        IsActiveState = state;
    }

    /**
     * Text form, parsed by toInt; the state defaults to 1, as in the int form.
     */
    public void setIsActive(String value) {
        setIsActive(toInt(value), 1);
    }

    /**
     * Text form with an explicit state, converted with toInt and then routed to the int setter.
     */
    public void setIsActive(String value, int state) {
        setIsActive(toInt(value), state);
    }

    public String getTransformRole() {
        // Same read path as getIsActive: populateAttributes with this attribute's state, then the
        // field.
        populateAttributes(TransformRoleState);
        return TransformRole;
    }

    public int getTransformRoleState() {
        return TransformRoleState;
    }

    /**
     * Defaults the state to 1; the value is stored exactly as given, including null.
     */
    public void setTransformRole(String value) {
        setTransformRole(value, 1);
    }

    public void setTransformRole(String value, int state) {
        TransformRole = value;
        TransformRoleState = state;
        attributeChanged(state);
    }

    /**
     * Changes the state only, as setIsActiveState does.
     */
    public void setTransformRoleState(int state) {
        TransformRoleState = state;
    }

    /**
     * Read like the other attributes, after populateAttributes has received IsUserDefinedState.
     */
    public int getIsUserDefined() {
        populateAttributes(IsUserDefinedState);
        return IsUserDefined;
    }

    public int getIsUserDefinedState() {
        return IsUserDefinedState;
    }

    /**
     * Defaults the state to 1 for a plain set.
     */
    public void setIsUserDefined(int value) {
        setIsUserDefined(value, 1);
    }

    public void setIsUserDefined(int value, int state) {
        IsUserDefined = value;
        IsUserDefinedState = state;
        attributeChanged(state);
    }

    /**
     * Changes the state only; IsUserDefined keeps its value.
     */
    public void setIsUserDefinedState(int state) {
        IsUserDefinedState = state;
    }

    /**
     * The text overloads convert with toInt before reaching the int setter.
     */
    public void setIsUserDefined(String value) {
        setIsUserDefined(toInt(value), 1);
    }

    public void setIsUserDefined(String value, int state) {
        setIsUserDefined(toInt(value), state);
    }

    /**
     * Always 64, since the field is final and is initialised in its declaration.
     */
    public int getTransformRoleMaxLength() {
        return TransformRoleMaxLength;
    }

    /**
     * The current field goes to loadAssociation and the result is written back, so later calls
     * pass that list in again instead of starting from null.
     */
    public AssociationList getComputeLocations() throws MdException {
        return ComputeLocations = loadAssociation(ComputeLocations, A_COMPUTELOCATIONS);
    }

    /**
     * Same as the no-argument form, except that goToServer is also passed to loadAssociation with
     * the current list.
     */
    public AssociationList getComputeLocations(boolean goToServer) throws MdException {
        return ComputeLocations = loadAssociation(ComputeLocations, goToServer, A_COMPUTELOCATIONS);
    }

    /**
     * The field is set from adoptAssociation's return value, and a later getComputeLocations
     * passes that value to loadAssociation.
     */
    public void setComputeLocations(AssociationList list) {
        ComputeLocations = adoptAssociation(list, A_COMPUTELOCATIONS);
    }

    /**
     * This state variant also hands the given state to adoptAssociation.
     */
    public void setComputeLocations(AssociationList list, int state) {
        ComputeLocations = adoptAssociation(list, state, A_COMPUTELOCATIONS);
    }

    /**
     * ConditionActionSets follows the same load, cache and adopt pattern as ComputeLocations.
     */
    public AssociationList getConditionActionSets() throws MdException {
        return ConditionActionSets = loadAssociation(ConditionActionSets, A_CONDITIONACTIONSETS);
    }

    public AssociationList getConditionActionSets(boolean goToServer) throws MdException {
        return ConditionActionSets = loadAssociation(ConditionActionSets, goToServer, A_CONDITIONACTIONSETS);
    }

    public void setConditionActionSets(AssociationList list) {
        ConditionActionSets = adoptAssociation(list, A_CONDITIONACTIONSETS);
    }

    public void setConditionActionSets(AssociationList list, int state) {
        ConditionActionSets = adoptAssociation(list, state, A_CONDITIONACTIONSETS);
    }

    /**
     * Customizers, DeployedComponents and the lists after them repeat that pattern, each with its
     * own descriptor.
     */
    public AssociationList getCustomizers() throws MdException {
        return Customizers = loadAssociation(Customizers, A_CUSTOMIZERS);
    }

    public AssociationList getCustomizers(boolean goToServer) throws MdException {
        return Customizers = loadAssociation(Customizers, goToServer, A_CUSTOMIZERS);
    }

    public void setCustomizers(AssociationList list) {
        Customizers = adoptAssociation(list, A_CUSTOMIZERS);
    }

    public void setCustomizers(AssociationList list, int state) {
        Customizers = adoptAssociation(list, state, A_CUSTOMIZERS);
    }

    public AssociationList getDeployedComponents() throws MdException {
        return DeployedComponents = loadAssociation(DeployedComponents, A_DEPLOYEDCOMPONENTS);
    }

    public AssociationList getDeployedComponents(boolean goToServer) throws MdException {
        return DeployedComponents = loadAssociation(DeployedComponents, goToServer, A_DEPLOYEDCOMPONENTS);
    }

    public void setDeployedComponents(AssociationList list) {
        DeployedComponents = adoptAssociation(list, A_DEPLOYEDCOMPONENTS);
    }

    public void setDeployedComponents(AssociationList list, int state) {
        DeployedComponents = adoptAssociation(list, state, A_DEPLOYEDCOMPONENTS);
    }

    /**
     * This list backs the single-object getSourceCode and setSourceCode below, so a change made
     * through either is seen by the other.
     */
    public AssociationList getSourceCodes() throws MdException {
        return SourceCodes = loadAssociation(SourceCodes, A_SOURCECODES);
    }

    public AssociationList getSourceCodes(boolean goToServer) throws MdException {
        return SourceCodes = loadAssociation(SourceCodes, goToServer, A_SOURCECODES);
    }

    public void setSourceCodes(AssociationList list) {
        SourceCodes = adoptAssociation(list, A_SOURCECODES);
    }

    public void setSourceCodes(AssociationList list, int state) {
        SourceCodes = adoptAssociation(list, state, A_SOURCECODES);
    }

    public AssociationList getSourceSpecifications() throws MdException {
        return SourceSpecifications = loadAssociation(SourceSpecifications, A_SOURCESPECIFICATIONS);
    }

    public AssociationList getSourceSpecifications(boolean goToServer) throws MdException {
        return SourceSpecifications = loadAssociation(SourceSpecifications, goToServer, A_SOURCESPECIFICATIONS);
    }

    public void setSourceSpecifications(AssociationList list) {
        SourceSpecifications = adoptAssociation(list, A_SOURCESPECIFICATIONS);
    }

    public void setSourceSpecifications(AssociationList list, int state) {
        SourceSpecifications = adoptAssociation(list, state, A_SOURCESPECIFICATIONS);
    }

    public AssociationList getSubstitutionVariables() throws MdException {
        // If loadAssociation throws MdException, the assignment is skipped and the field keeps its
        // earlier list.
        return SubstitutionVariables = loadAssociation(SubstitutionVariables, A_SUBSTITUTIONVARIABLES);
    }

    public AssociationList getSubstitutionVariables(boolean goToServer) throws MdException {
        return SubstitutionVariables = loadAssociation(SubstitutionVariables, goToServer, A_SUBSTITUTIONVARIABLES);
    }

    public void setSubstitutionVariables(AssociationList list) {
        SubstitutionVariables = adoptAssociation(list, A_SUBSTITUTIONVARIABLES);
    }

    public void setSubstitutionVariables(AssociationList list, int state) {
        SubstitutionVariables = adoptAssociation(list, state, A_SUBSTITUTIONVARIABLES);
    }

    public AssociationList getTargetSpecifications() throws MdException {
        return TargetSpecifications = loadAssociation(TargetSpecifications, A_TARGETSPECIFICATIONS);
    }

    public AssociationList getTargetSpecifications(boolean goToServer) throws MdException {
        return TargetSpecifications = loadAssociation(TargetSpecifications, goToServer, A_TARGETSPECIFICATIONS);
    }

    public void setTargetSpecifications(AssociationList list) {
        TargetSpecifications = adoptAssociation(list, A_TARGETSPECIFICATIONS);
    }

    public void setTargetSpecifications(AssociationList list, int state) {
        TargetSpecifications = adoptAssociation(list, state, A_TARGETSPECIFICATIONS);
    }

    /**
     * Sources and targets are separate lists with their own descriptors, so resetting or replacing
     * one leaves the other unchanged.
     */
    public AssociationList getTransformationSources() throws MdException {
        return TransformationSources = loadAssociation(TransformationSources, A_TRANSFORMATIONSOURCES);
    }

    public AssociationList getTransformationSources(boolean goToServer) throws MdException {
        return TransformationSources = loadAssociation(TransformationSources, goToServer, A_TRANSFORMATIONSOURCES);
    }

    public void setTransformationSources(AssociationList list) {
        TransformationSources = adoptAssociation(list, A_TRANSFORMATIONSOURCES);
    }

    public void setTransformationSources(AssociationList list, int state) {
        TransformationSources = adoptAssociation(list, state, A_TRANSFORMATIONSOURCES);
    }

    public AssociationList getTransformationTargets() throws MdException {
        return TransformationTargets = loadAssociation(TransformationTargets, A_TRANSFORMATIONTARGETS);
    }

    public AssociationList getTransformationTargets(boolean goToServer) throws MdException {
        return TransformationTargets = loadAssociation(TransformationTargets, goToServer, A_TRANSFORMATIONTARGETS);
    }

    public void setTransformationTargets(AssociationList list) {
        TransformationTargets = adoptAssociation(list, A_TRANSFORMATIONTARGETS);
    }

    public void setTransformationTargets(AssociationList list, int state) {
        TransformationTargets = adoptAssociation(list, state, A_TRANSFORMATIONTARGETS);
    }

    /**
     * Triggered and triggering events are likewise two distinct lists.
     */
    public AssociationList getTriggeredEvents() throws MdException {
        return TriggeredEvents = loadAssociation(TriggeredEvents, A_TRIGGEREDEVENTS);
    }

    public AssociationList getTriggeredEvents(boolean goToServer) throws MdException {
        return TriggeredEvents = loadAssociation(TriggeredEvents, goToServer, A_TRIGGEREDEVENTS);
    }

    public void setTriggeredEvents(AssociationList list) {
        TriggeredEvents = adoptAssociation(list, A_TRIGGEREDEVENTS);
    }

    public void setTriggeredEvents(AssociationList list, int state) {
        TriggeredEvents = adoptAssociation(list, state, A_TRIGGEREDEVENTS);
    }

    public AssociationList getTriggeringEvents() throws MdException {
        return TriggeringEvents = loadAssociation(TriggeringEvents, A_TRIGGERINGEVENTS);
    }

    public AssociationList getTriggeringEvents(boolean goToServer) throws MdException {
        return TriggeringEvents = loadAssociation(TriggeringEvents, goToServer, A_TRIGGERINGEVENTS);
    }

    public void setTriggeringEvents(AssociationList list) {
        TriggeringEvents = adoptAssociation(list, A_TRIGGERINGEVENTS);
    }

    public void setTriggeringEvents(AssociationList list, int state) {
        TriggeringEvents = adoptAssociation(list, state, A_TRIGGERINGEVENTS);
    }

    /**
     * Backs getAssociatedPrompt and setAssociatedPrompt; a list set here is what those
     * single-object methods see.
     */
    public AssociationList getAssociatedPrompts() throws MdException {
        return AssociatedPrompts = loadAssociation(AssociatedPrompts, A_ASSOCIATEDPROMPTS);
    }

    public AssociationList getAssociatedPrompts(boolean goToServer) throws MdException {
        return AssociatedPrompts = loadAssociation(AssociatedPrompts, goToServer, A_ASSOCIATEDPROMPTS);
    }

    public void setAssociatedPrompts(AssociationList list) {
        AssociatedPrompts = adoptAssociation(list, A_ASSOCIATEDPROMPTS);
    }

    public void setAssociatedPrompts(AssociationList list, int state) {
        AssociatedPrompts = adoptAssociation(list, state, A_ASSOCIATEDPROMPTS);
    }

    /**
     * Steps follows the same pattern and is the last list in the resetStates array.
     */
    public AssociationList getSteps() throws MdException {
        return Steps = loadAssociation(Steps, A_STEPS);
    }

    public AssociationList getSteps(boolean goToServer) throws MdException {
        return Steps = loadAssociation(Steps, goToServer, A_STEPS);
    }

    public void setSteps(AssociationList list) {
        Steps = adoptAssociation(list, A_STEPS);
    }

    public void setSteps(AssociationList list, int state) {
        Steps = adoptAssociation(list, state, A_STEPS);
    }

    public Text getSourceCode() throws MdException {
        // Goes through getSourceCodes, so a first call loads and caches the list exactly as that
        // getter does.
        AssociationList list = getSourceCodes();
        // An empty list gives null; otherwise element 0 is cast to Text, and an element of another
        // type throws ClassCastException.
        return list.isEmpty() ? null : (Text) list.get(0);
    }

    public void setSourceCode(Text sourceCode) {
        // adoptSingle receives the current list, which may still be null, and its result replaces
        // the field.
        SourceCodes = adoptSingle(SourceCodes, sourceCode, A_SOURCECODES);
    }

    public AbstractPrompt getAssociatedPrompt() throws MdException {
        // Loads through getAssociatedPrompts, so an MdException from loadAssociation propagates to
        // the caller.
        AssociationList list = getAssociatedPrompts();
        // Gives null for an empty list, else the first element cast to AbstractPrompt.
        return list.isEmpty() ? null : (AbstractPrompt) list.get(0);
    }

    public void setAssociatedPrompt(AbstractPrompt prompt) {
        // Same single-object pattern as setSourceCode, applied to the AssociatedPrompts list.
        AssociatedPrompts = adoptSingle(AssociatedPrompts, prompt, A_ASSOCIATEDPROMPTS);
    }
}
