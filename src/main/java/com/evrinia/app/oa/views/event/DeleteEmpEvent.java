/*
 * Carries only a String userid, not a User object, in a public field.
 */
package com.evrinia.app.oa.views.event;

public class DeleteEmpEvent {
	public String userid;

	public DeleteEmpEvent(String userid) {
		super();
		this.userid = userid;
	}
	
	
}
