/*
 * Lets the user edit the attendance time window for each of seven days. onCreate registers on
 * EventBus, binds the views and fills the labels from a working copy of the app's rule. Tapping a
 * day row opens a select screen seeded from that copy. A KaoqinSelectTimeEvent then updates one
 * label and the matching day fields, and marks the screen as modified. On destroy, a modified copy
 * takes its non-time settings from the app's current rule and is posted as an
 * UpdateKaoqinRuleEvent.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.model.module.KaoqinRule;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.event.KaoqinSelectTimeEvent;
import com.evrinia.app.oa.views.event.UpdateKaoqinRuleEvent;

import de.greenrobot.event.EventBus;

/**
 * 考勤时间设置
 */
public class ModuleKaoqinSettingTimeActivity extends BaseActivity {
    @Bind(R.id.kaoqin_setting_time_t1)
    TextView timeT1;
    @Bind(R.id.kaoqin_setting_time_t2)
    TextView timeT2;
    @Bind(R.id.kaoqin_setting_time_t3)
    TextView timeT3;
    @Bind(R.id.kaoqin_setting_time_t4)
    TextView timeT4;
    @Bind(R.id.kaoqin_setting_time_t5)
    TextView timeT5;
    @Bind(R.id.kaoqin_setting_time_t6)
    TextView timeT6;
    @Bind(R.id.kaoqin_setting_time_t7)
    TextView timeT7;
    /**
     * This flag is set only by onEventMainThread and read only in onDestroy. It decides whether an
     * update event is posted at all.
     */
    boolean hasModified;
    /**
     * Working copy of the app's rule. It is assigned only in initViews, and only when that rule
     * exists.
     */
    private KaoqinRule newRule;

    /**
     * The EventBus onEventMainThread naming delivers the event on the UI thread, so labels can be
     * set directly. type 1 to 7 picks the row. Any other type changes nothing, yet still sets
     * hasModified. For example, type 3 with canKaoqin true and times "09:00" and "18:00" shows
     * "09:00——18:00" in timeT3 and stores both times in d3begin1 and d3end1.
     */
    public void onEventMainThread(KaoqinSelectTimeEvent event) {
        String title = "";

        // When the day is switched off, the title stays empty, which clears the label, and the
        // cases below blank both time strings.
        if (event.canKaoqin) {
            title = getTimeTitle(event.time1, event.time2);
        }
        switch (event.type) {
            case 1:
                timeT1.setText(title);
                newRule.d1 = event.canKaoqin;
                if (event.canKaoqin) {
                    newRule.d1begin1 = event.time1;
                    newRule.d1end1 = event.time2;
                } else {
                    newRule.d1begin1 = "";
                    newRule.d1end1 = "";
                }
                break;
            case 2:
                timeT2.setText(title);
                newRule.d2 = event.canKaoqin;
                if (event.canKaoqin) {
                    newRule.d2begin1 = event.time1;
                    newRule.d2end1 = event.time2;
                } else {
                    newRule.d2begin1 = "";
                    newRule.d2end1 = "";
                }
                break;
            case 3:
                timeT3.setText(title);
                newRule.d3 = event.canKaoqin;
                if (event.canKaoqin) {
                    newRule.d3begin1 = event.time1;
                    newRule.d3end1 = event.time2;
                } else {
                    newRule.d3begin1 = "";
                    newRule.d3end1 = "";
                }
                break;
            case 4:
                timeT4.setText(title);
                newRule.d4 = event.canKaoqin;
                if (event.canKaoqin) {
                    newRule.d4begin1 = event.time1;
                    newRule.d4end1 = event.time2;
                } else {
                    newRule.d4begin1 = "";
                    newRule.d4end1 = "";
                }
                break;
            case 5:
                timeT5.setText(title);
                newRule.d5 = event.canKaoqin;
                if (event.canKaoqin) {
                    newRule.d5begin1 = event.time1;
                    newRule.d5end1 = event.time2;
                } else {
                    newRule.d5begin1 = "";
                    newRule.d5end1 = "";
                }
                break;
            case 6:
                timeT6.setText(title);
                newRule.d6 = event.canKaoqin;
                if (event.canKaoqin) {
                    newRule.d6begin1 = event.time1;
                    newRule.d6end1 = event.time2;
                } else {
                    newRule.d6begin1 = "";
                    newRule.d6end1 = "";
                }
                break;
            case 7:
                timeT7.setText(title);
                newRule.d7 = event.canKaoqin;
                if (event.canKaoqin) {
                    newRule.d7begin1 = event.time1;
                    newRule.d7end1 = event.time2;
                } else {
                    newRule.d7begin1 = "";
                    newRule.d7end1 = "";
                }
                break;
        }
        hasModified = true;
    }

    /**
     * The result is plain string concatenation, so a null time appears as the text "null".
     */
    private String getTimeTitle(String time1, String time2) {
        return time1 + "——" + time2;
    }

