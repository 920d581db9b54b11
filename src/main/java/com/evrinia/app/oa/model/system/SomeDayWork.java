/*
 * Collects everything shown for one calendar day: memos, notices, flows, reports, Waiqin entries,
 * home work items and a single attendance record. The lists start empty, and reset empties all six
 * of them before a reload. Each lookup method scans its list in order and returns the first item
 * whose id matches through StringUtils.isEquals, or null when none does.
 */
package com.evrinia.app.oa.model.system;

import com.evrinia.app.oa.core.utils.common.StringUtils;
import com.evrinia.app.oa.model.TabHomeWorkItem;
import com.evrinia.app.oa.model.flow.Flow;
import com.evrinia.app.oa.model.module.KaoqinDayRecord;
import com.evrinia.app.oa.model.module.Memo;
import com.evrinia.app.oa.model.module.Notice;
import com.evrinia.app.oa.model.module.Waiqin;
import com.evrinia.app.oa.model.report.Report;

import java.util.ArrayList;
import java.util.List;

public class SomeDayWork {
	
	public int year;
	public int month;
	public int day;
	
	public List<Memo> memoList = new ArrayList<>();
	public List<Notice> noticeList = new ArrayList<>();
	public List<Flow> flowList = new ArrayList<>();
	public List<Report> reportList = new ArrayList<>();
	
	public  KaoqinDayRecord kaoqin;
	
	public List<Waiqin> waiqinList = new ArrayList<>();
	
	public List<TabHomeWorkItem> todayWorkList = new ArrayList<>();
	
	
	
	/**
	 * Stores the date parts as given, with no range check or adjustment, so month keeps whatever
	 * base the caller uses.
	 */
	public SomeDayWork(int year,int month,int day){
		this.year = year;
		this.month = month;
		this.day = day;
		
	}
	
	public void setTodayKaoqin(KaoqinDayRecord kaoqin){
		this.kaoqin = kaoqin;
	}
	
	/**
	 * Leaves year, month, day and kaoqin untouched, so a previous attendance record stays until
	 * setTodayKaoqin replaces it.
	 */
	public void reset(){
		memoList.clear();;
		noticeList.clear();;
		flowList.clear();;
		reportList.clear();;
		waiqinList.clear() ;
		todayWorkList.clear() ;
	}
	
	public Waiqin getWaiqinById(String id){
		for(Waiqin tmp: waiqinList){
			if(StringUtils.isEquals(id, tmp.waiqinid)){
				return tmp;
			}
		}
		return null;
	}
	
	/**
	 * Runs the same scan as getWaiqinById, returning the first Waiqin whose waiqinid matches, else
	 * null.
	 */
	public Waiqin getWaiqin(String waiqinId){
		for(Waiqin tmp : waiqinList){
			if(StringUtils.isEquals(waiqinId, tmp.waiqinid)){
				return tmp;
			}
		}
		return null;
	}
	
	public Memo getMemoById(String id){
		for(Memo tmp: memoList){
			if(StringUtils.isEquals(id, tmp.memoid)){
				return tmp;
			}
		}
		
		return null;
	}
	
	public Memo getMemo(String memoid){
		for(Memo tmp: memoList){
			if(StringUtils.isEquals(memoid, tmp.memoid)){
				return tmp;
			}
		}
		
		return null;
	}
	
	public Notice getNotice(String noticeid){
		for(Notice tmp: noticeList){
			if(StringUtils.isEquals(noticeid, tmp.noticeid)){
				return tmp;
			}
		}
		return null;
	}
	
	public Notice getNoticeById(String id){
		for(Notice tmp: noticeList){
			if(StringUtils.isEquals(id, tmp.noticeid)){
				return tmp;
			}
		}
		return null;
	}
	
	public Report getReport(String reportid){
		for(Report tmp: reportList){
			if(StringUtils.isEquals(reportid, tmp.reportid)){
				return tmp;
			}
		}
		return null;
	}
}
