/*
 * Carries a single String uniqueId in a public, mutable field.
 */
package com.evrinia.app.oa.views.event;

public class RemoveMyFavoriteEvent {
	public String uniqueId;

	public RemoveMyFavoriteEvent(String uniqueId) {
		super();
		this.uniqueId = uniqueId;
	}
	
}
