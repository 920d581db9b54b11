package com.evrinia.app.oa.views.event;

/**
 * Carries no state, so one instance works for every sign-out signal.
 */
public class LoginExitEvent {
	// 这是一个信号， 通知系统退出登录。
}
