/*
 * Builds the home tab's list of today's work items for the signed-in user. It merges kaoqin
 * check-in and check-out entries, memos, notices, flows, reports and waiqin records into one list
 * of TabHomeWorkItem, sorted newest first. init runs loadData on a ThreadPoolUtils thread.
 * loadData waits for MyOrga to finish its own init, then fills each per-type list and converts
 * each record into a work item. After that, the add, update and delete methods keep the per-type
 * lists and todayWorkList in step, and the flags isLoading, hasInit and refreshPending decide when
 * a new load may start.
 */
package com.evrinia.app.oa.application;

import android.content.Context;
import android.text.TextUtils;

import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.core.utils.common.StringUtils;
import com.evrinia.app.oa.core.utils.sys.ThreadPoolUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.FlowService;
import com.evrinia.app.oa.data.api.KaoqinRecordService;
import com.evrinia.app.oa.data.api.KaoqinSeeService;
import com.evrinia.app.oa.data.api.MemoService;
import com.evrinia.app.oa.data.api.NoticeService;
import com.evrinia.app.oa.data.api.PeopleApplyService;
import com.evrinia.app.oa.data.api.ReportService;
import com.evrinia.app.oa.data.api.WaiqinService;
import com.evrinia.app.oa.model.TabHomeWorkItem;
import com.evrinia.app.oa.model.flow.Flow;
import com.evrinia.app.oa.model.module.KaoqinDayRecord;
import com.evrinia.app.oa.model.module.KaoqinRecord;
import com.evrinia.app.oa.model.module.KaoqinRuleAndMonthRule;
import com.evrinia.app.oa.model.module.KaoqinSee;
import com.evrinia.app.oa.model.module.KaoqinStatus;
import com.evrinia.app.oa.model.module.KaoqinTime;
import com.evrinia.app.oa.model.module.Memo;
import com.evrinia.app.oa.model.module.Notice;
import com.evrinia.app.oa.model.module.Waiqin;
import com.evrinia.app.oa.model.people.PeopleOrgaItem;
import com.evrinia.app.oa.model.report.Report;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.utils.CommonUtils;
import com.evrinia.app.oa.utils.KaoqinUtils;
import com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinDataManager;
import com.evrinia.app.oa.views.event.HasNewApplyEvent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 我的今日工作
 * 
 */
public class MyTodayWork {

	private Context context;
	/**
	 * Set true at the end of loadData, even when a step threw or no user was signed in; while it
	 * is true, init and reInit return without loading, and only refresh clears it.
	 */
	private boolean hasInit = false;
	/**
	 * True from just before init submits the load task until loadData ends; refresh reads it to
	 * decide whether to defer.
	 */
	private AtomicBoolean isLoading = new AtomicBoolean(false);
	/**
	 * volatile makes the write in refresh, on the caller's thread, visible to loadData on the pool
	 * thread, which replays the refresh when it finishes.
	 */
	private volatile boolean refreshPending;

	/**
	 * Shared by every converter: "yyyy-MM-dd" gives a work item's date and "HH:mm" its time, both
	 * taken from the same Date.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	// 用户最新备忘录
	private List<Memo> memoList = new ArrayList<Memo>();
	/**
	 * Per-type source lists, appended by the load and add methods and emptied by reset; the
	 * getters hand out these live lists themselves.
	 */
	private List<Notice> noticeList = new ArrayList<Notice>();
	private List<Flow> flowList = new ArrayList<Flow>();
	private List<Report> reportList = new ArrayList<Report>();
	private List<Waiqin> waiqinList = new ArrayList<Waiqin>();

	/**
	 * 今日考勤记录
	 */
	private KaoqinDayRecord kaoqin;

	/**
	 * 今日工作列表
	 */
	private List<TabHomeWorkItem> todayWorkList = new ArrayList<TabHomeWorkItem>();

	/**
	 * 获取备忘录数据
	 * @return
	 */
	public List<Memo> getMemoList() {
		// The list itself is returned, so a caller's changes also change what getMemo and
		// getMemoById find.
		return memoList;
	}
	/**
	 * 获取通知数据
	 * @return
	 */
	public List<Notice> getNoticeList() {
		return noticeList;
	}
	
	/**
	 * 获取信息报送数据
	 * @return
	 */
	public List<Flow> getFlowList() {
		return flowList;
	}

	/**
	 * 获取日志 数据
	 * @return
	 */
	public List<Report> getReportList() {
		return reportList;
	}

	/**
	 * 获取外勤数据
	 * @return
	 */
	public List<Waiqin> getWaiqinList() {
		return waiqinList;
	}

