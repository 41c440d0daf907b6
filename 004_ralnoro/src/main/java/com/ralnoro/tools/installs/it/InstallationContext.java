package com.ralnoro.tools.installs.it;

import com.ralnoro.tools.installs.it.listener.InstallationCompletionListener;
import com.ralnoro.tools.installs.it.listener.InstallationProgressListener;
import com.ralnoro.tools.installs.it.listener.InstallationSetupListener;
import com.ralnoro.tools.installs.it.listener.RollbackProgressListener;
import com.ralnoro.tools.installs.it.schema.install.gen.InstallType;
import com.ralnoro.tools.installs.it.schema.install.gen.Project;
import com.ralnoro.tools.installs.it.schema.install.gen.Target;
import com.ralnoro.tools.installs.it.tasks.InstallationTask;
import com.ralnoro.tools.installs.schema.ittasks.ItTasks;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.apache.log4j.Logger;

/**
 * Data holder for an installation. 
 */
public class InstallationContext {

	protected Logger log = Logger.getLogger(getClass().getName());

	protected Controller _controller;
	protected List<InstallationCompletionListener> _installationCompletionListeners = new Vector<InstallationCompletionListener>();
	protected List<InstallationProgressListener> _installationProgressListeners = new Vector<InstallationProgressListener>();
	protected List<RollbackProgressListener> _rollbackProgressListeners = new Vector<RollbackProgressListener>();
	protected List<InstallationSetupListener> _installationSetupListeners = new Vector<InstallationSetupListener>();
	protected Project _project;
	protected File _uninstallMetadata;
	protected File _payloadDir;
	protected Vector<String> _installLanguages = new Vector<String>();
	protected String _uninstallableReason = null;

	protected AuditLogger _auditLogger;

	protected ItTasks _deployment;

	public InstallationContext() {
	}
	
	/**
	 * A controller is needed before setPayloadDir, which writes the PayloadDir property through
	 * it.
	 */
	public InstallationContext(Controller controller) {
		this();
		_controller = controller;
	}
	/**
	 * Stores the project, in uninstall mode and with its tasks moved to their
	 * uninstall targets, into the uninstall metadata file, if one is set.
	 * 
	 * @param tasks
	 *            the installation tasks.
	 */
	public void serializeUninstallMetadata(List<InstallationTask> tasks) throws Exception {
		if (getUninstallMetadata() == null) {
			return;
		}

		// The project object held here is changed in place into uninstall mode, so the context
		// should not be used for a further install afterwards.
		getProject().setMode("uninstall");

		migrateTasks(tasks);

		JAXBContext jc = JAXBContext.newInstance("com.ralnoro.tools.installs.it.schema.install.gen", getClass().getClassLoader());
		Marshaller m = jc.createMarshaller();
		m.setProperty("jaxb.formatted.output", Boolean.TRUE);
		// The output stream is opened here and handed to the marshaller without being closed in
		// this method.
		m.marshal(getProject(), new FileOutputStream(getUninstallMetadata()));
	}

	/**
	 * Migrate tasks to their uninstall target.
	 * 
	 * @param tasks
	 */
	private void migrateTasks(List<InstallationTask> tasks) {

		// Targets are looked up by name; a task whose uninstall target has no matching target name
		// is logged and left in its current target.
		Map<String, Target> targetMap = new HashMap<String, Target>();
		for (Target target : getProject().getTarget()) {
			targetMap.put(target.getName(), target);
		}

		for (InstallationTask task : tasks) {
			InstallationTask.UninstallTarget uninstallTarget = task.getUninstallTarget();

			switch (uninstallTarget) {
			case SAME:
				break;
			case PREINSTALL:
			case INSTALL:
			case POSTINSTALL:
				InstallType jaxbTask = task.getData();
				// Enum names PREINSTALL, INSTALL and POSTINSTALL map to target names preinstall,
				// install and postinstall.
				String newTargetName = uninstallTarget.name().toLowerCase();
				Target newTarget = targetMap.get(newTargetName);
				if (newTarget == null) {
					log.error("No target named " + newTargetName + ", leaving task in its current target");
					break;
				}
				
				for (Target target : getProject().getTarget()) {
					List<InstallType> targetTasks = target.getTasks();
					
					// If task is in a target other than the one it needs to be
					// in, then remove it from that target and add it to the
					// target in which it belongs
					if (!(newTargetName.equals(target.getName())) && targetTasks.contains(jaxbTask)) {
						// Adding to the new target while walking the target list is safe only
						// because the new target is skipped by the name check and is not the list
						// being walked.
						newTarget.getTasks().add(jaxbTask);
						targetTasks.remove(jaxbTask);
					}
				}

				break;
			default:
				log.error("Unknown uninstall target value, skipping: " + uninstallTarget);
				break;
			}
		}
	}

	public Controller getController() {
		return _controller;
	}

	public void setController(Controller controller) {
		_controller = controller;
	}

	public ItTasks getDeployment() {
		return _deployment;
	}

	public void setDeployment(ItTasks deployment) {
		_deployment = deployment;
	}

	/**
	 * Returns a list of the installation progress listeners .
	 * 
	 * @return the list.
	 * @see #setInstallationProgressListeners
	 */
	public List<InstallationProgressListener> getInstallationProgressListeners() {
		return _installationProgressListeners;
	}

