/*
 * Serializable record holding position strings, an address, a description and a date split into
 * separate year, month and day ints. isToday compares only those ints with the current date, so a
 * record counts as today even when checkDate disagrees.
 */
package com.evrinia.app.oa.model.module;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class Waiqin implements Serializable{
	private static final long serialVersionUID = -7722054274482017755L;
	public String waiqinid;
	public String userid = "";
	public Date checkDate;
	public String jd = "";
	public String wd = "";
	public String address = "";
	public String desc = "";
	public int year;
	public int month;
	public int day;
	public int groupid;
	public Date createdAt;
	public Date updatedAt;

    public boolean isToday(){
        Calendar calender = Calendar.getInstance();
        int calenderYear = calender.get(Calendar.YEAR);
        // Calendar.MONTH starts at 0 for January, so adding 1 lets it match a stored month from 1
        // to 12; a record for 5 March needs month 3.
        int calenderMonth = calender.get(Calendar.MONTH) + 1;
        int calenderDay = calender.get(Calendar.DAY_OF_MONTH);
        // The three ints default to 0, so a record whose date fields were never set never counts
        // as today.
        return (this.year == calenderYear && this.month == calenderMonth && this.day == calenderDay);
    }
}
