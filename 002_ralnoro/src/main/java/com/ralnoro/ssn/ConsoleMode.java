package com.ralnoro.ssn;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * This class contains static methods for console mode output.
 */

public class ConsoleMode {

	// maximum page width for console output
	public static final int MAX_PAGE_WIDTH = 80;

	// return codes
	public static final int CONSOLE_RC_ERROR = -1;
	public static final int CONSOLE_RC_QUIT = -2;
	public static final int CONSOLE_RC_BACK = -3;
	public static final int CONSOLE_RC_HELP = -4;

	// special prompt responses
	public static final String CONSOLE_BACK = "<b>";
	public static final String CONSOLE_HELP = "<h>";
	public static final String CONSOLE_QUIT = "<q>";
	public static final String SELECT_ALL = "<s>";
	public static final String CLEAR_ALL = "<c>";

	// tag used to denote leading groups in a tree structure
	public static final String TREE_GROUP_TAG = "@group@";

	// string used to denote end of a column when outputting tabular data,
	// i.e. data containing columns separated by the ~ character. The alignText() method
	// pads such columns with spaces so columns line up.
	public static final String COLUMN_DIVIDER = "~";
	
	// private members
	private static SSNResource bundle = new SSNResource(ConsoleMode.class);
	private static int m_charCount = 0;
	private static int m_lineCount = 0;
	private static Timer m_timer = null;
	private static ActionListener m_timerAction = null;
	private static PrintWriter m_consoleLog = null;

	/**
	 * Generic prompt with pause and instructions during wizard installation
	 * @return
	 * 'ERROR' (-1), 'QUIT' (-2), 'BACK' (-3), 'HELP' (-4) or 0 otherwise.
	 */
	public static int promptPause() {
		return promptPause(false, false);
	}

	/**
	 * Generic prompt with pause and instructions during wizard installation
	 * @param bInstruct whether to display prompt instructions, if true don't display them
	 * @return
	 * 'ERROR' (-1), 'QUIT' (-2), 'BACK' (-3), 'HELP' (-4) or 0 otherwise.
	 */
	public static int promptPause(boolean bInstruct) {
		return promptPause(bInstruct, false);
	}

	/**
	 * Generic prompt with pause and instructions during wizard installation
	 * @param bInstruct whether to display prompt instructions, if true don't display them
	 * @param bFinalDialog whether this is being called as the final dialog. If this is true then
	 * don't display other instructions.
	 * @return
	 * 'ERROR' (-1), 'QUIT' (-2), 'BACK' (-3), 'HELP' (-4) or 0 otherwise.
	 */
	public static int promptPause(boolean bInstruct, boolean bFinalDialog) {
        String input = null;
		int returnCode = 0;

		busyMsgStop();
        
        // Add a blank line
        println();
        
		// The final dialog shows only the finish prompt, with none of the instructions.
		if (bFinalDialog) {
			print(bundle.getString("ConsoleMode.FinishPrompt.txt"));
		}
		else {
			if (!bInstruct) {
				if ((Globals.g_wizard != null) && Globals.g_wizard.getWizardActive()) {
					if (Globals.g_wizard.firstDialog()) {
						println(bundle.getString("ConsoleMode.InstructionsFirst.txt"));
					}
					else {
						println(bundle.getString("ConsoleMode.Instructions.txt"));
					}
				}
				else {
					println(bundle.getString("ConsoleMode.InstructionsSimple.txt"));
				}
				println(bundle.getString("ConsoleMode.AdditionalInstructions.txt"));
			}
			print(bundle.getString("ConsoleMode.PausePrompt.txt"));
		}			
        
        // Read input from the console
        input = readLine();
        
        // Error
        if (input == null) {
            returnCode = CONSOLE_RC_ERROR;
        }
        // check for quit or back
        else if (input.equalsIgnoreCase(CONSOLE_QUIT)) {
        	returnCode = CONSOLE_RC_QUIT;
        }
        else if (input.equalsIgnoreCase(CONSOLE_BACK) && (Globals.g_wizard != null) && !Globals.g_wizard.firstDialog()) {
        	returnCode = CONSOLE_RC_BACK;
        }
        else if (input.equalsIgnoreCase(CONSOLE_HELP) && (Globals.g_wizard != null)) {
        	returnCode = CONSOLE_RC_HELP;
        }
        return returnCode;
	}
	
	/**
	 * Generic prompt for determining boolean
	 * @param checkBox GUI swing object that represents this property; need to display
	 * the label and default value in the text prompt (currently no instructions other
	 * than y or n should be included in the description)
	 */
	public static int promptBoolean(JCheckBox checkBox) {		
		int returnCode = CONSOLE_RC_ERROR;	// -1 = error
		String selection = null;

		busyMsgStop();
		
		// Keep processing until we get valid input from the user
		while (returnCode == CONSOLE_RC_ERROR) {

			if (checkBox.isSelected()) {
				selection = "Yes";
			}
			else {
				selection = "No";
			}
			
			// Add a blank line
			println();

			if ((Globals.g_wizard != null) && Globals.g_wizard.getWizardActive()) {
				if (Globals.g_wizard.firstDialog()) {
					println(bundle.getString("ConsoleMode.InstructionsFirst.txt"));
				}
				else {
					println(bundle.getString("ConsoleMode.Instructions.txt"));
				}
			}
			else {
				println(bundle.getString("ConsoleMode.InstructionsSimple.txt"));
			}
			println(bundle.getString("ConsoleMode.AdditionalInstructions.txt"));
			println(bundle.getString("ConsoleMode.BooleanPrompt1.txt"));
			print(bundle.messageString("ConsoleMode.BooleanPrompt2.txt", checkBox.getText().trim(), selection));
			String input = readLine();
			if (input != null) {
				if (input.equalsIgnoreCase(CONSOLE_QUIT)) {
					returnCode = CONSOLE_RC_QUIT;
				}
				else if (input.equalsIgnoreCase(CONSOLE_BACK) && (Globals.g_wizard != null) && !Globals.g_wizard.firstDialog()) {
					returnCode = CONSOLE_RC_BACK;
				}
				else if (input.equalsIgnoreCase(CONSOLE_HELP) && (Globals.g_wizard != null)) {
					returnCode = CONSOLE_RC_HELP;
				}
				else if (input.equalsIgnoreCase("y") || input.equalsIgnoreCase("yes")) {
					checkBox.setSelected(true);
					returnCode = 0;
				}
				else if (input.equalsIgnoreCase("n") || input.equalsIgnoreCase("no")) {
					checkBox.setSelected(false);
					returnCode = 0;
				}
				else {
					if (input.length() == 0) {
						returnCode = 0;		// just leave what is defaulted
					}
				}
			}
			else {
				returnCode = CONSOLE_RC_ERROR;
				break;
			}
		}
		return returnCode;
	}

