package com.evrinia.app.oa.views.event;

/**
 * Posted by SelectYearMonthActivity when a year and month are picked. Month is 1 to 12. type tells
 * which screen asked for the pick: 1 my attendance records, 3 custom attendance dates.
 */
public class SelectYearMonthEvent {
	public int type;
	public int year;
	public int month;

	public SelectYearMonthEvent(int type, int year, int month) {
		super();
		this.type = type;
		this.year = year;
		this.month = month;
	}
}
