/*
 * Copies the files of the plugins selected by a pick list into a destination directory and, when a
 * report file is set, writes an XML report naming each copied file with its version. doWork runs
 * the steps in a fixed order: it ensures the destination exists, sets two repository system
 * properties if they are absent, fetches the default repository and then reads the pick list, asks
 * the repository for matching plugins, and copies each plugin's files. Fetching the repository,
 * parsing the pick list and finding the plugins each run on their own thread through WorkerThread,
 * and each wait is bounded by the shared _subtaskTimeout. The report writer is a field shared by
 * openWriter, writeLine, log and doWork.
 */
package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.app.PickList;
import com.ralnoro.app.Plugin;
import com.ralnoro.app.Repository;
import com.ralnoro.app.VersionSpec;
import com.ralnoro.tools.webappconfig.util.CommonUtils;
import com.ralnoro.tools.webappconfig.util.ErrorHandling;
import com.ralnoro.tools.webappconfig.util.Logger;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.tools.ant.Task;

public class LoadVJR extends TaskImpl
{
    public LoadVJR()
    {
        super();
    }

    protected boolean doWork()
    throws WebAppConfigException
    {
        // The destination is resolved and created before any repository work, so a bad
        // "destination" value fails before any worker thread starts.
        File directory = getDirectory();
        // Both system properties are set before getRepository runs, and each keeps any non-empty
        // value already present in the JVM.
        setPathVar();
        setOptions();
        // Arguments are evaluated left to right, so the repository is fetched before the pick list
        // is read. Each of the three waits gets its own full timeout, so with the 30000 ms default
        // the task can wait up to about 90 s in total.
        Plugin[] plugins = getPlugins(getRepository(), readPickList());
        // The writer is opened only after the plugins are found, so a failed lookup never opens
        // the report file.
        openWriter();
        // Opening and closing tags are written only when a report file was given; otherwise
        // writeLine ignores them.
        writeLine("<files>");
        for (int i = 0; i < plugins.length; i++)
        {
            processPlugin(directory, plugins[i]);
        }
        writeLine("</files>");
        CommonUtils.closeWriter(_writer);
        return true;
    }

    private void openWriter()
    throws WebAppConfigException
    {
        // Without a report file _writer stays null, and every later writeLine call does nothing.
        if (null != _reportFile)
        {
            try
            {
                // The canonical path resolves a relative report name against the working directory
                // before the UTF-8 writer is opened.
                _writer = CommonUtils.getUTF8Writer(this,
                        _reportFile.getCanonicalPath());
            }
            catch (IOException e)
            {
                throw new WebAppConfigException(
                        ErrorHandling.generateCannotOpenFileErrorMessage(this,
                                _reportFile),
                        e);
            }
        }
    }

    private void writeLine(String line)
    throws WebAppConfigException
    {
        if (null == _writer)
        {
            return;
        }
        try
        {
            _writer.write(line);
            // Lines end with the host's line separator, so report line endings differ by platform.
            _writer.write(_LS);
        }
        catch (IOException e)
        {
            throw new WebAppConfigException(
                    ErrorHandling.generateCannotWriteToFileErrorMessage(this,
                            _reportFile),
                    e);
        }
    }

    public final void setTimeoutSeconds(long timeout)
    {
        // Converts seconds to milliseconds, e.g. 45 becomes 45000. A value of 0 or less makes
        // WorkerThread use its 30000 ms default.
        _subtaskTimeout = 1000*timeout;
    }

    public final void setReportFile(File reportFile)
    {
        _reportFile = reportFile;
    }

