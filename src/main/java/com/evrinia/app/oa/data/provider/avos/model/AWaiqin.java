package com.evrinia.app.oa.data.provider.avos.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

import java.util.Date;

/**
 * Maps to the cloud class "Waiqin", one field check-in. The day is kept as three integer columns
 * (year, month 1 to 12, day) that AWaiqinService queries on, next to the exact check time.
 */
@AVClassName("Waiqin")
public class AWaiqin extends AVObject {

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

    public int getYear() {
        return this.getInt("year");
    }

    public void setYear(int year) {
        this.put("year", year);
    }

    public int getMonth() {
        return this.getInt("month");
    }

    public void setMonth(int month) {
        this.put("month", month);
    }

    public int getDay() {
        return this.getInt("day");
    }

    public void setDay(int day) {
        this.put("day", day);
    }

    /**
     * checkdate is a Date column holding the moment of the check-in.
     */
    public Date getCheckdate() {
        return this.getDate("checkdate");
    }

    public void setCheckdate(Date checkdate) {
        this.put("checkdate", checkdate);
    }

    public String getAddress() {
        return this.getString("address");
    }

    public void setAddress(String address) {
        this.put("address", address);
    }

    public String getDesc() {
        return this.getString("desc");
    }

    public void setDesc(String desc) {
        this.put("desc", desc);
    }

    /**
     * jd (longitude) and wd (latitude) are kept as strings, not numbers.
     */
    public String getJd() {
        return this.getString("jd");
    }

    public void setJd(String jd) {
        this.put("jd", jd);
    }

    public String getWd() {
        return this.getString("wd");
    }

    public void setWd(String wd) {
        this.put("wd", wd);
    }
}
