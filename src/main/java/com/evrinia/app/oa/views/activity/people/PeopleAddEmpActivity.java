/*
 * Adds one employee to the current organisation. The form takes a name and phone (both required),
 * an optional post, and a department picked from a dialog or taken from the department the screen
 * was opened for. submit checks the input and the local list of employees, then starts AddThread
 * on a worker thread. AddThread creates a cloud account, then saves the user record, then removes
 * a pending application if there is one, and optionally sends a notice SMS. It then passes the
 * outcome to submitComplete on the UI thread, which updates the local organisation, posts
 * AddEmpEvent and clears the form.
 */
package com.evrinia.app.oa.views.activity.people;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.core.utils.sys.ThreadPoolUtils;
import com.evrinia.app.oa.core.utils.sys.WeakRunnable;
import com.evrinia.app.oa.core.utils.ui.DialogUtils;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.CloudUserService;
import com.evrinia.app.oa.data.api.PeopleApplyService;
import com.evrinia.app.oa.data.api.ServiceException;
import com.evrinia.app.oa.data.api.UserService;
import com.evrinia.app.oa.data.provider.rest.model.JsonResult;
import com.evrinia.app.oa.data.provider.rest.service.cloud.ServerCloudUserService;
import com.evrinia.app.oa.model.people.PeopleApply;
import com.evrinia.app.oa.model.people.PeopleOrgaItem;
import com.evrinia.app.oa.model.system.Group;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.event.AddEmpEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PeopleAddEmpActivity extends BaseActivity {

	@Bind(R.id.activity_people_add_emp_name)
	EditText name; //姓名
	@Bind(R.id.activity_people_add_emp_name_clear)
	View nameClear;

	@Bind(R.id.activity_people_add_emp_phone)
	EditText phone; //手机号码
	@Bind(R.id.activity_people_add_emp_phone_clear)
	ImageView phoneClear;

	@Bind(R.id.activity_people_add_emp_dept)
	TextView dept; //部门
	@Bind(R.id.activity_people_add_emp_post)
	EditText post; //职务
	@Bind(R.id.activity_people_add_emp_post_clear)
	ImageView postClear;

	@Bind(R.id.activity_people_add_emp_bottom)
	LinearLayout btn;

	@Bind(R.id.activity_people_add_emp_send_message)
	SwitchCompat switch1;

	/**
	 * Both stay null until a department comes from the intent or the dialog, and are set to ""
	 * after a successful add. AddThread reads them to decide whether the new user gets a
	 * department.
	 */
	private String selectedDeptId;
	private String selectedDeptName;

	/**
	 * Either one can be null: open and openByApply each set at most one of the two extras.
	 */
	PeopleOrgaItem item;
	PeopleApply apply;

	/**
	 * Set in submit just before the worker starts and cleared in submitComplete, so only one add
	 * can run at a time.
	 */
	private boolean isProcessing;

	/**
	 * This changes only through the switch's change listener, so it stays false until the user
	 * toggles the switch, whatever state the layout gives it at first.
	 */
	private boolean isSendMessage;

	private static final String ITEM_KEY = "item";
	private static final String ITEM_APPLY = "apply";

	/**
	 * The extra is added only for a non-null item, so onCreate then reads null and the form opens
	 * with no department.
	 */
	public static void open(Context context, PeopleOrgaItem item) {
		Intent intent = new Intent(context, PeopleAddEmpActivity.class);
		if (item != null) {
			intent.putExtra(ITEM_KEY, item);
		}
		context.startActivity(intent);
	}

	/**
	 * Opening from an application prefills the name and phone and makes AddThread delete that
	 * application once the user is saved.
	 */
	public static void openByApply(Context context, PeopleApply apply) {
		Intent intent = new Intent(context, PeopleAddEmpActivity.class);
		if (apply != null) {
			intent.putExtra(ITEM_APPLY, apply);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_people_add_emp);
		ButterKnife.bind(this);
		Intent intent = getIntent();
		// getSerializableExtra returns null for an extra that was never put, which is how item or
		// apply ends up null.
		item = (PeopleOrgaItem) intent.getSerializableExtra(ITEM_KEY);
		apply = (PeopleApply) intent.getSerializableExtra(ITEM_APPLY);
		initToolbar("添加员工");
		initViews();
	}

	private void initViews() {
		// Each of the three text fields has a watcher that shows its clear icon only while the
		// field holds text.
		name.addTextChangedListener(nameWatcher);
		nameClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				name.setText("");
			}
		});

		phone.addTextChangedListener(phoneWatcher);
		phoneClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				phone.setText("");
			}
		});

		post.addTextChangedListener(postWatcher);
		postClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				post.setText("");
			}
		});

		switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isSendMessage = isChecked;
			}
		});

		// A department given by the caller is preselected exactly as if it had been picked in the
		// dialog.
		if (item != null) {
			selectedDeptId = item.dept.deptid;
			selectedDeptName = item.dept.deptname;
			dept.setText(item.dept.deptname);
		}

		if (apply != null) {
			// setText fires the watchers, so the clear icons appear for prefilled text.
			name.setText(apply.name);
			phone.setText(apply.phone);
		}
	}

	@OnClick(R.id.activity_people_add_emp_bottom)
	public void submit() {
		// Taps that come while an add is in flight are ignored, not queued.
		if (isProcessing) return;
		String sName = name.getText().toString();
		String sPhone = phone.getText().toString();
		if (TextUtils.isEmpty(sName)) {
			ToastUtils.show(this, "请输入员工名称");
		} else if (TextUtils.isEmpty(sPhone)) {
			ToastUtils.show(this, "请输入手机号码");
		} else {
			// The duplicate check looks only at the organisation's in-memory employee list, so a
			// phone used elsewhere is caught only later by the services.
			PeopleOrgaItem existUser = getMyOrga().getEmpByPhone(sPhone);
			if (existUser != null) {
				DialogUtils.show(this, "手机号码已被注册");
			} else {
				// The button is disabled and the flag set before the worker is queued, so no
				// second tap can pass the guard above.
				btn.setEnabled(false);
				showProgressDialog("添加员工中……");
				isProcessing = true;
				ThreadPoolUtils.execute(new AddThread(this));
			}
		}
	}

	@OnClick(R.id.activity_people_add_emp_dept_layout)
	public void selectDept() {
		List<PeopleOrgaItem> list = getMyOrga().getDeptList();
		// The two arrays are filled in the same order, so the row index from the dialog picks both
		// values. With three departments, tapping the second row gives which = 1, and the code
		// reads idArray[1] and nameArray[1].
		final String[] idArray = new String[list.size()];
		final String[] nameArray = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			PeopleOrgaItem item = list.get(i);
			idArray[i] = item.dept.deptid;
			nameArray[i] = item.dept.deptname;
		}
		new AlertDialog.Builder(this)
				.setTitle("请选择部门")
				.setItems(nameArray, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String id = idArray[which];
						String name = nameArray[which];
						selectedDeptId = id;
						selectedDeptName = name;
						dept.setText(name);
					}
				})
				.show();
	}

	/**
	 * Runs on the UI thread and always undoes the busy state first. On failure it shows a fixed
	 * toast and leaves the form as it was for another try. On success the message is either empty
	 * or the SMS-failure notice.
	 */
	private void submitComplete(boolean isSuccess, String message, User result) {
		hideProgressDialog();
		isProcessing = false;
		btn.setEnabled(true);
		if (!isSuccess) {
			ToastUtils.show(getApplicationContext(), "添加员工失败");
		} else {
			getMyOrga().addEmp(result);
			// PeopleDeptActivity listens for AddEmpEvent and reloads its list.
			EventBus.getDefault().post(new AddEmpEvent(result));
			name.setText("");
			phone.setText("");
			post.setText("");
			dept.setText("");
			// The selection is reset to "" rather than null, and AddThread treats both as "no
			// department".
			selectedDeptId = "";
			selectedDeptName = "";
			if (!TextUtils.isEmpty(message)) {
				ToastUtils.show(getApplicationContext(), message);
			}
		}
	}

	/**
	 * getActivity can return null once the activity is gone, and run then does nothing.
	 */
	static class AddThread extends WeakRunnable<PeopleAddEmpActivity> {

		public AddThread(PeopleAddEmpActivity activity) {
			super(activity);
		}

		@Override
		public void run() {
			final PeopleAddEmpActivity activity = getActivity();
			if (activity != null) {
				// The cloud account and the user record are created with the same initial
				// password.
				String sPwd = "1234";
				String sPhone = activity.phone.getText().toString();
				String sName = activity.name.getText().toString();
				User currentUser = AppController.getInstance().getMyApp().getUser();
				int groupid = currentUser.groupid;
				Group currentgroup = AppController.getInstance().getMyOrga().getGroup();
				String groupname = currentgroup.groupname;
				String sPost = activity.post.getText().toString();
				String deptid = activity.selectedDeptId;
				String deptname = activity.selectedDeptName;
				PeopleApply apply = activity.apply;

				// This random id ties the cloud account to the user record, and deleteCloudUser
				// uses it to find the account again.
				String uniqueid = UUID.randomUUID().toString();

				CloudUserService cloudUserService = ServiceManager.getCloudUserService();
				// If this first step fails, nothing has been created yet, so the thread only
				// reports the error.
				try {
					cloudUserService.add(groupid, sPhone, uniqueid, sPwd);
				} catch (ServiceException e) {
					processComplete(false, e.getMessage(), null);
					return;
				}

				User user = new User();
				user.uniqueid = uniqueid;
				user.groupid = groupid;
				user.phone = sPhone;
				user.name = sName;
				// Empty post or department fields are left out, so the User keeps its defaults for
				// them.
				if (!TextUtils.isEmpty(sPost)) {
					user.post = sPost;
				}
				if (!TextUtils.isEmpty(deptid)) {
					user.deptid = deptid;
					user.deptname = deptname;
				}
				user.adminflag = false;
				user.enableflag = true;
				user.avatarflag = false;
				//create account
				String smsNotice = "";
				UserService userService = ServiceManager.getUserService();
				try {
					// The server's objectId is copied onto the local User so the one passed to
					// submitComplete and AddEmpEvent carries it.
					User savedUser = userService.add(user, sPwd);
					user.objectId = savedUser.objectId;
					if (apply != null) {
						PeopleApplyService applyService = ServiceManager.getPeopleApplyService();
						// A ServiceException from this delete lands in the same catch below as a
						// failed save.
						applyService.delete(apply);
					}
					if (activity.isSendMessage) {
						Map<String, Object> parameters = new HashMap<>();
						parameters.put("pwd", "1234");
						String template = "notice_account";
						try {
							// Failure to send the SMS is not fatal: the employee is still added,
							// and smsNotice becomes the toast text shown on success.
							AVOSCloud.requestSMSCode(user.phone, template, parameters);
						} catch (AVException e1) {
							L.d("PeopleAddEmpActivity, requestSMSCode failure!");
							smsNotice = "员工通知短信发送失败";
						}
					}
				} catch (ServiceException ex) {
					//delete cloud user
					deleteCloudUser(user);
					processComplete(false, ex.getMessage(), null);
					return;
				}
				processComplete(true, smsNotice, user);
			}
		}

		/**
		 * Looks up the cloud account by group, phone and unique id and deletes it through the REST
		 * API if found. Every exception is swallowed so that the error from the original failure
		 * is the one that gets reported.
		 */
		private void deleteCloudUser(User user) {
			String uniqueid = user.uniqueid;
			int groupid = user.groupid;
			String phone = user.phone;
			CloudUserService cloudUserService = ServiceManager.getCloudUserService();
			try {
				String objectId = cloudUserService.get(groupid, phone, uniqueid);
				if (!TextUtils.isEmpty(objectId)) {
					JsonResult jsonResult = ServerCloudUserService.getApi().delete(objectId);
					if (!jsonResult.success) {
						L.d("PeopleAddEmpActivity, deleteCloudUser failure!");
					}
				}
			} catch (Exception e) {
				return;
			}
		}

		/**
		 * Moves the result onto the UI thread. If the activity is already gone, the result is
		 * dropped and submitComplete never runs.
		 */
		private void processComplete(final boolean isSuccess, final String message, final User result) {
			final PeopleAddEmpActivity activity = getActivity();
			if (getActivity() != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.submitComplete(isSuccess, message, result);
					}
				});
			}
		}
	}

	TextWatcher nameWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (!name.getText().toString().equals("")) {
				nameClear.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the icon's space, so the field does not shift
				// as text appears or disappears.
				nameClear.setVisibility(View.INVISIBLE);
			}
		}
	};

	TextWatcher phoneWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (!phone.getText().toString().equals("")) {
				phoneClear.setVisibility(View.VISIBLE);
			} else {
				phoneClear.setVisibility(View.INVISIBLE);
			}
		}
	};

	TextWatcher postWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (!post.getText().toString().equals("")) {
				postClear.setVisibility(View.VISIBLE);
			} else {
				postClear.setVisibility(View.INVISIBLE);
			}
		}
	};
}
