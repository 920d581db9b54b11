/*
 * Carries an isNotify flag with date and time as separate, unparsed strings, stored exactly as
 * passed.
 */
package com.evrinia.app.oa.views.event;

/**
 * 设置备忘录提醒以后的回调
 */
public class SetMemoNotifyEvent {
	public boolean isNotify;
	public String date;
	public String time;
	
	public SetMemoNotifyEvent(boolean isNotify, String date, String time) {
		super();
		this.isNotify = isNotify;
		this.date = date;
		this.time = time;
	}
	
	
}
