/*
 * Wraps one Notice in a public mutable field set by the constructor.
 */
package com.evrinia.app.oa.views.event;

import com.evrinia.app.oa.model.module.Notice;

public class AddNoticeEvent {
	public Notice notice;

	public AddNoticeEvent(Notice notice) {
		super();
		this.notice = notice;
	}
	
	
}
