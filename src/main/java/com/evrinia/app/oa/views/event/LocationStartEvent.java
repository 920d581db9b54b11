package com.evrinia.app.oa.views.event;

/**
 * Has no fields, so the class type alone tells the receiver what to do.
 */
public class LocationStartEvent {
	// 这是一个信号， 没有任何数值， 只是通知开启定位
}
