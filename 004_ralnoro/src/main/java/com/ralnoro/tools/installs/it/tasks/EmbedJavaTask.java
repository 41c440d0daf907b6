/*
 * Runs a Java program in a child process as an install task and fails the install if the program
 * exits with a non-zero code. execute builds the command from the controller's JAVAEXE property,
 * the resolved JVM arguments, an optional -cp jar, an optional main class and the resolved program
 * arguments, in that order. The private getters read the EmbedJava install data on each call, and
 * descriptionForLog lists the same settings. preExecute, postExecute and rollback do nothing, and
 * retry runs execute again.
 */
package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.schema.install.gen.ArgList;
import com.ralnoro.tools.installs.it.schema.install.gen.EmbedJava;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class EmbedJavaTask extends CommandLineArgTask {
	private final static String TASK_NAME = "EmbedJavaTask";
	private static Logger log = Logger.getLogger("com.ralnoro.tools.installs.it.tasks.EmbedJavaTask");

	public void postExecute() {
	}

	public void preExecute() {
	}

	public void retry() {
		log.info("Retrying by rerunning execute");
		execute();
	}

	public void rollback() {
	}

	public void execute() {
		// Order matters because the JVM reads its own options before the main class. For example,
		// JAVAEXE java, JVM arg -Xmx512m, jar app.jar and main class a.Main give java -Xmx512m -cp
		// app.jar a.Main followed by the program arguments.
		List<String> command = new ArrayList<String>();
		// JAVAEXE
		command.add(getController().getProperty("JAVAEXE"));
		// JVM_ARGS
		command.addAll(getResolvedArgs(getJavaArgList()));
		// classpath
		if (getJar() != null) {
			command.add("-cp");
			command.add(getJar());
		}
		// mainclass
		if (getMainClass() != null) {
			command.add(getMainClass());
		}
		// args
		command.addAll(getResolvedArgs((EmbedJava) getData()));

		ProcessBuilder pb = new ProcessBuilder(command);
		log.info("exec-ing process with the following params:  " + command);

		try {
			// The child's output streams are drained so that a process writing a lot of output
			// does not block before it exits.
			Process conf = pb.start();
			TaskHelper.drainStream(conf.getInputStream());
			TaskHelper.drainStream(conf.getErrorStream());
			// waitFor blocks until the child ends, so exitValue is read only after the process has
			// exited.
			conf.waitFor();
			int rc = conf.exitValue();
			if (rc != 0) {
				throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, this,
						getBundle().messageString("EmbedJavaTask.JavaProcessFailed", rc),
						getEnBundle().messageString("EmbedJavaTask.JavaProcessFailed", rc), null);
			}
		} catch (InstallException e) {
			// The non-zero exit exception is rethrown unchanged so that the general catch below
			// does not wrap it as a JavaProcessThrew failure.
			throw e;
		} catch (Exception e) {
			// Any other failure, such as a start error or an interrupted wait, is wrapped with the
			// original exception as its cause.
			throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, this, getBundle().messageString("EmbedJavaTask.JavaProcessThrew"), 
					getEnBundle().messageString("EmbedJavaTask.JavaProcessThrew"), e);
		}
	}

	private String getJar() {
		return ((EmbedJava) getData()).getJar();
	}

	private String getMainClass() {
		return ((EmbedJava) getData()).getMainClass();
	}

	private String getArgs() {
		return ((EmbedJava) getData()).getArgs();
	}

	private List<String> getArgList() {
		return getArgsList(((EmbedJava) getData()).getArgList());
	}

	private List<String> getJavaArgList() {
		return getArgsList(((EmbedJava) getData()).getJavaArgList());
	}

	/**
	 * A missing argument list becomes an empty list, so execute adds nothing for it.
	 */
	private List<String> getArgsList(ArgList arglist) {
		if (arglist != null) {
			return arglist.getArg();
		}
		return Collections.emptyList();
	}

	@Override
	public String descriptionForLog() {
		// Insertion order is kept, so the log shows the settings in the order they are added.
		// Because getArgsList turns a missing list into an empty one, the java args entry and the
		// class args (element) entry appear as [] even when no list was given.
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (getJavaArgList() != null) {
			params.put("java args", getJavaArgList().toString());
		}
		if (getJar() != null) {
			params.put("jar", getJar());
		}
		if (getMainClass() != null) {
			params.put("main class", getMainClass());
		}
		if (getArgs() != null) {
			params.put("class args (attribute)", getArgs());
		}
		if (getArgList() != null) {
			params.put("class args (element)", getArgList().toString());
		}
		return TaskHelper.getDescriptionForLog(TASK_NAME, params);
	}
}
