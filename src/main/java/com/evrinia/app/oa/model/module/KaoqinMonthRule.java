/*
 * Serializable month rule for one group, year and month, holding six fields for each day from 1 to
 * 31: a flag, a day type and two begin/end time pairs. getCustomDayRecordList walks the 31 day
 * slots in order and hands each slot's type and times to getDate. getDate turns a CUSTOM or
 * CUSTOM_NON slot into a CustomKaoqinDate stamped with this rule's groupid, year and month. Slots
 * of any other type, including the default 0 (NORMAL_NON), add nothing. The result therefore holds
 * only the overridden days, in ascending day order.
 */
package com.evrinia.app.oa.model.module;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class KaoqinMonthRule implements Serializable {

	private static final long serialVersionUID = -3321393299461629475L;

	public String id; 
	
	/**
	 * Copied into every CustomKaoqinDate that getDate creates.
	 */
	public int groupid;
	
	/**
	 * year and month are passed through unchanged to every generated day; nothing here checks them
	 * or their range.
	 */
	public int year ;
	public int month ;
	
	public boolean d1 ;
	/**
	 * A code from KaoqinDayType; the default 0 equals NORMAL_NON, so a day never set yields no
	 * CustomKaoqinDate.
	 */
	public int d1type = 0;
	/**
	 * The time strings are passed through as they are and are copied only when the day's type is
	 * CUSTOM; an unset one stays an empty string.
	 */
	public String d1begin1 = "";
	public String d1end1 = "";
	public String d1begin2 = "";
	public String d1end2 = "";
	/**
	 * Each day N repeats the same six fields (dN, dNtype, dNbegin1, dNend1, dNbegin2, dNend2). A
	 * new or renamed field must also be wired into the matching getDate call in
	 * getCustomDayRecordList.
	 */
	public boolean d2 ;
	public int d2type = 0;
	public String d2begin1 = "";
	public String d2end1 = "";
	public String d2begin2 = "";
	public String d2end2 = "";
	public boolean d3 ;
	public int d3type = 0;
	public String d3begin1 = "";
	public String d3end1 = "";
	public String d3begin2 = "";
	public String d3end2 = "";
	public boolean d4 ;
	public int d4type = 0;
	public String d4begin1 = "";
	public String d4end1 = "";
	public String d4begin2 = "";
	public String d4end2 = "";
	public boolean d5 ;
	public int d5type = 0;
	public String d5begin1 = "";
	public String d5end1 = "";
	public String d5begin2 = "";
	public String d5end2 = "";
	public boolean d6 ;
	public int d6type = 0;
	public String d6begin1 = "";
	public String d6end1 = "";
	public String d6begin2 = "";
	public String d6end2 = "";
	public boolean d7 ;
	public int d7type = 0;
	public String d7begin1 = "";
	public String d7end1 = "";
	public String d7begin2 = "";
	public String d7end2 = "";
	public boolean d8 ;
	public int d8type = 0;
	public String d8begin1 = "";
	public String d8end1 = "";
	public String d8begin2 = "";
	public String d8end2 = "";
	public boolean d9 ;
	public int d9type = 0;
	public String d9begin1 = "";
	public String d9end1 = "";
	public String d9begin2 = "";
	public String d9end2 = "";
	public boolean d10 ;
	public int d10type = 0;
	public String d10begin1 = "";
	public String d10end1 = "";
	public String d10begin2 = "";
	public String d10end2 = "";
	public boolean d11 ;
	public int d11type = 0;
	public String d11begin1 = "";
	public String d11end1 = "";
	public String d11begin2 = "";
	public String d11end2 = "";
	public boolean d12 ;
	public int d12type = 0;
	public String d12begin1 = "";
	public String d12end1 = "";
	public String d12begin2 = "";
	public String d12end2 = "";
	public boolean d13 ;
	public int d13type = 0;
	public String d13begin1 = "";
	public String d13end1 = "";
	public String d13begin2 = "";
	public String d13end2 = "";
	public boolean d14 ;
	public int d14type = 0;
	public String d14begin1 = "";
	public String d14end1 = "";
	public String d14begin2 = "";
	public String d14end2 = "";
	public boolean d15 ;
	public int d15type = 0;
	public String d15begin1 = "";
	public String d15end1 = "";
	public String d15begin2 = "";
	public String d15end2 = "";
	public boolean d16 ;
	public int d16type = 0;
	public String d16begin1 = "";
	public String d16end1 = "";
	public String d16begin2 = "";
	public String d16end2 = "";
	public boolean d17 ;
	public int d17type = 0;
	public String d17begin1 = "";
	public String d17end1 = "";
	public String d17begin2 = "";
	public String d17end2 = "";
	public boolean d18 ;
	public int d18type = 0;
	public String d18begin1 = "";
	public String d18end1 = "";
	public String d18begin2 = "";
	public String d18end2 = "";
	public boolean d19 ;
	public int d19type = 0;
	public String d19begin1 = "";
	public String d19end1 = "";
	public String d19begin2 = "";
	public String d19end2 = "";
	public boolean d20 ;
	public int d20type = 0;
	public String d20begin1 = "";
	public String d20end1 = "";
	public String d20begin2 = "";
	public String d20end2 = "";
	public boolean d21 ;
	public int d21type = 0;
	public String d21begin1 = "";
	public String d21end1 = "";
	public String d21begin2 = "";
	public String d21end2 = "";
	public boolean d22 ;
	public int d22type = 0;
	public String d22begin1 = "";
	public String d22end1 = "";
	public String d22begin2 = "";
	public String d22end2 = "";
	public boolean d23 ;
	public int d23type = 0;
	public String d23begin1 = "";
	public String d23end1 = "";
	public String d23begin2 = "";
	public String d23end2 = "";
	public boolean d24 ;
	public int d24type = 0;
	public String d24begin1 = "";
	public String d24end1 = "";
	public String d24begin2 = "";
	public String d24end2 = "";
	public boolean d25 ;
	public int d25type = 0;
	public String d25begin1 = "";
	public String d25end1 = "";
	public String d25begin2 = "";
	public String d25end2 = "";
	public boolean d26 ;
	public int d26type = 0;
	public String d26begin1 = "";
	public String d26end1 = "";
	public String d26begin2 = "";
	public String d26end2 = "";
	public boolean d27 ;
	public int d27type = 0;
	public String d27begin1 = "";
	public String d27end1 = "";
	public String d27begin2 = "";
	public String d27end2 = "";
	public boolean d28 ;
	public int d28type = 0;
	public String d28begin1 = "";
	public String d28end1 = "";
	public String d28begin2 = "";
	public String d28end2 = "";
	/**
	 * No calendar check is made on days 29 to 31. A CUSTOM type on d31 for a 30-day month still
	 * yields a CustomKaoqinDate with day 31.
	 */
	public boolean d29 ;
	public int d29type = 0;
	public String d29begin1 = "";
	public String d29end1 = "";
	public String d29begin2 = "";
	public String d29end2 = "";
	public boolean d30 ;
	public int d30type = 0;
	public String d30begin1 = "";
	public String d30end1 = "";
	public String d30begin2 = "";
	public String d30end2 = "";
	public boolean d31 ;
	public int d31type = 0;
	public String d31begin1 = "";
	public String d31end1 = "";
	public String d31begin2 = "";
	public String d31end2 = "";
	
	/**
	 * Neither date is copied into the generated CustomKaoqinDate entries.
	 */
	public Date createdAt;
	public Date updatedAt;
	

	/**
	 * Builds a new list on every call and returns an empty list, not null, when no day is CUSTOM
	 * or CUSTOM_NON. Example: d3type 11 and d10type 10 with all other types 0 give two entries.
	 * The first is day 3 with canKaoqin true and d3's four times; the second is day 10 with
	 * canKaoqin false and no times.
	 */
	public List<CustomKaoqinDate> getCustomDayRecordList() {
		List<CustomKaoqinDate> l = new ArrayList<>();
		// The literal day number must match the fields passed with it, because getDate trusts it
		// as the day. The call order also fixes the order of the returned list.
		getDate(l, 1, d1type, d1begin1, d1end1, d1begin2, d1end2);
		getDate(l, 2, d2type, d2begin1, d2end1, d2begin2, d2end2);
		getDate(l, 3, d3type, d3begin1, d3end1, d3begin2, d3end2);
		getDate(l, 4, d4type, d4begin1, d4end1, d4begin2, d4end2);
		getDate(l, 5, d5type, d5begin1, d5end1, d5begin2, d5end2);
		getDate(l, 6, d6type, d6begin1, d6end1, d6begin2, d6end2);
		getDate(l, 7, d7type, d7begin1, d7end1, d7begin2, d7end2);
		getDate(l, 8, d8type, d8begin1, d8end1, d8begin2, d8end2);
		getDate(l, 9, d9type, d9begin1, d9end1, d9begin2, d9end2);
		getDate(l, 10, d10type, d10begin1, d10end1, d10begin2, d10end2);
		getDate(l, 11, d11type, d11begin1, d11end1, d11begin2, d11end2);
		getDate(l, 12, d12type, d12begin1, d12end1, d12begin2, d12end2);
		getDate(l, 13, d13type, d13begin1, d13end1, d13begin2, d13end2);
		getDate(l, 14, d14type, d14begin1, d14end1, d14begin2, d14end2);
		getDate(l, 15, d15type, d15begin1, d15end1, d15begin2, d15end2);
		getDate(l, 16, d16type, d16begin1, d16end1, d16begin2, d16end2);
		getDate(l, 17, d17type, d17begin1, d17end1, d17begin2, d17end2);
		getDate(l, 18, d18type, d18begin1, d18end1, d18begin2, d18end2);
		getDate(l, 19, d19type, d19begin1, d19end1, d19begin2, d19end2);
		getDate(l, 20, d20type, d20begin1, d20end1, d20begin2, d20end2);
		getDate(l, 21, d21type, d21begin1, d21end1, d21begin2, d21end2);
		getDate(l, 22, d22type, d22begin1, d22end1, d22begin2, d22end2);
		getDate(l, 23, d23type, d23begin1, d23end1, d23begin2, d23end2);
		getDate(l, 24, d24type, d24begin1, d24end1, d24begin2, d24end2);
		getDate(l, 25, d25type, d25begin1, d25end1, d25begin2, d25end2);
		getDate(l, 26, d26type, d26begin1, d26end1, d26begin2, d26end2);
		getDate(l, 27, d27type, d27begin1, d27end1, d27begin2, d27end2);
		getDate(l, 28, d28type, d28begin1, d28end1, d28begin2, d28end2);
		getDate(l, 29, d29type, d29begin1, d29end1, d29begin2, d29end2);
		getDate(l, 30, d30type, d30begin1, d30end1, d30begin2, d30end2);
		// Day 31 is always visited, whatever the month's real length.
		getDate(l, 31, d31type, d31begin1, d31end1, d31begin2, d31end2);
		return l;
	}
	
	/**
	 * Appends at most one entry per call, and dates must be non-null. A dayType equal to neither
	 * CUSTOM nor CUSTOM_NON leaves the list unchanged.
	 */
	private void getDate(List<CustomKaoqinDate> dates,int day,int dayType,
			String begin1,String end1,String begin2,String end2){
		if(dayType==KaoqinDayType.CUSTOM){
			CustomKaoqinDate date = new CustomKaoqinDate();
			// groupid, year and month come from this rule rather than from the arguments; only day
			// varies between calls.
			date.groupid = groupid;
			date.year = year;
			date.month = month;
			date.day = day;
			// Set explicitly because a new CustomKaoqinDate starts with canKaoqin false.
			date.canKaoqin = true;
			// The four times are copied as given, so a CUSTOM day whose times were never set
			// carries empty strings, not null.
			date.begin1 = begin1;
			date.end1 = end1;
			date.begin2 = begin2;
			date.end2 = end2;
			dates.add(date);
		}else if(dayType==KaoqinDayType.CUSTOM_NON){
			CustomKaoqinDate date = new CustomKaoqinDate();
			date.groupid = groupid;
			date.year = year;
			date.month = month;
			date.day = day;
			date.canKaoqin = false;
			dates.add(date);
		}
	}
	
}
