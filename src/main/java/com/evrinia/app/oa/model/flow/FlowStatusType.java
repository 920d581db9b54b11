/*
 * Lifecycle codes for a flow: NONE (0) marks a new one, and PROCESSING, PROCESS_PASS,
 * PROCESS_REJECT and PROCESS_CANCEL run 11 to 14.
 */
package com.evrinia.app.oa.model.flow;

public class FlowStatusType {

    public static final int NONE = 0; // 初始状态,用于新建
    public static final int PROCESSING = 11;
    public static final int PROCESS_PASS = 12;
    public static final int PROCESS_REJECT = 13;
    public static final int PROCESS_CANCEL = 14;


}
