/*
 * Runs a two-step password reset by phone number. In step one the get-code button checks through
 * UserService that an account exists, asks AVOSCloud to send an SMS code and starts a 60-second
 * countdown; the next button checks the code's form locally, then with AVOSCloud, and on success
 * swaps in the step-two panels. Step two compares the two password entries, looks up the cloud
 * user id and submits the new password. Each network call runs on ThreadPoolUtils in a nested
 * WeakRunnable that reads the activity's fields and posts its result back through runOnUiThread to
 * a matching completion method.
 */
package com.evrinia.app.oa.views.activity.system;

import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.utils.common.StringUtils;
import com.evrinia.app.oa.core.utils.sys.ThreadPoolUtils;
import com.evrinia.app.oa.core.utils.sys.WeakRunnable;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.CloudUserService;
import com.evrinia.app.oa.data.api.UserService;
import com.evrinia.app.oa.data.provider.rest.model.JsonResult;
import com.evrinia.app.oa.data.provider.rest.service.cloud.ServerCloudUserService;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.BaseActivity;

public class ForgotPasswordActivity extends BaseActivity {

    @Bind(R.id.activity_forgot_phone)
    EditText activityForgotPhone;
    @Bind(R.id.activity_forgot_phone_clear)
    ImageView activityForgotPhoneClear;
    @Bind(R.id.activity_forgot_get_code)
    TextView getCode;
    @Bind(R.id.activity_forgot_get_code_layout)
    LinearLayout getCodeLayout;
    @Bind(R.id.activity_forgot_1)
    LinearLayout activityForgot1;
    @Bind(R.id.activity_forgot_middle2)
    ImageView activityForgotMiddle2;
    @Bind(R.id.activity_forgot_pwd)
    EditText activityForgotPwd;
    @Bind(R.id.activity_forgot_pwd_clear)
    ImageView activityForgotPwdClear;
    @Bind(R.id.activity_forgot_pwd2)
    EditText activityForgotPwd2;
    @Bind(R.id.activity_forgot_pwd_clear2)
    ImageView activityForgotPwdClear2;
    @Bind(R.id.activity_forgot_2)
    LinearLayout activityForgot2;
    @Bind(R.id.activity_forgot_back_layout)
    LinearLayout activityForgotBackLayout;
    @Bind(R.id.activity_forgot_next_layout)
    LinearLayout activityForgotNextLayout;
    @Bind(R.id.activity_forgot_bottom1)
    LinearLayout activityForgotBottom1;
    @Bind(R.id.activity_forgot_step2_back_layout)
    LinearLayout activityForgotStep2BackLayout;
    @Bind(R.id.activity_forgot_step2_next_layout)
    LinearLayout activityForgotStep2NextLayout;
    @Bind(R.id.activity_forgot_bottom2)
    LinearLayout activityForgotBottom2;
    @Bind(R.id.activity_forgot_code)
    EditText activityForgotCode;

    /**
     * Set true when a reset request is sent and false only in resetComplete, so the step-two
     * button does nothing while a request is in flight.
     */
    boolean isProcessing;

    /**
     * Holds the latest get-code countdown; checkCodeComplete cancels it on failure, and onDestroy
     * cancels it so no tick touches views after the screen is destroyed.
     */
    CountDownTimer countDownTimer;

