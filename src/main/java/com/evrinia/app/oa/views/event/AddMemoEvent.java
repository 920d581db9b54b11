/*
 * Wraps one Memo in the public field item, set by the constructor.
 */
package com.evrinia.app.oa.views.event;

import com.evrinia.app.oa.model.module.Memo;

public class AddMemoEvent {
	public Memo item;

	public AddMemoEvent(Memo item) {
		super();
		this.item = item;
	}
	
	
}
