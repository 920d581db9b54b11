package com.evrinia.app.oa.data.provider.avos.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

import java.util.Date;

/**
 * Maps to the cloud class "Memo", a user's own note. AMemoService looks memos up by the userid
 * column.
 */
@AVClassName("Memo")
public class AMemo extends AVObject {

    public int getGroupid() {
        return this.getInt("groupid");
    }

    public void setGroupid(int groupid) {
        this.put("groupid", groupid);
    }

    public String getPhone() {
        return this.getString("phone");
    }

    public void setPhone(String phone) {
        this.put("phone", phone);
    }

    public String getUserid() {
        return this.getString("userid");
    }

    public void setUserid(String userid) {
        this.put("userid", userid);
    }

    public String getTitle() {
        return this.getString("title");
    }

    public void setTitle(String title) {
        this.put("title", title);
    }

    public String getContent() {
        return this.getString("content");
    }

    public void setContent(String content) {
        this.put("content", content);
    }

    /**
     * notifyflag says whether a reminder is set; notifytime is when it fires. The two columns are
     * independent, and nothing here keeps them consistent.
     */
    public boolean isNotifyflag() {
        return this.getBoolean("notifyflag");
    }

    public void setNotifyflag(boolean notifyflag) {
        this.put("notifyflag", notifyflag);
    }

    public Date getNotifytime() {
        return this.getDate("notifytime");
    }

    public void setNotifytime(Date notifytime) {
        this.put("notifytime", notifytime);
    }
}
