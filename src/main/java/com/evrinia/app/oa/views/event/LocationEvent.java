/*
 * Carries two doubles, jd and wd, plus an addr string, all stored unchanged.
 */
package com.evrinia.app.oa.views.event;

public class LocationEvent {
	public double jd;
	public double wd;
	public String addr;
	
	public LocationEvent(double jd, double wd, String addr) {
		super();
		this.jd = jd;
		this.wd = wd;
		this.addr = addr;
	}
	
	
}
