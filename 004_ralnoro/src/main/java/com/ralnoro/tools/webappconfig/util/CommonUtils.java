/*
 * Static helpers shared by the Ant-task utilities: UTF-8 readers and writers with a
 * platform-charset fallback, copying files and directory trees, deleting trees, string
 * substitution and splitting, and boolean and WAR-name parsing. Failures callers must react to are
 * raised as WebAppConfigException with messages built by ErrorHandling, while close failures are
 * swallowed. copyFile relies on ensureDirectoryExists for the target's parent and on
 * openFileForRead and openFileForWrite, which close what is already open before throwing. The
 * string helpers treat null or whitespace-only input as empty through isEmpty.
 */
package com.ralnoro.tools.webappconfig.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

public final class CommonUtils {

	private static final String _WINDOWS_FS = ";";

	private static final String _WAR_EXTENSION = ".war";

	/**
	 * Four, the length of ".war"; used both to check and to strip the extension.
	 */
	private static final int _WAR_EXTENSION_LENGTH = _WAR_EXTENSION.length();

	/**
	 * Upper bound of copyFile's buffer, 65536 bytes.
	 */
	private static final int _MAX_BUFFER_SIZE = 64 * 1024;

	public static final String TRUE_LONG = "true";

	public static final String TRUE_SHORT = "t";

	public static final String FALSE_LONG = "false";

	public static final String FALSE_SHORT = "f";

	private static final String _UTF_8 = "UTF-8";

	private static final String _UTF8_UNRECOGNIZED = "Impossible: UTF-8 is not a supported encoding!"; //$NON-NLS-1$

	private static final String _PROPERTIES = ".properties"; //$NON-NLS-1$

	private static final String _CONFIG = ".config"; //$NON-NLS-1$

	private static final String _POLICY = ".policy"; //$NON-NLS-1$

	/**
	 * Suffixes checked case-sensitively by isPropertiesFile, so "a.PROPERTIES" does not match.
	 */
	private static final String[] _PROPERTY_FILE_EXTENSIONS = {_PROPERTIES,
			_CONFIG, _POLICY};

	/**
	 * @param task
	 * @param filename
	 *            the file to read as UTF-8
	 * @return the file reader
	 * @throws FileNotFoundException
	 *             when the name is null or the file can't be opened
	 */
	public static BufferedReader getUTF8Reader(Task task, String filename)
			throws FileNotFoundException {
	    // A null name is reported as FileNotFoundException, so callers such as openInputFile
	    // handle it like a missing file.
	    if (null == filename) {
	        throw new FileNotFoundException();
	    }
		try {
			return new BufferedReader(
					new InputStreamReader(
							new FileInputStream(filename), _UTF_8)); //$NON-NLS-1$
		} catch (UnsupportedEncodingException e) {
			// Fallback when the JVM lacks UTF-8: log the error and read with the platform default
			// charset through FileReader.
			logUTF8Unrecognized(task);
			return new BufferedReader(new FileReader(filename));
		}
	}

	/**
	 * @param file
	 *            the non-null, non-directory file to read
	 * @return the file reader
	 * @throws FileNotFoundException
	 *             when the file is null or can't be opened
	 */
	private static BufferedReader getUTF8Reader(Task task, File file)
			throws FileNotFoundException {
	    if (null == file) {
	        throw new FileNotFoundException();
	    }
		try {
			return new BufferedReader(new InputStreamReader(new FileInputStream(
					file), _UTF_8)); //$NON-NLS-1$
		} catch (UnsupportedEncodingException e) {
			logUTF8Unrecognized(task);
			return new BufferedReader(new FileReader(file));
		}
	}

	/**
	 * @param filename
	 * @return the newly initialized writer
	 * @throws IOException
	 */
	public static BufferedWriter getUTF8Writer(Task task, String filename)
			throws IOException {
		// A null name raises a bare IOException, which openOutputFile wraps in a cannot-open
		// error.
		if (null == filename) {
			throw new IOException();
		}
		try {
			// FileOutputStream creates the file or truncates an existing one, so earlier content
			// of filename is replaced.
			return new BufferedWriter(
					new OutputStreamWriter(
							new FileOutputStream(filename), _UTF_8));
		} catch (UnsupportedEncodingException e) {
			logUTF8Unrecognized(task);
			return new BufferedWriter(new FileWriter(filename));
		}
	}

	private static void logUTF8Unrecognized(Task task) {
		Logger.log(Project.MSG_ERR, task, _UTF8_UNRECOGNIZED);
	}

