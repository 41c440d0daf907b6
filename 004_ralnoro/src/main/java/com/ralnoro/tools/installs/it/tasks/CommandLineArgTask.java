package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.installs.it.schema.install.gen.CommandLineArgType;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the tasks that start a program with arguments taken from the task data: the
 * {@code args} attribute (split on white space) followed by the {@code ArgList} entries, each
 * with its properties resolved.
 */
public abstract class CommandLineArgTask extends InstallationTask
{
	/**
	 * Words of the args attribute come first, then the ArgList entries in order; for example args
	 * "  -a  b " with ArgList ["c d"] gives [-a, b, c d].
	 */
	protected List<String> getResolvedArgs(CommandLineArgType data)
	{
		List<String> args = new ArrayList<String>();
		if (data.getArgs() != null)
		{
			// trim plus the length check drop the empty word that a blank or empty args value
			// would produce.
			for (String arg : data.getArgs().trim().split("\\s+"))
			{
				if (arg.length() > 0)
				{
					args.add(arg);
				}
			}
		}
		if (data.getArgList() != null)
		{
			// ArgList entries are not split, so an entry holding spaces stays one argument.
			args.addAll(data.getArgList().getArg());
		}
		return getResolvedArgs(args);
	}

	protected List<String> getResolvedArgs(List<String> args)
	{
		List<String> resolved = new ArrayList<String>();
		for (String arg : args)
		{
			// Properties are resolved after splitting, so a value holding spaces still stays one
			// argument.
			resolved.add(resolveProperty(arg));
		}
		return resolved;
	}
}
