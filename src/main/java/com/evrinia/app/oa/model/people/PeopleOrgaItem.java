/*
 * One row of an organisation listing that holds either a Dept or a User, with viewType telling
 * which one is filled; a department head count, an expansion flag and a visibility flag ride along
 * for display.
 */
package com.evrinia.app.oa.model.people;

import com.evrinia.app.oa.model.system.Dept;
import com.evrinia.app.oa.model.system.User;

import java.io.Serializable;

public class PeopleOrgaItem implements Serializable {

	private static final long serialVersionUID = -3281712240172397054L;
	public static final int VIEW_DEPT = 1;
	public static final int VIEW_EMP = 2;
	public static final int VIEW_SPLIT = 3;
	
	public int viewType ;
	public Dept dept;
	public User user;

	public int deptpeoplenum;
	
	public boolean isDeptExpand;
	public boolean isUserVisible; //设置是否可见，部分员工可不可见
	
	/**
	 * Leaves both dept and user null; the constructors only ever set VIEW_DEPT or VIEW_EMP, so
	 * VIEW_SPLIT must be assigned to viewType directly.
	 */
	public PeopleOrgaItem(){
		viewType = VIEW_DEPT;
	}
	public PeopleOrgaItem(Dept dept){
		this.dept = dept;
		viewType = VIEW_DEPT;
	}
	
	public PeopleOrgaItem(User emp){
		this.user = emp;
		viewType = VIEW_EMP;
	}
}
