/*
 * Pairs a String id with an int position, both public and mutable.
 */
package com.evrinia.app.oa.views.event;

public class DeleteMemoEvent {
	public String id;
	public int position;
	
	public DeleteMemoEvent(String id, int position) {
		this.id = id;
		this.position = position;
	}
	
	
}
