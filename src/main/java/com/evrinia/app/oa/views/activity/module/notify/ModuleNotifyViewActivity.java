/*
 * Shows one notice passed in through the Intent, marks it read, and lets admin users delete it.
 * The two open methods put the Notice and its list position into extras, and initViews reads them
 * back to fill the title, author-and-time and content views, then posts a read event. Deletion
 * goes from the confirm dialog to doDelete, then the service call, then the callback, then
 * processDeleteNoticeCallback. On success that method notifies listeners, drops the work item,
 * pushes a notice to the user's group and closes the screen.
 */
package com.evrinia.app.oa.views.activity.module.notify;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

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
import com.evrinia.app.oa.model.people.PeopleOrgaItem;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.model.system.push.PushNotice;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.event.DeleteNoticeEvent;
import com.evrinia.app.oa.views.event.HasReadEvent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;

public class ModuleNotifyViewActivity extends BaseActivity {

    /**
     * Extra keys that the open methods write and initViews reads.
     */
    public static final String ITEM_KEY = "ITEM_KEY";
    public static final String ITEM_POSITION= "ITEM_POSITION";


    @Bind(R.id.activity_module_notice_view_title)
    TextView title;
    @Bind(R.id.activity_module_notice_view_notify_time)
    TextView time;
    @Bind(R.id.activity_module_notice_view_content)
    TextView content;

    private Notice item;
    private int position;

    /**
     * position is the notice's index in the caller's list; it comes back in DeleteNoticeEvent so
     * the list can remove that row.
     */
    public static void open(Context context, Notice item, int position) {
        Intent intent = new Intent(context, ModuleNotifyViewActivity.class);
        intent.putExtra(ITEM_KEY, item);
        intent.putExtra(ITEM_POSITION, position);
        context.startActivity(intent);
    }

    /**
     * -1 marks "no list position", the same default initViews uses when the extra is absent.
     */
    public static void open(Context context, Notice item) {
        Intent intent = new Intent(context, ModuleNotifyViewActivity.class);
        intent.putExtra(ITEM_KEY, item);
        intent.putExtra(ITEM_POSITION, -1);
        context.startActivity(intent);
    }

    /**
     * Clears the activity's reference to a pending delete callback; the callback itself checks for
     * a missing activity before calling back.
     */
    @Override
    public void onDestroy() {
        if(deleteNoticeCallback!=null) {
            deleteNoticeCallback = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_notify_view);
        // Must follow setContentView so the ids exist, and precede initViews, which writes to
        // title, time and content.
        ButterKnife.bind(this);
        initToolbar("通知");
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        // The Notice extra is required, because its fields are read straight away.
        item = (Notice) intent.getSerializableExtra(ITEM_KEY);
        position = intent.getIntExtra(ITEM_POSITION, -1);
        title.setText(item.title);
        // SimpleDateFormat.format(Object) accepts a Date or Number; the pattern gives a 24-hour
        // time to the minute.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String st = sdf.format(item.noticetime);
        // The author is looked up in the organisation by userid, and the line shows their name,
        // three spaces, then the formatted time.
        PeopleOrgaItem peopleOrgaItem = getMyOrga().getEmpByUniqueId(item.userid);
        time.setText(peopleOrgaItem.user.name + "   " + st);
        content.setText(item.content);
        // Posting the notice id as soon as the screen opens lets subscribers mark the notice read.
        EventBus.getDefault().post(new HasReadEvent(item.noticeid));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only admin users get the delete action; everyone else gets an empty menu, though true is
        // still returned.
        User user = getMyApp().getUser();
        if(user.adminflag) {
            getMenuInflater().inflate(R.menu.menu_module_notify_view, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // Only the delete action is handled here; every other item goes to BaseActivity.
        if (item.getItemId() == R.id.action_moudle_notice_view_delete) {
            deleteNotice();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Deletion runs only from the positive button; the negative one just closes the dialog.
     */
    private void deleteNotice() {
        String msg = "确定删除吗？";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        doDelete();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // do nothing
                    }
                })
                .show();
    }

    private void doDelete() {
        NoticeService noticeService = ServiceManager.getNoticeService();
        // Kept in a field so onDestroy can release it.
        deleteNoticeCallback = new DeleteNoticeCallback(this);
        noticeService.delete(item, deleteNoticeCallback);
    }


    DeleteNoticeCallback deleteNoticeCallback;
    boolean isProcessing;

    /**
     * Being a static nested class, it holds no implicit outer reference; the activity goes to
     * WeakDataCallback, and if getActivity returns null the result is dropped.
     */
    static class DeleteNoticeCallback extends WeakDataCallback<ModuleNotifyViewActivity, String> {

        public DeleteNoticeCallback(ModuleNotifyViewActivity a) {
            super(a);
        }

        @Override
        public void onProcessComplete(boolean success, String msg, String data) {
            ModuleNotifyViewActivity a = getActivity();
            if(a!=null){
                a.processDeleteNoticeCallback(success, msg, data);
            }
        }
    }

    /**
     * On success the order is: toast, delete event with id and position, removal from today's
     * work, a type 2 push to the user's group, then finish. On failure the screen stays open.
     */
    private void processDeleteNoticeCallback(boolean success, String msg, String data) {
        isProcessing = false;
        hideProgressDialog();
        if(success){
            ToastUtils.show(getApplicationContext(), "删除通知成功");
            // position is -1 when the screen was opened without a list index.
            EventBus.getDefault().post( new DeleteNoticeEvent(item.noticeid, position));
            AppController.getInstance().getMyTodayWork().deleteWorkItem(item.noticeid);
            PushNotice pushNotice = new PushNotice(item);
            pushNotice.type = 2;
            User user = getMyApp().getUser();
            AVOSUtils.sendPush(user.groupid, pushNotice);
            finish();
        }else{
            ToastUtils.show(getApplicationContext(), "删除通知失败");
        }
    }
}
