/*
 * Carries one PeopleApply, stored as given in a public, reassignable field.
 */
package com.evrinia.app.oa.views.event;

import com.evrinia.app.oa.model.people.PeopleApply;

public class AcceptNewApplyEvent {
	public PeopleApply apply;

	public AcceptNewApplyEvent(PeopleApply apply) {
		super();
		this.apply = apply;
	}
	
	
}
