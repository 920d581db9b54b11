/*
 * Wraps one User, stored as given in a public mutable field.
 */
package com.evrinia.app.oa.views.event;

import com.evrinia.app.oa.model.system.User;

public class AddEmpEvent {
	public User user;

	public AddEmpEvent(User user) {
		super();
		this.user = user;
	}
}
