/*
 * Carries a single String id in a public, mutable field.
 */
package com.evrinia.app.oa.views.event;

public class HasReadEvent {
	public String id;

	public HasReadEvent(String id) {
		super();
		this.id = id;
	}
	
	
}
