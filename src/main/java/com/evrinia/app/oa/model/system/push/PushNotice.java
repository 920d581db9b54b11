/*
 * Builds a push payload from a Notice by copying its ids, notice time, title, content and
 * timestamps, and tags it with the action string and type code 1.
 */
package com.evrinia.app.oa.model.system.push;

import com.evrinia.app.oa.model.module.Notice;

public class PushNotice extends Notice {

    private static final long serialVersionUID = 7714004001251984557L;
	public String action = "hlg.com.avos.UPDATE_STATUS";
	
	public int type = 1; // 1:通知公告 ，2-3 表单, 4日常管理，10 日报，11加组员

	public PushNotice(Notice notice) {
		super();
		this.userid = notice.userid;
		this.groupid = notice.groupid;
		this.noticeid = notice.noticeid;
		this.noticetime = notice.noticetime;
		this.title = notice.title;
		this.content = notice.content;
		this.createdAt = notice.createdAt;
		this.updatedAt = notice.updatedAt;
	}
	

}
