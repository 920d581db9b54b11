/*
 * Edits a single memo, either a new one (type 0) or an existing one passed in the launching Intent
 * (type 1). Reminder settings arrive as SetMemoNotifyEvent through EventBus, which updates date,
 * time and the memo's notify fields. Saving derives the title from the content and sends the memo
 * to MemoService. AddMemoCallback routes the reply to processAddMemoCallback. On success, that
 * method posts an add or update event, updates today's work, schedules or cancels the alarm and
 * closes the screen.
 */
package com.evrinia.app.oa.views.activity.module.memo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.application.MyAlarmReceiver;
import com.evrinia.app.oa.core.net.WeakDataCallback;
import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.MemoService;
import com.evrinia.app.oa.model.module.Memo;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.event.AddMemoEvent;
import com.evrinia.app.oa.views.event.SetMemoNotifyEvent;
import com.evrinia.app.oa.views.event.UpdateMemoEvent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ModuleMemoAddActivity extends BaseActivity {

	public static final String ITEM_KEY = "ITEM_KEY";

	public static final String ITEM_POSITION = "ITEM_POSITION";

	/**
	 * Type 0 means a new memo and 1 means editing an existing one; the open overloads set it, and
	 * initViews reads it back.
	 */
	public static final String ITEM_TYPE = "ITEM_TYPE";

	@Bind(R.id.activity_module_memo_add_title)
	EditText title;

	@Bind(R.id.activity_module_memo_add_notify_time)
	TextView notifyTime;

	@Bind(R.id.activity_module_memo_add_notify_layout)
	LinearLayout notifyLayout;

	@Bind(R.id.activity_module_memo_add_content)
	EditText content;

	int type = 0;

	/**
	 * List position of the memo being edited, or -1 for a new memo; it is sent back in
	 * UpdateMemoEvent so the caller can update that row.
	 */
	int position;

	Memo memo;

	/**
	 * date ("yyyy-MM-dd") and time ("HH:mm") hold the current reminder, or empty strings when none
	 * is set. They are passed to the set-notify screen and joined with a space for getDate.
	 */
	String date = "";

	String time = "";

	AddMemoCallback addMemoCallback;

	/**
	 * True from the start of a save request until its callback runs, so repeated save taps do not
	 * send duplicate requests.
	 */
	boolean isProcessing = false;

	/**
	 * EventBus calls this on the main thread because of the onEventMainThread name. If getDate
	 * cannot parse the joined string, notifyflag stays true with a null notifytime, and setAlarm
	 * will then cancel instead of schedule.
	 */
	public void onEventMainThread(SetMemoNotifyEvent event) {
		if(event.isNotify) {
			notifyLayout.setVisibility(View.VISIBLE);
			date = event.date;
			time = event.time;
			notifyTime.setText("提醒时间：" + event.date + " " + event.time);
			memo.notifyflag = true;
			memo.notifytime = getDate(date + " " + time);
		} else {
			notifyLayout.setVisibility(View.GONE);
			date = "";
			time = "";

			memo.notifyflag = false;
			memo.notifytime = null;
		}
	}

	public static void open(Context context) {
		Intent intent = new Intent(context, ModuleMemoAddActivity.class);
		// The memo extra is attached for type 0, but initViews builds a fresh Memo for that type
		// and does not read it.
		intent.putExtra(ITEM_KEY, new Memo());
		intent.putExtra(ITEM_POSITION, -1);
		intent.putExtra(ITEM_TYPE, 0);
		context.startActivity(intent);
	}

	public static void open(Context context, Memo Memo, int position) {
		Intent intent = new Intent(context, ModuleMemoAddActivity.class);
		intent.putExtra(ITEM_KEY, Memo);
		intent.putExtra(ITEM_POSITION, position);
		intent.putExtra(ITEM_TYPE, 1);
		context.startActivity(intent);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		if(addMemoCallback != null) {
			addMemoCallback = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_module_memo_add);
		// Registering here pairs with the unregister in onDestroy; reminder events posted while
		// the activity is alive reach onEventMainThread.
		EventBus.getDefault().register(this);
		ButterKnife.bind(this);
		// initViews must run before the title choice below, because it is what sets type from the
		// Intent.
		initViews();
		String toolbarTitle = "新记事";
		if(type == 1) {
			toolbarTitle = "修改记事";
		}
		initToolbar(toolbarTitle);
	}

	private void initViews() {

		Intent intent = getIntent();
		type = intent.getIntExtra(ITEM_TYPE, 0);
		position = intent.getIntExtra(ITEM_POSITION, -1);
		if(type == 0) {
			memo = new Memo();
			User user = getMyApp().getUser();
			memo.groupid = user.groupid;
			memo.phone = user.phone;
			// A new memo is stamped with the signed-in user's group, phone and unique id, and
			// starts with no reminder.
			memo.userid = user.getUniqueUserId();
			memo.notifyflag = false;
			notifyLayout.setVisibility(View.VISIBLE);
			notifyTime.setText("未设置提醒");
		} else {
			memo = (Memo) intent.getSerializableExtra(ITEM_KEY);
			title.setText(memo.title);
			if(memo.notifyflag) {
				notifyLayout.setVisibility(View.VISIBLE);
				String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(memo.notifytime);
				notifyTime.setText("提醒时间：" + dateString);
				// The stored reminder is split back into the same date and time formats that
				// getDate joins and parses, so a reopened memo round-trips through the set-notify
				// screen unchanged.
				date = new SimpleDateFormat("yyyy-MM-dd").format(memo.notifytime);
				time = new SimpleDateFormat("HH:mm").format(memo.notifytime);
			} else {
				notifyLayout.setVisibility(View.VISIBLE);
				notifyTime.setText("未设置提醒");
			}
			content.setText(memo.content);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_module_memo_add, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		int id = item.getItemId();
		if(id == R.id.action_set_notify) {
			// Hands the current reminder state to the set-notify screen; the chosen values come
			// back later as a SetMemoNotifyEvent.
			ModuleMemoSetNotifyActivity.open(this, memo.notifyflag, date, time);
		} else if(id == R.id.action_save) {
			doSave();
		} else {
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	private void doSave() {
		if(!isProcessing) {
			String title = this.title.getText().toString();
			String content = this.content.getText().toString();

			if(TextUtils.isEmpty(content)) {
				ToastUtils.show(getApplicationContext(), "请输入内容");
			} else {
				// The title is the first 10 characters of the content: 25 characters of content
				// give substring(0, 10), while 7 characters are used whole.
				if(content.length() > 10) {
					title = content.substring(0, 10);
				} else {
					title = content;
				}

				memo.title = title;
				memo.content = content;

				// The flag and progress dialog are set before the request, and
				// processAddMemoCallback clears both on success or failure.
				isProcessing = true;
				showProgressDialog("保存中……");
				MemoService memoService = ServiceManager.getMemoService();
				addMemoCallback = new AddMemoCallback(this);
				memoService.add(memo, addMemoCallback);
			}
		}
	}

	/**
	 * Returns null instead of throwing when the string does not match "yyyy-MM-dd HH:mm", for
	 * example when date and time are empty.
	 */
	private Date getDate(String dateStr) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = null;
		try {
			date = sdf.parse(dateStr);
		} catch (Exception e) {
			L.e(e, e.getMessage());
		}
		return date;
	}

	/**
	 * 保存记事回调
	 *
	 * @param isSuccess
	 * 是否保存成功
	 * @param message
	 * 保存操作消息
	 * @param result
	 * 记事对象
	 */
	private void processAddMemoCallback(boolean isSuccess, String message, Memo result) {
		// Cleared on failure as well, so the user can correct the memo and save again.
		isProcessing = false;
		hideProgressDialog();
		if(isSuccess) {
			ToastUtils.show(getApplicationContext(), "保存记事成功");

			// New memos are announced with AddMemoEvent and added to today's work; edits post
			// UpdateMemoEvent with the original list position and replace the entry in today's
			// work.
			if(type == 0) {
				EventBus.getDefault().post(new AddMemoEvent(result));

				AppController.getInstance().getMyTodayWork().addMemo(result);
			} else {
				EventBus.getDefault().post(new UpdateMemoEvent(result, position));

				AppController.getInstance().getMyTodayWork().updateMemo(result);
			}

			// An alarm is set only after a successful save. When notifytime is null, setAlarm
			// cancels the memo's earlier alarm instead.
			setAlarm(result);

			finish();
		} else {
			ToastUtils.show(getApplicationContext(), "保存记事失败");
		}
	}

	private void setAlarm(Memo result) {
		Intent intent = new Intent(this, MyAlarmReceiver.class);
		intent.putExtra("item", result);
		intent.putExtra("type", 1);
		// The request code comes from the memo, so a later save of the same memo replaces or
		// cancels its alarm, and FLAG_UPDATE_CURRENT gives that alarm the memo as saved last.
		int id = result.memoid.hashCode();
		PendingIntent pi = PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		if(result.notifytime != null) {
			Calendar c = Calendar.getInstance();
			c.setTime(result.notifytime);
			// RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the alarm fires.
			am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi);
		} else {
			am.cancel(pi);
		}
	}
	/**
	 * 保存记事处理类
	 */
	static class AddMemoCallback extends WeakDataCallback<ModuleMemoAddActivity, Memo> {

		public AddMemoCallback(ModuleMemoAddActivity t) {
			// Passes the activity to WeakDataCallback; the save result is later delivered through
			// onProcessComplete.
			super(t);
		}

		@Override
		public void onProcessComplete(boolean isSuccess, String message, Memo result) {
			// When getActivity returns null, the save result is dropped and nothing on screen
			// changes.
			ModuleMemoAddActivity activity = getActivity();
			if(activity != null) {
				activity.processAddMemoCallback(isSuccess, message, result);
			}
		}
	}

}
