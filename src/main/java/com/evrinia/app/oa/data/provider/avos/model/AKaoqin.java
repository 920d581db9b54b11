package com.evrinia.app.oa.data.provider.avos.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * Maps to cloud class "KRecord". The day is kept as three integer columns (year, month, day), not
 * as one Date.
 */
@AVClassName("KRecord")
public class AKaoqin extends AVObject {

    /**
     * groupid and userid are stored on each record alongside the date columns.
     */
    public int getGroupid() {
        return getInt("groupid");
    }

    public void setGroupid(int groupid) {
        put("groupid", groupid);
    }

    public String getUserid() {
        return getString("userid");
    }

    public void setUserid(String userid) {
        put("userid", userid);
    }

    public int getYear() {
        return getInt("year");
    }

    public void setYear(int year) {
        put("year", year);
    }

    public int getMonth() {
        return getInt("month");
    }

    public void setMonth(int month) {
        put("month", month);
    }

    public int getDay() {
        return getInt("day");
    }

    public void setDay(int day) {
        put("day", day);
    }

    /**
     * begin1, end1, begin2 and end2 are four slots with the same set of columns: the time text,
     * jd, wd, address, status, outtype and errordesc, each key prefixed with the slot name.
     */
    public String getBegin1() {
        return getString("begin1");
    }

    public void setBegin1(String begin1) {
        put("begin1", begin1);
    }

    /**
     * jd and wd are kept as strings, not numbers.
     */
    public String getBegin1jd() {
        return getString("begin1jd");
    }

    public void setBegin1jd(String begin1jd) {
        put("begin1jd", begin1jd);
    }

    public String getBegin1wd() {
        return getString("begin1wd");
    }

    public void setBegin1wd(String begin1wd) {
        put("begin1wd", begin1wd);
    }

    public String getBegin1address() {
        return getString("begin1address");
    }

    public void setBegin1address(String begin1address) {
        put("begin1address", begin1address);
    }

    public int getBegin1status() {
        return getInt("begin1status");
    }

    /**
     * The setter writes "Status" with a capital S while the getter does not; both use the same
     * lowercase key "begin1status". The other three slots follow the same pattern.
     */
    public void setBegin1Status(int begin1status) {
        put("begin1status", begin1status);
    }

    public int getBegin1outtype() {
        return getInt("begin1outtype");
    }

    public void setBegin1outtype(int begin1outtype) {
        put("begin1outtype", begin1outtype);
    }

    public String getBegin1errordesc() {
        return getString("begin1errordesc");
    }

    public void setBegin1errordesc(String begin1errordesc) {
        put("begin1errordesc", begin1errordesc);
    }

    /**
     * end1 columns, same layout as begin1.
     */
    public String getEnd1() {
        return getString("end1");
    }

    public void setEnd1(String end1) {
        put("end1", end1);
    }

    public String getEnd1jd() {
        return getString("end1jd");
    }

    public void setEnd1jd(String end1jd) {
        put("end1jd", end1jd);
    }

    public String getEnd1wd() {
        return getString("end1wd");
    }

    public void setEnd1wd(String end1wd) {
        put("end1wd", end1wd);
    }

    public String getEnd1address() {
        return getString("end1address");
    }

    public void setEnd1address(String end1address) {
        put("end1address", end1address);
    }

    public int getEnd1status() {
        return getInt("end1status");
    }

    public void setEnd1Status(int end1status) {
        put("end1status", end1status);
    }

    public int getEnd1outtype() {
        return getInt("end1outtype");
    }

    public void setEnd1outtype(int end1outtype) {
        put("end1outtype", end1outtype);
    }

    public String getEnd1errordesc() {
        return getString("end1errordesc");
    }

    public void setEnd1errordesc(String end1errordesc) {
        put("end1errordesc", end1errordesc);
    }

    /**
     * begin2 columns, same layout as begin1.
     */
    public String getBegin2() {
        return getString("begin2");
    }

    public void setBegin2(String begin2) {
        put("begin2", begin2);
    }

    public String getBegin2jd() {
        return getString("begin2jd");
    }

    public void setBegin2jd(String begin2jd) {
        put("begin2jd", begin2jd);
    }

    public String getBegin2wd() {
        return getString("begin2wd");
    }

    public void setBegin2wd(String begin2wd) {
        put("begin2wd", begin2wd);
    }

    public String getBegin2address() {
        return getString("begin2address");
    }

    public void setBegin2address(String begin2address) {
        put("begin2address", begin2address);
    }

    public int getBegin2status() {
        return getInt("begin2status");
    }

    public void setBegin2Status(int begin2status) {
        put("begin2status", begin2status);
    }

    public int getBegin2outtype() {
        return getInt("begin2outtype");
    }

    public void setBegin2outtype(int begin2outtype) {
        put("begin2outtype", begin2outtype);
    }

    public String getBegin2errordesc() {
        return getString("begin2errordesc");
    }

    public void setBegin2errordesc(String begin2errordesc) {
        put("begin2errordesc", begin2errordesc);
    }

    /**
     * end2 columns, same layout as begin1.
     */
    public String getEnd2() {
        return getString("end2");
    }

    public void setEnd2(String end2) {
        put("end2", end2);
    }

    public String getEnd2jd() {
        return getString("end2jd");
    }

    public void setEnd2jd(String end2jd) {
        put("end2jd", end2jd);
    }

    public String getEnd2wd() {
        return getString("end2wd");
    }

    public void setEnd2wd(String end2wd) {
        put("end2wd", end2wd);
    }

    public String getEnd2address() {
        return getString("end2address");
    }

    public void setEnd2address(String end2address) {
        put("end2address", end2address);
    }

    public int getEnd2status() {
        return getInt("end2status");
    }

    public void setEnd2Status(int end2status) {
        put("end2status", end2status);
    }

    public int getEnd2outtype() {
        return getInt("end2outtype");
    }

    public void setEnd2outtype(int end2outtype) {
        put("end2outtype", end2outtype);
    }

    public String getEnd2errordesc() {
        return getString("end2errordesc");
    }

    public void setEnd2errordesc(String end2errordesc) {
        put("end2errordesc", end2errordesc);
    }

}
