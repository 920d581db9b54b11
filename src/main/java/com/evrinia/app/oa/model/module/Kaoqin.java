/*
 * Serializable record for one user, group and date holding up to four time entries (begin1, end1,
 * begin2, end2). Each entry carries its own jd, wd, address, status, out type and error text, all
 * starting as empty strings or 0. isToday checks the stored date against the current clock.
 */
package com.evrinia.app.oa.model.module;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class Kaoqin implements Serializable {

	private static final long serialVersionUID = 430685027433629096L;

	public String kaoqinid;
	public int groupid;
	public String userid = "";
	
	/**
	 * month is 1-based, because isToday adds 1 to Calendar.MONTH before comparing; March must be
	 * stored as 3.
	 */
	public int year ;
	public int month ;
	public int day;
	
	/*
	 * 上班1
	 */
	public String begin1 = "";
	public String begin1Jd = "";
	public String begin1Wd = "";
	public String begin1Address = "";
	public int begin1Status = 0;
	public int begin1OutType = 0;
	public String begin1ErrorDesc = "";

	/*
	 * 下班1
	 */
	public String end1 = "";
	public String end1Jd = "";
	public String end1Wd = "";
	public String end1Address = ""; 
	public int end1Status = 0;
	public int end1OutType = 0;
	public String end1ErrorDesc = "";
	/*
	 * 上班2
	 */
	public String begin2 = "";
	public String begin2Jd = "";
	public String begin2Wd = "";
	public String begin2Address = "";
	public int begin2Status = 0;
	public int begin2OutType = 0;
	public String begin2ErrorDesc = "";
	
	public String end2 = "";
	public String end2Jd = "";
	public String end2Wd = "";
	public String end2Address = "";
	public int end2Status = 0;
	public int end2OutType = 0;
	public String end2ErrorDesc = "";
	
	/**
	 * Both start null and are not read by isToday, which looks only at year, month and day.
	 */
	public Date createdAt;
	public Date updatedAt;
	
	/**
	 * True only when all three stored parts match the current date in the default time zone; a
	 * stored month 0 never matches.
	 */
	public boolean isToday(){
		Calendar calender = Calendar.getInstance();
		int y = calender.get(Calendar.YEAR);
		int m = calender.get(Calendar.MONTH) + 1;
		int d = calender.get(Calendar.DAY_OF_MONTH);
		return (year==y && month==m && day==d);
	}
	
}
