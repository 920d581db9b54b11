/*
 * Runs a two-step request to join an enterprise. In step one, BackThread1 takes the numeric
 * account on a pool thread and looks up the group and its administrator; on success the first
 * panel and bottom bar give way to the second, naming who will receive the request. Step two
 * checks name and phone, and BackThread2 either rejects a phone that already belongs to a user or
 * saves a PeopleApply; the result screen then opens and the administrator gets a push. The UI
 * handlers and the completion methods share isProcessing and userGroup, and step two relies on
 * userGroup from a successful step one.
 */
package com.evrinia.app.oa.views.activity.system;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.utils.sys.ThreadPoolUtils;
import com.evrinia.app.oa.core.utils.sys.WeakRunnable;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.GroupService;
import com.evrinia.app.oa.data.api.PeopleApplyService;
import com.evrinia.app.oa.data.api.UserService;
import com.evrinia.app.oa.data.provider.avos.AVOSUtils;
import com.evrinia.app.oa.model.people.PeopleApply;
import com.evrinia.app.oa.model.system.Group;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.model.system.UserGroup;
import com.evrinia.app.oa.model.system.push.PushApply;
import com.evrinia.app.oa.views.activity.BaseActivity;

public class ApplyActivity extends BaseActivity {

    @Bind(R.id.activity_apply_account)
    EditText applyAccount;
    @Bind(R.id.activity_apply_account_clear)
    ImageView applyAccountClear;
    @Bind(R.id.activity_apply_name)
    EditText applyName;
    @Bind(R.id.activity_apply_name_clear)
    ImageView applyNameClear;
    @Bind(R.id.activity_apply_phone)
    EditText applyPhone;
    @Bind(R.id.activity_apply_phone_clear)
    ImageView applyPhoneClear;
    @Bind(R.id.activity_apply_middle)
    ImageView activityApplyMiddle;
    @Bind(R.id.activity_apply_bottom1)
    LinearLayout applyBottom1;
    @Bind(R.id.activity_apply_bottom2)
    LinearLayout applyBottom2;
    @Bind(R.id.activity_apply_1)
    LinearLayout apply1;
    @Bind(R.id.activity_apply_2)
    LinearLayout apply2;
    @Bind(R.id.apply_group_info)
    TextView applyGroupInfo;

    /**
     * Group and administrator found by step one. It is set only in step1Complete on success,
     * cleared when a new lookup starts, and read by step2Complete to address the push.
     */
    UserGroup userGroup;