	/**
	 * Generic prompt for text that is static
	 * @param label GUI swing object that represents this property; need to display
	 * this label along with the static text unless the label is an empty string
	 * @param textArea the JTextArea object containing static text
	 */
	public static int promptStaticText(String label, JTextArea textArea) {
		busyMsgStop();
		println();
		println(label.trim() + " " + textArea.getText());
		return 0;
	}

	/**
	 * Generic prompt for text that is static
	 * @param label GUI swing object that represents this property; need to display
	 * this label along with the static text unless the label is an empty string
	 * @param textField the KitTextField object containing static text
	 */
	public static int promptStaticText(String label, KitTextField textField) {
		busyMsgStop();
		println();
		println(label.trim() + " " + textField.getText());
		return 0;
	}
	
	/**
	 * Generic prompt for password
	 * @param label GUI swing object that represents this property; need to display
	 * the label and default value in the text prompt
	 */
	public static int promptPassword(String label, JPasswordField password) {
		int returnCode = 0;
		String input = null;

		busyMsgStop();

		// Add a blank line
		println();

		if ((Globals.g_wizard != null) && Globals.g_wizard.getWizardActive()) {
			if (Globals.g_wizard.firstDialog()) {
				println(bundle.getString("ConsoleMode.InstructionsFirst.txt"));
			}
			else {
				println(bundle.getString("ConsoleMode.Instructions.txt"));
			}
		}
		else {
			println(bundle.getString("ConsoleMode.InstructionsSimple.txt"));
		}
		println(bundle.getString("ConsoleMode.AdditionalInstructions.txt"));
		print(label.trim() + " ");

		// if JRE is 1.6 or later, then try to read password using System.console().readPassword(),
		// which masks the password
		if (Utils.getJREVersion() >= 1.6) {
			try {
				// Use reflection to get the Console object and call readPassword() on it
				Class<?> systemClass = System.class;
				// System.console() is looked up by reflection so this class still loads on
				// runtimes older than 1.6. A null console, such as when input is redirected, falls
				// back to the plain read below.
				Method consoleMethod = systemClass.getMethod("console");
				Object consoleInvoke = consoleMethod.invoke(null);
				if (consoleInvoke != null) {
					Class<?> consoleClass = consoleInvoke.getClass();
					Method readPasswordMethod = consoleClass.getMethod("readPassword");
				
					// readPassword reads without echoing the typed characters.
					input = String.valueOf((char [])readPasswordMethod.invoke(consoleInvoke));
				}
			}
			catch (Exception e) {
				// Any reflection or read failure falls back to the echoing read below.
				Logging.logStackTrace(e);
				input = null;
			}
		}
		
		// if Java version < 1.6, no console is available, or we encountered an exception trying to call
		// the readPassword() method, then just read input directly (unmasked)
		if (input == null) {
			// Read input from the console without writing it to the console log
			input = readLine(false);
		}
		// Error
		if (input == null) {
			returnCode = CONSOLE_RC_ERROR;
		}
		// Check for quit
		else if (input.equalsIgnoreCase(CONSOLE_QUIT)) {
			returnCode = CONSOLE_RC_QUIT;
		}
		// check for back
		else if (input.equalsIgnoreCase(CONSOLE_BACK) && (Globals.g_wizard != null) && !Globals.g_wizard.firstDialog()) {
			returnCode = CONSOLE_RC_BACK;
		}
		else if (input.equalsIgnoreCase(CONSOLE_HELP) && (Globals.g_wizard != null)) {
			returnCode = CONSOLE_RC_HELP;
		}
		else {
			// Empty input leaves the existing password in place.
			if (input.length() > 0) {
				password.setText(input);
			}
		}
		return returnCode;
	}

	/**
	 * Generic prompt for text
	 * @param label GUI swing object that represents this property; need to display
	 * the label and default value in the text prompt
	 * @param textField the KitTextField object that stored this property
	 */
	public static int promptText(String label, KitTextField textField) {
		String input = null;
		int returnCode = 0;

		// if the text field is not editable, then we're dealing with static text
		if (!textField.isEnabled() || !textField.isEditable()) {
			return promptStaticText(label, textField);
		}
		else {
			busyMsgStop();
			// Add a blank line
			println();

			if ((Globals.g_wizard != null) && Globals.g_wizard.getWizardActive()) {
				if (Globals.g_wizard.firstDialog()) {
					println(bundle.getString("ConsoleMode.InstructionsFirst.txt"));
				}
				else {
					println(bundle.getString("ConsoleMode.Instructions.txt"));
				}
			}
			else {
				println(bundle.getString("ConsoleMode.InstructionsSimple.txt"));
			}
			println(bundle.getString("ConsoleMode.AdditionalInstructions.txt"));
			println(bundle.getString("ConsoleMode.TextPrompt1.txt"));
			println(bundle.messageString("ConsoleMode.Default.txt", textField.getText()));
			// A colon is added after the label only if the label does not already end with one.
			if (label.trim().endsWith(":")) {
				print(label.trim() + " ");
			}
			else {
				print(label.trim() + ": ");
			}

			// Read input from the console
			input = readLine();
			// Error
			if (input == null) {
				returnCode = CONSOLE_RC_ERROR;
			}
			// Check for quit
			else if (input.equalsIgnoreCase(CONSOLE_QUIT)) {
				returnCode = CONSOLE_RC_QUIT;
			}
			// check for back
			else if (input.equalsIgnoreCase(CONSOLE_BACK) && (Globals.g_wizard != null) && !Globals.g_wizard.firstDialog()) {
				returnCode = CONSOLE_RC_BACK;
			}
			else if (input.equalsIgnoreCase(CONSOLE_HELP) && (Globals.g_wizard != null)) {
				returnCode = CONSOLE_RC_HELP;
			}
			else {
				// Empty input keeps the field's current text.
				if (input.length() > 0) {
					textField.setText(input);
				}
			}
		}
		return returnCode;
	}

