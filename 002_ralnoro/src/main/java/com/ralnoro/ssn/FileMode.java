package com.ralnoro.ssn;

import com.ralnoro.tools.installs.it.tasks.TaskHelper;

import java.io.File;
import java.io.FileNotFoundException;

/** The install tool's TaskHelper.FileMode (the same members) under the name the wizard uses. */
public class FileMode extends TaskHelper.FileMode {
    /**
     * TaskHelper.FileMode is an inner class, so each constructor creates a fresh TaskHelper to
     * serve as its enclosing instance.
     */
    public FileMode(File file) throws FileNotFoundException {
        new TaskHelper().super(file);
    }

    public FileMode(String file) throws FileNotFoundException {
        new TaskHelper().super(file);
    }
}
