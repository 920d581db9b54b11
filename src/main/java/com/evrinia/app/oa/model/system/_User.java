/*
 * Serializable cloud account record: objectId, username, phone, groupid and sessionToken, held as
 * public fields.
 */
package com.evrinia.app.oa.model.system;

import java.io.Serializable;

public class _User implements Serializable {

	private static final long serialVersionUID = 7484124811634282282L;
	
	public String objectId;
	public String username;
	public String phone;
	public int groupid;
	public String sessionToken ;
}
