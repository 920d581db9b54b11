package com.evrinia.app.oa.views.event;

/**
 * Carries no state, so receivers react to the event type alone.
 */
public class ExitEvent {
	
	// 没有数据只是一个信号， 表示用户点击了退出
	
}
