/*
 * Declares no fields and relies on the implicit no-argument constructor.
 */
package com.evrinia.app.oa.views.event;

public class UpdateRecentPeopleEvent {
	// 这个是一个信号， 告诉接收者需要更新最近联系人数据
}
