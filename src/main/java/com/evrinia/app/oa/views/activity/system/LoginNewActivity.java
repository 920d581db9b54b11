/*
 * Runs a two-step screen that registers a new company together with its first administrator. Step
 * one takes the company name and phone number, requests an SMS code through CheckCodeThread and
 * checks it through VerifyThread, then swaps the step-one panels for the step-two panels. Step two
 * takes the name and password, and RegThread creates the group, the cloud account and the user
 * record in that order; submitComplete then saves the login and opens MainActivity. Each
 * background runnable holds the activity weakly, reads its input fields when it runs, and hands
 * results back through runOnUiThread. countDownTimer and isReging are shared between the click
 * handlers and the completion methods to throttle code requests and repeated submits.
 */
package com.evrinia.app.oa.views.activity.system;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.core.utils.PhoneUtils;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.core.utils.sys.ThreadPoolUtils;
import com.evrinia.app.oa.core.utils.sys.WeakRunnable;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.CloudUserService;
import com.evrinia.app.oa.data.api.GroupService;
import com.evrinia.app.oa.data.api.ServiceException;
import com.evrinia.app.oa.data.api.UserService;
import com.evrinia.app.oa.model.system.Group;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.model.system._User;
import com.evrinia.app.oa.utils.CommonUtils;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.activity.WebActivity;

import java.util.List;
import java.util.UUID;

public class LoginNewActivity extends BaseActivity {
    @Bind(R.id.activity_login_new_1)
    View step1;
    @Bind(R.id.activity_login_new_2)
    View step2;
    @Bind(R.id.activity_login_new_bottom1)
    View bottom1;
    @Bind(R.id.activity_login_new_bottom2)
    View bottom2;
    @Bind(R.id.activity_login_new_group)
    EditText group;
    @Bind(R.id.activity_login_new_group_clear)
    View groupClear;
    @Bind(R.id.activity_login_new_phone)
    EditText phone;
    @Bind(R.id.activity_login_new_phone_clear)
    View phoneClear;
    @Bind(R.id.activity_login_new_code)
    EditText code;
    @Bind(R.id.activity_login_new_get_code_layout)
    View getCodeLayout;
    @Bind(R.id.activity_login_new_get_code)
    TextView getCode;
    @Bind(R.id.activity_login_new_name)
    EditText name;
    @Bind(R.id.activity_login_new_name_clear)
    View nameClear;
    @Bind(R.id.activity_login_new_pwd)
    EditText pwd;
    @Bind(R.id.activity_login_new_pwd_clear)
    View pwdClear;

    /**
     * Created by onGetCode for each code request and cancelled either when the request fails or in
     * onDestroy, so its ticks stop changing views after teardown.
     */
    CountDownTimer countDownTimer;

    @Override
    public void onDestroy() {
        // Stays null until a code has been requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_new);

        // Must follow setContentView because the views are looked up in the inflated layout;
        // initViews depends on the bound fields.
        ButterKnife.bind(this);

        initToolbar("创建新企业");

        initViews();

    }

    private void initViews() {
        // Only step one and its bottom bar are shown at first; step two appears after the code has
        // been verified.
        step2.setVisibility(View.GONE);
        bottom2.setVisibility(View.GONE);

        String num = PhoneUtils.getPhoneNumber(this);
        if (!TextUtils.isEmpty(num)) {
            phone.setText(num);
        }

        group.addTextChangedListener(groupWatcher);
        phone.addTextChangedListener(phoneWatcher);
    }

    @OnClick(R.id.activity_login_new_group_clear)
    public void onGroupCleanClick() {
        group.setText("");
    }

    @OnClick(R.id.activity_login_new_phone_clear)
    public void onPhoneCleanClick() {
        phone.setText("");
    }

    @OnClick(R.id.activity_login_new_back_layout)
    public void onBackToLogin() {
        finish();
    }

