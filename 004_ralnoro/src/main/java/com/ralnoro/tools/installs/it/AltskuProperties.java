package com.ralnoro.tools.installs.it;

/** The install tool's properties as one alternate sku sees them (Controller.getProperty(altSku, key)). */
public class AltskuProperties {
	private final Controller controller;
	private final String altSku;

	public AltskuProperties(Controller controller, String altSku) {
		this.controller = controller;
		this.altSku = altSku;
	}

	/**
	 * Asks the Controller on every call; nothing is cached here.
	 */
	public String getProperty(String key) {
		return controller.getProperty(altSku, key);
	}
}
