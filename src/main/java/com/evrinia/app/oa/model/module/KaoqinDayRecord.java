/*
 * Per-day summary for one user and group: four time strings, each with an int status, and
 * canKaoqin defaulting to true. Lists of these go into KaoqinMonthRecord.
 */
package com.evrinia.app.oa.model.module;

import java.util.Calendar;

public class KaoqinDayRecord {

	public String id ;
	public String userid = "";
	public int groupid;
	
	public int year ;
	public int month ;
	public int day;
	public boolean canKaoqin = true;
	public String begin1 = "";
	public int begin1status = 0;
	public String end1 = "";
	public int end1status = 0;
	public String begin2 = "";
	public int begin2status = 0;
	public String end2 = "";
	public int end2status = 0;
	
	/**
	 * Same check as Kaoqin.isToday: year, 1-based month and day against today's default-time-zone
	 * date.
	 */
	public boolean isToday(){
		Calendar calender = Calendar.getInstance();
		int y = calender.get(Calendar.YEAR);
		int m = calender.get(Calendar.MONTH) + 1;
		int d = calender.get(Calendar.DAY_OF_MONTH);
		return (year==y && month==m && day==d);
	}
	
}
