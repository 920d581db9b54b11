package com.evrinia.app.oa.views.activity.system;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.NumberPicker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.event.SelectYearMonthEvent;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

/**
 * 选择年月。The pick goes back as a SelectYearMonthEvent carrying the caller's type, not as an
 * activity result, and the screen then closes.
 */
public class SelectYearMonthActivity extends BaseActivity {
    public static final String TYPE_KEY = "type";

    /**
     * How many years before the current one can be picked. One year after it can be picked too,
     * so December can move on to January.
     */
    private static final int YEARS_BEFORE = 5;

    @Bind(R.id.select_year_month_year)
    NumberPicker yearPicker;
    @Bind(R.id.select_year_month_month)
    NumberPicker monthPicker;

    /**
     * 1 my attendance records, 3 custom attendance dates. Sent back unchanged in the event.
     */
    int type;

    public static void selectForKaoqin(Context context) {
        open(context, 1);
    }

    public static void selectForKaoqinCustomDate(Context context) {
        open(context, 3);
    }

    private static void open(Context context, int type) {
        Intent intent = new Intent(context, SelectYearMonthActivity.class);
        intent.putExtra(TYPE_KEY, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_year_month);
        ButterKnife.bind(this);
        initToolbar("选择月份");

        type = getIntent().getIntExtra(TYPE_KEY, 0);
        initViews();
    }

    private void initViews() {
        // Both pickers start at the device's current year and month. Calendar.MONTH is zero-based,
        // so 1 is added to get 1 to 12.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;

        yearPicker.setMinValue(year - YEARS_BEFORE);
        yearPicker.setMaxValue(year + 1);
        yearPicker.setValue(year);
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(month);
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    @OnClick(R.id.select_year_month_ok)
    public void onOkClick() {
        EventBus.getDefault().post(new SelectYearMonthEvent(type, yearPicker.getValue(), monthPicker.getValue()));
        finish();
    }
}
