/*
 * One step in a flow's processing timeline. It records the acting user's id and name, the time as
 * text, an optional remark, and a processItemType code that places the step at the beginning,
 * middle or end.
 */
package com.evrinia.app.oa.model.flow;

import java.io.Serializable;

public class ProcessItem implements Serializable {

    private static final long serialVersionUID = 2084293523930604033L;
    public String userid;
    public String name;
    public String time;
    public String remark = "";

    /**
     * Step codes run 101 to 107 for begin, middle processing, pass, transfer and the three end
     * outcomes. 110 is kept apart for NON_TOP_AND_DETAILS, and new items default to
     * PROCESS_TYPE_BEGIN.
     */
    public static final int PROCESS_TYPE_NON_TOP_AND_DETAILS = 110;
    public static final int PROCESS_TYPE_BEGIN = 101;
    public static final int PROCESS_TYPE_MIDDLE_PROCESSING = 102;
    public static final int PROCESS_TYPE_MIDDLE_PASS = 103;
    public static final int PROCESS_TYPE_MIDDLE_TRANS = 104;
    public static final int PROCESS_TYPE_END_PASS = 105;
    public static final int PROCESS_TYPE_END_REJECT = 106;
    public static final int PROCESS_TYPE_END_CANCEL = 107;
    public int processItemType = PROCESS_TYPE_BEGIN;

}
