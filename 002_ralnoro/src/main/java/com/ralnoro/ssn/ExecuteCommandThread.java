/*
 * Runs a command on a minimum-priority background thread after clearing KitMif state, passing the
 * optional string array as a second argument to the runtime wrapper's exec. It drains the
 * process's output and error streams, then waits for it to exit; any exception is only logged.
 */
package com.ralnoro.ssn;

import com.ralnoro.tools.deploy.util.SASRuntimeWrapper;
import com.ralnoro.tools.installs.it.tasks.TaskHelper;

class ExecuteCommandThread extends Thread {

	String m_cmd;
	String[] m_params = null;

	public ExecuteCommandThread(String m_cmd) {
		setPriority(Thread.MIN_PRIORITY);
		this.m_cmd = m_cmd;
	}

	public ExecuteCommandThread(String m_cmd, String[] params) {

		this(m_cmd);
		m_params = params;

	}

	public String getCmd() {
		return m_cmd;
	}

	public String[] getParams() {
		return m_params;
	}

	public String getFullCmd() {
		String fullCmd = m_cmd;

		if (m_params != null)
			for (int i = 0; i < m_params.length; i++) {
				// Parameters are joined with no separator, so "run" with {"a","b"} gives "runab".
				fullCmd += m_params[i];
			}

		return fullCmd;

	}

	public void run() {
		Process p;
		try {
			KitMif.clearMif();

			if (m_params != null) {
				p = SASRuntimeWrapper.getRuntime().exec(m_cmd, m_params);
			} else {
				p = SASRuntimeWrapper.getRuntime().exec(m_cmd);
			}
			TaskHelper.drainStream(p.getInputStream());
			TaskHelper.drainStream(p.getErrorStream());
			p.waitFor();
		} catch (Exception e) {
			Logging.log.info(e.getMessage());
		}
	}

}
