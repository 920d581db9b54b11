package com.evrinia.app.oa.views.event;

/**
 * Has no fields, so any instance means the same thing.
 */
public class LocationStopEvent {
	// 此事件没有参数， 只是作为一个信号， 告知定位停止
}
