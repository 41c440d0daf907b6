package com.ralnoro.ssn.validate;

import com.ralnoro.ssn.DialogData;
import com.ralnoro.ssn.DynamicDialogs;
import com.ralnoro.ssn.Globals;
import com.ralnoro.ssn.MetadataAccess;

import java.text.MessageFormat;
import java.util.Properties;

/**
 * The superclass for all Validators. Defines an abstract validation method
 * validateData() that every Validator must implement and a set of utility
 * methods that Validators can use to retrieve property data.
 * 
 * @see com.ralnoro.ssn.validate.ValidationResult
 */
public abstract class Validator {
	
	/**
	 * The value -1 means init has not run. Only 1 selects install data and install dialog
	 * messages; every other value selects configuration data.
	 */
	protected int dialogType = -1;

    /**
     * The namespace prefix parsed from the name of the property that is being
     * validated. Used by several utility methods as a namespace.
     */
    protected String propertyNamespacePrefix = null;

    /**
     * The name of the property that is being validated.
     */
    protected String validatorPropertyName = null;

    /**
     * The DialogData property name-value pairs for the dialog that this
     * validator is attached to.
     */
    protected Properties data = null;

    /**
     * An overriding set of name-value pairs that is used instead of the
     * dialog properties for getting localized messages.
     */
    protected Properties msgPropertiesOverride = null;

    /**
     * Initialize the Groovy validator object before the actual validation
     * method validateData() is called. This variant of init() sets the
     * {@link #data} to configurationData unless the dialogType is 1 (install
     * dialog), in which case it sets the {@link #data} to installationData.
     * 
     * 
     * @param dialogType
     *            The type of dialog that the validator is attached to; 1 for
     *            an install dialog, any other value for a configuration dialog.
     * @param validatorPropertyName
     *            The name of the property that is being validated.
     * 
     * @see com.ralnoro.ssn.validate.ValidatorRunner#init(int,
     *      java.lang.String)
     */
    public void init(int dialogType, String validatorPropertyName) {

        Properties data = null;

        // Only dialog type 1 reads the install properties. Every other value reads the
        // configuration properties.
        if (dialogType == 1) {
            data = Globals.g_installData.getProperties();
        } else {
            data = Globals.g_configData.getProperties();
        }

        init(dialogType, validatorPropertyName, data, null);
    }

    /**
     * Initialize the Groovy validator object before the actual validation
     * method validateData() is called. This variant of init() allows the
     * caller to provide their own data to validate.
     * 
     * 
     * @param dialogType
     *            The type of dialog that the validator is attached to; 1 for
     *            an install dialog, any other value for a configuration dialog.
     * @param validatorPropertyName
     *            The name of the property that is being validated.
     * @param data
     *            The properties for the dialog the validator is attached to.
     * @param msgPropertiesOverride
     *            A Properties object that is used instead of the dialog
     *            properties for messages, or null.
     * 
     */
    public void init(int dialogType, String validatorPropertyName, Properties data,
            Properties msgPropertiesOverride) {

        this.dialogType = dialogType;
        this.validatorPropertyName = validatorPropertyName;
        this.data = data;
        // The prefix is derived from the property name here. The EndsWith helpers build their keys
        // from it, for example prefix "a.b" with "x" gives "a.b.x".
        this.propertyNamespacePrefix = DialogData.Property.parseNamespacePrefix(validatorPropertyName);
        this.msgPropertiesOverride = msgPropertiesOverride;

    }

    /**
     * Abstract data validation method that must be implemented by all Validator
     * subclasses.
     * 
     * <p>
     * To configure and run a validator, use the
     * {@link com.ralnoro.ssn.validate.ValidatorRunner} class.  
     * 
     * @return ValidationResult object that contains the result of the
     *         validation.
     * 
     * @see com.ralnoro.ssn.validate.ValidationResult
     */
    public abstract ValidationResult validateData();

    /**
     * Retrieve a localized message from DialogData of the dialog where the
     * validator is attached to based on properties that end with the 'endsWith'
     * String. The 'endsWith' String is qualified with the namespace prefix of
     * the validator's property (see {@link #propertyNamespacePrefix}).
     * 
     * @param endsWith
     *            The String to use to find a property that falls in the
     *            validator's namespace.
     * 
     * @return the localized message or null if a corresponding message cannot
     *         be found.
     */
    public String getMessageEndsWith(String endsWith) {

        // Before init runs the prefix is null, and the key becomes "null." followed by endsWith.
        String propertyName = propertyNamespacePrefix + "." + endsWith;
        return getMessage(propertyName);
    }

    /**
     * Retrieve a localized message from DialogData of the dialog where the
     * validator is attached to based on the msgKey. The msgKey is a fully
     * qualified DialogData property name.
     * 
     * @param msgKey
     *            The name of the message property.
     * 
     * @return the localized message or null if a corresponding message cannot
     *         be found.
     */

