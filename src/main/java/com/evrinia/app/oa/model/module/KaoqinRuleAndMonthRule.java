/*
 * Pairs a rule object with a month rule and turns one day's fields of the month rule into a fresh
 * KaoqinTime. getTodayKaoqinTime reads the current day of the month and passes it to
 * getKaoqinTime, which uses a switch to pick that day's five fields. Neither method reads rule.
 * Both methods return null while monthRule is unset, so monthRule must be assigned before either
 * is called.
 */
package com.evrinia.app.oa.model.module;

import java.io.Serializable;
import java.util.Calendar;

public class KaoqinRuleAndMonthRule implements Serializable{
	/**
	 * Fixed so serialized instances still deserialize after compatible changes; changing it makes
	 * previously stored instances unreadable.
	 */
	private static final long serialVersionUID = 5738567486782924279L;
	/**
	 * Carried next to monthRule for callers; neither method here uses it.
	 */
	public KaoqinRule rule;
	/**
	 * Source of every per-day value; while it is null, both lookup methods return null instead of
	 * a KaoqinTime.
	 */
	public KaoqinMonthRule monthRule;

	/**
	 * Copies today's entry from monthRule into a new KaoqinTime.
	 */
	public KaoqinTime getTodayKaoqinTime() {
		// Calendar.getInstance uses the JVM's default time zone, so near midnight two servers in
		// different zones can pick different days.
		Calendar calendar = Calendar.getInstance();
		// DAY_OF_MONTH counts from 1, matching the case labels directly; on the 15th, for example,
		// the d15 fields are copied.
		return getKaoqinTime(calendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Copies the given day's entry from monthRule into a new KaoqinTime. The day field of the
	 * result is never set and stays 0.
	 */
	public KaoqinTime getKaoqinTime(int day) {
		// Returns before allocating, so a caller can tell a missing month rule (null) from a day
		// with no entry (an empty KaoqinTime).
		if (monthRule == null) return null;
		// A new object on every call, so callers can change the result without changing monthRule.
		KaoqinTime result = new KaoqinTime();

		// A day of the month is 1 to 31, so exactly one case matches and all five fields are
		// always assigned. The cases for 29 to 31 are reached only in months that have those days.
		// Adding a per-day field to the month rule needs a matching assignment in every case.
		switch (day) {
		// Each case reads the same five fields for its day: d<N> for the flag, then d<N>begin1,
		// d<N>end1, d<N>begin2 and d<N>end2.
		case 1:
			result.cankaoqin = monthRule.d1;
			result.begin1 = monthRule.d1begin1;
			result.end1 = monthRule.d1end1;
			result.begin2 = monthRule.d1begin2;
			result.end2 = monthRule.d1end2;
			// Without this break, day 1 would fall through into case 2 and be overwritten with day
			// 2's values; every case needs its own break for the same reason.
			break;
			
		case 2:
			result.cankaoqin = monthRule.d2;
			result.begin1 = monthRule.d2begin1;
			result.end1 = monthRule.d2end1;
			result.begin2 = monthRule.d2begin2;
			result.end2 = monthRule.d2end2;
			break;
		
		case 3:
			result.cankaoqin = monthRule.d3;
			result.begin1 = monthRule.d3begin1;
			result.end1 = monthRule.d3end1;
			result.begin2 = monthRule.d3begin2;
			result.end2 = monthRule.d3end2;
			break;
		
		case 4:
			result.cankaoqin = monthRule.d4;
			result.begin1 = monthRule.d4begin1;
			result.end1 = monthRule.d4end1;
			result.begin2 = monthRule.d4begin2;
			result.end2 = monthRule.d4end2;
			break;
		
		case 5:
			result.cankaoqin = monthRule.d5;
			result.begin1 = monthRule.d5begin1;
			result.end1 = monthRule.d5end1;
			result.begin2 = monthRule.d5begin2;
			result.end2 = monthRule.d5end2;
			break;
		
		case 6:
			result.cankaoqin = monthRule.d6;
			result.begin1 = monthRule.d6begin1;
			result.end1 = monthRule.d6end1;
			result.begin2 = monthRule.d6begin2;
			result.end2 = monthRule.d6end2;
			break;
		
		case 7:
			result.cankaoqin = monthRule.d7;
			result.begin1 = monthRule.d7begin1;
			result.end1 = monthRule.d7end1;
			result.begin2 = monthRule.d7begin2;
			result.end2 = monthRule.d7end2;
			break;
		
		case 8:
			result.cankaoqin = monthRule.d8;
			result.begin1 = monthRule.d8begin1;
			result.end1 = monthRule.d8end1;
			result.begin2 = monthRule.d8begin2;
			result.end2 = monthRule.d8end2;
			break;
		
		case 9:
			result.cankaoqin = monthRule.d9;
			result.begin1 = monthRule.d9begin1;
			result.end1 = monthRule.d9end1;
			result.begin2 = monthRule.d9begin2;
			result.end2 = monthRule.d9end2;
			break;
		
		case 10:
			result.cankaoqin = monthRule.d10;
			result.begin1 = monthRule.d10begin1;
			result.end1 = monthRule.d10end1;
			result.begin2 = monthRule.d10begin2;
			result.end2 = monthRule.d10end2;
			break;
		
		case 11:
			result.cankaoqin = monthRule.d11;
			result.begin1 = monthRule.d11begin1;
			result.end1 = monthRule.d11end1;
			result.begin2 = monthRule.d11begin2;
			result.end2 = monthRule.d11end2;
			break;
		
		case 12:
			result.cankaoqin = monthRule.d12;
			result.begin1 = monthRule.d12begin1;
			result.end1 = monthRule.d12end1;
			result.begin2 = monthRule.d12begin2;
			result.end2 = monthRule.d12end2;
			break;
		
		case 13:
			result.cankaoqin = monthRule.d13;
			result.begin1 = monthRule.d13begin1;
			result.end1 = monthRule.d13end1;
			result.begin2 = monthRule.d13begin2;
			result.end2 = monthRule.d13end2;
			break;
		
		case 14:
			result.cankaoqin = monthRule.d14;
			result.begin1 = monthRule.d14begin1;
			result.end1 = monthRule.d14end1;
			result.begin2 = monthRule.d14begin2;
			result.end2 = monthRule.d14end2;
			break;
		
		case 15:
			result.cankaoqin = monthRule.d15;
			result.begin1 = monthRule.d15begin1;
			result.end1 = monthRule.d15end1;
			result.begin2 = monthRule.d15begin2;
			result.end2 = monthRule.d15end2;
			break;
		
		case 16:
			result.cankaoqin = monthRule.d16;
			result.begin1 = monthRule.d16begin1;
			result.end1 = monthRule.d16end1;
			result.begin2 = monthRule.d16begin2;
			result.end2 = monthRule.d16end2;
			break;
		
		case 17:
			result.cankaoqin = monthRule.d17;
			result.begin1 = monthRule.d17begin1;
			result.end1 = monthRule.d17end1;
			result.begin2 = monthRule.d17begin2;
			result.end2 = monthRule.d17end2;
			break;
		
		case 18:
			result.cankaoqin = monthRule.d18;
			result.begin1 = monthRule.d18begin1;
			result.end1 = monthRule.d18end1;
			result.begin2 = monthRule.d18begin2;
			result.end2 = monthRule.d18end2;
			break;
		
		case 19:
			result.cankaoqin = monthRule.d19;
			result.begin1 = monthRule.d19begin1;
			result.end1 = monthRule.d19end1;
			result.begin2 = monthRule.d19begin2;
			result.end2 = monthRule.d19end2;
			break;
		
		case 20:
			result.cankaoqin = monthRule.d20;
			result.begin1 = monthRule.d20begin1;
			result.end1 = monthRule.d20end1;
			result.begin2 = monthRule.d20begin2;
			result.end2 = monthRule.d20end2;
			break;
		
		case 21:
			result.cankaoqin = monthRule.d21;
			result.begin1 = monthRule.d21begin1;
			result.end1 = monthRule.d21end1;
			result.begin2 = monthRule.d21begin2;
			result.end2 = monthRule.d21end2;
			break;
		
		case 22:
			result.cankaoqin = monthRule.d22;
			result.begin1 = monthRule.d22begin1;
			result.end1 = monthRule.d22end1;
			result.begin2 = monthRule.d22begin2;
			result.end2 = monthRule.d22end2;
			break;
		
		case 23:
			result.cankaoqin = monthRule.d23;
			result.begin1 = monthRule.d23begin1;
			result.end1 = monthRule.d23end1;
			result.begin2 = monthRule.d23begin2;
			result.end2 = monthRule.d23end2;
			break;
		
		case 24:
			result.cankaoqin = monthRule.d24;
			result.begin1 = monthRule.d24begin1;
			result.end1 = monthRule.d24end1;
			result.begin2 = monthRule.d24begin2;
			result.end2 = monthRule.d24end2;
			break;
		
		case 25:
			result.cankaoqin = monthRule.d25;
			result.begin1 = monthRule.d25begin1;
			result.end1 = monthRule.d25end1;
			result.begin2 = monthRule.d25begin2;
			result.end2 = monthRule.d25end2;
			break;
		
		case 26:
			result.cankaoqin = monthRule.d26;
			result.begin1 = monthRule.d26begin1;
			result.end1 = monthRule.d26end1;
			result.begin2 = monthRule.d26begin2;
			result.end2 = monthRule.d26end2;
			break;
		
		case 27:
			result.cankaoqin = monthRule.d27;
			result.begin1 = monthRule.d27begin1;
			result.end1 = monthRule.d27end1;
			result.begin2 = monthRule.d27begin2;
			result.end2 = monthRule.d27end2;
			break;
		
		case 28:
			result.cankaoqin = monthRule.d28;
			result.begin1 = monthRule.d28begin1;
			result.end1 = monthRule.d28end1;
			result.begin2 = monthRule.d28begin2;
			result.end2 = monthRule.d28end2;
			break;
		
		case 29:
			result.cankaoqin = monthRule.d29;
			result.begin1 = monthRule.d29begin1;
			result.end1 = monthRule.d29end1;
			result.begin2 = monthRule.d29begin2;
			result.end2 = monthRule.d29end2;
			break;
		
		case 30:
			result.cankaoqin = monthRule.d30;
			result.begin1 = monthRule.d30begin1;
			result.end1 = monthRule.d30end1;
			result.begin2 = monthRule.d30begin2;
			result.end2 = monthRule.d30end2;
			break;
			
		// A direct caller of getKaoqinTime can pass 31 in any month and still gets the d31 fields,
		// because the method does not check the month.
		case 31:
			result.cankaoqin = monthRule.d31;
			result.begin1 = monthRule.d31begin1;
			result.end1 = monthRule.d31end1;
			result.begin2 = monthRule.d31begin2;
			result.end2 = monthRule.d31end2;
			break;
			
		}
		
		// For a day outside 1 to 31, such as 0 or 32, no case matches, so the result has cankaoqin
		// false and all four time strings null rather than being null itself.
		return result;
	}
}
