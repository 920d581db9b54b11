/*
 * Carries only a String otherId; unlike the share variant, no Uri.
 */
package com.evrinia.app.oa.views.event;

public class SelectPersonForTransImageMessageEvnt {
	public String otherId;

	public SelectPersonForTransImageMessageEvnt(String otherId) {
		super();
		this.otherId = otherId;
	}
	
}
