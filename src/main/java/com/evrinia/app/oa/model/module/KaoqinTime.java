/*
 * Mutable holder for one day's flag, two begin/end time strings and a day number, filled by
 * KaoqinRuleAndMonthRule.
 */
package com.evrinia.app.oa.model.module;

public class KaoqinTime {
	public boolean cankaoqin;
	public String begin1;
	public String end1;
	public String begin2;
	public String end2;
	public int day;
}