    private void setOptions()
    throws WebAppConfigException
    {
        // A system property is JVM-wide, so a non-empty value set on the command line or by an
        // earlier task in the same JVM wins and is only logged.
        String currentValue = System.getProperty(_OPTIONS_VARNAME);
        if (!CommonUtils.isEmpty(currentValue))
        {
            Logger.log(3,
                    this,
                    _OPTIONS_VARNAME + " = " +
                            currentValue);
            return;
        }
        // Precedence is existing property, then the "options" attribute, then _DEFAULT_OPTIONS.
        String newValue = _DEFAULT_OPTIONS;
        if (paramExists(_OPTIONS_ATTR))
        {
            newValue = getValue(_OPTIONS_ATTR);
        }
        Logger.log(3,
                this,
                "Setting " + _OPTIONS_VARNAME +
                        " = " + newValue);
        // The value stays set for the rest of the JVM, so later tasks in the same JVM will see it
        // and skip this step.
        System.setProperty(_OPTIONS_VARNAME, newValue);
    }

    private void setPathVar()
    throws WebAppConfigException
    {
        String currentValue = System.getProperty(_PATH_VARNAME);
        if (!CommonUtils.isEmpty(currentValue))
        {
            Logger.log(3,
                    this,
                    _PATH_VARNAME + " = " +
                            currentValue);
            return;
        }
        // Quit if not source attribute
        if (!paramExists("source"))
        {
            return;
        }
        // "source" may hold several roots in path form. Each is passed to ensureDirectoryExists
        // and then scanned.
        String[] sources = CommonUtils.parsePath(getValue("source"));
        // Holds canonical path strings, so an eclipse folder reached from overlapping roots is
        // listed once.
        Set subfolders = new HashSet();
        for (int i = 0; i < sources.length; i++)
        {
            String sourceFileName = sources[i];
            File vjrSource = new File(sourceFileName);
            CommonUtils.ensureDirectoryExists(this, vjrSource);
            subfolders.addAll(getAppropriateSubfolders(vjrSource));
        }
        // Don't set var if there's nothing to write!
        if (subfolders.isEmpty())
        {
            return;
        }
        // The first pass computes the exact length of the joined result, e.g. "/a/eclipse" and
        // "/b/eclipse" with ":" give 10 + 1 + 10 = 21.
        int bufferLength = 0;
        int pathSeparatorLength = File.pathSeparator.length();
        Iterator iter = subfolders.iterator();
        while (iter.hasNext())
        {
            String path = (String) iter.next();
            bufferLength += path.length();
            if (iter.hasNext())
            {
                bufferLength += pathSeparatorLength;
            }
        }
        StringBuffer builder = new StringBuffer(bufferLength);
        // HashSet iteration order is unspecified, so the order of entries in the property can
        // differ between runs.
        iter = subfolders.iterator();
        while (iter.hasNext())
        {
            builder.append((String) iter.next());
            if (iter.hasNext())
            {
                builder.append(File.pathSeparator);
            }
        }
        System.setProperty(_PATH_VARNAME, builder.toString());
        Logger.log(3,
                this,
                "Setting " + _PATH_VARNAME + " = " +
                        builder.toString());
    }

    /**
     * Returns the canonical paths of directories named "eclipse" that directly contain a "plugins"
     * directory anywhere under vjrSource, e.g. src/x/eclipse/plugins adds the canonical path of
     * src/x/eclipse.
     */
    private Set getAppropriateSubfolders(File vjrSource)
    throws WebAppConfigException
    {
        Set subfolders = new HashSet();
        getSubfolders(subfolders, vjrSource);
        Set appropriateSubFolders = new HashSet();
        Iterator iter = subfolders.iterator();
        while (iter.hasNext())
        {
            File file = (File) iter.next();
            // The name match is exact and case-sensitive, so "Plugins" or "Eclipse" are not picked
            // up.
            if (file.getName().equals(_PLUGINS_FOLDER))
            {
                File parent = file.getParentFile();
                if (parent.getName().equals(_ECLIPSE_FOLDER))
                {
                    try
                    {
                        // A canonical path makes entries absolute and lets the Set merge different
                        // spellings of the same folder. An IOException is reported as a read error
                        // on the parent folder.
                        appropriateSubFolders.add(parent.getCanonicalPath());
                    }
                    catch (IOException e)
                    {
                        String message =
                                ErrorHandling.generateCannotReadFileErrorMessage(
                                        this,
                                        parent);
                        throw new WebAppConfigException(message, e);
                    }
                }
            }
        }
        return appropriateSubFolders;
    }

