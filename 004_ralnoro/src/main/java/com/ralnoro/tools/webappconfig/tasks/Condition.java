package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.tools.webappconfig.propertymgmt.PropertyMap;
import com.ralnoro.tools.webappconfig.util.CommonUtils;
import com.ralnoro.tools.webappconfig.util.ErrorHandling;
import com.ralnoro.tools.webappconfig.util.Localization;
import com.ralnoro.tools.webappconfig.util.Logger;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import org.apache.tools.ant.Project;

/**
 * Defines a conditional block of tasks.
 */
public final class Condition extends TaskImpl {

    
    /**
     * Holds the 'true' and 'false' values of the condition.
     */
    private Boolean _value = null;
    
    
    /**
     * Ensures that the '_value' field is established.
     * 
     * @throws WebAppConfigException
     */
    private void getValue()
        throws WebAppConfigException {
        
        // The first call computes the result and sets the output property; later calls reuse the
        // cached value, so the property is set at most once per instance.
        if (null == _value) {
            calculateValue();
        }
    }

    
    /**
     * Calculates and sets the value of the '_value' field.
     * 
     * @throws WebAppConfigException
     */
    private void calculateValue()
        throws WebAppConfigException {

        // Reads the properties named by the "files" or "source" attribute; the condition is tested
        // against these.
        final PropertyMap properties = readProperties(null, "files", "source");

        // With no property files there is nothing to test against, so this fails instead of
        // quietly evaluating to false.
        if (properties.isEmpty()) {
            throw new WebAppConfigException( ErrorHandling.generateNoPropertiesFilesDefinedErrorMessage(this), null );
        }

        final String propertyName = getValue("property");
        String rawValues = getValue("value");

        // An undefined property is an error, not a non-match, even when "negate" is set.
        if (!properties.containsKey(propertyName)) {
            final String errorMessage = ErrorHandling.generatePropertyUndefinedErrorMessage(this, propertyName);
            throw new WebAppConfigException(errorMessage, null);
        }

        String value = (String) properties.get(propertyName);
        // Both the value and the candidate list are lowered, so "ABC" matches a list holding
        // "abc".
        if ( getValueAsBool("caseinsensitive", false) ) {
            value = Localization.toLowerCase(value);
            rawValues = Localization.toLowerCase(rawValues);
        }

        boolean rval = scanForMatchingToken(value, rawValues);
        // Negation is applied after matching, so with negate a value found in the list gives
        // false.
        if ( getValueAsBool("negate", false) ) {
            rval = !rval;
        }

        // The outcome is published as the string "true" or "false" under the name given by
        // "propertyname".
        final String property = getValue("propertyname");
        final String setting = rval ? "true" : "false";
        setProperty(property, setting);
        Logger.log(Project.MSG_VERBOSE, this, ErrorHandling.generatePropertySetMessage(this, property, setting));
        
        _value = rval ? Boolean.TRUE : Boolean.FALSE;
    }
    
    
    /**
     * Scans the specified value list to determine whether
     * a token that matches the ConfigProperty value is found.
     * 
     * @param value       ConfigProperty value.
     * @param rawValues   Comma-delimited String of values.
     * 
     * @return 'true' if the value list contains a match; 
     *         'false', otherwise.
     */
    private boolean scanForMatchingToken(final String value, final String rawValues) {
        
        // Matching is exact per token after comma splitting; a value of "a" does not match a list
        // entry of "ab".
        final String[] tokens = CommonUtils.parseCommaDelimitedInput(rawValues);
        
        for (int i = 0; i < tokens.length; i++) {
            if ( value.equals(tokens[i]) ) {
                return true;
            }
        }
        
        return false;
    }


    @Override
    protected boolean doWork()
        throws WebAppConfigException {
        
        // The task always reports success; the outcome is carried by the property set in
        // calculateValue.
        getValue();

        return true;
    }
}
