/*
 * Static factories build report templates whose reportType of 0, 1 or 2 matches the labels in
 * Report.getName. Only the first three section titles are filled, and f4title to f6title stay
 * empty strings. Each call returns a fresh object, so changing one result does not affect later
 * calls.
 */
package com.evrinia.app.oa.model.report;

import java.io.Serializable;

public class ReportTemplate implements Serializable {

	private static final long serialVersionUID = 3800683278821223024L;
	
	public int reportType = 0; 
	public String f1title = "";
	public String f2title = "";
	public String f3title = "";
	public String f4title = "";
	public String f5title = "";
	public String f6title = "";
	

	public static ReportTemplate getDayTemplate(){
		ReportTemplate res = new ReportTemplate();
		res.reportType = 0;
		res.f1title = "今日完成工作";
		res.f2title =   "未完成工作"; ;
		res.f3title =  "需协调工作"; ;
		
		return res;
	}
	
	public static ReportTemplate getWeekTemplate(){
		ReportTemplate res = new ReportTemplate();
		res.reportType = 1;
		res.f1title = "本周完成工作";
		res.f2title =   "未完成工作"; ;
		res.f3title =  "需协调工作"; ;
		
		return res;
	}
	
	public static ReportTemplate getMonthTemplate(){
		ReportTemplate res = new ReportTemplate();
		res.reportType = 2;
		res.f1title = "本月完成工作";
		res.f2title =   "未完成工作"; ;
		res.f3title =  "需协调工作"; ;
		
		return res;
	}
	

}