    @OnClick(R.id.activity_login_new_next_layout)
    public void onGoToStep2() {
        String sGroup = group.getText().toString();
        String sPhone = phone.getText().toString();
        String sCode = code.getText().toString();

        if (TextUtils.isEmpty(sGroup)) {
            ToastUtils.show(this, "请输入企业名称");
        } else if (TextUtils.isEmpty(sPhone)) {
            ToastUtils.show(this, "请输入手机号码");
        } else if (TextUtils.isEmpty(sCode)) {
            ToastUtils.show(this, "请输入验证码");
        } else {
            if (!isSMSCodeValid(sCode.trim())) {
                ToastUtils.show(getApplicationContext(), "无效的验证码");
            } else {
                ThreadPoolUtils.execute(new VerifyThread(this));
            }
        }
    }

    /**
     * Holds the activity weakly, so run does nothing if the activity has already been collected.
     */
    static class VerifyThread extends WeakRunnable<LoginNewActivity> {
        public VerifyThread(LoginNewActivity activity) {
            super(activity);
        }

        @Override
        public void run() {
            LoginNewActivity activity = getActivity();
            if (activity != null) {
                String sPhone = activity.phone.getText().toString().trim();
                String sCode = activity.code.getText().toString().trim();

                try {
                    // verifyCode throws AVException when the phone and code don't match, so
                    // reaching the next line means success, reported with an empty message.
                    AVOSCloud.verifyCode(sCode, sPhone);
                    processVerifyComplete(true, "");
                } catch (AVException e) {
                    // a wrong code is told in the screen's own words, other failures by their message
                    processVerifyComplete(false, e.getCode() == AVException.INVALID_SMS_CODE ? "" : e.getLocalizedMessage());
                }
            }
        }

