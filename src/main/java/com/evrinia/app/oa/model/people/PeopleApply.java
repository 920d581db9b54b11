/*
 * Serializable record of one application: id, phone, name, numeric group, and creation and update
 * times, held in public fields with no logic.
 */
package com.evrinia.app.oa.model.people;

import java.io.Serializable;
import java.util.Date;

public class PeopleApply implements Serializable {


	private static final long serialVersionUID = -692957387849733853L;


	public String id ;
	public String phone ;
	public String name ;
	public int groupid ;
	public Date createdAt ;
	public Date updatedAt ;
}