	/**
	 * Generic prompt for single selection.
	 * @param combo the combo box that we need to get the property for. 
	 * The combobox items should be the same as those displayed in the dialog 
	 * for this property, including the order.
	 */
	public static int promptComboBox(JComboBox combo) {
		int selection = combo.getSelectedIndex();
		busyMsgStop();

		String[] optionText = new String[combo.getItemCount()];
		for (int i = 0; i < combo.getItemCount(); i++) {
			optionText[i] = combo.getItemAt(i).toString();
		}
		
		selection = promptSingleChoice(optionText, null, null, selection);

		// A negative result, either a special response code or -1, leaves the combo selection
		// unchanged.
		if (selection > -1) {
			combo.setSelectedIndex(selection);
		}
		return selection;
	}

	/**
	 * Prompt for an editable combo box
	 * @param combo the combo box that we need to get the property for.
	 * The combobox items should be the same as those displayed in the dialog
	 * for this property, including the order.
	 */
	public static int promptEditableComboBox(JComboBox combo) {
		int returnCode = CONSOLE_RC_ERROR;
		int newSelection = -1;
		String line = null;
		String numOffset = null;
		String[] optionText = new String[combo.getItemCount()];
		busyMsgStop();
		// Add a blank line
		println();

		int count = 0;
		for (int i = 0; i < combo.getItemCount(); i++) {
			count++;
			optionText[i] = (String)combo.getItemAt(i);
			numOffset= "";
			if (optionText.length > 99) {
				if (count < 10 ) {
					numOffset= "  ";
				}
				else {
					if (count < 100) {
						numOffset= " ";
					}
				}
			}
			else {
				if (optionText.length > 9) {
					if (count < 10) {
						numOffset= " ";
					}
				}
			}
			line = Integer.toString(count) + numOffset + " - " + optionText[i];
			println(line);
		}

		if ((Globals.g_wizard != null) && Globals.g_wizard.getWizardActive()) {
			if (Globals.g_wizard.firstDialog()) {
				println(bundle.getString("ConsoleMode.InstructionsFirst.txt"));
			}
			else {
				println(bundle.getString("ConsoleMode.Instructions.txt"));
			}
		}
		else {
			println(bundle.getString("ConsoleMode.InstructionsSimple.txt"));			
		}
		println(bundle.getString("ConsoleMode.AdditionalInstructions.txt"));
		println(bundle.getString("ConsoleMode.SingleEditPrompt1.txt"));
		println(bundle.messageString("ConsoleMode.Default.txt", ((JTextField)combo.getEditor().getEditorComponent()).getText()));
		print(bundle.getString("ConsoleMode.Selection.txt"));
		String input = readLine();
		// Error
		if (input == null) {
			returnCode = CONSOLE_RC_ERROR;
		}
		// Empty input keeps the current value
		else if (input.length() == 0) {
			returnCode = 0;
		}
		// Check for quit
		else if (input.equalsIgnoreCase(CONSOLE_QUIT)) {
			returnCode = CONSOLE_RC_QUIT;
		}
		// check for back
		else if (input.equalsIgnoreCase(CONSOLE_BACK) && (Globals.g_wizard != null) && !Globals.g_wizard.firstDialog()) {
			returnCode = CONSOLE_RC_BACK;
		}
		else if (input.equalsIgnoreCase(CONSOLE_HELP) && (Globals.g_wizard != null)) {
			returnCode = CONSOLE_RC_HELP;
		}
		else {
			try {
				// Is this an index?
				newSelection = Integer.parseInt(input) - 1;
				((JTextField)combo.getEditor().getEditorComponent()).setText(optionText[newSelection]);
			} catch (Exception e) {
				// Not an index...probably typed a new value
				((JTextField)combo.getEditor().getEditorComponent()).setText(input);
			}
		}

		return returnCode;
	}

	/**
	 * Generic prompt for radio buttons.
	 * @param options array of radio button objects.
	 * @param infos array of JTextArea objects that correspond to the 
	 * properties array 
	 */
	public static int promptRadioButtons(JRadioButton[] options, JTextArea[] infos) {
		int newSelection = -1;
		int selection = 0;
		ArrayList<JRadioButton> validOptions = new ArrayList<JRadioButton>();
		ArrayList<String> validInfos = new ArrayList<String>();
		
		busyMsgStop();
		
		// Get all visible and enabled radio buttons (some are sometimes disabled depending on the state of 
		// other radio buttons)
		for (int i = 0; i < options.length; i++) {
			// Only visible, enabled buttons are offered. The returned index is into that filtered
			// list, not into options.
			if ( (options[i] != null) && options[i].isVisible() && options[i].isEnabled() ) {
				validOptions.add(options[i]);
				// collect the info text that accompanies this button
				if (infos != null && infos[i] != null) {
					// if there's an info text note to accompany the button
					if (infos[i].isVisible()) {
						validInfos.add(infos[i].getText());
					}
					else {
						validInfos.add(null);
					}
				}
			}
		}

		// build list of options
		String[] optionText = new String[validOptions.size()];
		for (int i=0; i < validOptions.size(); i++) {
			optionText[i] = validOptions.get(i).getText();
			if (validOptions.get(i).isSelected()) {
				selection = i;
			}
		}
		
		// build list of info text
		String[] infoText = null;
		if (validInfos.size() > 0) {
			infoText = validInfos.toArray(new String[0]);
		}
		
		newSelection = promptSingleChoice(optionText, infoText, null, selection);

		// if a new selection was made, then set the correct radio button selection.
		if (newSelection > -1) {
			// Selecting a radio button here relies on its button group to clear the others.
			validOptions.get(newSelection).setSelected(true);
		}
		selection = newSelection;

		return selection;
	}

