/*
 * Wraps one Dept, stored as given in a public mutable field.
 */
package com.evrinia.app.oa.views.event;

import com.evrinia.app.oa.model.system.Dept;

public class AddDeptEvent {
	public Dept dept;

	public AddDeptEvent(Dept dept) {
		super();
		this.dept = dept;
	}
	
	
}