	/**
	 * 获取今天的考勤
	 * @return
	 */
	public KaoqinDayRecord getTodayKaoqin() {
		// A stored record that is not for today is dropped here, so a record from an earlier day
		// is never returned; a null record stays null.
		if (kaoqin == null) {
			return kaoqin;
		}
		if (kaoqin.isToday()) {
			return kaoqin;
		}
		kaoqin = null;
		return kaoqin;
	}

	public void setTodayKaoqin(KaoqinDayRecord todayKaoqin)
	{
		this.kaoqin = todayKaoqin;
	}

	public boolean isHasInit() {
		return hasInit;
	}

	public List<TabHomeWorkItem> getTodayWorkList() {
		return todayWorkList;
	}

	public MyTodayWork(Context context) {
		this.context = context;
	}

	public void init() {
		// Returns while a load is marked running or after one has finished; with no signed-in user
		// nothing happens and both flags stay as they were.
		if (isLoading.get() || hasInit) {
			return;
		}
		User user = AppController.getInstance().getMyApp().getUser();
		if (user != null) {
			// Lists are emptied on the caller's thread before the task is queued, so loadData
			// appends into empty lists.
			hasInit = false;
			reset();
			// Marked before submitting, so another init call made before the task starts returns
			// at the check above.
			isLoading.set(true);
			ThreadPoolUtils.execute(new Runnable() {

				@Override
				public void run() {
					loadData();
				}
			});

		}
	}

	/**
	 * Calls init only while no load has completed; init itself still returns while one is running.
	 */
	public void reInit() {
		if (hasInit) {
			return;
		}
		init();
	}

	public void refresh() {
		User user = AppController.getInstance().getMyApp().getUser();
		// With no signed-in user neither branch runs and refresh does nothing.
		if (user != null && isLoading.get()) {
			// A refresh made while a load is still running starts once that load ends.
			refreshPending = true;
		} else if (user != null) {
			hasInit = false;
			// Clearing both flags lets init start a new load.
			isLoading.set(false);
			init();
		}
	}

	/**
	 * The kaoqin field is not cleared here; loadKaoqin overwrites it only when a month record is
	 * found, and getTodayKaoqin drops it once it is no longer today's.
	 */
	public void reset() {
		memoList.clear();
		noticeList.clear();
		flowList.clear();
		reportList.clear();
		waiqinList.clear();
		todayWorkList.clear();
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// If the user signed out before the task ran, the load is marked finished without fetching
		// anything, so init will not retry until refresh is called.
		User user = AppController.getInstance().getMyApp().getUser();
		if (user == null) {
			hasInit = true;
			isLoading.set(false);
		} else {
			MyOrga myOrga = AppController.getInstance().getMyOrga();
			// The converters below look up names through MyOrga, and this loop blocks the pool
			// thread in 500 ms steps until MyOrga reports init; there is no timeout, and an
			// interrupt is swallowed so the wait goes on.
			while (!myOrga.isHasInit()) {
				L.d("------------------>MyTodayWork wait!! write MyOrga init complete!");
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
			}
			// An exception from any step skips every step after it, but items already appended
			// stay in the lists and the flags below are still set.
			try {

				String date = CommonUtils.getCurrentDateString3();
				MyPreference.setMyToday(user.uniqueid, date);

				// Kaoqin items are added first and each source then appends; the sort runs after
				// all appends, and the last two steps change no list.
				todayWorkList.clear();
				loadKaoqin(user);
				loadTodayMemo(user);
				loadTodayNotice(user);
                loadTodayFlow(user);
				loadTodayReport(user);
				loadTodayWaiqin(user);
				sortTodayWorks();
                loadNewApply();//加载是否有新的申请
				loadKaoqinSeeList();
			} catch (Exception e) {
				L.e(e, "MyTodayWork.loadData exception");
			}
			// Set after the try block so that a failed load does not leave isLoading stuck at true
			// and block later init calls.
			hasInit = true;
			isLoading.set(false);
			L.d("*********MyToday work init complete!!");
			// Replayed only after isLoading is false, so refresh takes its reload branch and init
			// queues a new task from this pool thread.
			if (refreshPending) {
				refreshPending = false;
				refresh();
			}
		}
	}

	/**
	 * 查询是否有权利查看所有人的考勤情况
	 */
	private void loadKaoqinSeeList() {
		// Admins return at once. For other users, canSeeKaoqin is set true when any KaoqinSee
		// entry of the group has this user's uniqueid; this method never sets it back to false.
		User user = AppController.getInstance().getMyApp().getUser();
		if (user == null || user.adminflag) {
			return;
		}
		KaoqinSeeService kaoqinSeeService = ServiceManager.getKaoqinSeeService();
		List<KaoqinSee> list = kaoqinSeeService.getByGroupId(user.groupid);
		if (ListUtils.isEmpty(list)) {
			return;
		}
		for (KaoqinSee seeItem : list) {
			if (TextUtils.equals(seeItem.userid, user.uniqueid)) {
				AppController.getInstance().getMyApp().canSeeKaoqin = true;
				break;
			}
		}
	}