    public String getMessage(String msgKey) {

        String message = null;

        // An override replaces the dialog lookup completely, so a key missing from the override
        // yields null even when the dialog defines it.
        if (msgPropertiesOverride != null) {
            message = msgPropertiesOverride.getProperty(msgKey);
        } else if (dialogType == 1
        		) {
            message = DynamicDialogs.getInstallDialogProperty(msgKey);
        } else {
            message = DynamicDialogs.getConfigDialogProperty(msgKey);
        }

        // A lookup that returns the key itself is treated as not found, so callers get null
        // instead of the raw key.
        if (message != null && message.equals(msgKey)) {
            message = null;
        }

        return message;
    }

    /**
     * Retrieve a localized message from DialogData of the dialog where the
     * validator is attached to based on the msgKey and replace the parameter
     * placeholders in the message with the corresponding values from msgValues.
     * The msgKey is a fully qualified DialogData property name. The parameter
     * placeholders are in the MessageFormat form, e.g. {0} for the first
     * parameter and {1} for the second.
     * 
     * If the msgKey has no parameter placeholders, then this method behaves
     * like {@link #getMessage(String)}.
     * 
     * @param msgKey
     *            The name of the message property.
     * @param msgValues
     *            The parameters to substitute into the placeholders in the
     *            message
     * 
     * @return the localized message or null if a corresponding message cannot
     *         be found.
     */
    public String getMessage(String msgKey, Object[] msgValues) {

        String message = getMessage(msgKey);
        // A null message is passed through without formatting. MessageFormat treats single quotes
        // as escapes, so apostrophes in message text must be doubled.
        return message == null ? null : MessageFormat.format(message, msgValues);
    }

    /**
     * Retrieve a property from DialogData of the dialog where the validator is
     * attached to based on properties that end with the 'endsWith' String. The
     * 'endsWith' String is qualified with the namespace prefix of the
     * validator's property (see {@link #propertyNamespacePrefix}).
     * 
     * @param endsWith
     *            The String to use to find a property that falls in the
     *            validator's namespace.
     * @return the property from DialogData.
     */
    public String getDialogDataEndsWith(String endsWith) {

        String propertyName = propertyNamespacePrefix + "." + endsWith;
        return getDialogData(propertyName);
    }

    /**
     * Retrieve a property from DialogData of the dialog where the validator is
     * attached to based on propertyName. This is a fully qualified DialogData
     * property name.
     * 
     * @param propertyName
     *            The name of the property.
     * 
     * @return the property from DialogData.
     */
    public String getDialogData(String propertyName) {

        // This reads the properties given to init. Before init runs, data is null.
        return data.getProperty(propertyName);
    }

    /**
     * Queries the Metadata Server for the value of a specific property
     * associated with a specific object. Returns the property value
     * from the OMR if it is found, or returns a specified default value
     * (which can be null).
     * 
     * @param fqid The OMR FQID of the object to query
     * @param propertyName The name of the property to retrieve
     * @param defaultValue A default value that will be returned if the property is not found 
     *        (can be null).  
     * 
     * @return the value of the property that was requested, or the default value if
     *       the connection data is incomplete or the property could not be found
     */
    public String getMetadataProperty(String fqid, String propertyName, String defaultValue) {
        String ret = defaultValue;
        String host = null;
        String port = null;
        String repository = null;
        String user = null;
        String password = null;
        
        // In modes 2 and 5 the connection comes from the global connection settings. All other
        // modes read it from the configuration properties.
        if (Globals.g_mode == Globals.MODE_CONFIGURATION || Globals.g_mode == Globals.MODE_APPRENTICE) {
            host = Globals.g_cmtConnectHost;
            port = Globals.g_cmtConnectPort;
            repository = Globals.g_cmtConnectRepos;
            user = Globals.g_cmtConnectUser;
            password = Globals.g_cmtConnectPassword;
        }
        else {
            host = Globals.g_configData.getProperty("iomsrv.metadatasrv.host", null);
            port = Globals.g_configData.getProperty("iomsrv.metadatasrv.port", null);
            repository = Globals.g_configData.getProperty("oma.repository.foundation.name", null);
            user = Globals.g_configData.getProperty("oma.person.admin.login.userid", null);
            password = Globals.g_configData.getProperty("oma.person.admin.login.passwd", null);
        }
        
        // If any connection value is missing, the server is not queried and the default value is
        // returned.
        if (host != null && port != null && repository != null && user != null && password != null) {
            ret = MetadataAccess.propQuery(host, port, repository, user, password, fqid, propertyName, defaultValue);
        }
        
        return ret;
    }

}