	/**
	 * Generic prompt for single selection, displaying the prompt instructions.
	 */
	public static int promptSingleChoice(String[] options, String[] infoText, String header, int initialSelection) {
		return promptSingleChoice(options, infoText, header, initialSelection, false);
	}
		
	/**
	 * Generic prompt for single selection.
	 * @param options array of options to choose from.
	 * @param infoText array of information text to display along with the options.
	 * @param header header text, if there's any header text to display.
	 * @param initialSelection the initial selection, starting from 0; a value not less than the number of
	 * options displays the list without radio buttons
	 * @param bSkipInstructions true to skip the display of 'How to respond to this prompt' instructions 
	 */
	public static int promptSingleChoice(String[] options, String[] infoText, String header, int initialSelection, boolean bSkipInstructions) {
		String line = null;
		String infoLine = null;
		String indentation = "";
		String infoIndent = null;
		String numOffset = "";
		// used to track which option is actually selected
		int selection;
		// used to track when user has made a final selection
		boolean finished = false;
		// used to determine if we want to show the radio buttons in the display or just display the list
		boolean showOptions = false;
		int returnCode = CONSOLE_RC_ERROR;
		
		busyMsgStop();

		// only display radio buttons if we're not just presenting a list to the user to choose part of
		if (initialSelection < options.length) {
			showOptions = true;
		}
		selection = initialSelection;

		// put the header text into this array too so that the headers can be properly aligned
		ArrayList<String> text = new ArrayList<String>();
		if (header != null) {
			text.add(header);
		}
		for (int i=0; i<options.length; i++) {
			text.add(options[i]);
		}
		// The header goes through alignText together with the options so its "~" columns get the
		// same widths as the option columns.
		String[] alignedText = alignText(text.toArray(new String[0]));
		String alignedHeader = null;
		String[] alignedOptions = null;
		if (header != null) {
			alignedHeader = alignedText[0];
			alignedOptions = new String[alignedText.length-1];
			for (int i=1; i<alignedText.length; i++) {
				alignedOptions[i-1] = alignedText[i];
			}
		}
		else {
			alignedOptions = new String[alignedText.length];
			for (int i=0; i<alignedText.length; i++) {
				alignedOptions[i] = alignedText[i];
			}
		}
		
		// The loop ends either on a valid choice or when a special response sets a negative return
		// code.
		while ((returnCode == CONSOLE_RC_ERROR) && !finished) {
			// Add a blank line
			println();
			
			if (alignedHeader != null) {
				if (showOptions) {
					// The header is pushed right to sit over the option text. Eight spaces cover
					// "( ) " plus "1 - "; each extra digit in the largest option number adds one
					// space. List mode drops the four-character marker.
					if (alignedOptions.length > 99) {
						println("          " + alignedHeader);
					}
					else {
						if (alignedOptions.length > 9) {
							println("         " + alignedHeader);
						}
						else {
							println("        " + alignedHeader);
						}
					}
				}
				// if we're not displaying radio buttons, no need to put an extra space before the header
				else {
					if (alignedOptions.length > 99) {
						println("      " + alignedHeader);
					}
					else {
						if (alignedOptions.length > 9) {
							println("     " + alignedHeader);
						}
						else {
							println("    " + alignedHeader);
						}
					}
				}
			}
			
			int count = 0;
			for (int i=0; i<alignedOptions.length; i++) {
				infoLine = null;
				// Print group heading
				if (alignedOptions[i].startsWith(TREE_GROUP_TAG)) {
					// A group row prints its own text with no number or marker. From the first
					// group row on, every following option is indented three spaces, because
					// indentation is never reset.
					line = alignedOptions[i].substring(TREE_GROUP_TAG.length());					
					// just leave out radio buttons for now
					indentation = "   ";
				}
				else {
					// Only non-group rows are numbered, so a displayed number can differ from the
					// array index. With a group at index 0, option 1 is array index 1.
					count++;
					if (showOptions) {
						// selection is an index into alignedOptions, which includes group rows, so
						// it is compared against i rather than against the displayed number.
						if (i == selection) {
							line = indentation + "(*) ";
						} 
						else {
							line = indentation + "( ) ";
						}
					}
					else {
						line = indentation;
					}
					numOffset = "";
					// Numbers are padded so the " - " separators line up. With 100+ options, 7
					// prints as "7  - " and 42 as "42 - "; with 10 to 99 options, 7 prints as "7 -
					// " with one pad space.
					if (alignedOptions.length > 99) {
						if (count < 10 ) {
							numOffset = "  ";
						}
						else {
							if (count < 100) {
								numOffset = " ";
							}
						}
					}
					else {
						if (alignedOptions.length > 9) {
							if (count < 10) {
								numOffset = " ";
							}
						}
					}
					line = line + Integer.toString(count) + numOffset + " - " + alignedOptions[i];

					// Informational text is matched to options by array index, and group rows
					// count toward that index.
					if ((infoText != null) && (i < infoText.length) && (infoText[i] != null)) {
						// these indent lengths are to line up informational text with the text of the buttons above
						if (showOptions) {
							// infoIndent starts the wrapped informational text under the option
							// text, using the same widths as the header indent above.
							if (alignedOptions.length > 99) {
								infoIndent = "          ";
							}
							else {
								if (alignedOptions.length > 9) {
									infoIndent = "         ";
								}
								else {
									infoIndent = "        ";
								}
							}
						}
						// if we're not displaying the options, so no need to have the indentation line up with where
						// the radio buttons would be
						else {
							if (alignedOptions.length > 99) {
								infoIndent = "      ";
							}
							else {
								if (alignedOptions.length > 9) {
									infoIndent = "     ";
								}
								else {
									infoIndent = "    ";
								}
							}
						}
						infoLine = Utils.removeHTMLTags(infoText[i]);
					}
				}
				println(line);
				if(infoLine != null) {
					printlongln(infoIndent, infoLine);
					println();
				}
			}

			// add blank line if there's no informational text presented.
			if (infoText == null) {
				println();
			}
			
			if (showOptions) {
				println(bundle.getString("ConsoleMode.SinglePrompt1.txt"));
				println(bundle.getString("ConsoleMode.SinglePrompt2.txt"));
			}

			if (!bSkipInstructions) {
				if ((Globals.g_wizard != null) && Globals.g_wizard.getWizardActive()) {
					if (Globals.g_wizard.firstDialog()) {
						println(bundle.getString("ConsoleMode.InstructionsFirst.txt"));
					}
					else {
						println(bundle.getString("ConsoleMode.Instructions.txt"));
					}
				}
				else {
					println(bundle.getString("ConsoleMode.InstructionsSimple.txt"));
				}
				println(bundle.getString("ConsoleMode.AdditionalInstructions.txt"));
			}

			if (showOptions) {
				println(bundle.getString("ConsoleMode.SinglePrompt3.txt"));
			}
			else {
				println(bundle.getString("ConsoleMode.SinglePromptNoOptions.txt"));
			}
			print(bundle.getString("ConsoleMode.Selection.txt"));
        	String input = readLine();
			if (input == null) {
				finished = true;
				returnCode = CONSOLE_RC_ERROR;
			}
        	// Empty input keeps the current selection
			else if (input.length() == 0) {
				finished = true;
				// if options are displayed then pass back the selection index
				if (showOptions) {
					returnCode = selection;
				}
				// if not displaying options then just pass back index of the enter option for continue
				else {
					returnCode = options.length;
				}
			}
	        // Check for quit
			else if (input.equalsIgnoreCase(CONSOLE_QUIT)) {
	        	returnCode = CONSOLE_RC_QUIT;
	        }
	        // check for back
			else if (input.equalsIgnoreCase(CONSOLE_BACK) && (Globals.g_wizard != null) && !Globals.g_wizard.firstDialog()) {
	        	returnCode = CONSOLE_RC_BACK;
	        }
	        else if (input.equalsIgnoreCase(CONSOLE_HELP) && (Globals.g_wizard != null)) {
	        	returnCode = CONSOLE_RC_HELP;
	        }
			else {
				int newSelection = -1;
				try {
					// The typed number is the displayed 1-based count. The loop turns it back into
					// the array index by skipping group rows. If the number is 0, out of range or
					// not numeric, the loop runs again and the prompt is shown again.
					newSelection = Integer.parseInt(input);
					// Convert input based on where options may start...
					count = 0;
					boolean found = false;
					for (int i=0; i<alignedOptions.length && !found ; i++) {
						// skip group ids
						if (alignedOptions[i].startsWith(TREE_GROUP_TAG)) {
							continue;
						}
						else {
							count++;
							if (count == newSelection) {
								found = true;
								newSelection = i;
							}
						}
					}
					if (found) {
						selection = newSelection;
						returnCode = selection;
						finished = true;
					}
				} catch (Exception e) {
					/* not a number...just try again */
				}
			}
        }
		return returnCode;
	}

