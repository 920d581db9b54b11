/*
 * A serializable list row for the home work tab. It holds display strings, a read flag,
 * timestamps, module, flow and status codes, and an untyped payload.
 */
package com.evrinia.app.oa.model;

import java.io.Serializable;
import java.util.Date;

public class TabHomeWorkItem implements Serializable {

    private static final long serialVersionUID = -6766656609357655131L;
    public String id;
    public String title;
    public String desc;
    public String date;
    public String time;
    public String name;
    public boolean hasRead;//是否已阅读

    public String userid;
    public Date createdAt;
    public Date updatedAt;

    public int moduleType = 0;// 模块类型
    public int flowType = 0;// 流程类型：请假,报销等
    public int itemStatus = 0;// 条目的状态,如:通过/拒绝

    /**
     * Holds any object, so readers must cast it to the type they expect.
     */
    public Object data;

    /**
     * Defaults to 2, the same value as TodayViewType.VIEW_TYPE_TODAY_ITEM.
     */
    public int viewType = 2;

}
