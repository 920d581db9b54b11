/*
 * Serializable notice record. Only userid defaults to an empty string, so title and content start
 * null, unlike the matching fields in Memo.
 */
package com.evrinia.app.oa.model.module;

import java.io.Serializable;
import java.util.Date;

public class Notice implements Serializable{
	private static final long serialVersionUID = 5884671111956808143L;
	public String noticeid;
	public String userid = "";
	public String title;
	public String content;
	public Date noticetime;
	public int groupid;
	public Date createdAt;
	public Date updatedAt;

}
