/*
 * Integer codes for the kinds of flow, NONE (0) through GENERAL (6). getName turns each code into
 * its display name.
 */
package com.evrinia.app.oa.model.flow;

public class FlowType {

    public static final int NONE = 0;
    public static final int QINGJIA = 1;
    public static final int BAOXIAO = 2;
    public static final int CHUCHAI = 3;
    public static final int JIABAN = 4;
    public static final int LINGYONG = 5;
    public static final int GENERAL = 6;

    /**
     * Walks a chained conditional. For example, getName(5) returns "物品领用", while NONE or any code
     * outside 1 to 6 returns the empty string.
     */
    public static String getName(final int t){
    	final String name = t==FlowType.QINGJIA?"请假"
    			:t==FlowType.BAOXIAO?"报销"
    			:t==FlowType.CHUCHAI?"出差"
    			:t==FlowType.JIABAN?"加班"
    			:t==FlowType.LINGYONG?"物品领用"
                :t==FlowType.GENERAL?"通用"
    			:"";
    	return name;
    }


}
