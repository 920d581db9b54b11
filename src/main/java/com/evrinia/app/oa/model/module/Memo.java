/*
 * Serializable memo record. Its phone, userid, title and content fields start as empty strings,
 * while the id and dates start null and the flag starts false.
 */
package com.evrinia.app.oa.model.module;

import java.io.Serializable;
import java.util.Date;

public class Memo implements Serializable{
	private static final long serialVersionUID = -6184166551067044434L;
	public String memoid;
	public String phone = "";
	public String userid = "";
	public String title = "";
	public String content = "";
	public Date notifytime;
	public boolean notifyflag;
	public int groupid;
	public Date createdAt;
	public Date updatedAt;

}
