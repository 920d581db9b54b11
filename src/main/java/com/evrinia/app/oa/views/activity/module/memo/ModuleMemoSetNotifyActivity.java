/*
 * Lets the user turn a memo reminder on or off and pick its date and time, then posts the result
 * on the default EventBus and closes. Callers start it through one of the open overloads, which
 * fill three intent extras that initViews reads back into the switch and the two text views. A
 * listener on the switch keeps isNotify in step with it. The date and time rows only open pickers
 * while the switch is on, and submit refuses an enabled reminder that lacks either text.
 */
package com.evrinia.app.oa.views.activity.module.memo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.utils.DatePickerUtils;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.event.SetMemoNotifyEvent;

import de.greenrobot.event.EventBus;

public class ModuleMemoSetNotifyActivity extends BaseActivity {
    /**
     * Intent extra keys written by both open overloads and read back in initViews.
     */
    public static final String NOTIFY_ENABLE = "NOTIFY_ENABLE";
    public static final String NOTIFY_DATE = "NOTIFY_DATE";
    public static final String NOTIFY_TIME = "NOTIFY_TIME";

    @Bind(R.id.activity_module_memo_notify_switch)
    SwitchCompat notifySwitch;

    @Bind(R.id.activity_module_memo_notify_date)
    TextView    notifyDate;
    @Bind(R.id.activity_module_memo_notify_date_layout)
    FrameLayout notifyDateLayout;

    @Bind(R.id.activity_module_memo_notify_time)
    TextView    notifyTime;
    @Bind(R.id.activity_module_memo_notify_time_layout)
    FrameLayout notifyTimeLayout;

    /**
     * Starts from the NOTIFY_ENABLE extra, then tracks every switch change through the listener
     * from initListeners; submit posts this value.
     */
    boolean isNotify;

    /**
     * Opens the screen with the reminder off and with empty date and time.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, ModuleMemoSetNotifyActivity.class);
        intent.putExtra(NOTIFY_ENABLE, false);
        intent.putExtra(NOTIFY_DATE, "");
        intent.putExtra(NOTIFY_TIME, "");
        context.startActivity(intent);
    }

    public static void open(Context context, boolean enable, String date, String time) {
        Intent intent = new Intent(context, ModuleMemoSetNotifyActivity.class);
        intent.putExtra(NOTIFY_ENABLE, enable);
        intent.putExtra(NOTIFY_DATE, date);
        intent.putExtra(NOTIFY_TIME, time);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_module_memo_set_notify);

        // Binding must follow setContentView so the views exist; initViews and initListeners both
        // use the bound fields.
        ButterKnife.bind(this);

        initToolbar("设置提醒");

        initViews();
        initListeners();
    }


    // -- private

    private void initViews() {
        Intent intent = this.getIntent();
        // Falls back to false when the extra is absent.
        this.isNotify = intent.getBooleanExtra(NOTIFY_ENABLE, false);
        String date = intent.getStringExtra(NOTIFY_DATE);
        String time = intent.getStringExtra(NOTIFY_TIME);

        // The switch is set before initListeners registers its listener, which is why isNotify is
        // assigned directly above.
        notifySwitch.setChecked(isNotify);
        // When the reminder starts disabled, the passed date and time are not shown, so the text
        // views keep whatever the layout gives them.
        if (isNotify) {
            notifyDate.setText(date);
            notifyTime.setText(time);
        }
    }

    private void initListeners() {
        notifySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ModuleMemoSetNotifyActivity.this.isNotify = isChecked;
            }
        });
    }


    // -- events

    @OnClick(R.id.activity_module_memo_notify_date_layout)
    public void onDateSelectClick() {
        // Clicks on the date row do nothing while the switch is off.
        if (notifySwitch.isChecked()) {
            DatePickerUtils.showDateDialog(this, new DatePickerUtils.OnSelectDateListener() {
                @Override
                public void onSelectDate(int year, int month, int day) {
                    // Year, month and day are joined without zero padding, so single-digit parts
                    // stay one character wide.
                    notifyDate.setText(year + "-" + month + "-" + day);
                }
            });
        }
    }

    @OnClick(R.id.activity_module_memo_notify_time_layout)
    public void onTimeSelectClick() {
        if (notifySwitch.isChecked()) {
            DatePickerUtils.showTimeDialog(this, new DatePickerUtils.OnSelectTimeListener() {
                @Override
                public void onSelectTime(int hour, int minute) {
                    // Only the minute is padded: hour 9, minute 5 gives "9:05"; hour 14, minute 30
                    // gives "14:30".
                    String m = String.valueOf(minute);
                    if (m.length() == 1) {
                        m = "0" + m;
                    }
                    notifyTime.setText(hour + ":" + m);
                }
            });
        }
    }

    @OnClick(R.id.activity_module_memo_notify_button)
    public void submit() {
        // The texts are read whether or not the switch is on, so a disabled reminder still posts
        // whatever date and time are displayed.
        String date = notifyDate.getText().toString();
        String time = notifyTime.getText().toString();

        // Empty checks apply only to an enabled reminder; each failure shows a toast and keeps the
        // screen open.
        if (notifySwitch.isChecked()) {
            if (TextUtils.isEmpty(date)) {
                ToastUtils.show(getApplicationContext(), "请选择日期");
                return;
            }
            if (TextUtils.isEmpty(time)) {
                ToastUtils.show(getApplicationContext(), "请选择时间");
                return;
            }
        }

        // isNotify matches the switch here because the listener updates it on every change.
        EventBus.getDefault().post(new SetMemoNotifyEvent(isNotify, date, time));

        finish();
    }
}