	/**
	 * Generic prompt for multiple selection.
	 * @param options array of options to choose from.
	 * @param header header text, if there's any header text to display.
	 */
	public static int promptMultiChoice(SelectionItem[] options, String header) {
		String line = null;
		// used to track when user has made a final selection
		boolean finished = false;
		int returnCode = CONSOLE_RC_ERROR;

		busyMsgStop();
		
		// put the header text into this array too so that the headers can be properly aligned
		ArrayList<String> text = new ArrayList<String>();
		if (header != null) {
			text.add(header);
		}
		for (int i=0; i<options.length; i++) {
			text.add(options[i].getText());
		}
		String[] alignedText = alignText(text.toArray(new String[0]));
		String alignedHeader = null;
		String[] alignedOptions = null;
		if (header != null) {
			alignedHeader = alignedText[0];
			alignedOptions = new String[alignedText.length-1];
			for (int i=1; i<alignedText.length; i++) {
				alignedOptions[i-1] = alignedText[i];
			}
		}
		else {
			alignedOptions = new String[alignedText.length];
			for (int i=0; i<alignedText.length; i++) {
				alignedOptions[i] = alignedText[i];
			}
		}

		int count = -1;
		String numOffset = null;
		while ((returnCode == CONSOLE_RC_ERROR) && !finished) {
			// Add a blank line
			println();
			
			// Here the header indent depends on options.length, because every row carries a marker
			// and there are no group rows.
			if (alignedHeader != null) {
				if (options.length > 99) {
					println("          " + alignedHeader);
				}
				else {
					if (options.length > 9) {
						println("         " + alignedHeader);
					}
					else {
						println("        " + alignedHeader);
					}
				}
			}
			
			count = 0;
			for (int i=0; i<options.length; i++) {
				count++;
				if (options[i].getSelected()) {
					line = "(*) ";
				}
				else {
					line = "( ) ";
				}
				numOffset = "";
				if (options.length > 99) {
					if (count < 10 ) {
						numOffset = "  ";
					}
					else {
						if (count < 100) {
							numOffset = " ";
						}
					}
				}
				else {
					if (options.length > 9) {
						if (count < 10) {
							numOffset = " ";
						}
					}
				}
				// Have to +1 to the index 
				line = line + Integer.toString(i+1) + numOffset + " - " + alignedOptions[i];
				if (options[i].getRequired()) {
					line = line + " " + bundle.getString("ConsoleMode.RequiredTag.txt");
				}
				println(line);
			}
			// Add a blank line
			println();
			println(bundle.getString("ConsoleMode.MultiPrompt1.txt"));
			println(bundle.getString("ConsoleMode.MultiPrompt2.txt"));
			
			if ((Globals.g_wizard != null) && Globals.g_wizard.getWizardActive()) {
				if (Globals.g_wizard.firstDialog()) {
					println(bundle.getString("ConsoleMode.InstructionsFirst.txt"));
				}
				else {
					println(bundle.getString("ConsoleMode.Instructions.txt"));
				}
			}
			else {
				println(bundle.getString("ConsoleMode.InstructionsSimple.txt"));
			}
			println(bundle.getString("ConsoleMode.MultiPrompt3.txt"));
			println(bundle.getString("ConsoleMode.AdditionalInstructions.txt"));
			print(bundle.getString("ConsoleMode.MultiPrompt4.txt"));
        	String input = readLine();
			if (input == null) {
				finished = true;
				returnCode = CONSOLE_RC_ERROR;
			}
        	// Empty input keeps the current selection
			else if (input.length() == 0) {
				finished = true;
				returnCode = 0;
			}
	        // Check for quit
			else if (input.equalsIgnoreCase(CONSOLE_QUIT)) {
	        	returnCode = CONSOLE_RC_QUIT;
	        }
	        // check for back
			else if (input.equalsIgnoreCase(CONSOLE_BACK) && (Globals.g_wizard != null) && !Globals.g_wizard.firstDialog()) {
	        	returnCode = CONSOLE_RC_BACK;
	        }
	        else if (input.equalsIgnoreCase(CONSOLE_HELP) && (Globals.g_wizard != null)) {
	        	returnCode = CONSOLE_RC_HELP;
	        }
			else if (input.equalsIgnoreCase(SELECT_ALL)) {
				for (int i=0; i<options.length; i++) {
					if (!options[i].getRequired()) {
						options[i].setSelected(true);
					}
				}
			}
			else if (input.equalsIgnoreCase(CLEAR_ALL)) {
				for (int i=0; i<options.length; i++) {
					if (!options[i].getRequired()) {
						options[i].setSelected(false);
					}
				}
			}
			else {
				int selection = -1;
				// Input is split on single spaces, so "1 3" toggles items 1 and 3. Repeating a
				// number toggles that item twice, leaving it unchanged. Non-numeric or
				// out-of-range tokens are ignored, and the list is shown again afterwards.
				String[] selections = input.split(" ");
				for (int i=0; i<selections.length; i++) {
					try {
						// Subtract 1 from selection returned to get index
						selection = Integer.parseInt(selections[i].trim())-1;
					} catch (Exception e) {
						/* not a number...just try again */
						selection = -1;
					}
					if ((selection > -1) && (selection < options.length)) {
						if (!options[selection].getRequired()) {
							// Each listed number flips the item's current state rather than
							// setting it.
							options[selection].setSelected(!options[selection].getSelected());
						}
					}
				}
			}
        }
		return returnCode;
	}

