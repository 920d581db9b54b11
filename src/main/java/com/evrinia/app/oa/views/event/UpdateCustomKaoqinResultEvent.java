/*
 * Same shape as DeleteCustomKaoqinResultEvent: a success flag, a message and a CustomKaoqinDate,
 * with constructor order isSuccess, message, custom.
 */
package com.evrinia.app.oa.views.event;

import com.evrinia.app.oa.model.module.CustomKaoqinDate;

/**
 * 更新 CustomKaoqinDate 的回调事件Event
 */
public class UpdateCustomKaoqinResultEvent {
	public CustomKaoqinDate custom;
	public boolean isSuccess;
	public String message;
	
	public UpdateCustomKaoqinResultEvent(boolean isSuccess, String message, CustomKaoqinDate custom) {
		super();
		this.isSuccess = isSuccess;
		this.custom = custom;
		this.message = message;
	}
}
