package com.evrinia.app.oa.views.event;

/**
 * Has no fields, so every instance is interchangeable with any other.
 */
public class FinishEvent {
	// 没有数据只是一个信号， 表示当前工作做完了
}
