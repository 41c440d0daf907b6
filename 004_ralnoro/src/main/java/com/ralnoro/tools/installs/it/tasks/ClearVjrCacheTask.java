package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.installs.it.InstallException;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Regenerates the cache of the versioned jar repository by running the launcher jar's install
 * entry point (the same call ExtractTask.clearVJRCache makes). The jar defaults to
 * eclipse/plugins/sas.launcher.jar under the VJRHome system property; when it is absent there is
 * no cache to clear and nothing runs.
 */
public class ClearVjrCacheTask extends InstallationTask
{
	private static final String TASK_NAME = "ClearVjrCache";
	private static final String MAIN_CLASS = "com.ralnoro.app.NonAPI";

	private String jar;

	public void setJar(String jar)
	{
		this.jar = jar;
	}

	public String getJar()
	{
		// The default is computed once and kept, so later calls and the log description show the
		// same path.
		if (jar == null)
		{
			jar = System.getProperty("VJRHome") + "/eclipse/plugins/sas.launcher.jar";
		}
		return jar;
	}

	@Override
	public void execute() throws InstallException
	{
		// A missing launcher jar is not an error; the task just logs it and succeeds.
		if (!new File(getJar()).isFile())
		{
			log.info("No launcher jar at " + getJar() + ", no VJR cache to clear");
			return;
		}
		List<String> command = new ArrayList<String>();
		// Runs the launcher with the java of the running JVM, so it uses the same runtime as the
		// installer.
		command.add(new File(new File(System.getProperty("java.home"), "bin"), "java").getPath());
		command.add("-cp");
		command.add(getJar());
		command.add(MAIN_CLASS);
		command.add("-install");
		try
		{
			int rc = executeProcess(new ProcessBuilder(command), log);
			// Only exit code 0 counts as success.
			if (rc != 0)
			{
				throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, this, getBundle().messageString("ClearVjrCache.Failed", rc),
						getEnBundle().messageString("ClearVjrCache.Failed", rc), null);
			}
		}
		catch (InstallException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, this, getBundle().messageString("ClearVjrCache.Failed", e.getMessage()),
					getEnBundle().messageString("ClearVjrCache.Failed", e.getMessage()), e);
		}
	}

	@Override
	public String descriptionForLog()
	{
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("jar", getJar());
		return TaskHelper.getDescriptionForLog(TASK_NAME, params);
	}

	@Override
	public void retry() throws InstallException
	{
		execute();
	}

	/**
	 * Regenerating the cache is not undone.
	 */
	@Override
	public void rollback() throws InstallException
	{
	}

	@Override
	public void postExecute() throws Exception
	{
	}
}
