/*
 * Carries only a String otherId; unlike the share variant, no data.
 */
package com.evrinia.app.oa.views.event;

public class SelectPersonForTransMessageEvnt {
	public String otherId;

	public SelectPersonForTransMessageEvnt(String otherId) {
		super();
		this.otherId = otherId;
	}
	
}
