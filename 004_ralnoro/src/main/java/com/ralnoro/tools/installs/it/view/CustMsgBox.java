/*
 * Static helpers that show JOptionPane dialogs whose buttons are labelled with text read from the
 * bundle rather than the look-and-feel defaults. Each public method builds its button array with
 * GetOptions from the option type and passes that array to showOptionDialog. The returned int is
 * therefore the index of the pressed button, or CLOSED_OPTION when the dialog is dismissed. The
 * first button is the default, except in the six-argument confirm method, which picks the default
 * label through GetDefOptions.
 */
package com.ralnoro.tools.installs.it.view;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Component;

import javax.swing.JOptionPane;

public class CustMsgBox extends JOptionPane {

	protected static SSNResource bundle = new SSNResource( CustMsgBox.class );

	/**
	 * DEFAULT_OPTION falls through to the single OK button in GetOptions, so pressing it returns
	 * 0.
	 */
	public static int showMessageDialog(Component parentComponent, String message, String title) {
		Object[] options = GetOptions(JOptionPane.DEFAULT_OPTION);
		return showOptionDialog(parentComponent, message, title, JOptionPane.DEFAULT_OPTION,
				JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
	}

	public static int showMessageDialog(Component parentComponent, String message, String title, int messageType) {
		Object[] options = GetOptions(JOptionPane.DEFAULT_OPTION);
		return showOptionDialog(parentComponent, message, title, JOptionPane.DEFAULT_OPTION,
				messageType, null, options, options[0]);
	}

	/**
	 * Takes its title from the bundle and shows Yes, No and Cancel buttons, so the returned index
	 * lines up with YES_OPTION 0, NO_OPTION 1 and CANCEL_OPTION 2.
	 */
	public static int showConfirmDialog(Component parentComponent, String message) {
		String title = bundle.getString( "Common.options.txt" );
		return showConfirmDialog(parentComponent, message, title, YES_NO_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE);
	}

	public static int showConfirmDialog(Component parentComponent,String message, String title, int optionType) {
		return showConfirmDialog(parentComponent, message, title, optionType, JOptionPane.PLAIN_MESSAGE);
	}

	public static int showConfirmDialog(Component parentComponent, String message, String title, int optionType, int messageType) {
		Object[] options = GetOptions(optionType);
		return showOptionDialog(parentComponent, message, title, optionType, messageType, null, options, options[0]);
	}

	public static int showConfirmDialog(Component parentComponent, String message, String title, int optionType, int messageType, int default_option) {
		Object[] options = GetOptions(optionType);
		Object default_options = GetDefOptions(default_option);
		return showOptionDialog(parentComponent, message, title, optionType, messageType, null, options, default_options);
	}

	/**
	 * Builds the button labels for one option type. Any option type other than the three checked
	 * here, such as DEFAULT_OPTION, yields a single OK button.
	 */
	private static Object[] GetOptions(int optionType) {
		Object[] options;
		if (optionType == YES_NO_OPTION) {
			options = new Object[2];
			options[0] = Util.getLabelWithoutMnemonic( bundle.getString( "Common.Yes.txt" ) );
			options[1] = Util.getLabelWithoutMnemonic( bundle.getString( "Common.No.txt" ) );
		} else if (optionType == YES_NO_CANCEL_OPTION) {
			options = new Object[3];
			options[0] = Util.getLabelWithoutMnemonic( bundle.getString( "Common.Yes.txt" ) );
			options[1] = Util.getLabelWithoutMnemonic( bundle.getString( "Common.No.txt" ) );
			options[2] = Util.getLabelWithoutMnemonic( bundle.getString( "Common.Cancel.txt" ) );
		} else if (optionType == OK_CANCEL_OPTION) {
			options = new Object[2];
			options[0] = Util.getLabelWithoutMnemonic( bundle.getString( "Common.OK2.txt" ) );
			options[1] = Util.getLabelWithoutMnemonic( bundle.getString( "Common.Cancel.txt" ) );
		} else {
			options = new Object[1];
			options[0] = Util.getLabelWithoutMnemonic( bundle.getString( "Common.OK2.txt" ) );
		}

		return options;
	}

	/**
	 * Maps a result code to the label used as the initially selected button; any code other than
	 * yes, no or cancel gets the OK label.
	 */
	private static Object GetDefOptions(int default_option) {
		Object options;

		if (default_option == YES_OPTION) {
			options = Util.getLabelWithoutMnemonic( bundle.getString( "Common.Yes.txt" ) );
		} else if (default_option == NO_OPTION) {
			options = Util.getLabelWithoutMnemonic( bundle.getString( "Common.No.txt" ) );
		} else if (default_option == CANCEL_OPTION) {
			options = Util.getLabelWithoutMnemonic( bundle.getString( "Common.Cancel.txt" ) );
		} else if (default_option == YES_NO_OPTION){
			options = Util.getLabelWithoutMnemonic( bundle.getString( "Common.OK2.txt" ) );
		} else {
			options = Util.getLabelWithoutMnemonic( bundle.getString( "Common.OK2.txt" ) );
		}

		return options;
	}
}
