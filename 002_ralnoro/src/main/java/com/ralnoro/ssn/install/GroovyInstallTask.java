package com.ralnoro.ssn.install;

import com.ralnoro.ssn.InstallData;
import com.ralnoro.ssn.ProductData;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.tools.ant.Project;

/**
 * Base of the install steps a product ships as Groovy classes: the wizard constructs the class,
 * gives it the install data, the product and its log, then calls execute with the Ant target. When
 * the step runs inside an Ant build, log lines go to the Ant project instead.
 */
public abstract class GroovyInstallTask {
    /**
     * Null until init is called, which must happen before execute.
     */
    protected InstallData m_installData = null;
    protected ProductData m_productData = null;
    /**
     * Used until setLogger gives the step the product's log.
     */
    private Logger m_logger = Logger.getLogger(GroovyInstallTask.class.getName());
    private Project m_antProject = null;

    public void init(InstallData installData, ProductData productData) {
        m_installData = installData;
        m_productData = productData;
    }

    public void setLogger(Logger logger) {
        m_logger = logger;
    }

    public void setAntProject(Project project) {
        m_antProject = project;
    }

    /** Runs the step for the target; 0 on success. */
    public abstract int execute(String target);

    protected void log(Level level, String className, String method, String message) {
        // SEVERE maps to error and WARNING to warning; everything lower, FINE included, is logged
        // as Ant info.
        if (m_antProject != null)
            m_antProject.log(className + "." + method + ": " + message,
                level.intValue() >= Level.SEVERE.intValue() ? Project.MSG_ERR
                    : level.intValue() >= Level.WARNING.intValue() ? Project.MSG_WARN : Project.MSG_INFO);
        else
            m_logger.logp(level, className, method, message);
    }

    protected void log(Level level, String className, String method, String message, Exception e) {
        // The message carries the exception text; the stack trace follows at FINE.
        log(level, className, method, message + ": " + e);
        logStackTrace(e);
    }

    protected void logStackTrace(Exception e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        // Logged under the subclass's name, so the trace shows which step failed.
        log(Level.FINE, getClass().getName(), "logStackTrace", sw.toString());
    }
}
