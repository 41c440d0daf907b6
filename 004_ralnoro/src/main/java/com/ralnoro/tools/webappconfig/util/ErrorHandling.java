/*
 * Builds the message strings of the configuration tasks by passing a bundle key, the calling task
 * and up to four arguments to Localization. Each public generate method is a one-line wrapper over
 * the private f, which picks the Localization call by argument count. getVersionSpecDescription is
 * the one public method that does not touch the bundle. The class keeps no state, so its methods
 * can be called in any order and from any task.
 */
package com.ralnoro.tools.webappconfig.util;

import com.ralnoro.app.VersionSpec;

import org.apache.tools.ant.Task;

/**
 * The messages of the web application configuration tasks: each method returns the localized text of the
 * WebAppConfigMessages bundle key named after it (without "generate"), filled with its arguments.
 */
public final class ErrorHandling
{
    /**
     * The private constructor keeps the class from being instantiated from outside; all its
     * members are static.
     */
    private ErrorHandling()
    {
    }

    /** The bundle text of key, formatted with the arguments (without arguments: the text as it stands). */
    private static String f(Task t, String key, Object... a)
    {
        // The array is never null here, because f is private and every caller passes a fixed list
        // of arguments. Its length picks the branch: generateCannotCopyFileErrorMessage passes two
        // arguments and lands on case 2.
        switch (a.length)
        {
            // With no arguments the text comes from getString and is not run through
            // processFormat.
            case 0: return Localization.getString(t, key);
            case 1: return Localization.processFormat(t, key, a[0]);
            case 2: return Localization.processFormat(t, key, a[0], a[1]);
            case 3: return Localization.processFormat(t, key, a[0], a[1], a[2]);
            // Reached with four arguments, the most that any method here passes
            // (generateCannotValidatePasswordErrorMessage).
            default: return Localization.processFormat(t, key, a[0], a[1], a[2], a[3]);
        }
    }

    /** The text used for a plug-in version in messages and reports. */
    public static String getVersionSpecDescription(VersionSpec version) { return String.valueOf(version); }