    /**
     * True while a background lookup or submission is running. Both next handlers check it so
     * repeated taps start no second task, and both completion methods reset it on the UI thread.
     */
    boolean isProcessing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        ButterKnife.bind(this);
        initToolbar("申请加入");
        initViews();
    }

    private void initViews() {
        // Step one starts visible; the second panel and its bottom bar stay hidden until a lookup
        // succeeds.
        apply2.setVisibility(View.GONE);
        applyBottom2.setVisibility(View.GONE);

        applyAccount.addTextChangedListener(mTextWatcher1);
        applyName.addTextChangedListener(mTextWatcher2);
        applyPhone.addTextChangedListener(mTextWatcher3);
        // Clear icons start GONE. After the first edit the watchers switch them between VISIBLE
        // and INVISIBLE, so an emptied field keeps space reserved for its icon.
        applyAccountClear.setVisibility(View.GONE);
        applyNameClear.setVisibility(View.GONE);
        applyPhoneClear.setVisibility(View.GONE);
    }

    /**
     * Only afterTextChanged does any work. It reads the field's current text, so any empty field
     * hides the icon, including one emptied by the clear icon. The name and phone watchers below
     * follow the same rule.
     */
    TextWatcher mTextWatcher1 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!applyAccount.getText().toString().equals("")) {
                applyAccountClear.setVisibility(View.VISIBLE);
            } else {
                applyAccountClear.setVisibility(View.INVISIBLE);
            }
        }
    };
    TextWatcher mTextWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!applyName.getText().toString().equals("")) {
                applyNameClear.setVisibility(View.VISIBLE);
            } else {
                applyNameClear.setVisibility(View.INVISIBLE);
            }
        }
    };
    TextWatcher mTextWatcher3 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!applyPhone.getText().toString().equals("")) {
                applyPhoneClear.setVisibility(View.VISIBLE);
            } else {
                applyPhoneClear.setVisibility(View.INVISIBLE);
            }
        }
    };

    @OnClick(R.id.activity_apply_account_clear)
    public void onClear1PhoneClick() {
        // Setting empty text fires mTextWatcher1, which hides this clear icon again.
        applyAccount.setText("");
    }

    @OnClick(R.id.activity_apply_name_clear)
    public void onClear2PhoneClick() {
        applyName.setText("");
    }

    @OnClick(R.id.activity_apply_phone_clear)
    public void onClear3PhoneClick() {
        applyPhone.setText("");
    }

    @OnClick(R.id.activity_apply_back_layout)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.activity_apply_next_layout)
    public void onNextClick() {
        // Only the account is checked at this step; name and phone are validated in step two.
        String sAccount = applyAccount.getText().toString();
        if (TextUtils.isEmpty(sAccount)) {
            ToastUtils.show(this, "请输入企业账户");
        } else {
            if (!isProcessing) {
                isProcessing = true;
                // Drops any group from an earlier lookup so the field can only hold the result of
                // the lookup now starting.
                userGroup = null;
                showProgressDialog("查找企业中……");
                ThreadPoolUtils.execute(new BackThread1(this));
            }
        }
    }

    /**
     * Returns to step one by restoring the first panel and bar. The text already entered and the
     * userGroup found earlier are kept.
     */
    @OnClick(R.id.activity_apply_step2_back_layout)
    public void onStep2BackClick() {
        apply1.setVisibility(View.VISIBLE);
        apply2.setVisibility(View.GONE);
        applyBottom1.setVisibility(View.VISIBLE);
        applyBottom2.setVisibility(View.GONE);
    }

    /**
     * Runs the step-one lookup off the UI thread. The activity comes from getActivity, and the
     * lookup is skipped when that is null.
     */
    static class BackThread1 extends WeakRunnable<ApplyActivity> {
        public BackThread1(ApplyActivity activity) {
            super(activity);
        }

        @Override
        public void run() {
            ApplyActivity activity = getActivity();
            if (activity != null) {
                String sAccount = activity.applyAccount.getText().toString();
                String sName = activity.applyName.getText().toString();
                String sPhone = activity.applyPhone.getText().toString();

                try {
                    GroupService groupService = ServiceManager.getGroupService();
                    // The account is parsed as an int group id. A non-numeric value throws
                    // NumberFormatException, which the catch below turns into a failure carrying
                    // the exception's message.
                    Group group = groupService.getGroup(Integer.parseInt(sAccount));
                    if (group == null) {
                        processComplete(false, "不存在对应帐号的企业", null);
                    } else {
                        UserService userService = ServiceManager.getUserService();
                        // The administrator is looked up by the same parsed id; success is
                        // reported only when both the group and the administrator are found.
                        User admin = userService.getAdmin(Integer.parseInt(sAccount));
                        if (admin == null) {
                            processComplete(false, "对应帐号的企业不存在管理员", null);
                        } else {
                            UserGroup userGroup = new UserGroup();
                            userGroup.group = group;
                            userGroup.user = admin;
                            processComplete(true, "", userGroup);
                        }
                    }
                } catch (Exception ex) {
                    processComplete(false, ex.getLocalizedMessage(), null);
                }
            }
        }

        /**
         * Posts the result with runOnUiThread, because step1Complete changes views. Nothing is
         * posted if getActivity returns null.
         */
        private void processComplete(final boolean isSuccess, final String message, final UserGroup userGroup) {
            final ApplyActivity activity = getActivity();
            if (getActivity() != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.step1Complete(isSuccess, message, userGroup);
                    }
                });
            }
        }
    }

    /**
     * Clears the in-progress flag and the dialog first, so after a failure the user can tap next
     * again. Example: group and admin found, so the panels swap and the text names both; group
     * missing, so a toast shows the message and step one stays on screen.
     */
    private void step1Complete(boolean isSuccess, String message, UserGroup userGroup) {
        isProcessing = false;
        hideProgressDialog();
        if (isSuccess) {
            apply1.setVisibility(View.GONE);
            apply2.setVisibility(View.VISIBLE);
            applyBottom1.setVisibility(View.GONE);
            applyBottom2.setVisibility(View.VISIBLE);
            String info = "企业[";
            info += userGroup.group.groupname + "]的管理员为[";
            info += userGroup.user.name + "]，向他提交申请";
            applyGroupInfo.setText(info);
            this.userGroup = userGroup;
        } else {
            ToastUtils.show(getApplicationContext(), message);
        }
    }

    @OnClick(R.id.activity_apply_step2_next_layout)
    public void onStep2NextClick() {
        // Ignores taps while any task runs. Name and phone are trimmed, so input made only of
        // spaces counts as empty and is rejected with a toast.
        if (!isProcessing) {
            String name = applyName.getText().toString().trim();
            String phone = applyPhone.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show(this, "请输入真实姓名");
            } else if (TextUtils.isEmpty(phone)) {
                ToastUtils.show(this, "请确认手机号码");
            } else {
                isProcessing = true;
                showProgressDialog("提交中……");
                ThreadPoolUtils.execute(new BackThread2(this));
            }
        }
    }

    /**
     * Submits the join request off the UI thread and reports a code to step2Complete: -1 when the
     * phone already belongs to a user, 1 after the application is saved, 0 when any call throws.
     */
    static class BackThread2 extends WeakRunnable<ApplyActivity> {
        public BackThread2(ApplyActivity activity) {
            super(activity);
        }

        @Override
        public void run() {
            ApplyActivity activity = getActivity();
            if (activity != null) {
                String sAccount = activity.applyAccount.getText().toString().trim();
                String sName = activity.applyName.getText().toString().trim();
                String sPhone = activity.applyPhone.getText().toString().trim();

                try {
                    UserService userService = ServiceManager.getUserService();
                    // An existing user with this phone blocks the request before anything is
                    // written.
                    User user = userService.get(sPhone);
                    if (user != null) {
                        String msg = "该手机号已经加入其他企业";
                        processComplete(false, msg, -1, null);
                    } else {
                        PeopleApplyService applyService = ServiceManager.getPeopleApplyService();
                        PeopleApply apply = null;
                        apply = new PeopleApply();
                        apply.groupid = Integer.parseInt(sAccount);
                        apply.phone = sPhone;
                        apply.name = sName;
                        // The returned PeopleApply replaces the local one and is the object that
                        // gets pushed to the administrator.
                        apply = applyService.addOrUpdate(apply);
                        processComplete(true, "", 1, apply);
                    }
                } catch (Exception e) {
                    // Any exception, including a bad account number, gives the fixed failure
                    // message with code 0.
                    processComplete(false, "提交申请失败", 0, null);
                }
            }
        }

        private void processComplete(final boolean isSuccess, final String message, final int code,
                                     final PeopleApply apply) {
            final ApplyActivity activity = getActivity();
            if (getActivity() != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.step2Complete(isSuccess, message, code, apply);
                    }
                });
            }
        }
    }

    /**
     * Code -1 is checked before isSuccess. An already-registered phone opens the failure result
     * screen and closes this one. Code 1 opens the success screen, pushes to the administrator,
     * and closes. Code 0 only shows a toast, so the user can retry.
     */
    private void step2Complete(boolean isSuccess, String message, int code, PeopleApply apply) {
        isProcessing = false;
        hideProgressDialog();
        if (code == -1) {
            ApplyResultActivity.open(this, false);
            finish();
        } else if (isSuccess) {
            ApplyResultActivity.open(this, true);
            PushApply pushObj = new PushApply(apply);
            // Uses userGroup from step one: the push goes to the group id and the administrator's
            // uniqueid, carrying a PushApply built from the saved application.
            AVOSUtils.sendPushToUser(userGroup.group.groupid, userGroup.user.uniqueid, pushObj);
            finish();
        } else {
            ToastUtils.show(getApplicationContext(), message);
        }
    }
}
