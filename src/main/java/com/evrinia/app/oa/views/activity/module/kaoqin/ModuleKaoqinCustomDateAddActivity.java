/*
 * Screen for adding one custom attendance date within a given year and month. The caller passes
 * the viewed month and today's date through open, onCreate reads them and decides whether the
 * viewed month is the current one, and the click handlers fill the date and the two time labels
 * through picker dialogs. onSubmitClick validates the choice with checkDate, builds a
 * CustomKaoqinDate and hands it to KaoqinDataManager. It then waits for an
 * UpdateCustomKaoqinResultEvent on the EventBus, which onEventMainThread turns into a toast before
 * closing the screen. isProcessing blocks a second submission between sending and the result.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.net.WeakDataCallback;
import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.model.module.CustomKaoqinDate;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.utils.DatePickerUtils;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.event.AddKaoqinCustomDateEvent;
import com.evrinia.app.oa.views.event.UpdateCustomKaoqinResultEvent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 添加自定义考勤日期
 */
public class ModuleKaoqinCustomDateAddActivity extends BaseActivity {

    @Bind(R.id.kaoqin_custom_date_add_date)
    TextView addDate;

    @Bind(R.id.kaoqin_custom_date_add_switch)
    SwitchCompat switch1;

    @Bind(R.id.kaoqin_custom_date_add_time1_text)
    TextView time1Text;

    @Bind(R.id.kaoqin_custom_date_add_time2_text)
    TextView time2Text;

    /**
     * Date last chosen in the preset picker branch; all three stay 0 until that branch reports a
     * choice.
     */
    private int selectYear;
    private int selectMonth;
    private int selectDay;
    /**
     * Mirrors the switch through its listener, but submission reads switch1.isChecked() directly.
     */
    private boolean canKaoqin;

    static final String ITEM_YEAR = "YEAR";
    static final String ITEM_MONTH = "MONTH";

    /**
     * 真实年份
     */
    static final String ITEM_YEAR_TRUE = "YEAR_TRUE";

    /**
     * 真实月份
     */
    static final String ITEM_MONTH_TRUE = "MONTH_TRUE";

    /**
     * 真实日期
     */
    static final String ITEM_DAY_TRUE = "DAY_TRUE";

    /**
     * Year and month being viewed, read from the intent; they are 0 when the caller left them out.
     */
    private int year;
    private int month;

    /**
     * 真实年份
     */
    private int trueYear;
    /**
     * 真实月份
     */
    private int trueMonth;
    /**
     * 真实日期
     */
    private int trueDay;

    /**
     * True when the viewed month is the month of the passed-in current date, which narrows the
     * allowed days to those after trueDay.
     */
    private boolean isCurruntMonth;

    private AddCallback addCallback;

    /**
     * Set when a submission is sent and cleared when its result arrives, so repeated taps on
     * submit do nothing meanwhile.
     */
    private boolean isProcessing;

    /**
     * Starts the screen with the viewed month and the current date as extras; onCreate reads them
     * back under the same keys.
     */
    public static void open(Context context, int year, int month, int trueYear, int trueMonth, int trueDay) {
        Intent intent = new Intent(context, ModuleKaoqinCustomDateAddActivity.class);
        intent.putExtra(ITEM_YEAR, year);
        intent.putExtra(ITEM_MONTH, month);
        intent.putExtra(ITEM_YEAR_TRUE, trueYear);
        intent.putExtra(ITEM_MONTH_TRUE, trueMonth);
        intent.putExtra(ITEM_DAY_TRUE, trueDay);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Unregistering keeps EventBus from holding the finished activity or delivering result
        // events to it.
        EventBus.getDefault().unregister(this);
        if (addCallback != null) {
            addCallback = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_kaoqin_custom_date_add);
        // Registering here lets onEventMainThread receive the submission result for as long as the
        // activity lives, matching the unregister in onDestroy.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        year = getIntent().getIntExtra(ITEM_YEAR, 0);
        month = getIntent().getIntExtra(ITEM_MONTH, 0);
        trueYear = getIntent().getIntExtra(ITEM_YEAR_TRUE, 0);
        trueMonth = getIntent().getIntExtra(ITEM_MONTH_TRUE, 0);
        trueDay = getIntent().getIntExtra(ITEM_DAY_TRUE, 0);
        // Both year and month must match; the same month number in another year does not count as
        // current.
        if (year == trueYear && month == trueMonth) {
            isCurruntMonth = true;
        }
        String title = year + "年" + month + "月";
        initToolbar(title);
        initViews();
    }

