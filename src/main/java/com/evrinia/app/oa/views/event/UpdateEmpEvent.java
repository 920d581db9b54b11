/*
 * Wraps one User, shaped like AddEmpEvent but a distinct class.
 */
package com.evrinia.app.oa.views.event;

import com.evrinia.app.oa.model.system.User;

public class UpdateEmpEvent {
	public User user;

	public UpdateEmpEvent(User user) {
		super();
		this.user = user;
	}
	
	
}
