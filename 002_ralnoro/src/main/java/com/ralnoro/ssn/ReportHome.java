/*
 * Reuses PhoneHome's gathering and sending but posts to the esd endpoint.
 */
package com.ralnoro.ssn;

public class ReportHome extends PhoneHome {
	
	private String fullURLReportHomehttp = "http://support.example/ctx/ph/esd";
	private String fullURLReportHomehttps = "https://support.example/ctx/ph/esd";
	
	public ReportHome() {
		// getLink is private in both classes, so the superclass constructor sets its own URL first
		// and this line replaces it.
		fullURL = getLink();
		timeToWait = 15000; //15 sec
	}
	
	private String getLink()
	{
		if (Globals.g_httponly) {
			return fullURLReportHomehttp;
		}
		else {
			return fullURLReportHomehttps;
		}
	}
}
