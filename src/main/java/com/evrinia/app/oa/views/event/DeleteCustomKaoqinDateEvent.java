/*
 * Holds one CustomKaoqinDate in a public field, with no success flag or message, unlike
 * DeleteCustomKaoqinResultEvent.
 */
package com.evrinia.app.oa.views.event;

import com.evrinia.app.oa.model.module.CustomKaoqinDate;

/**
 * 删除CustomKaoqinDate 的事件Event
 */
public class DeleteCustomKaoqinDateEvent {
	public CustomKaoqinDate custom;

	public DeleteCustomKaoqinDateEvent(CustomKaoqinDate custom) {
		super();
		this.custom = custom;
	}
}
