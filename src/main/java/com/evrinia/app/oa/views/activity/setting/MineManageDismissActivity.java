/*
 * Dissolves the current enterprise after the user re-enters their password. dismiss checks the
 * input and asks for confirmation. doDismiss locks the button and hands a DismissThread to a
 * thread pool; that thread logs in again, marks the group deleted and reports to dismissComplete
 * on the UI thread. On success the session is torn down and an ExitEvent is posted so subscribed
 * screens finish. isProcessing and the disabled button together stop a second dissolve from
 * starting while one runs.
 */
package com.evrinia.app.oa.views.activity.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.core.utils.sys.ThreadPoolUtils;
import com.evrinia.app.oa.core.utils.sys.WeakRunnable;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.CloudUserService;
import com.evrinia.app.oa.data.api.GroupService;
import com.evrinia.app.oa.data.provider.rest.RestDataCallback;
import com.evrinia.app.oa.data.provider.rest.model.JsonResult;
import com.evrinia.app.oa.model.system.Group;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.event.ExitEvent;

import de.greenrobot.event.EventBus;

public class MineManageDismissActivity extends BaseActivity {

    @Bind(R.id.activity_dismiss_name)
    TextView name;

    @Bind(R.id.dismiss_account_pwd)
    EditText pwd;

    /**
     * The clear icon is shown only while the password field is non-empty, as set by mTextWatcher1.
     */
    @Bind(R.id.dismiss_account_pwd_clear)
    View clear;

    @Bind(R.id.activity_dismiss_button)
    Button button;

    DismissCallback dismissCallback;
    /**
     * True from doDismiss until dismissComplete runs; dismiss returns early while it is set.
     */
    boolean isProcessing;

    @Override
    public void onDestroy() {
        if(dismissCallback != null) {
            dismissCallback = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_manage_dismiss);

        ButterKnife.bind(this);

        initToolbar("解散企业");

        initViews();
    }

    private void initViews() {
        User user = getMyApp().getUser();
        Group group = getMyOrga().getGroup();
        this.name.setText(group.groupname);

        // Until the first edit, the icon's visibility is whatever the layout declares.
        pwd.addTextChangedListener(mTextWatcher1);
    }

    @OnClick(R.id.activity_dismiss_button) public void dismiss() {
        // This guard works alongside the disabled button to block a second request while the first
        // runs.
        if(isProcessing) {
            return;
        }

        // Here the password is only checked for emptiness; the login call in DismissThread is what
        // tests it.
        String sOldPwd = pwd.getText().toString();

        if(TextUtils.isEmpty(sOldPwd)) {
            ToastUtils.show(this, "请输入密码");
            return;
        }

        User user = getMyApp().getUser();
        Group group = getMyOrga().getGroup();

        // The confirmation text names the group, so the user sees which enterprise will be
        // removed.
        String msg = "确定解散" + group.groupname + "吗？";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                doDismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    private void doDismiss() {
        // The flag and the disabled button are set before the thread is queued, so a tap that
        // arrives while the pool starts the thread is already blocked.
        isProcessing = true;
        button.setEnabled(false);
        showProgressDialog("修改中……");

        DismissThread thread = new DismissThread(this);
        ThreadPoolUtils.execute(thread);
    }

    /**
     * A static nested class, so the runnable holds no implicit reference to the activity; run does
     * nothing if getActivity returns null.
     */
    static class DismissThread extends WeakRunnable<MineManageDismissActivity> {
        public DismissThread(MineManageDismissActivity activity) {
            super(activity);
        }

        @Override
        public void run() {
            MineManageDismissActivity activity = getActivity();

            if(activity != null) {

                try {
                    User user = AppController.getInstance().getMyApp().getUser();
                    String uniqueid = user.uniqueid;

                    CloudUserService service = ServiceManager.getCloudUserService();

                    // The return value of login is not checked. Only an exception from login,
                    // getGroup or update turns the run into a failure, and that exception's
                    // message is passed on.
                    service.login(user.groupid, user.phone, uniqueid, activity.pwd.getText().toString());

                    GroupService groupService = ServiceManager.getGroupService();
                    // The group is fetched fresh by groupid rather than taken from the cache. It
                    // is then flagged disabled and deleted and written back.
                    Group group = groupService.getGroup(user.groupid);
                    group.enableflag = false;
                    group.deleteflag = true;
                    groupService.update(group);

                    processComplete(true, "");
                }
                catch (Exception ex) {
                    processComplete(false, ex.getMessage());
                }
            }
        }

        private void processComplete(final boolean isSuccess, final String message) {
            // The activity is looked up again because it may have gone away during the network
            // calls.
            final MineManageDismissActivity activity = getActivity();
            if(getActivity() != null) {
                // dismissComplete touches views and shows toasts, so it is posted to the UI thread
                // instead of running on the pool thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissComplete(isSuccess, message);
                    }
                });
            }
        }
    }

    /**
     * When a JsonResult request finishes, this resets the busy state and button, hides the
     * progress dialog, and finishes the activity on success.
     */
    static class DismissCallback extends RestDataCallback<MineManageDismissActivity, JsonResult> {

        public DismissCallback(MineManageDismissActivity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String message, JsonResult result) {
            MineManageDismissActivity activity = getActivity();
            if(activity != null) {
                activity.isProcessing = false;
                activity.button.setEnabled(true);
                activity.hideProgressDialog();
                if (isSuccess) {
                    ToastUtils.show(activity.getApplicationContext(), "解散成功");
                    activity.finish();
                } else {
                    ToastUtils.show(activity.getApplicationContext(), "解散失败，请重试");
                }
            }
        }
    }

    @OnClick(R.id.dismiss_account_pwd_clear) public void clearPwd() {
        pwd.setText("");
    }

    private void dismissComplete(boolean isSuccess, String message) {
        // Both outcomes unlock the button and hide the progress dialog; only success tears the
        // session down.
        isProcessing = false;
        button.setEnabled(true);
        hideProgressDialog();
        if (isSuccess) {
            ToastUtils.show(getApplicationContext(), "解散成功");

            CloudUserService service = ServiceManager.getCloudUserService();
            // The steps run in order: server logout, local login data, chat connection, then the
            // ExitEvent. Because clearLoginInfo runs before the post, subscribers see the cleared
            // login state.
            service.logout();
            AppController.getInstance().getMyApp().clearLoginInfo();
            // The close result is ignored, and the screen finishes without waiting for the chat
            // connection to close.
            ChatManager.getInstance().closeWithCallback(new AVIMClientCallback() {
                @Override
                public void done(AVIMClient avimClient, AVIMException e) {

                }
            });
            EventBus.getDefault().post(new ExitEvent());

            finish();
        } else {
            ToastUtils.show(getApplicationContext(), "解散失败，请重试");
        }
    }

    TextWatcher mTextWatcher1 = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The field's full text is compared, so a single space still counts as non-empty.
            // INVISIBLE keeps the icon's layout space, so the field does not shift when the icon
            // hides.
            if (!pwd.getText().toString().equals("")) {
                clear.setVisibility(View.VISIBLE);
            } else {
                clear.setVisibility(View.INVISIBLE);
            }
        }
    };
}