	/**
	 * @param params
	 * @param paramName
	 * @return the string representing this parameter value, or empty string if
	 *         not found
	 */
	public static String getParameter(Map params, String paramName) {
		// A null map or missing key yields "" rather than null; non-string values go through
		// toString.
		String rval = ""; //$NON-NLS-1$
		Object value;

		if (null != params) {
			value = params.get(paramName);
			if (null != value) {
				rval = value.toString();
			}
		}
		return rval;
	}

	/**
	 * @param value
	 * @return true if null or trimmed string length is zero; otherwise, false
	 */
	public static boolean isEmpty(String value) {
		// Whitespace-only strings count as empty, e.g. "  " returns true.
		return ((null == value) || (0 == value.trim().length()));
	}

	/**
	 * @param input
	 * @param from
	 * @param to
	 * @return the result of replacing from with to in input
	 */
	public static String replaceAll(String input, String from, String to) {
		// Equal from and to leave input unchanged without scanning it.
		if (from.equals(to)) {
			return input;
		}

		int start;
		int toLength;
		int fromLength;
		StringBuffer buffer;

		start = input.indexOf(from);
		// No occurrence returns the original string without copying it into a buffer.
		if (endOfUnsubstitutedVariableNotFound(start)) {
			return input;
		}

		buffer = new StringBuffer(input);
		fromLength = from.length();
		toLength = to.length();
		// Example: input "aXbX", from "X", to "YY": start 1 gives "aYYbX" and a search from 3
		// finds 4; that gives "aYYbYY" and a search from 6 finds -1.
		while (maybeHasUnsubstitutedVariable(start)) {
			// Resuming at start + toLength skips the text just inserted, so a replacement that
			// contains from, such as "x" to "xx", is not matched again.
			start = buffer.replace(start, (start + fromLength), to).indexOf(from,
					(start + toLength));
		}
		return buffer.toString();
	}

	/**
	 * @param directory
	 */
	public static void destroyDirectory(File directory) {
		if (null == directory) {
			return;
		}
		// Children are deleted depth-first before their parent because File.delete fails on a
		// non-empty directory; a plain file falls straight through to the delete, and delete
		// results are ignored.
		if (directory.isDirectory()) {
			String[] contents = directory.list();

			// list() returns null on an I/O error; then only the final delete is attempted.
			if (null != contents) {
				for (int k = 0; k < contents.length; k++) {
					destroyDirectory(new File(directory, contents[k]));
				}
			}
		}
		directory.delete();
	}

	/**
	 * @param task
	 * @param appServerDirectory
	 * @throws WebAppConfigException
	 */
	public static void ensureDirectoryExists(Task task, File appServerDirectory)
			throws WebAppConfigException {
		// An existing path must be a directory; a missing one is created together with any missing
		// parents by mkdirs.
		if (appServerDirectory.exists()) {
			if (!appServerDirectory.isDirectory()) {
				throw new WebAppConfigException(
						ErrorHandling
								.generateDirectoryIsNotADirectoryErrorMessage(
										task, appServerDirectory), null);
			}
		} else {
			if (!appServerDirectory.mkdirs()) {
				throw new WebAppConfigException(
						ErrorHandling
								.generateCannotCreateDirectoryErrorMessage(
										task, appServerDirectory), null);
			}
		}
	}

