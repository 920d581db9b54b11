/*
 * Lets the user turn attendance on or off for one day and pick a start and end time, then reports
 * the choice through the default EventBus. open packs the day type, the on flag and two time
 * strings into the launching intent. onCreate reads them back, binds the views, sets a title from
 * the type, fills the views and only then adds the switch listener. Each time row opens a dialog
 * seeded from its shown text, and the setters write the pick back as hour:minute. submit checks
 * the values and posts a KaoqinSelectTimeEvent before closing.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.model.module.KaoqinRule;
import com.evrinia.app.oa.utils.DatePickerUtils;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.event.KaoqinSelectTimeEvent;

import de.greenrobot.event.EventBus;

public class ModuleKaoqinSettingTimeSelectActivity  extends BaseActivity {

    public static final String ITEM_TYPE = "ITEM_TYPE";
    public static final String ITEM_ON = "ITEM_ON";
    public static final String ITEM_TIME1 = "ITEM_TIME1";
    public static final String ITEM_TIME2 = "ITEM_TIME2";

    public int type = 1;
    private String time1;
    private String time2;
    private boolean canKaoqin;

    /**
     * Callers pass type 1 to 7 for a weekday title; any other value gets a generic title. Null or
     * empty times leave the text views blank.
     */
    public static void open(Context context, int type, boolean on, String time1, String time2) {
        Intent intent = new Intent(context, ModuleKaoqinSettingTimeSelectActivity.class);
        intent.putExtra(ITEM_TYPE, type);
        intent.putExtra(ITEM_ON, on);
        intent.putExtra(ITEM_TIME1, time1);
        intent.putExtra(ITEM_TIME2, time2);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_kaoqin_setting_time_select);

        ButterKnife.bind(this);

        Intent intent = getIntent();
        // A missing type falls back to 1 and a missing on flag to false, so an intent without
        // extras opens Monday with attendance off.
        type = intent.getIntExtra(ITEM_TYPE,1);
        time1 = intent.getStringExtra(ITEM_TIME1);
        time2 = intent.getStringExtra(ITEM_TIME2);
        canKaoqin = intent.getBooleanExtra(ITEM_ON,false);

        String title = getTimeTitle();
        initToolbar(title);
        // initViews must run before initListeners. Otherwise setChecked would fire the listener
        // and fill in default times for a day opened with attendance on but no start time.
        initViews();
        initListeners();

    }

    private void initViews() {
        switch1.setChecked(canKaoqin);
        // Passed times are shown only when attendance is on; with it off, both text views keep
        // their layout text.
        if (canKaoqin) {
            if (!TextUtils.isEmpty(time1)) {
                time1Text.setText(time1);
            }
            if (!TextUtils.isEmpty(time2)) {
                time2Text.setText(time2);
            }
        }
    }

    private void initListeners() {

        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ModuleKaoqinSettingTimeSelectActivity.this.canKaoqin = b;
                // The check reads the time1 field taken from the intent, not the text view.
                if (canKaoqin && TextUtils.isEmpty(time1)) {
                    // 使用单位考勤规则中的默认时间
                    setDefaultTime();
                }
            }
        });

    }

    /**
     * Starts from 8:30 and 18:00. If rule.d1 is true it uses d1begin1 and d1end1; otherwise, if
     * rule.d2 is true, it uses d2begin1 and d2end1. The locals shadow the fields, so only the text
     * views change.
     */
    private void setDefaultTime() {
        String time1 = "8:30";
        String time2 = "18:00";
        KaoqinRule rule = getMyApp().getKaoqinRule();
        if (rule.d1) {
            time1 = rule.d1begin1;
            time2 = rule.d1end1;
        } else if (rule.d2) {
            time1 = rule.d2begin1;
            time2 = rule.d2end1;
        }
        time1Text.setText(time1);
        time2Text.setText(time2);
    }

    private String getTimeTitle() {
        String title = "";
        // Maps 1 to 7 onto the weekday names Monday through Sunday; any other value, such as 0,
        // yields the generic set-time title.
        switch (type) {
            case 1:
                title = "周一";
                break;
            case 2:
                title = "周二";
                break;
            case 3:
                title = "周三";
                break;
            case 4:
                title = "周四";
                break;
            case 5:
                title = "周五";
                break;
            case 6:
                title = "周六";
                break;
            case 7:
                title = "周日";
                break;
            default:
                title = "设置时间";
        }
        return title;
    }

    @Bind(R.id.activity_module_kaoqin_select_switch)
    SwitchCompat switch1;


    @Bind(R.id.activity_module_kaoqin_select_time1_text)
    TextView time1Text ;

    @OnClick(R.id.activity_module_kaoqin_select_time1)
    public void selectTime1() {
        // Taps do nothing while the switch is off, so times can only be picked for an enabled day.
        if (switch1.isChecked()) {
            String text = time1Text.getText().toString();
            if (TextUtils.isEmpty(text)) {
                DatePickerUtils.showTimeDialog(this,new DatePickerUtils.OnSelectTimeListener() {
                    @Override
                    public void onSelectTime(int selectHour, int selectMinute) {
                        setTime1Text(selectHour,selectMinute);
                    }
                });
            } else {
                // Text such as 9:15 seeds the dialog with hour 9 and minute 15. If the hour part
                // does not parse, the result is -1 and the dialog opens without a preset.
                int hour = getHour(text);
                int minute = getMinute(text);
                if ( hour == -1) {
                    DatePickerUtils.showTimeDialog(this,new DatePickerUtils.OnSelectTimeListener() {
                        @Override
                        public void onSelectTime(int selectHour, int selectMinute) {
                            setTime1Text(selectHour,selectMinute);
                        }
                    });
                } else {
                    DatePickerUtils.showTimeDialog(this,hour,minute,new DatePickerUtils.OnSelectTimeListener() {
                        @Override
                        public void onSelectTime(int selectHour, int selectMinute) {
                            setTime1Text(selectHour,selectMinute);
                        }
                    });
                }

            }
        }
    }

    protected void setTime1Text(int selectHour,int selectMinute) {
        // Pads only the minute, so hour 8 and minute 5 give 8:05; the hour has no leading zero,
        // matching the 8:30 default.
        String minute = String.valueOf(selectMinute);
        if(minute.length() == 1) {
            minute = "0"+minute;
        }
        time1Text.setText( selectHour + ":" +minute);
    }

    @Bind(R.id.activity_module_kaoqin_select_time2_text)
    TextView time2Text;

    @OnClick(R.id.activity_module_kaoqin_select_time2)
    public void selectTime2() {
        if (switch1.isChecked()) {
            String text = time2Text.getText().toString();
            if (TextUtils.isEmpty(text)) {
                DatePickerUtils.showTimeDialog(this,new DatePickerUtils.OnSelectTimeListener() {
                    @Override
                    public void onSelectTime(int selectHour, int selectMinute) {
                        setTime2Text(selectHour,selectMinute);
                    }
                });
            } else {
                int hour = getHour(text);
                int minute = getMinute(text);
                if ( hour == -1) {
                    DatePickerUtils.showTimeDialog(this,new DatePickerUtils.OnSelectTimeListener() {
                        @Override
                        public void onSelectTime(int selectHour, int selectMinute) {
                            setTime2Text(selectHour,selectMinute);
                        }
                    });
                } else {
                    DatePickerUtils.showTimeDialog(this,hour,minute,new DatePickerUtils.OnSelectTimeListener() {
                        @Override
                        public void onSelectTime(int selectHour, int selectMinute) {
                            setTime2Text(selectHour,selectMinute);
                        }
                    });
                }

            }
        }
    }

    protected void setTime2Text(int selectHour,int selectMinute) {
        // Same formatting as setTime1Text, written to the end-time view.
        String minute = String.valueOf(selectMinute);
        if(minute.length() == 1) {
            minute = "0"+minute;
        }
        time2Text.setText( selectHour + ":" +minute);
    }



    @Bind(R.id.activity_module_kaoqin_select_button)
    Button selectButton ;

    @OnClick(R.id.activity_module_kaoqin_select_button)
    public void submit() {
        // Values come from the text views, not the fields, so they include dialog picks and
        // defaults.
        String time1 = this.time1Text.getText().toString();
        String time2 = this.time2Text.getText().toString();
        // Checks run only when attendance is on, start time first. With it off, the event carries
        // whatever text is shown, possibly empty.
        if (switch1.isChecked()) {
            if (TextUtils.isEmpty(time1)) {
                ToastUtils.show(getApplicationContext(), "请选择上班时间");
                return;
            } else if (TextUtils.isEmpty(time2)) {
                ToastUtils.show(getApplicationContext(), "请选择下班时间");
                return;
            }
        }
        // Subscribers on the default EventBus receive the on flag, the day type and both times;
        // the screen then closes without a result intent.
        EventBus.getDefault().post(new KaoqinSelectTimeEvent(switch1.isChecked(), type, time1,time2));
        finish();
    }

    /**
     * 获取小时
     */
    private int getHour(String text) {
        // Splits on colons and parses the first part, so 18:00 returns 18. Empty or non-numeric
        // text is caught, logged and returns -1.
        int hour = -1;
        try {
            String[] timeAr = text.split(":");
            String hourString = timeAr[0];
            hour = Integer.parseInt(hourString);
        }catch (Exception e) {
            L.e(e,e.getMessage());
        }
        return hour;
    }


    /**
     * 获取分钟
     */
    private int getMinute(String text) {
        // Parses the second colon-separated part, so 8:05 gives 5. Text with no colon raises an
        // index error that is caught, logged and returns -1.
        int minute = -1;
        try {
            String[] timeAr = text.split(":");
            String minuteString = timeAr[1];
            minute = Integer.parseInt(minuteString);
        }catch (Exception e) {
            L.e(e,e.getMessage());
        }
        return minute;
    }
}
