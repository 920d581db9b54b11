package com.evrinia.app.oa.data.provider.avos.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * Maps to cloud class "Flow". Every accessor works on the column named by its string key, so
 * changing a key stops existing records from reading back.
 */
@AVClassName("Flow")
public class AFlow extends AVObject {
	
	/**
	 * flowtype, flowstatus and groupid are plain integers; their meanings are not encoded here.
	 */
	public int getFlowtype() {
        return getInt("flowtype");
    }
	public void setFlowtype(int flowtype) {
        put("flowtype", flowtype);
    }

	public int getFlowstatus() {
        return getInt("flowstatus");
    }
	public void setFlowstatus(int flowstatus) {
        put("flowstatus", flowstatus);
    }

	public int getGroupid() {
        return getInt("groupid");
    }
	public void setGroupid(int groupid) {
        put("groupid", groupid);
    }

	public String getUserid() {
        return getString("userid");
    }
	public void setUserid(String userid) {
        put("userid", userid);
    }

	/**
	 * f1 to f10 are ten text columns with keys "f1" to "f10"; each is read and written
	 * independently.
	 */
	public String getF1() {
        return getString("f1");
    }
	public void setF1(String f1) {
        put("f1", f1);
    }

	public String getF2() {
        return getString("f2");
    }
	public void setF2(String f2) {
        put("f2", f2);
    }

	public String getF3() {
        return getString("f3");
    }
	public void setF3(String f3) {
        put("f3", f3);
    }

	public String getF4() {
        return getString("f4");
    }
	public void setF4(String f4) {
        put("f4", f4);
    }

	public String getF5() {
        return getString("f5");
    }
	public void setF5(String f5) {
        put("f5", f5);
    }

	public String getF6() {
        return getString("f6");
    }
	public void setF6(String f6) {
        put("f6", f6);
    }

	public String getF7() {
        return getString("f7");
    }
	public void setF7(String f7) {
        put("f7", f7);
    }

	public String getF8() {
        return getString("f8");
    }
	public void setF8(String f8) {
        put("f8", f8);
    }

	public String getF9() {
        return getString("f9");
    }
	public void setF9(String f9) {
        put("f9", f9);
    }

	public String getF10() {
        return getString("f10");
    }
	public void setF10(String f10) {
        put("f10", f10);
    }

	/**
	 * date1 to date3 hold java.util.Date values, unlike the string time columns used elsewhere.
	 */
	public java.util.Date getDate1() {
        return getDate("date1");
    }
	public void setDate1(java.util.Date date1) {
        put("date1", date1);
    }

	public java.util.Date getDate2() {
        return getDate("date2");
    }
	public void setDate2(java.util.Date date2) {
        put("date2", date2);
    }

	public java.util.Date getDate3() {
        return getDate("date3");
    }
	public void setDate3(java.util.Date date3) {
        put("date3", date3);
    }

	/**
	 * The p1 slot spans four columns: p1, p1action, p1remark and p1date. Keep them in step when
	 * adding a slot.
	 */
	public String getP1() {
        return getString("p1");
    }
	public void setP1(String p1) {
        put("p1", p1);
    }

	public int getP1action() {
        return getInt("p1action");
    }
	public void setP1action(int p1action) {
        put("p1action", p1action);
    }

	public String getP1remark() {
        return getString("p1remark");
    }
	public void setP1remark(String p1remark) {
        put("p1remark", p1remark);
    }

	public java.util.Date getP1date() {
        return getDate("p1date");
    }
	public void setP1date(java.util.Date p1date) {
        put("p1date", p1date);
    }

	/**
	 * The p2 slot repeats the p1 column set under the "p2" prefix.
	 */
	public String getP2() {
        return getString("p2");
    }
	public void setP2(String p2) {
        put("p2", p2);
    }

	public int getP2action() {
        return getInt("p2action");
    }
	public void setP2action(int p2action) {
        put("p2action", p2action);
    }

	public String getP2remark() {
        return getString("p2remark");
    }
	public void setP2remark(String p2remark) {
        put("p2remark", p2remark);
    }

	public java.util.Date getP2date() {
        return getDate("p2date");
    }
	public void setP2date(java.util.Date p2date) {
        put("p2date", p2date);
    }

	/**
	 * canceldate is a Date column separate from date1 to date3.
	 */
	public java.util.Date getCanceldate() {
        return getDate("canceldate");
    }
	public void setCanceldate(java.util.Date canceldate) {
        put("canceldate", canceldate);
    }

	/**
	 * Images are stored as strings, one column per image, at most three.
	 */
	public String getImage1() {
        return getString("image1");
    }
	public void setImage1(String image1) {
        put("image1", image1);
    }

	public String getImage2() {
        return getString("image2");
    }
	public void setImage2(String image2) {
        put("image2", image2);
    }

	public String getImage3() {
        return getString("image3");
    }
	public void setImage3(String image3) {
        put("image3", image3);
    }

}
