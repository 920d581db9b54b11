package com.evrinia.app.oa.model.module;

/**
 * Monthly counts for one user in one group. Counters exist only for the first begin/end pair.
 */
public class KaoqinMonthSummary {

	public int groupid;
	
	public String userid = "";
	
	public int year ;
	public int month ;
	
	public int end1None; //下班未打卡次数
	public int end1OK; //下班打卡次数
	public int end1Early; //下班早退次数
	
	public int begin1None; //上班未打卡次数
	public int begin1OK; //上班打卡次数
	public int begin1Late; //上班迟到打卡次数
	
	
}
