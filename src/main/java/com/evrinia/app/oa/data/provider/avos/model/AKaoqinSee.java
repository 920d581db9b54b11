package com.evrinia.app.oa.data.provider.avos.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * Maps to the cloud class "KSee". Each record is a groupid and userid pair naming a user who may
 * see the group's attendance records.
 */
@AVClassName("KSee")
public class AKaoqinSee extends AVObject {

    public int getGroupid() {
        return this.getInt("groupid");
    }

    public void setGroupid(int groupid) {
        this.put("groupid", groupid);
    }

    public String getUserid() {
        return this.getString("userid");
    }

    public void setUserid(String userid) {
        this.put("userid", userid);
    }
}
