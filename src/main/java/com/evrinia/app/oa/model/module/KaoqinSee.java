/*
 * Serializable holder of a userid, an id and a groupid. userid starts empty, id starts null and
 * groupid starts at 0.
 */
package com.evrinia.app.oa.model.module;

import java.io.Serializable;

public class KaoqinSee implements Serializable{
	private static final long serialVersionUID = 5613373087195338187L;
	public String userid = "";
	public String id;
	public int groupid;
}
