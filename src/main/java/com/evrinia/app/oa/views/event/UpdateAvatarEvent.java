/*
 * Carries a single String url in a public, mutable field.
 */
package com.evrinia.app.oa.views.event;

public class UpdateAvatarEvent {
	public String url;

	public UpdateAvatarEvent(String url) {
		super();
		this.url = url;
	}
	
	
}
