/*
 * Shows a sign-in or sign-out attempt made outside the allowed area, and collects a reason and a
 * written description for it. open packs the type, coordinates, address and distance into an
 * Intent, and initViews reads them back to build the title and the distance text. The map button
 * hands the coordinates to KaoqinMapActivity, and the reason dialog records the chosen reason.
 * submit requires a description, shows a progress dialog and runs a background task picked by
 * type. The task's processComplete posts backGroudComplete to the UI thread, which hides the
 * dialog and, on success, refreshes today's work and closes the screen.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.core.utils.sys.ThreadPoolUtils;
import com.evrinia.app.oa.core.utils.sys.WeakRunnable;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.model.module.Kaoqin;
import com.evrinia.app.oa.views.activity.BaseActivity;

public class ModuleKaoqinOutAreaActivity extends BaseActivity {
    @Bind(R.id.kaoqin_outarea_title)
    TextView outareaTitle;
    @Bind(R.id.kaoqin_outarea_address)
    TextView outareaAddress;
    @Bind(R.id.kaoqin_outarea_map_reason)
    TextView reason;
    @Bind(R.id.kaoqin_outarea_map_desc)
    EditText desc;
    private String address;
    private double jd;
    private double wd;
    private double distance;
    /**
     * 1-based index of the chosen reason: 外出 is 1, 出差 is 2, 其他 is 3; it stays 1 when no reason is
     * picked.
     */
    private int selectType = 1;
    /**
     * 1 is sign-in and 2 is sign-out; it is read from the Intent and defaults to 1.
     */
    private int type = 1;
    /**
     * Set true when a submit starts and false again in backGroudComplete.
     */
    boolean isProcessing;

    public static final String ITEM_TYPE = "ITEM_TYPE";
    public static final String ITEM_JD = "ITEM_JD";
    public static final String ITEM_WD = "ITEM_WD";
    public static final String ITEM_ADDR = "ITEM_ADDR";
    public static final String ITEM_DISTANCE = "ITEM_DIST";

    /**
     * distance is shown in metres by initViews, so callers pass metres.
     */
    public static void open(Context context, int type, double jd, double wd, String address, double distance) {
        Intent intent = new Intent(context, ModuleKaoqinOutAreaActivity.class);
        intent.putExtra(ITEM_TYPE, type);
        intent.putExtra(ITEM_JD, jd);
        intent.putExtra(ITEM_WD, wd);
        intent.putExtra(ITEM_ADDR, address);
        intent.putExtra(ITEM_DISTANCE, distance);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_kaoqin_out_area);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        // Missing extras fall back to type 1 and to zero for coordinates and distance; address may
        // be null.
        type = intent.getIntExtra(ITEM_TYPE, 1);
        jd = intent.getDoubleExtra(ITEM_JD, 0d);
        wd = intent.getDoubleExtra(ITEM_WD, 0d);
        address = intent.getStringExtra(ITEM_ADDR);
        distance = intent.getDoubleExtra(ITEM_DISTANCE, 0d);

        // type 2 gives the title 签退范围外; any other type gives 签到范围外.
        String title = "签到";
        if (type == 2) {
            title = "签退";
        }
        title += "范围外";
        initToolbar(title);


        // Rounding up makes the value whole, so the integer check below passes for finite input
        // (for example 1234.2 becomes 1235). For NaN or infinity the remainder is not 0, so dis2
        // stays 0 and the text reads 0米.
        distance = Math.ceil(distance);
        long dis2 = 0;
        if ((distance % 1) == 0) { // 是整数
            dis2 = (long) distance;
        }
        String msg = "距离考勤地点";
        // Under 1000 the text shows whole metres (850.3 gives 851米); otherwise it shows kilometres
        // as a double (1235 gives 1.235公里).
        if (dis2 < 1000) {
            msg += "" + dis2 + "米";
        } else {
            double km = distance / 1000;
            msg += km + "公里";
        }
        outareaTitle.setText(msg);
        outareaAddress.setText(address);
    }

    @OnClick(R.id.kaoqin_outarea_map_button)
    public void onMapClick() {
        // Passes the distance already rounded up in initViews.
        KaoqinMapActivity.open(this, jd, wd, address, distance);
    }

    @OnClick(R.id.kaoqin_outarea_map_reason_layout)
    public void onSelectReason() {
        // The list position which (0 to 2) is stored as selectType 1 to 3.
        final String[] items = new String[]{"外出", "出差", "其他"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String str = items[which];
                reason.setText(str);
                selectType = which + 1;
            }
        }).show();
    }

    @OnClick(R.id.kaoqin_outarea_map_submit_layout)
    public void submit() {
        String descStr = desc.getText().toString();
        // The description is required; if it is empty, a toast appears and no progress dialog or
        // task is started.
        if (TextUtils.isEmpty(descStr)) {
            ToastUtils.show(this, "请输入事由");
            return;
        }

        isProcessing = true;

        showProgressDialog("提交中……");
        if (type == 1) {
            ThreadPoolUtils.execute(new BackGroudThreadIn1(this));
        } else if (type == 2) {
            ThreadPoolUtils.execute(new BackGroudThreadOut1(this));
        }
    }

    /**
     * Must run on the UI thread because it touches dialogs and finishes the activity;
     * processComplete posts it there.
     */
    private void backGroudComplete(int type, boolean isSuccess, String message, Kaoqin result) {
        hideProgressDialog();
        isProcessing = false;
        String title = getKaoqinTitle(type);
        if (isSuccess) {
            getMyTodayWork().refresh();
            finish();
        } else {
            ToastUtils.show(getApplicationContext(), title + "失败");
        }
    }

    /**
     * Codes 2 and 4 give 签退 (sign-out); every other code gives 签到 (sign-in).
     */
    private String getKaoqinTitle(int type) {
        String result = "签到";
        if (type == 2 || type == 4) {
            result = "签退";
        }
        return result;
    }

    /**
     * Background sign-in task. getActivity() may return null, so run does its work only while the
     * activity is still available.
     */
    static class BackGroudThreadIn1 extends WeakRunnable<ModuleKaoqinOutAreaActivity> {
        public BackGroudThreadIn1(ModuleKaoqinOutAreaActivity activity) {
            super(activity);
        }

        @Override
        public void run() {
            final ModuleKaoqinOutAreaActivity activity = getActivity();
            if (activity != null) {
                AppController.getInstance().getMyApp().getUser();
                AppController.getInstance().getMyTodayWork().getTodayKaoqin();
            }
        }

        /**
         * Reads the activity again and, if it is there, posts backGroudComplete with code 1
         * through runOnUiThread.
         */
        private void processComplete(final boolean isSuccess, final String message, final Kaoqin result) {
            final ModuleKaoqinOutAreaActivity activity = getActivity();
            if (getActivity() != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.backGroudComplete(1, isSuccess, message, result);
                    }
                });
            }
        }
    }

    /**
     * Background sign-out counterpart of BackGroudThreadIn1; its result is reported with code 2.
     */
    static class BackGroudThreadOut1 extends WeakRunnable<ModuleKaoqinOutAreaActivity> {
        public BackGroudThreadOut1(ModuleKaoqinOutAreaActivity activity) {
            super(activity);
        }

        @Override
        public void run() {
            final ModuleKaoqinOutAreaActivity activity = getActivity();
            if (activity != null) {
                AppController.getInstance().getMyApp().getUser();
            }
        }

        private void processComplete(final boolean isSuccess, final String message, final Kaoqin result) {
            final ModuleKaoqinOutAreaActivity activity = getActivity();
            if (getActivity() != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.backGroudComplete(2, isSuccess, message, result);
                    }
                });
            }
        }
    }
}
