/*
 * Shows the attendance range screen: onCreate sets its layout, binds views with ButterKnife and
 * sets the toolbar title 范围 (range).
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.views.activity.BaseActivity;

public class ModuleKaoqinSettingOffsetActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_kaoqin_setting_offset);
        ButterKnife.bind(this);
        initToolbar("范围");
    }

}
