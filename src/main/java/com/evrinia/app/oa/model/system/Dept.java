/*
 * Serializable department record: string id and name plus an int groupid.
 */
package com.evrinia.app.oa.model.system;

import java.io.Serializable;

public class Dept implements Serializable {

	private static final long serialVersionUID = -2972384077988103946L;
	public String deptid;
	public String deptname;
	public int groupid;
	
	

}