    /**
     * Walks depth-first and adds every directory at any depth as a File. Plain files are ignored.
     */
    private void getSubfolders(Set subfolders, File dir)
    {
        File[] files = dir.listFiles();
        // listFiles() yields null for directories that cannot be read
        if (files == null)
        {
            return;
        }
        for (int i = 0; i < files.length; i++)
        {
            File file = files[i];
            if (file.isDirectory())
            {
                subfolders.add(file);
                getSubfolders(subfolders, file);
            }
        }
    }

    private Plugin[] getPlugins(Repository repository, PickList picklist)
    throws WebAppConfigException
    {
        try
        {
            // Runs repository.find on a worker thread so that a hanging lookup is cut off by the
            // timeout.
            PluginFetcher fetcher =
                    new PluginFetcher(this, repository, picklist, _subtaskTimeout);
            fetcher.waitForThreadCompletion();
            // getReturnValue throws the worker's error or a timeout error. Any Throwable here,
            // including those, is rewrapped with the "cannot find content" message and keeps the
            // original as its cause.
            return (Plugin[]) fetcher.getReturnValue();
        }
        catch (Throwable e)
        {
            throw new WebAppConfigException(
                    ErrorHandling.generateCannotFindContentInVJRErrorMessage(this),
                    e);
        }
    }

    /**
     * Template for a bounded background step: the subclass fills its content field in
     * acquireContent, and the caller treats a non-null getContent as completion.
     */
    private abstract static class WorkerThread implements Runnable
    {
        /**
         * Used when the given timeout is 0 or less, which covers an unset _subtaskTimeout of 0L.
         */
        private static final long _DEFAULT_THREAD_TIMEOUT_MS = 30000;
        /**
         * Written by the worker thread and polled by the calling thread to end the wait early on
         * failure.
         */
        private WebAppConfigException _error = null;
        private long _timeout;
        private Task _task;

        WorkerThread(Task task, long timeout)
        {
            super();
            if (timeout <= 0)
            {
                _timeout = _DEFAULT_THREAD_TIMEOUT_MS;
            }
            else
            {
                _timeout = timeout;
            }
            _task = task;
        }

        final Task getTask()
        {
            return _task;
        }

        final void waitForThreadCompletion()
        {
            // The worker is started and then polled rather than joined, so the caller can stop
            // waiting after _timeout.
            new Thread(this).start();
            long now = System.currentTimeMillis();
            // The wait ends at the first of three events: the timeout elapses, content appears, or
            // an error is recorded. If acquireContent finishes with null content and no error, the
            // full timeout still elapses. At 30000 ms this is about 300 polls.
            while (System.currentTimeMillis() - now < _timeout &&
                    getContent() == null && _error == null)
            {
                try
                {
                    // An interrupt is swallowed, so the wait goes on until one of the loop
                    // conditions ends it.
                    Thread.sleep(100);
                }
                catch (InterruptedException e)
                {
                }
            }
        }

        /**
         * Only WebAppConfigException is captured. The subclasses wrap every Throwable in that
         * type, so lookup failures land in _error.
         */
        public final void run()
        {
            try
            {
                acquireContent();
            }
            catch (WebAppConfigException e)
            {
                _error = e;
            }
        }

        final Object getReturnValue()
        throws WebAppConfigException
        {
            // A recorded error takes precedence over any content.
            if (_error != null)
            {
                throw _error;
            }
            Object content = getContent();
            if (content == null)
            {
                // Null content with no error means the wait ran out, so the subclass supplies its
                // timeout error.
                throw processMissingContent();
            }
            return content;
        }

        protected abstract WebAppConfigException processMissingContent();

        protected abstract Object getContent();

        protected abstract void acquireContent()
        throws WebAppConfigException;
    }

    private static class PluginFetcher extends WorkerThread
    {
        /**
         * Stays null until find returns. A non-null value tells the polling loop that the lookup
         * is done.
         */
        private Plugin[] _plugins = null;
        private Repository _repository;
        private PickList _picklist;

