/*
 * Int alarm codes: MEMO is 1, and the KAOQIN begin and end pairs take 2 to 5.
 */
package com.evrinia.app.oa.model.system;

/*
 * 闹钟提醒方式
 * */
public class AlarmType {

	public static final int MEMO = 1;
	public static final int KAOQIN_BEGIN1 = 2;
	public static final int KAOQIN_END1 = 3;
	
	public final static int KAOQIN_BEGIN2 = 4;
	public final static int KAOQIN_END2 = 5;
	
}
