/*
 * Static wrappers around JOptionPane.showOptionDialog that label the buttons from the shared
 * resource bundle instead of the look-and-feel defaults. When Globals.g_consoleMode is set, no
 * dialog is built: messages go to ConsoleMode with HTML tags removed, and confirmations become
 * prompts or fixed answers. GetOptions turns an option type into the array of button labels.
 * GetDefOptions turns an option constant into the label of the initially selected button. In
 * dialog mode, the returned int is whatever showOptionDialog returns for that array.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Component;

import javax.swing.JOptionPane;

public class CustMsgBox extends JOptionPane
{

	/**
	 * One static bundle serves every method, keyed on this class.
	 */
	protected static SSNResource bundle = new SSNResource(CustMsgBox.class);

    public CustMsgBox() {
    }
    
    public static int showMessageDialog(Component parentComponent, String message, String title) {
    	// In console mode the call returns 0 at once and never waits for the user.
    	if ( Globals.g_consoleMode ) {
    		ConsoleMode.genericMsg( Utils.removeHTMLTags( message ) );
    		return 0;
    	}
    	
    	Object options[];
    	options = GetOptions(JOptionPane.DEFAULT_OPTION);
    	
        // DEFAULT_OPTION is also passed as the message type. Its value, -1, equals PLAIN_MESSAGE,
        // so the dialog shows no icon.
        return showOptionDialog(parentComponent, message, title,
                                JOptionPane.DEFAULT_OPTION, JOptionPane.DEFAULT_OPTION,
                                null, options, options[0]);
    }

    public static int showMessageDialog(Component parentComponent, String message,
    		String title, int messageType) {
    	if ( Globals.g_consoleMode ) {
    		// Error and warning types are printed through errorMsg; every other type goes to
    		// genericMsg.
    		if ( ( messageType == ERROR_MESSAGE ) || ( messageType == WARNING_MESSAGE ) ) {
    			ConsoleMode.errorMsg( Utils.removeHTMLTags( message ) );
    		}
    		else {
    		    ConsoleMode.genericMsg( Utils.removeHTMLTags( message ) );
    		}
    		return 0;
    	}
    	
    	Object options[];
    	options = GetOptions(JOptionPane.DEFAULT_OPTION);
    	
        return showOptionDialog(parentComponent, message, title,
                                JOptionPane.DEFAULT_OPTION, messageType,
                                null, options, options[0]);
    }

    public static int showConfirmDialog(Component parentComponent,
                                        String message) {
      // With only a message, the title comes from the bundle and the dialog gets Yes/No/Cancel
      // buttons with a question icon.
      String title = bundle.getString("Common.options.txt");
      return showConfirmDialog(parentComponent, message, title,
                        JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
    }

    public static int showConfirmDialog(Component parentComponent,
                                        String message, String title, int optionType) {
        // DEFAULT_OPTION as the message type gives a plain dialog with no icon.
        return showConfirmDialog(parentComponent, message, title, optionType,
                        JOptionPane.DEFAULT_OPTION);
    }
    public static int showConfirmDialog(Component parentComponent,
                                        String message, String title, int optionType, int messageType) {
    	
    	if ( Globals.g_consoleMode ) {
    		// Only yes/no questions are asked on the console. Any other option type returns
    		// OK_OPTION without a prompt.
    		if ( optionType == YES_NO_OPTION ) {
    			// When g_mode is 1, confirmPrompt also receives the argument "y".
    			if ( Globals.g_mode == 1 ) {
    				if ( ConsoleMode.confirmPrompt( message, "y" ) ) {
    					return YES_OPTION;
    				}
    				return NO_OPTION;
    			}
    			else {
    				if ( ConsoleMode.confirmPrompt( message ) ) {
    					return YES_OPTION;
    				}
    				return NO_OPTION;
    			}
    		}
    		else {
    			return OK_OPTION;
    		}
    	}
    	
    	Object options[];
    	options = GetOptions(optionType);
    	
        // options[0] is the initial value, so the first button, Yes or OK, starts selected.
        return showOptionDialog(parentComponent,
                                message,
                                title,
                                optionType,
                                messageType,
                                null,
                                options,
                                options[0]);
    }
    
    public static int showConfirmDialog(Component parentComponent,
    		String message, String title, int optionType, int messageType,
    		int default_option ) {
    	
    	// Unlike the five-argument overload, this one ignores g_mode. In console mode, a type
    	// other than yes/no returns the caller's default_option.
    	if ( Globals.g_consoleMode ) {
    		if ( optionType == YES_NO_OPTION ) {
    			if ( ConsoleMode.confirmPrompt( message ) ) {
    				return YES_OPTION;
    			}
    			return NO_OPTION;
    		}
    		else {
    			return default_option;
    		}
    	}
    	
		Object options[];
    	options = GetOptions(optionType);
		Object Default_options;
		
    	// The default label comes from the same bundle keys that GetOptions uses. For example,
    	// NO_OPTION picks the No label, so No starts selected in a Yes/No dialog.
    	Default_options = GetDefOptions(default_option);
    	
        return showOptionDialog(parentComponent,
                                message,
                                title,
                                optionType,
                                messageType,
                                null,
                                options,
                                Default_options);
    }
    

    /**
     * YES_NO gives 2 labels, YES_NO_CANCEL gives 3 and OK_CANCEL gives 2. Every other type gets a
     * single OK label. For three buttons, the order Yes, No, Cancel makes the returned index match
     * YES_OPTION, NO_OPTION and CANCEL_OPTION (0, 1, 2).
     */
    private static Object []GetOptions(int optionType){
    	Object []options;
        if(optionType == CustMsgBox.YES_NO_OPTION){
		options = new Object[2];
		options[0] = Util.getLabelWithoutMnemonic(bundle.getString("Common.Yes.txt"));
        options[1] =Util.getLabelWithoutMnemonic(bundle.getString("Common.No.txt"));
        }
        else if(optionType == CustMsgBox.YES_NO_CANCEL_OPTION){
        	options = new Object[3];
    		options[0] =Util.getLabelWithoutMnemonic(bundle.getString("Common.Yes.txt"));
            options[1] =Util.getLabelWithoutMnemonic(bundle.getString("Common.No.txt"));
            options[2] = Util.getLabelWithoutMnemonic(bundle.getString("Common.Cancel.txt"));
        }
        else if (optionType == CustMsgBox.OK_CANCEL_OPTION)
        {
        	options = new Object[2];
    		options[0] = Util.getLabelWithoutMnemonic(bundle.getString("Common.OK2.txt"));
            options[1] =Util.getLabelWithoutMnemonic(bundle.getString("Common.Cancel.txt"));
        }
        else{
			options = new Object[1];
			options[0] = Util.getLabelWithoutMnemonic(bundle.getString("Common.OK2.txt"));
        }
        return options;
    }

    /**
     * Any constant not matched here, such as CLOSED_OPTION, falls back to the OK label.
     */
    private static Object GetDefOptions(int default_option){
    	Object options;
    	if(default_option == YES_OPTION )
    	{
    		options = Util.getLabelWithoutMnemonic( bundle.getString( "Common.Yes.txt" ) );
		}
		else if(default_option == NO_OPTION)
		{
			options = Util.getLabelWithoutMnemonic(bundle.getString("Common.No.txt"));
		}
		else if (default_option == CANCEL_OPTION)
		{
			options = Util.getLabelWithoutMnemonic(bundle.getString("Common.Cancel.txt"));
		}
		else if (default_option == OK_OPTION)
		{
			options = Util.getLabelWithoutMnemonic(bundle.getString("Common.OK2.txt"));
	    }
		else
		{
			options = Util.getLabelWithoutMnemonic(bundle.getString("Common.OK2.txt"));
		}
    	return options;
    }
 } //end CustMsgBox
