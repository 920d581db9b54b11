/*
 * Pairs a Dept with a separate String oldDeptName, both stored as passed.
 */
package com.evrinia.app.oa.views.event;

import com.evrinia.app.oa.model.system.Dept;

public class UpdateDeptEvent {
	public Dept dept;

	public String oldDeptName;
	
	public UpdateDeptEvent(Dept dept, String oldDeptName) {
		super();
		this.dept = dept;
		this.oldDeptName = oldDeptName;
	}
	
}
