/*
 * Builds a push payload from a User for type 12, copying group, admin flag, unique id, phone and
 * name, and keeping the separately passed oldName beside them.
 */
package com.evrinia.app.oa.model.system.push;

import com.evrinia.app.oa.model.system.User;

public class PushTransAdmin extends User {

    /**
     * 推送消息为JSON格式
     */

    public String action = "hlg.com.avos.UPDATE_STATUS";

    public int type = 12; // 1:通知公告 ，2-3 表单, 4日常管理，10 日报，11已加入组织，12转让管理员

    public String oldName; // 原管理员名字

    public PushTransAdmin(String oldName, User user) {
        super();
        this.oldName = oldName;
        this.groupid = user.groupid;
        this.adminflag = user.adminflag;
        this.uniqueid = user.uniqueid;
        this.phone = user.phone;
        this.name = user.name;
    }

}
