/*
 * Builds the list of one calendar day's work for the signed-in user and keeps it in step with
 * later edits. loadData hands the work to a thread pool, where doLoadData fills a fresh
 * SomeDayWork from the attendance, memo, notice, flow, report and field-work services. It turns
 * each record into a TabHomeWorkItem, sorts them newest first and posts a
 * LoadSomeDayWorkCompleteEvent with the result. Each module's records are kept twice: once in that
 * module's own list on SomeDayWork, and once as a converted item in todayWorkList, matched by id.
 * The add, update and delete methods change both copies and re-sort, so they only work once a load
 * has set someDayWork.
 */
package com.evrinia.app.oa.business.system;

import android.text.TextUtils;

import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.core.utils.common.StringUtils;
import com.evrinia.app.oa.core.utils.sys.ThreadPoolUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.FlowService;
import com.evrinia.app.oa.data.api.KaoqinRecordService;
import com.evrinia.app.oa.data.api.MemoService;
import com.evrinia.app.oa.data.api.NoticeService;
import com.evrinia.app.oa.data.api.ReportService;
import com.evrinia.app.oa.data.api.WaiqinService;
import com.evrinia.app.oa.model.TabHomeWorkItem;
import com.evrinia.app.oa.model.flow.Flow;
import com.evrinia.app.oa.model.module.KaoqinDayRecord;
import com.evrinia.app.oa.model.module.KaoqinRecord;
import com.evrinia.app.oa.model.module.KaoqinRuleAndMonthRule;
import com.evrinia.app.oa.model.module.KaoqinStatus;
import com.evrinia.app.oa.model.module.KaoqinTime;
import com.evrinia.app.oa.model.module.Memo;
import com.evrinia.app.oa.model.module.Notice;
import com.evrinia.app.oa.model.module.Waiqin;
import com.evrinia.app.oa.model.people.PeopleOrgaItem;
import com.evrinia.app.oa.model.report.Report;
import com.evrinia.app.oa.model.system.SomeDayWork;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.utils.KaoqinUtils;
import com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinDataManager;
import com.evrinia.app.oa.views.event.LoadSomeDayWorkCompleteEvent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SomeDayWorkBiz {
	/**
	 * Formats an item's day as year-month-day; every converter and update method shares it, so all
	 * items show dates the same way.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Uses 24-hour hours and minutes, so a 17:30 timestamp shows as "17:30" rather than in a
	 * 12-hour form.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	
	/**
	 * The day being shown, set by doLoadData before any loader runs; each loader reads these
	 * fields instead of taking the day as arguments.
	 */
	private int year;
	private int month;
	private int day;
	/**
	 * Replaced by a new object on each load that gets past the user check, and handed to listeners
	 * in the completion event. It is null until then, so every lookup and edit method below needs
	 * such a load first.
	 */
	public SomeDayWork someDayWork;
	
	/**
	 * Returns at once; the result arrives later as a LoadSomeDayWorkCompleteEvent on the EventBus,
	 * posted from the pool thread. The parameters are final so the anonymous Runnable can capture
	 * them.
	 */
	public void loadData(final int year, final int month, final int day){
		ThreadPoolUtils.execute(new Runnable(){
			@Override
			public void run() {
				doLoadData(year, month, day);
			}
		});
	}
	
	private void doLoadData(int year, int month, int day){
		User user = AppController.getInstance().getMyApp().getUser();
		// With no signed-in user nothing is loaded and no completion event is posted at all.
		if(user == null) {
			return;
		}
		// Must come before the loaders below, which query by these fields.
		this.year = year;
		this.month = month;
		this.day = day;
		someDayWork = new SomeDayWork(year, month, day);
		
		AppController.getInstance().getMyOrga();
		
		// Exceptions from the list services are caught inside each list loader. loadKaoqin's
		// service calls, the converters and the sort are not wrapped, so a failure there lands in
		// the catch below and the whole load reports failure.
		try {
			someDayWork.todayWorkList.clear();
			this.loadKaoqin(user);
			this.loadTodayMemo(user);// 查询我的备忘录
			this.loadTodayNotice(user);//查询我的通知
			this.loadTodayFlow(user);//查询我的审批
			this.loadTodayReport(user);//查询今天存在的日报
			this.loadTodayWaiqin(user);//查询今天的外勤信息
			
			// 排序
			this.sortTodayWorks();
			
			// Success carries the built SomeDayWork; the failure branch sends null, so listeners
			// must check the flag before using the data.
			EventBus.getDefault().post(new LoadSomeDayWorkCompleteEvent(true, "", someDayWork));
		}catch(Exception e){
			L.e(e, "SomeTodayWork.loadData exception");
			EventBus.getDefault().post(new LoadSomeDayWorkCompleteEvent(false, "加载历史工作失败", null));
 		}
	}

	/**
	 * Queries field-work records by the user's unique id and the loaded day. If the service
	 * throws, the error is logged and mList stays the empty list made above, so the day simply
	 * shows no field work. Each record is stored in waiqinList and also converted into a work
	 * item.
	 */
	private void loadTodayWaiqin(User user) {
		WaiqinService waiqinService = ServiceManager.getWaiqinService();
		List<Waiqin> mList = new ArrayList<Waiqin>();
		try {
			mList = waiqinService.getByUniqueIdAndDay(user.getUniqueUserId(), year, month, day);
		}catch(Exception ex){
			L.e(ex, ex.getMessage());
		}
		if(!ListUtils.isEmpty(mList)){
			someDayWork.waiqinList.addAll(mList);
			
			for(Waiqin item : mList){
				TabHomeWorkItem workItem = convertWaiqin(item);
				someDayWork.todayWorkList.add(workItem);
			}
		}
	}
	
	/**
	 * Adds attendance items only when three checks pass: the user's group has a rule, the loaded
	 * day's schedule allows check-in, and the user has a record for that month. Any failed check
	 * returns quietly and leaves someDayWork.kaoqin unset.
	 */
	private void loadKaoqin(User user) {
		KaoqinRuleAndMonthRule ruleAndMonthRule = KaoqinDataManager.getKaoqinRuleAndMonthRule(user.groupid);
		if (ruleAndMonthRule == null || ruleAndMonthRule.rule == null) {// 没有规则，则没有考勤
			return;
		}else{
			// Caches the group's rule on the app object as a side effect; this happens even when
			// the loaded day turns out to have no attendance.
			AppController.getInstance().getMyApp().setKaoqinRuleAndMonthRule(ruleAndMonthRule);
		}
		
		// The loaded day's schedule, from the rule of that day's month
		KaoqinRuleAndMonthRule dayRule = KaoqinDataManager.getKaoqinRuleAndMonthRule(user.groupid, year, month);
		KaoqinTime todayKaoqinTime = dayRule == null ? null : dayRule.getKaoqinTime(day);
		// A day with no schedule, or one whose cankaoqin is false, produces no attendance items.
		if (todayKaoqinTime == null || !todayKaoqinTime.cankaoqin) {
			return;
		}

		KaoqinRecordService kaoqinRecordService = ServiceManager.getKaoqinRecordService();
		// The record covers a whole month for this group and user; the loaded day's entry is
		// picked out of it below.
		KaoqinRecord myKaoqin = kaoqinRecordService.get(user.groupid, year, month, user.uniqueid);// 读取我的考勤
		if (myKaoqin != null) {
			KaoqinDayRecord kaoqinDayRecord = myKaoqin.getKaoqinDayRecord(day);
			// initKaoqin reads its punch times from this field, so it must be set before that
			// call.
			someDayWork.kaoqin = kaoqinDayRecord;
			this.initKaoqin(todayKaoqinTime);
		}
	}
	
	/**
	 * Emits up to two items from the day record: one for begin1 and one for end1, each skipped
	 * when its punch time is empty. The title shows the scheduled time from the rule, and the
	 * description shows the actual punch time. Status 1 gives itemStatus 12. Any other status
	 * gives 13 and appends that status's name from KaoqinStatus, so end1status 2 yields "签退异常："
	 * plus the time and the name returned for 2. Both items share the record's id.
	 */
	private void initKaoqin(KaoqinTime todayKaoqinTime) {
		// 上班时间
		if (!TextUtils.isEmpty(someDayWork.kaoqin.begin1)) {
			TabHomeWorkItem workItem = new TabHomeWorkItem();
			workItem.id = someDayWork.kaoqin.id;
			workItem.hasRead = true;
			workItem.title = "上班时间：" + todayKaoqinTime.begin1;
			if (someDayWork.kaoqin.begin1status == 1) {
				workItem.desc = "已签到：" + someDayWork.kaoqin.begin1;
				workItem.itemStatus = 12;
			} else {
				workItem.desc = "签到异常：" + someDayWork.kaoqin.begin1 + " " + KaoqinStatus.getTypeName(someDayWork.kaoqin.begin1status);
				workItem.itemStatus = 13;
			}
			workItem.moduleType = 3;
			// The timestamp is built by KaoqinUtils from the record and the punch time string; the
			// shown date, the shown time and the sort position all come from it.
			workItem.createdAt = KaoqinUtils.getKaoqinDate(someDayWork.kaoqin, someDayWork.kaoqin.begin1);
			workItem.updatedAt = KaoqinUtils.getKaoqinDate(someDayWork.kaoqin, someDayWork.kaoqin.begin1);
			workItem.date = dateFormat.format(workItem.updatedAt);
			workItem.time = timeFormat.format(workItem.updatedAt);
			workItem.userid = someDayWork.kaoqin.userid;
			someDayWork.todayWorkList.add(workItem);
		}

		// 下班时间
		if (!TextUtils.isEmpty(someDayWork.kaoqin.end1)) {
			TabHomeWorkItem workItem = new TabHomeWorkItem();
			workItem.id = someDayWork.kaoqin.id;
			workItem.hasRead = true;
			workItem.title = "下班时间：" + todayKaoqinTime.end1;
			if (someDayWork.kaoqin.end1status == 1) {
				workItem.desc = "已签退：" + someDayWork.kaoqin.end1;
				workItem.itemStatus = 12;
			} else {
				workItem.desc = "签退异常：" + someDayWork.kaoqin.end1 + " " + KaoqinStatus.getTypeName(someDayWork.kaoqin.end1status);
				workItem.itemStatus = 13;
			}
			workItem.moduleType = 3;
			workItem.createdAt = KaoqinUtils.getKaoqinDate(someDayWork.kaoqin, someDayWork.kaoqin.end1);
			workItem.updatedAt = KaoqinUtils.getKaoqinDate(someDayWork.kaoqin, someDayWork.kaoqin.end1);
			workItem.date = dateFormat.format(workItem.updatedAt);
			workItem.time = timeFormat.format(workItem.updatedAt);
			workItem.userid = someDayWork.kaoqin.userid;
			someDayWork.todayWorkList.add(workItem);
		}
		
	}

	/**
	 * Follows the shared loader pattern: memos for the user's unique id and the loaded day. A
	 * logged failure leaves the list empty, and each memo is kept in memoList and also converted
	 * for todayWorkList.
	 */
	private void loadTodayMemo(User user) {
		MemoService memoService = ServiceManager.getMemoService();
		List<Memo> mList = new ArrayList<Memo>();
		try {
			mList = memoService.getMemoListByDay(user.getUniqueUserId(), year, month, day);
		}catch(Exception ex){
			L.e(ex, ex.getMessage());
		}
		if(!ListUtils.isEmpty(mList)){
			someDayWork.memoList.addAll(mList);
			
			for(Memo memo : mList){
				TabHomeWorkItem workItem = this.convertMemo(memo);
				someDayWork.todayWorkList.add(workItem);
			}
		}
	}

	/**
	 * Notices are looked up by the user's group id rather than by the user, so the day includes
	 * notices written by others in the group; convertNotice marks those unread.
	 */
	private void loadTodayNotice(User user) {
		NoticeService noticeService = ServiceManager.getNoticeService();
		List<Notice> mList = new ArrayList<Notice>();
		try {
			mList = noticeService.getNoticeListByDay(user.groupid, year, month, day);
		}catch(Exception ex){
			L.e(ex, ex.getMessage());
		}
		if(!ListUtils.isEmpty(mList)){
			someDayWork.noticeList.addAll(mList);
			for(Notice notice : mList){
				TabHomeWorkItem workItem = this.convertNotice(notice);
				someDayWork.todayWorkList.add(workItem);
			}
		}
	}

	/**
	 * Flows are queried with user.uniqueid, while memos and field work use getUniqueUserId(); the
	 * rest follows the shared loader pattern.
	 */
	private void loadTodayFlow(User user) {
		FlowService flowService = ServiceManager.getFlowService();
		List<Flow> mList = new ArrayList<Flow>();
		try{
			mList = flowService.getFlowListByDay(user.uniqueid, year, month, day);
		} catch (Exception ex) {
			L.e(ex, ex.getMessage());
		}

		if(!ListUtils.isEmpty(mList)){
			someDayWork.flowList.addAll(mList);
			for(Flow flow : mList){
				TabHomeWorkItem workItem = this.convertFlow(flow);
				someDayWork.todayWorkList.add(workItem);
			}
		}
	}

	/**
	 * Reports for the user and the loaded day, queried with user.uniqueid, stored in reportList
	 * and converted like the other modules.
	 */
	private void loadTodayReport(User user) {
		ReportService reportService = ServiceManager.getReportService();
		List<Report> mList = new ArrayList<Report>();
		try {
			mList = reportService.getReportListByDay(user.uniqueid, year, month, day);
		}catch(Exception ex){
			L.e(ex, ex.getMessage());
		}
		if(!ListUtils.isEmpty(mList)){
			someDayWork.reportList.addAll(mList);
			for(Report report : mList){
				TabHomeWorkItem workItem = convertReport(report);
				someDayWork.todayWorkList.add(workItem);
			}
		}
	}
	
	/**
	 * 将备忘录转换成工作
	 */
	private TabHomeWorkItem convertMemo(Memo memo) {
		// Memos are always marked read and sort by their last update. The author's display name is
		// filled only when the organisation lookup finds the user id; otherwise name keeps its
		// default.
		TabHomeWorkItem workItem = new TabHomeWorkItem();
		workItem.id = memo.memoid;
		workItem.hasRead = true;
		workItem.date = dateFormat.format(memo.updatedAt);
		workItem.time = timeFormat.format(memo.updatedAt);
		workItem.title = memo.title;
		workItem.desc = memo.content;
		// Module type 1 marks a memo item; the other converters use 3 for attendance, 4 for flows,
		// 6 for notices, 7 for reports and 8 for field work.
		workItem.moduleType = 1;
		workItem.createdAt = memo.createdAt;
		workItem.updatedAt = memo.updatedAt;
		workItem.userid = memo.userid;
		final PeopleOrgaItem orgaItem = AppController.getInstance().getMyOrga().getEmpByUniqueId(memo.userid);
		if (orgaItem != null) {
			workItem.name = orgaItem.user.name;
		}
		return workItem;
	}
	
	/**
	 * 将外勤转换成工作
	 */
	private TabHomeWorkItem convertWaiqin(Waiqin item) {
		// Field work uses the record's desc as the title and its address as the description, with
		// module type 8, and is always marked read.
		TabHomeWorkItem workItem = new TabHomeWorkItem();
		workItem.id = item.waiqinid;
		workItem.hasRead = true;
		workItem.date = dateFormat.format(item.updatedAt);
		workItem.time = timeFormat.format(item.updatedAt);
		workItem.title = item.desc;
		workItem.desc = item.address;
		workItem.moduleType = 8;
		workItem.createdAt = item.createdAt;
		workItem.updatedAt = item.updatedAt;
		workItem.userid = item.userid;
		final PeopleOrgaItem orgaItem = AppController.getInstance().getMyOrga().getEmpByUniqueId(item.userid);
		if (orgaItem != null) {
			workItem.name = orgaItem.user.name;
		}
		return workItem;
	}
	
	/**
	 * Sorts newest first by comparing rhs to lhs, so items updated at 09:00 and 17:30 end up with
	 * 17:30 first. Every item needs a non-null updatedAt, or compareTo throws. Collections.sort is
	 * stable, so items with equal times keep the order in which they were added.
	 */
	private void sortTodayWorks() {
		Collections.sort(someDayWork.todayWorkList, new Comparator<TabHomeWorkItem>(){
			@Override
			public int compare(TabHomeWorkItem lhs, TabHomeWorkItem rhs) {
				return  rhs.updatedAt.compareTo(lhs.updatedAt);
			}
		});
	}

	/**
	 * Linear search of waiqinList that returns the first record with a matching id, or null;
	 * getWaiqin below runs the same search.
	 */
	public Waiqin getWaiqinById(final String id) {
		for(Waiqin waiqin : someDayWork.waiqinList){
			if(StringUtils.isEquals(id, waiqin.waiqinid)){
				return waiqin;
			}
		}
		return null;
	}

	public Waiqin getWaiqin(String waiqinId) {
		for (Waiqin waiqin : someDayWork.waiqinList) {
			if (StringUtils.isEquals(waiqinId, waiqin.waiqinid)) {
				return waiqin;
			}
		}
		return null;
	}

	/**
	 * Adding a record whose id is already in waiqinList does nothing, so repeated adds of the same
	 * record don't duplicate items. A new record goes into both lists, and the whole list is
	 * re-sorted.
	 */
	public void addWaiqin(Waiqin waiqin) {
		Waiqin existWaiqin = this.getWaiqin(waiqin.waiqinid);
		if(existWaiqin == null){
			someDayWork.waiqinList.add(waiqin);
			
			TabHomeWorkItem workItem = this.convertWaiqin(waiqin);
			someDayWork.todayWorkList.add(workItem);
			
			this.sortTodayWorks();
		}
	}


	public Memo getMemoById(final String id) {
		for (Memo memo : someDayWork.memoList) {
			if (StringUtils.isEquals(id, memo.memoid)) {
				return memo;
			}
		}
		return null;
	}

	/**
	 * Uses the same duplicate check as addWaiqin, keyed on memoid.
	 */
	public void addMemo(Memo memo) {
		Memo existMemo = this.getMemo(memo.memoid);
		if(existMemo == null){
			someDayWork.memoList.add(memo);
			
			TabHomeWorkItem workItem = this.convertMemo(memo);
			someDayWork.todayWorkList.add(workItem);
			
			this.sortTodayWorks();
		}
	}

	public Memo getMemo(String memoid) {
		for(Memo memo : someDayWork.memoList){
			if(StringUtils.isEquals(memoid, memo.memoid)){
				return memo;
			}
		}
		return null;
	}
	
	/**
	 * Copies the new values into the first stored memo with the same id, keeping that object, then
	 * rewrites every work item whose id matches. It re-sorts because updatedAt may have moved.
	 * Work items are matched by id alone, whatever their module type.
	 */
	public void updateMemo(Memo memo){
		for(Memo item : someDayWork.memoList){
			if(StringUtils.isEquals(memo.memoid, item.memoid)){
				item.createdAt = memo.createdAt;
				item.updatedAt = memo.updatedAt;
				item.title = memo.title;
				item.content = memo.content;
				item.notifyflag = memo.notifyflag;
				item.notifytime = memo.notifytime;
				item.userid = memo.userid;
				break;
			}
		}
		
		for (TabHomeWorkItem workItem : someDayWork.todayWorkList) {
			if (StringUtils.isEquals(workItem.id, memo.memoid)) {
				workItem.title = memo.title;
				workItem.desc = memo.content;
				workItem.date = dateFormat.format(memo.updatedAt);
				workItem.time = timeFormat.format(memo.updatedAt);
				workItem.updatedAt = memo.updatedAt;
				workItem.createdAt = memo.createdAt;
				workItem.userid = memo.userid;
				final PeopleOrgaItem orgaItem = AppController.getInstance().getMyOrga().getEmpByUniqueId(memo.userid);
				if (orgaItem != null) {
					workItem.name = orgaItem.user.name;
				}
			}
		}
		this.sortTodayWorks();
	}
	
	/**
	 * Removes the first memo with the id, then the first work item with it. The work item is
	 * removed even when no memo matched.
	 */
	public void deleteMemo(String id) {
		int position = -1;
		for (int i = 0; i < someDayWork.memoList.size(); i++) {
			Memo item = someDayWork.memoList.get(i);
			if (StringUtils.isEquals(id, item.memoid)) {
				position = i;
				break;
			}
		}
		if (position >= 0) {
			someDayWork.memoList.remove(position);
		}
		this.deleteWorkItem(id);
	}
	
	/**
	 * isRecieve forces the new item to unread, even when convertNotice would mark it read because
	 * the current user wrote it.
	 */
	public void addNotice(Notice notice, boolean isRecieve) {
		Notice existNotice = this.getNotice(notice.noticeid);
		if(existNotice == null){
			someDayWork.noticeList.add(notice);
			
			TabHomeWorkItem workItem = this.convertNotice(notice);
			if(isRecieve){
				workItem.hasRead = false;
			}
			someDayWork.todayWorkList.add(workItem);
			
			this.sortTodayWorks();
		}
	}
	
	public Notice getNotice(String noticeid) {
		for (Notice notice : someDayWork.noticeList) {
			if (StringUtils.isEquals(noticeid, notice.noticeid)) {
				return notice;
			}
		}
		return null;
	}
	
	/**
	 * Marks the notice read only when its author is the signed-in user. It fetches the user again
	 * from AppController, so it relies on a user being signed in.
	 */
	private TabHomeWorkItem convertNotice(Notice item) {
		TabHomeWorkItem workItem = new TabHomeWorkItem();
		workItem.id = item.noticeid;
		
		User user = AppController.getInstance().getMyApp().getUser();
		if (StringUtils.isEquals(user.getUniqueUserId(), item.userid)) {
			workItem.hasRead = true;
		} else {
			workItem.hasRead = false;
		}
		workItem.date = dateFormat.format(item.updatedAt);
		workItem.time = timeFormat.format(item.updatedAt);
		workItem.title = item.title;
		workItem.desc = item.content;
		workItem.moduleType = 6;
		workItem.createdAt = item.createdAt;
		workItem.updatedAt = item.updatedAt;
		workItem.userid = item.userid;
		final PeopleOrgaItem orgaItem = AppController.getInstance().getMyOrga().getEmpByUniqueId(item.userid);
		if (orgaItem != null) {
			workItem.name = orgaItem.user.name;
		}
		return workItem;
	}

	public Notice getNoticeById(final String id) {
		for(Notice notice : this.someDayWork.noticeList){
			if(StringUtils.isEquals(id, notice.noticeid)){
				return notice;
			}
		}
		return null;
	}
	
	/**
	 * Removes only the first item with the given id. Attendance adds two items under one record
	 * id, so removing both takes two calls.
	 */
	public void deleteWorkItem(String id) {
		int position = -1;
		for (int i = 0; i < someDayWork.todayWorkList.size(); i++) {
			TabHomeWorkItem item = someDayWork.todayWorkList.get(i);
			if (StringUtils.isEquals(id, item.id)) {
				position = i;
				break;
			}
		}
		if (position >= 0) {
			someDayWork.todayWorkList.remove(position);
		}
	}
	
	/**
	 * Keeps the Flow itself in data and copies its status into itemStatus. It uses createdAt for
	 * both timestamps and for the shown date and time, so a freshly converted flow sorts by its
	 * creation time.
	 */
	private TabHomeWorkItem convertFlow(Flow item) {
		TabHomeWorkItem workItem = new TabHomeWorkItem();
		workItem.data = item;
		workItem.id = item.flowid;
		workItem.itemStatus = item.flowstatus;
		workItem.flowType = item.flowtype;
		
		User user = AppController.getInstance().getMyApp().getUser();
		if (StringUtils.isEquals(user.getUniqueUserId(), item.userid)) {
			workItem.hasRead = true;
		} else {
			workItem.hasRead = false;
		}
		
		workItem.title = item.getTitle();
		workItem.desc = item.f1;
		workItem.moduleType = 4;
		workItem.createdAt = item.createdAt;
		workItem.updatedAt = item.createdAt;
		workItem.date = dateFormat.format(item.createdAt);
		workItem.time = timeFormat.format(item.createdAt);
		workItem.userid = item.userid;
		final PeopleOrgaItem orgaItem = AppController.getInstance().getMyOrga().getEmpByUniqueId(item.userid);
		if (orgaItem != null) {
			workItem.name = orgaItem.user.name;
		}
		return workItem;
	}
	
	/**
	 * Skips flows whose id is already held; otherwise it adds the flow to both lists and re-sorts.
	 */
	public void addFlow(Flow flow) {
		Flow existFlow = this.getFlow(flow.flowid);
		if(existFlow == null){
			someDayWork.flowList.add(flow);
			
			TabHomeWorkItem workItem = this.convertFlow(flow);
			someDayWork.todayWorkList.add(workItem);
			
			this.sortTodayWorks();
		}
	}
	
	public Flow getFlow(String flowid) {
		for(Flow flow : someDayWork.flowList){
			if(StringUtils.isEquals(flowid, flow.flowid)){
				return flow;
			}
		}
		return null;
	}
	
	/**
	 * Copies every field into the stored flow, then refreshes the matching work items. Here the
	 * item's time and sort key come from flow.updatedAt, whereas convertFlow used createdAt, so an
	 * updated flow can move in the list. The item's data still refers to the stored Flow, which
	 * now holds the new values.
	 */
	public void updateFlow(Flow flow){
		for(Flow item : someDayWork.flowList){
			if(StringUtils.isEquals(flow.flowid, item.flowid)){
				item.createdAt = flow.createdAt;
				item.updatedAt = flow.updatedAt;
				item.f1 = flow.f1;
				item.f2 = flow.f2;
				item.f3 = flow.f3;
				item.f4 = flow.f4;
				item.f5 = flow.f5;
				item.f6 = flow.f6;
				item.f7 = flow.f7;
				item.f8 = flow.f8;
				item.f9 = flow.f9;
				item.p1 = flow.p1;
				item.p1action = flow.p1action;
				item.p1remark = flow.p1remark;
				item.p1date = flow.p1date;
				item.p2 = flow.p2;
				item.p2action = flow.p2action;
				item.p2remark = flow.p2remark;
				item.p2date = flow.p2date;
				item.canceldate = flow.canceldate;
				item.flowstatus = flow.flowstatus;
				item.flowid = flow.flowid;
				item.flowtype = flow.flowtype;
				item.userid = flow.userid;
				break;
			}
		}
		for (TabHomeWorkItem workItem : someDayWork.todayWorkList) {
			if (StringUtils.isEquals(workItem.id, flow.flowid)) {
				workItem.title = flow.getTitle();
				workItem.desc = flow.f1;
				workItem.date = dateFormat.format(flow.updatedAt);
				workItem.time = timeFormat.format(flow.updatedAt);
				workItem.updatedAt = flow.updatedAt;
				workItem.createdAt = flow.createdAt;
				workItem.userid = flow.userid;
				workItem.itemStatus = flow.flowstatus;
				final PeopleOrgaItem orgaItem = AppController.getInstance().getMyOrga().getEmpByUniqueId(flow.userid);
				if (orgaItem != null) {
					workItem.name = orgaItem.user.name;
				}
			}
		}
		this.sortTodayWorks();
	}
	
	/**
	 * Uses the same two-step removal as deleteMemo, first from flowList and then from
	 * todayWorkList.
	 */
	public void deleteFlow(String id) {
		int position = -1;
		for (int i = 0; i < someDayWork.flowList.size(); i++) {
			Flow item = someDayWork.flowList.get(i);
			if (StringUtils.isEquals(id, item.flowid)) {
				position = i;
				break;
			}
		}
		if (position >= 0) {
			someDayWork.flowList.remove(position);
		}
		this.deleteWorkItem(id);
	}
	
	/**
	 * 将日报转换成工作
	 */
	private TabHomeWorkItem convertReport(Report item) {
		// The item is read only when the current user wrote the report; it uses module type 7,
		// with field f1 as the description.
		TabHomeWorkItem workItem = new TabHomeWorkItem();
		workItem.data = item;
		workItem.id = item.reportid;
		
		User user = AppController.getInstance().getMyApp().getUser();
		if (StringUtils.isEquals(user.getUniqueUserId(), item.userid)) {
			workItem.hasRead = true;
		} else {
			workItem.hasRead = false;
		}
		
		workItem.date = dateFormat.format(item.updatedAt);
		workItem.time = timeFormat.format(item.updatedAt);
		workItem.title = item.getTitle();
		workItem.desc = item.f1;
		workItem.moduleType = 7;
		workItem.createdAt = item.createdAt;
		workItem.updatedAt = item.updatedAt;
		workItem.userid = item.userid;
		final PeopleOrgaItem orgaItem = AppController.getInstance().getMyOrga().getEmpByUniqueId(item.userid);
		if (orgaItem != null) {
			workItem.name = orgaItem.user.name;
		}
		return workItem;
	}
	
	/**
	 * Duplicate ids are ignored, as in the other add methods.
	 */
	public void addReport(Report report) {
		Report existReport = this.getReport(report.reportid);
		if(existReport == null){
			someDayWork.reportList.add(report);
			
			TabHomeWorkItem workItem = this.convertReport(report);
			someDayWork.todayWorkList.add(workItem);
			
			this.sortTodayWorks();
		}
	}
	
	public Report getReport(String reportid) {
		for(Report report : someDayWork.reportList){
			if(StringUtils.isEquals(reportid, report.reportid)){
				return report;
			}
		}
		return null;
	}
	
	/**
	 * Refreshes the stored report in place, then the matching work items. The item title is not
	 * rewritten here and keeps the value set by convertReport.
	 */
	public void updateReport(Report report){
		for(Report item : someDayWork.reportList){
			if(StringUtils.isEquals(report.reportid, item.reportid)){
				item.createdAt = report.createdAt;
				item.updatedAt = report.updatedAt;
				item.f1 = report.f1;
				item.f2 = report.f2;
				item.f3 = report.f3;
				item.f4 = report.f4;
				item.f5 = report.f5;
				item.f6 = report.f6;
				item.remark = report.remark;
				item.p1 = report.p1;
				item.p2 = report.p2;
				item.reportType = report.reportType;
				item.customTemplate = report.customTemplate;
				item.templateid = report.templateid;
				item.userid = report.userid;
				break;
			}
		}
		for (TabHomeWorkItem workItem : someDayWork.todayWorkList) {
			if (StringUtils.isEquals(workItem.id, report.reportid)) {
				workItem.desc = report.f1;
				workItem.date = dateFormat.format(report.updatedAt);
				workItem.time = timeFormat.format(report.updatedAt);
				workItem.updatedAt = report.updatedAt;
				workItem.createdAt = report.createdAt;
				workItem.userid = report.userid;
				final PeopleOrgaItem orgaItem = AppController.getInstance().getMyOrga().getEmpByUniqueId(report.userid);
				if (orgaItem != null) {
					workItem.name = orgaItem.user.name;
				}
			}
		}
		this.sortTodayWorks();
	}
	
	/**
	 * Removes the report from reportList and then its work item, each by the first matching id.
	 */
	public void deleteReport(String id) {
		int position = -1;
		for (int i = 0; i < someDayWork.reportList.size(); i++) {
			Report item = someDayWork.reportList.get(i);
			if (StringUtils.isEquals(id, item.reportid)) {
				position = i;
				break;
			}
		}
		if (position >= 0) {
			someDayWork.reportList.remove(position);
		}
		this.deleteWorkItem(id);
	}

}
