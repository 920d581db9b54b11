/*
 * Int codes 0 to 8 naming app modules, NONE being 0; the values overlap AlarmType's, so compare a
 * code only against the class it came from.
 */
package com.evrinia.app.oa.model.system;

public class ModuleType {

	public final static int NONE = 0;
	public final static int MEMO = 1;
	public final static int DAILY = 2;
	public final static int ATTENDANCE = 3;
	public final static int FLOW = 4 ;
	public final static int TASK =  5;
	public final static int NOTICE = 6;
	public final static int REPORT = 7;
	public final static int WAIQIN = 8;
}
