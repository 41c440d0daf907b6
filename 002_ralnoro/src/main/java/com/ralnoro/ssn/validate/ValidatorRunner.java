package com.ralnoro.ssn.validate;

import com.ralnoro.ssn.DialogData;
import com.ralnoro.ssn.DlgBusyMsg;
import com.ralnoro.ssn.Globals;
import com.ralnoro.ssn.SSNResource;
import com.ralnoro.ssn.Utils;
import com.ralnoro.ssn.utils.GroovyClassLoadingException;
import com.ralnoro.ssn.utils.GroovyLauncher;
import com.ralnoro.ssn.utils.PropertyJarFile;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Properties;

/**
 * Wrapper around a Groovy {@link Validator} that is loaded through
 * {@link GroovyLauncher}. It implements the same interface as
 * {@link Validator} and forwards its calls to the wrapped validator.
 */
public class ValidatorRunner extends Validator {

    private static final SSNResource bundle = new SSNResource("com.ralnoro.ssn.PropertyBundle");

    public static final String BUSY_MESSAGE_SUFFIX = "validator.busymsg";

    private GroovyLauncher groovyLauncher = null;

    private Validator validator = null;

    private ValidationResult result = null;

    private class ValidateDataRunnable implements Runnable {

        public void run() {

            // The outcome is written to the shared result field, which validateData returns after
            // the busy dialog finishes.
            result = validator.validateData();
        }

    }

    /**
     * Construct a ValidatorRunner object with the Groovy class.
     * 
     * @param validatorProperty
     *            The DialogData.Property object associated with the validator.
     *            This property is also the name of the property that is being
     *            validated by the validator.
     * @param validatorClassName
     *            The name of the Groovy class being used as a validator.
     * @param dependendJars
     *            A list of PropertyJarFile objects whose files are added to the
     *            Groovy classpath, or null.
     * @param dialogType
     *            The type of dialog that the validator is attached to.
     * 
     * @throws IOException
     *             if a dependent jar cannot be added or the Groovy class
     *             cannot be read.
     * @throws ClassNotFoundException
     *             if the validatorClassName can't be found.
     * @throws GroovyClassLoadingException
     *             if there is an error loading or parsing
     *             the specified Groovy script.
     */
    public ValidatorRunner(DialogData.Property validatorProperty, String validatorClassName,
            List<PropertyJarFile> dependendJars, int dialogType) throws IOException,
            GroovyClassLoadingException, ClassNotFoundException {

        // Dependent jars are added to the shared default launcher, so they stay on its classpath
        // for later validators as well.
        groovyLauncher = GroovyLauncher.getDefaultGroovyLauncher();

        if (dependendJars != null) {
            for (PropertyJarFile propertyJarFile : dependendJars) {
                groovyLauncher.addClasspath(propertyJarFile.getName());
            }
        }

        // The class must extend Validator, or this cast throws ClassCastException. The wrapped
        // instance initializes itself from global install or config data based on dialogType.
        validator = (Validator) groovyLauncher.constructGroovyInstance(validatorClassName);

        validator.init(dialogType, validatorProperty.getName());
    }

    /*
     * Writes an EBCDIC (IBM-1047) copy of the validator's Groovy source next to
     * it with an ".ebcdic" suffix, then copies it over the source file.
     */
    private void createZosValidator(String className) throws IOException {

        String validatorFileName = className.replace('.', '/').concat(".groovy");
        String validatorFileNameZos = validatorFileName.concat(".ebcdic");
        String validator = Utils.joinPath(Globals.g_deploymentData.getProductDataDir(
                Globals.g_order, "deploywiz", false, false), "groovy/src/", validatorFileName);
        String validatorZos = Utils.joinPath(Globals.g_deploymentData.getProductDataDir(
                Globals.g_order, "deploywiz", false, false), "groovy/src/", validatorFileNameZos);
        File validatorFile = new File(validator);
        File validatorZosFile = new File(validatorZos);

        // An existing .ebcdic copy means the conversion has already been done, so it is skipped.
        // This keeps the source from being converted twice.
        if (validatorZosFile.exists()) {
            return;
        }

        // The source is read as UTF-8 and written in IBM-1047, then copied over the original,
        // which leaves the original in EBCDIC.
        String groovyScript = Utils.readFile(validatorFile, "UTF-8");
        Utils.writeFile(validatorZosFile, groovyScript, "IBM-1047");

        // A nonzero return code counts as failure. The .ebcdic copy is then deleted so a later
        // call retries the conversion instead of skipping it.
        int rc = Utils.copyFile(validatorZosFile, validatorFile);
        if (rc != 0) {
            Utils.removeFile(validatorZosFile);
            String msg = String.format("Failure copying EBCDIC file '%s' to '%s'", validatorZosFile
                    .getName(), validatorFile.getName());
            throw new IOException(msg);
        }
    }