    TextWatcher mTextWatcher1 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!activityForgotPhone.getText().toString().equals("")) {
                activityForgotPhoneClear.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE once the user has typed, so the icon keeps its space
                // in the layout as it toggles.
                activityForgotPhoneClear.setVisibility(View.INVISIBLE);
            }
        }
    };

    TextWatcher mTextWatcher2 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!activityForgotPwd.getText().toString().equals("")) {
                activityForgotPwdClear.setVisibility(View.VISIBLE);
            } else {
                activityForgotPwdClear.setVisibility(View.INVISIBLE);
            }
        }
    };
    TextWatcher mTextWatcher3 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!activityForgotPwd2.getText().toString().equals("")) {
                activityForgotPwdClear2.setVisibility(View.VISIBLE);
            } else {
                activityForgotPwdClear2.setVisibility(View.INVISIBLE);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fogot_password);
        ButterKnife.bind(this);
        initToolbar("找回密码");
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initViews() {
        // The step-two panel and its buttons start hidden; processVerifyComplete is the only place
        // that shows them.
        activityForgot2.setVisibility(View.GONE);
        activityForgotBottom2.setVisibility(View.GONE);
        activityForgotPhone.addTextChangedListener(mTextWatcher1);
        activityForgotPwd.addTextChangedListener(mTextWatcher2);
        activityForgotPwd2.addTextChangedListener(mTextWatcher3);

        // Icons start GONE; the watchers fire only on later edits and from then on switch between
        // VISIBLE and INVISIBLE.
        activityForgotPhoneClear.setVisibility(View.GONE);
        activityForgotPwdClear.setVisibility(View.GONE);
        activityForgotPwdClear2.setVisibility(View.GONE);
    }

    @OnClick(R.id.activity_forgot_back_layout)
    public void onBackLoginClick() {
        finish();
    }

    @OnClick(R.id.activity_forgot_phone_clear)
    public void onClearPhoneClick() {
        activityForgotPhone.setText("");
    }

    @OnClick(R.id.activity_forgot_pwd_clear)
    public void onClear2PhoneClick() {
        activityForgotPwd.setText("");
    }

    @OnClick(R.id.activity_forgot_pwd_clear2)
    public void onClear3PhoneClick() {
        activityForgotPwd2.setText("");
    }

    @OnClick(R.id.activity_forgot_get_code_layout)
    public void onGetCodeCilck() {

        final String sPhone = activityForgotPhone.getText().toString();
        // Only emptiness is checked here; CheckCodeThread trims the number, so input made only of
        // spaces passes this check and reaches the lookup as an empty string.
        if (TextUtils.isEmpty(sPhone)) {
            ToastUtils.show(this, "请输入手机号码");
            return;
        }

        // The thread posts its result to the main thread's queue, so checkCodeComplete can only
        // run after this handler returns, by which time countDownTimer below has been assigned.
        ThreadPoolUtils.execute(new CheckCodeThread(this));

        // 60000 ms in 1000 ms steps; a tick with 45900 ms left shows 等待45秒 because the division
        // truncates, and onFinish re-enables the layout.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCode.setText("等待" + (millisUntilFinished / 1000) + "秒");
                getCodeLayout.setEnabled(false);
            }

            @Override
            public void onFinish() {
                getCode.setText("重新获取");
                getCodeLayout.setEnabled(true);
            }
        }.start();
    }


    private void checkCodeComplete(boolean isSuccess, String message, String code) {
        // A failed request ends the countdown early so the user can retry at once instead of
        // waiting out the 60 seconds.
        if (!isSuccess && countDownTimer != null) {
            countDownTimer.cancel();
            getCode.setText("重新获取");
            getCodeLayout.setEnabled(true);
        }
        // code is "-1" when no account matches the phone, "0" when the lookup or SMS request
        // threw, and "1" when the SMS was requested; only the "-1" case shows the thread's own
        // message.
        if (TextUtils.equals("-1", code)) { //注册用户不存在
            ToastUtils.show(getApplicationContext(), message);
            getCode.setText("重新获取");
        } else if (TextUtils.equals("0", code)) {
            ToastUtils.show(getApplicationContext(), "获取验证码失败，请稍后重新获取");
        } else if (isSuccess) {
            ToastUtils.show(getApplicationContext(), "验证码已经发送，请注意查收");
        }
    }

    /**
     * 第一步
     */
    @OnClick(R.id.activity_forgot_next_layout)
    public void onStep1ToNextClick() {
        String sPhone = activityForgotPhone.getText().toString();
        if (TextUtils.isEmpty(sPhone)) {
            ToastUtils.show(this, "请输入手机号码");
            return;
        }
        String sCode = activityForgotCode.getText().toString();
        if (TextUtils.isEmpty(sCode)) {
            ToastUtils.show(this, "请输入验证码");
            return;
        }
        if (!isSMSCodeValid(sCode.trim())) {
            ToastUtils.show(getApplicationContext(), "无效的验证码");
            return;
        }
        // The format check only filters typos locally; VerifyThread still sends the code to
        // AVOSCloud, and only its success opens step two.
        ThreadPoolUtils.execute(new VerifyThread(this));
    }

    /**
     * Accepts exactly six ASCII digits: "123456" passes, while "12345" and "12345a" fail; the
     * caller trims first, so surrounding spaces are allowed.
     */
    public static boolean isSMSCodeValid(String smsCode) {
        String regex = "^\\d{6}$";
        return smsCode.matches(regex);
    }

    private void processVerifyComplete(boolean isSuccess, String message) {
        if (isSuccess) {
            activityForgot1.setVisibility(View.GONE);
            activityForgot2.setVisibility(View.VISIBLE);
            activityForgotBottom1.setVisibility(View.GONE);
            activityForgotBottom2.setVisibility(View.VISIBLE);
        } else {
            // An empty message, which VerifyThread sends for AVException.INVALID_SMS_CODE, falls
            // back to the generic invalid-code text.
            ToastUtils.show(getApplicationContext(), TextUtils.isEmpty(message) ? "无效的短信验证码" : message);
        }
    }

    @OnClick(R.id.activity_forgot_step2_back_layout)
    public void onStep2ToPreClick() {
        // Going back only swaps the panels; the typed passwords, the code and any running
        // countdown are kept.
        activityForgot1.setVisibility(View.VISIBLE);
        activityForgot2.setVisibility(View.GONE);
        activityForgotBottom1.setVisibility(View.VISIBLE);
        activityForgotBottom2.setVisibility(View.GONE);
    }

    @OnClick(R.id.activity_forgot_step2_next_layout)
    public void onStep2ToNext() {
        // Checks run only when no request is pending; then an empty first entry, an empty
        // confirmation and a mismatch are reported in that order, each stopping the submit.
        if (!isProcessing) {
            String new1 = activityForgotPwd.getText().toString();
            String new2 = activityForgotPwd2.getText().toString();
            if (TextUtils.isEmpty(new1)) {
                ToastUtils.show(this, "请输入新密码");
                return;
            }
            if (TextUtils.isEmpty(new2)) {
                ToastUtils.show(this, "请确认新密码");
                return;
            }
            if (!StringUtils.isEquals(new1, new2)) {
                ToastUtils.show(this, "两次输入的密码不一致");
                return;
            }

            // The flag and the progress dialog are both set before the thread starts, and
            // resetComplete undoes both on success or failure.
            isProcessing = true;
            this.showProgressDialog("提交中……");
            ThreadPoolUtils.execute(new BackThread(this));
        }

    }

    private void resetComplete(boolean isSuccess, String message, Object obj) {
        // Clearing the flag first lets the user resubmit after a failure; on success the screen
        // closes, so step two cannot be sent again.
        isProcessing = false;

        this.hideProgressDialog();

        if (isSuccess) {
            ToastUtils.show(getApplicationContext(), "重置密码成功，请重新登录");
            this.finish();
        } else {
            ToastUtils.show(getApplicationContext(), message);
        }
    }

    /**
     * Sends the SMS code request off the main thread, reading the phone field from the background,
     * and reports through processComplete.
     */
    static class CheckCodeThread extends WeakRunnable<ForgotPasswordActivity> {

        public CheckCodeThread(ForgotPasswordActivity activity) {
            super(activity);
        }

        @Override
        public void run() {
            final ForgotPasswordActivity activity = getActivity();
            // When getActivity() yields null, the request is skipped and nothing is reported.
            if (activity == null) {
                return;
            }

            final String sPhone = activity.activityForgotPhone.getText().toString().trim();
            try {
                UserService userService = ServiceManager.getUserService();
                User u = userService.get(sPhone);
                // A null user means there is no account for this phone, so no SMS is requested;
                // requestSMSCode is reached only for an existing user.
                if (u==null) {
                    processComplete(false, "不存在对应手机号码的账户", "-1");
                } else {
                    AVOSCloud.requestSMSCode(sPhone);
                    processComplete(true, "", "1");
                }
            } catch (Exception e) {
                // Any exception from the lookup or the SMS request maps to code "0", which
                // checkCodeComplete reports with its own fixed text.
                processComplete(false, "获取验证码失败", "0");
            }
        }

        /**
         * The activity is fetched again after the network call, and checkCodeComplete runs on the
         * main thread, where views may be touched.
         */
        private void processComplete(final boolean isSuccess, final String message, final String code) {
            final ForgotPasswordActivity activity = getActivity();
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

    static class VerifyThread extends WeakRunnable<ForgotPasswordActivity> {

        public VerifyThread(ForgotPasswordActivity activity) {
            super(activity);
        }

        @Override
        public void run() {
            final ForgotPasswordActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            final String sPhone = activity.activityForgotPhone.getText().toString().trim();
            final String sCode = activity.activityForgotCode.getText().toString().trim();
            try {
                // verifyCode throws AVException when the check fails, so reaching the next line
                // means the server accepted this code for this phone.
                AVOSCloud.verifyCode(sCode, sPhone);
                processVerifyComplete(true, "");
            } catch (AVException e) {
                // a wrong code is told in the screen's own words, other failures by their message
                processVerifyComplete(false, e.getCode() == AVException.INVALID_SMS_CODE ? "" : e.getLocalizedMessage());
            }
        }

        private void processVerifyComplete(final boolean isSuccess, final String message) {
            final ForgotPasswordActivity activity = getActivity();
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

    static class BackThread extends WeakRunnable<ForgotPasswordActivity> {

        public BackThread(ForgotPasswordActivity activity) {
            super(activity);
        }

        @Override
        public void run() {
            final ForgotPasswordActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            final String sPhone = activity.activityForgotPhone.getText().toString().trim();
            // The new password is read untrimmed, so spaces the user typed are part of it; the
            // confirmation was already checked equal on the main thread.
            String newPwd = activity.activityForgotPwd.getText().toString();

            try {
                UserService userService = ServiceManager.getUserService();
                // The reset needs two lookups, first the local user by phone and then the cloud
                // user id by its uniqueid; a null user or an empty id both end with the no-account
                // message.
                User u = userService.get(sPhone);
                if (u == null) {
                    processComplete(false, "不存在对应手机号码的账户", null);
                } else {

                    CloudUserService cloudUserService = ServiceManager.getCloudUserService();
                    String cu_id = cloudUserService.get(u.uniqueid);
                    if (TextUtils.isEmpty(cu_id)) {
                        processComplete(false, "不存在对应手机号码的账户", null);
                    } else {
                        //将新密码提交到服务端
                        JsonResult jsonResult = ServerCloudUserService.getApi().reset(cu_id, newPwd);
                        // Only the success flag is checked; false gives the fixed reset-failed
                        // text.
                        if (!jsonResult.success) {
                            processComplete(false, "重置密码失败", null);
                        } else {
                            processComplete(true, "", null);
                        }
                    }


                }
            } catch (Exception ex) {
                // Any exception, from either lookup or the reset call, reports its localized
                // message, which resetComplete shows as the toast.
                processComplete(false, ex.getLocalizedMessage(), null);
            }
        }

        /**
         * Re-fetches the activity and posts to resetComplete on the main thread, which also clears
         * isProcessing and hides the progress dialog.
         */
        private void processComplete(final boolean isSuccess, final String message, final Object obj) {
            final ForgotPasswordActivity activity = getActivity();
            if (getActivity() != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.resetComplete(isSuccess, message, obj);
                    }
                });
            }
        }
    }
}
