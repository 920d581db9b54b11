/*
 * Same fields as LocationEvent, jd, wd and a string, but the string is named address rather than
 * addr.
 */
package com.evrinia.app.oa.views.event;

public class UpdateKaoqinAddressEvent {
	public double jd;
	public double wd;
	public String address;
	
	public UpdateKaoqinAddressEvent(double jd, double wd, String address) {
		super();
		this.jd = jd;
		this.wd = wd;
		this.address = address;
	}
	
	
}