	/**
	 * 获取新的人事申请
	 */
	private void loadNewApply() {
		User user = AppController.getInstance().getMyApp().getUser();
		// Only admins are checked; the result is stored on the app and posted on the default
		// EventBus, and if the service throws, both the stored flag and the event are skipped.
		if (user == null || !user.adminflag) {
			return;
		}
		try {
			PeopleApplyService peopleApplyService = ServiceManager.getPeopleApplyService();
			boolean hasNew = peopleApplyService.hasNew(user.groupid);
			AppController.getInstance().getMyApp().hasNewApply = hasNew;
			EventBus.getDefault().post(new HasNewApplyEvent(hasNew,false));
		} catch (Exception e) {

		}
	}



	/**
	 * 获取当前日期的外勤记录
	 * @param user
	 */
	private void loadTodayWaiqin(User user) {
		// 1，加载waiqin
		WaiqinService waiqinServ = ServiceManager.getWaiqinService();
		// If the service call throws, mList stays this empty list and nothing is added.
		List<Waiqin> mList = new ArrayList<Waiqin>();
		try {
			Calendar calender = Calendar.getInstance();
			int year = calender.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so adding 1 makes January 1; this date comes from
			// Calendar.getInstance, unlike loadKaoqin, which uses CommonUtils.getTrueDate.
			int month = calender.get(Calendar.MONTH) + 1;
			int day = calender.get(Calendar.DAY_OF_MONTH);
			mList = waiqinServ.getByUniqueIdAndDay(user.getUniqueUserId(), year, month, day);
		} catch (Exception ex) {
			L.e(ex, ex.getMessage());
		}

		if (!ListUtils.isEmpty(mList)) {
			waiqinList.addAll(mList);
			for (Waiqin item : mList) {
				TabHomeWorkItem workItem = convertWaiqin(item);
				todayWorkList.add(workItem);
			}
		}

	}

	/**
	 * 载入当前用户的考勤信息，让考勤显示在我的工作列表中
	 * @param user
	 */
	private void loadKaoqin(User user) {
		// Each early return below leaves kaoqin and its work items untouched. The rule is saved on
		// the app before today's KaoqinTime is checked, so it is stored even on a day that needs
		// no kaoqin.
		KaoqinRuleAndMonthRule kaoqinRuleAndMonthRule = KaoqinDataManager.getKaoqinRuleAndMonthRule(user.groupid);
		if (kaoqinRuleAndMonthRule == null) {
			return;
		}
		if (kaoqinRuleAndMonthRule.rule == null) {
			return;
		}

		// 保存全局考勤规则和月度规则设定
		AppController.getInstance().getMyApp().setKaoqinRuleAndMonthRule(kaoqinRuleAndMonthRule);

		KaoqinTime kaoqinTime = kaoqinRuleAndMonthRule.getTodayKaoqinTime();
		if (kaoqinTime == null) {
			return;
		}
		// 今天不需要考勤
		if (!kaoqinTime.cankaoqin) {
			return;
		}
		// The year, month and day come from CommonUtils.getTrueDate; the month is made 1-based,
		// and the day of month later picks the day record out of the month record.
		Date date = CommonUtils.getTrueDate();
		Calendar calender = Calendar.getInstance();
		calender.setTime(date);
		int year = calender.get(Calendar.YEAR);
		int month = calender.get(Calendar.MONTH) + 1;
		int day = calender.get(Calendar.DAY_OF_MONTH);
		// 获取考勤记录
		KaoqinRecordService kaoqinRecordServ = ServiceManager.getKaoqinRecordService();
		// The record is fetched per group, year, month and user; if none is found, kaoqin keeps
		// whatever value it had before.
		KaoqinRecord record = kaoqinRecordServ.get(user.groupid, year, month, user.uniqueid);
		if(record == null) {
			return;
		}
		KaoqinDayRecord kaoqinDay = record.getKaoqinDayRecord(day);
		setTodayKaoqin(kaoqinDay);
		// initKaoqin reads the kaoqin field, so it must run after setTodayKaoqin.
		initKaoqin(kaoqinTime);

	}

