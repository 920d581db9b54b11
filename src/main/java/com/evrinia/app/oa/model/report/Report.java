/*
 * Serializable report record whose title methods combine a type label from getName with the
 * author's name, found by userid through the app's organisation list. Fields f1 to f6, the image
 * fields, remark and the p fields default to empty strings, so unset text never reads as null.
 */
package com.evrinia.app.oa.model.report;

import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.model.people.PeopleOrgaItem;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Report  implements Serializable  {

	
	private static final long serialVersionUID = -651567008316959946L;
	
	public String reportid;
	public String userid = "";
	public int reportType = 0; 
	
	public boolean customTemplate = false;
	
	public String f1 = "";
	public String f2 = "";
	public String f3 = "";
	public String f4 = "";
	public String f5 = "";
	public String f6 = "";
	public String image1 = "";
	public String image2 = "";
	public String image3 = "";
	public String remark = "";
	public String p1 = "";
	public String p2 = "";
	public String templateid ;
	public Date createdAt ;
	public Date updatedAt ;
	
	public int groupid ;
	
	/**
	 * An author no longer in the organisation gives an empty name.
	 * Example: type 1, name 张三 gives "[周报]张三".
	 */
	public String getTitle(){
		String rptTypeName = getName(reportType);
		PeopleOrgaItem orgaUser = AppController.getInstance().getMyOrga().getEmpByUniqueId(userid);
		String sendUserName = orgaUser != null ? orgaUser.user.name : "";
		return "[" + rptTypeName+  "]" +  sendUserName;
	}
	
	/**
	 * Uses the same lookup as getTitle, but puts the name first and the bracketed type label last;
	 * an unknown author leaves the name empty.
	 */
	public String getNotifyTitle(){
		String rptTypeName = getName(reportType);
		PeopleOrgaItem orgaUser = AppController.getInstance().getMyOrga().getEmpByUniqueId(userid);
		String sendUserName = orgaUser != null ? orgaUser.user.name : "";
		
		return sendUserName + "向您提交了一个" + "[" + rptTypeName+  "]" ;
	}
	
	 
	
	/**
	 * createdAt must be set before this is called; the yyyy-MM-dd date is appended directly after
	 * the name with no separator, e.g. type 2 and name 张三 give "[月报]张三" followed by the date.
	 */
	public String getViewTitle(){
		String rptTypeName = getName(reportType);
		PeopleOrgaItem orgaUser = AppController.getInstance().getMyOrga().getEmpByUniqueId(userid);
		String sendUserName = orgaUser != null ? orgaUser.user.name : "";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = simpleDateFormat.format(createdAt) ;
		return "[" + rptTypeName+  "]" +  sendUserName + dateString;
	}

	/**
	 * Any type other than 0, 1 or 2 falls back to the same label as 0; for example type 7 gives
	 * "日报".
	 */
	public static String getName(int type){
		String result = "日报";
		switch(type){
		case 0: result = "日报";break;
		case 1: result = "周报";break;
		case 2: result = "月报";break;
		}
		return result;
	}
}
