/*
 * Carries only a String deptid, not a Dept object, in a public field.
 */
package com.evrinia.app.oa.views.event;

public class DeleteDeptEvent {
	public String deptid;

	public DeleteDeptEvent(String deptid) {
		super();
		this.deptid = deptid;
	}
	
}
