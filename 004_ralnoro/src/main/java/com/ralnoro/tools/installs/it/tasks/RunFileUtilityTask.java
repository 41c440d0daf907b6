/*
 * Performs the file operation named by the task data's action and keeps enough to undo it.
 * preExecute announces what copy, move and substitute will add or change, and execute then
 * dispatches on the same action string. Each helper that alters a file first calls save, which
 * records its original content in the shared saved map; rollback walks that map backwards,
 * restoring each copy or deleting files that did not exist. retry reruns execute with the map
 * kept.
 */
package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.Utils;
import com.ralnoro.tools.installs.it.schema.install.gen.Removal;
import com.ralnoro.tools.installs.it.schema.install.gen.RunFileUtility;
import com.ralnoro.tools.installs.it.schema.install.gen.Substitution;
import com.ralnoro.tools.installs.it.schema.install.gen.SubstitutionSlashes;
import com.ralnoro.tools.installs.it.schema.metadata.EntryData;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Runs one file operation of a runFileUtility element, named by its action: copy (from, to),
 * move (from, to), delete (file), deleteFolder (path), substitute (each substitution applied to
 * every file of the file list; the pattern is a regular expression) and removal (the files of each
 * removal's location whose names match its pattern). Every file the task changes is saved first,
 * so rollback puts back the former content and deletes the files it added. Paths and values may
 * hold ${property} references.
 */
public class RunFileUtilityTask extends InstallationTask
{
	private static final String TASK_NAME = "RunFileUtility";

	/** Changed files and the saved copy of their former content; null marks a file that was new. */
	private final Map<File, File> saved = new LinkedHashMap<File, File>();

	private RunFileUtility getUtility()
	{
		return (RunFileUtility) getData();
	}

	private File file(String path)
	{
		return new File(resolveProperty(path));
	}

	@Override
	public void preExecute() throws Exception
	{
		super.preExecute();
		String action = getUtility().getAction();
		// Only copy, move and substitute are announced here; the delete, deleteFolder and removal
		// actions report only as they run.
		if ("copy".equals(action))
		{
			announce(file(getUtility().getCopy().getTo()));
		}
		else if ("move".equals(action))
		{
			announce(file(getUtility().getMove().getTo()));
			notifySetup("Removed", new EntryData(file(getUtility().getMove().getFrom())), null);
		}
		else if ("substitute".equals(action))
		{
			for (String path : getUtility().getFileList().getFile())
			{
				announce(file(path));
			}
		}
	}

	private void announce(File target)
	{
		// Decided before anything runs: an existing target is Changed, a missing one Added.
		notifySetup(target.exists() ? "Changed" : "Added", new EntryData(target), null);
	}

	@Override
	public void execute() throws InstallException
	{
		String action = getUtility().getAction();
		try
		{
			if ("copy".equals(action))
			{
				copy(file(getUtility().getCopy().getFrom()), file(getUtility().getCopy().getTo()), false);
			}
			else if ("move".equals(action))
			{
				copy(file(getUtility().getMove().getFrom()), file(getUtility().getMove().getTo()), true);
			}
			else if ("delete".equals(action))
			{
				delete(file(getUtility().getDelete().getFile()));
			}
			else if ("deleteFolder".equals(action))
			{
				File folder = file(getUtility().getDeleteFolder().getPath());
				saveAll(folder);
				Utils.deleteFolder(folder);
				notifyProgressComplete("Removed", new EntryData(folder));
			}
			else if ("substitute".equals(action))
			{
				for (String path : getUtility().getFileList().getFile())
				{
					substitute(file(path));
				}
			}
			else if ("removal".equals(action))
			{
				for (Removal removal : getUtility().getRemoval())
				{
					// listFiles gives null when the location is not a readable directory, and the
					// loop guard then deletes nothing. matches needs the whole name to fit the
					// pattern: .*\.log matches a.log, but log alone does not.
					File[] files = file(removal.getLocation()).listFiles();
					for (int i = 0; files != null && i < files.length; i++)
					{
						if (files[i].isFile() && files[i].getName().matches(removal.getPattern()))
						{
							delete(files[i]);
						}
					}
				}
			}
			else
			{
				// An unknown or null action ends here and is wrapped by the catch below like any
				// other failure.
				throw new IllegalArgumentException(action);
			}
		}
		catch (Exception e)
		{
			// Files saved before the failure stay in saved, so a later rollback still undoes the
			// partial work.
			throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, this, getBundle().messageString("RunFileUtility.Failed", action),
					getEnBundle().messageString("RunFileUtility.Failed", action), e);
		}
	}

	private void copy(File from, File to, boolean move) throws IOException
	{
		// The destination is saved before it is overwritten; for a move the source is saved too,
		// so rollback can recreate it.
		save(to);
		if (move)
		{
			save(from);
		}
		if (to.getParentFile() != null)
		{
			// Missing parent folders are created but not recorded, so rollback leaves them in
			// place.
			to.getParentFile().mkdirs();
		}
		EntryData data = new EntryData(to);
		if (move)
		{
			Files.move(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		else
		{
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
		}
		// A null saved copy means the destination was not a file before, so it is reported as
		// Added.
		notifyProgressComplete(saved.get(to) == null ? "Added" : "Changed", data);
	}

	private void delete(File target) throws IOException
	{
		save(target);
		// A missing target is not an error; it is saved as null, and rollback's deleteIfExists
		// then also does nothing.
		Files.deleteIfExists(target.toPath());
		notifyProgressComplete("Removed", new EntryData(target));
	}

	private void substitute(File target) throws IOException
	{
		save(target);
		String text = new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8);
		for (Substitution substitution : getUtility().getSubstitution())
		{
			String value = slashes(resolveProperty(substitution.getValue().getValue()), substitution.getValue().getSlashes());
			// Substitutions run in list order, each on the previous result; quoteReplacement makes
			// $ and backslashes in the value literal rather than group references.
			text = text.replaceAll(resolveProperty(substitution.getPattern()), Matcher.quoteReplacement(value));
		}
		Files.write(target.toPath(), text.getBytes(StandardCharsets.UTF_8));
		notifyProgressComplete("Changed", new EntryData(target));
	}

	private static String slashes(String value, SubstitutionSlashes slashes)
	{
		switch (slashes)
		{
			case UNIX:
				return value.replace('\\', '/');
			case WINDOWS:
				return value.replace('/', '\\');
			case DOUBLEWINDOWS:
				// Every slash becomes a backslash, then every backslash is doubled: a/b becomes a,
				// two backslashes, b.
				return value.replace('/', '\\').replace("\\", "\\\\");
			case PLATFORM:
				return value.replace('/', File.separatorChar).replace('\\', File.separatorChar);
			default:
				return value;
		}
	}

	/** Keeps a copy of the file's content the first time the task touches it. */
	private void save(File target) throws IOException
	{
		// Only the first save of a file counts, so retry or a second touch never replaces the
		// original content.
		if (saved.containsKey(target))
		{
			return;
		}
		File copy = null;
		// A directory or missing path records null, which rollback treats as a file to delete.
		if (target.isFile())
		{
			copy = File.createTempFile("runFileUtility", ".bak");
			copy.deleteOnExit();
			Files.copy(target.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
		}
		saved.put(target, copy);
	}

	/** Keeps a copy of every file under the folder. */
	private void saveAll(File folder) throws IOException
	{
		// Recurses so every file under the folder is saved; folders themselves are not recorded,
		// and rollback recreates them through the parent mkdirs.
		File[] files = folder.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
		{
			if (files[i].isDirectory())
			{
				saveAll(files[i]);
			}
			else
			{
				save(files[i]);
			}
		}
	}

	@Override
	public void rollback() throws InstallException
	{
		List<File> targets = new ArrayList<File>(saved.keySet());
		// Undoing the last change first matters for a move: its destination was saved before its
		// source, so the source is restored first.
		Collections.reverse(targets);
		for (File target : targets)
		{
			File copy = saved.get(target);
			notifyRollbackProgressStart("Restored", new EntryData(target));
			try
			{
				if (copy == null)
				{
					Files.deleteIfExists(target.toPath());
				}
				else
				{
					if (target.getParentFile() != null)
					{
						target.getParentFile().mkdirs();
					}
					Files.copy(copy.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
				}
			}
			catch (IOException e)
			{
				// The first failed restore stops the loop, and the clear below is then skipped, so
				// the entries stay in saved.
				throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, this, getBundle().messageString("RunFileUtility.RollbackFailed", target),
						getEnBundle().messageString("RunFileUtility.RollbackFailed", target), e);
			}
			notifyRollbackProgressComplete("Restored", new EntryData(target), target.length());
		}
		saved.clear();
	}

	@Override
	public void retry() throws InstallException
	{
		execute();
	}

	@Override
	public void postExecute() throws Exception
	{
	}

	@Override
	public String descriptionForLog()
	{
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("action", getUtility().getAction());
		return TaskHelper.getDescriptionForLog(TASK_NAME, params);
	}
}
