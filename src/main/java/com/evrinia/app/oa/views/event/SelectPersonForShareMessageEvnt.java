/*
 * Pairs a String otherId with a String data payload, both stored unchanged.
 */
package com.evrinia.app.oa.views.event;

public class SelectPersonForShareMessageEvnt {
	public String otherId;
	public String data;
	
	public SelectPersonForShareMessageEvnt(String otherId, String data) {
		super();
		this.otherId = otherId;
		this.data = data;
	}
	
	
}
