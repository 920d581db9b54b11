/*
 * Submits one outside check-in. open starts the screen with a position and address as intent
 * extras. initViews shows the address with a leading "中国" removed, next to the current time.
 * onSubmit allows one request at a time and shows a progress dialog. A pool thread then builds a
 * Waiqin from the user, the date from getTrueDate, the position and the optional description, and
 * sends it through WaiqinService.add. On the UI thread, a success posts AddWaiqinEvent, adds the
 * saved record to today's work and closes the screen. A failure shows a toast and allows another
 * try.
 */
package com.evrinia.app.oa.views.activity.module.waiqin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.WaiqinService;
import com.evrinia.app.oa.model.module.Waiqin;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.utils.CommonUtils;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.event.AddWaiqinEvent;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;

public class ModuleWaiqinCheckActivity extends BaseActivity {
    //外面传参数进来的
    public static final String ITEM_JD = "jd";
    public static final String ITEM_WD = "wd";
    public static final String ITEM_ADDR = "addr";


    @Bind(R.id.activity_check_in_add_date)
    TextView addDate;
    @Bind(R.id.activity_check_in_add_address)
    TextView address;
    @Bind(R.id.activity_check_in_add_desc)
    EditText addDesc;

    private double jd;
    private double wd;
    private String addr = "";


    public static void open(Context context, double jd, double wd, String addr) {
        Intent intent = new Intent(context, ModuleWaiqinCheckActivity.class);
        intent.putExtra(ITEM_JD, jd);
        intent.putExtra(ITEM_WD, wd);
        intent.putExtra(ITEM_ADDR, addr);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_waiqin_check);
        ButterKnife.bind(this);
        initToolbar("签到");

        initViews();
    }

    private void initViews() {
        // Missing coordinate extras become 0.
        jd = getIntent().getDoubleExtra(ITEM_JD, 0);
        wd = getIntent().getDoubleExtra(ITEM_WD, 0);
        addr = getIntent().getStringExtra(ITEM_ADDR);
        // The addr extra must be present, since startsWith is called on it. A leading "中国" is
        // removed, so "中国北京市" shows as "北京市".
        if (addr.startsWith("中国")) {
            addr = addr.substring(2);
        }
        addDate.setText(CommonUtils.getCurrentTimeString());
        address.setText(addr);
    }

    /**
     * Set when a submit starts and cleared in backGroudComplete, so taps made while a request is
     * running are ignored.
     */
    private boolean isProcessing;

    @OnClick(R.id.activity_check_in_add_submit_layout)
    public void onSubmit() {
        if (!isProcessing) {
            isProcessing = true;
            showProgressDialog("签到中……");
            ThreadPoolUtils.execute(new BackGroudThread(this));
        }
    }

    static class BackGroudThread extends WeakRunnable<ModuleWaiqinCheckActivity> {

        public BackGroudThread(ModuleWaiqinCheckActivity activity) {
            super(activity);
        }

        @Override
        public void run() {
            final ModuleWaiqinCheckActivity activity = getActivity();
            if (activity != null) {
                User user = AppController.getInstance().getMyApp().getUser();
                Waiqin entity = new Waiqin();
                entity.userid = user.uniqueid;
                entity.groupid = user.groupid;
                // With no date, the year, month and day cannot be set, so the submit fails without
                // calling the service.
                Date trueDate = com.evrinia.app.oa.utils.CommonUtils.getTrueDate();
                if (trueDate == null) {
                    processComplete(false, "失败", null);
                    return;
                }
                Calendar calender = Calendar.getInstance();
                calender.setTime(trueDate);
                int year = calender.get(Calendar.YEAR); //获取年份
                // Calendar.MONTH counts from zero, so a date in March gives 2 and is saved as
                // month 3.
                int month = calender.get(Calendar.MONTH) + 1; //获取月份
                int day = calender.get(Calendar.DATE);//获取天

                entity.year = year;
                entity.month = month;
                entity.day = day;
                entity.checkDate = trueDate;
                entity.jd = String.valueOf(activity.jd);
                entity.wd = String.valueOf(activity.wd);
                entity.address = activity.addr;
                if (entity.address.startsWith("中国")) {
                    entity.address = entity.address.substring(2);
                }
                String desc = activity.addDesc.getText().toString();
                // An empty description leaves entity.desc unset.
                if (!TextUtils.isEmpty(desc)) {
                    entity.desc = desc;
                }

                WaiqinService waiqinService = ServiceManager.getWaiqinService();
                try {
                    // The saved Waiqin returned by the service is passed on so today's work can
                    // store it.
                    Waiqin result = waiqinService.add(entity);
                    processComplete(true, "", result);
                } catch (Exception e) {
                    processComplete(false, "失败", null);
                }
            }
        }

        private void processComplete(final boolean isSuccess, final String message, final Waiqin result) {
            final ModuleWaiqinCheckActivity activity = getActivity();
            if (getActivity() != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.backGroudComplete(isSuccess, message, result);
                    }
                });
            }
        }
    }

    private void backGroudComplete(boolean isSuccess, String message, Waiqin result) {
        // The dialog is hidden and the flag cleared on both outcomes, so a failed submit can be
        // tried again.
        hideProgressDialog();
        isProcessing = false;
        if (isSuccess) {
            ToastUtils.show(getApplicationContext(), "签到成功");

            // ModuleWaiqinActivity adds one to its shown count when it receives this event.
            EventBus.getDefault().post(new AddWaiqinEvent());

            AppController.getInstance().getMyTodayWork().addWaiqin(result);

            finish();
        } else {
            ToastUtils.show(getApplicationContext(), "签到失败");
        }
    }
}
