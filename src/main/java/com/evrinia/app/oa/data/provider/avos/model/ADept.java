package com.evrinia.app.oa.data.provider.avos.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * Maps to cloud class "AppDept"; each accessor reads or writes the column whose key it names.
 */
@AVClassName("AppDept")
public class ADept extends AVObject {
	
	public int getGroupid() {
        return getInt("groupid");
    }
	public void setGroupid(int groupid) {
        put("groupid", groupid);
    }

	public String getDeptname() {
        return getString("deptname");
    }
	public void setDeptname(String groupid) {
        put("deptname", groupid);
    }

}
