/*
 * Carries a canKaoqin flag, an int type and two strings, time1 and time2, kept exactly as passed,
 * with no parsing.
 */
package com.evrinia.app.oa.views.event;

public class KaoqinSelectTimeEvent {
	public boolean canKaoqin;
	public int type;
	public String time1;
	public String time2;
	
	public KaoqinSelectTimeEvent(boolean canKaoqin, int type, String time1,	String time2) {
		super();
		this.canKaoqin = canKaoqin;
		this.type = type;
		this.time1 = time1;
		this.time2 = time2;
	}
	
	
}
