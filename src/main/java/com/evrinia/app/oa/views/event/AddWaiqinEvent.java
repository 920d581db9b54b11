package com.evrinia.app.oa.views.event;

/**
 * Carries no state, so one shared instance could serve every time it fires.
 */
public class AddWaiqinEvent {
	// 这个没有具体事件数据， 只是一个方法的触发信号
}