        /**
         * Looks the activity up again because it may have gone during the network call, then moves
         * to the UI thread, because the result changes views.
         */
        private void processVerifyComplete(final boolean isSuccess, final String message) {
            final LoginNewActivity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.processVerifyComplete(isSuccess, message);
                    }
                });
            }
        }
    }

    /**
     * On success, hides step one and shows step two. On failure, an empty message (the case for a
     * wrong code) falls back to the generic invalid-code toast; otherwise the exception text is
     * shown.
     */
    private void processVerifyComplete(boolean isSuccess, String message) {
        if (isSuccess) {
            step1.setVisibility(View.GONE);
            bottom1.setVisibility(View.GONE);
            step2.setVisibility(View.VISIBLE);
            bottom2.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.show(getApplicationContext(), TextUtils.isEmpty(message) ? "无效的短信验证码" : message);
        }
    }

    /**
     * Sends an SMS code only if the phone number doesn't belong to a user whose group is enabled
     * and not deleted. It reports through a string code: "1" means sent, "-1" means the number is
     * already in an active company, and "0" means any exception. For example, with two users where
     * the first group is deleted and the second is active, the loop passes the first and reports
     * "-1" on the second.
     */
    static class CheckCodeThread extends WeakRunnable<LoginNewActivity> {
        public CheckCodeThread(LoginNewActivity activity) {
            super(activity);
        }

        @Override
        public void run() {
            LoginNewActivity activity = getActivity();
            if (activity != null) {
                String sPhone = activity.phone.getText().toString().trim();

                try {
                    UserService userService = ServiceManager.getUserService();
                    GroupService groupService = ServiceManager.getGroupService();

                    List<User> userList = userService.getUserList(sPhone);
                    if (!ListUtils.isEmpty(userList)) {
                        for (User user : userList) {
                            Group group = groupService.getGroup(user.groupid);
                            if (group.enableflag && !group.deleteflag) {
                                String msg = "该手机号已经加入其他企业";
                                processComplete(false, msg, "-1");
                                return;
                            }
                        }
                    }

                    // Reached only after no user of this phone was found in an active group.
                    AVOSCloud.requestSMSCode(sPhone);
                    processComplete(true, "", "1");
                } catch (Exception e) {
                    // Any exception, whether from the user or group lookups or from the SMS
                    // request, ends up as the "0" result.
                    processComplete(false, "获取验证码失败", "0");
                }
            }
        }

        /**
         * Uses the same weak-reference check and UI-thread handoff as VerifyThread.
         */
        private void processComplete(final boolean isSuccess, final String message, final String code) {
            final LoginNewActivity activity = getActivity();
            if (getActivity() != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.checkCodeComplete(isSuccess, message, code);
                    }
                });
            }
        }
    }

    /**
     * On failure, first stops the countdown and re-enables the button so the user can ask again.
     * The toast is then chosen by code: "-1" shows the thread's message, "0" a fixed failure text,
     * and success a sent notice.
     */
    private void checkCodeComplete(boolean isSuccess, String message, String code) {
        if (!isSuccess) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            getCode.setText("重新获取");
            getCodeLayout.setEnabled(true);
        }
        if (TextUtils.equals("-1", code)) {
            ToastUtils.show(getApplicationContext(), message);

            getCode.setText("重新获取");
        } else if (TextUtils.equals("0", code)) {
            ToastUtils.show(getApplicationContext(), "获取验证码失败，请稍后重新获取");
        } else if (isSuccess) {
            ToastUtils.show(getApplicationContext(), "验证码已经发送，请注意查收");
        }
    }

    /**
     * 判定验证码是否规范
     *
     * @return true有效 false无效
     */
    public static boolean isSMSCodeValid(String smsCode) {
        // The anchors make the whole string match, so exactly six digits and nothing else count as
        // valid.
        String regex = "^\\d{6}$";
        return smsCode.matches(regex);
    }

    @OnClick(R.id.activity_login_new_get_code_layout)
    public void onGetCode() {
        String sGroup = group.getText().toString();
        String sPhone = phone.getText().toString();
        String sCode = code.getText().toString();

        if (TextUtils.isEmpty(sGroup)) {
            ToastUtils.show(this, "请输入企业名称");
        } else if (TextUtils.isEmpty(sPhone)) {
            ToastUtils.show(this, "请输入手机号码");
        } else {
            ThreadPoolUtils.execute(new CheckCodeThread(this));

            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates the remaining time, so 45,500 ms shows 45
                    // seconds. Disabling the layout on every tick keeps it locked for the whole
                    // countdown.
                    getCode.setText("等待" + millisUntilFinished / 1000 + "秒");
                    getCodeLayout.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    // When the countdown ends normally, the button is re-enabled with the retry
                    // label, the same state a failed request produces.
                    getCode.setText("重新获取");
                    getCodeLayout.setEnabled(true);
                }
            };
            countDownTimer.start();
        }
    }

    @OnClick(R.id.activity_login_new_step2_back_layout)
    public void onBackToStep1() {
        step2.setVisibility(View.GONE);
        bottom2.setVisibility(View.GONE);
        step1.setVisibility(View.VISIBLE);
        bottom1.setVisibility(View.VISIBLE);
    }

    /**
     * Set just before RegThread starts and cleared only in submitComplete, so taps during a
     * running registration are ignored.
     */
    boolean isReging = false;

    @OnClick(R.id.activity_login_new_step2_next_layout)
    public void onSubmit() {
        if (!isReging) {
            String sPwd = pwd.getText().toString();
            String sName = name.getText().toString();
            if (TextUtils.isEmpty(sPwd)) {
                ToastUtils.show(this, "请输入密码");
            } else if (TextUtils.isEmpty(sName)) {
                ToastUtils.show(this, "请输入姓名");
            } else {
                showProgressDialog("创建中……");
                isReging = true;
                ThreadPoolUtils.execute(new RegThread(this));
            }
        }
    }

    /**
     * Each step needs the previous one's result: the new group id feeds both the cloud
     * registration and the user record, and the cloud user's sessionToken is copied onto the user.
     * Any ServiceException stops the chain and reports its message, with a null result.
     */
    static class RegThread extends WeakRunnable<LoginNewActivity> {
        public RegThread(LoginNewActivity activity) {
            super(activity);
        }

        @Override
        public void run() {
            final LoginNewActivity activity = getActivity();
            if (getActivity() != null) {
                //生成用户信息
                String uniqueid = UUID.randomUUID().toString();
                final String sPwd = activity.pwd.getText().toString();
                final String sName = activity.name.getText().toString();
                String sGroup = activity.group.getText().toString();
                String sPhone = activity.phone.getText().toString().trim();

                //存group
                Group group = new Group();
                group.groupname = sGroup;
                group.createtime = CommonUtils.getCurrentDateString();
                group.creator = uniqueid;
                group.enableflag = true;
                group.deleteflag = false;

                int groupid;
                GroupService groupService = ServiceManager.getGroupService();
                try {
                    groupid = groupService.addGroup(group);
                } catch (ServiceException e) {
                    processComplete(false, e.getMessage(), null);
                    return;
                }

                _User cloudUser;

                CloudUserService cloudUserService = ServiceManager.getCloudUserService();
                try {
                    cloudUser = cloudUserService.reg(groupid, sPhone, uniqueid, sPwd);
                } catch (ServiceException e) {
                    processComplete(false, e.getMessage(), null);
                    return;
                }

                User user = new User();
                user.k2 = cloudUser.sessionToken;
                user.uniqueid = uniqueid;
                user.groupid = groupid;
                user.phone = sPhone;
                user.name = sName;
                user.deviceid = AppController.getInstance().getMyApp().getDeviceId();
                user.devicetype = 1;
                user.adminflag = true;
                user.enableflag = true;
                user.avatarflag = false;

                User savedUser;

                UserService userService = ServiceManager.getUserService();
                try {
                    savedUser = userService.add(user, sPwd);
                } catch (ServiceException e) {
                    processComplete(false, e.getMessage(), null);
                    return;
                }

                // The object handed to the UI is the locally built user, given the objectId from
                // the saved copy along with the cloud user.
                user.cloudUser = cloudUser;
                user.k1 = sPwd;
                user.objectId = savedUser.objectId;
                processComplete(true, "", user);
            }
        }

        private void processComplete(final boolean isSuccess, final String message, final User result) {
            final LoginNewActivity activity = getActivity();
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

    /**
     * Hides the dialog and clears isReging on both outcomes, so a failed attempt can be submitted
     * again. On success, it saves the login, initialises the organisation and today's-work data,
     * and then leaves for the main screen.
     */
    public void submitComplete(boolean isSuccess, String message, User result) {
        hideProgressDialog();
        isReging = false;
        if (!isSuccess) {
            ToastUtils.show(getApplicationContext(), message);
        } else {
            AppController.getInstance().getMyApp().saveLoginInfo(result);
            AppController.getInstance().getMyOrga().init();
            AppController.getInstance().getMyTodayWork().init();
            startMainActivity();
        }
    }

    private void startMainActivity() {
        // FLAG_ACTIVITY_CLEAR_TOP removes activities stacked above an existing MainActivity, and
        // finish removes this screen as well.
        MainActivity.open(this, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
    }

    @OnClick(R.id.activity_login_new_service)
    public void onViewServiceClick() {
        // Opens the terms page in WebActivity, titled with the shown label.
        WebActivity.open(this, "服务条款", "http://www.oa-vendor.example/app/common/service");
    }

    @OnClick(R.id.activity_login_new_security)
    public void onViewSecurityClick() {
        WebActivity.open(this, "保密协议", "http://www.oa-vendor.example/app/common/security");
    }

    /**
     * Only afterTextChanged does work: the clear button is VISIBLE while the company field has
     * text and INVISIBLE, keeping its space, when it is empty. Tapping clear sets empty text,
     * which triggers this and hides the button.
     */
    TextWatcher groupWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!group.getText().toString().equals("")) {
                groupClear.setVisibility(View.VISIBLE);
            } else {
                groupClear.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Mirrors groupWatcher for the phone field and its clear button.
     */
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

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

}
