/*
 * Defines four integer status codes and maps each one to a fixed Chinese label for display.
 */
package com.evrinia.app.oa.model.module;

public class KaoqinStatus {
	public static final int NONE = 0;
	public static final int OK = 1;
	public static final int LATE = 2;
	public static final int EARLY = 3;
	
	public static String getTypeName(int status) {
		// Any code other than 0 to 3, for example 7, keeps this default and so is shown with the
		// same label as OK.
		String msg = "考勤正常";
		switch (status) {
		case KaoqinStatus.NONE:
			msg = "未考勤";
			break;
		case KaoqinStatus.OK:
			msg = "考勤正常";
			break;
		case KaoqinStatus.LATE:
			msg = "迟到";
			break;
		case KaoqinStatus.EARLY:
			msg = "早退";
			break;
		}
		return msg;
	}
}