        PluginFetcher(Task task, Repository repository, PickList picklist, long timeout)
        {
            super(task, timeout);
            _repository = repository;
            _picklist = picklist;
        }

        protected void acquireContent()
        throws WebAppConfigException
        {
            try
            {
                _plugins = _repository.find(_picklist);
            }
            catch (Throwable e)
            {
                throw new WebAppConfigException(
                        ErrorHandling.generateCannotFindContentInVJRErrorMessage(getTask()),
                        e);
            }
        }

        protected Object getContent()
        {
            return _plugins;
        }

        protected WebAppConfigException processMissingContent()
        {
            // The timeout error carries no cause, since nothing was thrown.
            return new WebAppConfigException(
                    ErrorHandling.generateTimeoutReadingRepositoryErrorMessage(getTask()),
                    null);
        }
    }

    private File getDirectory()
    throws WebAppConfigException
    {
        // The "destination" attribute names the directory that receives every copied file.
        File output = new File(getValue("destination"));
        CommonUtils.ensureDirectoryExists(this, output);
        return output;
    }

    private void processPlugin(File destination, Plugin plugin)
    throws WebAppConfigException
    {
        String pluginName = plugin.getName();
        VersionSpec pluginVersion = plugin.getVersion();
        // Logs the plugin name and version at level 2. The version description is built once per
        // plugin and reused for each of its files.
        Logger.log(2,
                this,
                ErrorHandling.generateLoadingVersionedJarInfoMessage(
                        this,
                        pluginName,
                        pluginVersion));
        processFileFromVJR(destination,
                plugin.getFile(),
                ErrorHandling.getVersionSpecDescription(pluginVersion));
    }

    private void processFileFromVJR(File destination,
            File content,
            String versionDescription)
    throws WebAppConfigException
    {
        // Directories are descended into; each plain file is copied and reported.
        if (content.isDirectory())
        {
            processFolder(content, destination, versionDescription);
        }
        else
        {
            Logger.log(3,
                    this,
                    ErrorHandling.generateLoadingVersionedJarFileInfoMessage(
                            this,
                            content));
            // Files are copied straight into the destination, so files from nested folders end up
            // side by side in one directory.
            CommonUtils.copyToDir(this, content, destination, true);
            // The report line is written only after the copy returns without an exception.
            log(content, versionDescription);
        }
    }

    private void log(File content, String versionDescription)
    throws WebAppConfigException
    {
        final String[] pieces = {
                "  <file name=\"",
                content.getName(),
                "\" version=\"",
                versionDescription,
                "\"/>"
        };
        // The exact length is summed first so the buffer never grows.
        int length = 0;
        for (int i = 0; i < pieces.length; i++)
        {
            length += pieces[i].length();
        }
        StringBuffer buffer = new StringBuffer(length);
        for (int i = 0; i < pieces.length; i++)
        {
            buffer.append(pieces[i]);
        }
        writeLine(buffer.toString());
    }

    private void processFolder(File folder, File destination, String versionDescription)
    throws WebAppConfigException
    {
        // META-INF folders are skipped at any depth, including a plugin whose own file is a
        // META-INF folder.
        if (folder.getName().equals("META-INF"))
        {
            return;
        }
        // Recursion goes back through processFileFromVJR. The order of listFiles is unspecified,
        // and so is the order of report lines.
        File[] contents = folder.listFiles();
        for (int i = 0; i < contents.length; i++)
        {
            processFileFromVJR(destination, contents[i], versionDescription);
        }
    }

    private Repository getRepository()
    throws WebAppConfigException
    {
        try
        {
            RepositoryFetcher fetcher =
                    new RepositoryFetcher(this, _subtaskTimeout);
            fetcher.waitForThreadCompletion();
            // Failures and timeouts are rewrapped with the "cannot access" message and keep the
            // original as cause.
            return (Repository) fetcher.getReturnValue();
        }
        catch (Throwable e)
        {
            throw new WebAppConfigException(
                    ErrorHandling.generateCannotAccessVJRErrorMessage(this),
                    e);
        }
    }

