/*
 * Overrides create methods of the gen ObjectFactory so that each returns a fresh instance of the
 * like-named class in this package. Those classes extend the gen types, so the narrowed return
 * types still satisfy callers typed against ObjectFactory, while callers holding an
 * ObjectFactoryEx get the subclass without a cast. The class holds no state, and the methods are
 * independent and may be called in any order. Each call allocates a new object, so two calls never
 * hand back the same instance.
 */
package com.ralnoro.tools.installs.it.schema.install;

import com.ralnoro.tools.installs.it.schema.install.gen.ObjectFactory;

/**
 * When an XML binding or other caller uses this factory in place of ObjectFactory, the objects it
 * builds pick up the behaviour added in this package, such as CreateUnixLink's
 * false-instead-of-null flag and HostList's comma-joined toString.
 */
public class ObjectFactoryEx
extends ObjectFactory
{
    // This class is just used to create our extended versions of the generated types
    @Override
    public com.ralnoro.tools.installs.it.schema.install.Action createAction() {
        // To make this factory return a further subclass, add an override like this one whose
        // declared return type names that subclass and whose body constructs it.
        return new com.ralnoro.tools.installs.it.schema.install.Action();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.ApplyPatchname createApplyPatchname() {
        return new com.ralnoro.tools.installs.it.schema.install.ApplyPatchname();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.ApplyRegistryFile createApplyRegistryFile() {
        return new com.ralnoro.tools.installs.it.schema.install.ApplyRegistryFile();
    }

    /**
     * Subclasses with no members of their own, like ApplySASLicense, still need an override here,
     * so that the runtime class of the returned object is this package's type rather than the base
     * type.
     */
    @Override
    public com.ralnoro.tools.installs.it.schema.install.ApplySASLicense createApplySASLicense() {
        return new com.ralnoro.tools.installs.it.schema.install.ApplySASLicense();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.ArrayOption createArrayOption() {
        return new com.ralnoro.tools.installs.it.schema.install.ArrayOption();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.ArrayValue createArrayValue() {
        return new com.ralnoro.tools.installs.it.schema.install.ArrayValue();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.BatchRegistration createBatchRegistration() {
        return new com.ralnoro.tools.installs.it.schema.install.BatchRegistration();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.BuildHelpIndex createBuildHelpIndex() {
        return new com.ralnoro.tools.installs.it.schema.install.BuildHelpIndex();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.BuildSASDesktop createBuildSASDesktop() {
        return new com.ralnoro.tools.installs.it.schema.install.BuildSASDesktop();
    }

    /**
     * ConfigureUnixAuthentication sits between BuildSASDesktop and BuildSASRegistry. The order of
     * overrides has no effect, because each method stands alone.
     */
    @Override
    public com.ralnoro.tools.installs.it.schema.install.ConfigureUnixAuthentication createConfigureUnixAuthentication() {
        return new com.ralnoro.tools.installs.it.schema.install.ConfigureUnixAuthentication();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.BuildSASRegistry createBuildSASRegistry() {
        return new com.ralnoro.tools.installs.it.schema.install.BuildSASRegistry();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.CheckStreamsEnabled createCheckStreamsEnabled() {
        return new com.ralnoro.tools.installs.it.schema.install.CheckStreamsEnabled();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.ClearVjrCache createClearVjrCache() {
        return new com.ralnoro.tools.installs.it.schema.install.ClearVjrCache();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.ConfigureODBCDriver createConfigureODBCDriver() {
        return new com.ralnoro.tools.installs.it.schema.install.ConfigureODBCDriver();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.ConfigurePCFileSrv createConfigurePCFileSrv() {
        return new com.ralnoro.tools.installs.it.schema.install.ConfigurePCFileSrv();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.Copy createCopy() {
        return new com.ralnoro.tools.installs.it.schema.install.Copy();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.CreateLauncherShortcut createCreateLauncherShortcut() {
        return new com.ralnoro.tools.installs.it.schema.install.CreateLauncherShortcut();
    }

    /**
     * Returning this subclass gives callers an isClonedRecursively that reads false rather than
     * null when the underlying value is unset.
     */
    @Override
    public com.ralnoro.tools.installs.it.schema.install.CreateUnixLink createCreateUnixLink() {
        return new com.ralnoro.tools.installs.it.schema.install.CreateUnixLink();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.CreateWindowsShortcut createCreateWindowsShortcut() {
        return new com.ralnoro.tools.installs.it.schema.install.CreateWindowsShortcut();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.Dde createDde() {
        return new com.ralnoro.tools.installs.it.schema.install.Dde();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.Delete createDelete() {
        return new com.ralnoro.tools.installs.it.schema.install.Delete();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.EditFileTypeAssociations createEditFileTypeAssociations() {
        return new com.ralnoro.tools.installs.it.schema.install.EditFileTypeAssociations();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.EditRegistration createEditRegistration() {
        return new com.ralnoro.tools.installs.it.schema.install.EditRegistration();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.EditSASConfig createEditSASConfig() {
        return new com.ralnoro.tools.installs.it.schema.install.EditSASConfig();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.EmbedJava createEmbedJava() {
        return new com.ralnoro.tools.installs.it.schema.install.EmbedJava();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.Extension createExtension() {
        return new com.ralnoro.tools.installs.it.schema.install.Extension();
    }

    /**
     * Objects returned here can be passed wherever the gen Extract is accepted, since this
     * package's Extract adds no members.
     */
    @Override
    public com.ralnoro.tools.installs.it.schema.install.Extract createExtract() {
        return new com.ralnoro.tools.installs.it.schema.install.Extract();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.FileList createFileList() {
        return new com.ralnoro.tools.installs.it.schema.install.FileList();
    }

    /**
     * Returning this subclass makes toString on host lists print the names joined by commas, for
     * example "h1, h2", rather than the inherited form.
     */
    @Override
    public com.ralnoro.tools.installs.it.schema.install.HostList createHostList() {
        return new com.ralnoro.tools.installs.it.schema.install.HostList();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.InstallType createInstallType() {
        return new com.ralnoro.tools.installs.it.schema.install.InstallType();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.ModifyIni createModifyIni() {
        return new com.ralnoro.tools.installs.it.schema.install.ModifyIni();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.Move createMove() {
        return new com.ralnoro.tools.installs.it.schema.install.Move();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.Mvsextract createMvsextract() {
        return new com.ralnoro.tools.installs.it.schema.install.Mvsextract();
    }

    /**
     * Both OptionValue and ArrayValue are swapped in this factory, so an instanceof check against
     * this package's types is true for objects made here.
     */
    @Override
    public com.ralnoro.tools.installs.it.schema.install.OptionValue createOptionValue() {
        return new com.ralnoro.tools.installs.it.schema.install.OptionValue();
    }

    /**
     * Each call returns a distinct Project, so filling in one never alters another obtained
     * earlier.
     */
    @Override
    public com.ralnoro.tools.installs.it.schema.install.Project createProject() {
        return new com.ralnoro.tools.installs.it.schema.install.Project();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.Removal createRemoval() {
        return new com.ralnoro.tools.installs.it.schema.install.Removal();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.RunApplication createRunApplication() {
        return new com.ralnoro.tools.installs.it.schema.install.RunApplication();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.RunFileUtility createRunFileUtility() {
        return new com.ralnoro.tools.installs.it.schema.install.RunFileUtility();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.SetEnvironment createSetEnvironment() {
        return new com.ralnoro.tools.installs.it.schema.install.SetEnvironment();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.Substitution createSubstitution() {
        return new com.ralnoro.tools.installs.it.schema.install.Substitution();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.Target createTarget() {
        return new com.ralnoro.tools.installs.it.schema.install.Target();
    }

    /**
     * Each method takes no argument and keeps no cache, so the cost of a call is one allocation of
     * the subclass.
     */
    @Override
    public com.ralnoro.tools.installs.it.schema.install.UpdateChecksums createUpdateChecksums() {
        return new com.ralnoro.tools.installs.it.schema.install.UpdateChecksums();
    }

    /**
     * This and the next three overrides sit outside the largely alphabetical run above. Position
     * in the class does not matter to Java, but anyone scanning for a type should check here too.
     */
    @Override
    public com.ralnoro.tools.installs.it.schema.install.ConfigureMSOfficeInt createConfigureMSOfficeInt() {
        return new com.ralnoro.tools.installs.it.schema.install.ConfigureMSOfficeInt();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.RunRegistrationAtEnd createRunRegistrationAtEnd() {
        return new com.ralnoro.tools.installs.it.schema.install.RunRegistrationAtEnd();
    }

    @Override
    public com.ralnoro.tools.installs.it.schema.install.ConfigureABMClient createConfigureABMClient() {
        return new com.ralnoro.tools.installs.it.schema.install.ConfigureABMClient();
    }

    /**
     * Like every override here, this cannot return null, because the body is a plain constructor
     * call.
     */
    @Override
    public com.ralnoro.tools.installs.it.schema.install.ConfigureExcelAccf createConfigureExcelAccf() {
        return new com.ralnoro.tools.installs.it.schema.install.ConfigureExcelAccf();
    }

}
