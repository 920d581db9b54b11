package com.evrinia.app.oa.views.event;

/**
 * 通知首页的界面更新数据
 */
public class TabHomeUpdateEvent {
	// 没有数据只是一个信号， 告诉接收者进行数据更新
}
