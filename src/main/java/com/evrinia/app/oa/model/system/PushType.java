/*
 * Int codes for push events, from NONE at 0 to TRANS_ADMIN at 12.
 */
package com.evrinia.app.oa.model.system;

public class PushType {
	public final static int NONE = 0;
	public final static int NOTICE_ADD = 1; //添加通知
	public final static int NOTICE_DELETE = 2; //撤消通知
	public final static int FLOW_AUDIT = 3; //审批流程
	public final static int FLOW_PASS = 4; //流程通过
	public final static int FLOW_TRANS = 5; //流程转交
	public final static int FLOW_REJECT = 6; //流程驳回
	public final static int FLOW_PASS_NO_NOTIFY = 7; //流程通过--我发出去的流程，我收不到推送
	public final static int FLOW_REJECT_NO_NOTIFY = 8; //流程驳回--我发出去的流程，我收不到推送
	/**
	 * The numbering skips 9, so these codes cannot be treated as a dense range or an array index.
	 */
	public final static int REPORT_ADD = 10; //汇报新增
	public final static int APPLY_ADD = 11; //申请人新增
	public final static int TRANS_ADMIN = 12; //转交权限
}
