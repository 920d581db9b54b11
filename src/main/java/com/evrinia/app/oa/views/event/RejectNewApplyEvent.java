/*
 * Same shape as AcceptNewApplyEvent: one PeopleApply, told apart only by class.
 */
package com.evrinia.app.oa.views.event;

import com.evrinia.app.oa.model.people.PeopleApply;

public class RejectNewApplyEvent {
	public PeopleApply apply;

	public RejectNewApplyEvent(PeopleApply apply) {
		super();
		this.apply = apply;
	}
	
	
}