    private static class RepositoryFetcher extends WorkerThread
    {
        private Repository _repository = null;

        RepositoryFetcher(Task task, long timeout)
        {
            super(task, timeout);
        }

        protected void acquireContent()
        throws WebAppConfigException
        {
            try
            {
                // Runs on the worker thread so that a hanging repository call is bounded by the
                // timeout.
                _repository = Repository.getDefaultRepository();
            }
            catch (Throwable e)
            {
                throw new WebAppConfigException(
                        ErrorHandling.generateCannotAccessVJRErrorMessage(getTask()),
                        e);
            }
        }

        protected Object getContent()
        {
            return _repository;
        }

        protected WebAppConfigException processMissingContent()
        {
            return new WebAppConfigException(
                    ErrorHandling.generateTimeoutAccessingRepositoryErrorMessage(getTask()),
                    null);
        }
    }

    private PickList readPickList()
    throws WebAppConfigException
    {
        // The "picklist" attribute is a file name. The file is opened on the calling thread and
        // parsed on the worker thread.
        String pickListFileName = getValue("picklist");
        InputStream pickListStream = openPicklist(pickListFileName);
        try
        {
            PicklistReader reader =
                    new PicklistReader(this,
                            pickListStream,
                            pickListFileName,
                            _subtaskTimeout);
            reader.waitForThreadCompletion();
            return (PickList) reader.getReturnValue();
        }
        catch (Throwable t)
        {
            throw (WebAppConfigException) t;
        }
        finally
        {
            // The stream is closed in every outcome: success, parse failure or timeout.
            CommonUtils.closeInputStream(pickListStream);
        }
    }

    private static class PicklistReader extends WorkerThread
    {
        private InputStream _stream;
        private String _filename;
        private PickList _picklist;

        PicklistReader(Task task, InputStream stream, String filename, long timeout)
        {
            super(task, timeout);
            _stream = stream;
            _filename = filename;
            _picklist = null;
        }

        protected void acquireContent()
        throws WebAppConfigException
        {
            try
            {
                // The PickList is built straight from the open stream. Any Throwable becomes a
                // read error naming the file.
                _picklist = new PickList(_stream);
            }
            catch (Throwable e)
            {
                throw new WebAppConfigException(
                        ErrorHandling.generateCannotReadFileErrorMessage(getTask(),
                                _filename),
                        e);
            }
        }

        protected Object getContent()
        {
            return _picklist;
        }

        protected WebAppConfigException processMissingContent()
        {
            return new WebAppConfigException(
                    ErrorHandling.generateTimeoutReadingPicklistErrorMessage(getTask()),
                    null);
        }
    }

    private InputStream openPicklist(String pickListFileName)
    throws WebAppConfigException
    {
        try
        {
            // A missing or unreadable file is reported as an open error naming the file.
            return new FileInputStream(pickListFileName);
        }
        catch (FileNotFoundException e)
        {
            throw new WebAppConfigException(
                    ErrorHandling.generateCannotOpenFileErrorMessage(this,
                            pickListFileName),
                    e);
        }
    }

    /**
     * In milliseconds. 0 makes each worker use its 30000 ms default.
     */
    private long _subtaskTimeout = 0L;
    private File _reportFile = null;
    /**
     * Null unless setReportFile supplied a file. doWork opens it and closes it at the end.
     */
    private BufferedWriter _writer = null;
    private static final String _LS = System.getProperty("line.separator");
    private static final String _DEFAULT_OPTIONS = "notaint";
    private static final String _OPTIONS_ATTR = "options";
    /**
     * JVM system property that setOptions fills only when it is empty.
     */
    private static final String _OPTIONS_VARNAME = "sas.app.repository.options";
    private static final String _PLUGINS_FOLDER = "plugins";
    private static final String _ECLIPSE_FOLDER = "eclipse";
    /**
     * JVM system property that setPathVar fills with eclipse folder paths joined by
     * File.pathSeparator.
     */
    private static final String _PATH_VARNAME = "sas.app.repository.path";
}
