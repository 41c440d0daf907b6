package com.ralnoro.tools.installs.it.zos;

import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.parser.ConfigurableFTPFileEntryParserImpl;
import org.apache.log4j.Logger;

/** 
 * Implements a JES FTP Entry Parser to handle the job listings generated 
 * from z/OS.
 */
public class JESFTPEntryParser extends ConfigurableFTPFileEntryParserImpl
{
	protected static Logger log = Logger.getLogger ("com.ralnoro.tools.installs.it.zos.JESFTPEntryParser");

    /**
     * Groups: 2 owner, 3 job id or the JOBNAME header, 5 status word, 6 trailing digits, used as
     * the spool file count.
     */
    private static final String REGEX = 
        "^(EZA2284I)?\\s*([A-Z$#@0-9]+)\\s+(JOBNAME|(J|JOB|T|TSU|S|STC|A)[0-9]+).*?(STATUS|HELD|INPUT|OUTPUT|ACTIVE).*?(\\d*)[^\\d]*$";
    
    /**
     * Creates a new instance of this class with the default parsing configuration.
     */
    public JESFTPEntryParser() {
        super(REGEX);
    }
    
    public FTPFile parseFTPEntry (String entry)
    {
        FTPFile jesfile = new FTPFile();
        jesfile.setRawListing(entry);
        
		if (matches(entry)) 
		{
			jesfile.setType(FTPFile.FILE_TYPE);
			// Group 3 is the job id, so a listing header line gets the name JOBNAME.
			jesfile.setName(group(3));
			String groupName = group(5);
			jesfile.setGroup(groupName);

			if (groupName.equalsIgnoreCase("OUTPUT")) 
			{
				// Group 6 may match no digits at all, in which case parsing throws
				// NumberFormatException.
				jesfile.setSize(Long.parseLong(group(6)));
			}
		}
        return jesfile;
    }
    
    /**
     * Defines the default configuration to be used when this class is instantiated:
     * the MVS system type.
     */
    protected FTPClientConfig getDefaultConfiguration() 
    {
        return new FTPClientConfig("MVS", "", null, null, null, null);
    }
}