	/**
	 * Generic error message
	 * @param msg the message text
	 */
	public static void errorMsg(String msg) {
		busyMsgStop();
		// Add a blank line
		println();
		println(bundle.messageString("ConsoleMode.ErrorMsg.txt", msg));
	}
	
	/**
	 * Generic warning message
	 * @param msg the message text
	 */
	public static void warningMsg(String msg) {
		busyMsgStop();
		// Add a blank line
		println();
		println(bundle.messageString("ConsoleMode.WarningMsg.txt", msg));
	}

	/**
	 * Generic message
	 * @param msg the message text
	 */
	public static void genericMsg(String msg) {
		busyMsgStop();
		// Add a blank line
		println();
		println(msg);
	}

	/**
	 * Generic prompt for confirmation (yes or no)
	 * @param msg the text informing the user what they're being asked to confirm
	 */
	public static boolean confirmPrompt(String msg) {
		return confirmPrompt(msg, "");
	}

	/**
	 * Generic prompt for confirmation (yes or no)
	 * @param msg the text informing the user what they're being asked to confirm
	 * @param mydefault the default response
	 */
	public static boolean confirmPrompt(String msg, String mydefault) {
        boolean confirm = false;
        boolean valid = false;
		busyMsgStop();
		
		if (mydefault == null) {
			mydefault = "";
		}
        
        while (!valid) {
    		// Add a blank line
    		println();
            println(msg);
            if (!"".equals(mydefault)){
            	println(bundle.messageString("ConsoleMode.Default.txt", mydefault));
            }
            print(bundle.getString("ConsoleMode.ConfirmPrompt1.txt"));

        	String input = readLine();
        	if (input != null) {
        		input = input.trim();
        		// Check for default
            	if ("".equals(input)) {
            		input = mydefault;
            	}
            	if ((input.equalsIgnoreCase("y")) || (input.equalsIgnoreCase("yes"))) {
            		valid = true;
            		confirm = true;
            	}
            	else if ((input.equalsIgnoreCase("n")) || (input.equalsIgnoreCase("no"))) {
            		valid = true;
            	}
        	} 
        	else {
        		break;
        	}
        }
        return confirm;
	}
	
	/**
	 * Start writing a busy message to the console
	 * @param msg the message text (will be followed by periods to indicate processing)
	 */
	public static void busyMsgStart(String msg) {
		println();
		print(msg);
		m_charCount = msg.length();
    	// The timer prints one dot per second and wraps at the console page width. m_charCount
    	// includes the message, so a message 78 wide on an 80-wide page wraps after two dots.
    	m_timerAction = new ActionListener() {
        	  public void actionPerformed(ActionEvent evt) {
        		  print(".");
        		  m_charCount++;
        		  if (m_charCount == Globals.g_consolePageWidth) {
        			  println();
        			  m_charCount = 0;
        		  }
        	  }
    	};
		// The listener runs on the Swing timer thread, so dots can interleave with other output
		// until busyMsgStop is called. That is why every prompt calls busyMsgStop first.
		m_timer = new Timer(1000, m_timerAction);
		m_timer.start();
	}
	
