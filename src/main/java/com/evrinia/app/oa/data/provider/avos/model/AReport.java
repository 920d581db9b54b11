/*
 * Gives a typed view of a cloud Report record, mapping each accessor pair to one key on the
 * AVObject it extends. A report carries its group and user ids, an int reportType, a
 * customTemplate flag with a templateid, six text fields f1 to f6, a remark, two p fields and
 * three image strings. Setters only stage values locally, and saving is left to whoever calls save
 * on the instance.
 */
package com.evrinia.app.oa.data.provider.avos.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("Report")
public class AReport extends AVObject {

    public int getGroupid() {
        return this.getInt("groupid");
    }

    public void setGroupid(int groupid) {
        this.put("groupid", groupid);
    }

    public String getUserid() {
        return this.getString("userid");
    }

    public void setUserid(String userid) {
        this.put("userid", userid);
    }

    /**
     * Unlike the other pairs, the setter comes before the getter here. Both use the key
     * reportType, so renaming one without the other would split the field.
     */
    public void setReportType(int reportType) {
        this.put("reportType", reportType);
    }

    public int getReportType() {
        return this.getInt("reportType");
    }

    /**
     * Stored under customTemplate. The flag and templateid are independent keys, so setting one
     * never clears or fills the other.
     */
    public boolean getCustomTemplate() {
        return this.getBoolean("customTemplate");
    }

    public void setCustomTemplate(boolean isUseCustomTemplate) {
        this.put("customTemplate", isUseCustomTemplate);
    }

    public String getTemplateid() {
        return this.getString("templateid");
    }

    public void setTemplateid(String templateid) {
        this.put("templateid", templateid);
    }

    public String getF1() {
        return this.getString("f1");
    }

    public void setF1(String f1) {
        this.put("f1", f1);
    }

    public String getF2() {
        return this.getString("f2");
    }

    public void setF2(String f2) {
        this.put("f2", f2);
    }

    public String getF3() {
        return this.getString("f3");
    }

    public void setF3(String f3) {
        this.put("f3", f3);
    }

    public String getF4() {
        return this.getString("f4");
    }

    public void setF4(String f4) {
        this.put("f4", f4);
    }

    public String getF5() {
        return this.getString("f5");
    }

    public void setF5(String f5) {
        this.put("f5", f5);
    }

    public String getF6() {
        return this.getString("f6");
    }

    public void setF6(String f6) {
        this.put("f6", f6);
    }

    public String getRemark() {
        return this.getString("remark");
    }

    public void setRemark(String remark) {
        this.put("remark", remark);
    }

    public String getP1() {
        return this.getString("p1");
    }

    public void setP1(String p1) {
        this.put("p1", p1);
    }

    public String getP2() {
        return this.getString("p2");
    }

    public void setP2(String p2) {
        this.put("p2", p2);
    }

    /**
     * image1 to image3 hold plain strings, not AVFile attachments. This differs from the attached
     * key that AAvatarService writes on user records.
     */
    public String getImage1() {
        return this.getString("image1");
    }

    public void setImage1(String image1) {
        this.put("image1", image1);
    }

    public String getImage2() {
        return this.getString("image2");
    }

    public void setImage2(String image2) {
        this.put("image2", image2);
    }

    public String getImage3() {
        return this.getString("image3");
    }

    public void setImage3(String image3) {
        this.put("image3", image3);
    }
}