	public static boolean isPropertiesFile(String filename) {
		if (null == filename) {
			return false;
		}
		for (int k = 0; k < _PROPERTY_FILE_EXTENSIONS.length; k++) {
			if (filename.endsWith(_PROPERTY_FILE_EXTENSIONS[k])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param input
	 * @param defaultValue
	 * @return true if set, else false
	 */
	public static boolean isSet(final String input, final boolean defaultValue) {

		boolean rval;

		// Example: " T " and "TRUE" give true, "f" gives false, and "yes", "" or null give
		// defaultValue.
		if (isEmpty(input)) {
			rval = defaultValue;
		} else {
			final String caseInsensitive = input.toLowerCase().trim();

			if (FALSE_SHORT.equals(caseInsensitive) || FALSE_LONG.equals(caseInsensitive)) {
				rval = false;
			} else if (TRUE_SHORT.equals(caseInsensitive) || TRUE_LONG.equals(caseInsensitive)) {
				rval = true;
			} else {
				rval = defaultValue;
			}
		}
		return rval;

	}

	/**
	 * @param task
	 * @param inFile
	 * @param dir
	 * @param recurse
	 */
	public static void copyToDir(Task task, File inFile, File dir,
			boolean recurse) throws WebAppConfigException {
		// Directories are copied only when recurse is set and are otherwise skipped without
		// notice; each child goes to dir/childName, so files met in the recursion reach the
		// name-match branch below with dir already naming the target file.
		if (inFile.isDirectory()) {
			if (recurse) {
				Logger.log(Project.MSG_VERBOSE, task,
						ErrorHandling.generateCopyingDirectoryInfoMessage(task,
								inFile, dir));
				ensureDirectoryExists(task, dir);
				File[] files = inFile.listFiles();

				for (int i = 0; i < files.length; i++) {
					copyToDir(task, files[i],
							new File(dir, files[i].getName()), recurse);
				}
			}
		} else if (inFile.getName().equals(dir.getName())) {
			copyFile(task, inFile, dir);
		} else {
			copyFile(task, inFile, new File(dir, inFile.getName()));
		}
	}

	public static void copyFile(Task task, File inFile, File outFile)
			throws WebAppConfigException {
		byte[] b;
		int count;
		BufferedInputStream inF;
		BufferedOutputStream outF;

		// Null ends, or copying a file onto itself, are rejected before anything is opened.
		if ((null == inFile) || (null == outFile) || inFile.equals(outFile)) {
			throw new WebAppConfigException(ErrorHandling
					.generateCannotCopyFileErrorMessage(task, inFile, outFile),
					new NullPointerException());
		}
		if (inFile.isDirectory()) {
			throw new WebAppConfigException(
					ErrorHandling.generateCannotCopyDirectoryErrorMessage(task,
							inFile), null);
		}
		// The target's parent directory is created first so the output stream can be opened.
		ensureDirectoryExists(task, outFile.getParentFile());
		inF = openFileForRead(task, inFile);
		// openFileForWrite closes inF itself on failure, because the finally below is not yet in
		// force at this point.
		outF = openFileForWrite(task, outFile, inF);
		try {
			// The buffer is the file length capped at 64 KiB with a floor of 1: for an empty file,
			// a zero-length array would make read return 0 forever instead of -1. Example: a
			// 1000-byte file gets a 1000-byte buffer, while a 1 MiB file gets 65536 bytes.
			b = new byte[(int) Math.max(1L, Math.min(_MAX_BUFFER_SIZE, inFile
					.length()))];
			for (count = inF.read(b); notAtEOF(count); count = inF.read(b)) {
				outF.write(b, 0, count);
			}
		} catch (IOException e) {
			throw new WebAppConfigException(ErrorHandling
					.generateCannotCopyFileErrorMessage(task, inFile, outFile),
					e);
		} finally {
			// Both streams are closed on success and on failure, and close errors are swallowed.
			closeInputStream(inF);
			closeOutputStream(outF);
		}
	}

	public static void closeOutputStream(OutputStream outF) {
		try {
			outF.close();
		} catch (IOException ignored) {
		}
	}

	/**
	 * @param inF
	 */
	public static void closeInputStream(InputStream inF) {
		// Null is tolerated so callers can close unconditionally.
		if (null != inF) {
			try {
				inF.close();
			} catch (IOException ignored) {
			}
		}

	}

	/**
	 * @param writer
	 */
	public static void closeWriter(Writer writer) {
		if (null != writer) {
			try {
				writer.close();
			} catch (IOException ignored) {
				// no - op
			}
		}
	}

	/**
	 * @param reader
	 */
	public static void closeReader(Reader reader) {
		if (null != reader) {
			try {
				reader.close();
			} catch (IOException ignored) {
				// no - op
			}
		}

	}

	private static BufferedOutputStream openFileForWrite(Task task,
			File outFile, BufferedInputStream inF) throws WebAppConfigException {
		try {
			return new BufferedOutputStream(new FileOutputStream(outFile));
		} catch (FileNotFoundException e) {
			closeInputStream(inF);
			throw new WebAppConfigException(ErrorHandling
					.generateCannotOpenFileErrorMessage(task, outFile), e);
		}
	}

	private static BufferedInputStream openFileForRead(Task task, File inFile)
			throws WebAppConfigException {
		try {
			return new BufferedInputStream(new FileInputStream(inFile));
		} catch (FileNotFoundException e) {
			throw new WebAppConfigException(ErrorHandling
					.generateCannotOpenFileErrorMessage(task, inFile), e);
		}
	}

	private static boolean notAtEOF(int count) {
		return -1 != count;
	}

	/**
	 * @param endIndex
	 */
	private static boolean endOfUnsubstitutedVariableNotFound(int endIndex) {
		return -1 == endIndex;
	}

	/**
	 * @param startIndex
	 */
	private static boolean maybeHasUnsubstitutedVariable(int startIndex) {
		return -1 != startIndex;
	}

	/**
	 * @param task
	 * @param set
	 * @param file
	 */
	public static void extractSetOfLinesFromFile(Task task, Set set, File file)
			throws WebAppConfigException {
		BufferedReader infile = null;
		String line;
		try {
			infile = getUTF8Reader(task, file);

			// Each non-blank line is trimmed before it is added, so surrounding whitespace is
			// dropped and, in a Set, duplicates collapse; blank lines are skipped.
			for (line = null; null != (line = infile.readLine());) {
				if (!CommonUtils.isEmpty(line)) {
					set.add(line.trim());
				}
			}
		} catch (FileNotFoundException e) {
			throw new WebAppConfigException(ErrorHandling
					.generateCannotOpenFileErrorMessage(task, file), e);
		} catch (IOException e) {
			throw new WebAppConfigException(ErrorHandling
					.generateCannotReadFileErrorMessage(task, file), e);
		}

		// A close failure is only logged, since the lines are already collected.
		try {
			infile.close();
		} catch (IOException e) {
			Logger.log(Project.MSG_ERR, task, e);
		}
	}

	public static boolean isValidWarFileName(Task task, String war)
			throws WebAppConfigException {
		return !isInvalidWarFileName(task, war);
	}

	/**
	 * @param war
	 */
	private static boolean isInvalidWarFileName(Task task, String war)
			throws WebAppConfigException {
		// Blank names throw instead of returning true, so isValidWarFileName also throws for them.
		if (isEmpty(war)) {
			String errorMessage = ErrorHandling.generateInvalidWarFileNameErrorMessage(task, war);
			throw new WebAppConfigException(errorMessage, null);
		}
		int fileNameLength;
		int substringLength;

		fileNameLength = war.length();
		substringLength = fileNameLength - _WAR_EXTENSION_LENGTH;
		// Names shorter than four characters are invalid, and that test comes first so substring
		// never gets a negative index; "app.WAR" passes because the extension match ignores case.
		return (_WAR_EXTENSION_LENGTH > fileNameLength)
				|| !_WAR_EXTENSION.equalsIgnoreCase(war.substring(substringLength));
	}

	/**
	 * @param war
	 */
	public static String convertWarFileNameToFolderName(Task task, String war)
			throws WebAppConfigException {

		if (isInvalidWarFileName(task, war)) {
			String errorMessage = ErrorHandling
					.generateInvalidWarFileNameErrorMessage(task, war);
			throw new WebAppConfigException(errorMessage, null);
		}
		String warNameMinusExtension;

		// Example: "lib/app.war" becomes "lib/app", and getName keeps only "app".
		warNameMinusExtension = war.substring(0, war.length() - _WAR_EXTENSION_LENGTH);
		return new File(warNameMinusExtension).getName();
	}

	/**
	 * @param input
	 * @param retainEmptyTokens
	 */
	public static String[] parseCommaDelimitedInput(String input,
			boolean retainEmptyTokens) {
		return parseDelimitedString(input, retainEmptyTokens, ",");
	}

	public static String[] parsePath(String input) {
		if (isEmpty(input)) {
			return new String[0];
		}
		boolean containsWindowsFS;

		// Only ';' triggers splitting; without it the whole trimmed input is returned as the
		// single entry.
		containsWindowsFS = input.contains(_WINDOWS_FS);
		if (!containsWindowsFS) {
			String[] rval = new String[1];
			rval[0] = input.trim();
			return rval;
		}
		// Split entries are trimmed and blank ones dropped, e.g. "a; ;b;" gives {"a","b"}.
		return parseDelimitedString(input, false, _WINDOWS_FS);
	}

	/**
	 * @param input
	 * @param retainEmptyTokens
	 * @param splitString
	 */
	private static String[] parseDelimitedString(String input,
			boolean retainEmptyTokens, String splitString) {
		List results = new ArrayList();

		if (!isEmpty(input)) {
			// Limit -1 keeps trailing empty tokens, so with retainEmptyTokens "a,,b," yields
			// {"a","","b",""}; splitString is a regular expression, which "," and ";" match
			// literally.
			String[] splits = input.split(splitString, -1);
			for (int i = 0; i < splits.length; i++) {
				String candidate = splits[i].trim();
				
				if (retainEmptyTokens || !isEmpty(candidate)) {
					results.add(candidate);
				}
			}
		}
		// Null or blank input yields an empty array, not null.
		return (String[]) results.toArray(new String[results.size()]);
	}

	/**
	 * @param input
	 */
	public static String[] parseCommaDelimitedInput(String input) {
		// The default drops empty tokens.
		return parseCommaDelimitedInput(input, false);
	}
}