	/**
	 * Stop writing a busy message to the console
	 */
	public static void busyMsgStop() {
		// Stop the timer that writes the busy periods
		m_charCount = 0;
		// A line break is added only if dots were being printed, so calling busyMsgStop with no
		// busy message active adds no blank line.
		if ((m_timer != null) && m_timer.isRunning()) {
			m_timer.stop();
			println();
		}
	}

	/**
	 * Add text to a busy message on the console
	 */
	public static void busyMsgAddMsg(String msg) {
		// Text that would not fit on the current line starts a new one. Text that exactly fills
		// the line also ends it.
		if ((m_charCount + msg.length()) > Globals.g_consolePageWidth) {
			println();
			m_charCount = 0;
		}
		print(msg);
		m_charCount = m_charCount + msg.length();
		if (m_charCount == Globals.g_consolePageWidth) {
			println();
			m_charCount = 0;
		}
	}

	/**
	 * Print a line dividing text
	 */
	public static void printDivider() {
		String line = "";
		// The divider is exactly the page width in dashes.
		for (int i=0; i<Globals.g_consolePageWidth; i++) {
			line = line + "-";
		}
		println(line);
	}
	
	/**
	 * For tabular data, with columns divided by ~ character..."aligns"
	 * the data so the columns line up correctly
	 * @param lines array of strings containing text to be aligned
	 * Example before:<br>
     * SAS/ACCESS(R) for Relational Databases~Optional~This product provides access to popular databases.<br>
     * SAS/CONNECT(R)~Optional~This product provides the ability to start SAS on remote hosts.<br>
	 * Example after:<br>
     * SAS/ACCESS(R) for Relational Databases  Optional  This product provides access to popular databases.<br>
     * SAS/CONNECT(R)                          Optional  This product provides the ability to start SAS on remote hosts.<br>
	 */
	public static String[] alignText(String[] lines) {
		String[] newLines = new String[lines.length];
		if (lines.length > 0) {
			// The column count comes from the first line only. Columns beyond that count in later
			// lines are appended without padding. A line with no "~" is returned as it is.
			String[] columns = lines[0].split(COLUMN_DIVIDER);
		    int[] maxSize = new int[columns.length];
		    if (maxSize.length == 1) {
		    	// no need to pad anything
		    	newLines = lines;
		    }
		    else {
			    int length = 0;

			    // Get maximum size of each column
				for (int i=0; i<lines.length; i++) {
					columns = lines[i].split(COLUMN_DIVIDER);
					for (int j=0; j<columns.length; j++) {
						if (j < maxSize.length) {
							length = columns[j].length();
							if (length > maxSize[j]) {
								maxSize[j] = length;
							}
						}
					}
				}
				
				// recreate each row by padding each column to the max length of that column
				int padding = 0;
				String newLine = null;
				for (int i=0; i<lines.length; i++) {
					newLine = "";
					// String.split takes a regular expression. "~" has no special meaning there,
					// but trailing empty columns are dropped.
					columns = lines[i].split(COLUMN_DIVIDER);
					for (int j=0; j<columns.length; j++) {
						// Two spaces go between columns. Every column within the first line's
						// count is padded, including the last one, so lines may end in trailing
						// spaces.
						if (newLine.length() > 0) {
							// Add two spaces to break it up
							newLine = newLine + "  ";
						}
						newLine = newLine + columns[j];
						if (j < maxSize.length) {
							// pad it to a length of maxSize
							length = columns[j].length();
							padding = maxSize[j] - length;
							for (int k = 0; k < padding; k++) {
								newLine = newLine + " ";
							}
						}
					}
					newLines[i] = newLine;
				}
		    }
		}
		return newLines;
	}

	/**
	 * Print tabular data, with columns divided by ~ character...text gets "aligned"
	 * @param text array of strings containing text to be aligned
	 * Example before:<br>
     * SAS/ACCESS(R) for Relational Databases~Optional~This product provides access to popular databases.<br>
     * SAS/CONNECT(R)~Optional~This product provides the ability to start SAS on remote hosts.<br>
	 * Example after:<br>
     * SAS/ACCESS(R) for Relational Databases  Optional  This product provides access to popular databases.<br>
     * SAS/CONNECT(R)                          Optional  This product provides the ability to start SAS on remote hosts.<br>
	 */
	public static void printTable(String[] text) {
		println();
		String[] alignedText = alignText(text);
		for (int i=0; i<alignedText.length; i++) {
			println(alignedText[i]);
		}
	}

	/**
	 * Print informational text, removing HTML tags from it, and doing word wrap.
	 * @param text the message text
	 */
	public static void printInfoText(String text) {
		println();
		printlongln(null, Utils.removeHTMLTags(text));
	}

	/**
	 * Write output to standard out using System.out.print()
	 */
	public static void print(String text) {
		System.out.print(text);
		printLog(text);
	}

	/**
	 * Write output with a line break to standard out using System.out.println()
	 */
	public static void println() {
		System.out.println();
		// Increment line count by 1 so we can take care of pause at end of each screen
		incrementLineCount();
        printlnLog();
	}

	/**
	 * Write output with a line break to standard out using System.out.println()
	 */
	public static void println(String text) {
		System.out.println(text);
		// Increment line count by 1 so we can take care of pause at end of each screen
		incrementLineCount();
        printlnLog(text);
	}

