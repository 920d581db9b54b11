/*
 * Integer codes 0 to 3 for the action taken on a flow step: NONE, PASS, REJECT and TRANS.
 */
package com.evrinia.app.oa.model.flow;

public class FlowActionType {

    public static final int NONE = 0;
    public static final int PASS = 1;
    public static final int REJECT = 2;
    public static final int TRANS = 3;
}