    @Override
    public void onDestroy() {
        // When nothing was changed, no event is posted and the working copy is dropped.
        if (hasModified) {
            // The app's rule is read again here, so the fields copied below come from its state at
            // close time, not at open time. Only day flags and times come from the user's edits,
            // and canKaoqin is forced on.
            KaoqinRule oldRule = getMyApp().getKaoqinRule();
            // 特殊处理
            newRule.kaoqinid = oldRule.kaoqinid;
            newRule.canKaoqin = true;
            newRule.mode = oldRule.mode;
            newRule.groupid = oldRule.groupid;
            newRule.jd = oldRule.jd;
            newRule.wd = oldRule.wd;
            newRule.address = oldRule.address;
            newRule.offset = oldRule.offset;

            EventBus.getDefault().post(new UpdateKaoqinRuleEvent(newRule));
        }
        // Unregistering happens whether or not anything changed, so the bus no longer holds this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_kaoqin_setting_time);

        // Registering happens before any picker can be opened, so events it produces can reach
        // this activity.
        EventBus.getDefault().register(this);
        // Binding must come before initViews, because initViews writes to timeT1 to timeT7, which
        // binding fills.
        ButterKnife.bind(this);
        initToolbar("考勤时间设置");

        initViews();
    }

    private void initViews() {
        KaoqinRule rule = getMyApp().getKaoqinRule();

        // If the rule is missing, newRule stays null. If it is missing or canKaoqin is false, all
        // labels keep their layout text.
        if (rule != null) {
            // All later edits go to what getCloneRule returns. The rule held by the app is not
            // written by this activity.
            newRule = rule.getCloneRule();
        }
        // A day's label is set only when that day's flag is on. Days that are off keep their
        // layout text.
        if (rule != null && rule.canKaoqin) {
            if (rule.d1) {
                timeT1.setText(getTimeTitle(rule.d1begin1, rule.d1end1));
            }
            if (rule.d2) {
                timeT2.setText(getTimeTitle(rule.d2begin1, rule.d2end1));
            }
            if (rule.d3) {
                timeT3.setText(getTimeTitle(rule.d3begin1, rule.d3end1));
            }
            if (rule.d4) {
                timeT4.setText(getTimeTitle(rule.d4begin1, rule.d4end1));
            }
            if (rule.d5) {
                timeT5.setText(getTimeTitle(rule.d5begin1, rule.d5end1));
            }
            if (rule.d6) {
                timeT6.setText(getTimeTitle(rule.d6begin1, rule.d6end1));
            }
            if (rule.d7) {
                timeT7.setText(getTimeTitle(rule.d7begin1, rule.d7end1));
            }
        }
    }

    @OnClick(R.id.kaoqin_setting_layout_day1)
    public void onDay1LayoutClick() {
        // The picker is seeded from newRule, the working copy. The numbers 1 to 7
        // passed here line up with the cases in onEventMainThread and with the t1 to t7 rows.
        KaoqinRule rule = newRule;
        if (rule == null) return;
        ModuleKaoqinSettingTimeSelectActivity.open(this, 1, rule.d1, rule.d1begin1, rule.d1end1);
    }

    @OnClick(R.id.kaoqin_setting_layout_day2)
    public void onDay2LayoutClick() {
        KaoqinRule rule = newRule;
        // Without a loaded rule, tapping a row does nothing, because there is no copy to seed the
        // picker from.
        if (rule == null) return;
        ModuleKaoqinSettingTimeSelectActivity.open(this, 2, rule.d2, rule.d2begin1, rule.d2end1);
    }

    @OnClick(R.id.kaoqin_setting_layout_day3)
    public void onDay3LayoutClick() {
        KaoqinRule rule = newRule;
        if (rule == null) return;
        ModuleKaoqinSettingTimeSelectActivity.open(this, 3, rule.d3, rule.d3begin1, rule.d3end1);
    }

    @OnClick(R.id.kaoqin_setting_layout_day4)
    public void onDay4LayoutClick() {
        KaoqinRule rule = newRule;
        if (rule == null) return;
        ModuleKaoqinSettingTimeSelectActivity.open(this, 4, rule.d4, rule.d4begin1, rule.d4end1);
    }

    @OnClick(R.id.kaoqin_setting_layout_day5)
    public void onDay5LayoutClick() {
        KaoqinRule rule = newRule;
        if (rule == null) return;
        ModuleKaoqinSettingTimeSelectActivity.open(this, 5, rule.d5, rule.d5begin1, rule.d5end1);
    }

    @OnClick(R.id.kaoqin_setting_layout_day6)
    public void onDay6LayoutClick() {
        KaoqinRule rule = newRule;
        if (rule == null) return;
        ModuleKaoqinSettingTimeSelectActivity.open(this, 6, rule.d6, rule.d6begin1, rule.d6end1);
    }

    @OnClick(R.id.kaoqin_setting_layout_day7)
    public void onDay7LayoutClick() {
        KaoqinRule rule = newRule;
        if (rule == null) return;
        ModuleKaoqinSettingTimeSelectActivity.open(this, 7, rule.d7, rule.d7begin1, rule.d7end1);
    }

    /**
     * 打开自定义日期页面
     */
    @OnClick(R.id.kaoqin_setting_layout_day_custom)
    public void onDayCustomLayoutClick() {
        // No extras are passed and no result is handled here, so the custom date screen does not
        // affect hasModified or the working copy.
        startActivity(new Intent(this, ModuleKaoqinCustomDateActivity.class));
    }
}
