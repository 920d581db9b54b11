/*
 * Out-type codes, plus getName, which turns a code into a display label.
 */
package com.evrinia.app.oa.model.module;

public class KaoqinOutType {

	public static final int NONE = 0;
	public static final int Waiqin = 1;
	public static final int Chuchai = 2;
	public static final int Other = 3;
	
	public static String getName(int outType){
		// The starting label covers Waiqin (1) and any unknown code, such as 7. NONE is the only
		// code that yields an empty string.
		String s = "外勤";
		switch(outType){
		case NONE:
			s = "";
			break;
		case Chuchai:
			s = "出差";
			break;
		case Other:
			s = "其他";
			break;
		}
		return s;
	}
	
}
