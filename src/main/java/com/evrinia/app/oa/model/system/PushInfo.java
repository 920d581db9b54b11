/*
 * Serializable record tying a userid, phone and groupid to three push strings and three talk
 * strings, all public fields without logic.
 */
package com.evrinia.app.oa.model.system;

import java.io.Serializable;

public class PushInfo implements Serializable {

	private static final long serialVersionUID = -6432813438171996142L;

	public String userid ;
	public String phone ;
	public int groupid;
	
	public String push1;
	public String push2;
	public String push3;
	public String talk1;
	public String talk2;
	public String talk3;

}