	/**
	 * 初始化考勤信息
	 * 
	 * @param kaoqinTime
	 */
	private void initKaoqin(KaoqinTime kaoqinTime) {
		// 上班签到时间不为空时，加入工作列表
		if (!TextUtils.isEmpty(kaoqin.begin1)) {

			// Up to two items are made: one for the check-in time begin1 and one for the check-out
			// time end1, each only when its string is non-empty. The title shows the scheduled
			// time from KaoqinTime and the description shows the recorded time.
			TabHomeWorkItem workItem = new TabHomeWorkItem();

			// 设置考勤记录id，这样跳转到考勤页面时，考勤的签到时间等记录才会显示出来
			workItem.id = kaoqin.id;
			workItem.hasRead = true;
			workItem.title = "上班时间：" + kaoqinTime.begin1;
			// Only status 1 gives itemStatus 12; any other value, 0 included, gives 13 and adds
			// the name that KaoqinStatus.getTypeName returns for that status.
			if (kaoqin.begin1status == 1) {
				// 1） 上班签到状态为1，正常签到
				workItem.desc = "已签到：" + kaoqin.begin1;
				workItem.itemStatus = 12;
			} else {
				// 2）上班签到状态不为1，签到异常
				workItem.desc = "签到异常：" + kaoqin.begin1 + " " + KaoqinStatus.getTypeName(kaoqin.begin1status);
				workItem.itemStatus = 13;
			}
			workItem.moduleType = 3;
			// KaoqinUtils.getKaoqinDate builds the timestamp from the day record and the begin1
			// string; the same Date feeds createdAt, updatedAt, date and time, so the sort places
			// this item by its check-in time.
			workItem.createdAt = KaoqinUtils.getKaoqinDate(kaoqin, kaoqin.begin1);
			workItem.updatedAt = KaoqinUtils.getKaoqinDate(kaoqin, kaoqin.begin1);
			workItem.date = dateFormat.format(workItem.updatedAt);
			workItem.time = timeFormat.format(workItem.updatedAt);
			workItem.userid = kaoqin.userid;
			todayWorkList.add(workItem);

		}

		// Mirrors the check-in item using end1 and end1status. Both items carry kaoqin.id as their
		// id, so deleteWorkItem with that id removes only whichever comes first in the list.
		if (!TextUtils.isEmpty(kaoqin.end1)) {

			TabHomeWorkItem workItem = new TabHomeWorkItem();

			// 设置考勤记录id，这样跳转到考勤页面时，考勤的签退时间等记录才会显示出来
			workItem.id = kaoqin.id;
			workItem.hasRead = true;

			workItem.title = "下班时间：" + kaoqinTime.end1;
			if (kaoqin.end1status == 1) {
				workItem.desc = "已签退：" + kaoqin.end1;
				workItem.itemStatus = 12;
			} else {

				workItem.desc = "签退异常：" + kaoqin.end1 + " " + KaoqinStatus.getTypeName(kaoqin.end1status);
				workItem.itemStatus = 13;
			}
			workItem.moduleType = 3;

			workItem.createdAt = KaoqinUtils.getKaoqinDate(kaoqin, kaoqin.end1);
			workItem.updatedAt = KaoqinUtils.getKaoqinDate(kaoqin, kaoqin.end1);
			workItem.date = dateFormat.format(workItem.updatedAt);
			workItem.time = timeFormat.format(workItem.updatedAt);
			workItem.userid = kaoqin.userid;
			todayWorkList.add(workItem);

		}

	}

	/**
	 * 加载我的备忘录到我的工作列表中
	 * @param user
	 */
	private void loadTodayMemo(User user) {
		// 1，加载memo
		MemoService memoServ = ServiceManager.getMemoService();
		// Same load pattern as waiqin: a failed call leaves the empty default, and each record is
		// both kept in memoList and converted into a work item.
		List<Memo> mList = new ArrayList<Memo>();
		try {
			mList = memoServ.getTodayMemoList(user.getUniqueUserId());
		} catch (Exception ex) {
			L.e(ex, ex.getMessage());
		}

		if (!ListUtils.isEmpty(mList)) {
			memoList.addAll(mList);
			for (Memo item : mList) {
				TabHomeWorkItem workItem = convertMemo(item);
				todayWorkList.add(workItem);
			}
		}

	}

	/**
	 * 加载通知公告到我的工作列表中
	 * @param user
	 */
	private void loadTodayNotice(User user) {
		NoticeService noticeServ = ServiceManager.getNoticeService();
		List<Notice> mList = new ArrayList<Notice>();
		try {
			// Notices are fetched by user.groupid, while memos and waiqin use getUniqueUserId and
			// flows and reports use user.uniqueid.
			mList = noticeServ.getTodayNoticeList(user.groupid);
		} catch (Exception ex) {
			L.e(ex, ex.getMessage());
		}

		if (!ListUtils.isEmpty(mList)) {
			noticeList.addAll(mList);
			for (Notice item : mList) {
				TabHomeWorkItem workItem = convertNotice(item);
				todayWorkList.add(workItem);
			}
		}

	}

