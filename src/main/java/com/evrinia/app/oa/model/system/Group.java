/*
 * Serializable group record: int groupid, name, objectid, creator, deleteflag and enableflag, with
 * createtime held as a String, not a Date.
 */
package com.evrinia.app.oa.model.system;

import java.io.Serializable;

public class Group implements Serializable {

	private static final long serialVersionUID = 3132346375362310777L;

	public int groupid;
    public String groupname;

    public String objectid;
    public String creator;
	public String createtime;

    public boolean deleteflag;
    public boolean enableflag;

    
    
    
}
