/*
 * Form for composing a notice. Save validates title and content, builds a Notice for the current
 * user's group and sends it through NoticeService, and isProcessing blocks a second send until the
 * reply arrives. On success processAddNoticeCallback records the notice and posts AddNoticeEvent
 * so the list screens reload. It then sends a push to the group and closes the form; on failure
 * the form stays open with its input.
 */
package com.evrinia.app.oa.views.activity.module.notify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.core.net.WeakDataCallback;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.NoticeService;
import com.evrinia.app.oa.data.provider.avos.AVOSUtils;
import com.evrinia.app.oa.model.module.Notice;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.model.system.push.PushNotice;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.event.AddNoticeEvent;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;

public class ModuleNotifyAddActivity extends BaseActivity {
    @Bind(R.id.activity_module_notice_add_title)
    EditText title;
    @Bind(R.id.activity_module_notice_add_content)
    EditText content;
    /**
     * Set when a request goes out and cleared only in processAddNoticeCallback, so repeated taps
     * on save send one request.
     */
    boolean isProcessing = false;
    /**
     * The Notice built from the form; after saving, the callback uses the server's returned Notice
     * instead.
     */
    Notice item;
    AddNoticeCallback addNoticeCallback;

    @Override
    public void onDestroy() {
        if(addNoticeCallback != null) {
            addNoticeCallback = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_module_notify_add);
        ButterKnife.bind(this);

        initToolbar("通知");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_module_notify_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == R.id.action_module_notify_save) {
            addNotice();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void addNotice() {
        if(isProcessing) {
            return;
        }
        String title = this.title.getText().toString();
        String content = this.content.getText().toString();

        // Title is checked before content, so only one prompt shows at a time; whitespace-only
        // text passes TextUtils.isEmpty.
        if(TextUtils.isEmpty(title)) {
            ToastUtils.show(getApplicationContext(), "请输入标题");
        } else if(TextUtils.isEmpty(content)) {
            ToastUtils.show(getApplicationContext(), "请输入内容");
        } else {
            User user = getMyApp().getUser();
            item = new Notice();
            item.groupid = user.groupid;
            item.userid = user.getUniqueUserId();
            item.title = title;
            item.content = content;
            // Time is taken on the device when save is pressed.
            item.noticetime = getCurrentDate();
            // Set before the call so a tap during the request hits the early return above.
            isProcessing = true;
            showProgressDialog("发送中……");

            NoticeService noticeService = ServiceManager.getNoticeService();
            addNoticeCallback = new AddNoticeCallback(this);
            noticeService.add(item, addNoticeCallback);
        }
    }

    private Date getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        return date;
    }

    private void processAddNoticeCallback(boolean isSuccess, String message, Notice result) {
        // Cleared on both outcomes, so the user can retry after a failure without losing the typed
        // text.
        isProcessing = false;
        hideProgressDialog();
        if (isSuccess) {
            ToastUtils.show(getApplicationContext(), "发通知成功");
            // The today-work record, the event and the push all use result from the server, not
            // the locally built item.
            AppController.getInstance().getMyTodayWork().addNotice(result, false);

            EventBus.getDefault().post(new AddNoticeEvent(result));

            // 发推送
            PushNotice pushNotice = new PushNotice(result);
            pushNotice.type = 1;

            User user = getMyApp().getUser();
            AVOSUtils.sendPush(user.groupid, pushNotice);

            // Closes only after the toast, event and push have been issued.
            finish();
        } else {
            ToastUtils.show(getApplicationContext(), "发通知失败");
        }

    }

    /**
     * Forwards the save result; when getActivity() returns null it is dropped and
     * processAddNoticeCallback does not run.
     */
    static class AddNoticeCallback extends WeakDataCallback<ModuleNotifyAddActivity , Notice> {

        public AddNoticeCallback(ModuleNotifyAddActivity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String message, Notice result) {
            ModuleNotifyAddActivity activity = getActivity();
            if(activity != null) {
                activity.processAddNoticeCallback(isSuccess, message, result);
            }
        }
    }
}
