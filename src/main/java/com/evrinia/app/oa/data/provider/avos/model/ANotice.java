package com.evrinia.app.oa.data.provider.avos.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

import java.util.Date;

/**
 * Maps to the cloud class "Notice", a group-wide notice. groupid ties it to the group and userid
 * names the author.
 */
@AVClassName("Notice")
public class ANotice extends AVObject {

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
     * noticetime is a Date column, separate from the server's createdAt and updatedAt.
     */
    public Date getNoticetime() {
        return this.getDate("noticetime");
    }

    public void setNoticetime(Date noticetime) {
        this.put("noticetime", noticetime);
    }
}