	/**
	 * 加载信息报送到我的工作列表中
	 * @param user
	 */


	private void loadTodayFlow(User user) {
		// 1，加载Flow
		FlowService flowServ = ServiceManager.getFlowService();
		List<Flow> mList = new ArrayList<Flow>();
		try {
			// Flows are fetched by user.uniqueid; each one is kept in flowList and also wrapped by
			// convertFlow, which stores the Flow object itself in the item's data.
			mList = flowServ.getTodayFlowList(user.uniqueid);
		} catch (Exception ex) {
			L.e(ex, ex.getMessage());
		}

		if (!ListUtils.isEmpty(mList)) {
			flowList.addAll(mList);
			for (Flow item : mList) {
				TabHomeWorkItem workItem = convertFlow(item);
				todayWorkList.add(workItem);
			}
		}

	}

	/**
	 * 加载报告到我的工作列表中
	 * @param user
	 */
	private void loadTodayReport(User user) {
		// 1，加载report
		ReportService reportServ = ServiceManager.getReportService();
		List<Report> mList = new ArrayList<Report>();
		try {
			mList = reportServ.getTodayReportList(user.uniqueid);
		} catch (Exception ex) {
			L.e(ex, ex.getMessage());
		}

		if (!ListUtils.isEmpty(mList)) {
			reportList.addAll(mList);
			for (Report item : mList) {
				TabHomeWorkItem workItem = convertReport(item);
				todayWorkList.add(workItem);
			}
		}

	}

	/**
	 * 将备忘录类型记录转换为通用类型的工作记录
	 * @param memo
	 * @return
	 */
	private TabHomeWorkItem convertMemo(Memo memo) {
		// moduleType 1; date and time come from updatedAt, and the name is filled only when MyOrga
		// finds the user, otherwise it keeps TabHomeWorkItem's default.
		TabHomeWorkItem workItem = new TabHomeWorkItem();
		workItem.id = memo.memoid;
		workItem.hasRead = true;
		workItem.date = dateFormat.format(memo.updatedAt);//格式化日期
		workItem.time = timeFormat.format(memo.updatedAt);//格式化时间
		workItem.title = memo.title;//标题
		workItem.desc = memo.content;//内容
		workItem.moduleType = 1;//模块类型-备忘录
		workItem.createdAt = memo.createdAt;//创建日期
		workItem.updatedAt = memo.updatedAt;//更新日期
		workItem.userid = memo.userid;//用户id

		PeopleOrgaItem orgaItem = AppController.getInstance().getMyOrga().getEmpByUniqueId(memo.userid);
		if (orgaItem != null) {
			workItem.name = orgaItem.user.name;
		}
		return workItem;
	}

	/**
	 * 将外勤类型的记录转换为通用类型的工作记录
	 * @param item
	 * @return
	 */
	private TabHomeWorkItem convertWaiqin(Waiqin item) {
		// The item's title is the record's desc and its description is the address; moduleType is
		// 8.
		TabHomeWorkItem workItem = new TabHomeWorkItem();
		workItem.id = item.waiqinid;
		workItem.hasRead = true;
		workItem.date = dateFormat.format(item.updatedAt);
		workItem.time = timeFormat.format(item.updatedAt);
		workItem.title = item.desc;
		workItem.desc = item.address;
		workItem.moduleType = 8;//模块类型-外勤
		workItem.createdAt = item.createdAt;
		workItem.updatedAt = item.updatedAt;
		workItem.userid = item.userid;

		PeopleOrgaItem orgaItem = AppController.getInstance().getMyOrga().getEmpByUniqueId(item.userid);
		if (orgaItem != null) {
			workItem.name = orgaItem.user.name;
		}

		return workItem;
	}

	/**
	 * 排序我的工作列表，最新的记录置顶
	 */
	private void sortTodayWorks() {
		Collections.sort(todayWorkList, new Comparator<TabHomeWorkItem>() {
			@Override
			public int compare(TabHomeWorkItem item1, TabHomeWorkItem item2) {
				// Negating compareTo orders by updatedAt descending; for example an item at 10:30
				// comes before one at 09:00. Collections.sort is stable, so items with equal times
				// keep their insertion order.
				return -item1.updatedAt.compareTo(item2.updatedAt);
			}
		});
	}

