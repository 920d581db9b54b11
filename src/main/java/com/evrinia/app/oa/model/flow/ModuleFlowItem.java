/*
 * A serializable list row for a flow module entry. It holds display strings, a read flag, a
 * flowType code (default 0, FlowType.NONE) and an untyped data payload that readers must cast.
 */
package com.evrinia.app.oa.model.flow;

import java.io.Serializable;

public class ModuleFlowItem implements Serializable {

    private static final long serialVersionUID = -5725211308202945458L;
    public String id;
    public String title;
    public String desc;
    public String date;
    public String time;
    public String name;
    public boolean hasRead;//是否已阅读

    public int flowType = 0;// 流程类型
    public Object data;

}
