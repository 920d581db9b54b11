/*
 * Leave kind codes 0 to 7, the values FlowQingJia stores in qingjiaType. getName maps each code to
 * a display label.
 */
package com.evrinia.app.oa.model.flow;

public class HolidayType {

	public static final int SHIJIA = 0;//事假
	public static final int BINGJIA = 1;
	public static final int NIANJIA = 2;
	public static final int TIAOXIU = 3;//调休假
	public static final int HUNJIA = 4;//婚假
	public static final int CHANJIA = 5;//产假
	public static final int PEICHANJIA = 6;//陪产假
	public static final int SHANGJIA = 7;//丧假

    /**
     * Starts from the SHIJIA label, so any code outside 0 to 7 falls back to it: getName(9) and
     * getName(-1) both return "事假". Each case sets the label and breaks, so the cases never fall
     * through.
     */
    public static String getName(int t){
        String name = "事假";
        switch (t){
            case HolidayType.SHIJIA:
                name = "事假";
                break;
            case HolidayType.BINGJIA:
                name = "病假";
                break;
            case HolidayType.NIANJIA:
                name = "年假";
                break;
            case HolidayType.TIAOXIU:
                name = "调休";
                break;
            case HolidayType.HUNJIA:
                name = "婚假";
                break;
            case HolidayType.CHANJIA:
                name = "产假";
                break;
            case HolidayType.PEICHANJIA:
                name = "陪产假";
                break;
            case HolidayType.SHANGJIA:
                name = "丧假";
                break;
        }
        return name;
    }

}
