/*
 * Carries a single String otherId in a public, mutable field.
 */
package com.evrinia.app.oa.views.event;

public class SelectPersonForSendMessageEvent {
	public String otherId;

	public SelectPersonForSendMessageEvent(String otherId) {
		super();
		this.otherId = otherId;
	}
	
}