	/**
	 * Assigns a list of installation progress listeners .
	 * 
	 * @param installationProgressListeners
	 *            the list.
	 * @see #getInstallationProgressListeners
	 */
	public void setInstallationProgressListeners(List<InstallationProgressListener> installationProgressListeners) {
		_installationProgressListeners = installationProgressListeners;
	}

	/**
	 * Returns a list of the installation setup listeners .
	 * 
	 * @return the list.
	 * @see #setInstallationSetupListeners
	 */
	public List<InstallationSetupListener> getInstallationSetupListeners() {
		return _installationSetupListeners;
	}

	/**
	 * Assigns a list of installation setup listeners .
	 * 
	 * @param installationSetupListeners
	 *            the list.
	 * @see #getInstallationSetupListeners
	 */
	public void setInstallationSetupListeners(List<InstallationSetupListener> installationSetupListeners) {
		_installationSetupListeners = installationSetupListeners;
	}

	/**
	 * Returns a list of the rollback progress listeners .
	 * 
	 * @return the list.
	 * @see #setRollbackProgressListeners
	 */
	protected List<RollbackProgressListener> getRollbackProgressListeners() {
		return _rollbackProgressListeners;
	}

	/**
	 * Assigns a list of the rollback progress listeners .
	 * 
	 * @param rollbackProgressListeners
	 *            the list.
	 * @see #getRollbackProgressListeners
	 */
	protected void setRollbackProgressListeners(List<RollbackProgressListener> rollbackProgressListeners) {
		_rollbackProgressListeners = rollbackProgressListeners;
	}

	/**
	 * Returns a list of the installation completion listeners .
	 * 
	 * @return the list
	 * @see #setInstallationCompletionListeners
	 */
	public List<InstallationCompletionListener> getInstallationCompletionListeners() {
		return _installationCompletionListeners;
	}

	/**
	 * Assigns a list of the installation completion listeners .
	 * 
	 * @param installationCompletionListeners
	 *            the list.
	 * @see #getInstallationCompletionListeners .
	 */
	public void setInstallationCompletionListeners(List<InstallationCompletionListener> installationCompletionListeners) {
		_installationCompletionListeners = installationCompletionListeners;
	}

	/**
	 * Register an installation progress listener with the context.
	 * 
	 * @param listener
	 */
	public void addProgressListener(InstallationProgressListener listener) {
		getInstallationProgressListeners().add(listener);
	}
	
	/**
	 * Removes an installation progress listener from the context.
	 * 
	 * @param listener
	 */
	public void removeProgressListener(InstallationProgressListener listener) {
		getInstallationProgressListeners().remove(listener);
	}	
	
	/**
	 * Register a rollback progress listener with the context.
	 * 
	 * @param listener
	 */
	public void addRollbackProgressListener(RollbackProgressListener listener) {
		getRollbackProgressListeners().add(listener);
	}
	
	/**
	 * Removes a rollback progress listener from the context.
	 * 
	 * @param listener
	 */
	public void removeRollbackProgressListener(RollbackProgressListener listener) {
		getRollbackProgressListeners().remove(listener);
	}
	
	/**
	 * Register an installation setup listener with the context.
	 * 
	 * @param listener
	 */
	public void addSetupListener(InstallationSetupListener listener) {
		getInstallationSetupListeners().add(listener);
	}

	/**
	 * Removes an installation setup listener from the context.
	 * 
	 * @param listener
	 */
	public void removeSetupListener(InstallationSetupListener listener) {
		getInstallationSetupListeners().remove(listener);
	}
	
	/**
	 * Register an installation completion listener with the context.
	 * 
	 * @param listener
	 */
	public void addCompletionListener(InstallationCompletionListener listener) {
		getInstallationCompletionListeners().add(listener);
	}
	
	/**
	 * Removes an installation completion listener from the context.
	 * 
	 * @param listener
	 */
	public void removeCompletionListener(InstallationCompletionListener listener) {
		getInstallationCompletionListeners().remove(listener);
	}
	
	public Project getProject() {
		return _project;
	}

	public void setProject(Project project) {
		_project = project;
	}

	public File getUninstallMetadata() {
		return _uninstallMetadata;
	}

	public void setUninstallMetadata(File uninstallMetadata) {
		this._uninstallMetadata = uninstallMetadata;
	}

	public Vector<String> getInstallLanguages() {
		return _installLanguages;
	}

	public void setInstallLanguages(Vector<String> installLanguages) {
		this._installLanguages = installLanguages;
	}

	public String getUninstallableReason() {
		return _uninstallableReason;
	}

	public void setUninstallableReason(String uninstallableReason) {
		this._uninstallableReason = uninstallableReason;
	}

	public AuditLogger getAuditLogger() {
		return _auditLogger;
	}

	public void setAuditLogger(AuditLogger auditLogger) {
		this._auditLogger = auditLogger;
	}

	// Accessor for the property "_payloadDir"
	public File getPayloadDir() {
		return _payloadDir;
	}

	// Setter for the property "_payloadDir"
	public void setPayloadDir(File payloadDir) {
		this._payloadDir = payloadDir;
		// Also publishes the folder as the PayloadDir controller property; a null folder or a
		// missing controller throws here.
		getController().setProperty("PayloadDir", payloadDir.getPath());
	}

}
