/*
 * Has no constructor, so modifiedUser stays null until it is assigned after construction.
 */
package com.evrinia.app.oa.views.event;

import com.evrinia.app.oa.model.system.User;

public class UpdateUserEvent {
	/**
	 * 修改状态用户的信息对象
	 */
	public User modifiedUser;
}
