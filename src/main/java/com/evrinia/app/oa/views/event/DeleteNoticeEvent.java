/*
 * Same shape as DeleteMemoEvent: a String id plus an int position.
 */
package com.evrinia.app.oa.views.event;

public class DeleteNoticeEvent {
	public String id;
	public int position;
	
	public DeleteNoticeEvent(String id, int position) {
		this.id = id;
		this.position = position;
	}
	
	
}
