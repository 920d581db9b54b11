/*
 * Pairs a User with an int type; the nested SelectType names the known type codes, grouped by
 * thousands from 1000 to 6001.
 */
package com.evrinia.app.oa.views.event;

import com.evrinia.app.oa.model.system.User;

public class SelectPersonEvent {
	public User user;
	public int type;

	public SelectPersonEvent(User user, int type) {
		super();
		this.user = user;
		this.type = type;
	}
	
	/**
	 * SelectType is an inner class holding only compile-time constants, so its values are read as
	 * SelectPersonEvent.SelectType.X without any instance; each new code needs a value not already
	 * taken.
	 */
	public class SelectType {
		public static final int QINGJIA_ADD = 1000;
		public static final int BAOXIAO_ADD = 1001;
		public static final int CHUCHAI_ADD = 1002;
		public static final int JIABAN_ADD = 1003;
		public static final int LINGYONG_ADD = 1004;
		
		public static final int GENERAL_ADD = 1005;

		
		
		
		public static final int KAOQIN_VIEW = 6000; //这是考勤人员选择
		public static final int KAOQIN_SEE = 6001; //这是查看哪些人可以查看我考勤事件的选择。
		
		public static final int WAIQIN_VIEW = 5000; //这是外勤相关的人员选择
		
		public static final int TRANS_ADMIN = 4000; //选择转交给另外一个人继续处理

		public static final int REPORT_ADD = 3000; //选择抄送人
		
		public static final int Flow_TRANS = 2000; //选择转交流程的人员
	}
}
