/*
 * Checks the form, then runs the sign-in on a pool thread so the network calls stay off the main
 * thread. LoginThread reaches the activity through getActivity(), reports nothing when that
 * returns null, and otherwise hands its outcome to loginComplete through runOnUiThread. isLogining
 * is set before the thread starts and cleared in loginComplete, so taps in between start no second
 * sign-in.
 */
package com.evrinia.app.oa.views.activity.system;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.application.MyPreference;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.core.utils.sys.ThreadPoolUtils;
import com.evrinia.app.oa.core.utils.sys.WeakRunnable;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.CloudUserService;
import com.evrinia.app.oa.data.api.GroupService;
import com.evrinia.app.oa.data.api.ServiceException;
import com.evrinia.app.oa.model.system.Group;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.model.system._User;
import com.evrinia.app.oa.views.activity.BaseActivity;

import java.util.List;

/**
 * Sign-in with phone and password. From here a user also registers a company, applies to join one
 * or resets a forgotten password.
 */
public class LoginActivity extends BaseActivity {

    @Bind(R.id.activity_login_phone)
    EditText phone;
    @Bind(R.id.activity_login_pwd)
    EditText pwd;

    /**
     * This flag is read and written only on the main thread: it is set in onLoginClick and cleared
     * in loginComplete.
     */
    boolean isLogining = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Prefills the phone from the user the app already holds, if there is one.
        User user = getMyApp().getUser();
        if (user != null) {
            phone.setText(user.phone);
        }
    }

    @OnClick(R.id.activity_login_button)
    public void onLoginClick() {
        if (isLogining) {
            return;
        }
        // The phone is trimmed but the password is not, so any spaces in a password are kept as
        // typed.
        if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            ToastUtils.show(this, "请输入手机号码");
        } else if (TextUtils.isEmpty(pwd.getText().toString())) {
            ToastUtils.show(this, "请输入密码");
        } else {
            isLogining = true;
            showProgressDialog("登录中……");
            ThreadPoolUtils.execute(new LoginThread(this, phone.getText().toString().trim(), pwd.getText().toString()));
        }
    }

    @OnClick(R.id.activity_login_reg)
    public void onRegClick() {
        startActivity(new Intent(this, LoginNewActivity.class));
    }

    @OnClick(R.id.activity_login_apply)
    public void onApplyClick() {
        startActivity(new Intent(this, ApplyActivity.class));
    }

    @OnClick(R.id.activity_login_forgot)
    public void onForgotClick() {
        startActivity(new Intent(this, ForgotPasswordActivity.class));
    }

    /**
     * Finds the phone's user records and signs in to the cloud with the first one whose company
     * still exists and whose password matches.
     */
    static class LoginThread extends WeakRunnable<LoginActivity> {
        String sPhone;
        String sPwd;

        public LoginThread(LoginActivity activity, String phone, String pwd) {
            super(activity);
            this.sPhone = phone;
            this.sPwd = pwd;
        }

        @Override
        public void run() {
            // The search starts with the no-user message, and each record tried overwrites it, so
            // after the loop the message tells why the last record failed. With two records, a
            // dissolved company and then a wrong password, the password error is the one shown.
            String message = "用户不存在";
            try {
                List<User> users = ServiceManager.getUserService().getUserList(sPhone);
                if (!ListUtils.isEmpty(users)) {
                    GroupService groupService = ServiceManager.getGroupService();
                    CloudUserService cloudUserService = ServiceManager.getCloudUserService();
                    for (User user : users) {
                        // Each record is checked against its own group, since one phone number may
                        // return several records.
                        Group group = groupService.getGroup(user.groupid);
                        if (group == null) {
                            message = "用户不存在";
                        } else if (group.enableflag == false || group.deleteflag == true) {
                            message = "企业已经解散，无法登录";
                        } else {
                            try {
                                // A ServiceException here ends only this record's attempt, and the
                                // loop moves on to the next record.
                                _User cloudUser = cloudUserService.login(user.groupid, sPhone, user.uniqueid, sPwd);
                                user.cloudUser = cloudUser;
                                user.k1 = sPwd;
                                user.k2 = cloudUser.sessionToken;
                                // The first record that signs in wins, and the return skips the
                                // failure report below.
                                processComplete(true, "", user, group);
                                return;
                            } catch (ServiceException e) {
                                message = e.getMessage();
                            }
                        }
                    }
                }
            } catch (ServiceException e) {
                // A failure in the user or group lookup ends the whole search with its message,
                // because only the login call has its own catch.
                message = e.getMessage();
            }
            processComplete(false, message, null, null);
        }

        private void processComplete(final boolean isSuccess, final String message, final User user, final Group group) {
            final LoginActivity activity = getActivity();
            // If the activity is gone by now, the result is dropped and nothing is posted to the
            // UI thread.
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.loginComplete(isSuccess, message, user, group);
                    }
                });
            }
        }
    }

    private void loginComplete(boolean isSuccess, String message, User user, Group group) {
        hideProgressDialog();
        isLogining = false;
        if (!isSuccess) {
            // On failure both fields keep what was typed, so the user can simply try again.
            ToastUtils.show(getApplicationContext(), message);
        } else {
            getMyApp().saveLoginInfo(user);
            MyPreference.setGroup(group);
            AppController.getInstance().getMyOrga().init();
            AppController.getInstance().getMyTodayWork().init();
            MainActivity.open(this, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // finish() removes this screen, so Back from the main screen does not return to the
            // login form.
            finish();
        }
    }
}
