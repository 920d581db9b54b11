/*
 * Shows three switches that mirror stored notification preferences. On create the layout is bound
 * and the toolbar titled. Each switch is then set from its MyPreference flag, and only after that
 * are the listeners attached, so every later toggle writes straight back to the same flag.
 */
package com.evrinia.app.oa.views.activity.setting;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.MyPreference;
import com.evrinia.app.oa.views.activity.BaseActivity;

public class SettingNewMessageActivity extends BaseActivity {

    @Bind(R.id.activity_new_message_switch1)
    SwitchCompat switch1;
    @Bind(R.id.activity_new_message_switch2)
    SwitchCompat switch2;
    @Bind(R.id.activity_new_message_switch3)
    SwitchCompat switch3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_new_message);
        ButterKnife.bind(this);
        initToolbar("新消息通知");
        // initViews must run before initListeners: setting the checked state after the listeners
        // exist would fire them and write back each value that was just read.
        initViews();
        initListeners();
    }

    private void initViews() {
        switch1.setChecked(MyPreference.isNotifyWhenNews());
        switch2.setChecked(MyPreference.isVoiceNotify());
        switch3.setChecked(MyPreference.isVibrateNotify());
    }

    /**
     * Each listener saves the new state on every toggle, so there is no separate save step and the
     * preference always matches the switch while the screen is open.
     */
    private void initListeners() {
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MyPreference.setNotifyWhenNews(isChecked);
            }
        });
        switch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MyPreference.setVoiceNotify(isChecked);
            }
        });
        switch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MyPreference.setVibrateNotify(isChecked);
            }
        });
    }

}
