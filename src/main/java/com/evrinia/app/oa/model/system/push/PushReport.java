/*
 * Builds a push payload from a Report by copying its report type, template settings, ids, fields
 * f1 to f6, three images, remark, p1, p2 and timestamps. The action tag and type code 10 are added
 * beside them.
 */
package com.evrinia.app.oa.model.system.push;

import com.evrinia.app.oa.model.report.Report;

/**
 * 推送消息使用 Json 格式，其中 action 字段用于区分消息类型，这里为 hlg.com.avos.UPDATE_STATUS。
 **/
public class PushReport extends Report {
	private static final long serialVersionUID = 9220960354636529455L;
	public String action = "hlg.com.avos.UPDATE_STATUS";
	public int type = 10;  //1:通知公告 ，2-3 表单, 4日常管理，10 日报，11加组员
	
	/**
	 * The constructor does not fill recieverid or recievername, so both stay null until set after
	 * construction.
	 */
	public String recieverid;
	public String recievername;
	

	public PushReport(Report flow) {
		super();
		this.reportType = flow.reportType;
		this.customTemplate = flow.customTemplate;
		this.templateid = flow.templateid;
		this.groupid = flow.groupid;
		this.userid = flow.userid;
		this.f1 = flow.f1;
		this.f2 = flow.f2;
		this.f3 = flow.f3;
		this.f4 = flow.f4;
		this.f5 = flow.f5;
		this.f6 = flow.f6;
		this.image1 = flow.image1;
		this.image2 = flow.image2;
		this.image3 = flow.image3;
		this.remark = flow.remark;
		this.p1 = flow.p1;
		this.p2 = flow.p2;
		this.createdAt = flow.createdAt;
		this.updatedAt = flow.updatedAt;
	}

}
