package com.evrinia.app.oa.views.event;

/**
 * Has no fields, so nothing needs to be set before sending it.
 */
public class FlowProcessCompleteEvent {
	
	// 此回调事件不包含具体的数据， 只是一个信号
	
	// 这个事件表示流程处理完了
}
