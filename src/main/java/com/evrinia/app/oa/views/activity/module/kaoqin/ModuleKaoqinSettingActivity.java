/*
 * Edits the attendance rule: on or off, times, visibility, location and range, starting from the
 * rule held by getMyApp(). Changes travel over EventBus. The switch posts UpdateKaoqinRuleEvent
 * and the range picker posts UpdateKaoqinOffsetEvent, and handlers in this class save both through
 * KaoqinDataManager. A successful UpdateKaoqinRuleResultEvent then reloads the rules.
 * LocationEvent updates the coordinates passed to the location screen. The activity registers with
 * the bus in onCreate and unregisters in onDestroy. While canSetKaoqin is false, the four row
 * clicks do nothing.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.model.module.KaoqinRule;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.event.LocationEvent;
import com.evrinia.app.oa.views.event.UpdateKaoqinOffsetEvent;
import com.evrinia.app.oa.views.event.UpdateKaoqinRuleEvent;
import com.evrinia.app.oa.views.event.UpdateKaoqinRuleResultEvent;

import de.greenrobot.event.EventBus;

public class ModuleKaoqinSettingActivity extends BaseActivity {
    @Bind(R.id.activity_kaoqin_setting_switch1)
    SwitchCompat switch1;
    @Bind(R.id.kaoqin_setting_see)
    TextView editSee;
    @Bind(R.id.kaoqin_setting_address)
    TextView editAddress;
    @Bind(R.id.kaoqin_setting_offset)
    TextView editOffset;

    /**
     * Mirrors the switch and gates the four row clicks.
     */
    boolean canSetKaoqin = false;
    /**
     * Range in metres; 500 until initViews copies it from the rule.
     */
    int offset = 500;
    /**
     * Filled from the rule or from a LocationEvent, and passed on to the location screen.
     */
    private String addr = "";
    private double jd;
    private double wd;

    public void onEventMainThread(LocationEvent event) {
        // The new values are always stored, but the log line is written only when a coordinate
        // changed; a new address with the same coordinates is not logged.
        boolean changed = jd != event.jd || wd != event.wd;
        jd = event.jd;
        wd = event.wd;
        addr = event.addr;

        if (changed) {
            String text = "经度: " + jd + " \r\n纬度: " + wd + " \r\n参考地址: " + addr;
            L.d(text);
        }
    }

    /**
     * The switch here and the time screen over it post the changed rule: it is saved.
     */
    public void onEventMainThread(UpdateKaoqinRuleEvent event) {
        KaoqinDataManager.updateKaoqinRule(event.rule);
    }

    /**
     * The range picked here is saved with the rule.
     */
    public void onEventMainThread(UpdateKaoqinOffsetEvent event) {
        // Changes the shared rule object in place before saving it.
        KaoqinRule rule = getMyApp().getKaoqinRule();
        rule.offset = event.offset;
        KaoqinDataManager.updateKaoqinRule(rule);
    }

    /**
     * After a save (of these screens or of a custom date) the current rule and month rule are
     * read again; MainActivity keeps them in MyApp.
     */
    public void onEventMainThread(UpdateKaoqinRuleResultEvent event) {
        if (event.isSuccess) {
            KaoqinDataManager.getCurrentKaoqinRuleAndMonthRuleWithEvent(getMyApp().getUser().groupid);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the bus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_kaoqin_setting);
        // Registered before initViews and initListeners, so the events this screen posts reach its
        // own onEventMainThread handlers.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initToolbar("考勤规则设置");
        initViews();
        // Runs after initViews, so setChecked in initViews fires no listener and posts no update.
        initListeners();
    }

    private void initViews() {
        KaoqinRule rule = getMyApp().getKaoqinRule();

        offset = rule.offset;
        editOffset.setText(offset + "米");

        canSetKaoqin = rule.canKaoqin;
        switch1.setChecked(canSetKaoqin);

        // Parsing is skipped only when both values are empty. If just one is empty or null,
        // parseDouble throws and the catch logs it; jd may then be set while wd keeps its old
        // value, and the address is not shown.
        if (!(TextUtils.isEmpty(rule.jd) && TextUtils.isEmpty(rule.wd))) {
            try {
                jd = Double.parseDouble(rule.jd);
                wd = Double.parseDouble(rule.wd);
                addr = rule.address;
                editAddress.setText(addr);
            } catch (Exception ex) {
                L.e(ex, ex.getMessage());
            }
        }

        // The visibility text is always hidden on this screen.
        editSee.setVisibility(View.GONE);
    }

    private void initListeners() {
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                canSetKaoqin = isChecked;
                KaoqinRule rule = getMyApp().getKaoqinRule();
                // Posts only when the switch really differs from the stored rule, so setting the
                // same value does not trigger a save.
                if (rule.canKaoqin != canSetKaoqin) {
                    rule.canKaoqin = canSetKaoqin;
                    EventBus.getDefault().post(new UpdateKaoqinRuleEvent(rule));
                }
            }
        });
    }

    @OnClick(R.id.kaoqin_setting_layout_time)
    public void onSetTimeClick() {
        if (!canSetKaoqin) {
            return;
        }

        Intent intent = new Intent(this, ModuleKaoqinSettingTimeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.kaoqin_setting_layout_see)
    public void onSetWhoClick() {
        if (!canSetKaoqin) {
            return;
        }
        Intent intent = new Intent(this, ModuleKaoqinSettingSeeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.kaoqin_setting_layout_location)
    public void onSetLocationClick() {
        if (!canSetKaoqin) {
            return;
        }
        ModuleKaoqinSettingLocationActivity.open(this, jd, wd, addr);
    }

    @OnClick(R.id.kaoqin_setting_layout_offset)
    public void onSetOffsetClick() {
        if (!canSetKaoqin) {
            return;
        }
        final String[] items = new String[]{"300米", "500米", "800米", "1000米"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String str = items[which];
                editOffset.setText(str);

                // Positions 0 to 3 map to 300, 500, 800 and 1000 metres; the default of 500 covers
                // any other index.
                switch (which) {
                    case 0:
                        offset = 300;
                        break;
                    case 1:
                        offset = 500;
                        break;
                    case 2:
                        offset = 800;
                        break;
                    case 3:
                        offset = 1000;
                        break;
                    default:
                        offset = 500;
                        break;
                }
                // Handled by onEventMainThread(UpdateKaoqinOffsetEvent) above, which writes the
                // value into the rule and saves it.
                EventBus.getDefault().post(new UpdateKaoqinOffsetEvent(offset));
            }
        }).show();
    }
}
