/*
 * A generic, serializable record of an approval flow. flowtype picks the kind, and numbered slots
 * f1 to f10, date1 to date3 and image1 to image3 carry the values for that kind. Fields p1 and p2
 * with their action, remark and date describe two processing steps. The typed classes such as
 * FlowQingJia and FlowBaoXiao build themselves from this record and write back into it. The title
 * helpers look up the applicant by userid in the app's organization directory.
 */
package com.evrinia.app.oa.model.flow;

import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.model.people.PeopleOrgaItem;

import java.io.Serializable;
import java.util.Date;

public class Flow implements Serializable {
    private static final long serialVersionUID = -2521054930461229666L;

    public String flowid;
    public int flowtype;
    public int flowstatus = FlowStatusType.NONE;

    public int groupid;
    public String userid = "";
    public Date createdAt;
    public Date updatedAt;

    /**
     * These slots have no fixed meaning here; each typed flow class decides which one holds which
     * value, e.g. FlowBaoXiao keeps money in f2.
     */
    public String f1 = "";
    public String f2 = "";
    public String f3 = "";
    public String f4 = "";
    public String f5 = "";
    public String f6 = "";
    public String f7 = "";
    public String f8 = "";
    public String f9 = "";
    public String f10 = "";

    public Date date1;
    public Date date2;
    public Date date3;

    public String p1 = "";
    public String p1remark = "";
    public int p1action;
    public Date p1date;

    public String p2 = "";
    public String p2remark = "";
    public int p2action;
    public Date p2date;

    public Date canceldate;

    public String image1 = "";
    public String image2 = "";
    public String image3 = "";

    /**
     * Yields "[" + type name + "]" + applicant name, e.g. "[请假]" then the name for QINGJIA. An
     * unknown type gives "[]" plus the name. userid must match an employee, since the lookup
     * result is dereferenced without a check.
     */
    public String getTitle(){
        String ftype = FlowType.getName(flowtype);
        PeopleOrgaItem user = AppController.getInstance().getMyOrga().getEmpByUniqueId(userid);
        String name = user.user.name;
        return "[" + ftype + "]" + name;
    }

    /**
     * Same lookup as getTitle, but phrases the result as the applicant's name, "的", the type name
     * and "申请".
     */
    public String getCommonViewTitle(){
        String ftype = FlowType.getName(flowtype);
        PeopleOrgaItem user = AppController.getInstance().getMyOrga().getEmpByUniqueId(userid);
        String name = user.user.name;
        return name + "的" + ftype + "申请";
    }

    /**
     * Same lookup again, phrased as a notice that the applicant started a request of the bracketed
     * type.
     */
    public String getNotifyTitle(){
        String ftype = FlowType.getName(flowtype);
        PeopleOrgaItem user = AppController.getInstance().getMyOrga().getEmpByUniqueId(userid);
        String name = user.user.name;
        return name + "向您发起了一个[" + ftype + "]申请";
    }

    public String getNotifyCotent(){
        String r = "";

        return r;
    }

}
