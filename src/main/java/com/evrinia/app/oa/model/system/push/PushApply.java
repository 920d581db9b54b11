/*
 * Builds a push payload from a PeopleApply, copying only groupid, phone and name, and adds the
 * action tag and type code 11.
 */
package com.evrinia.app.oa.model.system.push;

import com.evrinia.app.oa.model.people.PeopleApply;

public class PushApply extends PeopleApply {
	public String action = "hlg.com.avos.UPDATE_STATUS";
	public int type = 11; // 1:通知公告 ，2-3 表单, 4日常管理，10 日报，11加组员，12转让管理员

	public PushApply(PeopleApply apply) {
		super();
		this.groupid = apply.groupid;
		this.phone = apply.phone;
		this.name = apply.name;
	}

}