	/**
	 * Write a long line to standard out, breaking it up into multiple lines if necessary - it does "word wrap"
	 * so words don't get split
	 * @param indentation String containing spaces to be put on new lines after the first
	 * @param text the text to write out
	 */
	public static void printlongln(String indentation, String text) {
		String line = "";
		String[] words = text.split(" ");
		for (int i=0;i<words.length; i++) {
			// The +1 allows for the separating space. A single word longer than the page width
			// still goes out on its own line, unbroken.
			if ((line.length() + words[i].length() + 1) > Globals.g_consolePageWidth) {
				println(line);
				// Need to break on new line!
				if (indentation != null) {
					line = indentation + words[i];
				}
				else {
					line = words[i];
				}
			}
			else {
				// Add a space first if it's not the first word
				if ((line.length() != 0) && ((indentation == null) || (indentation.length() != line.length()))) {
					line = line + " " + words[i];
				}
				else {
					if (indentation != null) {
						line = indentation + words[i];
					}
					else {
						line = words[i];
					}
				}
				// check for \n and print line if found...
				if (line.contains("\n")) {
					print(line + " ");
					line = "";
				}
			}
		}
		if (line.length() > 0) {
			println(line);
		}
	}
	
	/**
	 * Read a line of input from the console<br>
	 * @return the line read, or null if no input is available
	 */
	public static String readLine() {
		return readLine(true);
	}

	/**
	 * Read a line of input from the console
	 * @param logInput whether to write the input to the console log file
	 * @return the line read, or null if no input is available
	 */
	private static String readLine(boolean logInput) {
		String line = null;
		// When the event-driven console is active, input comes from it instead of standard input.
		if (ConsoleModeEventDriven.active()) {
			line = ConsoleModeEventDriven.readLine();
		}
		else {
			try {
				line = Globals.g_consoleStdIn.readLine();
			} catch (Exception e) {
				// A read failure becomes empty input, which the prompts treat as keeping the
				// default.
				line = "";
			}
		}
		// Reading input resets the page counter, so the page pause counts lines output since the
		// last response.
		m_lineCount = 0;
		if (logInput) {
			printlnLog(line);
		}
		else {
			// When input is not logged, such as a password, only a line break goes to the log, so
			// the log still shows a line for the response.
			printlnLog();
		}
		return line;
	}
 
	/**
	 * Remove trailing descriptive ellipses from the input String.
	 * @param inText String (generally descriptor/label/etc.) that ends with an ellipsis (i.e. '...') 
	 * @return the text without the trailing ellipsis
	 */
	public static String stripEllipses(String inText){
		String outText = inText;
		if (outText != null) {
			// Only one trailing "..." is removed. "Open......" becomes "Open...". Null is returned
			// as null.
			if (outText.endsWith("...")) {
				outText = outText.substring(0, outText.length()-3);
			}
		}
		return outText;
	}

	/** 
	 * Keep track of current line count - if going screen by screen keep track of that too.
	 */
	private static void incrementLineCount() {
		m_lineCount++;
		// When the page size is positive, output pauses once a page has been printed. The readLine
		// here resets the count. A page size of 0 or less turns paging off.
		if ((Globals.g_consolePageSize > 0) && (m_lineCount == Globals.g_consolePageSize)) {
			print(bundle.getString("ConsoleMode.PagePrompt.txt"));
			readLine();
		}
	}
	
	/**
	 * Open the log file to write messages to
	 */
	private static void initLogFile() {
        // The timestamp in the file name gives each run its own console log.
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date());
        String logFile = Utils.joinPath(Utils.getSDWDataPath(true), "console_" + timeStamp + ".log");

	    try {
			// If the log cannot be opened, the install continues. m_consoleLog stays null, so each
			// later write tries again to open it.
			m_consoleLog = new PrintWriter(new BufferedWriter(new FileWriter(logFile)));
		} catch (Exception e) {
			m_consoleLog = null;
			// don't allow an error here to stop install
			Logging.log.info("Error creating console log file: " + logFile);
			Logging.logStackTrace(e);
		}
	}
	
	/**
	 * Write text to the console log file
	 * @param text String to write to the console log file
	 */
	public static void printLog(String text) {
		// if log file not yet initialized, then do it
		if (m_consoleLog == null) {
			initLogFile();
		}

		if (m_consoleLog != null) {
			m_consoleLog.print(text);
			// The log is flushed after every write so it is complete even if the process ends
			// abruptly.
			m_consoleLog.flush();
		}
	}

	/**
	 * Write line feed to the console log file
	 */
	public static void printlnLog() {
		// if log file not yet initialized, then do it
		if (m_consoleLog == null) {
			initLogFile();
		}

		if (m_consoleLog != null) {
			m_consoleLog.println();
			m_consoleLog.flush();
		}
	}

	/**
	 * Write text to the console log file along with a line feed
	 * @param text String to write to the console log file
	 */
	public static void printlnLog(String text) {
		// if log file not yet initialized, then do it
		if (m_consoleLog == null) {
			initLogFile();
		}

		if (m_consoleLog != null) {
			m_consoleLog.println(text);
			m_consoleLog.flush();
		}
	}

	/**
	 * Container for list of items that the user can select in ConsoleMode.promptMultiChoice() method.
	 */
	public static class SelectionItem {
		// item text
		private String m_text = null;
		// whether item is selected by default
		private boolean m_selected = false;
		// whether it's required that this item can't be unselected
		private boolean m_required = false;
		
		/**
		 * SelectionItem constructor 
		 * @param text
		 * @param selected
		 */
		public SelectionItem(String text, boolean selected) {
			m_text = text;
			m_selected = selected;
		}

		/**
		 * SelectionItem constructor 
		 * @param text
		 * @param selected
		 * @param required
		 */
		public SelectionItem(String text, boolean selected, boolean required) {
			m_text = text;
			m_selected = selected;
			m_required = required;
		}
		
		public String getText() {
			return m_text;
		}
		public void setText(String text) {
			m_text = text;
		}
		public boolean getSelected() {
			return m_selected;
		}
		public void setSelected(boolean selected) {
			m_selected = selected;
		}
		public boolean getRequired() {
			return m_required;
		}
		public void setRequired(boolean required) {
			m_required = required;
		}
	}

}