    private void initViews() {
        // Starts with the switch off, so the time pickers stay closed until the user turns it on.
        switch1.setChecked(false);
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                canKaoqin = isChecked;
            }
        });
    }

    @OnClick(R.id.kaoqin_custom_date_add_date_layout)
    public void onSelectDateClick() {
        // Missing extras read as 0. A picker without a preset date is then shown, and its result
        // only reaches the label, leaving selectYear, selectMonth and selectDay unchanged.
        if (year != 0 && month != 0) {
            int day = 1;
            // For the current month the picker opens at today's day, otherwise at the 1st.
            if (isCurruntMonth) {
                day = trueDay;
            }
            // The dialog gets month - 1, while its result is stored as given, and checkDate
            // compares that stored month with the unshifted month field.
            DatePickerUtils.showDateDialog(this, year, month - 1, day, new DatePickerUtils.OnSelectDateListener() {
                @Override
                public void onSelectDate(int year, int month, int day) {
                    addDate.setText(year + "-" + month + "-" + day);
                    selectYear = year;
                    selectMonth = month;
                    selectDay = day;
                }
            });
        } else {
            DatePickerUtils.showDateDialog(this, new DatePickerUtils.OnSelectDateListener() {
                @Override
                public void onSelectDate(int year, int month, int day) {
                    addDate.setText(year + "-" + month + "-" + day);
                }
            });
        }
    }

    @OnClick(R.id.kaoqin_custom_date_add_select_time1)
    public void onSelectBeginClick() {
        // With the switch off the click is ignored, since times are only sent for attendance days.
        if (switch1.isChecked()) {
            String time = time1Text.getText().toString();
            if (TextUtils.isEmpty(time)) {
                DatePickerUtils.showTimeDialog(this, new DatePickerUtils.OnSelectTimeListener() {
                    @Override
                    public void onSelectTime(int hour, int minute) {
                        setTime1Text(hour, minute);
                    }
                });
            } else {
                // Reuses the time already shown as the dialog's starting value: "9:05" gives hour
                // 9 and minute 5. Text that does not parse gives hour -1 and falls back to a
                // dialog with no preset.
                int hour = getHour(time);
                int minute = getMinute(time);
                if (hour == -1) {
                    DatePickerUtils.showTimeDialog(this, new DatePickerUtils.OnSelectTimeListener() {
                        @Override
                        public void onSelectTime(int hour, int minute) {
                            setTime1Text(hour, minute);
                        }
                    });
                } else {
                    DatePickerUtils.showTimeDialog(this, hour, minute, new DatePickerUtils.OnSelectTimeListener() {
                        @Override
                        public void onSelectTime(int hour, int minute) {
                            setTime1Text(hour, minute);
                        }
                    });
                }
            }
        }
    }

    protected void setTime1Text(int hour, int minute) {
        // Pads the minute to two digits but not the hour: 9 and 5 become "9:05", while 14 and 30
        // stay "14:30". getHour and getMinute parse this format back.
        String sMinute = String.valueOf(minute);
        if (sMinute.length() == 1) {
            sMinute = "0" + sMinute;
        }
        time1Text.setText(hour + ":" + sMinute);
    }

    @OnClick(R.id.kaoqin_custom_date_add_time2)
    public void onSelectEndClick() {
        // Same flow as onSelectBeginClick, but it reads and writes the end-time label.
        if (switch1.isChecked()) {
            String time = time2Text.getText().toString();
            if (TextUtils.isEmpty(time)) {
                DatePickerUtils.showTimeDialog(this, new DatePickerUtils.OnSelectTimeListener() {
                    @Override
                    public void onSelectTime(int hour, int minute) {
                        setTime2Text(hour, minute);
                    }
                });
            } else {
                int hour = getHour(time);
                int minute = getMinute(time);
                if (hour == -1) {
                    DatePickerUtils.showTimeDialog(this, new DatePickerUtils.OnSelectTimeListener() {
                        @Override
                        public void onSelectTime(int hour, int minute) {
                            setTime2Text(hour, minute);
                        }
                    });
                } else {
                    DatePickerUtils.showTimeDialog(this, hour, minute, new DatePickerUtils.OnSelectTimeListener() {
                        @Override
                        public void onSelectTime(int hour, int minute) {
                            setTime2Text(hour, minute);
                        }
                    });
                }
            }
        }
    }

    protected void setTime2Text(int hour, int minute) {
        String sMinute = String.valueOf(minute);
        if (sMinute.length() == 1) {
            sMinute = "0" + sMinute;
        }
        time2Text.setText(hour + ":" + sMinute);
    }

    /**
     * Splits on ":" and parses the first part, returning -1 when parsing throws, for example on
     * "abc".
     */
    private int getHour(String time) {
        int result = -1;
        try {
            String hour = time.split(":")[0];
            result = Integer.parseInt(hour);
        } catch (Exception ex) {
            L.e(ex, ex.getMessage());
        }
        return result;
    }

    /**
     * Parses the part after the first ":"; "9" has no such part, so the index error is caught and
     * -1 is returned.
     */
    private int getMinute(String time) {
        int result = -1;
        try {
            String minute = time.split(":")[1];
            result = Integer.parseInt(minute);
        } catch (Exception ex) {
            L.e(ex, ex.getMessage());
        }
        return result;
    }

    @OnClick(R.id.kaoqin_custom_date_add_submit_layout)
    public void onSubmitClick() {
        // Ignores taps while a submission is waiting for its result.
        if (!isProcessing) {
            String addDateStr = addDate.getText().toString();
            if (TextUtils.isEmpty(addDateStr)) {
                ToastUtils.show(this, "请选择日期");
            } else {
                // Checks run in order: label not empty, date within the allowed range, then, with
                // the switch on, both times filled. Each failure shows a toast and sends nothing.
                boolean isDateOk = checkDate();

                if (!isDateOk) {
                    String message;
                    if (isCurruntMonth) {
                        message = "只能添加本月内且" + trueDay + "号之后的日期";
                    } else {
                        message = "只能添加" + year + "年" + month + "月的日期";
                    }
                    ToastUtils.show(getApplicationContext(), message);
                } else {
                    User user = getMyApp().getUser();


                    CustomKaoqinDate custom = new CustomKaoqinDate();
                    custom.groupid = user.groupid;
                    // The attendance flag is taken from the switch at submit time, and begin1 and
                    // end1 are set only when it is on.
                    custom.canKaoqin = switch1.isChecked();
                    custom.year = selectYear;
                    custom.month = selectMonth;
                    custom.day = selectDay;

                    String time1 = time1Text.getText().toString();
                    String time2 = time2Text.getText().toString();

                    if (switch1.isChecked()) {
                        if (TextUtils.isEmpty(time1)) {
                            ToastUtils.show(getApplicationContext(), "请选择上班时间");
                            // Returning here leaves isProcessing false, so the user can fill in
                            // the time and submit again.
                            return;
                        }
                        if (TextUtils.isEmpty(time2)) {
                            ToastUtils.show(getApplicationContext(), "请选择下班时间");
                            return;
                        }

                        custom.begin1 = time1;
                        custom.end1 = time2;
                    }

                    // Set before the request so that a tap during the call is ignored;
                    // onEventMainThread clears it.
                    isProcessing = true;
                    showProgressDialog("提交中……");
                    KaoqinDataManager.updateCustomKaoqinRule(custom);
                }
            }
        }
    }

    /**
     * EventBus calls this on the main thread for the posted result. The screen closes after either
     * outcome, so a failed add has to be started again from the calling screen.
     */
    public void onEventMainThread(UpdateCustomKaoqinResultEvent event) {
        if(event.isSuccess){
            ToastUtils.show(getApplicationContext(), "添加成功");
        }else{
            ToastUtils.show(getApplicationContext(), "添加失败");
        }
        isProcessing = false;
        hideProgressDialog();
        finish();
    }

    /**
     * For the current month the day must be strictly after trueDay: with trueDay 15, day 15 fails
     * and day 16 passes. Other months accept any day of the viewed year and month.
     */
    private boolean checkDate() {
        boolean valid;
        if (isCurruntMonth) {
            valid = selectYear == year && selectMonth == month && selectDay > trueDay;
        } else {
            valid = selectYear == year && selectMonth == month;
        }
        return valid;
    }

    /**
     * Handles a result delivered through AddCallback. Success posts AddKaoqinCustomDateEvent and
     * closes the screen, while failure only shows a toast and leaves the form open for another
     * try.
     */
    private void processAddCallback(boolean isSuccess, String message, CustomKaoqinDate result) {
        isProcessing = false;
        hideProgressDialog();

        if (isSuccess) {
            ToastUtils.show(getApplicationContext(), "提交成功");
            EventBus.getDefault().post(new AddKaoqinCustomDateEvent());
            finish();
        } else {
            ToastUtils.show(getApplicationContext(), "提交失败");
        }
    }

    /**
     * Parses a yyyy-MM-dd string and returns null when parsing throws.
     */
    private Date getDate(String dateString) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(dateString);
        } catch (Exception e) {
            L.e(e, e.getMessage());
        }
        return date;
    }

    /**
     * Forwards a completed result to processAddCallback only when getActivity returns an activity;
     * when it returns null the result is dropped.
     */
    static class AddCallback extends WeakDataCallback<ModuleKaoqinCustomDateAddActivity, CustomKaoqinDate> {

        public AddCallback(ModuleKaoqinCustomDateAddActivity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String message, CustomKaoqinDate result) {
            ModuleKaoqinCustomDateAddActivity activity = getActivity();
            if (activity != null) {
                activity.processAddCallback(isSuccess, message, result);
            }
        }
    }
}
