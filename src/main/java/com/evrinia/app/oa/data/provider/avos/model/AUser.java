/*
 * Gives a typed view of the cloud AppUser record. Every accessor pair reads or writes one key on
 * the AVObject it extends, and nothing is saved until a caller saves the instance. The record
 * holds identity fields (uniqueid, phone, name, mail), department and post data, device type and
 * id, three boolean flags and an avatar URL. AAvatarService loads these records by objectId and
 * sets avatarflag and avatarurl together with an attached file, which has no accessor here.
 */
package com.evrinia.app.oa.data.provider.avos.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("AppUser")
public class AUser extends AVObject {

    public String getUniqueid() {
        return this.getString("uniqueid");
    }

    public void setUniqueid(String uniqueid) {
        this.put("uniqueid", uniqueid);
    }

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

    public String getName() {
        return this.getString("name");
    }

    public void setName(String name) {
        this.put("name", name);
    }

    public String getSex() {
        return this.getString("sex");
    }

    public void setSex(String sex) {
        this.put("sex", sex);
    }

    public String getMail() {
        return this.getString("mail");
    }

    public void setMail(String mail) {
        this.put("mail", mail);
    }

    /**
     * deptname is kept as its own key next to deptid, so it is a stored copy. It changes only when
     * setDeptname is called on this record.
     */
    public String getDeptid() {
        return this.getString("deptid");
    }

    public void setDeptid(String deptid) {
        this.put("deptid", deptid);
    }

    public String getDeptname() {
        return this.getString("deptname");
    }

    public void setDeptname(String deptname) {
        this.put("deptname", deptname);
    }

    public String getPost() {
        return this.getString("post");
    }

    public void setPost(String post) {
        this.put("post", post);
    }

    public int getDevicetype() {
        return this.getInt("devicetype");
    }

    public void setDevicetype(int devicetype) {
        this.put("devicetype", devicetype);
    }

    public String getDeviceid() {
        return this.getString("deviceid");
    }

    public void setDeviceid(String deviceid) {
        this.put("deviceid", deviceid);
    }

    public boolean isAdminflag() {
        return this.getBoolean("adminflag");
    }

    public void setAdminflag(boolean adminflag) {
        this.put("adminflag", adminflag);
    }

    public boolean isEnableflag() {
        return this.getBoolean("enableflag");
    }

    public void setEnableflag(boolean enableflag) {
        this.put("enableflag", enableflag);
    }

    /**
     * avatarflag tells AAvatarService whether an earlier attached file exists that must be deleted
     * after a new upload. Keep it in step with avatarurl.
     */
    public boolean isAvatarflag() {
        return this.getBoolean("avatarflag");
    }

    public void setAvatarflag(boolean avatarflag) {
        this.put("avatarflag", avatarflag);
    }

    public String getAvatarurl() {
        return this.getString("avatarurl");
    }

    public void setAvatarurl(String avatarurl) {
        this.put("avatarurl", avatarurl);
    }

}
