/*
 * A typed view of a QINGJIA flow over the generic Flow record. The leave dates go to date1 and
 * date2, reason to f1 and length to f2. The HolidayType code is stored in f3 as a decimal string.
 * That makes it the only typed flow here that parses a slot when reading.
 */
package com.evrinia.app.oa.model.flow;

import java.io.Serializable;
import java.util.Date;

public class FlowQingJia implements Serializable {

	private static final long serialVersionUID = -2494895046348889660L;

	public int flowtype = FlowType.QINGJIA;
	public int flowstatus = FlowStatusType.NONE;

	public int groupid;
	public String userid;
	public Date createdAt;
	public Date updatedAt;

	public String p1 = "";
	public int p1action;
	public String p1remark = "";
	public Date p1date;

	public String p2 = "";
	public int p2action;
	public String p2remark = "";
	public Date p2date;

	public Date canceldate;

	public Date beginDate;
	public Date endDate;
	public String reason;
	public String length;
	/**
	 * Holds a HolidayType code, default SHIJIA (0); it travels through Flow.f3 as text.
	 */
	public int qingjiaType = HolidayType.SHIJIA;

	public FlowQingJia(){

	}

	/**
	 * Copies status, owner, steps and timestamps from f, keeping f's own flowtype.
	 */
	public FlowQingJia(Flow f){
		this.flowstatus = f.flowstatus;
		this.flowtype = f.flowtype;

		this.groupid = f.groupid;
		this.userid = f.userid;
		this.createdAt = f.createdAt;
		this.updatedAt = f.updatedAt;

		this.p1 = f.p1;
		this.p1action = f.p1action;
		this.p1remark = f.p1remark;
		this.p1date = f.p1date;

		this.p2 = f.p2;
		this.p2action = f.p2action;
		this.p2remark = f.p2remark;
		this.p2date = f.p2date;

		this.canceldate = f.canceldate;

		this.beginDate = f.date1;
		this.endDate = f.date2;
		this.reason = f.f1;
		this.length = f.f2;
		// f3 must hold a decimal integer, or Integer.parseInt throws NumberFormatException. For
		// example, "5" becomes CHANJIA.
		this.qingjiaType = Integer.parseInt(f.f3);

	}

	/**
	 * Writes a new Flow; flowid, createdAt and updatedAt stay null.
	 */
	public Flow toFlow(){
		Flow f = new Flow();
		f.flowstatus = this.flowstatus;
		f.flowtype = this.flowtype;

		f.groupid = this.groupid;
		f.userid = this.userid;

		f.p1 = this.p1;
		f.p1action = this.p1action;
		f.p1remark = this.p1remark;
		f.p1date = this.p1date;

		f.p2 = this.p2;
		f.p2action = this.p2action;
		f.p2remark = this.p2remark;
		f.p2date = this.p2date;

		f.canceldate = this.canceldate;

		f.date1 = this.beginDate;
		f.date2 = this.endDate;
		f.f1 = this.reason;
		f.f2 = this.length;
		// Reverses the parse: CHANJIA (5) is written as "5", so a round trip restores the same
		// code.
		f.f3 = String.valueOf(this.qingjiaType);

		return f;
	}

}
