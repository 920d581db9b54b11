package com.evrinia.app.oa.views.event;

/**
 * 添加 CustomKaoqinDate 的事件Event
 */
public class AddKaoqinCustomDateEvent {
	// 没有数据只是一个信号， 告诉接收者完成一次操作
}
