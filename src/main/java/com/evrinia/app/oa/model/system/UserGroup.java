/*
 * Serializable pair of one Group and one User, with no logic.
 */
package com.evrinia.app.oa.model.system;

import java.io.Serializable;

public class UserGroup implements Serializable {

	/**
	 * 功能说明： 封装某人与某个公司的关系
	 * 
	 */
	private static final long serialVersionUID = -7876320410203879780L;

	public Group group;
	public User user;

	 
}
