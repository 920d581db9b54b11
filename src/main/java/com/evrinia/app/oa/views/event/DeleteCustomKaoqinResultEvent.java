/*
 * Bundles a success flag, a message and one CustomKaoqinDate; the constructor takes them as
 * isSuccess, message, custom, which differs from field order.
 */
package com.evrinia.app.oa.views.event;

import com.evrinia.app.oa.model.module.CustomKaoqinDate;

/**
 * 删除CustomKaoqinDate 的回调事件Event
 */
public class DeleteCustomKaoqinResultEvent {
	public CustomKaoqinDate custom;
	public boolean isSuccess;
	public String message;
	
	public DeleteCustomKaoqinResultEvent(boolean isSuccess, String message, CustomKaoqinDate custom) {
		super();
		this.isSuccess = isSuccess;
		this.custom = custom;
		this.message = message;
	}
}
