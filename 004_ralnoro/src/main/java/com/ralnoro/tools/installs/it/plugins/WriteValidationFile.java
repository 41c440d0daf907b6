package com.ralnoro.tools.installs.it.plugins;

import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.ProcessingTask;
import com.ralnoro.tools.installs.it.Utils;
import com.ralnoro.tools.installs.it.listener.InstallationProgressListener;
import com.ralnoro.tools.installs.it.schema.metadata.EntryData;
import com.ralnoro.tools.installs.it.schema.validation.ObjectFactory;
import com.ralnoro.tools.installs.it.schema.validation.ValidationListType;
import com.ralnoro.tools.installs.it.schema.validation.ValidationType;
import com.ralnoro.tools.installs.it.tasks.InstallationTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.log4j.Logger;

/**
 * An InstallationTask that listens for install progress events in order to
 * keep track of files that a deployment has touched.
 * 
 */
public class WriteValidationFile extends InstallationPlugin implements
		InstallationProgressListener {
    /**
     * The logger name is the task class's name, not this class's, so its output is filed under
     * that category.
     */
    protected static Logger log = Logger.getLogger("com.ralnoro.tools.installs.it.tasks.WriteValidationFileTask");

    private static File validationFilePath;
    /**
     * The map is static and shared by every instance and by the static marshalData. It is keyed by
     * the absolute destination path string, and all writes hold its lock.
     */
    private static Map<String, ValidationType> _validationData = new HashMap<String, ValidationType>();
    private static ObjectFactory of = new ObjectFactory();
    
    private final String twelveByte;
    
    public WriteValidationFile(Controller controller) {
    	// This is queued on the default controller rather than the constructor's argument. LOWEST
    	// priority makes the validation file be written after other post-processing.
    	Controller.defaultController().getPostProcessingQueue().add(new ProcessingTask(
    			getClass(),
    			"marshalData",
    			ProcessingTask.Priority.LOWEST));	// make sure this is the last thing we call
    	
        // Each new instance overwrites the static path, so the last constructed instance decides
        // where marshalData writes.
        validationFilePath = new File(controller.getLogPath(), "ValidationFileList.xml");
        twelveByte = controller.getProperty("12ByteCode");

        synchronized(_validationData) {
        	ValidationListType fileData = null;
	        // The previous file is loaded only when the map is still empty, so later instances do
	        // not reload it and overwrite entries recorded so far.
	        if (_validationData.isEmpty() && validationFilePath.exists()) {
	            try (InputStream in = new FileInputStream(validationFilePath)) {
		            JAXBContext jc = JAXBContext.newInstance(ValidationListType.class);
		            Unmarshaller u = jc.createUnmarshaller();
		            // parse without DTDs or external entities
		            XMLInputFactory xif = XMLInputFactory.newFactory();
		            // Disabling DTDs and external entities keeps a crafted validation file from
		            // pulling in outside content during parsing.
		            xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
		            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		            XMLStreamReader reader = xif.createXMLStreamReader(in);
		            JAXBElement<ValidationListType> installJax =
		                u.unmarshal(reader, ValidationListType.class);
		            fileData = installJax.getValue();
	            } catch (JAXBException | XMLStreamException | IOException e) {
	            	// report the problem and continue without the previous data
	            	log.error("Unable to read validation file path " + validationFilePath + ". Previous validation " +
	            			"data will not be preserved. Consider restoring from backup file.", e);
	            }
	            
	            if (fileData != null) {
		            for (ValidationType data : fileData.getSasfile()) {
		                data.setName(canonicalizePath(data.getName()));
		                // Stored names are relative to SASHome. Keys are rebuilt as full paths so
		                // they match the destination strings used in progressCompleteAction.
		                File fullName = new File(System.getProperty("SASHome"), data.getName());
		                _validationData.put(fullName.toString(), data);
		            }
	            }
	        }
        }
    }

    public static int marshalData() throws InstallException {
		ValidationListType vList = of.createValidationListType();
        
    	// The backup moves the current file away before the size check, so with no data the old
    	// file ends up only in the backup.
    	backup();
    	
        if (_validationData.size() > 0) {
            for (String file : _validationData.keySet()) {
                vList.getSasfile().add(_validationData.get(file));
            }

            try {
            	log.info("Marshaling validation file: " + validationFilePath);
            	JAXBElement<ValidationListType> vl = of.createInstalledFiles(vList);
		        JAXBContext context = JAXBContext.newInstance(vList.getClass().getPackage().getName());
		        Marshaller m = context.createMarshaller();
		        m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, java.lang.Boolean.TRUE);
		        try (FileOutputStream out = new FileOutputStream(validationFilePath)) {
		            m.marshal(vl, out);
		        }
            } catch (Exception jbe) {
            	log.error("Error marshaling the validation data to file.", jbe);
            	// Returns -4 on any marshaling failure. The backup made above is kept.
            	return -4;
            }
        } else {
        	log.info("No files processed during installation. Validation xml file not created.");
        	return 0;
        }
    	
    	return 0;
    }

    /**
     * After the deployment manager's clean-up removed old files from SASHome, drops the entries of
     * files that no longer exist from the validation file in logDir (SASHome/InstallMisc/InstallLogs).
     */
    public static int sdmCleanup(String logDir) {
        File file = new File(logDir, "ValidationFileList.xml");
        File sasHome = new File(logDir).getParentFile().getParentFile();
        if (!file.exists()) {
            return 0;
        }
        try {
            JAXBContext jc = JAXBContext.newInstance(ValidationListType.class.getPackage().getName());
            ValidationListType list = jc.createUnmarshaller()
                    .unmarshal(new javax.xml.transform.stream.StreamSource(file), ValidationListType.class).getValue();
            list.getSasfile().removeIf(v -> !new File(sasHome, v.getName()).exists());
            Marshaller m = jc.createMarshaller();
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            m.marshal(of.createInstalledFiles(list), file);
            return 0;
        } catch (JAXBException e) {
            log.error("Error cleaning the validation file " + file, e);
            return -4;
        }
    }

    // Objectify an EntryData into a ValidationType
    private ValidationType createValidationType(EntryData data) {
        ValidationType vType = of.createValidationType();
        String sasHome = System.getProperty("SASHome");
        // Every occurrence of the SASHome string is removed, not only a leading one, which leaves
        // a relative name for the file.
        String relativeFile = data.getDestination().toString().replace(sasHome, "");
        vType.setName(canonicalizePath(relativeFile));
        vType.setChecksum(data.getMd5());
        vType.setProdcode(twelveByte);
        return vType;
    }
    
    /**
     * backup to a generic file the current validation data
     */
    public static void backup() {
    	// Each backup overwrites the previous one, so only one earlier generation is kept.
    	File backupFilePath = new File(validationFilePath.getParent(), "ValidationFileList_backup.xml");
    	boolean backedUp = true;
    	
    	if(validationFilePath.exists()) {
    		log.info("Backing up previous validation file: " + validationFilePath.toString());
    		backedUp = Utils.moveFile(validationFilePath, backupFilePath);
    	}
    	
    	// backedUp stays true when no file exists, so this message appears only when a move
    	// actually failed.
    	if(!backedUp) {
    		log.info("Error backing up the previous validation file.");
    	}
    }
    
    public File getValidationFilePath() {
        return validationFilePath;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.tools.installs.it.listener.InstallationProgressListener#bytesMoved(long)
     */
    public void bytesMoved(long numBytes) {
        // do nothing
    }

    /* (non-Javadoc)
     * @see com.ralnoro.tools.installs.it.listener.InstallationProgressListener#installStartedAction()
     */
    public void installStartedAction() {
        // do nothing
    }
    
    /* (non-Javadoc)
     * @see com.ralnoro.tools.installs.it.listener.InstallationProgressListener#progressBeginningAction(java.lang.String, com.ralnoro.tools.installs.it.schema.metadata.EntryData)
     */
    public void progressBeginningAction(String action, EntryData metaData) {
        // do nothing
    }
    
    public void progressBeginningAction(String description) {
    	// do nothing
    }

    /* (non-Javadoc)
     * @see com.ralnoro.tools.installs.it.listener.InstallationProgressListener#progressCompleteAction(java.lang.String, com.ralnoro.tools.installs.it.schema.metadata.EntryData)
     */
    public void progressCompleteAction(String action, EntryData metaData) {
        // Record the change in the in-memory validation data
        String file = metaData.getDestination().toString();

        // locking on _validationData for all writing operations to it; we don't
        // want two threads to write at once
        synchronized(_validationData) {
	        // Links are not recorded, since no checksum is taken for them.
	        if (action.equals("Added") && !metaData.isLink()) {
	        	// if the metadata has no MD5 yet, use the one computed here
	        	String newMD5 = Utils.getMd5sum(metaData.getDestination());
	        	// A checksum already set on the metadata wins over the one computed here.
	        	if(newMD5 != null && metaData.getMd5() == null) {
	        		metaData.setMd5(newMD5);
	        	}
	            _validationData.put(file, createValidationType(metaData));
	        } else if (action.equals("Removed")) {
	            _validationData.remove(file);
	        } else if(action.equals("Changed")) {
	            if(metaData.getDestination().isDirectory()) {
	                // refresh the md5sum of every already-tracked file directly in the directory
	            	log.info("Running validation on directory: " + metaData.getDestination());
	            	// Only files already tracked directly in the directory are refreshed.
	            	// Subdirectories and untracked files are ignored.
	            	for(File f : metaData.getDestination().listFiles()) {
	                    log.info("Validating file " + f);
	                    if(_validationData.containsKey(f.toString())) {
	                        EntryData batchMetadata = new EntryData(f);
	                        batchMetadata.setMd5(Utils.getMd5sum(f));
	                        _validationData.put(f.toString(), createValidationType(batchMetadata));
	                    }
	                }
	            } else {
	                // need to update the md5sum in the validation xml for the file that
	                // was changed
		        	String newMD5 = Utils.getMd5sum(metaData.getDestination());
		        	// When the new checksum cannot be computed (null), the existing one is kept.
		        	if(newMD5 != null && !newMD5.equals(metaData.getMd5())) {
		        		metaData.setMd5(newMD5);
		        	}
		            _validationData.put(file, createValidationType(metaData));	            	
	            }
	        }
        }
    }

    /* (non-Javadoc)
     * @see com.ralnoro.tools.installs.it.listener.InstallationProgressListener#progressCompleteAction(java.lang.String)
     */
    public void progressCompleteAction(String description) {
    	// do nothing
	}

    /* (non-Javadoc)
     * @see com.ralnoro.tools.installs.it.listener.InstallationProgressListener#progressFailedAction(java.lang.String, com.ralnoro.tools.installs.it.schema.metadata.EntryData)
     */
    public void progressFailedAction(String action, EntryData metaData) {
        // do nothing
    }
    
    /* (non-Javadoc)
     * @see com.ralnoro.tools.installs.it.listener.InstallationProgressListener#taskStartedAction(com.ralnoro.tools.installs.it.tasks.InstallationTask)
     */
    public void taskStartedAction(InstallationTask task) {
        // do nothing
    }
    
    /* (non-Javadoc)
     * @see com.ralnoro.tools.installs.it.listener.InstallationProgressListener#installCompletedAction()
     */
    public void installCompletedAction() {
        // do nothing
    }
    
    @Override
    public String descriptionForLog() {
    	return null;
    }

    @Override
    public void execute() throws InstallException {
    	
    }

    @Override
    public void postExecute() throws Exception {
    	
    }

    @Override
    public void retry() throws InstallException {
    	
    }

    @Override
    public void rollback() throws InstallException {
    	
    }

	/**
	 * Take a String path and, if it contains "./", rebuild it without any
	 * identity alias '.' or parent directory alias '..' components, logging an
	 * error for each one found.
	 * <p></p>
	 * The paths need to be normalized because all developer tools and users 
	 * simply check string equivalence when trying to verify the installation.
	 * If the paths are not string equivalent then the verification will fail.
	 * Example: /core/./pots and core/pots are not string equivalent.
	 * @param path the path to normalize
	 * @return the normalized path
	 */
	private String canonicalizePath(String path){
		// The check looks for "./" only, so a path ending in "/." or "/.." is returned unchanged.
		if(path.contains("./")){
    		StringBuilder newPath = new StringBuilder();
    		// The path is split on "/" alone, so backslash-separated paths are not normalised. A
    		// ".." component is dropped rather than resolved against its parent, so "a/../b"
    		// becomes "a/b".
    		String[] partArray = path.split("/");
    		
    		for(int i = 0; i < partArray.length; i++){
    			if(".".equals(partArray[i])){
    				log.error("Path " + path + " should never contain identity directory alias ('.').");
    				log.warn("Path is being fixed, but source of error should be identified.");
    			}
    			else if("..".equals(partArray[i])){
    				log.error("Path " + path + " should never contain parent directory alias ('..').");
    				log.error("Path CAN NOT be fixed: source of error must be identified.");
    			}
    			else{
    				newPath.append(partArray[i]);
    				// A separator is appended only when more parts follow. When the last part is
    				// skipped, a trailing slash remains, for example "core/pots/." becomes
    				// "core/pots/".
    				if(i+1 < partArray.length){
    					newPath.append("/");
    				}
    			}
    		}
    		path = newPath.toString();
		}
		return path;
	}
}
