/*
 * Day type codes; KaoqinMonthRule.getDate reacts only to CUSTOM (11) and CUSTOM_NON (10).
 */
package com.evrinia.app.oa.model.module;

public class KaoqinDayType {

	public static final int NORMAL_NON = 0;
	public static final int NORMAL = 1;
	
	public static final int CUSTOM_NON = 10;
	public static final int CUSTOM = 11;
	
}