    /**
     * One argument, so f takes case 1 and hands a0 to processFormat.
     */
    public static String generateAppendingToLogFileInfoMessage(Task t, Object a0)
        { return f(t, "AppendingToLogFileInfoMessage", a0); }
    /**
     * Takes no argument, so the text comes back through getString exactly as the bundle holds it.
     */
    public static String generateCannotAccessPropertiesErrorMessage(Task t)
        { return f(t, "CannotAccessPropertiesErrorMessage"); }
    /**
     * The two arguments reach processFormat in the order given, so swapping them changes where
     * each one appears in the text.
     */
    public static String generateCannotAccessSASMetadataServerErrorMessage(Task t, Object a0, Object a1)
        { return f(t, "CannotAccessSASMetadataServerErrorMessage", a0, a1); }
    /**
     * Like the other methods that take only the task, this one returns the unformatted bundle
     * text.
     */
    public static String generateCannotAccessVJRErrorMessage(Task t) { return f(t, "CannotAccessVJRErrorMessage"); }
    /**
     * This is a separate key from CannotAccessSASMetadataServerErrorMessage, but it takes the same
     * two arguments in the same order.
     */
    public static String generateCannotConnectToSASMetadataServerErrorMessage(Task t, Object a0, Object a1)
        { return f(t, "CannotConnectToSASMetadataServerErrorMessage", a0, a1); }
    public static String generateCannotCopyDirectoryErrorMessage(Task t, Object a0)
        { return f(t, "CannotCopyDirectoryErrorMessage", a0); }
    /**
     * Two arguments; both go to the two-argument processFormat call in case 2.
     */
    public static String generateCannotCopyFileErrorMessage(Task t, Object a0, Object a1)
        { return f(t, "CannotCopyFileErrorMessage", a0, a1); }
    public static String generateCannotCreateDirectoryErrorMessage(Task t, Object a0)
        { return f(t, "CannotCreateDirectoryErrorMessage", a0); }
    public static String generateCannotCreateLogFileErrorMessage(Task t, Object a0)
        { return f(t, "CannotCreateLogFileErrorMessage", a0); }
    public static String generateCannotDeleteFileErrorMessage(Task t, Object a0)
        { return f(t, "CannotDeleteFileErrorMessage", a0); }
    /**
     * Takes no argument, so nothing from the call appears in the text.
     */
    public static String generateCannotEncryptNullPasswordErrorMessage(Task t)
        { return f(t, "CannotEncryptNullPasswordErrorMessage"); }
    public static String generateCannotEncryptPasswordErrorMessage(Task t)
        { return f(t, "CannotEncryptPasswordErrorMessage"); }
    public static String generateCannotFindContentInVJRErrorMessage(Task t)
        { return f(t, "CannotFindContentInVJRErrorMessage"); }
    /**
     * The single argument a0 is the only value that is formatted into this text.
     */
    public static String generateCannotFindRepositoryErrorMessage(Task t, Object a0)
        { return f(t, "CannotFindRepositoryErrorMessage", a0); }
    public static String generateCannotFindSASMasterConfigurationErrorMessage(Task t, Object a0)
        { return f(t, "CannotFindSASMasterConfigurationErrorMessage", a0); }
    public static String generateCannotGetListOfAvailableRepositoriesErrorMessage(Task t)
        { return f(t, "CannotGetListOfAvailableRepositoriesErrorMessage"); }
    public static String generateCannotOpenFileErrorMessage(Task t, Object a0)
        { return f(t, "CannotOpenFileErrorMessage", a0); }
    public static String generateCannotProcessPasswordRuleErrorMessage(Task t)
        { return f(t, "CannotProcessPasswordRuleErrorMessage"); }
    public static String generateCannotProcessScriptErrorMessage(Task t, Object a0)
        { return f(t, "CannotProcessScriptErrorMessage", a0); }
    /**
     * Two arguments, so f takes case 2.
     */
    public static String generateCannotProcessSubstitutionsErrorMessage(Task t, Object a0, Object a1)
        { return f(t, "CannotProcessSubstitutionsErrorMessage", a0, a1); }
    public static String generateCannotReadFileErrorMessage(Task t, Object a0)
        { return f(t, "CannotReadFileErrorMessage", a0); }
    public static String generateCannotRedefinePropertyErrorMessage(Task t, Object a0)
        { return f(t, "CannotRedefinePropertyErrorMessage", a0); }
    public static String generateCannotRenameFileErrorMessage(Task t, Object a0, Object a1)
        { return f(t, "CannotRenameFileErrorMessage", a0, a1); }
    /**
     * The key has no "ErrorMessage" suffix; the key passed to f is the method name with "generate"
     * removed, exactly as the bundle must spell it.
     */
    public static String generateCannotReusePropertySourceListId(Task t, Object a0)
        { return f(t, "CannotReusePropertySourceListId", a0); }
    /**
     * The only four-argument message in the class, so this is the one call that reaches the
     * default branch of f.
     */
    public static String generateCannotValidatePasswordErrorMessage(Task t, Object a0, Object a1, Object a2, Object a3)
        { return f(t, "CannotValidatePasswordErrorMessage", a0, a1, a2, a3); }
    /**
     * Uses its own key with two arguments, which is separate from the four-argument message above.
     */
    public static String generateCannotValidatePasswordReasonText(Task t, Object a0, Object a1)
        { return f(t, "CannotValidatePasswordReasonText", a0, a1); }
    public static String generateCannotWriteToFileErrorMessage(Task t, Object a0)
        { return f(t, "CannotWriteToFileErrorMessage", a0); }
    public static String generateCannotWriteToLogFileErrorMessage(Task t, Object a0)
        { return f(t, "CannotWriteToLogFileErrorMessage", a0); }
    /**
     * Two arguments, passed in order to the two-argument processFormat.
     */
    public static String generateCopyingDirectoryInfoMessage(Task t, Object a0, Object a1)
        { return f(t, "CopyingDirectoryInfoMessage", a0, a1); }
    public static String generateDeprecatedAttributeWarningMessage(Task t, Object a0, Object a1)
        { return f(t, "DeprecatedAttributeWarningMessage", a0, a1); }
    public static String generateDidNotFindStringErrorMessage(Task t, Object a0, Object a1)
        { return f(t, "DidNotFindStringErrorMessage", a0, a1); }
    public static String generateDirectoryIsNotADirectoryErrorMessage(Task t, Object a0)
        { return f(t, "DirectoryIsNotADirectoryErrorMessage", a0); }
    public static String generateDirectoryNumberMismatchErrorMessage(Task t, Object a0, Object a1)
        { return f(t, "DirectoryNumberMismatchErrorMessage", a0, a1); }
    /**
     * Three arguments, so f takes case 3.
     */
    public static String generateDuplicateNamespaceSourceErrorMessage(Task t, Object a0, Object a1, Object a2)
        { return f(t, "DuplicateNamespaceSourceErrorMessage", a0, a1, a2); }
    public static String generateEmptyParameterErrorMessage(Task t, Object a0, Object a1)
        { return f(t, "EmptyParameterErrorMessage", a0, a1); }
    public static String generateExecutingTaskInfoMessage(Task t, Object a0)
        { return f(t, "ExecutingTaskInfoMessage", a0); }
    public static String generateFileNumberMismatchErrorMessage(Task t, Object a0, Object a1)
        { return f(t, "FileNumberMismatchErrorMessage", a0, a1); }
    public static String generateFoundExcludedStringErrorMessage(Task t, Object a0, Object a1)
        { return f(t, "FoundExcludedStringErrorMessage", a0, a1); }
    /**
     * One argument, so f takes case 1.
     */
    public static String generateIncompatibleJarErrorMessage(Task t, Object a0)
        { return f(t, "IncompatibleJarErrorMessage", a0); }
    public static String generateInvalidParameterValueErrorMessage(Task t, Object a0, Object a1)
        { return f(t, "InvalidParameterValueErrorMessage", a0, a1); }
    public static String generateInvalidWarFileNameErrorMessage(Task t, Object a0)
        { return f(t, "InvalidWarFileNameErrorMessage", a0); }
    public static String generateLoadingVersionedJarFileInfoMessage(Task t, Object a0)
        { return f(t, "LoadingVersionedJarFileInfoMessage", a0); }
    public static String generateLoadingVersionedJarInfoMessage(Task t, Object a0, Object a1)
        { return f(t, "LoadingVersionedJarInfoMessage", a0, a1); }
    public static String generateLoopInPropertiesErrorMessage(Task t, Object a0)
        { return f(t, "LoopInPropertiesErrorMessage", a0); }
    public static String generateMisconfiguredPropertySourceReferenceErrorMessage(Task t)
        { return f(t, "MisconfiguredPropertySourceReferenceErrorMessage"); }
    /**
     * Takes no argument, so the text comes from getString.
     */
    public static String generateMissingBaseErrorMessage(Task t) { return f(t, "MissingBaseErrorMessage"); }
    public static String generateMissingParameterErrorMessage(Task t, Object a0)
        { return f(t, "MissingParameterErrorMessage", a0); }
    public static String generateMissingPortIDErrorMessage(Task t) { return f(t, "MissingPortIDErrorMessage"); }
    public static String generateMissingPropertiesErrorMessage(Task t, Object a0)
        { return f(t, "MissingPropertiesErrorMessage", a0); }
    public static String generateMissingPropertyErrorMessage(Task t, Object a0, Object a1)
        { return f(t, "MissingPropertyErrorMessage", a0, a1); }
    /**
     * Takes no argument, like MissingBaseErrorMessage and MissingPortIDErrorMessage next to it.
     */
    public static String generateMissingServerNameErrorMessage(Task t) { return f(t, "MissingServerNameErrorMessage"); }
    public static String generateMultipleConfigurationPropertyGroupsDetectedErrorMessage(Task t)
        { return f(t, "MultipleConfigurationPropertyGroupsDetectedErrorMessage"); }
    public static String generateNoChangesMadeToFileMessage(Task t, Object a0)
        { return f(t, "NoChangesMadeToFileMessage", a0); }
    public static String generateNoFilesFoundMatchingPatternWarning(Task t, Object a0)
        { return f(t, "NoFilesFoundMatchingPatternWarning", a0); }
    /**
     * Takes no argument, so the text is returned without formatting.
     */
    public static String generateNoPasswordsChangedInfoMessage(Task t) { return f(t, "NoPasswordsChangedInfoMessage"); }
    public static String generateNoPasswordsFoundInFileErrorMessage(Task t, Object a0)
        { return f(t, "NoPasswordsFoundInFileErrorMessage", a0); }
    public static String generateNoPropertiesFilesDefinedErrorMessage(Task t)
        { return f(t, "NoPropertiesFilesDefinedErrorMessage"); }
    public static String generateNoPropertySourcesKnownErrorMessage(Task t)
        { return f(t, "NoPropertySourcesKnownErrorMessage"); }
    public static String generatePasswordChangedMessage(Task t, Object a0, Object a1)
        { return f(t, "PasswordChangedMessage", a0, a1); }
    /**
     * The key has no suffix; as with every method here, the key passed is the method name without
     * "generate".
     */
    public static String generatePasswordDefinitionNotFoundInFile(Task t, Object a0, Object a1)
        { return f(t, "PasswordDefinitionNotFoundInFile", a0, a1); }
    /**
     * The header takes no argument, while the item message below takes three.
     */
    public static String generatePasswordListingHeader(Task t) { return f(t, "PasswordListingHeader"); }
    /**
     * Three arguments, so f takes case 3.
     */
    public static String generatePasswordListingItem(Task t, Object a0, Object a1, Object a2)
        { return f(t, "PasswordListingItem", a0, a1, a2); }
    /**
     * One argument, so f takes case 1.
     */
    public static String generatePercentCompleteInfoMessage(Task t, Object a0)
        { return f(t, "PercentCompleteInfoMessage", a0); }
    public static String generatePropertyIsNotDirectory(Task t, Object a0, Object a1)
        { return f(t, "PropertyIsNotDirectory", a0, a1); }
    public static String generatePropertySetMessage(Task t, Object a0, Object a1)
        { return f(t, "PropertySetMessage", a0, a1); }
    /**
     * One of the three-argument messages, together with PasswordListingItem and
     * DuplicateNamespaceSourceErrorMessage.
     */
    public static String generatePropertyShouldHaveValue(Task t, Object a0, Object a1, Object a2)
        { return f(t, "PropertyShouldHaveValue", a0, a1, a2); }
    public static String generatePropertyUndefinedErrorMessage(Task t, Object a0)
        { return f(t, "PropertyUndefinedErrorMessage", a0); }
    public static String generateTimeoutAccessingRepositoryErrorMessage(Task t)
        { return f(t, "TimeoutAccessingRepositoryErrorMessage"); }
    public static String generateTimeoutReadingPicklistErrorMessage(Task t)
        { return f(t, "TimeoutReadingPicklistErrorMessage"); }
    public static String generateTimeoutReadingRepositoryErrorMessage(Task t)
        { return f(t, "TimeoutReadingRepositoryErrorMessage"); }
    /**
     * Two arguments, passed in the same order as UndefinedRequiredPropertiesErrorMessage below,
     * which uses a separate key.
     */
    public static String generateUndefinedOptionalPropertiesWarningMessage(Task t, Object a0, Object a1)
        { return f(t, "UndefinedOptionalPropertiesWarningMessage", a0, a1); }
    public static String generateUndefinedRequiredPropertiesErrorMessage(Task t, Object a0, Object a1)
        { return f(t, "UndefinedRequiredPropertiesErrorMessage", a0, a1); }
    /**
     * Takes no argument; no detail from the exception appears in this text.
     */
    public static String generateUnexpectedExceptionErrorMessage(Task t)
        { return f(t, "UnexpectedExceptionErrorMessage"); }
    public static String generateUnrecognizedKeywordInFileErrorMessage(Task t, Object a0, Object a1)
        { return f(t, "UnrecognizedKeywordInFileErrorMessage", a0, a1); }
    public static String generateUnrecognizedSyntaxInFileErrorMessage(Task t, Object a0, Object a1)
        { return f(t, "UnrecognizedSyntaxInFileErrorMessage", a0, a1); }
    /**
     * One argument, so f takes case 1.
     */
    public static String generateWarfileDoesNotExistErrorMessage(Task t, Object a0)
        { return f(t, "WarfileDoesNotExistErrorMessage", a0); }
    /**
     * The last wrapper in the class: one argument, so f takes case 1.
     */
    public static String generateWebLogicPathInfoMessage(Task t, Object a0)
        { return f(t, "WebLogicPathInfoMessage", a0); }
}
