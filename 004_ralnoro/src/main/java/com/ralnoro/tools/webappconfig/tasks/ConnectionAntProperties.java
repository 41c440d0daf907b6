package com.ralnoro.tools.webappconfig.tasks;

/**
 * Holds the protocol, host, port and URL names as plain strings; every setter replaces the value
 * the constructor set.
 */
public class ConnectionAntProperties {
	
	private String _protocolName;
	private String _hostName;
	private String _portName;
	private String _urlName;

	/**
	 * @return the _protocolName
	 */
	public String getProtocolName() {
		return _protocolName;
	}

	/**
	 * @param _protocolName the _protocolName to set
	 */
	public void setProtocolName(String _protocolName) {
		this._protocolName = _protocolName;
	}

	/**
	 * @return the _hostName
	 */
	public String getHostName() {
		return _hostName;
	}

	/**
	 * @param _hostName the _hostName to set
	 */
	public void setHostName(String _hostName) {
		this._hostName = _hostName;
	}

	/**
	 * @return the _portName
	 */
	public String getPortName() {
		return _portName;
	}

	/**
	 * @param _portName the _portName to set
	 */
	public void setPortName(String _portName) {
		this._portName = _portName;
	}

	/**
	 * @return the _urlName
	 */
	public String getUrlName() {
		return _urlName;
	}

	/**
	 * @param _urlName the _urlName to set
	 */
	public void setUrlName(String _urlName) {
		this._urlName = _urlName;
	}

	/**
	 * Takes all four names at once; none is checked for null.
	 */
	public ConnectionAntProperties(String protocolName, String hostName, String portName, String urlName) {
		_protocolName = protocolName;
		_hostName = hostName;
		_portName = portName;
		_urlName = urlName;
	}

}
