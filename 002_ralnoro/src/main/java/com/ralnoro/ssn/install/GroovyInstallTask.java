package com.ralnoro.ssn.install;

import com.ralnoro.ssn.InstallData;
import com.ralnoro.ssn.ProductData;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.tools.ant.Project;

/**
 * Base of an install step written as a script class (a groovy script, or a Java class on MVS) that
 * Chaining runs in place of a product's Ant install script. The step sees the install properties as
 * the properties of an Ant project.
 */
public abstract class GroovyInstallTask
{
    private InstallData installData;
    private ProductData productData;
    private Logger logger = Logger.getLogger(GroovyInstallTask.class.getName());
    private Project antProject;

    public void init(InstallData installData, ProductData productData)
    {
        this.installData = installData;
        this.productData = productData;
    }

    public void setLogger(Logger logger)
    {
        this.logger = logger;
    }

    protected void setAntProject(Project project)
    {
        antProject = project;
    }

    /** Runs the step for an Ant target name: builds a project from the install properties. */
    public int execute(String target)
    {
        Project project = new Project();
        project.init();
        if (installData != null) {
            for (Map.Entry<Object, Object> e : installData.getProperties().entrySet()) {
                project.setProperty((String)e.getKey(), (String)e.getValue());
            }
        }
        if (target != null) {
            project.setProperty("ant.target", target);
        }
        if (productData != null) {
            project.setProperty("product.code", productData.getProdCode());
        }
        setAntProject(project);
        return execute(project);
    }

    protected abstract int execute(Project project);

    protected void log(Level level, String className, String method, String message)
    {
        logger.logp(level, className, method, message);
    }

    protected void log(Level level, String className, String method, String message, Throwable t)
    {
        logger.logp(level, className, method, message, t);
    }
}
