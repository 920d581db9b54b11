/*
 * Shows one memo passed in the intent, with its title, reminder line and content, and offers
 * editing and deletion. Editing passes the memo and its list position to ModuleMemoAddActivity and
 * closes this screen. Deletion asks for confirmation, then calls MemoService.delete with a
 * DeleteMemoCallback that reaches the activity only through getActivity. On success the callback
 * posts a DeleteMemoEvent, removes the memo from the AppController's today-work data and finishes
 * the activity.
 */
package com.evrinia.app.oa.views.activity.module.memo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.core.net.WeakDataCallback;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.MemoService;
import com.evrinia.app.oa.model.module.Memo;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.event.DeleteMemoEvent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;

public class ModuleMemoViewActivity extends BaseActivity {
    /**
     * Intent extra keys written by the open overloads and read in initViews.
     */
    public static final String ITEM_KEY      = "ITEM_KEY";
    public static final String ITEM_POSITION = "ITEM_POSITION";

    @Bind(R.id.activity_module_memo_view_title)
    TextView       title;
    @Bind(R.id.activity_module_memo_view_notify_time)
    TextView       notifyTime;
    @Bind(R.id.activity_module_memo_view_notify_layout)
    LinearLayout   notifyLayout;
    @Bind(R.id.activity_module_memo_view_content)
    TextView       content;
    @Bind(R.id.activity_module_memo_view_ok_layout)
    LinearLayout   okLayout;
    @Bind(R.id.activity_module_memo_view_delete_layout)
    LinearLayout   deleteLayout;
    /**
     * Both fields are filled from the intent in initViews and used again by the edit handler and
     * the delete callback.
     */
    private Memo item;
    private int  position;

    public static void open(Context context, Memo item, int position) {
        Intent intent = new Intent(context, ModuleMemoViewActivity.class);
        intent.putExtra(ITEM_KEY, item);
        intent.putExtra(ITEM_POSITION, position);
        context.startActivity(intent);
    }

    public static void open(Context context, Memo item) {
        Intent intent = new Intent(context, ModuleMemoViewActivity.class);
        intent.putExtra(ITEM_KEY, item);
        // -1 marks a memo opened without a list position; initViews uses the same value as its
        // default.
        intent.putExtra(ITEM_POSITION, -1);
        context.startActivity(intent);
    }


    @Override
    public void onDestroy() {
        // Drops the callback reference on destroy; a result arriving later is still handled, but
        // only if getActivity returns a live activity.
        if (this.deleteMemoCallback != null) {
            this.deleteMemoCallback = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_module_memo_view);

        ButterKnife.bind(this);

        initToolbar("查看");

        initViews();
    }

    private void initViews() {
        Intent intent = this.getIntent();
        // The memo extra is required, because the lines below read its fields directly.
        this.item = (Memo) intent.getSerializableExtra(ITEM_KEY);
        this.position = intent.getIntExtra(ITEM_POSITION, -1);

        title.setText(item.title);
        if (item.notifyflag) {
            this.notifyLayout.setVisibility(View.VISIBLE);
            // The pattern gives a 24-hour time to the minute, for example "2:05 pm" shows as
            // "14:05".
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String date = format.format(item.notifytime);
            this.notifyTime.setText("提醒时间：" + date);
        } else {
            // The row is visible in both branches; without a reminder only the text changes, to a
            // placeholder.
            this.notifyLayout.setVisibility(View.VISIBLE);
            this.notifyTime.setText("未设置提醒");
        }
        this.content.setText(item.content);
    }


    // -- methods

    @OnClick(R.id.activity_module_memo_view_ok_layout)
    public void onUpdateClick() {
        // Starts the editor with the same memo and position, then finishes so this screen leaves
        // the back stack.
        ModuleMemoAddActivity.open(this, item, position);
        finish();
    }

    @OnClick(R.id.activity_module_memo_view_delete_layout)
    public void onDeleteClick() {
        String msg = "确定删除吗？";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Only the positive button triggers deletion; the negative listener is empty, so that
        // button just dismisses the dialog.
        builder.setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doDelete();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    private void doDelete() {
        MemoService service = ServiceManager.getMemoService();
        // A new callback is created for each delete and kept in a field so onDestroy can release
        // it.
        this.deleteMemoCallback = new DeleteMemoCallback(this);
        service.delete(item, deleteMemoCallback);
    }

    /**
     * The completion callback resets isProcessing and hides the progress dialog.
     */
    boolean         isProcessing;
    DeleteMemoCallback deleteMemoCallback;

    /**
     * As a static nested class it holds no implicit outer-instance reference, so it reaches the
     * activity only through getActivity, which may return null.
     */
    static class DeleteMemoCallback extends WeakDataCallback<ModuleMemoViewActivity, String> {

        public DeleteMemoCallback(ModuleMemoViewActivity object) {
            super(object);
        }

        @Override
        public void onProcessComplete(boolean success, String message, String obj) {
            // A null activity means the screen is gone, so the result is ignored.
            ModuleMemoViewActivity activity = this.getActivity();
            if (activity != null) {
                activity.isProcessing = false;
                activity.hideProgressDialog();
                if (success) {
                    ToastUtils.show(activity.getApplicationContext(), "删除记事成功");
                    // Sends the memo id and position so listeners can drop the matching entry; the
                    // position is -1 when the screen was opened without one.
                    EventBus.getDefault().post(new DeleteMemoEvent(activity.item.memoid, activity.position));
                    // Also removes the memo from the today-work data held by AppController, so
                    // that copy stays in step with the server deletion.
                    AppController.getInstance().getMyTodayWork().deleteMemo(activity.item.memoid);
                    activity.finish();
                } else {
                    ToastUtils.show(activity.getApplicationContext(), "删除记事失败");
                }
            }
        }

    }

}
