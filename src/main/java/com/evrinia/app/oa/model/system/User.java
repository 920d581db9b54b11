/*
 * Serializable employee account: contact, department, post and device details, admin, enable and
 * avatar flags, the int groupid, and an optional _User in cloudUser. Most string fields default to
 * empty strings, but uniqueid and objectId start null.
 */
package com.evrinia.app.oa.model.system;

import java.io.Serializable;

public class User implements Serializable
{
	 
	 
	private static final long serialVersionUID = -4816201728046158309L;
	public String uniqueid;
	public String objectId;
	public _User cloudUser;
	public String phone = "";
	public String name = "";
    public String sex = "";
	public String mail = "";
	public String deptid = "";
	public String deptname = "";
	public String post = "";
	public int devicetype = 1; //1表示安卓登陆，2表示iphone
	public String deviceid = "";
	public boolean adminflag = false;
	public boolean enableflag = true;
	public boolean avatarflag = false;
	public String avatarurl = "";
	public int groupid;


	public String k1 ="" ;
	public String k2 = "";

	/**
	 * Returns uniqueid, not objectId or cloudUser.objectId.
	 */
	public String getUniqueUserId(){
		return uniqueid;
	}
 
    
}