    /**
     * This initialize method is not used for this wrapper object.
     */
    public void init(int dialogType, String validatorPropertyName) {

        // do nothing
    }

    /**
     * This initialize method is not used for this wrapper object.
     */
    public void init(int dialogType, String validatorPropertyName, Properties data,
            Properties msgPropertiesOverride) {

        // do nothing
    }

    /**
     * Runs the wrapped validator's validateData(), showing a busy dialog while
     * it runs if the validator defines a busy message.
     * 
     * @return ValidationResult object that contains the result of the
     *         validation.
     * 
     * @see com.ralnoro.ssn.validate.ValidationResult
     */
    public ValidationResult validateData() {

        // The busy message comes from the wrapped validator's namespace, using the key prefix
        // followed by ".validator.busymsg".
        String busyMessage = validator.getMessageEndsWith(BUSY_MESSAGE_SUFFIX);

        // The busy dialog is shown only when a busy message exists and the wizard is neither quiet
        // nor in console mode. Otherwise validation runs directly on the calling thread.
        if (busyMessage != null && !Globals.g_quietMode && !Globals.g_consoleMode) {
            DlgBusyMsg busyDialog = new DlgBusyMsg(Globals.g_wizard.getFrame(), bundle
                    .getString("GroovyValidator.BusyTitleHeader.txt"), busyMessage);

            /*
             * Run validateData() through the busy dialog; the runnable stores
             * the outcome in "result".
             */
            busyDialog.execute(new ValidateDataRunnable());
        } else {
            result = validator.validateData();
        }

        return result;
    }

    /**
     * Forwards to {@link Validator#getMessageEndsWith(java.lang.String)} of the
     * wrapped validator.
     * 
     * @param endsWith
     *            The String to use to find a property that falls in the
     *            validator's namespace.
     * 
     * @return the localized message or null if a corresponding message cannot
     *         be found.
     */
    public String getMessageEndsWith(String endsWith) {

        return validator.getMessageEndsWith(endsWith);
    }

    /**
     * Forwards to {@link Validator#getMessage(java.lang.String)} of the
     * wrapped validator.
     * 
     * @param msgKey
     *            The name of the message property.
     * 
     * @return the localized message or null if a corresponding message cannot
     *         be found.
     * 
     * @see com.ralnoro.ssn.validate.Validator#getMessage(java.lang.String)
     */
    public String getMessage(String msgKey) {

        return validator.getMessage(msgKey);
    }

    /**
     * Forwards to {@link Validator#getMessage(java.lang.String, java.lang.Object[])}
     * of the wrapped validator.
     * 
     * @param msgKey
     *            The name of the message property.
     * @param msgValues
     *            The parameters to substitute into the placeholders in the
     *            message
     * 
     * @return the localized message or null if a corresponding message cannot
     *         be found.
     * 
     * @see com.ralnoro.ssn.validate.Validator#getMessage(java.lang.String, java.lang.Object[])
     */
    public String getMessage(String msgKey, Object[] msgValues) {

        return validator.getMessage(msgKey, msgValues);
    }

    /**
     * Forwards to {@link Validator#getDialogDataEndsWith(java.lang.String)} of
     * the wrapped validator.
     * 
     * @param endsWith
     *            The String to use to find a property that falls in the
     *            validator's namespace.
     * 
     * @return the property from DialogData.
     */
    public String getDialogDataEndsWith(String endsWith) {

        return validator.getDialogDataEndsWith(endsWith);
    }

    /**
     * Forwards to {@link Validator#getDialogData(java.lang.String)} of the
     * wrapped validator.
     * 
     * @param propertyName
     *            The name of the property.
     * 
     * @return the property from DialogData.
     * 
     * @see com.ralnoro.ssn.validate.Validator#getDialogData(java.lang.String)
     */
    public String getDialogData(String propertyName) {

        return validator.getDialogData(propertyName);
    }

}
