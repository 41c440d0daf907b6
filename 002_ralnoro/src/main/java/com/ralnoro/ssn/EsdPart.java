package com.ralnoro.ssn;

import java.io.Serializable;

/**
 * EsdParts store information about specific parts for the file and how to handle them. All parts contain a link
 * and the link is not necessarily a unique item.
 */
class EsdPart implements Serializable {

	/** Serial Version ID */
	private static final long serialVersionUID = 1L;
	
	/** Info about this part */
	private String link;
	private long sizeUncompressed;
	private long sizeCompressed;
	private String checksum;
	private String type;
	private String localFilename;
	
	/** Extra Info about the status of the part */
	private String path;
	private int retries;
	private boolean downloaded;
	private boolean expanded;
	
	/** Which file the part goes with (if any) */
	private int fileNum;
	
	/** 
	 * Constructor which allows to name what kind of part, the object is
	 * @param link
	 * @param sizeUncompressed
	 * @param sizeCompressed
	 * @param checksum
	 * @param type
	 * @param localFilename
	 */
	public EsdPart(String link, long sizeUncompressed, long sizeCompressed,
			String checksum, String type, String localFilename){
		this.link = link;
		this.sizeUncompressed = sizeUncompressed;
		this.sizeCompressed = sizeCompressed;
		this.checksum = checksum;
		this.type = type;
		this.localFilename = localFilename;
		
		// This constructor leaves path null, retries at 0 and downloaded and expanded false, while
		// the no-argument constructor sets path to "". Callers of getFullPath must allow for both.
		this.fileNum = 0;
	}
	
	/** Constructor which does not allow to name what kind of part it is */
	public EsdPart(){
		link = "";
		sizeUncompressed = 0L;
		sizeCompressed = 0L;
		checksum = "";
		// Parts built without arguments default to type "F".
		type = "F";
		path = "";
		localFilename = "";
		retries = 0;
		downloaded = false;
		expanded = false;
		fileNum = 0;
	}
	
	public String getLink(){
		return link;
	}
	public void setLink(String fileLink){
		link = fileLink;
	}
	public long getSizeUncompressed() {
		return sizeUncompressed;
	}
	public void setSizeUncompressed(long fileSize) {
		this.sizeUncompressed = fileSize;
	}
	public long getSizeCompressed() {
		return sizeCompressed;
	}
	public void setSizeCompressed(long sizeCompressed) {
		this.sizeCompressed = sizeCompressed;
	}
	public String getChecksum() {
		return checksum;
	}
	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}
	public boolean isDownloaded() {
		return downloaded;
	}
	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}
	public boolean isExpanded() {
		return expanded;
	}
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	public String getFullPath() {
		return path;
	}
	public void setFullPath(String path) {
		this.path = path;
	}
	public int getRetries() {
		return retries;
	}
	public void setRetries(int retries) {
		this.retries = retries;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	/** Return the filename for this individual part object */
	public String getLocalFilename() {
		return localFilename;
	}
	
	/** Set the local filename for the individual part object */
	public void setLocalFilename(String localFilename) {
		this.localFilename = localFilename;
	}
	
	/**
	 * Return the part as an altsku
	 * @return
	 */
	public String getAltSku(){
		// Strips everything from the first dot to the end, so "abc.tar.gz" gives "abc" and a name
		// with no dot comes back unchanged. A null local filename throws NullPointerException
		// here.
		return getLocalFilename().replaceAll("\\..*?$","");
	}

	/** String representation */
	@Override
	public String toString(){
		
		// Parts whose local filenames share the same text before the first dot print identically,
		// so this string cannot tell such parts apart.
		return getAltSku();		
		
	}

	public int getFileNum() {
		return fileNum;
	}

	public void setFileNum(int fileNum) {
		this.fileNum = fileNum;
	}	
	
}
