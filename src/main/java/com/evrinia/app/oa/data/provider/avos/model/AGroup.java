package com.evrinia.app.oa.data.provider.avos.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * Maps to cloud class "AppGroup"; groupid here is an integer, matching the groupid columns of the
 * other classes.
 */
@AVClassName("AppGroup")
public class AGroup extends AVObject {
	
	public int getGroupid() {
        return getInt("groupid");
    }
	public void setGroupid(int groupid) {
        put("groupid", groupid);
    }

	public String getGroupname() {
        return getString("groupname");
    }
	public void setGroupname(String groupname) {
        put("groupname", groupname);
    }

	/**
	 * createtime is stored as a string, not a Date.
	 */
	public String getCreatetime() {
        return getString("createtime");
    }
	public void setCreatetime(String createtime) {
        put("createtime", createtime);
    }

	public String getCreator() {
        return getString("creator");
    }
	public void setCreator(String creator) {
        put("creator", creator);
    }

	/**
	 * enableflag and deleteflag are independent booleans; setting one leaves the other unchanged.
	 */
	public boolean isEnableflag() {
        return getBoolean("enableflag");
    }
	public void setEnableflag(boolean enableflag) {
        put("enableflag", enableflag);
    }

	public boolean isDeleteflag() {
        return getBoolean("deleteflag");
    }
	public void setDeleteflag(boolean deleteflag) {
        put("deleteflag", deleteflag);
    }

}