	/**
	 * 根据id获取外勤记录
	 * @param id
	 * @return
	 */
	public Waiqin getWaiqinById(String id) {
		// Linear scan that returns the first waiqin whose id matches, or null.
		for (Waiqin item : waiqinList) {
			if (StringUtils.isEquals(id, item.waiqinid)) {
				return item;
			}
		}
		return null;
	}

	public Waiqin getWaiqin(String waiqinId) {
		for (Waiqin item : waiqinList) {
			if (StringUtils.isEquals(waiqinId, item.waiqinid)) {
				return item;
			}
		}
		return null;
	}

	public void addWaiqin(Waiqin waiqin) {
		// A waiqin whose id is already present is ignored; otherwise it is appended to both lists
		// and the whole work list is re-sorted.
		Waiqin existWaiqin = getWaiqin(waiqin.waiqinid);
		if (existWaiqin == null) {
			waiqinList.add(waiqin);
			TabHomeWorkItem workItem = convertWaiqin(waiqin);
			todayWorkList.add(workItem);
			sortTodayWorks();
		}
	}

	/**
	 * 根据id获取备忘录
	 * @param id
	 * @return
	 */
	public Memo getMemoById(String id) {
		for (Memo item : memoList) {
			if (StringUtils.isEquals(id, item.memoid)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 将备忘录添加到对应的列表中
	 * @param memo
	 */
	public void addMemo(Memo memo) {
		// A memo whose id is already present is ignored; otherwise it is appended to both lists
		// and the work list is re-sorted.
		Memo existMemo = getMemo(memo.memoid);
		if (existMemo == null) {
			memoList.add(memo);
			TabHomeWorkItem workItem = convertMemo(memo);
			todayWorkList.add(workItem);
			sortTodayWorks();
		}
	}

	public Memo getMemo(String memoid) {
		for (Memo item : memoList) {
			if (StringUtils.isEquals(memoid, item.memoid)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 更新备忘录
	 * @param memo
	 */
	public void updateMemo(Memo memo) {
		// Fields are copied into the first stored memo with this id, so holders of the list see
		// the change; nothing is added if no memo matches.
		for (Memo item : memoList) {
			if (StringUtils.isEquals(memo.memoid, item.memoid)) {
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

		// Every work item whose id equals the memo id is updated, whatever its moduleType; the
		// list is then re-sorted because updatedAt may have changed.
		for (TabHomeWorkItem workItem : todayWorkList) {
			if (StringUtils.isEquals(workItem.id, memo.memoid)) {
				workItem.title = memo.title;
				workItem.desc = memo.content;
				workItem.date = dateFormat.format(memo.updatedAt);
				workItem.time = timeFormat.format(memo.updatedAt);
				workItem.updatedAt = memo.updatedAt;
				workItem.createdAt = memo.createdAt;
				workItem.userid = memo.userid;

				PeopleOrgaItem orgaItem = AppController.getInstance().getMyOrga().getEmpByUniqueId(memo.userid);
				if (orgaItem != null) {
					workItem.name = orgaItem.user.name;
				}
			}
		}

		sortTodayWorks();
	}

	/**
	 * 删除备忘录
	 * @param id
	 */
	public void deleteMemo(String id) {
		// Removes the first memo with this id, then calls deleteWorkItem whether or not a memo was
		// found.
		int position = -1;
		for (int i = 0; i < memoList.size(); i++) {
			Memo item = memoList.get(i);
			if (StringUtils.isEquals(id, item.memoid)) {
				position = i;
				break;
			}
		}
		if (position >= 0) {
			memoList.remove(position);
		}
		deleteWorkItem(id);
	}

	/**
	 * 添加通知到我的工作列表中
	 * @param notice
	 * @param isRecieve
	 */
	public void addNotice(Notice notice, boolean isRecieve) {
		// Duplicate ids are ignored. convertNotice marks the item read, so a received notice
		// (isRecieve true) is switched back to unread after conversion.
		Notice existNotice = getNotice(notice.noticeid);
		if (existNotice == null) {
			noticeList.add(notice);
			TabHomeWorkItem workItem = convertNotice(notice);
			if (isRecieve) {
				workItem.hasRead = false;
			}
			todayWorkList.add(workItem);
			sortTodayWorks();
		}
	}

	/**
	 * 根据id获取通知公告
	 * @param noticeid
	 * @return
	 */
	public Notice getNotice(String noticeid) {
		for (Notice item : noticeList) {
			if (StringUtils.isEquals(noticeid, item.noticeid)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 将通知公告转换为我的工作通用模型类型
	 * @param notice
	 * @return
	 */
	private TabHomeWorkItem convertNotice(Notice notice) {
		// Calls getUser() and uses the result directly, so a user must be signed in.
		TabHomeWorkItem workItem = new TabHomeWorkItem();
		workItem.id = notice.noticeid;
		User user = AppController.getInstance().getMyApp().getUser();
		if (StringUtils.isEquals(user.getUniqueUserId(), notice.userid)) {
			workItem.hasRead = true;
		} else {
			workItem.hasRead = false;
		}
		workItem.hasRead = true;
		// The date and time shown come from updatedAt, which also drives the sort; moduleType is
		// 6.
		workItem.date = dateFormat.format(notice.updatedAt);
		workItem.time = timeFormat.format(notice.updatedAt);
		workItem.title = notice.title;
		workItem.desc = notice.content;
		workItem.moduleType = 6;
		workItem.createdAt = notice.createdAt;
		workItem.updatedAt = notice.updatedAt;
		workItem.userid = notice.userid;

		PeopleOrgaItem orgaItem = AppController.getInstance().getMyOrga().getEmpByUniqueId(notice.userid);
		if (orgaItem != null) {
			workItem.name = orgaItem.user.name;
		}
		return workItem;
	}

	/**
	 * 根据id获取通知公告
	 * @param id
	 * @return
	 */
	public Notice getNoticeById(String id) {
		for (Notice item : noticeList) {
			if (StringUtils.isEquals(id, item.noticeid)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 从工作列表中删除记录
	 * @param id
	 */
	public void deleteWorkItem(String id) {
		// Removes only the first work item with this id; if none matches, the list is unchanged.
		int position = -1;
		for (int i = 0; i < todayWorkList.size(); i++) {
			TabHomeWorkItem item = todayWorkList.get(i);
			if (StringUtils.isEquals(id, item.id)) {
				position = i;
				break;
			}
		}
		if (position >= 0) {
			todayWorkList.remove(position);
		}
	}

	/**
	 * 将信息转换为通用类型
	 * @param flow
	 * @return
	 */

	private TabHomeWorkItem convertFlow(Flow flow) {
		// data keeps the Flow object itself, and itemStatus and flowType are copied from
		// flowstatus and flowtype.
		TabHomeWorkItem workItem = new TabHomeWorkItem();
		workItem.data = flow;
		workItem.id = flow.flowid;
		workItem.itemStatus = flow.flowstatus;
		workItem.flowType = flow.flowtype;
		User user = AppController.getInstance().getMyApp().getUser();
		if (StringUtils.isEquals(user.getUniqueUserId(), flow.userid)) {
			workItem.hasRead = true;
		}
		else {
			workItem.hasRead = false;
		}
		workItem.hasRead = true;
		workItem.title = flow.getTitle();
		workItem.desc = flow.f1;
		workItem.moduleType = 4;
		workItem.createdAt = flow.createdAt;
		// updatedAt, date and time here all come from flow.createdAt, so a loaded or added flow is
		// sorted by its creation time.
		workItem.updatedAt = flow.createdAt;
		workItem.date = dateFormat.format(flow.createdAt);
		workItem.time = timeFormat.format(flow.createdAt);
		workItem.userid = flow.userid;

		PeopleOrgaItem orgaItem = AppController.getInstance().getMyOrga().getEmpByUniqueId(flow.userid);
		if (orgaItem != null) {
			workItem.name = orgaItem.user.name;
		}
		return workItem;
	}

	/**
	 * 将信息报送添加到相应的列表中
	 * @param flow
	 */
	public void addFlow(Flow flow) {
		// A flow whose id is already present is ignored; otherwise it is appended to both lists
		// and the work list is re-sorted.
		Flow existFlow = getFlow(flow.flowid);
		if (existFlow == null) {
			flowList.add(flow);
			TabHomeWorkItem workItem = convertFlow(flow);
			todayWorkList.add(workItem);
			sortTodayWorks();
		}
	}

	/**
	 * 根据id获取信息报送
	 * @param flowid
	 * @return
	 */
	public Flow getFlow(String flowid) {
		for (Flow item : flowList) {
			if (StringUtils.isEquals(flowid, item.flowid)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 更新信息报送
	 * @param flow
	 */
	public void updateFlow(Flow flow) {
		// Fields are copied into the stored Flow in place. For a flow that came from the load or
		// from addFlow, that object is also the work item's data, so data reflects the update.
		for (Flow item : flowList) {
			if (StringUtils.isEquals(flow.flowid, item.flowid)) {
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

		// Matching work items get their title, desc and status from the new flow, and their
		// timestamps from flow.updatedAt; the list is then re-sorted.
		for (TabHomeWorkItem workItem : todayWorkList) {
			if (StringUtils.isEquals(workItem.id, flow.flowid)) {
				workItem.title = flow.getTitle();
				workItem.desc = flow.f1;
				workItem.date = dateFormat.format(flow.updatedAt);
				workItem.time = timeFormat.format(flow.updatedAt);
				workItem.updatedAt = flow.updatedAt;
				workItem.createdAt = flow.createdAt;
				workItem.userid = flow.userid;
				workItem.itemStatus = flow.flowstatus;

				PeopleOrgaItem orgaItem = AppController.getInstance().getMyOrga().getEmpByUniqueId(flow.userid);
				if (orgaItem != null) {
					workItem.name = orgaItem.user.name;
				}
			}
		}
		sortTodayWorks();
	}

	/**
	 * 删除信息报送
	 * @param id
	 */
	public void deleteFlow(String id) {
		// Removes the first flow with this id, then the first work item with the same id.
		int position = -1;
		for (int i = 0; i < flowList.size(); i++) {
			Flow item = flowList.get(i);
			if (StringUtils.isEquals(id, item.flowid)) {
				position = i;
				break;
			}
		}
		if (position >= 0) {
			flowList.remove(position);
		}
		deleteWorkItem(id);
	}

	/**
	 * 将日志转换为通用模型类型
	 * @param report
	 * @return
	 */
	private TabHomeWorkItem convertReport(Report report) {
		// moduleType 7; data keeps the Report object, and date, time and the sort key come from
		// updatedAt.
		TabHomeWorkItem workItem = new TabHomeWorkItem();
		workItem.data = report;
		workItem.id = report.reportid;
		User user = AppController.getInstance().getMyApp().getUser();
		if (StringUtils.isEquals(user.getUniqueUserId(), report.userid)) {
			workItem.hasRead = true;
		}
		else {
			workItem.hasRead = false;
		}
		workItem.hasRead = true;
		workItem.date = dateFormat.format(report.updatedAt);
		workItem.time = timeFormat.format(report.updatedAt);
		workItem.title = report.getTitle();
		workItem.desc = report.f1;
		workItem.moduleType = 7;
		workItem.createdAt = report.createdAt;
		workItem.updatedAt = report.updatedAt;
		workItem.userid = report.userid;

		PeopleOrgaItem orgaItem = AppController.getInstance().getMyOrga().getEmpByUniqueId(report.userid);
		if (orgaItem != null) {
			workItem.name = orgaItem.user.name;
		}
		return workItem;
	}

	/**
	 * 将日志报表到相应的列表中
	 * @param report
	 */
	public void addReport(Report report) {
		// A report whose id is already present is ignored; otherwise it is appended to both lists
		// and the work list is re-sorted.
		Report existReport = getReport(report.reportid);
		if (existReport == null) {
			reportList.add(report);
			TabHomeWorkItem workItem = convertReport(report);
			todayWorkList.add(workItem);
			sortTodayWorks();
		}
	}

	/**
	 * 根据id获取日志
	 * @param reportid
	 * @return
	 */
	public Report getReport(String reportid) {
		for (Report item : reportList) {
			if (StringUtils.isEquals(reportid, item.reportid)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 更新日志
	 * @param report
	 */
	public void updateReport(Report report) {
		// Fields are copied into the first stored report with this id; the work items are handled
		// in the loop below.
		for (Report item : reportList) {
			if (StringUtils.isEquals(report.reportid, item.reportid)) {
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

		// Matching work items get desc, timestamps, userid and name from the new report; the list
		// is then re-sorted by the new updatedAt.
		for (TabHomeWorkItem workItem : todayWorkList) {
			if (StringUtils.isEquals(workItem.id, report.reportid)) {
				workItem.desc = report.f1;
				workItem.date = dateFormat.format(report.updatedAt);
				workItem.time = timeFormat.format(report.updatedAt);
				workItem.updatedAt = report.updatedAt;
				workItem.createdAt = report.createdAt;
				workItem.userid = report.userid;

				PeopleOrgaItem orgaItem = AppController.getInstance().getMyOrga().getEmpByUniqueId(report.userid);
				if (orgaItem != null) {
					workItem.name = orgaItem.user.name;
				}
			}
		}
		sortTodayWorks();
	}

	/**
	 * 删除日志
	 * @param id
	 */
	public void deleteReport(String id) {
		// Removes the first report with this id, then the first work item with the same id, even
		// when no report matched.
		int position = -1;
		for (int i = 0; i < reportList.size(); i++) {
			Report item = reportList.get(i);
			if (StringUtils.isEquals(id, item.reportid)) {
				position = i;
				break;
			}
		}
		if (position >= 0) {
			reportList.remove(position);
		}
		deleteWorkItem(id);
	}
}
