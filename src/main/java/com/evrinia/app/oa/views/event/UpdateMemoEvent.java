/*
 * Pairs a Memo with an int position, mirroring DeleteMemoEvent, which pairs an id instead.
 */
package com.evrinia.app.oa.views.event;

import com.evrinia.app.oa.model.module.Memo;

public class UpdateMemoEvent {
	public Memo memo;
	public int position;
	
	public UpdateMemoEvent(Memo memo, int position) {
		super();
		this.memo = memo;
		this.position = position;
	}
	
	
}
